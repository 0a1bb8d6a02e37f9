/*
 * Builds a dialog anchored to the bottom of the screen that holds a DatePicker and a TimePicker.
 * It hides one of them according to the mode and reports the chosen moment through ResultHandler
 * when OK is pressed. The constructor wires the views, bounds and buttons; show must then be
 * called to set the starting value and display the dialog. Every incoming string goes through
 * parse, which falls back to the current time when the string does not match FORMAT.
 */
package com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom;

import android.app.Dialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.lanbenex.ssfw_commonlib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picker that rises from the bottom of the screen: a date, a time of day, or both. The bounds and
 * the starting value are "yyyy-MM-dd HH:mm"; the result handed to ResultHandler is "yyyy-MM-dd",
 * "HH:mm" or "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    /**
     * Any mode value other than MODE_DATE or MODE_TIME behaves as MODE_DATE_TIME, both for which
     * pickers are visible and for the result format.
     */
    public static final int MODE_DATE_TIME = 0;
    public static final int MODE_DATE = 1;
    public static final int MODE_TIME = 2;

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public CustomDatePicker(Context context, int mode, String startDate, String endDate, final ResultHandler handler) {
        dialog = new Dialog(context, R.style.MyDialog);
        // The pickers are drawn light, on the dialog's white sheet.
        dialog.setContentView(LayoutInflater.from(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light))
                .inflate(R.layout.dialog_custom_date_picker, null));
        Window window = dialog.getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom and stretches it to full width, so the sheet sits
            // along the screen edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        datePicker = dialog.findViewById(R.id.dp_custom_date);
        timePicker = dialog.findViewById(R.id.tp_custom_time);
        // Shows hours from 0 to 23, matching the HH field of the result.
        timePicker.setIs24HourView(true);
        // A hidden picker still holds a value. In MODE_DATE the hidden time picker still feeds the
        // calendar, but the date-only format drops it.
        datePicker.setVisibility(mode == MODE_TIME ? View.GONE : View.VISIBLE);
        timePicker.setVisibility(mode == MODE_DATE ? View.GONE : View.VISIBLE);
        // The bounds apply to the date picker only. The time picker has no limit, so in MODE_TIME
        // the bounds have no effect.
        datePicker.setMinDate(parse(startDate).getTimeInMillis());
        datePicker.setMaxDate(parse(endDate).getTimeInMillis());

        // The format is chosen once here, so the OK handler only has to format. For example, in
        // MODE_TIME with the picker at 9:05 the handler receives "09:05".
        final String resultFormat = mode == MODE_DATE ? "yyyy-MM-dd" : mode == MODE_TIME ? "HH:mm" : FORMAT;
        dialog.findViewById(R.id.tv_custom_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_custom_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // Seconds are set to zero. Milliseconds keep whatever Calendar.getInstance() held,
                // which none of the result patterns shows.
                c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                dialog.dismiss();
                handler.handle(new SimpleDateFormat(resultFormat, Locale.CHINA).format(c.getTime()));
            }
        });
    }

    /**
     * Shows the picker set to time ("yyyy-MM-dd HH:mm").
     */
    public void show(String time) {
        // The time picker is set even in date-only mode, so the hidden time still carries the
        // shown minute into the OK handler's calendar.
        Calendar c = parse(time);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        dialog.show();
    }

    private static Calendar parse(String time) {
        Calendar c = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
            c.setTime(date);
        } catch (ParseException e) {
            // On a bad string the calendar stays at the current time instead of failing, so a
            // malformed bound or start value becomes now.
            e.printStackTrace();
        }
        return c;
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
