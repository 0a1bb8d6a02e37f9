/*
 * Holds three strings, ahdm, fqly and sfzhm, as a request object. Setters store whatever is
 * passed, null included, and getters return it unchanged.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.bean;

public class HbrListRequest {

    private String ahdm;
    private String fqly;
    private String sfzhm;

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }

    public String getFqly() {
        return fqly;
    }

    public void setFqly(String fqly) {
        this.fqly = fqly;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }
}
