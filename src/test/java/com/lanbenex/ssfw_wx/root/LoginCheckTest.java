/*
 * Exercises the gesture lock screen, the fingerprint check screen and the login-check chooser.
 * Gesture screens are opened in set or check mode through intent extras and fed touch paths with
 * AppTest.draw, and their state is read from the hint text next to the lock view. Fingerprint
 * success comes from the fingerprintReader shadow. The chooser's follow-up screens are not run;
 * the test captures their intents and answers them with receiveResult. Results are checked through
 * the activity result codes and the check type saved in SharedPreferencesService.
 */
package com.lanbenex.ssfw_wx.root;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbenex.biometricprompt.shoushiprint.ui.GestureLockView;
import com.lanbenex.biometricprompt.shoushiprint.ui.ShoushiPrintActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.user.DlfsSelectActivity;
import com.lanbenex.ssfw_wx.root.activity.user.FingerCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: the gesture lock (set twice, check, change), the fingerprint check, choosing the login check.
 */
public class LoginCheckTest extends AppTest {

    private final SharedPreferencesService sps = new SharedPreferencesService(RuntimeEnvironment.getApplication());

    /**
     * isCheckMode false sets a new gesture and true checks the saved one. visible() is needed
     * because draw computes cell positions from the lock view's width, which is only known once it
     * is laid out.
     */
    private static Activity gesture(boolean isCheckMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoushiPrintActivity.class);
        intent.putExtra("isCheckMode", isCheckMode);
        intent.putExtra("isShowChange", true);
        return Robolectric.buildActivity(ShoushiPrintActivity.class, intent).setup().visible().get();
    }

    /**
     * This searches the direct children of the layout root under android.R.id.content for the lock
     * view, and throws AssertionError if the layout holds none.
     */
    private static GestureLockView lock(Activity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof GestureLockView) {
                return (GestureLockView) root.getChildAt(i);
            }
        }
        throw new AssertionError("no lock view");
    }

    private static String hint(Activity a) {
        // The hint is taken as the third child, index 2, of the lock's parent, so a change to that
        // layout's child order breaks this lookup.
        return ((TextView) ((ViewGroup) lock(a).getParent()).getChildAt(2)).getText().toString();
    }

    @Test
    public void setGestureTwiceThenCheckIt() {
        Activity set = gesture(false);
        // Three points are below the minimum of four, so the drawing is rejected and the test
        // draws again.
        draw(lock(set), 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", hint(set));
        draw(lock(set), 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", hint(set));
        // The second drawing 0,1,2,4 differs from the first 0,1,2,5, so the screen reports a
        // mismatch and the set has to start over.
        draw(lock(set), 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", hint(set));
        // After the mismatch the set starts over: the first draw of 0,4,8,5 is the new pattern and
        // the second confirms it. Points run row by row, so 0,4,8 is the diagonal and 5 is the
        // middle of the right column.
        draw(lock(set), 0, 4, 8, 5);
        draw(lock(set), 0, 4, 8, 5);
        assertEquals(ShoushiPrintActivity.RESULT_SET_OK, shadowOf(set).getResultCode());
        // Setting a gesture also records shoushi as the login check type.
        assertEquals("shoushi", sps.getCheckType());

        Activity check = gesture(true);
        // 0,4,8,7 differs from the saved 0,4,8,5 in its last point, so the check fails with a hint
        // and the screen stays open.
        draw(lock(check), 0, 4, 8, 7);
        assertEquals("手势密码错误，请重新绘制", hint(check));
        draw(lock(check), 0, 4, 8, 5);
        assertEquals(ShoushiPrintActivity.RESULT_CHECK_OK, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
    }

    @Test
    public void fingerprintCheck() {
        // The reader has to report hardware and an enrolled finger before the activity is built,
        // because the screen starts authentication when it is created.
        ShadowFingerprintManager reader = fingerprintReader();
        Activity a = Robolectric.buildActivity(FingerCheckActivity.class).setup().get();
        reader.authenticationSucceeds();
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FingerCheckActivity.CODE_RESULT_CHECK_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void chooseTheLoginCheck() {
        logIn("13800000001");
        ShadowFingerprintManager reader = fingerprintReader();
        DlfsSelectActivity a = Robolectric.buildActivity(DlfsSelectActivity.class).setup().get();
        a.findViewById(R.id.iv_check_zhiwen).performClick();
        // The fingerprint option only takes effect after a successful authentication, which is
        // what stores zhiwen.
        reader.authenticationSucceeds();
        assertEquals("zhiwen", sps.getCheckType());

        // gesture instead: the fingerprint first, then the gesture is set (request 102)
        a.findViewById(R.id.iv_check_shoushi).performClick();
        reader.authenticationSucceeds();
        // Switching to the gesture needs the fingerprint first and then starts the gesture screen
        // in set mode; answering it with RESULT_SET_OK stands in for drawing.
        Intent setUp = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(false, setUp.getBooleanExtra("isCheckMode", true));
        shadowOf(a).receiveResult(setUp, ShoushiPrintActivity.RESULT_SET_OK, null);
        assertEquals("shoushi", sps.getCheckType());
        // Once the gesture is the check type, the change-gesture link becomes visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_xgssmm).getVisibility());

        // change the gesture: the old one is checked, then a new one is set
        a.findViewById(R.id.tv_xgssmm).performClick();
        Intent check = shadowOf(a).getNextStartedActivityForResult().intent;
        // A change first opens the gesture screen with isXhMmMode to check the old gesture; a
        // CHECK_OK result then leads to a toast and a new set-mode screen.
        assertTrue(check.getBooleanExtra("isXhMmMode", false));
        shadowOf(a).receiveResult(check, ShoushiPrintActivity.RESULT_CHECK_OK, null);
        assertEquals("请您设置新的手势密码", ShadowToast.getTextOfLatestToast());
        assertEquals(false, shadowOf(a).getNextStartedActivityForResult().intent.getBooleanExtra("isCheckMode", true));
    }

    @Test
    public void checkScreensOfferAnotherLoginMethod() {
        Activity gesture = gesture(true);
        ViewGroup root = (ViewGroup) lock(gesture).getParent();
        // The last child of the lock's parent is the control that switches to another login
        // method; clicking it finishes with RESULT_CHANGE_TYPE.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals(ShoushiPrintActivity.RESULT_CHANGE_TYPE, shadowOf(gesture).getResultCode());

        // This call is needed only for its effect on the reader shadow, so that the fingerprint
        // screen can be created.
        fingerprintReader();
        Activity finger = Robolectric.buildActivity(FingerCheckActivity.class).setup().get();
        finger.findViewById(R.id.tv_changeType).performClick();
        assertEquals(FingerCheckActivity.CODE_RESULT_CHANGE_TYPE, shadowOf(finger).getResultCode());
    }
}
