/*
 * Checks the avoidance screens with one seeded pending application against a person on the case:
 * the list's fields, a new application with a dated request and a chosen person, and downloading
 * its material. Material entries of this kind use wjmc and wjgs where the other kinds use fileName
 * and fjgs. @Before logs in and seeds the same application before each test.
 */
package com.lanbenex.ssfw_business.wysq.hbsq;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wysq.WysqTest;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbClListActivity;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbSqActivity;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbSqListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Avoidance (回避): my applications, a new one on a picked case, its materials. */
public class HbSqTest extends WysqTest {

    @Before
    public void keepAvoidance() {
        logIn("13800000001");
        // hbrlx 1 with hbrlxmc 审判人员 is the type the list shows in tv_hbrlx, and clyj is shown as
        // the review result.
        keep("{kind:'hbsq',id:'HBSQ90',createBy:'U0001',createTime:'2026-04-02',ahdm:'AJ0001',ah:'" + AH + "',fydm:'320202',"
                + "zt:'1',ztmc:'待审核',sqrxm:'张三',sqrzjhm:'110101199003077774',sqrq:'2026-04-02',hbly:'与对方当事人有利害关系',"
                + "hbrlx:'1',hbrlxmc:'审判人员',hbrxm:'王明',hbrdm:'F0201',clyj:'正在审查',"
                + "avoidAppendiceVOS:[{clid:'$clid',wjmc:'回避申请书',wjgs:'txt',fjlb:'01',remotePath:'$path'}]}",
                "回避申请书", "txt");
    }

    @Test
    public void listMyAvoidanceApplications() {
        HbSqListActivity list = openList(HbSqListActivity.class, new Intent());
        assertEquals("回避信息", title(list));
        View row = row(list, 0);
        assertEquals(AH, text(row, R.id.tv_ah));
        assertEquals("王明", text(row, R.id.tv_hbr));
        assertEquals("审判人员", text(row, R.id.tv_hbrlx));
        assertEquals("2026-04-02", text(row, R.id.tv_hbrq));
        assertEquals("正在审查", text(row, R.id.tv_scjl));
    }

    @Test
    public void newAvoidanceOnAPickedCase() throws IOException {
        HbSqActivity form = openForm(HbSqActivity.class, new Intent());
        // The applicant is filled in as soon as the form opens, before any case is picked.
        assertEquals("张三", selected(form, R.id.select_sqr));
        // After the case is picked, the form loads the person-type list select_hbrlx, which
        // pickCase waits on.
        pickCase(form, R.id.select_hbrlx, AH);
        assertEquals("回避理由不能为空", submit(form));
        type(form, R.id.input_hbly, "审判员系原告近亲属");
        // Submit checks the application date after the reason.
        assertEquals("请选择申请时间", submit(form));
        form.findViewById(R.id.select_sqsj).findViewById(R.id.tv_value).performClick();
        // Confirms the date dialog without changing it, so the date is whatever the dialog starts
        // on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_date_ok).performClick();
        // The type entries carry a count in their name, so the full label with the count must be
        // given.
        choose(form, R.id.select_hbrlx, "审判人员（2人）");
        choose(form, R.id.select_hbr, "王明");
        attach(form, "回避申请书");
        assertEquals("申请成功", submit(form));

        List<JSONObject> kept = store().collection("applications");
        // The new application is the last entry added to the collection.
        JSONObject avoidance = kept.get(kept.size() - 1);
        assertEquals("hbsq", avoidance.getString("kind"));
        // The applicant's id number and the court code are sent, even though the form asked the
        // user for neither.
        assertEquals("110101199003077774", avoidance.getString("sqrzjhm"));
        assertEquals("320202", avoidance.getString("fydm"));
        assertEquals("F0201", avoidance.getString("hbrdm"));
        // Compared with what the date row shows rather than a fixed date, since the test does not
        // set the dialog's starting date.
        assertEquals(selected(form, R.id.select_sqsj), avoidance.getString("sqrq"));
        assertNotNull(store().file(avoidance.getJSONArray("avoidAppendiceVOS").getJSONObject(0).getString("clid")));
    }

    @Test
    public void avoidanceMaterials() throws IOException {
        HbSqListActivity list = openList(HbSqListActivity.class, new Intent());
        HbClListActivity materials = openList(HbClListActivity.class, started(list, row(list, 0).findViewById(R.id.tv_ckcl)));
        assertEquals("回避材料", title(materials));
        assertEquals("回避申请书", text(row(materials, 0), R.id.tv_download_name));
        assertEquals("回避申请书的内容", download(materials, 0, "回避申请书.txt"));
    }
}
