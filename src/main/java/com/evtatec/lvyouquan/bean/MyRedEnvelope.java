package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页红包
 */
public class MyRedEnvelope implements Serializable {

    /**
     * AppLuckMoneyDetailList : [{"AppLuckMoneyMainId":"AppLuckMoneyMainId","GetCount":"GetCount","IsDate":true,"UnGetCount":"UnGetCount","DateTime":"DateTime"}]
     * AllCount : AllCount
     * ErrorMsg : ErrorMsg
     * GetTotalCount : GetTotalCount
     * GetTotalPrice : GetTotalPrice
     * TotalCount : TotalCount
     * UseTotalCount : UseTotalCount
     * UseTotalPrice : UseTotalPrice
     */

    public String AllCount;
    /**
     * Counts and prices all come as text; parse them before comparing or summing.
     */
    public String ErrorMsg;
    public String GetTotalCount;
    public String GetTotalPrice;
    public String TotalCount;
    public String UseTotalCount;
    public String UseTotalPrice;
    public List<AppLuckMoneyDetailList> AppLuckMoneyDetailList;



    public static class AppLuckMoneyDetailList implements Serializable{

        /**
         * AppLuckMoneyMainId : AppLuckMoneyMainId
         * GetCount : GetCount
         * IsDate : true
         * UnGetCount : UnGetCount
         * DateTime : DateTime
         */

        public String AppLuckMoneyMainId;
        public String GetCount;
        /**
         * true in the sample above but typed as String, so compare against "true".
         */
        public String IsDate;
        public String UnGetCount;
        public String DateTime;
        /**
         * Title, LuckContent and PriceTotal do not appear in the sample and stay null when the
         * response omits them.
         */
        public String Title;
        public String LuckContent;
        public String PriceTotal;

    }
}
