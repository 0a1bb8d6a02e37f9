package com.elrotro.eden.gdjanusclient.app.view;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.HearingTest;
import com.elrotro.eden.gdjanusclient.R;
import com.lanbenex.standin.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call screen's panels: the case panel (the first controller is the judge, and the parties are grouped by their
 * role codes) and the speech panel.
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

    @Test
    public void speechPanelShowsTheSentencesHeldAndNewOnes() {
        JanusActivity call = startCall("3001");
        call.findViewById(R.id.button_voice).performClick();
        idleUntil(() -> "(原告)张三:原告到庭。\n".equals(text(call, R.id.text_speech_content)));
        call.findViewById(R.id.button_voice).performClick();
        idleUntil(() -> call.findViewById(R.id.text_speech_content) == null);

        // opened again, the panel shows at once what the app holds; a new sentence is added as it comes
        call.findViewById(R.id.button_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(原告)张三:原告到庭。\n", text(call, R.id.text_speech_content));
        JSONObject hearing = Store.find(store().data().getJSONObject("hearing").getJSONArray("hearings"), "roomId", "1001");
        hearing.getJSONArray("sentences").add(JSON.parseObject("{\"sentenceId\":\"3\",\"role\":\"被告\",\"name\":\"王五\",\"text\":\"被告到庭。\"}"));
        idleUntil(() -> "(原告)张三:原告到庭。\n(被告)王五:被告到庭。\n".equals(text(call, R.id.text_speech_content)));
    }
}
