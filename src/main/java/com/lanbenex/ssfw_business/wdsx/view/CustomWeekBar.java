/*
 * Week header for the calendar view that inflates custom_week_bar into itself as its only child
 * content.
 */
package com.lanbenex.ssfw_business.wdsx.view;

import android.content.Context;
import android.view.LayoutInflater;

import com.haibin.calendarview.WeekBar;
import com.lanbenex.ssfw_business.R;

/**
 * 事项日历的星期栏：日 一 二 三 四 五 六
 */
public class CustomWeekBar extends WeekBar {

    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
    }
}
