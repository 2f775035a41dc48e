/*
 * Holds a notice detail result: a list of NoticeList entries with ErrorCode, ErrorMsg and
 * IsSuccess. The field shares its name with its element type, which Java allows because field and
 * type names live apart. The getter returns the stored list itself, or null until set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 详细通知消息
 */
public class GetNoticeList implements Serializable {
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private List<NoticeList> NoticeList;

    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    public String getIsSuccess() {
        return this.IsSuccess;
    }

    public List<NoticeList> getNoticeList() {
        return this.NoticeList;
    }

    public void setErrorCode(String ErrorCode2) {
        this.ErrorCode = ErrorCode2;
    }

    public void setErrorMsg(String ErrorMsg2) {
        this.ErrorMsg = ErrorMsg2;
    }

    public void setIsSuccess(String IsSuccess2) {
        this.IsSuccess = IsSuccess2;
    }

    public void setNoticeList(List<NoticeList> NoticeList2) {
        this.NoticeList = NoticeList2;
    }
}
