/*
 * An ImageView that first shows its picture with FIT_CENTER. On the first touch it takes over that
 * fitted matrix and switches to MATRIX. From then on, pinch events from the ScaleGestureDetector
 * scale the matrix about the focus point, and one-finger moves translate it. scale tracks the zoom
 * relative to the fitted size, which keeps it between 1 and MAX_SCALE. Setting a new drawable
 * returns to FIT_CENTER and scale 1, so the next touch takes over a fresh fit.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is zoomed with two fingers (1 to 4 times its fitted size) and dragged
 * with one. A new picture starts fitted again.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Kept within [1, MAX_SCALE] by the clamp in onScale.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The gesture's factor is clamped so that the product stays in range. At scale 3.5
                // a factor of 1.5 becomes min(1.5, 4/3.5 = 1.143), reaching exactly 4. At scale 1
                // a factor of 0.8 becomes max(1, 0.8) = 1, so there is no shrinking below the fit.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The old matrix field is left as it is; the next touch overwrites it with the new fitted
        // matrix.
        setScaleType(ScaleType.FIT_CENTER);
        scale = 1f;
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Returning false with no picture lets the parent handle the touch.
            return false;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // Zooming goes on from the fitted picture.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        // The detector sees every event first, so isInProgress below reflects the current pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is skipped during a pinch and with several fingers, so the picture
                // doesn't jump while zooming.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                // The last point is updated even when nothing moved, so the next drag step starts
                // from where the finger is now.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers, if pointer 0 lifts, pointer 1 remains, and otherwise pointer 0
                // does. Resetting the last point to that finger keeps the next drag from jumping.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
