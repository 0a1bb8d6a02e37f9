package com.elrotro.eden.gdjanusclient.app.model;

/**
 * A face picture (a data URI) to check against the person of the hearing's token.
 */
public class RealPersonVO {
    private String tk;
    private String faceData;

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getFaceData() {
        return faceData;
    }

    public void setFaceData(String faceData) {
        this.faceData = faceData;
    }
}
