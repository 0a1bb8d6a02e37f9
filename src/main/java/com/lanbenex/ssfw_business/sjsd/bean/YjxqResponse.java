/*
 * Reply of the mail details call: code, msg and a list of Data items, each holding only a YJDH.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import java.util.List;

/**
 * 邮寄详情返回对象，code "000" 为成功，每条带邮寄单号 YJDH
 */
public class YjxqResponse {
    private String code;
    private String msg;
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Carries the same YJDH field name that YjwlRequest.Data sends when asking for tracking
         * steps.
         */
        private String YJDH;

        public String getYJDH() {
            return YJDH;
        }

        public void setYJDH(String YJDH) {
            this.YJDH = YJDH;
        }
    }
}
