/*
 * Holds a result status plus a list of named groups, and each group owns a list of text/value
 * button pairs. All fields are public and mutable. Every class here implements Serializable, so
 * the whole tree can be serialized together.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class OrderButtonListInfo implements Serializable {
    public String IsSuccess;
    public String ErrorMsg;
    public String ErrorCode;

    public List<OrderButtonList> OrderButtonList;

    @Override
    public String toString() {
        // Null fields print as "null". List elements print through their own toString, so
        // ButtonList entries show their fields, while OrderButtonList groups define no toString
        // and print with Object's default.
        return "OrderButtonListInfo{" +
                "IsSuccess='" + IsSuccess + '\'' +
                ", ErrorMsg='" + ErrorMsg + '\'' +
                ", ErrorCode='" + ErrorCode + '\'' +
                ", OrderButtonList=" + OrderButtonList +
                '}';
    }

    public static class OrderButtonList implements Serializable{
        public String BigName;
        public List<ButtonList> ButtonList;
    }

    public static class ButtonList implements Serializable{
        public String Text;
        public String Value;

        @Override
        public String toString() {
            return "ButtonList{" +
                    "Text='" + Text + '\'' +
                    ", Value='" + Value + '\'' +
                    '}';
        }
    }
}
