/*
 * Drives one execution interview from start to finish: a signature is stored for the logged-in
 * user, the list is opened at a picked court, the basic information and two question steps are
 * filled in, and then the saved record, the list row and the detail screen are checked. The static
 * helpers keepSignature, openAtCourt and choose are reused by ScytRulesTest. Robolectric does not
 * pass results between activities, so each screen's result is handed back by hand with
 * receiveResult. Every wait goes through idleUntil, so background loads finish before a view is
 * read.
 */
package com.lanbenex.ssfw_business.scyt;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.fyxz.activity.FyxzListActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytDetailActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytInitActivity;
import com.lanbenex.ssfw_business.scyt.activity.ScytListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: an execution interview. The list asks for a court first; 添加约谈 fetches the questionnaire;
 * the basic information gives the original case number, each step a group of questions, the last
 * one is signed and saved; the list shows the interview and its detail the answers.
 */
public class ExecutionInterviewTest extends ServiceTestSupport {

    /** Keeps a signature for the user, as MySignatureActivity's upload would have. */
    static void keepSignature(String signer) {
        // The record ties a stored file to a signer key, and the file id is what links the two.
        JSONObject signature = new JSONObject();
        signature.put("key", signer);
        // putFile returns the id under which the bytes are kept, and the record stores that id as
        // fileId.
        signature.put("fileId", store().putFile("sign.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        // With this record present, the last step saves without starting the signing screen,
        // unlike stepsAreAnsweredAndSigned in ScytRulesTest.
        store().collection("servedSignatures").add(signature);
    }

    /** Opens the interview list and picks the court in row i of the court picker. */
    static ScytListActivity openAtCourt(int i) {
        ScytListActivity list = start(ScytListActivity.class, new Intent());
        // Opening the list starts the court picker at once. started checks that the intent targets
        // FyxzListActivity and takes it off the queue, so a later started call sees the next
        // screen.
        Intent pickerIntent = started(list, FyxzListActivity.class);
        FyxzListActivity picker = start(FyxzListActivity.class, pickerIntent);
        ListView courts = picker.findViewById(R.id.lv_base_list);
        // The picker loads its courts in the background. Waiting for five rows keeps clickRow from
        // reaching into an empty adapter.
        idleUntil(() -> count(courts) == 5);
        clickRow(courts, i);
        // The picker's result code and intent are delivered to the list by hand, as
        // onActivityResult would receive them.
        shadowOf(list).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return list;
    }

    /** Chooses answer a of question q on the step showing now. */
    static void choose(ScytInitActivity init, int q, int a) {
        // Each child of the questions container is one question row. q indexes the row and a
        // indexes the radio button in its group, so choose(init, 0, 1) clicks the second answer of
        // the first question.
        LinearLayout questions = init.findViewById(R.id.ll_scyt_questions);
        ((RadioGroup) questions.getChildAt(q).findViewById(R.id.rg_scyt_answer)).getChildAt(a).performClick();
    }

    @Test
    public void executionInterview() {
        logIn("13800000001");
        // The key starts with the phone number that logged in, so the stored signature belongs to
        // this user.
        keepSignature("13800000001|dsr|");
        ScytListActivity list = openAtCourt(0);
        // Row 0 of the picker is this court, and the list shows its name in tv_fy_name.
        assertEquals("示例市中级人民法院", text(list, R.id.tv_fy_name));

        // The bottom button fetches the questionnaire before starting the init screen, so the test
        // waits until a start is queued instead of reading it at once.
        list.findViewById(R.id.tv_base_bottom_btn).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent initIntent = started(list, ScytInitActivity.class);
        ScytInitActivity init = start(ScytInitActivity.class, initIntent);
        assertEquals("基本信息", text(init, R.id.title));
        // The court field is filled in the background, so it is read only after the wait.
        idleUntil(() -> "示例市中级人民法院".equals(text(init, R.id.tv_scyt_fy)));
        init.findViewById(R.id.tv_scyt_dz).performClick();
        // Row 0 of the dialog list sets the case word. With year 2026 and serial 88, it yields the
        // original case number checked below.
        pick(0);
        ((EditText) init.findViewById(R.id.et_scyt_nd)).setText("2026");
        ((EditText) init.findViewById(R.id.et_scyt_xh)).setText("88");
        // Leaving basic information shows the first question step, titled 执行进展.
        init.findViewById(R.id.tv_scyt_info_next).performClick();

        idleUntil(() -> "执行进展".equals(text(init, R.id.title)));
        choose(init, 0, 1);
        choose(init, 1, 1);
        init.findViewById(R.id.tv_scyt_next).performClick();
        idleUntil(() -> "约谈安排".equals(text(init, R.id.title)));
        // On the last step the next button reads 提交, because that step saves.
        assertEquals("提交", text(init, R.id.tv_scyt_next));
        choose(init, 0, 1);
        // Question 1 of this step takes free text, so its row holds an EditText instead of a radio
        // group.
        LinearLayout questions = init.findViewById(R.id.ll_scyt_questions);
        ((EditText) questions.getChildAt(1).findViewById(R.id.et_scyt_answer)).setText("希望下午约谈");
        init.findViewById(R.id.tv_scyt_next).performClick();

        // Saving runs in the background, and the screen finishes only after the record is stored.
        idleUntil(init::isFinishing);
        assertEquals(ScytListActivity.INIT_RESULT_CODE, shadowOf(init).getResultCode());
        List<JSONObject> kept = store().collection("ytjInterviews");
        assertEquals(1, kept.size());
        // sfzhm comes from the logged-in user, since no screen here types it.
        assertEquals("110101199003077774", kept.get(0).getString("sfzhm"));
        // Year 2026 and serial 88 fill the brackets and the part before 号; the middle comes from
        // the court and the case word picked from row 0.
        assertEquals("(2026)示02执88号", kept.get(0).getString("ysah"));

        // Handing INIT_RESULT_CODE back makes the list reload, after which the new interview is
        // its only row.
        shadowOf(list).receiveResult(initIntent, shadowOf(init).getResultCode(), null);
        ListView rows = list.findViewById(R.id.lv_base_list);
        idleUntil(() -> count(rows) == 1);
        assertEquals("(2026)示02执88号", text(row(rows, 0), R.id.ahTv));
        // A newly saved interview shows the status 登记.
        assertEquals("登记", text(row(rows, 0), R.id.ztTv));

        clickRow(rows, 0);
        // Clicking a row starts the detail screen, and started checks its class before the screen
        // is built.
        ScytDetailActivity detail = start(ScytDetailActivity.class, started(list, ScytDetailActivity.class));
        ExpandableListView answers = detail.findViewById(R.id.expandListView);
        // The adapter is set only once the answers have loaded, so it is read after the wait.
        idleUntil(() -> answers.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = answers.getExpandableListAdapter();
        // There are two groups, one for each question step; basic information has no group of its
        // own.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("执行进展", text(adapter.getGroupView(0, false, null, answers), R.id.tv_scyt_group));
        View first = adapter.getChildView(0, 0, false, null, answers);
        assertEquals("约谈事由", text(first, R.id.tv_scyt_question));
        assertEquals("提供财产线索", text(first, R.id.tv_scyt_answer));
        // Group 1, child 1 is the free-text answer typed on the second step.
        View last = adapter.getChildView(1, 1, true, null, answers);
        assertEquals("需要说明的情况", text(last, R.id.tv_scyt_question));
        assertEquals("希望下午约谈", text(last, R.id.tv_scyt_answer));
    }
}
