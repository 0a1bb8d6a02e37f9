/*
 * Carries three strings, ahdm, identNo and fqly, as plain getters and setters; fqly is declared
 * after its accessors, which Java permits.
 */
package com.lanbenex.ssfw_business.wysq.fssq.bean;

public class FsSqrListRequest {

    private String ahdm;
    private String identNo;

    public String getFqly() {
        return fqly;
    }

    public void setFqly(String fqly) {
        this.fqly = fqly;
    }

    private String fqly;

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }

    public String getIdentNo() {
        return identNo;
    }

    public void setIdentNo(String identNo) {
        this.identNo = identNo;
    }
}
