/*
 * Holds a case's parties who may file an appeal, each a party number with its name, as a plain
 * list under data. The counterclaim form reuses this type through FsSqrListResponse, while the
 * withdrawal and objection forms use CsrListResponse, whose field names differ, so the two party
 * lists are not interchangeable.
 */
package com.lanbenex.ssfw_business.wysq.sssq.bean;

import java.util.List;

/**
 * The parties of a case who may apply: appellant (party number) and appellantName.
 */
public class SsrListResponse {

    private String code;
    private String msg;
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
         * The party number, not a name; show appellantName, but keep both together when one is
         * picked.
         */
        private String appellant;
        private String appellantName;

        public String getAppellant() {
            return appellant;
        }

        public void setAppellant(String appellant) {
            this.appellant = appellant;
        }

        public String getAppellantName() {
            return appellantName;
        }

        public void setAppellantName(String appellantName) {
            this.appellantName = appellantName;
        }
    }
}
