/*
 * Holds a list of affair entries, each made of public string fields.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 事务通知
 */
public class AffairNotice implements Serializable {
    public List<Affair> AppJDTransInfoList;
    /**
     * One entry; it is Serializable so the list can be serialized with the outer object.
     */
    public static class Affair implements Serializable{
        public String ProductOrOrderCode;
        public String Content;
        public String RecentlyContent;
        public String TitleName;
        public String TransActionCode;
        public String LastFollowTime;
        public String NoticeTime;
        public String TransDetailsURL;
        public String SponsorName;
        /**
         * The type and state are kept as raw strings.
         */
        public String Ttype;
        public String State;
    }

}
