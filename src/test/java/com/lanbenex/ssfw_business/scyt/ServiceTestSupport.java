package com.lanbenex.ssfw_business.scyt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.testsupport.CourtTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the service area's tests share: starting screens, the rows of a list, the list dialog.
 */
public abstract class ServiceTestSupport extends CourtTest {

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the screen that the given one started last, checked to open that type. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The rows of a list, headers and footers left out. */
    protected static int count(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    protected static View row(ListView lv, int row) {
        return lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv);
    }

    protected static void clickRow(ListView lv, int row) {
        int position = row + lv.getHeaderViewsCount();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /** Scrolls the list to its end and, once the pull footer has shown its last result, drags it up to load more. */
    protected static void pullUp(View refreshLayout, ListView lv) {
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        float y = refreshLayout.getHeight() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y - 60 * i, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y - 600, 0));
    }

    /** Picks row i of the DialogList showing now. */
    protected static void pick(int i) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.lv_dialog_list)).performItemClick(null, i, i);
    }
}
