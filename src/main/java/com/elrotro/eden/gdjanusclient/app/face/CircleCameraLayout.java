package com.elrotro.eden.gdjanusclient.app.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.VideoTrack;

/**
 * A round window onto the camera for the face check: it shows the local video in its
 * FaceViewRenderer.
 */
public class CircleCameraLayout extends FrameLayout {
    private final Path circle = new Path();
    private FaceViewRenderer renderer;
    private VideoTrack videoTrack;

    public CircleCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initFaceCameraPreview(FaceViewRenderer renderer, EglBase eglBase) {
        this.renderer = renderer;
        renderer.init(eglBase.getEglBaseContext(), null);
    }

    public void setVideoTrack(VideoTrack videoTrack) {
        this.videoTrack = videoTrack;
    }

    /** Puts the renderer in the circle and the local video on it. */
    public void startView() {
        addView(renderer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoTrack != null) {
            videoTrack.addSink(renderer);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
