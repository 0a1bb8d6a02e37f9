package com.lanbenex.ssfw_business.wsla;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.CasesTestSupport;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the filing screens' tests share besides those of CasesTestSupport: a clean WslaCache, results handed
 * back, the tip dialog, the gallery picker.
 */
public abstract class FilingTestSupport extends CasesTestSupport {

    /**
     * WslaCache is static: one test's filing must not reach the next.
     */
    @Before
    public void cleanStatics() {
        WslaCache.clean();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity started) {
        ShadowActivity shadow = shadowOf(started);
        shadowOf(caller).receiveResult(started.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Clicks "ok" on the DialogTip showing now and returns its message. */
    protected static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String msg = text(dialog.getWindow().getDecorView(), R.id.tv_dialog_tip_msg);
        dialog.findViewById(R.id.tv_dialog_tip_ok).performClick();
        return msg;
    }

    /** Clicks the add tile, then answers the gallery picker it opens with a new file of this name and text. */
    protected static void pickFile(Activity host, View addTile, String name, String content) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addTile.performClick();
        idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        GalleryPickActivity gallery = next(host, GalleryPickActivity.class);
        ShadowActivity.IntentForResult chooser = shadowOf(gallery).getNextStartedActivityForResult();
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = FileProvider.getUriForFile(host, "com.lanbenex.provider", file);
        shadowOf(gallery).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
