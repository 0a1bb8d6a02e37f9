package org.webrtc;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class EglBase {
    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }

    /** The shared rendering context; the stand-in draws nothing. */
    public static class Context {
    }
}
