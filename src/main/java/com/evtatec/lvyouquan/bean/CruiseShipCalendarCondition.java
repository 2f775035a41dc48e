/*
 * Holds the result of a cruise calendar condition query: a status trio (IsSuccess, ErrorMsg,
 * ErrorCode) plus one nested result bean with five option lists (start cities, cruise companies,
 * ships, cabin types and third-level areas). Each list item is a Name/Id pair with a public isSel
 * flag that callers set directly. All types implement Serializable, so a whole instance can go
 * through Java serialization, provided every list element is one of these nested types. No class
 * declares serialVersionUID, so the JVM derives it from the class shape.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder with no logic; every field stays null until its setter runs, and nothing here
 * checks that the fields agree with each other.
 */
public class CruiseShipCalendarCondition implements Serializable {

    /**
     * Stays null unless set, so read the status fields before walking into this result.
     */
    private SearchResultCruiseShipCalendarConditionBean SearchResultCruiseShipCalendarCondition;
    /**
     * The success flag is text, not a boolean, and nothing here interprets it; callers decide
     * which string counts as success.
     */
    private String IsSuccess;
    private String ErrorMsg;
    private String ErrorCode;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public SearchResultCruiseShipCalendarConditionBean getSearchResultCruiseShipCalendarCondition() {
        return SearchResultCruiseShipCalendarCondition;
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

    public void setSearchResultCruiseShipCalendarCondition(SearchResultCruiseShipCalendarConditionBean SearchResultCruiseShipCalendarCondition) {
        this.SearchResultCruiseShipCalendarCondition = SearchResultCruiseShipCalendarCondition;
    }

    /**
     * The five lists are independent of each other. Each getter returns the stored list object
     * itself, so adding to or removing from a returned list changes this bean.
     */
    public static class SearchResultCruiseShipCalendarConditionBean implements Serializable {
        private List<CruiseShipCabinTypeListBean> CruiseShipCabinTypeList;
        private List<CruiseShipCompanyListBean> CruiseShipCompanyList;
        private List<CruiseShipNumberListBean> CruiseShipNumberList;
        private List<StartCityListBean> StartCityList;
        private List<ThirdLevelAreaListBean> ThirdLevelAreaList;

        public List<CruiseShipCabinTypeListBean> getCruiseShipCabinTypeList() {
            return CruiseShipCabinTypeList;
        }

        public List<CruiseShipCompanyListBean> getCruiseShipCompanyList() {
            return CruiseShipCompanyList;
        }

        public List<CruiseShipNumberListBean> getCruiseShipNumberList() {
            return CruiseShipNumberList;
        }

        public List<StartCityListBean> getStartCityList() {
            return StartCityList;
        }

        public List<ThirdLevelAreaListBean> getThirdLevelAreaList() {
            return ThirdLevelAreaList;
        }

        public void setCruiseShipCabinTypeList(List<CruiseShipCabinTypeListBean> CruiseShipCabinTypeList) {
            this.CruiseShipCabinTypeList = CruiseShipCabinTypeList;
        }

        public void setCruiseShipCompanyList(List<CruiseShipCompanyListBean> CruiseShipCompanyList) {
            this.CruiseShipCompanyList = CruiseShipCompanyList;
        }

        public void setCruiseShipNumberList(List<CruiseShipNumberListBean> CruiseShipNumberList) {
            this.CruiseShipNumberList = CruiseShipNumberList;
        }

        public void setStartCityList(List<StartCityListBean> StartCityList) {
            this.StartCityList = StartCityList;
        }

        public void setThirdLevelAreaList(List<ThirdLevelAreaListBean> ThirdLevelAreaList) {
            this.ThirdLevelAreaList = ThirdLevelAreaList;
        }

        /**
         * All five item classes below have the same shape, but they are distinct types, so an item
         * of one cannot go into another's list.
         */
        public static class StartCityListBean implements Serializable{

            private String Name;
            private String Id;
            /**
             * Public field with no accessor. It defaults to false on each new instance, and it is
             * not transient, so Java serialization writes the selection state along with Name and
             * Id.
             */
            public boolean isSel;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Same Name/Id/isSel shape as the start-city item; isSel starts false and is read and
         * written directly.
         */
        public static class CruiseShipCompanyListBean implements Serializable{

            private String Name;
            private String Id;
            public boolean isSel;
            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Name/Id pair with the public isSel flag, starting false like the other items.
         */
        public static class CruiseShipNumberListBean implements Serializable{

            private String Name;
            private String Id;
            public boolean isSel;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Same item shape again; its isSel is separate per instance, so several entries in one
         * list can be true at once.
         */
        public static class CruiseShipCabinTypeListBean implements Serializable{

            private String Name;
            private String Id;
            public boolean isSel;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }

        /**
         * Last of the five item types, with the same fields and the same default of false for
         * isSel.
         */
        public static class ThirdLevelAreaListBean implements Serializable{

            private String Name;
            private String Id;
            public boolean isSel;


            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setName(String Name) {
                this.Name = Name;
            }
        }
    }
}
