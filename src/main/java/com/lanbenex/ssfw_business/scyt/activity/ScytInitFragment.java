/*
 * Renders one page of interview questions from the Serializable item in the arguments, using radio
 * buttons when a question has preset answers and a text box otherwise. On the button click it
 * checks every question in order, stores the answers and hands them, with the last-step flag, to
 * the hosting ScytInitActivity's onNext. Answers kept from the last successful click refill the
 * controls when the view is built again.
 */
package com.lanbenex.ssfw_business.scyt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.bean.ScytInitResponse;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 约谈问卷的一步：一类问题（参数 data），每个问题从其备选回答中选一个，没有备选回答时填写；
 * 最后一步（参数 is_last）的按钮为提交，提交前需签名
 */
public class ScytInitFragment extends BaseFragment {

    private ScytInitResponse.Item mItem;
    private boolean isLast;

    /**
     * 每个问题与其回答的控件（RadioGroup 或 EditText）
     */
    private Map<ScytInitResponse.Question, View> mAnswerViews = new LinkedHashMap<>();

    /**
     * 上次点下一步时的回答：从后一步返回本步时（视图重建）据此恢复
     */
    private Map<ScytInitResponse.Question, String> mAnswers = new LinkedHashMap<>();

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_scyt_init;
    }

    @Override
    protected void initView() {
        // Both arguments are read every time the view is built; the item under data is required.
        mItem = (ScytInitResponse.Item) getArguments().getSerializable("data");
        isLast = getArguments().getBoolean("is_last");

        LinearLayout llQuestions = rootView.findViewById(R.id.ll_scyt_questions);
        // A null question list builds no rows, and the button then passes with an empty answer
        // map.
        if (mItem.getWdlist() != null) {
            for (ScytInitResponse.Question question : mItem.getWdlist()) {
                View questionView = mInflater.inflate(R.layout.item_scyt_question, llQuestions, false);
                ((TextView) questionView.findViewById(R.id.tv_scyt_wtnr)).setText(question.getWtnr());
                RadioGroup rgAnswer = questionView.findViewById(R.id.rg_scyt_answer);
                EditText etAnswer = questionView.findViewById(R.id.et_scyt_answer);
                // 各问题的输入框同一 id，不用系统的视图状态恢复
                etAnswer.setSaveEnabled(false);
                // Null on the first build. mAnswers is looked up by the Question object, so a
                // restored answer needs a matching question key.
                String saved = mAnswers.get(question);
                // A non-empty list of preset answers means radio buttons; a null or empty list
                // falls back to free text.
                if (question.getCyhdnr() != null && !question.getCyhdnr().isEmpty()) {
                    for (ScytInitResponse.Answer answer : question.getCyhdnr()) {
                        RadioButton rb = new RadioButton(mContext);
                        rb.setText(answer.getNr());
                        rgAnswer.addView(rb);
                        // Checked after joining the group so that the group records it as the
                        // selection; a null saved value leaves every button unchecked.
                        rb.setChecked(answer.getNr().equals(saved));
                    }
                    etAnswer.setVisibility(View.GONE);
                    mAnswerViews.put(question, rgAnswer);
                } else {
                    etAnswer.setText(saved);
                    rgAnswer.setVisibility(View.GONE);
                    mAnswerViews.put(question, etAnswer);
                }
                llQuestions.addView(questionView);
            }
        }
        ((TextView) rootView.findViewById(R.id.tv_scyt_next)).setText(isLast ? "提交" : "下一步");
    }

    @Override
    protected void initThing() {
        rootView.findViewById(R.id.tv_scyt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collected into a new LinkedHashMap in question order, so the first unanswered
                // question is the one reported.
                Map<ScytInitResponse.Question, String> answers = new LinkedHashMap<>();
                for (Map.Entry<ScytInitResponse.Question, View> entry : mAnswerViews.entrySet()) {
                    String answer = answerOf(entry.getValue());
                    if (TextUtils.isEmpty(answer)) {
                        UiUtils.showToastShort("请回答：" + entry.getKey().getWtnr());
                        return;
                    }
                    answers.put(entry.getKey(), answer);
                }
                // Saved only after every answer has passed, and the same map object is the one
                // handed to the activity.
                mAnswers = answers;
                ((ScytInitActivity) getActivity()).onNext(isLast, answers);
            }
        });
    }

    @Override
    protected void initData() {

    }

    private String answerOf(View view) {
        if (view instanceof RadioGroup) {
            // With nothing checked the id is -1 and the lookup yields null, which counts as
            // unanswered; otherwise the answer is the button's text, that is, the preset answer
            // content.
            RadioButton checked = view.findViewById(((RadioGroup) view).getCheckedRadioButtonId());
            return checked == null ? null : checked.getText().toString();
        }
        // Free text is trimmed, so an answer made only of spaces counts as unanswered.
        return ((EditText) view).getText().toString().trim();
    }
}
