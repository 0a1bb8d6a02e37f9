/*
 * Holds the case part of a hearing's initial state, read through TrialBean.getCaseInfo, as plain
 * fields with getters and setters and no checks.
 */
package com.elrotro.eden.gdjanusclient.app.model;

import java.util.Date;

/**
 * The case heard: its code, title, court and room, and the scheduled time.
 */
public class CaseBean {
    private String caseCode;
    private String caseTitle;
    private String courtName;
    private String roomName;
    /**
     * The setter keeps the Date it is given, not a copy, so changing that Date later changes the
     * case's scheduled time too.
     */
    private Date scheduleTime;

    public String getCaseCode() {
        return caseCode;
    }

    public void setCaseCode(String caseCode) {
        this.caseCode = caseCode;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Date getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(Date scheduleTime) {
        this.scheduleTime = scheduleTime;
    }
}
