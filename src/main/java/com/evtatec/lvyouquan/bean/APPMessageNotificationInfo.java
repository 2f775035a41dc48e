/*
 * Holds a message-notification response as plain Serializable objects. The outer object carries
 * status fields, a total count and a list of message entries, and each entry carries its own list
 * of key/value pairs. Every value, including counts, times and flags, is stored as a String, so
 * callers parse or compare the text themselves. The nested types are Serializable too, so the
 * whole tree can be serialized.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 消息通知页面bean对象
 *
 */
public class APPMessageNotificationInfo implements Serializable {

	/**
	 * The success flag is text, not a boolean, so callers compare the string.
	 */
	private String IsSuccess;
	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * The count is text; it has to be parsed before any arithmetic.
	 */
	private String TotalCount;

	public String getIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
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

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}

	/**
	 * The message list is null until it is set; the getter returns that same list object.
	 */
	private List<APPMessageNotificationListBean> APPMessageNotificationList;

	public List<APPMessageNotificationListBean> getAPPMessageNotificationList() {
		return APPMessageNotificationList;
	}

	public void setAPPMessageNotificationList(
			List<APPMessageNotificationListBean> aPPMessageNotificationList) {
		APPMessageNotificationList = aPPMessageNotificationList;
	}

	/**
	 * One message entry; it is Serializable so that the outer list can be serialized with it.
	 */
	public static class APPMessageNotificationListBean implements Serializable {
		/**
		 * The id is kept as text like every other field here.
		 */
		private String Id;
		private String MessageTitle;
		private String CustomerName;
		private String BottomText;
		/**
		 * The message time is a string and is not parsed into a date here.
		 */
		private String MessageTime;
		private String MessageContent;
		private String LinkUrl;
		private String ObjectId;
		/**
		 * Two creation-date strings are kept side by side, each as given.
		 */
		private String CreateDateTop;
		private String CreateDateTopAll;
		private String OrderNumber ;

		/**
		 * The push time is also text, separate from MessageTime.
		 */
		private String MessagePushTime;
		private String CustomerId;
		/**
		 * The read state is a string flag, not a boolean.
		 */
		private String Read;
		/**
		 * The reminder type and the customer type are kept as raw strings; no values are checked
		 * here.
		 */
		private String RemindType;
		private String CustomerType;

		public String getCustomerType() {
			return CustomerType;
		}

		public void setCustomerType(String customerType) {
			CustomerType = customerType;
		}

		public String getOrderNumber() {
			return OrderNumber;
		}

		public void setOrderNumber(String orderNumber) {
			OrderNumber = orderNumber;
		}

		public String getMessagePushTime() {
			return MessagePushTime;
		}

		public void setMessagePushTime(String messagePushTime) {
			MessagePushTime = messagePushTime;
		}

		public String getCustomerId() {
			return CustomerId;
		}

		public void setCustomerId(String customerId) {
			CustomerId = customerId;
		}

		public String getRead() {
			return Read;
		}

		public void setRead(String read) {
			Read = read;
		}

		public String getRemindType() {
			return RemindType;
		}

		public void setRemindType(String remindType) {
			RemindType = remindType;
		}

		/**
		 * Each entry also holds a list of key/value pairs, which is null until set.
		 */
		private List<APPMessageNotificationBasicInfoListBean> APPMessageNotificationBasicInfoList;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getMessageTitle() {
			return MessageTitle;
		}

		public void setMessageTitle(String messageTitle) {
			MessageTitle = messageTitle;
		}

		public String getCustomerName() {
			return CustomerName;
		}

		public void setCustomerName(String customerName) {
			CustomerName = customerName;
		}

		public String getBottomText() {
			return BottomText;
		}

		public void setBottomText(String bottomText) {
			BottomText = bottomText;
		}

		public String getMessageTime() {
			return MessageTime;
		}

		public void setMessageTime(String messageTime) {
			MessageTime = messageTime;
		}

		public String getMessageContent() {
			return MessageContent;
		}

		public void setMessageContent(String messageContent) {
			MessageContent = messageContent;
		}

		public String getLinkUrl() {
			return LinkUrl;
		}

		public void setLinkUrl(String linkUrl) {
			LinkUrl = linkUrl;
		}

		public String getObjectId() {
			return ObjectId;
		}

		public void setObjectId(String objectId) {
			ObjectId = objectId;
		}

		public String getCreateDateTop() {
			return CreateDateTop;
		}

		public void setCreateDateTop(String createDateTop) {
			CreateDateTop = createDateTop;
		}

		public String getCreateDateTopAll() {
			return CreateDateTopAll;
		}

		public void setCreateDateTopAll(String createDateTopAll) {
			CreateDateTopAll = createDateTopAll;
		}

		public List<APPMessageNotificationBasicInfoListBean> getAPPMessageNotificationBasicInfoList() {
			return APPMessageNotificationBasicInfoList;
		}

		public void setAPPMessageNotificationBasicInfoList(
				List<APPMessageNotificationBasicInfoListBean> aPPMessageNotificationBasicInfoList) {
			APPMessageNotificationBasicInfoList = aPPMessageNotificationBasicInfoList;
		}

		/**
		 * One key/value pair; it is Serializable so the entry's list can be serialized.
		 */
		public static class APPMessageNotificationBasicInfoListBean implements
				Serializable {
			/**
			 * Both the key and the value are plain strings without any checks.
			 */
			private String Key;
			private String Value;

			public String getKey() {
				return Key;
			}

			public void setKey(String key) {
				Key = key;
			}

			public String getValue() {
				return Value;
			}

			public void setValue(String value) {
				Value = value;
			}

		}
	}

}
