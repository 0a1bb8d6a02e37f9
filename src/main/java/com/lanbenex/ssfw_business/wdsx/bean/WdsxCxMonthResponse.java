/*
 * Adds one DataBean with a single date string to the code and msg inherited from BaseWdsxResponse.
 */
package com.lanbenex.ssfw_business.wdsx.bean;

/**
 * 按月查询事项的返回对象：data.date 为有事项的日期，yyyyMMdd 逗号分隔
 */
public class WdsxCxMonthResponse extends BaseWdsxResponse {

    /**
     * May be null even when code is set, so check it before splitting the date string.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
