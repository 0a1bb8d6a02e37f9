package com.lanbenex.ssfw_business.wysq.sssq.bean;

/**
 * One page of the applications a user made: param.createBy is the user (xyyhdm), position the
 * page from 1, pagerows its size. The counterclaim, jurisdiction-objection and withdrawal lists send
 * the same shape.
 */
public class YssListRequest {

    private ParamBean param;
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

        private String createBy;

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }
    }
}
