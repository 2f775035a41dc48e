/*
 * Groups a selected-topic block: a title, a title tag, a link URL, a tag-size text and the list of
 * SelectedTopicItemBean entries shown under it. The only constructor sets all five values at once,
 * and setters can replace any of them later.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class SelectedTopicViewBean implements Serializable{
	private String LinkUrl;
	private String ThemeTagSize;
	private String title;
	private String titleTag;
	private List<SelectedTopicItemBean> selectedTopicItemBeanList;
	
	/**
	 * Arguments come in a different order than the fields are declared, and four of them are
	 * Strings, so swapping title, titleTag, linkUrl or themeTagSize still compiles.
	 */
	public SelectedTopicViewBean(
			List<SelectedTopicItemBean> selectedTopicItemBeanList,
			String title, String titleTag, String linkUrl, String themeTagSize) {
		this.selectedTopicItemBeanList = selectedTopicItemBeanList;
		this.title = title;
		this.titleTag = titleTag;
		this.LinkUrl = linkUrl;
		this.ThemeTagSize = themeTagSize;
	}
	public String getLinkUrl() {
		return this.LinkUrl;
	}
	public List<SelectedTopicItemBean> getSelectedTopicItemBeanList() {
		return selectedTopicItemBeanList;
	}
	public String getThemeTagSize() {
		return ThemeTagSize;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleTag() {
		return titleTag;
	}
	public void setLinkUrl(String linkUrl) {
		this.LinkUrl = linkUrl;
	}
	public void setSelectedTopicItemBeanList(
			List<SelectedTopicItemBean> selectedTopicItemBeanList) {
		this.selectedTopicItemBeanList = selectedTopicItemBeanList;
	}
	public void setThemeTagSize(String themeTagSize) {
		ThemeTagSize = themeTagSize;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleTag(String titleTag) {
		this.titleTag = titleTag;
	}
	
}
