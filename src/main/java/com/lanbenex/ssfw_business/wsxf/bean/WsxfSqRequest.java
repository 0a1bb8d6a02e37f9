/*
 * Builds the JSON body of a petition application: ids at the top level, the cases it concerns, one
 * petitioner block and the materials attached. Callers fill the three nested types separately and
 * attach them through the setters. The material entries reuse the document-submission material
 * type, so both features describe materials with the same fields. Nothing here checks or defaults
 * a value, so any field left unset stays null.
 */
package com.lanbenex.ssfw_business.wsxf.bean;

import com.lanbenex.ssfw_business.djcl.bean.DjclsqRequestBean;
import java.util.List;

/**
 * 信访申请（/ssfw_app/app/wsxfsq，JSON）
 */
public class WsxfSqRequest {

    private String cid;
    private String fydm; //法院代码
    private String type; //类型
    private String sjly; //数据来源
    /**
     * A list because one petition can name several cases; each entry is filled on its own.
     */
    private List<AjxxBean> ajxx; //案件信息
    /**
     * A single object, not a list: one petitioner per application.
     */
    private XfxxBean xfxx; //信访信息
    /**
     * Carries references to materials already uploaded, not their content, so uploads must finish
     * before this request is built.
     */
    private List<ClxxBean> clxx; //材料信息

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public List<AjxxBean> getAjxx() {
        return ajxx;
    }

    public void setAjxx(List<AjxxBean> ajxx) {
        this.ajxx = ajxx;
    }

    public XfxxBean getXfxx() {
        return xfxx;
    }

    public void setXfxx(XfxxBean xfxx) {
        this.xfxx = xfxx;
    }

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * 涉及的案件
     */
    public static class AjxxBean {
        /**
         * All four are plain strings and none is checked here, so a case entry missing any of them
         * still serializes.
         */
        private String ah; //案号
        private String ajxh; //案件序号
        private String cbr; //承办人
        private String jbfy; //经办法院

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getAjxh() {
            return ajxh;
        }

        public void setAjxh(String ajxh) {
            this.ajxh = ajxh;
        }

        public String getCbr() {
            return cbr;
        }

        public void setCbr(String cbr) {
            this.cbr = cbr;
        }

        public String getJbfy() {
            return jbfy;
        }

        public void setJbfy(String jbfy) {
            this.jbfy = jbfy;
        }
    }

    /**
     * 信访信息
     */
    public static class XfxxBean {
        private String id; //用户代码
        private String sf; //身份
        private String xm; //姓名
        private String zjhm; //证件号码
        private String sjhm; //手机号码
        private String lxdz; //联系地址
        /**
         * A code rather than free text; the petitioner's own words go in xfnr.
         */
        private String xfsy; //信访事宜代码
        private String xfnr; //信访内容
        /**
         * Kept as text, so the sender must format it exactly as shown; HH is the 24-hour clock, so
         * half past two in the afternoon is written 14:30:00.
         */
        private String sqrq; //申请日期 yyyy-MM-dd HH:mm:ss

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSf() {
            return sf;
        }

        public void setSf(String sf) {
            this.sf = sf;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getZjhm() {
            return zjhm;
        }

        public void setZjhm(String zjhm) {
            this.zjhm = zjhm;
        }

        public String getSjhm() {
            return sjhm;
        }

        public void setSjhm(String sjhm) {
            this.sjhm = sjhm;
        }

        public String getLxdz() {
            return lxdz;
        }

        public void setLxdz(String lxdz) {
            this.lxdz = lxdz;
        }

        public String getXfsy() {
            return xfsy;
        }

        public void setXfsy(String xfsy) {
            this.xfsy = xfsy;
        }

        public String getXfnr() {
            return xfnr;
        }

        public void setXfnr(String xfnr) {
            this.xfnr = xfnr;
        }

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }
    }

    /**
     * 一个已上传的材料（序号、材料id、名称、格式），与递交材料的材料项相同
     */
    public static class ClxxBean extends DjclsqRequestBean.ClxxBean {
    }
}
