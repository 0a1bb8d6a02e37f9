/*
 * Checks the rules behind the application screens, in WysqTest's setting. The entry screen's five
 * rows each start their list, and a user with no applications gets the empty view. A case the user
 * is no party to is refused in both the appeal and the counterclaim form. The appeal form checks
 * in a fixed order and limits the request's length, and a pending appeal is locked against
 * changes. A lawyer can file an avoidance application, and the avoidance materials list does not
 * grow on pull-up. Tests seed records with keep or through the store and read the applications
 * collection to see what was or was not saved.
 */
package com.lanbenex.ssfw_business.wysq;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.requests.RequestsTest;
import com.lanbenex.ssfw_business.wysq.cssq.activity.CsSqListActivity;
import com.lanbenex.ssfw_business.wysq.fssq.activity.FsSqActivity;
import com.lanbenex.ssfw_business.wysq.fssq.activity.FsSqListActivity;
import com.lanbenex.ssfw_business.wysq.gxyysq.activity.GxyySqListActivity;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbClListActivity;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbSqActivity;
import com.lanbenex.ssfw_business.wysq.hbsq.activity.HbSqListActivity;
import com.lanbenex.ssfw_business.wysq.sssq.activity.SsSqActivity;
import com.lanbenex.ssfw_business.wysq.sssq.activity.SsSqListActivity;
import com.lanbenex.standin.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the application jobs rest on: the entry screen, the forms' checks and locks, the court's refusals. */
public class WysqRulesTest extends WysqTest {

    /**
     * The case number of AJ0003, which a test reaches by binding that case to the user with
     * bindAj0003.
     */
    private static final String AH3 = "(2026)示0203民初20号";

    /** Binds case AJ0003 (王五 is its defendant) to the user's account: key is an ID number or a lawyer number. */
    private static void bindAj0003(String key) {
        // Store.find looks up the case by lsh, and put replaces its bound list with one holding
        // only the given key.
        Store.find(store().collection("cases"), "lsh", "AJ0003").put("bound", new JSONArray().fluentAdd(key));
    }

    @Test
    public void entryRowsOpenTheFiveLists() {
        WysqActivity entry = open(WysqActivity.class, new Intent());
        assertEquals("我要申请", text(entry.getWindow().getDecorView(), R.id.title));
        // rows and lists are parallel arrays, so row i must start list i.
        int[] rows = {R.id.ll_wyss, R.id.ll_wyfs, R.id.ll_gxyysq, R.id.ll_hbsq, R.id.ll_cssq};
        Class<?>[] lists = {SsSqListActivity.class, FsSqListActivity.class, GxyySqListActivity.class,
                HbSqListActivity.class, CsSqListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // The class of the intent each row launches must match the list at the same index.
            assertEquals(lists[i].getName(), started(entry, entry.findViewById(rows[i])).getComponent().getClassName());
        }
    }

    @Test
    public void aUserWithoutApplicationsSeesTheEmptyList() {
        // The second account has no applications of this kind, so the list shows zero rows and the
        // no-data view.
        logIn("13800000002");
        CsSqListActivity list = openList(CsSqListActivity.class, new Intent());
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_base_nodata).getVisibility());
    }

    @Test
    public void aCaseWhereTheUserIsNoPartyIsCleared() {
        logIn("13800000001");
        // Binding AJ0003 to the user's ID number makes it selectable, but the user is no party to
        // it, so picking it is refused and the case field is cleared.
        bindAj0003("110101199003077774");
        SsSqActivity appeal = openForm(SsSqActivity.class, new Intent());
        pickCase(appeal, R.id.select_ssr, AH3);
        assertEquals("当前案号不可上诉", ShadowToast.getTextOfLatestToast());
        assertEquals("", selected(appeal, R.id.select_ah));

        FsSqActivity counterclaim = openForm(FsSqActivity.class, new Intent());
        pickCase(counterclaim, R.id.select_sqr, AH3);
        assertEquals("当前案号不可反诉", ShadowToast.getTextOfLatestToast());
        assertEquals("", selected(counterclaim, R.id.select_ah));
    }

    @Test
    public void appealFormAsksForTheCaseFirstAndLimitsTheRequest() throws IOException {
        logIn("13800000001");
        SsSqActivity form = openForm(SsSqActivity.class, new Intent());
        // The appellant field cannot be used before a case is picked.
        form.findViewById(R.id.select_ssr).findViewById(R.id.tv_value).performClick();
        assertEquals("请选择案号", ShadowToast.getTextOfLatestToast());

        pickCase(form, R.id.select_ssr, AH);
        choose(form, R.id.select_sslx, "不服裁定上诉");
        choose(form, R.id.select_ssfw, "部分上诉");
        choose(form, R.id.select_ssr, "张三");
        // 51 copies of one character go over the request's length limit; the short request then
        // passes on to the next check, the missing appeal document.
        type(form, R.id.input_ssqq, new String(new char[51]).replace('\0', '撤'));
        assertEquals("请求文字过长", submit(form));
        type(form, R.id.input_ssqq, "撤销原裁定");
        assertEquals("请上传上诉状", submit(form));
        // No refused submit stores an application.
        assertTrue(store().collection("applications").isEmpty());
    }

    @Test
    public void onlyAReturnedAppealCanBeCorrected() {
        logIn("13800000001");
        // An appeal in status 1, shown as pending, with one appendix, is stored for the user.
        JSONObject pending = keep("{kind:'sssq',id:'SSSQ90',createBy:'U0001',caseCode:'AJ0001',caseNo:'" + AH + "',"
                + "appealStatus:'1',appealStatusName:'待审核',appealType:'1',apealScope:'1',appellant:'0001',appellantName:'张三',"
                + "appealRequest:'撤销原判',refereeReceiptDate:'20260701',"
                + "appealAppendices:[{clid:'$clid',fileName:'上诉状',attachmentFormat:'txt',attachmeCategory:'01',remotePath:'$path'}]}",
                "上诉状", "txt");
        SsSqActivity form = openForm(SsSqActivity.class, new Intent().putExtra("id", "SSSQ90"));
        // The form loads the record by the id extra, and a selected case number shows the load is
        // done.
        idleUntil(() -> !selected(form, R.id.select_ah).isEmpty());
        form.findViewById(R.id.select_ah).findViewById(R.id.tv_value).performClick();
        // Case number and appellant are locked on an existing appeal.
        assertEquals("不可重选案号", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.select_ssr).findViewById(R.id.tv_value).performClick();
        assertEquals("不可重选上诉人", ShadowToast.getTextOfLatestToast());

        type(form, R.id.input_ssqq, "改判");
        // Saving a changed request is refused for this status, the form stays open and the stored
        // request is unchanged.
        assertEquals("该申请不可修改", submit(form));
        assertFalse(form.isFinishing());
        assertEquals("撤销原判", pending.getString("appealRequest"));
    }

    @Test
    public void aLawyerAppliesForAPartyAgainstAPersonOfTheChosenKind() throws IOException {
        // The second account binds AJ0003 by lawyer number, not by ID number.
        logIn("13800000002");
        bindAj0003("13201200010000001");
        HbSqActivity form = openForm(HbSqActivity.class, new Intent());
        form.findViewById(R.id.select_sqr).findViewById(R.id.tv_value).performClick();
        // The applicant needs a case first, and the avoided person needs a kind of person first.
        assertEquals("请选择案号", ShadowToast.getTextOfLatestToast());
        pickCase(form, R.id.select_hbrlx, AH3);
        form.findViewById(R.id.select_hbr).findViewById(R.id.tv_value).performClick();
        assertEquals("请选择被回避人类型", ShadowToast.getTextOfLatestToast());

        choose(form, R.id.select_sqr, "王五");
        type(form, R.id.input_hbly, "书记员曾担任本案证人");
        form.findViewById(R.id.select_sqsj).findViewById(R.id.tv_value).performClick();
        // Confirming the date dialog at once keeps the date it opens with.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_date_ok).performClick();
        choose(form, R.id.select_hbrlx, "书记员（1人）");
        choose(form, R.id.select_hbr, "赵敏");
        attach(form, "回避申请书");
        assertEquals("申请成功", submit(form));
        JSONObject kept = store().collection("applications").get(0);
        // The stored applicant ID is the chosen party's, createBy is the lawyer's account, and
        // hbrdm is the code of the avoided person.
        assertEquals("320203197507070011", kept.getString("sqrzjhm"));
        assertEquals("U0002", kept.getString("createBy"));
        assertEquals("F0302", kept.getString("hbrdm"));
    }

    @Test
    public void avoidanceMaterialsDoNotLoadAgainOnPullUp() {
        logIn("13800000001");
        // One avoidance application with one material is stored for the user.
        keep("{kind:'hbsq',id:'HBSQ90',createBy:'U0001',ahdm:'AJ0001',"
                + "avoidAppendiceVOS:[{clid:'$clid',wjmc:'回避申请书',wjgs:'txt',fjlb:'01',remotePath:'$path'}]}",
                "回避申请书", "txt");
        HbClListActivity materials = openList(HbClListActivity.class, new Intent().putExtra("id", "HBSQ90"));
        assertEquals(1, rows(materials));

        // A pull-up does not add a page: the row count stays 1, so the single material is not
        // appended again.
        RequestsTest.pullUp(materials, materials.findViewById(R.id.lv_base_list));
        assertEquals(1, rows(materials));
    }
}
