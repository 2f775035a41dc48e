/*
 * Holds one record of thirteen fields, each with a plain getter and setter. All fields are strings
 * except Productdetail, which is typed Object. The class is Serializable with no declared
 * serialVersionUID.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class AppCustomerDynamicList implements Serializable {

    private String AppSkbUserId;
    /**
     * CreateTime and CreateTimeText are separate strings; setting one does not update the other,
     * so code that shows or sorts by time must pick which one to read.
     */
    private String CreateTime;
    private String CreateTimeText;
    private String CustomerMobile;
    private String DynamicContent;
    private String DynamicTitle;
    /**
     * DynamicTitleV2 is an independent field beside DynamicTitle, not derived from it.
     */
    private String DynamicTitleV2;
    private String DynamicType;
    private String HeadUrl;
    /**
     * IsRead is text, so callers compare string values; it is null until set.
     */
    private String IsRead;
    private String NickName;
    /**
     * Productdetail is declared Object, so readers must check and cast its type. Java
     * serialization of this record fails with NotSerializableException if the stored value is not
     * serializable.
     */
    private Object Productdetail;
    private String WeixinNickName;

    public String getAppSkbUserId() {
        return AppSkbUserId;
    }

    public void setAppSkbUserId(String AppSkbUserId) {
        this.AppSkbUserId = AppSkbUserId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateTimeText() {
        return CreateTimeText;
    }

    public void setCreateTimeText(String CreateTimeText) {
        this.CreateTimeText = CreateTimeText;
    }

    public String getCustomerMobile() {
        return CustomerMobile;
    }

    public void setCustomerMobile(String CustomerMobile) {
        this.CustomerMobile = CustomerMobile;
    }

    public String getDynamicContent() {
        return DynamicContent;
    }

    public void setDynamicContent(String DynamicContent) {
        this.DynamicContent = DynamicContent;
    }

    public String getDynamicTitle() {
        return DynamicTitle;
    }

    public void setDynamicTitle(String DynamicTitle) {
        this.DynamicTitle = DynamicTitle;
    }

    public String getDynamicTitleV2() {
        return DynamicTitleV2;
    }

    public void setDynamicTitleV2(String DynamicTitleV2) {
        this.DynamicTitleV2 = DynamicTitleV2;
    }

    public String getDynamicType() {
        return DynamicType;
    }

    public void setDynamicType(String DynamicType) {
        this.DynamicType = DynamicType;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String IsRead) {
        this.IsRead = IsRead;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public Object getProductdetail() {
        return Productdetail;
    }

    /**
     * The setter accepts any object without checking its type.
     */
    public void setProductdetail(Object Productdetail) {
        this.Productdetail = Productdetail;
    }

    public String getWeixinNickName() {
        return WeixinNickName;
    }

    public void setWeixinNickName(String WeixinNickName) {
        this.WeixinNickName = WeixinNickName;
    }
}
