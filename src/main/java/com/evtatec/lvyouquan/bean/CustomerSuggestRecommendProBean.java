/*
 * Holds a list of recommended products with a count, a total count and a text status trio. Each
 * product is a ProductlistBean carrying an image, name, links, start-city data, a type code and
 * name, person prices with their labels, a score, schedule dates, a BoardInfo object and a
 * timeLable string. Both classes are plain accessor pairs over private fields with no checks.
 * Serializing the outer object also writes the list stored in Productlist, so that list, its
 * products and their BoardInfo must all be serializable.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested class, so Java derives one from each
 * class's shape, and any member change stops older streams from reading back.
 */
public class CustomerSuggestRecommendProBean implements Serializable {
    /**
     * count
     */

    private String count;
    /**
     * ErrorCode
     */

    private String ErrorCode;
    /**
     * ErrorMsg
     */

    private String ErrorMsg;
    /**
     * IsSuccess
     */

    private String IsSuccess;
    /**
     * TotalCount
     */

    private String TotalCount;
    /**
     * Productlist
     */

    private List<ProductlistBean> Productlist;

    /**
     * count and TotalCount are both text, and nothing here relates them to each other or to the
     * size of Productlist; parse them before comparing.
     */
    public String getCount() {
        return count;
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

    /**
     * Returns the stored list itself, which is null if it was never set; changes made through it
     * change this object.
     */
    public List<ProductlistBean> getProductlist() {
        return Productlist;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setCount(String count) {
        this.count = count;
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

    public void setProductlist(List<ProductlistBean> Productlist) {
        this.Productlist = Productlist;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * Static, so instances carry no hidden reference to an outer object and can be serialized on
     * their own. Implementing Serializable is needed because the outer class holds a List of
     * these, and writing an element that is not serializable throws NotSerializableException.
     */
    public static class ProductlistBean implements Serializable{
        /**
         * ProductImg
         */

        private String ProductImg;
        /**
         * Name
         */

        private String Name;
        /**
         * LinkUrlLyq
         */

        private String LinkUrlLyq	;
        /**
         * LinkUrl
         */

        private String LinkUrl;
        /**
         * ProductContentStartCity
         */

        private String ProductContentStartCity;
        /**
         * StartCity
         */

        private String StartCity;
        /**
         * ProductTypeNew
         */

        private int ProductTypeNew;
        /**
         * ProductTypeNewName
         */

        private String ProductTypeNewName;
        /**
         * ProductCode
         */

        private String ProductCode;
        /**
         * PersonText
         */

        private String PersonText;
        /**
         * PersonPrice
         */

        private String PersonPrice;
        /**
         * PersonPeerPrice
         */

        private String PersonPeerPrice;
        /**
         * ProductId
         */

        private String ProductId;
        /**
         * ProductScore
         */

        private String ProductScore;
        /**
         * LastScheduleDate
         */

        private String LastScheduleDate;
        /**
         * ProductConetentScheduleDate
         */

        private String ProductConetentScheduleDate;
        /**
         * StartCityName
         */

        private String StartCityName;

        /**
         * PersonPeerText
         */

        private String PersonPeerText;

        /**
         * Serialized along with the product, so writing a ProductlistBean whose BoardInfo is
         * non-null only succeeds if BaseShareInfo is Serializable.
         */
        private BaseShareInfo BoardInfo;

        /**
         * Unlike the other fields, this one starts lowercase. Under Java serialization the field
         * name is part of the stream, so renaming it stops earlier streams from reading back.
         */
        private String timeLable;

        public String getProductImg() {
            return ProductImg;
        }

        public String getName() {
            return Name;
        }

        /**
         * LinkUrlLyq and LinkUrl are separate fields with no fallback between them, so a caller
         * that wants one when the other is null has to choose for itself.
         */
        public String getLinkUrlLyq() {
            return LinkUrlLyq;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getProductContentStartCity() {
            return ProductContentStartCity;
        }

        public String getStartCity() {
            return StartCity;
        }

        /**
         * ProductTypeNew is an int code that reads 0 when unset, while ProductTypeNewName holds
         * its text separately, and nothing here keeps the two consistent.
         */
        public int getProductTypeNew() {
            return ProductTypeNew;
        }

        public String getProductTypeNewName() {
            return ProductTypeNewName;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getPersonText() {
            return PersonText;
        }

        /**
         * Prices are kept as strings, so sorting or summing them needs parsing, and the caller
         * must handle null or empty text.
         */
        public String getPersonPrice() {
            return PersonPrice;
        }

        public String getPersonPeerPrice() {
            return PersonPeerPrice;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getProductScore() {
            return ProductScore;
        }

        public String getLastScheduleDate() {
            return LastScheduleDate;
        }

        /**
         * ProductConetentScheduleDate and LastScheduleDate are two separate date strings, and no
         * parsing or format check happens here.
         */
        public String getProductConetentScheduleDate() {
            return ProductConetentScheduleDate;
        }

        public String getStartCityName() {
            return StartCityName;
        }

        public String getPersonPeerText() {
            return PersonPeerText;
        }

        public BaseShareInfo getBoardInfo() {
            return BoardInfo;
        }

        public String getTimeLable() {
            return timeLable;
        }

        public void setProductImg(String ProductImg) {
            this.ProductImg = ProductImg;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setLinkUrlLyq(String LinkUrlLyq) {
            this.LinkUrlLyq = LinkUrlLyq;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setProductContentStartCity(String ProductContentStartCity) {
            this.ProductContentStartCity = ProductContentStartCity;
        }

        public void setStartCity(String StartCity) {
            this.StartCity = StartCity;
        }

        public void setProductTypeNew(int ProductTypeNew) {
            this.ProductTypeNew = ProductTypeNew;
        }

        public void setProductTypeNewName(String ProductTypeNewName) {
            this.ProductTypeNewName = ProductTypeNewName;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public void setPersonText(String PersonText) {
            this.PersonText = PersonText;
        }

        public void setPersonPrice(String PersonPrice) {
            this.PersonPrice = PersonPrice;
        }

        public void setPersonPeerPrice(String PersonPeerPrice) {
            this.PersonPeerPrice = PersonPeerPrice;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public void setProductScore(String ProductScore) {
            this.ProductScore = ProductScore;
        }

        public void setLastScheduleDate(String LastScheduleDate) {
            this.LastScheduleDate = LastScheduleDate;
        }

        public void setProductConetentScheduleDate(String ProductConetentScheduleDate) {
            this.ProductConetentScheduleDate = ProductConetentScheduleDate;
        }

        public void setStartCityName(String StartCityName) {
            this.StartCityName = StartCityName;
        }

        public void setPersonPeerText(String PersonPeerText) {
            this.PersonPeerText = PersonPeerText;
        }

        /**
         * Stores the given object as is, so later changes to it show through this product.
         */
        public void setBoardInfo(BaseShareInfo BoardInfo) {
            this.BoardInfo = BoardInfo;
        }

        public void setTimeLable(String timeLable) {
            this.timeLable = timeLable;
        }
    }
}
