/*
 * Serializable record of one party in which every value is a String. Many values come in pairs of
 * a code and a matching …mc name: lx/lxmc, zjlx/zjlxmc, xb/xbmc, gj/gjmc, zzmm/zzmmmc, mz/mzmc and
 * dbrzjzl/dbrzjzlmc. Each setter works alone, so whoever sets a code must also set its name, or
 * the two will disagree when shown again. No validation happens here: null, empty or malformed
 * values are kept exactly as given. Because every field is a String, Java serialization writes the
 * whole record with no custom handling.
 */
package com.lanbenex.ssfw_business.wsla.bean;

import java.io.Serializable;

/**
 * 一个当事人或代理人（原告/申请人、被告/被申请人、代理人），在 WslaCache 的列表里保存；名称字段（…mc）用于回显。
 */
public class DsrDlrBean implements Serializable {

    private String lx; //类型代码
    private String lxmc; //类型名称（自然人、法人…）
    private String xm; //姓名或单位名称
    private String lxdh; //联系电话
    private String zjlx; //证件类型
    /**
     * Display name for zjlx; nothing here keeps the pair in step, so update both together.
     */
    private String zjlxmc;
    private String zjhm; //证件号码
    /**
     * The year, month and day digits are run together as eight characters; the string is never
     * parsed or range-checked here.
     */
    private String csrq; //出生日期 yyyyMMdd
    private String xb; //性别
    /**
     * Display name for xb, set separately from the code.
     */
    private String xbmc;
    private String gj; //国籍
    private String gjmc;
    private String zzmm; //政治面貌
    private String zzmmmc;
    private String mz; //民族
    private String mzmc;
    private String dz; //地址
    private String yzbm; //邮政编码
    private String fddbr; //法定代表人
    private String dbrzjzl; //代表人证件种类
    /**
     * Display name for dbrzjzl, with the same pairing rule as the other …mc fields.
     */
    private String dbrzjzlmc;
    private String dbrzjhm; //代表人证件号码
    private String zzjgdm; //组织机构代码
    private String dwmc; //代理人所在单位
    /**
     * dldsr and dldsrmc link an agent to a party only by these two copied strings. Changing that
     * party's name elsewhere does not update dldsrmc, and removing a party leaves the reference in
     * place.
     */
    private String dldsr; //代理当事人序号
    private String dldsrmc; //代理当事人姓名

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getLxmc() {
        return lxmc;
    }

    public void setLxmc(String lxmc) {
        this.lxmc = lxmc;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjlxmc() {
        return zjlxmc;
    }

    public void setZjlxmc(String zjlxmc) {
        this.zjlxmc = zjlxmc;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getCsrq() {
        return csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    public String getXb() {
        return xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getXbmc() {
        return xbmc;
    }

    public void setXbmc(String xbmc) {
        this.xbmc = xbmc;
    }

    public String getGj() {
        return gj;
    }

    public void setGj(String gj) {
        this.gj = gj;
    }

    public String getGjmc() {
        return gjmc;
    }

    public void setGjmc(String gjmc) {
        this.gjmc = gjmc;
    }

    public String getZzmm() {
        return zzmm;
    }

    public void setZzmm(String zzmm) {
        this.zzmm = zzmm;
    }

    public String getZzmmmc() {
        return zzmmmc;
    }

    public void setZzmmmc(String zzmmmc) {
        this.zzmmmc = zzmmmc;
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getMzmc() {
        return mzmc;
    }

    public void setMzmc(String mzmc) {
        this.mzmc = mzmc;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public String getYzbm() {
        return yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getFddbr() {
        return fddbr;
    }

    public void setFddbr(String fddbr) {
        this.fddbr = fddbr;
    }

    public String getDbrzjzl() {
        return dbrzjzl;
    }

    public void setDbrzjzl(String dbrzjzl) {
        this.dbrzjzl = dbrzjzl;
    }

    public String getDbrzjzlmc() {
        return dbrzjzlmc;
    }

    public void setDbrzjzlmc(String dbrzjzlmc) {
        this.dbrzjzlmc = dbrzjzlmc;
    }

    public String getDbrzjhm() {
        return dbrzjhm;
    }

    public void setDbrzjhm(String dbrzjhm) {
        this.dbrzjhm = dbrzjhm;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public void setZzjgdm(String zzjgdm) {
        this.zzjgdm = zzjgdm;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getDldsr() {
        return dldsr;
    }

    public void setDldsr(String dldsr) {
        this.dldsr = dldsr;
    }

    public String getDldsrmc() {
        return dldsrmc;
    }

    public void setDldsrmc(String dldsrmc) {
        this.dldsrmc = dldsrmc;
    }
}
