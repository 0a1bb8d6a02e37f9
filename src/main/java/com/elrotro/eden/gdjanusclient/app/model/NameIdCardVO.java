package com.elrotro.eden.gdjanusclient.app.model;

/**
 * A name and ID card number that identify the person who signs.
 */
public class NameIdCardVO {
    private String name;
    private String idCard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
