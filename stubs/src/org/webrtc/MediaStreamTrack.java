package org.webrtc;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class MediaStreamTrack {
    private final String id;
    private boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }

    public void dispose() {
    }
}
