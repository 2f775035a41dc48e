/*
 * Holds advertisement data. Gson's @SerializedName reads the JSON keys Subtitle, PicUrl and
 * MainTitle into subTitle, icon and title; the other fields are matched under their own names.
 */
package com.evtatec.lvyouquan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息通知中的广告BBean对象
 *
 */
public class AdvertisementBBean implements Serializable {
	@SerializedName("Subtitle")
    private String subTitle;
	/**
	 * The PicUrl key is read into icon, so getIcon returns the picture URL.
	 */
	@SerializedName("PicUrl")
    private String icon;
	@SerializedName("MainTitle")
	private String title;
    private String LinkUrl;
    /**
     * Both size fields are strings, so callers parse them before using them as numbers.
     */
    private String SubtitleSize;
    private String AdvertisementNameSize;

    public String getAdvertisementNameSize() {
        return AdvertisementNameSize;
    }

    public void setAdvertisementNameSize(String advertisementNameSize) {
        AdvertisementNameSize = advertisementNameSize;
    }

    public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getSubtitleSize() {
		return SubtitleSize;
	}
	public void setSubtitleSize(String subtitleSize) {
		SubtitleSize = subtitleSize;
	}

	
}
