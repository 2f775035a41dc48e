/*
 * Wraps the main-navigation response: status text plus a list of NavigationMainList entries. Each
 * entry in turn nests its own child labels. The class has only getters and setters and no logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class NavigationMain implements  Serializable {


    /**
     * IsSuccess : true
     * ErrorCode : null
     * ErrorMsg : 查询成功！
     * NavigationMainList : [{"ID":"b4ebb204-42e5-4671-9631-4b02f2a1792b","Name":"国内","LinkUrl":"null","SearchKey":"国内","MobileShelfId":"null","NavigationChildList":[{"Name":"三日游","SearchKey":"三日游","LabelName":"三日游","LabelType":"LabelProduct","SkipType":"ProductSearch","IconUrl":"null"}]}]
     */

    private String IsSuccess;
    private String ErrorCode;
    private String ErrorMsg;

    /**
     * Shares its name with the NavigationMainList type, so inside this class the name refers to
     * the field when used as a value and to the type when used as a type.
     */
    private List<NavigationMainList> NavigationMainList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    /**
     * Returns the stored text unchanged. The sample shows "true", but null is returned when the
     * field was never set.
     */
    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<NavigationMainList> getNavigationMainList() {
        return NavigationMainList;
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

    public void setNavigationMainList(List<NavigationMainList> navigationMainList) {
        NavigationMainList = navigationMainList;
    }
}
