/*
 * Models a reminder-list response: text status fields plus a list of ServiceNotifyInfo entries.
 * Each entry has a ServiceRemindPage slot (a reminder record with customer, order and read state),
 * a CollectinforMation slot (a collected customer inquiry with budget, travel and contact details)
 * and an int itemType. Nothing is parsed or checked here, so callers interpret the text values.
 * Every nested class is static and Serializable, so one ServiceRemind can be serialized together
 * with the entries it holds.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取提醒列表接口
 */
public class ServiceRemind implements Serializable{
	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * Success flag kept as text rather than a boolean, so callers must compare the string; it is
	 * null when never set.
	 */
	private String IsSuccess;

	/**
	 * Under Java serialization the runtime list object must itself be serializable, or writing
	 * this object fails with NotSerializableException.
	 */
	private List<ServiceNotifyInfo> ServiceRemindPageList;
	private String TotalCount;
	public String getErrorMsg() {
		return ErrorMsg;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	/**
	 * Returns the ServiceRemindPageList field under a different name; the list is handed out
	 * directly, so changes made through it show up in this object.
	 */
	public List<ServiceNotifyInfo> getServiceNotifyInfo() {
		return ServiceRemindPageList;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}



	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}

	/**
	 * Stores the given list reference as is; null is accepted and later returned by
	 * getServiceNotifyInfo.
	 */
	public void setServiceNotifyInfo(List<ServiceNotifyInfo> list) {
		ServiceRemindPageList = list;
	}


	/**
	 * One row of the reminder list: the two payload slots are independent fields, so either, both
	 * or neither may be set, and itemType is stored without any check against them.
	 */
	public static class ServiceNotifyInfo implements Serializable{
		private ServiceRemindPage ServiceRemindPage;
		private CollectinforMation CollectinforMation;
		/**
		 * Primitive int, so it reads 0 until setItemType is called.
		 */
		private int itemType;
		public int getItemType() {
			return itemType;
		}

		public void setItemType(int itemType) {
			this.itemType = itemType;
		}

		public ServiceRemindPage getServiceRemindPage() {
			return ServiceRemindPage;
		}
		public CollectinforMation getCollectinforMation() {
			return CollectinforMation;
		}
		public void setServiceRemindPage(ServiceRemindPage page) {
			ServiceRemindPage = page;
		}

		public void setCollectinforMation(CollectinforMation mation) {
			CollectinforMation = mation;
		}

		/**
		 * Delegates to the nested objects' own toString, so the output nests their field dumps,
		 * and a null slot prints as "null".
		 */
		@Override
		public String toString() {
			return "ServiceNotifyInfo{" + "ServiceRemindPage=" + ServiceRemindPage
					+ ", CollectinforMation=" + CollectinforMation
					+ ", itemType=" + itemType
					+ '}';
		}
	}

	/**
	 * A single reminder record whose dates, read state and ids are all plain strings as received.
	 */
	public static class ServiceRemindPage implements Serializable{
		private String CustomerName;
		private String ObjectId;
		private String OrderNumber;
		private String Read;
		private String RemindType;
		private String Content;
		private String CustomerId;
		private String CreateDateTopAll;
		private String CreateDateTop;
		private String Id;
		private String CustomerType;
		public String getContent() {
			return Content;
		}

		public String getCreateDateTop() {
			return CreateDateTop;
		}

		public String getCreateDateTopAll() {
			return CreateDateTopAll;
		}
		public String getCustomerId() {
			return CustomerId;
		}
		public String getCustomerName() {
			return CustomerName;
		}
		public String getId() {
			return Id;
		}
		public String getObjectId() {
			return ObjectId;
		}
		public String getOrderNumber() {
			return OrderNumber;
		}
		public String getRead() {
			return Read;
		}
		public String getRemindType() {
			return RemindType;
		}

		public void setContent(String content) {
			Content = content;
		}

		public void setCreateDateTop(String createDateTop) {
			CreateDateTop = createDateTop;
		}

		public void setCreateDateTopAll(String createDateTopAll) {
			CreateDateTopAll = createDateTopAll;
		}

		public void setCustomerId(String customerId) {
			CustomerId = customerId;
		}

		public void setCustomerName(String customerName) {
			CustomerName = customerName;
		}

		public void setId(String id) {
			Id = id;
		}

		public void setObjectId(String objectId) {
			ObjectId = objectId;
		}

		public void setOrderNumber(String orderNumber) {
			OrderNumber = orderNumber;
		}

		public void setRead(String read) {
			Read = read;
		}

		public void setRemindType(String remindType) {
			RemindType = remindType;
		}

		/**
		 * String concatenation turns null fields into the text null, so this never throws on unset
		 * values.
		 */
		@Override
		public String toString() {
			return "ServiceRemindPage{" +
					"CustomerName='" + CustomerName + '\'' +
					", ObjectId='" + ObjectId + '\'' +
					", OrderNumber='" + OrderNumber + '\'' +
					", Read='" + Read + '\'' +
					", RemindType='" + RemindType + '\'' +
					", Content='" + Content + '\'' +
					", CustomerId='" + CustomerId + '\'' +
					", CreateDateTopAll='" + CreateDateTopAll + '\'' +
					", CreateDateTop='" + CreateDateTop + '\'' +
					", Id='" + Id + '\'' +
					'}';
		}
	}

	/**
	 * Collected customer inquiry details; numeric-looking values such as the budget, people count
	 * and travel days stay Strings, so any arithmetic needs parsing and a null check.
	 */
	public static class CollectinforMation implements Serializable{

		/**
		 * 联系人
		 */
		private String Contacts;
		/**
		 * 顾客来源
		 */
		private String CustomerFrom;
		/**
		 * 预算
		 */
		private String Generalbudget;
		/**
		 * 意向类型
		 */
		private String IntentionalType;
		/**
		 * 联系方式
		 */
		private String Mobile;
		/**
		 * 出行人数
		 */
		private String PeopleNumber;
		/**
		 * 客户类型描述（产品类型）
		 */
		private String ProductType;
		/**
		 *  描述
		 */
		private String Remark;
		/**
		 * 出发城市
		 */
		private String StartCity;
		/**
		 * 出发日期
		 */
		private String StartDate;
		/**
		 * 出行天数
		 */
		private String TravelDays;
		/**
		 * 旅程方向
		 */
		private String TraveldiRection;

		private String CustomerType;

		public String getContacts() {
			return Contacts;
		}

		public String getCustomerFrom() {
			return CustomerFrom;
		}

		public String getGeneralbudget() {
			return Generalbudget;
		}

		public String getIntentionalType() {
			return IntentionalType;
		}

		public String getMobile() {
			return Mobile;
		}

		public String getPeopleNumber() {
			return PeopleNumber;
		}

		public String getProductType() {
			return ProductType;
		}

		public String getRemark() {
			return Remark;
		}

		public String getStartCity() {
			return StartCity;
		}

		public String getStartDate() {
			return StartDate;
		}

		public String getTravelDays() {
			return TravelDays;
		}

		public String getTraveldiRection() {
			return TraveldiRection;
		}

		public void setContacts(String contacts) {
			Contacts = contacts;
		}

		public void setCustomerFrom(String customerFrom) {
			CustomerFrom = customerFrom;
		}

		public void setGeneralbudget(String generalbudget) {
			Generalbudget = generalbudget;
		}

		public void setIntentionalType(String intentionalType) {
			IntentionalType = intentionalType;
		}

		public void setMobile(String mobile) {
			Mobile = mobile;
		}

		public void setPeopleNumber(String peopleNumber) {
			PeopleNumber = peopleNumber;
		}

		public void setProductType(String productType) {
			ProductType = productType;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}

		public void setStartCity(String startCity) {
			StartCity = startCity;
		}

		public void setStartDate(String startDate) {
			StartDate = startDate;
		}

		public void setTravelDays(String travelDays) {
			TravelDays = travelDays;
		}

		public void setTraveldiRection(String traveldiRection) {
			TraveldiRection = traveldiRection;
		}

		/**
		 * Lists the twelve commented fields in declaration order, each wrapped in single quotes.
		 */
		@Override
		public String toString() {
			return "CollectinforMation{" +
					"Contacts='" + Contacts + '\'' +
					", CustomerFrom='" + CustomerFrom + '\'' +
					", Generalbudget='" + Generalbudget + '\'' +
					", IntentionalType='" + IntentionalType + '\'' +
					", Mobile='" + Mobile + '\'' +
					", PeopleNumber='" + PeopleNumber + '\'' +
					", ProductType='" + ProductType + '\'' +
					", Remark='" + Remark + '\'' +
					", StartCity='" + StartCity + '\'' +
					", StartDate='" + StartDate + '\'' +
					", TravelDays='" + TravelDays + '\'' +
					", TraveldiRection='" + TraveldiRection + '\'' +
					'}';
		}
	}
	/**
	 * Public static but not final, so these are not compile-time constants: they cannot serve as
	 * switch case labels, and any code may reassign them for every reader.
	 */
	public static int TYPE1 = 10000;
	public static int TYPE2 = 20000;
}
