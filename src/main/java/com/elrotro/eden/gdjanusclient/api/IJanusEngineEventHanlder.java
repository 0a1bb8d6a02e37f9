package com.elrotro.eden.gdjanusclient.api;

import org.webrtc.VideoTrack;

/**
 * Tells the app that the engine is ready, and that a participant's video (this user's own one
 * too) has come in.
 */
public interface IJanusEngineEventHanlder {
    void onInitSuccessful();

    void onJoinSuccess(String userId, VideoTrack videoTrack);
}
