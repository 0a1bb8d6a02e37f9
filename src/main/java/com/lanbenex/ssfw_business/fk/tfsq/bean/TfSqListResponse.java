/*
 * Holds one page of application records plus the total page count, with DsrtfsqlistBean as the
 * type of each record. Both classes implement Serializable, so a whole response can be put into
 * Java serialization, and apart from that they only get and set String fields.
 */
package com.lanbenex.ssfw_business.fk.tfsq.bean;

import java.io.Serializable;
import java.util.List;

/**
 *Describe:申请列表返回实体类
 */

public class TfSqListResponse implements Serializable {
    /**
     * totalpage : 返回总页数
     */

    private String code;
    /**
     * The page count is text, so a caller that compares it with a page number must parse it and
     * handle null or non-numeric values.
     */
    private String totalpage;
    private String msg;
    /**
     * Serializing this object also serializes the list, so both the list implementation and its
     * elements must be serializable, or a NotSerializableException is thrown once the list is
     * non-empty.
     */
    private List<DsrtfsqlistBean> dsrtfsqlist;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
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
     * Must stay Serializable for its outer class to serialize with a non-empty list.
     */
    public static class DsrtfsqlistBean implements Serializable{
        /**
         * fydm : 法院代码
         * ahdm : 案号代码
         * sqid : 申请的唯一ID值
         * sqzt : 申请状态
         * clyy : 处理意见
         * ah : 案号
         * sqsj : 申请时间
         */

        private String fydm;
        private String ahdm;
        private String sqid;
        private String sqzt;
        private String clyy;
        private String ah;
        private String jzlx;
        /**
         * The application time is kept as the raw string, with no date parsing, so any sorting or
         * formatting is left to the caller.
         */
        private String sqsj;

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
