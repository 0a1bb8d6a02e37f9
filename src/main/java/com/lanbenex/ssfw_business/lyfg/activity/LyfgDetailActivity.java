/*
 * Shows one message record passed in by the list screen and loads the court's reply to it.
 * onCreate sets up the window, then initView fills the header from the "data" extra into
 * mLyfgCxData, and initData installs the pull-to-refresh listener and starts a refresh. Each
 * refresh posts the record's identifiers to the detail service. When the reply is not empty, it is
 * shown as a single row through the adapter. mLyfgCxData is the state shared by the header, the
 * refresh callback and the request builder.
 */
package com.lanbenex.ssfw_business.lyfg.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.PullToRefreshListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.lyfg.adapter.LyfgDetailAdapter;
import com.lanbenex.ssfw_business.lyfg.bean.LyfgCxBean;
import com.lanbenex.ssfw_business.lyfg.bean.LyfgXqBean;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言法官 -- 往来明细
 */
public class LyfgDetailActivity extends FragmentActivity implements View.OnClickListener {

    private PullableListView mListView;

    private LyfgDetailAdapter mAdapter;

    private PullToRefreshLayout mPullRefreshLayout;

    private LyfgCxBean.LyfgCxData mLyfgCxData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.initTranslucentWindow(this);
        UiUtils.statusBarLightMode(this, true);
        setContentView(R.layout.activity_lyfg_detail);

        // initView must run first, because initData uses mPullRefreshLayout and the refresh
        // callback reads mLyfgCxData, and both are set there.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        mListView = (PullableListView) findViewById(R.id.listView_lyfg_detail);
        mPullRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        initTitle();
        initLyContent();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TextView mTxtTitle = (TextView) findViewById(R.id.title);
        String affairName = this.getIntent().getStringExtra("title");

        //未传标题时使用默认名称
        affairName = TextUtils.isEmpty(affairName) ? "留言法官" : affairName;
        mTxtTitle.setText(affairName);
    }

    private void initLyContent() {
        // Without the extra the method returns before assigning mLyfgCxData, so the header keeps
        // its layout defaults and onRefresh later finds null and stops.
        if (this.getIntent() == null || this.getIntent().getSerializableExtra("data") == null) {
            return;
        }

        mLyfgCxData = (LyfgCxBean.LyfgCxData) this.getIntent().getSerializableExtra("data");

        TextView tvAhdm = (TextView) findViewById(R.id.lyfg_ahdm);
        TextView tvLybt = (TextView) findViewById(R.id.lyfg_lybt);
        TextView tvLyr = (TextView) findViewById(R.id.lyfg_lyr);
        TextView tvLyrq = (TextView) findViewById(R.id.lyfg_lyrq);
        TextView tvYyrq = (TextView) findViewById(R.id.lyfg_yyrq);
        LinearLayout llYyrq = (LinearLayout) findViewById(R.id.ll_yyrq);

        llYyrq.setVisibility(View.VISIBLE);

        // An empty case number removes its view (GONE) instead of leaving a blank line; the list
        // rows apply the same rule.
        if (TextUtils.isEmpty(mLyfgCxData.getAh())) {
            tvAhdm.setVisibility(View.GONE);
        } else {
            tvAhdm.setVisibility(View.VISIBLE);
            tvAhdm.setText(mLyfgCxData.getAh());
        }

        tvLybt.setText(mLyfgCxData.getYynr());
        // Each line is built from a string resource with one format argument, so the label wording
        // lives in resources and only the value comes from the record.
        tvLyr.setText(getString(R.string.lyfg_lyr, mLyfgCxData.getDsrmc()));
        tvLyrq.setText(getString(R.string.lyfg_lyrq, mLyfgCxData.getSqrq()));
        tvYyrq.setText(getString(R.string.lyfg_yyrq, mLyfgCxData.getYyrq()));
    }

    private void initEvent() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initData() {
        //刷新加载更多监听器
        mPullRefreshLayout.setOnRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a record there are no identifiers to send, so the refresh is closed with
                // code 1, the same code used below for failed calls and non-zero response codes.
                if (mLyfgCxData == null) {
                    mPullRefreshLayout.refreshFinish(1);
                    return;
                }
                // Posts the JSON body from getLyfgXqParams. The refresh is closed with 0 when a
                // reply is shown, 2 when the call succeeded but dfnr is empty, and 1 in every
                // other case.
                CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/yyfgxq", getLyfgXqParams(), new CommonHttpRequestCallback<LyfgXqBean>() {
                    @Override
                    public void onHttpSuccess(LyfgXqBean bean) {

                        if (bean != null && "0".equals(bean.getCode())) {
                            if (bean.getData() == null || TextUtils.isEmpty(bean.getData().getDfnr())) {
                                mPullRefreshLayout.refreshFinish(2);
                            } else {
                                mPullRefreshLayout.refreshFinish(0);
                                // The adapter is created once and then reused, so later pulls
                                // replace its content instead of building a new adapter.
                                if (mAdapter == null) {
                                    mAdapter = new LyfgDetailAdapter(LyfgDetailActivity.this);
                                }
                                // Each successful response yields exactly one row, built from dfnr
                                // as the reply text and dfrq as its date.
                                List<LyfgDetailAdapter.LyfgDetailData> detailDatas = new ArrayList<>();
                                LyfgDetailAdapter.LyfgDetailData lyfgDetailData = new LyfgDetailAdapter.LyfgDetailData();

                                lyfgDetailData.setHfnr(bean.getData().getDfnr());
                                lyfgDetailData.setHfrq(bean.getData().getDfrq());
                                detailDatas.add(lyfgDetailData);
                                mAdapter.setContentData(detailDatas);

                                // The first success attaches the adapter; on later refreshes it is
                                // already attached, so notifyDataSetChanged is enough to redraw
                                // the new row.
                                if (mListView.getAdapter() == null) {
                                    mListView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            mPullRefreshLayout.refreshFinish(1);
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        mPullRefreshLayout.refreshFinish(1);
                    }
                });
            }

            @Override
            public void onLoadMore() {
                // Replies have no paging: load-more is closed at once with code 2 and no request
                // is made.
                mPullRefreshLayout.loadmoreFinish(2);
            }
        });

        //自动刷新数据
        mPullRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            this.finish();
        }
    }

    /**
     * Builds the detail request body as a JSON string from the app and court constants plus lsh
     * and xh of the record. It dereferences mLyfgCxData, so it is called only after onRefresh has
     * checked that field for null. A JSONException is printed and the partly filled object is
     * still returned.
     */
    private String getLyfgXqParams() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("cid", BusinessInit.B_CID);
            obj.put("fydm", BusinessInit.B_FYDM);
            obj.put("lsh", mLyfgCxData.getLsh());
            obj.put("xh", mLyfgCxData.getXh());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }
}
