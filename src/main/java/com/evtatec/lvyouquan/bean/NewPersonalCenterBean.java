/*
 * Holds the data for a personal-center screen as plain nested objects: a result status, shop and
 * account summaries, four menu lists and a bottom block of link addresses. Each accessor only
 * reads or writes one field, with no validation or defaults beyond Java's own. Unlike the
 * neighbouring beans, neither this class nor its nested types implement Serializable, so writing
 * them with Java object serialization throws NotSerializableException. The same menu item type is
 * reused for all four lists, so a change to it affects every list at once.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

/**
 * Top-level result. ErrorCode, IsSuccess and ErrorMsg are all strings, so success must be tested
 * as text rather than as a boolean.
 */
public class NewPersonalCenterBean {

    private String ErrorCode;
    private String IsSuccess;
    private String ErrorMsg;
    /**
     * The nested objects are null until set, so a chain such as getShopInfo().getName() throws
     * NullPointerException when the shop block was never set.
     */
    private PersonalCenterShopInfo ShopInfo;
    private PersonalCenterAccountInfo AccountInfo;
    /**
     * The four list fields share the element type PersonalMenuInfo and stay null until set. Their
     * getters return the stored list itself, not a copy.
     */
    private List<PersonalMenuInfo> MainNavigationList;
    private List<PersonalMenuInfo> SecondaryNavigationList;
    private List<PersonalMenuInfo> ImageTextList;
    private List<PersonalMenuInfo> ActivityList;
    private PersonalBottomInfo BottomInfo;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public PersonalCenterShopInfo getShopInfo() {
        return ShopInfo;
    }

    /**
     * Setters from here on assign a lower-case parameter to the capitalised field without this.,
     * which works only because the two names differ in case.
     */
    public void setShopInfo(PersonalCenterShopInfo shopInfo) {
        ShopInfo = shopInfo;
    }

    public PersonalCenterAccountInfo getAccountInfo() {
        return AccountInfo;
    }

    public void setAccountInfo(PersonalCenterAccountInfo accountInfo) {
        AccountInfo = accountInfo;
    }

    public List<PersonalMenuInfo> getMainNavigationList() {
        return MainNavigationList;
    }

    public void setMainNavigationList(List<PersonalMenuInfo> mainNavigationList) {
        MainNavigationList = mainNavigationList;
    }

    public List<PersonalMenuInfo> getSecondaryNavigationList() {
        return SecondaryNavigationList;
    }

    public void setSecondaryNavigationList(List<PersonalMenuInfo> secondaryNavigationList) {
        SecondaryNavigationList = secondaryNavigationList;
    }

    public List<PersonalMenuInfo> getImageTextList() {
        return ImageTextList;
    }

    public void setImageTextList(List<PersonalMenuInfo> imageTextList) {
        ImageTextList = imageTextList;
    }

    public List<PersonalMenuInfo> getActivityList() {
        return ActivityList;
    }

    public void setActivityList(List<PersonalMenuInfo> activityList) {
        ActivityList = activityList;
    }

    public PersonalBottomInfo getBottomInfo() {
        return BottomInfo;
    }

    public void setBottomInfo(PersonalBottomInfo bottomInfo) {
        BottomInfo = bottomInfo;
    }

    /**
     * Shop and member summary. The int and double fields default to 0 and 0.0 when never set, so
     * an unset VipLevel and a real level 0 look the same.
     */
    public static class PersonalCenterShopInfo {

        private String HeadPicUrl;
        private String Name;
        private String Mobile;
        private int PartnerType;
        private int VipLevel;
        /**
         * A double, so a multiple such as 0.1 is stored as the nearest binary value rather than
         * exactly.
         */
        private double QuanDouExchangeMultiple;
        /**
         * A plain int that can hold negatives and is not bounded here.
         */
        private int CurrentGrowthValue;
        private String GrowthLinkUrl;

        public String getHeadPicUrl() {
            return HeadPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            HeadPicUrl = headPicUrl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public int getPartnerType() {
            return PartnerType;
        }

        public void setPartnerType(int partnerType) {
            PartnerType = partnerType;
        }

        public int getVipLevel() {
            return VipLevel;
        }

        public void setVipLevel(int vipLevel) {
            VipLevel = vipLevel;
        }

        public double getQuanDouExchangeMultiple() {
            return QuanDouExchangeMultiple;
        }

        public void setQuanDouExchangeMultiple(double quanDouExchangeMultiple) {
            QuanDouExchangeMultiple = quanDouExchangeMultiple;
        }

        public int getCurrentGrowthValue() {
            return CurrentGrowthValue;
        }

        public void setCurrentGrowthValue(int currentGrowthValue) {
            CurrentGrowthValue = currentGrowthValue;
        }

        public String getGrowthLinkUrl() {
            return GrowthLinkUrl;
        }

        public void setGrowthLinkUrl(String growthLinkUrl) {
            GrowthLinkUrl = growthLinkUrl;
        }
    }

    /**
     * Groups four balances that share one item type, each pairing an amount with its own link,
     * plus a separate recharge link.
     */
    public static class PersonalCenterAccountInfo {

        private PersonalCenterAccountItem CashCoupon;
        private PersonalCenterAccountItem PurchaseCoupon;
        private PersonalCenterAccountItem QuanDouCount;
        private PersonalCenterAccountItem SumBalance;
        private String RechargeLinkUrl;

        public PersonalCenterAccountItem getCashCoupon() {
            return CashCoupon;
        }

        public void setCashCoupon(PersonalCenterAccountItem cashCoupon) {
            CashCoupon = cashCoupon;
        }

        public PersonalCenterAccountItem getPurchaseCoupon() {
            return PurchaseCoupon;
        }

        public void setPurchaseCoupon(PersonalCenterAccountItem purchaseCoupon) {
            PurchaseCoupon = purchaseCoupon;
        }

        public PersonalCenterAccountItem getQuanDouCount() {
            return QuanDouCount;
        }

        public void setQuanDouCount(PersonalCenterAccountItem quanDouCount) {
            QuanDouCount = quanDouCount;
        }

        public PersonalCenterAccountItem getSumBalance() {
            return SumBalance;
        }

        public void setSumBalance(PersonalCenterAccountItem sumBalance) {
            SumBalance = sumBalance;
        }

        public String getRechargeLinkUrl() {
            return RechargeLinkUrl;
        }

        public void setRechargeLinkUrl(String rechargeLinkUrl) {
            RechargeLinkUrl = rechargeLinkUrl;
        }
    }

    /**
     * Menu entry used by all four lists. ModularType is an int that defaults to 0, and its meaning
     * is left to the code that reads it.
     */
    public static class PersonalMenuInfo {

        private String Title;
        private String PicUrl;
        private String JumpAddress;
        private String Name;
        private int ModularType;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public String getJumpAddress() {
            return JumpAddress;
        }

        public void setJumpAddress(String jumpAddress) {
            JumpAddress = jumpAddress;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public int getModularType() {
            return ModularType;
        }

        public void setModularType(int modularType) {
            ModularType = modularType;
        }
    }

    /**
     * One balance figure with its link. Amount is a double, so money values like 0.1 are held as
     * the nearest binary fraction and may need rounding when shown.
     */
    public static class PersonalCenterAccountItem {

        private String LinkUrl;
        private double Amount;

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double amount) {
            Amount = amount;
        }
    }

    /**
     * Holds only link addresses, kept as unchecked strings.
     */
    public static class PersonalBottomInfo {

        private String AboutUsLinkUrl;
        private String QktLinkUrl;
        private String HelpCenterLinkUrl;

        public String getAboutUsLinkUrl() {
            return AboutUsLinkUrl;
        }

        public void setAboutUsLinkUrl(String aboutUsLinkUrl) {
            AboutUsLinkUrl = aboutUsLinkUrl;
        }

        public String getQktLinkUrl() {
            return QktLinkUrl;
        }

        public void setQktLinkUrl(String qktLinkUrl) {
            QktLinkUrl = qktLinkUrl;
        }

        public String getHelpCenterLinkUrl() {
            return HelpCenterLinkUrl;
        }

        public void setHelpCenterLinkUrl(String helpCenterLinkUrl) {
            HelpCenterLinkUrl = helpCenterLinkUrl;
        }
    }
}
