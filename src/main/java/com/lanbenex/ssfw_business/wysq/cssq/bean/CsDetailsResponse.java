/*
 * Carries the answer to a withdrawal detail query: code, msg and a data object whose only content
 * is the list of attached materials. Each material reuses the counterclaim material type, so code
 * written for counterclaim attachments can show these as well.
 */
package com.lanbenex.ssfw_business.wysq.cssq.bean;

import com.lanbenex.ssfw_business.wysq.fssq.bean.FsHtDataResponse;
import java.util.List;

/**
 * One withdrawal's materials.
 */
public class CsDetailsResponse {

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

    public static class DataBean {

        /**
         * Stays null if never set, so check it before iterating.
         */
        private List<CssqFjDTOListBean> cssqFjDTOList;

        public List<CssqFjDTOListBean> getCssqFjDTOList() {
            return cssqFjDTOList;
        }

        public void setCssqFjDTOList(List<CssqFjDTOListBean> cssqFjDTOList) {
            this.cssqFjDTOList = cssqFjDTOList;
        }

        /**
         * A material: the same entry as a counterclaim's.
         */
        public static class CssqFjDTOListBean extends FsHtDataResponse.DataBean.FssqFjDTOListBean {
        }
    }
}
