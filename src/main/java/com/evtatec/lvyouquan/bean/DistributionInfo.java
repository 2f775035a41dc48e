/*
 * Wraps one Distribution record with a success flag, an error code and an error message, set and
 * read through plain accessors.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class DistributionInfo implements Serializable {

    private String IsSuccess;
    private String ErrorCode;
    private String ErrorMsg;
    private Distribution Distribution;

    /**
     * The field and its type are both named Distribution. The fully qualified return type names
     * the class in this package explicitly.
     */
    public com.evtatec.lvyouquan.bean.Distribution getDistribution() {
        return Distribution;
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

    public void setDistribution(com.evtatec.lvyouquan.bean.Distribution distribution) {
        Distribution = distribution;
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
