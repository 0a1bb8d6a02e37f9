/*
 * Holds the MSGCODE and MSG pair plus a SIGN String, all null until set.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfPayResponse {


    private String MSGCODE;
    private String MSG;
    /**
     * SIGN is stored and returned unchanged as an opaque String; nothing in this class parses or
     * checks it.
     */
    private String SIGN;

    public String getMSGCODE() {
        return MSGCODE;
    }

    public void setMSGCODE(String MSGCODE) {
        this.MSGCODE = MSGCODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getSIGN() {
        return SIGN;
    }

    public void setSIGN(String SIGN) {
        this.SIGN = SIGN;
    }
}
