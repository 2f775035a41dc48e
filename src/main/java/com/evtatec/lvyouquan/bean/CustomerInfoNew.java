/*
 * Holds one customer's details: contact and social handles, identity-document data, address,
 * pictures, grouping, flags such as IsOpenIM and IsGray, and list-display fields such as lastMsg,
 * unReadCount and MsgTime. Private fields are read and written through plain getter and setter
 * pairs with no checks. DateStamp, RobotRes, lastMsg, unReadCount, MsgTime, CustomerID and
 * typeName are public and can be set directly, and of these only typeName also has accessors.
 */
package com.evtatec.lvyouquan.bean;

import android.net.Uri;

import java.io.Serializable;
import java.util.List;

public class CustomerInfoNew implements Serializable {

	/**
	 * Kept fixed so edits that only add fields can still read older streams; the added fields then
	 * come back null, 0 or false.
	 */
	private static final long serialVersionUID = 1L;

	private String WeiXinNameUrl;
	private String ID;
	private String Name;
	private String Mobile;
	private String WeiXinCode;
	private String QQCode;
	private String Remark;
	/**
	 * OrderCount is text here, so any arithmetic needs parsing first, and the caller must handle a
	 * null or non-numeric value.
	 */
	private String OrderCount;
	private String PicUrl;
	private String Sex;
	private String Country;
	private String Nationality;
	private String PassportNum;
	private String BirthDay;
	private String ValidStartDate;
	private String ValidAddress;

	private String ValidEndDate;
	private String CardNum;
	private  String  Address; // 客户地址
	/**
	 * The field shares its name with the element type PictureList, but in type positions such as
	 * List<PictureList> the name still resolves to the class.
	 */
	private List<PictureList> PictureList;
	/**
	 * Primitive, so an unset value reads 0.
	 */
	private int GroupbyType;

	private String IsOpenIM;
	private String AppSkbUserId;
	private String NickName;
	private String HeadUrl;
	public String getWeiXinNameUrl() {
		return WeiXinNameUrl;
	}

	public void setWeiXinNameUrl(String weiXinNameUrl) {
		WeiXinNameUrl = weiXinNameUrl;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getWeiXinCode() {
		return WeiXinCode;
	}

	public void setWeiXinCode(String weiXinCode) {
		WeiXinCode = weiXinCode;
	}

	public String getQQCode() {
		return QQCode;
	}

	public void setQQCode(String qQCode) {
		QQCode = qQCode;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getNationality() {
		return Nationality;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	public String getPassportNum() {
		return PassportNum;
	}

	public void setPassportNum(String passportNum) {
		PassportNum = passportNum;
	}

	public String getBirthDay() {
		return BirthDay;
	}

	public void setBirthDay(String birthDay) {
		BirthDay = birthDay;
	}

	public String getValidStartDate() {
		return ValidStartDate;
	}

	public void setValidStartDate(String validStartDate) {
		ValidStartDate = validStartDate;
	}

	public String getValidAddress() {
		return ValidAddress;
	}

	public void setValidAddress(String validAddress) {
		ValidAddress = validAddress;
	}

	public String getValidEndDate() {
		return ValidEndDate;
	}

	public void setValidEndDate(String validEndDate) {
		ValidEndDate = validEndDate;
	}

	public String getCardNum() {
		return CardNum;
	}

	public void setCardNum(String cardNum) {
		CardNum = cardNum;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * The fully qualified type in this signature names the same class as the field's element type,
	 * and the list returned is the stored one rather than a copy.
	 */
	public List<com.evtatec.lvyouquan.bean.PictureList> getPictureList() {
		return PictureList;
	}

	public void setPictureList(List<com.evtatec.lvyouquan.bean.PictureList> pictureList) {
		PictureList = pictureList;
	}

	public int getGroupbyType() {
		return GroupbyType;
	}

	public void setGroupbyType(int groupbyType) {
		GroupbyType = groupbyType;
	}
	
	public String getIsOpenIM() {
		return IsOpenIM;
	}

	public void setIsOpenIM(String isOpenIM) {
		IsOpenIM = isOpenIM;
	}

	public String getAppSkbUserId() {
		return AppSkbUserId;
	}

	public void setAppSkbUserId(String appSkbUserId) {
		AppSkbUserId = appSkbUserId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getHeadUrl() {
		return HeadUrl;
	}

	public void setHeadUrl(String headUrl) {
		HeadUrl = headUrl;
	}
	
	private String sortLetters;  //显示数据拼音的首字母
	 private String  IsGray;
	 private String  IsWeiXinPublicNamebinding;
	 private String     WeiXinPublicName;
	 private  String    Custerlabel;
	 private  String    IsConcern;
	 /**
	  * Boolean, so an unset value means false. Its accessors isDirectCustomerVip and
	  * setDirectCustomerVip give the bean property name directCustomerVip.
	  */
	 private boolean IsDirectCustomerVip;
	 private  String    CustormerFrom  ;//客户来源id
	 public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

	public String getIsGray() {
			return IsGray;
		}

		public void setIsGray(String isGray) {
			IsGray = isGray;
		}

		public String getIsWeiXinPublicNamebinding() {
			return IsWeiXinPublicNamebinding;
		}

		public void setIsWeiXinPublicNamebinding(String isWeiXinPublicNamebinding) {
			IsWeiXinPublicNamebinding = isWeiXinPublicNamebinding;
		}

		public String getWeiXinPublicName() {
			return WeiXinPublicName;
		}

		public void setWeiXinPublicName(String weiXinPublicName) {
			WeiXinPublicName = weiXinPublicName;
		}

		public String getCusterlabel() {
			return Custerlabel;
		}

		public void setCusterlabel(String custerlabel) {
			Custerlabel = custerlabel;
		}

		public String getIsConcern() {
			return IsConcern;
		}

		public void setIsConcern(String isConcern) {
			IsConcern = isConcern;
		}

		public boolean isDirectCustomerVip() {
			return IsDirectCustomerVip;
		}

		public void setDirectCustomerVip(boolean isDirectCustomerVip) {
			IsDirectCustomerVip = isDirectCustomerVip;
		}

	public String getCustormerFrom() {
			return CustormerFrom;
		}

		public void setCustormerFrom(String custormerFrom) {
			CustormerFrom = custormerFrom;
		}

		private String WeiXinNickName;//微信昵称
	 /**
	  * These public fields have no accessors, so code reads and writes them directly, and any that
	  * are never assigned stay null.
	  */
	 public String DateStamp;
	 /**
	  * Marked transient, so Java serialization skips it and a deserialized copy has RobotRes null;
	  * it must be set again after reading back.
	  */
	 public transient Uri    RobotRes;
	 public String lastMsg;
	 public String unReadCount;
	 public String MsgTime;

	public String CustomerID;
	private String CustomerSource; //客户来源
	public String typeName; //消息类型

	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getWeiXinNickName() {
		return WeiXinNickName;
	}

	public void setWeiXinNickName(String weiXinNickName) {
		WeiXinNickName = weiXinNickName;
	}

	/**
	 * Only calls Object's constructor, so every field starts at its Java default of null, 0 or
	 * false.
	 */
	public CustomerInfoNew() {
		super();
	}


	public String getCustomerSource() {
		return CustomerSource;
	}

	public void setCustomerSource(String customerSource) {
		CustomerSource = customerSource;
	}

	@Override
	public String toString() {
		// Builds a single line listing the fields. Strings are single-quoted, so a null one shows
		// as Name='null', while PictureList, GroupbyType and RobotRes print unquoted through
		// List.toString, the number form or the Uri's own string. The output carries passport,
		// card and phone values exactly as they are stored.
		return "CustomerInfoNew{" +
				"WeiXinNameUrl='" + WeiXinNameUrl + '\'' +
				", ID='" + ID + '\'' +
				", Name='" + Name + '\'' +
				", Mobile='" + Mobile + '\'' +
				", WeiXinCode='" + WeiXinCode + '\'' +
				", QQCode='" + QQCode + '\'' +
				", Remark='" + Remark + '\'' +
				", OrderCount='" + OrderCount + '\'' +
				", PicUrl='" + PicUrl + '\'' +
				", Sex='" + Sex + '\'' +
				", Country='" + Country + '\'' +
				", Nationality='" + Nationality + '\'' +
				", PassportNum='" + PassportNum + '\'' +
				", BirthDay='" + BirthDay + '\'' +
				", ValidStartDate='" + ValidStartDate + '\'' +
				", ValidAddress='" + ValidAddress + '\'' +
				", ValidEndDate='" + ValidEndDate + '\'' +
				", CardNum='" + CardNum + '\'' +
				", Address='" + Address + '\'' +
				", PictureList=" + PictureList +
				", GroupbyType=" + GroupbyType +
				", IsOpenIM='" + IsOpenIM + '\'' +
				", AppSkbUserId='" + AppSkbUserId + '\'' +
				", NickName='" + NickName + '\'' +
				", HeadUrl='" + HeadUrl + '\'' +
				", sortLetters='" + sortLetters + '\'' +
				", IsGray='" + IsGray + '\'' +
				", IsWeiXinPublicNamebinding='" + IsWeiXinPublicNamebinding + '\'' +
				", WeiXinPublicName='" + WeiXinPublicName + '\'' +
				", Custerlabel='" + Custerlabel + '\'' +
				", IsConcern='" + IsConcern + '\'' +
				", CustormerFrom='" + CustormerFrom + '\'' +
				", WeiXinNickName='" + WeiXinNickName + '\'' +
				", DateStamp='" + DateStamp + '\'' +
				", RobotRes=" + RobotRes +
				", lastMsg='" + lastMsg + '\'' +
				", unReadCount='" + unReadCount + '\'' +
				", MsgTime='" + MsgTime + '\'' +
				", CustomerID='" + CustomerID + '\'' +
				", CustomerSource='" + CustomerSource + '\'' +
				", typeName='" + typeName + '\'' +
				'}';
	}
}
