/*
 * Drives the lead-report screens as a logged-in user: list, then form, then detail. It checks what
 * the form submits and what the kept "xsjb" record holds. The test then edits that record in
 * place, and the reopened list and the detail screen must show the edit. The second test checks
 * the form's refusals in order and that none of them stores a record.
 */
package com.lanbenex.ssfw_business.xsjb;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.requests.RequestsTest;
import com.lanbenex.ssfw_business.xsjb.activity.XsjbDetailActivity;
import com.lanbenex.ssfw_business.xsjb.activity.XsjbListActivity;
import com.lanbenex.ssfw_business.xsjb.activity.XsjbSqActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class XsjbTest extends RequestsTest {

    /** The tile 线索举报: report a lead on an enforcement case, then read how the court handled it. */
    @Test
    public void reportTip() {
        logIn("13800000001");
        Intent tile = new Intent().putExtra("title", "线索举报");
        XsjbListActivity list = start(XsjbListActivity.class, tile);
        click(list, R.id.tv_base_bottom_btn);
        XsjbSqActivity form = follow(list, XsjbSqActivity.class);
        pickCase(form, R.id.tv_ah, "AJ0002");
        type(form, R.id.et_sqnr, "被执行人名下有一辆轿车");
        assertEquals("申请成功", submit(form));

        // The first kept record is the same object the test edits below, so the later list and
        // detail starts are expected to show those edits.
        JSONObject tip = kept("xsjb").get(0);
        assertEquals("AJ0002", tip.getString("ahdm"));
        // The form only set a case and text, yet a reporter name is stored, so it comes from the
        // logged-in account.
        assertEquals("张三", tip.getString("xstgrxm"));
        // The list is started again so it loads the new record; before any handling its status
        // column reads "登记".
        list = start(XsjbListActivity.class, tile);
        assertEquals("登记", text(row(list(list), 0), R.id.tv_zt));

        tip.put("xszt", "已核实");
        JSONObject handling = new JSONObject();
        // The handling entry points back at the tip by putting the tip's xslsh into xsbh; clxx
        // holds such entries as an array.
        handling.fluentPut("xsbh", tip.getString("xslsh")).fluentPut("xszt", "已核实").fluentPut("hfnr", "已查封该车辆").fluentPut("clrxm", "王明");
        tip.put("clxx", new JSONArray().fluentAdd(handling));
        list = start(XsjbListActivity.class, tile);
        ListView rows = list(list);
        assertEquals("已核实", text(row(rows, 0), R.id.tv_zt));
        tap(rows, 0);
        XsjbDetailActivity detail = follow(list, XsjbDetailActivity.class);
        assertEquals(ah("AJ0002"), text(detail, R.id.tv_ah));
        assertEquals("被执行人名下有一辆轿车", text(detail, R.id.tv_nr));
        assertEquals("已查封该车辆", text(detail, R.id.tv_hfnr));
    }

    /** The form's checks: a case, some text, under 240 characters. */
    @Test
    public void tipFormChecks() {
        logIn("13800000001");
        XsjbSqActivity form = start(XsjbSqActivity.class, new Intent());
        assertEquals("请选择案号", submit(form));
        pickCase(form, R.id.tv_ah, "AJ0002");
        assertEquals("申请内容不能为空", submit(form));
        // new char[240] is all '\0', and replace turns each one into '车', giving 240 characters,
        // which the form already rejects as too long.
        type(form, R.id.et_sqnr, new String(new char[240]).replace('\0', '车'));
        assertEquals("申请内容过长", submit(form));
        // None of the three refused submits stored a record.
        assertTrue(kept("xsjb").isEmpty());
    }
}
