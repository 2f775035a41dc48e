/*
 * Wraps the product home response: text status fields plus a list of FindProductHomeTypeBean
 * entries, with isSuccess turning the status text into a boolean.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class FindProductHomeInfo implements Serializable {
    private String ErrorCode;
    private String IsSuccess;
    private String ErrorMsg;
    private List<FindProductHomeTypeBean> SearchProductListDTO;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<FindProductHomeTypeBean> getSearchProductListDTO() {
        return SearchProductListDTO;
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

    public void setSearchProductListDTO(List<FindProductHomeTypeBean> SearchProductListDTO) {
        this.SearchProductListDTO = SearchProductListDTO;
    }

    /**
     * Only the exact text "1" counts as success; "0", " 1" or a null status all give false. A null
     * status is handled because equals is called on the literal, not on the field.
     */
    public boolean isSuccess() {
        return "1".equals(getIsSuccess());
    }
}
