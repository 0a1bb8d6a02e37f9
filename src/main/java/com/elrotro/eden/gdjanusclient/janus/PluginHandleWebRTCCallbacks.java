/*
 * Carries the media, remote jsep and trickle flag for JanusPluginHandle.handleRemoteJsep.
 * onSuccess does nothing, because applying a remote jsep there produces no local jsep. Errors are
 * logged under the TRIALMOBILE tag.
 */
package com.elrotro.eden.gdjanusclient.janus;

import android.util.Log;

import org.json.JSONObject;

/**
 * A remote jsep to apply as it is, with nothing to send back.
 */
public class PluginHandleWebRTCCallbacks implements IPluginHandleWebRTCCallbacks {
    private final JanusMediaConstraints media;
    private final JSONObject jsep;
    private final boolean trickle;

    public PluginHandleWebRTCCallbacks(JanusMediaConstraints media, JSONObject jsep, boolean trickle) {
        this.media = media;
        this.jsep = jsep;
        this.trickle = trickle;
    }

    @Override
    public void onSuccess(JSONObject jsep) {
    }

    @Override
    public JSONObject getJsep() {
        return jsep;
    }

    @Override
    public JanusMediaConstraints getMedia() {
        return media;
    }

    @Override
    public void onCallbackError(String error) {
        // The error is only logged; nothing is passed back to the caller.
        Log.e("TRIALMOBILE", "handleRemoteJsep: " + error);
    }

    @Override
    public Boolean getTrickle() {
        return trickle;
    }
}
