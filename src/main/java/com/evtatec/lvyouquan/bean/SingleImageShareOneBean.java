/*
 * Holds the data for a single image share: a head image URL, a name and a QR code, all strings
 * that stay null until set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SingleImageShareOneBean implements Serializable{
	private String HeadUrl;
	private String Name;
	private String QrCode;
	public String getHeadUrl() {
		return HeadUrl;
	}
	public String getName() {
		return Name;
	}
	public String getQrCode() {
		return QrCode;
	}
	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setQrCode(String qrCode) {
		QrCode = qrCode;
	}
	
}
