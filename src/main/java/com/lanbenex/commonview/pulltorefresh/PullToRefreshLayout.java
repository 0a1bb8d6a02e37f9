/*
 * Drives a small state machine from dispatchTouchEvent. Two offsets, pullDownY (never below 0) and
 * pullUpY (never above 0), of which at most one is nonzero, grow with finger movement, and each
 * crossing of the header or footer height switches between INIT and the RELEASE states, whose
 * texts changeState sets. On lift, a RELEASE state snaps the offset to the full header or footer
 * height, enters REFRESHING or LOADING and calls the listener; onLayout then shifts the header,
 * list and footer together by the summed offset. hideLater, posted on a main-thread Handler,
 * clears both offsets and returns to INIT after the result has been shown.
 */
package com.lanbenex.commonview.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_commonlib.R;

/**
 * Pull-to-refresh layout around one PullableListView. It adds its own header (a RelativeLayout
 * with id head_view) above the list and footer (id loadmore_view) below it, unless the layout
 * already holds them. Pulling the list down past the header's height starts a refresh, pulling it
 * up past the footer's height starts a load-more; the listener runs the request, and
 * refreshFinish or loadmoreFinish closes the header or footer with 0 = success, 1 = fail,
 * 2 = no data.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    public static final int NO_DATA = 2;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    /**
     * The finger moves this many times as far as the list.
     */
    private static final float RATIO = 2;
    /**
     * Milliseconds the result text stays visible before hideLater closes the header or footer.
     */
    private static final long SHOW_RESULT_TIME = 500;

    private int state = INIT;
    private PullToRefreshListener mListener;

    private float lastY;
    private float pullDownY;
    private float pullUpY;
    /**
     * Set once a MOVE has changed an offset; it decides whether the lift is turned into a cancel.
     */
    private boolean isPulling;

    private View headView;
    private View loadmoreView;
    private View pullableView;
    private TextView tvRefreshState;
    private TextView tvLoadmoreState;
    private ImageView ivLoadmoreState;

    /**
     * Resource ids; 0 means unset, and loadmoreFinish then falls back to built-in text and shows
     * no image.
     */
    private int noDataTextRes;
    private int noDataImageRes;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Of the children whose id is neither head_view nor loadmore_view, only the first becomes
        // the pullable view, and onLayout places no others.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.head_view) {
                headView = child;
            } else if (child.getId() == R.id.loadmore_view) {
                loadmoreView = child;
            } else if (pullableView == null) {
                pullableView = child;
            }
        }
        if (headView == null) {
            headView = inflater.inflate(R.layout.refresh_head, this, false);
            // Index 0 puts a default header first; a default footer is appended last.
            addView(headView, 0);
        }
        if (loadmoreView == null) {
            loadmoreView = inflater.inflate(R.layout.load_more, this, false);
            addView(loadmoreView);
        }
        tvRefreshState = headView.findViewById(R.id.tv_refresh_state);
        tvLoadmoreState = loadmoreView.findViewById(R.id.tv_loadmore_state);
        ivLoadmoreState = loadmoreView.findViewById(R.id.iv_loadmore_state);
        changeState(INIT);
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    /**
     * The footer shows this text and image when a load-more finishes with no data.
     */
    public void setNoDataStyle(int stringRes, int imageRes) {
        noDataTextRes = stringRes;
        noDataImageRes = imageRes;
    }

    /**
     * Opens the header and refreshes as if the user had pulled.
     */
    public void autoRefresh() {
        // Drops a pending hideLater, so an earlier result cannot close this refresh.
        mHandler.removeCallbacksAndMessages(null);
        pullUpY = 0;
        pullDownY = headView.getMeasuredHeight();
        changeState(REFRESHING);
        requestLayout();
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED or NO_DATA is shown as a failure.
        if (refreshResult == SUCCEED) {
            tvRefreshState.setText("刷新成功");
        } else if (refreshResult == NO_DATA) {
            tvRefreshState.setText("暂无数据");
        } else {
            tvRefreshState.setText("刷新失败");
        }
        hideLater();
    }

    public void loadmoreFinish(int loadmoreResult) {
        ivLoadmoreState.setVisibility(View.GONE);
        if (loadmoreResult == SUCCEED) {
            tvLoadmoreState.setText("加载成功");
        } else if (loadmoreResult == NO_DATA) {
            if (noDataTextRes != 0) {
                tvLoadmoreState.setText(noDataTextRes);
            } else {
                tvLoadmoreState.setText("没有更多数据了");
            }
            if (noDataImageRes != 0) {
                ivLoadmoreState.setImageResource(noDataImageRes);
                ivLoadmoreState.setVisibility(View.VISIBLE);
            }
        } else {
            tvLoadmoreState.setText("加载失败");
        }
        hideLater();
    }

    private void hideLater() {
        // Only the latest finish counts: a second call restarts the delay.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullDownY = 0;
                pullUpY = 0;
                changeState(INIT);
                requestLayout();
            }
        }, SHOW_RESULT_TIME);
    }

    /**
     * Only INIT resets both texts and the footer image; the other states change one text and leave
     * the rest.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                tvRefreshState.setText("下拉刷新");
                tvLoadmoreState.setText("上拉加载更多");
                ivLoadmoreState.setVisibility(View.GONE);
                break;
            case RELEASE_TO_REFRESH:
                tvRefreshState.setText("释放立即刷新");
                break;
            case REFRESHING:
                tvRefreshState.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                tvLoadmoreState.setText("释放立即加载");
                break;
            case LOADING:
                tvLoadmoreState.setText("正在加载...");
                break;
        }
    }

    private boolean canPullDown() {
        // Any pullable view that is not a PullableListView can be pulled in neither direction.
        return pullableView instanceof PullableListView && ((PullableListView) pullableView).canPullDown();
    }

    private boolean canPullUp() {
        return pullableView instanceof PullableListView && ((PullableListView) pullableView).canPullUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                isPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // RATIO damping: a 100 px finger move shifts the offset by 50 px.
                float dy = (ev.getY() - lastY) / RATIO;
                lastY = ev.getY();
                // While a request runs, moves go straight to the list and the offsets hold.
                if (state == REFRESHING || state == LOADING) {
                    break;
                }
                // Continues an open pull-down, or starts one when the finger moves down and the
                // list reports it can pull down; for example, with a 120 px header a 240 px drag
                // gives pullDownY 120 and RELEASE_TO_REFRESH.
                if (pullUpY == 0 && (pullDownY > 0 || (dy > 0 && canPullDown()))) {
                    // Clamped at 0, so pushing back up closes the header instead of crossing into
                    // a pull-up in the same move.
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
                } else if (pullDownY == 0 && (pullUpY < 0 || (dy < 0 && canPullUp()))) {
                    // The mirror case: pullUpY is negative, and its magnitude is compared with the
                    // footer height.
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= loadmoreView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
                } else {
                    break;
                }
                isPulling = true;
                requestLayout();
                // The list does not scroll while it is pulled.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    // Snapping to exactly the header height keeps the header fully shown while
                    // refreshing, whatever the pull distance was.
                    pullDownY = headView.getMeasuredHeight();
                    changeState(REFRESHING);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    pullUpY = -loadmoreView.getMeasuredHeight();
                    changeState(LOADING);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onLoadMore();
                    }
                } else if (state == INIT && (pullDownY != 0 || pullUpY != 0)) {
                    pullDownY = 0;
                    pullUpY = 0;
                    requestLayout();
                }
                if (isPulling) {
                    // A pull is not a tap on the list item under the finger.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The list always sees DOWN and the end of the gesture, and returning true keeps later
        // events coming to this layout.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With pullDownY 120 the header spans 0 to 120 and the list starts at 120; with pullUpY
        // -80 the list moves up 80 px and the footer starts 80 px above the list's unshifted
        // bottom.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        // At offset 0 the header lies wholly above the top edge and the footer directly below the
        // list.
        headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
        int bottom = offset + pullableView.getMeasuredHeight();
        loadmoreView.layout(0, bottom, width, bottom + loadmoreView.getMeasuredHeight());
    }
}
