/*
 * Stores a list of question entries, a ViewMoreAddress string and the ErrorCode/ErrorMsg/IsSuccess
 * triple, each behind a get/set pair with no checks. Each CommonQuestionListBean pairs a Question
 * string with a JumpLink string.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CommonQuestionList implements Serializable{

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String ViewMoreAddress;
    /**
     * The field shares its name with the class; where the simple name is read as an expression
     * inside this class, Java takes it as the field.
     */
    private List<CommonQuestionListBean> CommonQuestionList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getViewMoreAddress() {
        return ViewMoreAddress;
    }

    public void setViewMoreAddress(String ViewMoreAddress) {
        this.ViewMoreAddress = ViewMoreAddress;
    }

    public List<CommonQuestionListBean> getCommonQuestionList() {
        return CommonQuestionList;
    }

    public void setCommonQuestionList(List<CommonQuestionListBean> CommonQuestionList) {
        this.CommonQuestionList = CommonQuestionList;
    }

    /**
     * Static nested, so entries are created without a CommonQuestionList instance; both strings
     * are null until set.
     */
    public static class CommonQuestionListBean implements Serializable{

        private String Question;
        private String JumpLink;

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public String getJumpLink() {
            return JumpLink;
        }

        public void setJumpLink(String JumpLink) {
            this.JumpLink = JumpLink;
        }
    }
}
