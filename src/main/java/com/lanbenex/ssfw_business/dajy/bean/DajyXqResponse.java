/*
 * Holds the detail reply for one application: status code and msg, a flat set of String fields,
 * and FjclInfo, a list of FjclInfoBean entries. Unlike the list replies beside it, neither this
 * class nor FjclInfoBean implements Serializable. It therefore cannot be passed as a Serializable
 * extra or written with Java serialization unless both classes gain that interface.
 */
package com.lanbenex.ssfw_business.dajy.bean;

import java.util.List;

/**
 * 详情
 */
public class DajyXqResponse {

    private String code;
    private String msg;
    private String LXDH;
    private String DHDM;
    private String YHLX;
    private String JYMD;
    private String CYNR;
    private String ZJH;
    private String CYR;
    private String FYMC;
    private String FYDM;
    private String GZDW;
    /**
     * Every data field is a plain String with no validation or default; a field never set stays
     * null, so any getter here can return null.
     */
    private String AH;
    private String SQSJ;
    private String ZJLX;
    /**
     * A null list and an empty list are both possible states, and nothing here replaces null with
     * an empty list, so iteration needs a null check first.
     */
    private List<FjclInfoBean> FjclInfo;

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

    public String getLXDH() {
        return LXDH;
    }

    public void setLXDH(String LXDH) {
        this.LXDH = LXDH;
    }

    public String getDHDM() {
        return DHDM;
    }

    public void setDHDM(String DHDM) {
        this.DHDM = DHDM;
    }

    public String getYHLX() {
        return YHLX;
    }

    public void setYHLX(String YHLX) {
        this.YHLX = YHLX;
    }

    public String getJYMD() {
        return JYMD;
    }

    public void setJYMD(String JYMD) {
        this.JYMD = JYMD;
    }

    public String getCYNR() {
        return CYNR;
    }

    public void setCYNR(String CYNR) {
        this.CYNR = CYNR;
    }

    public String getZJH() {
        return ZJH;
    }

    public void setZJH(String ZJH) {
        this.ZJH = ZJH;
    }

    public String getCYR() {
        return CYR;
    }

    public void setCYR(String CYR) {
        this.CYR = CYR;
    }

    public String getFYMC() {
        return FYMC;
    }

    public void setFYMC(String FYMC) {
        this.FYMC = FYMC;
    }

    public String getFYDM() {
        return FYDM;
    }

    public void setFYDM(String FYDM) {
        this.FYDM = FYDM;
    }

    public String getGZDW() {
        return GZDW;
    }

    public void setGZDW(String GZDW) {
        this.GZDW = GZDW;
    }

    public String getAH() {
        return AH;
    }

    public void setAH(String AH) {
        this.AH = AH;
    }

    public String getSQSJ() {
        return SQSJ;
    }

    public void setSQSJ(String SQSJ) {
        this.SQSJ = SQSJ;
    }

    public String getZJLX() {
        return ZJLX;
    }

    public void setZJLX(String ZJLX) {
        this.ZJLX = ZJLX;
    }

    public List<FjclInfoBean> getFjclInfo() {
        return FjclInfo;
    }

    public void setFjclInfo(List<FjclInfoBean> FjclInfo) {
        this.FjclInfo = FjclInfo;
    }

    /**
     * Every entry value, including XH, is a String, so ordering entries by XH as text puts "10"
     * before "9"; a numeric order needs parsing first.
     */
    public static class FjclInfoBean {

        private String FJLX;
        private String FJMC;
        private String XH;
        private String FJCLLB;

        public String getFJCLLB() {
            return FJCLLB;
        }

        public void setFJCLLB(String FJCLLB) {
            this.FJCLLB = FJCLLB;
        }

        public String getXH() {
            return XH;
        }

        public void setXH(String XH) {
            this.XH = XH;
        }

        public String getFJLX() {
            return FJLX;
        }

        public void setFJLX(String FJLX) {
            this.FJLX = FJLX;
        }

        public String getFJMC() {
            return FJMC;
        }

        public void setFJMC(String FJMC) {
            this.FJMC = FJMC;
        }
    }
}
