/*
 * Holds one item of a selected topic: a link URL, a theme image and a theme tag, stored as strings
 * with plain getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SelectedTopicItemBean implements Serializable{
	private String LinkUrl;
	private String ThemeImage;
	private String ThemeTag;
	
	public String getLinkUrl() {
		return LinkUrl;
	}
	public String getThemeImage() {
		return ThemeImage;
	}
	public String getThemeTag() {
		return ThemeTag;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public void setThemeImage(String themeImage) {
		ThemeImage = themeImage;
	}
	public void setThemeTag(String themeTag) {
		ThemeTag = themeTag;
	}
	
	
}
