/*
 * Holds the parsed detail of one petition. The status code and message sit at the top level, and a
 * data object groups the petition text, a list of related cases and a list of replies. Every
 * member is a plain field with a getter and setter. No list is initialized here, so getAjxx and
 * getHfxx return null until they are set.
 */
package com.lanbenex.ssfw_business.wsxf.bean;

import java.util.List;

/**
 * 网上信访详情（/ssfw_app/app/wsxfcxmx）：信访内容、涉及的案件和回复
 */
public class WsxfDetailsResponse {

    /**
     * code and msg are declared here as plain strings, not inherited from CommonResponse as in
     * SddzAddResponse.
     */
    private String code;
    private String msg;
    private DataBean data;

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

    /**
     * 详情
     */
    public static class DataBean {
        private XfxxBean xfxx; //信访信息
        /**
         * Null until set, so an absent list and an empty list are different values.
         */
        private List<AjxxBean> ajxx; //案件信息
        private List<HfxxBean> hfxx; //回复信息

        public XfxxBean getXfxx() {
            return xfxx;
        }

        public void setXfxx(XfxxBean xfxx) {
            this.xfxx = xfxx;
        }

        public List<AjxxBean> getAjxx() {
            return ajxx;
        }

        public void setAjxx(List<AjxxBean> ajxx) {
            this.ajxx = ajxx;
        }

        public List<HfxxBean> getHfxx() {
            return hfxx;
        }

        public void setHfxx(List<HfxxBean> hfxx) {
            this.hfxx = hfxx;
        }

        /**
         * 信访信息
         */
        public static class XfxxBean {
            private String xfnr; //信访内容

            public String getXfnr() {
                return xfnr;
            }

            public void setXfnr(String xfnr) {
                this.xfnr = xfnr;
            }
        }

        /**
         * 涉及的案件
         */
        public static class AjxxBean {
            private String ah; //案号
            private String jbfy; //经办法院

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getJbfy() {
                return jbfy;
            }

            public void setJbfy(String jbfy) {
                this.jbfy = jbfy;
            }
        }

        /**
         * 一条回复
         */
        public static class HfxxBean {
            /**
             * Kept as a string in whatever form it was set; nothing here parses it.
             */
            private String clrq; //处理日期
            private String hfnr; //回复内容

            public String getClrq() {
                return clrq;
            }

            public void setClrq(String clrq) {
                this.clrq = clrq;
            }

            public String getHfnr() {
                return hfnr;
            }

            public void setHfnr(String hfnr) {
                this.hfnr = hfnr;
            }
        }
    }
}
