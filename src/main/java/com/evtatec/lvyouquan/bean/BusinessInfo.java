/*
 * Wraps a status triple and a list of Busienss records behind private fields and accessors; the
 * list is stored and returned as the same reference, and null means no list was set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessInfo implements Serializable {

    private String ErrorCode;
    private String IsSuccess;
    private String ErrorMsg;

    /**
     * Lower-case field name, unlike the status fields; getBusienss and setBusienss follow it.
     */
    private List<Busienss> busienss;

    public List<Busienss> getBusienss() {
        return busienss;
    }

    public void setBusienss(List<Busienss> busienss) {
        this.busienss = busienss;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }
}
