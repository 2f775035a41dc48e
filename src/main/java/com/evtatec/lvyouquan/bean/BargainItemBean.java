/*
 * Holds one item of sixteen fields with a plain getter and setter each: seven int fields, one long
 * and eight strings. Nothing here computes or checks values, so the int and long fields read 0
 * until set and the strings read null. The class is Serializable with no declared
 * serialVersionUID, so changing any field changes the computed identifier.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class BargainItemBean implements Serializable {

    /**
     * The price fields are whole ints, so any fractional amount has to be rounded or scaled before
     * it is set; this class fixes no unit.
     */
    private int activityPrice;
    private String activityStatus;
    private int activityType;
    private int amount;
    private int bargainSaleAmount;
    private String detailUrl;
    /**
     * endTime is a long with no unit enforced here; a caller comparing it to
     * System.currentTimeMillis() must make sure it holds milliseconds.
     */
    private long endTime;
    /**
     * inventory is a String while amount and bargainSaleAmount are ints, so stock arithmetic needs
     * the caller to parse it and handle non-numeric text.
     */
    private String inventory;
    /**
     * isRecommend is an int rather than a boolean; the class accepts any value, so callers decide
     * which values count as set.
     */
    private int isRecommend;
    private int personPrice;
    private String picUrl;
    private String productId;
    private String productName;
    private String productTypeName;
    private int profitPrice;
    private String schedule;

    public int getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(int activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBargainSaleAmount() {
        return bargainSaleAmount;
    }

    public void setBargainSaleAmount(int bargainSaleAmount) {
        this.bargainSaleAmount = bargainSaleAmount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getPersonPrice() {
        return personPrice;
    }

    public void setPersonPrice(int personPrice) {
        this.personPrice = personPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public int getProfitPrice() {
        return profitPrice;
    }

    public void setProfitPrice(int profitPrice) {
        this.profitPrice = profitPrice;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }
}
