/*
 * Models a flash-sale response: a Success flag, a Message and a LimitInfo payload. LimitInfo pairs
 * the running plan and the next plan with their product lists. Its hasNext and isEmpty decide from
 * each plan's Id alone whether a next plan and a running plan exist. LimitProduct holds
 * per-product stock counts, prices as strings and display fields, and FlashSalePlanModel holds a
 * plan's id, name, time strings and two flags. The nested classes are static, so they can be
 * created without an outer instance.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class FlashSaleProductData {
    /**
     * A boxed Boolean, so it is null when unset; passing a null value where a boolean is expected
     * unboxes it and throws NullPointerException.
     */
    private Boolean Success;
    private String Message;
    /**
     * Null until set, so hasNext and isEmpty can only be reached once a LimitInfo is present.
     */
    private LimitInfo Data;

    public LimitInfo getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public Boolean getSuccess() {
        return Success;
    }

    public void setData(LimitInfo data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSuccess(Boolean success) {
        Success = success;
    }

    /**
     * Keeps running and upcoming plans apart. Its two checks look only at the plan objects, never
     * at whether the product lists are empty.
     */
    public static class LimitInfo{
        private List<LimitProduct> ProductsNotBegun;
        private List<LimitProduct> ProductsInProgress;
        private FlashSalePlanModel PlanInProgress;
        private FlashSalePlanModel PlanNotBegun;

        public List<LimitProduct> getProductsInProgress() {
            return ProductsInProgress;
        }

        public List<LimitProduct> getProductsNotBegun() {
            return ProductsNotBegun;
        }

        public FlashSalePlanModel getPlanInProgress() {
            return PlanInProgress;
        }

        public FlashSalePlanModel getPlanNotBegun() {
            return PlanNotBegun;
        }

        /**
         * The short-circuit order prevents a NullPointerException: a null plan stops at the first
         * test and a null Id at the second. For example, an Id of "" gives false and any non-empty
         * Id gives true. Reading PlanNotBegun.Id directly works because private members of nested
         * classes are visible anywhere inside the same top-level class; moving FlashSalePlanModel
         * into its own top-level class would stop this line from compiling.
         */
        public boolean hasNext(){
            return PlanNotBegun!=null&&PlanNotBegun.Id!=null&&!PlanNotBegun.Id.isEmpty();
        }

        /**
         * The same test inverted for the running plan: true when the plan is null or its Id is
         * null or empty. A plan whose Id is "" therefore counts as empty even if
         * ProductsInProgress holds items.
         */
        public boolean isEmpty(){
            return PlanInProgress==null||PlanInProgress.Id==null||PlanInProgress.Id.isEmpty();
        }

        public void setProductsInProgress(List<LimitProduct> productsInProgress) {
            ProductsInProgress = productsInProgress;
        }

        public void setProductsNotBegun(List<LimitProduct> productsNotBegun) {
            ProductsNotBegun = productsNotBegun;
        }

        public void setPlanInProgress(FlashSalePlanModel planInProgress) {
            PlanInProgress = planInProgress;
        }

        public void setPlanNotBegun(FlashSalePlanModel planNotBegun) {
            PlanNotBegun = planNotBegun;
        }
    }

    /**
     * Stock, progress and margin values are ints that read 0 when unset, while each price and
     * earning amount is a string, so no totals or discounts are computed here.
     */
    public static class LimitProduct {
        private String FlashSaleProductSetId;
        /**
         * Nothing here keeps RemainStock, SoldStock and ActivityStock consistent with each other
         * or keeps FlashSaleProgress within a range; all are stored as given.
         */
        private int RemainStock;
        private int SoldStock;
        private int ActivityStock;
        private String ActivityPeerPrice;
        private String ActivityMarketPrice;
        private int FlashSaleProgress;
        private String ProductDetailUrl;
        private String ProductName;
        private String PeerPrice;
        private String MarketPrice;
        private String Earn;
        private int ProfitMargin;
        private String ShowImgUrl;
        private String NetLowPrice;
        private String RecommendReason;


        public String getFlashSaleProductSetId() {
            return FlashSaleProductSetId;
        }

        public int getRemainStock() {
            return RemainStock;
        }

        public int getSoldStock() {
            return SoldStock;
        }

        public int getActivityStock() {
            return ActivityStock;
        }

        public String getActivityPeerPrice() {
            return ActivityPeerPrice;
        }

        public String getActivityMarketPrice() {
            return ActivityMarketPrice;
        }

        public int getFlashSaleProgress() {
            return FlashSaleProgress;
        }

        public String getProductDetailUrl() {
            return ProductDetailUrl;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getPeerPrice() {
            return PeerPrice;
        }

        public String getMarketPrice() {
            return MarketPrice;
        }

        public String getEarn() {
            return Earn;
        }

        public int getProfitMargin() {
            return ProfitMargin;
        }

        public String getShowImgUrl() {
            return ShowImgUrl;
        }

        public String getNetLowPrice() {
            return NetLowPrice;
        }

        public String getRecommendReason() {
            return RecommendReason;
        }

        public void setFlashSaleProductSetId(String flashSaleProductSetId) {
            FlashSaleProductSetId = flashSaleProductSetId;
        }

        public void setRemainStock(int remainStock) {
            RemainStock = remainStock;
        }

        public void setSoldStock(int soldStock) {
            SoldStock = soldStock;
        }

        public void setActivityStock(int activityStock) {
            ActivityStock = activityStock;
        }

        public void setActivityPeerPrice(String activityPeerPrice) {
            ActivityPeerPrice = activityPeerPrice;
        }

        public void setActivityMarketPrice(String activityMarketPrice) {
            ActivityMarketPrice = activityMarketPrice;
        }

        public void setFlashSaleProgress(int flashSaleProgress) {
            FlashSaleProgress = flashSaleProgress;
        }

        public void setProductDetailUrl(String productDetailUrl) {
            ProductDetailUrl = productDetailUrl;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public void setPeerPrice(String peerPrice) {
            PeerPrice = peerPrice;
        }

        public void setMarketPrice(String marketPrice) {
            MarketPrice = marketPrice;
        }

        public void setEarn(String earn) {
            Earn = earn;
        }

        public void setProfitMargin(int profitMargin) {
            ProfitMargin = profitMargin;
        }

        public void setShowImgUrl(String showImgUrl) {
            ShowImgUrl = showImgUrl;
        }

        public void setNetLowPrice(String netLowPrice) {
            NetLowPrice = netLowPrice;
        }

        public void setRecommendReason(String recommendReason) {
            RecommendReason = recommendReason;
        }
    }

    /**
     * The plan's day and time values are kept as strings and PlanTimeDifference as an int; no
     * parsing or clock logic happens in this class.
     */
    public static class FlashSalePlanModel {
        /**
         * hasNext and isEmpty in LimitInfo read this Id directly, so a null or empty value here
         * marks the plan as absent.
         */
        private String Id;
        private String PlanName;
        private int PlanTimeDifference;
        private String PlanStartDays;
        private String PlanEndDays;
        private String PlanStartTime;
        private String PlanEndTime;
        /**
         * The accessors isPlanStart and setPlanStart drop the Is prefix of the field name, so
         * mapping by field name and mapping by property name see different keys; the same holds
         * for IsClickProduct.
         */
        private boolean IsPlanStart;
        private boolean IsClickProduct;

        public String getId() {
            return Id;
        }

        public String getPlanName() {
            return PlanName;
        }

        public int getPlanTimeDifference() {
            return PlanTimeDifference;
        }

        public String getPlanStartDays() {
            return PlanStartDays;
        }

        public String getPlanEndDays() {
            return PlanEndDays;
        }

        public String getPlanStartTime() {
            return PlanStartTime;
        }

        public String getPlanEndTime() {
            return PlanEndTime;
        }

        public boolean isPlanStart() {
            return IsPlanStart;
        }

        public boolean isClickProduct() {
            return IsClickProduct;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setPlanName(String planName) {
            PlanName = planName;
        }

        public void setPlanTimeDifference(int planTimeDifference) {
            PlanTimeDifference = planTimeDifference;
        }

        public void setPlanStartDays(String planStartDays) {
            PlanStartDays = planStartDays;
        }

        public void setPlanEndDays(String planEndDays) {
            PlanEndDays = planEndDays;
        }

        public void setPlanStartTime(String planStartTime) {
            PlanStartTime = planStartTime;
        }

        public void setPlanEndTime(String planEndTime) {
            PlanEndTime = planEndTime;
        }

        public void setPlanStart(boolean planStart) {
            IsPlanStart = planStart;
        }

        public void setClickProduct(boolean clickProduct) {
            IsClickProduct = clickProduct;
        }
    }

}
