/*
 * Holds a credentials-picture record result together with its status strings. CredentialsPicRecord
 * is typed as Object, so its shape is whatever was stored, and a reader must check or cast it
 * before use. Null means nothing was set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class GetCredentialsPicRecordList implements Serializable {
    /**
     * Because this field is an Object, Java serialization of the holder succeeds only if the
     * stored value is itself serializable.
     */
    public Object CredentialsPicRecord;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;

    public Object getCredentialsPicRecord() {
        return this.CredentialsPicRecord;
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

    public void setCredentialsPicRecord(Object CredentialsPicRecord2) {
        this.CredentialsPicRecord = CredentialsPicRecord2;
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
}
