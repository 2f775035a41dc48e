/*
 * Holds one response: a success flag, an error message and code, and a single DynamicInfoBean
 * record. That record carries customer and link fields as strings plus two lists of name-and-URL
 * label pairs. All four classes are plain getter and setter holders with no logic, so data enters
 * through setters and leaves through getters. Every class implements Serializable, so the whole
 * tree can go through Java serialization together. None declares a serialVersionUID, so the JVM
 * derives one from each class's structure, and any field change alters it.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization records fields by name, so capitalized names such as IsSuccess are part of
 * the serialized form. Renaming one stops data written earlier from loading into that field.
 */
public class CustomerSuggestRecommendProHeaderBean implements Serializable {

    private DynamicInfoBean DynamicInfo;
    /**
     * The success flag is text, not a boolean, so callers must compare strings. DepartureModel in
     * this package counts only "1" as success.
     */
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;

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

    public void setDynamicInfo(DynamicInfoBean dynamicInfo) {
        DynamicInfo = dynamicInfo;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * It is static, so it needs no outer instance. It must stay Serializable, or serializing a
     * header whose DynamicInfo is non-null fails with NotSerializableException.
     */
    public static class DynamicInfoBean implements Serializable{

        private String Id;
        private String Mobile;
        private String Name;
        /**
         * The time is kept as raw text with no parsing, so whatever format arrives passes through
         * unchanged.
         */
        private String HistoryViewTime;
        private String HeadImg;
        private String AppDynamicTypeText;
        private String LinkUrl;
        private String AppSkbUserId;
        private String ProductSearchTxt;
        /**
         * This is also a string flag rather than a boolean, so any check must compare text.
         */
        private String IsShowIMicon;
        /**
         * The declared List type is not itself Serializable. Serialization succeeds only if the
         * list instance placed here, such as an ArrayList, is serializable.
         */
        private List<DynamicLabelBean> DynamicLabel;
        /**
         * Both label lists are stored by reference from their setters, so edits to the caller's
         * list show through here. Either list is null until set.
         */
        private List<ProductLableBean> ProductLable;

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

        public List<ProductLableBean> getProductLable() {
            return ProductLable;
        }

        public String getProductSearchTxt() {
            return ProductSearchTxt;
        }

        public void setAppDynamicTypeText(String appDynamicTypeText) {
            AppDynamicTypeText = appDynamicTypeText;
        }

        public void setAppSkbUserId(String appSkbUserId) {
            AppSkbUserId = appSkbUserId;
        }

        public void setDynamicLabel(List<DynamicLabelBean> dynamicLabel) {
            DynamicLabel = dynamicLabel;
        }

        public void setHeadImg(String headImg) {
            HeadImg = headImg;
        }

        public void setHistoryViewTime(String historyViewTime) {
            HistoryViewTime = historyViewTime;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setIsShowIMicon(String isShowIMicon) {
            IsShowIMicon = isShowIMicon;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setProductLable(List<ProductLableBean> productLable) {
            ProductLable = productLable;
        }

        public void setProductSearchTxt(String productSearchTxt) {
            ProductSearchTxt = productSearchTxt;
        }

        /**
         * Pairs a label name with its URL. DynamicLabelBean has the same shape under different
         * field names, so the two types are not interchangeable.
         */
        public static class ProductLableBean implements Serializable{

            private String LableUrl;
            private String LableName;

            public String getLableName() {
                return LableName;
            }

            public String getLableUrl() {
                return LableUrl;
            }

            public void setLableName(String lableName) {
                LableName = lableName;
            }

            public void setLableUrl(String lableUrl) {
                LableUrl = lableUrl;
            }
        }

        public static class DynamicLabelBean implements Serializable{

            private String DynamicLableUrl;
            private String DynamicLableName;

            public String getDynamicLableName() {
                return DynamicLableName;
            }

            public String getDynamicLableUrl() {
                return DynamicLableUrl;
            }

            public void setDynamicLableName(String dynamicLableName) {
                DynamicLableName = dynamicLableName;
            }

            public void setDynamicLableUrl(String dynamicLableUrl) {
                DynamicLableUrl = dynamicLableUrl;
            }

        }
    }
}
