/*
 * Holds a response listing complaint and suggestion records: a code and msg status pair plus a
 * list of DataBean entries. Each DataBean carries one record's case identifiers, the submitted
 * content and submitter details, and any reply with its date and author. Both classes are plain
 * Serializable holders with paired getters and setters, and they do no validation or conversion.
 */
package com.lanbenex.ssfw_business.zxjy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询投诉/建议列表内部实体类
 */

public class ZxyjListResponse implements Serializable {

    private String code;
    private String msg;
    /**
     * Stays null until setData is called; getData returns this same list reference, not a copy.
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
     * Every field, dates included, is a String, so hfrq and twrq keep whatever text the server
     * sends and are never parsed here. Reply fields such as hfnr may be unset for records that
     * have no reply yet; the getters simply return null then.
     */
    public static class DataBean implements Serializable {
        //案件流水号
        private String ajlsh;
        //案号
        private String ah;
        //回复内容
        private String hfnr;
        //回复日期
        private String hfrq;
        //回复人姓名
        private String hfrxm;
        //类别
        private String lb;
        //提交内容
        private String tjnr;
        //提交人姓名
        private String tjrxm;
        //提交人证件号码
        private String tjrzjhm;
        //联系方式
        private String lxfs;
        //投诉日期
        private String twrq;

        public String getAjlsh() {
            return ajlsh;
        }

        public void setAjlsh(String ajlsh) {
            this.ajlsh = ajlsh;
        }

        public String getLb() {
            return lb;
        }

        public void setLb(String lb) {
            this.lb = lb;
        }
        
        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getTjnr() {
            return tjnr;
        }

        public void setTjnr(String tjnr) {
            this.tjnr = tjnr;
        }

        public String getTwrq() {
            return twrq;
        }

        public void setTwrq(String twrq) {
            this.twrq = twrq;
        }

        public String getHfnr() {
            return hfnr;
        }

        public void setHfnr(String hfnr) {
            this.hfnr = hfnr;
        }

        public String getHfrq() {
            return hfrq;
        }

        public void setHfrq(String hfrq) {
            this.hfrq = hfrq;
        }

        public String getHfrxm() {
            return hfrxm;
        }

        public void setHfrxm(String hfrxm) {
            this.hfrxm = hfrxm;
        }

        public String getTjrxm() {
            return tjrxm;
        }

        public void setTjrxm(String tjrxm) {
            this.tjrxm = tjrxm;
        }

        public String getTjrzjhm() {
            return tjrzjhm;
        }

        public void setTjrzjhm(String tjrzjhm) {
            this.tjrzjhm = tjrzjhm;
        }

        public String getLxfs() {
            return lxfs;
        }

        public void setLxfs(String lxfs) {
            this.lxfs = lxfs;
        }
    }
}
