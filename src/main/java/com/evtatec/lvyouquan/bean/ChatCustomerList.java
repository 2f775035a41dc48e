/*
 * Holds one page of chat customers with activity details from a response: activity link, name and
 * picture, invitation text, a show-button flag and a total count. The flag and the count are kept
 * as strings. Each customer is a CustomerList entry with public fields and no methods.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ChatCustomerList implements Serializable {
    public String ActivityLinkUrl;
    public String ActivityName;
    public String ActivityPicUrl;
    public List<CustomerList> CustomerList;
    public String InvitationInfo;
    /**
     * Kept as a string, so callers compare its text rather than testing a boolean.
     */
    public String IsShowActivityButton;
    public String TotalCount;

    public static class CustomerList implements Serializable{
        public String Address;
        public String AppSkbUserId;
        public String BirthDay;
        public String CardNum;
        public String Country;
        /**
         * The only numeric field in a customer entry; every other field is a string.
         */
        public int CustomerSource;
        public String GroupbyType;
        public String HeadUrl;
        public String ID;
        public String IsOpenIM;
        public String Mobile;
        public String Name;
        public String Nationality;
        public String OrderCount;
        public String PassportNum;
        public String PicUrl;
        public String QQCode;
        public String Remark;
        public String Sex;
        public String ValidAddress;
        public String ValidEndDate;
        public String ValidStartDate;
        public String WeiXinCode;

        /**
         * The only field with an initializer, so it starts false on each new customer entry.
         */
        public boolean isCheck = false;
    }
}
