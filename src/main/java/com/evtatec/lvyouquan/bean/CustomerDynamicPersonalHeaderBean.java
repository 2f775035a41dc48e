/*
 * Holds the header record for one customer's dynamics: status text plus a single info record. That
 * record holds profile strings, an untyped product label list and a typed list of dynamic labels.
 * Every class only stores and returns values through getters and setters. The nested classes are
 * static and Serializable, so each can be built and serialized on its own.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerDynamicPersonalHeaderBean implements Serializable {

    /**
     * Null until setDynamicInfo is called, so check it before reading any profile field.
     */
    private DynamicInfoBean DynamicInfo;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Success is reported as text, so a caller must compare strings rather than test a boolean.
     */
    private String IsSuccess;

    public DynamicInfoBean getDynamicInfo() {
        return DynamicInfo;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setDynamicInfo(DynamicInfoBean DynamicInfo) {
        this.DynamicInfo = DynamicInfo;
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

    /**
     * Every scalar here is a String, including HistoryViewTime and IsShowIMicon, so any time
     * ordering or flag check works on text.
     */
    public static class DynamicInfoBean implements Serializable {

        private String Name;
        private String Mobile;
        private String HeadImg;
        private String HistoryViewTime;
        private String AppDynamicTypeText;
        private String Id;
        private String ProductSearchTxt;
        private String LinkUrl;
        private String AppSkbUserId;
        private String IsShowIMicon;
        /**
         * Typed List<?>, so its elements come back as Object and must be cast by the caller, and
         * only null can be added through this reference.
         */
        private List<?> ProductLable;
        /**
         * Null when unset and empty when set to an empty list; the two cases need separate checks
         * before iterating.
         */
        private List<DynamicLabelBean> DynamicLabel;

        public String getAppDynamicTypeText() {
            return AppDynamicTypeText;
        }

        public String getAppSkbUserId() {
            return AppSkbUserId;
        }

        public List<DynamicLabelBean> getDynamicLabel() {
            return DynamicLabel;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getHistoryViewTime() {
            return HistoryViewTime;
        }

        public String getId() {
            return Id;
        }

        public String getIsShowIMicon() {
            return IsShowIMicon;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getName() {
            return Name;
        }

        public List<?> getProductLable() {
            return ProductLable;
        }

        public String getProductSearchTxt() {
            return ProductSearchTxt;
        }

        public void setAppDynamicTypeText(String AppDynamicTypeText) {
            this.AppDynamicTypeText = AppDynamicTypeText;
        }

        public void setAppSkbUserId(String AppSkbUserId) {
            this.AppSkbUserId = AppSkbUserId;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list show through
         * getDynamicLabel.
         */
        public void setDynamicLabel(List<DynamicLabelBean> DynamicLabel) {
            this.DynamicLabel = DynamicLabel;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public void setHistoryViewTime(String HistoryViewTime) {
            this.HistoryViewTime = HistoryViewTime;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIsShowIMicon(String IsShowIMicon) {
            this.IsShowIMicon = IsShowIMicon;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setProductLable(List<?> ProductLable) {
            this.ProductLable = ProductLable;
        }

        public void setProductSearchTxt(String ProductSearchTxt) {
            this.ProductSearchTxt = ProductSearchTxt;
        }

        /**
         * One label: a name and an address, both text, with no check that the address is well
         * formed.
         */
        public static class DynamicLabelBean implements Serializable {

            private String DynamicLableUrl;
            private String DynamicLableName;

            public String getDynamicLableName() {
                return DynamicLableName;
            }

            public String getDynamicLableUrl() {
                return DynamicLableUrl;
            }

            public void setDynamicLableName(String DynamicLableName) {
                this.DynamicLableName = DynamicLableName;
            }

            public void setDynamicLableUrl(String DynamicLableUrl) {
                this.DynamicLableUrl = DynamicLableUrl;
            }
        }
    }
}
