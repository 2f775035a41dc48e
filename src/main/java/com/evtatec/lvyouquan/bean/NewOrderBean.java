/*
 * Holds a paged order-list result as plain data: a top-level object carries a list of orders and a
 * total count. Each order nests its source icon, activity lines, base-message groups, mark images
 * and action buttons as static member types. Nothing here computes or checks values, and each
 * accessor only reads or writes one field, so prices, counts and colors stay exactly the strings
 * they were set to. All types implement Serializable with no declared serialVersionUID, so Java
 * derives one from each class's shape, and any added, removed or renamed field changes it.
 */
package com.evtatec.lvyouquan.bean;

import com.evtatec.lvyouquan.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result object; it adds the order list and count to whatever BaseBean supplies, and
 * both fields stay null until set.
 */
public class NewOrderBean extends BaseBean implements Serializable {


    /**
     * Orders in the order they were set. The getter hands back this same list, so changes made
     * through it show up here, and a null list stays null rather than becoming empty.
     */
    private List<OrderListBean> OrderList;
    /**
     * Kept as text, not a number, so any paging or comparison must parse it first and cope with
     * null or non-numeric content; for example "12" must become 12 before arithmetic.
     */
    private String TotalCount;

    public List<OrderListBean> getOrderList() {
        return OrderList;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    /**
     * Stores the caller's list reference without copying, so later edits the caller makes to that
     * list are visible through getOrderList.
     */
    public void setOrderList(List<OrderListBean> OrderList) {
        this.OrderList = OrderList;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * One order row. All fields are independent and unset ones stay null, including the four
     * nested lists, so readers must null-check before iterating.
     */
    public static class OrderListBean implements Serializable{

        private String OrderId;
        /**
         * A single nested object rather than a list; its show flag and icon address travel
         * together.
         */
        private OrderFromSourceIconBean OrderFromSourceIcon;
        private String OrderCode;
        /**
         * The status text and its color are separate fields, and no check here ties them together.
         */
        private String OrderProgressStatus;
        private String OrderProgressTextColor;
        private String ProductName;
        private String ProductPicUrl;
        /**
         * The price is held as display text with no currency, scale or rounding applied, and
         * OrderPriceColor beside it is likewise an unchecked string.
         */
        private String OrderPrice;
        private String OrderContractMessage;
        private String OrderPriceColor;
        /**
         * Stored and returned as given, with no parsing into a number.
         */
        private String InterlocutionIndex;
        private String OrderDetailLinkUrl;
        private String FeedBackUrl;
        /**
         * Each of these four lists holds one nested bean type declared below and is shared by
         * reference through its getter and setter.
         */
        private List<OrderActivityListBean> OrderActivityList;
        private List<OrderBaseMessageBean> OrderBaseMessage;
        private List<ProductOrderMarkListBean> ProductOrderMarkList;
        private List<ButtonListBean> ButtonList;

        public String getOrderId() {
            return OrderId;
        }

        public OrderFromSourceIconBean getOrderFromSourceIcon() {
            return OrderFromSourceIcon;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public String getOrderProgressStatus() {
            return OrderProgressStatus;
        }

        public String getOrderProgressTextColor() {
            return OrderProgressTextColor;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getProductPicUrl() {
            return ProductPicUrl;
        }

        public String getOrderPrice() {
            return OrderPrice;
        }

        public String getOrderContractMessage() {
            return OrderContractMessage;
        }

        public String getOrderPriceColor() {
            return OrderPriceColor;
        }

        public String getInterlocutionIndex() {
            return InterlocutionIndex;
        }

        public String getOrderDetailLinkUrl() {
            return OrderDetailLinkUrl;
        }

        public String getFeedBackUrl() {
            return FeedBackUrl;
        }

        public List<OrderActivityListBean> getOrderActivityList() {
            return OrderActivityList;
        }

        public List<OrderBaseMessageBean> getOrderBaseMessage() {
            return OrderBaseMessage;
        }

        public List<ProductOrderMarkListBean> getProductOrderMarkList() {
            return ProductOrderMarkList;
        }

        public List<ButtonListBean> getButtonList() {
            return ButtonList;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public void setOrderFromSourceIcon(OrderFromSourceIconBean OrderFromSourceIcon) {
            this.OrderFromSourceIcon = OrderFromSourceIcon;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public void setOrderProgressStatus(String OrderProgressStatus) {
            this.OrderProgressStatus = OrderProgressStatus;
        }

        public void setOrderProgressTextColor(String OrderProgressTextColor) {
            this.OrderProgressTextColor = OrderProgressTextColor;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public void setProductPicUrl(String ProductPicUrl) {
            this.ProductPicUrl = ProductPicUrl;
        }

        public void setOrderPrice(String OrderPrice) {
            this.OrderPrice = OrderPrice;
        }

        public void setOrderContractMessage(String OrderContractMessage) {
            this.OrderContractMessage = OrderContractMessage;
        }

        public void setOrderPriceColor(String OrderPriceColor) {
            this.OrderPriceColor = OrderPriceColor;
        }

        public void setInterlocutionIndex(String InterlocutionIndex) {
            this.InterlocutionIndex = InterlocutionIndex;
        }

        public void setOrderDetailLinkUrl(String OrderDetailLinkUrl) {
            this.OrderDetailLinkUrl = OrderDetailLinkUrl;
        }

        public void setFeedBackUrl(String FeedBackUrl) {
            this.FeedBackUrl = FeedBackUrl;
        }

        public void setOrderActivityList(List<OrderActivityListBean> OrderActivityList) {
            this.OrderActivityList = OrderActivityList;
        }

        public void setOrderBaseMessage(List<OrderBaseMessageBean> OrderBaseMessage) {
            this.OrderBaseMessage = OrderBaseMessage;
        }

        public void setProductOrderMarkList(List<ProductOrderMarkListBean> ProductOrderMarkList) {
            this.ProductOrderMarkList = ProductOrderMarkList;
        }

        public void setButtonList(List<ButtonListBean> ButtonList) {
            this.ButtonList = ButtonList;
        }

        /**
         * Builds a one-line dump by string concatenation. String fields are wrapped in single
         * quotes, nested objects and lists print through their own toString, and null fields print
         * as null, so OrderId "A1" with no OrderCode yields OrderId='A1', ... OrderCode='null'.
         * OrderPriceColor, InterlocutionIndex, OrderDetailLinkUrl and FeedBackUrl do not appear in
         * the output, and the field order differs from declaration order.
         */
        @Override
        public String toString() {
            return "OrderListBean{" +
                    "OrderId='" + OrderId + '\'' +
                    ", OrderFromSourceIcon=" + OrderFromSourceIcon +
                    ", OrderCode='" + OrderCode + '\'' +
                    ", OrderProgressStatus='" + OrderProgressStatus + '\'' +
                    ", OrderProgressTextColor='" + OrderProgressTextColor + '\'' +
                    ", ProductName='" + ProductName + '\'' +
                    ", ProductPicUrl='" + ProductPicUrl + '\'' +
                    ", OrderPrice='" + OrderPrice + '\'' +
                    ", OrderActivityList=" + OrderActivityList +
                    ", OrderBaseMessage=" + OrderBaseMessage +
                    ", ProductOrderMarkList=" + ProductOrderMarkList +
                    ", OrderContractMessage='" + OrderContractMessage + '\'' +
                    ", ButtonList=" + ButtonList +
                    '}';
        }

        /**
         * Source icon for one order, with its visibility and image address.
         */
        public static class OrderFromSourceIconBean implements Serializable{

            /**
             * This is a primitive int, so it can never be null. An unset value reads as 0, which
             * cannot be told apart from an explicit 0, and the meaning of other values is up to
             * the caller.
             */
            private int IsShow;
            private String IconUrl;

            public int getIsShow() {
                return IsShow;
            }

            public String getIconUrl() {
                return IconUrl;
            }

            public void setIsShow(int IsShow) {
                this.IsShow = IsShow;
            }

            public void setIconUrl(String IconUrl) {
                this.IconUrl = IconUrl;
            }

            /**
             * Prints IsShow unquoted because it is an int and IconUrl quoted; for example, with no
             * URL set the output is IsShow=0, IconUrl='null'.
             */
            @Override
            public String toString() {
                return "OrderFromSourceIconBean{" +
                        "IsShow=" + IsShow +
                        ", IconUrl='" + IconUrl + '\'' +
                        '}';
            }
        }

        /**
         * One activity line made of three text/color pairs (title, content, little content) plus
         * an icon. Each text and its color are separate strings, and nothing checks that both are
         * present.
         */
        public static class OrderActivityListBean implements Serializable {

            private String ActivityIcon;
            private String Title;
            private String TitleColor;
            private String Content;
            private String ContentColor;
            private String LittleContent;
            private String LittleContentColor;

            public String getActivityIcon() {
                return ActivityIcon;
            }

            public String getTitle() {
                return Title;
            }

            public String getTitleColor() {
                return TitleColor;
            }

            public String getContent() {
                return Content;
            }

            public String getContentColor() {
                return ContentColor;
            }

            public String getLittleContent() {
                return LittleContent;
            }

            public String getLittleContentColor() {
                return LittleContentColor;
            }

            public void setActivityIcon(String ActivityIcon) {
                this.ActivityIcon = ActivityIcon;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setTitleColor(String TitleColor) {
                this.TitleColor = TitleColor;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setContentColor(String ContentColor) {
                this.ContentColor = ContentColor;
            }

            public void setLittleContent(String LittleContent) {
                this.LittleContent = LittleContent;
            }

            public void setLittleContentColor(String LittleContentColor) {
                this.LittleContentColor = LittleContentColor;
            }

            /**
             * Quotes every field because all seven are strings, and the output follows declaration
             * order.
             */
            @Override
            public String toString() {
                return "OrderActivityListBean{" +
                        "ActivityIcon='" + ActivityIcon + '\'' +
                        ", Title='" + Title + '\'' +
                        ", TitleColor='" + TitleColor + '\'' +
                        ", Content='" + Content + '\'' +
                        ", ContentColor='" + ContentColor + '\'' +
                        ", LittleContent='" + LittleContent + '\'' +
                        ", LittleContentColor='" + LittleContentColor + '\'' +
                        '}';
            }
        }

        /**
         * One group of base-message text with its color, both plain strings with no format check.
         */
        public static class OrderBaseMessageBean implements Serializable {

            private String GroupContent;
            private String GroupColor;

            public String getGroupContent() {
                return GroupContent;
            }

            public String getGroupColor() {
                return GroupColor;
            }

            public void setGroupContent(String GroupContent) {
                this.GroupContent = GroupContent;
            }

            public void setGroupColor(String GroupColor) {
                this.GroupColor = GroupColor;
            }

            @Override
            public String toString() {
                return "OrderBaseMessageBean{" +
                        "GroupContent='" + GroupContent + '\'' +
                        ", GroupColor='" + GroupColor + '\'' +
                        '}';
            }
        }

        /**
         * Wraps a single image address. A list of these on the order gives any number of mark
         * images, including none.
         */
        public static class ProductOrderMarkListBean implements Serializable {

            private String MarkImgUrl;

            public String getMarkImgUrl() {
                return MarkImgUrl;
            }

            public void setMarkImgUrl(String MarkImgUrl) {
                this.MarkImgUrl = MarkImgUrl;
            }

            @Override
            public String toString() {
                return "ProductOrderMarkListBean{" +
                        "MarkImgUrl='" + MarkImgUrl + '\'' +
                        '}';
            }
        }

        /**
         * One action button. All six fields are strings, so TargetType is compared as text by
         * whoever reads it and is not restricted to any set of values here.
         */
        public static class ButtonListBean implements Serializable {

            private String Text;
            private String Color;
            private String LinkUrl;
            private String Content;
            private String ButtonName;
            private String TargetType;

            public String getText() {
                return Text;
            }

            public String getColor() {
                return Color;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public String getContent() {
                return Content;
            }

            public String getButtonName() {
                return ButtonName;
            }

            public String getTargetType() {
                return TargetType;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public void setButtonName(String ButtonName) {
                this.ButtonName = ButtonName;
            }

            public void setTargetType(String TargetType) {
                this.TargetType = TargetType;
            }

            /**
             * Lists all six fields, each quoted, in declaration order.
             */
            @Override
            public String toString() {
                return "ButtonListBean{" +
                        "Text='" + Text + '\'' +
                        ", Color='" + Color + '\'' +
                        ", LinkUrl='" + LinkUrl + '\'' +
                        ", Content='" + Content + '\'' +
                        ", ButtonName='" + ButtonName + '\'' +
                        ", TargetType='" + TargetType + '\'' +
                        '}';
            }
        }
    }
}
