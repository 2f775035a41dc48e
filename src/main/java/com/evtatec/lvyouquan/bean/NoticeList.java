/*
 * One notice item held as ten string fields, each with a plain getter and setter and no checks.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or renaming a field changes
 * the derived ID, and copies serialized earlier no longer load.
 */
public class NoticeList implements Serializable {

    private String BannerUrl;
    private String Content;
    /**
     * CreatedDate and CreatedDateText are two independent strings; nothing here derives one from
     * the other or parses either as a date.
     */
    private String CreatedDate;
    private String CreatedDateText;
    private String Description;
    private String ID;
    /**
     * IsRead is text rather than a boolean, so callers compare it as a string and must allow for
     * null when it was never set.
     */
    private String IsRead;
    private String LinkUrl;
    private String Title;
    private String Type;

    public String getBannerUrl() {
        return BannerUrl;
    }

    public String getContent() {
        return Content;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getCreatedDateText() {
        return CreatedDateText;
    }

    public String getDescription() {
        return Description;
    }

    public String getID() {
        return ID;
    }

    public String getIsRead() {
        return IsRead;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public void setBannerUrl(String BannerUrl) {
        this.BannerUrl = BannerUrl;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public void setCreatedDateText(String CreatedDateText) {
        this.CreatedDateText = CreatedDateText;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    public void setLinkUrl(String LinkUrl) {
        this.LinkUrl = LinkUrl;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
