/*
 * Holds a product grouping list, where each GroupingInfo entry pairs an id with a display name as
 * strings. The outer getter returns the stored list itself, or null until set. Both classes are
 * Serializable, so the list can be serialized with its entries.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 产品分组
 */
public class GroupBean implements Serializable {

    private List<GroupingInfo> SkbCustomProductGroupingInfoList;

    public List<GroupingInfo> getSkbCustomProductGroupingInfoList() {
        return SkbCustomProductGroupingInfoList;
    }

    public void setSkbCustomProductGroupingInfoList(List<GroupingInfo> SkbCustomProductGroupingInfoList) {
        this.SkbCustomProductGroupingInfoList = SkbCustomProductGroupingInfoList;
    }

    /**
     * GroupingInfo defines no equality, so two entries with the same id are still distinct objects
     * in a list.
     */
    public static class GroupingInfo implements Serializable{
        private String ProductGroupingInfoId;
        private String ProductGroupingInfoName;

        public String getProductGroupingInfoId() {
            return ProductGroupingInfoId;
        }

        public void setProductGroupingInfoId(String ProductGroupingInfoId) {
            this.ProductGroupingInfoId = ProductGroupingInfoId;
        }

        public String getProductGroupingInfoName() {
            return ProductGroupingInfoName;
        }

        public void setProductGroupingInfoName(String ProductGroupingInfoName) {
            this.ProductGroupingInfoName = ProductGroupingInfoName;
        }
    }
}
