package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Holds the outcome of a login-password creation as four strings: a user id, a success flag, an
 * error code and an error message. The fields are public, so they can be set directly as well as
 * through the setters.
 */
public class CreateLoginPassword  implements Serializable {
    public String AppUserID;
    public String IsSuccess;
    public String ErrorCode;
    public String ErrorMsg;

    public String getAppUserID() {
        return AppUserID;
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

    public void setAppUserID(String appUserID) {
        AppUserID = appUserID;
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
