/*
 * Wraps a login reply: CommonResponse's shared fields plus data, a DataBean with the user's
 * account, identity, lawyer and organization details. DataBean is Serializable so that it can
 * travel as an Intent extra. Its getters and setters do no checks, so a setter given null stores
 * null and removes the empty-string default.
 */
package com.lanbenex.ssfw_wx.root.bean;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;

import java.io.Serializable;

/**
 * 登录返回的用户信息（appUserLogin）
 */
public class UserLoginResponse extends CommonResponse {
    /**
     * Stays null until setData is called, for example when the reply carries no data.
     */
    private DataBean data;

    /**
     * Returns the stored object itself, so changes a caller makes to it are seen by every holder
     * of this response.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Passed between the login and the profile-completion screens as an Intent extra. The callers
     * trim the strings with no null check, so they start empty.
     */
    public static class DataBean implements Serializable {
        /**
         * Because there is no serialVersionUID, the serialization id is computed from the class
         * shape, so adding, removing or retyping a field here changes it.
         */
        private String yhdm = "";
        private String personalType = "";
        private String statusType = "";
        private String certification = "";
        private String userName = "";
        private String idNumber = "";
        private String phone = "";
        /**
         * Kept as plain text and written out with every other field whenever this DataBean is
         * serialized into an extra.
         */
        private String password = "";
        private String email = "";
        private String postcode = "";
        private String gender = "";
        /**
         * The ID-card and law-card dates are plain strings; this class does not parse or check
         * them.
         */
        private String issueDateOfIdCard = "";
        private String effectiveDateOfIdCard = "";
        /**
         * The lawyer fields are kept next to the organization fields. Only the fields the reply
         * fills hold values, and the rest stay "".
         */
        private String lawFirmName = "";
        private String lawyerNumber = "";
        private String issueDateOfLawCard = "";
        private String effectiveDateOfLawCard = "";
        /**
         * The organizationName and organizationCode names match FrjgListResponse's organization
         * entries, so values can be copied across directly.
         */
        private String organizationName = "";
        private String organizationAddress = "";
        private String organizationCode = "";

        public String getYhdm() {
            return yhdm;
        }

        /**
         * A null passed to this or any other setter replaces the "" default, and the callers' trim
         * would then throw NullPointerException.
         */
        public void setYhdm(String yhdm) {
            this.yhdm = yhdm;
        }

        public String getPersonalType() {
            return personalType;
        }

        public void setPersonalType(String personalType) {
            this.personalType = personalType;
        }

        public String getStatusType() {
            return statusType;
        }

        public void setStatusType(String statusType) {
            this.statusType = statusType;
        }

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Takes the string as given, with no trimming or empty check, so what the caller sets is
         * exactly what is serialized.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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
    }
}
