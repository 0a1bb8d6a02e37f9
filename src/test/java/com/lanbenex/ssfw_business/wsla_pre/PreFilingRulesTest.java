/*
 * Drives the pre-filing screens directly under Robolectric. The enforcement tile (type 2) is
 * followed through WslaActivity, WslaGzsActivity, ZslaSelectActivity and ZzlaEditActivity.
 * SddzAddEditActivity is checked for its field checks and for moving the default flag.
 * SddzqrListActivity is checked for refusing to go on without a default address. Tests seed the
 * store's sddz collection with the shared ADDRESS fixture and read the store back to see what was
 * saved.
 */
package com.lanbenex.ssfw_business.wsla_pre;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.FilingTestSupport;
import com.lanbenex.ssfw_business.wsla.activity.WslaActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzAddEditActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.WslaGzsActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.ZslaSelectActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.ZzlaEditActivity;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the steps before filing: the enforcement texts, the address form's checks and its one default,
 * the default address the flow needs, the self-service form's ID check.
 */
public class PreFilingRulesTest extends FilingTestSupport {

    @Test
    public void enforcementStepsUseTheEnforcementTexts() {
        logIn("13800000001");
        // Tile type 2 is the enforcement tile, so only the enforcement case-type option shows and
        // the civil one is hidden.
        WslaActivity home = Robolectric.buildActivity(WslaActivity.class, StepsBeforeFilingTest.tileIntent(2)).setup().get();
        // Idling the main looper runs the posted work, so visibilities reflect the finished page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.tv_ajlx_ms).getVisibility());
        home.findViewById(R.id.tv_ajlx_zx).performClick();
        WslaGzsActivity gzs = next(home, WslaGzsActivity.class);
        // For enforcement the notice hides its first block and titles its third with the
        // enforcement text.
        assertEquals(View.GONE, gzs.findViewById(R.id.gzs1).getVisibility());
        assertEquals(gzs.getString(R.string.gzs_zx_title), text(gzs.findViewById(R.id.gzs3), R.id.tv_title));

        // the filing method for enforcement: no risk check; self-service keeps the case type
        ZslaSelectActivity method = Robolectric.buildActivity(ZslaSelectActivity.class, new Intent(gzs.getIntent())
                .putExtra("sddz", JSON.parseObject(StepsBeforeFilingTest.ADDRESS, SddzcxResponse.DataBean.class)))
                .setup().get();
        // Nothing starts on creation here, whereas the civil path opens the risk-assessment cause
        // picker at once, as StepsBeforeFilingTest shows.
        assertNull(shadowOf(method).peekNextStartedActivity());
        assertEquals("自助申请执行", text(method.getWindow().getDecorView(), R.id.tv_zz_name));
        // ll_zzsqla is the self-service option; its form keeps the method screen's title and shows
        // the enforcement case type.
        method.findViewById(R.id.ll_zzsqla).performClick();
        ZzlaEditActivity form = next(method, ZzlaEditActivity.class);
        assertEquals("自助申请执行", text(form.getWindow().getDecorView(), R.id.title));
        assertEquals("执行", text(form.getWindow().getDecorView(), R.id.tv_ajlx));

        // its ID number is checked
        form.findViewById(R.id.tv_fy).performClick();
        // A court is chosen first because the form checks the court before the ID number, as
        // CounterFilingTest's first submit shows.
        pick(0);
        // A five-digit ID number fails the format check.
        type(form.getWindow().getDecorView(), R.id.et_dsrsfzh, "12345");
        form.findViewById(R.id.btn_tj).performClick();
        assertEquals("身份证号码格式错误", toast());
    }

    @Test
    public void addressFormChecksAndKeepsOneDefault() {
        logIn("13800000001");
        // The seeded address is a default (sfmr Y), so saving a new one must take that flag from
        // it.
        JSONObject old = JSON.parseObject(StepsBeforeFilingTest.ADDRESS);
        store().collection("sddz").add(old);
        SddzAddEditActivity add = Robolectric.buildActivity(SddzAddEditActivity.class).setup().get();
        View form = add.getWindow().getDecorView();
        View save = add.findViewById(R.id.btn_save);
        // Clicking the city before a province is refused with a toast, so the region pickers must
        // be used in order.
        add.findViewById(R.id.tv_sddz_shi).performClick();
        assertEquals("请先选择省", toast());
        // A seven-digit phone number is refused and the eleven-digit one passes.
        type(form, R.id.et_sjhm, "1380000");
        save.performClick();
        assertEquals("手机号码格式不对", toast());
        type(form, R.id.et_sjhm, "13800000001");
        int[] ids = {R.id.tv_sddz_sheng, R.id.tv_sddz_shi, R.id.tv_sddz_qu};
        for (int i = 0; i < ids.length; i++) {
            add.findViewById(ids[i]).performClick();
            // Province and district take entry 1 and city entry 0; the address saved below joins
            // these choices.
            pick(i == 1 ? 0 : 1);
        }
        type(form, R.id.et_sddzxx, "长安街1号");
        // A seven-digit postcode is refused and six digits pass.
        type(form, R.id.et_yzbm, "1000001");
        save.performClick();
        assertEquals("邮政编码格式不对", toast());
        type(form, R.id.et_yzbm, "100010");
        save.performClick();
        // The form finishes after a successful save, so isFinishing marks the save as done.
        idleUntil(add::isFinishing);
        // The new record sits at index 1, after the seeded one, and becomes the default.
        assertEquals("北京市北京市市辖区西城区长安街1号", store().collection("sddz").get(1).getString("sddz"));
        assertEquals("Y", store().collection("sddz").get(1).getString("sfmr"));
        // The check reads old directly, so it relies on the store keeping that same object, whose
        // sfmr the save turned to N.
        assertEquals("N", old.getString("sfmr"));
    }

    @Test
    public void flowNeedsADefaultAddress() {
        logIn("13800000001");
        JSONObject address = JSON.parseObject(StepsBeforeFilingTest.ADDRESS);
        // The only stored address is made a non-default.
        address.put("sfmr", "N");
        store().collection("sddz").add(address);
        SddzqrListActivity list = Robolectric.buildActivity(SddzqrListActivity.class, new Intent()).setup().get();
        ListView rows = list.findViewById(R.id.lv_base_list);
        // Waiting for one adapter item makes sure the list has loaded before the button is
        // pressed.
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        list.findViewById(R.id.tv_base_bottom_btn).performClick();
        // With no default address the bottom button toasts and starts no activity.
        assertEquals("请至少添加一条默认送达地址", toast());
        assertNull(shadowOf(list).peekNextStartedActivity());
    }
}
