/*
 * Reply of the mail delivery request: a string code and a message only, with no data payload.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

/**
 * 邮寄送达申请返回对象，code "000" 为成功
 */
public class SdyjResponse {
    private String code;
    private String msg;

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
}
