package com.elrotro.eden.gdjanusclient.janus;

import org.json.JSONObject;

/**
 * An offer or answer to make: the media to send and receive, the remote jsep to answer, and where
 * the local jsep goes (onSuccess).
 */
public interface IPluginHandleWebRTCCallbacks {
    void onSuccess(JSONObject jsep);

    JSONObject getJsep();

    JanusMediaConstraints getMedia();

    void onCallbackError(String error);

    Boolean getTrickle();
}
