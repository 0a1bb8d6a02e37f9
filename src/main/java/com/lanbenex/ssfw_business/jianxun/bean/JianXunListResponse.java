/*
 * Holds a news-brief list reply as a status code, a message and a list of DataBean entries, each
 * made of five strings kept as received. Every accessor only reads or writes its field, and
 * nothing checks the code against the list.
 */
package com.lanbenex.ssfw_business.jianxun.bean;

import java.util.List;

/**
 * 简讯列表（/ssfw_app/app/jxlist）：code "0" 有数据，"100" 无数据
 */
public class JianXunListResponse {
    private String code;
    private String msg;
    /**
     * Null unless setData runs, and the setter keeps the given list itself rather than a copy, so
     * check code before reading it.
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
     * 一条简讯：流水号 lsh（详情页的参数）、标题 bt、发布日期 fbrq、摘要 zy、登记人 djr
     */
    public static class DataBean {
        private String lsh;
        private String bt;
        /**
         * Stored as raw text; no date parsing or format check happens here.
         */
        private String fbrq;
        private String zy;
        private String djr;

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getBt() {
            return bt;
        }

        public void setBt(String bt) {
            this.bt = bt;
        }

        public String getFbrq() {
            return fbrq;
        }

        public void setFbrq(String fbrq) {
            this.fbrq = fbrq;
        }

        public String getZy() {
            return zy;
        }

        public void setZy(String zy) {
            this.zy = zy;
        }

        public String getDjr() {
            return djr;
        }

        public void setDjr(String djr) {
            this.djr = djr;
        }
    }
}
