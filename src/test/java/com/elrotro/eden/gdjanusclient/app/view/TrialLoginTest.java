/*
 * Checks that each login screen turns a trial code into a started JanusActivity whose LOGIN_MODEL
 * JSON holds the room, the user and a token the server stored, and that refused codes are shown as
 * toasts. LoginH5Activity takes the code from its intent extras; LoginActivity takes it typed into
 * its field or from the key parameter of a gdtrial link. callStartedBy waits for the first started
 * intent, consumes it and checks it targets JanusActivity. Refusals leave the hearingTokens
 * collection empty, which each refusing test asserts at its end.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.HearingTest;
import com.elrotro.eden.gdjanusclient.R;
import com.lanbenex.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Entering a hearing by its trial code: LoginH5Activity (as the mediation page starts it) and LoginActivity (typed,
 * or a link's key).
 */
public class TrialLoginTest extends HearingTest {

    /**
     * The extras are those the mediation page's bridge puts, so no typing is needed.
     */
    @Test
    public void enterAHearingByItsCode() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginH5Activity.class);
        intent.putExtra("source", "aar_sz");
        intent.putExtra("trial_code", "TS3001");
        LoginH5Activity login = track(Robolectric.buildActivity(LoginH5Activity.class, intent)).setup().get();

        JSONObject model = JSON.parseObject(callStartedBy(login).getStringExtra("LOGIN_MODEL"));
        assertEquals("1001", model.getString("roomId"));
        assertEquals("3001", model.getString("userId"));
        // A token found in hearingTokens shows the login went through the server rather than being
        // made up by the app.
        assertNotNull(Store.find(store().collection("hearingTokens"), "token", model.getString("token")));
    }

    @Test
    public void loginActivityByTypedCodeOrALinksKey() {
        // TS3002 is the defendant whose face never matches; the login itself still succeeds.
        LoginActivity typed = track(Robolectric.buildActivity(LoginActivity.class)).setup().get();
        ((EditText) typed.findViewById(R.id.edit_trialcode)).setText("TS3002");
        typed.findViewById(R.id.button).performClick();
        assertEquals("3002", JSON.parseObject(callStartedBy(typed).getStringExtra("LOGIN_MODEL")).getString("userId"));

        // The code comes from the link's key query parameter instead of the text field.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gdtrial://login?key=TS3001"));
        LoginActivity linked = track(Robolectric.buildActivity(LoginActivity.class, link)).setup().get();
        assertEquals("3001", JSON.parseObject(callStartedBy(linked).getStringExtra("LOGIN_MODEL")).getString("userId"));
    }

    @Test
    public void refusedCodes() {
        // the only expiry check is the server's: its code "-1" is shown as an expired trial code
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.edit_trialcode)).setText("TS3003");
        login.findViewById(R.id.button).performClick();
        // TS3003 is the expired agent in the data file, so the server answers with its expiry
        // code.
        idleUntil(() -> "庭审码已经过期".equals(ShadowToast.getTextOfLatestToast()));

        // another failure shows the server's message
        ((EditText) login.findViewById(R.id.edit_trialcode)).setText("TS9999");
        // TS9999 is in no hearing, so the toast carries the server's own message.
        login.findViewById(R.id.button).performClick();
        idleUntil(() -> "庭审码不存在".equals(ShadowToast.getTextOfLatestToast()));

        // an empty code sends nothing; from a link it is refused on the login thread, and the toast still shows
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gdtrial://login?key="));
        // Only setup is needed: the refusal happens while the activity is created, and track still
        // lets leaveCalls destroy it.
        track(Robolectric.buildActivity(LoginActivity.class, link)).setup();
        idleUntil(() -> "请输入庭审码".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused code nor the empty key gave out a token.
        assertEquals(0, store().collection("hearingTokens").size());
    }

    @Test
    public void deniedPermissionsCloseTheH5Login() {
        // Only the camera is denied; the other permissions granted by HearingTest stay granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginH5Activity.class);
        intent.putExtra("trial_code", "TS3001");
        LoginH5Activity login = track(Robolectric.buildActivity(LoginH5Activity.class, intent)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        // The result marks the first requested permission denied and the other two granted; one
        // denial is enough to close the screen.
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(login.getString(R.string.elrotro_permission_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // The screen finishes before any login request, so no token is stored.
        assertEquals(0, store().collection("hearingTokens").size());
    }

    private static Intent callStartedBy(android.app.Activity login) {
        // Peeking waits without consuming; the intent is taken only once it exists, so later waits
        // see just newer starts.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(JanusActivity.class.getName(), call.getComponent().getClassName());
        return call;
    }
}
