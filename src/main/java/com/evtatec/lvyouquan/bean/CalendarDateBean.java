/*
 * Holds the display state for one calendar cell: its day number and year, month and day strings,
 * flags that tell how the cell is drawn or whether it can be tapped, a lunar date string, and
 * optional activity details with a list of cruise-ship products. It adds these fields to what
 * MultiInfo already carries. Every method only reads or writes one field, with no checks, defaults
 * or derived values, so whoever fills the bean must keep related fields consistent.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class CalendarDateBean extends MultiInfo {
    /**
     * Starts as null until setCruiseShipProductList is called, so readers must check for null
     * before iterating.
     */
    private List<CalendarDTOList.CalendarDTOListBean.CruiseShipProductListBean> CruiseShipProductList;
    /**
     * The day is kept as an int here, while thisDay, thisMonth and thisYear hold text; nothing in
     * this class keeps the two forms in step.
     */
    private int date;
    private String thisDay;
    private String thisMonth;
    private String thisYear;
    private String dayOfString;
    private boolean isToday;
    private boolean isWeekend;//周六日
    /**
     * Only stored; nothing here ties it to isThisMonth or to titleYM.
     */
    private boolean isTitleMonth;
    private boolean isThisMonth;
    private boolean isLateGoTime;
    private boolean isEarlyGoTime;
    /**
     * Every boolean flag starts false on a new bean, so a cell is tappable unless
     * setUnClickable(true) is called.
     */
    private boolean isUnClickable;
    private String lastMonthDay;
    private boolean isHoliday;
    private String nongLiDate;
    private String titleYM;


    private String Name;//名称
    private String ActivityImg;//图片地址
    private String ProductCount;//数量
    /**
     * Kept as text exactly as given, with no number parsing or formatting in this class.
     */
    private String Price;//价格
    private boolean IsActivity;//是否活动


    public String getActivityImg() {
        return ActivityImg;
    }

    public List<CalendarDTOList.CalendarDTOListBean.CruiseShipProductListBean> getCruiseShipProductList() {
        return CruiseShipProductList;
    }

    public int getDate() {
        return date;
    }

    public String getDayOfString() {
        return dayOfString;
    }

    public String getLastMonthDay() {
        return lastMonthDay;
    }

    public String getName() {
        return Name;
    }

    public String getNongLiDate() {
        return nongLiDate;
    }

    public String getPrice() {
        return Price;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public String getThisDay() {
        return thisDay;
    }

    public String getThisMonth() {
        return thisMonth;
    }

    public String getThisYear() {
        return thisYear;
    }

    public String getTitleYM() {
        return titleYM;
    }

    /**
     * The getter for the IsActivity field, which setActivity writes.
     */
    public boolean isActivity() {
        return IsActivity;
    }

    public boolean isEarlyGoTime() {
        return isEarlyGoTime;
    }

    public boolean isHoliday() {
        return isHoliday;
    }

    public boolean isLateGoTime() {
        return isLateGoTime;
    }

    public boolean isThisMonth() {
        return isThisMonth;
    }

    public boolean isTitleMonth() {
        return isTitleMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isUnClickable() {
        return isUnClickable;
    }

    public boolean isWeekend() {
        return isWeekend;
    }

    public void setActivity(boolean activity) {
        IsActivity = activity;
    }

    public void setActivityImg(String activityImg) {
        ActivityImg = activityImg;
    }

    public void setCruiseShipProductList(List<CalendarDTOList.CalendarDTOListBean.CruiseShipProductListBean> cruiseShipProductList) {
        CruiseShipProductList = cruiseShipProductList;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setDayOfString(String dayOfString) {
        this.dayOfString = dayOfString;
    }

    public void setEarlyGoTime(boolean earlyGoTime) {
        isEarlyGoTime = earlyGoTime;
    }

    public void setHoliday(boolean holiday) {
        isHoliday = holiday;
    }

    /**
     * Unlike the other setters, this one keeps the Is prefix, so the pair is setIsThisMonth and
     * isThisMonth; the parameter name has no effect on which field is written.
     */
    public void setIsThisMonth(boolean titleMonth) {
        isThisMonth = titleMonth;
    }

    /**
     * Named with the Is prefix like setIsThisMonth, so callers must use this exact name rather
     * than setTitleMonth.
     */
    public void setIsTitleMonth(boolean titleMonth) {
        isTitleMonth = titleMonth;
    }

    public void setLastMonthDay(String lastMonthDay) {
        this.lastMonthDay = lastMonthDay;
    }

    public void setLateGoTime(boolean lateGoTime) {
        isLateGoTime = lateGoTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNongLiDate(String nongLiDate) {
        this.nongLiDate = nongLiDate;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setProductCount(String productCount) {
        ProductCount = productCount;
    }

    public void setThisDay(String thisDay) {
        this.thisDay = thisDay;
    }

    public void setThisMonth(String thisMonth) {
        this.thisMonth = thisMonth;
    }

    public void setThisYear(String thisYear) {
        this.thisYear = thisYear;
    }

    public void setTitleYM(String titleYM) {
        this.titleYM = titleYM;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setUnClickable(boolean unClickable) {
        isUnClickable = unClickable;
    }

    public void setWeekend(boolean weekend) {
        isWeekend = weekend;
    }
}
