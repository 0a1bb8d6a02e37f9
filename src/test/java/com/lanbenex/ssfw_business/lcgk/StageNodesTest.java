/*
 * Checks the stage display of a case's process disclosure details. A single later-stage record
 * opens every node before it without a time and leaves later nodes closed. A list row recycled for
 * a stage with no end time must not keep the previous stage's text. open waits until the stage
 * list has its adapter, which marks the stages as loaded.
 */
package com.lanbenex.ssfw_business.lcgk;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.lcgk.activity.LcgkDetailsActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;
import com.lanbenex.ssfw_business.wsla.view.AjJddView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The stage chain of a case's process disclosure: a later stage opens the ones before it without a
 * time; a record row reused for one without an end time shows none.
 */
public class StageNodesTest extends CasesTestSupport {

    private static LcgkDetailsActivity open(String lsh) {
        LcgkDetailsActivity d = start(LcgkDetailsActivity.class, new Intent().putExtra("lsh", lsh).putExtra("title", "审判流程公开"));
        idleUntil(() -> ((ListView) d.findViewById(R.id.lv_lcjd)).getAdapter() != null);
        return d;
    }

    @Test
    public void aLaterStageOpensTheOnesBefore() {
        // The only record is 结案 with a kssj, so la and fa have no record of their own.
        JSONObject gd = new JSONObject();
        gd.put("hddc", "结案");
        gd.put("kssj", "2026-09-01");
        aCase("AJ0003").put("lcjd", new JSONArray().fluentAdd(gd));
        LcgkDetailsActivity d = open("AJ0003");
        AjJddView la = d.findViewById(R.id.jdd_la);
        assertTrue(la.isOpen());
        // la is opened by the later stage alone, so its time stays empty.
        assertEquals("", text(la, R.id.tv_jdd_time));
        assertTrue(((AjJddView) d.findViewById(R.id.jdd_fa)).isOpen());
        assertEquals("2026-09-01", text(d.findViewById(R.id.jdd_ja), R.id.tv_jdd_time));
        // gd comes after 结案 and has no record, so it stays closed.
        assertFalse(((AjJddView) d.findViewById(R.id.jdd_gd)).isOpen());
    }

    @Test
    public void aReusedRowShowsNoStaleEndTime() {
        ListView lv = open("AJ0001").findViewById(R.id.lv_lcjd);
        View row = lv.getAdapter().getView(2, null, lv);
        assertEquals("于 2026-03-05 分案", text(row, R.id.tv_jssj));
        // Passing the row built for position 2 as convertView makes the adapter reuse it. Position
        // 3 has no end time, so tv_jssj must be cleared to "" rather than keep the earlier text.
        row = lv.getAdapter().getView(3, row, lv);
        assertEquals("结案", text(row, R.id.tv_jdmc));
        assertEquals("", text(row, R.id.tv_jssj));
    }
}
