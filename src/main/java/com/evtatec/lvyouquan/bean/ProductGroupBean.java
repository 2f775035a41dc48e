/*
 * Wraps a list of groups, each holding an id, a name and a product count as strings. Both classes
 * are Serializable, so the whole list can be written out together, provided the List
 * implementation placed in GroupingList is serializable as well.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class ProductGroupBean implements Serializable {
    private List<GroupBean> GroupingList;

    public List<GroupBean> getGroupingList() {
        return GroupingList;
    }

    public void setGroupingList(List<GroupBean> groupingList) {
        GroupingList = groupingList;
    }

    public static class GroupBean implements Serializable {
        private String GroupingId;
        private String GroupingName;
        /**
         * Held as text, so it must be parsed before counts are summed or compared. It is null if
         * never set.
         */
        private String ProductCount;

        public String getGroupingId() {
            return GroupingId;
        }

        public String getGroupingName() {
            return GroupingName;
        }

        public String getProductCount() {
            return ProductCount;
        }

        public void setGroupingId(String groupingId) {
            GroupingId = groupingId;
        }

        public void setGroupingName(String groupingName) {
            GroupingName = groupingName;
        }

        public void setProductCount(String productCount) {
            ProductCount = productCount;
        }
    }
}
