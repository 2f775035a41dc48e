/*
 * Holds the result of one customer dispatch lookup: status fields, record ids, a receipt type, a
 * contact mobile and a detail page URL, each reachable only through its getter and setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Description:客户派发详情
 */
public class ExpertReceiptSystemDispatchDetailBean implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Unlike the string IsSuccess of the sibling beans, this status is an int, so an unset value
     * reads as 0 rather than null and can't be told apart from an explicit 0.
     */
    private int IsSuccess;
    private String Id;
    private String PushConsultantRecordId;
    /**
     * Also a primitive int: it reads 0 when never set, and nothing here checks its range.
     */
    private int ExpertReceiptType;
    private String ContactMobile;
    private String ExpertReceiptDetailUrl;

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getExpertReceiptDetailUrl() {
        return ExpertReceiptDetailUrl;
    }

    public int getExpertReceiptType() {
        return ExpertReceiptType;
    }

    public String getId() {
        return Id;
    }

    public int getIsSuccess() {
        return IsSuccess;
    }

    public String getPushConsultantRecordId() {
        return PushConsultantRecordId;
    }

    public void setContactMobile(String ContactMobile) {
        this.ContactMobile = ContactMobile;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setExpertReceiptDetailUrl(String ExpertReceiptDetailUrl) {
        this.ExpertReceiptDetailUrl = ExpertReceiptDetailUrl;
    }

    public void setExpertReceiptType(int ExpertReceiptType) {
        this.ExpertReceiptType = ExpertReceiptType;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsSuccess(int IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setPushConsultantRecordId(String PushConsultantRecordId) {
        this.PushConsultantRecordId = PushConsultantRecordId;
    }
}
