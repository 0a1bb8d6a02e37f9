/*
 * Adds to the BaseWdsxResponse code and msg a list of DataBean entries, each a plain record of
 * four strings: clsj, czms, clr and clfy. Nothing is parsed: clsj stays a string, so any ordering
 * or date formatting is left to the caller.
 */
package com.lanbenex.ssfw_business.wdsx.bean;

import java.util.List;

/**
 * 服务事项办理进度返回对象：每条为一个办理节点，clsj 为 yyyy-MM-dd HH:mm:ss
 */
public class WdsxDetailsResponse extends BaseWdsxResponse {

    /**
     * Null until set, so callers should check it alongside isSuccess or isNoData before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String clsj;
        private String czms;
        private String clr;
        private String clfy;

        public String getClsj() {
            return clsj;
        }

        public void setClsj(String clsj) {
            this.clsj = clsj;
        }

        public String getCzms() {
            return czms;
        }

        public void setCzms(String czms) {
            this.czms = czms;
        }

        public String getClr() {
            return clr;
        }

        public void setClr(String clr) {
            this.clr = clr;
        }

        public String getClfy() {
            return clfy;
        }

        public void setClfy(String clfy) {
            this.clfy = clfy;
        }
    }
}
