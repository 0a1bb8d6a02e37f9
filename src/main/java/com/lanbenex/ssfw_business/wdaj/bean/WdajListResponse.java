/*
 * Holds the case list reply: code, msg and a list of DataBean rows. Callers test code for "0"
 * before they rely on data.
 */
package com.lanbenex.ssfw_business.wdaj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的案件列表：code "0" 有数据，无数据时随接口为 "100"、"1" 或 "101"。
 */
public class WdajListResponse {
    private String code;
    private String msg;
    /**
     * May be null, since nothing here sets a default.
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
     * Serializable so that a whole row can be passed along, for example in a Bundle; every field
     * is a String, which is itself serializable, so no custom serialization is needed.
     */
    public static class DataBean implements Serializable {
        private String lsh;
        private String ah;
        /**
         * zt and ztmc, like fydm and sffydm, are filled separately; nothing here derives one value
         * from the other.
         */
        private String zt;
        private String ztmc;
        private String ayms;
        private String larq;
        private String fymc;
        private String fydm;
        private String slfy;
        private String sffydm;
        /**
         * Shares only its name with WdajDetailsResponse.DsrBean.dsrxh; this class makes no link
         * between the two.
         */
        private String dsrxh;
        private String cbrrmc;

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

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }

        public String getFydm() {
            return fydm;
        }

        public void setFydm(String fydm) {
            this.fydm = fydm;
        }

        public String getSlfy() {
            return slfy;
        }

        public void setSlfy(String slfy) {
            this.slfy = slfy;
        }

        public String getSffydm() {
            return sffydm;
        }

        public void setSffydm(String sffydm) {
            this.sffydm = sffydm;
        }

        public String getDsrxh() {
            return dsrxh;
        }

        public void setDsrxh(String dsrxh) {
            this.dsrxh = dsrxh;
        }

        public String getCbrrmc() {
            return cbrrmc;
        }

        public void setCbrrmc(String cbrrmc) {
            this.cbrrmc = cbrrmc;
        }
    }
}
