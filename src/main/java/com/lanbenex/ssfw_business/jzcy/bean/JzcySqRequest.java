/*
 * Plain mutable holder for a request made of three top-level strings, one nested SqxxBean and a
 * list of ClxxBean. Each getter and setter reads or writes its field directly, with no validation,
 * defaults or copying. Every field stays null until its setter is called.
 */
package com.lanbenex.ssfw_business.jzcy.bean;

import java.util.List;

public class JzcySqRequest {

    private String fydm;
    private String cid;
    private String sjly;
    private SqxxBean sqxx;
    /**
     * The list reference is stored and returned as given, so changes the caller makes to the list
     * later are seen through getClxx().
     */
    private List<ClxxBean> clxx;

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public SqxxBean getSqxx() {
        return sqxx;
    }

    public void setSqxx(SqxxBean sqxx) {
        this.sqxx = sqxx;
    }

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * Nested holder for the single sqxx object. It has seven string fields and no logic beyond
     * getters and setters.
     */
    public static class SqxxBean {

        private String lsh;
        private String sqrmc;
        private String sqnr;
        private String type;
        private String dsrxh;
        private String sqr;
        private String fl;

        public String getSqrmc() {
            return sqrmc;
        }

        public void setSqrmc(String sqrmc) {
            this.sqrmc = sqrmc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getDsrxh() {
            return dsrxh;
        }

        public void setDsrxh(String dsrxh) {
            this.dsrxh = dsrxh;
        }

        public String getSqr() {
            return sqr;
        }

        public void setSqr(String sqr) {
            this.sqr = sqr;
        }

        public String getFl() {
            return fl;
        }

        public void setFl(String fl) {
            this.fl = fl;
        }

        public String getSqnr() {
            return sqnr;
        }

        public void setSqnr(String sqnr) {
            this.sqnr = sqnr;
        }
    }

    /**
     * Element type of the clxx list. Each instance carries four independent string fields.
     */
    public static class ClxxBean {

        private String bt;
        private String clid;
        private String gs;
        private String scr;

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public String getScr() {
            return scr;
        }

        public void setScr(String scr) {
            this.scr = scr;
        }

        public String getGs() {
            return gs;
        }

        public void setGs(String gs) {
            this.gs = gs;
        }
    }
}
