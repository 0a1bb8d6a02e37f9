package com.elrotro.eden.gdjanusclient.app.model;

/**
 * The signing page to open and the token under which its result is asked for.
 */
public class QrcodeDTO {
    private String targetUrl;
    private String requestToken;

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }
}
