/*
 * Holds a new-visit summary with day and week totals. Each total has a per-source breakdown list,
 * and each source row has a color, a source name and a count. All types only store values through
 * getter and setter pairs. The day and week rows are separate nested types with identical fields,
 * so elements cannot move between the two lists without copying.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class NewCusCardItem implements Serializable {

    /**
     * CurrentDayCustomerNewVisitLogInfoForDifferentSourceList : [{"Color":"","CustomerNewVisitSecondFromTypeName":"1","SecondFormTypeTotalCount":0}]
     * CurrentDayTotalCount : 0
     * CurrentWeekCustomerNewVisitLogInfoForDifferentSourceList : [{"Color":"","CustomerNewVisitSecondFromTypeName":"1","SecondFormTypeTotalCount":0}]
     * CurrentWeekTotalCount : 0
     * ErrorCode :
     * ErrorMsg :
     * IsSuccess : true
     * NotViewCount : 0
     */

    private String CurrentDayTotalCount;
    private String CurrentWeekTotalCount;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    /**
     * As a primitive, NotViewCount reads 0 both when the value was 0 and when it was never set, as
     * in the sample above.
     */
    private int NotViewCount;
    /**
     * Both breakdown lists start null, and the getters return the stored list itself.
     */
    private List<CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean> CurrentDayCustomerNewVisitLogInfoForDifferentSourceList;
    private List<CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean> CurrentWeekCustomerNewVisitLogInfoForDifferentSourceList;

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

    public List<CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean> getCurrentDayCustomerNewVisitLogInfoForDifferentSourceList() {
        return CurrentDayCustomerNewVisitLogInfoForDifferentSourceList;
    }

    public void setCurrentDayCustomerNewVisitLogInfoForDifferentSourceList(List<CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean> CurrentDayCustomerNewVisitLogInfoForDifferentSourceList) {
        this.CurrentDayCustomerNewVisitLogInfoForDifferentSourceList = CurrentDayCustomerNewVisitLogInfoForDifferentSourceList;
    }

    public List<CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean> getCurrentWeekCustomerNewVisitLogInfoForDifferentSourceList() {
        return CurrentWeekCustomerNewVisitLogInfoForDifferentSourceList;
    }

    public void setCurrentWeekCustomerNewVisitLogInfoForDifferentSourceList(List<CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean> CurrentWeekCustomerNewVisitLogInfoForDifferentSourceList) {
        this.CurrentWeekCustomerNewVisitLogInfoForDifferentSourceList = CurrentWeekCustomerNewVisitLogInfoForDifferentSourceList;
    }

    /**
     * One source row for the day breakdown. The sample shows Color as "", so drawing code must
     * handle an empty or null color before parsing it.
     */
    public static class CurrentDayCustomerNewVisitLogInfoForDifferentSourceListBean implements Serializable {
        /**
         * Color :
         * CustomerNewVisitSecondFromTypeName : 1
         * SecondFormTypeTotalCount : 0
         */

        private String Color;
        private String CustomerNewVisitSecondFromTypeName;
        /**
         * Primitive count that defaults to 0 when unset.
         */
        private int SecondFormTypeTotalCount;

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getCustomerNewVisitSecondFromTypeName() {
            return CustomerNewVisitSecondFromTypeName;
        }

        public void setCustomerNewVisitSecondFromTypeName(String CustomerNewVisitSecondFromTypeName) {
            this.CustomerNewVisitSecondFromTypeName = CustomerNewVisitSecondFromTypeName;
        }

        public int getSecondFormTypeTotalCount() {
            return SecondFormTypeTotalCount;
        }

        public void setSecondFormTypeTotalCount(int SecondFormTypeTotalCount) {
            this.SecondFormTypeTotalCount = SecondFormTypeTotalCount;
        }
    }

    /**
     * One source row for the week breakdown. Its fields match the day row, so edits should be made
     * to both to keep shared handling working.
     */
    public static class CurrentWeekCustomerNewVisitLogInfoForDifferentSourceListBean implements Serializable {
        /**
         * Color :
         * CustomerNewVisitSecondFromTypeName : 1
         * SecondFormTypeTotalCount : 0
         */

        private String Color;
        private String CustomerNewVisitSecondFromTypeName;
        /**
         * Primitive count that defaults to 0 when unset.
         */
        private int SecondFormTypeTotalCount;

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }

        public String getCustomerNewVisitSecondFromTypeName() {
            return CustomerNewVisitSecondFromTypeName;
        }

        public void setCustomerNewVisitSecondFromTypeName(String CustomerNewVisitSecondFromTypeName) {
            this.CustomerNewVisitSecondFromTypeName = CustomerNewVisitSecondFromTypeName;
        }

        public int getSecondFormTypeTotalCount() {
            return SecondFormTypeTotalCount;
        }

        public void setSecondFormTypeTotalCount(int SecondFormTypeTotalCount) {
            this.SecondFormTypeTotalCount = SecondFormTypeTotalCount;
        }
    }
}
