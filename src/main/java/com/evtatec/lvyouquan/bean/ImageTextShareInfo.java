/*
 * Holds a share card response: string error and success fields plus a subset of ImageTextInfoNew's
 * card fields, all public with no accessors.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ImageTextShareInfo  implements Serializable {
	public String ErrorCode;	
	public String ErrorMsg;	
	public String IsSuccess;
	
	public String Title;
	public String Label;
	public String Price;
	public String PriceLabel;
	public String ImageUrl;
	public String QRCodeUrl;
	public String Conten;
	public String HeadUrl;
	public String CustomerName;
	public String ProductType;

}
