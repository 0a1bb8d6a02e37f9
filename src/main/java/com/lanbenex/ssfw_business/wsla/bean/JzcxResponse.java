/*
 * One page of progress-query results. Each DataBean pairs an AjxxBean of nine strings about one
 * application with a list of ScxxBean review entries. Nothing is parsed: sqrq, zt and the other
 * values stay raw strings, so any date formatting or status comparison is left to callers. code
 * and msg sit directly on this class with no helper to test success.
 */
package com.lanbenex.ssfw_business.wsla.bean;

import java.util.List;

/**
 * 进展查询（/ssfw_app/app/wslacx）的一页结果。
 */
public class JzcxResponse {

    private String code;
    private String msg;
    /**
     * Null until set, which differs from an empty page, so callers check code and then null before
     * iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; callers reading getAjxx().getLsh() must guard both levels.
         */
        private AjxxBean ajxx;
        /**
         * A case may carry any number of review entries, including none; the list itself is null
         * until set.
         */
        private List<ScxxBean> scxx;

        public AjxxBean getAjxx() {
            return ajxx;
        }

        public void setAjxx(AjxxBean ajxx) {
            this.ajxx = ajxx;
        }

        public List<ScxxBean> getScxx() {
            return scxx;
        }

        public void setScxx(List<ScxxBean> scxx) {
            this.scxx = scxx;
        }

        public static class AjxxBean {

            private String ayms;
            private String fydm;
            private String sqrq;
            private String ssbd;
            private String ssqq;
            /**
             * zt and ztmc are a code and its name set independently, so they can disagree if only
             * one is updated.
             */
            private String zt;
            private String ztmc;
            private String xtajlx;
            /**
             * The same lsh value is what WdajJzFragment receives as its constructor argument when
             * a case is opened from a screen that passes it.
             */
            private String lsh;

            public String getAyms() {
                return ayms;
            }

            public void setAyms(String ayms) {
                this.ayms = ayms;
            }

            public String getFydm() {
                return fydm;
            }

            public void setFydm(String fydm) {
                this.fydm = fydm;
            }

            public String getSqrq() {
                return sqrq;
            }

            public void setSqrq(String sqrq) {
                this.sqrq = sqrq;
            }

            public String getSsbd() {
                return ssbd;
            }

            public void setSsbd(String ssbd) {
                this.ssbd = ssbd;
            }

            public String getSsqq() {
                return ssqq;
            }

            public void setSsqq(String ssqq) {
                this.ssqq = ssqq;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getZtmc() {
                return ztmc;
            }

            public void setZtmc(String ztmc) {
                this.ztmc = ztmc;
            }

            public String getXtajlx() {
                return xtajlx;
            }

            public void setXtajlx(String xtajlx) {
                this.xtajlx = xtajlx;
            }

            public String getLsh() {
                return lsh;
            }

            public void setLsh(String lsh) {
                this.lsh = lsh;
            }
        }

        public static class ScxxBean {

            /**
             * scyj and scyjly are plain strings; an entry may have an opinion with an empty
             * reason, and nothing here checks either.
             */
            private String scyj; //审查意见
            private String scyjly; //审查意见理由

            public String getScyj() {
                return scyj;
            }

            public void setScyj(String scyj) {
                this.scyj = scyj;
            }

            public String getScyjly() {
                return scyjly;
            }

            public void setScyjly(String scyjly) {
                this.scyjly = scyjly;
            }
        }
    }
}
