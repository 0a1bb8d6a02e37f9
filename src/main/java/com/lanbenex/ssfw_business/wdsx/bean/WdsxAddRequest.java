/*
 * Mutable holder of eight string fields, each with one getter and one setter. No method validates,
 * converts or defaults a value, so every field stays null until its setter is called.
 */
package com.lanbenex.ssfw_business.wdsx.bean;

/**
 * Setters store whatever they are given, including null or empty strings. Any format rule for
 * sxrq, sxsj or the other fields is left to the code that fills this object.
 */
public class WdsxAddRequest {

    private String cid;
    private String fydm;
    private String djr;
    private String djrxm;
    private String sfzh;
    private String sxrq;
    private String sxsj;
    private String sxnr;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getDjr() {
        return djr;
    }

    public void setDjr(String djr) {
        this.djr = djr;
    }

    public String getDjrxm() {
        return djrxm;
    }

    public void setDjrxm(String djrxm) {
        this.djrxm = djrxm;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getSxrq() {
        return sxrq;
    }

    public void setSxrq(String sxrq) {
        this.sxrq = sxrq;
    }

    public String getSxsj() {
        return sxsj;
    }

    public void setSxsj(String sxsj) {
        this.sxsj = sxsj;
    }

    public String getSxnr() {
        return sxnr;
    }

    public void setSxnr(String sxnr) {
        this.sxnr = sxnr;
    }
}
