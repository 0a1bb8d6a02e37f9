/*
 * Draws a 3 by 3 grid of circles in a square view and records which circles the finger enters, in
 * order and each at most once. On lift it joins the indices into a digit string such as "0125" for
 * the listener. onTouchEvent updates the selection and the finger position, and onDraw renders
 * both.
 */
package com.lanbenex.biometricprompt.shoushiprint.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势：手指依次划过的点（0-8，从左上起按行编号）在抬起时作为一串数字交给监听者
 */
public class GestureLockView extends View {

    private final List<Integer> mSelected = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchX, mTouchY;
    private OnPatternListener mListener;

    public GestureLockView(Context context) {
        super(context);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller offered size for both sides, so the grid cells stay square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return getWidth() / 3f;
    }

    /**
     * Cell centers: with width 300 each cell is 100, and index 5 (row 1, column 2) sits at x 250,
     * y 150.
     */
    private float centerX(int index) {
        return cell() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return cell() * (index / 3 + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mSelected.clear();
                select(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                select(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder pattern = new StringBuilder();
                for (int i : mSelected) {
                    pattern.append(i);
                }
                mSelected.clear();
                // A lift that touched no circle reports nothing; the list is cleared first so the
                // redraw shows an empty grid.
                if (pattern.length() > 0 && mListener != null) {
                    mListener.onPatternComplete(pattern.toString());
                }
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event, DOWN included, is what makes this view receive the MOVE and UP
        // events that follow.
        return true;
    }

    private void select(float x, float y) {
        // The hit radius is 0.3 of a cell, so circles never overlap and one event adds at most one
        // index; circles the finger skips over between events are not added.
        float radius = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (!mSelected.contains(i) && dx * dx + dy * dy <= radius * radius) {
                mSelected.add(i);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() * 0.3f;
        mPaint.setStrokeWidth(6);
        for (int i = 0; i < 9; i++) {
            mPaint.setStyle(mSelected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(mSelected.contains(i) ? Color.parseColor("#1E6FD9") : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius, mPaint);
        }
        mPaint.setColor(Color.parseColor("#1E6FD9"));
        for (int i = 0; i < mSelected.size(); i++) {
            int from = mSelected.get(i);
            // The last segment follows the finger to its current position.
            float toX = i + 1 < mSelected.size() ? centerX(mSelected.get(i + 1)) : mTouchX;
            float toY = i + 1 < mSelected.size() ? centerY(mSelected.get(i + 1)) : mTouchY;
            canvas.drawLine(centerX(from), centerY(from), toX, toY, mPaint);
        }
    }

    public interface OnPatternListener {
        void onPatternComplete(String pattern);
    }
}
