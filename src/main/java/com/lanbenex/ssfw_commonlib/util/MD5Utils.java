/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits. A null input
 * hashes the same as "".
 */
package com.lanbenex.ssfw_commonlib.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5Utils {

    public static String encryptMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so byte -1 prints as
                // "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
