/*
 * Carries base configuration returned with a status. It holds an app id and secret, a second id,
 * secret and original id group prefixed Minipro, and a Substation value, beside ErrorCode,
 * ErrorMsg and IsSuccess. All fields are private strings, reached only through getter and setter
 * pairs that store and return values unchanged.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class GetBaseInfo implements Serializable {
    /**
     * AppId and AppSecret are kept side by side with no check that both are set, so a caller
     * reading one should not assume the other is present. Each getter returns null until its
     * setter is called.
     */
    private String AppId;
    private String AppSecret;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String MiniproAppId;
    private String MiniproAppSecret;
    private String MiniproOriginalId;
    /**
     * Substation is held as text like every other field here, so any numeric meaning must be
     * parsed by the caller.
     */
    private String Substation;

    public String getAppId() {
        return this.AppId;
    }

    public String getAppSecret() {
        return this.AppSecret;
    }

    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    public String getIsSuccess() {
        return this.IsSuccess;
    }

    public String getMiniproAppId() {
        return this.MiniproAppId;
    }

    public String getMiniproAppSecret() {
        return this.MiniproAppSecret;
    }

    public String getMiniproOriginalId() {
        return this.MiniproOriginalId;
    }

    public String getSubstation() {
        return this.Substation;
    }

    public void setAppId(String AppId2) {
        this.AppId = AppId2;
    }

    public void setAppSecret(String AppSecret2) {
        this.AppSecret = AppSecret2;
    }

    public void setErrorCode(String ErrorCode2) {
        this.ErrorCode = ErrorCode2;
    }

    public void setErrorMsg(String ErrorMsg2) {
        this.ErrorMsg = ErrorMsg2;
    }

    public void setIsSuccess(String IsSuccess2) {
        this.IsSuccess = IsSuccess2;
    }

    public void setMiniproAppId(String MiniproAppId2) {
        this.MiniproAppId = MiniproAppId2;
    }

    public void setMiniproAppSecret(String MiniproAppSecret2) {
        this.MiniproAppSecret = MiniproAppSecret2;
    }

    public void setMiniproOriginalId(String MiniproOriginalId2) {
        this.MiniproOriginalId = MiniproOriginalId2;
    }

    public void setSubstation(String Substation2) {
        this.Substation = Substation2;
    }
}
