/*
 * Carries a status record and a list of customer entries behind private fields with plain getters
 * and setters. No getter derives or checks anything, so each returns exactly what was last set, or
 * null. The nested entry type is static, so entries can be created on their own, and both types
 * are Serializable.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerDynamicListBean implements Serializable{

    /**
     * Status values and the total are kept as text, so "0", "" and null are three distinct states
     * a caller must tell apart.
     */
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String TotalCount;
    private List<CustomerlistBean> Customerlist;

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * bean. Returns null if no list was set.
     */
    public List<CustomerlistBean> getCustomerlist() {
        return Customerlist;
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

    public String getTotalCount() {
        return TotalCount;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so the caller and this bean share
     * one list afterwards.
     */
    public void setCustomerlist(List<CustomerlistBean> customerlist) {
        Customerlist = customerlist;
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

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    /**
     * One customer entry. Every field is a String, including HistoryViewTime, so ordering entries
     * by time or doing date arithmetic requires parsing by the caller.
     */
    public static class CustomerlistBean implements Serializable {

        private String Name;
        private String Mobile;
        private String CustomerId;
        private String HistoryViewTime;
        private String HeadImg;
        private String ProductSearchTxt;
        private String AppDynamicTypeText;
        private String LinkUrl;
        private String ProductCode;
        private String SKBUserID;

        public String getAppDynamicTypeText() {
            return AppDynamicTypeText;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getHistoryViewTime() {
            return HistoryViewTime;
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

        public String getProductCode() {
            return ProductCode;
        }

        public String getProductSearchTxt() {
            return ProductSearchTxt;
        }

        public String getSKBUserID() {
            return SKBUserID;
        }

        public void setAppDynamicTypeText(String appDynamicTypeText) {
            AppDynamicTypeText = appDynamicTypeText;
        }

        public void setCustomerId(String customerId) {
            CustomerId = customerId;
        }

        public void setHeadImg(String headImg) {
            HeadImg = headImg;
        }

        public void setHistoryViewTime(String historyViewTime) {
            HistoryViewTime = historyViewTime;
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

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public void setProductSearchTxt(String productSearchTxt) {
            ProductSearchTxt = productSearchTxt;
        }

        /**
         * The parameter has the same name as the field, which is why only this setter needs this.
         * to reach the field.
         */
        public void setSKBUserID(String SKBUserID) {
            this.SKBUserID = SKBUserID;
        }
    }
}
