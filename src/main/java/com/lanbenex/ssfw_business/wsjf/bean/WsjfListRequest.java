/*
 * Holds six String values and REQLIST, a list of nested REQLISTBean entries, each with three
 * Strings: AHDM, DSRXM and DSRSFZH. The outer request and each entry are plain mutable beans with
 * no checks. The list is stored by reference, so adding to the list returned by getREQLIST after
 * setREQLIST changes the request itself.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

import java.util.List;

public class WsjfListRequest {

    private String FYDM;
    private String CID;
    private String QD;
    private String UID;
    private String CXLX;
    private String LB;
    /**
     * REQLIST is null until set. An empty list and a null list are distinct states, and the
     * accessors do not merge them.
     */
    private List<REQLISTBean> REQLIST;

    public String getFYDM() {
        return FYDM;
    }

    public void setFYDM(String FYDM) {
        this.FYDM = FYDM;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getQD() {
        return QD;
    }

    public void setQD(String QD) {
        this.QD = QD;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getCXLX() {
        return CXLX;
    }

    public void setCXLX(String CXLX) {
        this.CXLX = CXLX;
    }

    public String getLB() {
        return LB;
    }

    public void setLB(String LB) {
        this.LB = LB;
    }

    public List<REQLISTBean> getREQLIST() {
        return REQLIST;
    }

    public void setREQLIST(List<REQLISTBean> REQLIST) {
        this.REQLIST = REQLIST;
    }

    /**
     * Static nested, so entries are created on their own, for example new
     * WsjfListRequest.REQLISTBean(), filled through the setters and then gathered into the list
     * passed to setREQLIST.
     */
    public static class REQLISTBean {

        private String AHDM;
        private String DSRXM;
        private String DSRSFZH;

        public String getAHDM() {
            return AHDM;
        }

        public void setAHDM(String AHDM) {
            this.AHDM = AHDM;
        }

        public String getDSRXM() {
            return DSRXM;
        }

        public void setDSRXM(String DSRXM) {
            this.DSRXM = DSRXM;
        }

        public String getDSRSFZH() {
            return DSRSFZH;
        }

        public void setDSRSFZH(String DSRSFZH) {
            this.DSRSFZH = DSRSFZH;
        }
    }
}
