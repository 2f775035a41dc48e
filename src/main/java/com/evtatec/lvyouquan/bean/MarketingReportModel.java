/*
 * Extends BaseBean with a marketing report: an image and its link, a total kept as a string, and
 * three lists of nested beans holding today's links, titled totals and per-item visit rows. Each
 * field is private with a plain getter and setter. No list has a default, so each is null until
 * set, and the setters keep the list they are given without copying it.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MarketingReportModel extends BaseBean implements Serializable {

    private String Img;
    private String ImgLink;
    private String TotalCount;
    private List<TodayBean> Today;
    private List<CountListBean> CountList;
    /**
     * This field is named List, like the java.util.List type. Java reads the name as the type
     * where a type is expected, as in these declarations, and as this field in expressions. Inside
     * this class, a static call written as List.of would therefore be resolved against the field
     * rather than the type.
     */
    private List<ListBean> List;

    public List<CountListBean> getCountList() {
        return CountList;
    }

    public String getImg() {
        return Img;
    }

    public String getImgLink() {
        return ImgLink;
    }

    public List<ListBean> getList() {
        return List;
    }

    public List<TodayBean> getToday() {
        return Today;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setCountList(List<CountListBean> countList) {
        CountList = countList;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setImgLink(String imgLink) {
        ImgLink = imgLink;
    }

    public void setList(List<ListBean> list) {
        List = list;
    }

    public void setToday(List<TodayBean> today) {
        Today = today;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    /**
     * One report row: an id, a title, a visit count, the Rember and RemberMessage strings, and a
     * Day string. All values are text, and nothing here parses them.
     */
    public static class ListBean implements Serializable {

        private String Id;
        private String Title;
        private String VisitCount;
        private String Rember;
        private String RemberMessage;
        private String Day;

        public String getDay() {
            return Day;
        }

        public String getId() {
            return Id;
        }

        public String getRember() {
            return Rember;
        }

        public String getRemberMessage() {
            return RemberMessage;
        }

        public String getTitle() {
            return Title;
        }

        public String getVisitCount() {
            return VisitCount;
        }

        public void setDay(String day) {
            Day = day;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setRember(String rember) {
            Rember = rember;
        }

        public void setRemberMessage(String remberMessage) {
            RemberMessage = remberMessage;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setVisitCount(String visitCount) {
            VisitCount = visitCount;
        }
    }

    /**
     * Two link strings. MarketingReportHeaderBean carries a list of these and prints them without
     * a custom toString.
     */
    public static class TodayBean implements Serializable {

        private String MaterialLink;
        private String ShopLink;

        public String getMaterialLink() {
            return MaterialLink;
        }

        public String getShopLink() {
            return ShopLink;
        }

        public void setMaterialLink(String materialLink) {
            MaterialLink = materialLink;
        }

        public void setShopLink(String shopLink) {
            ShopLink = shopLink;
        }
    }

    /**
     * A title paired with a total, both stored as strings, so the total is not checked as a number
     * here.
     */
    public static class CountListBean implements Serializable {

        private String Title;
        private String Total;

        public String getTitle() {
            return Title;
        }

        public String getTotal() {
            return Total;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public void setTotal(String total) {
            Total = total;
        }
    }
}
