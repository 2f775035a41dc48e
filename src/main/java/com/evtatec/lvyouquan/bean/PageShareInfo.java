/*
 * Holds a status triple, a page type, a product id and share data. The fields are public and also
 * have getters and setters that pass values through unchanged.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class PageShareInfo implements Serializable {
    public String IsSuccess;
    /**
     * ShareInfo is an untyped Object, so callers must cast it to whatever was stored. Serializing
     * a PageShareInfo throws NotSerializableException if the stored value is not Serializable.
     */
    public Object ShareInfo;
    public String ErrorMsg;
    public String ErrorCode;
    public String PageType;
    public String ProductID;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getPageType() {
        return PageType;
    }

    public String getProductID() {
        return ProductID;
    }

    public Object getShareInfo() {
        return ShareInfo;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setPageType(String PageType) {
        this.PageType = PageType;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public void setShareInfo(Object ShareInfo) {
        this.ShareInfo = ShareInfo;
    }
}
