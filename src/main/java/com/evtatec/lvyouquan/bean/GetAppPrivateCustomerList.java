/*
 * Wraps a customer list result: a list of CustomerInfoNew entries plus the ErrorCode, ErrorMsg and
 * IsSuccess status strings. The getter returns the stored list itself, so a caller's changes to it
 * show up in this object.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 客户列表
 */
public class GetAppPrivateCustomerList implements Serializable {
    /**
     * CustomerList is public while the status fields are private, so it can be set directly or
     * through the setter. It stays null until one of them assigns it.
     */
    public List<CustomerInfoNew> CustomerList;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;

    public List<CustomerInfoNew> getCustomerList() {
        return this.CustomerList;
    }

    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    public String getIsSuccess() {
        return this.IsSuccess;
    }

    public void setCustomerList(List<CustomerInfoNew> CustomerList2) {
        this.CustomerList = CustomerList2;
    }

    public void setErrorCode(String ErrorCode2) {
        this.ErrorCode = ErrorCode2;
    }

    public void setErrorMsg(String ErrorMsg2) {
        this.ErrorMsg = ErrorMsg2;
    }

    public void setIsSuccess(String IsSuccess2) {
        this.IsSuccess = IsSuccess2;
    }
}
