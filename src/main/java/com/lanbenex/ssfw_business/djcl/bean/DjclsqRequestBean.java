/*
 * Plain mutable holder of strings plus a list of nested ClxxBean items, filled and read through
 * getters and setters. It has no constructor logic, validation or defaults, so every field stays
 * null until its setter is called, and callers must handle nulls when reading.
 */
package com.lanbenex.ssfw_business.djcl.bean;

import java.util.List;

public class DjclsqRequestBean {
    private String dsrxm;//当事人姓名
    private String slfy;//受理法院
    private String cid;
    private String fydm;//法院代码
    private String sjly;//数据来源
    private String lsh;//流水号
    private String dsrxh;//当事人序号
    private String lx;//类型
    private String tjrdm;//提交人代码
    private String clzjlb;
    private String bz;//备注
    /**
     * The setter stores the list it is given and the getter returns that same list, so adding to
     * or removing from the returned list changes this bean. The list is null until setClxx is
     * called.
     */
    private List<ClxxBean> clxx;//材料信息

    public String getSlfy() {
        return slfy;
    }

    public void setSlfy(String slfy) {
        this.slfy = slfy;
    }

    public String getDsrxm() {
        return dsrxm;
    }

    public void setDsrxm(String dsrxm) {
        this.dsrxm = dsrxm;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getSjly() {
        return sjly;
    }

    public void setSjly(String sjly) {
        this.sjly = sjly;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getDsrxh() {
        return dsrxh;
    }

    public void setDsrxh(String dsrxh) {
        this.dsrxh = dsrxh;
    }

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getTjrdm() {
        return tjrdm;
    }

    public void setTjrdm(String tjrdm) {
        this.tjrdm = tjrdm;
    }

    public String getClzjlb() {
        return clzjlb;
    }

    public void setClzjlb(String clzjlb) {
        this.clzjlb = clzjlb;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * Static nested class, so instances can be created without an outer DjclsqRequestBean. Its
     * four string fields are stored as given, and nothing checks that they are set or consistent
     * with each other.
     */
    public static class ClxxBean {
        private String clxh;
        private String clid;
        private String clmc;
        private String clgs;

        public String getClxh() {
            return clxh;
        }

        public void setClxh(String clxh) {
            this.clxh = clxh;
        }


        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getClmc() {
            return clmc;
        }

        public void setClmc(String clmc) {
            this.clmc = clmc;
        }

        public String getClgs() {
            return clgs;
        }

        public void setClgs(String clgs) {
            this.clgs = clgs;
        }
    }
}
