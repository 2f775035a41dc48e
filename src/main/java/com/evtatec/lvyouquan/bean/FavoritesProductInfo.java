/*
 * Wraps one set of favorited products: status text, a total count and a list of ProductList
 * entries, all held in plain accessor pairs.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏的产品
 */

public class FavoritesProductInfo implements Serializable {
    private String ErrorCode;
    private String IsSuccess;
    private String ErrorMsg;
    /**
     * The count is text, not a number, and nothing here ties it to the size of productList, so
     * callers must parse it themselves.
     */
    private String TotalCount;
    /**
     * The getter hands back this list itself, so a caller who edits it also changes the bean.
     */
    private List<ProductList> productList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public String getTotalCount() {
        return TotalCount;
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

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }
}
