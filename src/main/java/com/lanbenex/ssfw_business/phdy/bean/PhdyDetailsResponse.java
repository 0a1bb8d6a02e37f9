/*
 * Holds the detail reply for one post-judgment question: status code, message and a single
 * DataBean. That DataBean combines the application (applicant, date, content) with the answer
 * (answerer, date, content), the case number and a status. All values are raw strings, and the
 * accessors only read or write their fields.
 */
package com.lanbenex.ssfw_business.phdy.bean;


/**
 * 判后答疑详情（/phdy/getPhdyByLshAndXh）
 */
public class PhdyDetailsResponse {

    private String code;
    private String msg;
    /**
     * Null unless set; check code before reading it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 申请与答复
     */
    public static class DataBean {
        private String ah; //案号
        /**
         * No values are defined for it here, unlike JzcyListResponse, where 2 and 3 are named.
         */
        private String zt; //状态
        private String sqrmc; //申请人
        private String sqrq; //申请日期
        private String sqnr; //申请内容
        private String dfr; //答复人
        /**
         * The three answer fields are independent; nothing here keeps them consistent with each
         * other or with zt.
         */
        private String dfrq; //答复日期
        private String dfnr; //答复内容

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

        public String getSqrmc() {
            return sqrmc;
        }

        public void setSqrmc(String sqrmc) {
            this.sqrmc = sqrmc;
        }

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }

        public String getSqnr() {
            return sqnr;
        }

        public void setSqnr(String sqnr) {
            this.sqnr = sqnr;
        }

        public String getDfr() {
            return dfr;
        }

        public void setDfr(String dfr) {
            this.dfr = dfr;
        }

        public String getDfrq() {
            return dfrq;
        }

        public void setDfrq(String dfrq) {
            this.dfrq = dfrq;
        }

        public String getDfnr() {
            return dfnr;
        }

        public void setDfnr(String dfnr) {
            this.dfnr = dfnr;
        }
    }
}
