/*
 * Holds a status triple and a sync date string behind getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SyncCredentialsPic implements Serializable{
    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getSyncDate() {
        return SyncDate;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setSyncDate(String SyncDate) {
        this.SyncDate = SyncDate;
    }
    private String  ErrorCode;
    private String  ErrorMsg;
    private String  IsSuccess;
    /**
     * Unlike the three private fields above, SyncDate is public, so it can be read or written
     * directly as well as through getSyncDate and setSyncDate.
     */
    public String SyncDate; 
}
