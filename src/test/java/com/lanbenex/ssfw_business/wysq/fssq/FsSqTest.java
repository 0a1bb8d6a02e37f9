/*
 * Checks the counterclaim screens against one seeded counterclaim that the court returned: listing
 * it, filing a new one, downloading its material and correcting the returned one. The seeded
 * object is held in returned, so the correction test can read the stored entry's fields after
 * submitting. @Before logs in and seeds again before each test.
 */
package com.lanbenex.ssfw_business.wysq.fssq;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wysq.WysqTest;
import com.lanbenex.ssfw_business.wysq.fssq.activity.FsClListActivity;
import com.lanbenex.ssfw_business.wysq.fssq.activity.FsSqActivity;
import com.lanbenex.ssfw_business.wysq.fssq.activity.FsSqListActivity;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Counterclaims (反诉): my counterclaims, a new one on a picked case, its materials, correcting one the court returned. */
public class FsSqTest extends WysqTest {

    /**
     * The very object kept in the store. The correction test reads it after submit, so it sees
     * only changes made to this stored object in place.
     */
    private JSONObject returned;

    @Before
    public void keepCounterclaim() {
        logIn("13800000001");
        // zt 3 with ztmc 退补 is the returned status the list shows. fsbd 5000 is the amount the
        // correction test finds prefilled and changes to 6000.
        returned = keep("{kind:'fssq',id:'FSSQ90',createBy:'U0001',createTime:'2026-04-01',ahdm:'AJ0001',ah:'" + AH + "',"
                + "fydm:'320202',zt:'3',ztmc:'退补',fsrxh:'0001',fsrxm:'张三',fsqq:'判令原告赔偿损失',fsbd:'5000',"
                + "fqly:'SSFWAPPDSR',qyglScyj:'材料不全',"
                + "fssqFjList:[{clid:'$clid',fileName:'反诉状',fjgs:'txt',fjlb:'01',remotePath:'$path'}]}",
                "反诉状", "txt");
    }

    @Test
    public void listMyCounterclaims() {
        FsSqListActivity list = openList(FsSqListActivity.class, new Intent());
        assertEquals("反诉申请", title(list));
        // The store holds only this one counterclaim, so exactly one row shows.
        assertEquals(1, rows(list));
        View row = row(list, 0);
        assertEquals(AH, text(row, R.id.tv_ah));
        assertEquals("退补", text(row, R.id.tv_dqzt));
        assertEquals("判令原告赔偿损失", text(row, R.id.tv_fsqq));
        assertEquals("5000", text(row, R.id.tv_fsbdje));
        assertEquals("材料不全", text(row, R.id.tv_scjl));
        // The edit link tv_xg shows on this returned counterclaim; the correction test opens the
        // form through it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_xg).getVisibility());
    }

    @Test
    public void newCounterclaimOnAPickedCase() throws IOException {
        FsSqActivity form = openForm(FsSqActivity.class, new Intent());
        // Picking the case makes the form load the applicant list select_sqr.
        pickCase(form, R.id.select_sqr, AH);
        type(form, R.id.input_fsbd, "8000");
        // With an amount but no request, submit stops on the empty-request toast; the applicant is
        // checked only after that.
        assertEquals("反诉请求不能为空", submit(form));
        type(form, R.id.input_fsqq, "判令原告支付违约金");
        assertEquals("请选择申请人", submit(form));
        choose(form, R.id.select_sqr, "张三");
        attach(form, "反诉状");
        assertEquals("申请成功", submit(form));
        // A successful submit also closes the form.
        assertTrue(form.isFinishing());

        List<JSONObject> kept = store().collection("applications");
        // The new counterclaim is the last entry added, after the seeded one.
        JSONObject counterclaim = kept.get(kept.size() - 1);
        assertEquals("fssq", counterclaim.getString("kind"));
        assertEquals("AJ0001", counterclaim.getString("ahdm"));
        assertEquals("张三", counterclaim.getString("fsrxm"));
        assertEquals("8000", counterclaim.getString("fsbd"));
        assertNotNull(store().file(counterclaim.getJSONArray("fssqFjList").getJSONObject(0).getString("clid")));
    }

    @Test
    public void counterclaimMaterials() throws IOException {
        FsSqListActivity list = openList(FsSqListActivity.class, new Intent());
        FsClListActivity materials = openList(FsClListActivity.class, started(list, row(list, 0).findViewById(R.id.tv_ckcl)));
        assertEquals("反诉材料", title(materials));
        assertEquals("反诉状", text(row(materials, 0), R.id.tv_download_name));
        assertEquals("反诉状的内容", download(materials, 0, "反诉状.txt"));
    }

    @Test
    public void correctAReturnedCounterclaim() {
        FsSqListActivity list = openList(FsSqListActivity.class, new Intent());
        FsSqActivity form = openForm(FsSqActivity.class, started(list, row(list, 0).findViewById(R.id.tv_xg)));
        // The form fills its fields from the stored counterclaim after opening, so the wait ends
        // once the case number shows.
        idleUntil(() -> !selected(form, R.id.select_ah).isEmpty());
        assertEquals(AH, selected(form, R.id.select_ah));
        assertEquals("张三", selected(form, R.id.select_sqr));
        assertEquals("5000", ((SingleInputView) form.findViewById(R.id.input_fsbd)).getInputText());

        type(form, R.id.input_fsbd, "6000");
        assertEquals("申请成功", submit(form));
        // Seen through returned, the stored counterclaim now has the new amount and pending
        // status, and still only its one material, so the correction added no second attachment.
        assertEquals("6000", returned.getString("fsbd"));
        assertEquals("待审核", returned.getString("ztmc"));
        assertEquals(1, returned.getJSONArray("fssqFjList").size());
    }
}
