/*
 * Holds fifteen String values, each read and written only through its own getter and setter with
 * no checks, conversion or defaults, so every field stays null until its setter runs.
 */
package com.lanbenex.ssfw_business.wsla_pre.bean;

/**
 * Unlike SddzcxResponse it does not implement Serializable, so it cannot be passed as a
 * Serializable Intent extra or through Java serialization without changing the class.
 */
public class ZzlaEditBean {
    /**
     * 当事人地址 省
     */
    private String sdsheng;
    /**
     * 当事人地址 市
     */
    private String sdshi;
    /**
     * 当事人地址 区
     */
    private String sdqu;
    /**
     * 当事人地址 街道
     */
    private String sdjd;
    /**
     * 邮编
     */
    private String yzbm;
    /**
     * 法院代码
     */
    private String fydm;
    /**
     * 部门代码
     */
    private String bmdm;
    /**
     * 推荐人姓名
     */
    private String tjrxm;
    /**
     * 当事人电话
     */
    private String dsrdh;

    /**
     * 当事人姓名
     */
    private String dsrxm;
    /**
     * 当事人身份证号
     */
    private String dsrsfzh;
    /**
     * 当事人性别
     */
    private String dsrxb;
    /**
     * 当事人户籍
     */
    private String dsrhj;
    /*
     * 案件类型代码
     */
    private String ajlxdm;
    /*
     * 案件类别代码
     */
    private String ajlbdm;

    /**
     * sdsheng, sdshi, sdqu and sdjd share names with fields of SddzcxResponse.DataBean, but
     * nothing here copies values between the two classes; any mapping has to be done by the
     * caller, field by field.
     */
    public String getSdsheng() {
        return sdsheng;
    }

    public void setSdsheng(String sdsheng) {
        this.sdsheng = sdsheng;
    }

    public String getSdshi() {
        return sdshi;
    }

    public void setSdshi(String sdshi) {
        this.sdshi = sdshi;
    }

    public String getSdqu() {
        return sdqu;
    }

    public void setSdqu(String sdqu) {
        this.sdqu = sdqu;
    }

    public String getSdjd() {
        return sdjd;
    }

    public void setSdjd(String sdjd) {
        this.sdjd = sdjd;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    /**
     * fydm and bmdm are free strings; the class does not compare them against any list of codes,
     * so nothing here rejects a wrong or empty code.
     */
    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getBmdm() {
        return bmdm;
    }

    public void setBmdm(String bmdm) {
        this.bmdm = bmdm;
    }

    public String getTjrxm() {
        return tjrxm;
    }

    public void setTjrxm(String tjrxm) {
        this.tjrxm = tjrxm;
    }

    public String getDsrdh() {
        return dsrdh;
    }

    public void setDsrdh(String dsrdh) {
        this.dsrdh = dsrdh;
    }

    public String getDsrxm() {
        return dsrxm;
    }

    public void setDsrxm(String dsrxm) {
        this.dsrxm = dsrxm;
    }

    public String getDsrsfzh() {
        return dsrsfzh;
    }

    public void setDsrsfzh(String dsrsfzh) {
        this.dsrsfzh = dsrsfzh;
    }

    public String getDsrxb() {
        return dsrxb;
    }

    public void setDsrxb(String dsrxb) {
        this.dsrxb = dsrxb;
    }

    public String getDsrhj() {
        return dsrhj;
    }

    public void setDsrhj(String dsrhj) {
        this.dsrhj = dsrhj;
    }

    /**
     * Setting ajlxdm does not touch ajlbdm or the reverse; the two codes are stored independently
     * and nothing keeps them consistent with each other.
     */
    public String getAjlxdm() {
        return ajlxdm;
    }

    public void setAjlxdm(String ajlxdm) {
        this.ajlxdm = ajlxdm;
    }

    public String getAjlbdm() {
        return ajlbdm;
    }

    public void setAjlbdm(String ajlbdm) {
        this.ajlbdm = ajlbdm;
    }
}
