package com.lanbenex.ssfw_wx.root;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.lanbenex.biometricprompt.shoushiprint.ui.ShoushiPrintActivity;
import com.lanbenex.standin.Store;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.root.activity.MainActivity;
import com.lanbenex.ssfw_wx.root.activity.WelcomeActivity;
import com.lanbenex.ssfw_wx.root.activity.user.FingerCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the start (WelcomeActivity, the manifest's launcher).
 */
public class StartTest extends AppTest {

    /**
     * Tests write check settings through this wrapper before the screen starts and read the
     * screen's results back through it afterwards.
     */
    private final SharedPreferencesService sps = new SharedPreferencesService(RuntimeEnvironment.getApplication());

    @Before
    public void grantPermissions() {
        // Granted before each test, so the welcome screen's permission checks pass on the shadow
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startOpensTheMainScreen() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no user logged in, the first screen started is Main.
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        // Welcome starts Main and finishes from a worker thread: wait for the finish too.
        idleUntil(welcome::isFinishing);
    }

    @Test
    public void loggedInLogsInAgainInTheBackground() {
        logIn("13800000001");
        // Only the server's copy of the user gets the new address; the preferences still hold the
        // old one from logIn. Finding the new address in sps later shows the background login
        // wrote the server's answer back.
        Store.find(store().users(), "phone", "13800000001").put("email", "new@example.org");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        toast("登录成功");
        assertEquals("new@example.org", sps.getEmail());
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    @Test
    public void gestureCheckComesFirstAndOnlyOnce() throws Exception {
        logIn("13800000001");
        // A gesture password plus the check type "shoushi" makes the gesture check the first
        // screen instead of Main.
        sps.setShoushiPassword("0125");
        sps.setCheckType("shoushi");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity welcome = controller.get();
        Intent check = next(welcome);
        assertEquals(ShoushiPrintActivity.class.getName(), check.getComponent().getClassName());
        // The default true makes the assertion fail when the extra is missing, so the check must
        // be opened explicitly without a back button.
        assertFalse(check.getBooleanExtra("isShowBack", true));

        // back from the check: Welcome starts again, then reads the result
        controller.pause().stop().restart();
        // After the simulated return, RESULT_CHECK_OK is delivered as the check screen's answer,
        // which must lead on to Main.
        shadowOf(welcome).receiveResult(check, ShoushiPrintActivity.RESULT_CHECK_OK, null);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        toast("登录成功");
        // the start's delayed jump must not open the check again (it would from a worker thread: give it time)
        wait(1500);
        Thread.sleep(500);
        // Null means nothing more was started, so the check was not opened a second time.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void fingerprintCheckComesFirstAndMayChangeTheMethod() {
        logIn("13800000001");
        // "zhiwen" selects the fingerprint check.
        sps.setCheckType("zhiwen");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent check = next(welcome);
        assertEquals(FingerCheckActivity.class.getName(), check.getComponent().getClassName());
        // CODE_RESULT_CHANGE_TYPE must log the user out (isLogin false) and still continue to
        // Main.
        shadowOf(welcome).receiveResult(check, FingerCheckActivity.CODE_RESULT_CHANGE_TYPE, null);
        assertFalse(sps.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow connectivity manager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The dialog can come from posted work, so the main looper runs until it appears.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未连接网络！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
