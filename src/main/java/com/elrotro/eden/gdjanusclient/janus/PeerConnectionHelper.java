/*
 * Holds one plugin handle's peer connection and its streams. JanusPluginHandle sets peerConnection
 * and localStream directly, and callers set the remote stream. The getters return each stream's
 * first video track, or null.
 */
package com.elrotro.eden.gdjanusclient.janus;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

/**
 * The peer connection of a plugin handle with its local and remote streams.
 */
public class PeerConnectionHelper {
    PeerConnection peerConnection;
    MediaStream localStream;
    private MediaStream remoteStream;

    public void setRemoteStream(MediaStream remoteStream) {
        this.remoteStream = remoteStream;
    }

    public VideoTrack getRemoteStreamVideoTrack() {
        return firstVideoTrack(remoteStream);
    }

    public VideoTrack getLocalVideoTrack() {
        return firstVideoTrack(localStream);
    }

    private static VideoTrack firstVideoTrack(MediaStream stream) {
        // Null when there is no stream or the stream has no video track, as with an audio-only
        // stream.
        return stream == null || stream.videoTracks.isEmpty() ? null : stream.videoTracks.get(0);
    }
}
