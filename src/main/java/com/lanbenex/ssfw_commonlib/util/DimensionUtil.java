/*
 * Converts dp to pixels using the screen density, rounded to the nearest whole pixel. For example,
 * 10 dp at density 1.5 gives (int)(15 + 0.5) = 15.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }
}
