/*
 * Holds the top navigation response. It carries three public button descriptors, each a Text/Value
 * pair, plus private status text and a list of Navigation items reached through accessors. The
 * class has no logic, so every value is what was last set or null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页顶部导航
 */
public class NavigationType implements Serializable {


    /**
     * The three button types have identical fields but are separate classes, so one button cannot
     * be assigned to another button's field without copying Text and Value.
     */
    public TravelButton TravelButton;
    public FlightButton FlightButton;
    public FlightQuestionButton FlightQuestionButton;

    public static class TravelButton implements Serializable {
        public String Text;
        public String Value;
    }

    public static class FlightButton implements Serializable {
        public String Text;
        public String Value;
    }

    public static class FlightQuestionButton implements Serializable {
        public String Text;
        public String Value;
    }

    /**
     * IsSuccess : true
     * ErrorMsg : null
     * ErrorCode : null
     * NavigationTypeList : [{"Id":"27c86995-a49f-4768-815b-b77e3c0735d9","Name":"","MinIcon":"","MinIconFocus":"","MaxIcon":"","MaxIconFocus":"","Type":"Pure","MobileShelfId":null}]
     */

    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;

    /**
     * Each element is a Navigation. The sample shows Name and the icon fields as "" and
     * MobileShelfId as null, so display code should handle both.
     */
    private List<Navigation> NavigationTypeList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<Navigation> getNavigationTypeList() {
        return NavigationTypeList;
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

    public void setNavigationTypeList(List<Navigation> navigationTypeList) {
        NavigationTypeList = navigationTypeList;
    }
}
