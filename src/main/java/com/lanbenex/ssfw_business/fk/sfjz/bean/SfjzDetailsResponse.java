/*
 * Holds the fields of one detail reply as plain strings, each reached through a getter and setter
 * pair with no checks or conversion. Every field starts as null and stays null until its setter
 * runs, so callers must handle null for any value that was never filled. Unlike SfjzListBean and
 * its row type, this class does not implement Serializable, so it cannot be put into an Intent as
 * a Serializable extra the way the list rows are.
 */
package com.lanbenex.ssfw_business.fk.sfjz.bean;

public class SfjzDetailsResponse {

    /**
     * code and msg carry the outcome of the request rather than record data; the screens in this
     * document treat a code of "00" as success and show msg otherwise.
     */
    private String code;
    private String msg;
    private String fydm;
    private String ahdm;
    private String ah;
    private String jzlx;
    private String clyy;
    private String jzajlx;
    private String sqsj;
    private String ssly;
    private String sqsxh;
    private String sfzhm;
    private String jjdx;

    /**
     * The fields after the blank line are strings too, including hjje, jjje and hjrq, so any
     * amount or date arithmetic needs parsing by the caller.
     */
    private String jzyy;
    private String dsr;
    private String hjje;
    private String jjje;
    private String hjrq;
    private String zmclxh;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }



    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getJzlx() {
        return jzlx;
    }

    public void setJzlx(String jzlx) {
        this.jzlx = jzlx;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public String getHjje() {
        return hjje;
    }

    public void setHjje(String hjje) {
        this.hjje = hjje;
    }

    public String getJjje() {
        return jjje;
    }

    public void setJjje(String jjje) {
        this.jjje = jjje;
    }

    public String getHjrq() {
        return hjrq;
    }

    public void setHjrq(String hjrq) {
        this.hjrq = hjrq;
    }



    public String getSsly() {
        return ssly;
    }

    public void setSsly(String ssly) {
        this.ssly = ssly;
    }

    public String getJzajlx() {
        return jzajlx;
    }

    public void setJzajlx(String jzajlx) {
        this.jzajlx = jzajlx;
    }

    public String getJjdx() {
        return jjdx;
    }

    public void setJjdx(String jjdx) {
        this.jjdx = jjdx;
    }

    public String getAh() {
        return ah;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public String getClyy() {
        return clyy;
    }

    public void setClyy(String clyy) {
        this.clyy = clyy;
    }

    public String getSqsxh() {
        return sqsxh;
    }

    public void setSqsxh(String sqsxh) {
        this.sqsxh = sqsxh;
    }

    public String getZmclxh() {
        return zmclxh;
    }

    public void setZmclxh(String zmclxh) {
        this.zmclxh = zmclxh;
    }

    public String getJzyy() {
        return jzyy;
    }

    public void setJzyy(String jzyy) {
        this.jzyy = jzyy;
    }
}
