/*
 * Holds one parsed reply for a case-selection list: a status pair, code and msg, plus a list of
 * DaInfoBean rows. Both the outer class and the row class implement Serializable, so a whole reply
 * or a single row can be written out as one object graph. The list survives that only if the
 * concrete List instance given to setDaInfo is itself serializable.
 */
package com.lanbenex.ssfw_business.dajy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择案件
 */

public class DaSelectAhListResponse implements Serializable {

    private String code;
    private String msg;
    /**
     * The capitalised field name is kept as written; no annotations map it, so any name-based
     * parser or serializer depends on this exact spelling.
     */
    private List<DaInfoBean> DaInfo;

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

    public List<DaInfoBean> getDaInfo() {
        return DaInfo;
    }

    public void setDaInfo(List<DaInfoBean> DaInfo) {
        this.DaInfo = DaInfo;
    }

    /**
     * Every row value except the selection flag is a String, so whatever the values hold stays raw
     * text and callers do any parsing.
     */
    public static class DaInfoBean implements Serializable {

        private String DHDM;
        private String AH;
        private String DSR;
        private String AY;
        private String CBBM;
        private String CBR;
        private String JARQ;
        private String GDRQ;
        private String SFSM;
        private String JZDWLY;
        private String JZBYLY;
        /**
         * A primitive boolean, so every new row starts false until setCheck is called; the
         * isCheck/setCheck pair exposes it as the bean property check, not isCheck.
         */
        private boolean isCheck;

        public String getDHDM() {
            return DHDM;
        }

        public void setDHDM(String DHDM) {
            this.DHDM = DHDM;
        }

        public String getAH() {
            return AH;
        }

        public void setAH(String AH) {
            this.AH = AH;
        }

        public String getDSR() {
            return DSR;
        }

        public void setDSR(String DSR) {
            this.DSR = DSR;
        }

        public String getAY() {
            return AY;
        }

        public void setAY(String AY) {
            this.AY = AY;
        }

        public String getCBBM() {
            return CBBM;
        }

        public void setCBBM(String CBBM) {
            this.CBBM = CBBM;
        }

        public String getCBR() {
            return CBR;
        }

        public void setCBR(String CBR) {
            this.CBR = CBR;
        }

        public String getJARQ() {
            return JARQ;
        }

        public void setJARQ(String JARQ) {
            this.JARQ = JARQ;
        }

        public String getGDRQ() {
            return GDRQ;
        }

        public void setGDRQ(String GDRQ) {
            this.GDRQ = GDRQ;
        }

        public String getSFSM() {
            return SFSM;
        }

        public void setSFSM(String SFSM) {
            this.SFSM = SFSM;
        }

        public String getJZDWLY() {
            return JZDWLY;
        }

        public void setJZDWLY(String JZDWLY) {
            this.JZDWLY = JZDWLY;
        }

        public String getJZBYLY() {
            return JZBYLY;
        }

        public void setJZBYLY(String JZBYLY) {
            this.JZBYLY = JZBYLY;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
