package com.lanbenex.ssfw_commonlib.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.PullToRefreshListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list screen with pull-to-refresh and load-more. The subclass gives the title, the rows
 * and the request (doCallNet); the request ends in callNetFinish with "success", "nodata" or
 * "error". mIntNowPosition is the paging position the request sends: by default a page number
 * from 1, "type_position_zero_add_one" a page index from 0, both +1 per page received, and
 * "type_position_add_num" an offset from 0 that grows by the rows received. A refresh starts it
 * again. getAutoRefreshTime says when the list refreshes by itself: "onStart" (each time the
 * screen shows), "onCreate" (once, after initData) or "not".
 */
public abstract class BaseListRefreshActivity<T> extends BaseActivity {

    public static final String TYPE_POSITION_ZERO_ADD_ONE = "type_position_zero_add_one";
    public static final String TYPE_POSITION_ADD_NUM = "type_position_add_num";

    protected List<T> mListData = new ArrayList<>();
    protected int mIntNowPosition;
    private int mIntPositionBeforeRefresh;

    private PullToRefreshLayout mRefreshLayout;
    private PullableListView mListView;
    private BaseAdapter mAdapter;
    private TextView tvTitle;
    private TextView tvTopFun;
    private TextView tvBottomBtn;
    private View llNoData;
    private TextView tvNoDataBtn;
    private View llError;
    private TextView tvError;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_base_list_refresh;
    }

    @Override
    protected void initView() {
        LinearLayout llRoot = findViewById(R.id.ll_base_list_root);
        tvTitle = findViewById(R.id.tv_base_title);
        tvTopFun = findViewById(R.id.tv_base_top_fun);
        tvBottomBtn = findViewById(R.id.tv_base_bottom_btn);
        mRefreshLayout = findViewById(R.id.refresh_view);
        mListView = findViewById(R.id.lv_base_list);
        llNoData = findViewById(R.id.ll_base_nodata);
        tvNoDataBtn = findViewById(R.id.tv_base_nodata_btn);
        llError = findViewById(R.id.ll_base_error);
        tvError = findViewById(R.id.tv_base_error);

        if (getRootBackground() != 0) {
            llRoot.setBackgroundResource(getRootBackground());
        }
        View.OnClickListener backListener = getBackClickListener();
        if (backListener == null) {
            backListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
        }
        findViewById(R.id.tv_base_back).setOnClickListener(backListener);

        FrameLayout flTop = findViewById(R.id.fl_base_top);
        View topView = getTopView(flTop);
        if (topView != null) {
            flTop.addView(topView);
        }
        FrameLayout flBottom = findViewById(R.id.fl_base_bottom);
        View bottomView = getBottomView(flBottom);
        if (bottomView != null) {
            flBottom.addView(bottomView);
        }

        tvTitle.setText(getTitleText());

        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mListData.size();
            }

            @Override
            public Object getItem(int position) {
                return mListData.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getItemView(position, convertView, parent);
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.noPullDown(getIsNoRefresh());
    }

    @Override
    protected void initThing() {
        mRefreshLayout.setOnRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mIntPositionBeforeRefresh = mIntNowPosition;
                mIntNowPosition = getStartPosition();
                doCallNet(false);
            }

            @Override
            public void onLoadMore() {
                if (getIsNoLoadMore()) {
                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_DATA);
                } else {
                    doCallNet(true);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows added above the list (headers) do not count: position indexes mListData.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mListData.size()) {
                    itemClick(parent, view, index, id, mListData.get(index));
                }
            }
        });
        findViewById(R.id.tv_base_error_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });
    }

    @Override
    protected void initData() {
        mIntNowPosition = getStartPosition();
        if ("onCreate".equals(getAutoRefreshTime())) {
            // Posted, so that a subclass's initData finishes what doCallNet needs after super.initData().
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        autoRefresh();
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if ("onStart".equals(getAutoRefreshTime())) {
            autoRefresh();
        }
    }

    protected abstract String getTitleText();

    protected abstract void doCallNet(boolean isLoadMore);

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * A view above the list, inflated unattached into parent; null for none.
     */
    protected View getTopView(ViewGroup parent) {
        return null;
    }

    /**
     * A view below the list, inflated unattached into parent; null for none.
     */
    protected View getBottomView(ViewGroup parent) {
        return null;
    }

    protected void itemClick(AdapterView<?> parent, View view, int position, long id, T item) {
    }

    protected boolean getIsNoLoadMore() {
        return false;
    }

    protected boolean getIsNoRefresh() {
        return false;
    }

    /**
     * A colour resource for the screen's background; 0 keeps the layout's.
     */
    protected int getRootBackground() {
        return 0;
    }

    /**
     * Replaces the back button's default action, finish().
     */
    protected View.OnClickListener getBackClickListener() {
        return null;
    }

    protected String getAutoRefreshTime() {
        return "onStart";
    }

    protected String getPositionAddType() {
        return "";
    }

    private int getStartPosition() {
        String type = getPositionAddType();
        if (TYPE_POSITION_ZERO_ADD_ONE.equals(type) || TYPE_POSITION_ADD_NUM.equals(type)) {
            return 0;
        }
        return 1;
    }

    /**
     * Reloads the list from its first page, showing the pull header.
     */
    protected void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    protected void refreshUi() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends a request of doCallNet. "success" replaces the list (refresh) or appends to it
     * (load-more) and moves the paging position on; "nodata" empties the list on a refresh and
     * shows the empty view, and tells a load-more there is no more; "error" shows the error view
     * when a refresh leaves the list empty. msg is shown on the error view when given.
     */
    protected void callNetFinish(boolean isLoadMore, List<T> data, String state, String msg) {
        llNoData.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        int result;
        if ("success".equals(state)) {
            List<T> rows = data == null ? new ArrayList<T>() : new ArrayList<>(data);
            if (!isLoadMore) {
                mListData.clear();
            }
            mListData.addAll(rows);
            if (TYPE_POSITION_ADD_NUM.equals(getPositionAddType())) {
                mIntNowPosition += rows.size();
            } else {
                mIntNowPosition++;
            }
            result = PullToRefreshLayout.SUCCEED;
        } else if ("nodata".equals(state)) {
            if (!isLoadMore) {
                mListData.clear();
                llNoData.setVisibility(View.VISIBLE);
            }
            result = PullToRefreshLayout.NO_DATA;
        } else {
            if (!isLoadMore) {
                mIntNowPosition = mIntPositionBeforeRefresh;
            }
            if (!isLoadMore && mListData.isEmpty()) {
                tvError.setText(TextUtils.isEmpty(msg) ? "加载失败" : msg);
                llError.setVisibility(View.VISIBLE);
            }
            result = PullToRefreshLayout.FAIL;
        }
        mAdapter.notifyDataSetChanged();
        if (isLoadMore) {
            mRefreshLayout.loadmoreFinish(result);
        } else {
            mRefreshLayout.refreshFinish(result);
        }
    }

    /**
     * A button under the list; the screen has none until this is called.
     */
    protected void setBottomBtn(String text, View.OnClickListener listener) {
        tvBottomBtn.setText(text);
        tvBottomBtn.setOnClickListener(listener);
        tvBottomBtn.setVisibility(View.VISIBLE);
    }

    protected void setBottomBtn(boolean visible) {
        tvBottomBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A button at the right of the title bar.
     */
    protected void setTopFunBtn(String text, View.OnClickListener listener) {
        tvTopFun.setText(text);
        tvTopFun.setOnClickListener(listener);
        tvTopFun.setVisibility(View.VISIBLE);
    }

    /**
     * A button on the empty view.
     */
    protected void setNoDataReLoadBtn(String text, View.OnClickListener listener) {
        tvNoDataBtn.setText(text);
        tvNoDataBtn.setOnClickListener(listener);
        tvNoDataBtn.setVisibility(View.VISIBLE);
    }
}
