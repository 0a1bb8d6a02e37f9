/*
 * A plain data holder for one response: four string fields plus a list of nested ClxxBean records,
 * each holding six strings. Every field is exposed through a getter/setter pair with no validation
 * or default values, so anything never set stays null. The nested list is stored and returned by
 * reference.
 */
package com.lanbenex.ssfw_business.xsjb.bean;

import java.util.List;

public class XsjbDetailsResponse {

    private String code;
    private String tgnr;
    private String msg;
    private String xsly;
    /**
     * The setter stores the given list reference as is, so changes the caller makes to that list
     * later show through getClxx; it stays null until set.
     */
    private List<ClxxBean> clxx;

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

    public String getTgnr() {
        return tgnr;
    }

    public void setTgnr(String tgnr) {
        this.tgnr = tgnr;
    }

    public String getXsly() {
        return xsly;
    }

    public void setXsly(String xsly) {
        this.xsly = xsly;
    }

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * Declared static so it can be created without an enclosing XsjbDetailsResponse instance, for
     * example by a reflective mapper filling the clxx list.
     */
    public static class ClxxBean {
        private String xsbh;
        private String hfnr;
        private String clrxm;
        private String xszt;
        private String clrq;
        private String gxxxzt;

        public String getXsbh() {
            return xsbh;
        }

        public void setXsbh(String xsbh) {
            this.xsbh = xsbh;
        }

        public String getHfnr() {
            return hfnr;
        }

        public void setHfnr(String hfnr) {
            this.hfnr = hfnr;
        }

        public String getXszt() {
            return xszt;
        }

        public void setXszt(String xszt) {
            this.xszt = xszt;
        }

        public String getGxxxzt() {
            return gxxxzt;
        }

        public void setGxxxzt(String gxxxzt) {
            this.gxxxzt = gxxxzt;
        }

        public String getClrxm() {
            return clrxm;
        }

        public void setClrxm(String clrxm) {
            this.clrxm = clrxm;
        }

        public String getClrq() {
            return clrq;
        }

        public void setClrq(String clrq) {
            this.clrq = clrq;
        }
    }
}
