/*
 * Process-wide mutable statics read by the Scyt calls: the account header values, and the chosen
 * court's three fields, which are updated together.
 */
package com.lanbenex.ssfw_business.scyt.data;

/**
 * 约谈接口的账号（每次请求的 username、password 请求头，占位值）和所选法院：
 * 法院代码、其 Base64（请求头 fydm）与法院简称，选择法院后一起更新
 */
public class ScytData {

    public static String SCYT_USERNAME = "YOUR_USERNAME";
    public static String SCYT_PASSWORD = "YOUR_PASSWORD";

    /**
     * Stays null until a court is chosen.
     */
    public static String SCYT_BASE64_FYDM;
    public static String SCYT_FYDM;
    public static String SCYT_FYJC;
}
