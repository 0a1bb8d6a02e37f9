/*
 * Drives WslaActivity under Robolectric to check four wizard rules. A judicial confirmation (type
 * 24) without recognition opens on the applicant page. Going back clears the cached parties but
 * keeps the type, the recognition flag and the show type. A recognition run that extracts nothing
 * still moves on. A submission the court refuses leaves the wizard open with nothing stored. Each
 * test logs in, builds the wizard and then waits for a view id that only one step has, to know
 * which step is showing. WslaCache is static state shared by the test and the activity, so parties
 * and files are injected by adding to its lists directly.
 */
package com.lanbenex.ssfw_business.wsla;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.WslaActivity;
import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.bean.WslasqRequest;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wizard's rules: the step order without recognition, going back to the case type, a recognition that finds
 * nothing, the parties a filing needs, and a submission the court refuses.
 */
public class WizardRulesTest extends FilingTestSupport {

    /**
     * Builds and sets up the wizard from FileCaseOnlineTest's intent with first argument 1 and the
     * given case type, adding isCanOCR so each test chooses whether the recognition step runs; the
     * back test later finds that 1 again as WslaCache.showType.
     */
    private static WslaActivity wizard(int wslaType, boolean ocr) {
        return Robolectric.buildActivity(WslaActivity.class, FileCaseOnlineTest.wizardIntent(1, wslaType)
                .putExtra("isCanOCR", ocr)).setup().get();
    }

    /**
     * Sets only the name through setXm, so the party's kind and ID number stay unset; the refusal
     * test relies on that to see a blank info line.
     */
    private static DsrDlrBean party(String name) {
        DsrDlrBean bean = new DsrDlrBean();
        bean.setXm(name);
        return bean;
    }

    @Test
    public void backToTheCaseTypeClearsTheDataButKeepsTheType() {
        logIn("13800000001");
        WslaActivity wizard = wizard(24, false);
        // input_ssqq only exists once the applicant page is built, so its presence shows the first
        // step is up.
        idleUntil(() -> wizard.findViewById(R.id.input_ssqq) != null);
        // without recognition the applicant comes first; a judicial confirmation asks for 申请事项
        assertEquals("申请事项", text(wizard.findViewById(R.id.input_ssqq), R.id.tv_key));
        // A party is put in the cache so that going back has something to clear; without it the
        // isEmpty check below would pass even if nothing were reset.
        WslaCache.getYgList().add(party("张三"));
        wizard.onBackPressed();
        // Back first shows a confirmation whose text warns that all entries will be cleared.
        assertEquals("返回会清空所有填写项数据，确定要返回吗？", confirm());
        // tv_ajlx_ms belongs to the case-type page, so its presence means the wizard went back
        // there, and the forward button is hidden on that page.
        idleUntil(() -> wizard.findViewById(R.id.tv_ajlx_ms) != null);
        assertEquals(View.GONE, wizard.findViewById(R.id.tv_wsla_forward).getVisibility());
        assertTrue(WslaCache.getYgList().isEmpty());
        // Type, recognition flag and show type survive the reset, so the next pass through the
        // wizard keeps the same case type.
        assertEquals(24, WslaCache.wslaType);
        assertFalse(WslaCache.isCanOCR);
        assertEquals(1, WslaCache.showType);
    }

    @Test
    public void recognitionThatFindsNothingStillGoesOn() throws Exception {
        logIn("13800000001");
        // Type 21 with recognition on puts the materials page first.
        WslaActivity wizard = wizard(21, true);
        idleUntil(() -> wizard.findViewById(R.id.ll_cl_root) != null);
        ViewGroup materials = wizard.findViewById(R.id.ll_cl_root);
        // A text file given as the scan leaves recognition nothing to extract.
        pickFile(wizard, materials.getChildAt(0).findViewById(R.id.iv_sscl_pic), "scan.txt", "扫描件");
        // Waiting for one file id makes sure the upload finished before moving forward.
        idleUntil(() -> WslaCache.getFileIdList().size() == 1);
        wizard.findViewById(R.id.tv_wsla_forward).performClick();
        idleUntil(() -> wizard.findViewById(R.id.input_xm) != null);
        // The toast reports that nothing was extracted, yet the party page appears, the
        // recognizing flag is cleared and the name field is still filled.
        assertEquals("未能从材料中提取到信息", toast());
        assertFalse(WslaCache.isDoOCRING);
        assertEquals("张三", text(wizard.findViewById(R.id.input_xm), R.id.et_value));
    }

    @Test
    public void submissionTheCourtRefusesKeepsTheWizard() {
        logIn("13800000001");
        WslaActivity wizard = wizard(21, false);
        // With recognition off the court select is on the first page.
        idleUntil(() -> wizard.findViewById(R.id.select_lafy) != null);
        wizard.findViewById(R.id.select_lafy).findViewById(R.id.tv_value).performClick();
        pick(0);
        wizard.findViewById(R.id.select_ay).findViewById(R.id.tv_value).performClick();
        // The cause picker is a separate activity; feeding its result back with request code 202
        // and the aymc and aydm extras stands for choosing a cause there.
        shadowOf(wizard).receiveResult(shadowOf(wizard).getNextStartedActivity(), 202,
                new Intent().putExtra("aymc", "民间借贷纠纷").putExtra("aydm", "9001"));
        type(wizard.findViewById(R.id.input_ssqq), R.id.et_value, "偿还借款");
        type(wizard.findViewById(R.id.input_ssyly), R.id.et_value, "到期未还");
        View forward = wizard.findViewById(R.id.tv_wsla_forward);
        // A plaintiff is added straight to the cache, so the forward click reaches the party page.
        WslaCache.getYgList().add(party("张三"));
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.ll_bg) != null);
        // a party with no kind and no ID number: empty text, not "null"
        assertEquals("  ", text(((ViewGroup) wizard.findViewById(R.id.ll_yg)).getChildAt(0), R.id.tv_info));
        // Forward with no defendant stays on the page and toasts that a defendant is needed; after
        // one is added the next click reaches the materials page.
        forward.performClick();
        assertEquals("请添加被告", toast());
        WslaCache.getBgList().add(party("李四"));
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.ll_cl_root) != null);

        // a material the court does not hold
        WslasqRequest.ClxxBean lost = new WslasqRequest.ClxxBean();
        // CL404 is an id the server does not hold, so the submission that carries it is refused.
        lost.setClid("CL404");
        lost.setClmc("qsz.jpg");
        lost.setCllx("31");
        WslaCache.getFileIdList().add(lost);
        // get() is used on the picture map with no null check, so a list under this key must
        // already be there.
        WslaCache.getPicMap().get("起诉状").add("/sdcard/qsz.jpg");
        forward.performClick();
        // ll_qrxx marks the confirmation page; the next forward click starts the submission.
        idleUntil(() -> wizard.findViewById(R.id.ll_qrxx) != null);
        forward.performClick();
        // Two confirmations come before the request, and both must be accepted.
        confirm();
        confirm();
        // The refusal shows the server's message naming the missing file.
        idleUntil(() -> "材料不存在：qsz.jpg".equals(toast()));
        // The wizard stays open and the wsla collection stays empty, so a refused filing keeps
        // nothing.
        assertFalse(wizard.isFinishing());
        assertTrue(store().collection("wsla").isEmpty());
    }
}
