/*
 * Follows the civil tile from WslaActivity through the notice, the address confirmation list, the
 * filing-method choice and the steps tip into the wizard, getting each screen with next() from the
 * one before. ADDRESS and tileIntent are also used by the other pre-filing tests. A default
 * address in the store lets the list's bottom button go on, and the chosen address travels forward
 * as the sddz extra.
 */
package com.lanbenex.ssfw_business.wsla_pre;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.FilingTestSupport;
import com.lanbenex.ssfw_business.wsla.activity.WslaActivity;
import com.lanbenex.ssfw_business.wsla.activity.WslaTipActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.FxpgAySelectActivty;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.WslaGzsActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.ZslaSelectActivity;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the steps before filing, from the home tile 诉讼申请 (hasPreFirst): case type, notice, service address,
 * filing method, steps tip, then the wizard past its first step.
 */
public class StepsBeforeFilingTest extends FilingTestSupport {

    /**
     * A default (sfmr Y) service address of the logged-in party, used both as a store row and,
     * once parsed into SddzcxResponse.DataBean, as an intent extra.
     */
    static final String ADDRESS = "{\"lsh\":\"SDDZ0\",\"sdrxm\":\"张三\",\"sdrzjhm\":\"110101199003077774\",\"sdrsjhm\":\"13800000001\","
            + "\"sddz\":\"江苏省示例市城东区人民路1号\",\"sdyb\":\"214000\",\"sfmr\":\"Y\"}";

    /** The intent of the home tile 诉讼申请 (MainFunData) or 执行申请 (type 2). */
    public static Intent tileIntent(int type) {
        // Only type 2 gets the enforcement title and every other type the civil one; isCanOCR and
        // hasPreFirst are set true for both.
        return new Intent().putExtra("title", type == 2 ? "执行申请" : "诉讼申请").putExtra("type", type)
                .putExtra("isCanOCR", true).putExtra("hasPreFirst", true);
    }

    @Test
    public void stepsBeforeFiling() {
        logIn("13800000001");
        store().collection("sddz").add(JSON.parseObject(ADDRESS));
        WslaActivity home = Robolectric.buildActivity(WslaActivity.class, tileIntent(1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The civil tile hides the enforcement option, and choosing the civil one finishes the
        // home screen.
        assertEquals(View.GONE, home.findViewById(R.id.tv_ajlx_zx).getVisibility());
        home.findViewById(R.id.tv_ajlx_ms).performClick();
        assertTrue(home.isFinishing());

        WslaGzsActivity gzs = next(home, WslaGzsActivity.class);
        gzs.findViewById(R.id.tv_next).performClick();
        // Next is refused until the check box in the third block is ticked.
        assertEquals("请阅读提示并勾选同意", toast());
        gzs.findViewById(R.id.gzs3).findViewById(R.id.ll_check).performClick();
        gzs.findViewById(R.id.tv_next).performClick();

        SddzqrListActivity address = next(gzs, SddzqrListActivity.class);
        assertEquals("送达地址确认", text(address.getWindow().getDecorView(), R.id.tv_base_title));
        ListView list = address.findViewById(R.id.lv_base_list);
        // Waiting for one adapter item makes sure the seeded address loaded before going on.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        address.findViewById(R.id.tv_base_bottom_btn).performClick();

        ZslaSelectActivity method = next(address, ZslaSelectActivity.class);
        // The address reached the method screen as its sddz extra, and creating that screen
        // already started the cause picker, which getNextStartedActivity takes off the queue here.
        assertEquals("SDDZ0", ((SddzcxResponse.DataBean) method.getIntent().getSerializableExtra("sddz")).getLsh());
        assertEquals(FxpgAySelectActivty.class.getName(), shadowOf(method).getNextStartedActivity().getComponent().getClassName());
        // ll_zxsqla leads to the tip screen that carries the civil flow's title.
        method.findViewById(R.id.ll_zxsqla).performClick();

        WslaTipActivity tip = next(method, WslaTipActivity.class);
        assertEquals("诉讼申请流程", text(tip.getWindow().getDecorView(), R.id.title));
        assertEquals("选择诉讼材料", text(tip.getWindow().getDecorView(), R.id.tv_type_one));
        tip.findViewById(R.id.tv_next).performClick();

        WslaActivity wizard = next(tip, WslaActivity.class);
        idleUntil(() -> wizard.findViewById(R.id.ll_cl_root) != null);
        assertEquals("诉讼申请", text(wizard.getWindow().getDecorView(), R.id.title));
        // The wizard is given wslaType 21, the type CounterFilingTest shows as civil first
        // instance.
        assertEquals(21, wizard.getIntent().getIntExtra("wslaType", 0));
    }
}
