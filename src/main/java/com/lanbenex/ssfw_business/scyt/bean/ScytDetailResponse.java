/*
 * Parsed reply for a record's details, with Data as the payload type of BaseScytResponse. Data
 * holds a zxccjdMxs list of Question entries. Each Question has the same fields as
 * ScytInitResponse.Item, and its wdlist holds Answer entries, which carry
 * ScytInitResponse.Question's three string fields plus hdnr.
 */
package com.lanbenex.ssfw_business.scyt.bean;

import java.util.List;

public class ScytDetailResponse extends BaseScytResponse<ScytDetailResponse.Data>{

    public static class Data {

        List<Question> zxccjdMxs;

        public List<Question> getZxccjdMxs() {
            return zxccjdMxs;
        }

        public void setZxccjdMxs(List<Question> zxccjdMxs) {
            this.zxccjdMxs = zxccjdMxs;
        }

        /**
         * Treats a null list and an empty list the same way: both give false.
         */
        public boolean hasData() {
            return zxccjdMxs != null && !zxccjdMxs.isEmpty();
        }
    }

    /**
     * Same field names as ScytInitResponse.Item, but its list element type is Answer rather than a
     * nested list of choices.
     */
    public static class Question {
        private String pxh;
        private String zlbbtdm;
        private String zlbbt;

        private List<Answer> wdlist;

        public String getPxh() {
            return pxh;
        }

        public void setPxh(String pxh) {
            this.pxh = pxh;
        }

        public String getZlbbtdm() {
            return zlbbtdm;
        }

        public void setZlbbtdm(String zlbbtdm) {
            this.zlbbtdm = zlbbtdm;
        }

        public String getZlbbt() {
            return zlbbt;
        }

        public void setZlbbt(String zlbbt) {
            this.zlbbt = zlbbt;
        }

        public List<Answer> getWdlist() {
            return wdlist;
        }

        public void setWdlist(List<Answer> wdlist) {
            this.wdlist = wdlist;
        }
    }

    /**
     * Unlike ScytInitResponse.Question it has no choice list; hdnr is the extra string field.
     */
    public static class Answer {
        private String pxh;
        private String wtdm;
        private String wtnr;
        private String hdnr;

        public String getPxh() {
            return pxh;
        }

        public void setPxh(String pxh) {
            this.pxh = pxh;
        }

        public String getWtdm() {
            return wtdm;
        }

        public void setWtdm(String wtdm) {
            this.wtdm = wtdm;
        }

        public String getWtnr() {
            return wtnr;
        }

        public void setWtnr(String wtnr) {
            this.wtnr = wtnr;
        }

        public String getHdnr() {
            return hdnr;
        }

        public void setHdnr(String hdnr) {
            this.hdnr = hdnr;
        }
    }

}
