/*
 * Carries one reply for a list of application records: code and msg give the status, count arrives
 * as text, and WjDaInfo holds one WjDaInfoBean per record. The string constants are named after
 * the record fields ZT and SPZT. Outer and nested classes implement Serializable, so a record can
 * be written out alone or as part of the full reply.
 */
package com.lanbenex.ssfw_business.dajy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 申请记录列表
 */
public class DajySqjlListResponse implements Serializable {
    //申请
    public static final String ZT_SQ = "SQ";
    /**
     * SPZT_BTY and ZT_BTY both hold "BTY", so a value check cannot tell which constant was used;
     * test the field each one is named for, writing "BTY".equals(field) so that a null field
     * yields false instead of throwing.
     */
    public static final String SPZT_BTY = "BTY";//审批
    public static final String ZT_BTY = "BTY";
    /**
     * ZT_SQ, ZT_BTY and ZT_TY give three distinct values for ZT; any other text in ZT, or null,
     * matches none of them.
     */
    public static final String ZT_TY = "TY";

    private String code;
    private String msg;
    /**
     * count is a String, not a number, so callers must parse it and handle null or non-numeric
     * text themselves; nothing here checks that it agrees with the size of WjDaInfo.
     */
    private String count;
    private List<WjDaInfoBean> WjDaInfo;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<WjDaInfoBean> getWjDaInfo() {
        return WjDaInfo;
    }

    public void setWjDaInfo(List<WjDaInfoBean> WjDaInfo) {
        this.WjDaInfo = WjDaInfo;
    }

    /**
     * Every field of a record is a String, so date values such as JARQ stay unparsed; comparing
     * them as text orders them correctly only when every value uses the same fixed-width format.
     */
    public static class WjDaInfoBean implements Serializable {

        private String WJLSH;
        private String ZT;
        private String AH;
        private String DSRR;
        private String JYMD;
        private String DHDM;
        private String ZTMC;
        private String JAFS;
        private String GDRQ;
        private String SQSJ;
        private String CBRR;
        private String SPZT;
        private String SHSJ;
        private String JARQ; //结案日期
        private String FYDM;
        private String AY;

        public String getJARQ() {
            return JARQ;
        }

        public void setJARQ(String JARQ) {
            this.JARQ = JARQ;
        }

        public String getSQSJ() {
            return SQSJ;
        }

        public void setSQSJ(String SQSJ) {
            this.SQSJ = SQSJ;
        }

        public String getZTMC() {
            return ZTMC;
        }

        public void setZTMC(String ZTMC) {
            this.ZTMC = ZTMC;
        }

        public String getWJLSH() {
            return WJLSH;
        }

        public void setWJLSH(String WJLSH) {
            this.WJLSH = WJLSH;
        }

        public String getJYMD() {
            return JYMD;
        }

        public void setJYMD(String JYMD) {
            this.JYMD = JYMD;
        }

        public String getDHDM() {
            return DHDM;
        }

        public void setDHDM(String DHDM) {
            this.DHDM = DHDM;
        }

        public String getDSRR() {
            return DSRR;
        }

        public void setDSRR(String DSRR) {
            this.DSRR = DSRR;
        }

        public String getGDRQ() {
            return GDRQ;
        }

        public void setGDRQ(String GDRQ) {
            this.GDRQ = GDRQ;
        }

        public String getJAFS() {
            return JAFS;
        }

        public void setJAFS(String JAFS) {
            this.JAFS = JAFS;
        }

        public String getFYDM() {
            return FYDM;
        }

        public void setFYDM(String FYDM) {
            this.FYDM = FYDM;
        }

        public String getSHSJ() {
            return SHSJ;
        }

        public void setSHSJ(String SHSJ) {
            this.SHSJ = SHSJ;
        }

        public String getAH() {
            return AH;
        }

        public void setAH(String AH) {
            this.AH = AH;
        }

        public String getCBRR() {
            return CBRR;
        }

        public void setCBRR(String CBRR) {
            this.CBRR = CBRR;
        }

        public String getZT() {
            return ZT;
        }

        public void setZT(String ZT) {
            this.ZT = ZT;
        }

        public String getSPZT() {
            return SPZT;
        }

        public void setSPZT(String SPZT) {
            this.SPZT = SPZT;
        }

        public String getAY() {
            return AY;
        }

        public void setAY(String AY) {
            this.AY = AY;
        }
    }

}
