/*
 * Walks the address list in management mode (the isManger extra) from empty to one saved address.
 * The empty view's button opens SddzAddEditActivity, and saving puts a default record in the store
 * together with a confirmation file that holds the address. The same list is then cycled through
 * stop and restart, which is why the ActivityController is kept. After that it shows the row,
 * opens the file in a text viewer, edits the postcode and checks that the result intent returns
 * the default.
 */
package com.lanbenex.ssfw_business.wsla_pre;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.FilingTestSupport;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzAddEditActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: service addresses. The list in management mode (as WslaActivity's "前往修改" opens it), adding one with its
 * confirmation, viewing that confirmation, editing, and the default handed back as the result.
 */
public class ServiceAddressTest extends FilingTestSupport {

    @Test
    public void serviceAddresses() throws Exception {
        logIn("13800000001");
        ActivityController<SddzqrListActivity> controller = Robolectric.buildActivity(SddzqrListActivity.class,
                new Intent().putExtra("isManger", true)).setup();
        SddzqrListActivity list = controller.get();
        assertEquals("常用地址管理", text(list.getWindow().getDecorView(), R.id.tv_base_title));
        // With no addresses the no-data view shows, and its button is the way to add one here.
        idleUntil(() -> list.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.tv_base_nodata_btn).performClick();

        SddzAddEditActivity add = next(list, SddzAddEditActivity.class);
        View form = add.getWindow().getDecorView();
        // Name and phone are prefilled from the logged-in account; saving with no region toasts
        // for the province first.
        assertEquals("张三", text(form, R.id.tv_sdrxm));
        assertEquals("13800000001", text(form, R.id.et_sjhm));
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择送达省", toast());
        for (int id : new int[]{R.id.tv_sddz_sheng, R.id.tv_sddz_shi, R.id.tv_sddz_qu}) {
            add.findViewById(id).performClick();
            pick(0);
        }
        // Entry 0 at each level gives the district of the ADDRESS fixture.
        assertEquals("城东区", text(form, R.id.tv_sddz_qu));
        type(form, R.id.et_sddzxx, "人民路1号");
        type(form, R.id.et_yzbm, "214000");
        // iv_sfjsdzsd sets the flag that appears as dzsd "1" in the saved record.
        add.findViewById(R.id.iv_sfjsdzsd).performClick();
        add.findViewById(R.id.btn_save).performClick();
        idleUntil(add::isFinishing);

        // The saved address joins region and street, is the default as the only one, and sddzqrs
        // names a stored file whose text contains the address.
        JSONObject kept = store().collection("sddz").get(0);
        assertEquals("江苏省示例市城东区人民路1号", kept.getString("sddz"));
        assertEquals("1", kept.getString("dzsd"));
        assertEquals("Y", kept.getString("sfmr"));
        assertTrue(new String(store().file(kept.getString("sddzqrs")).bytes, StandardCharsets.UTF_8).contains("江苏省示例市城东区人民路1号"));

        // back on the list: the address, its confirmation, editing it
        controller.pause().stop().restart().start().resume();
        ListView rows = list.findViewById(R.id.lv_base_list);
        idleUntil(() -> rows.getChildCount() == 1);
        // The row shows the postcode in full-width brackets before the address.
        assertEquals("（214000）江苏省示例市城东区人民路1号", text(rows.getChildAt(0), R.id.tv_dz));
        // A viewer activity with a text/plain VIEW filter is registered, so that the
        // confirmation's VIEW intent resolves to an activity.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.TextViewer");
        ShadowPackageManager pm = shadowOf(list.getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter text = new IntentFilter(Intent.ACTION_VIEW);
        text.addCategory(Intent.CATEGORY_DEFAULT);
        text.addDataType("text/plain");
        pm.addIntentFilterForActivity(viewer, text);
        rows.getChildAt(0).findViewById(R.id.tv_ckqrs).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The confirmation is opened with an intent typed text/plain.
        assertEquals("text/plain", shadowOf(list).getNextStartedActivity().getType());
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        SddzAddEditActivity edit = next(list, SddzAddEditActivity.class);
        // The edit icon opens the same form titled for editing.
        assertEquals("编辑送达地址", text(edit.getWindow().getDecorView(), R.id.title));
        type(edit.getWindow().getDecorView(), R.id.et_yzbm, "214001");
        edit.findViewById(R.id.btn_save).performClick();
        idleUntil(edit::isFinishing);
        // Editing updates in place: there is still one record, and kept's sdyb changes, which
        // relies on the store handing back that same object.
        assertEquals(1, store().collection("sddz").size());
        assertEquals("214001", kept.getString("sdyb"));

        // management mode hands the default back to its caller
        SddzcxResponse.DataBean result = (SddzcxResponse.DataBean) shadowOf(list).getResultIntent().getSerializableExtra("data");
        // The list sets CODE_RESULT_RETURN_SDDZ as its result, with the default address under
        // "data", identified here by its lsh.
        assertEquals(SddzqrListActivity.CODE_RESULT_RETURN_SDDZ, shadowOf(list).getResultCode());
        assertEquals(kept.getString("lsh"), result.getLsh());
    }
}
