/*
 * Carries an error message and a list of trip entries. Each entry is a nested public-field record
 * with the same twelve fields as CustomerTripDTO plus a CreatedDate.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerTripMessageList implements Serializable {

    public String ErrorMsg;
    /**
     * The field and its element type share the name CustomerTripList. The element type is the
     * nested class below, not a list.
     */
    public List<CustomerTripList> CustomerTripList;

    public static class CustomerTripList implements Serializable {

        public String Read;
        public String Destination;
        public String DestinationType;
        public String OrderNumber;
        public String CountDown;
        public String CustomerName;
        public String CustomerId;
        public String GoDate;
        public String NoticeType;
        public String Id;
        public String BackDate;
        public String CreatedDate;
        public String DownOrderDate;
    }
}
