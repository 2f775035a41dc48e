/*
 * Carries only a request outcome: a success flag, an error code and an error message. All three
 * are strings with plain accessors and no logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class DisturbSwitch implements Serializable {
    private String ErrorCode;
    /**
     * The flag is text, so success checks compare strings rather than test a boolean.
     */
    private String IsSuccess;
    private String ErrorMsg;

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
