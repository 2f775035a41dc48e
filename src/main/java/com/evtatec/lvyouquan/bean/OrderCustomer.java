/*
 * Holds a status triple, a zip flag and name, and a list of OrderCustomerAttachmentList entries.
 * The fields are public and most are also wrapped by getters and setters. IshaveZip and ZipName
 * have no accessors and are reached only by direct field access.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCustomer implements Serializable{
    public String IsSuccess;
    public String ErrorMsg;
    public String ErrorCode;
    /**
     * IshaveZip is a String rather than a boolean, so any test on it compares text, and an unset
     * value is null.
     */
    public String IshaveZip;
    public String ZipName;
    public List<OrderCustomerAttachmentList> OrderCustomerAttachmentList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<OrderCustomerAttachmentList> getOrderCustomerAttachmentList() {
        return OrderCustomerAttachmentList;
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

    public void setOrderCustomerAttachmentList(List<OrderCustomerAttachmentList> OrderCustomerAttachmentList) {
        this.OrderCustomerAttachmentList = OrderCustomerAttachmentList;
    }
}
