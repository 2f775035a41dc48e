/*
 * Holds one customer record together with order data and status strings. All fields are public, so
 * callers may read or write them without the accessors. The accessors do nothing beyond that same
 * read or write, with no checks or copying.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class CustomerDetail implements Serializable{

    public String AppSkbUserId;
    /**
     * The date is kept as raw text; nothing here parses it or checks its format.
     */
    public String CreatedDate;
    public String ErrorCode;
    public String ErrorMsg;
    public String FromOrder;
    public String IsMineCustomeer;
    public String IsOrderConSult;
    public String IsSuccess;
    public String Mobile;
    public String Name;
    public String OrderCode;
    /**
     * Prices are strings, so comparing or summing OrderPrice and PeerPrice needs parsing first,
     * and a null check when a price is absent.
     */
    public String OrderPrice;
    public String OrderSource;
    /**
     * The only numeric field. As a primitive int it reads 0 when unset, so an unset value and a
     * real 0 cannot be told apart.
     */
    public int OrderType;
    public String PeerPrice;
    public String Remark;

    public String getAppSkbUserId() {
        return AppSkbUserId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getFromOrder() {
        return FromOrder;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getName() {
        return Name;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public String getOrderPrice() {
        return OrderPrice;
    }

    public String getOrderSource() {
        return OrderSource;
    }

    public int getOrderType() {
        return OrderType;
    }

    public String getPeerPrice() {
        return PeerPrice;
    }

    public String getRemark() {
        return Remark;
    }

    public void setAppSkbUserId(String appSkbUserId) {
        AppSkbUserId = appSkbUserId;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public void setFromOrder(String fromOrder) {
        FromOrder = fromOrder;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public void setOrderPrice(String orderPrice) {
        OrderPrice = orderPrice;
    }

    public void setOrderSource(String orderSource) {
        OrderSource = orderSource;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setPeerPrice(String peerPrice) {
        PeerPrice = peerPrice;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
