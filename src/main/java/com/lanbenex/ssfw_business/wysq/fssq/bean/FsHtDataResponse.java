/*
 * Holds the response for a single record: a code and msg envelope around a DataBean that pairs one
 * FssqDTOBean with a list of FssqFjDTOListBean attachment entries. All types are plain getter and
 * setter beans with no logic, so a property-based JSON mapper such as fastjson can fill them by
 * name. Nothing here checks code or msg, and any part may be null when the matching key is missing
 * from the JSON.
 */
package com.lanbenex.ssfw_business.wysq.fssq.bean;

import java.util.List;

public class FsHtDataResponse {

    /**
     * Kept as strings; this class gives no meaning to any code value, so callers must compare them
     * themselves.
     */
    private String code;
    private String msg;
    /**
     * Null whenever the response carries no data object; callers must check it before reading the
     * record or the attachments.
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

    /**
     * Pairs the record with its attachments. Either part can be absent on its own, because neither
     * field has a default value.
     */
    public static class DataBean {

        private FssqDTOBean fssqDTO;
        /**
         * Left null, not empty, when the key is missing, so a caller that loops over it needs a
         * null check.
         */
        private List<FssqFjDTOListBean> fssqFjDTOList;

        public FssqDTOBean getFssqDTO() {
            return fssqDTO;
        }

        public void setFssqDTO(FssqDTOBean fssqDTO) {
            this.fssqDTO = fssqDTO;
        }

        public List<FssqFjDTOListBean> getFssqFjDTOList() {
            return fssqFjDTOList;
        }

        public void setFssqFjDTOList(List<FssqFjDTOListBean> fssqFjDTOList) {
            this.fssqFjDTOList = fssqFjDTOList;
        }

        /**
         * Record fields: id, ahdm, ah, ztmc, fsrxm, fsqq, createTime, fsbd, qyglScyj and
         * fzjycljgsm have the same getter names that the list screen reads from its rows. Of
         * these, id, ahdm, fsrxh, fsrxm, fsbd, fsqq and fqly also exist on FsSqRequest, so a
         * loaded record can be copied into a request one setter at a time.
         */
        public static class FssqDTOBean {
            private String id;
            private String ahdm;
            private String ah;
            /**
             * A raw string with no date parsing; the list screen shows its own row's createTime as
             * it arrives.
             */
            private String createTime;
            private String fydm;
            private String zt;
            /**
             * Kept apart from zt. The list screen decides whether to offer editing by comparing
             * the ztmc text, not zt.
             */
            private String ztmc;
            private String fsrxm;
            private String fqly;
            private String fsbd;
            private String createBy;
            private String fzjycljgsm;
            private String fsrxh;
            private String fsqq;
            private String qyglScyj;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAhdm() {
                return ahdm;
            }

            public void setAhdm(String ahdm) {
                this.ahdm = ahdm;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFydm() {
                return fydm;
            }

            public void setFydm(String fydm) {
                this.fydm = fydm;
            }

            public String getZt() {
                return zt;
            }

            public void setZt(String zt) {
                this.zt = zt;
            }

            public String getZtmc() {
                return ztmc;
            }

            public void setZtmc(String ztmc) {
                this.ztmc = ztmc;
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

            public String getFqly() {
                return fqly;
            }

            public void setFqly(String fqly) {
                this.fqly = fqly;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getQyglScyj() {
                return qyglScyj;
            }

            public void setQyglScyj(String qyglScyj) {
                this.qyglScyj = qyglScyj;
            }

            public String getFzjycljgsm() {
                return fzjycljgsm;
            }

            public void setFzjycljgsm(String fzjycljgsm) {
                this.fzjycljgsm = fzjycljgsm;
            }
        }

        /**
         * An attachment entry. It shares fjlb, fjgs, fileName and clid with
         * FsSqRequest.FssqFjListBean, but holds its location in remotePath where the request uses
         * path. It also carries id, fjlbmc and fjmc, which the request entry lacks, so copying one
         * into the other must map remotePath to path and drop the extra fields.
         */
        public static class FssqFjDTOListBean {

            private String fjgs;
            private String fjlb;
            private String fjlbmc;
            private String id;
            private String clid;
            private String fileName;
            private String fjmc;
            private String remotePath;

            public String getFjgs() {
                return fjgs;
            }

            public void setFjgs(String fjgs) {
                this.fjgs = fjgs;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFjlb() {
                return fjlb;
            }

            public void setFjlb(String fjlb) {
                this.fjlb = fjlb;
            }

            public String getFjlbmc() {
                return fjlbmc;
            }

            public void setFjlbmc(String fjlbmc) {
                this.fjlbmc = fjlbmc;
            }

            public String getFjmc() {
                return fjmc;
            }

            public void setFjmc(String fjmc) {
                this.fjmc = fjmc;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getRemotePath() {
                return remotePath;
            }

            public void setRemotePath(String remotePath) {
                this.remotePath = remotePath;
            }

            public String getClid() {
                return clid;
            }

            public void setClid(String clid) {
                this.clid = clid;
            }
        }
    }
}
