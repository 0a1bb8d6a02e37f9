/*
 * Checks the interview list's paging and filtering and the questionnaire's own checks, reusing
 * ExecutionInterviewTest's helpers. keep writes interview records straight into the ytjInterviews
 * collection, so the list has known data: twelve records for the logged-in person at 320200, plus
 * one at another court and one for another person. theListAndItsCourt reads the first page of ten
 * and then pulls up for the remaining two. stepsAreAnsweredAndSigned walks the questionnaire with
 * a missing answer, a step back and no stored signature, and finds the signing screen's picture in
 * the saved record.
 */
package com.lanbenex.ssfw_business.scyt;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.fyxz.activity.FyxzListActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytInitActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytListActivity;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The interview's rules: no court chosen at first closes the list; the list holds my interviews at
 * the chosen court, by offset, with each status's word and colour; a step is not left unanswered;
 * without a stored signature the user signs, and that picture is saved with the interview.
 */
public class ScytRulesTest extends ServiceTestSupport {

    /**
     * Builds one record. xh sets the sqid, the serial in ysah and the last digit of sqsj, so xh 11
     * gives sqid YT-320200-11, ysah (2026)示02执11号 and sqsj 20261101 09:00:00.
     */
    private static void keep(String sfzhm, String fydm, int xh, String zt) {
        JSONObject interview = new JSONObject();
        interview.put("sqid", "YT-" + fydm + "-" + xh);
        interview.put("sfzhm", sfzhm);
        interview.put("court", fydm);
        interview.put("ysah", "(2026)示02执" + xh + "号");
        // xh % 10 keeps a single digit, so xh 12 and xh 2 both give 20261102.
        interview.put("sqsj", "2026110" + (xh % 10) + " 09:00:00");
        interview.put("zt", zt);
        store().collection("ytjInterviews").add(interview);
    }

    @Test
    public void theListAndItsCourt() {
        // The screen below is left at once: a picker result that carries no intent makes the list
        // finish.
        logIn("13800000001");
        // Back from the first pick without a court closes the list.
        ScytListActivity closed = start(ScytListActivity.class, new Intent());
        Intent pickerIntent = started(closed, FyxzListActivity.class);
        shadowOf(closed).receiveResult(pickerIntent, 101, null);
        assertTrue(closed.isFinishing());

        // These are twelve records for the user at 320200. xh 12 has status "3" and the others
        // "1", and all twelve should reach the list.
        for (int xh = 1; xh <= 12; xh++) {
            keep("110101199003077774", "320200", xh, xh == 12 ? "3" : "1");
        }
        // The first record is the same person at another court and the second is another person at
        // the same court. Neither may appear on any page.
        keep("110101199003077774", "320202", 50, "0");
        keep("110101198506061235", "320200", 60, "0");
        // Row 0 of the picker has to be the court kept as 320200, or the counts below fail.
        ScytListActivity list = ExecutionInterviewTest.openAtCourt(0);
        ListView rows = list.findViewById(R.id.lv_base_list);
        // The first page stops at ten rows even though twelve records match.
        idleUntil(() -> count(rows) == 10);
        // Row 0 is xh 12, the last one kept, and row 11 below is xh 1, so rows come back in the
        // reverse of the order they were kept.
        assertEquals("(2026)示02执12号", text(row(rows, 0), R.id.ahTv));
        TextView zt = row(rows, 0).findViewById(R.id.ztTv);
        // Status "3" reads 退回 and uses the zt_th_color colour; status "1" reads 提交.
        assertEquals("退回", zt.getText().toString());
        assertEquals(list.getResources().getColor(R.color.zt_th_color), zt.getCurrentTextColor());
        assertEquals("提交", text(row(rows, 1), R.id.ztTv));
        // Row 1 is xh 11, whose sqsj 20261101 09:00:00 is shown as a date only, with dashes:
        // 2026-11-01.
        assertEquals("申请时间：2026-11-01", text(row(rows, 1), R.id.sqsjTv));

        // The next page starts at offset 10: the last two, nobody else's, no other court's.
        pullUp(list.findViewById(R.id.refresh_view), rows);
        // Offset 10 brings the last two, for twelve in all, which shows that the other court's
        // record and the other person's record stayed out.
        idleUntil(() -> count(rows) == 12);
        assertEquals("(2026)示02执1号", text(row(rows, 11), R.id.ahTv));
    }

    @Test
    public void stepsAreAnsweredAndSigned() throws IOException {
        logIn("13800000001");
        ScytListActivity list = ExecutionInterviewTest.openAtCourt(0);
        list.findViewById(R.id.tv_base_bottom_btn).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        ScytInitActivity init = start(ScytInitActivity.class, started(list, ScytInitActivity.class));
        idleUntil(() -> "示例市中级人民法院".equals(text(init, R.id.tv_scyt_fy)));

        ((EditText) init.findViewById(R.id.et_scyt_xh)).setText("88");
        // Only the serial is filled and no case word is picked, so next is refused with a toast
        // and the title stays on basic information.
        init.findViewById(R.id.tv_scyt_info_next).performClick();
        assertEquals("请填写原审案号", ShadowToast.getTextOfLatestToast());
        assertEquals("基本信息", text(init, R.id.title));
        // Row 1 of the case-word dialog is 执恢, which later appears inside the saved ysah.
        init.findViewById(R.id.tv_scyt_dz).performClick();
        pick(1);
        assertEquals("执恢", text(init, R.id.tv_scyt_dz));
        // et_scyt_nd is never set in this test, yet the saved ysah below still carries 2026.
        init.findViewById(R.id.tv_scyt_info_next).performClick();

        idleUntil(() -> "执行进展".equals(text(init, R.id.title)));
        // Answering only the second question leaves the first one empty, and the toast names it by
        // its text.
        ExecutionInterviewTest.choose(init, 1, 0);
        init.findViewById(R.id.tv_scyt_next).performClick();
        assertEquals("请回答：约谈事由", ShadowToast.getTextOfLatestToast());
        ExecutionInterviewTest.choose(init, 0, 0);
        init.findViewById(R.id.tv_scyt_next).performClick();
        idleUntil(() -> "约谈安排".equals(text(init, R.id.title)));
        // The title bar's back steps back a step; the questionnaire goes on from there.
        init.findViewById(R.id.back).performClick();
        idleUntil(() -> "执行进展".equals(text(init, R.id.title)));
        init.findViewById(R.id.tv_scyt_next).performClick();
        idleUntil(() -> "约谈安排".equals(text(init, R.id.title)));
        // This picks answer 2 of the first question, and the record keeps that choice as entry 2,
        // 电话约谈.
        ExecutionInterviewTest.choose(init, 0, 2);
        LinearLayout questions = init.findViewById(R.id.ll_scyt_questions);
        ((EditText) questions.getChildAt(1).findViewById(R.id.et_scyt_answer)).setText("无");
        init.findViewById(R.id.tv_scyt_next).performClick();

        // No signature is stored: the signing screen opens, and its picture is saved.
        idleUntil(() -> shadowOf(init).peekNextStartedActivity() != null);
        // The signing screen is started with wsqs true, the mode in which MySignatureActivityTest
        // sees the pad at once and gets the path back.
        Intent signIntent = started(init, MySignatureActivity.class);
        assertTrue(signIntent.getBooleanExtra("wsqs", false));
        // The file is written where the screen's result will point. Its four bytes come back
        // Base64-encoded in the record.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mysignature.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Until a signature result arrives, the init screen stays open.
        assertFalse(init.isFinishing());
        // The result carries the picture's path under signpath, the extra MySignatureActivity
        // returns in wsqs mode.
        shadowOf(init).receiveResult(signIntent, 101, new Intent().putExtra("signpath", picture.getPath()));
        idleUntil(init::isFinishing);
        assertEquals(ScytListActivity.INIT_RESULT_CODE, shadowOf(init).getResultCode());
        JSONObject kept = store().collection("ytjInterviews").get(0);
        // The value must equal Base64Helper.encode of the same four bytes, which shows the file's
        // content was stored and not its path.
        assertEquals(Base64Helper.encode(new byte[]{1, 2, 3, 4}), kept.getString("qm"));
        assertEquals("(2026)示02执恢88号", kept.getString("ysah"));
        // Going back kept the first step's answers, and answering it again replaced them.
        assertEquals(4, kept.getJSONArray("zxccjdMxs").size());
        assertEquals("了解执行进展", kept.getJSONArray("zxccjdMxs").getJSONObject(0).getString("nr"));
        assertEquals("电话约谈", kept.getJSONArray("zxccjdMxs").getJSONObject(2).getString("nr"));
    }
}
