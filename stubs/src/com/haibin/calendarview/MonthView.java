/*
 * Replacement for the calendar library com.haibin.calendarview (not served by a registry): the grid
 * of one month, weeks from Sunday, one row a week. It lays the days out and takes taps; subclasses
 * paint each day through the three onDraw hooks. CalendarView creates it from its class with the
 * (Context) constructor and tells it which month to show.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class MonthView extends View {

    protected int mItemWidth;
    protected int mItemHeight;

    CalendarView mParent;

    public MonthView(Context context) {
        super(context);
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Paints the background of the selected day; cell (x, y) is its top left corner.
     */
    protected abstract void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /**
     * Paints the mark of a day that has one.
     */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /**
     * Paints the day's number.
     */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mParent.mYear, mParent.mMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int rows() {
        return (firstColumn() + mParent.getCurrentMonthCalendars().size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mParent == null ? 0 : rows() * mItemHeight;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mParent == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        int first = firstColumn();
        List<Calendar> days = mParent.getCurrentMonthCalendars();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = ((first + i) % 7) * mItemWidth;
            int y = ((first + i) / 7) * mItemHeight;
            Calendar scheme = mParent.mSchemeDates.get(day.toString());
            boolean hasScheme = scheme != null;
            if (hasScheme) {
                day = scheme;
            }
            boolean isSelected = day.equals(mParent.mSelected);
            if (isSelected) {
                onDrawSelected(canvas, day, x, y, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, day, x, y);
            }
            onDrawText(canvas, day, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mParent != null && getWidth() > 0) {
            int cell = (int) (event.getY() / mItemHeight) * 7 + (int) (event.getX() / (getWidth() / 7));
            int index = cell - firstColumn();
            List<Calendar> days = mParent.getCurrentMonthCalendars();
            if (index >= 0 && index < days.size()) {
                mParent.select(days.get(index), true);
            }
        }
        return true;
    }
}
