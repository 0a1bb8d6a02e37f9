package com.elrotro.eden.gdjanusclient.api.impl;

import android.content.Context;

import com.elrotro.eden.gdjanusclient.api.IJanusCommand;
import com.elrotro.eden.gdjanusclient.api.IJanusConfig;
import com.elrotro.eden.gdjanusclient.api.IJanusEngine;
import com.elrotro.eden.gdjanusclient.api.IJanusEngineEventHanlder;
import com.elrotro.eden.gdjanusclient.app.webrtc.IUserAttend;
import com.elrotro.eden.gdjanusclient.app.webrtc.VideoRoom;
import com.elrotro.eden.gdjanusclient.webrtc.WebrtcManager;
import com.elrotro.eden.model.TrialInfo;

import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.VideoTrack;

/**
 * The one video room engine of the app, shared by the call screen and the face check: a
 * VideoRoom on the hearing's Janus gateway, publishing the camera and the microphone.
 */
public class JanusEngine implements IJanusEngine, IUserAttend {
    private static JanusEngine instance;

    private IJanusEngineEventHanlder handler;
    WebrtcManager webrtcManager;
    VideoRoom videoRoom;

    public static synchronized JanusEngine getInstance() {
        if (instance == null) {
            instance = new JanusEngine();
        }
        return instance;
    }

    /** A room left open by an earlier hearing is closed first. */
    @Override
    public void initializeEngine(Context context, IJanusEngineEventHanlder handler, IJanusConfig config, IJanusCommand command) {
        destory();
        this.handler = handler;
        TrialInfo serverInfo = new TrialInfo();
        serverInfo.setJanusHost(config.getJanusService());
        serverInfo.setAlinUrl(config.getAlinIp());
        serverInfo.setAlinPort(config.getAlinPort());
        webrtcManager = new WebrtcManager();
        videoRoom = new VideoRoom(Integer.parseInt(config.getRoomId()), config.getUserId(), serverInfo, command,
                webrtcManager, this);
        if (videoRoom.initializeMediaContext(context.getApplicationContext(), true, true, true, null)) {
            handler.onInitSuccessful();
        }
    }

    @Override
    public void joinRoom() {
        videoRoom.start();
    }

    @Override
    public void enableAudio(boolean enable) {
        AudioTrack audioTrack = webrtcManager == null ? null : webrtcManager.getLocalAudioTrack();
        if (audioTrack != null) {
            audioTrack.setEnabled(enable);
        }
    }

    @Override
    public void sendMessage(JSONObject message) {
        videoRoom.sendMessage(message);
    }

    /** Leaves the room: the session on the gateway ends and the camera stops. */
    @Override
    public void destory() {
        if (videoRoom != null) {
            videoRoom.stop();
            videoRoom = null;
        }
        if (webrtcManager != null) {
            webrtcManager.dispose();
            webrtcManager = null;
        }
    }

    /** Every feed's video, this user's own one first, goes to the app as a participant joining. */
    @Override
    public void useAttend(String feedId, VideoTrack videoTrack) {
        handler.onJoinSuccess(feedId, videoTrack);
    }
}
