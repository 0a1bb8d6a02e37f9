package com.elrotro.eden.gdjanusclient.api.impl;

import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.HearingTest;
import com.elrotro.eden.gdjanusclient.JanusPeer;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.view.JanusActivity;
import com.lanbenex.standin.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The face check the court asks for in the room: FaceIdentifyFragment sends the camera's pictures to the
 * face-check service until it answers, and the result is kept with the hearing.
 */
public class FaceIdentifyTest extends HearingTest {

    @Test
    public void faceCheckPasses() throws Exception {
        JanusActivity call = faceCheck("3001");
        idleUntil(() -> "实人认证成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> "success".equals(checked("3001")));
        assertNull(call.getFragmentManager().findFragmentById(R.id.main_view));
        assertEquals(Boolean.TRUE, Store.find(store().collection("faceChecks"), "userId", "3001").getBoolean("result"));
    }

    @Test
    public void faceCheckFailsAfterSixRejections() throws Exception {
        JanusActivity call = faceCheck("3002");
        idleUntil(() -> "人脸比对不一致".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(20000, () -> "fail".equals(checked("3002")));
        assertEquals("实人认证失败", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Store.where(store().collection("faceChecks"), "userId", "3002").size());
        assertNull(call.getFragmentManager().findFragmentById(R.id.main_view));
    }

    /** Joins the room, then the court asks for the face check and the party accepts. */
    private JanusActivity faceCheck(String userId) throws Exception {
        JanusPeer court = courtDesk();
        JanusActivity call = startCall(userId);
        idleUntil(() -> call.getLocalVideoTrack() != null); // the app has joined the room
        court.say("{\"type\":\"faceIdentify\"}");
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("王法官邀请您进行实人认证", ((TextView) invite.findViewById(R.id.txt_invite)).getText().toString());
        invite.findViewById(R.id.btn_identify_confirm).performClick();
        return call;
    }

    /** The face check's result kept in the hearing's court message. */
    private static String checked(String userId) {
        JSONObject kept = Store.find(store().collection("hearingMessages"), "roomId", "1001");
        String list = kept == null ? null : kept.getJSONObject("message").getString("checkIdentityList");
        return list == null ? null : JSON.parseObject(list).getString(userId);
    }
}
