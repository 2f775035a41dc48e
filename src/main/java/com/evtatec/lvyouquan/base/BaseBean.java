/*
 * Common envelope for server responses: a success flag, an error code and an error message, all
 * kept as strings.
 */
package com.evtatec.lvyouquan.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
    //成功标示
    public String IsSuccess;
    //错误代码
    public String ErrorCode;
    //错误信息
    public String ErrorMsg;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.ErrorMsg = errorMsg;
    }

    public void setIsSuccess(String isSuccess) {
        this.IsSuccess = isSuccess;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * Only the exact string "1" counts as success; null, "0", "true" or any other value returns
     * false.
     */
    public boolean isSuccess() {
        return "1".equals(IsSuccess);
    }
}
