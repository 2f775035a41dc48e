/*
 * Holds one head-of-page response: a head image with its link, a floating picture with its link
 * and a flag, visitor and order counts, a nested AdvertisementListBean, an allowed-domain list,
 * share and invitation data, and success and error strings. Each instance field is public, and
 * each one has a plain getter and setter except DomainWhiteList and InvitationInfo, which are
 * reached only as fields. None of the accessors checks or changes the value it passes through.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexHeadMessage implements Serializable{

	/**
	 * Fixed at 1L, so Java serialization keeps accepting older serialized forms until this number
	 * is changed. A field added later then reads back at its default value from old data.
	 */
	private static final long serialVersionUID = 1L;
	public String HeadPic; // 头图
	public String LinkUrl;
	public String SuspendPicture; // 浮动广告素材
	public String SuspendPictureUrl; // 浮动广告链接
	public String IsSuspendPictureUrl; // 浮动广告是否关闭
	public String IsOpenConsultantApp;//是否开通店铺app
	public String ErrorCode;
	public String ErrorMsg;
	public String IsSuccess;
	/**
	 * The counts are kept as text, so nothing here checks that they are numeric. A caller that
	 * needs a number must parse it and handle null or non-numeric text itself.
	 */
	public String VisitorCount;//访客量
	public String OrderCount;//订单数
	public AdvertisementListBean AdvertisementMessage;//闪屏广告
	/**
	 * Starts as an empty list rather than null when an instance is constructed, so a freshly built
	 * object can be iterated without a null check. Being a public field with no accessor, it can
	 * still be replaced or set to null by any code.
	 */
	public List<String> DomainWhiteList = new ArrayList<String>();//限制域名白名单
	/**
	 * Typed as Object, so readers must check and cast the value. For Java serialization of this
	 * object to succeed, whatever is stored here must itself be Serializable.
	 */
	public Object ShareInfo;
	public String ShowName;
	public String InvitationInfo;

	public AdvertisementListBean getAdvertisementMessage() {
		return AdvertisementMessage;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public String getHeadPic() {
		return HeadPic;
	}

	public String getIsOpenConsultantApp() {
		return IsOpenConsultantApp;
	}

	public String getIsSuccess() {
		return IsSuccess;
	}

	public String getIsSuspendPictureUrl() {
		return IsSuspendPictureUrl;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getOrderCount() {
		return OrderCount;
	}

	public Object getShareInfo() {
		return ShareInfo;
	}

	public String getShowName() {
		return ShowName;
	}

	public String getSuspendPicture() {
		return SuspendPicture;
	}

	public String getSuspendPictureUrl() {
		return SuspendPictureUrl;
	}

	public String getVisitorCount() {
		return VisitorCount;
	}

	public void setAdvertisementMessage(AdvertisementListBean advertisementMessage) {
		AdvertisementMessage = advertisementMessage;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public void setHeadPic(String headPic) {
		HeadPic = headPic;
	}

	public void setIsOpenConsultantApp(String isOpenConsultantApp) {
		IsOpenConsultantApp = isOpenConsultantApp;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	public void setIsSuspendPictureUrl(String isSuspendPictureUrl) {
		IsSuspendPictureUrl = isSuspendPictureUrl;
	}

	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}

	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}

	public void setShareInfo(Object shareInfo) {
		ShareInfo = shareInfo;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public void setSuspendPicture(String suspendPicture) {
		SuspendPicture = suspendPicture;
	}

	public void setSuspendPictureUrl(String suspendPictureUrl) {
		SuspendPictureUrl = suspendPictureUrl;
	}

	public void setVisitorCount(String visitorCount) {
		VisitorCount = visitorCount;
	}

}
