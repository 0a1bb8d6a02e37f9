/*
 * Shows the camera picture like any SurfaceViewRenderer and, on a thread of its own, hands
 * half-size frames to the listener one at a time. The thread starts on the first init. It asks the
 * renderer for the next frame, waits until it arrives, passes it on, sleeps and repeats.
 * quitFaceThread ends the loop.
 */
package com.elrotro.eden.gdjanusclient.app.face;

import android.app.Activity;
import android.graphics.Bitmap;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * Shows the camera for the face check and, on its own face thread, hands a picture of the face
 * to the listener every little while, one at a time, until quitFaceThread.
 */
public class FaceViewRenderer extends SurfaceViewRenderer {
    /**
     * The pause after each picture is handed over, so pictures come about once a second plus the
     * wait for a frame.
     */
    private static final long CAPTURE_INTERVAL_MS = 1000;
    /**
     * Frame scale: a 640x480 frame comes back as a 320x240 bitmap.
     */
    private static final float CAPTURE_SCALE = 0.5f;

    private final OnFaceCaptureListener listener;
    private final Thread faceThread;
    private volatile boolean running = true;

    public FaceViewRenderer(Activity activity, OnFaceCaptureListener listener) {
        super(activity);
        this.listener = listener;
        faceThread = new Thread(this::captureFaces, "face");
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        super.init(sharedContext, rendererEvents);
        // A Thread can be started only once, so a second init leaves the running thread alone.
        if (faceThread.getState() == Thread.State.NEW) {
            faceThread.start();
        }
    }

    public void quitFaceThread() {
        // Clearing running and then interrupting ends the loop whether the thread is waiting for a
        // frame or sleeping, because the InterruptedException makes it return.
        running = false;
        faceThread.interrupt();
    }

    private void captureFaces() {
        final Object frameTaken = new Object();
        while (running) {
            final Bitmap[] face = new Bitmap[1];
            // A frame listener fires for one frame only, so a new one is added on each pass. It
            // runs on the render thread and wakes the face thread.
            addFrameListener(bitmap -> {
                synchronized (frameTaken) {
                    face[0] = bitmap;
                    frameTaken.notifyAll();
                }
            }, CAPTURE_SCALE);
            try {
                synchronized (frameTaken) {
                    // Looping guards against spurious wakeups, and the wait stops once
                    // quitFaceThread clears running.
                    while (running && face[0] == null) {
                        frameTaken.wait();
                    }
                }
                if (running) {
                    listener.onPreviewFrame(face[0]);
                }
                Thread.sleep(CAPTURE_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public interface OnFaceCaptureListener {
        void onPreviewFrame(Bitmap bitmap);
    }
}
