/*
 * Holds a hot search key response in public fields. The keyword list is read and written directly
 * through its field, while the status fields also have accessors.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no explicit serialVersionUID, so the id is computed from the class shape.
 */
public class HotSearchkey implements Serializable {

    public String ErrorCode;

    public String ErrorMsg;

    public List<String> HotSearchKey;

    public String IsSuccess;

   
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String value) {
        this.ErrorCode = value;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String value) {
        this.ErrorMsg = value;
    }
    
    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String value) {
        this.IsSuccess = value;
    }
}
