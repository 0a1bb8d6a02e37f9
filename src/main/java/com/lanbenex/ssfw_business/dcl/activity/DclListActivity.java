/*
 * Shows a paged, pull-to-refresh list of records fetched from the server; tapping a row opens a
 * detail screen, and a button opens another screen. initData uses views that initView looks up, so
 * initView must run before it. Refresh and load-more both go through callDataForNet, whose
 * callback updates the shared mList and mIntNowPosition, notifies the adapter and reports the
 * outcome to the refresh layout. The adapter and the item click listener both index mList
 * directly, so every change to the list is followed by notifyDataSetChanged.
 */
package com.lanbenex.ssfw_business.dcl.activity;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.listview.ListViewListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.dcl.bean.DclListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.net.SynRequestRunnable;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调查令列表Activity
 *
 */
public class DclListActivity extends BaseActivity {
    private final static String TAG = "DclListActivity";
    private PullToRefreshLayout mFreshLayout;
    private TextView mTvSq;
    private PullableListView mLv;
    private SynRequestRunnable refreshRunnable;   // 刷新任务
    private SynRequestRunnable loadmoreRunnable;  // 加载更多任务
    private DclListAdapter mAdapter;

    /**
     * Row i of the list view is always mList.get(i), because the adapter reports mList.size() as
     * its count and reads rows by position.
     */
    private List<DclListResponse.ResearchlistBean> mList; // 列表数据

    /**
     * Holds the next page number that a load-more will request. For example, a refresh that
     * returns rows resets it to 1 and then increments it to 2, so the next load-more asks for page
     * 2 and, if rows come back, leaves it at 3.
     */
    private int mIntNowPosition = 1;    // 当前位置

    private SharedPreferencesService sps;

    // 构造器
    public DclListActivity() {
        // The adapter and list are created here, before any lifecycle callback runs, so getCount
        // and the click listener never see an unset list.
        mAdapter = new DclListAdapter();
        mList = new ArrayList<>();
    }

    /**
     * 获取布局
     * @return int
     */
    @Override
    protected int getXmlLayout() {
        return R.layout.activity_dcl_list;
    }

    /**
     * onStart
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so returning from the detail or apply screen reloads from page 1
        // and replaces any pages already loaded.
        mFreshLayout.autoRefresh();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Must be created before the first request, because callDataForNet reads the user code
        // from it for the "djr" parameter.
        sps = new SharedPreferencesService(mContext);

        mLv.setAdapter(mAdapter);

        // 刷新
        refreshRunnable = new SynRequestRunnable() {
            @Override
            public void run() {
                callDataForNet(true);
            }
        };

        // 加载更多
        loadmoreRunnable = new SynRequestRunnable() {
            @Override
            public void run() {
                callDataForNet(false);
            }
        };
        // The refresh runnable passes true and the load-more runnable passes false, which selects
        // page 1 or mIntNowPosition and decides whether refreshFinish or loadmoreFinish is called.
        mFreshLayout.setOnRefreshListener(new ListViewListener(refreshRunnable,loadmoreRunnable));

        // 条目监听器
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext,DclDetailActivity.class);
                // The clicked position indexes mList directly. The bean is cast to Serializable
                // and passed under the key "data".
                i.putExtra("data",(Serializable)mList.get(position));
                startActivity(i);
            }
        });
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initThing() {
        mTvSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the apply screen with no extras. The new list is picked up by the refresh
                // in onStart when this screen returns.
                Intent i = new Intent(mContext, DclSqActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // back
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // title
        TextView title = (TextView) findViewById(R.id.title);
        // The title is set in code rather than from the layout.
        title.setText("调查令");

        mLv = (PullableListView) findViewById(R.id.lv_dcl_list);
        mFreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mTvSq = (TextView) findViewById(R.id.btn_sq);
    }

    /**
     * 网络访问
     * @param isRefresh
     */
    private void callDataForNet(final boolean isRefresh) {
        // Page numbers start at 1. A refresh asks for page 1 and a load-more asks for
        // mIntNowPosition, which only advances after a non-empty page arrives.
        final int requestPosition = isRefresh ? 1 : mIntNowPosition;
        // Every filter except "djr" is sent empty, "type" is fixed at "1", and "pagerows" fixes
        // the page size at 20 rows.
        Map<String,String> map = new HashMap<>();
        map.put("ah","");
        map.put("cbr","");
        map.put("djr",sps.getXyyhdm());
        map.put("djrxm","");
        map.put("type","1");
        map.put("sqrqfw","");
        map.put("zt","");
        map.put("position", String.valueOf(requestPosition));
        map.put("pagerows", "20");

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/ResearchList_Ls", map,
                new CommonHttpRequestCallback<DclListResponse>() {

                    @Override
                    public void onHttpSuccess(DclListResponse result) {
                        // A null result is reported as a failure with status 1, and the list and
                        // page counter are left untouched.
                        if (result == null) {
                            if (isRefresh) {
                                mFreshLayout.refreshFinish(1);
                            } else {
                                mFreshLayout.loadmoreFinish(1);
                            }
                            return;
                        }

                        Log.i(TAG,"code = "+result.getCode()+", msg = "+result.getMsg());

                        // Code "0" means success. An empty or missing list under this code is
                        // handled in the same way as code "101".
                        if ("0".equals(result.getCode())) {
                            if(result.getResearchlist() != null && result.getResearchlist().size() > 0){
                                if(isRefresh){
                                    // The counter is reset and the list cleared only once the new
                                    // page has arrived, so a failed refresh keeps the old rows on
                                    // screen.
                                    mIntNowPosition = 1;
                                    mList.clear();
                                }
                                Log.i(TAG,"isRefresh = "+ isRefresh +", list = "+result.getResearchlist().toString());
                                mList.addAll(result.getResearchlist());
                                // Advances only after rows were added, so a load-more that fails
                                // or comes back empty asks for the same page on the next pull.
                                mIntNowPosition++;

                                // 刷新数据
                                mAdapter.notifyDataSetChanged();

                                // Status 0 tells the layout that the request succeeded and
                                // returned data.
                                if (isRefresh) {
                                    mFreshLayout.refreshFinish(0);
                                } else {
                                    mFreshLayout.loadmoreFinish(0);
                                }
                            }else {
                                // Status 2 marks an empty result. A refresh empties the list,
                                // while a load-more keeps the existing rows and the counter.
                                if(isRefresh){
                                    // 清楚原来数据
                                    mIntNowPosition = 1;
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                    mFreshLayout.refreshFinish(2);
                                }else {
                                    mFreshLayout.loadmoreFinish(2);
                                }
                            }
                        } else if("101".equals(result.getCode())){
                            // Code "101" gets the same handling as a successful response with no
                            // rows.
                            if(isRefresh){
                                // 清楚原来数据
                                mIntNowPosition = 1;
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                                mFreshLayout.refreshFinish(2);
                            }else {
                                mFreshLayout.loadmoreFinish(2);
                            }
                        }else {
                            // Any other code shows the server's message and reports status 1,
                            // leaving the list and counter unchanged.
                            UiUtils.showToastShort(result.getMsg());
                            if (isRefresh) {
                                mFreshLayout.refreshFinish(1);
                            } else {
                                mFreshLayout.loadmoreFinish(1);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorMsg) {
                        // Transport failures only end the spinner with status 1. The error details
                        // are not shown to the user.
                        if (isRefresh) {
                            mFreshLayout.refreshFinish(1);
                        } else {
                            mFreshLayout.loadmoreFinish(1);
                        }
                    }
                });
    }

    /**
     * 内部类，列表适配器
     */
    class DclListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list, although the constructor always sets mList.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position, so ids are not stable across a refresh that
            // reorders rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled row views keep their ViewHolder in the tag, so findViewById runs once per
            // inflated row rather than on every scroll.
            if(convertView == null){
                holder = new ViewHolder();
                // Inflated with a null parent, so the root layout parameters of item_dcl are not
                // applied against the list.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dcl,null);
                holder.tvTjr = (TextView) convertView.findViewById(R.id.tv_tjr);
                holder.tvTjsj = (TextView) convertView.findViewById(R.id.tv_tjsj);
                holder.tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
                holder.tvAh = (TextView) convertView.findViewById(R.id.tv_ah);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All four text fields are rewritten for every bind, so a recycled row never shows
            // values from its previous position.
            holder.tvAh.setText(mList.get(position).getAh());
            holder.tvTjr.setText(mList.get(position).getDjrxm());
            holder.tvTjsj.setText(mList.get(position).getDjsj());
            holder.tvZt.setText(mList.get(position).getZt());

            return convertView;
        }

        /**
         * Caches the four text views of one row layout.
         */
        class ViewHolder{
            TextView tvAh;
            TextView tvTjr;
            TextView tvTjsj;
            TextView tvZt;
        }
    }
}
