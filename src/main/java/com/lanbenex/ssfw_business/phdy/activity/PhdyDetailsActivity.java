/*
 * Shows one post-judgment question in full: the list screen passes the selected row under the
 * "data" extra, and initData reads it before loadData asks the server for that record by its lsh
 * and xh values. On a "0" code, dealLoadSuccess copies the returned fields into the views that
 * initView looked up, so initView must have run before the response arrives. The reply block is
 * shown or hidden as a whole.
 */
package com.lanbenex.ssfw_business.phdy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.phdy.bean.PhdyDetailsResponse;
import com.lanbenex.ssfw_business.phdy.bean.PhdyListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：判后答疑详情
 */

public class PhdyDetailsActivity extends BaseActivity {

    /**
     * Row passed in by PhdyListActivity. It supplies the lookup keys for the request and decides
     * whether the reply block is shown.
     */
    private PhdyListResponse.DataBeanX.DataBean data;
    private TextView mTvAh;
    private TextView mTvZt;
    private TextView mTvSqr;
    private TextView mTvSqrq;
    private TextView mTvDynr;
    private TextView mTvHfr;
    private TextView mTvHfrq;
    private TextView mTvHfnr;
    private LinearLayout mLlHfxx;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_phdy_details;
    }

    @Override
    protected void initThing() {

    }

    @Override
    protected void initData() {
        // The cast needs the extra to be the same row type that PhdyListActivity put under "data".
        // data must be non-null here, since loadData reads its keys right away.
        data = (PhdyListResponse.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        loadData();
    }

    @Override
    protected void initView() {
        ImageView mImgBack = (ImageView) findViewById(R.id.back);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText("判后答疑");
        mTvAh = (TextView) findViewById(R.id.tv_top_ah);
        mTvZt = (TextView) findViewById(R.id.tv_top_zt);
        mTvSqr = (TextView) findViewById(R.id.tv_sqr);
        mTvSqrq = (TextView) findViewById(R.id.tv_sqrq);
        mTvDynr = (TextView) findViewById(R.id.tv_sqnr);
        mTvHfnr = (TextView) findViewById(R.id.tv_hfnr);
        mTvHfrq = (TextView) findViewById(R.id.tv_hfrq);
        mTvHfr = (TextView) findViewById(R.id.tv_hfr);
        mLlHfxx = (LinearLayout) findViewById(R.id.ll_hfxx);
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("lsh", data.getLsh());
        params.put("xh", data.getXh());

        // mDialog goes to the callback, so the progress dialog follows this request. A failed
        // request leaves the fields empty and shows a failure toast.
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/phdy/getPhdyByLshAndXh", params, new CommonHttpRequestCallback<PhdyDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(PhdyDetailsResponse bean) {
                // The code is turned into a string before the comparison, so a numeric 0 and the
                // text "0" both count as success. Any other code shows the server's message and
                // leaves the views untouched.
                if ("0".equals(String.valueOf(bean.getCode()))) {
                    dealLoadSuccess(bean);
                } else {
                    UiUtils.showToastShort(bean.getMsg());
                }
            }

            @Override
            public void onHttpFail(int responseCode, String requestSql) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }

    private void dealLoadSuccess(PhdyDetailsResponse bean) {
        mTvAh.setText(bean.getData().getAh());
        mTvZt.setText(bean.getData().getZt());
        mTvSqr.setText(bean.getData().getSqrmc());
        mTvSqrq.setText(bean.getData().getSqrq());
        mTvDynr.setText(bean.getData().getSqnr());
        // Visibility is decided by the dfnr of the row passed from the list. When that is empty or
        // null, the ll_hfxx block is hidden and the reply fields are not filled. Otherwise the
        // replier, date and reply text are taken from the fetched record.
        if(TextUtils.isEmpty(data.getDfnr())){
            mLlHfxx.setVisibility(View.GONE);
        }else {
            mLlHfxx.setVisibility(View.VISIBLE);
            mTvHfr.setText(bean.getData().getDfr());
            mTvHfrq.setText(bean.getData().getDfrq());
            mTvHfnr.setText(bean.getData().getDfnr());
        }
    }
}
