package com.elrotro.eden.gdjanusclient.webrtc;

import android.content.Context;

import com.elrotro.eden.gdjanusclient.janus.JanusMediaConstraints;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

import java.util.List;

/**
 * The media engine of a video room: it makes the peer connections and the one camera and
 * microphone stream that this device publishes.
 */
public class WebrtcManager {
    private PeerConnectionFactory factory;
    private boolean audio;
    private boolean video;
    private MediaStream localStream;
    private CameraVideoCapturer capturer;
    private AudioSource audioSource;
    private VideoSource videoSource;

    public boolean initialize(Context context, boolean audio, boolean video) {
        this.audio = audio;
        this.video = video;
        factory = new PeerConnectionFactory();
        return true;
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return factory.createPeerConnection(iceServers, observer);
    }

    /**
     * Made on first use with the microphone (when sendAudio) and the camera (when a video is
     * asked for), as far as the media context was initialised for them.
     */
    public synchronized MediaStream getLocalStream(boolean sendAudio, JanusMediaConstraints.Video sendVideo) {
        if (localStream == null) {
            localStream = factory.createLocalMediaStream("local");
            if (audio && sendAudio) {
                audioSource = factory.createAudioSource(new MediaConstraints());
                localStream.addTrack(factory.createAudioTrack("audio0", audioSource));
            }
            if (video && sendVideo != null) {
                VideoSource source = factory.createVideoSource(false);
                videoSource = source;
                localStream.addTrack(factory.createVideoTrack("video0", source));
                capturer = new CameraVideoCapturer(source);
                capturer.startCapture(sendVideo.width, sendVideo.height, sendVideo.fps);
            }
        }
        return localStream;
    }

    public synchronized AudioTrack getLocalAudioTrack() {
        return localStream == null || localStream.audioTracks.isEmpty() ? null : localStream.audioTracks.get(0);
    }

    /** Stops the camera and frees the engine. */
    public synchronized void dispose() {
        if (capturer != null) {
            capturer.stopCapture();
            capturer.dispose();
            capturer = null;
        }
        if (localStream != null) {
            localStream.dispose();
        }
        localStream = null;
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        if (factory != null) {
            factory.dispose();
        }
    }
}
