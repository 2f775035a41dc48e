/*
 * Carries a list of MarketSchoolListDTO entries with a total count and success and error strings.
 * Each field has a plain getter and setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MarketSchoolDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ErrorCode;
	public String ErrorMsg;
	public String IsSuccess;
	/**
	 * Set on its own rather than computed from the list, so it can differ from the size of
	 * ConsultantNoticeList. An unset count reads 0.
	 */
	private int TotalCount;

	public List<MarketSchoolListDTO> getConsultantNoticeList() {
		return ConsultantNoticeList;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setConsultantNoticeList(
			List<MarketSchoolListDTO> consultantNoticeList) {
		ConsultantNoticeList = consultantNoticeList;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}

	private List<MarketSchoolListDTO> ConsultantNoticeList;
	

}
