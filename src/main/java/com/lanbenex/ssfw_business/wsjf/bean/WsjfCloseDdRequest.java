/*
 * Mutable holder for four String values (FYDM, CID, DDH and QD), with plain accessors, no
 * validation and every field null until set.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfCloseDdRequest {

    /**
     * All-capital names survive JavaBeans decapitalisation, so getFYDM maps to the property FYDM,
     * not fYDM.
     */
    private String FYDM;
    private String CID;
    private String DDH;
    private String QD;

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

    public String getDDH() {
        return DDH;
    }

    public void setDDH(String DDH) {
        this.DDH = DDH;
    }

    public String getQD() {
        return QD;
    }

    public void setQD(String QD) {
        this.QD = QD;
    }
}
