/*
 * Holds a list of integer-keyed string values along with a success flag, an error message and an
 * error code. It has accessors and nested toString output for logging.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class DistributionCustomerTagPriceBean implements Serializable {

    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;
    /**
     * This list field has no access modifier, so classes in the same package can read and replace
     * it directly without the setter.
     */
    List<DistributionCustomerTagPrice> DistributionCustomerTagPriceList;

    public List<DistributionCustomerTagPrice> getDistributionCustomerTagPriceList() {
        return DistributionCustomerTagPriceList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setDistributionCustomerTagPriceList(List<DistributionCustomerTagPrice> DistributionCustomerTagPriceList) {
        this.DistributionCustomerTagPriceList = DistributionCustomerTagPriceList;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    @Override
    public String toString() {
        // Each element prints through DistributionCustomerTagPrice.toString via List.toString. A
        // null list shows as null.
        return "DistributionCustomerTagPriceBean{" +
                "DistributionCustomerTagPriceList=" + DistributionCustomerTagPriceList +
                ", IsSuccess='" + IsSuccess + '\'' +
                ", ErrorMsg='" + ErrorMsg + '\'' +
                ", ErrorCode='" + ErrorCode + '\'' +
                '}';
    }

    public static class DistributionCustomerTagPrice implements Serializable{

        /**
         * Key is a primitive int, so an unset entry reads 0, and a real key of 0 looks the same.
         */
        private int Key;
        private String Value;

        public int getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }

        public void setKey(int Key) {
            this.Key = Key;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        @Override
        public String toString() {
            // For Key 3 and Value "abc", this returns DistributionCustomerTagPrice{Key=3,
            // Value='abc'}.
            return "DistributionCustomerTagPrice{" +
                    "Key=" + Key +
                    ", Value='" + Value + '\'' +
                    '}';
        }
    }
}
