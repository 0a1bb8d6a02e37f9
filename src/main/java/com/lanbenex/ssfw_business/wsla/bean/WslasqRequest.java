/*
 * Defines the JSON body of an online filing: top-level cid, fydm and lsh, one SqxxBean with the
 * case details, and lists of DsrBean parties, DlrBean agents and ClxxBean materials. Parties and
 * agents are linked by index strings rather than object references. A DsrBean lists its agents'
 * ssdlrxh values comma-separated, and each DlrBean names its party through dldsrxh, which
 * WslaDsrDlrFragment.setSaveData matches against DsrBean.xh. WslaXqResponse extends the three
 * nested beans, so renaming a field here also changes what saved applications read back.
 */
package com.lanbenex.ssfw_business.wsla.bean;

import java.util.List;

/**
 * 网上立案申请（/ssfw_app/app/wslasq 新增，/wslabj 修改退回的申请，带 lsh），以 JSON 提交。
 */
public class WslasqRequest {

    private String cid;
    private String fydm;
    private String lsh;
    private SqxxBean sqxx;
    private List<DsrBean> dsr;
    private List<DlrBean> dlr;
    /**
     * Each entry refers to an uploaded file by clid. path holds only a local value and, per
     * ClxxBean's comments, is emptied before the request is sent.
     */
    private List<ClxxBean> clxx;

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

    public List<ClxxBean> getClxx() {
        return clxx;
    }

    public void setClxx(List<ClxxBean> clxx) {
        this.clxx = clxx;
    }

    /**
     * Also reused unchanged by WslaXqResponse.clxx and held between steps in WslaCache.fileIdList.
     */
    public static class ClxxBean {

        private String cllx; //材料类型
        private String path; //本地路径（提交前置空）
        private String clid; //上传后的材料id
        private String clmc; //材料名称
        private String clgs; //材料格式
        private String clxh; //材料序号

        public String getCllx() {
            return cllx;
        }

        public void setCllx(String cllx) {
            this.cllx = cllx;
        }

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

        public String getClxh() {
            return clxh;
        }

        public void setClxh(String clxh) {
            this.clxh = clxh;
        }
    }

    /**
     * Extended by WslaXqResponse.SqxxBean, which adds slfymc and aymc. SqrxxBean's Javadoc names
     * this class as where its values go on submit, and sdfs, lasf, ay, xm, sjhm, ssqq, ssyly,
     * zxyj, zxyjwh and zxyjdw share names with SqrxxBean.
     */
    public static class SqxxBean {

        private String sjly;
        private String ajlx;
        private String slfy;
        private String ajly;
        private String sdfs;
        private String lasf;
        private String ay;
        private String xm;
        private String sfz;
        private String sjhm;
        private String cxmm;
        private String ssbd;
        /**
         * Base64 text, unlike SqrxxBean.ssqq and ssyly, which hold plain text. The values must
         * therefore be encoded when copied from SqrxxBean.
         */
        private String ssqq; //Base64
        private String ssyly; //Base64
        private String zxyj;
        private String zxyjwh;
        private String zxyjdw;

        public String getSjly() {
            return sjly;
        }

        public void setSjly(String sjly) {
            this.sjly = sjly;
        }

        public String getAjlx() {
            return ajlx;
        }

        public void setAjlx(String ajlx) {
            this.ajlx = ajlx;
        }

        public String getSlfy() {
            return slfy;
        }

        public void setSlfy(String slfy) {
            this.slfy = slfy;
        }

        public String getAjly() {
            return ajly;
        }

        public void setAjly(String ajly) {
            this.ajly = ajly;
        }

        public String getSdfs() {
            return sdfs;
        }

        public void setSdfs(String sdfs) {
            this.sdfs = sdfs;
        }

        public String getLasf() {
            return lasf;
        }

        public void setLasf(String lasf) {
            this.lasf = lasf;
        }

        public String getAy() {
            return ay;
        }

        public void setAy(String ay) {
            this.ay = ay;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getSfz() {
            return sfz;
        }

        public void setSfz(String sfz) {
            this.sfz = sfz;
        }

        public String getSjhm() {
            return sjhm;
        }

        public void setSjhm(String sjhm) {
            this.sjhm = sjhm;
        }

        public String getCxmm() {
            return cxmm;
        }

        public void setCxmm(String cxmm) {
            this.cxmm = cxmm;
        }

        public String getSsbd() {
            return ssbd;
        }

        public void setSsbd(String ssbd) {
            this.ssbd = ssbd;
        }

        public String getSsqq() {
            return ssqq;
        }

        public void setSsqq(String ssqq) {
            this.ssqq = ssqq;
        }

        public String getSsyly() {
            return ssyly;
        }

        public void setSsyly(String ssyly) {
            this.ssyly = ssyly;
        }

        public String getZxyj() {
            return zxyj;
        }

        public void setZxyj(String zxyj) {
            this.zxyj = zxyj;
        }

        public String getZxyjwh() {
            return zxyjwh;
        }

        public void setZxyjwh(String zxyjwh) {
            this.zxyjwh = zxyjwh;
        }

        public String getZxyjdw() {
            return zxyjdw;
        }

        public void setZxyjdw(String zxyjdw) {
            this.zxyjdw = zxyjdw;
        }
    }

    /**
     * One party. xh is its index within this request, and DlrBean.dldsrxh refers to it.
     * setSaveData compares the two with equals, so both must be written in the same text form; for
     * example, 1 and 01 do not match.
     */
    public static class DsrBean {

        private String xh;
        private String lx;
        /**
         * setSaveData files a party in the yg list when this value ends with -1 and in the bg list
         * otherwise, including when it is null. For example, a value ending in -2 lands in the bg
         * list.
         */
        private String ssdw; //诉讼地位
        private String dsrxm;
        private String lxdh;
        private String dz;
        private String zjhm;
        private String csrq;
        private String mz;
        private String xb;
        private String zjlx;
        private String yzbm;
        private String gj;
        private String zzmm;
        private String fddbr;
        private String dbrzjzl;
        private String dbrzjhm;
        private String zzjgdm;
        /**
         * Agent names and agent indexes are two parallel comma-separated strings, and the nth name
         * pairs with the nth index. Nothing in this bean keeps their lengths in step.
         */
        private String ssdlr; //诉讼代理人姓名（逗号分隔）
        private String ssdlrxh; //诉讼代理人序号（逗号分隔）

        public String getXh() {
            return xh;
        }

        public void setXh(String xh) {
            this.xh = xh;
        }

        public String getLx() {
            return lx;
        }

        public void setLx(String lx) {
            this.lx = lx;
        }

        public String getSsdw() {
            return ssdw;
        }

        public void setSsdw(String ssdw) {
            this.ssdw = ssdw;
        }

        public String getDsrxm() {
            return dsrxm;
        }

        public void setDsrxm(String dsrxm) {
            this.dsrxm = dsrxm;
        }

        public String getLxdh() {
            return lxdh;
        }

        public void setLxdh(String lxdh) {
            this.lxdh = lxdh;
        }

        public String getDz() {
            return dz;
        }

        public void setDz(String dz) {
            this.dz = dz;
        }

        public String getZjhm() {
            return zjhm;
        }

        public void setZjhm(String zjhm) {
            this.zjhm = zjhm;
        }

        public String getCsrq() {
            return csrq;
        }

        public void setCsrq(String csrq) {
            this.csrq = csrq;
        }

        public String getMz() {
            return mz;
        }

        public void setMz(String mz) {
            this.mz = mz;
        }

        public String getXb() {
            return xb;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }

        public String getZjlx() {
            return zjlx;
        }

        public void setZjlx(String zjlx) {
            this.zjlx = zjlx;
        }

        public String getYzbm() {
            return yzbm;
        }

        public void setYzbm(String yzbm) {
            this.yzbm = yzbm;
        }

        public String getGj() {
            return gj;
        }

        public void setGj(String gj) {
            this.gj = gj;
        }

        public String getZzmm() {
            return zzmm;
        }

        public void setZzmm(String zzmm) {
            this.zzmm = zzmm;
        }

        public String getFddbr() {
            return fddbr;
        }

        public void setFddbr(String fddbr) {
            this.fddbr = fddbr;
        }

        public String getDbrzjzl() {
            return dbrzjzl;
        }

        public void setDbrzjzl(String dbrzjzl) {
            this.dbrzjzl = dbrzjzl;
        }

        public String getDbrzjhm() {
            return dbrzjhm;
        }

        public void setDbrzjhm(String dbrzjhm) {
            this.dbrzjhm = dbrzjhm;
        }

        public String getZzjgdm() {
            return zzjgdm;
        }

        public void setZzjgdm(String zzjgdm) {
            this.zzjgdm = zzjgdm;
        }

        public String getSsdlr() {
            return ssdlr;
        }

        public void setSsdlr(String ssdlr) {
            this.ssdlr = ssdlr;
        }

        public String getSsdlrxh() {
            return ssdlrxh;
        }

        public void setSsdlrxh(String ssdlrxh) {
            this.ssdlrxh = ssdlrxh;
        }
    }

    /**
     * One agent, linked to the party it represents by dldsrxh rather than by its position in the
     * list.
     */
    public static class DlrBean {

        /**
         * This is the value that appears inside DsrBean.ssdlrxh lists.
         */
        private String ssdlrxh;
        /**
         * setSaveData reuses DsrDlrBean.lx for this value, so an agent's lx in the cache holds
         * bhlx, not a party type.
         */
        private String bhlx; //辩护类型
        private String dlrmc;
        private String dlrszdw;
        private String dlrzjzl;
        private String dlrzjhm;
        private String dlrlxdh;
        private String dlrdz;
        /**
         * setSaveData matches this against a single DsrBean.xh with equals. A comma-separated
         * value such as 1,2 would match no party and leave the agent's party name unset.
         */
        private String dldsrxh; //代理当事人序号

        public String getSsdlrxh() {
            return ssdlrxh;
        }

        public void setSsdlrxh(String ssdlrxh) {
            this.ssdlrxh = ssdlrxh;
        }

        public String getBhlx() {
            return bhlx;
        }

        public void setBhlx(String bhlx) {
            this.bhlx = bhlx;
        }

        public String getDlrmc() {
            return dlrmc;
        }

        public void setDlrmc(String dlrmc) {
            this.dlrmc = dlrmc;
        }

        public String getDlrszdw() {
            return dlrszdw;
        }

        public void setDlrszdw(String dlrszdw) {
            this.dlrszdw = dlrszdw;
        }

        public String getDlrzjzl() {
            return dlrzjzl;
        }

        public void setDlrzjzl(String dlrzjzl) {
            this.dlrzjzl = dlrzjzl;
        }

        public String getDlrzjhm() {
            return dlrzjhm;
        }

        public void setDlrzjhm(String dlrzjhm) {
            this.dlrzjhm = dlrzjhm;
        }

        public String getDlrlxdh() {
            return dlrlxdh;
        }

        public void setDlrlxdh(String dlrlxdh) {
            this.dlrlxdh = dlrlxdh;
        }

        public String getDlrdz() {
            return dlrdz;
        }

        public void setDlrdz(String dlrdz) {
            this.dlrdz = dlrdz;
        }

        public String getDldsrxh() {
            return dldsrxh;
        }

        public void setDldsrxh(String dldsrxh) {
            this.dldsrxh = dldsrxh;
        }
    }
}
