/*
 * Holds the step-two form as plain String fields. Some fields come in code-and-name pairs
 * (lafy/lafymc, sdfs/sdfsmc, lasf/lasfmc, ay/aymc); the rest are free-text values. One instance
 * lives in WslaCache. WslaCache.clean() replaces it with a fresh empty one, so a reference kept
 * from before clean() no longer points at the cached form.
 */
package com.lanbenex.ssfw_business.wsla.bean;

/**
 * 申请人信息（网上立案第二步），提交时写入 WslasqRequest.SqxxBean；…mc 为选择项的显示名称。
 */
public class SqrxxBean {

    /**
     * The code and its lafymc name must be set together, because neither setter touches the other
     * field.
     */
    private String lafy; //立案法院代码
    private String lafymc;
    private String sdfs; //送达方式
    private String sdfsmc;
    private String lasf; //立案身份
    private String lasfmc;
    private String ay; //案由代码
    private String aymc;
    private String xm; //申请人姓名
    private String zjhm; //证件号码
    private String sjhm; //手机号码
    /**
     * The amount is kept as text, so no number format, sign or range is checked by this bean.
     */
    private String bdje; //标的金额
    /**
     * This is plain text, whereas WslasqRequest.SqxxBean marks its ssqq and ssyly as Base64. The
     * values therefore need encoding when written into that request.
     */
    private String ssqq; //诉讼请求（明文）
    private String ssyly; //事实与理由（明文）
    /**
     * zxyj, zxyjwh and zxyjdw have fields of the same name in WslasqRequest.SqxxBean, so they can
     * be copied across by name.
     */
    private String zxyj; //执行依据
    private String zxyjwh; //执行依据文号
    private String zxyjdw; //执行依据单位

    public String getLafy() {
        return lafy;
    }

    public void setLafy(String lafy) {
        this.lafy = lafy;
    }

    public String getLafymc() {
        return lafymc;
    }

    public void setLafymc(String lafymc) {
        this.lafymc = lafymc;
    }

    public String getSdfs() {
        return sdfs;
    }

    public void setSdfs(String sdfs) {
        this.sdfs = sdfs;
    }

    public String getSdfsmc() {
        return sdfsmc;
    }

    public void setSdfsmc(String sdfsmc) {
        this.sdfsmc = sdfsmc;
    }

    public String getLasf() {
        return lasf;
    }

    public void setLasf(String lasf) {
        this.lasf = lasf;
    }

    public String getLasfmc() {
        return lasfmc;
    }

    public void setLasfmc(String lasfmc) {
        this.lasfmc = lasfmc;
    }

    public String getAy() {
        return ay;
    }

    public void setAy(String ay) {
        this.ay = ay;
    }

    public String getAymc() {
        return aymc;
    }

    public void setAymc(String aymc) {
        this.aymc = aymc;
    }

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

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getBdje() {
        return bdje;
    }

    public void setBdje(String bdje) {
        this.bdje = bdje;
    }

    public String getSsqq() {
        return ssqq;
    }

    public void setSsqq(String ssqq) {
        this.ssqq = ssqq;
    }

    public String getSsyly() {
        return ssyly;
    }

    public void setSsyly(String ssyly) {
        this.ssyly = ssyly;
    }

    public String getZxyj() {
        return zxyj;
    }

    public void setZxyj(String zxyj) {
        this.zxyj = zxyj;
    }

    public String getZxyjwh() {
        return zxyjwh;
    }

    public void setZxyjwh(String zxyjwh) {
        this.zxyjwh = zxyjwh;
    }

    public String getZxyjdw() {
        return zxyjdw;
    }

    public void setZxyjdw(String zxyjdw) {
        this.zxyjdw = zxyjdw;
    }
}
