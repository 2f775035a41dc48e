/*
 * Models a product list response: three status strings and a list of products, where each product
 * is a nested holder of thirteen string fields. All values stay as text, including the two price
 * fields and the travel length, so parsing and null handling fall to callers. Getters return the
 * stored references and setters assign without checks.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class FreeWalkerProductInfo implements Serializable {

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * The success flag is a string, so compare it as text and treat null separately.
     */
    private String IsSuccess;
    /**
     * The list is returned as the same object it was set to. An empty list and a null field are
     * different states that callers may need to tell apart.
     */
    private List<FreeWalkerProductListBean> FreeWalkerProductList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public List<FreeWalkerProductListBean> getFreeWalkerProductList() {
        return FreeWalkerProductList;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setFreeWalkerProductList(List<FreeWalkerProductListBean> FreeWalkerProductList) {
        this.FreeWalkerProductList = FreeWalkerProductList;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    /**
     * Each product's fields start null and are filled only through setters, so a product with only
     * some fields set is a valid state here.
     */
    public static class FreeWalkerProductListBean implements Serializable {
        private String ProductCode;
        /**
         * Two price strings, trade and per-person, are kept side by side with no rule relating
         * them. Any comparison or arithmetic needs both parsed first.
         */
        private String MinTradePrice;
        private String MinPersonPrice;
        private String ProductTag;
        private String Destination;
        /**
         * PicUrl and the three numbered general picture fields are separate strings. Code that
         * shows images must decide which one to use and cope with any of them being null.
         */
        private String PicUrl;
        private String LinkUrl;
        /**
         * Travel length is text; no unit or range is enforced here.
         */
        private String TravelLength;
        private String ActivityContent;
        private String FirstGeneralPicture;
        private String SecondGeneralPicture;
        private String ThirdGeneralPicture;
        private String ProductName;

        public String getActivityContent() {
            return ActivityContent;
        }

        public String getDestination() {
            return Destination;
        }

        public String getFirstGeneralPicture() {
            return FirstGeneralPicture;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getMinPersonPrice() {
            return MinPersonPrice;
        }

        public String getMinTradePrice() {
            return MinTradePrice;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getProductTag() {
            return ProductTag;
        }

        public String getSecondGeneralPicture() {
            return SecondGeneralPicture;
        }

        public String getThirdGeneralPicture() {
            return ThirdGeneralPicture;
        }

        public String getTravelLength() {
            return TravelLength;
        }

        public void setActivityContent(String ActivityContent) {
            this.ActivityContent = ActivityContent;
        }

        public void setDestination(String Destination) {
            this.Destination = Destination;
        }

        public void setFirstGeneralPicture(String FirstGeneralPicture) {
            this.FirstGeneralPicture = FirstGeneralPicture;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setMinPersonPrice(String MinPersonPrice) {
            this.MinPersonPrice = MinPersonPrice;
        }

        public void setMinTradePrice(String MinTradePrice) {
            this.MinTradePrice = MinTradePrice;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public void setProductTag(String ProductTag) {
            this.ProductTag = ProductTag;
        }

        public void setSecondGeneralPicture(String SecondGeneralPicture) {
            this.SecondGeneralPicture = SecondGeneralPicture;
        }

        public void setThirdGeneralPicture(String ThirdGeneralPicture) {
            this.ThirdGeneralPicture = ThirdGeneralPicture;
        }

        public void setTravelLength(String TravelLength) {
            this.TravelLength = TravelLength;
        }
    }
}
