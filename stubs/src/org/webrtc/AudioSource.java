package org.webrtc;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class AudioSource {
    public void dispose() {
    }
}
