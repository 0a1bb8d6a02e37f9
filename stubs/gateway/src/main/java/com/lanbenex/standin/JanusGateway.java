/*
 * A stand-in for the court's video gateway, which can't be had: a WebSocket server in front of Debian's janus
 * (stubs/janus, on 127.0.0.1:8189), listening where the app connects (127.0.0.1:8188). It passes every frame both
 * ways, learns from the join requests and janus's answers which publisher handle sits in which room, and answers the
 * room message {"request":"msg","room":R,"msg":S}, which janus's videoroom lacks, itself: it acknowledges the sender
 * as janus acknowledges a message, and sends every other handle in that room the videoroom event
 * {"videoroom":"event","room":R,"msg":S}.
 * Start: mvn -q -f stubs/gateway/pom.xml compile exec:java
 */
package com.lanbenex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.Protocol;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JanusGateway extends WebSocketServer {
    private static final URI JANUS = URI.create("ws://127.0.0.1:8189");

    /** The publisher handles that have joined a room. */
    private final Map<Long, Seat> seats = new ConcurrentHashMap<>();
    /** The join requests that janus has not answered yet, by transaction. */
    private final Map<String, Seat> joining = new ConcurrentHashMap<>();

    public JanusGateway(InetSocketAddress address) {
        super(address, Collections.singletonList(draft()));
    }

    public static void main(String[] args) {
        JanusGateway gateway = new JanusGateway(new InetSocketAddress("127.0.0.1", 8188));
        gateway.setReuseAddr(true);
        gateway.run();
    }

    /** Each app connection gets its own connection to janus. */
    @Override
    public void onOpen(WebSocket app, ClientHandshake handshake) {
        WebSocketClient janus = new WebSocketClient(JANUS, draft()) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String frame) {
                fromJanus(app, frame);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                app.close();
            }

            @Override
            public void onError(Exception e) {
                System.err.println("janus: " + e);
            }
        };
        app.setAttachment(janus);
        try {
            if (!janus.connectBlocking()) {
                app.close();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            app.close();
        }
    }

    @Override
    public void onMessage(WebSocket app, String frame) {
        JSONObject json = JSON.parseObject(frame);
        JSONObject body = json.getJSONObject("body");
        String request = body == null ? null : body.getString("request");
        if ("msg".equals(request)) {
            relay(app, json, body);
            return;
        }
        if ("join".equals(request) || "joinandconfigure".equals(request)) {
            joining.put(json.getString("transaction"), new Seat(app, json.getLongValue("session_id"),
                    json.getLongValue("handle_id"), body.getString("room")));
        }
        app.<WebSocketClient>getAttachment().send(frame);
    }

    private void fromJanus(WebSocket app, String frame) {
        JSONObject json = JSON.parseObject(frame);
        JSONObject plugindata = json.getJSONObject("plugindata");
        if (plugindata != null) {
            JSONObject data = plugindata.getJSONObject("data");
            Seat seat = json.containsKey("transaction") ? joining.remove(json.getString("transaction")) : null;
            if (seat != null && "joined".equals(data.getString("videoroom"))) {
                seats.put(seat.handle, seat);
            } else if ("ok".equals(data.getString("leaving"))) {
                seats.remove(json.getLong("sender"));
            }
        } else if ("detached".equals(json.getString("janus"))) {
            seats.remove(json.getLong("sender"));
        }
        app.send(frame);
    }

    /** The sender gets janus's ack; every other handle in the room gets the message as a videoroom event. */
    private void relay(WebSocket app, JSONObject json, JSONObject body) {
        JSONObject ack = new JSONObject();
        ack.put("janus", "ack");
        ack.put("session_id", json.get("session_id"));
        ack.put("transaction", json.get("transaction"));
        app.send(ack.toJSONString());

        JSONObject data = new JSONObject();
        data.put("videoroom", "event");
        data.put("room", body.get("room"));
        data.put("msg", body.get("msg"));
        JSONObject plugindata = new JSONObject();
        plugindata.put("plugin", "janus.plugin.videoroom");
        plugindata.put("data", data);
        String room = body.getString("room");
        long sender = json.getLongValue("handle_id");
        for (Seat seat : seats.values()) {
            if (seat.room.equals(room) && seat.handle != sender
                    && seat.app.isOpen()) {
                JSONObject event = new JSONObject();
                event.put("janus", "event");
                event.put("session_id", seat.session);
                event.put("sender", seat.handle);
                event.put("plugindata", plugindata);
                seat.app.send(event.toJSONString());
            }
        }
    }

    @Override
    public void onClose(WebSocket app, int code, String reason, boolean remote) {
        WebSocketClient janus = app.getAttachment();
        if (janus != null) {
            janus.close();
        }
        seats.values().removeIf(seat -> seat.app == app);
        joining.values().removeIf(seat -> seat.app == app);
    }

    @Override
    public void onError(WebSocket app, Exception e) {
        System.err.println("gateway: " + e);
    }

    @Override
    public void onStart() {
        System.out.println("gateway on " + getAddress() + ", janus at " + JANUS);
    }

    /** Janus speaks only its own subprotocol, on both sides. */
    private static Draft_6455 draft() {
        return new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol("janus-protocol")));
    }

    private static final class Seat {
        final WebSocket app;
        final long session;
        final long handle;
        final String room;

        Seat(WebSocket app, long session, long handle, String room) {
            this.app = app;
            this.session = session;
            this.handle = handle;
            this.room = room;
        }
    }
}
