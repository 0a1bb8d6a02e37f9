/*
 * Parsed reply of the init request in ScytListActivity.doYtInit. isSuccess checks that code equals
 * "1", and hasData checks that the data list is non-empty. Only then is the whole object put into
 * an Intent. The structure nests three levels: Item, then a wdlist of Question, then a cyhdnr list
 * of Answer.
 */
package com.lanbenex.ssfw_business.scyt.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because ScytListActivity passes the whole response to ScytInitActivity as an Intent
 * extra.
 */
public class ScytInitResponse implements Serializable{
    /**
     * isSuccess compares against this constant, so a null or any other code counts as failure.
     */
    private static final String SUCCESS_CODE = "1";

    private String code;
    private String msg;
    private List<Item> data;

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

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * false for both a null list and an empty one; ScytListActivity then shows a "no data" toast
     * instead of opening the init screen.
     */
    public boolean hasData() {
        return data != null && !data.isEmpty();
    }

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    /**
     * Nested classes must also be Serializable, because Java serialization of the response writes
     * every object it reaches through the lists.
     */
    public static class Item implements Serializable{
        private String pxh;
        private String zlbbtdm;
        private String zlbbt;

        private List<Question> wdlist;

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

        public List<Question> getWdlist() {
            return wdlist;
        }

        public void setWdlist(List<Question> wdlist) {
            this.wdlist = wdlist;
        }
    }

    /**
     * cyhdnr holds the Answer entries listed under this question.
     */
    public static class Question implements Serializable{
        private String pxh;
        private String wtdm;
        private String wtnr;

        private List<Answer> cyhdnr;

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

        public List<Answer> getCyhdnr() {
            return cyhdnr;
        }

        public void setCyhdnr(List<Answer> cyhdnr) {
            this.cyhdnr = cyhdnr;
        }
    }

    public static class Answer implements Serializable{
        private String pxh;
        private String nr;

        public String getPxh() {
            return pxh;
        }

        public void setPxh(String pxh) {
            this.pxh = pxh;
        }

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }
    }
}
