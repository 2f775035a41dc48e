/*
 * Stores one login's account name, avatar, display name, login types, shop, substation and
 * distributor ids, a push setting, and success and error strings. Each field has a plain getter
 * and setter that pass the value through unchanged. IsHidden, LinkUrl and TopText are private, so
 * outside code reaches those three only through their accessors. No field has a default, so each
 * stays null until set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class LoginDistributor implements Serializable {

	public String LoginName;  //登录账号名
	public String LoginAvatar;  //登录头像
	public String ShowName;     //分销商展示名
	/**
	 * Kept as text, so the on and off values are whatever the sender supplies, and nothing here
	 * checks them.
	 */
	public String DisturbSwitch;//消息推送免打扰开关
	public String LogConsultantType;
	/**
	 * 当前登录类型
	 */
	public String LoginType;

	public String BusinessID;  //店铺ID
	private String IsHidden;
	private String LinkUrl;
	public String IsSuccess;
	public String ErrorCode;
	public String ErrorMsg;
	public String SubstationId;
	private String TopText;

	public String getBusinessID() {
		return BusinessID;
	}

	public String getDistributionID() {
		return DistributionID;
	}

	public String getDisturbSwitch() {
		return DisturbSwitch;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}


	public String getIsHidden() {
		return IsHidden;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getLogConsultantType() {
		return LogConsultantType;
	}

	public String getLoginAvatar() {
		return LoginAvatar;
	}

	public String getLoginName() {
		return LoginName;
	}

	public String getLoginType() {
		return LoginType;
	}

	public String getShowName() {
		return ShowName;
	}

	public String getSubstationId() {
		return SubstationId;
	}

	public String getTopText() {
		return TopText;
	}

	public void setBusinessID(String businessID) {
		BusinessID = businessID;
	}

	public void setDistributionID(String distributionID) {
		DistributionID = distributionID;
	}

	public void setDisturbSwitch(String disturbSwitch) {
		DisturbSwitch = disturbSwitch;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}



	public void setIsHidden(String isHidden) {
		IsHidden = isHidden;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setLogConsultantType(String logConsultantType) {
		LogConsultantType = logConsultantType;
	}

	public void setLoginAvatar(String loginAvatar) {
		LoginAvatar = loginAvatar;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public void setSubstationId(String substationId) {
		SubstationId = substationId;
	}

	public void setTopText(String topText) {
		TopText = topText;
	}

	/**
	 * Declared after the accessors that use it. Java allows this because the position of a field
	 * declaration does not limit its use inside methods.
	 */
	public String DistributionID;//分销商ID
	


}
