/*
 * Holds a distribution summary: aggregate counts and a commission rate, status strings, a list of
 * SourceInfo parent entries and a list of DistributorInfo rows. All fields are private and reached
 * only through accessors that store and return values unchanged. Neither this class nor its two
 * nested classes implements Serializable, so passing an instance through Java serialization throws
 * NotSerializableException.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class BusinessMultilevelInfo {

    /**
     * CommissionRate is a string while the counts are ints, so the rate must be parsed by callers
     * and the counts read 0 when never set.
     */
    private String CommissionRate;
    private int CustomerTotalCount;
    private int OrderCount;
    private int DistributionTotalCount;
    private String OrderListUrl;
    /**
     * TotalCount, DistributionTotalCount and the size of BusinessMultiLevelInfoList are kept
     * separately; nothing here keeps them equal, e.g. a list of 5 rows with TotalCount 20 is
     * accepted as is.
     */
    private int TotalCount;
    private String ErrorCode;
    private String IsSuccess;
    private String ErrorMsg;

    /**
     * Field names and element types differ: ParentSKBDistributionInfoList holds SourceInfo and
     * BusinessMultiLevelInfoList holds DistributorInfo.
     */
    private List<SourceInfo> ParentSKBDistributionInfoList;
    private List<DistributorInfo> BusinessMultiLevelInfoList;

    public String getCommissionRate() {
        return CommissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        CommissionRate = commissionRate;
    }

    public int getCustomerTotalCount() {
        return CustomerTotalCount;
    }

    public void setCustomerTotalCount(int customerTotalCount) {
        CustomerTotalCount = customerTotalCount;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public int getDistributionTotalCount() {
        return DistributionTotalCount;
    }

    public void setDistributionTotalCount(int distributionTotalCount) {
        DistributionTotalCount = distributionTotalCount;
    }

    public String getOrderListUrl() {
        return OrderListUrl;
    }

    public void setOrderListUrl(String orderListUrl) {
        OrderListUrl = orderListUrl;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode) {
        ErrorCode = errorCode;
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

    /**
     * Returns the stored list, not a copy, so changes made through it alter this object.
     */
    public List<SourceInfo> getParentSKBDistributionInfoList() {
        return ParentSKBDistributionInfoList;
    }

    public void setParentSKBDistributionInfoList(List<SourceInfo> parentSKBDistributionInfoList) {
        ParentSKBDistributionInfoList = parentSKBDistributionInfoList;
    }

    public List<DistributorInfo> getBusinessMultiLevelInfoList() {
        return BusinessMultiLevelInfoList;
    }

    public void setBusinessMultiLevelInfoList(List<DistributorInfo> businessMultiLevelInfoList) {
        BusinessMultiLevelInfoList = businessMultiLevelInfoList;
    }

    /**
     * Static nested, so instances are created directly as new
     * BusinessMultilevelInfo.SourceInfo(...) without an outer object.
     */
    public static class SourceInfo {
        private String ParentSkbDistributionId;
        private String ParentSkbDistributionName;

        /**
         * Leaves both fields null until the setters are called.
         */
        public SourceInfo() {
        }

        /**
         * Sets both fields in one step, id first and name second; swapping the arguments silently
         * swaps the stored values since both are strings.
         */
        public SourceInfo(String parentSkbDistributionId, String parentSkbDistributionName) {
            ParentSkbDistributionId = parentSkbDistributionId;
            ParentSkbDistributionName = parentSkbDistributionName;
        }

        public String getParentSkbDistributionId() {
            return ParentSkbDistributionId;
        }

        public void setParentSkbDistributionId(String parentSkbDistributionId) {
            ParentSkbDistributionId = parentSkbDistributionId;
        }

        public String getParentSkbDistributionName() {
            return ParentSkbDistributionName;
        }

        public void setParentSkbDistributionName(String parentSkbDistributionName) {
            ParentSkbDistributionName = parentSkbDistributionName;
        }
    }

    /**
     * One distributor row; CustomerCount and OrderCount are ints that read 0 when unset, while
     * CommissionRate, Mobile and RegisteredDate are strings passed through without parsing.
     */
    public static class DistributorInfo {

        private String BusinessId;
        private String Name;
        private String HeadUrl;
        private String CommissionRate;
        private int CustomerCount;
        /**
         * This per-row OrderCount is a separate field from the outer OrderCount; the outer total
         * is not computed from the rows.
         */
        private int OrderCount;
        private String Mobile;
        private String RegisteredDate;
        /**
         * Stored as text only; no link to the SourceInfo entries is kept.
         */
        private String ParentDistributionName;

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String businessId) {
            BusinessId = businessId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String headUrl) {
            HeadUrl = headUrl;
        }

        public String getCommissionRate() {
            return CommissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            CommissionRate = commissionRate;
        }

        public int getCustomerCount() {
            return CustomerCount;
        }

        public void setCustomerCount(int customerCount) {
            CustomerCount = customerCount;
        }

        public int getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(int orderCount) {
            OrderCount = orderCount;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getRegisteredDate() {
            return RegisteredDate;
        }

        public void setRegisteredDate(String registeredDate) {
            RegisteredDate = registeredDate;
        }

        public String getParentDistributionName() {
            return ParentDistributionName;
        }

        public void setParentDistributionName(String parentDistributionName) {
            ParentDistributionName = parentDistributionName;
        }
    }
}
