/*
 * Carries a page of custom product groupings: the status trio, a TotalCount, one URL for the whole
 * response and a list of product models. Each model holds its price as BigDecimal, unlike the
 * string prices elsewhere, and carries a list of grouping names, so one product can belong to
 * several groups. Both types are Serializable, and BigDecimal and String are too, so a populated
 * response serializes as long as its lists hold serializable elements.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CustomProductGrouping implements Serializable{

    /**
     * Primitive int stored separately from the list, so it defaults to 0 and need not equal the
     * list's size.
     */
    private int TotalCount;
    private String IsSuccess;
    private String ErrorMsg;
    /**
     * One URL for the whole response, not per product.
     */
    private String AddPlatformProductsToProductListUrl;
    private String ErrorCode;
    /**
     * Null until set; the getter returns the same list object, so edits through it change this
     * bean.
     */
    private List<ListModel> SkbCustomProductGroupingListModelList;

    public String getAddPlatformProductsToProductListUrl() {
        return AddPlatformProductsToProductListUrl;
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

    public List<ListModel> getSkbCustomProductGroupingListModelList() {
        return SkbCustomProductGroupingListModelList;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setAddPlatformProductsToProductListUrl(String AddPlatformProductsToProductListUrl) {
        this.AddPlatformProductsToProductListUrl = AddPlatformProductsToProductListUrl;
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

    public void setSkbCustomProductGroupingListModelList(List<ListModel> SkbCustomProductGroupingListModelList) {
        this.SkbCustomProductGroupingListModelList = SkbCustomProductGroupingListModelList;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * One product in the grouping list; every field stays null until its setter runs, including
     * Price.
     */
    public static class ListModel implements Serializable{

        /**
         * The show flag is a String rather than a boolean, and nothing here interprets it.
         */
        private String IsShow;
        private String CoverPics;
        private String ProductName;
        /**
         * BigDecimal keeps exact decimal values for arithmetic; for example, 0.1 plus 0.2 gives
         * 0.3 exactly. It can still be null, so check it before calling any method on it.
         */
        private BigDecimal Price;
        private String ProductEntryType;
        private String ProductCode;
        private String ShareUrl;
        private String ProductId;
        private String BusinessName;
        /**
         * A list of names, so a product can carry zero, one or many groups; the getter returns the
         * stored list itself.
         */
        private List<String> GroupingName;

        public String getBusinessName() {
            return BusinessName;
        }

        public String getCoverPics() {
            return CoverPics;
        }

        public List<String> getGroupingName() {
            return GroupingName;
        }

        public String getIsShow() {
            return IsShow;
        }

        public BigDecimal getPrice() {
            return Price;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getProductEntryType() {
            return ProductEntryType;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public void setCoverPics(String CoverPics) {
            this.CoverPics = CoverPics;
        }

        public void setGroupingName(List<String> GroupingName) {
            this.GroupingName = GroupingName;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
        }

        public void setPrice(BigDecimal Price) {
            this.Price = Price;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public void setProductEntryType(String ProductEntryType) {
            this.ProductEntryType = ProductEntryType;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }
    }
}
