/*
 * Holds activity data: three text fields, an activity string, two int red-dot counters, and a list
 * of notices. Each notice stores every value as a public String and can print all of its fields
 * through toString.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description :活动实体类
 */
public class ActivityMessage implements Serializable {
    /**
     * The text fields are plain public strings with no checks.
     */
    public String PlatformActivityText;
    public String ActivityWelfareText;
    public String DirectWelfareText;
    public String Platformactivity;
    /**
     * The two red-dot fields are ints, unlike the String flags inside each notice.
     */
    public int ActiveNoticeIsRed;
    public int PlatNoticeIsRed;

    /**
     * The field and the nested type are both named NoticeList; Java keeps type names and field
     * names apart, so both resolve.
     */
    public List<NoticeList> NoticeList;

    /**
     * One notice; it is Serializable so the list can be serialized with the outer object.
     */
    public static class NoticeList implements Serializable {
        public String ID;
        public String Title;
        public String CreatedDate;
        public String Content;
        public String LinkUrl;
        public String IsRead;
        public String Type;
        public String BannerUrl;
        public String Description;
        public String CreatedDateText;
        public String IsDirectWelfare;
        /**
         * The visit and share counts are text and need parsing for arithmetic.
         */
        public String VistCount;
        public String ShareCount;
        public String ShareUrl;
        /**
         * The start and end times arrive as a single string.
         */
        public String AppStartTimeAndAppEndTime;
        public String Corner;
        public String IsShowRed;



        @Override
        public String toString() {
            // Prints all 17 fields in declaration order; null fields print as 'null'.
            return "NoticeList{" +
                    "ID='" + ID + '\'' +
                    ", Title='" + Title + '\'' +
                    ", CreatedDate='" + CreatedDate + '\'' +
                    ", Content='" + Content + '\'' +
                    ", LinkUrl='" + LinkUrl + '\'' +
                    ", IsRead='" + IsRead + '\'' +
                    ", Type='" + Type + '\'' +
                    ", BannerUrl='" + BannerUrl + '\'' +
                    ", Description='" + Description + '\'' +
                    ", CreatedDateText='" + CreatedDateText + '\'' +
                    ", IsDirectWelfare='" + IsDirectWelfare + '\'' +
                    ", VistCount='" + VistCount + '\'' +
                    ", ShareCount='" + ShareCount + '\'' +
                    ", ShareUrl='" + ShareUrl + '\'' +
                    ", AppStartTimeAndAppEndTime='" + AppStartTimeAndAppEndTime + '\'' +
                    ", Corner='" + Corner + '\'' +
                    ", IsShowRed='" + IsShowRed + '\'' +
                    '}';
        }
    }
}
