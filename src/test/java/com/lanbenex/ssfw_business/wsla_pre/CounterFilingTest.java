/*
 * Opens ZzlaEditActivity as the counter-filing screen, with a confirmed address and case type 21,
 * fills the form and checks the QR-code screen it leads to. The first submit, before a court is
 * chosen, is refused with a toast. After the court, the region pickers and the street are filled
 * in, a dialog asking to confirm the service address must be accepted. Only then does
 * BaseShowZxingqrCodeActivity start, and its data extra is Base64 of a JSON object carrying the
 * form's fields.
 */
package com.lanbenex.ssfw_business.wsla_pre;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.FilingTestSupport;
import com.lanbenex.ssfw_business.wsla_pre.activity.ZzlaEditActivity;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseShowZxingqrCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: counter filing. ZzlaEditActivity as ZslaSelectActivity opens it ("窗口申请立案", the confirmed address):
 * its form leads to the QR code screen, whose code holds the form's data.
 */
public class CounterFilingTest extends FilingTestSupport {

    @Test
    public void counterFilingShowsQrCodeOfTheForm() {
        logIn("13800000001");
        // The shared address fixture is parsed into the bean and given a street value, sdjd, that
        // must come out unchanged in the code's data.
        SddzcxResponse.DataBean sddz = JSON.parseObject(StepsBeforeFilingTest.ADDRESS, SddzcxResponse.DataBean.class);
        sddz.setSdjd("人民路1号");
        Intent intent = new Intent().putExtra("title", "窗口申请立案").putExtra("sddz", sddz).putExtra("wslaType", 21);
        ZzlaEditActivity form = Robolectric.buildActivity(ZzlaEditActivity.class, intent).setup().get();
        View root = form.getWindow().getDecorView();
        // Gender and case type are filled from the logged-in account and the wslaType extra before
        // any input.
        assertEquals("男", text(root, R.id.tv_dsrxb));
        assertEquals("民事一审", text(root, R.id.tv_ajlx));
        form.findViewById(R.id.btn_tj).performClick();
        assertEquals("请选择申请法院", toast());
        form.findViewById(R.id.tv_fy).performClick();
        // pick(1) takes the second court; its code is read back as fydm below.
        pick(1);
        // Each picker takes its first entry; with the typed street they make up the dsrhj value
        // checked below.
        for (int id : new int[]{R.id.tv_sddz_sheng, R.id.tv_sddz_shi, R.id.tv_sddz_qu}) {
            form.findViewById(id).performClick();
            pick(0);
        }
        type(root, R.id.et_sddzxx, "人民路2号");
        form.findViewById(R.id.btn_tj).performClick();
        assertTrue(confirm().startsWith("请确认送达地址"));

        BaseShowZxingqrCodeActivity qr = next(form, BaseShowZxingqrCodeActivity.class);
        assertEquals("窗口申请立案信息码", text(qr.getWindow().getDecorView(), R.id.tv_qr_code_name));
        assertEquals(form.getString(R.string.zzla_code_ck_tip), text(qr.getWindow().getDecorView(), R.id.tv_qr_code_tip));
        // The data extra is Base64 text; decoding it as UTF-8 and parsing the result as JSON
        // recovers the form's fields.
        JSONObject data = JSON.parseObject(new String(Base64.getDecoder().decode(qr.getIntent().getStringExtra("data")), StandardCharsets.UTF_8));
        assertEquals("320202", data.getString("fydm"));
        assertEquals("张三", data.getString("dsrxm"));
        assertEquals("110101199003077774", data.getString("dsrsfzh"));
        // dsrhj joins province, city, district and the typed street with no separator.
        assertEquals("江苏省示例市城东区人民路2号", data.getString("dsrhj"));
        assertEquals("人民路1号", data.getString("sdjd"));
        // ajlxdm is the wslaType extra, 21, carried as a string.
        assertEquals("21", data.getString("ajlxdm"));
    }
}
