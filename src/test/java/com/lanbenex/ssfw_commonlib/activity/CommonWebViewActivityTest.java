/*
 * Builds each web screen from an intent carrying a title and a URL. Robolectric's WebView shadow
 * then reports the last URL loaded. The host of the given URL is replaced by server().url(), while
 * path and query are kept. An https URL makes the common screen forward its intent and finish, and
 * the test builds the HTTPS screen from that forwarded intent.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.testsupport.CourtTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a web page screen, started with a title and a URL, shows the title and loads that URL
 * (on the configured server) in its WebView; an https URL goes to the HTTPS screen.
 */
public class CommonWebViewActivityTest extends CourtTest {

    @Test
    public void showsTitleAndLoadsUrl() {
        Intent intent = new Intent()
                .putExtra("title", "诉讼指南")
                .putExtra("url", "http://203.0.113.10/ssfw/guide/index.html?fydm=320200");
        CommonWebViewActivity a = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        assertEquals("诉讼指南", ((TextView) a.findViewById(R.id.tv_base_title)).getText().toString());
        WebView webView = a.findViewById(R.id.wv_base_web);
        // Only the host part changes; the path and the fydm query arrive as given.
        assertEquals(server().url() + "/ssfw/guide/index.html?fydm=320200", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void httpsPageOpensInHttpsScreen() {
        Intent intent = new Intent()
                .putExtra("title", "网上调解")
                .putExtra("url", "https://203.0.113.10/ssfw/tj/index.html");
        CommonWebViewActivity a = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();

        // The HTTPS screen is started with this intent, and the next screen is built from it, so
        // it still carries the title and URL extras.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonHttpsWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());

        CommonHttpsWebViewActivity https = Robolectric.buildActivity(CommonHttpsWebViewActivity.class, next).setup().get();
        assertEquals("网上调解", ((TextView) https.findViewById(R.id.tv_base_title)).getText().toString());
        WebView webView = https.findViewById(R.id.wv_base_web);
        // The https URL gets the same host replacement.
        assertEquals(server().url() + "/ssfw/tj/index.html", shadowOf(webView).getLastLoadedUrl());
    }
}
