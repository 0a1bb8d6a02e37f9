/*
 * Request body for generating a service-address confirmation. lsh and fydm sit at the top level,
 * and the four sd* values are nested in params. It has only getters and setters, and params stays
 * null until it is set.
 */
package com.lanbenex.ssfw_business.wsla_pre.bean;

/**
 * 生成送达地址确认书（/user/sddzQrs）的请求，以 JSON 提交。
 */
public class ScdzqrsRequest {

    private String lsh;
    private String fydm;
    private ParamsBean params;

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Groups the four sd* values that are nested under params, not placed at the top level.
     */
    public static class ParamsBean {

        private String sdrxm;
        private String sddz;
        private String sdrsjhm;
        private String sdyb;

        public String getSdrxm() {
            return sdrxm;
        }

        public void setSdrxm(String sdrxm) {
            this.sdrxm = sdrxm;
        }

        public String getSddz() {
            return sddz;
        }

        public void setSddz(String sddz) {
            this.sddz = sddz;
        }

        public String getSdrsjhm() {
            return sdrsjhm;
        }

        public void setSdrsjhm(String sdrsjhm) {
            this.sdrsjhm = sdrsjhm;
        }

        public String getSdyb() {
            return sdyb;
        }

        public void setSdyb(String sdyb) {
            this.sdyb = sdyb;
        }
    }
}
