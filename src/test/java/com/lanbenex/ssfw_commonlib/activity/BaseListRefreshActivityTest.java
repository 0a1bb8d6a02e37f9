/*
 * Checks the base list screen through the ListScreen subclass. Its doCallNet only records each
 * request as its kind, current position and a marker set after initData. The test then answers
 * each request by calling callNetFinish directly with rows and a status. Drags send touch events
 * to the refresh layout: a negative dy pulls up to load more, and a positive one pulls down to
 * refresh. Paging positions are checked for the default kind and the two named kinds. OrderScreen
 * and FullScreenWeb check the BaseActivity hook order and a web screen hiding its top bar.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the list screens rest on: init order, when the first request runs, paging positions,
 * pull-to-refresh and load-more, and what "nodata" and "error" show.
 */
public class BaseListRefreshActivityTest extends CourtTest {

    /** A list screen whose requests the test answers; "type" and "auto" extras choose its paging kind and refresh time. */
    public static class ListScreen extends BaseListRefreshActivity<String> {
        /**
         * Each entry is e.g. "refresh 1 ready"; a request made before initData returned would end
         * in "null" instead of "ready".
         */
        final List<String> calls = new ArrayList<>();
        final List<String> clicked = new ArrayList<>();
        /**
         * Set only after super.initData returns, so it shows whether the first request waited for
         * initData to finish.
         */
        String readyAfterInitData;

        @Override
        protected void initData() {
            super.initData();
            readyAfterInitData = "ready";
        }

        @Override
        protected String getTitleText() {
            return "列表";
        }

        @Override
        protected View getTopView(ViewGroup parent) {
            return new TextView(this);
        }

        @Override
        protected void doCallNet(boolean isLoadMore) {
            // mIntNowPosition is read at the moment of the call, so the entry shows which page or
            // offset the request would ask for.
            calls.add((isLoadMore ? "more " : "refresh ") + mIntNowPosition + " " + readyAfterInitData);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            TextView tv = new TextView(this);
            tv.setText(mListData.get(position));
            return tv;
        }

        @Override
        protected void itemClick(AdapterView<?> parent, View view, int position, long id, String item) {
            clicked.add(position + " " + item);
        }

        @Override
        protected String getPositionAddType() {
            String type = getIntent().getStringExtra("type");
            // No "type" extra keeps the base class's paging kind; "type" is null when open passes
            // null.
            return type == null ? super.getPositionAddType() : type;
        }

        @Override
        protected String getAutoRefreshTime() {
            String auto = getIntent().getStringExtra("auto");
            // Same fallback for the refresh time: null keeps the base default.
            return auto == null ? super.getAutoRefreshTime() : auto;
        }
    }

    /** Records the order of BaseActivity's hooks. */
    public static class OrderScreen extends BaseActivity {
        /**
         * Collects the hook names in the order the base class calls them.
         */
        final List<String> order = new ArrayList<>();

        @Override
        protected int getXmlLayout() {
            return R.layout.dialog_base;
        }

        @Override
        protected void initView() {
            order.add("initView");
        }

        @Override
        protected void initThing() {
            order.add("initThing");
        }

        @Override
        protected void initData() {
            order.add("initData");
        }
    }

    /** Hides the title bar and the progress bar in initView, as the full-screen web pages do. */
    public static class FullScreenWeb extends BaseWebViewActivity {
        @Override
        protected void initView() {
            // Runs inside the base setup, so the test can check the top bar's visibility right
            // after setup.
            mRlTop.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
        }

        @Override
        protected void initThing() {
        }

        @Override
        protected void initData() {
        }
    }

    private static ActivityController<ListScreen> open(String type, String auto) {
        Intent intent = new Intent().putExtra("type", type).putExtra("auto", auto);
        // setup() takes the activity through create, start and resume; the idle after it runs any
        // posted first refresh.
        ActivityController<ListScreen> controller = Robolectric.buildActivity(ListScreen.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Waits until the pull header or footer has shown the last result, then drags the list by dy pixels (positive pulls down). */
    private static void drag(ListScreen screen, float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View layout = screen.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // Starts in the layout's vertical middle so both directions have room.
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 each; for dy = -400 the finger goes up 40 px every 10 ms until
            // the full 400.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 10, 0));
        }
        // Release at the final offset; the idle that follows lets the refresh layout fire its
        // request.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListScreen screen) {
        // The asserts show this count equals the data size, without the top view.
        return ((ListView) screen.findViewById(R.id.lv_base_list)).getAdapter().getCount();
    }

    @Test
    public void hooksRunInOrderAndFirstRequestAfterInitData() {
        OrderScreen order = Robolectric.buildActivity(OrderScreen.class).setup().get();
        assertEquals(Arrays.asList("initView", "initThing", "initData"), order.order);
        FullScreenWeb web = Robolectric.buildActivity(FullScreenWeb.class).setup().get();
        assertEquals(View.GONE, web.findViewById(R.id.rl_base_top).getVisibility());

        // With "onCreate" as the refresh time, setup makes exactly one request, after initData.
        ListScreen once = open(null, "onCreate").get();
        assertEquals(Arrays.asList("refresh 1 ready"), once.calls);

        ActivityController<ListScreen> controller = open(null, null);
        ListScreen screen = controller.get();
        assertEquals(Arrays.asList("refresh 1 ready"), screen.calls);
        // With the default time, coming back through restart and resume makes a second request.
        controller.pause().stop().restart().resume();
        assertEquals(2, screen.calls.size());
        assertEquals("列表", ((TextView) screen.findViewById(R.id.tv_base_title)).getText().toString());
    }

    @Test
    public void pagesFromOneAndLoadsMoreByPulling() {
        ListScreen screen = open(null, null).get();
        // A first page of 3 moves the default position from 1 to 2, the next page number.
        screen.callNetFinish(false, Arrays.asList("a", "b", "c"), "success", null);
        assertEquals(3, rows(screen));
        assertEquals(2, screen.mIntNowPosition);

        // Pulling up loads more and asks for position 2; the page of 2 then moves it to 3.
        drag(screen, -400);
        assertEquals("more 2 ready", screen.calls.get(1));
        screen.callNetFinish(true, Arrays.asList("d", "e"), "success", null);
        assertEquals(5, rows(screen));
        assertEquals(3, screen.mIntNowPosition);

        drag(screen, -400);
        // "nodata" on a load-more keeps the rows and the position, and does not show the empty
        // view.
        screen.callNetFinish(true, null, "nodata", null);
        assertEquals(5, rows(screen));
        assertEquals(3, screen.mIntNowPosition);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_base_nodata).getVisibility());

        // The top view is not a row: position 1 is the second item.
        ((ListView) screen.findViewById(R.id.lv_base_list)).performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("1 b"), screen.clicked);

        drag(screen, 400);
        // Calls so far are refresh, more, more, and then this refresh, which asks for position 1
        // again.
        assertEquals("refresh 1 ready", screen.calls.get(3));
        screen.callNetFinish(false, Arrays.asList("x"), "success", null);
        // A refresh answer replaces the rows instead of appending.
        assertEquals(Arrays.asList("x"), screen.mListData);
    }

    @Test
    public void otherPositionKindsStartAtZero() {
        // This kind counts pages from 0, so one answer moves the position 0 to 1 whatever its
        // size.
        ListScreen pages = open("type_position_zero_add_one", null).get();
        assertEquals("refresh 0 ready", pages.calls.get(0));
        pages.callNetFinish(false, Arrays.asList("a", "b", "c"), "success", null);
        assertEquals(1, pages.mIntNowPosition);

        // This kind counts rows: starting at 0, three rows give offset 3.
        ListScreen offsets = open("type_position_add_num", null).get();
        assertEquals("refresh 0 ready", offsets.calls.get(0));
        offsets.callNetFinish(false, Arrays.asList("a", "b", "c"), "success", null);
        assertEquals(3, offsets.mIntNowPosition);
    }

    @Test
    public void nodataAndErrorShowTheirViews() {
        ListScreen screen = open(null, null).get();
        // "nodata" on a refresh shows the empty view with no rows.
        screen.callNetFinish(false, null, "nodata", null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_base_nodata).getVisibility());
        assertEquals(0, rows(screen));

        // Starts a refresh so the error below answers a pending request.
        screen.autoRefresh();
        screen.callNetFinish(false, null, "error", "服务异常");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_base_nodata).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_base_error).getVisibility());
        assertEquals("服务异常", ((TextView) screen.findViewById(R.id.tv_base_error)).getText().toString());
        // The retry button issues a fresh refresh from position 1.
        screen.findViewById(R.id.tv_base_error_btn).performClick();
        assertEquals("refresh 1 ready", screen.calls.get(screen.calls.size() - 1));

        screen.callNetFinish(false, Arrays.asList("a", "b"), "success", null);
        drag(screen, -400);
        // An error on a load-more keeps the 2 rows and hides the error view; the failed request
        // had asked for position 2.
        screen.callNetFinish(true, null, "error", null);
        assertEquals(2, rows(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_base_error).getVisibility());
        assertTrue(screen.calls.get(screen.calls.size() - 1).startsWith("more 2"));
    }
}
