/*
 * Drives the calendar screen against the server's served data. Setup logs in and moves the first
 * hearing and the first service request to today, so the month shows two items on one marked day,
 * then builds the calendar and keeps its RecyclerView. Helpers wait for a row count, find a row by
 * its content, count marked days by redrawing the month onto a canvas, and follow a row click into
 * the screen it starts. The tests add and edit a personal item, open a hearing and a service
 * request, check validation, move between months and check the failure toasts.
 */
package com.lanbenex.ssfw_business.wdsx;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdsx.activity.WdsxCalendarActivity;
import com.lanbenex.ssfw_business.wdsx.activity.WdsxFwsxXqActivity;
import com.lanbenex.ssfw_business.wdsx.activity.WdsxGrsxAddXqActivity;
import com.lanbenex.ssfw_business.wdsx.activity.WdsxKtsxXqActivity;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my calendar (WdsxCalendarActivity). The month's days with items are marked, the selected
 * day lists its items; a personal item is added and edited (WdsxGrsxAddXqActivity) and shows on
 * its day; a hearing opens its detail, a service request its progress.
 */
@Config(qualifiers = "w360dp-h800dp")
public class WdsxCalendarActivityTest extends CourtTest {

    /**
     * yyyy-MM-dd, the form written into ktrq and sqrq below and compared with sxrq at the end.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
    private WdsxCalendarActivity calendar;
    private RecyclerView list;

    @Before
    public void itemsToday() {
        logIn("13800000001");
        JSONObject served = store().data().getJSONObject("served");
        // Only the first entry of each list is moved; both landing on today is what makes
        // showsItems(2) and a single marked day hold.
        served.getJSONArray("hearings").getJSONObject(0).put("ktrq", today);
        served.getJSONArray("services").getJSONObject(0).put("sqrq", today);
        calendar = Robolectric.buildActivity(WdsxCalendarActivity.class,
                new Intent().putExtra("title", "我的事项")).setup().get();
        list = calendar.findViewById(R.id.recyclerView);
    }

    private void showsItems(int count) {
        // Both the adapter count and the laid-out child count must match, because row() searches
        // only laid-out children.
        idleUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
    }

    private View row(String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the content text exactly; returns null when no laid-out row has it, so
            // callers that dereference the result fail if the row is missing.
            if (content.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_content)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The days the month grid marks: circles drawn in the scheme colour. */
    private int markedDays() {
        // Child 1 of the calendar view is taken as the month grid.
        View month = ((ViewGroup) calendar.findViewById(R.id.calendarView)).getChildAt(1);
        // The month must already be laid out, since its width and height size the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888));
        month.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        int marked = 0;
        // The shadow records every circle drawn, and only those painted in scheme_color are
        // counted.
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            if (drawn.getDrawnCircle(i).paint.getColor() == calendar.getResources().getColor(R.color.scheme_color)) {
                marked++;
            }
        }
        return marked;
    }

    private <T> T follow(View row, Class<T> screen) {
        row.performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The raw casts let one helper build any screen type; the assert above keeps the cast in
        // line with what was actually started.
        return (T) Robolectric.buildActivity((Class) screen, next).setup().get();
    }

    @Test
    public void myCalendar() {
        showsItems(2);
        assertEquals("我的事项", ((TextView) calendar.findViewById(R.id.title)).getText().toString());
        // Both items fall on today, so exactly one day is marked.
        assertEquals(1, markedDays());

        // Add a personal all-day item for the day.
        calendar.findViewById(R.id.funImg).performClick();
        // The intent is kept because receiveResult needs it to route the result back.
        Intent add = shadowOf(calendar).getNextStartedActivity();
        WdsxGrsxAddXqActivity adding = Robolectric.buildActivity(WdsxGrsxAddXqActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.nrEt)).setText("准备证据材料");
        adding.findViewById(R.id.allDayCheckbox).performClick();
        adding.findViewById(R.id.funTv).performClick();
        idleUntil(adding::isFinishing);
        assertEquals("新增事项成功", ShadowToast.getTextOfLatestToast());
        // Separately built activities do not pass results to each other, so the adding screen's
        // result code is handed back by hand; after that the calendar shows three items.
        shadowOf(calendar).receiveResult(add, shadowOf(adding).getResultCode(), null);
        showsItems(3);
        assertEquals("全天", ((TextView) row("准备证据材料").findViewById(R.id.tv_time)).getText().toString());

        // Edit it from its row.
        WdsxGrsxAddXqActivity editing = follow(row("准备证据材料"), WdsxGrsxAddXqActivity.class);
        assertEquals("编辑事项", ((TextView) editing.findViewById(R.id.title)).getText().toString());
        ((EditText) editing.findViewById(R.id.nrEt)).setText("提交证据材料");
        editing.findViewById(R.id.funTv).performClick();
        idleUntil(editing::isFinishing);
        assertEquals("编辑事项成功", ShadowToast.getTextOfLatestToast());
        // The calendar started the editing screen, so that screen's own intent routes the result.
        shadowOf(calendar).receiveResult(editing.getIntent(), shadowOf(editing).getResultCode(), null);
        idleUntil(() -> row("提交证据材料") != null);
        List<JSONObject> kept = store().collection("servedItems");
        // One record, not two, so editing changed the item in place; all day is stored as an empty
        // sxsj.
        assertEquals(1, kept.size());
        assertEquals(today, kept.get(0).getString("sxrq"));
        assertEquals("", kept.get(0).getString("sxsj"));
    }

    @Test
    public void aHearingAndAServiceRequest() {
        showsItems(2);
        WdsxKtsxXqActivity hearing = follow(row("(2026)示0202民初101号"), WdsxKtsxXqActivity.class);
        TextView court = hearing.findViewById(R.id.tv_slft);
        // The courtroom arrives after the screen opens, so the test waits for its text.
        idleUntil(() -> "第三法庭".equals(court.getText().toString()));
        // The hearing time is the date moved to today joined with the time from the data.
        assertEquals(today + " 09:30", ((TextView) hearing.findViewById(R.id.tv_ktsj)).getText().toString());

        WdsxFwsxXqActivity service = follow(row("申请调取证据"), WdsxFwsxXqActivity.class);
        ListView steps = service.findViewById(R.id.lv_bljd_list);
        // Three progress steps are expected; the last one is built with getView(2).
        idleUntil(() -> steps.getAdapter().getCount() == 3);
        View last = steps.getAdapter().getView(2, null, steps);
        assertEquals("法官审核中", ((TextView) last.findViewById(R.id.tv_jdmc)).getText().toString());
        assertEquals("处理人：王法官", ((TextView) last.findViewById(R.id.tv_clr)).getText().toString());
        // Only month and day are shown for the step's date.
        assertEquals("07-11", ((TextView) last.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void anItemNeedsATimeAndContent() {
        // Built directly with type 1 and today's date as extras, without going through the
        // calendar.
        WdsxGrsxAddXqActivity adding = Robolectric.buildActivity(WdsxGrsxAddXqActivity.class,
                new Intent().putExtra("type", 1).putExtra("date", today)).setup().get();
        ((EditText) adding.findViewById(R.id.nrEt)).setText("开庭");
        // With neither a time nor all day chosen, the time check fails first even though content
        // is set.
        adding.findViewById(R.id.funTv).performClick();
        assertEquals(adding.getString(R.string.please_select_time), ShadowToast.getTextOfLatestToast());

        // All day now satisfies the time check, so the emptied content is what fails.
        adding.findViewById(R.id.allDayCheckbox).performClick();
        ((EditText) adding.findViewById(R.id.nrEt)).setText("");
        adding.findViewById(R.id.funTv).performClick();
        assertEquals(adding.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        // Neither failed save wrote an item.
        assertTrue(store().collection("servedItems").isEmpty());
    }

    @Test
    public void movingBetweenMonths() {
        showsItems(2);
        TextView month = calendar.findViewById(R.id.dateTv);
        String thisMonth = month.getText().toString();
        // Next month has none of the moved items, so the list empties and no day is marked.
        calendar.findViewById(R.id.rightIv).performClick();
        showsItems(0);
        assertTrue(!thisMonth.equals(month.getText().toString()));
        assertEquals(0, markedDays());

        // Going back restores both items and the single mark.
        calendar.findViewById(R.id.leftIv).performClick();
        showsItems(2);
        assertEquals(thisMonth, month.getText().toString());
        assertEquals(1, markedDays());
    }

    @Test
    public void detailsTheServerLacks() {
        // xh 9 names a hearing that the data lacks for case AJ0001.
        WdsxKtsxXqActivity hearing = Robolectric.buildActivity(WdsxKtsxXqActivity.class,
                new Intent().putExtra("lsh", "AJ0001").putExtra("xh", "9")).setup().get();
        idleUntil(() -> "获取开庭信息失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开庭信息", ((TextView) hearing.findViewById(R.id.title)).getText().toString());

        // FW9999 is a service number absent from the data.
        Robolectric.buildActivity(WdsxFwsxXqActivity.class, new Intent().putExtra("fwbh", "FW9999")).setup();
        idleUntil(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));

        // Without a token the gateway gives no progress.
        store().data().getJSONObject("served").getJSONArray("gatewayClients").clear();
        // FW0001 exists, so the failure here comes only from the emptied gatewayClients.
        Robolectric.buildActivity(WdsxFwsxXqActivity.class, new Intent().putExtra("fwbh", "FW0001")).setup();
        idleUntil(() -> "客户端认证失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
