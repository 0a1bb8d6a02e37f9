package com.elrotro.eden.gdjanusclient.app.view;

import android.widget.TextView;

import com.elrotro.eden.gdjanusclient.HearingTest;
import com.elrotro.eden.gdjanusclient.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The call screen's case panel: the first controller is the judge, and the parties are grouped by their role codes.
 */
public class TrialInfoPanelTest extends HearingTest {

    @Test
    public void panelShowsTheCaseAndItsParties() {
        JanusActivity call = startCall("3001");
        idleUntil(() -> ((TextView) call.findViewById(R.id.text_main_waiting_time)).getText().length() > 0);
        assertTrue(((TextView) call.findViewById(R.id.text_main_waiting_time)).getText().toString().startsWith("开庭时间：2027.01.01"));

        call.findViewById(R.id.button_trial_info).performClick();
        idleUntil(() -> call.findViewById(R.id.text_case_judge) != null);
        assertEquals("(2026)示0202民初1号", text(call, R.id.text_case_code));
        assertEquals("开庭地点：示例市城东区人民法院第一法庭", text(call, R.id.text_case_address));
        assertEquals("审判长: 王法官", text(call, R.id.text_case_judge));
        assertEquals("原告: 张三", text(call, R.id.text_case_accuse));
        assertEquals("被告: 王五，赵六", text(call, R.id.text_case_accused));

        // the same button closes the panel
        call.findViewById(R.id.button_trial_info).performClick();
        idleUntil(() -> call.findViewById(R.id.text_case_judge) == null);
    }

    private static String text(JanusActivity call, int id) {
        return ((TextView) call.findViewById(id)).getText().toString();
    }
}
