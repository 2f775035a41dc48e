/*
 * Carries a cruise recommendation response: the status trio, one advertising picture and a list of
 * product items. Each item keeps every value, including prices and dates, as an unparsed String,
 * so display code shows them as given and any arithmetic needs parsing first. The outer class and
 * the item class are both Serializable, so a populated list can be serialized as long as it holds
 * only item instances.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CruiseShipRecommendProductList implements Serializable {

    /**
     * One picture for the whole response, kept apart from the per-product Image values.
     */
    private String AdvertisingPicture;
    /**
     * Status is held as three strings; nothing here checks them before the product list is read.
     */
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    /**
     * Null until set. The getter hands back this same list object, so changes made through it
     * change this bean.
     */
    private List<CruiseShipRecommendProductInfoListBean> CruiseShipRecommendProductInfoList;

    public String getAdvertisingPicture() {
        return AdvertisingPicture;
    }

    public List<CruiseShipRecommendProductInfoListBean> getCruiseShipRecommendProductInfoList() {
        return CruiseShipRecommendProductInfoList;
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

    public void setAdvertisingPicture(String AdvertisingPicture) {
        this.AdvertisingPicture = AdvertisingPicture;
    }

    public void setCruiseShipRecommendProductInfoList(List<CruiseShipRecommendProductInfoListBean> CruiseShipRecommendProductInfoList) {
        this.CruiseShipRecommendProductInfoList = CruiseShipRecommendProductInfoList;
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

    /**
     * One recommended product; every field is a String and stays null when no value was set.
     */
    public static class CruiseShipRecommendProductInfoListBean implements Serializable {

        private String ProductCode;
        private String ProductName;
        private String CruiseShipProductType;
        private String Image;
        private String StartCity;
        /**
         * The date is stored as text with no parsing or format check, so sorting or comparing it
         * works on characters, not on calendar order.
         */
        private String LastScheduleDate;
        /**
         * The two prices are strings, and no method here compares them or does sums with them;
         * parse them before any arithmetic.
         */
        private String PersonPrice;
        private String PersonPeerPrice;
        /**
         * Separate display text for the trade price, kept alongside the raw price strings rather
         * than derived from them.
         */
        private String TradePriceText;
        /**
         * Each item carries its own detail link and its own "more products" link; neither is built
         * from the ProductCode.
         */
        private String LinkUrl;
        private String MoreProductLinkUrl;

        public String getCruiseShipProductType() {
            return CruiseShipProductType;
        }

        public String getImage() {
            return Image;
        }

        public String getLastScheduleDate() {
            return LastScheduleDate;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getMoreProductLinkUrl() {
            return MoreProductLinkUrl;
        }

        public String getPersonPeerPrice() {
            return PersonPeerPrice;
        }

        public String getPersonPrice() {
            return PersonPrice;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getStartCity() {
            return StartCity;
        }

        public String getTradePriceText() {
            return TradePriceText;
        }

        public void setCruiseShipProductType(String CruiseShipProductType) {
            this.CruiseShipProductType = CruiseShipProductType;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public void setLastScheduleDate(String LastScheduleDate) {
            this.LastScheduleDate = LastScheduleDate;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public void setMoreProductLinkUrl(String MoreProductLinkUrl) {
            this.MoreProductLinkUrl = MoreProductLinkUrl;
        }

        public void setPersonPeerPrice(String PersonPeerPrice) {
            this.PersonPeerPrice = PersonPeerPrice;
        }

        public void setPersonPrice(String PersonPrice) {
            this.PersonPrice = PersonPrice;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public void setStartCity(String StartCity) {
            this.StartCity = StartCity;
        }

        public void setTradePriceText(String TradePriceText) {
            this.TradePriceText = TradePriceText;
        }
    }
}
