/*
 * Plain bean for the enterprise-platform token reply, filled by field name from JSON.
 */
package com.lanbenex.ssfw_business.common;

/**
 * 企业平台（qypt）登录取令牌的返回对象：code "0" 时 data 为令牌
 */
public class QyTokenResponse {

    private String code;
    private String msg;
    /**
     * Holds the token only on success, so test code first; on failure it may be null.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
