/*
 * Carries a coupon list response: status text plus a list of CouponCentral entries, through getter
 * and setter pairs only.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

/**
 * Unlike most beans in this package, this class does not implement Serializable. Java
 * serialization of an instance fails with NotSerializableException.
 */
public class NewCouponBean  {
    /**
     * "ErrorCode":"",
     * "ErrorMsg":"",
     * "IsSuccess":true,
     * "PurchaseCouponList": [{
     * "Amount":100,
     * "CouponTerminalRestriction":"0",
     * "CouponType":"建设银行信用卡",
     * "CouponTypeId":"1",
     * "EndDate":"2016-03-06",
     * "Id":"2",
     * "Name":"买旅行线路超100抵10",
     * "RuleIntroduce":"1\r 适用于：\r 移动终端"
     * }]
     * }
     */
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * The sample shows IsSuccess as a JSON boolean, but it is held here as text, so checks compare
     * with "true".
     */
    private String IsSuccess;
    private List<CouponCentral> PurchaseCouponList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    /**
     * Returns the stored list itself, which is null when never set.
     */
    public List<CouponCentral> getPurchaseCouponList() {
        return PurchaseCouponList;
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

    public void setPurchaseCouponList(List<CouponCentral> purchaseCouponList) {
        PurchaseCouponList = purchaseCouponList;
    }
}
