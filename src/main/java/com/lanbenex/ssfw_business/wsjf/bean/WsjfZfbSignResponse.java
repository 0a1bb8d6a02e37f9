/*
 * Holds four String values (PrePayID, ThirdOrderNo, APP and QRURL). Unlike the other response
 * beans here, it carries no MSGCODE or MSG pair.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

public class WsjfZfbSignResponse {

    /**
     * Mixed-case names decapitalise under JavaBeans rules, so getPrePayID yields the property
     * prePayID while getAPP and getQRURL keep APP and QRURL. Setters assign the fields without
     * this because their parameters are named in lower camel case.
     */
    private String PrePayID;
    private String ThirdOrderNo;
    private String APP;
    private String QRURL;

    public String getPrePayID() {
        return PrePayID;
    }

    public void setPrePayID(String prePayID) {
        PrePayID = prePayID;
    }

    public String getThirdOrderNo() {
        return ThirdOrderNo;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        ThirdOrderNo = thirdOrderNo;
    }

    public String getAPP() {
        return APP;
    }

    public void setAPP(String APP) {
        this.APP = APP;
    }

    public String getQRURL() {
        return QRURL;
    }

    public void setQRURL(String QRURL) {
        this.QRURL = QRURL;
    }
}
