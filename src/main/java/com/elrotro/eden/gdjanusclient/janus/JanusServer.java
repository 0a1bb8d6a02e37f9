/*
 * Runs a Janus session over an OkHttp WebSocket. connect opens the socket and sends "create". The
 * reply's id becomes sessionId, starts the keep-alive timer and calls onSuccess, so Attach and
 * plugin messages belong after onSuccess. Each request carries a random transaction id; requests
 * with a Reply are kept in transactions until an answer with that id comes back. Gateway events
 * are routed to handles by their "sender" id. Socket failures and timeouts reset sessionId to 0,
 * which makes isConnected false, and Destroy ends everything.
 */
package com.elrotro.eden.gdjanusclient.janus;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;

import com.elrotro.eden.gdjanusclient.webrtc.WebrtcManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A Janus session over the gateway's WebSocket API: it creates the session, keeps it alive,
 * attaches plugin handles and hands each handle the events the gateway sends it.
 */
public class JanusServer {
    private static final String TAG = "TRIALMOBILE";
    /** Janus ends a session that has been silent for 60 s. */
    private static final long KEEP_ALIVE_MS = 25000;

    private final IJanusGatewayCallbacks gatewayCallbacks;
    private final WebrtcManager webrtcManager;
    /**
     * Written from caller threads and read on the WebSocket listener's thread, so both maps are
     * concurrent.
     */
    private final Map<String, Reply> transactions = new ConcurrentHashMap<>();
    private final Map<Long, JanusPluginHandle> handles = new ConcurrentHashMap<>();
    private WebSocket webSocket;
    private Timer keepAlive;
    /**
     * A value of 0 means no session; the field is volatile because socket callbacks, the timer and
     * callers all read or write it.
     */
    private volatile long sessionId;

    public JanusServer(IJanusGatewayCallbacks gatewayCallbacks, WebrtcManager webrtcManager) {
        this.gatewayCallbacks = gatewayCallbacks;
        this.webrtcManager = webrtcManager;
    }

    /**
     * Makes the media engine that the handles' peer connections use. The renderers share their
     * own EglBase, so the codecs are given no GL context here.
     */
    public boolean initializeMediaContext(Context context, boolean audio, boolean video,
                                          boolean videoCodecHwAcceleration, EGLContext renderEGLContext) {
        return webrtcManager.initialize(context, audio, video);
    }

    /** Opens the WebSocket and creates the session; onSuccess follows. */
    public void connect() {
        Request request = new Request.Builder().url(gatewayCallbacks.getServerUri())
                .header("Sec-WebSocket-Protocol", "janus-protocol").build();
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // This "create" carries no session_id because sessionId is still 0 at this point.
                send(message("create"), reply -> {
                    sessionId = reply.getJSONObject("data").getLong("id");
                    startKeepAlive();
                    gatewayCallbacks.onSuccess();
                });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                onGatewayMessage(text);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                // Clearing the session makes isConnected false, and cancelling the timer stops
                // keepalives on the dead socket.
                sessionId = 0;
                if (keepAlive != null) {
                    keepAlive.cancel();
                }
                gatewayCallbacks.onCallbackError(String.valueOf(t.getMessage()));
            }
        });
    }

    public boolean isConnected() {
        return sessionId != 0;
    }

    /** Attaches a handle to the callbacks' plugin; the callbacks get it through success. */
    public void Attach(IJanusPluginCallbacks callbacks) {
        try {
            JSONObject attach = message("attach");
            // toString gives the plugin's package name, for example "janus.plugin.videoroom".
            attach.put("plugin", callbacks.getPlugin().toString());
            send(attach, reply -> {
                long id = reply.getJSONObject("data").getLong("id");
                JanusPluginHandle handle = new JanusPluginHandle(this, webrtcManager, id, callbacks);
                // The handle is stored before success runs, so events sent with this sender id
                // already find it.
                handles.put(id, handle);
                callbacks.success(handle);
            });
        } catch (JSONException e) {
            callbacks.onCallbackError(e.getMessage());
        }
    }

    /** Hangs up every handle, destroys the session and closes the WebSocket. */
    public void Destroy() {
        for (JanusPluginHandle handle : handles.values()) {
            // Only the peer connections are closed here; no detach is sent per handle, and the
            // destroy request below covers the session.
            handle.closePeerConnection();
        }
        handles.clear();
        if (keepAlive != null) {
            keepAlive.cancel();
        }
        if (webSocket != null) {
            // The destroy request is sent only while a session exists; the socket is closed with
            // code 1000 either way.
            if (isConnected()) {
                send(message("destroy"), null);
            }
            webSocket.close(1000, null);
        }
        // The reset comes after the send because message("destroy") must still carry session_id.
        sessionId = 0;
        gatewayCallbacks.onDestroy();
    }

    List<PeerConnection.IceServer> getIceServers() {
        return gatewayCallbacks.getIceServers();
    }

    /** {"message":body,"jsep":jsep} goes out as the Janus request {"janus":"message","body","jsep"}. */
    void sendMessage(JanusPluginHandle handle, JSONObject obj) {
        try {
            JSONObject message = handleMessage("message", handle);
            // For example, {"message":{"request":"join"}} plus a jsep becomes
            // {"janus":"message","session_id":S,"handle_id":H,"body":{"request":"join"},"jsep":{...},"transaction":T};
            // the plugin's answers come back as events routed by sender.
            message.put("body", obj.getJSONObject("message"));
            if (obj.has("jsep")) {
                message.put("jsep", obj.getJSONObject("jsep"));
            }
            send(message, null);
        } catch (JSONException e) {
            handle.callbacks.onCallbackError(e.getMessage());
        }
    }

    void detach(JanusPluginHandle handle) {
        // Removing the handle first means late events for this id find no handle and are dropped.
        handles.remove(handle.id);
        if (isConnected()) {
            send(handleMessage("detach", handle), null);
        }
    }

    private void onGatewayMessage(String text) {
        try {
            JSONObject json = new JSONObject(text);
            String janus = json.getString("janus");
            // A Reply is removed on the first frame that carries its transaction, whatever kind
            // the frame is, so it runs at most once and only if that frame is "success".
            Reply reply = json.has("transaction") ? transactions.remove(json.getString("transaction")) : null;
            JanusPluginHandle handle = json.has("sender") ? handles.get(json.getLong("sender")) : null;
            // The branch order matters: errors first, then a pending reply, then plugin events,
            // which need a known handle.
            if ("error".equals(janus)) {
                gatewayCallbacks.onCallbackError(json.getJSONObject("error").optString("reason"));
            } else if (reply != null && "success".equals(janus)) {
                reply.onReply(json);
            } else if (handle != null && json.has("plugindata")) {
                // The plugin's data goes on with the jsep, or with null when the event has none.
                handle.callbacks.onMessage(json.getJSONObject("plugindata").getJSONObject("data"),
                        json.optJSONObject("jsep"));
            } else if (handle != null && "hangup".equals(janus)) {
                handle.closePeerConnection();
                handle.callbacks.onCleanup();
            } else if (handle != null && "detached".equals(janus)) {
                handles.remove(handle.id);
                handle.callbacks.onDetached();
            } else if ("timeout".equals(janus)) {
                // After a timeout the session is gone on the gateway, so local state is cleared as
                // on a socket failure.
                sessionId = 0;
                if (keepAlive != null) {
                    keepAlive.cancel();
                }
                gatewayCallbacks.onCallbackError("session timeout");
            }
        } catch (JSONException e) {
            Log.e(TAG, "gateway message: " + e.getMessage());
        }
    }

    /** The reply, if any, gets the gateway's "success" answer to this request. */
    private void send(JSONObject message, Reply reply) {
        try {
            // A fresh UUID per request keeps replies to different requests from matching each
            // other.
            String transaction = UUID.randomUUID().toString();
            message.put("transaction", transaction);
            if (reply != null) {
                // The reply is registered before the send, so an answer arriving at once on the
                // socket thread finds it.
                transactions.put(transaction, reply);
            }
            // connect must have run first so that webSocket is set.
            webSocket.send(message.toString());
        } catch (JSONException e) {
            Log.e(TAG, "send: " + e.getMessage());
        }
    }

    private void startKeepAlive() {
        // A daemon timer, started once per "create" reply; Destroy, failure and timeout cancel it.
        keepAlive = new Timer("janus-keepalive", true);
        keepAlive.schedule(new TimerTask() {
            @Override
            public void run() {
                send(message("keepalive"), null);
            }
        }, KEEP_ALIVE_MS, KEEP_ALIVE_MS);
    }

    private JSONObject message(String janus) {
        JSONObject message = new JSONObject();
        try {
            message.put("janus", janus);
            // session_id is left out while it is 0, as for "create".
            if (sessionId != 0) {
                message.put("session_id", sessionId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "message: " + e.getMessage());
        }
        return message;
    }

    private JSONObject handleMessage(String janus, JanusPluginHandle handle) {
        JSONObject message = message(janus);
        try {
            message.put("handle_id", handle.id);
        } catch (JSONException e) {
            Log.e(TAG, "message: " + e.getMessage());
        }
        return message;
    }

    private interface Reply {
        void onReply(JSONObject reply) throws JSONException;
    }
}
