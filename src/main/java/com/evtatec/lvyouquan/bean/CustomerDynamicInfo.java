/*
 * Holds one customer-dynamics payload in public mutable fields: status text, a set of counts, and
 * a list of items. Each item can carry a product record, which has its own share record, and a
 * behavior record. There is no logic, so callers read and write the fields directly. Every type is
 * Serializable, so the whole tree can be written with Java serialization as long as each nested
 * object it holds is.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every numeric-looking value here, such as the counts, is text. A caller that needs a number must
 * parse it, and Integer.parseInt throws on null or empty text.
 */
public class CustomerDynamicInfo implements Serializable {

    public String DynamicCount;
    public String ErrorCode;
    public String ErrorMsg;
    public String IsDisplay;
    public String IsHaveBindingCustomer;
    public String IsSuccess;
    public String TodayBindCount;
    public String TodayBrowseCount;
    public String TodayCount;
    public String TotalBindCount;
    public String TotalBrowseCount;
    public String TotalCount;
    /**
     * Null until something assigns it, so code that loops over the items needs a null check first.
     */
    public List<AppCustomerDynamicList> AppCustomerDynamicList;

    public static class AppCustomerDynamicList implements Serializable {

        public String AppSkbUserId;
        public String HeadUrl;
        public String Termini;
        public Productdetail Productdetail;
        public String CustomerId;
        public String CusMobile;
        public String DynamicTitle;
        public String DynamicContent;
        public String IsRead;
        public String DynamicCount;
        public String CreateTime;
        public CustomerBehaviorDetail CustomerBehaviorDetail;
        public String CustomerMobile;
        public String WeixinNickName;
        public String NickName;
        public String Remark;
        public String IsShowAPPorWeiXin;
        /**
         * The only field with an initial value and the only boolean, so a freshly constructed item
         * reports false until something sets it.
         */
        public boolean isSuggestion = false;
        public String CreateTimeText;
        public String DynamicTitleV2;
        public String DynamicType;
        public String GroupTime;
        public String IsShowIMicon;

        public static class Productdetail implements Serializable {

            public String ID;
            public String Code;
            public String Name;
            public String SecondLevelAreaID;
            public String StartCity;
            public String IsFavorites;
            public String HistoryViewTime;
            public String IsShow;
            public String AdvertText;
            public String SupplierName;
            public String LinkUrl;
            public String PicUrl;
            public String PersonPrice;
            public String PersonPeerPrice;
            public String PersonCashCoupon;
            public String PersonBackPrice;
            public String ContactName;
            public String StartCityName;
            public String VisitCount;
            public String OrderCount;
            public String LastScheduleDate;
            public String ContactMobile;
            public String PushId;
            public String PushDate;
            public String IsComfirmStockNow;
            public String PersonAlternateCash;
            public String PersonProfit;
            public String IsOffLine;
            public String SendCashCoupon;
            public ShareInfo ShareInfo;

            /**
             * A non-static inner class, so each instance holds a hidden reference to its enclosing
             * Productdetail and can only be created through one. Serializing a ShareInfo therefore
             * also writes that Productdetail.
             */
            public class ShareInfo implements Serializable {

                public String ProductId;
                public String IMProductMsgValue;
                public String Desc;
                public String Pic;
                public String Url;
                public String Title;
                public String SubstationId;
            }
        }

        public static class CustomerBehaviorDetail implements Serializable {

            public String IsShare;
            public String IsFavorites;
            public String BrowseProductCount;
        }
    }
}
