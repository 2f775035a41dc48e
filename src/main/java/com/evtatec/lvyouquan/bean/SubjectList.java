/*
 * Holds status strings plus a title, type description, link URL and image URL, all public and null
 * until assigned.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class SubjectList implements Serializable{
	
	public String IsSuccess;
	public String ErrorCode;
	public String ErrorMsg;
	public String SubjectSpecialTitle;
	public String SubjectSpecialTypeDesc;
	public String SubjectSpecialLinkUrl;
	public String SubjectSpecialImg;
}
