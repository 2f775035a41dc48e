/*
 * Carries one coupon block as plain data. The block has a title, a title image URL, a show flag, a
 * background color and an id, all kept as strings. It also has a list of nested EntityBean
 * entries, each holding one coupon's amounts, limit type, title, remaining time and two URLs.
 * Every field is read and written only through getters and setters that store and return values
 * unchanged. toString renders the block along with each entry through the list's own toString.
 * Both classes implement Serializable, so a whole block can be serialized together with its
 * entries.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CouponCentral implements Serializable {

    private String Title;
    private String TitleImgUrl;
    /**
     * Held as a String rather than a boolean, so callers must compare its text, since no parsing
     * happens here.
     */
    private String IsShow;
    private String backgroundcolor;
    private String Id;
    /**
     * Entries are kept by reference: the setter stores the caller's list and the getter returns
     * that same list, so a change made through either side is seen by both. Serializing the block
     * also serializes this list, which throws NotSerializableException if the list implementation
     * is not Serializable.
     */
    private List<EntityBean> entity;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getTitleImgUrl() {
        return TitleImgUrl;
    }

    public void setTitleImgUrl(String TitleImgUrl) {
        this.TitleImgUrl = TitleImgUrl;
    }

    public String getIsShow() {
        return IsShow;
    }

    public void setIsShow(String IsShow) {
        this.IsShow = IsShow;
    }

    public String getBackgroundcolor() {
        return backgroundcolor;
    }

    public void setBackgroundcolor(String backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        // Unset string fields print as the text null, and a null entity list prints as
        // entity=null. Otherwise each entry appears in EntityBean's own format.
        return "CouponCentral{" +
                "Title='" + Title + '\'' +
                ", TitleImgUrl='" + TitleImgUrl + '\'' +
                ", IsShow='" + IsShow + '\'' +
                ", backgroundcolor='" + backgroundcolor + '\'' +
                ", Id='" + Id + '\'' +
                ", entity=" + entity +
                '}';
    }

    public static class EntityBean implements Serializable{

        private String Id;
        /**
         * The int fields of an entry default to 0 when never set, so a stored 0 cannot be told
         * apart from a value that was never supplied.
         */
        private int DiscountAmount;
        private String LimitType;
        private int UseAmount;
        private int UsePersonAmount;
        private String Title;
        private int TimeRemaining;
        private String PCUrl;
        private String APPUrl;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getDiscountAmount() {
            return DiscountAmount;
        }

        public void setDiscountAmount(int DiscountAmount) {
            this.DiscountAmount = DiscountAmount;
        }

        public String getLimitType() {
            return LimitType;
        }

        public void setLimitType(String LimitType) {
            this.LimitType = LimitType;
        }

        public int getUseAmount() {
            return UseAmount;
        }

        public void setUseAmount(int UseAmount) {
            this.UseAmount = UseAmount;
        }

        public int getUsePersonAmount() {
            return UsePersonAmount;
        }

        public void setUsePersonAmount(int UsePersonAmount) {
            this.UsePersonAmount = UsePersonAmount;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getTimeRemaining() {
            return TimeRemaining;
        }

        public void setTimeRemaining(int TimeRemaining) {
            this.TimeRemaining = TimeRemaining;
        }

        public String getPCUrl() {
            return PCUrl;
        }

        public void setPCUrl(String PCUrl) {
            this.PCUrl = PCUrl;
        }

        public String getAPPUrl() {
            return APPUrl;
        }

        public void setAPPUrl(String APPUrl) {
            this.APPUrl = APPUrl;
        }

        @Override
        public String toString() {
            return "EntityBean{" +
                    "Id='" + Id + '\'' +
                    ", DiscountAmount=" + DiscountAmount +
                    ", LimitType='" + LimitType + '\'' +
                    ", UseAmount=" + UseAmount +
                    ", UsePersonAmount=" + UsePersonAmount +
                    ", Title='" + Title + '\'' +
                    ", TimeRemaining=" + TimeRemaining +
                    ", PCUrl='" + PCUrl + '\'' +
                    ", APPUrl='" + APPUrl + '\'' +
                    '}';
        }
    }
}
