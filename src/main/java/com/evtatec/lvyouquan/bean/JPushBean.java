/*
 * Pairs a message id with a URL, both private strings that stay null until set through the plain
 * setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class JPushBean implements Serializable{

	private String messageid;
	private String url;

	public String getMessageid() {
		return messageid;
	}

	public String getUrl() {
		return url;
	}

	public void setMessageid(String messageid) {
		this.messageid = messageid;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
