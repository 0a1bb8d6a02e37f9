/*
 * Carries six String fields as a plain mutable bean with one getter and one setter for each field.
 * Nothing is checked or defaulted here: each field stays null until its setter runs, so a caller
 * must fill every value the receiving service needs before the object is serialized.
 */
package com.lanbenex.ssfw_business.signature.bean;

/**
 * @explain 签批意见_下载笔迹 请求对象
 */
public class DownloadSignRequest {

    private String cid;
    private String fydm;
    private String userType;
    private String statusType;
    private String phone;
    private String organizationCode;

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
}
