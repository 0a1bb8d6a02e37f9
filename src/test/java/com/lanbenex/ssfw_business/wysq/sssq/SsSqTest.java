/*
 * Checks the appeal screens with two seeded appeals: one by the logged-in user that was returned,
 * and one by another user with no material. listMyAppeals shows that only the user's own appeal is
 * listed and that the bottom button starts the appeal form. The other tests file a new appeal,
 * download the seeded material and correct the returned appeal. Appeals use field names such as
 * caseNo and appellant where the other kinds use short codes such as ah.
 */
package com.lanbenex.ssfw_business.wysq.sssq;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wysq.WysqTest;
import com.lanbenex.ssfw_business.wysq.sssq.activity.SsClListActivity;
import com.lanbenex.ssfw_business.wysq.sssq.activity.SsSqActivity;
import com.lanbenex.ssfw_business.wysq.sssq.activity.SsSqListActivity;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Appeals (上诉): my appeals, a new one on a picked case, its materials, correcting one the court returned. */
public class SsSqTest extends WysqTest {

    /**
     * The stored appeal object itself; the correction test reads it after submit, so it sees only
     * changes made in place.
     */
    private JSONObject returned;

    @Before
    public void keepAppeals() {
        logIn("13800000001");
        // refereeReceiptDate is kept as eight digits with no separators; the correction test
        // expects the form to show it with dashes.
        returned = keep("{kind:'sssq',id:'SSSQ90',createBy:'U0001',createTime:'2026-07-05',caseCode:'AJ0001',caseNo:'" + AH + "',"
                + "courtCode:'320202',appealStatus:'3',appealStatusName:'退补',appealType:'1',appealTypeName:'不服判决上诉',"
                + "apealScope:'2',apealScopeName:'部分上诉',appellant:'0001',appellantName:'张三',appealRequest:'改判被告偿还利息',"
                + "appealAmount:'20000',refereeReceiptDate:'20260701',originating:'SSFWAPPDSR',handlingOpinions:'请补充证据材料',"
                + "appealAppendices:[{clid:'$clid',fileName:'上诉状',attachmentFormat:'txt',attachmeCategory:'01',remotePath:'$path'}]}",
                "上诉状", "txt");
        // A second appeal by U0002, added without keep, so it has no file and its attachment list
        // is empty; the list must leave it out.
        store().collection("applications").add(JSON.parseObject("{kind:'sssq',id:'SSSQ91',createBy:'U0002',"
                + "caseNo:'(2026)示02民终9号',appealStatusName:'待审核',appealAppendices:[]}"));
    }

    @Test
    public void listMyAppeals() {
        SsSqListActivity list = openList(SsSqListActivity.class, new Intent());
        assertEquals("上诉申请", title(list));
        // One row, not two: the appeal created by U0002 is not listed.
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals(AH, text(row, R.id.tv_ah));
        assertEquals("退补", text(row, R.id.tv_zt));
        assertEquals("张三", text(row, R.id.tv_sssqr));
        assertEquals("部分上诉", text(row, R.id.tv_ssfw));
        assertEquals("请补充证据材料", text(row, R.id.tv_scjl));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_xg).getVisibility());

        Intent form = started(list, list.findViewById(R.id.tv_base_bottom_btn));
        assertEquals(SsSqActivity.class.getName(), form.getComponent().getClassName());
        // The bottom button starts the appeal form with no id extra, unlike the edit link used in
        // the correction test.
        assertNull(form.getStringExtra("id"));
    }

    @Test
    public void newAppealOnAPickedCase() throws IOException {
        SsSqActivity form = openForm(SsSqActivity.class, new Intent());
        // Submitting an empty form stops first on the missing case.
        assertEquals("请选择案号", submit(form));

        pickCase(form, R.id.select_ssr, AH);
        // Picking the case also fills the case row with the same number.
        assertEquals(AH, selected(form, R.id.select_ah));
        choose(form, R.id.select_sslx, "不服判决上诉");
        choose(form, R.id.select_ssfw, "全部上诉");
        // Type and scope are chosen, but the request is still empty, so submit stops there.
        assertEquals("上诉请求不能为空", submit(form));
        type(form, R.id.input_ssqq, "撤销一审判决");
        type(form, R.id.input_ssbd, "100000");
        choose(form, R.id.select_ssr, "张三");
        attach(form, "上诉状");
        assertEquals("申请成功", submit(form));
        assertTrue(form.isFinishing());

        List<JSONObject> kept = store().collection("applications");
        // The new appeal is the last entry added, after both seeded ones.
        JSONObject appeal = kept.get(kept.size() - 1);
        assertEquals("AJ0001", appeal.getString("caseCode"));
        assertEquals(AH, appeal.getString("caseNo"));
        // createBy is the user logged in by @Before, and appellant holds 0001, the value the
        // seeded appeal uses for the same party.
        assertEquals("U0001", appeal.getString("createBy"));
        assertEquals("0001", appeal.getString("appellant"));
        assertEquals("全部上诉", appeal.getString("apealScopeName"));
        assertEquals("待审核", appeal.getString("appealStatusName"));
        String clid = appeal.getJSONArray("appealAppendices").getJSONObject(0).getString("clid");
        // The stored upload holds the bytes attach wrote, which is the category name alone and not
        // the 的内容 text that keep writes.
        assertEquals("上诉状", new String(store().file(clid).bytes, StandardCharsets.UTF_8));
    }

    @Test
    public void appealMaterials() throws IOException {
        SsSqListActivity list = openList(SsSqListActivity.class, new Intent());
        SsClListActivity materials = openList(SsClListActivity.class, started(list, row(list, 0).findViewById(R.id.tv_ckcl)));
        assertEquals("上诉材料", title(materials));
        // Exactly one material, the one seeded file.
        assertEquals(1, rows(materials));
        assertEquals("上诉状", text(row(materials, 0), R.id.tv_download_name));
        assertEquals("上诉状的内容", download(materials, 0, "上诉状.txt"));
    }

    @Test
    public void correctAReturnedAppeal() {
        SsSqListActivity list = openList(SsSqListActivity.class, new Intent());
        SsSqActivity form = openForm(SsSqActivity.class, started(list, row(list, 0).findViewById(R.id.tv_xg)));
        // The form fills its fields from the stored appeal after opening, so the wait ends once
        // the case number shows.
        idleUntil(() -> !selected(form, R.id.select_ah).isEmpty());
        assertEquals("部分上诉", selected(form, R.id.select_ssfw));
        // The stored eight-digit date appears in the date row as year, month and day joined by
        // dashes.
        assertEquals("2026-07-01", selected(form, R.id.select_sdcpwssj));
        assertEquals("张三", selected(form, R.id.select_ssr));
        assertEquals("改判被告偿还利息", ((SingleInputView) form.findViewById(R.id.input_ssqq)).getInputText());

        type(form, R.id.input_ssqq, "改判被告偿还利息及违约金");
        // A correction ends in 提交成功, not the 申请成功 of a new appeal.
        assertEquals("提交成功", submit(form));
        assertEquals("改判被告偿还利息及违约金", returned.getString("appealRequest"));
        assertEquals("待审核", returned.getString("appealStatusName"));
        assertEquals("AJ0001", returned.getString("caseCode"));
        // The stored appeal was updated in place: new request, pending status, the same case code,
        // and still its single material.
        assertEquals(1, returned.getJSONArray("appealAppendices").size());
    }
}
