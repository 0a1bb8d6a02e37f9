/*
 * Tests the investigation-order pages with RequestsTest's helpers. A lawyer logs in and applies
 * through the form, and the record kept in the "dcl" collection is inspected. That record is then
 * set to issued so that the list and detail pages show it, down to the viewer URL of its file. A
 * second test checks that choosing another case resets the picker for the person investigated and
 * limits it to that case's parties.
 */
package com.lanbenex.ssfw_business.dcl;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.dcl.activity.DclDetailActivity;
import com.lanbenex.ssfw_business.dcl.activity.DclListActivity;
import com.lanbenex.ssfw_business.dcl.activity.DclSqActivity;
import com.lanbenex.ssfw_business.requests.RequestsTest;
import com.lanbenex.ssfw_commonlib.activity.PhotoDisplayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class DclTest extends RequestsTest {

    /** The lawyer's tile 调查令申请: apply for an order against a party of the case, then open it and its file. */
    @Test
    public void applyForInvestigationOrder() throws Exception {
        logIn("13800000002");
        DclListActivity list = start(DclListActivity.class, new Intent().putExtra("title", ""));
        click(list, R.id.btn_sq);
        DclSqActivity form = follow(list, DclSqActivity.class);
        pickCase(form, R.id.tv_ah, "AJ0001");
        choose(form, R.id.tv_dsr, 1);
        choose(form, R.id.tv_cllb, 3);
        type(form, R.id.et_bz, "调取被告银行流水");
        pickFile(form, form.findViewById(R.id.ll_sqcl_root), "sqs.txt");
        // The captcha is read from the form itself, so the submit passes the code check without
        // the test knowing the code in advance.
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("提交成功", submit(form));

        JSONObject order = kept("dcl").get(0);
        assertEquals("示例商贸有限公司", order.getString("jsdcr"));
        assertEquals("U0002", order.getString("djr"));

        // Setting zt on the kept record before the list is started again is what makes the detail
        // page show 已签发.
        order.put("zt", "已签发");
        list = start(DclListActivity.class, new Intent());
        ListView rows = list(list, R.id.lv_dcl_list);
        assertEquals(1, rows.getCount());
        tap(rows, 0);
        DclDetailActivity detail = follow(list, DclDetailActivity.class);
        assertEquals(ah("AJ0001"), text(detail, R.id.tv_top_lsh));
        assertEquals("已签发", text(detail, R.id.tv_top_xfzt));
        assertEquals("示例商贸有限公司", text(detail, R.id.tv_bdcr));
        assertEquals("证据材料", text(detail, R.id.tv_cllb));
        assertEquals("sqs.txt", text(detail, R.id.tv_wjmc));
        click(detail, R.id.btn_clck);
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), photo.getComponent().getClassName());
        String clid = order.getJSONArray("fjcl").getJSONObject(0).getString("uuid");
        // The viewer URL is built from the service base, the first attached file's uuid, and the
        // .txt suffix of the uploaded sqs.txt.
        assertEquals(BusinessInit.B_SERVICE_URL + "/files/" + clid + ".txt", photo.getStringExtra("photo"));
    }

    /** Another case clears the person investigated and offers only that case's parties. */
    @Test
    public void anotherCaseOffersItsOwnParties() {
        logIn("13800000002");
        DclSqActivity form = start(DclSqActivity.class, new Intent());
        pickCase(form, R.id.tv_ah, "AJ0001");
        choose(form, R.id.tv_dsr, 0);
        assertEquals("张三", text(form, R.id.tv_dsr));
        // Switching from AJ0001 to AJ0003 must put the party back to the 请选择 placeholder, and the
        // submit message confirms that the form treats it as unset.
        pickCase(form, R.id.tv_ah, "AJ0003");
        assertEquals("请选择", text(form, R.id.tv_dsr));
        assertEquals("请选择被调查人", submit(form));
        click(form, R.id.tv_dsr);
        Dialog parties = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) parties.findViewById(com.lanbenex.ssfw_commonlib.R.id.lv_dialog_list)).getCount());
    }
}
