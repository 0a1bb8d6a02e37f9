/*
 * Models a response envelope: code and msg describe the outcome, and data holds the payload. The
 * payload pairs one appeal application record with a list of appendix records. All classes are
 * mutable beans whose getters and setters store and return values unchanged, so any field absent
 * from the payload stays null, and every value, including dates and amounts, is kept as a String.
 * Property names such as apealScope and attachmeCategory must keep their spelling, because binding
 * by name depends on it.
 */
package com.lanbenex.ssfw_business.wysq.sssq.bean;

import java.util.List;

public class SsHtDataResponse {

    /**
     * Kept as text, so checks compare strings, as the list screen does with "0" and "100" for its
     * own response type.
     */
    private String code;
    private String msg;
    /**
     * Null when the payload has no data object, so callers must check it before reading the nested
     * beans.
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
     * Payload holder for one application record plus its appendix list; either can be null on its
     * own.
     */
    public static class DataBean {

        private AppealedApplyDTOBean appealedApplyDTO;
        /**
         * The getter returns the stored list itself and the setter keeps the caller's list, so
         * changes made through either reference alter this bean.
         */
        private List<AppealAppendiceDTOListBean> appealAppendiceDTOList;

        public AppealedApplyDTOBean getAppealedApplyDTO() {
            return appealedApplyDTO;
        }

        public void setAppealedApplyDTO(AppealedApplyDTOBean appealedApplyDTO) {
            this.appealedApplyDTO = appealedApplyDTO;
        }

        public List<AppealAppendiceDTOListBean> getAppealAppendiceDTOList() {
            return appealAppendiceDTOList;
        }

        public void setAppealAppendiceDTOList(List<AppealAppendiceDTOListBean> appealAppendiceDTOList) {
            this.appealAppendiceDTOList = appealAppendiceDTOList;
        }

        /**
         * One appeal application: identifiers (id, caseCode, caseNo, courtCode) and coded values
         * paired with display names (appealStatus/appealStatusName, appealType/appealTypeName,
         * apealScope/apealScopeName, appellant/appellantName). It also holds free-text amount,
         * request and date fields. SsSqRequest declares most of the same field names.
         */
        public static class AppealedApplyDTOBean {

            private String id;
            private String caseCode;
            private String caseNo;
            /**
             * createTime and refereeReceiptDate are plain strings; no date parsing or format check
             * happens here.
             */
            private String createTime;
            private String courtCode;
            private String appealStatus;
            private String appealStatusName;
            private String appealType;
            private String appealTypeName;
            private String apealScope;
            private String apealScopeName;
            private String appellant;
            private String appellantName;
            /**
             * appealAmount is text, not a number, so any arithmetic needs explicit parsing by the
             * caller.
             */
            private String appealAmount;
            private String appealRequest;
            private String refereeReceiptDate;
            private String originating;
            private String createBy;
            /**
             * reviewConclusion is the only outcome text in this bean. Unlike the list row type, it
             * has no handlingOpinions field.
             */
            private String reviewConclusion;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCaseCode() {
                return caseCode;
            }

            public void setCaseCode(String caseCode) {
                this.caseCode = caseCode;
            }

            public String getCaseNo() {
                return caseNo;
            }

            public void setCaseNo(String caseNo) {
                this.caseNo = caseNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getCourtCode() {
                return courtCode;
            }

            public void setCourtCode(String courtCode) {
                this.courtCode = courtCode;
            }

            public String getAppealStatus() {
                return appealStatus;
            }

            public void setAppealStatus(String appealStatus) {
                this.appealStatus = appealStatus;
            }

            public String getAppealStatusName() {
                return appealStatusName;
            }

            public void setAppealStatusName(String appealStatusName) {
                this.appealStatusName = appealStatusName;
            }

            public String getAppealType() {
                return appealType;
            }

            public void setAppealType(String appealType) {
                this.appealType = appealType;
            }

            public String getAppealTypeName() {
                return appealTypeName;
            }

            public void setAppealTypeName(String appealTypeName) {
                this.appealTypeName = appealTypeName;
            }

            public String getApealScope() {
                return apealScope;
            }

            public void setApealScope(String apealScope) {
                this.apealScope = apealScope;
            }

            public String getApealScopeName() {
                return apealScopeName;
            }

            public void setApealScopeName(String apealScopeName) {
                this.apealScopeName = apealScopeName;
            }

            public String getAppellant() {
                return appellant;
            }

            public void setAppellant(String appellant) {
                this.appellant = appellant;
            }

            public String getAppellantName() {
                return appellantName;
            }

            public void setAppellantName(String appellantName) {
                this.appellantName = appellantName;
            }

            public String getAppealAmount() {
                return appealAmount;
            }

            public void setAppealAmount(String appealAmount) {
                this.appealAmount = appealAmount;
            }

            public String getAppealRequest() {
                return appealRequest;
            }

            public void setAppealRequest(String appealRequest) {
                this.appealRequest = appealRequest;
            }

            public String getRefereeReceiptDate() {
                return refereeReceiptDate;
            }

            public void setRefereeReceiptDate(String refereeReceiptDate) {
                this.refereeReceiptDate = refereeReceiptDate;
            }

            public String getOriginating() {
                return originating;
            }

            public void setOriginating(String originating) {
                this.originating = originating;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getReviewConclusion() {
                return reviewConclusion;
            }

            public void setReviewConclusion(String reviewConclusion) {
                this.reviewConclusion = reviewConclusion;
            }

        }

        /**
         * One attached file: clid, a category code and name, accessory name, file name, format,
         * queue number and remotePath. queueNumber is kept as text, so any ordering by it must
         * parse it first; as text, "10" sorts before "9".
         */
        public static class AppealAppendiceDTOListBean {

            private String id;
            private String queueNumber;
            private String attachmentFormat;
            /**
             * The request-side attachment bean names its location field path rather than
             * remotePath, so copying one into the other needs an explicit mapping.
             */
            private String remotePath;
            private String clid;
            private String fileName;
            private String attachmeCategoryName;
            private String accessoryName;
            private String attachmeCategory;


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAttachmeCategory() {
                return attachmeCategory;
            }

            public void setAttachmeCategory(String attachmeCategory) {
                this.attachmeCategory = attachmeCategory;
            }

            public String getAttachmeCategoryName() {
                return attachmeCategoryName;
            }

            public void setAttachmeCategoryName(String attachmeCategoryName) {
                this.attachmeCategoryName = attachmeCategoryName;
            }

            public String getAccessoryName() {
                return accessoryName;
            }

            public void setAccessoryName(String accessoryName) {
                this.accessoryName = accessoryName;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getQueueNumber() {
                return queueNumber;
            }

            public void setQueueNumber(String queueNumber) {
                this.queueNumber = queueNumber;
            }

            public String getAttachmentFormat() {
                return attachmentFormat;
            }

            public void setAttachmentFormat(String attachmentFormat) {
                this.attachmentFormat = attachmentFormat;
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
