/*
 * Holds the result of a user-binding request as plain string fields: the user identifiers, display
 * details such as nickname and head image URL, and the ErrorCode, ErrorMsg and IsSuccess trio. All
 * fields are public, and most also have plain getters and setters, so callers may use either way
 * in. Nothing is validated or converted.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 绑定用户返回内容
 */
public class GetAppDistributionSkbUserInfo implements Serializable {
    public String AppSkbUserId;
    public String AppUserID;
    public String CustomerId;
    /**
     * ErrorCode and ErrorMsg carry the failure details that go with IsSuccess, and they are copied
     * in and out unchanged.
     */
    public String ErrorCode;
    public String ErrorMsg;
    public String HeadUrl;
    /**
     * IsBind and IsSuccess are strings, not booleans, so callers must compare their text rather
     * than test them as flags. A value that was never set stays null.
     */
    public String IsBind;
    public String IsSuccess;
    public String NickName;
    public String UserName;

    public String getAppSkbUserId() {
        return this.AppSkbUserId;
    }

    public String getAppUserID() {
        return this.AppUserID;
    }


    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    public String getHeadUrl() {
        return this.HeadUrl;
    }

    public String getIsSuccess() {
        return this.IsSuccess;
    }

    public String getNickName() {
        return this.NickName;
    }

    public String getUserName() {
        return this.UserName;
    }

    public void setAppSkbUserId(String AppSkbUserId2) {
        this.AppSkbUserId = AppSkbUserId2;
    }

    public void setAppUserID(String AppUserID2) {
        this.AppUserID = AppUserID2;
    }


    public void setErrorCode(String ErrorCode2) {
        this.ErrorCode = ErrorCode2;
    }

    public void setErrorMsg(String ErrorMsg2) {
        this.ErrorMsg = ErrorMsg2;
    }

    public void setHeadUrl(String HeadUrl2) {
        this.HeadUrl = HeadUrl2;
    }

    public void setIsSuccess(String IsSuccess2) {
        this.IsSuccess = IsSuccess2;
    }

    public void setNickName(String NickName2) {
        this.NickName = NickName2;
    }

    public void setUserName(String UserName2) {
        this.UserName = UserName2;
    }
}
