/*
 * Base of the responses that carry a code and a msg; subclasses add their data field.
 */
package com.lanbenex.ssfw_commonlib.bean;

/**
 * 通用返回：code "0" 为成功
 */
public class CommonResponse {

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

    /**
     * Only the exact string "0" counts as success, so a null code or "00" gives false.
     */
    public boolean isSuccessful() {
        return "0".equals(code);
    }
}
