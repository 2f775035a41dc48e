/*
 * Holds a list of BargainItemBean items together with five strings for a title, title tag, link
 * and start and end colors. The only constructor takes all six values, so there is no no-argument
 * constructor, and the setters let each field be replaced afterwards. toString joins every field
 * into one line, printing the list through its own toString.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class BargainViewBean implements Serializable{
    private List<BargainItemBean> bargainItemBeanList;
    private String title;
    private String titleTag;

    private String LinkUrl;
    private String StartColor;
    private String EndColor;

    public List<BargainItemBean> getBargainItemBeanList() {
        return bargainItemBeanList;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTag() {
        return titleTag;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getStartColor() {
        return StartColor;
    }

    public String getEndColor() {
        return EndColor;
    }

    /**
     * The setter keeps the caller's list as given and the getter returns that same list, so edits
     * through either reference change this view.
     */
    public void setBargainItemBeanList(List<BargainItemBean> bargainItemBeanList) {
        this.bargainItemBeanList = bargainItemBeanList;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTag(String titleTag) {
        this.titleTag = titleTag;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setStartColor(String StartColor) {
        this.StartColor = StartColor;
    }

    public void setEndColor(String EndColor) {
        this.EndColor = EndColor;
    }


    @Override
    public String toString() {
        return "FlashSalesViewBean{" +
                "flashSalesItemBeanList=" + bargainItemBeanList +
                ", title='" + title + '\'' +
                ", titleTag='" + titleTag + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", StartColor='" + StartColor + '\'' +
                ", EndColor='" + EndColor + '\'' +
                '}';
    }

    /**
     * Arguments are stored without null checks or copying; a null list stays null until it is
     * replaced.
     */
    public BargainViewBean(List<BargainItemBean> bargainItemBeanList, String title, String titleTag, String linkUrl, String startColor, String endColor) {
        this.bargainItemBeanList = bargainItemBeanList;
        this.title = title;
        this.titleTag = titleTag;
        LinkUrl = linkUrl;
        StartColor = startColor;
        EndColor = endColor;
    }
}
