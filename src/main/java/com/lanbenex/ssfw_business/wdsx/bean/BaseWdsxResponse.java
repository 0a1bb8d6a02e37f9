/*
 * Holds the string code and msg shared by the wdsx responses. isSuccess tests the code against "0"
 * and isNoData tests it against "100".
 */
package com.lanbenex.ssfw_business.wdsx.bean;

import java.io.Serializable;

/**
 * 事项接口的返回基类：code "0" 成功，"100" 无数据
 */
public class BaseWdsxResponse implements Serializable {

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

    public boolean isSuccess() {
        // The literal comes first, so a null code gives false instead of a NullPointerException.
        return "0".equals(code);
    }

    public boolean isNoData() {
        return "100".equals(code);
    }
}
