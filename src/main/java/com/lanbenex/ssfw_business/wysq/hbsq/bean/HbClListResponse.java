/*
 * Holds a result made of a code string, a message string and a list of DataBean records, each
 * record being eight string fields with plain getters and setters. Nothing is checked or derived.
 * Each setter stores the reference it is given and each getter returns it unchanged, so any field
 * that was never set stays null.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.bean;

import java.util.List;

public class HbClListResponse {

    private String code;
    private String msg;
    /**
     * The list is kept by reference, not copied. It stays null until setData runs, so callers must
     * check for null before iterating.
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
     * One entry of the data list. Its fields are independent strings, localPath among them, and
     * this class never fills any of them in itself.
     */
    public static class DataBean {

        private String hbsqid;
        private String wjgs;
        private String wjdx;
        private String xh;
        private String fjlb;
        private String fjmc;
        private String localPath;
        private String wjmc;

        public String getHbsqid() {
            return hbsqid;
        }

        public void setHbsqid(String hbsqid) {
            this.hbsqid = hbsqid;
        }

        public String getWjgs() {
            return wjgs;
        }

        public void setWjgs(String wjgs) {
            this.wjgs = wjgs;
        }

        public String getWjdx() {
            return wjdx;
        }

        public void setWjdx(String wjdx) {
            this.wjdx = wjdx;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getFjlb() {
            return fjlb;
        }

        public void setFjlb(String fjlb) {
            this.fjlb = fjlb;
        }

        public String getFjmc() {
            return fjmc;
        }

        public void setFjmc(String fjmc) {
            this.fjmc = fjmc;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getWjmc() {
            return wjmc;
        }

        public void setWjmc(String wjmc) {
            this.wjmc = wjmc;
        }
    }
}
