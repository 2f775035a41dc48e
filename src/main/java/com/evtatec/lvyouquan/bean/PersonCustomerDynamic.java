/*
 * Describes customer activity data: counts for today and in total, type and button flags, an error
 * code and message, and a list of activity entries. Each entry has customer behaviour, a product
 * detail and share info. All members are public String or nested-object fields with no methods,
 * and every count is held as text.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class PersonCustomerDynamic implements Serializable{
	public String DynamicCount;
	public String IsCustomerType;
	public String ErrorCode;
	public String IsShowButton;
	public String ErrorMsg;
	public String IsSuccess;
	public List<AppCustomerDynamicList> AppCustomerDynamicList;

	public String TodayCount;
	public String TodayBrowseCount;
	public String TodayBindCount;
	public String TotalCount;
	public String TotalBrowseCount;
	public String TotalBindCount;

	public static class AppCustomerDynamicList implements Serializable{
		public CustomerBehaviorDetail CustomerBehaviorDetail;
		public String CusMobile;
		public String Termini;
		public Productdetail Productdetail;
		public String CreateTimeText;
		public String DynamicTitle;
		public String DynamicTitleV2;
		public String GroupTime;
		/**
		 * isSuggestion is the only primitive field, and it starts as false.
		 */
		public boolean isSuggestion = false;

		public static class CustomerBehaviorDetail implements Serializable{
			public String BrowseProductCount;
			public String IsFavorites;
			public String IsShare;
		}

		public static class Productdetail implements Serializable{
			public String PushId;
			public String StartCity;
			public String StartCityName;
			public String Code;
			public String PicUrl;
			public String IsOffLine;
			public String PushDate;
			public String dCashCoupon;
			public String PersonCashCoupon;
			public String PersonPeerPrice;
			public String PersonBackPrice;
			public ShareInfo ShareInfo;
			public String PersonProfit;
			public String IsFavorites;
			public String IsShow;
			public String IsComfirmStockNow;
			public String VisitCount;
			public String PersonAlternateCash;
			public String LinkUrl;
			public String LastScheduleDate;
			public String Name;
			public String AdvertText;
			public String ID;
			public String ContactMobile;

			public String ContactName;

			/**
			 * ShareInfo is an inner class, not a static one, so each instance needs an enclosing
			 * Productdetail, and serializing a ShareInfo also writes that enclosing object.
			 */
			public class ShareInfo implements Serializable{
				public String Title;
				public String Pic;
				public String SubstationId;
				public String Url;
				public String ProductId;
				public String Desc;
				public String IMProductMsgValue;
			}
		}
	}
}
