/*
 * Holds the detail reply for one message to a judge: status code, message and a single LyfgXqData.
 * data stays null unless set, so check it before reading dfnr.
 */
package com.lanbenex.ssfw_business.lyfg.bean;


/**
 * 留言法官详情（/service/yyfgxq）：法官的答复，答复内容为空表示还未答复
 */
public class LyfgXqBean {

    private String code;
    private String msg;
    private LyfgXqData data;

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

    public LyfgXqData getData() {
        return data;
    }

    public void setData(LyfgXqData data) {
        this.data = data;
    }

    /**
     * 答复
     */
    public static class LyfgXqData {
        private String dfnr; //答复内容
        /**
         * Named dfrq here but hfrq in LyfgDetailAdapter.LyfgDetailData, so moving a reply into
         * that row type is done field by field.
         */
        private String dfrq; //答复日期

        public String getDfnr() {
            return dfnr;
        }

        public void setDfnr(String dfnr) {
            this.dfnr = dfnr;
        }

        public String getDfrq() {
            return dfrq;
        }

        public void setDfrq(String dfrq) {
            this.dfrq = dfrq;
        }
    }
}
