package com.elrotro.eden.gdjanusclient.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.HearingTest;
import com.elrotro.eden.gdjanusclient.JanusPeer;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.face.Util;
import com.elrotro.eden.gdjanusclient.util.SystemConst;
import com.lanbenex.standin.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The transcript panel (TrialRecordFragment): it shows the hearing's record; confirming goes through the code check
 * (a party whose face check passed) or the name and ID check, then the signing page, and the server keeps the
 * confirmation and the signature; the court's desk in the room is told of the confirmation.
 */
public class TrialRecordTest extends HearingTest {

    @Test
    public void confirmTheTranscript() throws Exception {
        // The desk joins first so the app's confirm message, relayed through the room, reaches it.
        JanusPeer court = courtDesk();
        JanusActivity call = openRecord();
        idleUntil(() -> call.getLocalVideoTrack() != null); // the app has joined the room
        call.findViewById(R.id.btn_confirm).performClick();
        // With the confirm radio unchecked the button only toasts.
        assertEquals("必须先确认笔录", ShadowToast.getTextOfLatestToast());

        // no face check passed: the name and ID check
        ((RadioButton) call.findViewById(R.id.radio_confirm)).setChecked(true);
        call.findViewById(R.id.btn_confirm).performClick();
        idleUntil(() -> popup() != null);
        View pop = popup().getContentView();
        pop.findViewById(R.id.sign_confirm).performClick();
        // An empty name is refused before any request.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.sign_name)).setText("张三");
        ((EditText) pop.findViewById(R.id.sign_id)).setText("110101199003070000");
        pop.findViewById(R.id.sign_confirm).performClick();
        // The server refuses this ID; the toast shows its message and no signing page starts.
        idleUntil(() -> "无效操作".equals(ShadowToast.getTextOfLatestToast()));

        // The popup is shown again and the earlier content view is edited, so the name typed above
        // stays and only the ID changes.
        call.showSignInfoPopWindow();
        ((EditText) pop.findViewById(R.id.sign_id)).setText("110101199003077774");
        pop.findViewById(R.id.sign_confirm).performClick();
        Intent signing = signingPage(call);

        // The expected bytes come from encoding an 8 by 4 bitmap with the app's Util and decoding
        // it back, so they equal what the app's encoder produces.
        byte[] signature = Base64.getDecoder().decode(Util.bitmapToBase64(Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888)));
        Intent result = sign(signing, signature, "success");
        // Hands the signing page's result to the call screen as the answer to its signing request.
        shadowOf(call).receiveResult(signing, Activity.RESULT_OK, result);
        idleUntil(() -> "确认笔录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, call.findViewById(R.id.record_confirmed_layout).getVisibility());
        // The relayed message's msg field is itself a JSON string, parsed here to read the type
        // and user.
        JSONObject told = JSON.parseObject(court.event("msg").getString("msg"));
        assertEquals("confirm", told.getString("type"));
        assertEquals("3001", told.getString("userId"));
        // The server keeps confirmList as a JSON string keyed by userId.
        JSONObject confirm = JSON.parseObject(kept().getString("confirmList")).getJSONObject("3001");
        assertEquals(Boolean.TRUE, confirm.getBoolean("confirm"));
        assertEquals("原告", confirm.getString("roleName"));
        // The requestToken in the signing url links the stored sign record to its seal resource,
        // whose file must hold the posted signature bytes.
        String token = Uri.parse(signing.getStringExtra(SystemConst.SIGN_TARGET_URL)).getQueryParameter("requestToken");
        String seal = Store.find(store().collection("hearingSigns"), "requestToken", token).getString("sealResourceId");
        assertArrayEquals(signature, store().file(seal).bytes);
    }

    @Test
    public void codeCheckThenAnUnfinishedSignature() throws Exception {
        JanusActivity call = openRecord();
        JSONObject kept = kept();
        // Marking 3001's face check as success in the kept message sends the confirmation down the
        // code check path.
        kept.put("checkIdentityList", "{\"3001\":\"success\"}");

        ((RadioButton) call.findViewById(R.id.radio_confirm)).setChecked(true);
        call.findViewById(R.id.btn_confirm).performClick();
        Intent signing = signingPage(call);
        // On the code check path no name and ID popup is shown before the signing page.
        assertNull(popup());

        // An empty signature makes sign skip the upload, and the page reports a failed result.
        Intent result = sign(signing, new byte[0], "fail");
        shadowOf(call).receiveResult(signing, Activity.RESULT_OK, result);
        // The unfinished signature only toasts, and the server records no confirmation.
        assertEquals("请完成手写签名", ShadowToast.getTextOfLatestToast());
        assertNull(kept.getString("confirmList"));
    }

    /** The call screen of the plaintiff with the transcript panel open. */
    private JanusActivity openRecord() {
        JanusActivity call = startCall("3001");
        // Waiting for the waiting view lets the call screen finish its setup before the panel's
        // button is pressed.
        idleUntil(() -> call.findViewById(R.id.main_view_waiting).getVisibility() == View.VISIBLE);
        call.findViewById(R.id.button_record).performClick();
        idleUntil(() -> call.findViewById(R.id.text_record_content) != null
                && ((TextView) call.findViewById(R.id.text_record_content)).getText().toString().contains("审判长：现在开庭。"));
        // Before any confirmation the unconfirmed layout is the one shown.
        assertEquals(View.VISIBLE, call.findViewById(R.id.record_no_confired_layout).getVisibility());
        return call;
    }

    private static Intent signingPage(JanusActivity call) {
        // Peeking waits without consuming; the request is then taken, so a later wait sees only
        // newer starts.
        idleUntil(() -> shadowOf(call).peekNextStartedActivityForResult() != null);
        Intent signing = shadowOf(call).getNextStartedActivityForResult().intent;
        assertEquals(WebSignActivity.class.getName(), signing.getComponent().getClassName());
        return signing;
    }

    /** The party on the signing page: the page saves the signature, then tells the app how it went. */
    private Intent sign(Intent signing, byte[] signature, String signResult) throws Exception {
        // The page is built from the very intent the call screen started, and tracked so
        // leaveCalls destroys it.
        WebSignActivity page = track(Robolectric.buildActivity(WebSignActivity.class, signing)).setup().get();
        WebView web = page.findViewById(R.id.webview_sign);
        String url = signing.getStringExtra(SystemConst.SIGN_TARGET_URL);
        // The page must load the url from the SIGN_TARGET_URL extra as it is.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Only a non-empty signature is posted, as a base64 PNG data url tagged with the
        // requestToken from the page's url.
        if (signature.length > 0) {
            FormBody form = new FormBody.Builder().add("requestToken", Uri.parse(url).getQueryParameter("requestToken"))
                    .add("sign", "data:image/png;base64," + Base64.getEncoder().encodeToString(signature)).build();
            new OkHttpClient().newCall(new Request.Builder().url(server().url() + "/api/trial/saveSign").post(form).build())
                    .execute().close();
        }
        // The page must take over the gdtrial link, then finish with RESULT_OK and a result intent
        // carrying how the signing went.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gdtrial://sign?signResult=" + signResult));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent();
    }

    private static PopupWindow popup() {
        // The application's latest popup, or null while none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The hearing's court message as the server keeps it. */
    private static JSONObject kept() {
        // The room 1001 message the server keeps; its inner message object is what the tests read.
        JSONObject kept = Store.find(store().collection("hearingMessages"), "roomId", "1001");
        return kept.getJSONObject("message");
    }
}
