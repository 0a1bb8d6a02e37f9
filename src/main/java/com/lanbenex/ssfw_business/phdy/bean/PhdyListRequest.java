/*
 * Builds the JSON body for the post-judgment question list: paging values plus a ParamBean of
 * filters. Paging values are strings, so the caller converts them; for example, page 2 of 10 rows
 * becomes position "2" and pagerows "10".
 */
package com.lanbenex.ssfw_business.phdy.bean;


/**
 * 判后答疑列表请求（/phdy/getPhdyInfList，JSON）
 */
public class PhdyListRequest {

    private String position; //页码，从 1 开始
    private String pagerows; //每页条数
    /**
     * Null unless set. An empty string, not null, marks a filter as open, so a caller wanting no
     * filters still has to set empty values.
     */
    private ParamBean param; //查询条件

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPagerows() {
        return pagerows;
    }

    public void setPagerows(String pagerows) {
        this.pagerows = pagerows;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * 查询条件，空字符串为不限
     */
    public static class ParamBean {
        private String sfzjhm; //申请人身份证件号码
        private String zt; //状态
        private String ah; //案号

        public String getSfzjhm() {
            return sfzjhm;
        }

        public void setSfzjhm(String sfzjhm) {
            this.sfzjhm = sfzjhm;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public String getAh() {
            return ah;
        }

        public void setAh(String ah) {
            this.ah = ah;
        }
    }
}
