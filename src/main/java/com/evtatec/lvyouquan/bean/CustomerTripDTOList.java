/*
 * Wraps one trip-list result: a success flag, an error message and code, a total count, and the
 * list of CustomerTripDTO entries. All of these are set and read through accessors with no logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerTripDTOList implements Serializable {

    /**
     * 获取客户行程列表
     */
    private static final long serialVersionUID = 1L;

    /**
     * The count is text, so any arithmetic or comparison with the list size needs parsing first.
     * Nothing here ties it to the number of entries the list holds.
     */
    private String TotalCount;
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    private List<CustomerTripDTO> CustomerTripList;

    public List<CustomerTripDTO> getCustomerTripList() {
        return CustomerTripList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setCustomerTripList(List<CustomerTripDTO> customerTripList) {
        CustomerTripList = customerTripList;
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

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }
}
