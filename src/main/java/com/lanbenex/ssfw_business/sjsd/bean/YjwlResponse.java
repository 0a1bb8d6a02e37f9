/*
 * Reply of the tracking call, parsed into code, msg and a list of Data steps. Each step keeps its
 * fields as raw strings, and the list keeps the order of the reply's array.
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import java.util.List;

/**
 * 邮件物流详情返回对象，code "000" 为成功，每条为一个处理节点：地点、状态、时间
 */
public class YjwlResponse {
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
        private String CLDD;
        private String CLZT;
        private String CLSJ;

        public String getCLDD() {
            return CLDD;
        }

        public void setCLDD(String CLDD) {
            this.CLDD = CLDD;
        }

        public String getCLZT() {
            return CLZT;
        }

        public void setCLZT(String CLZT) {
            this.CLZT = CLZT;
        }

        public String getCLSJ() {
            return CLSJ;
        }

        public void setCLSJ(String CLSJ) {
            this.CLSJ = CLSJ;
        }
    }
}
