/*
 * Holds one reply of the hearing service as a success flag, a code, a message and a payload of
 * type T. AlinRecordHelper uses the data only when the body is there, success is true and data is
 * not null.
 */
package com.elrotro.eden.gdjanusclient.app.model;

/**
 * The hearing service's reply: {"success":bool,"code":"...","message":"...","data":...}.
 */
public class ActionResult<T> {
    private boolean success;
    private String code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
