/*
 * Runs one filing end to end through WslaActivity, from the materials step to the stored record.
 * Each step is left by clicking the same forward view, and the test waits for a view of the next
 * step to appear before going on. Child screens such as the cause picker and the agent form are
 * opened by the wizard, and their results are handed back by hand. The record the wizard submits
 * is then read from the store's "wsla" collection and checked field by field against the choices
 * made.
 */
package com.lanbenex.ssfw_business.wsla;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.AddDsrDlrActivity;
import com.lanbenex.ssfw_business.wsla.activity.AySelectActivity;
import com.lanbenex.ssfw_business.wsla.activity.WslaActivity;
import com.lanbenex.ssfw_business.wsla.activity.WslaSuccessActivity;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListView;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: file a case online. The wizard as WslaTipActivity opens it at the end of the steps before filing
 * (type 1 诉讼申请, case type 21, with character recognition): materials, applicant, parties and agents, confirm, submit.
 */
public class FileCaseOnlineTest extends FilingTestSupport {

    /**
     * The complaint's text; its plaintiff, defendant and claim later turn up filled into the
     * wizard, and its exact bytes are kept as the uploaded file.
     */
    static final String COMPLAINT = "民事起诉状\n原告：张三\n被告：李四\n诉讼请求：判令被告偿还借款5万元\n事实与理由：被告借款到期未还\n";

    /**
     * Builds the extras the wizard opens with: type 2 gets the title 执行申请, and any other type gets
     * 诉讼申请.
     */
    static Intent wizardIntent(int type, int wslaType) {
        return new Intent().putExtra("type", type).putExtra("wslaType", wslaType).putExtra("isCanOCR", true)
                .putExtra("title", type == 2 ? "执行申请" : "诉讼申请").putExtra("hasPreEnd", true);
    }

    @Test
    public void fileCaseOnline() throws Exception {
        logIn("13800000001");
        // setClass gives the intent WslaActivity as its component in the test application before
        // Robolectric builds the activity from it.
        ActivityController<WslaActivity> controller = Robolectric.buildActivity(WslaActivity.class,
                wizardIntent(1, 21).setClass(RuntimeEnvironment.getApplication(), WslaActivity.class)).setup();
        WslaActivity wizard = controller.get();
        View forward = wizard.findViewById(R.id.tv_wsla_forward);

        // materials: the complaint is uploaded as soon as it is picked
        forward.performClick();
        // Going forward with no material yet is refused, because the complaint is required.
        assertEquals("请上传起诉状", toast());
        ViewGroup materials = wizard.findViewById(R.id.ll_cl_root);
        pickFile(wizard, materials.getChildAt(0).findViewById(R.id.iv_sscl_pic), "qsz.txt", COMPLAINT);
        // The upload finishes later, and the step can only be left once the complaint's file id is
        // in WslaCache.
        idleUntil(() -> WslaCache.getFileIdList().size() == 1);
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.select_lafy) != null);
        // Leaving the materials step runs recognition on the complaint; the applicant step is
        // ready once its court selector exists.
        assertEquals("智能提取信息成功", toast());

        // applicant: filled from the account and the recognized complaint; court and case cause picked
        View form = wizard.findViewById(R.id.fl_wsla);
        assertEquals("张三", text(form.findViewById(R.id.input_xm), R.id.et_value));
        assertEquals("判令被告偿还借款5万元", text(form.findViewById(R.id.input_ssqq), R.id.et_value));
        form.findViewById(R.id.select_lafy).findViewById(R.id.tv_value).performClick();
        // The second court offered is the one later stored as slfy "320202".
        pick(1);
        form.findViewById(R.id.select_ay).findViewById(R.id.tv_value).performClick();
        AySelectActivity ay = next(wizard, AySelectActivity.class);
        ShadowListView causes = shadowOf((ListView) ay.findViewById(R.id.lv_base_list));
        idleUntil(() -> causes.findIndexOfItemContainingText("民间借贷纠纷") >= 0);
        causes.performItemClick(causes.findIndexOfItemContainingText("民间借贷纠纷"));
        // AySelectActivity was started for a result, so its chosen cause has to be handed back to
        // the wizard before the selector shows it.
        returnResult(wizard, ay);
        assertEquals("民间借贷纠纷", text(form.findViewById(R.id.select_ay), R.id.tv_value));
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.ll_yg) != null);

        // parties: plaintiff and defendant came from the complaint; an agent is added for the plaintiff
        ViewGroup yg = wizard.findViewById(R.id.ll_yg);
        assertEquals("张三", text(yg.getChildAt(0), R.id.tv_name));
        wizard.findViewById(R.id.tv_add_dlr).performClick();
        AddDsrDlrActivity add = next(wizard, AddDsrDlrActivity.class);
        type(add.getWindow().getDecorView(), R.id.et_ah, "王律师");
        add.findViewById(R.id.tv_dldsr).performClick();
        // The first party offered is the plaintiff 张三, as the agent row and dldsrxh "0001" below
        // confirm.
        pick(0);
        add.findViewById(R.id.tv_add_save).performClick();
        assertTrue(add.isFinishing());
        // The agent was saved into WslaCache by the other screen; the wizard's agent list shows it
        // only after this pause and resume.
        controller.pause().resume();
        assertEquals("代理：张三", text(((ViewGroup) wizard.findViewById(R.id.ll_dlr)).getChildAt(0), R.id.tv_info));
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.ll_qrxx) != null);

        // confirm and submit
        assertEquals("提交", text(wizard.getWindow().getDecorView(), R.id.tv_wsla_forward));
        forward.performClick();
        // Submitting asks twice: the first dialog is accepted without checking its text, and the
        // second asks whether to file online.
        confirm();
        assertEquals("是否确认进行网上立案？", confirm());
        // The accepted submission finishes the wizard and starts WslaSuccessActivity.
        idleUntil(wizard::isFinishing);
        assertEquals(WslaSuccessActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());

        List<JSONObject> filings = store().collection("wsla");
        assertEquals(1, filings.size());
        JSONObject filing = filings.get(0);
        assertEquals("张三", filing.getString("account"));
        // The chosen cause is stored by its code, 9001, not by its name.
        assertEquals("9001", filing.getJSONObject("sqxx").getString("ay"));
        assertEquals("320202", filing.getJSONObject("sqxx").getString("slfy"));
        // The second dsr entry is 李四, taken from the complaint's defendant line, with ssdw
        // 09_03207-2.
        assertEquals("09_03207-2", filing.getJSONArray("dsr").getJSONObject(1).getString("ssdw"));
        assertEquals("李四", filing.getJSONArray("dsr").getJSONObject(1).getString("dsrxm"));
        // The agent is linked both ways: its dldsrxh holds the first party's number, and that
        // party's ssdlr lists the agent's name followed by a comma.
        assertEquals("0001", filing.getJSONArray("dlr").getJSONObject(0).getString("dldsrxh"));
        assertEquals("王律师,", filing.getJSONArray("dsr").getJSONObject(0).getString("ssdlr"));
        String clid = filing.getJSONArray("clxx").getJSONObject(0).getString("clid");
        // The stored file must hold the complaint's UTF-8 bytes unchanged.
        assertEquals(COMPLAINT, new String(store().file(clid).bytes, "UTF-8"));
    }
}
