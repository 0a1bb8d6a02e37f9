/*
 * Plain data holder for one trial participant: five independent string fields, each written only
 * through its own setter, which stores the value as given with no checks, so any field that is
 * never set stays null.
 */
package com.elrotro.eden.model;

/**
 * A participant of a trial as TrialInfoUtil reads it from the trial service.
 */
public class TrialUser {
    private String displayName;
    private String userId;
    private String displayRole;
    private String entryType;
    private String roleCode;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDisplayRole(String displayRole) {
        this.displayRole = displayRole;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
