package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for org.webrtc (the camera, codec and media engine of the Android WebRTC SDK, which cannot run here): only the members this app calls. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private final List<EglRenderer.FrameListener> frameListeners = new ArrayList<>();
    private final List<Float> frameScales = new ArrayList<>();

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
    }

    public void clearImage() {
    }

    public void release() {
    }

    /** The next frame is handed to the listener once, scaled; the stand-in's frames are plain grey. */
    public synchronized void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.add(listener);
        frameScales.add(scale);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        List<EglRenderer.FrameListener> listeners;
        List<Float> scales;
        synchronized (this) {
            listeners = new ArrayList<>(frameListeners);
            scales = new ArrayList<>(frameScales);
            frameListeners.clear();
            frameScales.clear();
        }
        for (int i = 0; i < listeners.size(); i++) {
            int width = Math.max(1, (int) (frame.getRotatedWidth() * scales.get(i)));
            int height = Math.max(1, (int) (frame.getRotatedHeight() * scales.get(i)));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            listeners.get(i).onFrame(bitmap);
        }
    }
}
