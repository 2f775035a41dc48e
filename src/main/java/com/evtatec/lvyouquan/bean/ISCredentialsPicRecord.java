/*
 * Wraps a response that reports whether a matching record already exists, alongside the usual
 * string error and success fields.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class ISCredentialsPicRecord  implements Serializable{
	
	private String ErrorCode;
	 
	private String ErrorMsg;
	 
	/**
	 * A string rather than a boolean, so callers compare its text; it is null until set.
	 */
	private String IsHaveSameRecord;
	 
	private String IsSuccess;
	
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
	public String getIsHaveSameRecord() {
		return IsHaveSameRecord;
	}
	public void setIsHaveSameRecord(String isHaveSameRecord) {
		IsHaveSameRecord = isHaveSameRecord;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	 
	

}
