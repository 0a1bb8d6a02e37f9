package com.elrotro.eden.gdjanusclient.janus;

import org.json.JSONObject;
import org.webrtc.MediaStream;

/**
 * The events of one plugin handle: attached (success), the plugin's messages with their jsep, and
 * the local and remote media streams.
 */
public interface IJanusPluginCallbacks {
    void success(JanusPluginHandle handle);

    void onMessage(JSONObject msg, JSONObject jsep);

    void onLocalStream(MediaStream stream);

    void onRemoteStream(MediaStream stream);

    void onCleanup();

    void onData(Object data);

    void onDataOpen(Object data);

    void onDetached();

    JanusSupportedPluginPackages getPlugin();

    void onCallbackError(String error);

    void onConnection(JanusPluginHandle handle);
}
