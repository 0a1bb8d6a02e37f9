/*
 * Opens the court picker with an empty intent, waits for its five rows, and checks that row 0 is
 * the home court with its top view shown. Tapping row 2 finishes the activity with result code 101
 * and the chosen lower court's bean in the "select" extra. That bean is read back for its code
 * 320203 and its short name.
 */
package com.lanbenex.ssfw_business.fyxz;

import android.content.Intent;
import android.view.View;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.fyxz.activity.FyxzListActivity;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The court picker: the home court first, then the courts below it; the chosen court comes back with result 101.
 */
public class CourtPickerTest extends CasesTestSupport {

    @Test
    public void returnsTheChosenCourt() {
        FyxzListActivity a = start(FyxzListActivity.class, new Intent());
        idleUntil(() -> count(a) == 5);
        assertEquals("示例市中级人民法院", cell(a, 0, R.id.tv_item_fy_title));
        View row = list(a).getAdapter().getView(0, null, list(a));
        // The visible top view on row 0 is what sets the home court apart from the rows below it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.top).getVisibility());
        clickRow(a, 2);
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
        Fylb2Response.DataBean.ZyBean.JcfyBean court = (Fylb2Response.DataBean.ZyBean.JcfyBean)
                shadowOf(a).getResultIntent().getSerializableExtra("select");
        assertEquals("320203", court.getFydm());
        assertEquals("城西法院", court.getFyjc());
    }
}
