/*
 * Holds one product row for a route list: its identity, name and title, start city, picture,
 * status flags, contact, supplier, several per-person price and cash figures, push and view times,
 * an ad text and a link. Every value is a public field with a matching getter and setter, so code
 * may read either way and both see the same data. Only getIntPersonPeerPrice does work beyond
 * storage: it converts the peer price text to an int.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the JVM computes one from the class shape.
 * Adding or changing members can make older serialized copies unreadable.
 */
public class ProductShareList implements Serializable {

    /*
     * 我的线路数据类
     * */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String ID;


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String Name;

    public String getStartCity() {
        return StartCity;
    }

    public void setStartCity(String startCity) {
        StartCity = startCity;
    }

    public String StartCity;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getIsOffLine() {
        return IsOffLine;
    }

    public void setIsOffLine(String isOffLine) {
        IsOffLine = isOffLine;
    }

    public String getStartCityName() {
        return StartCityName;
    }

    public void setStartCityName(String startCityName) {
        StartCityName = startCityName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getLastScheduleDate() {
        return LastScheduleDate;
    }

    public void setLastScheduleDate(String lastScheduleDate) {
        LastScheduleDate = lastScheduleDate;
    }

    public String getIsComfirmStockNow() {
        return IsComfirmStockNow;
    }

    public void setIsComfirmStockNow(String isComfirmStockNow) {
        IsComfirmStockNow = isComfirmStockNow;
    }

    /**
     * Flag-like values such as IsOffLine, IsComfirmStockNow and IsFavorites are strings, so
     * callers compare their text.
     */
    public String PicUrl ;
    public String IsOffLine;
    public String StartCityName;
    public String Title;
    public String LastScheduleDate;
    public String IsComfirmStockNow;
    public String getIsFavorites() {
        return IsFavorites;
    }

    public void setIsFavorites(String isFavorites) {
        IsFavorites = isFavorites;
    }

    public String IsFavorites;
    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactMobile() {
        return ContactMobile;
    }

    public void setContactMobile(String contactMobile) {
        ContactMobile = contactMobile;
    }

    public String ContactName;
    public String ContactMobile;
    public String AdvertText;

    /**
     * Parses PersonPeerPrice with Integer.parseInt on every call. "1280" gives 1280, but null, an
     * empty string, "1280.00" or a value beyond the int range throws NumberFormatException, so
     * callers must check the field or catch the exception.
     */
    public int getIntPersonPeerPrice() {
        return Integer.parseInt(PersonPeerPrice);
    }

    public String getPersonPeerPrice() {
        return PersonPeerPrice;
    }

    public void setPersonPeerPrice(String personPeerPrice) {
        PersonPeerPrice = personPeerPrice;
    }

    public String PersonPeerPrice;

    public String getSupplierName() {
        return SupplierName;
    }

    public void setSupplierName(String supplierName) {
        SupplierName = supplierName;
    }

    public String SupplierName;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String Code;


    /**
     * Price, coupon and cash fields are all kept as text; only PersonPeerPrice has an int
     * accessor.
     */
    public String getPersonCashCoupon() {
        return PersonCashCoupon;
    }

    public void setPersonCashCoupon(String personCashCoupon) {
        PersonCashCoupon = personCashCoupon;
    }

    public String PersonCashCoupon;

    public String getPersonAlternateCash() {
        return PersonAlternateCash;
    }

    public void setPersonAlternateCash(String personAlternateCash) {
        PersonAlternateCash = personAlternateCash;
    }

    public String PersonAlternateCash;

    public String getPersonProfit() {
        return PersonProfit;
    }

    public void setPersonProfit(String personProfit) {
        PersonProfit = personProfit;
    }

    public String PersonProfit;

    /**
     * HistoryViewTime, PushDate and LastScheduleDate are stored as text, and any date parsing
     * happens in the caller.
     */
    public String getHistoryViewTime() {
        return HistoryViewTime;
    }

    public void setHistoryViewTime(String historyViewTime) {
        HistoryViewTime = historyViewTime;
    }

    public String HistoryViewTime;

    public String getPersonPrice() {
        return PersonPrice;
    }

    public void setPersonPrice(String personPrice) {
        PersonPrice = personPrice;
    }

    public String PersonPrice;


    public String getPersonBackPrice() {
        return PersonBackPrice;
    }

    public void setPersonBackPrice(String personBackPrice) {
        PersonBackPrice = personBackPrice;
    }

    public String PersonBackPrice;


    public String getSendCashCoupon() {
        return SendCashCoupon;
    }

    public void setSendCashCoupon(String sendCashCoupon) {
        SendCashCoupon = sendCashCoupon;
    }

    public String SendCashCoupon;


    public String getPushDate() {
        return PushDate;
    }

    public void setPushDate(String pushDate) {
        PushDate = pushDate;
    }

    public String PushDate;


    public String getPushId() {
        return PushId;
    }

    public void setPushId(String pushId) {
        PushId = pushId;
    }

    public String PushId;


    /**
     * ShareInfo is typed Object and holds whatever value is assigned. Java serialization of this
     * class succeeds only if that runtime object is itself Serializable; otherwise writeObject
     * throws NotSerializableException.
     */
    public Object getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(Object shareInfo) {
        ShareInfo = shareInfo;
    }

    public Object ShareInfo;

    public String getAdvertText() {
        return AdvertText;
    }

    public void setAdvertText(String advertText) {
        AdvertText = advertText;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String LinkUrl;

}
