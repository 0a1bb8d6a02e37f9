/*
 * Checks FxpgAySelectActivty and the page it opens. Picking a case cause changes the next button's
 * label from skip to proceed, and pressing it finishes the screen. It then opens
 * CommonWebViewActivity titled for risk assessment, loading a URL on the test server that carries
 * the user's name, ID number and the chosen cause.
 */
package com.lanbenex.ssfw_business.wsla_pre;

import android.webkit.WebView;
import android.widget.GridView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.FilingTestSupport;
import com.lanbenex.ssfw_business.wsla_pre.activity.FxpgAySelectActivty;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: risk assessment. A case cause is picked in FxpgAySelectActivty (as ZslaSelectActivity opens it), then the
 * risk-assessment page opens with it, on this machine's server.
 */
public class RiskAssessmentTest extends FilingTestSupport {

    @Test
    public void riskAssessmentOpensPageOfTheCause() {
        logIn("13800000001");
        FxpgAySelectActivty select = Robolectric.buildActivity(FxpgAySelectActivty.class).setup().get();
        assertEquals("跳过风险评估", text(select.getWindow().getDecorView(), R.id.tv_next));
        GridView grid = select.findViewById(R.id.gv_ay);
        // Clicks grid position 8; the cause there is the one that ends the URL below as
        // caseCauseName.
        grid.performItemClick(null, 8, 8);
        assertEquals("选好了，下一步", text(select.getWindow().getDecorView(), R.id.tv_next));
        select.findViewById(R.id.tv_next).performClick();
        assertTrue(select.isFinishing());

        CommonWebViewActivity web = next(select, CommonWebViewActivity.class);
        assertEquals("风险评估", web.getIntent().getStringExtra("title"));
        String url = shadowOf((WebView) web.findViewById(R.id.wv_base_web)).getLastLoadedUrl();
        // Only the prefix and the suffix are compared, so whatever parameters sit between them go
        // unchecked.
        assertTrue(url, url.startsWith(server().url() + "/susong?userName=张三&userId=110101199003077774&"));
        assertTrue(url, url.endsWith("&caseCauseName=民间借贷纠纷&Sysorigin=sfapp"));
    }
}
