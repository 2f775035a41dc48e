/*
 * Holds the outcome of submitting feedback as three text fields. They are public and also have
 * getters and setters, so either route reads and writes the same values.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 意见反馈
 */

public class FeedBack implements Serializable {
    public String IsSuccess;
    public String ErrorCode;
    public String ErrorMsg;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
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
}
