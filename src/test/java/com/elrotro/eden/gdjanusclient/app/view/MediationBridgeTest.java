/*
 * Opens the mediation web page's activity, checks that it loads the test server's login page, then
 * calls the JavaScript interface registered as "android" by reflection, as the page's script
 * would. Each started intent is read from the activity's shadow and must be a LoginH5Activity
 * carrying the order number as trial_code.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.content.Intent;
import android.webkit.WebView;

import com.elrotro.eden.gdjanusclient.HearingTest;
import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_wx.root.activity.web.WebWdtjActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mediation page's bridge into the hearing client: the page's call android.sptj(orderNo) opens LoginH5Activity
 * for that hearing.
 */
public class MediationBridgeTest extends HearingTest {

    @Test
    public void pageOpensTheHearingLogin() throws Exception {
        WebWdtjActivity page = track(Robolectric.buildActivity(WebWdtjActivity.class)).setup().get();
        WebView web = page.findViewById(R.id.wv_base_web);
        // The page's address is built from the test server's url.
        assertEquals(server().url() + "/etna-h5/login", shadowOf(web).getLastLoadedUrl());

        Object android = shadowOf(web).getJavascriptInterface("android");
        Method sptj = android.getClass().getMethod("sptj", String.class);
        // The interface object's class need not be public, so access is opened before invoking.
        sptj.setAccessible(true);
        sptj.invoke(android, "TS3001");
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginH5Activity.class.getName(), login.getComponent().getClassName());
        assertEquals("TS3001", login.getStringExtra("trial_code"));
        // The source extra is the same fixed value whatever the code.
        assertEquals("aar_sz", login.getStringExtra("source"));

        // an empty order number opens the login page with no code
        sptj.invoke(android, "");
        // An empty order number still starts the login, only without a trial_code extra.
        assertFalse(shadowOf(page).getNextStartedActivity().hasExtra("trial_code"));
    }
}
