/*
 * Carries a status block (error code, message, success and show-add-product flags as strings, plus
 * an int total) and two lists of the same nested product entry type. Every accessor only stores or
 * returns the reference it is given, with no copying, checks or defaults beyond Java's own.
 * Callers must therefore handle null lists, null flags, and a TotalCount of 0 when it was never
 * set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CustomProductGroupingListModel implements Serializable{

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * IsShowAddProduct and IsSuccess are strings rather than booleans, so callers compare text. An
     * unset value is null, not false.
     */
    private String IsShowAddProduct;
    /**
     * Primitive int, so it reads 0 when never set and cannot signal absence the way the String
     * fields can with null.
     */
    private int TotalCount;
    private String IsSuccess;
    /**
     * Inside this class, an expression such as List.of(...) would resolve to this field, not to
     * java.util.List. Type positions like the declaration below still mean the interface.
     */
    private List<SkbCustomProductGroupingListModel> List;
    /**
     * A second list of the same element type, held in its own field. Setting either list leaves
     * the other untouched.
     */
    private List<SkbCustomProductGroupingListModel> SkbCustomProductGroupingListModelList;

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

    public String getIsShowAddProduct() {
        return IsShowAddProduct;
    }

    public void setIsShowAddProduct(String isShowAddProduct) {
        IsShowAddProduct = isShowAddProduct;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public List<SkbCustomProductGroupingListModel> getList() {
        return List;
    }

    public void setList(List<SkbCustomProductGroupingListModel> List) {
        this.List = List;
    }

    public List<SkbCustomProductGroupingListModel> getSkbCustomProductGroupingListModelList() {
        return SkbCustomProductGroupingListModelList;
    }

    public void setSkbCustomProductGroupingListModelList(List<SkbCustomProductGroupingListModel> SkbCustomProductGroupingListModelList) {
        this.SkbCustomProductGroupingListModelList = SkbCustomProductGroupingListModelList;
    }

    /**
     * Static nested, so instances exist without an outer model. It implements Serializable itself,
     * which Java serialization needs before the lists above can be written.
     */
    public static class SkbCustomProductGroupingListModel implements Serializable{

        private String BusinessName;
        private String CoverPics;
        private String IsShow;
        private String ProductEntryType;
        private String ProductCode;
        private String ProductId;
        private String ProductName;
        /**
         * BigDecimal keeps the decimal value exact, unlike double. It is null when unset, so
         * callers must check it before compareTo or arithmetic.
         */
        private BigDecimal Price;

        /**
         * Several grouping names can sit on one entry. The list is held as given and may be null.
         */
        private List<String> GroupingName;

        public String getBusinessName() {
            return BusinessName;
        }

        public void setBusinessName(String BusinessName) {
            this.BusinessName = BusinessName;
        }

        public String getCoverPics() {
            return CoverPics;
        }

        public void setCoverPics(String CoverPics) {
            this.CoverPics = CoverPics;
        }

        public String getIsShow() {
            return IsShow;
        }

        public void setIsShow(String IsShow) {
            this.IsShow = IsShow;
        }

        public String getProductEntryType() {
            return ProductEntryType;
        }

        public void setProductEntryType(String productEntryType) {
            ProductEntryType = productEntryType;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public void setProductCode(String ProductCode) {
            this.ProductCode = ProductCode;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public BigDecimal getPrice() {
            return Price;
        }

        public void setPrice(BigDecimal price) {
            Price = price;
        }

        public List<String> getGroupingName() {
            return GroupingName;
        }

        public void setGroupingName(List<String> GroupingName) {
            this.GroupingName = GroupingName;
        }
    }
}
