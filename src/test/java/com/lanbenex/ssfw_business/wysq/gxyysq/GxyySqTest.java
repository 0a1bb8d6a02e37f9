/*
 * Checks the jurisdiction objection screens with one seeded pending objection: the list's title,
 * bottom button and row fields, a new objection whose checks run in the order reason, material,
 * and downloading the seeded material. @Before logs in and seeds the same objection before each
 * test.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wysq.WysqTest;
import com.lanbenex.ssfw_business.wysq.gxyysq.activity.GxyyClListActivity;
import com.lanbenex.ssfw_business.wysq.gxyysq.activity.GxyySqActivity;
import com.lanbenex.ssfw_business.wysq.gxyysq.activity.GxyySqListActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Jurisdiction objections (管辖异议): my objections, a new one on a picked case, its materials. */
public class GxyySqTest extends WysqTest {

    @Before
    public void keepObjection() {
        logIn("13800000001");
        // gxyysqrxm, gxyysqqq and fzjycljgsm are the fields the list shows as applicant, reason
        // and review result.
        keep("{kind:'gxyy',id:'GXYY90',createBy:'U0001',createTime:'2026-03-10',ahdm:'AJ0001',ah:'" + AH + "',"
                + "fydm:'320202',zt:'1',ztmc:'待审核',gxyysqrxh:'0001',gxyysqrxm:'张三',gxyysqqq:'应由被告住所地法院管辖',"
                + "fzjycljgsm:'已移送审查',qyglScyj:'材料齐全',"
                + "gxyyFjList:[{clid:'$clid',fileName:'管辖异议申请书',fjgs:'txt',fjlb:'01',remotePath:'$path'}]}",
                "管辖异议申请书", "txt");
    }

    @Test
    public void listMyObjections() {
        GxyySqListActivity list = openList(GxyySqListActivity.class, new Intent());
        assertEquals("管辖异议管理", title(list));
        // The bottom button lies outside the list rows, so its label is read from the window's
        // decor view.
        assertEquals("管辖异议申请", text(list.getWindow().getDecorView(), R.id.tv_base_bottom_btn));
        View row = row(list, 0);
        assertEquals(AH, text(row, R.id.tv_ah));
        assertEquals("张三", text(row, R.id.tv_sqr));
        assertEquals("应由被告住所地法院管辖", text(row, R.id.tv_sqly));
        assertEquals("已移送审查", text(row, R.id.tv_scjl));
    }

    @Test
    public void newObjectionOnAPickedCase() throws IOException {
        GxyySqActivity form = openForm(GxyySqActivity.class, new Intent());
        pickCase(form, R.id.select_sqr, AH);
        // Here the reason is checked first, before anything else after the case.
        assertEquals("申请理由不能为空", submit(form));
        type(form, R.id.input_sqly, "被告住所地不在本院辖区");
        choose(form, R.id.select_sqr, "张三");
        // With reason and applicant set, submit still refuses until a 管辖异议申请书 is attached, so this
        // material is required.
        assertEquals("请上传管辖异议申请书", submit(form));
        attach(form, "管辖异议申请书");
        assertEquals("申请成功", submit(form));

        // The new objection is the last entry added to the collection.
        List<JSONObject> kept = store().collection("applications");
        JSONObject objection = kept.get(kept.size() - 1);
        assertEquals("gxyy", objection.getString("kind"));
        assertEquals(AH, objection.getString("ah"));
        // The chosen party is saved as 0001 in gxyysqrxh, and the typed reason in gxyysqqq.
        assertEquals("0001", objection.getString("gxyysqrxh"));
        assertEquals("被告住所地不在本院辖区", objection.getString("gxyysqqq"));
        assertNotNull(store().file(objection.getJSONArray("gxyyFjList").getJSONObject(0).getString("clid")));
    }

    @Test
    public void objectionMaterials() throws IOException {
        GxyySqListActivity list = openList(GxyySqListActivity.class, new Intent());
        GxyyClListActivity materials = openList(GxyyClListActivity.class, started(list, row(list, 0).findViewById(R.id.tv_ckcl)));
        assertEquals("管辖异议材料", title(materials));
        assertEquals("管辖异议申请书", text(row(materials, 0), R.id.tv_download_name));
        // Gives back the text keep wrote for the seeded material.
        assertEquals("管辖异议申请书的内容", download(materials, 0, "管辖异议申请书.txt"));
    }
}
