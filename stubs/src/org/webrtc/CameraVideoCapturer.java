package org.webrtc;

import java.util.Timer;
import java.util.TimerTask;

/* Stand-in for org.webrtc's camera capturer: there is no camera here. While capturing it hands its
 * video source a blank frame of the asked size at the asked rate. */
public class CameraVideoCapturer {
    private final VideoSource source;
    private Timer timer;

    public CameraVideoCapturer(VideoSource source) {
        this.source = source;
    }

    public synchronized void startCapture(int width, int height, int framerate) {
        stopCapture();
        timer = new Timer("camera", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                source.onFrame(new VideoFrame(width, height));
            }
        }, 0, 1000 / framerate);
    }

    public synchronized void stopCapture() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void dispose() {
        stopCapture();
    }
}
