/*
 * Carries the counts, latest titles and latest dates for several message feeds, plus display flags
 * and the ErrorCode, ErrorMsg and IsSuccess status. Most fields are public, and only some have
 * getter and setter pairs. Favorites is the one private field and can be reached only through its
 * accessors. Every value, counts and dates included, is a string, so callers parse values
 * themselves and must allow for null when a value was never set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 通知消息
 */
public class GetNoticeIndexContent implements Serializable {
    /**
     * AppMessageShowStatus is kept as text, so any check against it is a string comparison made by
     * the caller.
     */
    public String AppMessageShowStatus;
    public String CustomerMessage;
    /**
     * CustomerMessage and CustomerMessageCount have no accessors, so code reads and writes them
     * only as public fields.
     */
    public String CustomerMessageCount;
    public String ErrorCode;
    public String ErrorMsg;
    private String Favorites;
    /**
     * The Is-prefixed fields and MyIsShowDot are flag values held as strings, not booleans, and a
     * missing flag reads as null rather than false.
     */
    public String IsShowOrderPushMessages;
    public String IsSuccess;
    public String IsTransMessages;
    /**
     * Each feed uses the same trio of a count, a last title and a last date, for example
     * NewDynamicCount with LastDynamicTitile and LastDynamicDate. Field names are spelled as
     * written, Titile included, and the accessor names follow that spelling.
     */
    public String LastAppMessageDate;
    public String LastAppMessageTitile;
    public String LastDynamicDate;
    public String LastDynamicTitile;
    public String LastEveryRecommendDate;
    public String LastEveryRecommendTitile;
    public String LastNoticeDate;
    public String LastNoticeTitile;
    public String MyIsShowDot;
    /**
     * A count such as NewNoticeCount of "3" must be parsed, for example with Integer.parseInt,
     * before any arithmetic. A null or non-numeric value makes that call throw
     * NumberFormatException, so check the value first.
     */
    public String NewAppMessageCount;
    public String NewDynamicCount;
    public String NewEveryRecommendCount;
    public String NewNoticeCount;
    /**
     * The order push and trans message fields follow the same count, title and date pattern but
     * have no accessors, so code uses the public fields directly. Note that their title fields are
     * named differently, OrderPushMessagesTitile and TransMessageTitle.
     */
    public String OrderPushMessageCount;
    public String OrderPushMessageDate;
    public String OrderPushMessagesTitile;
    public String TransMessageCount;
    public String TransMessageDate;
    public String TransMessageTitle;

    public String getAppMessageShowStatus() {
        return this.AppMessageShowStatus;
    }

    public String getErrorCode() {
        return this.ErrorCode;
    }

    public String getErrorMsg() {
        return this.ErrorMsg;
    }

    public String getFavorites() {
        return this.Favorites;
    }

    public String getIsSuccess() {
        return this.IsSuccess;
    }

    public String getLastAppMessageDate() {
        return this.LastAppMessageDate;
    }

    public String getLastAppMessageTitile() {
        return this.LastAppMessageTitile;
    }

    public String getLastDynamicDate() {
        return this.LastDynamicDate;
    }

    public String getLastDynamicTitile() {
        return this.LastDynamicTitile;
    }

    public String getLastEveryRecommendDate() {
        return this.LastEveryRecommendDate;
    }

    public String getLastEveryRecommendTitile() {
        return this.LastEveryRecommendTitile;
    }

    public String getLastNoticeDate() {
        return this.LastNoticeDate;
    }

    public String getLastNoticeTitile() {
        return this.LastNoticeTitile;
    }

    public String getNewAppMessageCount() {
        return this.NewAppMessageCount;
    }

    public String getNewDynamicCount() {
        return this.NewDynamicCount;
    }

    public String getNewEveryRecommendCount() {
        return this.NewEveryRecommendCount;
    }

    public String getNewNoticeCount() {
        return this.NewNoticeCount;
    }

    public void setAppMessageShowStatus(String AppMessageShowStatus2) {
        this.AppMessageShowStatus = AppMessageShowStatus2;
    }

    public void setErrorCode(String ErrorCode2) {
        this.ErrorCode = ErrorCode2;
    }

    public void setErrorMsg(String ErrorMsg2) {
        this.ErrorMsg = ErrorMsg2;
    }

    public void setFavorites(String Favorites2) {
        this.Favorites = Favorites2;
    }

    public void setIsSuccess(String IsSuccess2) {
        this.IsSuccess = IsSuccess2;
    }

    public void setLastAppMessageDate(String LastAppMessageDate2) {
        this.LastAppMessageDate = LastAppMessageDate2;
    }

    public void setLastAppMessageTitile(String LastAppMessageTitile2) {
        this.LastAppMessageTitile = LastAppMessageTitile2;
    }

    public void setLastDynamicDate(String LastDynamicDate2) {
        this.LastDynamicDate = LastDynamicDate2;
    }

    public void setLastDynamicTitile(String LastDynamicTitile2) {
        this.LastDynamicTitile = LastDynamicTitile2;
    }

    public void setLastEveryRecommendDate(String LastEveryRecommendDate2) {
        this.LastEveryRecommendDate = LastEveryRecommendDate2;
    }

    public void setLastEveryRecommendTitile(String LastEveryRecommendTitile2) {
        this.LastEveryRecommendTitile = LastEveryRecommendTitile2;
    }

    public void setLastNoticeDate(String LastNoticeDate2) {
        this.LastNoticeDate = LastNoticeDate2;
    }

    public void setLastNoticeTitile(String LastNoticeTitile2) {
        this.LastNoticeTitile = LastNoticeTitile2;
    }

    public void setNewAppMessageCount(String NewAppMessageCount2) {
        this.NewAppMessageCount = NewAppMessageCount2;
    }

    public void setNewDynamicCount(String NewDynamicCount2) {
        this.NewDynamicCount = NewDynamicCount2;
    }

    public void setNewEveryRecommendCount(String NewEveryRecommendCount2) {
        this.NewEveryRecommendCount = NewEveryRecommendCount2;
    }

    public void setNewNoticeCount(String NewNoticeCount2) {
        this.NewNoticeCount = NewNoticeCount2;
    }
}
