/*
 * Mutable holder for six String values plus a list of nested WJLISTBean items, each carrying a
 * single LSH string. The list accessors store and return the reference as given, so later edits
 * through either the caller's list or getWJLIST affect the same list.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

import java.util.List;

public class WsjfDdhRequest {

    private String FYDM ;
    private String CID ;
    private String QD ;
    private String BANKID ;
    private String LB ;
    private String UID ;
    /**
     * WJLIST stays null until setWJLIST is called, so code that iterates it must handle null as
     * well as an empty list.
     */
    private List<WJLISTBean> WJLIST;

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

    public String getBANKID() {
        return BANKID;
    }

    public void setBANKID(String BANKID) {
        this.BANKID = BANKID;
    }

    public String getLB() {
        return LB;
    }

    public void setLB(String LB) {
        this.LB = LB;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public List<WJLISTBean> getWJLIST() {
        return WJLIST;
    }

    public void setWJLIST(List<WJLISTBean> WJLIST) {
        this.WJLIST = WJLIST;
    }

    /**
     * Static nested, so it can be created without an outer WsjfDdhRequest. It shares its simple
     * name with WsjfListResponse.SSFINFOSBean.WJLISTBean, which is a different type, so code that
     * uses both must qualify one of them.
     */
    public static class WJLISTBean {

        private String LSH;

        public String getLSH() {
            return LSH;
        }

        public void setLSH(String LSH) {
            this.LSH = LSH;
        }
    }
}
