/*
 * Holds hot search keywords used as hints, each an area name with its product count, in addition
 * to whatever BaseBean declares.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索提示词
 */
public class SearchHintBean extends BaseBean implements Serializable{

    /**
     * Null until set; the getter returns the list itself, not a copy.
     */
    private List<HotSearchKeyBean> HotSearchKey;

    public List<HotSearchKeyBean> getHotSearchKey() {
        return HotSearchKey;
    }

    public void setHotSearchKey(List<HotSearchKeyBean> hotSearchKey) {
        HotSearchKey = hotSearchKey;
    }

    public static class HotSearchKeyBean implements Serializable {
        /**
         * AreaName : 北京
         * ProductCount : 181
         */

        private String AreaName;
        /**
         * A primitive int, unlike the string counts elsewhere, so an unset count reads as 0 rather
         * than null and cannot represent a missing value.
         */
        private int ProductCount;

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String areaName) {
            AreaName = areaName;
        }

        public int getProductCount() {
            return ProductCount;
        }

        public void setProductCount(int productCount) {
            ProductCount = productCount;
        }
    }
}
