/*
 * Checks the hearing announcement list (开庭公告) against stored cases. It adds a hearing a week ahead
 * to one case and checks that row's columns. It then widens the range and picks a court through
 * the filter popup, and ends with a case-number search that matches nothing. idleUntil waits out
 * each asynchronous reload before asserting.
 */
package com.lanbenex.ssfw_business.ktgg;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ktgg.activity.KtggListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/**
 * Hearing announcements (开庭公告): the home court's hearings from today, the filter popup (dates,
 * court from the court list) and the case-number search at the top.
 */
public class HearingAnnouncementsTest extends CasesTestSupport {

    @Test
    public void listFilterAndSearch() {
        // 7 * 86400000L is 604,800,000 ms, seven days, formatted as yyyy-MM-dd plus " 09:00". The
        // hearing therefore always lies after today, which the list starts from.
        String nextWeek = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7 * 86400000L)) + " 09:00";
        JSONObject hearing = new JSONObject();
        hearing.put("kssj", nextWeek);
        hearing.put("jssj", nextWeek);
        hearing.put("ktft", "第五法庭");
        aCase("AJ0004").getJSONArray("ktxx").add(hearing);

        KtggListActivity a = start(KtggListActivity.class, new Intent().putExtra("title", "开庭公告"));
        idleUntil(() -> count(a) > 0);
        // Only the added hearing qualifies at first, so exactly one row shows with its ah, time,
        // judge and court.
        assertEquals(1, count(a));
        assertEquals("(2026)示02民终9号", cell(a, 0, R.id.tv_ah));
        assertEquals(nextWeek, cell(a, 0, R.id.tv_ktsj));
        assertEquals("孙红", cell(a, 0, R.id.tv_zsfg));
        assertEquals("示例市中级人民法院", cell(a, 0, R.id.tv_slfy));

        a.findViewById(R.id.iv_search_more).performClick();
        View pop = popup();
        pop.findViewById(R.id.tv_ktgg_kssj_select).performClick();
        pickDate(2026, 1, 1);
        pop.findViewById(R.id.tv_ktgg_jssj_select).performClick();
        pickDate(2027, 12, 31);
        assertEquals("2026-01-01", text(pop, R.id.tv_ktgg_kssj_select));
        pop.findViewById(R.id.tv_ktgg_ktfy_select).performClick();
        // Item 2 of the court list is the court checked just below, replacing the home court as
        // the filter.
        pick(2);
        assertEquals("示例市城西区人民法院", text(pop, R.id.tv_ktgg_ktfy_select));
        pop.findViewById(R.id.tv_ktgg_search_select).performClick();
        // The wait needs both a row and that specific ah, because the list may briefly still show
        // the old rows after the popup's search.
        idleUntil(() -> count(a) > 0 && cell(a, 0, R.id.tv_ah).equals("(2026)示0203民初20号"));
        assertEquals("2027-01-15 14:00", cell(a, 0, R.id.tv_ktsj));

        // The top field lives in the window's decor view, and no stored case matches the text, so
        // the list ends in its no-data state.
        type(a.getWindow().getDecorView(), R.id.et_search_top, "示0211");
        a.findViewById(R.id.tv_search).performClick();
        idleUntil(() -> noData(a));
    }
}
