/*
 * Stateless text helpers for colour highlighting, Chinese ID number checks, mobile number checks
 * and password class counting.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * These are the weights for the first 17 digits of an 18-digit ID. The weighted sum modulo 11
     * indexes ID_CHECK to give the expected last character.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    /**
     * 高亮：text 中每个 key 出现处着 color 色，isNum 为 true 时数字也着色。keys 可为 null
     */
    public static SpannableStringBuilder getGaoLiangText(String text, List<String> keys, int color, boolean isNum) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        if (keys != null) {
            for (String key : keys) {
                if (key == null || key.isEmpty()) {
                    continue;
                }
                // The search restarts after the end of each match, so overlapping occurrences are
                // not coloured. For example, key "aa" in "aaa" colours only positions 0 and 1.
                int i = text.indexOf(key);
                while (i >= 0) {
                    sb.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    i = text.indexOf(key, i + key.length());
                }
            }
        }
        if (isNum) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    // Digit spans may overlap key spans; both simply colour the same characters.
                    sb.setSpan(new ForegroundColorSpan(color), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    /**
     * 身份证号校验：有效时返回 ""，否则返回错误说明
     */
    public static String idCardError(String id) {
        if (id == null || !(id.matches("\\d{15}") || id.matches("\\d{17}[0-9Xx]"))) {
            return "身份证号码应为15位数字或18位（末位可为X）";
        }
        // A 15-digit number holds a six-digit yyMMdd birth date, so "19" is prefixed. An 18-digit
        // number holds the full yyyyMMdd at positions 6 to 13.
        String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as month 13 or day 32 instead of rolling them over.
        format.setLenient(false);
        try {
            if (format.parse(birth).getTime() > System.currentTimeMillis()) {
                return "身份证号码出生日期无效";
            }
        } catch (Exception e) {
            return "身份证号码出生日期无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Only the first 17 characters are summed, and the regex above guarantees they are
                // digits. For example, a sum of 24 gives 24 % 11 = 2, so the expected check
                // character is 'X'.
                sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
            }
            // A lower-case x is accepted because the last character is upper-cased before
            // comparing.
            if (ID_CHECK.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                return "身份证号码校验位错误";
            }
        }
        return "";
    }

    public static boolean isMobileNO(String mobile) {
        // Accepts eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码强度：含数字、字母、其他字符中的几类，返回 1~3；空串返回 0
     */
    public static int checkPasswordType(String password) {
        boolean digit = false, letter = false, other = false;
        // password must be non-null. An empty string counts no classes and returns 0.
        for (char c : password.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else {
                other = true;
            }
        }
        // For example, "abc123" has letters and digits, giving 2. Non-ASCII letters count as
        // "other".
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
    }
}
