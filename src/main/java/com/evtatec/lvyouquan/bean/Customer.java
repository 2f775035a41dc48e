/*
 * Holds a customer list plus status strings. TotalCount is a String here, so it needs parsing
 * before use as a number.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class Customer implements Serializable{

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public String TotalCount;
    /**
     * The fields are public as well as having accessors, so code may assign them directly and skip
     * the setters. Both paths write the same field, and the list is held as given.
     */
    public List<CustomerInfoNew> CustomerList;

    public List<CustomerInfoNew> getCustomerList() {
        return CustomerList;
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

    public void setCustomerList(List<CustomerInfoNew> customerList) {
        CustomerList = customerList;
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
}
