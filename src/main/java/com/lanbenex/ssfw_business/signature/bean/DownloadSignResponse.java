/*
 * Holds the reply of the signature download call; the code decides whether data carries an image.
 */
package com.lanbenex.ssfw_business.signature.bean;

/**
 * @explain 签批意见_下载笔迹 返回对象：code "0" 时 data 为签名图片（PNG）的 Base64，"1" 为尚未设置签名
 */
public class DownloadSignResponse {

    /**
     * Compared as a string, so checks must use equals.
     */
    private String code;
    private String msg;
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
