/*
 * Each createOffer, createAnswer and set call reports to its SdpObserver before returning, on the
 * caller's thread, whereas the real SDK calls back later on its own signaling thread.
 */
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls.
 * The connection writes and reads real SDP (one audio and one video section at most, Opus and VP8) and
 * makes remote tracks for what the far side sends, but it gathers no candidates and moves no media. */
public class PeerConnection {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Observer observer;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private SessionDescription remoteDescription;
    private final String iceUfrag = random(8);
    private final String icePwd = random(24);
    private final String fingerprint = fingerprint();

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public boolean addStream(MediaStream stream) {
        return localStreams.add(stream);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        StringBuilder sdp = new StringBuilder();
        int mid = 0;
        for (String kind : new String[]{"audio", "video"}) {
            boolean send = hasLocal(kind);
            boolean receive = wants(constraints, "video".equals(kind) ? "OfferToReceiveVideo" : "OfferToReceiveAudio");
            if (send || receive) {
                media(sdp, kind, String.valueOf(mid++), send ? (receive ? "sendrecv" : "sendonly") : "recvonly", "actpass");
            }
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, withHeader(sdp)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("no remote offer");
            return;
        }
        StringBuilder sdp = new StringBuilder();
        for (String[] section : sections(remoteDescription.description)) {
            boolean remoteSends = !"recvonly".equals(section[2]) && !"inactive".equals(section[2]);
            boolean send = hasLocal(section[0]) && !"sendonly".equals(section[2]);
            String direction = send ? (remoteSends ? "sendrecv" : "sendonly") : (remoteSends ? "recvonly" : "inactive");
            media(sdp, section[0], section[1], direction, "active");
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, withHeader(sdp)));
    }

    /**
     * The sdp is ignored and success is reported at once; the real SDK applies the description and
     * calls onSetFailure when it cannot.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        sdpObserver.onSetSuccess();
    }

    /** Each audio or video section that the far side sends becomes a track of one remote stream. */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        // The remote stream is always labelled "remote" here, whereas the real SDK takes stream
        // ids from the msid lines of the far side's SDP.
        MediaStream stream = new MediaStream("remote");
        for (String[] section : sections(sdp.description)) {
            if ("sendonly".equals(section[2]) || "sendrecv".equals(section[2])) {
                if ("video".equals(section[0])) {
                    stream.addTrack(new VideoTrack("remote-video-" + section[1]));
                } else {
                    stream.addTrack(new AudioTrack("remote-audio-" + section[1]));
                }
            }
        }
        sdpObserver.onSetSuccess();
        if (!stream.audioTracks.isEmpty() || !stream.videoTracks.isEmpty()) {
            observer.onAddStream(stream);
        }
    }

    /**
     * Only the local streams are forgotten; the real close also tears down the transports, after
     * which offers and answers fail.
     */
    public void close() {
        localStreams.clear();
    }

    private boolean hasLocal(String kind) {
        for (MediaStream stream : localStreams) {
            if ("video".equals(kind) ? !stream.videoTracks.isEmpty() : !stream.audioTracks.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints != null) {
            for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
                if (key.equals(pair.getKey())) {
                    return "true".equals(pair.getValue());
                }
            }
        }
        return false;
    }

    /** The session lines, with all the media sections in one bundle. */
    private static String withHeader(StringBuilder media) {
        StringBuilder bundle = new StringBuilder();
        for (String[] section : sections(media.toString())) {
            bundle.append(' ').append(section[1]);
        }
        return "v=0\r\no=- " + Math.abs(RANDOM.nextLong()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE" + bundle + "\r\n" + media;
    }

    private void media(StringBuilder sdp, String kind, String mid, String direction, String setup) {
        boolean video = "video".equals(kind);
        sdp.append("m=").append(kind).append(video ? " 9 UDP/TLS/RTP/SAVPF 96\r\n" : " 9 UDP/TLS/RTP/SAVPF 111\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append("a=ice-ufrag:").append(iceUfrag).append("\r\na=ice-pwd:").append(icePwd).append("\r\n")
                .append("a=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                .append("a=setup:").append(setup).append("\r\na=mid:").append(mid).append("\r\n")
                .append("a=").append(direction).append("\r\na=rtcp-mux\r\n")
                .append(video ? "a=rtpmap:96 VP8/90000\r\n" : "a=rtpmap:111 opus/48000/2\r\n");
    }

    /** {kind, mid, direction} of each audio or video section. */
    private static List<String[]> sections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        String[] section = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String kind = line.substring(2, line.indexOf(' '));
                section = "audio".equals(kind) || "video".equals(kind)
                        ? new String[]{kind, String.valueOf(sections.size()), "sendrecv"} : null;
                if (section != null) {
                    sections.add(section);
                }
            } else if (section != null && line.startsWith("a=mid:")) {
                section[1] = line.substring(6);
            } else if (section != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                section[2] = line.substring(2);
            }
        }
        return sections;
    }

    private static String random(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return text.toString();
    }

    private static String fingerprint() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            text.append(i == 0 ? "" : ":").append(String.format("%02X", RANDOM.nextInt(256)));
        }
        return text.toString();
    }

    /**
     * The real Observer declares many more callbacks, such as onIceCandidate and
     * onSignalingChange; this one carries only onAddStream.
     */
    public interface Observer {
        void onAddStream(MediaStream stream);
    }

    public static class IceServer {
        public final String uri;

        private IceServer(String uri) {
            this.uri = uri;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;

            private Builder(String uri) {
                this.uri = uri;
            }

            public IceServer createIceServer() {
                return new IceServer(uri);
            }
        }
    }
}
