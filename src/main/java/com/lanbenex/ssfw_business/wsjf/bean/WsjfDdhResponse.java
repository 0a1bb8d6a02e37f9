/*
 * Holds five String values: the MSGCODE and MSG pair plus DDH, AMOUNT and YXQX, all with plain
 * accessors.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfDdhResponse {

    private String MSGCODE;
    private String MSG;
    private String DDH;
    /**
     * AMOUNT is a String here, but the item AMOUNT in WsjfListResponse is a double. Moving a value
     * between them needs explicit parsing, for example turning "12.50" into 12.5.
     */
    private String AMOUNT;
    private String YXQX;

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

    public String getDDH() {
        return DDH;
    }

    public void setDDH(String DDH) {
        this.DDH = DDH;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getYXQX() {
        return YXQX;
    }

    public void setYXQX(String YXQX) {
        this.YXQX = YXQX;
    }
}
