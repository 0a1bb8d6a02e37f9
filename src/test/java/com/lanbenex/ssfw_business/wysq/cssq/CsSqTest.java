/*
 * Checks the withdrawal screens against one seeded withdrawal that has one material: the list's
 * fields, a new withdrawal filed through the shared form helpers, and downloading the seeded
 * material. @Before runs before each test, so every test starts from the same login and the same
 * stored application.
 */
package com.lanbenex.ssfw_business.wysq.cssq;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wysq.WysqTest;
import com.lanbenex.ssfw_business.wysq.cssq.activity.CsClListActivity;
import com.lanbenex.ssfw_business.wysq.cssq.activity.CsSqActivity;
import com.lanbenex.ssfw_business.wysq.cssq.activity.CsSqListActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Withdrawals (撤诉): my withdrawals, a new one on a picked case, its materials. */
public class CsSqTest extends WysqTest {

    @Before
    public void keepWithdrawal() {
        logIn("13800000001");
        // zt 2 with ztmc 已准许 is the status the list shows; keep fills in the clid and path of the
        // one material entry.
        keep("{kind:'cssq',id:'CSSQ90',createBy:'U0001',createTime:'2026-05-20',ahdm:'AJ0001',ah:'" + AH + "',"
                + "fydm:'320202',zt:'2',ztmc:'已准许',csrxh:'0001',csrxm:'张三',csqq:'双方已和解',qyglScyj:'准许撤诉',"
                + "cssqFjList:[{clid:'$clid',fileName:'撤诉申请书',fjgs:'txt',fjlb:'01',remotePath:'$path'}]}",
                "撤诉申请书", "txt");
    }

    @Test
    public void listMyWithdrawals() {
        CsSqListActivity list = openList(CsSqListActivity.class, new Intent());
        assertEquals("撤诉管理", title(list));
        View row = row(list, 0);
        assertEquals(AH, text(row, R.id.tv_ah));
        assertEquals("已准许", text(row, R.id.tv_zt));
        assertEquals("双方已和解", text(row, R.id.tv_csly));
        assertEquals("2026-05-20", text(row, R.id.tv_csrq));
        assertEquals("准许撤诉", text(row, R.id.tv_scjl));
    }

    @Test
    public void newWithdrawalOnAPickedCase() throws IOException {
        CsSqActivity form = openForm(CsSqActivity.class, new Intent());
        // Submitting before a case is picked is refused with a toast, and submit returns that
        // toast.
        assertEquals("请选择案号", submit(form));
        // After the case is picked, the form loads the withdrawer list select_csr, which pickCase
        // waits on.
        pickCase(form, R.id.select_csr, AH);
        type(form, R.id.input_csly, "双方已自行和解");
        // A reason alone is not enough; the withdrawer must also be chosen.
        assertEquals("请选择撤诉人", submit(form));
        choose(form, R.id.select_csr, "张三");
        attach(form, "撤诉申请书");
        assertEquals("申请成功", submit(form));

        List<JSONObject> kept = store().collection("applications");
        // The new withdrawal is the last entry added to the collection, after the seeded one.
        JSONObject withdrawal = kept.get(kept.size() - 1);
        assertEquals("cssq", withdrawal.getString("kind"));
        assertEquals("AJ0001", withdrawal.getString("ahdm"));
        assertEquals("张三", withdrawal.getString("csrxm"));
        // The new application is stored as pending review, whatever the status of the seeded one.
        assertEquals("待审核", withdrawal.getString("ztmc"));
        // The material uploaded by attach was stored, and is found through the clid the
        // application refers to.
        assertNotNull(store().file(withdrawal.getJSONArray("cssqFjList").getJSONObject(0).getString("clid")));
    }

    @Test
    public void withdrawalMaterials() throws IOException {
        CsSqListActivity list = openList(CsSqListActivity.class, new Intent());
        CsClListActivity materials = openList(CsClListActivity.class, started(list, row(list, 0).findViewById(R.id.tv_ckcl)));
        assertEquals("撤诉材料", title(materials));
        assertEquals("撤诉申请书", text(row(materials, 0), R.id.tv_download_name));
        // Gives back the text keep wrote for this material, which shows that the download fetched
        // the stored file.
        assertEquals("撤诉申请书的内容", download(materials, 0, "撤诉申请书.txt"));
    }
}
