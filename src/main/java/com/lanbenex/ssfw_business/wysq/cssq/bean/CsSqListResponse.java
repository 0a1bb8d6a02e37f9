/*
 * Maps one page of the withdrawal list answer: code and msg at the top, then a wrapper object
 * whose own data field is the row list, which is why rows sit at data.data. Each row is a flat set
 * of Strings; its id is the same kind of key that the by-id detail request sends.
 */
package com.lanbenex.ssfw_business.wysq.cssq.bean;

import java.util.List;

/**
 * One page of the user's withdrawals: data.data holds the rows.
 */
public class CsSqListResponse {

    private String code;
    private String msg;
    /**
     * Reaching rows takes getData().getData(), and either level stays null if never set, so both
     * need a check.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {

        /**
         * The rows of this page only; there is no total count here.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Every row field is a String, createTime included, so comparing or sorting times is
             * text comparison unless they are parsed first.
             */
            private String id;
            private String ah;
            private String ztmc;
            private String csrxm;
            private String csqq;
            private String createTime;
            private String qyglScyj;
            private String fzjycljgsm;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getZtmc() {
                return ztmc;
            }

            public void setZtmc(String ztmc) {
                this.ztmc = ztmc;
            }

            public String getCsrxm() {
                return csrxm;
            }

            public void setCsrxm(String csrxm) {
                this.csrxm = csrxm;
            }

            public String getCsqq() {
                return csqq;
            }

            public void setCsqq(String csqq) {
                this.csqq = csqq;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getQyglScyj() {
                return qyglScyj;
            }

            public void setQyglScyj(String qyglScyj) {
                this.qyglScyj = qyglScyj;
            }

            public String getFzjycljgsm() {
                return fzjycljgsm;
            }

            public void setFzjycljgsm(String fzjycljgsm) {
                this.fzjycljgsm = fzjycljgsm;
            }
        }
    }
}
