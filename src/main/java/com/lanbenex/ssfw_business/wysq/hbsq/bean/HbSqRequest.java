/*
 * Carries eleven string values plus a list of AvoidAppendiceVOSBean entries as one request object,
 * with a getter and setter for each. The nested bean adds five more string fields, path among
 * them. Setters store references untouched and apply no checks. Blank, null or duplicate entries
 * therefore pass through exactly as the caller supplies them.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.bean;

import java.util.List;

public class HbSqRequest {

    private String sqrxm;
    private String hbly;
    private String fqly;
    /**
     * sqrq is a plain string, so no format is enforced here. Whatever text the caller sets is
     * exactly what getSqrq returns.
     */
    private String sqrq;
    private String fydm;
    private String ahdm;
    private String sqrzjhm;
    private String xyyhdm;
    private String hbrlx;
    private String hbrxm;
    private String hbrdm;
    /**
     * Held by reference and null until set. Entries added to the list after setAvoidAppendiceVOS
     * also show up in what getAvoidAppendiceVOS returns.
     */
    private List<AvoidAppendiceVOSBean> avoidAppendiceVOS;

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

    public String getFqly() {
        return fqly;
    }

    public void setFqly(String fqly) {
        this.fqly = fqly;
    }

    public String getSqrq() {
        return sqrq;
    }

    public void setSqrq(String sqrq) {
        this.sqrq = sqrq;
    }

    public String getFydm() {
        return fydm;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }

    public String getSqrzjhm() {
        return sqrzjhm;
    }

    public void setSqrzjhm(String sqrzjhm) {
        this.sqrzjhm = sqrzjhm;
    }

    public String getXyyhdm() {
        return xyyhdm;
    }

    public void setXyyhdm(String xyyhdm) {
        this.xyyhdm = xyyhdm;
    }

    public String getHbrlx() {
        return hbrlx;
    }

    public void setHbrlx(String hbrlx) {
        this.hbrlx = hbrlx;
    }

    public String getHbrxm() {
        return hbrxm;
    }

    public void setHbrxm(String hbrxm) {
        this.hbrxm = hbrxm;
    }

    public String getHbrdm() {
        return hbrdm;
    }

    public void setHbrdm(String hbrdm) {
        this.hbrdm = hbrdm;
    }

    public List<AvoidAppendiceVOSBean> getAvoidAppendiceVOS() {
        return avoidAppendiceVOS;
    }

    public void setAvoidAppendiceVOS(List<AvoidAppendiceVOSBean> avoidAppendiceVOS) {
        this.avoidAppendiceVOS = avoidAppendiceVOS;
    }

    /**
     * Each entry is independent of the outer request. It can be built and filled on its own before
     * it is put into the list.
     */
    public static class AvoidAppendiceVOSBean {

        private String clid;
        private String fjlb;
        private String wjgs;
        private String wjmc;
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getFjlb() {
            return fjlb;
        }

        public void setFjlb(String fjlb) {
            this.fjlb = fjlb;
        }

        public String getWjgs() {
            return wjgs;
        }

        public void setWjgs(String wjgs) {
            this.wjgs = wjgs;
        }

        public String getWjmc() {
            return wjmc;
        }

        public void setWjmc(String wjmc) {
            this.wjmc = wjmc;
        }
    }
}
