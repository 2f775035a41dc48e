/*
 * Carries one flat record of text values (names, codes, contacts, prices, counts, flags, links,
 * dates) plus one nested ShareInfo object, with a getter and setter for each field. Every field is
 * public, so code can read or write it directly as well as through the accessors. No accessor
 * validates, converts or copies anything. The class is Serializable, so an instance can be written
 * out whole, including its ShareInfo.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ProductDetaileInfo implements Serializable {
    /**
     * Every field except ShareInfo is a String, even counts, prices and flags. A field that was
     * never set stays null, so callers must null-check and parse it before any arithmetic or
     * numeric comparison.
     */
    public String AdvertText;
    public String Code;
    public String ContactMobile;
    public String ContactName;
    public String HistoryViewTime;
    public String ID;
    /**
     * The Is-prefixed flags are kept as raw strings. This class defines no true or false values
     * for them, so any comparison depends entirely on what the data source sends.
     */
    public String IsComfirmStockNow;
    public String IsFavorites;
    public String IsOffLine;
    public String IsShow;
    public String LastScheduleDate;
    public String LinkUrl;
    public String LinkUrlLyq;
    public String Name;
    public String OrderCount;
    /**
     * The Person-prefixed amounts are stored independently. Nothing here derives one from another
     * or checks them against each other.
     */
    public String PersonAlternateCash;
    public String PersonBackPrice;
    public String PersonCashCoupon;
    public String PersonPeerPrice;
    public String PersonPrice;
    public String PersonProfit;
    public String PicUrl;
    public String PushDate;
    public String PushId;
    public String SecondLevelAreaID;
    public String SendCashCoupon;
    /**
     * This is the only field that is not a String, and it shares its simple name with its type.
     * With no imports beyond Serializable, that type is the ShareInfo class in this same package.
     * If the field is non-null when the bean is serialized, that object must itself be
     * Serializable, or writing fails with NotSerializableException.
     */
    public ShareInfo ShareInfo;
    public String StartCity;
    public String StartCityName;
    public String SupplierName;
    public String VisitCount;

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

    public String getLinkUrlLyq() {
        return LinkUrlLyq;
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

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this bean.
     */
    public ShareInfo getShareInfo() {
        return ShareInfo;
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

    public String getVisitCount() {
        return VisitCount;
    }

    public void setAdvertText(String advertText) {
        AdvertText = advertText;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public void setHistoryViewTime(String historyViewTime) {
        HistoryViewTime = historyViewTime;
    }

    /**
     * The parameter has the same name as the field, so this. is required. A bare ID = ID would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsComfirmStockNow(String isComfirmStockNow) {
        IsComfirmStockNow = isComfirmStockNow;
    }

    public void setIsFavorites(String isFavorites) {
        IsFavorites = isFavorites;
    }

    public void setIsOffLine(String isOffLine) {
        IsOffLine = isOffLine;
    }

    public void setIsShow(String isShow) {
        IsShow = isShow;
    }

    public void setLastScheduleDate(String lastScheduleDate) {
        LastScheduleDate = lastScheduleDate;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setLinkUrlLyq(String linkUrlLyq) {
        LinkUrlLyq = linkUrlLyq;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public void setPersonAlternateCash(String personAlternateCash) {
        PersonAlternateCash = personAlternateCash;
    }

    public void setPersonBackPrice(String personBackPrice) {
        PersonBackPrice = personBackPrice;
    }

    public void setPersonCashCoupon(String personCashCoupon) {
        PersonCashCoupon = personCashCoupon;
    }

    public void setPersonPeerPrice(String personPeerPrice) {
        PersonPeerPrice = personPeerPrice;
    }

    public void setPersonPrice(String personPrice) {
        PersonPrice = personPrice;
    }

    public void setPersonProfit(String personProfit) {
        PersonProfit = personProfit;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setPushDate(String pushDate) {
        PushDate = pushDate;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }

    public void setSecondLevelAreaID(String secondLevelAreaID) {
        SecondLevelAreaID = secondLevelAreaID;
    }

    public void setSendCashCoupon(String sendCashCoupon) {
        SendCashCoupon = sendCashCoupon;
    }

    /**
     * The parameter type is written fully qualified, but it is the same class as the field's type.
     * Passing null clears the field.
     */
    public void setShareInfo(com.evtatec.lvyouquan.bean.ShareInfo shareInfo) {
        ShareInfo = shareInfo;
    }

    public void setStartCity(String startCity) {
        StartCity = startCity;
    }

    public void setStartCityName(String startCityName) {
        StartCityName = startCityName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    /**
     * Like every setter here, this assigns without checking. A non-numeric count is accepted and
     * only fails later, where a caller parses it.
     */
    public void setVisitCount(String visitCount) {
        VisitCount = visitCount;
    }
}
