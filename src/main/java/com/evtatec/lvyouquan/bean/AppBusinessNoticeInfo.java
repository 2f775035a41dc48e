/*
 * Holds three status strings, a TotalCount string and a list of AppBusinessNoticeList entries.
 * Each entry carries text fields for a message plus one int MessageType. Both classes only store
 * and return values through getters and setters, with no validation or copying. Both implement
 * Serializable without a serialVersionUID, so the identifier Java computes changes whenever the
 * fields change.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class AppBusinessNoticeInfo implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    /**
     * TotalCount is a String separate from the list; nothing here keeps it equal to the list's
     * size, so a caller that wants a number must parse it.
     */
    private String TotalCount;
    /**
     * The nested type shares its name with this field, so the accessors use AppBusinessNoticeList
     * both as the element type and as the field; the list is stored and returned by reference.
     */
    private List<AppBusinessNoticeList> AppBusinessNoticeList;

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

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<AppBusinessNoticeList> getAppBusinessNoticeList() {
        return AppBusinessNoticeList;
    }

    public void setAppBusinessNoticeList(List<AppBusinessNoticeList> AppBusinessNoticeList) {
        this.AppBusinessNoticeList = AppBusinessNoticeList;
    }

    public static class AppBusinessNoticeList implements Serializable{

        private String CreateTimeText;
        private String LinkUrl;
        private String MessageContent;
        private String MessageId;
        private String MessageTitle;
        /**
         * MessageType is an int beside the String MessageTypeText; the two are set independently
         * and nothing ties one to the other, and an unset instance reports 0.
         */
        private int MessageType;
        private String MessageTypeText;
        /**
         * ReadState is text, so callers compare string values; it is null until set.
         */
        private String ReadState;

        public String getCreateTimeText() {
            return CreateTimeText;
        }

        public void setCreateTimeText(String CreateTimeText) {
            this.CreateTimeText = CreateTimeText;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getMessageContent() {
            return MessageContent;
        }

        public void setMessageContent(String MessageContent) {
            this.MessageContent = MessageContent;
        }

        public String getMessageId() {
            return MessageId;
        }

        public void setMessageId(String MessageId) {
            this.MessageId = MessageId;
        }

        public String getMessageTitle() {
            return MessageTitle;
        }

        public void setMessageTitle(String MessageTitle) {
            this.MessageTitle = MessageTitle;
        }

        public int getMessageType() {
            return MessageType;
        }

        public void setMessageType(int MessageType) {
            this.MessageType = MessageType;
        }

        public String getMessageTypeText() {
            return MessageTypeText;
        }

        public void setMessageTypeText(String MessageTypeText) {
            this.MessageTypeText = MessageTypeText;
        }

        public String getReadState() {
            return ReadState;
        }

        public void setReadState(String ReadState) {
            this.ReadState = ReadState;
        }
    }
}
