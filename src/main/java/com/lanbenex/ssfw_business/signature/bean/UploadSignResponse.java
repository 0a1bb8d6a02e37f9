/*
 * Reply of the signature upload call: only a string code and a message, with no payload.
 */
package com.lanbenex.ssfw_business.signature.bean;

/**
 * @explain 签批意见_上传笔迹 返回对象，code "0" 为成功
 */
public class UploadSignResponse {

    /**
     * Compare with equals against "0"; any other value means the upload did not succeed.
     */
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
