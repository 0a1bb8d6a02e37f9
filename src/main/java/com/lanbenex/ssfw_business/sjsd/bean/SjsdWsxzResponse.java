/*
 * Maps the reply in two levels: the outer object holds code, msg and data, and Data wraps the
 * WSLIST list. Records are therefore reached through getData().getWSLIST().
 */
package com.lanbenex.ssfw_business.sjsd.bean;

import java.util.List;

/**
 * 已签收任务的文书列表返回对象，code "000" 为成功
 */
public class SjsdWsxzResponse {
    private String code;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Only the setter fills this list, so it is null when not set; check it before iterating.
         */
        private List<WSLIST> WSLIST;

        public List<WSLIST> getWSLIST() {
            return WSLIST;
        }

        public void setWSLIST(List<WSLIST> WSLIST) {
            this.WSLIST = WSLIST;
        }
    }

    /**
     * 一份文书：nr 为文书内容的 Base64，wjmc 文件名称，wjgs 文件格式
     */
    public static class WSLIST {
        /**
         * nr holds encoded text, not raw bytes; wjmc and wjgs describe the file that the decoded
         * content forms.
         */
        private String nr;
        private String wjmc;
        private String wjgs;

        public String getNr() {
            return nr;
        }

        public void setNr(String nr) {
            this.nr = nr;
        }

        public String getWjmc() {
            return wjmc;
        }

        public void setWjmc(String wjmc) {
            this.wjmc = wjmc;
        }

        public String getWjgs() {
            return wjgs;
        }

        public void setWjgs(String wjgs) {
            this.wjgs = wjgs;
        }
    }
}
