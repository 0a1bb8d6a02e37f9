package com.lanbenex.ssfw_business.wdsx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope holding msg, code and a DataBean payload. DataBean groups one date string with
 * three independent lists, of FwSqmainBean, GrbwBean and FtsyBean rows. Every class here is a
 * plain serializable holder with accessors only. Nothing interprets code or fills defaults, so
 * each field or list is null unless it has been set, and readers have to check for that
 * themselves.
 */
public class WdsxListResponse implements Serializable {

    private String msg;
    /**
     * code is kept as a String, so any success test has to compare text with equals rather than a
     * number.
     */
    private String code;
    /**
     * data is null when it has not been set. Chaining getData().getFwSqmain() without a check then
     * throws NullPointerException.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested classes are static, so each row type can be built as WdsxListResponse.DataBean.X
     * without an enclosing instance, for example by a reflective JSON parser.
     */
    public static class DataBean implements Serializable {

        /**
         * A single date covers the whole payload, while each row type carries its own pair of date
         * and time strings: sqrq/sqsj, sxrq/sxsj, or ktrq/kssj.
         */
        private String date;
        /**
         * The three lists are independent. Nothing here links a row in one list to a row in
         * another, sorts them, or requires any of them to be non-empty.
         */
        private List<FwSqmainBean> fwSqmain;
        private List<GrbwBean> grbw;
        private List<FtsyBean> ftsy;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<FwSqmainBean> getFwSqmain() {
            return fwSqmain;
        }

        public void setFwSqmain(List<FwSqmainBean> fwSqmain) {
            this.fwSqmain = fwSqmain;
        }

        public List<GrbwBean> getGrbw() {
            return grbw;
        }

        public void setGrbw(List<GrbwBean> grbw) {
            this.grbw = grbw;
        }

        public List<FtsyBean> getFtsy() {
            return ftsy;
        }

        public void setFtsy(List<FtsyBean> ftsy) {
            this.ftsy = ftsy;
        }

        /**
         * Row type of fwSqmain: fwbh plus title and sqnr, with the request moment split across the
         * two strings sqrq and sqsj.
         */
        public static class FwSqmainBean implements Serializable {

            private String fwbh;
            private String title;
            private String sqnr;
            private String sqsj;
            private String sqrq;

            public String getFwbh() {
                return fwbh;
            }

            public void setFwbh(String fwbh) {
                this.fwbh = fwbh;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSqnr() {
                return sqnr;
            }

            public void setSqnr(String sqnr) {
                this.sqnr = sqnr;
            }

            public String getSqsj() {
                return sqsj;
            }

            public void setSqsj(String sqsj) {
                this.sqsj = sqsj;
            }

            public String getSqrq() {
                return sqrq;
            }

            public void setSqrq(String sqrq) {
                this.sqrq = sqrq;
            }
        }

        /**
         * Row type of grbw. Its sxrq, sxsj and sxnr fields carry the same names as fields in
         * WdsxAddRequest, but no code here converts between the two types.
         */
        public static class GrbwBean implements Serializable {

            private String title;
            private String sxsj;
            private String sxrq;
            /**
             * uuid is stored as given. This class neither generates it nor checks that it is
             * unique.
             */
            private String uuid;
            private String sxnr;

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSxnr() {
                return sxnr;
            }

            public void setSxnr(String sxnr) {
                this.sxnr = sxnr;
            }

            public String getSxsj() {
                return sxsj;
            }

            public void setSxsj(String sxsj) {
                this.sxsj = sxsj;
            }

            public String getSxrq() {
                return sxrq;
            }

            public void setSxrq(String sxrq) {
                this.sxrq = sxrq;
            }
        }

        /**
         * Row type of ftsy. lsh, ah, xh and kssj carry the same names as fields of
         * WdsxListBean.Item, but nothing here maps one type onto the other.
         */
        public static class FtsyBean implements Serializable {

            private String lsh;
            private String ah;
            private String xh;
            private String title;
            private String ktrq;
            private String kssj;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getKssj() {
                return kssj;
            }

            public void setKssj(String kssj) {
                this.kssj = kssj;
            }

            public String getKtrq() {
                return ktrq;
            }

            public void setKtrq(String ktrq) {
                this.ktrq = ktrq;
            }
        }
    }
}
