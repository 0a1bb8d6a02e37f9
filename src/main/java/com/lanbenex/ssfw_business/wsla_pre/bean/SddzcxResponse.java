/*
 * Carries a response made of a status code, a message, a count and a list of DataBean records,
 * with getters and setters and no other logic. Every value is kept as a String or list exactly as
 * set, with no parsing or checks. Both the outer class and DataBean implement Serializable, so an
 * instance can go through Java serialization, such as an Intent extra, as long as the list stored
 * in data is itself a serializable implementation.
 */
package com.lanbenex.ssfw_business.wsla_pre.bean;

import java.io.Serializable;
import java.util.List;

public class SddzcxResponse implements Serializable {
    private String code;
    private String msg;
    /**
     * count is a String rather than a number, and nothing here ties it to the size of data, so
     * callers must parse it and cannot assume the two agree.
     */
    private String count;
    /**
     * Stays null until setData runs; getData hands back the same list object that was set, so
     * changes made through either reference are seen by both.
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
    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so records can be built on their own without an outer response; it must be
     * Serializable because it sits inside data, and serializing the outer object walks every
     * element.
     */
    public static class DataBean implements Serializable{

        /**
         * All seventeen fields are plain Strings with a matching getter and setter; none is
         * checked, so nulls and empty strings pass through unchanged.
         */
        private String lsh;
        private String sdrxm;
        private String sdrsjhm;//收到人手机号码
        private String sdrzjhm;//受到人证件号码
        private String sddz;
        private String sdsheng;
        private String sdshi;
        private String sdqu;
        private String sdshengdm;
        private String sdshidm;
        private String sdqudm;
        private String sdjd;
        private String sdyb;
        private String sfmr;
        private String dzsd;
        private String sddzqrs;
        private String sddzqrsgs;

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }

        public String getSdrxm() {
            return sdrxm;
        }

        public void setSdrxm(String sdrxm) {
            this.sdrxm = sdrxm;
        }

        public String getSdrsjhm() {
            return sdrsjhm;
        }

        public void setSdrsjhm(String sdrsjhm) {
            this.sdrsjhm = sdrsjhm;
        }

        public String getSdrzjhm() {
            return sdrzjhm;
        }

        public void setSdrzjhm(String sdrzjhm) {
            this.sdrzjhm = sdrzjhm;
        }

        public String getSddz() {
            return sddz;
        }

        public void setSddz(String sddz) {
            this.sddz = sddz;
        }

        public String getSdsheng() {
            return sdsheng;
        }

        public void setSdsheng(String sdsheng) {
            this.sdsheng = sdsheng;
        }

        public String getSdshi() {
            return sdshi;
        }

        public void setSdshi(String sdshi) {
            this.sdshi = sdshi;
        }

        public String getSdqu() {
            return sdqu;
        }

        public void setSdqu(String sdqu) {
            this.sdqu = sdqu;
        }

        public String getSdshengdm() {
            return sdshengdm;
        }

        public void setSdshengdm(String sdshengdm) {
            this.sdshengdm = sdshengdm;
        }

        public String getSdshidm() {
            return sdshidm;
        }

        public void setSdshidm(String sdshidm) {
            this.sdshidm = sdshidm;
        }

        public String getSdqudm() {
            return sdqudm;
        }

        public void setSdqudm(String sdqudm) {
            this.sdqudm = sdqudm;
        }

        public String getSdjd() {
            return sdjd;
        }

        public void setSdjd(String sdjd) {
            this.sdjd = sdjd;
        }

        public String getSdyb() {
            return sdyb;
        }

        public void setSdyb(String sdyb) {
            this.sdyb = sdyb;
        }

        public String getSfmr() {
            return sfmr;
        }

        public void setSfmr(String sfmr) {
            this.sfmr = sfmr;
        }

        public String getDzsd() {
            return dzsd;
        }

        public void setDzsd(String dzsd) {
            this.dzsd = dzsd;
        }

        public String getSddzqrs() {
            return sddzqrs;
        }

        public void setSddzqrs(String sddzqrs) {
            this.sddzqrs = sddzqrs;
        }

        public String getSddzqrsgs() {
            return sddzqrsgs;
        }

        /**
         * Like every setter here it only stores the reference, so the last call wins and there is
         * no default value.
         */
        public void setSddzqrsgs(String sddzqrsgs) {
            this.sddzqrsgs = sddzqrsgs;
        }
    }
}
