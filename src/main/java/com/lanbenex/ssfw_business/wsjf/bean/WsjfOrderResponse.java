/*
 * Holds only the MSGCODE and MSG String pair, the same shape as WsjfCloseDdResponse, yet a
 * separate type that cannot be cast to it.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfOrderResponse {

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
