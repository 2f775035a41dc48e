/*
 * Holds the full result of a login: user, city, substation, shop and distributor ids and names,
 * display fields, flags kept as strings, success and error strings, a nested ConsultantInfo and an
 * untyped Reinforcements value. All fields are public and null until set. Each has a plain getter
 * and setter except AppUserType and ConsultantInfo, which are read and written only as fields.
 * Many field names match LoginDistributor, but the two classes share no type, so a value reaches
 * one from the other only if code copies it.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class LoginResult implements Serializable {

	/**
	 * 当前登录类型
	 */
	public String LoginType;
	
	public String StartCityId;
	public String StartCityName;
	public String SubstationId;
	public String SubstationName;
	public String AppUserID;
	public String AppUserType;
	public String LoginName;  //登录账号名
	public String LoginAvatar;  //登录头像
	public String ShowName;     //分销商展示名
	public String DisturbSwitch;//消息推送免打扰开关

	public String IsOpenConsultantApp;//当前店铺是否开通APP
	public String IsVisible;

	public String BusinessID;  //店铺ID
	public String IsSuccess;
	public String ErrorCode;
	public String ErrorMsg;
	public String DistributionID;//分销商ID
	/**
	 * The field has the same name as its type. Java reads ConsultantInfo as the type where a type
	 * is expected and as this field in expressions, so inside this class a static member of that
	 * type has to be reached by its qualified name.
	 */
	public ConsultantInfo ConsultantInfo;//分销商信息
	public String EasemobPwd;//环信密码
	/**
	 * Typed as Object, so readers must check and cast what they get. For Java serialization of
	 * this object to succeed, whatever is stored here must itself be Serializable.
	 */
	public Object Reinforcements;//增援


	public String getAppUserID() {
		return AppUserID;
	}

	public String getBusinessID() {
		return BusinessID;
	}

	public String getDistributionID() {
		return DistributionID;
	}

	public String getDisturbSwitch() {
		return DisturbSwitch;
	}

	public String getEasemobPwd() {
		return EasemobPwd;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public String getIsOpenConsultantApp() {
		return IsOpenConsultantApp;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public String getIsVisible() {
		return IsVisible;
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

	public Object getReinforcements() {
		return Reinforcements;
	}

	public String getShowName() {
		return ShowName;
	}

	public String getStartCityId() {
		return StartCityId;
	}

	public String getStartCityName() {
		return StartCityName;
	}

	public String getSubstationId() {
		return SubstationId;
	}

	public String getSubstationName() {
		return SubstationName;
	}

	public void setAppUserID(String appUserID) {
		AppUserID = appUserID;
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

	public void setEasemobPwd(String easemobPwd) {
		EasemobPwd = easemobPwd;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public void setIsOpenConsultantApp(String isOpenConsultantApp) {
		IsOpenConsultantApp = isOpenConsultantApp;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setIsVisible(String isVisible) {
		IsVisible = isVisible;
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

	public void setReinforcements(Object reinforcements) {
		Reinforcements = reinforcements;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public void setStartCityId(String startCityId) {
		StartCityId = startCityId;
	}

	public void setStartCityName(String startCityName) {
		StartCityName = startCityName;
	}

	public void setSubstationId(String substationId) {
		SubstationId = substationId;
	}

	public void setSubstationName(String substationName) {
		SubstationName = substationName;
	}
}
