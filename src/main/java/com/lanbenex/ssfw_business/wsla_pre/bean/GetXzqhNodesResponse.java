/*
 * Holds the answer to a request for the child nodes of an administrative region: a status code, a
 * message and a list of entries. Each entry pairs a region code with its name. There are only
 * getters and setters, and data stays null until it is set.
 */
package com.lanbenex.ssfw_business.wsla_pre.bean;

import java.util.List;

/**
 * 行政区划的下一级节点（/ssfw_app/app/getXzqhNodes）。
 */
public class GetXzqhNodesResponse {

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

    /**
     * One child region entry.
     */
    public static class DataBean {

        private String qhdm; //区划代码
        private String qhmc; //区划名称

        public String getQhdm() {
            return qhdm;
        }

        public void setQhdm(String qhdm) {
            this.qhdm = qhdm;
        }

        public String getQhmc() {
            return qhmc;
        }

        public void setQhmc(String qhmc) {
            this.qhmc = qhmc;
        }
    }
}
