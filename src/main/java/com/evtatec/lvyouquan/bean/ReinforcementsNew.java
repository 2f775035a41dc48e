/*
 * Wraps a contact-list response: an error code, a message and a success flag as strings, plus a
 * list of contact entries. Each entry holds a contact type name, an email, an enterprise WeChat QR
 * code URL, a head portrait, a mobile, a name and a telephone. All are strings with plain
 * accessors.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ReinforcementsNew implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    /**
     * Returned by reference and null until set, so callers check it before iterating.
     */
    private List<ContactInfoListBean> ContactInfoList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<ContactInfoListBean> getContactInfoList() {
        return ContactInfoList;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setContactInfoList(List<ContactInfoListBean> ContactInfoList) {
        this.ContactInfoList = ContactInfoList;
    }

    /**
     * Static, so entries can be created without an outer instance, and Serializable, so a
     * populated list does not make the outer object fail to serialize.
     */
    public static class ContactInfoListBean implements Serializable {

        private String ContactTypeName;
        private String Email;
        /**
         * Only a URL string; nothing here loads or validates the image.
         */
        private String EnterpriseWeChatQRCodeUrl;
        private String HeadPortrait;
        private String Mobile;
        private String Name;
        /**
         * A single string here, unlike the main and partial text and value pairs in
         * Reinforcements.
         */
        private String Telephone;

        public String getContactTypeName() {
            return ContactTypeName;
        }

        public String getEmail() {
            return Email;
        }

        public String getEnterpriseWeChatQRCodeUrl() {
            return EnterpriseWeChatQRCodeUrl;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getName() {
            return Name;
        }

        public String getTelephone() {
            return Telephone;
        }

        public void setContactTypeName(String ContactTypeName) {
            this.ContactTypeName = ContactTypeName;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public void setEnterpriseWeChatQRCodeUrl(String EnterpriseWeChatQRCodeUrl) {
            this.EnterpriseWeChatQRCodeUrl = EnterpriseWeChatQRCodeUrl;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTelephone(String Telephone) {
            this.Telephone = Telephone;
        }
    }
}
