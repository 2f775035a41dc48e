/*
 * Carries task display strings, three reward strings, a nested Level of two strings, and success
 * and error strings. All fields are public with no accessors and stay null until assigned.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

public class MarketingTaskInfo implements Serializable{

    public String ShowName;
    public String Title;
    public String Icon;
    public  String TaskReward;
    public  String GrowthReward;
    public  String TotalReward;
    public  Level Level;
    public String IsSuccess;
    public String ErrorCode;
    public String ErrorMsg;
    public String HeadPic;

    public static class Level implements Serializable{

        public  String Text;
        public  String Value;
    }
}
