/*
 * Carries a list of cruise guide articles plus the status trio and one "view more" address for the
 * whole list. Every article value, including the date and the reading count, is an unparsed
 * String. The outer and inner types are Serializable, so list elements must be article instances
 * for serialization to succeed.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CruiseStrategyList implements Serializable {

    /**
     * One address for the whole response, not per article.
     */
    private String ViewMoreAddress;
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    /**
     * Null until set; the getter returns this same list object.
     */
    private List<CruiseStrategyListBean> CruiseStrategyList;

    public List<CruiseStrategyListBean> getCruiseStrategyList() {
        return CruiseStrategyList;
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

    public String getViewMoreAddress() {
        return ViewMoreAddress;
    }

    public void setCruiseStrategyList(List<CruiseStrategyListBean> CruiseStrategyList) {
        this.CruiseStrategyList = CruiseStrategyList;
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

    public void setViewMoreAddress(String ViewMoreAddress) {
        this.ViewMoreAddress = ViewMoreAddress;
    }

    /**
     * One article entry; its JumpLink and PictureUrl are independent strings that are not checked
     * or combined here.
     */
    public static class CruiseStrategyListBean implements Serializable{

        private String Title;
        /**
         * Date and reading volume are kept as text, so numeric or date ordering needs parsing
         * first; comparing the strings orders them by character.
         */
        private String CreatedDate;
        private String ReadingVolume;
        private String Description;
        private String PictureUrl;
        private String JumpLink;

        public String getCreatedDate() {
            return CreatedDate;
        }

        public String getDescription() {
            return Description;
        }

        public String getJumpLink() {
            return JumpLink;
        }

        public String getPictureUrl() {
            return PictureUrl;
        }

        public String getReadingVolume() {
            return ReadingVolume;
        }

        public String getTitle() {
            return Title;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public void setJumpLink(String JumpLink) {
            this.JumpLink = JumpLink;
        }

        public void setPictureUrl(String PictureUrl) {
            this.PictureUrl = PictureUrl;
        }

        public void setReadingVolume(String ReadingVolume) {
            this.ReadingVolume = ReadingVolume;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }
    }
}
