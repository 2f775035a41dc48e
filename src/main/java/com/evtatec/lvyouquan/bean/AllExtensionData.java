/*
 * Plain holder of six fields, four strings and two Integers, with a getter and setter for each and
 * no other logic; unlike the other beans it is not Serializable.
 */
package com.evtatec.lvyouquan.bean;

public class AllExtensionData {

    private String AppPageType;
    private String ClickEventContent;
    /**
     * ClickEventType and State are boxed Integers, so they are null until set, and unboxing them
     * into an int, as in a switch or comparison, throws NullPointerException.
     */
    private Integer ClickEventType;
    private String PicUrl;
    private Integer State;
    private String Title;

    public String getAppPageType() {
        return AppPageType;
    }

    public void setAppPageType(String AppPageType) {
        this.AppPageType = AppPageType;
    }

    public String getClickEventContent() {
        return ClickEventContent;
    }

    public void setClickEventContent(String ClickEventContent) {
        this.ClickEventContent = ClickEventContent;
    }

    public Integer getClickEventType() {
        return ClickEventType;
    }

    public void setClickEventType(Integer ClickEventType) {
        this.ClickEventType = ClickEventType;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public Integer getState() {
        return State;
    }

    public void setState(Integer State) {
        this.State = State;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
