/*
 * Holds three string fields, ahdm, identNo and fqly, with plain getters and setters; fields left
 * unset stay null.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq.bean;

/**
 * 管辖异议申请人列表查询
 */
public class GxyySqrListRequest {
    private String ahdm;
    private String identNo;
    private String fqly;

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
