/*
 * Holds payment signing parameters under one APP object whose string fields correspond to JSON
 * keys. package is a Java reserved word, so the field is named packageX and @SerializedName makes
 * Gson use the key "package" for it. The other fields rely on their exact field names, sub_appid
 * included, to match their keys.
 */
package com.lanbenex.ssfw_business.wsjf.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付的签名（/app/pay 返回的 SIGN）：APP 为调起微信支付的参数
 */
public class WsjfWxSignResponse {

    /**
     * Named APP in capitals because, without an annotation, Gson matches the JSON key to the field
     * name; renaming this field would leave it null after parsing.
     */
    private APPBean APP;

    public APPBean getAPP() {
        return APP;
    }

    public void setAPP(APPBean APP) {
        this.APP = APP;
    }

    public static class APPBean {

        private String sub_appid;
        private String partnerid;
        private String prepayid;
        /**
         * Without this annotation Gson would look for a "packageX" key and the value would stay
         * null.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * Kept exactly as received; changing any other field after parsing does not update it.
         */
        private String sign;

        public String getSub_appid() {
            return sub_appid;
        }

        public void setSub_appid(String sub_appid) {
            this.sub_appid = sub_appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
