/*
 * Maps one page of the avoidance application list: code, msg and a wrapper whose own data field
 * holds the rows. These rows differ from the other application lists: they carry sqrq where those
 * carry createTime, and they add hbrxm and hbrlxmc.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.bean;

import java.util.List;

/**
 * One page of the user's avoidance applications: data.data holds the rows.
 */
public class HbSqListResponse {

    private String code;
    private String msg;
    /**
     * Reaching rows takes getData().getData(), and either level stays null if never set, so both
     * need a check.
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

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * All nine fields are Strings and none is marked required here, so a row that lacks
             * one simply leaves it null.
             */
            private String id;
            private String ah;
            private String ztmc;
            private String sqrxm;
            private String hbly;
            /**
             * A String, so comparing or sorting by it is text comparison unless it is parsed
             * first.
             */
            private String sqrq;
            private String hbrxm;
            /**
             * Shares its name with the kind-name field of HbrListResponse.AvoidablePeopleDTOSBean.
             */
            private String hbrlxmc;
            private String clyj;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getZtmc() {
                return ztmc;
            }

            public void setZtmc(String ztmc) {
                this.ztmc = ztmc;
            }

            public String getSqrxm() {
                return sqrxm;
            }

            public void setSqrxm(String sqrxm) {
                this.sqrxm = sqrxm;
            }

            public String getHbly() {
                return hbly;
            }

            public void setHbly(String hbly) {
                this.hbly = hbly;
            }

            public String getSqrq() {
                return sqrq;
            }

            public void setSqrq(String sqrq) {
                this.sqrq = sqrq;
            }

            public String getHbrxm() {
                return hbrxm;
            }

            public void setHbrxm(String hbrxm) {
                this.hbrxm = hbrxm;
            }

            public String getHbrlxmc() {
                return hbrlxmc;
            }

            public void setHbrlxmc(String hbrlxmc) {
                this.hbrlxmc = hbrlxmc;
            }

            public String getClyj() {
                return clyj;
            }

            public void setClyj(String clyj) {
                this.clyj = clyj;
            }
        }
    }
}
