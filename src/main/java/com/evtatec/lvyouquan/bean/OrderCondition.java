/*
 * Carries a status triple and three lists of filter options (date ranges, first-level areas and
 * states) behind plain getters and setters. The element types share names with the fields. Java
 * keeps type names and variable names apart, so here DateRangList as a type means the class in
 * this package, and as an expression it means the field.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class OrderCondition implements Serializable {
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    /**
     * The lists have no initializer, so each list getter returns null until its setter runs;
     * callers must null-check before iterating.
     */
    private List<DateRangList> DateRangList;
    private List<FirstLevelArea> FirstLevelArea;
    private List<StateList> StateList;

    public List<DateRangList> getDateRangList() {
        return DateRangList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<FirstLevelArea> getFirstLevelArea() {
        return FirstLevelArea;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<StateList> getStateList() {
        return StateList;
    }

    public void setDateRangList(List<DateRangList> DateRangList) {
        this.DateRangList = DateRangList;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setFirstLevelArea(List<FirstLevelArea> FirstLevelArea) {
        this.FirstLevelArea = FirstLevelArea;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setStateList(List<StateList> StateList) {
        this.StateList = StateList;
    }
}
