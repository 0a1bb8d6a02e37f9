/*
 * Shows a pull-to-refresh, paged list of cases filtered by three text fields. Each field's watcher
 * copies its current text into a filter string, and the type field first maps certain whole-text
 * values to code strings. Each search icon only starts the layout's refresh. The two runnables
 * given to the layout's listener call callDataForNet with true or false; the reply replaces or
 * extends mList, moves the page counter and closes the matching refresh or load-more state. The
 * inner adapter reads mList directly, so every change to mList is followed by
 * notifyDataSetChanged.
 */
package com.lanbenex.ssfw_business.ajcx.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.listview.ListViewListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajcx.bean.AjcxListResponse;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.net.SynRequestRunnable;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 案件查询
 */

public class AjcxListActivity extends BaseActivity {
    private static final String TAG = AjcxListActivity.class.getSimpleName();
    private PullableListView mLv;
    private PullToRefreshLayout mFreshLayout;
    /**
     * Handed to ListViewListener in initData: refreshRunnable calls callDataForNet(true) and
     * loadmoreRunnable calls it with false.
     */
    private SynRequestRunnable refreshRunnable;
    private SynRequestRunnable loadmoreRunnable;
    private EditText mEtsearchAh;
    private ImageView mIvSearchAh;
    private EditText mEtSearchLx;
    private ImageView mIvSearchLx;
    private EditText mEtSearchDsr;
    private ImageView mIvSearchDsr;

    private AjcxListAdapter mAdapter = new AjcxListAdapter();

    /**
     * Rows the adapter shows; a refresh reply with code 0 or 100 clears it, and each non-empty
     * code-0 reply appends to it.
     */
    private List<AjcxListResponse.DataBean> mList = new ArrayList<>();
    /**
     * Starts at 1 and grows by one after each non-empty page, so it counts pages rather than rows;
     * a failed or empty load-more leaves it unchanged, so the next load-more asks for the same
     * page again.
     */
    private int mIntNowPosition = 1; //当前数据的位置（即当前开始刷新的位置）

    /**
     * Filter values sent with every request; they start empty and change on each keystroke without
     * sending anything, taking effect only on the next refresh or load-more.
     */
    private String mstrAh = "";
    private String mstrDsr = "";
    private String mstrLx = "";
    @Override
    protected int getXmlLayout() {
        return R.layout.activity_ajcx_list;
    }

    /**
     * Only registers listeners, and relies on initView having already assigned these view fields,
     * otherwise each call here would hit a null field.
     */
    @Override
    protected void initThing() {
        mEtsearchAh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaced on every change, so the field always holds the whole current text
                // rather than the last edit.
                mstrAh = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIvSearchAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the layout's refresh instead of calling callDataForNet directly, so
                // searching goes through the same path as pulling down.
                mFreshLayout.autoRefresh();
            }
        });

        mEtSearchLx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact whole-text match becomes a code; partial, empty or any other text
                // is stored unchanged. Example: typing 民 sends ajlx=2, while typing 民事 sends 民事 as
                // it is.
                if ("刑".equals(s.toString())) {//1
                    mstrLx = "1";
                } else if ("民".equals(s.toString())) {//2
                    mstrLx = "2";
                } else if ("行".equals(s.toString())) {//6
                    mstrLx = "6";
                } else if ("赔".equals(s.toString())) {//7
                    mstrLx = "7";
                } else if ("执".equals(s.toString())) {//8
                    mstrLx = "8";
                } else if ("其他".equals(s.toString())) {//9
                    mstrLx = "9";
                } else {
                    mstrLx = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIvSearchLx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFreshLayout.autoRefresh();
            }
        });

        mEtSearchDsr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mstrDsr = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mIvSearchDsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        mLv.setAdapter(mAdapter);

        // Built here because setOnRefreshListener below needs both runnables at once.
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

        // Starts the first load as soon as the screen is set up, with no user gesture.
        mFreshLayout.autoRefresh();
    }

    @Override
    protected void initView() {
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("案件查询");

        // These lookups must finish before initThing, which attaches listeners to the same fields.
        mLv = findViewById(R.id.lv_ajcx_list);
        mFreshLayout = findViewById(R.id.refresh_view);

        mEtsearchAh = findViewById(R.id.et_search_top);
        mIvSearchAh = findViewById(R.id.iv_search);

        mEtSearchLx = findViewById(R.id.et_search_top_lx);
        mIvSearchLx = findViewById(R.id.iv_search_lx);

        mEtSearchDsr = findViewById(R.id.et_search_top_dsr);
        mIvSearchDsr = findViewById(R.id.iv_search_dsr);
    }

    /**
     * 服务请求案件列表
     * @param isRefresh 是否是向下拉，true 向下刷新，false 加载更多（上刷新，即加载更多）
     */
    private void callDataForNet(final boolean isRefresh) {
        // A refresh asks for page 1, but the counter goes back to 1 only when the old rows are
        // cleared, so a failed refresh keeps the page that matches the rows on screen.
        final int requestPosition = isRefresh ? 1 : mIntNowPosition;
        // Every request repeats all filters, so switching between refresh and load-more never
        // changes the search criteria between pages.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("slfy", BusinessInit.B_FYDM);
        map.put("ah", mstrAh);
        map.put("ajlx", mstrLx);
        map.put("xm", mstrDsr);
        // With no case-number filter, nd is the current four-digit year; otherwise the whole
        // case-number text goes into both ah and nd.
        if (TextUtils.isEmpty(mstrAh)) {
            map.put("nd", TimeUtil.getNowTime("yyyy"));
        } else {
            map.put("nd", mstrAh);
        }
        // Sent under the key postion as spelled here; with pagerows 20, requestPosition 3 asks for
        // the third page of twenty.
        map.put("postion", String.valueOf(requestPosition));
        map.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajjbxx", map, new CommonHttpRequestCallback<AjcxListResponse>() {

            @Override
            public void onHttpSuccess(AjcxListResponse response) {
                //刷新结果：0 成功，1 失败，2 无数据
                if (response == null) {
                    // A null body is treated as a failure: rows and page counter are left as they
                    // were.
                    if (isRefresh) {
                        mFreshLayout.refreshFinish(1);
                    } else {
                        mFreshLayout.loadmoreFinish(1);
                    }
                    return;
                }
                Log.i(TAG, "code = " + response.getCode() + ", msg = " + response.getMsg());

                // Example: a refresh returning 20 rows resets the counter to 1, clears the list,
                // adds 20 rows and leaves the counter at 2; a following load-more returning 15
                // rows gives 35 rows and counter 3.
                if ("0".equals(response.getCode())) {
                    if (response.getData() != null && response.getData().size() > 0) {//有数据
                        if (isRefresh) {
                            // Reset only here, after a successful reply, so rows from the old
                            // filters stay on screen if the refresh fails.
                            mIntNowPosition = 1;
                            mList.clear();//向下拉时，不管长度是多少直接清空
                        }
                        Log.i(TAG, "isRefresh = " + isRefresh + ", list = " + response.getData().toString());
                        mList.addAll(response.getData());
                        mIntNowPosition++;//有数据，位置加1
                        mAdapter.notifyDataSetChanged();
                        if (isRefresh) {
                            mFreshLayout.refreshFinish(0);
                        } else {
                            mFreshLayout.loadmoreFinish(0);
                        }
                    } else {
                        // Code 0 with null or empty data: a refresh empties the list so rows from
                        // the previous filters don't remain, while a load-more keeps the rows and
                        // the counter.
                        if (isRefresh) {
                            mIntNowPosition = 1;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            mFreshLayout.refreshFinish(2);
                        } else {
                            mFreshLayout.loadmoreFinish(2);
                        }
                    }
                } else if ("100".equals(response.getCode())) {//没有数据
                    if (isRefresh) {
                        mIntNowPosition = 1;
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mFreshLayout.refreshFinish(2);
                    } else {
                        mFreshLayout.loadmoreFinish(2);
                    }
                } else {//失败
                    // Any other code shows the server's message and changes neither rows nor
                    // counter.
                    UiUtils.showToastShort(response.getMsg());
                    if (isRefresh) {
                        mFreshLayout.refreshFinish(1);
                    } else {
                        mFreshLayout.loadmoreFinish(1);
                    }
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // A transport failure only closes the refresh or load-more state with 1; no
                // message is shown and the rows stay.
                if (isRefresh) {
                    mFreshLayout.refreshFinish(1);
                } else {
                    mFreshLayout.loadmoreFinish(1);
                }
            }
        });
    }

    /**
     * Reads the outer mList directly, so it shows whatever the list holds at the last
     * notifyDataSetChanged.
     */
    class AjcxListAdapter extends BaseAdapter {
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

        /**
         * Reuses convertView and its ViewHolder tag when given, so findViewById runs only once per
         * inflated row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            if (null == convertView) {
                holder = new ViewHolder();
                v = LayoutInflater.from(mContext).inflate(R.layout.item_ajcx, null);
                holder.tvAh = v.findViewById(R.id.tv_ah);
                holder.tvSlfy = v.findViewById(R.id.tv_slfy);
                holder.tvAy = v.findViewById(R.id.tv_ay);
                holder.tvLarq = v.findViewById(R.id.tv_larq);
                holder.tvDsr = v.findViewById(R.id.tv_dsr);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
            holder.tvAh.setText(mList.get(position).getAh());
            // The tv_slfy view is filled from getFydm.
            holder.tvSlfy.setText(mList.get(position).getFydm());
            holder.tvAy.setText(mList.get(position).getAyms());
            holder.tvLarq.setText(mList.get(position).getLarq());
            holder.tvDsr.setText(mList.get(position).getDsrc());
            return v;
        }

        class ViewHolder {
            TextView tvAh, tvSlfy, tvAy, tvLarq, tvDsr;
        }
    }
}
