/*
 * Holds one business-card response: status text, a share link, and a list of card entries. Each
 * entry carries the texts, image addresses, phone and shop name that a card screen reads. Both the
 * outer class and the nested entry class only store values through getter and setter pairs and
 * contain no logic. Every value is therefore exactly what was last set, or null if it was never
 * set. Both types implement Serializable, so an instance can go through Java serialization as long
 * as the List objects placed in it are serializable too.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class MyBusinessCardInfo implements Serializable {
    /**
     * ErrorCode, ErrorMsg and IsSuccess are kept as text, so a success check must compare strings.
     * For example, "true".equals(getIsSuccess()) also copes with a null field without throwing.
     */
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String ShareTwosH5Url;

    /**
     * This list stays null until it is set. The getter returns this same list object rather than a
     * copy, so changes made through it are seen by every holder of this instance.
     */
    private List<DistributionORCodeCardListBean> DistributionORCodeCardList;

    public List<DistributionORCodeCardListBean> getDistributionORCodeCardList() {
        return DistributionORCodeCardList;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public String getShareTwosH5Url() {
        return ShareTwosH5Url;
    }

    /**
     * The caller's list is stored as given, so the caller and this object share it afterwards.
     */
    public void setDistributionORCodeCardList(List<DistributionORCodeCardListBean> DistributionORCodeCardList) {
        this.DistributionORCodeCardList = DistributionORCodeCardList;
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

    public void setShareTwosH5Url(String ShareTwosH5Url) {
        this.ShareTwosH5Url = ShareTwosH5Url;
    }

    /**
     * One card entry. Its fields are private and reached only through the accessors below, and
     * none has a default, so a freshly constructed entry has every value null.
     */
    public static class DistributionORCodeCardListBean implements Serializable{
        /**
         * BottomBackgrondImageUrl : 底部背景图URL 默认空
         * ContentTextOne : 内容第一段文字
         * ContentTextThree : 内容第三段文字
         * ContentTextTwo : 内容第二段文字
         * HeadUrl : 用户头像
         * Mobile : 电话
         * MyDistributionCard : ["背景例图地址","最近分享产品二维码图片地址"]
         * MyDistributionCardTitleOne : 渠道分销名片
         * MyDistributionCardTitleTwo : 客户免费获取信息标题
         * QRCodeUrl : 二维码地址 默认空
         * ShopsName : 微店名称
         */

        private String BottomBackgrondImageUrl;
        private String ContentTextOne;
        private String ContentTextThree;
        private String ContentTextTwo;
        private String HeadUrl;
        private String Mobile;
        private String MyDistributionCardTitleOne;
        private String MyDistributionCardTitleTwo;
        private String QRCodeUrl;
        private String ShopsName;
        /**
         * Entries are read by position. A caller wanting the second entry must first check that
         * size() is at least 2, or get(1) throws IndexOutOfBoundsException; the list itself may
         * also be null.
         */
        private List<String> MyDistributionCard;

        public String getBottomBackgrondImageUrl() {
            return BottomBackgrondImageUrl;
        }

        public String getContentTextOne() {
            return ContentTextOne;
        }

        public String getContentTextThree() {
            return ContentTextThree;
        }

        public String getContentTextTwo() {
            return ContentTextTwo;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public String getMobile() {
            return Mobile;
        }

        public List<String> getMyDistributionCard() {
            return MyDistributionCard;
        }

        public String getMyDistributionCardTitleOne() {
            return MyDistributionCardTitleOne;
        }

        public String getMyDistributionCardTitleTwo() {
            return MyDistributionCardTitleTwo;
        }

        public String getQRCodeUrl() {
            return QRCodeUrl;
        }

        public String getShopsName() {
            return ShopsName;
        }

        public void setBottomBackgrondImageUrl(String BottomBackgrondImageUrl) {
            this.BottomBackgrondImageUrl = BottomBackgrondImageUrl;
        }

        public void setContentTextOne(String ContentTextOne) {
            this.ContentTextOne = ContentTextOne;
        }

        public void setContentTextThree(String ContentTextThree) {
            this.ContentTextThree = ContentTextThree;
        }

        public void setContentTextTwo(String ContentTextTwo) {
            this.ContentTextTwo = ContentTextTwo;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setMyDistributionCard(List<String> MyDistributionCard) {
            this.MyDistributionCard = MyDistributionCard;
        }

        public void setMyDistributionCardTitleOne(String MyDistributionCardTitleOne) {
            this.MyDistributionCardTitleOne = MyDistributionCardTitleOne;
        }

        public void setMyDistributionCardTitleTwo(String MyDistributionCardTitleTwo) {
            this.MyDistributionCardTitleTwo = MyDistributionCardTitleTwo;
        }

        public void setQRCodeUrl(String QRCodeUrl) {
            this.QRCodeUrl = QRCodeUrl;
        }

        public void setShopsName(String ShopsName) {
            this.ShopsName = ShopsName;
        }
    }
}
