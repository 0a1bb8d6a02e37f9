/*
 * Holds one participant: the id, the labels shown for them, the entry type, and a nested Role with
 * a code and a controller flag. These fields match a PersonVideo tile, which keeps roleCode and
 * controller flat rather than in a Role.
 */
package com.elrotro.eden.gdjanusclient.app.model;

/**
 * A participant of the hearing and the role they take in it.
 */
public class UserBean {
    private String userId;
    private String displayRole;
    private String displayName;
    private String entryType;
    /**
     * This is null when never set, so reading getRole().getCode() needs a null check first.
     */
    private Role role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayRole() {
        return displayRole;
    }

    public void setDisplayRole(String displayRole) {
        this.displayRole = displayRole;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    /**
     * The role code, and whether the role controls the hearing (the presiding judge).
     */
    public static class Role {
        private String code;
        private boolean controller;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public boolean isController() {
            return controller;
        }

        public void setController(boolean controller) {
            this.controller = controller;
        }
    }
}
