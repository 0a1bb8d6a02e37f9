/*
 * Serializable list result that adds a list of Item rows and an rq string to what BaseWdsxResponse
 * carries. Item is a flat set of nine string fields with plain accessors. The three public flag
 * constants hold the strings "1", "2" and "3", and nothing in these classes compares a row against
 * them.
 */
package com.lanbenex.ssfw_business.wdsx.bean;

import java.io.Serializable;
import java.util.List;

public class WdsxListBean extends BaseWdsxResponse implements Serializable {

    /**
     * The flags are Strings, not ints, so any comparison against them has to use equals rather
     * than ==.
     */
    public static final String GR_FLAG = "1";
    public static final String FW_FLAG = "2";
    public static final String KT_FLAG = "3";

    /**
     * This stays null until setData is called, so code that iterates it must handle a null list as
     * well as an empty one.
     */
    private List<Item> data;

    /**
     * rq is a single string for the whole result, separate from the per-row ksrq and kssj values.
     */
    private String rq;

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * Item is static so it can be created without an enclosing WdsxListBean, and it is
     * Serializable so a List of Items can be serialized along with the outer object.
     */
    public static class Item implements Serializable {

        private String lsh;
        private String ah;
        private String xh;
        private String fwlx;
        private String kssj;
        private String fwbh;
        private String ksrq;
        private String uuid;
        private String sqnr;

        public String getFwlx() {
            return fwlx;
        }

        public void setFwlx(String fwlx) {
            this.fwlx = fwlx;
        }

        public String getKssj() {
            return kssj;
        }

        public void setKssj(String kssj) {
            this.kssj = kssj;
        }

        public String getKsrq() {
            return ksrq;
        }

        public void setKsrq(String ksrq) {
            this.ksrq = ksrq;
        }

        public String getSqnr() {
            return sqnr;
        }

        public void setSqnr(String sqnr) {
            this.sqnr = sqnr;
        }

        public String getFwbh() {
            return fwbh;
        }

        public void setFwbh(String fwbh) {
            this.fwbh = fwbh;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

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
    }
}
