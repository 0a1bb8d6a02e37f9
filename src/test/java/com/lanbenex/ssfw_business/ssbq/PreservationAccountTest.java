/*
 * Logs a user in, starts the preservation web screen and checks three things: its title reads
 * 诉讼保全, it loads the server's preservation home page with a token in the query, and its error
 * panel is hidden.
 */
package com.lanbenex.ssfw_business.ssbq;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.scyt.ServiceTestSupport;
import com.lanbenex.ssfw_business.ssbq.activity.SsbqWebActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the preservation account web screen. The user's account is checked with the user centre,
 * and its token opens the preservation page.
 */
public class PreservationAccountTest extends ServiceTestSupport {

    @Test
    public void preservationAccount() {
        logIn("13800000001");
        SsbqWebActivity screen = start(SsbqWebActivity.class, new Intent());
        assertEquals("诉讼保全", text(screen, R.id.tv_base_title));
        WebView webView = screen.findViewById(R.id.wv_base_web);
        // Loading is asynchronous, so the URL is read only once the WebView shadow reports one;
        // read earlier it would be null and startsWith would throw.
        idleUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        // Only the token's prefix up to the dash is fixed, and the rest of the URL is left
        // unchecked.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server().url() + "/ssbq_app/#/home?token=TOKENU0001-"));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_base_web_err).getVisibility());
    }
}
