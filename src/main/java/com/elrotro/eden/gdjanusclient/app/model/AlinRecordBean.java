/*
 * Holds one recognised sentence with its id, the speaker's role and name, and the text.
 */
package com.elrotro.eden.gdjanusclient.app.model;

/**
 * One sentence of the hearing's speech recognition: who said it and what.
 */
public class AlinRecordBean {
    /**
     * AlinRecordHelper passes the id of the last sentence it holds to fetch the ones after it, so
     * this id is the cursor of the polling.
     */
    private String sentenceId;
    private String role;
    private String name;
    private String text;

    public String getSentenceId() {
        return sentenceId;
    }

    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
