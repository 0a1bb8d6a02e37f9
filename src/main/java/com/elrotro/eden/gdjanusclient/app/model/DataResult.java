/*
 * Holds a reply whose payload is a list, and unlike ActionResult it has no code field.
 * AlinRecordHelper appends every element of data when success is true and data is not null.
 */
package com.elrotro.eden.gdjanusclient.app.model;

import java.util.List;

/**
 * A reply whose data is a list: {"success":bool,"message":"...","data":[...]}.
 */
public class DataResult<T> {
    private boolean success;
    private String message;
    private List<T> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
