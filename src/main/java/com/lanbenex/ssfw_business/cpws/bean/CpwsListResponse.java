/*
 * Bean for the published-documents list reply: a code, a message and document rows. All fields are
 * strings, with getters and setters named for JSON mapping by field name.
 */
package com.lanbenex.ssfw_business.cpws.bean;

import java.util.List;

/**
 * 文书公开列表（/ssfw_app/app/cpws）。
 */
public class CpwsListResponse {
    /**
     * The code is text, so compare it as a string.
     */
    private String code;
    private String msg;
    /**
     * Null when the reply has no data member.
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
     * One published document. fbrq and every other field stay unparsed strings.
     */
    public static class DataBean {
        private String lsh;
        private String cpwsxh;
        private String swwsmc;
        private String ah;
        private String fymc;
        private String fbrq;

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getCpwsxh() {
            return cpwsxh;
        }

        public void setCpwsxh(String cpwsxh) {
            this.cpwsxh = cpwsxh;
        }

        public String getSwwsmc() {
            return swwsmc;
        }

        public void setSwwsmc(String swwsmc) {
            this.swwsmc = swwsmc;
        }

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }

        public String getFbrq() {
            return fbrq;
        }

        public void setFbrq(String fbrq) {
            this.fbrq = fbrq;
        }
    }
}
