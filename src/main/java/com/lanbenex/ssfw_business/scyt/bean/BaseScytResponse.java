/*
 * Generic envelope shared by the Scyt responses: a code and msg, plus a data payload whose type
 * each subclass fixes, with isSuccess as the single success check.
 */
package com.lanbenex.ssfw_business.scyt.bean;

/**
 * 约谈接口的返回对象（Base64 解码后的 JSON）：code 为 "1" 时成功，data 为各接口的数据
 */
public class BaseScytResponse<T> {

    private static final String SUCCESS_CODE = "1";

    private String code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // Comparing from the constant's side means a missing code returns false instead of
        // throwing.
        return SUCCESS_CODE.equals(code);
    }
}
