/*
 * Carries one product's detail record: identity, contact, pricing, visit and order counts, display
 * flags, and a nested block of sharing values. Every scalar is a String with a plain getter and
 * setter, so prices and counts arrive as text for the caller to parse, and an unset value reads as
 * null. ShareInfo is the exception: it is a public field without accessors, read or replaced
 * directly. Both the class and its nested type implement Serializable, so a whole record, share
 * block included, can go through Java serialization.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class Productdetail implements Serializable {

    /**
     * No serialVersionUID is declared, so adding, removing or renaming any field changes the
     * default serialization id, and instances serialized before the change no longer deserialize.
     */
    private String AdvertText;
    private String Code;
    private String ContactMobile;
    private String ContactName;
    /**
     * Date and time values such as HistoryViewTime, LastScheduleDate and PushDate are unparsed
     * strings; their format is whatever the setter received.
     */
    private String HistoryViewTime;
    private String ID;
    /**
     * The Is-prefixed flags are strings, not booleans, so they are compared as text, and an unset
     * flag is null rather than false.
     */
    private String IsComfirmStockNow;
    private String IsFavorites;
    private String IsOffLine;
    private String IsShow;
    private String LastScheduleDate;
    private String LinkUrl;
    private String Name;
    /**
     * OrderCount and VisitCount are text; Integer.parseInt throws NumberFormatException on null or
     * non-numeric input, so callers guard before doing arithmetic.
     */
    private String OrderCount;
    /**
     * The Person price, profit and coupon fields are text too, so no rounding or currency handling
     * happens here; a value keeps exactly the formatting it was set with.
     */
    private String PersonAlternateCash;
    private String PersonBackPrice;
    private String PersonCashCoupon;
    private String PersonPeerPrice;
    private String PersonPrice;
    private String PersonProfit;
    /**
     * PicUrl and LinkUrl are stored as given; nothing here validates or loads them.
     */
    private String PicUrl;
    private String PushDate;
    private String PushId;
    private String SecondLevelAreaID;
    private String SendCashCoupon;
    private String StartCity;
    private String StartCityName;
    private String SupplierName;
    private String TradePriceText;
    private String VisitCount;
    /**
     * Public and without accessors, unlike the other fields, so readers null-check it directly; it
     * stays null until assigned.
     */
    public ShareInfo ShareInfo;


    /**
     * Getters return the stored reference as is, with no defaulting: an unset field yields null.
     */
    public String getAdvertText() {
        return AdvertText;
    }

    public String getCode() {
        return Code;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getHistoryViewTime() {
        return HistoryViewTime;
    }

    public String getID() {
        return ID;
    }

    public String getIsComfirmStockNow() {
        return IsComfirmStockNow;
    }

    public String getIsFavorites() {
        return IsFavorites;
    }

    public String getIsOffLine() {
        return IsOffLine;
    }

    public String getIsShow() {
        return IsShow;
    }

    public String getLastScheduleDate() {
        return LastScheduleDate;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getName() {
        return Name;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public String getPersonAlternateCash() {
        return PersonAlternateCash;
    }

    public String getPersonBackPrice() {
        return PersonBackPrice;
    }

    public String getPersonCashCoupon() {
        return PersonCashCoupon;
    }

    public String getPersonPeerPrice() {
        return PersonPeerPrice;
    }

    public String getPersonPrice() {
        return PersonPrice;
    }

    public String getPersonProfit() {
        return PersonProfit;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getPushDate() {
        return PushDate;
    }

    public String getPushId() {
        return PushId;
    }

    public String getSecondLevelAreaID() {
        return SecondLevelAreaID;
    }

    public String getSendCashCoupon() {
        return SendCashCoupon;
    }

    public String getStartCity() {
        return StartCity;
    }

    public String getStartCityName() {
        return StartCityName;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public String getTradePriceText() {
        return TradePriceText;
    }

    public String getVisitCount() {
        return VisitCount;
    }

    /**
     * Setters store the argument unchanged, null and empty strings included, with no validation or
     * trimming.
     */
    public void setAdvertText(String AdvertText) {
        this.AdvertText = AdvertText;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setContactMobile(String ContactMobile) {
        this.ContactMobile = ContactMobile;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public void setHistoryViewTime(String HistoryViewTime) {
        this.HistoryViewTime = HistoryViewTime;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsComfirmStockNow(String IsComfirmStockNow) {
        this.IsComfirmStockNow = IsComfirmStockNow;
    }

    public void setIsFavorites(String IsFavorites) {
        this.IsFavorites = IsFavorites;
    }

    public void setIsOffLine(String IsOffLine) {
        this.IsOffLine = IsOffLine;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public void setLastScheduleDate(String LastScheduleDate) {
        this.LastScheduleDate = LastScheduleDate;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOrderCount(String OrderCount) {
        this.OrderCount = OrderCount;
    }

    public void setPersonAlternateCash(String PersonAlternateCash) {
        this.PersonAlternateCash = PersonAlternateCash;
    }

    public void setPersonBackPrice(String PersonBackPrice) {
        this.PersonBackPrice = PersonBackPrice;
    }

    public void setPersonCashCoupon(String PersonCashCoupon) {
        this.PersonCashCoupon = PersonCashCoupon;
    }

    public void setPersonPeerPrice(String PersonPeerPrice) {
        this.PersonPeerPrice = PersonPeerPrice;
    }

    public void setPersonPrice(String PersonPrice) {
        this.PersonPrice = PersonPrice;
    }

    public void setPersonProfit(String PersonProfit) {
        this.PersonProfit = PersonProfit;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setPushDate(String PushDate) {
        this.PushDate = PushDate;
    }

    public void setPushId(String PushId) {
        this.PushId = PushId;
    }

    public void setSecondLevelAreaID(String SecondLevelAreaID) {
        this.SecondLevelAreaID = SecondLevelAreaID;
    }

    public void setSendCashCoupon(String SendCashCoupon) {
        this.SendCashCoupon = SendCashCoupon;
    }

    public void setStartCity(String StartCity) {
        this.StartCity = StartCity;
    }

    public void setStartCityName(String StartCityName) {
        this.StartCityName = StartCityName;
    }

    public void setSupplierName(String SupplierName) {
        this.SupplierName = SupplierName;
    }

    public void setTradePriceText(String TradePriceText) {
        this.TradePriceText = TradePriceText;
    }

    public void setVisitCount(String VisitCount) {
        this.VisitCount = VisitCount;
    }


    /**
     * 分享商品的时候传的值
     */
    public static class ShareInfo implements Serializable {
        /**
         * The seven share values are public fields set directly. ShareInfo must stay Serializable
         * because it is a non-transient field of the serializable outer class; otherwise
         * serializing a Productdetail whose ShareInfo is non-null would throw
         * NotSerializableException.
         */
        public String Desc;
        public String IMProductMsgValue;
        public String Pic;
        public String ProductId;
        public String SubstationId;
        public String Title;
        public String Url;
    }

}
