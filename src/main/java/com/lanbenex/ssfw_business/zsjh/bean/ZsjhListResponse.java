/*
 * Models the window queue response for one court: a code, a msg and a list of ticket rows. Every
 * row field is a String, counts included, and toString joins four of them for logging or display.
 */
package com.lanbenex.ssfw_business.zsjh.bean;

import java.util.List;

/**
 * 窗口排队（/v1/sys/cxckpd）：一个法院当天的号码
 */
public class ZsjhListResponse {
    private String code;
    private String msg;
    /**
     * The tickets, one row each, in the order the list was set.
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
     * 一个号码：号码 id、取号人证件号码 sfzh 和姓名 name、业务类型 type、当前状态 dqzt（等待办理、正在办理、办理完成、已过号）、
     * 前面等待的人数 await、办理窗口 blck
     */
    public static class DataBean {
        private String id;
        private String sfzh;
        private String name;
        private String type;
        private String dqzt;
        /**
         * A count held as a String, so parse it before doing any arithmetic or comparison; for
         * example "3" must become 3 first.
         */
        private String await;
        private String blck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSfzh() {
            return sfzh;
        }

        public void setSfzh(String sfzh) {
            this.sfzh = sfzh;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDqzt() {
            return dqzt;
        }

        public void setDqzt(String dqzt) {
            this.dqzt = dqzt;
        }

        public String getAwait() {
            return await;
        }

        public void setAwait(String await) {
            this.await = await;
        }

        public String getBlck() {
            return blck;
        }

        public void setBlck(String blck) {
            this.blck = blck;
        }

        /**
         * Joins id, name, type and dqzt with single spaces and leaves out sfzh, await and blck. A
         * null field prints as "null": id "12", name "n", type null and dqzt "等待办理" give "12 n
         * null 等待办理".
         */
        @Override
        public String toString() {
            return id + " " + name + " " + type + " " + dqzt;
        }
    }
}
