/*
 * Checks the fee menu SsfSelectActivity, opened by a logged-in user with a title and the isHk
 * flag. Each of its three entries must start its own list screen, and the menu itself stays open.
 * The shadow keeps started intents in order, and each getNextStartedActivity call takes the next
 * one, so every click is checked right after it.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.content.Intent;

import com.lanbenex.ssfw_business.fk.sfjz.activity.SfjzListActivity;
import com.lanbenex.ssfw_business.fk.tfsq.activity.TfSqListActivity;
import com.lanbenex.ssfw_business.wsjf.activity.WsjfListActivity;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: the fee menu opens online payment (passing on title and isHk), refund and judicial aid, and stays open. */
public class SsfSelectActivityTest extends CourtTest {

    @Test
    public void feeMenuOpensPaymentRefundAndAid() {
        logIn("13800000001");
        // These extras are the ones the payment entry must pass on unchanged.
        Intent open = new Intent().putExtra("title", "网上缴费").putExtra("isHk", true);
        SsfSelectActivity menu = Robolectric.buildActivity(SsfSelectActivity.class, open).setup().get();
        ShadowActivity shadow = shadowOf(menu);

        menu.findViewById(R.id.ll_wsjf).performClick();
        Intent wsjf = shadow.getNextStartedActivity();
        assertEquals(WsjfListActivity.class.getName(), wsjf.getComponent().getClassName());
        assertEquals("网上缴费", wsjf.getStringExtra("title"));
        // The default false makes the check pass only when true was really passed on.
        assertTrue(wsjf.getBooleanExtra("isHk", false));

        menu.findViewById(R.id.ll_ssftf).performClick();
        assertEquals(TfSqListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.ll_sfjz).performClick();
        assertEquals(SfjzListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // After three clicks the menu has not finished itself.
        assertFalse(menu.isFinishing());
    }
}
