/*
 * Gathers header values for a marketing report: an image and its link, three count strings, and a
 * list of MarketingReportModel.TodayBean entries. It can be built only through the six-argument
 * constructor, since no other constructor is declared. After that, plain getters and setters read
 * and replace each value.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MarketingReportHeaderBean implements Serializable {

    private String imgUrl;
    private String imgLinkUrl;
    private String shareCount;
    private String viewCount;
    private String storeCustomerCount;
    private List<MarketingReportModel.TodayBean> todayList;

    public MarketingReportHeaderBean(String imgUrl, String imgLinkUrl, String shareCount, String viewCount, String storeCustomerCount, List<MarketingReportModel.TodayBean> todayList) {
        this.imgUrl = imgUrl;
        this.imgLinkUrl = imgLinkUrl;
        this.shareCount = shareCount;
        this.viewCount = viewCount;
        this.storeCustomerCount = storeCustomerCount;
        // Keeps the caller's list reference rather than a copy, so later edits to that list are
        // visible here.
        this.todayList = todayList;
    }

    public String getImgLinkUrl() {
        return imgLinkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareCount() {
        return shareCount;
    }


    public String getStoreCustomerCount() {
        return storeCustomerCount;
    }

    public List<MarketingReportModel.TodayBean> getTodayList() {
        return todayList;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setImgLinkUrl(String imgLinkUrl) {
        this.imgLinkUrl = imgLinkUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }


    public void setStoreCustomerCount(String storeCustomerCount) {
        this.storeCustomerCount = storeCustomerCount;
    }

    public void setTodayList(List<MarketingReportModel.TodayBean> todayList) {
        this.todayList = todayList;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes; for example, a null imgUrl gives
        // imgUrl='null'. todayList prints through the list's own toString, and because TodayBean
        // declares no toString, each entry shows as its class name and hash code.
        return "MarketingReportHeaderBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", imgLinkUrl='" + imgLinkUrl + '\'' +
                ", shareCount='" + shareCount + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", storeCustomerCount='" + storeCustomerCount + '\'' +
                ", todayList=" + todayList +
                '}';
    }
}
