/*
 * Holds four string fields, two ids and two Is-prefixed values, behind plain getters and setters
 * with no checks. It is Serializable without a declared serialVersionUID.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class AppSkbUserCustomerIdInfo implements Serializable {

    private String AppCustomerId;
    private String AppSkbUserId;
    /**
     * Both Is-prefixed fields are text rather than booleans, so callers compare their string
     * values, and they are null until set.
     */
    private String IsBinAppSkbUserId;
    private String IsBindWeiXinPublicName;

    public String getAppCustomerId() {
        return AppCustomerId;
    }

    public void setAppCustomerId(String AppCustomerId) {
        this.AppCustomerId = AppCustomerId;
    }

    public String getAppSkbUserId() {
        return AppSkbUserId;
    }

    public void setAppSkbUserId(String AppSkbUserId) {
        this.AppSkbUserId = AppSkbUserId;
    }

    public String getIsBinAppSkbUserId() {
        return IsBinAppSkbUserId;
    }

    public void setIsBinAppSkbUserId(String IsBinAppSkbUserId) {
        this.IsBinAppSkbUserId = IsBinAppSkbUserId;
    }

    public String getIsBindWeiXinPublicName() {
        return IsBindWeiXinPublicName;
    }

    public void setIsBindWeiXinPublicName(String IsBindWeiXinPublicName) {
        this.IsBindWeiXinPublicName = IsBindWeiXinPublicName;
    }
}
