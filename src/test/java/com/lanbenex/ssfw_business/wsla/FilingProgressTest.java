/*
 * Checks that a filing the court returned can be found, reopened and resubmitted. The test stores
 * two returned filings that differ only in account, ID number and lsh. It opens the wizard's
 * progress list, edits the one belonging to the logged-in party, walks the wizard's steps with the
 * kept data and submits. The store then shows that only that filing moved from 120 to 100.
 */
package com.lanbenex.ssfw_business.wsla;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.WslaActivity;
import com.lanbenex.ssfw_business.wsla.activity.WslaCxListActivity;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_business.wsla_pre.StepsBeforeFilingTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: filing progress. WslaCxListActivity lists the account's filings; a returned one (status 120) reopens in the
 * wizard with its data (result 100 with lsh) and is resubmitted through /wslabj.
 */
public class FilingProgressTest extends FilingTestSupport {

    /** A filing of 张三 that the court returned, as the stand-in keeps a filing; its complaint is the file clid. */
    public static JSONObject returnedFiling(String clid) {
        // The claim and the reasons are kept Base64-encoded over UTF-8, so seeing them as plain
        // text in the list and the wizard shows they are decoded on the way in.
        Base64.Encoder b64 = Base64.getEncoder();
        // fastjson accepts this lenient form, with unquoted keys and single-quoted values.
        String json = "{lsh:'WSLA0',account:'张三',zjhm:'110101199003077774',sqrq:'2026-12-01',zt:'120',ztmc:'已退回',"
                + "scxx:[{scyj:'退回补正',scyjly:'请补充借条'}],"
                + "sqxx:{ajlx:'21',slfy:'320202',ay:'9001',xm:'张三',sfz:'110101199003077774',sjhm:'13800000001',ssbd:'50000',"
                + "ssqq:'" + b64.encodeToString("偿还借款5万元".getBytes(StandardCharsets.UTF_8)) + "',"
                + "ssyly:'" + b64.encodeToString("借款到期未还".getBytes(StandardCharsets.UTF_8)) + "'},"
                + "dsr:[{xh:'0001',ssdw:'09_03207-1',lx:'09_01001-1',dsrxm:'张三',zjlx:'09_00015-1',zjhm:'110101199003077774'},"
                + "{xh:'0002',ssdw:'09_03207-2',lx:'09_01001-1',dsrxm:'李四'}],dlr:[],"
                + "clxx:[{cllx:'31',clid:'" + clid + "',clmc:'qsz.txt',clgs:'txt',clxh:'1'}]}";
        return JSONObject.parseObject(json);
    }

    @Test
    public void filingProgress() {
        logIn("13800000001");
        // The complaint goes into the store first so its clid can be kept in the filing and
        // fetched again when the wizard reopens it.
        String clid = store().putFile("qsz.txt", FileCaseOnlineTest.COMPLAINT.getBytes(StandardCharsets.UTF_8));
        store().collection("wsla").add(returnedFiling(clid));
        // A copy belonging to another account; the list must show only one row, so its rows are
        // filtered by the logged-in party.
        JSONObject others = returnedFiling(clid);
        others.put("account", "李四");
        others.put("zjhm", "110101198506061235");
        others.put("lsh", "WSLA9");
        store().collection("wsla").add(others);
        // tileIntent(1) opens the wizard at its first screen, where the progress entry tv_jzcx
        // appears once that screen has loaded.
        WslaActivity wizard = Robolectric.buildActivity(WslaActivity.class, StepsBeforeFilingTest.tileIntent(1)).setup().get();
        idleUntil(() -> wizard.findViewById(R.id.tv_jzcx) != null);
        wizard.findViewById(R.id.tv_jzcx).performClick();

        WslaCxListActivity list = next(wizard, WslaCxListActivity.class);
        ListView rows = list.findViewById(R.id.lv_base_list);
        idleUntil(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // The court and the cause are stored as codes 320202 and 9001 and shown here by name; the
        // claim is shown decoded.
        assertEquals("民间借贷纠纷", text(row, R.id.tv_ay));
        assertEquals("示例市城东区人民法院", text(row, R.id.tv_slfy));
        assertEquals("偿还借款5万元", text(row, R.id.tv_ssqq));
        assertEquals("请补充借条", text(row, R.id.tv_scyjly));
        // The edit icon finishes the list with its result; returnResult below hands that result
        // back to the wizard, which then reloads the filing.
        row.findViewById(R.id.iv_cx_edit).performClick();
        assertTrue(list.isFinishing());
        returnResult(wizard, list);

        // the wizard starts again at the materials with the kept complaint, then shows the kept applicant and parties
        idleUntil(() -> WslaCache.getFileIdList().size() == 1 && wizard.findViewById(R.id.ll_cl_root) != null);
        assertEquals(clid, WslaCache.getFileIdList().get(0).getClid());
        View forward = wizard.findViewById(R.id.tv_wsla_forward);
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.input_ssqq) != null);
        assertEquals("偿还借款5万元", text(wizard.findViewById(R.id.input_ssqq), R.id.et_value));
        assertEquals("民间借贷纠纷", text(wizard.findViewById(R.id.select_ay), R.id.tv_value));
        assertEquals("示例市城东区人民法院", text(wizard.findViewById(R.id.select_lafy), R.id.tv_value));
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.ll_bg) != null);
        ViewGroup bg = wizard.findViewById(R.id.ll_bg);
        assertEquals("李四", text(bg.getChildAt(0), R.id.tv_name));
        // The defendant's lx code is shown as 自然人 at the start of its info line.
        assertTrue(text(bg.getChildAt(0), R.id.tv_info).startsWith("自然人"));
        forward.performClick();
        idleUntil(() -> wizard.findViewById(R.id.ll_qrxx) != null);
        forward.performClick();
        // Two confirmations, as in a first filing; the second one accepts the submission.
        confirm();
        confirm();
        idleUntil(wizard::isFinishing);

        // Resubmitting sets only the reopened filing to 100; the other account's filing keeps 120.
        assertEquals("100", store().collection("wsla").get(0).getString("zt"));
        assertEquals("120", store().collection("wsla").get(1).getString("zt"));
    }
}
