package com.elrotro.eden.gdjanusclient.app.model;

/**
 * What a trial code logs in to: the token of the hearing, its Janus room and the user.
 */
public class LoginModel {
    private String token;
    private String roomId;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
