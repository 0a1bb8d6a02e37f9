/*
 * Covers the post-judgment question request (判后答疑) through list, form and detail. The form's
 * checks come in order: case, content, then captcha. The submitted question is kept with the
 * applicant's name. Writing an answer into the kept record makes the detail show its reply block.
 * A second test removes the picked case from the store before submitting, so the server's own
 * refusal becomes the toast.
 */
package com.lanbenex.ssfw_business.phdy;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.phdy.activity.PhdyDetailsActivity;
import com.lanbenex.ssfw_business.phdy.activity.PhdyListActivity;
import com.lanbenex.ssfw_business.phdy.activity.PhdySqActivity;
import com.lanbenex.ssfw_business.requests.RequestsTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PhdyTest extends RequestsTest {

    /** Ask a question about a judgment; the court's answer shows in the detail. */
    @Test
    public void askAfterJudgment() throws Exception {
        logIn("13800000001");
        PhdyListActivity list = start(PhdyListActivity.class, new Intent());
        click(list, R.id.btn_sq);
        PhdySqActivity form = follow(list, PhdySqActivity.class);
        // Validation runs in order: ah first, then dynr content, then the code.
        assertEquals("请选择案号", submit(form));
        pickCase(form, R.id.tv_ah, "AJ0001");
        assertEquals("答疑内容不能为空", submit(form));
        type(form, R.id.et_dynr, "判决何时生效");
        assertEquals("验证码不能为空", submit(form));
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("申请成功", submit(form));

        JSONObject question = kept("phdy").get(0);
        // sqrmc is filled from the logged-in account, not from the form.
        assertEquals("张三", question.getString("sqrmc"));
        list = start(PhdyListActivity.class, new Intent());
        tap(list(list, R.id.lv_phdy_list), 0);
        PhdyDetailsActivity detail = follow(list, PhdyDetailsActivity.class);
        assertEquals("判决何时生效", text(detail, R.id.tv_sqnr));
        // Before any answer the reply block ll_hfxx is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_hfxx).getVisibility());

        // zt "已答复", dfr and dfnr written into the kept question act as the court's answer for the
        // next list start.
        question.put("zt", "已答复");
        question.put("dfr", "王明");
        question.put("dfnr", "送达之日起十五日内未上诉即生效");
        list = start(PhdyListActivity.class, new Intent());
        ListView rows = list(list, R.id.lv_phdy_list);
        assertEquals(1, rows.getCount());
        assertEquals("已答复", text(row(rows, 0), R.id.tv_zt));
        tap(rows, 0);
        detail = follow(list, PhdyDetailsActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_hfxx).getVisibility());
        assertEquals("送达之日起十五日内未上诉即生效", text(detail, R.id.tv_hfnr));
    }

    /** A question for a case the court does not hold: the server's message, and nothing kept. */
    @Test
    public void unknownCaseShowsServerMessage() throws Exception {
        logIn("13800000001");
        PhdySqActivity form = start(PhdySqActivity.class, new Intent());
        pickCase(form, R.id.tv_ah, "AJ0001");
        // The form already holds the picked case, but the server no longer has it, so submit
        // returns the server's 没有该案件 and nothing is kept.
        store().collection("cases").removeIf(c -> "AJ0001".equals(c.getString("lsh")));
        type(form, R.id.et_dynr, "判决何时生效");
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("没有该案件", submit(form));
        assertTrue(kept("phdy").isEmpty());
    }
}
