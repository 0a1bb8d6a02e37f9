/*
 * Maps one page of the counterclaim list answer as code, msg and a wrapper whose data field holds
 * the rows. Rows add no fields of their own: each is the counterclaim record type from the detail
 * answer, so list and detail code read the same getters.
 */
package com.lanbenex.ssfw_business.wysq.fssq.bean;

import java.util.List;

/**
 * One page of the user's counterclaims: data.data holds the rows.
 */
public class FsListResponse {

    private String code;
    private String msg;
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
         * Reached through getData().getData(); both levels stay null if never set.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * A row is the counterclaim record that getFssqInfo answers.
         */
        public static class DataBean extends FsHtDataResponse.DataBean.FssqDTOBean {
        }
    }
}
