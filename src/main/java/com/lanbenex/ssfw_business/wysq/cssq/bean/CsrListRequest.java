/*
 * Holds three plain string fields, fqly, ahdm and identNo, each with a getter and setter that
 * store values without checks; all start null until set.
 */
package com.lanbenex.ssfw_business.wysq.cssq.bean;

public class CsrListRequest {

    private String fqly;
    private String ahdm;
    private String identNo;

    public String getFqly() {
        return fqly;
    }

    public void setFqly(String fqly) {
        this.fqly = fqly;
    }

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
