/*
 * Models the home screen payload as one mutable container. The outer object holds each section:
 * hot search keys, three module cards, mixed recommendations, live rooms, adverts, navigation, a
 * flash sale block and the extra data from HomeOtherBean. The nested static classes describe the
 * items inside those sections. Every member is a plain field with a getter and setter, so nothing
 * is validated and any section stays null until it is set. The only logic is
 * LiveRoomData.isNeedShow, which compares the device clock with a room's start and end times.
 */
package com.evtatec.lvyouquan.bean;

import java.util.Calendar;
import java.util.List;

/**
 * A new instance has every field null. Getters hand back the stored reference itself, so a caller
 * that edits a returned list changes this object too.
 */
public class HomeData {
    // 导航栏
    public static class NavigationModuleModel {
        /**
         * Ordered navigation groups; each group pairs one main item with its second-level items.
         */
        private List<NavigationListData> NavigationList;

        public List<NavigationListData> getNavigationList() {
            return NavigationList;
        }

        public void setNavigationList(List<NavigationListData> navigationList) {
            NavigationList = navigationList;
        }
    }

    /**
     * One navigation group: a main item, its second-level list and a selection flag.
     */
    public static class NavigationListData {

        /**
         * Starts false and changes only through setSelected, so it can mark the chosen group among
         * several.
         */
        private boolean isSelected;
        private NavigationData MainNavigation;
        /**
         * Second-level items under MainNavigation; null when never set.
         */
        private List<NavigationData> SecondNavigationtList;
        public NavigationData getMainNavigation() {
            return MainNavigation;
        }
        public void setMainNavigation(NavigationData mainNavigation) {
            MainNavigation = mainNavigation;
        }
        public List<NavigationData> getSecondNavigationtList() {
            return SecondNavigationtList;
        }
        public void setSecondNavigationtList(List<NavigationData> secondNavigationtList) {
            SecondNavigationtList = secondNavigationtList;
        }
        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

    }

    /**
     * A single navigation item: a picture URL, a label and the UniversalJump string, all stored as
     * given.
     */
    public static class NavigationData {

        private String PicUrl;
        private String Text;
        private String UniversalJump;
        public String getPicUrl() {
            return PicUrl;
        }
        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
        public String getText() {
            return Text;
        }
        public void setText(String text) {
            Text = text;
        }
        public String getUniversalJump() {
            return UniversalJump;
        }
        public void setUniversalJump(String universalJump) {
            UniversalJump = universalJump;
        }

    }

    private List<String> HotSearchKey;
    /**
     * WantBuy, TodaySell and DailySign share the ModuleData shape, so one card layout can read any
     * of the three.
     */
    private ModuleData WantBuy;
    private ModuleData TodaySell;
    private ModuleData DailySign;
    /**
     * The field has the same name as its element type. In an expression inside HomeData the simple
     * name means the field, because Java lets a variable obscure a type of the same name; write
     * HomeData.BlendRecommendProductModule to reach the type there.
     */
    private List<BlendRecommendProductModule> BlendRecommendProductModule;
    /**
     * Live room entries; each one decides for itself through isNeedShow whether it is inside its
     * display window.
     */
    private List<LiveRoomData> LiveRoomConfigList;
    private List<AdvertisementData> AdvertisementList;
    /**
     * Holds HomeOtherBean's OtherData, so one HomeData object can carry both the main payload and
     * the extra data.
     */
    private HomeOtherBean.OtherData otherData;
    private NavigationModuleModel NavigationModuleModel;

    /**
     * Flash sale block, stored under the SpecialProductModule name but typed as FlashSaleData.
     */
    private FlashSaleData SpecialProductModule;

    public List<String> getHotSearchKey() {
        return HotSearchKey;
    }

    public void setHotSearchKey(List<String> hotSearchKey) {
        HotSearchKey = hotSearchKey;
    }

    public ModuleData getWantBuy() {
        return WantBuy;
    }

    public void setWantBuy(ModuleData wantBuy) {
        WantBuy = wantBuy;
    }

    public ModuleData getTodaySell() {
        return TodaySell;
    }

    public void setTodaySell(ModuleData todaySell) {
        TodaySell = todaySell;
    }

    public ModuleData getDailySign() {
        return DailySign;
    }

    public void setDailySign(ModuleData dailySign) {
        DailySign = dailySign;
    }

    public List<BlendRecommendProductModule> getBlendRecommendProductModule() {
        return BlendRecommendProductModule;
    }

    public void setBlendRecommendProductModule(
            List<BlendRecommendProductModule> blendRecommendProductModule) {
        BlendRecommendProductModule = blendRecommendProductModule;
    }

    public List<LiveRoomData> getLiveRoomConfigList() {
        return LiveRoomConfigList;
    }



    public void setLiveRoomConfigList(List<LiveRoomData> liveRoomConfigList) {
        LiveRoomConfigList = liveRoomConfigList;
    }

    public List<AdvertisementData> getAdvertisementList() {
        return AdvertisementList;
    }

    public void setAdvertisementList(List<AdvertisementData> advertisementList) {
        AdvertisementList = advertisementList;
    }

    public FlashSaleData getSpecialProductModule() {
        return SpecialProductModule;
    }

    public void setSpecialProductModule(FlashSaleData specialProductModule) {
        SpecialProductModule = specialProductModule;
    }


    /**
     * One product in the flash sale list. Both prices are strings, so any arithmetic on them needs
     * parsing first.
     */
    public static class FlashSaleProductData {
        private String ActivityField;
        private String LinkUrl;
        private String MinTradePrice;
        private String PicUrl;
        private String ProductName;
        private String SpecialPrice;

        public String getActivityField() {
            return ActivityField;
        }
        public void setActivityField(String activityField) {
            ActivityField = activityField;
        }
        public String getLinkUrl() {
            return LinkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }
        public String getMinTradePrice() {
            return MinTradePrice;
        }
        public void setMinTradePrice(String minTradePrice) {
            MinTradePrice = minTradePrice;
        }
        public String getPicUrl() {
            return PicUrl;
        }
        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
        public String getProductName() {
            return ProductName;
        }
        public void setProductName(String productName) {
            ProductName = productName;
        }
        public String getSpecialPrice() {
            return SpecialPrice;
        }
        public void setSpecialPrice(String specialPrice) {
            SpecialPrice = specialPrice;
        }
    }

    // 今日秒杀
    public static class FlashSaleData {
        /**
         * A long with no unit given in this class, unlike LiveRoomData, whose isNeedShow treats
         * its stamps as seconds.
         */
        private long CountDownTimeStamp;
        private String LinkUrl;
        private List<FlashSaleProductData> SpecialProductList;
        private String Tag;

        public long getCountDownTimeStamp() {
            return CountDownTimeStamp;
        }
        public void setCountDownTimeStamp(long countDownTimeStamp) {
            CountDownTimeStamp = countDownTimeStamp;
        }
        public String getLinkUrl() {
            return LinkUrl;
        }
        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }
        public List<FlashSaleProductData> getSpecialProductList() {
            return SpecialProductList;
        }
        public void setSpecialProductList(List<FlashSaleProductData> specialProductList) {
            SpecialProductList = specialProductList;
        }
        public String getTag() {
            return Tag;
        }
        public void setTag(String tag) {
            Tag = tag;
        }

    }

    /**
     * Card data shared by the WantBuy, TodaySell and DailySign sections.
     */
    public static class ModuleData {
        private String IconUrl;
        /**
         * IsParameter, MarkNumber and IsShow are raw ints. The class gives them no meaning or
         * range and stores any value unchanged; each reads 0 when never set.
         */
        private int IsParameter;
        private String LinkUrl;
        private int MarkNumber;
        private String ProductName;
        private String ShowPic;
        private String SubTitle;
        private String Title;
        private int IsShow;

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String iconUrl) {
            IconUrl = iconUrl;
        }

        public int getIsParameter() {
            return IsParameter;
        }

        public void setIsParameter(int isParameter) {
            IsParameter = isParameter;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public int getMarkNumber() {
            return MarkNumber;
        }

        public void setMarkNumber(int markNumber) {
            MarkNumber = markNumber;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getShowPic() {
            return ShowPic;
        }

        public void setShowPic(String showPic) {
            ShowPic = showPic;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        /**
         * Returns the raw int rather than a boolean, so callers must compare it against a value
         * themselves.
         */
        public int isShow() {
            return IsShow;
        }

        public void setShow(int show) {
            IsShow = show;
        }

    }

    /**
     * A mixed recommendation block. Its items are HomeProductData entries, and each entry may
     * carry product info, a live room or a flash sale plan.
     */
    public static class BlendRecommendProductModule {
        private String AdvertisingTag;
        private String AdvertisingTagColor;
        private List<HomeProductData> RecommendProductList;
        private String Tag;

        public String getAdvertisingTag() {
            return AdvertisingTag;
        }

        public void setAdvertisingTag(String advertisingTag) {
            AdvertisingTag = advertisingTag;
        }

        public String getAdvertisingTagColor() {
            return AdvertisingTagColor;
        }

        public void setAdvertisingTagColor(String advertisingTagColor) {
            AdvertisingTagColor = advertisingTagColor;
        }

        public List<HomeProductData> getRecommendProductList() {
            return RecommendProductList;
        }

        public void setRecommendProductList(List<HomeProductData> recommendProductList) {
            RecommendProductList = recommendProductList;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }
    }

    /**
     * 直播历史记录
     */
    public static class LiveRoomData {

        private String BackGroundImg;
        /**
         * Start and end stamps are seconds; isNeedShow multiplies each by 1000 before comparing it
         * with the millisecond clock.
         */
        private long EndTimeStamp;
        private String HeadImgUrl1;
        private String HeadImgUrl2;
        /**
         * The HeadImgs list and the two single head image fields are stored independently of each
         * other.
         */
        private List<String> HeadImgs;
        private String Id;
        private String LinkUrl;
        /**
         * An int, the same type as HomeOtherBean.LiveRoomBean.RoomId.
         */
        private int RoomId;
        private long StartTimeStamp;
        private String SubTitle;
        private String Title;

        public String getBackGroundImg() {
            return BackGroundImg;
        }

        public void setBackGroundImg(String backGroundImg) {
            BackGroundImg = backGroundImg;
        }

        public long getEndTimeStamp() {
            return EndTimeStamp;
        }

        public void setEndTimeStamp(long endTimeStamp) {
            EndTimeStamp = endTimeStamp;
        }

        public String getHeadImgUrl1() {
            return HeadImgUrl1;
        }

        public void setHeadImgUrl1(String headImgUrl1) {
            HeadImgUrl1 = headImgUrl1;
        }

        public String getHeadImgUrl2() {
            return HeadImgUrl2;
        }

        public void setHeadImgUrl2(String headImgUrl2) {
            HeadImgUrl2 = headImgUrl2;
        }

        public List<String> getHeadImgs() {
            return HeadImgs;
        }

        public void setHeadImgs(List<String> headImgs) {
            HeadImgs = headImgs;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public int getRoomId() {
            return RoomId;
        }

        public void setRoomId(int roomId) {
            RoomId = roomId;
        }

        public long getStartTimeStamp() {
            return StartTimeStamp;
        }

        public void setStartTimeStamp(long startTimeStamp) {
            StartTimeStamp = startTimeStamp;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public void setSubTitle(String subTitle) {
            SubTitle = subTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        // 开始前7天内至结束前显示（时间戳单位为秒）
        public boolean isNeedShow() {
            // Adds 604800000 ms (7 × 24 × 3600 × 1000, seven days) to the current time, so a room
            // is shown from seven days before its start up to and including its end. Example:
            // start 1000000 s and end 2000000 s become 1000000000 ms and 2000000000 ms, so the
            // method is true for clock values above 395200000 and up to 2000000000. The clock is
            // read twice, so the two tests can see slightly different instants. With an unset end
            // of 0, the second test fails at any present time and the result is false.
            return ((Calendar.getInstance().getTimeInMillis()+604800000) > (getStartTimeStamp()*1000)) && (Calendar
                    .getInstance().getTimeInMillis() <= (getEndTimeStamp()*1000));
        }

    }

    /**
     * An advert banner: a picture and the link it opens.
     */
    public static class AdvertisementData {
        private String LinkUrl;
        private String PicUrl;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
    }

    public HomeOtherBean.OtherData getOtherData() {
        return otherData;
    }

    public void setOtherData(HomeOtherBean.OtherData otherData) {
        this.otherData = otherData;
    }

    /**
     * Inside HomeData the simple name NavigationModuleModel in an expression refers to the field,
     * not the nested type, since the variable obscures the type. Qualify the name as
     * HomeData.NavigationModuleModel where the type is meant.
     */
    public NavigationModuleModel getNavigationModuleModel() {
        return NavigationModuleModel;
    }

    public void setNavigationModuleModel(NavigationModuleModel navigationModuleModel) {
        NavigationModuleModel = navigationModuleModel;
    }

}
