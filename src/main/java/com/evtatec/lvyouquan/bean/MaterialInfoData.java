/*
 * Carries a paged material result: a total count, success flag, error message and error code as
 * strings, plus a list of MaterialInfoList items. It extends ProductList, so whatever that type
 * declares comes along too.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialInfoData extends ProductList implements Serializable {

    private String TotalCount;
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    private List<MaterialInfoList> MaterialInfoList;

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     * The list is reached through setList and getList, names that do not follow the field name
     * MaterialInfoList.
     */
    public void setList(List<MaterialInfoList> list) {
        this.MaterialInfoList = list;
    }

    public void setErrorCode(String errorCode) {
        // Assigns without this because the parameter differs from the field only in the case of
        // its first letter; renaming the parameter to ErrorCode would make this a self-assignment.
        ErrorCode = errorCode;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<com.evtatec.lvyouquan.bean.MaterialInfoList> getList() {
        return MaterialInfoList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }


}
