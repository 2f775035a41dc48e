/*
 * Models the "me" page index response: error code, error message and success flag, several link
 * URLs and a consultant app switch, all as strings, plus a share info value typed as Object. Each
 * field has one plain getter and setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class MeIndex implements Serializable{

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String MoneyTreeUrl;
    private String QFBLinkUrl;
    private String IsOpenConsultantApp;
    private String InvoiceListUrl;
    private String ConsultantUrl;
    /**
     * Because this is typed Object, the getter carries no type information. A caller must check
     * the runtime type with instanceof before casting, or a wrong guess throws ClassCastException.
     */
    private Object ConsultanShareInfo;

    /**
     * Here the parameter has exactly the field's name, so this is required. Without it, the
     * assignment would set the parameter to itself and the field would stay null.
     */
    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setMoneyTreeUrl(String MoneyTreeUrl) {
        this.MoneyTreeUrl = MoneyTreeUrl;
    }

    public void setQFBLinkUrl(String QFBLinkUrl) {
        this.QFBLinkUrl = QFBLinkUrl;
    }

    public void setIsOpenConsultantApp(String IsOpenConsultantApp) {
        this.IsOpenConsultantApp = IsOpenConsultantApp;
    }

    public void setInvoiceListUrl(String InvoiceListUrl) {
        this.InvoiceListUrl = InvoiceListUrl;
    }

    public void setConsultantUrl(String ConsultantUrl) {
        this.ConsultantUrl = ConsultantUrl;
    }

    public void setConsultanShareInfo(Object ConsultanShareInfo) {
        this.ConsultanShareInfo = ConsultanShareInfo;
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

    public String getMoneyTreeUrl() {
        return MoneyTreeUrl;
    }

    public String getQFBLinkUrl() {
        return QFBLinkUrl;
    }

    public String getIsOpenConsultantApp() {
        return IsOpenConsultantApp;
    }

    public String getInvoiceListUrl() {
        return InvoiceListUrl;
    }

    public String getConsultantUrl() {
        return ConsultantUrl;
    }

    public Object getConsultanShareInfo() {
        return ConsultanShareInfo;
    }
}
