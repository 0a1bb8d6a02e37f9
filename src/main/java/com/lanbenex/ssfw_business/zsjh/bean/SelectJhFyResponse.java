/*
 * Models the court list response as a code and a list of rows, each row a fydm, a fymc and an sfpd
 * flag, all kept as strings. Unlike the other list responses it has no msg field, so code alone
 * tells the outcome.
 */
package com.lanbenex.ssfw_business.zsjh.bean;

import java.util.List;

/**
 * 可叫号的法院（/v1/sys/cxfy）：code "0" 有数据，"10004" 无数据；sfpd 为 "1" 时本人在该院排队
 */
public class SelectJhFyResponse {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String fydm;
        private String fymc;
        /**
         * A string, not a boolean, so test it as "1".equals(sfpd), which is also false when the
         * field is null.
         */
        private String sfpd;

        public String getFydm() {
            return fydm;
        }

        public void setFydm(String fydm) {
            this.fydm = fydm;
        }

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }

        public String getSfpd() {
            return sfpd;
        }

        public void setSfpd(String sfpd) {
            this.sfpd = sfpd;
        }
    }
}
