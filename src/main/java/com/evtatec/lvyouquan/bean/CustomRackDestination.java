/*
 * Carries three flat lists of areas at first, second and third level. The levels are not nested
 * objects: each second-level entry repeats a FirstLevelArea value, and each third-level entry
 * repeats a SecondLevelAreaId. These are named like the key fields of the level above, so a caller
 * builds the tree by matching equal strings. Accessors only store and return the lists as given.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomRackDestination implements Serializable{


    /**
     * The first level keys on FirstLevelArea, with no Id suffix, while the lower levels use
     * SecondLevelAreaId and ThirdLevelAreaId. Cross-level lookups must use these exact getters.
     */
    private List<FirstLevelAreaListBean> FirstLevelAreaList;
    private List<SecondLevelAreaListBean> SecondLevelAreaList;
    private List<ThirdLevelAreaListBean> ThirdLevelAreaList;

    public List<FirstLevelAreaListBean> getFirstLevelAreaList() {
        return FirstLevelAreaList;
    }

    public void setFirstLevelAreaList(List<FirstLevelAreaListBean> FirstLevelAreaList) {
        this.FirstLevelAreaList = FirstLevelAreaList;
    }

    public List<SecondLevelAreaListBean> getSecondLevelAreaList() {
        return SecondLevelAreaList;
    }

    public void setSecondLevelAreaList(List<SecondLevelAreaListBean> SecondLevelAreaList) {
        this.SecondLevelAreaList = SecondLevelAreaList;
    }

    public List<ThirdLevelAreaListBean> getThirdLevelAreaList() {
        return ThirdLevelAreaList;
    }

    public void setThirdLevelAreaList(List<ThirdLevelAreaListBean> ThirdLevelAreaList) {
        this.ThirdLevelAreaList = ThirdLevelAreaList;
    }

    /**
     * A top-level entry: its key string and its display name, both held as text with no checks.
     */
    public static class FirstLevelAreaListBean implements Serializable{

        private String FirstLevelArea;
        private String FirstLevelAreaName;

        public String getFirstLevelArea() {
            return FirstLevelArea;
        }

        public void setFirstLevelArea(String FirstLevelArea) {
            this.FirstLevelArea = FirstLevelArea;
        }

        public String getFirstLevelAreaName() {
            return FirstLevelAreaName;
        }

        public void setFirstLevelAreaName(String FirstLevelAreaName) {
            this.FirstLevelAreaName = FirstLevelAreaName;
        }
    }

    public static class SecondLevelAreaListBean implements Serializable{

        /**
         * Has the same name as the first-level key field. Filtering SecondLevelAreaList to entries
         * whose FirstLevelArea equals a chosen first-level value (for example "5" and "5") yields
         * that entry's children. Compare with equals, not ==, since these are strings.
         */
        private String FirstLevelArea;
        private String SecondLevelAreaId;
        private String SecondLevelAreaName;

        public String getFirstLevelArea() {
            return FirstLevelArea;
        }

        public void setFirstLevelArea(String FirstLevelArea) {
            this.FirstLevelArea = FirstLevelArea;
        }

        public String getSecondLevelAreaId() {
            return SecondLevelAreaId;
        }

        public void setSecondLevelAreaId(String SecondLevelAreaId) {
            this.SecondLevelAreaId = SecondLevelAreaId;
        }

        public String getSecondLevelAreaName() {
            return SecondLevelAreaName;
        }

        public void setSecondLevelAreaName(String SecondLevelAreaName) {
            this.SecondLevelAreaName = SecondLevelAreaName;
        }
    }

    /**
     * The lowest level; it holds no first-level value, so reaching its top-level area takes two
     * steps through SecondLevelAreaId and then FirstLevelArea.
     */
    public static class ThirdLevelAreaListBean implements Serializable{

        /**
         * Has the same name as the second-level key field, so it is matched against
         * SecondLevelAreaId values by string equality.
         */
        private String SecondLevelAreaId;
        private String ThirdLevelAreaId;
        private String ThirdLevelAreaName;

        public String getSecondLevelAreaId() {
            return SecondLevelAreaId;
        }

        public void setSecondLevelAreaId(String SecondLevelAreaId) {
            this.SecondLevelAreaId = SecondLevelAreaId;
        }

        public String getThirdLevelAreaId() {
            return ThirdLevelAreaId;
        }

        public void setThirdLevelAreaId(String ThirdLevelAreaId) {
            this.ThirdLevelAreaId = ThirdLevelAreaId;
        }

        public String getThirdLevelAreaName() {
            return ThirdLevelAreaName;
        }

        public void setThirdLevelAreaName(String ThirdLevelAreaName) {
            this.ThirdLevelAreaName = ThirdLevelAreaName;
        }
    }
}
