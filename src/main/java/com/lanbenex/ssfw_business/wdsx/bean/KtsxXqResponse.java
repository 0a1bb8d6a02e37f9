/*
 * Holds a single DataBean of five string fields (ah, fymc, ktft, kssj, jssj) on top of
 * CommonResponse. There is no logic here: each value stays exactly the string that was set, with
 * no parsing or checks.
 */
package com.lanbenex.ssfw_business.wdsx.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * 开庭事项详情返回对象
 */
public class KtsxXqResponse extends CommonResponse {

    /**
     * Null until set, so callers must check it before reading any DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a plain String, so kssj and jssj are not parsed or compared here; an empty or
     * malformed time is kept as given.
     */
    public static class DataBean {
        private String ah;
        private String fymc;
        private String ktft;
        private String kssj;
        private String jssj;

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }

        public String getFymc() {
            return fymc;
        }

        public void setFymc(String fymc) {
            this.fymc = fymc;
        }

        public String getKtft() {
            return ktft;
        }

        public void setKtft(String ktft) {
            this.ktft = ktft;
        }

        public String getKssj() {
            return kssj;
        }

        public void setKssj(String kssj) {
            this.kssj = kssj;
        }

        public String getJssj() {
            return jssj;
        }

        public void setJssj(String jssj) {
            this.jssj = jssj;
        }
    }
}
