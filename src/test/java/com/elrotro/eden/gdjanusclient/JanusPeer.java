package com.elrotro.eden.gdjanusclient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Another participant's side of the room, for the tests: a session on the gateway (stubs/gateway in front of Janus)
 * with a videoroom handle. It adds and removes remote publishers (a participant whose media come by plain RTP, so no
 * WebRTC is needed), sends the court's room messages and keeps the room events it is sent.
 */
public class JanusPeer extends WebSocketListener implements AutoCloseable {
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
    private final WebSocket socket;
    private final long session;
    private final long handle;

    public JanusPeer() throws InterruptedException {
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url("ws://127.0.0.1:8188")
                .header("Sec-WebSocket-Protocol", "janus-protocol").build(), this);
        session = send(janus("create")).getJSONObject("data").getLongValue("id");
        JSONObject attach = janus("attach");
        attach.put("plugin", "janus.plugin.videoroom");
        handle = send(attach).getJSONObject("data").getLongValue("id");
    }

    /** A plugin request answered at once (create, add_remote_publisher, ...): the plugin's data. */
    public JSONObject request(String body) throws InterruptedException {
        return send(message(JSON.parseObject(body))).getJSONObject("plugindata").getJSONObject("data");
    }

    /** The court's message to the others in room 1001, which the gateway relays; it answers with an ack only. */
    public void say(String msg) {
        JSONObject body = new JSONObject();
        body.put("request", "msg");
        body.put("room", 1001);
        body.put("msg", msg);
        JSONObject message = message(body);
        message.put("transaction", UUID.randomUUID().toString());
        socket.send(message.toJSONString());
    }

    /** A message with this body to the videoroom handle. */
    private JSONObject message(JSONObject body) {
        JSONObject message = janus("message");
        message.put("handle_id", handle);
        message.put("body", body);
        return message;
    }

    /** Waits for a room event that has this field. */
    public JSONObject event(String field) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (JSONObject event : events) {
                if (event.containsKey(field)) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no event with " + field + " in " + events);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JSONObject json = JSON.parseObject(text);
        if ("event".equals(json.getString("janus")) && json.containsKey("plugindata")) {
            events.add(json.getJSONObject("plugindata").getJSONObject("data"));
        }
        if (!"ack".equals(json.getString("janus"))) {
            replies.add(json);
        }
    }

    @Override
    public void close() {
        socket.send(janus("destroy").toJSONString());
        socket.close(1000, null);
    }

    private JSONObject janus(String janus) {
        JSONObject message = new JSONObject();
        message.put("janus", janus);
        if (session != 0) {
            message.put("session_id", session);
        }
        return message;
    }

    private JSONObject send(JSONObject message) throws InterruptedException {
        String transaction = UUID.randomUUID().toString();
        message.put("transaction", transaction);
        socket.send(message.toJSONString());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            JSONObject reply = replies.poll(100, TimeUnit.MILLISECONDS);
            if (reply != null && transaction.equals(reply.getString("transaction"))) {
                return reply;
            }
        }
        throw new AssertionError("the Janus gateway did not answer " + message);
    }
}
