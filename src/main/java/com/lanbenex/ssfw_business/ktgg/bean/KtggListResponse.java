/*
 * Holds a hearing-announcement list reply: status code, message and one DataBean per announcement.
 * Each entry keeps six strings, ah, ktrq, ay, spz, ktft and fymc, exactly as received, and the
 * accessors only read or write their fields.
 */
package com.lanbenex.ssfw_business.ktgg.bean;

import java.util.List;

/**
 * 开庭公告列表（/ssfw_app/app/ktgg）。
 */
public class KtggListResponse {
    private String code;
    private String msg;
    /**
     * Null unless set; no code values are defined in this class, so callers decide what counts as
     * no data.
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
     * Not Serializable, unlike the list entries of several other replies, so it cannot be put into
     * an Intent as a whole.
     */
    public static class DataBean {
        private String ah;
        private String ktrq;
        private String ay;
        private String spz;
        private String ktft;
        private String fymc;

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getKtrq() {
            return ktrq;
        }

        public void setKtrq(String ktrq) {
            this.ktrq = ktrq;
        }

        public String getAy() {
            return ay;
        }

        public void setAy(String ay) {
            this.ay = ay;
        }

        public String getSpz() {
            return spz;
        }

        public void setSpz(String spz) {
            this.spz = spz;
        }

        public String getKtft() {
            return ktft;
        }

        public void setKtft(String ktft) {
            this.ktft = ktft;
        }

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }
    }
}
