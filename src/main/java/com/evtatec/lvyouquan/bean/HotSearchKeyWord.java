/*
 * Carries a hot search keyword response: string error and success fields plus the keyword list.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no serialVersionUID, so Java serialization derives the id from the class shape
 * and any field change alters it.
 */
public class HotSearchKeyWord  implements Serializable{
	private String ErrorCode;	
	private String ErrorMsg;	
	/**
	 * The getter returns this stored list itself, so edits made through it change this object.
	 */
	private List<String> HotSearchKeyWordList;	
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
	public List<String> getHotSearchKeyWordList() {
		return HotSearchKeyWordList;
	}
	public void setHotSearchKeyWordList(List<String> hotSearchKeyWordList) {
		HotSearchKeyWordList = hotSearchKeyWordList;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	
	
}
