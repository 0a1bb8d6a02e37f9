/*
 * Request envelope for the mail details call, built the same way as the tracking request: four
 * top-level strings and a Data part that carries FWID and JJFY. fastjson annotations fix the keys
 * of both Data fields.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 邮寄详情请求对象，data 带邮寄服务id FWID 和寄件法院 JJFY
 */
public class YjxqRequest {
    /**
     * Plain strings set by the caller; nothing here fills or computes them, including sign.
     */
    private String sysid;
    private String sign;
    private String fydm;
    private String jkid;
    private Data data;

    public String getSysid() {
        return sysid;
    }

    public void setSysid(String sysid) {
        this.sysid = sysid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getJkid() {
        return jkid;
    }

    public void setJkid(String jkid) {
        this.jkid = jkid;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @JSONField(name = "FWID")
        public String FWID;
        @JSONField(name = "JJFY")
        public String JJFY;

        public String getFWID() {
            return FWID;
        }

        public void setFWID(String FWID) {
            this.FWID = FWID;
        }

        public String getJJFY() {
            return JJFY;
        }

        public void setJJFY(String JJFY) {
            this.JJFY = JJFY;
        }
    }
}
