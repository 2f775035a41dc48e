/*
 * Holds one payload for a circle secretary screen as plain serializable beans. The top level
 * carries display flags, a count and status strings. Beneath it sit a proposal with its task list,
 * a report with its function buttons, banner entries and a list of home info entries. Nothing here
 * computes or checks values: each getter returns the stored reference and each setter overwrites
 * it, so callers build the object field by field through the setters and read it back the same
 * way. The nested classes are static, so each is created on its own and linked in only through an
 * outer setter.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every type in this file implements Serializable, but only SecretaryProposalBaseTasksBean
 * declares a serialVersionUID. The others get a UID computed from their structure, so adding,
 * removing or renaming a field or method in them makes previously serialized copies fail to read
 * back with InvalidClassException. Because default Java serialization also writes field names,
 * renaming a field changes the stored form even where the UID is fixed.
 */
public class CircleSecretaryInfo implements Serializable{

    /**
     * These flags are ints, not booleans, and the class attaches no meaning to any value, so
     * callers decide which numbers mean show or hide; a flag never set reads as 0.
     */
    private int IsShowMoneyGuid;
    private int IsShowTopBanner;
    private int IsShowSecretaryProposal;
    /**
     * Stored on its own and not derived from HomeBossInfoList or any other field, so a 0 here may
     * mean never set as well as a real zero.
     */
    private int BossReportCount;
    /**
     * Null until setSecretaryProposal is called; toString then prints the word null in its place.
     */
    private SecretaryProposalBean SecretaryProposal;
    private SecretaryReportBean SecretaryReport;
    /**
     * Outer status strings, separate from the same-named fields in SecretaryReportBean: setting
     * one set leaves the other untouched, so an outer IsSuccess can hold a value while the
     * report's IsSuccess is still null.
     */
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    /**
     * Both lists are kept by reference exactly as passed to the setter, so a caller that later
     * changes its own list also changes what this object returns.
     */
    private List<HomeBossInfoListBean> HomeBossInfoList;
    private List<TopBannerListBean> TopBannerList;

    public int getIsShowMoneyGuid() {
        return IsShowMoneyGuid;
    }

    public void setIsShowMoneyGuid(int isShowMoneyGuid) {
        IsShowMoneyGuid = isShowMoneyGuid;
    }

    public int getIsShowTopBanner() {
        return IsShowTopBanner;
    }

    public void setIsShowTopBanner(int isShowTopBanner) {
        IsShowTopBanner = isShowTopBanner;
    }

    public int getIsShowSecretaryProposal() {
        return IsShowSecretaryProposal;
    }

    public void setIsShowSecretaryProposal(int isShowSecretaryProposal) {
        IsShowSecretaryProposal = isShowSecretaryProposal;
    }

    public int getBossReportCount() {
        return BossReportCount;
    }

    public void setBossReportCount(int bossReportCount) {
        BossReportCount = bossReportCount;
    }

    public SecretaryProposalBean getSecretaryProposal() {
        return SecretaryProposal;
    }

    public void setSecretaryProposal(SecretaryProposalBean secretaryProposal) {
        SecretaryProposal = secretaryProposal;
    }

    public SecretaryReportBean getSecretaryReport() {
        return SecretaryReport;
    }

    public void setSecretaryReport(SecretaryReportBean secretaryReport) {
        SecretaryReport = secretaryReport;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }

    /**
     * Only accessor that returns HomeBossInfoList; there is no getHomeBossInfoList, so code
     * reading the list must call this name and pair it with setHomeBossInfoList.
     */
    public List<HomeBossInfoListBean> homeBossInfoListBean() {
        return HomeBossInfoList;
    }

    public void setHomeBossInfoList(List<HomeBossInfoListBean> homeBossInfoList) {
        HomeBossInfoList = homeBossInfoList;
    }

    public List<TopBannerListBean> getTopBannerList() {
        return TopBannerList;
    }

    public void setTopBannerList(List<TopBannerListBean> topBannerList) {
        TopBannerList = topBannerList;
    }

    /**
     * Groups the task list with three totals that are plain stored ints, with no link to the list.
     * A list of 3 tasks can sit beside TotalTaskCount 5 and TotalTaskCompleteCount 1, and any
     * completion ratio (1 of 5 = 20%) has to be worked out by the caller.
     */
    public static class SecretaryProposalBean implements Serializable {

        /**
         * Null until set; null and an empty list are different states that this class does not
         * merge.
         */
        private List<SecretaryProposalBaseTasksBean> SecretaryProposalBaseTasks;
        private int TotalTaskCompleteCount;
        /**
         * The reward total is an int while each task's SaleTaskAmt is a String, so summing task
         * rewards to compare with this total means parsing each string first.
         */
        private int TotalTaskCompleteReward;
        private int TotalTaskCount;

        public List<SecretaryProposalBaseTasksBean> getSecretaryProposalBaseTasks() {
            return SecretaryProposalBaseTasks;
        }

        public void setSecretaryProposalBaseTasks(List<SecretaryProposalBaseTasksBean> SecretaryProposalBaseTasks) {
            this.SecretaryProposalBaseTasks = SecretaryProposalBaseTasks;
        }

        public int getTotalTaskCompleteCount() {
            return TotalTaskCompleteCount;
        }

        public void setTotalTaskCompleteCount(int TotalTaskCompleteCount) {
            this.TotalTaskCompleteCount = TotalTaskCompleteCount;
        }

        public int getTotalTaskCompleteReward() {
            return TotalTaskCompleteReward;
        }

        public void setTotalTaskCompleteReward(int TotalTaskCompleteReward) {
            this.TotalTaskCompleteReward = TotalTaskCompleteReward;
        }

        public int getTotalTaskCount() {
            return TotalTaskCount;
        }

        public void setTotalTaskCount(int TotalTaskCount) {
            this.TotalTaskCount = TotalTaskCount;
        }

        /**
         * One task entry that carries fields for several kinds of task side by side: the Rookie,
         * Video and SaleTask groups plus product display fields. TaskType is a free String that
         * nothing here reads, so the class does not enforce which group applies and callers pick
         * the fields they need.
         */
        public static class SecretaryProposalBaseTasksBean implements Serializable{
            /**
             * The only fixed serialVersionUID in this file. While it stays 1L, streams written
             * before fields were added or removed can still be read, but changing a field's type
             * still breaks reading them, and changing this value makes every older stream
             * unreadable.
             */
            private static final long serialVersionUID =1L;

            private String TaskId;
            private String TaskType;
            private String RookieTaskTitle;
            /**
             * Rookie progress is kept as two separate ints. With RookieTaskTotal 5 and
             * RookieTaskCompletedCount 2, any 2/5 display is built by the caller, and
             * RookieTaskCompletedDesc is set on its own rather than derived from these numbers.
             */
            private int RookieTaskTotal;
            private int RookieTaskCompletedCount;
            private String RookieTaskCompletedDesc;
            private String RookieTaskDesc;
            private String RookieTaskLinkUrl;
            private String VideoTaskImg;
            private String VideoTaskLink;
            private String SaleTaskIsNew;
            private String SaleTaskAmt;/**销售任务赏金**/
            private String SaleTaskTitle;/**销售任务标题**/
            private String SaleTaskDesc;/**销售任务描述**/
            /**
             * The end time is kept as an unparsed String; this class does no date handling, so any
             * comparison against the current time belongs to callers.
             */
            private String SaleTaskEndTime;/**销售任务结束时间**/
            private String SaleTaskShareDesc;/**销售任务分享描述**/
            private String SaleTaskShareLink;/**销售任务分享链接**/
            private String SaleTaskIcon;/**销售任务icon**/
            private String Category;/**产品类型**/
            private String NaterialId;/**物料id**/
            /**
             * The field is named IsBargainProduct but its accessors are isBargainProduct and
             * setBargainProduct, the boolean property style. It defaults to false,
             * MaxBargainAmount defaults to 0, and toString leaves both out.
             */
            private boolean IsBargainProduct;/**是否可还价**/
            private int MaxBargainAmount;/**最大的返佣额度**/
            /**
             * From here on, the display fields are all Strings, including counts such as
             * TodayShareCount and TodayVisitCount, so numeric use needs parsing; a text like "12"
             * must go through Integer.parseInt before any arithmetic.
             */
            private String MainTitleColor;/**
             * 	维迪卡页标题颜色
             */
            private String SubtitleColor;/**
             * 	维迪卡页副标题颜色
             */
            private String BackgroundColor;/**
             * 	维迪卡页背景颜色
             */
            private String ButtonColor;/**
             * 	维迪卡页按钮颜色
             */
            private String BackgroundImage;/**
             * 	维迪卡页背景图片
             */
            private String TagName;/**
             * 	维迪卡页标签名称
             */
            private String ProductName;/**
             * 	维迪卡产品名称
             */
            private String ProductSchedule;/**
             * 	维迪卡产品行程
             */
            private String ProductPrice;/**
             * 	维迪卡产品价格
             */
            private String Profit;/**
             * 	维迪卡产品赏金
             */
            private String IsSelfBuild;/**
             * 	维迪卡产品来源是否自建
             */
            private String ThemeName;/**
             * 	维迪卡产品主题名称
             */
            private String IsShowTodayReport;/**
             * 	是否显示昨日维迪卡报告
             */
            private String TodayShareCount;/**
             * 	今日维迪卡分享次数
             */
            private String TodayVisitCount;/**
             * 	今日维迪卡访问次数
             */
            private boolean isOpenScale;/**
             * 是否打开等比例缩放
             */
            private String SaleTaskTimeStyleType;
            /**
             * The explicit false equals the boolean default, so it changes nothing at
             * construction. Along with IsBargainProduct and MaxBargainAmount, this is one of three
             * task fields that toString omits.
             */
            private boolean cardOverTime = false;/**
             * 卡是否失效
             */

            public String getSaleTaskTimeStyleType() {
                return SaleTaskTimeStyleType;
            }

            public void setSaleTaskTimeStyleType(String saleTaskTimeStyleType) {
                SaleTaskTimeStyleType = saleTaskTimeStyleType;
            }

            /**
             * These accessors use fields declared further down the class; Java lets members refer
             * to fields before their textual declaration, so that order has no effect.
             */
            public String getSaleTaskStartTimeText() {
                return SaleTaskStartTimeText;
            }

            public void setSaleTaskStartTimeText(String saleTaskStartTimeText) {
                SaleTaskStartTimeText = saleTaskStartTimeText;
            }

            public String getSaleTaskEndTimeText() {
                return SaleTaskEndTimeText;
            }

            public void setSaleTaskEndTimeText(String saleTaskEndTimeText) {
                SaleTaskEndTimeText = saleTaskEndTimeText;
            }

            public String getNewSaleTaskIcon() {
                return NewSaleTaskIcon;
            }

            public void setNewSaleTaskIcon(String newSaleTaskIcon) {
                NewSaleTaskIcon = newSaleTaskIcon;
            }

            /**
             * Declared after their accessors but part of the same task state, and all three appear
             * at the end of toString.
             */
            private String SaleTaskStartTimeText;
            private String SaleTaskEndTimeText;
            private String NewSaleTaskIcon;

            public boolean isCardOverTime() {
                return cardOverTime;
            }

            public void setCardOverTime(boolean cardOverTime) {
                this.cardOverTime = cardOverTime;
            }

            /**
             * The field and this method share the name isOpenScale, which Java allows because
             * fields and methods are looked up separately. The setter drops the prefix, so
             * get/set-pair tooling sees the property as openScale.
             */
            public boolean isOpenScale() {
                return isOpenScale;
            }

            public void setOpenScale(boolean openScale) {
                isOpenScale = openScale;
            }

            public String getTaskId() {
                return TaskId;
            }

            public void setTaskId(String TaskId) {
                this.TaskId = TaskId;
            }

            public String getTaskType() {
                return TaskType;
            }

            public void setTaskType(String TaskType) {
                this.TaskType = TaskType;
            }

            public String getRookieTaskTitle() {
                return RookieTaskTitle;
            }

            public void setRookieTaskTitle(String RookieTaskTitle) {
                this.RookieTaskTitle = RookieTaskTitle;
            }

            public int getRookieTaskTotal() {
                return RookieTaskTotal;
            }

            public void setRookieTaskTotal(int RookieTaskTotal) {
                this.RookieTaskTotal = RookieTaskTotal;
            }

            public int getRookieTaskCompletedCount() {
                return RookieTaskCompletedCount;
            }

            public void setRookieTaskCompletedCount(int RookieTaskCompletedCount) {
                this.RookieTaskCompletedCount = RookieTaskCompletedCount;
            }

            public String getRookieTaskCompletedDesc() {
                return RookieTaskCompletedDesc;
            }

            public void setRookieTaskCompletedDesc(String RookieTaskCompletedDesc) {
                this.RookieTaskCompletedDesc = RookieTaskCompletedDesc;
            }

            public String getRookieTaskDesc() {
                return RookieTaskDesc;
            }

            public void setRookieTaskDesc(String RookieTaskDesc) {
                this.RookieTaskDesc = RookieTaskDesc;
            }

            public String getRookieTaskLinkUrl() {
                return RookieTaskLinkUrl;
            }

            public void setRookieTaskLinkUrl(String RookieTaskLinkUrl) {
                this.RookieTaskLinkUrl = RookieTaskLinkUrl;
            }

            public String getVideoTaskImg() {
                return VideoTaskImg;
            }

            public void setVideoTaskImg(String VideoTaskImg) {
                this.VideoTaskImg = VideoTaskImg;
            }

            public String getVideoTaskLink() {
                return VideoTaskLink;
            }

            public void setVideoTaskLink(String VideoTaskLink) {
                this.VideoTaskLink = VideoTaskLink;
            }

            public String getSaleTaskIsNew() {
                return SaleTaskIsNew;
            }

            public void setSaleTaskIsNew(String SaleTaskIsNew) {
                this.SaleTaskIsNew = SaleTaskIsNew;
            }

            public String getSaleTaskAmt() {
                return SaleTaskAmt;
            }

            public void setSaleTaskAmt(String SaleTaskAmt) {
                this.SaleTaskAmt = SaleTaskAmt;
            }

            public String getSaleTaskTitle() {
                return SaleTaskTitle;
            }

            public void setSaleTaskTitle(String SaleTaskTitle) {
                this.SaleTaskTitle = SaleTaskTitle;
            }

            public String getSaleTaskDesc() {
                return SaleTaskDesc;
            }

            public void setSaleTaskDesc(String SaleTaskDesc) {
                this.SaleTaskDesc = SaleTaskDesc;
            }

            public String getSaleTaskEndTime() {
                return SaleTaskEndTime;
            }

            public void setSaleTaskEndTime(String SaleTaskEndTime) {
                this.SaleTaskEndTime = SaleTaskEndTime;
            }

            public String getSaleTaskShareDesc() {
                return SaleTaskShareDesc;
            }

            public void setSaleTaskShareDesc(String SaleTaskShareDesc) {
                this.SaleTaskShareDesc = SaleTaskShareDesc;
            }

            public String getSaleTaskShareLink() {
                return SaleTaskShareLink;
            }

            public void setSaleTaskShareLink(String SaleTaskShareLink) {
                this.SaleTaskShareLink = SaleTaskShareLink;
            }

            public String getSaleTaskIcon() {
                return SaleTaskIcon;
            }

            public void setSaleTaskIcon(String SaleTaskIcon) {
                this.SaleTaskIcon = SaleTaskIcon;
            }

            public String getCategory() {
                return Category;
            }

            public void setCategory(String category) {
                Category = category;
            }

            public String getNaterialId() {
                return NaterialId;
            }

            public void setNaterialId(String naterialId) {
                NaterialId = naterialId;
            }

            public String getMainTitleColor() {
                return MainTitleColor;
            }

            public void setMainTitleColor(String mainTitleColor) {
                MainTitleColor = mainTitleColor;
            }

            public String getSubtitleColor() {
                return SubtitleColor;
            }

            public void setSubtitleColor(String subtitleColor) {
                SubtitleColor = subtitleColor;
            }

            public String getBackgroundColor() {
                return BackgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                BackgroundColor = backgroundColor;
            }

            public String getButtonColor() {
                return ButtonColor;
            }

            public void setButtonColor(String buttonColor) {
                ButtonColor = buttonColor;
            }

            public String getBackgroundImage() {
                return BackgroundImage;
            }

            public void setBackgroundImage(String backgroundImage) {
                BackgroundImage = backgroundImage;
            }

            public String getTagName() {
                return TagName;
            }

            public void setTagName(String tagName) {
                TagName = tagName;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String productName) {
                ProductName = productName;
            }

            public String getProductSchedule() {
                return ProductSchedule;
            }

            public void setProductSchedule(String productSchedule) {
                ProductSchedule = productSchedule;
            }

            public String getProductPrice() {
                return ProductPrice;
            }

            public void setProductPrice(String productPrice) {
                ProductPrice = productPrice;
            }

            public String getProfit() {
                return Profit;
            }

            public void setProfit(String profit) {
                Profit = profit;
            }

            public String getIsSelfBuild() {
                return IsSelfBuild;
            }

            public void setIsSelfBuild(String isSelfBuild) {
                IsSelfBuild = isSelfBuild;
            }

            public String getThemeName() {
                return ThemeName;
            }

            public void setThemeName(String themeName) {
                ThemeName = themeName;
            }

            public String getIsShowTodayReport() {
                return IsShowTodayReport;
            }

            public void setIsShowTodayReport(String isShowTodayReport) {
                IsShowTodayReport = isShowTodayReport;
            }

            public String getTodayShareCount() {
                return TodayShareCount;
            }

            public void setTodayShareCount(String todayShareCount) {
                TodayShareCount = todayShareCount;
            }

            public String getTodayVisitCount() {
                return TodayVisitCount;
            }

            public void setTodayVisitCount(String todayVisitCount) {
                TodayVisitCount = todayVisitCount;
            }

            public boolean isBargainProduct() {
                return IsBargainProduct;
            }

            public void setBargainProduct(boolean bargainProduct) {
                IsBargainProduct = bargainProduct;
            }

            public int getMaxBargainAmount() {
                return MaxBargainAmount;
            }

            public void setMaxBargainAmount(int maxBargainAmount) {
                MaxBargainAmount = maxBargainAmount;
            }

            /**
             * Static, so it returns the class constant 1L without needing an instance. Java
             * serialization reads the private field itself and does not call this method.
             */
            public static long getSerialVersionUID() {
                return serialVersionUID;
            }

            @Override
            public String toString() {
                // Strings are wrapped in single quotes and numbers or booleans are left bare. A
                // null String prints as TaskId='null', which cannot be told apart from a stored
                // text "null". Because IsBargainProduct, MaxBargainAmount and cardOverTime are
                // left out, two tasks that differ only in those print identically.
                return "SecretaryProposalBaseTasksBean{" +
                        "TaskId='" + TaskId + '\'' +
                        ", TaskType='" + TaskType + '\'' +
                        ", RookieTaskTitle='" + RookieTaskTitle + '\'' +
                        ", RookieTaskTotal=" + RookieTaskTotal +
                        ", RookieTaskCompletedCount=" + RookieTaskCompletedCount +
                        ", RookieTaskCompletedDesc='" + RookieTaskCompletedDesc + '\'' +
                        ", RookieTaskDesc='" + RookieTaskDesc + '\'' +
                        ", RookieTaskLinkUrl='" + RookieTaskLinkUrl + '\'' +
                        ", VideoTaskImg='" + VideoTaskImg + '\'' +
                        ", VideoTaskLink='" + VideoTaskLink + '\'' +
                        ", SaleTaskIsNew='" + SaleTaskIsNew + '\'' +
                        ", SaleTaskAmt='" + SaleTaskAmt + '\'' +
                        ", SaleTaskTitle='" + SaleTaskTitle + '\'' +
                        ", SaleTaskDesc='" + SaleTaskDesc + '\'' +
                        ", SaleTaskEndTime='" + SaleTaskEndTime + '\'' +
                        ", SaleTaskShareDesc='" + SaleTaskShareDesc + '\'' +
                        ", SaleTaskShareLink='" + SaleTaskShareLink + '\'' +
                        ", SaleTaskIcon='" + SaleTaskIcon + '\'' +
                        ", Category='" + Category + '\'' +
                        ", NaterialId='" + NaterialId + '\'' +
                        ", isOpenScale=" + isOpenScale +
                        ", MainTitleColor='" + MainTitleColor + '\'' +
                        ", SubtitleColor='" + SubtitleColor + '\'' +
                        ", BackgroundColor='" + BackgroundColor + '\'' +
                        ", ButtonColor='" + ButtonColor + '\'' +
                        ", BackgroundImage='" + BackgroundImage + '\'' +
                        ", TagName='" + TagName + '\'' +
                        ", ProductName='" + ProductName + '\'' +
                        ", ProductSchedule='" + ProductSchedule + '\'' +
                        ", ProductPrice='" + ProductPrice + '\'' +
                        ", Profit='" + Profit + '\'' +
                        ", IsSelfBuild='" + IsSelfBuild + '\'' +
                        ", ThemeName='" + ThemeName + '\'' +
                        ", IsShowTodayReport='" + IsShowTodayReport + '\'' +
                        ", TodayShareCount='" + TodayShareCount + '\'' +
                        ", TodayVisitCount='" + TodayVisitCount + '\'' +
                        ", SaleTaskTimeStyleType='" + SaleTaskTimeStyleType + '\'' +
                        ", SaleTaskStartTimeText='" + SaleTaskStartTimeText + '\'' +
                        ", SaleTaskEndTimeText='" + SaleTaskEndTimeText + '\'' +
                        ", NewSaleTaskIcon='" + NewSaleTaskIcon + '\'' +
                        '}';
            }
        }
    }

    /**
     * Report section with its own ErrorCode, ErrorMsg and IsSuccess, held independently of the
     * outer object's, so a caller checking status must choose which level to read.
     */
    public static class SecretaryReportBean implements Serializable{
        private String HotDestination;
        private String HotDestinationLinkUrl;
        private String MoneyGuildLinkUrl;
        /**
         * An int flag that defaults to 0; the class gives its values no meaning.
         */
        private int MoneyGuildRed;
        private String ErrorCode;
        private String ErrorMsg;
        private String IsSuccess;
        /**
         * The buttons stay in the order of the list passed to the setter; nothing here sorts them
         * or removes duplicates.
         */
        private List<SecretaryReportFuncButtonsBean> SecretaryReportFuncButtons;

        public String getHotDestination() {
            return HotDestination;
        }

        public void setHotDestination(String HotDestination) {
            this.HotDestination = HotDestination;
        }

        public String getHotDestinationLinkUrl() {
            return HotDestinationLinkUrl;
        }

        public void setHotDestinationLinkUrl(String HotDestinationLinkUrl) {
            this.HotDestinationLinkUrl = HotDestinationLinkUrl;
        }

        public String getMoneyGuildLinkUrl() {
            return MoneyGuildLinkUrl;
        }

        public void setMoneyGuildLinkUrl(String MoneyGuildLinkUrl) {
            this.MoneyGuildLinkUrl = MoneyGuildLinkUrl;
        }

        public int getMoneyGuildRed() {
            return MoneyGuildRed;
        }

        public void setMoneyGuildRed(int MoneyGuildRed) {
            this.MoneyGuildRed = MoneyGuildRed;
        }

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String ErrorCode) {
            this.ErrorCode = ErrorCode;
        }

        public String getErrorMsg() {
            return ErrorMsg;
        }

        public void setErrorMsg(String ErrorMsg) {
            this.ErrorMsg = ErrorMsg;
        }

        public String getIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(String IsSuccess) {
            this.IsSuccess = IsSuccess;
        }

        public List<SecretaryReportFuncButtonsBean> getSecretaryReportFuncButtons() {
            return SecretaryReportFuncButtons;
        }

        public void setSecretaryReportFuncButtons(List<SecretaryReportFuncButtonsBean> SecretaryReportFuncButtons) {
            this.SecretaryReportFuncButtons = SecretaryReportFuncButtons;
        }

        /**
         * One function button made of a name, an icon, a link, a count held as a String and an int
         * red flag. It has no toString override, so printing one gives Object's default class name
         * and hash.
         */
        public static class SecretaryReportFuncButtonsBean implements Serializable{
            /**
             * The count is text, so a count of 12 arrives as "12" and must be parsed before
             * arithmetic; Integer.parseInt throws NumberFormatException on a non-numeric value or
             * on null.
             */
            private String FuncCount;
            private String FuncIcon;
            private int FuncIsRed;
            private String FuncLink;
            private String FuncName;

            public String getFuncCount() {
                return FuncCount;
            }

            public void setFuncCount(String funcCount) {
                FuncCount = funcCount;
            }

            public String getFuncIcon() {
                return FuncIcon;
            }

            public void setFuncIcon(String funcIcon) {
                FuncIcon = funcIcon;
            }

            public int getFuncIsRed() {
                return FuncIsRed;
            }

            public void setFuncIsRed(int funcIsRed) {
                FuncIsRed = funcIsRed;
            }

            public String getFuncLink() {
                return FuncLink;
            }

            public void setFuncLink(String funcLink) {
                FuncLink = funcLink;
            }

            public String getFuncName() {
                return FuncName;
            }

            public void setFuncName(String funcName) {
                FuncName = funcName;
            }
        }
    }

    /**
     * A pair of banner image and link. Whether banners show is held separately in the outer
     * IsShowTopBanner, and nothing ties that flag to whether TopBannerList is null or empty.
     */
    public static class TopBannerListBean implements Serializable{

        private String BannerImg;
        private String BannerLinkUrl;

        public String getBannerImg() {
            return BannerImg;
        }

        public void setBannerImg(String BannerImg) {
            this.BannerImg = BannerImg;
        }

        public String getBannerLinkUrl() {
            return BannerLinkUrl;
        }

        public void setBannerLinkUrl(String BannerLinkUrl) {
            this.BannerLinkUrl = BannerLinkUrl;
        }
    }

    /**
     * Home info entry with field groups for several kinds of entry: today feed, recommendations,
     * notices, transactions, orders, subjects and activity. InfoType is a free String that the
     * class never reads, so callers choose the relevant group. Private fields have getters and
     * setters; public fields have none and are read and written directly.
     */
    public static class HomeBossInfoListBean implements Serializable{

        /**
         * These three ints default to 0 and are independent: a nonzero UnReadCount does not set
         * IsRed here.
         */
        private int IsShow;
        private int IsRed;
        private int UnReadCount;
        private String InfoType;
        private String LastModified;
        public String TodayRecomTitle;
        public String TodayRecomLinkUrl;
        public String TodayRecomDate;
        /**
         * The field and the nested class share the name TodayRecomList. Where a type is expected,
         * as in List<TodayRecomList>, the name means the class; in an expression it means this
         * field.
         */
        public List<TodayRecomList> TodayRecomList;

        private String ReportTitle;
        private String ReportDateText;
        private String ModuleClickLinkUrl;

        /**
         * The today-feed counts are Strings while TodayFeedIsRed is an int, so TodayFeedCount and
         * TodayFeedUnreadCount need parsing before any comparison with numbers.
         */
        private String TodayFeedCount;
        private String TodayFeedDate;
        private String TodayFeedDesc;
        private String TodayFeedImg;
        private String TodayFeedTopLinkUrl;
        private String TodayFeedType;
        private String TodayFeedUnreadCount;
        private int TodayFeedIsRed;

        /**
         * Public notice fields with no accessors; IndexNoticeCount and IndexNoticeRed are ints and
         * the rest are text.
         */
        public int IndexNoticeCount;
        public String IndexNoticeDate;
        public String IndexNoticeImg;
        public int IndexNoticeRed;
        public String IndexNoticeTitle;
        public String IndexNoticeLink;
        public String IndexNoticeType;
        public String OutsideContentUrl;

        /**
         * The counts in this group mix types: WaitProcessOrderCount and SubjectSpecialAllCount are
         * Strings, while SubjectSpecialUpdatedCount, TranscationMsgCount and OrderInfoCount are
         * ints. Comparing updated subjects against all subjects therefore needs
         * SubjectSpecialAllCount parsed first.
         */
        public String WaitProcessOrderCount;
        public String SubjectSpecialAllCount;
        public int SubjectSpecialUpdatedCount;
        public String TranscationTitle;
        public String TranscationContent;
        /**
         * Held next to TranscationContent as a separate value; both are stored as given and
         * neither is derived from the other. The same holds for OrderContent and
         * OrderContentNoHtml.
         */
        public String TranscationContentNoHtml;
        public String TranscationDate;
        public String SubjectMainLinkUrl;
        public int SubjectSpecialRed;
        public int TranscationMsgCount;
        public String TranscationContrct;
        public String TranscationLinkUrl;
        public String TranscationDetailLinkUrl;
        public String LastPushDate;
        public String OrderTitle;
        public String OrderDateDesc;
        public String OrderContent;
        public String OrderContentNoHtml;
        public int OrderInfoCount;
        public int OrderInfoRed;
        /**
         * IsHaveNewOrder is a String while OrderInfoRed is an int, and each is set independently
         * of the other.
         */
        public String IsHaveNewOrder;
        public String OrderInfoLinkUrl;
        /**
         * Public with no accessor, and null until assigned directly.
         */
        public List<SubjectList> SubjectList;
        public int TranscationMsgRed;

        public String ActiveType;
        public String Activetimerange;

        /**
         * Recommendation item whose fields are public except IsSelfBuild, which is the only field
         * in it with accessors. It has no toString override, so items print in Object's default
         * form.
         */
        public static class TodayRecomList implements Serializable{
            public String TodayRecomDetailId;
            public String TodayRecomDetailImg;
            public String TodayRecomDetailName;
            public String TodayRecomDetailPrice;
            public String TodayRecomDetailLinkUrl;
            public String TodayRecomDetailTitle;
            public String TodayRecomDetailImgMin;
            private String IsSelfBuild;/**
             * 商品是否为自建商品
             */

            public String getIsSelfBuild() {
                return IsSelfBuild;
            }

            public void setIsSelfBuild(String isSelfBuild) {
                IsSelfBuild = isSelfBuild;
            }
        }

        public String getInfoType() {
            return InfoType;
        }

        public void setInfoType(String InfoType) {
            this.InfoType = InfoType;
        }

        /**
         * The LastModified getter and setter sit apart from each other in the class, which does
         * not affect how they behave.
         */
        public String getLastModified() {
            return LastModified;
        }
        public int getIsShow() {
            return IsShow;
        }

        public void setIsShow(int IsShow) {
            this.IsShow = IsShow;
        }

        public int getIsRed() {
            return IsRed;
        }

        public void setIsRed(int IsRed) {
            this.IsRed = IsRed;
        }
        public int getUnReadCount() {
            return UnReadCount;
        }

        public void setUnReadCount(int UnReadCount) {
            this.UnReadCount = UnReadCount;
        }

        public void setLastModified(String LastModified) {
            this.LastModified = LastModified;
        }

        public String getReportTitle() {
            return ReportTitle;
        }

        public void setReportTitle(String ReportTitle) {
            this.ReportTitle = ReportTitle;
        }

        public String getReportDateText() {
            return ReportDateText;
        }

        public void setReportDateText(String ReportDateText) {
            this.ReportDateText = ReportDateText;
        }

        public String getModuleClickLinkUrl() {
            return ModuleClickLinkUrl;
        }

        public void setModuleClickLinkUrl(String ModuleClickLinkUrl) {
            this.ModuleClickLinkUrl = ModuleClickLinkUrl;
        }

        public String getTodayFeedCount() {
            return TodayFeedCount;
        }

        public void setTodayFeedCount(String TodayFeedCount) {
            this.TodayFeedCount = TodayFeedCount;
        }

        public String getTodayFeedDate() {
            return TodayFeedDate;
        }

        public void setTodayFeedDate(String TodayFeedDate) {
            this.TodayFeedDate = TodayFeedDate;
        }

        public String getTodayFeedDesc() {
            return TodayFeedDesc;
        }

        public void setTodayFeedDesc(String TodayFeedDesc) {
            this.TodayFeedDesc = TodayFeedDesc;
        }

        public String getTodayFeedImg() {
            return TodayFeedImg;
        }

        public void setTodayFeedImg(String TodayFeedImg) {
            this.TodayFeedImg = TodayFeedImg;
        }

        public String getTodayFeedTopLinkUrl() {
            return TodayFeedTopLinkUrl;
        }

        public void setTodayFeedTopLinkUrl(String TodayFeedTopLinkUrl) {
            this.TodayFeedTopLinkUrl = TodayFeedTopLinkUrl;
        }

        public String getTodayFeedType() {
            return TodayFeedType;
        }

        public void setTodayFeedType(String TodayFeedType) {
            this.TodayFeedType = TodayFeedType;
        }

        public String getTodayFeedUnreadCount() {
            return TodayFeedUnreadCount;
        }

        public void setTodayFeedUnreadCount(String TodayFeedUnreadCount) {
            this.TodayFeedUnreadCount = TodayFeedUnreadCount;
        }

        /**
         * TodayFeedIsRed is the only int in the today-feed group and defaults to 0.
         */
        public int getTodayFeedIsRed() {
            return TodayFeedIsRed;
        }

        public void setTodayFeedIsRed(int TodayFeedIsRed) {
            this.TodayFeedIsRed = TodayFeedIsRed;
        }
    }

    @Override
    public String toString() {
        // Concatenates every outer field, and nested values are rendered by their own toString.
        // SecretaryProposalBean, SecretaryReportBean, TopBannerListBean and HomeBossInfoListBean
        // do not override it, so they print as a binary class name containing $ followed by @ and
        // a hex hash. Lists print through the list's own toString, for example [a, b] for an
        // ArrayList.
        return "CircleSecretaryInfo{" +
                "IsShowMoneyGuid=" + IsShowMoneyGuid +
                ", IsShowTopBanner=" + IsShowTopBanner +
                ", IsShowSecretaryProposal=" + IsShowSecretaryProposal +
                ", BossReportCount=" + BossReportCount +
                ", SecretaryProposal=" + SecretaryProposal +
                ", SecretaryReport=" + SecretaryReport +
                ", IsSuccess='" + IsSuccess + '\'' +
                ", ErrorMsg='" + ErrorMsg + '\'' +
                ", ErrorCode='" + ErrorCode + '\'' +
                ", HomeBossInfoList=" + HomeBossInfoList +
                ", TopBannerList=" + TopBannerList +
                '}';
    }
}
