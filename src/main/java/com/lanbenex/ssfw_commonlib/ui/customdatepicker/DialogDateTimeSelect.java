/*
 * Opens the bottom CustomDatePicker in one of three modes, each preset to the current minute. The
 * mode alone decides which pickers are visible and what string the handler receives. Each call
 * builds a fresh picker, so nothing is shared between calls.
 */
package com.lanbenex.ssfw_commonlib.ui.customdatepicker;

import android.content.Context;

import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date and time pickers, each starting at the current time.
 */
public class DialogDateTimeSelect {

    /**
     * These are the default bounds for every method except the limited one. They use the same
     * "yyyy-MM-dd HH:mm" layout that CustomDatePicker parses.
     */
    private static final String START = "1900-01-01 00:00";
    private static final String END = "2100-12-31 23:59";

    /**
     * Hands back "yyyy-MM-dd HH:mm".
     */
    public static void showDateSelectDialog(Context context, CustomDatePicker.ResultHandler handler) {
        new CustomDatePicker(context, CustomDatePicker.MODE_DATE_TIME, START, END, handler).show(now());
    }

    /**
     * Hands back "yyyy-MM-dd".
     */
    public static void showDateSelectDialogOnlyDate(Context context, CustomDatePicker.ResultHandler handler) {
        new CustomDatePicker(context, CustomDatePicker.MODE_DATE, START, END, handler).show(now());
    }

    /**
     * Hands back "yyyy-MM-dd" between start and end ("yyyy-MM-dd HH:mm").
     */
    public static void showDateSelectDialogOnlyDateWithLimit(Context context, String start, String end, CustomDatePicker.ResultHandler handler) {
        // start and end must be in the full "yyyy-MM-dd HH:mm" form. A bound that fails to parse
        // becomes the current time.
        new CustomDatePicker(context, CustomDatePicker.MODE_DATE, start, end, handler).show(now());
    }

    /**
     * Hands back "HH:mm".
     */
    public static void showDateSelectDialogOnlyTime(Context context, CustomDatePicker.ResultHandler handler) {
        new CustomDatePicker(context, CustomDatePicker.MODE_TIME, START, END, handler).show(now());
    }

    private static String now() {
        // Uses the same pattern that the picker parses, so show() receives a value it can read.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
