/*
 * Wraps a ranking response: an error code, a message and a success flag, all as text, plus a list
 * of named ranking groups. Nothing here checks that the flag and the list agree, so callers test
 * IsSuccess and null-check the list before iterating.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class RankingProdct implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private List<RankingProdctList> RankingProdctList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public List<RankingProdctList> getRankingProdctList() {
        return RankingProdctList;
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

    public void setRankingProdctList(List<RankingProdctList> RankingProdctList) {
        this.RankingProdctList = RankingProdctList;
    }
}
