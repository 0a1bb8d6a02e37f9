/*
 * Builds the timestamp and sign headers for fee-service requests. It can install them as common
 * headers on the shared OkHttpFinal client, where they apply to every later request until
 * overwritten or blanked by cleanHeaderData.
 */
package com.lanbenex.ssfw_business.fk;

import com.lanbenex.ssfw_commonlib.util.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import cn.finalteam.okhttpfinal.OkHttpFinal;

/**
 * 诉讼费（司法救助、退费）接口的请求头：时间戳和以请求参数 JSON 计算的签名
 */
public class FkUtil {

    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_SIGN = "sign";

    /**
     * 一次请求的请求头：timestamp 为当前毫秒数，sign 为 MD5(timestamp + json)
     */
    public static Map<String, String> getHeaderMap(String json) {
        // Read once, so the header value and the signed text use the same timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put(HEADER_TIMESTAMP, timestamp);
        // The timestamp is prefixed directly to the JSON: a timestamp of 123 and {"a":1} sign the
        // text 123{"a":1}.
        headerMap.put(HEADER_SIGN, MD5Utils.encryptMD5(timestamp + json));
        return headerMap;
    }

    /**
     * 设为此后每个请求的公共请求头
     */
    public static void setHeaderData(String json) {
        // Makes a fresh timestamp and signature on each call, so call it right before each signed
        // request. Headers from an earlier call stay in place until replaced.
        for (Map.Entry<String, String> header : getHeaderMap(json).entrySet()) {
            OkHttpFinal.getInstance().updateCommonHeader(header.getKey(), header.getValue());
        }
    }

    /**
     * 清空公共请求头
     */
    public static void cleanHeaderData() {
        // Sets empty values rather than removing the two headers.
        OkHttpFinal.getInstance().updateCommonHeader(HEADER_TIMESTAMP, "");
        OkHttpFinal.getInstance().updateCommonHeader(HEADER_SIGN, "");
    }
}
