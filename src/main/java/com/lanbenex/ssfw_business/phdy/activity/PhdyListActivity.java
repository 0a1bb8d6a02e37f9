/*
 * Lists the signed-in user's post-judgment questions page by page, 20 rows per request, in a
 * pull-to-refresh list. The pull layout is given refreshRunnable and loadmoreRunnable, and both
 * call callDataForNet. That method builds a JSON request from the page number and the ID number
 * stored in preferences. Each response either replaces or extends mList, which PhdyListAdapter
 * renders, and mList and mIntNowPosition together hold the paging state. Tapping a row opens
 * PhdyDetailsActivity with that row, and the apply button opens PhdySqActivity.
 */
package com.lanbenex.ssfw_business.phdy.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.listview.ListViewListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.phdy.bean.PhdyListRequest;
import com.lanbenex.ssfw_business.phdy.bean.PhdyListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.net.SynRequestRunnable;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：判后答疑列表
 */

public class PhdyListActivity extends BaseActivity {

    private static final String TAG = PhdyListActivity.class.getSimpleName();
    private PullableListView mLv;
    private PullToRefreshLayout mFreshLayout;
    private TextView mTvSq;
    /**
     * Created with the field, so it exists before initData attaches it. It reads mList directly
     * instead of holding its own copy of the rows.
     */
    private PhdyListAdapter mAdapter = new PhdyListAdapter();
    /**
     * Rows loaded so far, in page order. The adapter and the item click handler both index into it
     * by list position.
     */
    private List<PhdyListResponse.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * This is the page number sent as position. It starts at 1 and is reset to 1 when a refresh
     * clears the rows.
     * It goes up only when a page brings rows, so after an empty load-more the next load-more asks
     * for the same page again.
     */
    private int mIntNowPosition = 1;
    private SynRequestRunnable refreshRunnable;
    private SynRequestRunnable loadmoreRunnable;
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_phdy_list;
    }

    @Override
    protected void initThing() {
        // mTvSq and mLv are assigned in initView, so this needs initView to have run first.
        mTvSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,PhdySqActivity.class);
                startActivity(intent);
            }
        });

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,PhdyDetailsActivity.class);
                // The cast requires the row type to be Serializable. PhdyDetailsActivity reads the
                // row back under the same "data" key.
                intent.putExtra("data", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);

        mLv.setAdapter(mAdapter);

        refreshRunnable = new SynRequestRunnable() {
            @Override
            public void run() {
                callDataForNet(true);
            }
        };

        loadmoreRunnable = new SynRequestRunnable() {
            @Override
            public void run() {
                callDataForNet(false);
            }
        };

        mFreshLayout.setOnRefreshListener(new ListViewListener(refreshRunnable, loadmoreRunnable));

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
        mLv = (PullableListView) findViewById(R.id.lv_phdy_list);
        mFreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mTvSq = (TextView) findViewById(R.id.btn_sq);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list is requested again on first show and again after
        // returning from the details or application screen.
        mFreshLayout.autoRefresh();
    }

    private void callDataForNet(final boolean isRefresh) {
        // A refresh always asks for page 1, and a load-more asks for mIntNowPosition. Example: a
        // refresh returns rows, so mIntNowPosition becomes 2. The next load-more then sends
        // position 2 and, if rows come back, moves the counter to 3.
        final int requestPosition = isRefresh ? 1 : mIntNowPosition;

        PhdyListRequest request = new PhdyListRequest();
        request.setPosition(String.valueOf(requestPosition));
        request.setPagerows("20");

        PhdyListRequest.ParamBean param = new PhdyListRequest.ParamBean();
        param.setSfzjhm(sps.getZjhm());
        // The status and case-number fields are sent as empty strings; only sfzjhm carries a
        // value.
        param.setZt("");
        param.setAh("");
        request.setParam(param);

        // No dialog is passed to this callback. Request state is ended through the pull layout
        // instead: each branch below makes exactly one refreshFinish or loadmoreFinish call,
        // chosen by isRefresh.
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/phdy/getPhdyInfList", JSON.toJSONString(request), new CommonHttpRequestCallback<PhdyListResponse>() {
            @Override
            public void onHttpSuccess(PhdyListResponse bean) {
                // A null body is handled like a failure: 1 goes to the matching finish call and
                // the list stays unchanged.
                if (null == bean) {
                    if (isRefresh) {
                        mFreshLayout.refreshFinish(1);
                    } else {
                        mFreshLayout.loadmoreFinish(1);
                    }
                    return;
                }

                Log.i(TAG, "code = " + bean.getCode() + ", msg = " + bean.getMsg());
                if ("0".equals(bean.getCode())) {
                    // Only a non-empty page changes the paging state. On a refresh, mList is
                    // cleared and the counter reset first. Then the page is appended, the counter
                    // is moved past it, and 0 goes to the finish call.
                    if (bean.getData().getData() != null && bean.getData().getData().size() > 0) {
                        if (isRefresh) {
                            mIntNowPosition = 1;
                            mList.clear();
                        }
                        Log.i(TAG, "isRefresh = " + isRefresh + ", list = " + bean.getData().getData().toString());
                        mList.addAll(bean.getData().getData());
                        mIntNowPosition++;
                        mAdapter.notifyDataSetChanged();
                        if (isRefresh) {
                            mFreshLayout.refreshFinish(0);
                        } else {
                            mFreshLayout.loadmoreFinish(0);
                        }
                    } else {
                        // An empty page on a refresh clears the old rows, so the list shows
                        // nothing, and passes 2. An empty load-more keeps both the rows and the
                        // page counter unchanged.
                        if (isRefresh) {
                            mIntNowPosition = 1;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            mFreshLayout.refreshFinish(2);
                        } else {
                            mFreshLayout.loadmoreFinish(2);
                        }
                    }
                } else if ("100".equals(bean.getCode())) {
                    if (isRefresh) {
                        mIntNowPosition = 1;
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mFreshLayout.refreshFinish(2);
                    } else {
                        mFreshLayout.loadmoreFinish(2);
                    }
                } else {
                    UiUtils.showToastShort(bean.getMsg());
                    if (isRefresh) {
                        mFreshLayout.refreshFinish(1);
                    } else {
                        mFreshLayout.loadmoreFinish(1);
                    }
                }

            }

            @Override
            public void onHttpFail(int responseCode, String requestSql) {
                // A transport failure keeps the current rows and counter, so pulling again retries
                // the same page.
                if (isRefresh) {
                    mFreshLayout.refreshFinish(1);
                } else {
                    mFreshLayout.loadmoreFinish(1);
                }
            }
        });

    }

    class PhdyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Only when convertView is null is a new view inflated, with its
            // four TextViews cached in a ViewHolder tag. Otherwise the cached holder is reused and
            // rebound to the row at position.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phdy, null);
                holder.tvAh = (TextView) convertView.findViewById(R.id.tv_ah);
                holder.tvSqrq = (TextView) convertView.findViewById(R.id.tv_sqrq);
                holder.tvSqr = (TextView) convertView.findViewById(R.id.tv_sqr);
                holder.tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvAh.setText(mList.get(position).getAh());
            holder.tvSqrq.setText(mList.get(position).getSqrq());
            holder.tvSqr.setText(mList.get(position).getSqrmc());
            holder.tvZt.setText(mList.get(position).getZt());
            return convertView;
        }

        class ViewHolder {
            TextView tvAh;
            TextView tvSqrq;
            TextView tvSqr;
            TextView tvZt;
        }

    }
}
