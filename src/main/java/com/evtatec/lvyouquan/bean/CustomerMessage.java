package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * @Description: 顾客信息
 */
public class CustomerMessage implements Serializable {

    /**
     * All fields are public with no accessors. Dates and counts are Strings, so parse them before
     * comparing or summing.
     */
    public String IsSuccess;
    ///<summary>
    ///第一条信息日期
    ///</summary>
    public String LastDynamicDate;
    ///<summary>
    ///第一条信息标题
    ///</summary>
    public String LastDynamicTitile;
    ///<summary>
    ///第一条信息跳转链接
    ///</summary>
    public String LinkUrl;
    ///<summary>
    ///会员新动态数量
    ///</summary>
    public String NewDynamicCount;
    ///<summary>
    ///APP端添加客户提醒的日期
    ///</summary>
    public String APPUserAddCustomerLogDate;
    ///<summary>
    ///APP端添加客户提醒的标题
    ///</summary>
    public String APPUserAddCustomerLogTitile;
    ///<summary>
    ///APP端添加客户数量
    ///</summary>
    public String APPUserAddCustomerLogCount;
    ///<summary>
    ///客户预订行程提醒日期
    ///</summary>
    public String CustomerTripDate;
    ///<summary>
    ///客户预订行程提醒标题
    ///</summary>
    public String CustomerTripTitile;
    ///<summary>
    ///客户预订行程提醒数量
    ///</summary>
    public String CustomerTripCount;
    ///<summary>
    ///会员服务提醒日期
    ///</summary>
    public String ServiceRemindDate;
    ///<summary>
    ///会员服务提醒标题
    ///</summary>
    public String ServiceRemindTitile;
    ///<summary>
    ///会员服务提醒数量
    ///</summary>
    public String ServiceRemindCount;
    /**
     * These three have no summary; their names pair them with the customer trip, service reminder
     * and add-customer log groups above.
     */
    public String FormatDateStampCustomerTrip;
    public String FormatDateStampServiceRemind;
    public String FormatDateStampAddCustomerLog;
    ///<summary>
    ///客户赠送礼品卡的日期
    ///</summary>
    public String SendCardDate;
    ///<summary>
    ///客户赠送礼品卡的标题
    ///</summary>
    public String SendCardTitle;
    ///<summary>
    ///客户赠送礼品卡的跳转链接
    ///</summary>
    public String SendCardLinkUrl;
}
