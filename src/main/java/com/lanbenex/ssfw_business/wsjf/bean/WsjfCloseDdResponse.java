/*
 * Holds the String pair MSGCODE and MSG, which also opens every other Response class in this
 * package except WsjfZfbSignResponse.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfCloseDdResponse {
    private String MSGCODE;
    private String MSG;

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

}
