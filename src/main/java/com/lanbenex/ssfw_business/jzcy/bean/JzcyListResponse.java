/*
 * Holds a case-file reading request list reply: status code, message and one DataBean per request.
 * Only the entries are Serializable, so a single entry, not the whole reply, can travel to another
 * screen. Accessors only read or write their fields.
 */
package com.lanbenex.ssfw_business.jzcy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 卷宗查阅申请列表（/ssfw_app/app/wsyjcx）：code "0" 有数据，"100" 无数据
 */
public class JzcyListResponse {

    private String code;
    private String msg;
    /**
     * Null unless set; check code before iterating.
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
     * 一条申请；整条放进 Intent 给详情页，所以可序列化
     */
    public static class DataBean implements Serializable {
        private String lsh; //案件流水号
        private String xh; //序号
        private String ah; //案号
        private String sqrq; //申请日期
        /**
         * Compared as text, so only the exact strings 2 and 3 get their own meaning; any other
         * value, null included, falls into the request case.
         */
        private String zt; //状态：2 同意，3 不同意，其他 申请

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

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }
    }
}
