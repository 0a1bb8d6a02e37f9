/*
 * Tests binding a case from my cases. openBinding clicks the list's bottom button, builds the
 * BindAjActivity it started and idles the main looper; bind types the account, the password and
 * the picture code, which is read by reflection, then confirms. CasesRulesTest reuses all three
 * static helpers.
 */
package com.lanbenex.ssfw_business.wdaj;

import android.os.Looper;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.activity.BindAjActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a case to my account with the query account and password of its notice, from my cases'
 * bottom button; then the case is among my cases.
 */
public class BindCaseTest extends CasesTestSupport {

    /** Opens the binding screen from my cases and lets its first picture code be drawn. */
    static BindAjActivity openBinding() {
        WdajListActivity list = MyCasesTest.open("我的案件", 1);
        list.findViewById(R.id.tv_base_bottom_btn).performClick();
        BindAjActivity bind = next(list, BindAjActivity.class);
        // A fixed 600 ms of main-looper time, not a condition, so the first code's drawing must
        // fit within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return bind;
    }

    /** Fills in the form, the picture code as drawn, and confirms. */
    static void bind(BindAjActivity bind, String cxzh, String cxmm) throws Exception {
        type(bind.getWindow().getDecorView(), R.id.et_zh, cxzh);
        type(bind.getWindow().getDecorView(), R.id.et_mm, cxmm);
        type(bind.getWindow().getDecorView(), R.id.et_yzm, code(bind));
        bind.findViewById(R.id.tv_qr).performClick();
    }

    static String code(BindAjActivity bind) throws Exception {
        // The code is private to the screen, so it is read by reflection; renaming the
        // randomVerifyCode field breaks every test that binds.
        Field f = BindAjActivity.class.getDeclaredField("randomVerifyCode");
        f.setAccessible(true);
        return ((RandomVerifyCode) f.get(bind)).getCode();
    }

    @Test
    public void aBoundCaseAppearsInMyCases() throws Exception {
        logIn("13800000001");
        BindAjActivity bind = openBinding();
        assertEquals("案件绑定", text(bind, R.id.title));
        // The query account and password the server holds for case AJ0003, the case checked below.
        bind(bind, "CX2026000303", "271828");
        idleUntil(() -> "绑定案件成功".equals(toast()));
        assertTrue(bind.isFinishing());
        // A successful bind adds the user's ID number to the case's bound array on the server.
        assertTrue(aCase("AJ0003").getJSONArray("bound").contains("110101199003077774"));

        WdajListActivity list = MyCasesTest.open("我的案件", 1);
        // My cases now has two rows, and the newly bound case is the second.
        idleUntil(() -> count(list) == 2);
        assertEquals("(2026)示0203民初20号", cell(list, 1, R.id.tv_top_ah));
    }

    @Test
    public void aMissingFieldShowsItsToast() {
        logIn("13800000001");
        BindAjActivity bind = openBinding();
        // Empty fields are checked in the order account, password, code; each click stops at the
        // first empty one with its toast, and the screen stays open.
        bind.findViewById(R.id.tv_qr).performClick();
        assertEquals("查询账号不能为空", toast());
        type(bind.getWindow().getDecorView(), R.id.et_zh, "CX2026000303");
        bind.findViewById(R.id.tv_qr).performClick();
        assertEquals("查询密码不能为空", toast());
        type(bind.getWindow().getDecorView(), R.id.et_mm, "271828");
        bind.findViewById(R.id.tv_qr).performClick();
        assertEquals("验证码不能为空", toast());
        assertFalse(bind.isFinishing());
    }
}
