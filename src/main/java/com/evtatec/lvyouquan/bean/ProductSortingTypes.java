/*
 * Wraps a response that carries the list of sort options together with ErrorCode, ErrorMsg and
 * IsSuccess, all public fields that also have getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ProductSortingTypes implements Serializable {
    /*
     *列表页排序数据类
     * */
    public List<ProductSortingType> getProductSortingType() {
        return ProductSortingType;
    }

    public void setProductSortingType(List<ProductSortingType> productSortingType) {
        ProductSortingType = productSortingType;
    }

    public List<ProductSortingType> ProductSortingType;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    /**
     * IsSuccess is a string, and an unset ProductSortingType list stays null rather than empty, so
     * callers check both before reading the options.
     */
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;

}
