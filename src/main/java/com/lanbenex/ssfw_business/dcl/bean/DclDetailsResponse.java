/*
 * Holds a parsed detail response as plain mutable objects: a top-level msg and code, a list of
 * BqxxBean entries, and under each entry a list of FjclBean entries. There is no logic beyond
 * getters and setters. Every setter stores the given value or list reference as is, and every
 * getter hands back that same reference. Unset String and List fields read as null, and the single
 * int field reads 0.
 */
package com.lanbenex.ssfw_business.dcl.bean;

import java.util.List;

/**
 * Unlike DclListResponse, neither this class nor its nested classes implement Serializable, so an
 * instance cannot be put into an Intent as a Serializable extra.
 */
public class DclDetailsResponse {
    private String msg;
    private String code;
    /**
     * Null until setBqxx is called, so callers that iterate it need a null check first.
     */
    private List<BqxxBean> bqxx;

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

    public List<BqxxBean> getBqxx() {
        return bqxx;
    }

    /**
     * Replaces the whole list without copying it, and passing null clears it.
     */
    public void setBqxx(List<BqxxBean> bqxx) {
        this.bqxx = bqxx;
    }

    /**
     * Shares most fields with DclListResponse.ResearchlistBean, but carries sfsy, syqk, syrq and
     * the nested fjcl list in place of sfsd, sfcq, qfr and fymc. Being static, it can be created
     * without an outer instance.
     */
    public static class BqxxBean {
        private String lsh;
        private String ah;
        private String ahdm;
        private String sqdcsx;
        private String fydm;
        private String sfsy;
        private String djr;
        private String djrxm;
        private String djsj;
        private String sqjsrq;
        private String sqksrq;
        private String jsdcr;
        private String syqk;
        private String sqr;
        private String syrq;
        /**
         * The only primitive field here defaults to 0, so a 0 read from it cannot be told apart
         * from a value that was never set.
         */
        private int xh;
        private String zt;
        /**
         * Holds the list passed to setFjcl by reference, so adding to or clearing that list
         * afterwards changes what getFjcl returns.
         */
        private List<FjclBean> fjcl;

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

        public String getSfsy() {
            return sfsy;
        }

        public void setSfsy(String sfsy) {
            this.sfsy = sfsy;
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

        public String getSyrq() {
            return syrq;
        }

        public void setSyrq(String syrq) {
            this.syrq = syrq;
        }

        public String getSqr() {
            return sqr;
        }

        public void setSqr(String sqr) {
            this.sqr = sqr;
        }

        public String getSyqk() {
            return syqk;
        }

        public void setSyqk(String syqk) {
            this.syqk = syqk;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getAhdm() {
            return ahdm;
        }

        public void setAhdm(String ahdm) {
            this.ahdm = ahdm;
        }

        public List<FjclBean> getFjcl() {
            return fjcl;
        }

        public void setFjcl(List<FjclBean> fjcl) {
            this.fjcl = fjcl;
        }

        /**
         * Six String fields with plain accessors; uuid is kept as an ordinary String with no
         * parsing or format check.
         */
        public static class FjclBean {
            private String cllb;
            private String scsj;
            private String scr;
            private String wjgs;
            private String uuid;
            private String wjmc;

            public String getCllb() {
                return cllb;
            }

            public void setCllb(String cllb) {
                this.cllb = cllb;
            }

            public String getScsj() {
                return scsj;
            }

            public void setScsj(String scsj) {
                this.scsj = scsj;
            }

            public String getScr() {
                return scr;
            }

            public void setScr(String scr) {
                this.scr = scr;
            }

            public String getWjgs() {
                return wjgs;
            }

            public void setWjgs(String wjgs) {
                this.wjgs = wjgs;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getWjmc() {
                return wjmc;
            }

            public void setWjmc(String wjmc) {
                this.wjmc = wjmc;
            }
        }
    }
}
