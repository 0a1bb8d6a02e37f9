/*
 * Lets an edit through only if the text it would produce is digits with at most one point and up
 * to mDecimalLength decimal places. It builds the full resulting text, then either accepts the
 * edit (returns null) or drops it (returns "").
 */
package com.lanbenex.ssfw_commonlib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能输入数字和一个小数点，小数位数不超过 decimalLength（默认 2）
 */
public class MoneyInputFilter implements InputFilter {

    private int mDecimalLength = 2;

    public void setDecimalLength(int decimalLength) {
        mDecimalLength = decimalLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // For example, with 2 places "12.3" plus "4" gives "12.34", which is accepted; typing "5"
        // next gives "12.345", which is rejected. A length of zero or less allows no point at all.
        String regex = mDecimalLength > 0 ? "\\d*(\\.\\d{0," + mDecimalLength + "})?" : "\\d*";
        return result.matches(regex) ? null : "";
    }
}
