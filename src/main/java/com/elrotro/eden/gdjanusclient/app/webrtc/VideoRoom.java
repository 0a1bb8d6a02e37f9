/*
 * Runs one client's session in a Janus video room over a WebSocket gateway, publishing local media
 * and subscribing to every remote publisher. start() connects; when the session is ready
 * JanusGlobalCallbacks attaches a publisher handle, whose success stores it in the shared handle
 * field and sends a joinandconfigure request. On "joined" the publisher makes a WebRTC offer and
 * attaches one ListenerAttachCallbacks per listed feed, which joins as subscriber, answers the
 * server offer and sends "start". Room events carrying a JSON "msg" string are dispatched by their
 * "type" to the IJanusCommand. Video tracks, local and remote, are handed to IUserAttend keyed by
 * participant or feed id.
 */
package com.elrotro.eden.gdjanusclient.app.webrtc;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;

import com.elrotro.eden.gdjanusclient.api.IJanusCommand;
import com.elrotro.eden.gdjanusclient.app.model.ServerInfo;
import com.elrotro.eden.gdjanusclient.janus.IJanusGatewayCallbacks;
import com.elrotro.eden.gdjanusclient.janus.IJanusPluginCallbacks;
import com.elrotro.eden.gdjanusclient.janus.IPluginHandleWebRTCCallbacks;
import com.elrotro.eden.gdjanusclient.janus.JanusMediaConstraints;
import com.elrotro.eden.gdjanusclient.janus.JanusPluginHandle;
import com.elrotro.eden.gdjanusclient.janus.JanusServer;
import com.elrotro.eden.gdjanusclient.janus.JanusSupportedPluginPackages;
import com.elrotro.eden.gdjanusclient.janus.PluginHandleSendMessageCallbacks;
import com.elrotro.eden.gdjanusclient.janus.PluginHandleWebRTCCallbacks;
import com.elrotro.eden.gdjanusclient.webrtc.WebrtcManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoSink;

public class VideoRoom{
    /**
     * Key of the feed list that appears both in the "joined" reply and in later "event" messages.
     */
    public static final String PUBLISHERS = "publishers";
    public static final String REQUEST = "request";
    public static final String MESSAGE = "message";


    /**
     * Sent as "room" in every join, start and msg request, so all handles target the same room.
     */
    private int roomid;
    /**
     * Own participant id: sent on joins, compared with the userId of isolation events, and used as
     * the key for the local video track.
     */
    private String participant;
    private ServerInfo trialInfo;
    /**
     * Sent as the "display" name of the publisher when it joins.
     */
    private final String user_name = "android";
    private IJanusCommand jansuCommand;


    private JanusServer janusServer;

    public VideoRoom(
            int roomid,
            String participant,
            ServerInfo trialInfo,
            IJanusCommand jansuCommand,
            WebrtcManager webrtcManager,
            IUserAttend userAttend
    )
    {
        this.roomid = roomid;
        this.participant = participant;
        this.trialInfo = trialInfo;
        this.jansuCommand = jansuCommand;
        // JanusGlobalCallbacks is an inner class, so its gateway callbacks, which arrive after
        // start() calls connect(), can reach janusServer and attach plugins to it.
        this.janusServer = new JanusServer(new JanusGlobalCallbacks(),webrtcManager);
        this.userAttend = userAttend;
    }


    /**
     * Forwards all arguments unchanged to the JanusServer and returns its result.
     */
    public boolean initializeMediaContext(Context appContext,
                                          boolean initializeAudio,
                                          boolean initializeVideo,
                                          boolean videoCodecHwAcceleration,
                                          EGLContext renderEGLContext){
       return this.janusServer.initializeMediaContext(appContext,initializeAudio,initializeVideo,videoCodecHwAcceleration,renderEGLContext);
    }

    public void start() {
        this.janusServer.connect();
    }
    public void stop() {
        this.janusServer.Destroy();
    }
    public boolean isConnected(){
        return this.janusServer.isConnected();
    }

    /**
     * Publisher plugin handle, null until JanusPublisherPluginCallbacks.success runs;
     * sentRecordOkMessage, sendMessage, controlFeedsStream and the publisher callbacks all send
     * through it, so they need the publisher attached first.
     */
    private JanusPluginHandle handle = null;

    /**
     * The confirm object is stored in "msg" as a serialized string, not a nested object, the same
     * form onMessage expects when it parses incoming "msg" fields; for userId "42" the value is
     * the text {"type":"confirm","userId":"42"}. Any failure, including a null handle, is caught
     * and printed.
     */
    public void sentRecordOkMessage(String userId) {
        try {
            JSONObject message = new JSONObject();
            JSONObject body = new JSONObject();
            JSONObject confirm = new JSONObject();

            confirm.put("type", "confirm");
            confirm.put("userId", String.valueOf(userId));

            message.put(REQUEST, "msg");
            message.put("room", roomid);
            message.put("msg", confirm.toString());

            body.put(MESSAGE, message);

            handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The body is passed as given, so the caller must supply the whole envelope, including the
     * "message" wrapper.
     */
    public void sendMessage(JSONObject message) {
        handle.sendMessage(new PluginHandleSendMessageCallbacks(message));
    }

    /**
     * true sends a "pause" request and false a "resume" request, with no room field, on the
     * publisher handle; onMessage calls this when an isolation event names this client.
     */
    public void controlFeedsStream(boolean isIsolation){
        try {
            JSONObject message = new JSONObject();
            JSONObject body = new JSONObject();

            if(isIsolation){
                message.put(REQUEST, "pause");
            }else{
                message.put(REQUEST, "resume");
            }

            body.put(MESSAGE, message);
            handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One instance per remote feed; each keeps its own subscriber handle, separate from the outer
     * publisher handle.
     */
    class ListenerAttachCallbacks implements IJanusPluginCallbacks {
        private JanusPluginHandle listener_handle = null;
        private final String feedid;
        private VideoSink videoRender = null;

        public ListenerAttachCallbacks(String feedId) {
            this.feedid = feedId;
        }

        @Override
        public void success(JanusPluginHandle handle) {
            // Kept because onMessage, onRemoteStream and onDetached act on this handle later, so
            // they depend on success having run.
            listener_handle = handle;

            try {
                JSONObject message = new JSONObject();
                JSONObject body = new JSONObject();

                message.put(REQUEST, "join");
                message.put("room", roomid);
                message.put("ptype", "subscriber");
                // The feed id arrives as a string but is sent as a long; a non-numeric id throws,
                // the catch prints it, and no join is sent.
                message.put("feed", Long.parseLong(feedid));
                message.put("participant", participant);

                body.put(MESSAGE, message);
                handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMessage(JSONObject msg, JSONObject jsep) {
            try {
                String event = msg.getString("videoroom");
                // Only an "attached" event that carries a jsep offer leads to an answer; every
                // other event on the subscriber handle is ignored.
                if (event.equals("attached")) {
                    if (jsep != null) {

                        // The answer is built from the server's offer returned by getJsep;
                        // onSuccess then sends "start" together with the local answer, which makes
                        // the server begin forwarding the feed.
                        listener_handle.createAnswer(new IPluginHandleWebRTCCallbacks() {
                            @Override
                            public void onSuccess(JSONObject jsep_local) {
                                try {
                                    JSONObject message = new JSONObject();
                                    JSONObject body = new JSONObject();

                                    message.put(REQUEST, "start");
                                    message.put("room", roomid);
                                    message.put("participant", participant);

                                    body.put(MESSAGE, message);
                                    body.put("jsep", jsep_local);

                                    listener_handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public JSONObject getJsep() {
                                return jsep;
                            }

                            @Override
                            public JanusMediaConstraints getMedia() {
                                // Receive-only for this feed: audio and video are received, audio
                                // is not sent and the video setting is left null.
                                JanusMediaConstraints mediaConstraints = new JanusMediaConstraints();
                                mediaConstraints.setVideo(null);
                                mediaConstraints.setRecvAudio(true);
                                mediaConstraints.setRecvVideo(true);
                                mediaConstraints.setSendAudio(false);
                                return mediaConstraints;
                            }

                            @Override
                            public void onCallbackError(String error) {


                            }

                            @Override
                            public Boolean getTrickle() {
                                return true;
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLocalStream(MediaStream stream) {

        }

        @Override
        public void onRemoteStream(MediaStream stream) {
            // With no IUserAttend the stream is neither stored nor reported.
            if(userAttend!=null){
                // The stream must be stored in the helper before getRemoteStreamVideoTrack is
                // read, since that track is taken from the stored stream.
                listener_handle.getPeerConnectionHelper().setRemoteStream(stream);
                userAttend.useAttend(feedid,listener_handle.getPeerConnectionHelper().getRemoteStreamVideoTrack());
            }
        }

        @Override
        public void onCleanup() {

        }

        @Override
        public void onData(Object data) {

        }

        @Override
        public void onDataOpen(Object data) {

        }

        @Override
        public void onDetached() {
            System.out.print("detach");
            // Closes this subscriber's handle when the server detaches it.
            listener_handle.close();
        }

        @Override
        public JanusSupportedPluginPackages getPlugin() {
            return JanusSupportedPluginPackages.JANUS_VIDEO_ROOM;
        }

        @Override
        public void onCallbackError(String error) {

        }

        @Override
        public void onConnection(JanusPluginHandle handle) {

        }
    }


    IUserAttend userAttend;
    /**
     * Callbacks of the publisher handle: they register the client, publish its media and react to
     * room events and to new or leaving publishers.
     */
    public class JanusPublisherPluginCallbacks implements IJanusPluginCallbacks {
        /**
         * getJsep returns null, so the handle creates an offer rather than an answer; once it
         * exists, "configure" with audio and video true carries it to the server. Media asks to
         * send audio and receive neither audio nor video.
         */
        private void publishOwnFeed() {
            if (handle != null) {
                handle.createOffer(new IPluginHandleWebRTCCallbacks() {
                    @Override
                    public void onSuccess(JSONObject jsep) {
                        try {
                            JSONObject message = new JSONObject();
                            JSONObject body = new JSONObject();

                            message.put(REQUEST, "configure");
                            message.put("audio", true);
                            message.put("video", true);
                            body.put(MESSAGE, message);
                            body.put("jsep", jsep);

                            handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCallbackError(String error) {

                    }

                    @Override
                    public Boolean getTrickle() {
                        return true;
                    }

                    @Override
                    public JSONObject getJsep() {
                        return null;
                    }

                    @Override
                    public JanusMediaConstraints getMedia() {
                        JanusMediaConstraints mediaConstraints = new JanusMediaConstraints();
                        mediaConstraints.setRecvAudio(false);
                        mediaConstraints.setRecvVideo(false);
                        mediaConstraints.setSendAudio(true);
                        return mediaConstraints;
                    }
                });
            }
        }

        /**
         * Joins the room as main publisher and supplies the server's extra fields from ServerInfo
         * in the same request; the "joined" reply then starts publishing.
         */
        private void registerUsername() {
            if (handle != null) {
                JSONObject message = new JSONObject();
                JSONObject body = new JSONObject();

                try {
                    message.put(REQUEST, "joinandconfigure");
                    message.put("room", roomid);
                    message.put("mtype", "main");
                    message.put("ptype", "publisher");
                    message.put("display", user_name);
                    message.put("participant", participant);
                    message.put("alinip", trialInfo.getAlinUrl());
                    message.put("alinport", trialInfo.getAlinPort());
                    // 512*1024 is 524288 and the screen value below is 1000*1024, that is 1024000.
                    message.put("bitrate", 512*1024);
                    message.put("isalinreconnect", false);
                    message.put("isreconnect", false);
                    message.put("screen-bitrate", 1000*1024
                    );
                    body.put(MESSAGE, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handle.sendMessage(new PluginHandleSendMessageCallbacks(body));
            }

        }

        private void newRemoteFeed(String feedId) {
            // Each call attaches a new subscriber handle; nothing checks whether this feed id
            // already has one.
            janusServer.Attach(new ListenerAttachCallbacks(feedId));
        }

        @Override
        public void success(JanusPluginHandle handle) {
            // The qualified name is needed because the parameter shadows the outer field; storing
            // it here is what lets the outer send methods work.
            VideoRoom.this.handle = handle;
            this.registerUsername();
        }


        @Override
        public void onMessage(JSONObject msg, JSONObject jsep) {
            try {
                String event = msg.getString("videoroom");
                switch (event) {
                    case "joined":
                        // Publishing starts first; then one subscriber is attached for each
                        // publisher already in the room.
                        this.publishOwnFeed();
                        if (msg.has(PUBLISHERS)) {
                            JSONArray list = msg.getJSONArray(PUBLISHERS);
                            for (int f = 0; f < list.length(); f++) {
                                JSONObject pub = list.getJSONObject(f);
                                String id = pub.getString("id");
                                this.newRemoteFeed(id);
                            }
                        }
                        break;
                    case "destroyed":
                        System.out.print("detach");
                        break;
                    case "event":
                        if(msg.has("msg")){
                            // The "msg" field holds JSON encoded as a string, so it is parsed
                            // again before its "type" is read; unknown types fall through with no
                            // effect.
                            JSONObject json = new JSONObject(msg.getString("msg"));
                            if(json.has("type")){
                                String type = json.getString("type");
                                if(type.equals("record")){
                                    jansuCommand.refreshRecord();
                                }else if(type.equals("noplay")){

                                    boolean isNoplay = json.getBoolean("isNoplay");
                                    String speakerParticipant = json.getString("userId");
                                    jansuCommand.noPlay(speakerParticipant,isNoplay);

                                }else if(type.equals("quitCourt")){

                                    jansuCommand.quit();
                                }else if(type.equals("isOpenCourt")){
                                    boolean isopenCourt = json.getBoolean("content");
                                    jansuCommand.openCourt(isopenCourt);

                                }else if(type.equals("isolation")){

                                    boolean isIsolation = json.getBoolean("isIsolation");
                                    String speakerParticipant = json.getString("userId");

                                    // pause or resume our own stream when we are the isolated participant
                                    if(speakerParticipant.equals(participant)){
                                        controlFeedsStream(isIsolation);
                                    }
                                    jansuCommand.isolation(speakerParticipant,isIsolation);
                                }else if(type!=null&&type.equals("initDisciplineVideo")){
                                    boolean isInitDisciplineVideo = json.getBoolean("value");
                                    jansuCommand.playDisciplineVideo(isInitDisciplineVideo);
                                }else if(type!=null&&type.equals("mute")){
                                    boolean isMute = json.getBoolean("isMute");
                                    String speakerParticipant = json.getString("userId");
                                    jansuCommand.mute(speakerParticipant,isMute);
                                }

                                else if(type!=null&&type.equals("muteAll")){
                                    boolean isMute = json.getBoolean("content");
                                    jansuCommand.muteAll(isMute);
                                }
                                else if(type.equals("faceIdentify")){
                                    jansuCommand.faceIdentify();
                                }

                            }

                        }
                        else if (msg.has(PUBLISHERS)) {
                            JSONArray list = msg.getJSONArray(PUBLISHERS);
                            for (int f = 0; f < list.length(); f++) {
                                JSONObject pub = list.getJSONObject(f);
                                String id = pub.getString("id");
                                this.newRemoteFeed(id);
                            }
                        } else if (msg.has("leaving")) {
                            String leaving = msg.getString("leaving");
                            jansuCommand.leving(leaving);
                        }
                        break;
                }

                // Any jsep reaching the publisher handle, such as the server's answer to the
                // configure offer, is applied as the remote description whatever the event was.
                if (jsep != null) {
                    handle.handleRemoteJsep(new PluginHandleWebRTCCallbacks(null, jsep, false));
                }
            } catch (Exception e) {
                // An exception anywhere above, such as a message without a "videoroom" key, ends
                // handling here, so a jsep carried by that message is not applied.
                Log.e("TRIALMOBILE", e.getMessage(), e);
            }

            
        }

        @Override
        public void onLocalStream(MediaStream stream) {
            if(userAttend!=null){
                // The local video track is reported under this client's own participant id, beside
                // remote tracks keyed by feed id.
                userAttend.useAttend(participant,handle.getPeerConnectionHelper().getLocalVideoTrack());
            }
        }

        @Override
        public void onRemoteStream(MediaStream stream) {
            System.out.print("hello");
        }

        @Override
        public void onCleanup() {

        }

        @Override
        public void onData(Object data) {

        }

        @Override
        public void onDataOpen(Object data) {

        }

        @Override
        public void onDetached() {
            System.out.print("detach");
        }

        @Override
        public JanusSupportedPluginPackages getPlugin() {
            return JanusSupportedPluginPackages.JANUS_VIDEO_ROOM;
        }

        @Override
        public void onCallbackError(String error) {

        }

        @Override
        public void onConnection(JanusPluginHandle handle) {

        }
    }


    /**
     * Gateway-level callbacks: they supply connection settings and start the publisher flow once
     * the session exists.
     */
    public class JanusGlobalCallbacks implements IJanusGatewayCallbacks {
        @Override
        public void onSuccess() {
            // The session is ready, so the publisher handle is attached; everything else in the
            // room follows from its success callback.
            janusServer.Attach(new JanusPublisherPluginCallbacks());
        }

        @Override
        public void onCallbackError(String error) {

        }

        @Override
        public List<PeerConnection.IceServer> getIceServers() {
            // A single STUN entry is the only ICE server offered to peer connections.
            PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder("stun:203.0.113.10:55000").createIceServer();
            List<PeerConnection.IceServer> turnServers = new ArrayList<>();
            turnServers.add(iceServer);
            return turnServers;
        }

        @Override
        public String getServerUri() {
            return new StringBuffer().append("ws://").append(trialInfo.getJanusHost()).append(":8188").toString();
        }

        @Override
        public Boolean getIpv6Support() {
            return false;
        }

        @Override
        public Integer getMaxPollEvents() {
            return 0;
        }

        @Override
        public void onDestroy() {
            System.out.print("detach");
        }
    }

}
