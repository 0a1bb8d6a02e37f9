package com.elrotro.eden.gdjanusclient.janus;

import org.json.JSONObject;

/**
 * A message for the plugin: {"message":{...body...}} with an optional "jsep".
 */
public class PluginHandleSendMessageCallbacks {
    private final JSONObject message;

    public PluginHandleSendMessageCallbacks(JSONObject message) {
        this.message = message;
    }

    public JSONObject getMessage() {
        return message;
    }
}
