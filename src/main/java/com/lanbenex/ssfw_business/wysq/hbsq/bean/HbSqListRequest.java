/*
 * Builds the request for one page of avoidance applications. Its shape matches the appeals' list
 * request except that the user goes in param.tjrdm rather than param.createBy, so it has its own
 * type.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.bean;

/**
 * One page of the avoidance applications a user made: param.tjrdm is the user (xyyhdm).
 */
public class HbSqListRequest {

    private ParamBean param;
    /**
     * Both paging values are sent as text, so integers must be converted, for example with
     * String.valueOf.
     */
    private String position;
    private String pagerows;

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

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

    public static class ParamBean {

        private String tjrdm;

        public String getTjrdm() {
            return tjrdm;
        }

        public void setTjrdm(String tjrdm) {
            this.tjrdm = tjrdm;
        }
    }
}
