/*
 * Carries only the outcome of a request: a success flag, an error code and an error message. All
 * three are strings with plain accessors.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class DeleteCredentialsPicRecord implements Serializable {
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * This is a string flag, so success checks compare text rather than test a boolean.
     */
    private String IsSuccess;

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
