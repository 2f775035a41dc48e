/*
 * Holds the data for an image-and-text product card in public fields: travel dates, title, price,
 * images, QR code, contact details and trip details.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ImageTextInfoNew  implements Serializable {
	/**
	 * The only list field; every other field is a string, including the price and journey days.
	 */
	public List<String> GoDates;
	public String Label;
	public String Title;
	public String SellPoint;
	public String Price;
	public String PriceLabel;
	public String ImageUrl;
	public String QRCodeUrl;
	public String Conten;
	public String HeadUrl;
	public String CustomerName;
	public String JourneyDays;
	public String StartCity;
	public String ProductType;
	public String Mobile;//电话
	public String ThirdLevelAreaName;//区域
	public String LineFeature;
	public String TrafficType;//交通
	public String TrafficTypeText;
	public String HotelStandard;// 酒店级别
}
