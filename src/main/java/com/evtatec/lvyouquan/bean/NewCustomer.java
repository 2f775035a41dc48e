/*
 * Holds a customer list response: a public list of customer rows, each with ids, names, dates,
 * source type, view flag and contact fields as public fields. Rows are read directly, with no
 * accessors or logic.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 名单信息
 */
public class NewCustomer implements Serializable {
    public List<NewCustomerList> ModelList;
    private String IsSuccess;

    public static class NewCustomerList implements Serializable {
        /**
         * AppUserId ：AppUserId
         * CreateDate：2015-12-12T17:17:44.603
         * CreateDateStr：CreateDateStr
         * CustomerUserId：CustomerUserId
         * CustomerUserName：CustomerUserName
         * FromType：2
         * FromTypeStr：FromTypeStr
         * Id： Id
         * IsView：true
         * Mobile： Mobile
         * Remark：Remark
         * WXCode：WXCode
         */
        public String AppUserId;
        public String CreateDate;
        public String CreateDateStr;
        public String CustomerUserId;
        public String CustomerUserName;
        /**
         * FromType is an int with a text form in FromTypeStr. IsView is text, so a viewed check
         * compares with "true".
         */
        public int FromType;
        public String FromTypeStr;
        public String Id;
        public String IsView;
        public String Mobile;
        public String Remark;
        public String WXCode;
        public String CreateMathAndDay;
    }
}
