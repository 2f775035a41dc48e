/*
 * Holds one notice record with plain string fields, each with a getter and a setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ActivitiesNoticeList implements Serializable {

	private String ID;
	private String Title;
	/**
	 * The creation date is kept as text and is not parsed here.
	 */
	private String CreatedDate;
	private String LinkUrl;
	/**
	 * The read state is a string, not a boolean, so callers compare the text.
	 */
	private String IsRead;
	private String Content;
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCreatedDate() {
		return CreatedDate;
	}
	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getIsRead() {
		return IsRead;
	}
	public void setIsRead(String isRead) {
		IsRead = isRead;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	
}
