/*
 * Four tests on the rules behind my cases. A wrong picture code clears the field and draws a new
 * code, and a wrong query password leaves the case unbound. A second user binds a case and then
 * sees it. The case picker, given minZt 400 and maxZt 800, lists one case, and an open execution
 * case shows execution node lights and hides file reading.
 */
package com.lanbenex.ssfw_business.wdaj;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.wdaj.activity.BindAjActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajDetailsActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_business.wsla.view.AjJddView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules my cases rest on: what binding checks, a lawyer's binding, the picker's status bounds,
 * and the detail of an execution case still open.
 */
public class CasesRulesTest extends CasesTestSupport {

    @Test
    public void bindingChecksThePictureCodeAndTheQueryPassword() throws Exception {
        logIn("13800000001");
        BindAjActivity bind = BindCaseTest.openBinding();
        View root = bind.getWindow().getDecorView();
        String code = BindCaseTest.code(bind);
        type(root, R.id.et_zh, "CX2026000303");
        type(root, R.id.et_mm, "271828");
        // Appending a character makes the code certainly wrong while the account and password are
        // right, so only the code check can fail.
        type(root, R.id.et_yzm, code + "x");
        bind.findViewById(R.id.tv_qr).performClick();
        assertEquals("验证码不正确！", toast());
        // A wrong code empties the input and draws a fresh code, so the old one cannot be typed
        // again.
        assertEquals("", text(root, R.id.et_yzm));
        assertNotEquals(code, BindCaseTest.code(bind));

        // bind reads the new code, so this time only the password 000000 is wrong.
        BindCaseTest.bind(bind, "CX2026000303", "000000");
        idleUntil(() -> "查询账号或查询密码不正确".equals(toast()));
        assertFalse(bind.isFinishing());
        // bound stays absent rather than empty, so a failed bind writes nothing to the case.
        assertNull(aCase("AJ0003").getJSONArray("bound"));
    }

    @Test
    public void aLawyerBindsByPracticeNumber() throws Exception {
        logIn("13800000002");
        BindAjActivity bind = BindCaseTest.openBinding();
        BindCaseTest.bind(bind, "CX2026000505", "141421");
        idleUntil(() -> "绑定案件成功".equals(toast()));
        // The lawyer's number, not a resident ID, is what lands in bound, as the test name says.
        assertTrue(aCase("AJ0005").getJSONArray("bound").contains("13201200010000001"));
        WdajListActivity list = MyCasesTest.open("我的案件", 1);
        idleUntil(() -> count(list) == 1);
        assertEquals("(2026)示0211刑初7号", cell(list, 0, R.id.tv_top_ah));
    }

    @Test
    public void thePickerKeepsStatusesStrictlyBetweenItsBounds() {
        logIn("13800000001");
        // The user's closed civil case has status 800, as CaseDetailTest notes, and it is left
        // out, so maxZt is exclusive; only the execution case remains.
        GrajSelectActivity a = start(GrajSelectActivity.class, new Intent().putExtra("minZt", 400).putExtra("maxZt", 800));
        idleUntil(() -> count(a) > 0);
        assertEquals(1, count(a));
        assertEquals("(2026)示02执88号", cell(a, 0, R.id.tv_item_aj_title));
    }

    @Test
    public void anOpenExecutionCaseShowsExecutionStagesAndNoFileReading() {
        logIn("13800000001");
        WdajListActivity list = MyCasesTest.open("我的执行", 2);
        idleUntil(() -> count(list) > 0);
        clickRow(list, 0);
        WdajDetailsActivity d = next(list, WdajDetailsActivity.class);
        // This is the same readiness wait as in CaseDetailTest, done before the tabs are read.
        idleUntil(() -> ((ViewPager) d.findViewById(R.id.vp_slaj)).getAdapter() != null && d.findViewById(R.id.tv_jz_tip) != null);
        assertEquals("执行流程", text(d, R.id.tv_jdd_title));
        // jdd_fa is lit and jdd_ja is dark because the case is still open.
        assertTrue(((AjJddView) d.findViewById(R.id.jdd_fa)).isOpen());
        assertFalse(((AjJddView) d.findViewById(R.id.jdd_ja)).isOpen());
        // File reading is hidden for this case, unlike the status 800 case.
        assertEquals(View.GONE, d.findViewById(R.id.tv_jz_sq).getVisibility());
    }
}
