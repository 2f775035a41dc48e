/*
 * Wraps a list of AppLabelCustomer records with three status strings and an IsUpdateLabel string,
 * each behind a plain getter and setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class AppLabelCustomerList implements Serializable {
    /**
     * A declared serialVersionUID of 1L means Java uses this value instead of computing one from
     * the fields, so compatible field additions do not break reading stored instances.
     */
    private static final long serialVersionUID = 1L;

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String IsUpdateLabel;
    /**
     * The list is stored and returned by reference and is null until set.
     */
    private List<AppLabelCustomer> AppLabelCustomerList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getIsUpdateLabel() {
        return IsUpdateLabel;
    }

    public void setIsUpdateLabel(String IsUpdateLabel) {
        this.IsUpdateLabel = IsUpdateLabel;
    }

    public List<AppLabelCustomer> getAppLabelCustomerList() {
        return AppLabelCustomerList;
    }

    public void setAppLabelCustomerList(List<AppLabelCustomer> AppLabelCustomerList) {
        this.AppLabelCustomerList = AppLabelCustomerList;
    }

}
