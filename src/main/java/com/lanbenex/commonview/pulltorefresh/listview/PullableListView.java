/*
 * Decides from the list's scroll position whether a pull gesture may start. A pull down is allowed
 * only when the first row sits fully at the top, and a pull up only when the last row is fully
 * shown. An empty list allows both, unless pull-down has been switched off.
 */
package com.lanbenex.commonview.pulltorefresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that tells PullToRefreshLayout when it may be pulled: down at its top, up at its end.
 */
public class PullableListView extends ListView {

    /**
     * canPullDown checks this first, so it wins even over the empty-list case; canPullUp never
     * reads it.
     */
    private boolean noPullDown;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * true turns pull-to-refresh off; load-more stays.
     */
    public void noPullDown(boolean noPullDown) {
        this.noPullDown = noPullDown;
    }

    public boolean canPullDown() {
        if (noPullDown) {
            return false;
        }
        if (getCount() == 0) {
            return true;
        }
        // Child 0 is the first visible row, not adapter row 0. A negative top means it is partly
        // scrolled off, so a pull down must wait.
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        // Child indexes count from the first visible row. So last visible position minus first
        // visible position gives the last shown child; for example, rows 5 to 12 visible gives
        // child 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        // A bottom beyond the measured height means the last row is cut off, so a pull up waits
        // until it is fully in view.
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getMeasuredHeight();
    }
}
