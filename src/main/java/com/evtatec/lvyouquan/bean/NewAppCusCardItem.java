/*
 * Holds a customer-addition summary with day and week totals. Each total has a per-source
 * breakdown list, and each source entry has a color, a name and a count. The outer class and both
 * nested types only store values through getter and setter pairs. The day and week lists use two
 * separate nested types with identical fields, so an element of one cannot be added to the other.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class NewAppCusCardItem implements Serializable {

    /**
     * CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList : [{"Color":"#00F6FF","CustomerSecondFromTypeName":"名称1","SecondFormTypeTotalCount":10}]
     * CurrentDayTotalCount : 100
     * CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList : [{"Color":"#00F6FF","CustomerSecondFromTypeName":"名称1","SecondFormTypeTotalCount":100}]
     * CurrentWeekTotalCount : 100
     * ErrorCode :
     * ErrorMsg :
     * IsSuccess : true
     * NotViewCount : 10
     */

    private String CurrentDayTotalCount;
    private String CurrentWeekTotalCount;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    /**
     * NotViewCount is a primitive int, so it reads 0 when never set and cannot show that a value
     * was absent.
     */
    private int NotViewCount;
    /**
     * Both breakdown lists are null until set, and the getters return the stored list itself.
     */
    private List<CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean> CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList;
    private List<CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean> CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList;

    public String getCurrentDayTotalCount() {
        return CurrentDayTotalCount;
    }

    public void setCurrentDayTotalCount(String CurrentDayTotalCount) {
        this.CurrentDayTotalCount = CurrentDayTotalCount;
    }

    public String getCurrentWeekTotalCount() {
        return CurrentWeekTotalCount;
    }

    public void setCurrentWeekTotalCount(String CurrentWeekTotalCount) {
        this.CurrentWeekTotalCount = CurrentWeekTotalCount;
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

    public int getNotViewCount() {
        return NotViewCount;
    }

    public void setNotViewCount(int NotViewCount) {
        this.NotViewCount = NotViewCount;
    }

    public List<CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean> getCurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList() {
        return CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList;
    }

    public void setCurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList(List<CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean> CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList) {
        this.CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList = CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceList;
    }

    public List<CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean> getCurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList() {
        return CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList;
    }

    public void setCurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList(List<CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean> CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList) {
        this.CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList = CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceList;
    }

    /**
     * One source row for the day breakdown. Color is text in the "#00F6FF" form shown above, so it
     * must be parsed into a color value before drawing, and it may be null.
     */
    public static class CurrentDayAPPUserAddCustomerLogInfoForDifferentSourceListBean implements Serializable {
        /**
         * Color : #00F6FF
         * CustomerSecondFromTypeName : 名称1
         * SecondFormTypeTotalCount : 10
         */

        private String Color;
        private String CustomerSecondFromTypeName;
        /**
         * Defaults to 0 when unset; the sample row above gives 10.
         */
        private int SecondFormTypeTotalCount;

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getCustomerSecondFromTypeName() {
            return CustomerSecondFromTypeName;
        }

        public void setCustomerSecondFromTypeName(String CustomerSecondFromTypeName) {
            this.CustomerSecondFromTypeName = CustomerSecondFromTypeName;
        }

        public int getSecondFormTypeTotalCount() {
            return SecondFormTypeTotalCount;
        }

        public void setSecondFormTypeTotalCount(int SecondFormTypeTotalCount) {
            this.SecondFormTypeTotalCount = SecondFormTypeTotalCount;
        }
    }

    /**
     * One source row for the week breakdown. Its shape matches the day row, so changing one
     * without the other breaks code that treats them alike.
     */
    public static class CurrentWeekAPPUserAddCustomerLogInfoForDifferentSourceListBean implements Serializable {
        /**
         * Color : #00F6FF
         * CustomerSecondFromTypeName : 名称1
         * SecondFormTypeTotalCount : 100
         */

        private String Color;
        private String CustomerSecondFromTypeName;
        /**
         * Defaults to 0 when unset; the sample row above gives 100.
         */
        private int SecondFormTypeTotalCount;

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getCustomerSecondFromTypeName() {
            return CustomerSecondFromTypeName;
        }

        public void setCustomerSecondFromTypeName(String CustomerSecondFromTypeName) {
            this.CustomerSecondFromTypeName = CustomerSecondFromTypeName;
        }

        public int getSecondFormTypeTotalCount() {
            return SecondFormTypeTotalCount;
        }

        public void setSecondFormTypeTotalCount(int SecondFormTypeTotalCount) {
            this.SecondFormTypeTotalCount = SecondFormTypeTotalCount;
        }
    }
}
