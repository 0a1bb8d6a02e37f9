/*
 * Holds one page of list results: an outcome code and msg, a page count and a list of row objects.
 * The outer class and its static nested row class both implement Serializable, so a single row can
 * be handed to another screen as an Intent extra without carrying the outer page.
 */
package com.lanbenex.ssfw_business.fk.sfjz.bean;

import java.io.Serializable;
import java.util.List;

public class SfjzListBean implements Serializable {

    private String code;
    /**
     * totalpage is a primitive int, so it reads 0, not null, when never set, while the list stays
     * null in that case; check the list for null before calling size() on it.
     */
    private int totalpage;
    private String msg;
    private List<DsrtfsqlistBean> dsrtfsqlist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DsrtfsqlistBean> getDsrtfsqlist() {
        return dsrtfsqlist;
    }

    public void setDsrtfsqlist(List<DsrtfsqlistBean> dsrtfsqlist) {
        this.dsrtfsqlist = dsrtfsqlist;
    }

    /**
     * Static, so a row needs no enclosing SfjzListBean instance and serializes on its own; each
     * row holds eight string fields, all null until their setters run.
     */
    public static class DsrtfsqlistBean implements Serializable {

        private String ahdm;
        private String ah;
        private String jzlx;
        private String clyy;
        private String sqzt;
        private String sqid;
        private String sqsj;
        private String fydm;

        public String getFydm() {
            return fydm;
        }

        public void setFydm(String fydm) {
            this.fydm = fydm;
        }

        public String getSqsj() {
            return sqsj;
        }

        public void setSqsj(String sqsj) {
            this.sqsj = sqsj;
        }

        public String getClyy() {
            return clyy;
        }

        public void setClyy(String clyy) {
            this.clyy = clyy;
        }

        public String getSqzt() {
            return sqzt;
        }

        public void setSqzt(String sqzt) {
            this.sqzt = sqzt;
        }

        public String getAhdm() {
            return ahdm;
        }

        public void setAhdm(String ahdm) {
            this.ahdm = ahdm;
        }

        public String getJzlx() {
            return jzlx;
        }

        public void setJzlx(String jzlx) {
            this.jzlx = jzlx;
        }

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getSqid() {
            return sqid;
        }

        public void setSqid(String sqid) {
            this.sqid = sqid;
        }
    }
}
