/*
 * Holds two String values, DDH and CID, with plain accessors. WsjfPayRequest carries the same pair
 * with BANKID added.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfOrderRequest {

    private String DDH;
    private String CID;

    public String getDDH() {
        return DDH;
    }

    public void setDDH(String DDH) {
        this.DDH = DDH;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }
}
