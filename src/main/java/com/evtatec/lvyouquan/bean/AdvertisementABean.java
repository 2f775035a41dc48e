/*
 * Holds an advertisement's link URL and picture URL, both as plain strings.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * 消息管理中的广告bean对象
 */
public class AdvertisementABean implements Serializable {
	/**
	 * The link and the picture are not checked; either may be null until set.
	 */
	private String LinkUrl;
	private String PicUrl;

	public String getLinkUrl() {
		return LinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

}
