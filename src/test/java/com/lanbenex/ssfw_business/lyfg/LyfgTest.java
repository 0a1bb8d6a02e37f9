/*
 * Covers the 联系法官 message flow and the message form's validation. The first test sends a message
 * through the list and form and writes the judge's answer into the kept record. It then checks
 * that the message appears only under the answered tab and in the detail. The second test walks
 * the checks in their order and ends with nothing kept. The captcha value is read from the form's
 * randomVerifyCode field by reflection.
 */
package com.lanbenex.ssfw_business.lyfg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.lyfg.activity.LyfgDetailActivity;
import com.lanbenex.ssfw_business.lyfg.activity.LyfgListActivity;
import com.lanbenex.ssfw_business.lyfg.activity.LyfgSqActivity;
import com.lanbenex.ssfw_business.requests.RequestsTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class LyfgTest extends RequestsTest {

    /** The tile 联系法官: leave the judge a message; the answer shows under the answered tab and in the detail. */
    @Test
    public void contactJudge() throws Exception {
        logIn("13800000001");
        Intent tile = new Intent().putExtra("title", "联系法官");
        LyfgListActivity list = start(LyfgListActivity.class, tile);
        click(list, R.id.tv_base_bottom_btn);
        LyfgSqActivity form = follow(list, LyfgSqActivity.class);
        assertEquals("联系法官", text(form, R.id.title));
        // The phone field tv_sjh is filled from the logged-in account.
        assertEquals("13800000001", text(form, R.id.tv_sjh));
        pickCase(form, R.id.tv_ah, "AJ0001");
        type(form, R.id.et_sqnr, "请问何时开庭");
        type(form, R.id.yzm, captcha(form));
        assertEquals("提交成功", submit(form));

        // The kept message carries the text in yynr and the first party's dsrxh. dfnr and dfrq
        // added here act as the judge's answer.
        JSONObject message = kept("lyfg").get(0);
        assertEquals("请问何时开庭", message.getString("yynr"));
        assertEquals("0001", message.getString("dsrxh"));
        message.put("dfnr", "定于下周一开庭");
        message.put("dfrq", "2026-07-03");

        list = start(LyfgListActivity.class, tile);
        // The answered message no longer shows under the list's default tab, and the alreadyReply
        // tab lists it.
        assertEquals(0, list(list).getCount());
        click(list, R.id.alreadyReply);
        ListView rows = list(list);
        assertEquals("请问何时开庭", text(row(rows, 0), R.id.lyfg_lybt));
        assertEquals("留言人：张三", text(row(rows, 0), R.id.lyfg_lyr));
        tap(rows, 0);
        LyfgDetailActivity detail = follow(list, LyfgDetailActivity.class);
        assertEquals(ah("AJ0001"), text(detail, R.id.lyfg_ahdm));
        ListView answers = list(detail, R.id.listView_lyfg_detail);
        assertEquals("定于下周一开庭", text(row(answers, 0), R.id.tv_hfnr));
    }

    /** The form's checks, in order: an appointment needs its time; a wrong code is cleared and redrawn. */
    @Test
    public void messageFormChecks() throws Exception {
        logIn("13800000001");
        LyfgSqActivity form = start(LyfgSqActivity.class, new Intent());
        assertEquals("请选择案号", submit(form));
        pickCase(form, R.id.tv_ah, "AJ0001");
        // The phone field is prefilled, so it is emptied to reach its check and then restored.
        type(form, R.id.tv_sjh, "");
        assertEquals("请输入手机号码", submit(form));
        type(form, R.id.tv_sjh, "13800000001");
        assertEquals("请输入留言内容", submit(form));
        type(form, R.id.et_sqnr, "申请面谈");
        // Ticking iv_sfyyfg shows rl_yysj and makes a time required. Ticking again removes the
        // requirement, so the next check is the code.
        click(form, R.id.iv_sfyyfg);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_yysj).getVisibility());
        assertEquals("请选择预约时间", submit(form));
        click(form, R.id.iv_sfyyfg);
        assertEquals("请输入验证码", submit(form));
        String code = captcha(form);
        type(form, R.id.yzm, "0000");
        // A wrong code empties yzm and draws a new code different from before, and no message is
        // kept.
        assertEquals("验证码不正确！", submit(form));
        assertEquals("", text(form, R.id.yzm));
        assertNotEquals(code, captcha(form));
        assertTrue(kept("lyfg").isEmpty());
    }
}
