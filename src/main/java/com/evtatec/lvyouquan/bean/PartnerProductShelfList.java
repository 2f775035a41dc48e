/*
 * Models a paged response for a partner product shelf and the nested types it is built from. The
 * outer object carries a success value held as text, an error message, a total count and total
 * page, several permission flags and URL strings, a list of large areas each listing substations,
 * a list of navigation groups each with its pictures and products, and promotion data with its
 * product list. Every member is a private field with a plain getter and setter. Nothing is
 * computed, checked or copied, so lists and nested objects passed in or out are shared by
 * reference. Unset fields stay null, 0 or false.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping a field therefore stops earlier serialized instances
 * from reading back. Serialization also walks the lists and nested objects, which is why each
 * nested type held in a field implements Serializable too.
 */
public class PartnerProductShelfList implements Serializable {
    private int BusSubstationId;

    private String ErrorMsg;
    /**
     * Success is a String rather than a boolean, so callers must compare text, and it is null
     * until set.
     */
    private String IsSuccess;
    /**
     * TotalCount and TotalPage are stored as given; nothing here relates them to each other or to
     * the size of Data.
     */
    private int TotalCount;
    private int TotalPage;
    /**
     * The accessors for this flag are getBusinessMultilevelLeader and setBusinessMultilevelLeader,
     * so the property name seen through the methods drops the Is prefix the field carries. The
     * same holds for IsConsultant and IsHavePower.
     */
    private boolean IsBusinessMultilevelLeader;
    private boolean IsConsultant;
    private String ApplyBusinessMultilevelLeaderUrl;
    private String AttractBusinessWapUrl;
    private String SKBWapUrl;

    private boolean IsHavePower;
    private String Url;
    /**
     * The field has the same name as the nested DataArea class and still compiles, because Java
     * keeps field names and type names in separate namespaces.
     */
    private List<DataArea> DataArea;

    /**
     * Holds the navigation groups. Each PartnerProductShelfInfoModel in turn holds the product
     * entries for its group, so products are reached through two levels of lists.
     */
    private List<PartnerProductShelfInfoModel> Data;

    /**
     * PromotionInfo and PromotionProducts are independent fields, and no code here ties one to the
     * other.
     */
    private PromotionData PromotionInfo;
    private List<PromotionProductData> PromotionProducts;

    public int getBusSubstationId() {
        return BusSubstationId;
    }

    public void setBusSubstationId(int busSubstationId) {
        BusSubstationId = busSubstationId;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        IsSuccess = isSuccess;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }

    public boolean getBusinessMultilevelLeader() {
        return IsBusinessMultilevelLeader;
    }

    public void setBusinessMultilevelLeader(boolean isBusinessMultilevelLeader) {
        IsBusinessMultilevelLeader = isBusinessMultilevelLeader;
    }

    public boolean isHavePower() {
        return IsHavePower;
    }

    public void setHavePower(boolean isHavePower) {
        IsHavePower = isHavePower;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public List<DataArea> getDataArea() {
        return DataArea;
    }

    public void setDataArea(List<DataArea> dataArea) {
        DataArea = dataArea;
    }

    public List<PartnerProductShelfInfoModel> getData() {
        return Data;
    }

    public void setData(List<PartnerProductShelfInfoModel> data) {
        Data = data;
    }

    public boolean isConsultant() {
        return IsConsultant;
    }

    public void setConsultant(boolean consultant) {
        IsConsultant = consultant;
    }

    public String getApplyBusinessMultilevelLeaderUrl() {
        return ApplyBusinessMultilevelLeaderUrl;
    }

    public void setApplyBusinessMultilevelLeaderUrl(String applyBusinessMultilevelLeaderUrl) {
        ApplyBusinessMultilevelLeaderUrl = applyBusinessMultilevelLeaderUrl;
    }

    public String getAttractBusinessWapUrl() {
        return AttractBusinessWapUrl;
    }

    public void setAttractBusinessWapUrl(String attractBusinessWapUrl) {
        AttractBusinessWapUrl = attractBusinessWapUrl;
    }

    public String getSKBWapUrl() {
        return SKBWapUrl;
    }

    public void setSKBWapUrl(String SKBWapUrl) {
        this.SKBWapUrl = SKBWapUrl;
    }

    public PromotionData getPromotionInfo() {
        return PromotionInfo;
    }

    public void setPromotionInfo(PromotionData promotionInfo) {
        PromotionInfo = promotionInfo;
    }

    public List<PromotionProductData> getPromotionProducts() {
        return PromotionProducts;
    }

    public void setPromotionProducts(List<PromotionProductData> promotionProducts) {
        PromotionProducts = promotionProducts;
    }

    /**
     * Represents one navigation group: an id and name as text, a marketing label level and name,
     * picture models, the product entries under it, a navigation type, a checked flag and a
     * lowercase type field. The checked flag starts false and changes only through setChecked.
     */
    public static class PartnerProductShelfInfoModel implements Serializable {
        private String PartnerNavigationId, PartnerNavigationName;
        private int MarketingLabelLevel;
        private String MarketingLabelName;
        private List<NavigationPicModel> NavigationPic;
        private List<PartnerProductShelfInfoList> PartnerProductShelfInfoList;
        private int PartnerNavigationType;
        private boolean IsChecked;
        private int type;

        /**
         * Leaves every field at its default, so an instance built this way has null lists, null
         * strings and a type of 0.
         */
        public PartnerProductShelfInfoModel() {
        }

        /**
         * Sets only the id, name and type, so NavigationPic and PartnerProductShelfInfoList stay
         * null and code iterating them must check for null. For example, new
         * PartnerProductShelfInfoModel("1", "All", 2) gives getType() 2, isChecked() false and
         * getPartnerProductShelfInfoList() null.
         */
        public PartnerProductShelfInfoModel(String PartnerNavigationId, String PartnerNavigationName, int type) {
            this.PartnerNavigationId = PartnerNavigationId;
            this.PartnerNavigationName = PartnerNavigationName;
            this.type = type;
        }

        public String getPartnerNavigationId() {
            return PartnerNavigationId;
        }

        public void setPartnerNavigationId(String partnerNavigationId) {
            PartnerNavigationId = partnerNavigationId;
        }

        public String getPartnerNavigationName() {
            return PartnerNavigationName;
        }

        public void setPartnerNavigationName(String partnerNavigationName) {
            PartnerNavigationName = partnerNavigationName;
        }

        public int getMarketingLabelLevel() {
            return MarketingLabelLevel;
        }

        public void setMarketingLabelLevel(int marketingLabelLevel) {
            MarketingLabelLevel = marketingLabelLevel;
        }

        public String getMarketingLabelName() {
            return MarketingLabelName;
        }

        public void setMarketingLabelName(String marketingLabelName) {
            MarketingLabelName = marketingLabelName;
        }

        public List<NavigationPicModel> getNavigationPic() {
            return NavigationPic;
        }

        public void setNavigationPic(List<NavigationPicModel> navigationPic) {
            NavigationPic = navigationPic;
        }

        public List<PartnerProductShelfInfoList> getPartnerProductShelfInfoList() {
            return PartnerProductShelfInfoList;
        }

        public void setPartnerProductShelfInfoList(List<PartnerProductShelfInfoList> partnerProductShelfInfoList) {
            PartnerProductShelfInfoList = partnerProductShelfInfoList;
        }

        public int getPartnerNavigationType() {
            return PartnerNavigationType;
        }

        public void setPartnerNavigationType(int partnerNavigationType) {
            PartnerNavigationType = partnerNavigationType;
        }

        public boolean isChecked() {
            return IsChecked;
        }

        public void setChecked(boolean checked) {
            IsChecked = checked;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Represents a single product entry despite the List in its name. It holds ids and codes as
     * text, type and category as ints, picture addresses, links, money and price amounts as ints,
     * display times and counts as text, and several flags.
     */
    public static class PartnerProductShelfInfoList implements Serializable {
        private String Id;
        private String ProductId;
        private String ProductCode;
        private int ProductType;
        private int ProductCateGory;
        private List<String> PictureInfoList;
        private String ShareUrl;
        private String ProductDetailWapUrl;
        /**
         * The four money and price fields are ints, so they cannot hold fractional amounts, and
         * they read 0 until set.
         */
        private int VipVoucherMoney;
        private int VoucherMoney;
        private int SettlementPrice;
        private int MarketPrice;
        private String RecommendReason;
        private String ExhibitionTime;
        private String ExtendTime;
        /**
         * The forward and sales counts are Strings, unlike the int price fields, so numeric use
         * needs parsing that allows for null.
         */
        private String ProductForwardCount;
        private String ProductSalesCount;
        private boolean IsHaveConsultant;
        private int type;
        /**
         * Unlike the other flags, this one is a boxed Boolean. It is null until set, and
         * getShowGroupPriceShare returns that null. Assigning the result to a boolean, or testing
         * it directly in an if, unboxes it and throws NullPointerException.
         * Boolean.TRUE.equals(getShowGroupPriceShare()) treats null as false.
         */
        private Boolean IsShowGroupPriceShare;

        /**
         * Unlike the other fields, isExplaned has a lowercase name. It defaults to false and is
         * read and written only through isExplaned and setExplaned.
         */
        private boolean isExplaned;

        public String getId() {
            return Id;
        }

        public boolean isExplaned() {
            return isExplaned;
        }

        public void setExplaned(boolean explaned) {
            isExplaned = explaned;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public int getProductType() {
            return ProductType;
        }

        public void setProductType(int productType) {
            ProductType = productType;
        }

        public List<String> getPictureInfoList() {
            return PictureInfoList;
        }

        public void setPictureInfoList(List<String> pictureInfoList) {
            PictureInfoList = pictureInfoList;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            ShareUrl = shareUrl;
        }

        public String getProductDetailWapUrl() {
            return ProductDetailWapUrl;
        }

        public void setProductDetailWapUrl(String productDetailWapUrl) {
            ProductDetailWapUrl = productDetailWapUrl;
        }

        public int getVipVoucherMoney() {
            return VipVoucherMoney;
        }

        public void setVipVoucherMoney(int vipVoucherMoney) {
            VipVoucherMoney = vipVoucherMoney;
        }

        public int getVoucherMoney() {
            return VoucherMoney;
        }

        public void setVoucherMoney(int voucherMoney) {
            VoucherMoney = voucherMoney;
        }

        public int getSettlementPrice() {
            return SettlementPrice;
        }

        public void setSettlementPrice(int settlementPrice) {
            SettlementPrice = settlementPrice;
        }

        public int getMarketPrice() {
            return MarketPrice;
        }

        public void setMarketPrice(int marketPrice) {
            MarketPrice = marketPrice;
        }

        public String getRecommendReason() {
            return RecommendReason;
        }

        public void setRecommendReason(String recommendReason) {
            RecommendReason = recommendReason;
        }

        public int getProductCateGory() {
            return ProductCateGory;
        }

        public void setProductCateGory(int productCateGory) {
            ProductCateGory = productCateGory;
        }

        public String getExhibitionTime() {
            return ExhibitionTime;
        }

        public void setExhibitionTime(String exhibitionTime) {
            ExhibitionTime = exhibitionTime;
        }

        public String getExtendTime() {
            return ExtendTime;
        }

        public void setExtendTime(String extendTime) {
            ExtendTime = extendTime;
        }

        public String getProductForwardCount() {
            return ProductForwardCount;
        }

        public void setProductForwardCount(String productForwardCount) {
            ProductForwardCount = productForwardCount;
        }

        public String getProductSalesCount() {
            return ProductSalesCount;
        }

        public void setProductSalesCount(String productSalesCount) {
            ProductSalesCount = productSalesCount;
        }

        public boolean isHaveConsultant() {
            return IsHaveConsultant;
        }

        public void setHaveConsultant(boolean haveConsultant) {
            IsHaveConsultant = haveConsultant;
        }

        public Boolean getShowGroupPriceShare() {
            return IsShowGroupPriceShare;
        }

        public void setShowGroupPriceShare(Boolean showGroupPriceShare) {
            IsShowGroupPriceShare = showGroupPriceShare;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Represents a navigation picture: an id, a link address and a picture address, all held as
     * text.
     */
    public static class NavigationPicModel implements Serializable {
        private String Id;
        private String LinkUrl;
        private String MagicPic;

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

        public String getMagicPic() {
            return MagicPic;
        }

        public void setMagicPic(String magicPic) {
            MagicPic = magicPic;
        }
    }

    /**
     * Represents a large area with its name and the substations under it. The outer DataArea field
     * holds a list of these, giving an area-then-substation hierarchy.
     */
    public static class DataArea implements Serializable {
        private String LargeAreaName;
        private List<Substation> SubstationList;

        public String getLargeAreaName() {
            return LargeAreaName;
        }

        public void setLargeAreaName(String largeAreaName) {
            LargeAreaName = largeAreaName;
        }

        public List<Substation> getSubstationList() {
            return SubstationList;
        }

        public void setSubstationList(List<Substation> substationList) {
            SubstationList = substationList;
        }
    }

    /**
     * Identifies a substation by an int id, unlike most ids in this file, which are Strings.
     * BusSubstationId on the outer class is likewise an int.
     */
    public static class Substation implements Serializable {
        private int Id;
        private String Name;

        public int getId() {
            return Id;
        }

        public void setId(int id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }
    }

    /**
     * Holds an id and name pair, like the navigation fields of PartnerProductShelfInfoModel. It
     * does not implement Serializable, so an instance cannot sit in a field of an object that is
     * serialized.
     */
    public static class JavaNavigation {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Represents a promotion plan: an id and name, start and end times as longs, a number and a
     * started flag. IsPlanStart is stored on its own; nothing here derives it from the two times.
     */
    public static class PromotionData implements Serializable {
        private String Id;
        private String PlanName;
        private long PlanStartTime;
        private long PlanEndTime;
        private int Number;
        private boolean IsPlanStart;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getPlanName() {
            return PlanName;
        }

        public void setPlanName(String planName) {
            PlanName = planName;
        }

        public int getNumber() {
            return Number;
        }

        public void setNumber(int number) {
            Number = number;
        }

        public long getPlanStartTime() {
            return PlanStartTime;
        }

        public void setPlanStartTime(long planStartTime) {
            PlanStartTime = planStartTime;
        }

        public long getPlanEndTime() {
            return PlanEndTime;
        }

        public void setPlanEndTime(long planEndTime) {
            PlanEndTime = planEndTime;
        }

        public boolean isPlanStart() {
            return IsPlanStart;
        }

        public void setPlanStart(boolean planStart) {
            IsPlanStart = planStart;
        }
    }

    /**
     * Represents a flash-sale product: progress as an int; peer price, activity peer price and
     * image address as Strings; plan and product-set ids; and a sold-out flag.
     */
    public static class PromotionProductData implements Serializable {
        private int FlashSaleProgress;
        /**
         * The prices here are Strings, while PartnerProductShelfInfoList keeps its prices as ints,
         * so code that shows both must convert one side.
         */
        private String PeerPrice;
        private String ShowImgUrl;
        /**
         * One declaration covers three String fields, so ActivityPeerPrice is declared here beside
         * the two ids even though it is a price.
         */
        private String FlashSalePlanId, FlashSaleProductSetId,
                ActivityPeerPrice;
        /**
         * isSoldOut returns false until setSoldOut(true) is called.
         */
        private boolean IsSoldOut;

        public int getFlashSaleProgress() {
            return FlashSaleProgress;
        }

        public void setFlashSaleProgress(int flashSaleProgress) {
            FlashSaleProgress = flashSaleProgress;
        }

        public String getPeerPrice() {
            return PeerPrice;
        }

        public void setPeerPrice(String peerPrice) {
            PeerPrice = peerPrice;
        }

        public String getFlashSalePlanId() {
            return FlashSalePlanId;
        }

        public void setFlashSalePlanId(String flashSalePlanId) {
            FlashSalePlanId = flashSalePlanId;
        }

        public String getFlashSaleProductSetId() {
            return FlashSaleProductSetId;
        }

        public void setFlashSaleProductSetId(String flashSaleProductSetId) {
            FlashSaleProductSetId = flashSaleProductSetId;
        }

        public String getShowImgUrl() {
            return ShowImgUrl;
        }

        public void setShowImgUrl(String showImgUrl) {
            ShowImgUrl = showImgUrl;
        }

        public String getActivityPeerPrice() {
            return ActivityPeerPrice;
        }

        public void setActivityPeerPrice(String activityPeerPrice) {
            ActivityPeerPrice = activityPeerPrice;
        }

        public boolean isSoldOut() {
            return IsSoldOut;
        }

        public void setSoldOut(boolean soldOut) {
            IsSoldOut = soldOut;
        }
    }

}
