/*
 * Carries the case-query list reply: a server code and message plus a list of case rows. Each row
 * is a flat set of string fields with getters and setters named for JSON mapping by field name.
 */
package com.lanbenex.ssfw_business.ajcx.bean;

import java.util.List;

/**
 * 案件查询列表（/ssfw_app/app/wajjbxx）。
 */
public class AjcxListResponse {
    /**
     * The code is text, so compare it as a string, not as a number.
     */
    private String code;
    private String msg;
    /**
     * Null when the reply has no data member, so guard before iterating.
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

    /**
     * One case row. Every field, including the date-like larq, stays an unchecked string.
     */
    public static class DataBean {
        private String lsh;
        private String ah;
        private String fydm;
        private String ayms;
        private String larq;
        private String dsrc;
        private String zt;

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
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

        public String getAyms() {
            return ayms;
        }

        public void setAyms(String ayms) {
            this.ayms = ayms;
        }

        public String getLarq() {
            return larq;
        }

        public void setLarq(String larq) {
            this.larq = larq;
        }

        public String getDsrc() {
            return dsrc;
        }

        public void setDsrc(String dsrc) {
            this.dsrc = dsrc;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
