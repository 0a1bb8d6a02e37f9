/*
 * Holds the fields of a 撤诉 application as plain strings plus a list of attachment entries, with
 * getters and setters that store values without checks. Every field, the list included, starts
 * null until set, so a caller must supply a list before adding to it through getCssqFjList.
 */
package com.lanbenex.ssfw_business.wysq.cssq.bean;

import java.util.List;

public class CsSqRequest {

    private String yhdm;
    private String ahdm;
    //撤诉人 序号
    private String csrxh;
    private String csrxm;
    private String csqq;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show here.
     */
    private List<CssqFjListBean> cssqFjList;

    /**
     * fqly sits apart from the other strings but behaves the same way: a plain field with no
     * default.
     */
    private String fqly;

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

    public String getCsqq() {
        return csqq;
    }

    public void setCsqq(String csqq) {
        this.csqq = csqq;
    }

    public List<CssqFjListBean> getCssqFjList() {
        return cssqFjList;
    }

    public void setCssqFjList(List<CssqFjListBean> cssqFjList) {
        this.cssqFjList = cssqFjList;
    }

    /**
     * One attachment entry with path, clid, fjgs, fjlb and fileName, all strings that start null;
     * nothing ties them together or checks their form.
     */
    public static class CssqFjListBean {

        private String path;
        private String clid;
        private String fjgs;
        private String fjlb;
        private String fileName;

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
