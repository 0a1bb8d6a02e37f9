/*
 * Holds four String values (FYDM, CID, QD and LB) with plain unchecked accessors. These are the
 * same names WsjfDdhRequest uses, minus its BANKID, UID and item list.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfFsListRequest {

    private String FYDM ;
    private String CID ;
    private String QD ;
    private String LB ;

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

    public String getLB() {
        return LB;
    }

    public void setLB(String LB) {
        this.LB = LB;
    }

}
