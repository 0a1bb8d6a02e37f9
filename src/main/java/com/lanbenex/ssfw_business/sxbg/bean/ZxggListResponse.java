/*
 * Flat reply for the list of people under enforcement: code and msg, plus a list of DataBean rows
 * in which every field is a string as received.
 */
package com.lanbenex.ssfw_business.sxbg.bean;

import java.util.List;

/**
 * 失信被执行人列表（/ssfw_app/app/bgt）。
 */
public class ZxggListResponse {
    private String code;
    private String msg;
    /**
     * Null when the reply has no data key, so check it before reading its size.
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
     * One row per listed person; all seven values, including larq, are kept as unparsed strings.
     */
    public static class DataBean {
        private String ah;
        private String fymc;
        private String xm;
        private String zjzl;
        private String zjhm;
        private String larq;
        /**
         * Stored exactly as received, with no check on length or content.
         */
        private String zxyjzw;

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

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getZjzl() {
            return zjzl;
        }

        public void setZjzl(String zjzl) {
            this.zjzl = zjzl;
        }

        public String getZjhm() {
            return zjhm;
        }

        public void setZjhm(String zjhm) {
            this.zjhm = zjhm;
        }

        public String getLarq() {
            return larq;
        }

        public void setLarq(String larq) {
            this.larq = larq;
        }

        public String getZxyjzw() {
            return zxyjzw;
        }

        public void setZxyjzw(String zxyjzw) {
            this.zxyjzw = zxyjzw;
        }
    }
}
