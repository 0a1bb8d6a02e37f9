/*
 * Request body for an appeal application. It carries case identifiers, appeal details, the court
 * code, the xyyhdm and zjhm values, and a list of attachment references. Every field is a String
 * or a list of beans with pass-through accessors, so unset values stay null and are passed on as
 * they are to whatever serializes the bean.
 */
package com.lanbenex.ssfw_business.wysq.sssq.bean;

import java.util.List;

public class SsSqRequest {
    /**
     * Same name as AppealedApplyDTOBean.id in SsHtDataResponse, so a loaded record's id maps
     * across with no renaming.
     */
    private String id;
    private String caseCode;
    private String caseNo;
    /**
     * Only coded values are sent. The display names from the response bean, such as appealTypeName
     * and apealScopeName, have no counterpart here.
     */
    private String appealType;
    private String appellant;
    private String appellantName;
    /**
     * appealAmount travels as text, so this bean applies no numeric validation or rounding.
     */
    private String appealAmount;
    private String appealRequest;
    private String refereeReceiptDate;
    private String originating;
    private String xyyhdm;
    private String zjhm;
    private String courtCode;
    /**
     * apealScope keeps the response bean's spelling. Under getter-based serializers such as
     * fastjson, the key follows the getter name, so renaming it changes the wire format.
     */
    private String apealScope;
    /**
     * The getter returns the stored list and the setter keeps the caller's list without copying,
     * so later changes to that list show up in the request.
     */
    private List<AppealAppendicesBean> appealAppendices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppealRequest() {
        return appealRequest;
    }

    public void setAppealRequest(String appealRequest) {
        this.appealRequest = appealRequest;
    }

    public String getAppealType() {
        return appealType;
    }

    public void setAppealType(String appealType) {
        this.appealType = appealType;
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

    public String getOriginating() {
        return originating;
    }

    public void setOriginating(String originating) {
        this.originating = originating;
    }

    public String getRefereeReceiptDate() {
        return refereeReceiptDate;
    }

    public void setRefereeReceiptDate(String refereeReceiptDate) {
        this.refereeReceiptDate = refereeReceiptDate;
    }

    public String getXyyhdm() {
        return xyyhdm;
    }

    public void setXyyhdm(String xyyhdm) {
        this.xyyhdm = xyyhdm;
    }

    public String getZjhm() {
        return zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getCourtCode() {
        return courtCode;
    }

    public void setCourtCode(String courtCode) {
        this.courtCode = courtCode;
    }

    public String getApealScope() {
        return apealScope;
    }

    public void setApealScope(String apealScope) {
        this.apealScope = apealScope;
    }

    public String getAppealAmount() {
        return appealAmount;
    }

    public void setAppealAmount(String appealAmount) {
        this.appealAmount = appealAmount;
    }

    public List<AppealAppendicesBean> getAppealAppendices() {
        return appealAppendices;
    }

    public void setAppealAppendices(List<AppealAppendicesBean> appealAppendices) {
        this.appealAppendices = appealAppendices;
    }

    /**
     * One attachment reference: clid, format, category code, file name and path. Unlike the
     * response's attachment bean, it has no id, queueNumber or display names, and it names its
     * location path instead of remotePath.
     */
    public static class AppealAppendicesBean {
        private String clid;
        private String attachmentFormat;
        private String attachmeCategory;
        private String fileName;
        private String path;

        public String getClid() {
            return clid;
        }

        public void setClid(String clid) {
            this.clid = clid;
        }

        public String getAttachmentFormat() {
            return attachmentFormat;
        }

        public void setAttachmentFormat(String attachmentFormat) {
            this.attachmentFormat = attachmentFormat;
        }

        public String getAttachmeCategory() {
            return attachmeCategory;
        }

        public void setAttachmeCategory(String attachmeCategory) {
            this.attachmeCategory = attachmeCategory;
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
