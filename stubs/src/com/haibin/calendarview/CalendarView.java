/*
 * Replacement for the calendar library com.haibin.calendarview (not served by a registry): a small
 * working month calendar with only the members the app calls. It shows one month at a time (a week
 * bar above a month grid), opens on today, moves a month back or forth or to a given day, marks the
 * days it is given and reports month changes and selected days to its listeners. Days from 1971 to
 * 2100 can be shown; outside that the out-of-range callback fires.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    static final int MIN_YEAR = 1971;
    static final int MAX_YEAR = 2100;

    int mYear;
    int mMonth;
    Calendar mSelected;
    final Map<String, Calendar> mSchemeDates = new HashMap<>();

    private View mWeekBar;
    private MonthView mMonthView;
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mYear = today.get(java.util.Calendar.YEAR);
        mMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelected = day(mYear, mMonth, today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setWeekBar(Class<?> cls) {
        if (mWeekBar != null) {
            removeView(mWeekBar);
        }
        mWeekBar = (View) create(cls);
        addView(mWeekBar, 0);
    }

    public void setMonthView(Class<?> cls) {
        if (mMonthView != null) {
            removeView(mMonthView);
        }
        mMonthView = (MonthView) create(cls);
        mMonthView.mParent = this;
        addView(mMonthView);
    }

    private Object create(Class<?> cls) {
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("No (Context) constructor in " + cls, e);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
    }

    /**
     * The days of the month shown, first to last.
     */
    public List<Calendar> getCurrentMonthCalendars() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mYear, mMonth - 1, 1);
        int count = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        List<Calendar> days = new ArrayList<>();
        for (int d = 1; d <= count; d++) {
            days.add(day(mYear, mMonth, d));
        }
        return days;
    }

    /**
     * Replaces the marked days; the keys are the days' toString().
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates.clear();
        mSchemeDates.putAll(schemeDates);
        refresh();
    }

    public void addSchemeDate(Calendar calendar) {
        mSchemeDates.put(calendar.toString(), calendar);
        refresh();
    }

    public void scrollToCalendar(int year, int month, int day) {
        moveTo(day(year, month, day));
    }

    public void scrollToPre() {
        moveTo(firstOrToday(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1));
    }

    public void scrollToNext() {
        moveTo(firstOrToday(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1));
    }

    /**
     * The day a new month opens on: today in the current month, else the 1st.
     */
    private Calendar firstOrToday(int year, int month) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        if (today.get(java.util.Calendar.YEAR) == year && today.get(java.util.Calendar.MONTH) + 1 == month) {
            return day(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        }
        return day(year, month, 1);
    }

    private void moveTo(Calendar target) {
        if (target.getYear() < MIN_YEAR || target.getYear() > MAX_YEAR) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(target);
            }
            return;
        }
        if (target.getYear() != mYear || target.getMonth() != mMonth) {
            mYear = target.getYear();
            mMonth = target.getMonth();
            if (mMonthChangeListener != null) {
                mMonthChangeListener.onMonthChange(mYear, mMonth);
            }
        }
        select(target, false);
    }

    void select(Calendar calendar, boolean isClick) {
        mSelected = calendar;
        refresh();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void refresh() {
        if (mMonthView != null) {
            mMonthView.requestLayout();
            mMonthView.invalidate();
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
