/*
 * Holds a status triple plus a response time, a link URL, content text and a show flag. All are
 * private Strings, exposed only through getters and setters that copy values in and out unchanged.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class OrderTransactionInfo implements Serializable {
   private String ErrorCode;
   private String ErrorMsg;
   private String IsSuccess;
   /**
    * ResDateTime is kept as an unparsed string; nothing here parses or checks it as a date.
    */
   private String ResDateTime;
   private String TansactionLinkUrl;
   private String ContontTxt;
   /**
    * IsShow is text rather than a boolean, so showing or hiding depends on how a caller compares
    * the string, and an unset value is null.
    */
   private String IsShow;

    public String getContontTxt() {
        return ContontTxt;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getResDateTime() {
        return ResDateTime;
    }

    public String getTansactionLinkUrl() {
        return TansactionLinkUrl;
    }

    public void setContontTxt(String ContontTxt) {
        this.ContontTxt = ContontTxt;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setResDateTime(String ResDateTime) {
        this.ResDateTime = ResDateTime;
    }

    public void setTansactionLinkUrl(String TansactionLinkUrl) {
        this.TansactionLinkUrl = TansactionLinkUrl;
    }
}
