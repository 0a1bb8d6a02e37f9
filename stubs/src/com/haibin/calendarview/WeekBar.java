/*
 * Replacement for the calendar library com.haibin.calendarview (not served by a registry): the row
 * above the month grid that names the days of the week. Subclasses fill it with their own views;
 * CalendarView creates it from its class with the (Context) constructor.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }
}
