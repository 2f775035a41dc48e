/*
 * Carries the result of updating an expert receipt state: error code and message, a detail page
 * link and a success flag, all behind getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class UpdateExpertReceiptStateBean implements Serializable {

    /**
     * ErrorCode : MGSSJB-000001
     * ErrorMsg : 出错啦！
     * IsSuccess : -1
     */

    private String ErrorCode;
    private String ErrorMsg;
    private String ExpertReceiptDetailUrl;
    /**
     * An int here, unlike the string flags in the other beans; the sample pairs -1 with an error
     * message, and an unset value reads 0.
     */
    private int IsSuccess;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getExpertReceiptDetailUrl() {
        return ExpertReceiptDetailUrl;
    }

    public int getIsSuccess() {
        return IsSuccess;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setExpertReceiptDetailUrl(String expertReceiptDetailUrl) {
        ExpertReceiptDetailUrl = expertReceiptDetailUrl;
    }

    public void setIsSuccess(int isSuccess) {
        IsSuccess = isSuccess;
    }
}
