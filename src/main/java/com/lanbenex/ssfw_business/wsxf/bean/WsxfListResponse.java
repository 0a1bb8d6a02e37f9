/*
 * Holds the answer of the petition list query: a status code, a message and the petition rows. Per
 * the class note, code "0" comes with rows and "100" with none, so callers should check code
 * before reading xfxx, which stays null if never set.
 */
package com.lanbenex.ssfw_business.wsxf.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 网上信访列表（/ssfw_app/app/wsxfcxlb）：code "0" 有数据，"100" 无数据
 */
public class WsxfListResponse {

    /**
     * Kept as a String, so compare it with "0" or "100" through equals, not as a number.
     */
    private String code;
    private String msg;
    private List<XfxxBean> xfxx;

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

    public List<XfxxBean> getXfxx() {
        return xfxx;
    }

    public void setXfxx(List<XfxxBean> xfxx) {
        this.xfxx = xfxx;
    }

    /**
     * 一条信访；整条放进 Intent 给详情页，所以可序列化
     */
    public static class XfxxBean implements Serializable {
        /**
         * Serializable requires every field to be serializable too; all five are Strings, so a new
         * field of another type must also be Serializable or putting the bean into an Intent
         * fails.
         */
        private String lsh; //信访流水号
        private String xm; //信访人
        private String sqrq; //申请日期
        private String xfsy; //信访事宜
        /**
         * By this rule any value other than 00 or 90, null included, falls under in progress, so a
         * status view should test the two known codes first.
         */
        private String xfzt; //信访状态：00 登记，90 回复，其他 处理中

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }

        public String getXfsy() {
            return xfsy;
        }

        public void setXfsy(String xfsy) {
            this.xfsy = xfsy;
        }

        public String getXfzt() {
            return xfzt;
        }

        public void setXfzt(String xfzt) {
            this.xfzt = xfzt;
        }
    }
}
