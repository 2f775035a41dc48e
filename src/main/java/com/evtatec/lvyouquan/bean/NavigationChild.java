/*
 * Wraps the child-navigation response: status text plus a list of NameSearchKey labels. It has
 * only getters and setters, so every value is what was last set or null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class NavigationChild implements  Serializable{
    /**
     * IsSuccess : true
     * ErrorCode : null
     * ErrorMsg : 查询成功！
     * NavigationChildList : [{"Name":"三日游","SearchKey":"三日游","LabelName":"三日游","LabelType":"LabelProduct","SkipType":"ProductSearch","IconUrl":"null"}]
     */

    private String IsSuccess;
    private String ErrorCode;
    private String ErrorMsg;

    /**
     * The getter returns this list object itself, and it is null when the response held no list.
     */
    private List<NameSearchKey> NavigationChildList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<NameSearchKey> getNavigationChildList() {
        return NavigationChildList;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * IsSuccess is text, so checks should compare with "true" rather than parse a boolean.
     */
    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setNavigationChildList(List<NameSearchKey> navigationChildList) {
        NavigationChildList = navigationChildList;
    }
}
