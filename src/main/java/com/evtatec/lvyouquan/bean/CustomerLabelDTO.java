/*
 * Holds one customer label: its name, its customer count as text, a label id, and two member
 * lists, one of plain id strings and one of AppSkbUserCustomerIdInfo entries. The accessors store
 * and return the lists themselves without copying. Nothing here keeps the two lists or the count
 * consistent with each other.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerLabelDTO implements Serializable  {
  private static final long serialVersionUID = 1L;
  private String LabelName;
  /**
   * The count is kept as a String, so it must be parsed before any arithmetic.
   */
  private String LabelCustomerCount;
  private  List<String>  AppSkbUserIdList;
  private  String  AppConsultantLabelId; 
  private  List<AppSkbUserCustomerIdInfo> AppSkbUserCustomerIdList;

  public List<AppSkbUserCustomerIdInfo> getAppSkbUserCustomerIdList() {
		return AppSkbUserCustomerIdList;
	}

	public void setAppSkbUserCustomerIdList(List<AppSkbUserCustomerIdInfo> appSkbUserCustomerIdList) {
		AppSkbUserCustomerIdList = appSkbUserCustomerIdList;
	}

  public    String getAppConsultantLabelId() {
	return AppConsultantLabelId;
}

public    void setAppConsultantLabelId(String appConsultantLabelId) {
	this.AppConsultantLabelId = appConsultantLabelId;
}

public    String getLabelName() {
	return LabelName;
}

public    void setLabelName(String labelName) {
	this.LabelName = labelName;
}

public    String getLabelCustomerCount() {
	return LabelCustomerCount;
}

public    void setLabelCustomerCount(String labelCustomerCount) {
	this.LabelCustomerCount = labelCustomerCount;
}

public List<String> getAppSkbUserIdList() {
	return AppSkbUserIdList;
}

public    void setAppSkbUserIdList(List<String> appSkbUserIdList) {
	AppSkbUserIdList = appSkbUserIdList;
}
}
