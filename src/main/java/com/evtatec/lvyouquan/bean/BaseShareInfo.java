/*
 * Models a share payload as a tree of private-field beans: the top level carries status strings, a
 * BaseInfoBean with a nested ShareInfoBean, a GraphicConTextInfoBean with a list of PicListBean
 * entries, and two button lists. Each nested type is a static class, so it can be created on its
 * own without an enclosing instance. Fields are reachable only through the accessors, which store
 * and return references unchanged, with no copying, parsing or checks. Every class in the tree
 * implements Serializable, so the whole graph can be written with Java serialization as long as
 * the lists held are serializable too.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID the runtime computes one from each class's layout, so
 * changing fields in this class or any nested bean stops copies serialized earlier from reading
 * back.
 */
public class BaseShareInfo implements Serializable {

    private BaseInfoBean BaseInfo;
    private GraphicConTextInfoBean GraphicConTextInfo;
    /**
     * ErrorCode, IsSuccess and ErrorMsg are plain strings declared here, not inherited, so code
     * handling status must read them through this class's own getters.
     */
    private String ErrorCode;
    private String IsSuccess;
    private String ErrorMsg;
    /**
     * FirstButtonList and SecondButtonList hold distinct element types with identical fields; they
     * are not interchangeable, so a list of one cannot be assigned to the other, and a field added
     * to one bean must be added to the other by hand if both should carry it.
     */
    private List<FirstButtonListBean> FirstButtonList;
    private List<SecondButtonListBean> SecondButtonList;


    public BaseInfoBean getBaseInfo() {
        return BaseInfo;
    }

    public void setBaseInfo(BaseInfoBean BaseInfo) {
        this.BaseInfo = BaseInfo;
    }

    public GraphicConTextInfoBean getGraphicConTextInfo() {
        return GraphicConTextInfo;
    }

    public void setGraphicConTextInfo(GraphicConTextInfoBean GraphicConTextInfo) {
        this.GraphicConTextInfo = GraphicConTextInfo;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    /**
     * Returns the stored list itself; edits through it change this object, and null comes back
     * when no list was set.
     */
    public List<FirstButtonListBean> getFirstButtonList() {
        return FirstButtonList;
    }

    public void setFirstButtonList(List<FirstButtonListBean> FirstButtonList) {
        this.FirstButtonList = FirstButtonList;
    }

    public List<SecondButtonListBean> getSecondButtonList() {
        return SecondButtonList;
    }

    public void setSecondButtonList(List<SecondButtonListBean> SecondButtonList) {
        this.SecondButtonList = SecondButtonList;
    }

    /**
     * Groups the share settings and the order reference; its setters mix parameter spellings, but
     * each one assigns the field of the same name, so behaviour does not depend on the parameter's
     * case.
     */
    public static class BaseInfoBean implements Serializable{

        private ShareInfoBean ShareInfo;
        private String FirstTips;
        /**
         * IsCanShare and SingleImageType are strings, so any yes/no or type test must be done on
         * their text by callers.
         */
        private String IsCanShare;
        private String LongImageShareUrl;
        private String SingleImageType;
        private String Orderid;

        public String getOrderid() {
            return Orderid;
        }

        /**
         * Assigns without this. because the parameter orderid differs in case from the field
         * Orderid; renaming the parameter to Orderid would make this line assign the parameter to
         * itself and leave the field unset.
         */
        public void setOrderid(String orderid) {
            Orderid = orderid;
        }

        public String getSingleImageType() {
            return SingleImageType;
        }

        public void setSingleImageType(String singleImageType) {
            SingleImageType = singleImageType;
        }

        public ShareInfoBean getShareInfo() {
            return ShareInfo;
        }

        public void setShareInfo(ShareInfoBean ShareInfo) {
            this.ShareInfo = ShareInfo;
        }

        public String getFirstTips() {
            return FirstTips;
        }

        public void setFirstTips(String FirstTips) {
            this.FirstTips = FirstTips;
        }

        public String getIsCanShare() {
            return IsCanShare;
        }

        public void setIsCanShare(String isCanShare) {
            IsCanShare = isCanShare;
        }

        public String getLongImageShareUrl() {
            return LongImageShareUrl;
        }

        public void setLongImageShareUrl(String longImageShareUrl) {
            LongImageShareUrl = longImageShareUrl;
        }

        /**
         * Holds the share target text, link, picture and mini-program settings; FirstTips here is
         * a separate field from BaseInfoBean.FirstTips, and nothing keeps the two in step.
         */
        public static class ShareInfoBean implements Serializable{

            private String Title;
            private String Desc;
            private String Url;
            /**
             * WxMinProgramId and WxPath are stored independently; the class does not require one
             * when the other is set.
             */
            private String WxMinProgramId;
            private String WxPath;
            private String Pic;
            private String GroomText;
            private String Sign;
            private String FirstTips;
            private String SubstationId;
            private String ProductId;
            private String IMProductMsgValue;

            public String getWxMinProgramId() {
                return WxMinProgramId;
            }

            public void setWxMinProgramId(String wxMinProgramId) {
                WxMinProgramId = wxMinProgramId;
            }

            public String getWxPath() {
                return WxPath;
            }

            public void setWxPath(String wxPath) {
                WxPath = wxPath;
            }

            public String getFirstTips() {
                return FirstTips;
            }

            public void setFirstTips(String firstTips) {
                FirstTips = firstTips;
            }

            public String getSubstationId() {
                return SubstationId;
            }

            public void setSubstationId(String substationId) {
                SubstationId = substationId;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String productId) {
                ProductId = productId;
            }

            public String getIMProductMsgValue() {
                return IMProductMsgValue;
            }

            public void setIMProductMsgValue(String IMProductMsgValue) {
                this.IMProductMsgValue = IMProductMsgValue;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getPic() {
                return Pic;
            }

            public void setPic(String Pic) {
                this.Pic = Pic;
            }

            public String getGroomText() {
                return GroomText;
            }

            public void setGroomText(String GroomText) {
                this.GroomText = GroomText;
            }

            public String getSign() {
                return Sign;
            }

            public void setSign(String Sign) {
                this.Sign = Sign;
            }
        }
    }

    /**
     * Carries the graphic share content: title, shop details, QR code image link and the pictures
     * to show; ProductId here is independent of ShareInfoBean.ProductId.
     */
    public static class GraphicConTextInfoBean implements Serializable{

        private String Title;
        private String ShopName;
        private String ShopQrCode;
        private String ProductId;
        private String ShareQrCodeImageUrl;
        /**
         * The only primitive boolean in this bean, so it reads as false rather than null when
         * never set.
         */
        private boolean IsGroupPriceShare;
        private String GroupPriceShareTitle;
        private String GroupPriceShareRemark;
        private List<PicListBean> PicList;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getShopQrCode() {
            return ShopQrCode;
        }

        public void setShopQrCode(String ShopQrCode) {
            this.ShopQrCode = ShopQrCode;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String ProductId) {
            this.ProductId = ProductId;
        }

        public String getShareQrCodeImageUrl() {
            return ShareQrCodeImageUrl;
        }

        public void setShareQrCodeImageUrl(String ShareQrCodeImageUrl) {
            this.ShareQrCodeImageUrl = ShareQrCodeImageUrl;
        }

        /**
         * Named isGroupPriceShare and setGroupPriceShare, so JavaBeans introspection reports the
         * property as groupPriceShare, whereas the button beans use isIsShowIcon, giving the
         * property isShowIcon.
         */
        public boolean isGroupPriceShare() {
            return IsGroupPriceShare;
        }

        public void setGroupPriceShare(boolean IsGroupPriceShare) {
            this.IsGroupPriceShare = IsGroupPriceShare;
        }

        public String getGroupPriceShareTitle() {
            return GroupPriceShareTitle;
        }

        public void setGroupPriceShareTitle(String GroupPriceShareTitle) {
            this.GroupPriceShareTitle = GroupPriceShareTitle;
        }

        public String getGroupPriceShareRemark() {
            return GroupPriceShareRemark;
        }

        public void setGroupPriceShareRemark(String GroupPriceShareRemark) {
            this.GroupPriceShareRemark = GroupPriceShareRemark;
        }

        public List<PicListBean> getPicList() {
            return PicList;
        }

        /**
         * Keeps the caller's list reference; that list must be serializable for this bean to
         * serialize.
         */
        public void setPicList(List<PicListBean> picList) {
            PicList = picList;
        }

        /**
         * Describes one picture; IsSpliceQrCode is an int, so it reads 0 when unset and callers
         * must test it numerically.
         */
        public static class PicListBean implements Serializable {
            private String PicUrl;
            private int IsSpliceQrCode;

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String picUrl) {
                PicUrl = picUrl;
            }

            public int getIsSpliceQrCode() {
                return IsSpliceQrCode;
            }

            public void setIsSpliceQrCode(int isSpliceQrCode) {
                IsSpliceQrCode = isSpliceQrCode;
            }
        }
    }

    public static class FirstButtonListBean implements Serializable{

        private String ButtonName;
        private String IconUrl;
        /**
         * ButtonType is an int defaulting to 0 and IsShowIcon a boolean defaulting to false, so an
         * unset button cannot be told apart from one explicitly given those values.
         */
        private int ButtonType;
        private String ButtonImage;
        private boolean IsShowIcon;

        public String getButtonName() {
            return ButtonName;
        }

        public void setButtonName(String ButtonName) {
            this.ButtonName = ButtonName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getButtonType() {
            return ButtonType;
        }

        public void setButtonType(int ButtonType) {
            this.ButtonType = ButtonType;
        }

        public String getButtonImage() {
            return ButtonImage;
        }

        public void setButtonImage(String ButtonImage) {
            this.ButtonImage = ButtonImage;
        }

        public boolean isIsShowIcon() {
            return IsShowIcon;
        }

        public void setIsShowIcon(boolean IsShowIcon) {
            this.IsShowIcon = IsShowIcon;
        }
    }

    /**
     * Mirrors FirstButtonListBean field for field; changes to one class are not reflected in the
     * other.
     */
    public static class SecondButtonListBean implements Serializable{

        private String ButtonName;
        private String IconUrl;
        private int ButtonType;
        private String ButtonImage;
        private boolean IsShowIcon;

        public String getButtonName() {
            return ButtonName;
        }

        public void setButtonName(String ButtonName) {
            this.ButtonName = ButtonName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public int getButtonType() {
            return ButtonType;
        }

        public void setButtonType(int ButtonType) {
            this.ButtonType = ButtonType;
        }

        public String getButtonImage() {
            return ButtonImage;
        }

        public void setButtonImage(String ButtonImage) {
            this.ButtonImage = ButtonImage;
        }

        public boolean isIsShowIcon() {
            return IsShowIcon;
        }

        public void setIsShowIcon(boolean IsShowIcon) {
            this.IsShowIcon = IsShowIcon;
        }
    }
}
