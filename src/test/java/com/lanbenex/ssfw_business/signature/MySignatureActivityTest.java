/*
 * Tests the signature screen against the store's servedSignatures collection, with ServedTest's
 * log-in and permissions set up before each test. sign draws one stroke on the pad and is reused
 * by SjsdQsListActivityTest. open builds the screen from an intent whose extras (wsqs, sfsc,
 * isDlzc) choose the mode. The three tests cover the default mode with its saved picture, saving
 * an empty pad, and what each kind of caller gets back.
 */
package com.lanbenex.ssfw_business.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.signature.activity.RzSuccessActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_business.sjsd.ServedTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my signature (MySignatureActivity). It shows the saved one; a signature drawn on the pad
 * is saved as a PNG, uploaded, and is then what the server gives back; it can be redrawn.
 */
public class MySignatureActivityTest extends ServedTest {

    /** Draws one stroke across the pad. */
    public static void sign(View pad) {
        // Down, move and up share the down time t and are spaced 10 ms apart, so the pad sees one
        // continuous stroke through three points.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 60, 0));
    }

    static MySignatureActivity open(Intent intent) {
        // setup takes the screen through create, start, resume and visible, so its views are ready
        // when the test acts.
        return Robolectric.buildActivity(MySignatureActivity.class, intent).setup().get();
    }

    private static List<JSONObject> signatures() {
        return store().collection("servedSignatures");
    }

    @Test
    public void mySignature() {
        MySignatureActivity screen = open(new Intent());
        View pad = screen.findViewById(R.id.signatureView);
        // With nothing stored, the pad becomes visible once loading ends and the saved-picture
        // view stays hidden.
        idleUntil(() -> pad.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_my_sign).getVisibility());

        sign(pad);
        screen.findViewById(R.id.btn_signature_save).performClick();
        // Saving uploads in the background, and the success toast is the sign that the record
        // exists.
        idleUntil(() -> "上传签名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_my_sign).getVisibility());
        assertEquals(1, signatures().size());
        // The record holds a fileId, and that file's bytes are decoded as a bitmap to prove a real
        // image was uploaded.
        byte[] png = store().file(signatures().get(0).getString("fileId")).bytes;
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The image has the pad's full width, so the whole pad is saved rather than a crop around
        // the stroke.
        assertEquals(pad.getWidth(), saved.getWidth());

        // 重签 right after the save gives an empty pad, which is refused and replaces nothing.
        screen.findViewById(R.id.btn_signature_edit).performClick();
        // 重签 clears the pad, so save finds no stroke and shows my_signature_no_sign.
        screen.findViewById(R.id.btn_signature_save).performClick();
        assertEquals(screen.getString(R.string.my_signature_no_sign), ShadowToast.getTextOfLatestToast());
        assertEquals(1, signatures().size());

        // Opened again, the screen shows the saved signature; 重签 gives an empty pad.
        MySignatureActivity again = open(new Intent());
        ImageView shown = again.findViewById(R.id.iv_my_sign);
        // A fresh screen loads the saved picture in the background and hides the pad.
        idleUntil(() -> shown.getDrawable() != null);
        assertEquals(View.GONE, again.findViewById(R.id.signatureView).getVisibility());
        again.findViewById(R.id.btn_signature_edit).performClick();
        assertEquals(View.GONE, shown.getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.signatureView).getVisibility());
    }

    @Test
    public void anEmptyPadIsRefused() {
        // wsqs shows the pad at once, so save can be pressed right away with nothing drawn.
        MySignatureActivity screen = open(new Intent().putExtra("wsqs", true));
        screen.findViewById(R.id.btn_signature_save).performClick();
        assertEquals(screen.getString(R.string.my_signature_no_sign), ShadowToast.getTextOfLatestToast());

        // A stroke cleared by 重签 counts as no signature again.
        sign(screen.findViewById(R.id.signatureView));
        screen.findViewById(R.id.btn_signature_edit).performClick();
        // Clearing the toasts ensures the message read next comes from this second save and not
        // the first.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_signature_save).performClick();
        assertEquals(screen.getString(R.string.my_signature_no_sign), ShadowToast.getTextOfLatestToast());
        assertTrue(signatures().isEmpty());
    }

    @Test
    public void theCallersModes() {
        // Signing documents (wsqs): the pad at once; after the upload the path goes back with 101.
        MySignatureActivity wsqs = open(new Intent().putExtra("wsqs", true));
        sign(wsqs.findViewById(R.id.signatureView));
        wsqs.findViewById(R.id.btn_signature_save).performClick();
        // In wsqs mode a successful save uploads the picture and finishes the screen with
        // COMMON_RESPONSE_CODE, returning the file path under signpath.
        idleUntil(wsqs::isFinishing);
        assertEquals(MySignatureActivity.COMMON_RESPONSE_CODE, shadowOf(wsqs).getResultCode());
        assertTrue(shadowOf(wsqs).getResultIntent().getStringExtra("signpath").endsWith("mysignature.png"));
        assertEquals(1, signatures().size());

        // No upload (sfsc false): only the path goes back.
        signatures().clear();
        MySignatureActivity local = open(new Intent().putExtra("wsqs", true).putExtra("sfsc", false));
        sign(local.findViewById(R.id.signatureView));
        local.findViewById(R.id.btn_signature_save).performClick();
        idleUntil(local::isFinishing);
        assertEquals(MySignatureActivity.COMMON_RESPONSE_CODE, shadowOf(local).getResultCode());
        // With sfsc false nothing is uploaded, yet the screen still finishes with the same code.
        assertTrue(signatures().isEmpty());

        // Login (isDlzc): Back is refused until a signature is saved; then 认证成功 and logged in.
        SharedPreferencesService sps = new SharedPreferencesService(RuntimeEnvironment.getApplication());
        // isLogin is cleared first, so the true value checked later can only come from this save.
        sps.getSharedPreferences().edit().putBoolean("isLogin", false).commit();
        MySignatureActivity login = open(new Intent().putExtra("isDlzc", true));
        // The back button is hidden and the system Back only shows a toast, so the screen cannot
        // be left before signing.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.btn_signature_back).getVisibility());
        login.onBackPressed();
        assertEquals("请完成签名后点击保存", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        View pad = login.findViewById(R.id.signatureView);
        idleUntil(() -> pad.getVisibility() == View.VISIBLE);
        sign(pad);
        login.findViewById(R.id.btn_signature_save).performClick();
        idleUntil(login::isFinishing);
        // In isDlzc mode a save also starts RzSuccessActivity and sets isLogin, besides uploading.
        assertEquals(RzSuccessActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sps.getSharedPreferences().getBoolean("isLogin", false));
        assertEquals(1, signatures().size());
    }
}
