/*
 * Holds a red envelope's detail: the main record, summary counts, a per-recipient list, a title
 * and a total, plus an error code, a message and a success flag. Every member is a public field
 * with no accessors, read and assigned directly. All values are strings, counts and prices
 * included.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeDetail implements Serializable {

    public AppLuckMoneyDetail AppLuckMoneyDetail;
    public AppLuckMoneyThreeList AppLuckMoneyThreeList;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public String Title;
    public String TotalCount;
    public List<AppLuckMoneyDetailModelList> AppLuckMoneyDetailModelList;

    /**
     * Each nested class implements Serializable because the outer object holds them in
     * non-transient fields; serializing a populated RedEnvelopeDetail would fail otherwise.
     */
    public static class AppLuckMoneyDetailModelList implements Serializable{

        public String Area;
        public String GetDate;
        public String LuckMoneyPrice;
        public String LuckMoneyType;
        public String LuckMoneyUesTime;
        public String Mobile;
        public String Name;
        public String OrderCode;
        public String OrderLinkUrl;
        public String HearUrl;
    }

    /**
     * Counts and totals here are text, so callers parse them before comparing or adding them.
     */
    public static class AppLuckMoneyDetail implements Serializable{

        public String AppLuckMoneyMainId;
        public String DateTime;
        public String GetCount;
        public String IsDate;
        public String LuckContent;
        public String PriceTotal;

        public String Title;
        public String UnGetCount;
    }

    public static class AppLuckMoneyThreeList implements Serializable{

        public String InsideGetLuckMoneyCount;
        public String InsideTotalPrice;
        public String InsideuckMoneyCount;
        public String LuckMoneyGetCount;
        public String LuckMoneyUesCount;
        public String NearbyGetLuckMoneyCount;
        public String NearbyLuckMoneyCount;
        public String NearbyTotalPrice;
        public String OutGetLuckMoneyCount;
        public String OutLuckMoneyCount;
        public String OutTotalPrice;
    }
}
