/*
 * Adds a data object holding one lsh string to the shared CommonResponse. Callers read
 * getData().getLsh() after a registration or edit. data is null whenever the response did not set
 * it.
 */
package com.lanbenex.ssfw_business.wsla_pre.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * 送达地址登记或修改（/sddzgl/sddzdj、/sddzgl/sddzbj）的结果，data.lsh 为该地址的流水号。
 */
public class SddzAddResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String lsh;

        public String getLsh() {
            return lsh;
        }

        public void setLsh(String lsh) {
            this.lsh = lsh;
        }
    }
}
