package org.webrtc;

import android.graphics.Bitmap;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class EglRenderer {
    /** Receives the next rendered frame once, as a bitmap. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
