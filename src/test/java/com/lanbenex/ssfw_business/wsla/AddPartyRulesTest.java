/*
 * Drives AddDsrDlrActivity on its own to check the order of its save checks and where a saved
 * party lands. Each test sets WslaCache.wslaType, then starts the screen with a "type" extra
 * naming the list the party joins. It fills rows one at a time and clicks save after each step, so
 * every toast shows the first check still failing. A saved plaintiff is appended to getYgList, and
 * an edited defendant replaces its entry in getBgList. The last test empties five code tables in
 * the store and shows that each picker still closes its loading dialog.
 */
package com.lanbenex.ssfw_business.wsla;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.AddDsrDlrActivity;
import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks of AddDsrDlrActivity, by kind of party, and where a saved party goes in WslaCache; an empty code
 * table ends its load.
 */
public class AddPartyRulesTest extends FilingTestSupport {

    @Test
    public void plaintiffChecksFollowTheKindOfParty() {
        // The wizard's case type is static state the screen reads when it starts, so it is set
        // before start; the shared @Before has already emptied the cache itself.
        WslaCache.wslaType = 21;
        AddDsrDlrActivity add = start(AddDsrDlrActivity.class, new Intent().putExtra("type", "yg"));
        View form = add.getWindow().getDecorView();
        View save = add.findViewById(R.id.tv_add_save);
        assertEquals("添加原告", text(form, R.id.title));
        // With nothing filled, the name check comes first; each later save passes a check only
        // once the row before it is filled, so the toasts also pin the order of the checks.
        save.performClick();
        assertEquals("姓名不能为空", toast());
        type(form, R.id.et_ah, "赵六");
        save.performClick();
        assertEquals("请选择类型", toast());
        add.findViewById(R.id.tv_lx).performClick();
        pick(0);
        type(form, R.id.et_tjrsfzh, "13900000000");
        save.performClick();
        assertEquals("请选择证件类型", toast());
        add.findViewById(R.id.tv_ah_nd).performClick();
        pick(0);
        // This number differs from the one accepted below only in its last character, so the
        // format check must look at that character and not just at the length and digits.
        type(form, R.id.et_xh, "110101199003077775");
        save.performClick();
        assertEquals("身份证号格式不对", toast());
        type(form, R.id.et_xh, "110101199003077774");
        save.performClick();
        assertEquals("请选择出生日期", toast());

        // a legal person gives its representative and organisation code instead of the personal rows
        add.findViewById(R.id.tv_lx).performClick();
        // Choosing the second type turns the form into a legal person: the name label changes and
        // the birth-date row is hidden, so its check no longer applies.
        pick(1);
        assertEquals("单位名称", text(form, R.id.tv_ah_key));
        assertEquals(View.GONE, add.findViewById(R.id.rl_add_csrq).getVisibility());
        save.performClick();
        assertEquals("法定代表人不能为空", toast());
        type(form, R.id.et_fr, "赵六");
        type(form, R.id.et_zzjgdm, "91320200MA1X000099");
        save.performClick();
        assertEquals("地址不能为空", toast());
        type(form, R.id.et_dz, "示例市人民路3号");
        save.performClick();
        // With every check passing, save finishes the screen; the cache was empty, so the new
        // plaintiff is the first entry of getYgList.
        assertTrue(add.isFinishing());
        assertEquals("法人", WslaCache.getYgList().get(0).getLxmc());
        assertEquals("赵六", WslaCache.getYgList().get(0).getFddbr());
    }

    @Test
    public void defendantAndAgentChecks() {
        // Under case type 51, a "bg" party is titled 被执行人, as the edit screen's title below shows.
        WslaCache.wslaType = 51;
        AddDsrDlrActivity agent = start(AddDsrDlrActivity.class, new Intent().putExtra("type", "dlr"));
        type(agent.getWindow().getDecorView(), R.id.et_ah, "王律师");
        // Both party lists are still empty here, so choosing whom the agent represents is refused
        // with a toast.
        agent.findViewById(R.id.tv_dldsr).performClick();
        assertEquals("暂无当事人，请先添加当事人信息", toast());

        // a defendant with an ID card needs its number; editing replaces the party at its position
        DsrDlrBean old = new DsrDlrBean();
        old.setXm("钱七");
        WslaCache.getBgList().add(old);
        // The isBj flag, pos 0 and the bean in "data" open the screen as an edit of the entry
        // already at index 0.
        AddDsrDlrActivity edit = start(AddDsrDlrActivity.class, new Intent().putExtra("type", "bg").putExtra("isBj", true).putExtra("pos", 0).putExtra("data", old));
        View form = edit.getWindow().getDecorView();
        assertEquals("编辑被执行人", text(form, R.id.title));
        edit.findViewById(R.id.tv_lx).performClick();
        pick(0);
        edit.findViewById(R.id.tv_ah_nd).performClick();
        pick(0);
        // The first certificate type is 居民身份证, which then requires a number, so this save fails
        // and the screen stays open.
        edit.findViewById(R.id.tv_add_save).performClick();
        assertEquals("身份证号不能为空", toast());
        assertFalse(edit.isFinishing());
        type(form, R.id.et_xh, "110101199003077774");
        edit.findViewById(R.id.tv_add_save).performClick();
        assertTrue(edit.isFinishing());
        // The list still has one entry: the save replaced the bean at pos 0 instead of appending a
        // new one.
        assertEquals(1, WslaCache.getBgList().size());
        assertEquals("110101199003077774", WslaCache.getBgList().get(0).getZjhm());
        assertEquals("居民身份证", WslaCache.getBgList().get(0).getZjlxmc());
    }

    @Test
    public void anEmptyCodeTableEndsTheLoad() {
        WslaCache.wslaType = 21;
        // Each of these kinds is set to an empty array in the store's bzdm object before the
        // screen starts.
        for (String kind : new String[]{"01001", "00015", "00004", "00008", "00005"}) {
            store().data().getJSONObject("bzdm").put(kind, new JSONArray());
        }
        AddDsrDlrActivity add = start(AddDsrDlrActivity.class, new Intent().putExtra("type", "yg"));
        // Each of these rows loads its choices on click behind a loading dialog; the wait ends
        // only once that dialog is dismissed, so an empty answer must still end the load rather
        // than leave the dialog showing.
        for (int row : new int[]{R.id.tv_lx, R.id.tv_ah_nd, R.id.tv_gj, R.id.tv_zzmm, R.id.tv_mz}) {
            add.findViewById(row).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            idleUntil(() -> !loading.isShowing());
        }
    }
}
