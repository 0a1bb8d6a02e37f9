/*
 * Custom View that records touch strokes into one Path and redraws it after every event.
 * ACTION_DOWN starts a new subpath and notifies the listener, MOVE and UP extend it with straight
 * segments, and onDraw strokes the whole path with a black, round-capped paint. clear empties the
 * path.
 */
package com.lanbenex.ssfw_business.signature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名面板：手指划过的笔迹记在一条路径里，绘制时画出，保存时由调用方画到位图上
 */
public class SignatureView extends View {

    /**
     * Final and reused for the whole life of the view; strokes build up until clear resets the
     * path.
     */
    private final Path mPath = new Path();
    private final Paint mPaint = new Paint();
    private ViewDrawListener mViewDrawListener;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 设置画笔宽度
     */
    public void setPaintStokeWidth(float width) {
        // Takes effect on the next draw, because onDraw reads the paint each time.
        mPaint.setStrokeWidth(width);
    }

    public void setViewDrawListener(ViewDrawListener listener) {
        mViewDrawListener = listener;
    }

    /**
     * 清空笔迹
     */
    public void clear() {
        mPath.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a separate subpath, so lifting the finger and touching again does
                // not join the two strokes.
                mPath.moveTo(x, y);
                if (mViewDrawListener != null) {
                    mViewDrawListener.viewDrawStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Points are joined by straight segments; the ROUND join and cap soften the
                // corners.
                mPath.lineTo(x, y);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    /**
     * 开始书写的回调
     */
    public interface ViewDrawListener {
        void viewDrawStart();
    }
}
