/*
 * Prepares an RSA public key from PEM text and encrypts data of any length with it. readKey
 * returns the Base64 body, which must be decoded into bytes before it can be passed to
 * encryptByPublicKeyForSpilt.
 */
package com.lanbenex.ssfw_commonlib.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class RSAUtils {

    /**
     * 读出 PEM 公钥的 Base64 正文（去掉 ----- 行和换行）
     */
    public static String readKey(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Skips the header and footer lines. Blank lines add nothing once trimmed.
            if (!line.startsWith("-----")) {
                sb.append(line.trim());
            }
        }
        reader.close();
        return sb.toString();
    }

    /**
     * 用 X.509 编码的公钥分段加密（RSA/ECB/PKCS1Padding，每段不超过 密钥字节数-11）
     */
    public static byte[] encryptByPublicKeyForSpilt(byte[] data, byte[] publicKey) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding takes 11 bytes of each block. For example, a 2048-bit key gives 256 - 11
        // = 245 plain bytes per chunk.
        int block = (key.getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            // Each chunk becomes one full-size ciphertext block. For example, 500 bytes under a
            // 2048-bit key make 3 chunks and 768 output bytes, while empty data gives an empty
            // array.
            out.write(cipher.doFinal(data, off, Math.min(block, data.length - off)));
        }
        return out.toByteArray();
    }
}
