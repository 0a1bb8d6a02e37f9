/*
 * Tests the petition screens against RequestsTest's server. One test files a petition with a case
 * and a file. Another submits the form repeatedly to see its checks in order, and a third pages
 * through the list. Each test logs in, starts an activity, drives it with the base class's helpers
 * and reads what was saved from the wsxf collection. The first test then edits that record to add
 * a reply and checks that the list and the detail show it.
 */
package com.lanbenex.ssfw_business.wsxf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.requests.RequestsTest;
import com.lanbenex.ssfw_business.wsxf.activity.WsxfDetailsActivity;
import com.lanbenex.ssfw_business.wsxf.activity.WsxfListActivity;
import com.lanbenex.ssfw_business.wsxf.activity.WsxfSqActivity;
import com.lanbenex.ssfw_business.wsxf.bean.WsxfListResponse;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WsxfTest extends RequestsTest {

    /** File a petition about a case with a picture; the court's reply shows in the detail. */
    @Test
    public void filePetition() throws Exception {
        logIn("13800000001");
        WsxfListActivity list = start(WsxfListActivity.class, new Intent());
        click(list, R.id.btn_sq);
        WsxfSqActivity form = follow(list, WsxfSqActivity.class);
        // The applicant name comes from the logged-in account, while phone, ID and address must be
        // typed.
        assertEquals("张三", text(form, R.id.et_sqr));
        type(form, R.id.et_sjhm, "13800000001");
        type(form, R.id.et_zjhm, "110101199003077774");
        type(form, R.id.et_lxdz, "示例市城东区人民路1号");
        type(form, R.id.et_xfnr, "执行款长期未到账");
        // Index 1 of the cause list is the one saved as xfsy; index 0 of tv_sfsa means a case is
        // involved, which makes the case number required.
        dropDown(form, R.id.tv_xfsy, 1);
        dropDown(form, R.id.tv_sfsa, 0);
        pickCase(form, R.id.tv_ah, "AJ0002");
        pickFile(form, form.findViewById(R.id.ll_sqcl_root), "pz.txt");
        // The captcha shown on the form is read back and typed, so that check passes.
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("申请成功", submit(form));

        JSONObject petition = kept("wsxf").get(0);
        assertEquals("执行信访", petition.getString("xfsy"));
        assertEquals(ah("AJ0002"), petition.getJSONArray("ajxx").getJSONObject(0).getString("ah"));
        String clid = petition.getJSONArray("clxx").getJSONObject(0).getString("clid");
        // The stored bytes of the uploaded file are the text pickFile wrote for that file name.
        assertEquals("材料 pz.txt", new String(store().file(clid).bytes, StandardCharsets.UTF_8));
        // Status 90 with one reply entry makes the record answered; starting the list again
        // reloads it from the server.
        petition.put("xfzt", "90");
        petition.put("hfxx", new JSONArray().fluentAdd(new JSONObject().fluentPut("clrq", "2026-07-05").fluentPut("hfnr", "已转执行局办理")));

        list = start(WsxfListActivity.class, new Intent());
        ListView rows = list(list, R.id.lv_wsxf_list);
        // An answered petition shows the reply status in its row.
        assertEquals("回复", text(row(rows, 0), R.id.tv_xfzt));
        tap(rows, 0);
        WsxfDetailsActivity detail = follow(list, WsxfDetailsActivity.class);
        assertEquals("执行款长期未到账", text(detail, R.id.tv_xfnr));
        assertEquals(ah("AJ0002"), text(detail, R.id.tv_ah));
        assertEquals("已转执行局办理", text(detail, R.id.tv_hfnr));
    }

    /** The form's checks, in order; with no case (one picked, then 否) and no picture the petition still goes, with neither kept. */
    @Test
    public void petitionFormChecks() throws Exception {
        logIn("13800000001");
        WsxfSqActivity form = start(WsxfSqActivity.class, new Intent());
        // Each submit returns the first check that fails, so fields are filled one at a time in
        // the order the form checks them.
        assertEquals("手机号码不能为空", submit(form));
        type(form, R.id.et_sjhm, "13800000001");
        assertEquals("身份证号不能为空", submit(form));
        // Ten digits fail the ID number format.
        type(form, R.id.et_zjhm, "1101011990");
        assertEquals("身份证号格式不对", submit(form));
        type(form, R.id.et_zjhm, "110101199003077774");
        assertEquals("联系地址不能为空", submit(form));
        type(form, R.id.et_lxdz, "示例市城东区人民路1号");
        assertEquals("信访内容不能为空", submit(form));
        type(form, R.id.et_xfnr, "咨询诉讼费退费");
        dropDown(form, R.id.tv_sfsa, 0);
        assertEquals("请选择案号", submit(form));
        pickCase(form, R.id.tv_ah, "AJ0002");
        // Switching tv_sfsa to index 1 after picking a case drops it, so the kept record has an
        // empty ajxx; with no file, clxx is empty too.
        dropDown(form, R.id.tv_sfsa, 1);
        assertEquals("验证码不能为空", submit(form));
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("申请成功", submit(form));
        JSONObject petition = kept("wsxf").get(0);
        assertTrue(petition.getJSONArray("ajxx").isEmpty());
        assertTrue(petition.getJSONArray("clxx").isEmpty());
    }

    /** The list asks page by page: pulling up past the first 20 petitions brings the 21st, and nothing more after it. */
    @Test
    public void petitionsComePageByPage() {
        logIn("13800000001");
        // 21 records with one user id; the list is newest first, so XF21 heads the first page of
        // 20 and XF1 comes alone on the second.
        for (int i = 1; i <= 21; i++) {
            kept("wsxf").add(new JSONObject().fluentPut("lsh", "XF" + i).fluentPut("id", "U0001").fluentPut("xfzt", "00"));
        }
        WsxfListActivity list = start(WsxfListActivity.class, new Intent());
        ListView rows = list(list, R.id.lv_wsxf_list);
        assertEquals(20, rows.getCount());
        assertEquals("XF21", ((WsxfListResponse.XfxxBean) rows.getAdapter().getItem(0)).getLsh());
        pullUp(list, rows);
        assertEquals(21, rows.getCount());
        assertEquals("XF1", ((WsxfListResponse.XfxxBean) rows.getAdapter().getItem(20)).getLsh());
        pullUp(list, rows);
        // A further pull finds nothing more and the count stays 21.
        assertEquals(21, rows.getCount());
    }
}
