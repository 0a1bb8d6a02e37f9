/*
 * Tests the list of documents served to the logged-in user and the flows that start from it. open
 * sets the screen and list fields that the row helpers read, so each test calls it first. Signing
 * goes tap, face check, confirm dialog, then a signature, either a stored one or one drawn on
 * MySignatureActivity, after which the store's served tasks are marked signed. Mail delivery picks
 * an address on SddzqrListActivity and is then followed in DialogYjwl. A signed task opens
 * SjsdXzListActivity, whose file is opened by a viewer that viewerFor registers with the package
 * manager.
 */
package com.lanbenex.ssfw_business.sjsd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.biometricprompt.faceverify.ui.FaceVerifyActivity;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.sjsd.activity.SjsdQsListActivity;
import com.lanbenex.ssfw_business.sjsd.activity.SjsdXzListActivity;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.lanbenex.ssfw_business.signature.MySignatureActivityTest.sign;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: documents served to me (SjsdQsListActivity): the list to sign; signing all of them after a
 * face check with my signature, one request a task; asking for paper copies by mail and tracking
 * them (DialogYjwl); a signed task's documents (SjsdXzListActivity), one downloaded and opened.
 */
public class SjsdQsListActivityTest extends ServedTest {

    /**
     * Set by open, and read by showsRows, row and the flows that wait on the screen.
     */
    private SjsdQsListActivity screen;
    private ListView list;

    private void open(String title) {
        screen = Robolectric.buildActivity(SjsdQsListActivity.class, new Intent().putExtra("title", title)).setup().get();
        list = screen.findViewById(R.id.lv_base_list);
    }

    /**
     * Waits for count rows. For zero it also waits for the no-data view, so a list that has not
     * loaded yet cannot pass as empty.
     */
    private void showsRows(int count) {
        idleUntil(() -> list.getAdapter().getCount() == count
                && (count > 0 || screen.findViewById(R.id.ll_base_nodata).getVisibility() == View.VISIBLE));
    }

    private View row(int position) {
        // Positions go straight to the adapter, with no header offset added.
        return list.getAdapter().getView(position, null, list);
    }

    private static JSONObject task(String zxrwid) {
        // The served tasks are searched by ZXRWID. The tests both read signing results from the
        // object this returns and write changes into it.
        return Store.find((List<JSONObject>) (List<?>) store().data().getJSONObject("served").getJSONArray("tasks"),
                "ZXRWID", zxrwid);
    }

    /** Another app on the phone that opens files of this kind. */
    private static void viewerFor(String extension, String type) {
        // ACTION_VIEW on the file needs both a MIME mapping for the extension and an activity that
        // accepts that type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(extension, type);
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.ViewActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is registered before any intent filter is attached to it.
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType throws a checked exception for a malformed type, and here that exception
        // becomes a test failure.
        try {
            filter.addDataType(type);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packages.addIntentFilterForActivity(viewer, filter);
    }

    private static Dialog tracking() {
        // The tracking dialog need not be the latest one shown, so every shown dialog is searched
        // by type; null means none has appeared yet.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogYjwl) {
                return dialog;
            }
        }
        return null;
    }

    private static void confirm() {
        // The tip dialog is the latest one shown, and clicking its OK lets the action go on.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_dialog_tip_ok).performClick();
    }

    /** Passes the face check that the screen started and hands its result back. */
    private void passFaceCheck() {
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The screen starts the face check for a result and passes the user's name as an extra.
        assertEquals(FaceVerifyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("张三", started.intent.getStringExtra("name"));
        FaceVerifyActivity face = Robolectric.buildActivity(FaceVerifyActivity.class, started.intent).setup().get();
        face.findViewById(R.id.btn_face_verify).performClick();
        idleUntil(face::isFinishing);
        // A passed check finishes with result code 100 and the id number under sfzh, and the same
        // code and intent are relayed to the list.
        assertEquals(100, shadowOf(face).getResultCode());
        assertEquals("110101199003077774", shadowOf(face).getResultIntent().getStringExtra("sfzh"));
        shadowOf(screen).receiveResult(started.intent, 100, shadowOf(face).getResultIntent());
    }

    @Test
    public void documentsToSign() {
        open("我的送达");
        // The title extra appears in the base title view.
        assertEquals("我的送达", text(screen.getWindow().getDecorView(), R.id.tv_base_title));
        showsRows(2);
        assertEquals("(2026)示0202民初101号", text(row(0), R.id.tv_list_item_title));
        assertEquals("起诉状副本、应诉通知书、举证通知书", text(row(0), R.id.tv_list_item_name));
        // Rows that are not yet signed hide the mail entry.
        assertEquals(View.GONE, row(0).findViewById(R.id.ll_sdws_list_enter).getVisibility());

        // tv_qs signs every listed task together, and it starts with the face check.
        screen.findViewById(R.id.tv_qs).performClick();
        passFaceCheck();
        confirm();

        // No signature saved yet: the user signs first.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // With no stored signature, a toast announces the move to the signing screen, which is
        // started for a result.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("将跳转到签名界面进行签名"));
        ShadowActivity.IntentForResult signing = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MySignatureActivity.class.getName(), signing.intent.getComponent().getClassName());
        MySignatureActivity signature = Robolectric.buildActivity(MySignatureActivity.class, signing.intent).setup().get();
        sign(signature.findViewById(R.id.signatureView));
        signature.findViewById(R.id.btn_signature_save).performClick();
        idleUntil(signature::isFinishing);
        // The signing screen's own result code and intent are relayed, so the list receives the
        // path exactly as the screen returned it.
        shadowOf(screen).receiveResult(signing.intent, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());

        idleUntil(() -> "已执行全部签收，请至\"已签收\"界面查看".equals(ShadowToast.getTextOfLatestToast()));
        // Signed tasks leave the list, so it ends empty with the no-data view shown.
        showsRows(0);
        for (String zxrwid : new String[]{"RW0001", "RW0002"}) {
            assertEquals("1", task(zxrwid).getString("SFQS"));
            assertEquals("张三", task(zxrwid).getString("LQRXM"));
            // QMCLID names a file in the store for each task, which shows the signature was
            // uploaded for both.
            assertNotNull(store().file(task(zxrwid).getString("QMCLID")));
        }
    }

    @Test
    public void mailDeliveryAndItsTracking() {
        JSONObject address = new JSONObject();
        address.put("lsh", "DZ1");
        address.put("sdrxm", "张三");
        address.put("sdrzjhm", "110101199003077774");
        address.put("sdrsjhm", "13800000001");
        address.put("sddz", "示例市城东区人民路1号");
        address.put("sfmr", "Y");
        store().collection("sddz").add(address);
        // The single stored address, marked sfmr Y, is the one the address picker will list.
        open("手机送达");
        showsRows(2);
        ((TextView) screen.findViewById(R.id.rb_yqs)).performClick();
        showsRows(1);
        assertEquals("邮寄送达", text(row(0), R.id.tv_yj_tip));

        // For this row the entry asks for confirmation and then starts the address picker for a
        // result.
        row(0).findViewById(R.id.ll_sdws_list_enter).performClick();
        confirm();
        ShadowActivity.IntentForResult picking = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SddzqrListActivity.class.getName(), picking.intent.getComponent().getClassName());
        SddzqrListActivity addresses = Robolectric.buildActivity(SddzqrListActivity.class, picking.intent).setup().get();
        ListView addressList = addresses.findViewById(R.id.lv_base_list);
        idleUntil(() -> addressList.getAdapter().getCount() == 1);
        addresses.findViewById(R.id.tv_base_bottom_btn).performClick();
        // Relaying the address screen's result makes the list file a mail request for RW0003.
        shadowOf(screen).receiveResult(picking.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        idleUntil(() -> "申请成功，稍后可查询物流单号".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject mail = store().collection("servedMails").get(0);
        assertEquals("示例市城东区人民路1号", mail.getString("sjrdz"));
        assertEquals("RW0003", mail.getString("zxrwid"));
        // Once the request is stored, the row's tip turns to 物流查询 and the entry opens tracking
        // instead.
        idleUntil(() -> "物流查询".equals(text(row(0), R.id.tv_yj_tip)));

        row(0).findViewById(R.id.ll_sdws_list_enter).performClick();
        idleUntil(() -> tracking() != null);
        Dialog tracking = tracking();
        // The dialog title carries the stored mail's YJDH.
        assertEquals("邮寄单号: " + mail.getString("YJDH"), text(tracking.getWindow().getDecorView(), R.id.title));
        LinearLayout events = tracking.findViewById(R.id.ll_container);
        idleUntil(() -> events.getChildCount() == 1);
        // There is one event, and it names the recipient address from the mail record.
        assertEquals("已收寄，寄往示例市城东区人民路1号", text(events.getChildAt(0), R.id.tv_zt));
    }

    @Test
    public void aSignedTasksDocuments() {
        open("手机送达");
        ((TextView) screen.findViewById(R.id.rb_yqs)).performClick();
        showsRows(1);
        // Clicking a signed row starts the document list. The viewer is registered before any file
        // is opened there.
        list.performItemClick(row(0), 0, 0);
        viewerFor("pdf", "application/pdf");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SjsdXzListActivity.class.getName(), next.getComponent().getClassName());

        SjsdXzListActivity documents = Robolectric.buildActivity(SjsdXzListActivity.class, next).setup().get();
        // The document screen's title is the task's case number.
        assertEquals("(2026)示0203民初88号", text(documents.getWindow().getDecorView(), R.id.tv_base_title));
        ListView rows = documents.findViewById(R.id.lv_base_list);
        idleUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("民事判决书", text(rows.getAdapter().getView(0, null, rows), R.id.tv_download_title));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        idleUntil(() -> shadowOf(documents).peekNextStartedActivity() != null);
        Intent view = shadowOf(documents).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's data ends with the document name plus the pdf extension.
        assertEquals("民事判决书.pdf", view.getData().getLastPathSegment());
    }

    @Test
    public void signingRules() {
        open("手机送达");
        showsRows(2);
        // Backing out of the face check asks nothing.
        screen.findViewById(R.id.tv_qs).performClick();
        ShadowActivity.IntentForResult face = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled face check shows no dialog, so nothing is confirmed or signed.
        shadowOf(screen).receiveResult(face.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowDialog.getLatestDialog());
        // The face check refuses a photo without a name.
        FaceVerifyActivity check = Robolectric.buildActivity(FaceVerifyActivity.class,
                new Intent(face.intent).putExtra("name", "")).setup().get();
        // An empty name makes the check fail with a toast and leaves the screen open.
        check.findViewById(R.id.btn_face_verify).performClick();
        idleUntil(() -> "人脸比对未通过".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!check.isFinishing());

        // A saved signature is used as it is; a task the court refuses does not stop the others.
        JSONObject saved = new JSONObject();
        // The key matches the logged-in phone number, so this stored signature is used and
        // MySignatureActivity is not started.
        saved.put("key", "13800000001|dsr|");
        saved.put("fileId", store().putFile("mysignature.png", new byte[]{1, 2, 3}));
        store().collection("servedSignatures").add(saved);
        // Giving RW0002 another id number gets that task refused, while RW0001 is still signed.
        task("RW0002").put("SFZHM", "110101198506061235");
        screen.findViewById(R.id.tv_qs).performClick();
        passFaceCheck();
        confirm();
        idleUntil(() -> "1".equals(task("RW0001").getString("SFQS")));
        // No signing screen was started for a result.
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
        // The file is three bytes, the stored signature's size, so that file was reused as it is.
        assertEquals(3, store().file(task("RW0001").getString("QMCLID")).bytes.length);
        // RW0002 stays unsigned, and it stays in the list until the next try below.
        assertEquals("0", task("RW0002").getString("SFQS"));

        // Nothing left to sign: no face check.
        showsRows(0);
        screen.findViewById(R.id.tv_qs).performClick();
        // RW0002 was signed on this try as well, so with nothing left the tap only shows a toast
        // and starts no face check.
        assertEquals("暂无需要签收的文书", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
    }

    @Test
    public void trackingNotYetAvailable() {
        open("手机送达");
        // The dialog is opened for a number that has no mail record yet, so it shows its tip
        // instead of events.
        DialogYjwl dialog = new DialogYjwl(screen, "EA100000001CN", null);
        dialog.show();
        View tip = dialog.findViewById(R.id.tv_tip);
        idleUntil(() -> tip.getVisibility() == View.VISIBLE);

        JSONObject mail = new JSONObject();
        mail.put("YJDH", "EA100000001CN");
        mail.put("sjrdz", "示例市城西区文化路2号");
        store().collection("servedMails").add(mail);
        // Once a mail with that YJDH exists, tapping the tip reloads the dialog, adds one event
        // and hides the tip.
        tip.performClick();
        LinearLayout events = dialog.findViewById(R.id.ll_container);
        idleUntil(() -> events.getChildCount() == 1);
        assertEquals(View.GONE, tip.getVisibility());
    }
}
