/*
 * Converts between text and Base64 through UTF-8 bytes. encode produces one unbroken line
 * (NO_WRAP), and a null input string yields "" in either direction without reaching the codec.
 */
package com.lanbenex.ssfw_commonlib.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 编解码（UTF-8，不换行）
 */
public class Base64Helper {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String str) {
        return str == null ? "" : encode(str.getBytes(UTF8));
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String str) {
        return str == null ? "" : new String(decodeToByte(str), UTF8);
    }

    public static byte[] decodeToByte(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
