/*
 * Holds the smart-extraction reply as plain getter/setter beans. The top level carries a status
 * code and message, then a list of DataBean entries. Each entry pairs one WslaAjBean with a list
 * of DsrsBean parties. No value is checked or converted here: every field is a String, and any
 * field never set stays null, so callers must check code and null lists before reading data.
 */
package com.lanbenex.ssfw_business.wsla.bean;

import java.util.List;

/**
 * 智能提取（/ocr/uploadAndInvokeOCR）的结果：案件信息与识别出的当事人。
 */
public class OCRResponse {

    /**
     * Status code kept as text. This class does not interpret it, so deciding what counts as
     * success is left to the caller.
     */
    private String code;
    private String msg;
    /**
     * A list, not a single object. It is null until setData is called, and getData returns this
     * same list instance, so changes made through it change this response.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One extraction result, made of the case fields in wslaAj and the parties in dsrs. Either may
     * be null when it was never set.
     */
    public static class DataBean {

        private WslaAjBean wslaAj;
        private List<DsrsBean> dsrs;

        public WslaAjBean getWslaAj() {
            return wslaAj;
        }

        public void setWslaAj(WslaAjBean wslaAj) {
            this.wslaAj = wslaAj;
        }

        public List<DsrsBean> getDsrs() {
            return dsrs;
        }

        public void setDsrs(List<DsrsBean> dsrs) {
            this.dsrs = dsrs;
        }

        /**
         * Case-level fields. zxyjdw, zxyjwh and ssyly have fields of the same name in SqrxxBean
         * and in WslasqRequest.SqxxBean.
         */
        public static class WslaAjBean {

            private String zxyjdw;
            private String zxyjwh;
            private String jyaq; //简要案情
            private String ssyly;

            public String getZxyjdw() {
                return zxyjdw;
            }

            public void setZxyjdw(String zxyjdw) {
                this.zxyjdw = zxyjdw;
            }

            public String getZxyjwh() {
                return zxyjwh;
            }

            public void setZxyjwh(String zxyjwh) {
                this.zxyjwh = zxyjwh;
            }

            public String getJyaq() {
                return jyaq;
            }

            public void setJyaq(String jyaq) {
                this.jyaq = jyaq;
            }

            public String getSsyly() {
                return ssyly;
            }

            public void setSsyly(String ssyly) {
                this.ssyly = ssyly;
            }
        }

        /**
         * One recognized party. Several values come as a code plus a matching mc name (lx/lxmc,
         * xb/xbmc, mz/mzmc), the code-and-name pattern SqrxxBean documents. The two halves are
         * separate fields, so setting one never updates the other.
         */
        public static class DsrsBean {

            /**
             * WslasqRequest.DsrBean has a field of the same name. WslaDsrDlrFragment.setSaveData
             * sorts saved parties by whether that value ends in -1, but this bean only stores the
             * text.
             */
            private String ssdw;
            private String lx;
            private String lxmc;
            private String mc;
            private String lxdh;
            private String sfzhm;
            private String csrq;
            private String xb;
            private String xbmc;
            private String mz;
            private String mzmc;
            private String dz;
            private String yzbm;
            /**
             * fddbr and zzjgdm also exist on WslasqRequest.DsrBean, and setSaveData copies those
             * one to one into DsrDlrBean.
             */
            private String fddbr;
            private String zzjgdm;

            public String getSsdw() {
                return ssdw;
            }

            public void setSsdw(String ssdw) {
                this.ssdw = ssdw;
            }

            public String getLx() {
                return lx;
            }

            public void setLx(String lx) {
                this.lx = lx;
            }

            public String getLxmc() {
                return lxmc;
            }

            public void setLxmc(String lxmc) {
                this.lxmc = lxmc;
            }

            public String getMc() {
                return mc;
            }

            public void setMc(String mc) {
                this.mc = mc;
            }

            public String getLxdh() {
                return lxdh;
            }

            public void setLxdh(String lxdh) {
                this.lxdh = lxdh;
            }

            public String getSfzhm() {
                return sfzhm;
            }

            public void setSfzhm(String sfzhm) {
                this.sfzhm = sfzhm;
            }

            public String getCsrq() {
                return csrq;
            }

            public void setCsrq(String csrq) {
                this.csrq = csrq;
            }

            public String getXb() {
                return xb;
            }

            public void setXb(String xb) {
                this.xb = xb;
            }

            public String getXbmc() {
                return xbmc;
            }

            public void setXbmc(String xbmc) {
                this.xbmc = xbmc;
            }

            public String getMz() {
                return mz;
            }

            public void setMz(String mz) {
                this.mz = mz;
            }

            public String getMzmc() {
                return mzmc;
            }

            public void setMzmc(String mzmc) {
                this.mzmc = mzmc;
            }

            public String getDz() {
                return dz;
            }

            public void setDz(String dz) {
                this.dz = dz;
            }

            public String getYzbm() {
                return yzbm;
            }

            public void setYzbm(String yzbm) {
                this.yzbm = yzbm;
            }

            public String getFddbr() {
                return fddbr;
            }

            public void setFddbr(String fddbr) {
                this.fddbr = fddbr;
            }

            public String getZzjgdm() {
                return zzjgdm;
            }

            public void setZzjgdm(String zzjgdm) {
                this.zzjgdm = zzjgdm;
            }
        }
    }
}
