/*
 * Holds the message-to-judge list reply: status code, message and one LyfgCxData per message.
 * Entries are Serializable so that one can be handed to a detail screen; the outer reply is not.
 * Its no-data code is 101, while several other list replies here use 100, so a shared check on the
 * code would misread this one.
 */
package com.lanbenex.ssfw_business.lyfg.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 留言法官列表（/service/yyfgcx）：code "0" 有数据，"101" 无数据
 */
public class LyfgCxBean {

    private String code;
    private String msg;
    /**
     * Null unless set, and the setter keeps the given list itself; read code first.
     */
    private List<LyfgCxData> data;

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

    public List<LyfgCxData> getData() {
        return data;
    }

    public void setData(List<LyfgCxData> data) {
        this.data = data;
    }

    /**
     * 一条留言；整条放进 Intent 给详情页，所以可序列化
     */
    public static class LyfgCxData implements Serializable {
        private String lsh; //案件流水号
        private String xh; //序号
        private String ah; //案号
        private String yynr; //留言内容
        private String dsrmc; //留言人
        private String sqrq; //留言日期
        /**
         * Like every date here it stays raw text; sqrq and yyrq are separate values, and neither
         * is derived from the other.
         */
        private String yyrq; //预约日期

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getYynr() {
            return yynr;
        }

        public void setYynr(String yynr) {
            this.yynr = yynr;
        }

        public String getDsrmc() {
            return dsrmc;
        }

        public void setDsrmc(String dsrmc) {
            this.dsrmc = dsrmc;
        }

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }

        public String getYyrq() {
            return yyrq;
        }

        public void setYyrq(String yyrq) {
            this.yyrq = yyrq;
        }
    }
}
