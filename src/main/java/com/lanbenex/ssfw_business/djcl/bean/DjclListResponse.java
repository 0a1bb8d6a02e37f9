/*
 * Bean for the submitted-materials list reply: a status code, a message and a list of material
 * records filled by field name. Each record is a flat set of strings covering the case, the party,
 * the handling judge and department, the receipt, and the material with its category, batch and
 * handling notes. Only the inner record is Serializable, not the outer reply, so pass single rows
 * between screens rather than the whole reply.
 */
package com.lanbenex.ssfw_business.djcl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 递交材料列表（/service/clzjcx）：code "0" 有数据，"100" 无数据
 */
public class DjclListResponse {

    /**
     * The code is compared as text; values other than the two documented ones are not described
     * here.
     */
    private String code;
    private String msg;
    /**
     * May be null, not just empty, when the reply has no data member.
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
     * 一条递交的材料；整条放进 Intent 给详情页，所以可序列化
     */
    public static class DataBean implements Serializable {
        private String lsh; //编号
        private String ah; //案号
        private String fydm; //法院代码
        /**
         * tjrq and jsrq arrive and stay as text, with no date format check.
         */
        private String tjrq; //提交日期
        private String dsrmc; //当事人名称
        private String zt; //状态
        private String cbrxm; //承办人
        private String cbbm; //承办部门
        private String jsr; //接收人
        private String jsrq; //接收日期
        private String clid; //材料id
        private String clmc; //材料名称
        private String cllbmc; //材料类别名称
        private String clpc; //材料批次
        private String clclyj; //材料处理意见
        private String clclqk; //材料处理情况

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

        public String getFydm() {
            return fydm;
        }

        public void setFydm(String fydm) {
            this.fydm = fydm;
        }

        public String getTjrq() {
            return tjrq;
        }

        public void setTjrq(String tjrq) {
            this.tjrq = tjrq;
        }

        public String getDsrmc() {
            return dsrmc;
        }

        public void setDsrmc(String dsrmc) {
            this.dsrmc = dsrmc;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getCbrxm() {
            return cbrxm;
        }

        public void setCbrxm(String cbrxm) {
            this.cbrxm = cbrxm;
        }

        public String getCbbm() {
            return cbbm;
        }

        public void setCbbm(String cbbm) {
            this.cbbm = cbbm;
        }

        public String getJsr() {
            return jsr;
        }

        public void setJsr(String jsr) {
            this.jsr = jsr;
        }

        public String getJsrq() {
            return jsrq;
        }

        public void setJsrq(String jsrq) {
            this.jsrq = jsrq;
        }

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getClmc() {
            return clmc;
        }

        public void setClmc(String clmc) {
            this.clmc = clmc;
        }

        public String getCllbmc() {
            return cllbmc;
        }

        public void setCllbmc(String cllbmc) {
            this.cllbmc = cllbmc;
        }

        public String getClpc() {
            return clpc;
        }

        public void setClpc(String clpc) {
            this.clpc = clpc;
        }

        public String getClclyj() {
            return clclyj;
        }

        public void setClclyj(String clclyj) {
            this.clclyj = clclyj;
        }

        public String getClclqk() {
            return clclqk;
        }

        public void setClclqk(String clclqk) {
            this.clclqk = clclqk;
        }
    }
}
