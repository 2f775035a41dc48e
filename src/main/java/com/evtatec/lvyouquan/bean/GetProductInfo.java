/*
 * Describes one product together with its status: business and contact text, a file number, a
 * three-level area breakdown, group ids, recommended reasons and a list of pictures. Every field
 * is private and reached through getter and setter pairs that store and return values unchanged.
 * That includes the lists, which are shared with the caller rather than copied. PicListBean is the
 * nested picture entry of id and URL, and it is Serializable so a whole product can be serialized
 * with its pictures.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class GetProductInfo implements Serializable {
    private String BusinessName;
    private String ContactMobile;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * File_No is text, not a number, so it keeps exactly the characters stored, leading zeros
     * included.
     */
    private String File_No;
    /**
     * FirstLevelArea holds a single value and SecondLevelAreaId a single id, while the third level
     * is held as two lists, so one product may span several third-level areas.
     */
    private String FirstLevelArea;
    /**
     * GroupingIdList is null, not empty, until set, so loops over it need a null check.
     */
    private List<String> GroupingIdList;
    private String IsSuccess;
    private List<PicListBean> PicList;
    private String ProductId;
    private String ProductName;
    private String RecommendedReasons;
    private String SecondLevelAreaId;
    /**
     * ThirdLevelAreaIds and ThirdLevelAreaName are separate lists, and nothing here keeps their
     * sizes or order in step. Code that pairs an id with a name by index must check both lengths
     * first.
     */
    private List<String> ThirdLevelAreaIds;
    private List<String> ThirdLevelAreaName;

    public String getBusinessName() {
        return BusinessName;
    }

    public void setBusinessName(String BusinessName) {
        this.BusinessName = BusinessName;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public void setContactMobile(String ContactMobile) {
        this.ContactMobile = ContactMobile;
    }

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

    public String getFile_No() {
        return File_No;
    }

    public void setFile_No(String File_No) {
        this.File_No = File_No;
    }

    public String getFirstLevelArea() {
        return FirstLevelArea;
    }

    public void setFirstLevelArea(String FirstLevelArea) {
        this.FirstLevelArea = FirstLevelArea;
    }

    public List<String> getGroupingIdList() {
        return GroupingIdList;
    }

    public void setGroupingIdList(List<String> GroupingIdList) {
        this.GroupingIdList = GroupingIdList;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public List<PicListBean> getPicList() {
        return PicList;
    }

    public void setPicList(List<PicListBean> PicList) {
        this.PicList = PicList;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getRecommendedReasons() {
        return RecommendedReasons;
    }

    public void setRecommendedReasons(String RecommendedReasons) {
        this.RecommendedReasons = RecommendedReasons;
    }

    public String getSecondLevelAreaId() {
        return SecondLevelAreaId;
    }

    public void setSecondLevelAreaId(String SecondLevelAreaId) {
        this.SecondLevelAreaId = SecondLevelAreaId;
    }

    public List<String> getThirdLevelAreaIds() {
        return ThirdLevelAreaIds;
    }

    public void setThirdLevelAreaIds(List<String> ThirdLevelAreaIds) {
        this.ThirdLevelAreaIds = ThirdLevelAreaIds;
    }

    public List<String> getThirdLevelAreaName() {
        return ThirdLevelAreaName;
    }

    public void setThirdLevelAreaName(List<String> ThirdLevelAreaName) {
        this.ThirdLevelAreaName = ThirdLevelAreaName;
    }

    /**
     * PicId and PicUrl are independent strings, and a picture entry may carry either one without
     * the other.
     */
    public static class PicListBean implements Serializable {


        private String PicId;
        private String PicUrl;

        public String getPicId() {
            return PicId;
        }

        public void setPicId(String PicId) {
            this.PicId = PicId;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }
}
