/*
 * Holds three status strings, a TotalCount string and a list of AppOrderRelatedPush entries, all
 * as public fields with no accessors or logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class AppOrderRelatedPushListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ErrorCode;
    public String ErrorMsg;
    public String IsSuccess;
    public String TotalCount;
    public List<AppOrderRelatedPush> AppOrderRelatedPushList;


    public static class AppOrderRelatedPush implements Serializable {
        /**
         * The nested class declares its own serialVersionUID, since each serializable class is
         * versioned separately.
         */
        private static final long serialVersionUID = 1L;

        public String ChildCount;
        public String Contact;
        public String CustomerName;
        public String IconType;
        public String LinkUrl;
        public String OrderAmount;
        public String OrderContacts;
        public String OrderCreatedDate;
        public String OrderFromType;
        public String OrderPersonAmount;
        public String OrderPushTime;
        public String OrderRemark;
        public String PersonCount;
        public String ProductName;
        public String PushConten;
        public String PushTime;
        public String PushTitle;
        public String ShowType;
        public String TheGroupDate;
        public String OrderCode;
        /**
         * pageIndex and totalCount are ints, so they read 0 until assigned; this totalCount is a
         * different field from the outer class's String TotalCount.
         */
        public int pageIndex;
        public int totalCount;

    }
}
