package com.lanbenex.ssfw_business.wsla_pre.bean;

/**
 * 送达地址登记或修改（/sddzgl/sddzdj、/sddzgl/sddzbj）的结果，data.lsh 为该地址的流水号。
 */
public class SddzAddResponse {

    private String code;
    private String msg;
    private DataBean data;

    public boolean isSuccessful() {
        return "0".equals(code);
    }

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
