/*
 * Models a response carrying pop-up advertisement messages: an error message and code, a success
 * value held as text, a message id and a list of message entries. Each entry has its own id,
 * picture, URL name and URL. Every field is private with a plain getter and setter, so the classes
 * only store what they are given.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class PopsAdvertisement implements Serializable{

    private String ErrorMsg;
    private String ErrorCode;
    /**
     * The top-level AdvertisementMessageId is a separate field from the id inside each
     * AdvertisementMessageListBean, and nothing here keeps the two in step.
     */
    private String AdvertisementMessageId;
    private String IsSuccess;
    /**
     * This list is null until setAdvertisementMessageList is called, so callers must check for
     * null before iterating it.
     */
    private List<AdvertisementMessageListBean> AdvertisementMessageList;

    public PopsAdvertisement() {
    }
    public String getErrorMsg() {
        return ErrorMsg;
    }

    /**
     * The parameter has the same name as the field, so this. is needed. Without it, the assignment
     * would write the parameter to itself and leave the field null.
     */
    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getAdvertisementMessageId() {
        return AdvertisementMessageId;
    }

    public void setAdvertisementMessageId(String AdvertisementMessageId) {
        this.AdvertisementMessageId = AdvertisementMessageId;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public List<AdvertisementMessageListBean> getAdvertisementMessageList() {
        return AdvertisementMessageList;
    }

    public void setAdvertisementMessageList(List<AdvertisementMessageListBean> AdvertisementMessageList) {
        this.AdvertisementMessageList = AdvertisementMessageList;
    }

    public static class AdvertisementMessageListBean implements Serializable {

        private String AdvertisementMessageId;
        private String MessagePicture;
        private String MessageUrlName;
        private String MessageUrl;

        public AdvertisementMessageListBean() {
        }
        public String getAdvertisementMessageId() {
            return AdvertisementMessageId;
        }

        public void setAdvertisementMessageId(String AdvertisementMessageId) {
            this.AdvertisementMessageId = AdvertisementMessageId;
        }

        public String getMessagePicture() {
            return MessagePicture;
        }

        public void setMessagePicture(String MessagePicture) {
            this.MessagePicture = MessagePicture;
        }

        public String getMessageUrlName() {
            return MessageUrlName;
        }

        public void setMessageUrlName(String MessageUrlName) {
            this.MessageUrlName = MessageUrlName;
        }

        public String getMessageUrl() {
            return MessageUrl;
        }

        public void setMessageUrl(String MessageUrl) {
            this.MessageUrl = MessageUrl;
        }
    }
}
