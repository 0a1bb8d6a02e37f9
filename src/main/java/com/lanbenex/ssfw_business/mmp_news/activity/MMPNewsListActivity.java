/*
 * Shows a pull-to-refresh list of resource rows fetched with AppContent.getResourceList for the
 * page code and title passed in the intent, and opens a tapped row's link in
 * CommonWebViewActivity. initView reads the extras and finds the views. initData then picks one of
 * three row adapters, builds the refresh and load-more requests and starts an automatic refresh.
 * Each request posts its MContent to mHandler, which replaces or extends the shared newsList and
 * reports the outcome to the refresh layout. When BusinessInit.B_FYDM equals szfydm, the titles
 * 微信, 微博 and 网站 get their own row layouts and link fields, while every other case uses the generic
 * list.
 */
package com.lanbenex.ssfw_business.mmp_news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.listview.ListViewListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.mobile.mutil.android.content.AppContent;
import com.lanbenex.mobile.mutil.android.content.MContent;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.net.AsynRequestRunnable;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表
 */
public class MMPNewsListActivity extends BaseActivity {
    /**
     * Intent extra key for isMMPShowSj; when the extra is absent the time is shown, because
     * initData reads it with a default of true.
     */
    public static final String KEY_INTENT_ISMMPSHOWSJ = "isMMPShowSj";
    private String mstrMMPDm;    //代表不同页面的代码

    private PullToRefreshLayout mFreshLayout;
    private PullableListView mLv;
    private String mstrTitle;    //标题
    private boolean isMMPShowSj;    // 图片资讯是否显示时间

    /**
     * Set once in initData to one of the three inner adapters; mHandler calls notifyDataSetChanged
     * on it, so initData must have run before any response is handled.
     */
    private BaseAdapter mAdapter;
    /**
     * Built in initData and handed to the refresh layout's ListViewListener; refresh asks with "0"
     * and loadmore with mIntNowPosition, both with "20".
     */
    private AsynRequestRunnable refresh;
    private AsynRequestRunnable loadmore;

    /**
     * Compared with BusinessInit.B_FYDM in initData and in the item click handler; only when the
     * two are equal can the 微信, 微博 and 网站 titles select their own adapter and link field.
     */
    private final String szfydm = "320500"; //单独处理的法院代码

    /**
     * Shared by all three adapters and the click handler; only mHandler changes it, clearing it on
     * a refresh that returns rows and appending to it on load more.
     */
    private List<MContent.MRow> newsList = new ArrayList<>();

    /**
     * Count of rows received since the last refresh that returned rows, sent as the start value of
     * the next load-more request. Example: a refresh returning 20 rows sets it to 20, so load more
     * sends "20"; if that returns 7 rows it becomes 27.
     */
    private int mIntNowPosition = 0;    //当前位置

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // what 1 comes from the refresh runnable and what 2 from loadmore; any other value is
            // ignored.
            switch (msg.what) {
                case 1: {
                    MContent content = (MContent) msg.obj;
                    // A null content or a false getResult counts as failure (code 1); a successful
                    // result with a null or empty row list counts as no data (code 2) and leaves
                    // the current list as it was.
                    if (content != null && content.getResult()) {
                        if (content.getRow() != null && content.getRow().size() > 0) {  //刷新成功
                            newsList.clear();
                            // Set to the size of this first page rather than added to, because the
                            // old rows were just cleared.
                            mIntNowPosition = content.getRow().size();    //刷新成功  重新设置当前位置
                            newsList.addAll(content.getRow());
                            mAdapter.notifyDataSetChanged();
                            mFreshLayout.refreshFinish(0);
                        } else {    //刷新没数据
                            mFreshLayout.refreshFinish(2);
                        }
                    } else {    //刷新失败
                        mFreshLayout.refreshFinish(1);
                    }
                    break;
                }
                case 2: {
                    MContent content = (MContent) msg.obj;
                    if (content != null && content.getResult()) {
                        if (content.getRow() != null && content.getRow().size() > 0) {  //加载更多成功
                            // Added to, so the next load more starts after every row received so
                            // far; an empty or failed page leaves it unchanged, so the same start
                            // value is asked for again.
                            mIntNowPosition += content.getRow().size();    //加载 重新设置当前位置
                            newsList.addAll(content.getRow());
                            mAdapter.notifyDataSetChanged();
                            mFreshLayout.loadmoreFinish(0);
                        } else {    //加载没数据
                            mFreshLayout.loadmoreFinish(2);
                        }
                    } else {    //加载失败
                        mFreshLayout.loadmoreFinish(1);
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_mmp_list;
    }

    @Override
    protected void initView() {
        // initData depends on these extras: dm is sent with every request, and the title both
        // picks the adapter and is passed on to the web view.
        mstrMMPDm = getIntent().getStringExtra("dm");
        mstrTitle = getIntent().getStringExtra("title");
        mLv = (PullableListView) findViewById(R.id.lv_mmp_list);
        mFreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        ImageView iv = (ImageView) findViewById(R.id.back);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        // A missing or empty title shows 网上服务 on screen, but mstrTitle itself stays null or empty,
        // so none of the special title branches match.
        title.setText(TextUtils.isEmpty(mstrTitle) ? "网上服务" : mstrTitle);
    }

    @Override
    protected void initThing() {
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The check uses the same field that the chosen branch opens: getFrom() for the two
                // branches below that open it, getUrl() otherwise.
                boolean useFrom = BusinessInit.B_FYDM.equals(szfydm) && ("微博".equals(mstrTitle) || "网站".equals(mstrTitle));
                // Rows whose chosen link field is null or empty show a toast instead of opening a
                // page.
                if (!TextUtils.isEmpty(useFrom ? newsList.get(i).getFrom() : newsList.get(i).getUrl())) {
                    // The four branches differ only in which row field becomes the url extra:
                    // getFrom for 微博 and 网站 when the codes match, getUrl in every other case.
                    if (BusinessInit.B_FYDM.equals(szfydm) && "微信".equals(mstrTitle)) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("url", newsList.get(i).getUrl());
                        intent.putExtra("title", mstrTitle);
                        startActivity(intent);
                    } else if (BusinessInit.B_FYDM.equals(szfydm) && "微博".equals(mstrTitle)) {  //微博跳到来源地址
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("url", newsList.get(i).getFrom());
                        intent.putExtra("title", mstrTitle);
                        startActivity(intent);
                    } else if (BusinessInit.B_FYDM.equals(szfydm) && "网站".equals(mstrTitle)) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("url", newsList.get(i).getFrom());
                        intent.putExtra("title", mstrTitle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("url", newsList.get(i).getUrl());
                        intent.putExtra("title", mstrTitle);
                        startActivity(intent);
                    }
                } else {
                    UiUtils.showToastShort("获取内容失败");
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Read before the adapter is built because MMPListAdapter checks it for each row it binds.
        isMMPShowSj = getIntent().getBooleanExtra(KEY_INTENT_ISMMPSHOWSJ, true);        //默认显示时间
        // Uses the same code and title tests as the click handler, so a row's layout and the link
        // it opens come from the same case; 微博 and 网站 share one layout.
        if (BusinessInit.B_FYDM.equals(szfydm) && "微信".equals(mstrTitle)) {
            mAdapter = new WxgzhListAdapter();
        } else if (BusinessInit.B_FYDM.equals(szfydm) && "微博".equals(mstrTitle)) {
            mAdapter = new WeiboListAdapter();
        } else if (BusinessInit.B_FYDM.equals(szfydm) && "网站".equals(mstrTitle)) {
            mAdapter = new WeiboListAdapter();
        } else {
            mAdapter = new MMPListAdapter();
        }
        mLv.setAdapter(mAdapter);

        refresh = new AsynRequestRunnable(this) {
            @Override
            public void run() {
                Message msg = new Message();
                // Both requests send the same arguments except the ninth, which is "0" here and
                // mIntNowPosition in loadmore; the tenth, "20", is the same for both.
                msg.obj = AppContent.getResourceList(
                        BusinessInit.B_MMP_IP + "/mmp",
                        "诉讼服务",
                        BusinessInit.B_FYDM,
                        mstrMMPDm,
                        null,
                        null,
                        null,
                        null,
                        "0",
                        "20",
                        true
                );
                // what 1 makes mHandler replace the list, while loadmore uses 2 to append.
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        loadmore = new AsynRequestRunnable(this) {
            @Override
            public void run() {
                Message msg = new Message();
                // mIntNowPosition is read when the runnable runs, so it includes every page
                // mHandler had added by then.
                msg.obj = AppContent.getResourceList(
                        BusinessInit.B_MMP_IP + "/mmp",
                        "诉讼服务",
                        BusinessInit.B_FYDM,
                        mstrMMPDm,
                        null,
                        null,
                        null,
                        null,
                        String.valueOf(mIntNowPosition),
                        "20",
                        true
                );
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        };
        // ListViewListener receives both runnables; which one runs on a given pull is decided
        // inside it.
        mFreshLayout.setOnRefreshListener(new ListViewListener(refresh, loadmore));

        // Starts the first load through the layout's autoRefresh rather than running refresh
        // directly.
        refreshData();
    }

    //列表
    class MMPListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsList == null ? 0 : newsList.size();
        }

        @Override
        public Object getItem(int i) {
            return newsList == null ? null : newsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View item;
            // A null view means no recycled row is available; the ViewHolder is stored as the tag
            // so a recycled row skips the findViewById calls.
            if (view == null) {
                holder = new ViewHolder();
                item = LayoutInflater.from(mContext).inflate(R.layout.item_tpxw, null);
                holder.tvTitle = (TextView) item.findViewById(R.id.tv_item_tpxw_title);
                holder.tvSj = (TextView) item.findViewById(R.id.tv_item_tpxw_sj);
                holder.iv = (ImageView) item.findViewById(R.id.iv_item_tpxw);
                holder.top = item.findViewById(R.id.top);
                item.setTag(holder);
            } else {
                item = view;
                holder = (ViewHolder) view.getTag();
            }

            holder.iv.setVisibility(View.GONE);
            // Only the first row shows its top view; the else is needed because recycled rows keep
            // the visibility set for their last position.
            if (i == 0)
                holder.top.setVisibility(View.VISIBLE);
            else
                holder.top.setVisibility(View.GONE);
            holder.tvTitle.setText(newsList.get(i).getTitle());
            // With isMMPShowSj false the time view is hidden and its text is left unset.
            if (isMMPShowSj) {
                holder.tvSj.setVisibility(View.VISIBLE);
                holder.tvSj.setText(newsList.get(i).getReleaseTime());
            } else {
                holder.tvSj.setVisibility(View.GONE);
            }
            // Glide loads the picture only when viewpic is non-empty; otherwise the image is
            // hidden so a recycled row does not keep the previous row's picture visible.
            if (TextUtils.isEmpty(newsList.get(i).getViewpic())) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(newsList.get(i).getViewpic())
                        .into(holder.iv);
            }

            return item;
        }

        class ViewHolder {
            ImageView iv;
            TextView tvTitle, tvSj;
            View top;
        }
    }

    //微信
    class WxgzhListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsList == null ? 0 : newsList.size();
        }

        @Override
        public Object getItem(int i) {
            return newsList == null ? null : newsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View item;
            if (view == null) {
                holder = new ViewHolder();
                item = LayoutInflater.from(mContext).inflate(R.layout.item_wxgzh, null);
                holder.tvTitle = (TextView) item.findViewById(R.id.tv_item_wxgzh_title);
                holder.tvGzh = (TextView) item.findViewById(R.id.tv_item_wxgzh_nr);
                holder.iv = (ImageView) item.findViewById(R.id.iv_item_wxgzh);
                holder.top = item.findViewById(R.id.top);
                item.setTag(holder);
            } else {
                item = view;
                holder = (ViewHolder) view.getTag();
            }
            holder.iv.setVisibility(View.GONE);
            if (i == 0)
                holder.top.setVisibility(View.VISIBLE);
            else
                holder.top.setVisibility(View.GONE);
            holder.tvTitle.setText(newsList.get(i).getTitle());
            // The 公众号 line shows the row's from field, the same field the 微博 and 网站 cases open as
            // their link.
            holder.tvGzh.setText("公众号：" + newsList.get(i).getFrom());
            if (TextUtils.isEmpty(newsList.get(i).getViewpic())) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(newsList.get(i).getViewpic())
                        .into(holder.iv);
            }

            return item;
        }

        class ViewHolder {
            ImageView iv;
            TextView tvTitle, tvGzh;
            View top;
        }
    }

    //微博
    class WeiboListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsList == null ? 0 : newsList.size();
        }

        @Override
        public Object getItem(int i) {
            return newsList == null ? null : newsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            View item;
            if (view == null) {
                holder = new ViewHolder();
                // Unlike the other two adapters, this layout binds no time or source text, only
                // the title, the picture and the top view.
                item = LayoutInflater.from(mContext).inflate(R.layout.item_weibo, null);
                holder.tvTitle = (TextView) item.findViewById(R.id.tv_item_weibo_title);
                holder.iv = (ImageView) item.findViewById(R.id.iv_item_weibo);
                holder.top = item.findViewById(R.id.top);
                item.setTag(holder);
            } else {
                item = view;
                holder = (ViewHolder) view.getTag();
            }
            holder.iv.setVisibility(View.GONE);
            if (i == 0)
                holder.top.setVisibility(View.VISIBLE);
            else
                holder.top.setVisibility(View.GONE);
            holder.tvTitle.setText(newsList.get(i).getTitle());
            if (TextUtils.isEmpty(newsList.get(i).getViewpic())) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
                Glide.with(mContext)
                        .load(newsList.get(i).getViewpic())
                        .into(holder.iv);
            }

            return item;
        }

        class ViewHolder {
            ImageView iv;
            TextView tvTitle;
            View top;
        }
    }

    /**
     * Public so callers can reload the list; it does nothing until initView has found the refresh
     * layout.
     */
    public void refreshData() {
        if (mFreshLayout != null) {
            mFreshLayout.autoRefresh();
        }
    }
}
