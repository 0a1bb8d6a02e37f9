/*
 * Holds the body for submitting a record: the record's own fields plus a list of FssqFjListBean
 * attachment entries. The fields are plain getters and setters with no checks or defaults, so any
 * field left unset stays null. Field names match the record returned in FsHtDataResponse, apart
 * from yhdm and the attachment list.
 */
package com.lanbenex.ssfw_business.wysq.fssq.bean;

import java.util.List;

public class FsSqRequest {

    /**
     * Filled from a loaded record's id when one is available; a new submission can leave it null.
     */
    private String id;
    private String ahdm;
    private String fsrxh;
    private String fsrxm;
    private String fsbd;
    private String fsqq;
    private String fqly;
    private String yhdm;
    /**
     * If this is serialised with JSON.toJSONString like the list request, null fields, including
     * an unset list, are left out of the output rather than sent as null.
     */
    private List<FssqFjListBean> fssqFjList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFqly() {
        return fqly;
    }

    public void setFqly(String fqly) {
        this.fqly = fqly;
    }

    public String getYhdm() {
        return yhdm;
    }

    public void setYhdm(String yhdm) {
        this.yhdm = yhdm;
    }

    public String getAhdm() {
        return ahdm;
    }

    public void setAhdm(String ahdm) {
        this.ahdm = ahdm;
    }

    public String getFsrxh() {
        return fsrxh;
    }

    public void setFsrxh(String fsrxh) {
        this.fsrxh = fsrxh;
    }

    public String getFsrxm() {
        return fsrxm;
    }

    public void setFsrxm(String fsrxm) {
        this.fsrxm = fsrxm;
    }

    public String getFsbd() {
        return fsbd;
    }

    public void setFsbd(String fsbd) {
        this.fsbd = fsbd;
    }

    public String getFsqq() {
        return fsqq;
    }

    public void setFsqq(String fsqq) {
        this.fsqq = fsqq;
    }

    public List<FssqFjListBean> getFssqFjList() {
        return fssqFjList;
    }

    public void setFssqFjList(List<FssqFjListBean> fssqFjList) {
        this.fssqFjList = fssqFjList;
    }

    /**
     * Path is the single location field here. The matching response entry calls it remotePath and
     * has extra fields that this entry does not carry.
     */
    public static class FssqFjListBean {

        private String fjlb;
        private String fjgs;
        private String fileName;
        private String clid;
        private String path;

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getFjgs() {
            return fjgs;
        }

        public void setFjgs(String fjgs) {
            this.fjgs = fjgs;
        }

        public String getFjlb() {
            return fjlb;
        }

        public void setFjlb(String fjlb) {
            this.fjlb = fjlb;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
