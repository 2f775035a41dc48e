/*
 * Wraps a product-search response: an error code, a message and a success flag as strings, plus a
 * list of product entries. Each entry holds a context text, link and picture URLs, and
 * person-level price, profit and coupon values, all strings with paired getters and setters.
 * Nothing converts or checks any value, so an unset field reads as null and prices reach callers
 * as unparsed text.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class SearchProductFavoritesMessageInfo implements Serializable{

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * The flag is text, not a boolean, so callers compare strings; nothing here ties it to whether
     * ProductList is filled.
     */
    private String IsSuccess;
    /**
     * Returned by reference and null until set; callers null-check it before iterating.
     */
    private List<ProductListBean> ProductList;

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

    public List<ProductListBean> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductListBean> ProductList) {
        this.ProductList = ProductList;
    }

    /**
     * Static and Serializable, so entries can be built on their own and a populated list
     * serializes along with the outer object.
     */
    public static class ProductListBean implements Serializable {

        private String Context;
        private String LinkUrl;
        /**
         * These Person fields share their names with those in Productdetail but belong to this
         * separate type, so values can only be copied across field by field.
         */
        private String PersonAlternateCash;
        private String PersonBackPrice;
        private String PersonCashCoupon;
        private String PersonPeerPrice;
        private String PersonPrice;
        private String PersonProfit;
        private String PicUrl;
        /**
         * Stored as given, with no parsing here.
         */
        private String SendCashCoupon;

        public String getContext() {
            return Context;
        }

        /**
         * Setters store the argument unchanged, null included.
         */
        public void setContext(String Context) {
            this.Context = Context;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getPersonAlternateCash() {
            return PersonAlternateCash;
        }

        public void setPersonAlternateCash(String PersonAlternateCash) {
            this.PersonAlternateCash = PersonAlternateCash;
        }

        public String getPersonBackPrice() {
            return PersonBackPrice;
        }

        public void setPersonBackPrice(String PersonBackPrice) {
            this.PersonBackPrice = PersonBackPrice;
        }

        public String getPersonCashCoupon() {
            return PersonCashCoupon;
        }

        public void setPersonCashCoupon(String PersonCashCoupon) {
            this.PersonCashCoupon = PersonCashCoupon;
        }

        public String getPersonPeerPrice() {
            return PersonPeerPrice;
        }

        public void setPersonPeerPrice(String PersonPeerPrice) {
            this.PersonPeerPrice = PersonPeerPrice;
        }

        public String getPersonPrice() {
            return PersonPrice;
        }

        public void setPersonPrice(String PersonPrice) {
            this.PersonPrice = PersonPrice;
        }

        public String getPersonProfit() {
            return PersonProfit;
        }

        public void setPersonProfit(String PersonProfit) {
            this.PersonProfit = PersonProfit;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getSendCashCoupon() {
            return SendCashCoupon;
        }

        public void setSendCashCoupon(String SendCashCoupon) {
            this.SendCashCoupon = SendCashCoupon;
        }
    }
}
