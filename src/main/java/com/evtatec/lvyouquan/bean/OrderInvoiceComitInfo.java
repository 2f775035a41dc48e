/*
 * Holds a status triple plus one URL string. All fields are private and reached only through
 * getters and setters that copy values in and out unchanged. Each field stays null until its
 * setter runs, and nothing here validates the URL or ties it to IsSuccess.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class OrderInvoiceComitInfo implements Serializable {
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    private String InvoiceComitUrl;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getInvoiceComitUrl() {
        return InvoiceComitUrl;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setInvoiceComitUrl(String InvoiceComitUrl) {
        this.InvoiceComitUrl = InvoiceComitUrl;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }
}
