/*
 * Holds a case's parties who may file a withdrawal, each a number paired with a name. The
 * objection form reuses this type for its party list through GxyySqrListResponse.
 */
package com.lanbenex.ssfw_business.wysq.cssq.bean;

import java.util.List;

/**
 * The parties of a case who may withdraw: csrxh (party number) and csrxm (name).
 */
public class CsrListResponse {

    private String code;
    private String msg;
    /**
     * A plain list directly under data, not the data.data shape of the paged answers.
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
         * The two values arrive as a pair per entry; keep them together when a user picks a name,
         * since nothing else links them.
         */
        private String csrxh;
        private String csrxm;

        public String getCsrxh() {
            return csrxh;
        }

        public void setCsrxh(String csrxh) {
            this.csrxh = csrxh;
        }

        public String getCsrxm() {
            return csrxm;
        }

        public void setCsrxm(String csrxm) {
            this.csrxm = csrxm;
        }
    }
}
