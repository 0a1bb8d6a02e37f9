/*
 * Draws a 1-pixel line under every visible RecyclerView row. getItemOffsets reserves one pixel
 * below each row, and onDraw paints into that gap between the parent's left and right padding.
 */
package com.lanbenex.ssfw_business.wdsx.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 事项列表的分隔线：每项下方一条 1 像素的灰线
 */
public class WdxsCalendarDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public WdxsCalendarDecoration() {
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the rows, so without this reserved pixel the line would be covered
        // by the next row.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows scrolled off screen are neither measured nor
        // drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, mPaint);
        }
    }
}
