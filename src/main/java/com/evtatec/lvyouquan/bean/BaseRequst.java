/*
 * Carries the three status strings ErrorCode, ErrorMsg and IsSuccess as public fields with
 * matching accessors; IsSuccess is a string, so callers must compare its text rather than test a
 * boolean, and unset values are null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class BaseRequst implements Serializable {

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;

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
}
