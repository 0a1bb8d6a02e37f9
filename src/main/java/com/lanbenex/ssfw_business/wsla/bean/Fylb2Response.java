/*
 * Response for a court list shaped as one top-level court (zy) holding a list of lower courts
 * (jcfy). ZyBean and JcfyBean both extend FyBean and so share its eight string fields. ZyBean adds
 * only the jcfy list, and JcfyBean adds nothing. Only FyBean declares Serializable, which its
 * subclasses inherit; the outer response and DataBean do not implement it.
 */
package com.lanbenex.ssfw_business.wsla.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 法院列表（/ssfw_app/app/fydm，jb=2）：zy 为本院，jcfy 为其下级法院。
 */
public class Fylb2Response {
    /**
     * code and msg are declared here rather than inherited, and there is no success helper, so
     * callers compare getCode themselves.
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

    public static class DataBean {
        /**
         * Null until set, so check it before reading zy's fields or its jcfy list.
         */
        private ZyBean zy;

        public ZyBean getZy() {
            return zy;
        }

        public void setZy(ZyBean zy) {
            this.zy = zy;
        }

        /**
         * 一个法院：本院（zy）和其下级法院（jcfy）都是这个形状。
         */
        public static class FyBean implements Serializable {
            private String fydc;
            private String jcymc;
            private String fjm;
            private String fymc;
            private String dm;
            private String fydm;
            private String fyjc;
            private String fdm;

            public String getFydc() {
                return fydc;
            }

            public void setFydc(String fydc) {
                this.fydc = fydc;
            }

            public String getJcymc() {
                return jcymc;
            }

            public void setJcymc(String jcymc) {
                this.jcymc = jcymc;
            }

            public String getFjm() {
                return fjm;
            }

            public void setFjm(String fjm) {
                this.fjm = fjm;
            }

            public String getFymc() {
                return fymc;
            }

            public void setFymc(String fymc) {
                this.fymc = fymc;
            }

            public String getDm() {
                return dm;
            }

            public void setDm(String dm) {
                this.dm = dm;
            }

            public String getFydm() {
                return fydm;
            }

            public void setFydm(String fydm) {
                this.fydm = fydm;
            }

            public String getFyjc() {
                return fyjc;
            }

            public void setFyjc(String fyjc) {
                this.fyjc = fyjc;
            }

            public String getFdm() {
                return fdm;
            }

            public void setFdm(String fdm) {
                this.fdm = fdm;
            }
        }

        public static class ZyBean extends FyBean {
            /**
             * Null when the data has no lower courts, so check it before iterating.
             */
            private List<JcfyBean> jcfy;

            public List<JcfyBean> getJcfy() {
                return jcfy;
            }

            public void setJcfy(List<JcfyBean> jcfy) {
                this.jcfy = jcfy;
            }

            /**
             * Carries all FyBean fields and inherits Serializable, with no members of its own.
             */
            public static class JcfyBean extends FyBean {
            }
        }
    }
}
