package com.lanbenex.ssfw_wx.root;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.view.ChoosePicView;
import com.lanbenex.ssfw_wx.root.view.SzyzmView;
import com.lanbenex.testsupport.CourtTest;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: typing into the form rows, reading the picture code and the SMS code
 * as a user would, drawing a gesture, and the fingerprint reader (Robolectric's shadow).
 */
public abstract class AppTest extends CourtTest {

    /** Types into a form row (SingleInputView, or the code rows' own field). */
    protected static void type(Activity a, int rowId, String text) {
        View row = a.findViewById(rowId);
        if (row instanceof SingleInputView) {
            ((SingleInputView) row).setInputText(text);
        } else {
            ((EditText) row.findViewById(R.id.et_value)).setText(text);
        }
    }

    /** Runs the main looper until the screen has shown this toast. */
    protected static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets the screen's delayed work run (the picture code draws itself 500 ms after it is shown). */
    protected static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the screen that Welcome opens (it opens it from a worker thread a second later). */
    protected static Intent next(Activity welcome) {
        wait(1100);
        idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Reads the picture code off the screen's SzyzmView, as the user reads the picture, and types it. */
    protected static void typePicCode(Activity a) throws Exception {
        wait(600);
        Field f = SzyzmView.class.getDeclaredField("randomVerifyCode");
        f.setAccessible(true);
        type(a, R.id.input_szyzm, ((RandomVerifyCode) f.get(a.findViewById(R.id.input_szyzm))).getCode());
    }

    /** Asks for the SMS code on the screen's DxyzmView, reads it from the court server's output and types it. */
    protected static String typeSmsCode(Activity a, String phone) {
        a.findViewById(R.id.input_dxyzm).findViewById(R.id.tv_dxyzm).performClick();
        idleUntil(() -> store().smsCode(phone) != null);
        type(a, R.id.input_dxyzm, store().smsCode(phone));
        return store().smsCode(phone);
    }

    /** Picks a photo for a ChoosePicView through the gallery picker; the view uploads it to the court's server. */
    protected static void pickPhoto(Activity a, int picId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChoosePicView pic = a.findViewById(picId);
        pic.performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        GalleryPickActivity gallery = Robolectric.buildActivity(GalleryPickActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(a, "com.lanbenex.provider", photo)));
        idleUntil(() -> pic.checkChooseEmpty(null));
    }

    /** Draws a gesture over the points (0-8, row by row) of the lock view. */
    protected static void draw(View lock, int... points) {
        float cell = lock.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3 + 0.5f);
            float y = cell * (points[i] / 3 + 0.5f);
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** The device's fingerprint reader with one finger enrolled. */
    protected static ShadowFingerprintManager fingerprintReader() {
        ShadowFingerprintManager reader = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        return reader;
    }
}
