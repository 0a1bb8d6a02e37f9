package com.elrotro.eden.gdjanusclient.app.model;

import java.util.Date;

/**
 * One opening ("start") or adjournment ("stop") of the court, and when it happened.
 */
public class CourtOperationBean {
    String type;
    private Date time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
