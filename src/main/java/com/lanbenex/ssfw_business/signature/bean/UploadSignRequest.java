/*
 * Carries the same six String fields as DownloadSignRequest plus fileId, as a plain mutable bean
 * with one getter and one setter for each field. No field is validated or defaulted, and each
 * stays null until its setter is called, so the caller is responsible for filling them all before
 * sending.
 */
package com.lanbenex.ssfw_business.signature.bean;

/**
 * @explain 签批意见_上传笔迹 请求对象
 */
public class UploadSignRequest {

    private String cid;
    private String fydm;
    private String userType;
    private String statusType;
    private String phone;
    private String organizationCode;
    /**
     * The one field that DownloadSignRequest lacks; like the others it stays null unless setFileId
     * is called.
     */
    private String fileId;

    public String getCid() {
        return cid;
    }

    public String getFydm() {
        return fydm;
    }

    public String getUserType() {
        return userType;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getFileId() {
        return fileId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setFydm(String fydm) {
        this.fydm = fydm;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
