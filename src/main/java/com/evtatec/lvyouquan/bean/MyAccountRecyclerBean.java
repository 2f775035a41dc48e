/*
 * Describes one row of the account page list: text, colors, a link, button text and colors, a
 * type, a dot flag, a font color, a balance block and a list of MeItemBean grid items. Which parts
 * a row fills is not decided here; the class only stores and prints them. The nested
 * GetMeRepDtoTopNewListThreeBean holds balance, bean, coupon and recharge figures as label, count
 * and link strings. MyAccountRecyclerModel gathers rows of this type into a list.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public  class MyAccountRecyclerBean implements Serializable{

    private String Text;
    private String BackgroundColor;
    private String LinkUrl;
    private String TextButton;
    private String TextButtonColor;
    private String TextButtonBottomColor;
    private String Type;
    /**
     * Public with no getter or setter, and left out of toString, so it never appears in the
     * printed form.
     */
    public String IsShowDot;

    private String FontColor;

    /**
     * These field names begin with get, so their accessors become getGetMeRepDtoTopNewListThree
     * and setGetMeRepDtoTopNewListThree, and likewise for the list below.
     */
    private GetMeRepDtoTopNewListThreeBean getMeRepDtoTopNewListThree;
    /**
     * Holds MeItemBean grid entries and stays null until set, so callers must check before
     * iterating.
     */
    private List<MeItemBean> getMeRepDtoTopNewListTwo;

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public GetMeRepDtoTopNewListThreeBean getGetMeRepDtoTopNewListThree() {
        return getMeRepDtoTopNewListThree;
    }

    public List<MeItemBean> getGetMeRepDtoTopNewListTwo() {
        return getMeRepDtoTopNewListTwo;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public String getText() {
        return Text;
    }

    public String getTextButton() {
        return TextButton;
    }

    public String getTextButtonBottomColor() {
        return TextButtonBottomColor;
    }

    public String getTextButtonColor() {
        return TextButtonColor;
    }

    public String getType() {
        return Type;
    }

    /**
     * Setters assign without this because each parameter differs from its field only in the case
     * of the first letter, as backgroundColor does from BackgroundColor. Renaming a parameter to
     * the field's exact name would make it assign to itself.
     */
    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    /**
     * Here the parameter matches the field name exactly, so this is required to reach the field.
     */
    public void setGetMeRepDtoTopNewListThree(GetMeRepDtoTopNewListThreeBean getMeRepDtoTopNewListThree) {
        this.getMeRepDtoTopNewListThree = getMeRepDtoTopNewListThree;
    }

    public void setGetMeRepDtoTopNewListTwo(List<MeItemBean> getMeRepDtoTopNewListTwo) {
        this.getMeRepDtoTopNewListTwo = getMeRepDtoTopNewListTwo;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTextButton(String textButton) {
        TextButton = textButton;
    }

    public void setTextButtonBottomColor(String textButtonBottomColor) {
        TextButtonBottomColor = textButtonBottomColor;
    }

    public void setTextButtonColor(String textButtonColor) {
        TextButtonColor = textButtonColor;
    }

    public void setType(String type) {
        Type = type;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString: the list appears as bracketed,
        // comma-separated MeItemBean strings and the balance block as a
        // GetMeRepDtoTopNewListThreeBean string. A null in either prints as null.
        return "MyAccountRecyclerBean{" +
                "Text='" + Text + '\'' +
                ", BackgroundColor='" + BackgroundColor + '\'' +
                ", LinkUrl='" + LinkUrl + '\'' +
                ", TextButton='" + TextButton + '\'' +
                ", TextButtonColor='" + TextButtonColor + '\'' +
                ", TextButtonBottomColor='" + TextButtonBottomColor + '\'' +
                ", Type='" + Type + '\'' +
                ", getMeRepDtoTopNewListTwo=" + getMeRepDtoTopNewListTwo +
                ", getMeRepDtoTopNewListThree=" + getMeRepDtoTopNewListThree +
                ", FontColor='" + FontColor + '\'' +
                '}';
    }

    /**
     * Static, so an instance holds no reference to an enclosing MyAccountRecyclerBean and can be
     * created and serialized on its own. A non-static inner class would carry the outer object
     * into serialization.
     */
    public static class GetMeRepDtoTopNewListThreeBean implements Serializable{

        /**
         * Balance, beans and cash coupon each come as three strings: a label, a count and a link
         * URL. The counts are text, so numeric use needs parsing.
         */
        private String Availablebalance;
        private String AvailablebalanceCount;
        private String AvailablebalanceLinkUrl;
        private String Circleofbeans;
        private String CircleofbeansCount;
        private String CircleofbeansLinkUrl;
        private String Cashcoupon;
        private String CashcouponCount;
        private String CashcouponLinkUrl;
        /**
         * Recharge has a label, a link and a picture but no count.
         */
        private String Recharge;
        private String RechargeLinkUrl;
        private String RechargePicture;
        /**
         * The purchase coupon group adds a new flag to its label, count and link, all as strings.
         */
        private String PurchasecouponinkUrl;
        private String PurchasecouponCount;
        private String PurchasecouponIsNew;
        private String Purchasecoupon;

        /**
         * Getters return the stored strings exactly as set, with no formatting or default, so an
         * unset count comes back as null.
         */
        public String getAvailablebalance() {
            return Availablebalance;
        }

        public String getAvailablebalanceCount() {
            return AvailablebalanceCount;
        }

        public String getAvailablebalanceLinkUrl() {
            return AvailablebalanceLinkUrl;
        }

        public String getCashcoupon() {
            return Cashcoupon;
        }

        public String getCashcouponCount() {
            return CashcouponCount;
        }

        public String getCashcouponLinkUrl() {
            return CashcouponLinkUrl;
        }

        public String getCircleofbeans() {
            return Circleofbeans;
        }

        public String getCircleofbeansCount() {
            return CircleofbeansCount;
        }

        public String getCircleofbeansLinkUrl() {
            return CircleofbeansLinkUrl;
        }

        public String getPurchasecoupon() {
            return Purchasecoupon;
        }

        public String getPurchasecouponCount() {
            return PurchasecouponCount;
        }

        public String getPurchasecouponIsNew() {
            return PurchasecouponIsNew;
        }

        public String getPurchasecouponinkUrl() {
            return PurchasecouponinkUrl;
        }

        public String getRecharge() {
            return Recharge;
        }

        public String getRechargeLinkUrl() {
            return RechargeLinkUrl;
        }

        public String getRechargePicture() {
            return RechargePicture;
        }

        public void setAvailablebalance(String availablebalance) {
            Availablebalance = availablebalance;
        }

        public void setAvailablebalanceCount(String availablebalanceCount) {
            AvailablebalanceCount = availablebalanceCount;
        }

        public void setAvailablebalanceLinkUrl(String availablebalanceLinkUrl) {
            AvailablebalanceLinkUrl = availablebalanceLinkUrl;
        }

        public void setCashcoupon(String cashcoupon) {
            Cashcoupon = cashcoupon;
        }

        public void setCashcouponCount(String cashcouponCount) {
            CashcouponCount = cashcouponCount;
        }

        public void setCashcouponLinkUrl(String cashcouponLinkUrl) {
            CashcouponLinkUrl = cashcouponLinkUrl;
        }

        public void setCircleofbeans(String circleofbeans) {
            Circleofbeans = circleofbeans;
        }

        public void setCircleofbeansCount(String circleofbeansCount) {
            CircleofbeansCount = circleofbeansCount;
        }

        public void setCircleofbeansLinkUrl(String circleofbeansLinkUrl) {
            CircleofbeansLinkUrl = circleofbeansLinkUrl;
        }

        public void setPurchasecoupon(String purchasecoupon) {
            Purchasecoupon = purchasecoupon;
        }

        public void setPurchasecouponCount(String purchasecouponCount) {
            PurchasecouponCount = purchasecouponCount;
        }

        public void setPurchasecouponIsNew(String purchasecouponIsNew) {
            PurchasecouponIsNew = purchasecouponIsNew;
        }

        public void setPurchasecouponinkUrl(String purchasecouponinkUrl) {
            PurchasecouponinkUrl = purchasecouponinkUrl;
        }

        public void setRecharge(String recharge) {
            Recharge = recharge;
        }

        public void setRechargeLinkUrl(String rechargeLinkUrl) {
            RechargeLinkUrl = rechargeLinkUrl;
        }

        public void setRechargePicture(String rechargePicture) {
            RechargePicture = rechargePicture;
        }

        @Override
        public String toString() {
            // The four Purchasecoupon fields are not part of this string, so they do not show in
            // any output built from it.
            return "GetMeRepDtoTopNewListThreeBean{" +
                    "Availablebalance='" + Availablebalance + '\'' +
                    ", AvailablebalanceCount='" + AvailablebalanceCount + '\'' +
                    ", AvailablebalanceLinkUrl='" + AvailablebalanceLinkUrl + '\'' +
                    ", Circleofbeans='" + Circleofbeans + '\'' +
                    ", CircleofbeansCount='" + CircleofbeansCount + '\'' +
                    ", CircleofbeansLinkUrl='" + CircleofbeansLinkUrl + '\'' +
                    ", Cashcoupon='" + Cashcoupon + '\'' +
                    ", CashcouponCount='" + CashcouponCount + '\'' +
                    ", CashcouponLinkUrl='" + CashcouponLinkUrl + '\'' +
                    ", Recharge='" + Recharge + '\'' +
                    ", RechargeLinkUrl='" + RechargeLinkUrl + '\'' +
                    ", RechargePicture='" + RechargePicture + '\'' +
                    '}';
        }
    }
}
