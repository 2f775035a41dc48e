/*
 * Holds the detail of one customer trip as public string fields that are read and written
 * directly, with no accessors. It also holds a nested CustomerTripIM record of message-related
 * strings.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class CustomerTripDetail implements Serializable {

    public String BusinessesId;
    public String CustomerId;
    public String CustomerName;
    public String Mobile;
    public String OrderNumber;
    public String CustomerTitileName;
    public String ProductName;
    public String NoticeType;
    public String NoticeOutDate;
    public String NoticeOutUrl;
    public String InvitationInfo;
    public String PersonCount;
    public String GoDate;
    public String BackDate;
    public String ChildCount;
    public String DownOrderDate;
    public String AppSkbUserId;
    public String NoticeOutUpDate;
    public String CreateDate;
    public String OrderPrice;
    public String ForOutGroupType;
    public String ForOutGroup;
    public String Pics;
    public String OrderDetailUrl;
    /**
     * CustomerTripIM must stay Serializable. Otherwise, serializing a detail whose field here is
     * non-null throws NotSerializableException.
     */
    public CustomerTripIM CustomerTripIM;
    public String ProductDetailUrl;
    public String IsSuccess;

    /**
     * Like the outer class, it uses public fields with no accessors, so any code holding an
     * instance can change them directly.
     */
    public static class CustomerTripIM implements Serializable {

        public String IMPushImgLabel;
        public String Title;
        public String AppSkbUserId;
        public String IMPushImgUrl;
        public String Conten;
        public String IMLyqPushUrl;
        public String OrderID;
        public String DistributionCustomerName;
    }
}
