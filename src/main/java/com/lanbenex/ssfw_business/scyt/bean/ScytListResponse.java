/*
 * Binds the Scyt list reply to BaseScytResponse with a ListData payload, whose own data field
 * holds the page of Item records. Callers check isSuccess on the outer object and hasData on the
 * payload.
 */
package com.lanbenex.ssfw_business.scyt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 约谈列表的返回对象：data.data 为本页的约谈
 */
public class ScytListResponse extends BaseScytResponse<ScytListResponse.ListData> {

    public static class ListData {

        /**
         * Nested under the outer data, so the records are reached as getData().getData().
         */
        private List<Item> data;

        public List<Item> getData() {
            return data;
        }

        public void setData(List<Item> data) {
            this.data = data;
        }

        public boolean hasData() {
            // Treats a missing list and an empty one the same, so one check covers both before an
            // empty page is shown.
            return data != null && !data.isEmpty();
        }

        /**
         * 一次约谈：原审案号 ysah、申请时间 sqsj（yyyyMMdd HH:mm:ss）、状态 zt（0 登记，1 提交，2 立案，3 退回）、申请编号 sqid。
         * 作为 Intent 的附加数据传给详情页，所以可序列化
         */
        public static class Item implements Serializable {
            private String sqid;
            private String ysah;
            private String sqsj;
            /**
             * Kept as the raw status string, not as a number.
             */
            private String zt;

            public String getSqid() {
                return sqid;
            }

            public void setSqid(String sqid) {
                this.sqid = sqid;
            }

            public String getYsah() {
                return ysah;
            }

            public void setYsah(String ysah) {
                this.ysah = ysah;
            }

            public String getSqsj() {
                return sqsj;
            }

            public void setSqsj(String sqsj) {
                this.sqsj = sqsj;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }
        }
    }
}
