/*
 * Holds one sale item as twelve string properties, each with a plain getter and setter, no
 * validation and no derived values. Every field is kept as text, including the price, profit and
 * countdown values, so callers parse numbers themselves and must handle null or malformed strings.
 * A new instance starts with every field null.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a member changes that value, and instances serialized before the change
 * then fail to read back. No toString is overridden either, so printing an instance shows only the
 * class name and hash code.
 */
public class FlashSalesItemBean implements Serializable {
    private String ActivityField;
    /**
     * The countdown is kept as a string: no unit or format is enforced, and nothing here counts it
     * down.
     */
    private String CountDown;
    private String LinkUrl;
    private String MinTradePrice;
    private String PicUrl;
    private String ProductCode;
    private String ProductName;
    private String ProductRelatedStatus;
    private String ProductTag;
    private String ProductTravelType;
    private String Profit;
    private String SpecialPrice;

    public String getActivityField() {
        return ActivityField;
    }

    public String getCountDown() {
        return CountDown;
    }

    public String getLinkUrl() {
        return LinkUrl;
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

    public String getProductRelatedStatus() {
        return ProductRelatedStatus;
    }

    public String getProductTag() {
        return ProductTag;
    }

    public String getProductTravelType() {
        return ProductTravelType;
    }

    public String getProfit() {
        return Profit;
    }

    public String getSpecialPrice() {
        return SpecialPrice;
    }

    public void setActivityField(String activityField) {
        ActivityField = activityField;
    }

    public void setCountDown(String countDown) {
        CountDown = countDown;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setMinTradePrice(String minTradePrice) {
        MinTradePrice = minTradePrice;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setProductRelatedStatus(String productRelatedStatus) {
        ProductRelatedStatus = productRelatedStatus;
    }

    public void setProductTag(String productTag) {
        ProductTag = productTag;
    }

    public void setProductTravelType(String productTravelType) {
        ProductTravelType = productTravelType;
    }

    public void setProfit(String profit) {
        Profit = profit;
    }

    public void setSpecialPrice(String specialPrice) {
        SpecialPrice = specialPrice;
    }
}
