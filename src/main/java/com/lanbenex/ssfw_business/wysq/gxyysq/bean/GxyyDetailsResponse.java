/*
 * Carries the answer to a jurisdiction-objection detail query: code, msg and a data object whose
 * only content is the list of attached materials. Each material reuses the counterclaim material
 * type, so code written for counterclaim attachments can show these as well.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq.bean;

import com.lanbenex.ssfw_business.wysq.fssq.bean.FsHtDataResponse;
import java.util.List;

/**
 * One jurisdiction objection's materials.
 */
public class GxyyDetailsResponse {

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
        private List<GxyyFjDTOListBean> gxyyFjDTOList;

        public List<GxyyFjDTOListBean> getGxyyFjDTOList() {
            return gxyyFjDTOList;
        }

        public void setGxyyFjDTOList(List<GxyyFjDTOListBean> gxyyFjDTOList) {
            this.gxyyFjDTOList = gxyyFjDTOList;
        }

        /**
         * A material: the same entry as a counterclaim's.
         */
        public static class GxyyFjDTOListBean extends FsHtDataResponse.DataBean.FssqFjDTOListBean {
        }
    }
}
