/*
 * Holds three String values (CID, DDH and BANKID) with plain unchecked accessors. The accessors
 * are declared in a different order from the fields, which has no effect on bean property lookup.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfPayRequest {

    private String CID;
    private String DDH;
    private String BANKID;

    public String getDDH() {
        return DDH;
    }

    public void setDDH(String DDH) {
        this.DDH = DDH;
    }

    public String getBANKID() {
        return BANKID;
    }

    public void setBANKID(String BANKID) {
        this.BANKID = BANKID;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }
}
