package com.elrotro.eden.gdjanusclient;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.app.view.JanusActivity;
import com.lanbenex.testsupport.CourtTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The base of the hearing client's tests. The hearing (room 1001 of the data file's "hearing") has the judge 2002,
 * the plaintiff 3001 (trial code TS3001), the defendant 3002 (TS3002, whose face never matches) and an agent
 * 3003 (TS3003, expired). The video room tests need the gateway of stubs/gateway on 127.0.0.1:8188, in front of the
 * Janus of stubs/janus.
 */
public abstract class HearingTest extends CourtTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final List<JanusPeer> desks = new ArrayList<>();

    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Leaves every call the test started, so the next test finds the room empty of it. */
    @After
    public void leaveCalls() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @After
    public void closeDesks() {
        desks.forEach(JanusPeer::close);
    }

    /** The court's desk: a participant of room 1001 that sends the court's orders and hears the app's messages. */
    protected JanusPeer courtDesk() throws InterruptedException {
        JanusPeer court = new JanusPeer();
        desks.add(court);
        court.request("{\"request\":\"join\",\"room\":1001,\"ptype\":\"publisher\",\"display\":\"court\"}");
        return court;
    }

    /** The LOGIN_MODEL of a participant who has logged in with their trial code. */
    protected static String loginModel(String userId) {
        JSONObject login = new JSONObject();
        login.put("token", store().nextId("TK"));
        login.put("roomId", "1001");
        login.put("userId", userId);
        store().collection("hearingTokens").add(login);
        return login.toJSONString();
    }

    /** Opens the call screen as LoginPresenter does after the login. */
    protected JanusActivity startCall(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JanusActivity.class);
        intent.putExtra("LOGIN_MODEL", loginModel(userId));
        return track(Robolectric.buildActivity(JanusActivity.class, intent)).setup().get();
    }

    protected <A extends android.app.Activity> ActivityController<A> track(ActivityController<A> controller) {
        started.add(controller);
        return controller;
    }
}
