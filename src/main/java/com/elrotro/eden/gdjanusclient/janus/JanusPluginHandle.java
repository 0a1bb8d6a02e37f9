/*
 * Wraps one gateway plugin handle id with its callbacks and a PeerConnectionHelper. Messages go
 * out through JanusServer.sendMessage. createOffer, createAnswer and handleRemoteJsep first call
 * prepare, which builds the peer connection only on the first call. The SDP exchange then runs
 * asynchronously: LocalDescription sets each created description locally and returns it as a jsep
 * through the caller's onSuccess. SDP and JSON failures go to the caller's onCallbackError.
 * JanusServer closes the peer connection on a hangup event or on Destroy.
 */
package com.elrotro.eden.gdjanusclient.janus;

import com.elrotro.eden.gdjanusclient.webrtc.WebrtcManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * A handle attached to a plugin on the gateway: it sends the plugin's messages and makes the
 * WebRTC offers and answers of its peer connection.
 */
public class JanusPluginHandle {
    private final JanusServer server;
    private final WebrtcManager webrtcManager;
    final long id;
    final IJanusPluginCallbacks callbacks;
    /**
     * One helper per handle; its peerConnection is null until the first offer or answer, and null
     * again after closePeerConnection.
     */
    private final PeerConnectionHelper helper = new PeerConnectionHelper();

    JanusPluginHandle(JanusServer server, WebrtcManager webrtcManager, long id, IJanusPluginCallbacks callbacks) {
        this.server = server;
        this.webrtcManager = webrtcManager;
        this.id = id;
        this.callbacks = callbacks;
    }

    public void sendMessage(PluginHandleSendMessageCallbacks obj) {
        server.sendMessage(this, obj.getMessage());
    }

    public void createOffer(IPluginHandleWebRTCCallbacks webrtcCallbacks) {
        prepare(webrtcCallbacks.getMedia());
        // The created offer arrives later in LocalDescription.onCreateSuccess, not as a result of
        // this call.
        helper.peerConnection.createOffer(new LocalDescription(webrtcCallbacks), constraints(webrtcCallbacks.getMedia()));
    }

    /** Applies the remote offer, then answers it. */
    public void createAnswer(IPluginHandleWebRTCCallbacks webrtcCallbacks) {
        prepare(webrtcCallbacks.getMedia());
        try {
            // The remote offer is set before createAnswer is called, because an answer is made
            // against the remote offer.
            helper.peerConnection.setRemoteDescription(new Result(webrtcCallbacks), description(webrtcCallbacks.getJsep()));
            helper.peerConnection.createAnswer(new LocalDescription(webrtcCallbacks), constraints(webrtcCallbacks.getMedia()));
        } catch (JSONException e) {
            webrtcCallbacks.onCallbackError(e.getMessage());
        }
    }

    /** Applies the gateway's answer to this handle's offer. */
    public void handleRemoteJsep(PluginHandleWebRTCCallbacks webrtcCallbacks) {
        prepare(webrtcCallbacks.getMedia());
        try {
            // No local description follows here; through Result the caller hears only of a failure
            // to set the answer.
            helper.peerConnection.setRemoteDescription(new Result(webrtcCallbacks), description(webrtcCallbacks.getJsep()));
        } catch (JSONException e) {
            webrtcCallbacks.onCallbackError(e.getMessage());
        }
    }

    /** Hangs up the peer connection and detaches from the plugin. */
    public void close() {
        closePeerConnection();
        // Detaching after closing removes the handle from the server's map and, while a session
        // exists, tells the gateway.
        server.detach(this);
    }

    public PeerConnectionHelper getPeerConnectionHelper() {
        return helper;
    }

    void closePeerConnection() {
        // The null check lets this run more than once, for example close after a hangup event has
        // already closed the connection.
        if (helper.peerConnection != null) {
            helper.peerConnection.close();
            helper.peerConnection = null;
        }
    }

    /**
     * The first offer or answer makes the peer connection and adds the camera and microphone
     * stream when the media sends any; a remote stream goes to onRemoteStream.
     */
    private void prepare(JanusMediaConstraints media) {
        // Only the first of the three calls sets anything up, so the media given to that first
        // call decides what is sent; later media are ignored here.
        if (helper.peerConnection != null) {
            return;
        }
        helper.peerConnection = webrtcManager.createPeerConnection(server.getIceServers(), callbacks::onRemoteStream);
        // With sendAudio false and video null, no local stream is made and the connection only
        // receives.
        if (media != null && (media.getSendAudio() || media.getVideo() != null)) {
            MediaStream stream = webrtcManager.getLocalStream(media.getSendAudio(), media.getVideo());
            helper.localStream = stream;
            helper.peerConnection.addStream(stream);
            callbacks.onLocalStream(stream);
        }
    }

    private static MediaConstraints constraints(JanusMediaConstraints media) {
        MediaConstraints constraints = new MediaConstraints();
        // Null media means receive both; with recvVideo false the video key becomes "false".
        boolean recvAudio = media == null || media.getRecvAudio();
        boolean recvVideo = media == null || media.getRecvVideo();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", String.valueOf(recvAudio)));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(recvVideo)));
        return constraints;
    }

    private static SessionDescription description(JSONObject jsep) throws JSONException {
        // The jsep needs "type" (such as "offer" or "answer") and "sdp"; a missing key throws
        // JSONException, which the callers report through onCallbackError.
        return new SessionDescription(SessionDescription.Type.fromCanonicalForm(jsep.getString("type")),
                jsep.getString("sdp"));
    }

    /** Reports a failure to set a description. */
    private static class Result implements SdpObserver {
        final IPluginHandleWebRTCCallbacks webrtcCallbacks;

        Result(IPluginHandleWebRTCCallbacks webrtcCallbacks) {
            this.webrtcCallbacks = webrtcCallbacks;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            webrtcCallbacks.onCallbackError(error);
        }

        @Override
        public void onSetFailure(String error) {
            webrtcCallbacks.onCallbackError(error);
        }
    }

    /** Sets a created offer or answer as the local description and hands it on as a jsep. */
    private class LocalDescription extends Result {
        LocalDescription(IPluginHandleWebRTCCallbacks webrtcCallbacks) {
            super(webrtcCallbacks);
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // The jsep is handed on without waiting for the local set to finish; a failure of that
            // set still reaches onCallbackError through Result.
            helper.peerConnection.setLocalDescription(new Result(webrtcCallbacks), sdp);
            try {
                JSONObject jsep = new JSONObject();
                jsep.put("type", sdp.type.canonicalForm());
                jsep.put("sdp", sdp.description);
                webrtcCallbacks.onSuccess(jsep);
            } catch (JSONException e) {
                webrtcCallbacks.onCallbackError(e.getMessage());
            }
        }
    }
}
