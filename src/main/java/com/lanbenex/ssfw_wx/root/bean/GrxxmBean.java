/*
 * Plain holder for the two strings xm and zjhm, each with a getter and a setter and no checks.
 */
package com.lanbenex.ssfw_wx.root.bean;

/**
 * 个人信息码的内容：姓名和证件号码
 */
public class GrxxmBean {
    private String xm;
    private String zjhm;

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }
}
