/*
 * Wraps a response with an error code, a message and a success flag, all strings, plus one
 * recommendation module. Nothing here ties the module to the flag, so the module can be null
 * whatever IsSuccess says, and callers check both before reading RecommendProductModuleDTO.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class RecommendProductInfoBean implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private RecommendProductModuleDTOBean RecommendProductModuleDTO;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public RecommendProductModuleDTOBean getRecommendProductModuleDTO() {
        return RecommendProductModuleDTO;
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

    public void setRecommendProductModuleDTO(RecommendProductModuleDTOBean RecommendProductModuleDTO) {
        this.RecommendProductModuleDTO = RecommendProductModuleDTO;
    }
}
