/*
 * Holds a result with a list of CircleHotSporList entries, an icon and a URL, a visibility flag
 * and the ErrorCode, ErrorMsg and IsSuccess status. All fields are public, and each has a getter
 * and setter that pass values through unchanged.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Headlines implements Serializable {
    /**
     * The list starts as an empty ArrayList, so a fresh object returns an empty list rather than
     * null. Passing null to the setter replaces it, after which the getter returns null.
     */
    public List<CircleHotSporList> CircleHotSporList = new ArrayList<>();
    public String CircleIcon;
    public String CircleUrl;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    /**
     * IsVisible is a string flag, so callers compare it as text.
     */
    public String IsVisible;

    public List<CircleHotSporList> getCircleHotSporList() {
        return this.CircleHotSporList;
    }

    public String getCircleIcon() {
        return this.CircleIcon;
    }

    public String getCircleUrl() {
        return this.CircleUrl;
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

    public String getIsVisible() {
        return this.IsVisible;
    }

    public void setCircleHotSporList(List<CircleHotSporList> CircleHotSporList2) {
        this.CircleHotSporList = CircleHotSporList2;
    }

    public void setCircleIcon(String CircleIcon2) {
        this.CircleIcon = CircleIcon2;
    }

    public void setCircleUrl(String CircleUrl2) {
        this.CircleUrl = CircleUrl2;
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

    public void setIsVisible(String IsVisible2) {
        this.IsVisible = IsVisible2;
    }
}
