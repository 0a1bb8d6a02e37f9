package com.lanbenex.ssfw_business.wsla;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.testsupport.CourtTest;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the filing screens' tests share: the next screen a screen started, dialogs, the gallery picker.
 */
public abstract class FilingTestSupport extends CourtTest {

    /**
     * WslaCache is static: one test's filing must not reach the next.
     */
    @Before
    public void cleanStatics() {
        WslaCache.clean();
    }

    /** Creates the screen that the given one started last, with the intent it was started with. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    protected static void returnResult(Activity caller, Activity started) {
        ShadowActivity shadow = shadowOf(started);
        shadowOf(caller).receiveResult(started.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks row i of the DialogList once it shows (its list may be loading). */
    protected static void pick(int i) {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogList && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_dialog_list);
        list.performItemClick(null, i, i);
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
