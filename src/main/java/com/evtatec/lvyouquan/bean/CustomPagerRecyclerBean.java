/*
 * Holds one product card's values, all as Strings: prices, three general pictures and a picture
 * URL, destination, travel length, tags, link, code and a self-build flag. There is no logic
 * besides accessors and toString, which prints every field for logging or debugging. The class is
 * Serializable and, with only String fields, can be serialized whatever values are set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class CustomPagerRecyclerBean implements Serializable {

    /**
     * The minimum prices are strings, so comparing two of them sorts by character, not by value;
     * parse them before ordering.
     */
    private String MinPersonPrice;
    /**
     * Three numbered picture slots plus PicUrl further down; none falls back to another when null.
     */
    private String FirstGeneralPicture;
    private String SecondGeneralPicture;
    private String ThirdGeneralPicture;
    private String Destination;
    private String TravelLength;
    private String ActivityContent;
    private String ProductTag;
    private String PicUrl;
    private String ProductName;
    private String LinkUrl;
    private String MinTradePrice;
    private String ProductCode;
    /**
     * The flag is text, not a boolean; nothing here decides which value counts as true.
     */
    private String IsSelfBuild;


    public String getActivityContent() {
        return ActivityContent;
    }

    public String getDestination() {
        return Destination;
    }

    public String getFirstGeneralPicture() {
        return FirstGeneralPicture;
    }

    public String getIsSelfBuild() {
        return IsSelfBuild;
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

    public void setIsSelfBuild(String IsSelfBuild) {
        this.IsSelfBuild = IsSelfBuild;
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

    /**
     * Lists all fourteen fields in declaration order, each wrapped in single quotes. A null field
     * prints as the word null inside the quotes, so a fresh instance starts
     * "CustomPagerRecyclerBean{MinPersonPrice='null', FirstGeneralPicture='null'", which tells an
     * empty string apart from an unset one.
     */
    @Override
    public String toString() {
        return "CustomPagerRecyclerBean{" +
                "MinPersonPrice='" + MinPersonPrice + '\'' +
                ", FirstGeneralPicture='" + FirstGeneralPicture + '\'' +
                ", SecondGeneralPicture='" + SecondGeneralPicture + '\'' +
                ", ThirdGeneralPicture='" + ThirdGeneralPicture + '\'' +
                ", Destination='" + Destination + '\'' +
                ", TravelLength='" + TravelLength + '\'' +
                ", ActivityContent='" + ActivityContent + '\'' +
                ", ProductTag='" + ProductTag + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", MinTradePrice='" + MinTradePrice + '\'' +
                ", ProductCode='" + ProductCode + '\'' +
                ", IsSelfBuild='" + IsSelfBuild + '\'' +
                '}';
    }

}
