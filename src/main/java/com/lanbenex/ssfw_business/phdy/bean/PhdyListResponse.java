/*
 * Holds one page of post-judgment questions. The list sits two levels down, at
 * getData().getData(), because the reply's data is an object wrapping the list, and either level
 * can be null. Entries are Serializable so one can be handed to a detail screen; the wrappers are
 * not. Each entry also carries the answer text dfnr alongside the application fields.
 */
package com.lanbenex.ssfw_business.phdy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 判后答疑列表（/phdy/getPhdyInfList）：code "0" 有数据，"100" 无数据
 */
public class PhdyListResponse {

    private String code;
    private String msg;
    /**
     * Null unless set; check code before stepping into it.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 一页数据
     */
    public static class DataBeanX {
        /**
         * Same name as the outer field; nothing here flattens the two levels.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一条答疑申请；整条放进 Intent 给详情页，所以可序列化
         */
        public static class DataBean implements Serializable {
            private String lsh; //案件流水号
            private String xh; //序号
            private String ah; //案号
            private String sqrq; //申请日期
            private String sqrmc; //申请人
            /**
             * Raw status text; its values are not defined in this class.
             */
            private String zt; //状态
            /**
             * Held in the list entry itself, so a row can show the answer without the detail
             * reply.
             */
            private String dfnr; //答复内容

            public String getLsh() {
                return lsh;
            }

            public void setLsh(String lsh) {
                this.lsh = lsh;
            }

            public String getXh() {
                return xh;
            }

            public void setXh(String xh) {
                this.xh = xh;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getSqrq() {
                return sqrq;
            }

            public void setSqrq(String sqrq) {
                this.sqrq = sqrq;
            }

            public String getSqrmc() {
                return sqrmc;
            }

            public void setSqrmc(String sqrmc) {
                this.sqrmc = sqrmc;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getDfnr() {
                return dfnr;
            }

            public void setDfnr(String dfnr) {
                this.dfnr = dfnr;
            }
        }
    }
}
