/*
 * Holds a page of customer activity records with public fields and no accessors: the status trio,
 * a TotalCount and the record list. TotalCount is an int that defaults to 0 and is never derived
 * from the list size.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CusDynamicBean implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization keeps reading older streams after the fields change,
	 * provided the changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String IsSuccess;
	public String ErrorMsg;
	public String ErrorCode;
	public int TotalCount;
	
	public List<CusDynamicInfo> AppUserAddCustomerLogServerList;
	
	public static class CusDynamicInfo implements Serializable {
		private static final long serialVersionUID = 1L;

	    public String Id;
	    public String AppUserId;
	    public String CustomerUserId;
	    public String CustomerUserName;
	    public String PicUrl;
	    public String WXCode;
	    public String Mobile;
	    public String BussinessId;
	    public String FromType;
	    public String CustomerSecondFromType;
	    public String FromTypeName;
	    public String CustomerTypeName;
	    public String CreatedDate;


	}
}
