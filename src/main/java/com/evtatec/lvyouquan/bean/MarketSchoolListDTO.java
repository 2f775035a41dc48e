/*
 * Describes one entry of the list held by MarketSchoolDTO: a banner, a creation date as raw and as
 * display text, a description, an id, a link and a title. All of these are private strings with
 * plain getters and setters that store and return values unchanged.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class MarketSchoolListDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String BannerUrl;
    /**
     * Stored as text with no parsing or formatting here. CreatedDate and CreatedDateText are set
     * independently, and nothing keeps the two consistent.
     */
    private String CreatedDate;
    private String CreatedDateText;
    private String Description;
    private String ID;
    private String LinkUrl;
    private String Title;

    public String getBannerUrl() {
        return BannerUrl;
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

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setBannerUrl(String bannerUrl) {
        BannerUrl = bannerUrl;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCreatedDateText(String createdDateText) {
        CreatedDateText = createdDateText;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
