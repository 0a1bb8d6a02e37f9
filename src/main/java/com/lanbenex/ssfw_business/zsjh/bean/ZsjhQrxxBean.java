/*
 * A plain holder for the three strings carried by a ticket's QR code; it does no encoding of its
 * own.
 */
package com.lanbenex.ssfw_business.zsjh.bean;

/**
 * 排队小票上二维码的内容：取号人姓名 name、号码 num、法院代码 fydm
 */
public class ZsjhQrxxBean {
    private String name;
    private String num;
    private String fydm;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }
}
