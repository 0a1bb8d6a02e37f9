/*
 * Covers the material-submission tile for a logged-in party. The form is filled and submitted, and
 * the record kept under "djcl" is checked field by field, including the stored file bytes; the
 * record is then marked received and read through the list and detail pages. The second test walks
 * the form's checks in the order they fire. It then shows that this litigation case's record lists
 * under type 1 and not under type 2, even though the form was opened with type 2.
 */
package com.lanbenex.ssfw_business.djcl;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.djcl.activity.DjclDetailActivity;
import com.lanbenex.ssfw_business.djcl.activity.DjclListActivity;
import com.lanbenex.ssfw_business.djcl.activity.DjclSqActivity;
import com.lanbenex.ssfw_business.requests.RequestsTest;
import com.lanbenex.ssfw_commonlib.activity.PhotoDisplayActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DjclTest extends RequestsTest {

    /** The tile 材料提交 of the litigation group (type 1): submit a file for a case, then find and open it. */
    @Test
    public void submitMaterials() throws Exception {
        logIn("13800000001");
        Intent tile = new Intent().putExtra("title", "材料提交").putExtra("type", 1);
        DjclListActivity list = start(DjclListActivity.class, tile);
        click(list, R.id.tv_base_bottom_btn);
        DjclSqActivity form = follow(list, DjclSqActivity.class);
        // The applicant field is already filled from the logged-in user before any input.
        assertEquals("张三", text(form, R.id.et_sqr));
        pickCase(form, R.id.tv_ah, "AJ0001");
        choose(form, R.id.tv_dsr, 0);
        // Categories 1 and 3 are both chosen, and the kept cllbmc joins their names with a comma.
        choose(form, R.id.tv_cllb, 1, 3);
        pickFile(form, form.findViewById(R.id.ll_sqcl_root), "qsz.txt");
        type(form, R.id.et_bz, "补充证据");
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("提交成功", submit(form));
        assertTrue(form.isFinishing());

        JSONObject kept = kept("djcl").get(0);
        assertEquals("U0001", kept.getString("tjr"));
        assertEquals("张三", kept.getString("dsrmc"));
        assertEquals("起诉状,证据材料", kept.getString("cllbmc"));
        // The uploaded bytes are read back from the store under the kept clid, and must read 材料
        // qsz.txt.
        assertEquals("材料 qsz.txt", new String(store().file(kept.getString("clid")).bytes, StandardCharsets.UTF_8));

        // zt and jsr are set on the kept record before the list is reopened, and the detail page
        // then shows them as status and receiver.
        kept.put("zt", "已接收");
        kept.put("jsr", "王明");
        list = start(DjclListActivity.class, tile);
        ListView rows = list(list);
        assertEquals(1, rows.getCount());
        assertEquals(ah("AJ0001"), text(row(rows, 0), R.id.tv_ah));
        tap(rows, 0);
        DjclDetailActivity detail = follow(list, DjclDetailActivity.class);
        assertEquals("qsz.txt", text(detail, R.id.bt));
        assertEquals("王明", text(detail, R.id.jsr));
        assertEquals("已接收", text(detail, R.id.zt));
        click(detail, R.id.clxz);
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(BusinessInit.B_SERVICE_URL + "/files/" + kept.getString("clid") + ".txt", photo.getStringExtra("photo"));
    }

    /** The form's checks, in order; materials of a litigation case are not listed under execution (type 2). */
    @Test
    public void materialsFormChecksAndKinds() throws Exception {
        logIn("13800000001");
        DjclSqActivity form = start(DjclSqActivity.class, new Intent().putExtra("type", 2));
        // Each submit reports only the first unmet check, so the steps must follow this order:
        // case, party, category, captcha, material.
        assertEquals("请选择案号", submit(form));
        pickCase(form, R.id.tv_ah, "AJ0001");
        assertEquals("请选择当事人", submit(form));
        choose(form, R.id.tv_dsr, 0);
        assertEquals("请选择材料类别", submit(form));
        choose(form, R.id.tv_cllb, 0);
        assertEquals("验证码不能为空", submit(form));
        type(form, R.id.et_yzm, captcha(form));
        assertEquals("材料不能为空！", submit(form));
        pickFile(form, form.findViewById(R.id.ll_sqcl_root), "sfz.txt");
        assertEquals("提交成功", submit(form));

        Intent tile = new Intent().putExtra("title", "材料提交").putExtra("type", 2);
        DjclListActivity list = start(DjclListActivity.class, tile);
        assertEquals(0, list(list).getCount());
        assertEquals("递交执行材料", text(list, R.id.tv_base_bottom_btn));
        // putExtra changes the same Intent, so this start passes type 1 with the same title.
        list = start(DjclListActivity.class, tile.putExtra("type", 1));
        assertEquals(1, list(list).getCount());
    }
}
