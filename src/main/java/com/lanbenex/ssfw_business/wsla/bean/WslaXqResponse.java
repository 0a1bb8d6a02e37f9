/*
 * Reads back a saved application. SqxxBean, DsrBean and DlrBean each extend the request's nested
 * class, so one object carries both the codes and their mc names. clxx reuses
 * WslasqRequest.ClxxBean unchanged. WslaDsrDlrFragment.setSaveData reads dsr and dlr from this
 * class to refill WslaCache.
 */
package com.lanbenex.ssfw_business.wsla.bean;

import java.util.List;

/**
 * 已保存的网上立案申请（/ssfw_app/app/wslalshhq）：与 WslasqRequest 同形，另带各代码的名称以便回显。
 */
public class WslaXqResponse {

    /**
     * Only the nested beans inherit from WslasqRequest; the outer class does not extend it. So it
     * has code and msg here instead of cid and fydm.
     */
    private String code;
    private String msg;
    private String lsh;
    private SqxxBean sqxx;
    private List<DsrBean> dsr;
    private List<DlrBean> dlr;
    /**
     * Reuses the request's material bean, so no display names are added for materials.
     */
    private List<WslasqRequest.ClxxBean> clxx;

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

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public SqxxBean getSqxx() {
        return sqxx;
    }

    public void setSqxx(SqxxBean sqxx) {
        this.sqxx = sqxx;
    }

    public List<DsrBean> getDsr() {
        return dsr;
    }

    public void setDsr(List<DsrBean> dsr) {
        this.dsr = dsr;
    }

    public List<DlrBean> getDlr() {
        return dlr;
    }

    public void setDlr(List<DlrBean> dlr) {
        this.dlr = dlr;
    }

    public List<WslasqRequest.ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<WslasqRequest.ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * Inherits every WslasqRequest.SqxxBean field, including the Base64-marked ssqq and ssyly, and
     * adds the slfymc and aymc names.
     */
    public static class SqxxBean extends WslasqRequest.SqxxBean {

        private String slfymc;
        private String aymc;

        public String getSlfymc() {
            return slfymc;
        }

        public void setSlfymc(String slfymc) {
            this.slfymc = slfymc;
        }

        public String getAymc() {
            return aymc;
        }

        public void setAymc(String aymc) {
            this.aymc = aymc;
        }
    }

    /**
     * Adds a name for lx, zjlx, xb, mz, gj, zzmm and dbrzjzl, and setSaveData copies each pair
     * into DsrDlrBean. ssdw has no name counterpart here.
     */
    public static class DsrBean extends WslasqRequest.DsrBean {

        private String lxmc;
        private String zjlxmc;
        private String xbmc;
        private String mzmc;
        private String gjmc;
        private String zzmmmc;
        private String dbrzjzlmc;

        public String getLxmc() {
            return lxmc;
        }

        public void setLxmc(String lxmc) {
            this.lxmc = lxmc;
        }

        public String getZjlxmc() {
            return zjlxmc;
        }

        public void setZjlxmc(String zjlxmc) {
            this.zjlxmc = zjlxmc;
        }

        public String getXbmc() {
            return xbmc;
        }

        public void setXbmc(String xbmc) {
            this.xbmc = xbmc;
        }

        public String getMzmc() {
            return mzmc;
        }

        public void setMzmc(String mzmc) {
            this.mzmc = mzmc;
        }

        public String getGjmc() {
            return gjmc;
        }

        public void setGjmc(String gjmc) {
            this.gjmc = gjmc;
        }

        public String getZzmmmc() {
            return zzmmmc;
        }

        public void setZzmmmc(String zzmmmc) {
            this.zzmmmc = zzmmmc;
        }

        public String getDbrzjzlmc() {
            return dbrzjzlmc;
        }

        public void setDbrzjzlmc(String dbrzjzlmc) {
            this.dbrzjzlmc = dbrzjzlmc;
        }
    }

    /**
     * setSaveData stores bhlxmc and dlrzjzlmc in DsrDlrBean's lxmc and zjlxmc.
     */
    public static class DlrBean extends WslasqRequest.DlrBean {

        private String bhlxmc;
        private String dlrzjzlmc;

        public String getBhlxmc() {
            return bhlxmc;
        }

        public void setBhlxmc(String bhlxmc) {
            this.bhlxmc = bhlxmc;
        }

        public String getDlrzjzlmc() {
            return dlrzjzlmc;
        }

        public void setDlrzjzlmc(String dlrzjzlmc) {
            this.dlrzjzlmc = dlrzjzlmc;
        }
    }
}
