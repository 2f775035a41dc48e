/*
 * Holds the data for a single image share with a product: head image URL, name, product picture
 * and title, QR code and travel date, as strings with plain getters and setters.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SingleImageShareThreeBean implements Serializable{
	private String HeadUrl;
	private String Name;
	private String ProductPic;
	private String ProductTitle;
	private String QrCode;
	/**
	 * The travel date is stored as received text, with no date parsing or format check here.
	 */
	private String TravelDate;
	public String getHeadUrl() {
		return HeadUrl;
	}
	public String getName() {
		return Name;
	}
	public String getProductPic() {
		return ProductPic;
	}
	public String getProductTitle() {
		return ProductTitle;
	}
	public String getQrCode() {
		return QrCode;
	}
	public String getTravelDate() {
		return TravelDate;
	}
	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setProductPic(String productPic) {
		ProductPic = productPic;
	}
	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}
	public void setQrCode(String qrCode) {
		QrCode = qrCode;
	}
	public void setTravelDate(String travelDate) {
		TravelDate = travelDate;
	}	
	
}
