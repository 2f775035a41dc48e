/*
 * Holds the result of a praise action: an error message and code, a message, the praise count to
 * show and a success value, all as Strings.
 */
package com.evtatec.lvyouquan.bean;

/**
 * Unlike the neighbouring beans, this class does not implement Serializable, so it cannot be
 * passed where a Serializable is required.
 */
public class PraiseResultBean {

    private String ErrorMsg;
    private String ErrorCode;
    private String Message;
    private String ShowPraiseNum;
    private String IsSuccess;

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getShowPraiseNum() {
        return ShowPraiseNum;
    }

    public void setShowPraiseNum(String ShowPraiseNum) {
        this.ShowPraiseNum = ShowPraiseNum;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }
}
