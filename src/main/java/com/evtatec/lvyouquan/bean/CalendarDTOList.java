/*
 * Models a calendar as three nested levels: CalendarDTOList holds day entries of type
 * CalendarDTOListBean, and each day holds CruiseShipProductListBean products. Every level extends
 * MultiInfo, so whatever that class provides is inherited by the container, each day and each
 * product alike. Fields are private and reached through accessors that store and return references
 * unchanged, with no parsing, sorting or checks.
 */
package com.evtatec.lvyouquan.bean;

import java.util.List;

public class CalendarDTOList extends MultiInfo {

    /**
     * The field shares its name with the enclosing class; Java tells them apart by context, and
     * the fully qualified java.util.List names the same type as the imported List.
     */
    private java.util.List<CalendarDTOListBean> CalendarDTOList;

    /**
     * Returns the stored list itself, so callers iterating or editing it work on this object's
     * data; null when nothing was set.
     */
    public java.util.List<CalendarDTOListBean> getCalendarDTOList() {
        return CalendarDTOList;
    }

    public void setCalendarDTOList(java.util.List<CalendarDTOListBean> CalendarDTOList) {
        this.CalendarDTOList = CalendarDTOList;
    }

    public static class CalendarDTOListBean extends MultiInfo{

        private String Name;
        private String ActivityImg;
        /**
         * IsActivity is a primitive boolean, false when unset; the day's flag and each product's
         * own IsActivity are independent, so a day may read false while a product under it reads
         * true.
         */
        private boolean IsActivity;
        /**
         * ProductCount and Price are strings; nothing ties ProductCount to the size of
         * CruiseShipProductList, e.g. ProductCount "4" with two products is kept as given.
         */
        private String ProductCount;
        private String Price;
        private String DateTime;
        private java.util.List<CruiseShipProductListBean> CruiseShipProductList;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getActivityImg() {
            return ActivityImg;
        }

        public void setActivityImg(String ActivityImg) {
            this.ActivityImg = ActivityImg;
        }

        /**
         * Accessor named isIsActivity, so bean introspection sees the property as isActivity.
         */
        public boolean isIsActivity() {
            return IsActivity;
        }

        public void setIsActivity(boolean IsActivity) {
            this.IsActivity = IsActivity;
        }

        public String getProductCount() {
            return ProductCount;
        }

        public void setProductCount(String ProductCount) {
            this.ProductCount = ProductCount;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public java.util.List<CruiseShipProductListBean> getCruiseShipProductList() {
            return CruiseShipProductList;
        }

        public void setCruiseShipProductList(java.util.List<CruiseShipProductListBean> CruiseShipProductList) {
            this.CruiseShipProductList = CruiseShipProductList;
        }

        /**
         * One product on a day; its DateTime is separate from the enclosing day's DateTime and is
         * not checked against it.
         */
        public static class CruiseShipProductListBean extends MultiInfo{

            private String DateTime;
            private String Sign;
            private String LinkUrl;
            private String DateDay;
            /**
             * PersonPrice and PersonPeerPrice are independent strings; no arithmetic or comparison
             * between them is done here.
             */
            private String PersonPrice;
            private String PersonPeerPrice;
            /**
             * Score is the only int in this bean and reads 0 when never set, which looks the same
             * as an explicit 0.
             */
            private int Score;
            private String ProductCode;
            private boolean IsActivity;
            private String Image;
            private String StartCity;
            private String ProductName;

            public String getDateTime() {
                return DateTime;
            }

            public void setDateTime(String DateTime) {
                this.DateTime = DateTime;
            }

            public String getSign() {
                return Sign;
            }

            public void setSign(String Sign) {
                this.Sign = Sign;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getDateDay() {
                return DateDay;
            }

            public void setDateDay(String DateDay) {
                this.DateDay = DateDay;
            }

            public String getPersonPrice() {
                return PersonPrice;
            }

            public void setPersonPrice(String PersonPrice) {
                this.PersonPrice = PersonPrice;
            }

            public String getPersonPeerPrice() {
                return PersonPeerPrice;
            }

            public void setPersonPeerPrice(String PersonPeerPrice) {
                this.PersonPeerPrice = PersonPeerPrice;
            }

            public int getScore() {
                return Score;
            }

            public void setScore(int Score) {
                this.Score = Score;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public boolean isIsActivity() {
                return IsActivity;
            }

            public void setIsActivity(boolean IsActivity) {
                this.IsActivity = IsActivity;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }
        }
    }
}
