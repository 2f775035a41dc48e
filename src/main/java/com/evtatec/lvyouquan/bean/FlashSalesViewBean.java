/*
 * Groups a list of sale items with a title, a title tag, a link and two colour strings. The values
 * are filled through one six-argument constructor and can be read or replaced through getters and
 * setters. The list is stored by reference and returned as the same object, so changes made by
 * whoever built it or whoever reads it show up in the bean.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class FlashSalesViewBean implements Serializable {
    private List<FlashSalesItemBean> flashSalesItemBeanList;
    private String title;
    private String titleTag;
    private String LinkUrl;
    private String StartColor;
    private String EndColor;

    /**
     * This is the only constructor, so each instance needs all six values at creation. None of
     * them is checked, and null is accepted for every one.
     */
    public FlashSalesViewBean(List<FlashSalesItemBean> flashSalesItemBeanList, String title, String titleTag, String linkUrl, String startColor, String endColor) {
        this.flashSalesItemBeanList = flashSalesItemBeanList;
        this.title = title;
        this.titleTag = titleTag;
        LinkUrl = linkUrl;
        StartColor = startColor;
        EndColor = endColor;
    }

    public String getEndColor() {
        return EndColor;
    }

    public List<FlashSalesItemBean> getFlashSalesItemBeanList() {
        return flashSalesItemBeanList;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getStartColor() {
        return StartColor;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public void setEndColor(String endColor) {
        EndColor = endColor;
    }

    public void setFlashSalesItemBeanList(List<FlashSalesItemBean> flashSalesItemBeanList) {
        this.flashSalesItemBeanList = flashSalesItemBeanList;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setStartColor(String startColor) {
        StartColor = startColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTag(String titleTag) {
        this.titleTag = titleTag;
    }

    @Override
    public String toString() {
        // Items print through List.toString. The item class has no toString of its own, so each
        // item shows as its class name plus hash code rather than its fields.
        return "FlashSalesViewBean{" +
                "flashSalesItemBeanList=" + flashSalesItemBeanList +
                ", title='" + title + '\'' +
                ", titleTag='" + titleTag + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", StartColor='" + StartColor + '\'' +
                ", EndColor='" + EndColor + '\'' +
                '}';
    }
}
