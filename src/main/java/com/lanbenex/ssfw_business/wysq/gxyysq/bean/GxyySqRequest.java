/*
 * Carries the fields of one application request as plain getters and setters: six strings and a
 * list of attachment entries, each entry itself a plain holder of five strings. Nothing is checked
 * or defaulted, so any field left unset stays null.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq.bean;

import java.util.List;

/**
 * 管辖异议申请
 */
public class GxyySqRequest {
    private String gxyysqqq;
    private String gxyysqrxh;
    private String gxyysqrxm;
    private String yhdm;
    private String ahdm;
    private String fqly;
    /**
     * Attachment list, which stays null until setGxyyFjList is called.
     */
    private List<GxyyFjListBean> gxyyFjList;

    public String getFqly() {
        return fqly;
    }

    public void setFqly(String fqly) {
        this.fqly = fqly;
    }

    public String getYhdm() {
        return yhdm;
    }

    public void setYhdm(String yhdm) {
        this.yhdm = yhdm;
    }

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }

    public String getGxyysqrxh() {
        return gxyysqrxh;
    }

    public void setGxyysqrxh(String gxyysqrxh) {
        this.gxyysqrxh = gxyysqrxh;
    }

    public String getGxyysqrxm() {
        return gxyysqrxm;
    }

    public void setGxyysqrxm(String gxyysqrxm) {
        this.gxyysqrxm = gxyysqrxm;
    }

    public String getGxyysqqq() {
        return gxyysqqq;
    }

    public void setGxyysqqq(String gxyysqqq) {
        this.gxyysqqq = gxyysqqq;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this request.
     */
    public List<GxyyFjListBean> getGxyyFjList() {
        return gxyyFjList;
    }

    public void setGxyyFjList(List<GxyyFjListBean> gxyyFjList) {
        this.gxyyFjList = gxyyFjList;
    }

    /**
     * One attachment entry with fileName, fjgs, fjlb, path and clid, all plain strings with no
     * checks.
     */
    public static class GxyyFjListBean {
        private String fileName;
        private String fjgs;
        private String fjlb;
        private String path;
        private String clid;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getFjgs() {
            return fjgs;
        }

        public void setFjgs(String fjgs) {
            this.fjgs = fjgs;
        }

        public String getFjlb() {
            return fjlb;
        }

        public void setFjlb(String fjlb) {
            this.fjlb = fjlb;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
