/*
 * Drives the application screens under Robolectric the way a user would, and reads back what they
 * show, using the inherited store(), idleUntil, logIn and text helpers. keep seeds the store with
 * one application and its material file. open, openList and openForm build a screen and wait for
 * its first load. pickCase, choose, type and attach fill a form, and submit and download end a
 * flow and return what it produced. pickCase and submit note the toast count before acting, so
 * only a toast shown after their tap counts as the answer.
 */
package com.lanbenex.ssfw_business.wysq;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.testsupport.CourtTest;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the application screens' tests share: opening a screen as its caller does, reading the list rows,
 * picking a case, a choice, a file and submitting a form as a user would.
 */
public abstract class WysqTest extends CourtTest {

    /**
     * Case number used by the subclasses' seeded applications and passed to pickCase; list rows
     * are checked against it in tv_ah.
     */
    protected static final String AH = "(2026)示0202民初101号";

    /** Keeps an application as the court's server holds it (collection "applications"), with one material file. */
    protected static JSONObject keep(String json, String fileName, String format) {
        // Stores the material as name.format holding name followed by 的内容 in UTF-8. For example,
        // ("反诉状", "txt") stores 反诉状.txt with the text 反诉状的内容, which download later expects back.
        // The id returned is used as the clid.
        String clid = store().putFile(fileName + "." + format, (fileName + "的内容").getBytes(StandardCharsets.UTF_8));
        // Every $clid in the JSON becomes that id and every $path becomes sqcl/<id>.<format>, so
        // the material entry points at the stored file. fastjson accepts the unquoted keys and
        // single-quoted values the callers write.
        JSONObject application = JSON.parseObject(json.replace("$clid", clid).replace("$path", "sqcl/" + clid + "." + format));
        // The same object is added and returned, so a caller holding it sees any change made to
        // the stored entry in place.
        store().collection("applications").add(application);
        return application;
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views exist when it is returned.
     */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens a list screen and waits for its first answer. */
    protected static <T extends Activity> T openList(Class<T> screen, Intent intent) {
        T list = open(screen, intent);
        // Stops on rows, the no-data view or the error view, so an empty or failed load also
        // returns here; callers that need rows must assert them.
        idleUntil(() -> rows(list) > 0 || list.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE
                || list.findViewById(R.id.ll_base_error).getVisibility() == View.VISIBLE);
        return list;
    }

    protected static int rows(Activity list) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((ListView) list.findViewById(R.id.lv_base_list)).getAdapter().getCount();
    }

    protected static View row(Activity list, int i) {
        ListView lv = list.findViewById(R.id.lv_base_list);
        // Builds a fresh view for item i from the adapter with no recycled view, so its texts come
        // from the adapter's data without any scrolling or layout.
        return lv.getAdapter().getView(i, null, lv);
    }

    protected static String title(Activity list) {
        return text(list.getWindow().getDecorView(), R.id.tv_base_title);
    }

    /** Taps a view that starts another screen, and gives the Intent it started. */
    protected static Intent started(Activity from, View tapped) {
        tapped.performClick();
        // getNextStartedActivity removes the Intent from Robolectric's queue, and gives null when
        // the tap started nothing.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens a form and waits until its material categories arrived. */
    protected static <T extends Activity> T openForm(Class<T> form, Intent intent) {
        T a = open(form, intent);
        // Material categories are rows added to ll_cl_root; until the first one is there, attach
        // has nothing to tap.
        idleUntil(() -> ((ViewGroup) a.findViewById(R.id.ll_cl_root)).getChildCount() > 0);
        return a;
    }

    /** Picks the case through GrajSelectActivity, which the form's case row starts, and waits for what the form loads then. */
    protected static void pickCase(Activity form, int nextList, String ah) {
        form.findViewById(R.id.select_ah).findViewById(R.id.tv_value).performClick();
        // The case row starts the picker for a result. Its request Intent is used both to open the
        // picker and to hand the result back to the form.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        GrajSelectActivity picker = openList(GrajSelectActivity.class, request);
        ListView cases = picker.findViewById(R.id.lv_base_list);
        // Clicks every row whose case number equals ah, with no early exit. When none matches,
        // nothing is clicked and the form gets the picker's result as it stands.
        for (int i = 0; i < rows(picker); i++) {
            if (ah.equals(((WdajListResponse.DataBean) cases.getAdapter().getItem(i)).getAh())) {
                cases.performItemClick(null, i, i);
            }
        }
        ShadowActivity result = shadowOf(picker);
        // Counting toasts before the result is delivered lets the wait below also end on a toast
        // shown afterwards, such as an error, instead of a filled list.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(form).receiveResult(request, result.getResultCode(), result.getResultIntent());
        SingleSelectView next = form.findViewById(nextList);
        // Picking a case makes the form load the list named by nextList, so the wait ends once
        // that list has data or a new toast has appeared.
        idleUntil(() -> next.getSelectListData() != null || ShadowToast.shownToastCount() > toasts);
    }

    /** Chooses the entry named mc in a select row's list. */
    protected static void choose(Activity form, int selectId, String mc) {
        form.findViewById(selectId).findViewById(R.id.tv_value).performClick();
        // The select row opens a dialog whose list holds TsdmResponse.DataBean items; the newest
        // dialog is taken to be that one.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Only the first entry whose mc matches is clicked. A missing entry fails the test
            // instead of leaving the choice unset.
            if (mc.equals(((TsdmResponse.DataBean) items.getAdapter().getItem(i)).getMc())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        fail("no " + mc + " to choose");
    }

    /**
     * Sets the text of the et_value EditText nested in the input row inputId, replacing any
     * prefilled value.
     */
    protected static void type(Activity form, int inputId, String text) {
        ((EditText) form.findViewById(inputId).findViewById(R.id.et_value)).setText(text);
    }

    protected static String selected(Activity form, int selectId) {
        return ((SingleSelectView) form.findViewById(selectId)).getSelectText();
    }

    /** Attaches a new file to the material category through the gallery picker, and waits for its upload. */
    protected static File attach(Activity form, String category) throws IOException {
        // The file's content is the category name in UTF-8, so a material uploaded through attach
        // can be checked byte for byte against that name.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + category + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(category.getBytes(StandardCharsets.UTF_8));
        }
        // Granted before the tap, so a permission check on the way to the gallery picker finds
        // both already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup categories = form.findViewById(R.id.ll_cl_root);
        for (int i = 0; i < categories.getChildCount(); i++) {
            View layout = categories.getChildAt(i);
            // Taps the first picture slot of each category whose title equals category. If no
            // title matches, nothing is started for the wait below.
            if (category.equals(text(layout, R.id.tv_sscl_title))) {
                ((ViewGroup) layout.findViewById(R.id.gl_sscl_pics)).getChildAt(0).findViewById(R.id.iv_sscl_pic).performClick();
            }
        }
        // peek leaves the Intent queued, so the next line can take it.
        idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        GalleryPickActivity gallery = open(GalleryPickActivity.class, shadowOf(form).getNextStartedActivity());
        // The gallery starts a chooser for a result; answering it with RESULT_OK and the file's
        // Uri acts as the user picking that file.
        Intent chooser = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Taken right after the pick, the latest dialog is the upload's dialog, and its closing
        // marks the end of the upload.
        Dialog uploading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !uploading.isShowing());
        return file;
    }

    /** Taps submit and gives the toast it ends in. */
    protected static String submit(Activity form) {
        // Counting toasts first means only a toast from this tap ends the wait.
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_tj).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a material and confirms its download; gives the bytes saved. */
    protected static String download(Activity materials, int i, String savedAs) throws IOException {
        ListView lv = materials.findViewById(R.id.lv_base_list);
        lv.performItemClick(null, i, i);
        // Confirms the dialog the tap opens before the file is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip_ok).performClick();
        // The file is expected under tdh/ in external storage with the name savedAs, for example
        // 上诉状.txt.
        File saved = new File(Environment.getExternalStorageDirectory(), "tdh/" + savedAs);
        // The ACTION_VIEW Intent is started after saving, so once it is there the saved file can
        // be read.
        idleUntil(() -> shadowOf(materials).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(materials).getNextStartedActivity().getAction());
        return new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8);
    }
}
