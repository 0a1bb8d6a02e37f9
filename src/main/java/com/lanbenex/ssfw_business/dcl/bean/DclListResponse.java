/*
 * Holds a parsed list response as plain mutable objects: msg, code, a count kept in amout and a
 * list of ResearchlistBean rows. Both the outer class and the row class implement Serializable, so
 * a whole response or a single row can travel in an Intent extra or a Bundle, as long as the list
 * it holds is itself serializable. Accessors store and return references without copying.
 */
package com.lanbenex.ssfw_business.dcl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming fields therefore makes earlier serialized forms unreadable by the changed class.
 */
public class DclListResponse implements Serializable {

    private String msg;
    private String code;
    /**
     * Kept exactly as set and defaults to 0; nothing ties it to researchlist.size(), so the two
     * can differ.
     */
    private int amout;
    /**
     * Serialization succeeds only if the concrete List, such as java.util.ArrayList, is
     * serializable. Because the field is declared with the List interface, this is not checked at
     * compile time.
     */
    private List<ResearchlistBean> researchlist;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAmout() {
        return amout;
    }

    public void setAmout(int amout) {
        this.amout = amout;
    }

    public List<ResearchlistBean> getResearchlist() {
        return researchlist;
    }

    public void setResearchlist(List<ResearchlistBean> researchlist) {
        this.researchlist = researchlist;
    }


    /**
     * Must stay Serializable for the outer class to serialize with a non-empty list, and the same
     * serialVersionUID rule applies here. Compared with DclDetailsResponse.BqxxBean, it has sfsd,
     * sfcq, qfr and fymc and no fjcl list.
     */
    public static class ResearchlistBean implements Serializable {
        private String lsh;
        private String ah;
        private String ahdm;
        private String sqdcsx;
        private String fydm;
        private String sfsd;
        private String djr;
        private String djrxm;
        private String djsj;
        private String sqjsrq;
        private String sqksrq;
        private String jsdcr;
        private String sfcq;
        private String sqr;
        private String qfr;
        private String fymc;
        private String zt;
        /**
         * Defaults to 0 when never set.
         */
        private int xh;

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getJsdcr() {
            return jsdcr;
        }

        public void setJsdcr(String jsdcr) {
            this.jsdcr = jsdcr;
        }

        public String getSqjsrq() {
            return sqjsrq;
        }

        public void setSqjsrq(String sqjsrq) {
            this.sqjsrq = sqjsrq;
        }

        public String getSqdcsx() {
            return sqdcsx;
        }

        public void setSqdcsx(String sqdcsx) {
            this.sqdcsx = sqdcsx;
        }

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getFydm() {
            return fydm;
        }

        public void setFydm(String fydm) {
            this.fydm = fydm;
        }

        public String getDjr() {
            return djr;
        }

        public void setDjr(String djr) {
            this.djr = djr;
        }

        public String getSqksrq() {
            return sqksrq;
        }

        public void setSqksrq(String sqksrq) {
            this.sqksrq = sqksrq;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getSfsd() {
            return sfsd;
        }

        public void setSfsd(String sfsd) {
            this.sfsd = sfsd;
        }

        public String getDjrxm() {
            return djrxm;
        }

        public void setDjrxm(String djrxm) {
            this.djrxm = djrxm;
        }

        public String getDjsj() {
            return djsj;
        }

        public void setDjsj(String djsj) {
            this.djsj = djsj;
        }

        public String getSfcq() {
            return sfcq;
        }

        public void setSfcq(String sfcq) {
            this.sfcq = sfcq;
        }

        public String getSqr() {
            return sqr;
        }

        public void setSqr(String sqr) {
            this.sqr = sqr;
        }

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getQfr() {
            return qfr;
        }

        public void setQfr(String qfr) {
            this.qfr = qfr;
        }

        public String getAhdm() {
            return ahdm;
        }

        public void setAhdm(String ahdm) {
            this.ahdm = ahdm;
        }
    }
}
