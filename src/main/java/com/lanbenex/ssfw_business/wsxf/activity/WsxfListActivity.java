/*
 * Lists entries for the id stored in SharedPreferencesService page by page in a pull-to-refresh
 * list, and opens WsxfDetailsActivity or WsxfSqActivity from it. initData binds the adapter and
 * hands two runnables to the refresh layout: one calls callDataForNet(true) for pull-down and the
 * other calls callDataForNet(false) for load-more. onStart triggers autoRefresh, so page 1 is
 * fetched every time the screen becomes visible, including after returning from the other screens.
 * mList is the shared store: the network callback fills it, and the adapter and item clicks read
 * from it by position.
 */
package com.lanbenex.ssfw_business.wsxf.activity;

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
import com.lanbenex.ssfw_business.wsxf.bean.WsxfListResponse;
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

public class WsxfListActivity extends BaseActivity{

    private PullToRefreshLayout mFreshLayout;
    private TextView mTvSq;
    private PullableListView mLv;
    private WSXFListAdapter mAdapter = new WSXFListAdapter();
    private List<WsxfListResponse.XfxxBean> mList = new ArrayList<>();
    private static final String TAG = "WsxfListActivity";
    private SharedPreferencesService sps;
    private SynRequestRunnable refreshRunnable,loadmoreRunnable;
    /**
     * Next page to request, starting at 1. For example, a refresh asks for 1, resets this to 1 and
     * then raises it to 2 on a non-empty page; a following load-more asks for 2 and leaves it at
     * 3. It only moves when a page with rows arrives.
     */
    private int mIntNowPosition = 1;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsxf;
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("网上信访");
        mLv = (PullableListView) findViewById(R.id.lv_wsxf_list);
        mFreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mTvSq = (TextView) findViewById(R.id.btn_sq);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        mLv.setAdapter(mAdapter);

        refreshRunnable = new SynRequestRunnable(){
            @Override
            public void run() {
                callDataForNet(true);
            }
        };

        loadmoreRunnable = new SynRequestRunnable(){
            @Override
            public void run() {
                callDataForNet(false);
            }
        };


        mFreshLayout.setOnRefreshListener(new ListViewListener(refreshRunnable, loadmoreRunnable));

    }

    @Override
    protected void initThing() {
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, WsxfDetailsActivity.class);
                // Passes the tapped item under the key data, which WsxfDetailsActivity reads back;
                // the cast needs XfxxBean to be Serializable at run time, otherwise it throws
                // ClassCastException.
                intent.putExtra("data", (Serializable) mList.get(position));
                startActivity(intent);
            }
        });
        mTvSq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WsxfSqActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so a list that is left and reopened is reloaded
        // from page 1.
        mFreshLayout.autoRefresh();
    }

    private void callDataForNet(final boolean isRefresh) {
        // A refresh always asks for page 1, while load-more asks for mIntNowPosition. That counter
        // is only reset to 1 inside the success branches, so a failed refresh leaves the old
        // counter in place for the next load-more.
        final int requestPosition = isRefresh ? 1 : mIntNowPosition;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cid", BusinessInit.B_CID);
        paramsMap.put("fydm", BusinessInit.B_FYDM);
        paramsMap.put("id", sps.getXyyhdm());
        paramsMap.put("position", String.valueOf(requestPosition));
        paramsMap.put("pagerows", "20");

        // Unlike the detail screen, no dialog is passed here. Every branch below ends the running
        // pull or load with refreshFinish or loadmoreFinish, so the layout is never left waiting.
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wsxfcxlb", paramsMap, new CommonHttpRequestCallback<WsxfListResponse>() {
            @Override
            public void onHttpSuccess(WsxfListResponse data) {
                // A null body finishes with 1, the same result as an HTTP failure, and leaves the
                // list untouched.
                if (data == null){
                    if (isRefresh){
                        mFreshLayout.refreshFinish(1);
                    }else {
                        mFreshLayout.loadmoreFinish(1);
                    }
                    return;
                }
                Log.i(TAG, "code = " + data.getCode() +", msg = " + data.getMsg());

                if ("0".equals(data.getCode())){
                    // An empty page is treated like code "100". On refresh the list and counter
                    // are reset and the adapter is told; on load-more the rows stay and only the
                    // result 2 is reported.
                    if (data.getXfxx() == null || data.getXfxx().size() <= 0){
                        if (isRefresh){
                            mIntNowPosition = 1;
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                            mFreshLayout.refreshFinish(2);
                        }else {
                            mFreshLayout.loadmoreFinish(2);
                        }
                    }else {
                        // Clearing happens right before addAll in the same callback, so the
                        // adapter sees the old rows replaced by the new ones in a single notify.
                        if (isRefresh){
                            mIntNowPosition = 1;
                            mList.clear();
                        }
                        Log.i(TAG, "isRefresh = " + isRefresh +", list = " + data.getXfxx().toString());

                        mList.addAll(data.getXfxx());
                        mIntNowPosition ++;
                        mAdapter.notifyDataSetChanged();

                        if (isRefresh){
                            mFreshLayout.refreshFinish(0);
                        }else {
                            mFreshLayout.loadmoreFinish(0);
                        }
                    }
                }else if ("100".equals(data.getCode())){
                    if (isRefresh){
                        mIntNowPosition = 1;
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mFreshLayout.refreshFinish(2);
                    }else {
                        mFreshLayout.loadmoreFinish(2);
                    }
                }else {
                    // Any other code shows the server message and finishes with 1 without touching
                    // the list, so the previous rows stay visible.
                    UiUtils.showToastShort(data.getMsg());
                    if (isRefresh){
                        mFreshLayout.refreshFinish(1);
                    }else {
                        mFreshLayout.loadmoreFinish(1);
                    }
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {
                // HTTP failures finish with 1 but show no toast, unlike the error codes above.
                if (isRefresh){
                    mFreshLayout.refreshFinish(1);
                }else {
                    mFreshLayout.loadmoreFinish(1);
                }
            }
        });
    }

    class WSXFListAdapter extends BaseAdapter {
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
            // Recycles rows: a new row is inflated and its four text views are cached in a
            // ViewHolder tag only when convertView is null; otherwise the cached holder is reused
            // and only the texts are reset.
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wsxf, null);
                vh.tvSqr    = (TextView) convertView.findViewById(R.id.tv_sqr);
                vh.tvSqrq   = (TextView) convertView.findViewById(R.id.tv_sqrq);
                vh.tvXfsy   = (TextView) convertView.findViewById(R.id.tv_xfsy);
                vh.tvXfzt   = (TextView) convertView.findViewById(R.id.tv_xfzt);

                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }

            vh.tvSqr.setText(mList.get(position).getXm());
            vh.tvSqrq.setText(mList.get(position).getSqrq());
            vh.tvXfsy.setText(mList.get(position).getXfsy());
            // Three-way status: "90" shows "回复", "00" shows "登记", and any other value, including
            // null, shows "处理中".
            if("90".equals(mList.get(position).getXfzt())){
                vh.tvXfzt.setText("回复");
            }else if("00".equals(mList.get(position).getXfzt())){
                vh.tvXfzt.setText("登记");
            }else {
                vh.tvXfzt.setText("处理中");
            }

            return convertView;
        }

        class ViewHolder{
            TextView tvSqr;
            TextView tvSqrq;
            TextView tvXfsy;
            TextView tvXfzt;
        }
    }
}
