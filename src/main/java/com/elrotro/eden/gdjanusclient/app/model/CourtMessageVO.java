package com.elrotro.eden.gdjanusclient.app.model;

/**
 * A change to the court message of the hearing named by its token; the message is JSON text.
 */
public class CourtMessageVO {
    private String tk;
    private String courtHearingMessage;

    public String getTk() {
        return tk;
    }

    public void setTk(String tk) {
        this.tk = tk;
    }

    public String getCourtHearingMessage() {
        return courtHearingMessage;
    }

    public void setCourtHearingMessage(String courtHearingMessage) {
        this.courtHearingMessage = courtHearingMessage;
    }
}
