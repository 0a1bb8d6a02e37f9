package com.elrotro.eden.gdjanusclient.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * The video room engine: it joins the hearing's Janus room and publishes this device's camera
 * and microphone.
 */
public interface IJanusEngine {
    void initializeEngine(Context context, IJanusEngineEventHanlder handler, IJanusConfig config, IJanusCommand command);

    void joinRoom();

    /** Switches the microphone's track on (true) or off (false). */
    void enableAudio(boolean enable);

    /** Sends a message to the room: {"message":{...},"jsep":{...}}. */
    void sendMessage(JSONObject message);

    void destory();
}
