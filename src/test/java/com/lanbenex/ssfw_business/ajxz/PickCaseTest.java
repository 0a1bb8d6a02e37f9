/*
 * Logs in as a party and opens the case picker with an empty intent, as the forms do. It waits for
 * that party's two cases, taps the second row and checks that the activity finishes with result
 * code 100 and the chosen case bean in the "select" extra.
 */
package com.lanbenex.ssfw_business.ajxz;

import android.content.Intent;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking one of my cases for a form (started as the forms start it, with no extras): result 100
 * with the chosen case under "select".
 */
public class PickCaseTest extends CasesTestSupport {

    @Test
    public void pickingACaseReturnsIt() {
        logIn("13800000001");
        GrajSelectActivity a = start(GrajSelectActivity.class, new Intent());
        idleUntil(() -> count(a) == 2);
        assertEquals("案件选择", text(a, R.id.tv_base_title));
        assertEquals("(2026)示02执88号", cell(a, 1, R.id.tv_item_aj_title));
        // Row 1, not row 0, is tapped so that the returned bean can be matched to the case number
        // shown in that row, whose lsh is AJ0002.
        clickRow(a, 1);
        assertTrue(a.isFinishing());
        assertEquals(100, shadowOf(a).getResultCode());
        WdajListResponse.DataBean select = (WdajListResponse.DataBean) shadowOf(a).getResultIntent().getSerializableExtra("select");
        assertEquals("AJ0002", select.getLsh());
        assertEquals("(2026)示02执88号", select.getAh());
    }
}
