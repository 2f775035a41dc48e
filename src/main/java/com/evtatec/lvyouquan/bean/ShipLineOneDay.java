/*
 * Models a cruise ship product listing response: text status fields and a list of
 * CruiseShipProductListBean entries. Each entry describes one product with identity, link and
 * image URLs, several price texts, a display color, date texts, a start city and two flags. Both
 * the outer class and each entry extend MultiInfo. Values are plain fields with no parsing or
 * validation, so strings stay null and flags stay false until set.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class ShipLineOneDay extends MultiInfo {

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Success flag kept as text, so callers compare the string rather than test a boolean.
     */
    private String IsSuccess;

    /**
     * The getter returns this list itself, so callers that modify it change this response.
     */
    private List<CruiseShipProductListBean> CruiseShipProductList;

    public String getErrorCode() {
        return ErrorCode;
    }

    /**
     * The parameter shares the field's name, so this. is needed to reach the field; without it the
     * parameter would be assigned to itself.
     */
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

    public List<CruiseShipProductListBean> getCruiseShipProductList() {
        return CruiseShipProductList;
    }

    public void setCruiseShipProductList(List<CruiseShipProductListBean> CruiseShipProductList) {
        this.CruiseShipProductList = CruiseShipProductList;
    }

    /**
     * Static nested, so entries can be built without an outer ShipLineOneDay instance.
     */
    public static class CruiseShipProductListBean extends MultiInfo{
        private String ProductCode;
        private String LinkUrl;
        private String ImageUrl;
        private String ProductName;
        private String Sign;
        private String Score;
        private String ProductType;
        /**
         * Primitive booleans default to false, so an entry that never had these set reads as not
         * an activity and not recommended.
         */
        private boolean IsActivity;
        private String Image;
        /**
         * Every price is a String, so sorting or arithmetic needs parsing and must handle null or
         * non-numeric text.
         */
        private String PersonPrice;
        private String PersonPeerPrice;
        private String Price;
        private String Color;
        private boolean IsRecommendProduct;
        /**
         * Day and time are kept as separate strings, with no date parsing here.
         */
        private String DateDay;
        private String DateTime;
        private String TradePriceText;
        private String StartCity;

        public String getColor() {
            return Color;
        }

        public String getDateDay() {
            return DateDay;
        }

        public String getDateTime() {
            return DateTime;
        }

        public String getImage() {
            return Image;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public String getPersonPeerPrice() {
            return PersonPeerPrice;
        }

        public String getPersonPrice() {
            return PersonPrice;
        }

        public String getPrice() {
            return Price;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getProductType() {
            return ProductType;
        }

        public String getScore() {
            return Score;
        }

        public String getSign() {
            return Sign;
        }

        public String getStartCity() {
            return StartCity;
        }

        public String getTradePriceText() {
            return TradePriceText;
        }

        /**
         * Named isIsActivity because the field is IsActivity and the usual is-prefix for boolean
         * getters is put in front of it.
         */
        public boolean isIsActivity() {
            return IsActivity;
        }

        public boolean isIsRecommendProduct() {
            return IsRecommendProduct;
        }

        public void setColor(String color) {
            Color = color;
        }

        public void setDateDay(String dateDay) {
            DateDay = dateDay;
        }

        public void setDateTime(String dateTime) {
            DateTime = dateTime;
        }

        public void setImage(String image) {
            Image = image;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        /**
         * Plain assignment that leaves the recommended flag alone, so the two flags are set
         * independently.
         */
        public void setIsActivity(boolean isActivity) {
            IsActivity = isActivity;
        }

        public void setIsRecommendProduct(boolean isRecommendProduct) {
            IsRecommendProduct = isRecommendProduct;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public void setPersonPeerPrice(String personPeerPrice) {
            PersonPeerPrice = personPeerPrice;
        }

        public void setPersonPrice(String personPrice) {
            PersonPrice = personPrice;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public void setProductType(String productType) {
            ProductType = productType;
        }

        public void setScore(String score) {
            Score = score;
        }

        public void setSign(String sign) {
            Sign = sign;
        }

        public void setStartCity(String startCity) {
            StartCity = startCity;
        }

        public void setTradePriceText(String tradePriceText) {
            TradePriceText = tradePriceText;
        }
    }
}
