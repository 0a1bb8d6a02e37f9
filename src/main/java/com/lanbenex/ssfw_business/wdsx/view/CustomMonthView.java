/*
 * Draws the day cells of the haibin CalendarView month grid. The library calls onDrawSelected,
 * onDrawScheme and onDrawText for each cell, passing the cell's top-left x and y, and each method
 * centres its drawing with MonthView's mItemWidth and mItemHeight. The three paints are built once
 * in the constructor and reused, with only their colours changed per call.
 */
package com.lanbenex.ssfw_business.wdsx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lanbenex.ssfw_business.R;

/**
 * 事项日历的月视图：选中日画实心圆，有事项的日期在数字下画一个圆点
 */
public class CustomMonthView extends MonthView {

    private final Paint mSelectedPaint = new Paint();
    private final Paint mSchemePaint = new Paint();
    private final Paint mTextPaint = new Paint();
    private final float mRadius;

    public CustomMonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at a density of 2 the circle radius is 32 pixels and
        // the text size is 30 pixels.
        mRadius = 16 * density;
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setColor(context.getResources().getColor(R.color.colorMain));
        mSchemePaint.setAntiAlias(true);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(15 * density);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The circle is centred in the cell with a fixed radius, so it can extend past a cell
        // narrower or shorter than twice mRadius.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, mRadius, mSelectedPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        mSchemePaint.setColor(calendar.getSchemeColor());
        // The dot centre sits mRadius/3 above the cell bottom and the dot radius is mRadius/6.
        // With mRadius at 32, that gives a dot of radius about 5.3 pixels centred about 10.7
        // pixels above the lower edge. The colour comes from each day's scheme colour.
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mRadius / 3, mRadius / 6, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // White text is used on selected days so the number stays readable on the filled circle.
        mTextPaint.setColor(isSelected ? Color.WHITE : Color.DKGRAY);
        // ascent is negative and descent positive, so subtracting half their sum from the cell's
        // middle places the glyphs' vertical centre at the cell centre.
        float baseline = y + mItemHeight / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, baseline, mTextPaint);
    }
}
