/*
 * Holds one customer record (a CustomerInfoNew) with that customer's order count, order total,
 * browse count, preference area lists, remark tags and a text status trio of IsSuccess, ErrorMsg
 * and ErrorCode. Each member is a plain accessor pair over a private field, so nothing is checked
 * or derived here. Serializing the object also writes the nested CustomerInfoNew and whatever
 * lists are stored.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java computes one from the class's shape, so adding, removing
 * or renaming a member makes streams written before the change fail to read back.
 */
public class CustomerInfo  implements Serializable {
	private  CustomerInfoNew Customer;
	private  String InvitationInfo;
	private  String IsDisplay;
	/**
	 * This flag is separate from the one inside Customer: setting either leaves the other
	 * untouched, and an unset one reads false.
	 */
	private boolean IsDirectCustomerVip;
	private List<String> RemarkTagNameList;
	private List<String> PreferenceThirdLevelAreaNameList;
	private List<String> PreferenceThirdLevelAreaNameListForSys;
	private String PreferenceProductPrice;
	/**
	 * As primitives, OrderCount, OrderCostAmount and ProductBrowseCount read 0 or 0.0 when never
	 * set, which looks the same as a real zero.
	 */
	private  int  OrderCount; 
	private  double  OrderCostAmount;
	private  int ProductBrowseCount;
	/**
	 * Status values are kept as text, so callers compare strings rather than test a boolean.
	 */
	private  String IsSuccess;
	private  String ErrorMsg;
	private  String ErrorCode;
	public CustomerInfoNew getCustomer() {
		return Customer;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public String getErrorMsg() {
		return ErrorMsg;
	}
	public String getInvitationInfo() {
		return InvitationInfo;
	}
	public String getIsDisplay() {
		return IsDisplay;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public double getOrderCostAmount() {
		return OrderCostAmount;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public String getPreferenceProductPrice() {
		return PreferenceProductPrice;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<String> getPreferenceThirdLevelAreaNameList() {
		return PreferenceThirdLevelAreaNameList;
	}
	public List<String> getPreferenceThirdLevelAreaNameListForSys() {
		return PreferenceThirdLevelAreaNameListForSys;
	}
	public int getProductBrowseCount() {
		return ProductBrowseCount;
	}
	public List<String> getRemarkTagNameList() {
		return RemarkTagNameList;
	}
	/**
	 * Because the is/set pair is named this way, JavaBeans introspection sees a property called
	 * directCustomerVip, not IsDirectCustomerVip.
	 */
	public boolean isDirectCustomerVip() {
		return IsDirectCustomerVip;
	}
	public void setCustomer(CustomerInfoNew customer) {
		Customer = customer;
	}
	public void setDirectCustomerVip(boolean isDirectCustomerVip) {
		IsDirectCustomerVip = isDirectCustomerVip;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}
	public void setInvitationInfo(String invitationInfo) {
		InvitationInfo = invitationInfo;
	}
	public void setIsDisplay(String isDisplay) {
		IsDisplay = isDisplay;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	public void setOrderCostAmount(double orderCostAmount) {
		OrderCostAmount = orderCostAmount;
	}
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	public void setPreferenceProductPrice(String preferenceProductPrice) {
		PreferenceProductPrice = preferenceProductPrice;
	}
	public void setPreferenceThirdLevelAreaNameList(
			List<String> preferenceThirdLevelAreaNameList) {
		PreferenceThirdLevelAreaNameList = preferenceThirdLevelAreaNameList;
	}
	public void setPreferenceThirdLevelAreaNameListForSys(
			List<String> preferenceThirdLevelAreaNameListForSys) {
		PreferenceThirdLevelAreaNameListForSys = preferenceThirdLevelAreaNameListForSys;
	}
	public void setProductBrowseCount(int productBrowseCount) {
		ProductBrowseCount = productBrowseCount;
	}
	public void setRemarkTagNameList(List<String> remarkTagNameList) {
		RemarkTagNameList = remarkTagNameList;
	}
	@Override
	public String toString() {
		// Nests Customer's own toString output and prints lists in List.toString form, for example
		// RemarkTagNameList=[a, b]. String fields are single-quoted, so a null one shows as
		// ErrorMsg='null'.
		return "CustomerInfo{" +
				"Customer=" + Customer +
				", InvitationInfo='" + InvitationInfo + '\'' +
				", IsDisplay='" + IsDisplay + '\'' +
				", IsDirectCustomerVip=" + IsDirectCustomerVip +
				", RemarkTagNameList=" + RemarkTagNameList +
				", PreferenceThirdLevelAreaNameList=" + PreferenceThirdLevelAreaNameList +
				", PreferenceThirdLevelAreaNameListForSys=" + PreferenceThirdLevelAreaNameListForSys +
				", PreferenceProductPrice='" + PreferenceProductPrice + '\'' +
				", OrderCount=" + OrderCount +
				", OrderCostAmount=" + OrderCostAmount +
				", ProductBrowseCount=" + ProductBrowseCount +
				", IsSuccess='" + IsSuccess + '\'' +
				", ErrorMsg='" + ErrorMsg + '\'' +
				", ErrorCode='" + ErrorCode + '\'' +
				'}';
	}
}
