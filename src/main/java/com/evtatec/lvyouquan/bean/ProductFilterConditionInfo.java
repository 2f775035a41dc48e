/*
 * Defines the vocabulary for filter conditions: string keys for request parameters, grouped key
 * arrays, the FilterType enum and a mutable per-condition holder. Each instance carries one
 * condition tagged by a FilterType. The condition is stored either as a single normal key/value
 * pair or as paired start/end date and min/max price entries, alongside separate product price
 * bounds. Nothing here combines instances or builds a request; values are only stored and
 * returned.
 */
package com.evtatec.lvyouquan.bean;

public  class ProductFilterConditionInfo extends MultiInfo {

    /**
     * CHECKED and UNCHECKED are the text forms "1" and "0" of an on/off choice. EDITTEXT and
     * SEEKBAR are plain tags that nothing else in this class refers to.
     */
    public static final String CHECKED = "1";
    public static final String UNCHECKED = "0";
    public static final String EDITTEXT = "editText";
    public static final String SEEKBAR = "seekBar";

    public static final String START_CITY = "StartCity";
    public static final String GO_DATE = "GoDate";
    public static final String TOUR_ROUTES = "TourRoutes";
    public static final String PRICE_DISCOUNT = "PriceDiscount";
    public static final String CONDITION_TYPE = "ConditionType";
    public static final String PRODUCT_SORTING_TYPE = "ProductSortingType";
    public static final String PAGE_INDEX = "PageIndex";
    public static final String PAGE_SIZE = "PageSize";
    public static final String SUPPLIER_ID = "SupplierId";
    public static final String SEARCH_KEY = "SearchKey";
    public static final String SEARCH_SOURCE = "SearchSource";
    public static final String SEARCH_OFF = "SearchOff";
    /**
     * Holds eight of the key constants in this order. START_CITY, GO_DATE, TOUR_ROUTES and
     * SUPPLIER_ID are left out.
     */
    public static final String [] filterConditionParamsKeys = {PRICE_DISCOUNT,CONDITION_TYPE,PRODUCT_SORTING_TYPE,SEARCH_KEY,PAGE_INDEX,PAGE_SIZE,SEARCH_SOURCE,SEARCH_OFF};
    /**
     * These are two-element pairs: index 0 is the lower-bound key (StartDate, MinPrice) and index
     * 1 the upper (EndDate, MaxPrice).
     */
    public static final String [] filterStartDateKeys = {"StartDate","EndDate"};
    public static final String [] filterPriceDiscountKeys = {"MinPrice","MaxPrice"};


    /**
     * Range conditions use two key/value pairs, and single-valued ones use normalKey with
     * normalParamsValue. The class does not enforce which set is filled for a given filterType.
     */
    private String minPriceKey;
    private String maxPriceKey;
    private String endDateKey;
    private String startDateKey;
    private String normalKey;

    private String minPriceParamsValue;
    /**
     * Its getter and setter carry the same spelling, so renaming the field means renaming both
     * accessors and all their callers.
     */
    private String maxPricePamrmsValue;
    private String endDateParamsValue;
    private String startDateParamsValue;
    private String normalParamsValue;

    private FilterType filterType;

    /**
     * These are kept apart from the min/max params values; nothing in this class copies one pair
     * into the other.
     */
    private String productMinPrice;
    private String productMaxPrice;

    /**
     * Leaves every field, including filterType, null until the setters are called.
     */
    public ProductFilterConditionInfo() {

    }


    /**
     * For StartCity, SupplierId, PriceDiscount, ConditionType, ProductSortingType, SearchKey,
     * PageIndex, PageSize and SearchSource, name() equals the matching key string above. StartDate
     * equals filterStartDateKeys[0]. GoDate, TourRoutes and SearchOff have no constant here.
     * Reordering the constants changes their ordinal() values.
     */
    public enum FilterType{
        StartCity,                         //出发地
        StartDate,                         //出团日期
        ScheduleDays,                     //行程天数
        ProductBrowseTag,                 //目的地
        ProductLevel,                    //选择等级
        ProductThemeTag,                 //精选主题
        HotelStandard,                   //酒店标准
        TrafficType,                     //交通工具
        SupplierId,                      //供应商
        CruiseShipCompanyID,             //游轮公司
        PriceDiscount,                   //价格
        IsManyPeopleReduce,              //多人立减
        IsEarlyOffer,                    //早订优惠
        IsComfirmStockNow,               //即时确认
        IsIroncladGroup,                 //成团低保
        IsPaymentSecurity,               //先游后付
        IsQuanVip,                       //券
        ConditionType,                   //列表排序
        ProductSortingType,              //列表排序
        SearchKey,                       //搜索关键词
        PageIndex,
        PageSize,
        SearchSource                     //搜索来源/客户端
    }

    public String getEndDateKey() {
        return endDateKey;
    }

    public String getEndDateParamsValue() {
        return endDateParamsValue;
    }

    public ProductFilterConditionInfo.FilterType getFilterType() {
        return filterType;
    }

    public String getMaxPriceKey() {
        return maxPriceKey;
    }

    public String getMaxPricePamrmsValue() {
        return maxPricePamrmsValue;
    }

    public String getMinPriceKey() {
        return minPriceKey;
    }

    public String getMinPriceParamsValue() {
        return minPriceParamsValue;
    }

    public String getNormalKey() {
        return normalKey;
    }

    public String getNormalParamsValue() {
        return normalParamsValue;
    }

    public String getProductMaxPrice() {
        return productMaxPrice;
    }

    public String getProductMinPrice() {
        return productMinPrice;
    }

    public String getStartDateKey() {
        return startDateKey;
    }

    public String getStartDateParamsValue() {
        return startDateParamsValue;
    }

    public void setEndDateKey(String endDateKey) {
        this.endDateKey = endDateKey;
    }

    public void setEndDateParamsValue(String endDateParamsValue) {
        this.endDateParamsValue = endDateParamsValue;
    }

    public void setFilterType(ProductFilterConditionInfo.FilterType filterType) {
        this.filterType = filterType;
    }

    public void setMaxPriceKey(String maxPriceKey) {
        this.maxPriceKey = maxPriceKey;
    }

    public void setMaxPricePamrmsValue(String maxPricePamrmsValue) {
        this.maxPricePamrmsValue = maxPricePamrmsValue;
    }

    public void setMinPriceKey(String minPriceKey) {
        this.minPriceKey = minPriceKey;
    }

    public void setMinPriceParamsValue(String minPriceParamsValue) {
        this.minPriceParamsValue = minPriceParamsValue;
    }

    public void setNormalKey(String normalKey) {
        this.normalKey = normalKey;
    }

    public void setNormalParamsValue(String normalParamsValue) {
        this.normalParamsValue = normalParamsValue;
    }

    public void setProductMaxPrice(String productMaxPrice) {
        this.productMaxPrice = productMaxPrice;
    }

    public void setProductMinPrice(String productMinPrice) {
        this.productMinPrice = productMinPrice;
    }

    public void setStartDateKey(String startDateKey) {
        this.startDateKey = startDateKey;
    }

    public void setStartDateParamsValue(String startDateParamsValue) {
        this.startDateParamsValue = startDateParamsValue;
    }
}
