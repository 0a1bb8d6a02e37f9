/*
 * Models the clue report list response: a code, a msg and a flat list of rows, each row holding
 * five strings. Callers test code before reading data, since the class comment names a no-data
 * code. A whole row is handed to the detail screen in an Intent, which is why rows are
 * Serializable and the response itself is not.
 */
package com.lanbenex.ssfw_business.xsjb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 线索举报列表（/ssfw_app/app/zxxscx）：code "0" 有数据，"101" 无数据
 */
public class XsjbListResponse {

    private String code;
    private String msg;
    /**
     * Rows as a flat list, with no wrapper object between the response and the rows.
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
     * 一条线索；整条放进 Intent 给详情页，所以可序列化
     */
    public static class DataBean implements Serializable {
        /**
         * Every field of a row is a String, and String is Serializable, so default serialization
         * carries the whole row into an Intent extra. A field of a type that is not Serializable
         * would make putting the row into the Intent fail.
         */
        private String xslsh; //线索流水号
        private String xh; //序号
        private String ah; //案号
        private String xszt; //线索状态，空为登记
        private String tgrq; //提供日期

        public String getXslsh() {
            return xslsh;
        }

        public void setXslsh(String xslsh) {
            this.xslsh = xslsh;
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

        public String getXszt() {
            return xszt;
        }

        public void setXszt(String xszt) {
            this.xszt = xszt;
        }

        public String getTgrq() {
            return tgrq;
        }

        public void setTgrq(String tgrq) {
            this.tgrq = tgrq;
        }
    }
}
