/*
 * Wraps a list of CustomerLabelDTO entries with a text status trio. The list is stored and
 * returned as given, so one that was never set stays null and callers must check it before
 * iterating.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerLabelListBean  implements Serializable {
  private static final long serialVersionUID = 1L;
  private List<CustomerLabelDTO> CustomerLabelList;
  private  String ErrorCode;
  private  String ErrorMsg;
  /**
   * IsSuccess is a String and is compared as text.
   */
  private  String IsSuccess;
  public List<CustomerLabelDTO> getCustomerLabelList() {
	return CustomerLabelList;
}
public void setCustomerLabelList(List<CustomerLabelDTO> customerLabelList) {
	CustomerLabelList = customerLabelList;
}
public String getErrorCode() {
	return ErrorCode;
}
public void setErrorCode(String errorCode) {
	ErrorCode = errorCode;
}
public String getErrorMsg() {
	return ErrorMsg;
}
public void setErrorMsg(String errorMsg) {
	ErrorMsg = errorMsg;
}
public String getIsSuccess() {
	return IsSuccess;
}
public void setIsSuccess(String isSuccess) {
	IsSuccess = isSuccess;
}
  
}
