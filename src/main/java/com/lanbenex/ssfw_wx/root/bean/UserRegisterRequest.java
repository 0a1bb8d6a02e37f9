/*
 * Request body shared by registration and profile completion: flat account, identity, lawyer and
 * organization strings, plus five picture slots, each typed as its own FileBean subclass. Every
 * field starts null and each setter stores whatever it receives, so the caller decides which
 * fields a request carries. Nothing here validates a field or ties it to another. The five picture
 * classes add nothing to FileBean's fileId, fileFormat and fileName; they differ only in type, so
 * a picture cannot be put into the wrong slot without a compile error.
 */
package com.lanbenex.ssfw_wx.root.bean;

/**
 * 注册（appUserRegister）与信息补全（completeUserInfo）的请求
 */
public class UserRegisterRequest {
    /**
     * cid and fydm use the same names that NewsFragment puts in its request parameters from
     * BusinessInit.
     */
    private String cid;
    private String fydm;
    /**
     * yhdm, the personal and organization fields, and the lawyer fields share their names with
     * UserLoginResponse.DataBean, so values read at login can be copied across one to one.
     */
    private String yhdm;
    private String phone;
    /**
     * Kept as plain text, exactly as the caller sets it.
     */
    private String password;
    /**
     * Held as given; there is no length or format check.
     */
    private String yzm;
    private String certification;
    private String statusType;
    private String personalType;
    private String userName;
    private String idNumber;
    /**
     * The ID-card and law-card dates are unparsed strings, so their format is whatever the caller
     * supplies.
     */
    private String issueDateOfIdCard;
    private String effectiveDateOfIdCard;
    private String lawFirmName;
    private String lawyerNumber;
    private String issueDateOfLawCard;
    private String effectiveDateOfLawCard;
    private String organizationName;
    private String organizationAddress;
    private String organizationCode;
    /**
     * A picture slot that is never set stays null.
     */
    private FrontOfIdCardBean frontOfIdCard;
    private ReverseOfIdCardBean reverseOfIdCard;
    private OrganizationCertificateBean organizationCertificate;
    private LawyerCertificateBean lawyerCertificate;
    /**
     * Only one picture is needed per slot, so each slot holds a single reference and never a list.
     */
    private PassportBean passport;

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

    public String getYhdm() {
        return yhdm;
    }

    public void setYhdm(String yhdm) {
        this.yhdm = yhdm;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getPersonalType() {
        return personalType;
    }

    public void setPersonalType(String personalType) {
        this.personalType = personalType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIssueDateOfIdCard() {
        return issueDateOfIdCard;
    }

    public void setIssueDateOfIdCard(String issueDateOfIdCard) {
        this.issueDateOfIdCard = issueDateOfIdCard;
    }

    public String getEffectiveDateOfIdCard() {
        return effectiveDateOfIdCard;
    }

    public void setEffectiveDateOfIdCard(String effectiveDateOfIdCard) {
        this.effectiveDateOfIdCard = effectiveDateOfIdCard;
    }

    public String getLawFirmName() {
        return lawFirmName;
    }

    public void setLawFirmName(String lawFirmName) {
        this.lawFirmName = lawFirmName;
    }

    public String getLawyerNumber() {
        return lawyerNumber;
    }

    public void setLawyerNumber(String lawyerNumber) {
        this.lawyerNumber = lawyerNumber;
    }

    public String getIssueDateOfLawCard() {
        return issueDateOfLawCard;
    }

    public void setIssueDateOfLawCard(String issueDateOfLawCard) {
        this.issueDateOfLawCard = issueDateOfLawCard;
    }

    public String getEffectiveDateOfLawCard() {
        return effectiveDateOfLawCard;
    }

    public void setEffectiveDateOfLawCard(String effectiveDateOfLawCard) {
        this.effectiveDateOfLawCard = effectiveDateOfLawCard;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getOrganizationAddress() {
        return organizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        this.organizationAddress = organizationAddress;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public FrontOfIdCardBean getFrontOfIdCard() {
        return frontOfIdCard;
    }

    /**
     * The parameter type is FrontOfIdCardBean, so a plain FileBean or another picture subclass is
     * rejected at compile time.
     */
    public void setFrontOfIdCard(FrontOfIdCardBean frontOfIdCard) {
        this.frontOfIdCard = frontOfIdCard;
    }

    public ReverseOfIdCardBean getReverseOfIdCard() {
        return reverseOfIdCard;
    }

    public void setReverseOfIdCard(ReverseOfIdCardBean reverseOfIdCard) {
        this.reverseOfIdCard = reverseOfIdCard;
    }

    public OrganizationCertificateBean getOrganizationCertificate() {
        return organizationCertificate;
    }

    public void setOrganizationCertificate(OrganizationCertificateBean organizationCertificate) {
        this.organizationCertificate = organizationCertificate;
    }

    public LawyerCertificateBean getLawyerCertificate() {
        return lawyerCertificate;
    }

    public void setLawyerCertificate(LawyerCertificateBean lawyerCertificate) {
        this.lawyerCertificate = lawyerCertificate;
    }

    public PassportBean getPassport() {
        return passport;
    }

    public void setPassport(PassportBean passport) {
        this.passport = passport;
    }

    /**
     * An uploaded picture: the id the upload returned, its extension and its name.
     */
    public static class FileBean {
        /**
         * fileId is the value returned by the upload; this class does not check it against the
         * other two fields.
         */
        private String fileId;
        /**
         * fileFormat is stored as a string with no fixed set of values here.
         */
        private String fileFormat;
        private String fileName;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileFormat() {
            return fileFormat;
        }

        public void setFileFormat(String fileFormat) {
            this.fileFormat = fileFormat;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    /**
     * Has no members of its own and exists only to give the front-of-card slot its own type.
     */
    public static class FrontOfIdCardBean extends FileBean {
    }

    public static class ReverseOfIdCardBean extends FileBean {
    }

    public static class OrganizationCertificateBean extends FileBean {
    }

    public static class LawyerCertificateBean extends FileBean {
    }

    /**
     * Like the other picture subclasses, it only inherits FileBean's three fields.
     */
    public static class PassportBean extends FileBean {
    }
}
