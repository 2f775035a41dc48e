/*
 * Carries the "my data" screen response as public fields with no accessors or logic. Any code
 * holding an instance reads and writes values directly. Counts, switches and flags are all stored
 * as text, and activities arrive as two nested lists of public-field entries. The class and both
 * nested types implement Serializable.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的数据
 *
 */
public class MyDataInfo implements Serializable {

    /**
     * IsSuccess : true
     * ErrorMsg :
     * MyBrowseCount : 10
     * CustomerBrowse : 3
     * GrowthReward : 100
     * QuanDouCountMoth : 10
     * QuanDouCountMonthPeople : 2
     * Level : {"Text":"体验","Value":"Ex   Peri   Ence"}
     * MoneyTreeUrl :
     * QuanDouCountUrl :
     * QFBCouponUrl :
     * SingleInquiryUrl :
     * ChooseSwitch: CHOOSE, RECOMMEND
     * ChooseSwitchUrl :
     * Mobile : Mobile
     * ActivityPicUrl :
     * ActivityLinkUrl :
     * QFBAvailableBalance  : qfbAvailableBalance
     * QFBCoupon  : qfbCoupon
     * QFBRechargeUrl  : qfbRechargeUrl
     * ConsultantAppName  : consultantAppName
     * ActivityName : ActivityName
     * ShowName : ShowName
     * QFBUrl : QFBUrl
     * IsShowActivityButton ： IsShowActivityButton
     * BubbleImage ：BubbleImage
     */

    public String IsSuccess;
    public String ErrorMsg;
    /**
     * Counts such as MyBrowseCount are strings, so arithmetic needs parsing. Integer.parseInt
     * throws NumberFormatException on null or on "", and blank values appear in the sample above.
     */
    public String MyBrowseCount;
    public String CustomerBrowse;
    public String GrowthReward;
    public String QuanDouCountMoth;
    public String QuanDouCountMonthPeople;
    public String MoneyTreeUrl;
    public String QuanDouCountUrl;
    public String QFBCouponUrl;
    public String SingleInquiryUrl;
    public String ChooseSwitch;
    public String ChooseSwitchUrl;
    public String Mobile;
    public String ActivityPicUrl;
    public String ActivityLinkUrl;
    public String QFBUrl;
    public String QFBAvailableBalance;
    public String QFBCoupon;
    public String QFBRechargeUrl;
    public String ConsultantAppName;
    public String ActivityName;
    public String ShowName;
    public String IsShowActivityButton;
    public String BubbleImage;
    public String MyShareCount;
    public String MyCollectionCount;

    /**
     * The sample above shows Level as a Text/Value pair, for example Text "体验".
     */
    public CommonDictionaryDTO Level;

    public String ErrorCode;

    /**
     * Both activity lists stay null when absent, so a loop over them needs a null check first.
     */
    public List<ActivityConfigInfoList> ActivityConfigInfoList;

    public List<ActivityInfoList> ActivityInfoList;

    public static class ActivityConfigInfoList   implements Serializable{
        public String ConfigActivityTitle;
        public String ConfigActivityDescribe;
        public String ConfigActivityUrl;
        public String ConfigActivityIConUrl;
        public String ConfigActivityDescribeColor;

    }
//    "ActivityType":"ShareProfitActivityType",
//            "ActivitySwitch":true,
//            "ActivityDescribe":"111",
//            "ActivityUrl":"Url"
    public static class ActivityInfoList   implements Serializable{
        public String ActivityType;
        /**
         * ActivitySwitch is text, so an enabled check compares against "true" rather than testing
         * a boolean.
         */
        public String ActivitySwitch;
        public String ActivityDescribe;
        public String ActivityUrl;

    }
}
