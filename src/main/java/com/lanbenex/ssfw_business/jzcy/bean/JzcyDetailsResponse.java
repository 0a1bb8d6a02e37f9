/*
 * Holds the detail reply for one case-file reading request: the request and its review in
 * SqxxBean, and the viewable materials as ClxxBean entries. The material entry reuses the item
 * type sent with the request and only adds an upload date, so a field added to that request item
 * also appears here. Accessors only read or write their fields.
 */
package com.lanbenex.ssfw_business.jzcy.bean;

import java.util.List;

/**
 * 卷宗查阅申请详情（/ssfw_app/app/wsyjxq）：申请信息和可查阅的材料
 */
public class JzcyDetailsResponse {

    private String code;
    private String msg;
    private SqxxBean sqxx; //申请信息
    /**
     * Null unless set; the setter keeps the passed list itself, so later changes to that list show
     * through here.
     */
    private List<ClxxBean> clxx; //材料信息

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

    public SqxxBean getSqxx() {
        return sqxx;
    }

    public void setSqxx(SqxxBean sqxx) {
        this.sqxx = sqxx;
    }

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * 申请信息，审查日期为空表示还未审查
     */
    public static class SqxxBean {
        private String sqrmc; //申请人
        private String sqrq; //申请日期
        private String sqnr; //申请内容
        private String scr; //审查人
        /**
         * Nothing ties this to scr and scyy, so test it before showing the reviewer and the
         * opinion.
         */
        private String scrq; //审查日期
        private String scyy; //审查意见

        public String getSqrmc() {
            return sqrmc;
        }

        public void setSqrmc(String sqrmc) {
            this.sqrmc = sqrmc;
        }

        public String getSqrq() {
            return sqrq;
        }

        public void setSqrq(String sqrq) {
            this.sqrq = sqrq;
        }

        public String getSqnr() {
            return sqnr;
        }

        public void setSqnr(String sqnr) {
            this.sqnr = sqnr;
        }

        public String getScr() {
            return scr;
        }

        public void setScr(String scr) {
            this.scr = scr;
        }

        public String getScrq() {
            return scrq;
        }

        public void setScrq(String scrq) {
            this.scrq = scrq;
        }

        public String getScyy() {
            return scyy;
        }

        public void setScyy(String scyy) {
            this.scyy = scyy;
        }
    }

    /**
     * 一份材料：申请时提交的材料项（标题、材料id、格式）加上传日期
     */
    public static class ClxxBean extends JzcySqRequest.ClxxBean {
        /**
         * Not the same as SqxxBean.scrq, which shares the name but holds the review date.
         */
        private String scrq; //上传日期

        public String getScrq() {
            return scrq;
        }

        public void setScrq(String scrq) {
            this.scrq = scrq;
        }
    }
}
