/*
 * Holds the document-collection detail reply, adding data.wxxx to the shared CommonResponse
 * fields. A caller reaches the format and material id through getData().getWxxx(), and either step
 * can be null because neither object is created here.
 */
package com.lanbenex.ssfw_business.lqws.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

/**
 * 领取文书详情返回对象：data.wxxx 带文书的格式 wsgs 和材料id clid
 */
public class LqwsDetailBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private WxxxBean wxxx;

        public WxxxBean getWxxx() {
            return wxxx;
        }

        public void setWxxx(WxxxBean wxxx) {
            this.wxxx = wxxx;
        }
    }

    /**
     * Declared beside DataBean rather than inside it, though only DataBean refers to it.
     */
    public static class WxxxBean {
        private String wsgs;
        private String clid;

        public String getWsgs() {
            return wsgs;
        }

        public void setWsgs(String wsgs) {
            this.wsgs = wsgs;
        }

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }
    }
}
