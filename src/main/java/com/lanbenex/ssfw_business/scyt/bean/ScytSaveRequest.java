/*
 * Request bean with a flat set of string fields plus a zxccjdMxs list of Item rows, each made of
 * mxlb, nr and zlb. When it is turned into JSON with fastjson, as ScytListRequest is in
 * ScytListActivity, each getter gives a key of the same name, and fields left null are left out by
 * default. The list key matches the one in ScytDetailResponse.Data, but its element type differs
 * from that class's Question.
 */
package com.lanbenex.ssfw_business.scyt.bean;

import java.util.List;

public class ScytSaveRequest {
    /**
     * Every field is a String and starts as null until its setter is called.
     */
    private String sfzjzl;
    private String sfzhm;
    private String xh;
    /**
     * The stored court code and short name in ScytData use the same names, SCYT_FYDM and
     * SCYT_FYJC.
     */
    private String fydm;
    private String zsd;
    private String ysah;
    private String dz;
    private String fyjc;
    private String dlqx;
    private String sqsj;
    private String sqrxm;
    private String lxdh;
    private String nd;
    private String sqrsf;
    private String sqid;
    private String qm;

    /**
     * Holds the detail rows to send; a null list is left out of the JSON, while an empty list is
     * written as an empty array.
     */
    private List<Item> zxccjdMxs;

    public String getSfzjzl() {
        return sfzjzl;
    }

    public void setSfzjzl(String sfzjzl) {
        this.sfzjzl = sfzjzl;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getZsd() {
        return zsd;
    }

    public void setZsd(String zsd) {
        this.zsd = zsd;
    }

    public String getYsah() {
        return ysah;
    }

    public void setYsah(String ysah) {
        this.ysah = ysah;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getFyjc() {
        return fyjc;
    }

    public void setFyjc(String fyjc) {
        this.fyjc = fyjc;
    }

    public String getDlqx() {
        return dlqx;
    }

    public void setDlqx(String dlqx) {
        this.dlqx = dlqx;
    }

    public String getSqsj() {
        return sqsj;
    }

    public void setSqsj(String sqsj) {
        this.sqsj = sqsj;
    }

    public String getSqrxm() {
        return sqrxm;
    }

    public void setSqrxm(String sqrxm) {
        this.sqrxm = sqrxm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getNd() {
        return nd;
    }

    public void setNd(String nd) {
        this.nd = nd;
    }

    public String getSqrsf() {
        return sqrsf;
    }

    public void setSqrsf(String sqrsf) {
        this.sqrsf = sqrsf;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getQm() {
        return qm;
    }

    public void setQm(String qm) {
        this.qm = qm;
    }

    public List<Item> getZxccjdMxs() {
        return zxccjdMxs;
    }

    public void setZxccjdMxs(List<Item> zxccjdMxs) {
        this.zxccjdMxs = zxccjdMxs;
    }

    /**
     * Three string fields per row, all null until set.
     */
    public static class Item {
        private String mxlb;
        private String nr;
        private String zlb;

        public String getMxlb() {
            return mxlb;
        }

        public void setMxlb(String mxlb) {
            this.mxlb = mxlb;
        }

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getZlb() {
            return zlb;
        }

        public void setZlb(String zlb) {
            this.zlb = zlb;
        }
    }

}
