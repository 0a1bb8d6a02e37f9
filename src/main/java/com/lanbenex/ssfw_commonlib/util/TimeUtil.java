/*
 * Converts between millisecond times and strings using caller-given SimpleDateFormat patterns,
 * with a new formatter for each call. Parse failures map to 0 instead of throwing.
 */
package com.lanbenex.ssfw_commonlib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    public static String getNowTime(String pattern) {
        return parseLongTimeToStr(System.currentTimeMillis(), pattern);
    }

    public static String parseLongTimeToStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 解析失败返回 0
     */
    public static long parseStrTimeToLong(String time, String pattern) {
        try {
            // Leniency stays on, so out-of-range fields roll over; for example, month 13 becomes
            // January of the next year.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * a 晚于 b 返回 1，早于返回 -1，相同或无法解析返回 0
     */
    public static int compareTime(String a, String b, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // signum keeps the result to -1, 0 or 1. A null input raises the NullPointerException
            // caught below.
            return Integer.signum(format.parse(a).compareTo(format.parse(b)));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 某年某月的天数，年月无效时返回 0
     */
    public static int getDayNumForMonth(String year, String month) {
        try {
            int y = Integer.parseInt(year);
            int m = Integer.parseInt(month);
            if (m < 1 || m > 12) {
                return 0;
            }
            Calendar c = Calendar.getInstance();
            // clear removes the current time's fields, so only the year and month decide the
            // result.
            c.clear();
            c.set(y, m - 1, 1);
            // Leap years are handled; for example, year "2000" and month "2" give 29.
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
