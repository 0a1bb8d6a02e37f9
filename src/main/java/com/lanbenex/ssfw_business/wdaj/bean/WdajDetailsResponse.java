/*
 * Nests the case detail reply in two levels: the outer object holds code, msg and one DataBean,
 * and DataBean holds one AjxxBean plus three lists of KtxxBean, DsrBean and LcjdBean.
 * WdajAjxxFragment takes the AjxxBean and the KtxxBean list, and WdajBajdFragment takes the
 * LcjdBean list. Every leaf value is a string, so times such as kssj and jssj are shown as
 * received.
 */
package com.lanbenex.ssfw_business.wdaj.bean;

import java.util.List;

/**
 * 案件详情（/ssfw_app/app/wajajxx）：案件信息、开庭信息、当事人、流程节点。
 */
public class WdajDetailsResponse {
    private String code;
    private String msg;
    /**
     * A single object rather than a list; it is null when the reply has no data, so check it
     * before passing its parts on.
     */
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
         * ajxx is a single object while the other three parts are lists, so one case has one
         * header and any number of hearings, parties and flow records.
         */
        private AjxxBean ajxx;
        private List<KtxxBean> ktxx;
        private List<DsrBean> dsr;
        private List<LcjdBean> lcjd;

        public AjxxBean getAjxx() {
            return ajxx;
        }

        public void setAjxx(AjxxBean ajxx) {
            this.ajxx = ajxx;
        }

        public List<KtxxBean> getKtxx() {
            return ktxx;
        }

        public void setKtxx(List<KtxxBean> ktxx) {
            this.ktxx = ktxx;
        }

        public List<DsrBean> getDsr() {
            return dsr;
        }

        public void setDsr(List<DsrBean> dsr) {
            this.dsr = dsr;
        }

        public List<LcjdBean> getLcjd() {
            return lcjd;
        }

        public void setLcjd(List<LcjdBean> lcjd) {
            this.lcjd = lcjd;
        }

        public static class AjxxBean {
            private String lsh;
            private String ah;
            /**
             * WdajAjxxFragment writes this zt straight into a TextView; unlike the list row, this
             * bean has no ztmc.
             */
            private String zt;
            private String ayms;
            private String fymc;
            private String larq;
            private String cbr;

            public String getLsh() {
                return lsh;
            }

            public void setLsh(String lsh) {
                this.lsh = lsh;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getAyms() {
                return ayms;
            }

            public void setAyms(String ayms) {
                this.ayms = ayms;
            }

            public String getFymc() {
                return fymc;
            }

            public void setFymc(String fymc) {
                this.fymc = fymc;
            }

            public String getLarq() {
                return larq;
            }

            public void setLarq(String larq) {
                this.larq = larq;
            }

            public String getCbr() {
                return cbr;
            }

            public void setCbr(String cbr) {
                this.cbr = cbr;
            }
        }

        /**
         * One hearing; WdajAjxxFragment joins kssj and jssj into one line, with the text 至 between
         * them.
         */
        public static class KtxxBean {
            private String kssj;
            private String jssj;
            private String ktft;

            public String getKssj() {
                return kssj;
            }

            public void setKssj(String kssj) {
                this.kssj = kssj;
            }

            public String getJssj() {
                return jssj;
            }

            public void setJssj(String jssj) {
                this.jssj = jssj;
            }

            public String getKtft() {
                return ktft;
            }

            public void setKtft(String ktft) {
                this.ktft = ktft;
            }
        }

        /**
         * A party entry; dsrxh, xinm and ssdw are stored as strings without parsing.
         */
        public static class DsrBean {
            private String dsrxh;
            private String xinm;
            private String ssdw;

            public String getDsrxh() {
                return dsrxh;
            }

            public void setDsrxh(String dsrxh) {
                this.dsrxh = dsrxh;
            }

            public String getXinm() {
                return xinm;
            }

            public void setXinm(String xinm) {
                this.xinm = xinm;
            }

            public String getSsdw() {
                return ssdw;
            }

            public void setSsdw(String ssdw) {
                this.ssdw = ssdw;
            }
        }

        /**
         * One flow record. WdajBajdFragment compares hddc with its five fixed node names to open
         * the matching node, and it lists every record in its ListView whether or not the name
         * matched.
         */
        public static class LcjdBean {
            private String hddc;
            /**
             * kssj becomes the opened node's time; jssj is shown after the word 于 only when it is
             * not empty.
             */
            private String kssj;
            private String jssj;

            public String getHddc() {
                return hddc;
            }

            public void setHddc(String hddc) {
                this.hddc = hddc;
            }

            public String getKssj() {
                return kssj;
            }

            public void setKssj(String kssj) {
                this.kssj = kssj;
            }

            public String getJssj() {
                return jssj;
            }

            public void setJssj(String jssj) {
                this.jssj = jssj;
            }
        }
    }
}
