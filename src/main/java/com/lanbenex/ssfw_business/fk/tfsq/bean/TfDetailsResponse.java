/*
 * Holds the details of one application as plain String fields, each with a getter and setter and
 * no other logic. Nothing is parsed, checked or defaulted, so every field is null until its setter
 * runs, and callers must handle null or non-numeric text themselves.
 */
package com.lanbenex.ssfw_business.fk.tfsq.bean;

/**
 *Describe:申请详情返回实体类
 */

public class TfDetailsResponse {
    /**
     * sfzhm : 身份证号码
     * sqzt : 申请状态
     * dsr : 当事人姓名
     * jnje : 已交纳额度
     * clyy : 处理意见
     * lxdh : 电话
     * ahdm : 案号代码
     * ah : 案号
     * dsrxh : 当事人序号
     */
    private String lkr;
    private String sfzhm;
    private String sqzt;
    /**
     * code and msg sit in the same flat object as the detail fields, so a status and its message
     * arrive in the same instance as the data rather than in a separate wrapper.
     */
    private String code;
    private String dsr;
    private String cpfdje;
    /**
     * The already-paid amount is kept as text, like every other field, so any sum or comparison
     * needs the caller to parse it and to decide what a null or malformed value means.
     */
    private String jnje;
    private String clyy;
    private String lxdh;
    private String ahdm;
    private String ah;
    private String dsrxh;
    /**
     * 法院代码
     */
     private String fydm;
    /**
     * 卷宗序号
     */
    private String jzxh;
    private String tfje;
    private String msg;

    /**
     * This accessor and the ones below do no copying, trimming or validation: a getter returns
     * exactly the reference last passed to its setter, or null if that setter was never called.
     */
    public String getLkr() {
        return lkr;
    }

    public void setLkr(String lkr) {
        this.lkr = lkr;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getJzxh() {
        return jzxh;
    }

    public void setJzxh(String jzxh) {
        this.jzxh = jzxh;
    }

    public String getTfje() {
        return tfje;
    }

    public void setTfje(String tfje) {
        this.tfje = tfje;
    }

    public String getSqzt() {
        return sqzt;
    }

    public void setSqzt(String sqzt) {
        this.sqzt = sqzt;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDsr() {
        return dsr;
    }

    public void setDsr(String dsr) {
        this.dsr = dsr;
    }

    public String getCpfdje() {
        return cpfdje;
    }

    public void setCpfdje(String cpfdje) {
        this.cpfdje = cpfdje;
    }

    public String getJnje() {
        return jnje;
    }

    public void setJnje(String jnje) {
        this.jnje = jnje;
    }

    public String getClyy() {
        return clyy;
    }

    public void setClyy(String clyy) {
        this.clyy = clyy;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }

    public String getAh() {
        return ah;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public String getDsrxh() {
        return dsrxh;
    }

    public void setDsrxh(String dsrxh) {
        this.dsrxh = dsrxh;
    }
}
