/*
 * Wraps a customer management report in three parts: by-date counts in one nested object, two
 * overall totals in another, and a list of icon entries, alongside success and error strings. All
 * fields are private and reached through plain getters and setters, which store and return
 * references without copying or checking. The three nested static classes are Serializable
 * themselves, which Java serialization of the outer object needs because it writes them as part of
 * it.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ManagementDataReportInfo implements Serializable{

	private CustomerManagementDataReportByDateInfo CustomerManagementDataReportByDate;
	private CustomerManagementDataReportOtherDataInfo CustomerManagementDataReportOtherData;
	/**
	 * Null until set. The setter keeps the list object it is handed, so later changes to that list
	 * show through the getter.
	 */
	private List<CustomerManagementDataReportIconListInfo> CustomerManagementDataReportIconList;
	private String IsSuccess;
	private String ErrorCode;
	private String ErrorMsg;

	public CustomerManagementDataReportByDateInfo getCustomerManagementDataReportByDate() {
		return CustomerManagementDataReportByDate;
	}

	public void setCustomerManagementDataReportByDate(CustomerManagementDataReportByDateInfo CustomerManagementDataReportByDate) {
		this.CustomerManagementDataReportByDate = CustomerManagementDataReportByDate;
	}

	public CustomerManagementDataReportOtherDataInfo getCustomerManagementDataReportOtherData() {
		return CustomerManagementDataReportOtherData;
	}

	public void setCustomerManagementDataReportOtherData(CustomerManagementDataReportOtherDataInfo CustomerManagementDataReportOtherData) {
		this.CustomerManagementDataReportOtherData = CustomerManagementDataReportOtherData;
	}

	public List<CustomerManagementDataReportIconListInfo> getCustomerManagementDataReportIconList() {
		return CustomerManagementDataReportIconList;
	}

	public void setCustomerManagementDataReportIconList(List<CustomerManagementDataReportIconListInfo> CustomerManagementDataReportIconList) {
		this.CustomerManagementDataReportIconList = CustomerManagementDataReportIconList;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String ErrorMsg) {
		this.ErrorMsg = ErrorMsg;
	}

	/**
	 * Six int counts. An int field that is never set reads 0, so a missing count cannot be told
	 * apart from a real zero.
	 */
	public static class CustomerManagementDataReportByDateInfo implements Serializable{

		private int ShareVisitQuantity;
		private int NewAddDirectCustomerUserVip;
		private int ShopBrowseQuantity;
		private int ShareQuantity;
		private int NewAddVisitorQuantity;
		private int NewAddCustomerQuantity;

		public int getShareVisitQuantity() {
			return ShareVisitQuantity;
		}

		public void setShareVisitQuantity(int ShareVisitQuantity) {
			this.ShareVisitQuantity = ShareVisitQuantity;
		}

		public int getNewAddDirectCustomerUserVip() {
			return NewAddDirectCustomerUserVip;
		}

		public void setNewAddDirectCustomerUserVip(int NewAddDirectCustomerUserVip) {
			this.NewAddDirectCustomerUserVip = NewAddDirectCustomerUserVip;
		}

		public int getShopBrowseQuantity() {
			return ShopBrowseQuantity;
		}

		public void setShopBrowseQuantity(int ShopBrowseQuantity) {
			this.ShopBrowseQuantity = ShopBrowseQuantity;
		}

		public int getShareQuantity() {
			return ShareQuantity;
		}

		public void setShareQuantity(int ShareQuantity) {
			this.ShareQuantity = ShareQuantity;
		}

		public int getNewAddVisitorQuantity() {
			return NewAddVisitorQuantity;
		}

		public void setNewAddVisitorQuantity(int NewAddVisitorQuantity) {
			this.NewAddVisitorQuantity = NewAddVisitorQuantity;
		}

		public int getNewAddCustomerQuantity() {
			return NewAddCustomerQuantity;
		}

		public void setNewAddCustomerQuantity(int NewAddCustomerQuantity) {
			this.NewAddCustomerQuantity = NewAddCustomerQuantity;
		}
	}

	/**
	 * Two int totals with the same default-zero behaviour as the by-date counts: an unset total
	 * reads 0.
	 */
	public static class CustomerManagementDataReportOtherDataInfo implements Serializable{

		private int CustomerQuantity;
		private int VisitorQuantity;

		public int getCustomerQuantity() {
			return CustomerQuantity;
		}

		public void setCustomerQuantity(int CustomerQuantity) {
			this.CustomerQuantity = CustomerQuantity;
		}

		public int getVisitorQuantity() {
			return VisitorQuantity;
		}

		public void setVisitorQuantity(int VisitorQuantity) {
			this.VisitorQuantity = VisitorQuantity;
		}
	}

	public static class CustomerManagementDataReportIconListInfo implements Serializable{

		private String IconLinkUrl;
		private String IconTitile;
		/**
		 * Only stored here. Nothing in this class orders the icon list by this value, so any
		 * sorting falls to the code that reads the list.
		 */
		private int Sort;
		private boolean IsShow;
		private String IconUrl;

		public String getIconLinkUrl() {
			return IconLinkUrl;
		}

		public void setIconLinkUrl(String IconLinkUrl) {
			this.IconLinkUrl = IconLinkUrl;
		}

		public String getIconTitile() {
			return IconTitile;
		}

		public void setIconTitile(String IconTitile) {
			this.IconTitile = IconTitile;
		}

		public int getSort() {
			return Sort;
		}

		public void setSort(int Sort) {
			this.Sort = Sort;
		}

		/**
		 * The accessors are named isShow and setShow rather than getIsShow, so tools that follow
		 * JavaBeans naming see a boolean property called show, while the field itself is named
		 * IsShow.
		 */
		public boolean isShow() {
			return IsShow;
		}

		public void setShow(boolean IsShow) {
			this.IsShow = IsShow;
		}

		public String getIconUrl() {
			return IconUrl;
		}

		public void setIconUrl(String IconUrl) {
			this.IconUrl = IconUrl;
		}
	}
}
