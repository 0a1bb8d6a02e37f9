/*
 * Request body for an investigation-order application. A page fills it through setters, and its
 * getters expose the values for JSON serialization. Every field is a string left null until set,
 * except clxx, a nested list of records for files that have already been uploaded. Nothing here
 * validates or cross-checks the values, so required fields and formats are the caller's concern.
 */
package com.lanbenex.ssfw_business.dcl.bean;

import java.util.List;

/**
 * 调查令申请（/app/ResearchApply_Ls，JSON）
 */
public class DclSqRequest {

    /**
     * Each ClxxBean carries its own lsh, and nothing here forces the two values to match.
     */
    private String lsh; //案件流水号
    private String ah; //案号
    private String sjly; //数据来源
    private String bsqr; //被调查人
    private String czxx; //操作信息
    private String djr; //登记人代码
    private String djrxm; //登记人姓名
    private String sqdcsx; //申请调查事项
    /**
     * No format or ordering check is made on this field or on sqksrq; both stay free text.
     */
    private String sqjsrq;
    private String sqksrq;
    private String sqr; //申请人
    private String xh; //序号
    private String zt; //状态
    /**
     * Null until setClxx is called. The caller's list is stored as the reference passed, so later
     * changes to that list show up in this request.
     */
    private List<ClxxBean> clxx; //材料信息

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getAh() {
        return ah;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public String getBsqr() {
        return bsqr;
    }

    public void setBsqr(String bsqr) {
        this.bsqr = bsqr;
    }

    public String getCzxx() {
        return czxx;
    }

    public void setCzxx(String czxx) {
        this.czxx = czxx;
    }

    public String getDjr() {
        return djr;
    }

    public void setDjr(String djr) {
        this.djr = djr;
    }

    public String getDjrxm() {
        return djrxm;
    }

    public void setDjrxm(String djrxm) {
        this.djrxm = djrxm;
    }

    public String getSqdcsx() {
        return sqdcsx;
    }

    public void setSqdcsx(String sqdcsx) {
        this.sqdcsx = sqdcsx;
    }

    public String getSqjsrq() {
        return sqjsrq;
    }

    public void setSqjsrq(String sqjsrq) {
        this.sqjsrq = sqjsrq;
    }

    public String getSqksrq() {
        return sqksrq;
    }

    public void setSqksrq(String sqksrq) {
        this.sqksrq = sqksrq;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * 一个已上传的材料
     */
    public static class ClxxBean {
        /**
         * Refers to a file by id; this bean holds only metadata, not the file content.
         */
        private String id; //文件id
        private String wjmc; //文件名称
        private String wjgs; //文件格式
        private String lsh; //案件流水号
        private String scr; //上传人
        private String src;
        /**
         * Several codes share one string, for example "A,B" for two categories; splitting them is
         * left to whoever reads it.
         */
        private String cllb; //材料类别代码（逗号分隔）

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWjmc() {
            return wjmc;
        }

        public void setWjmc(String wjmc) {
            this.wjmc = wjmc;
        }

        public String getWjgs() {
            return wjgs;
        }

        public void setWjgs(String wjgs) {
            this.wjgs = wjgs;
        }

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getScr() {
            return scr;
        }

        public void setScr(String scr) {
            this.scr = scr;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getCllb() {
            return cllb;
        }

        public void setCllb(String cllb) {
            this.cllb = cllb;
        }
    }
}
