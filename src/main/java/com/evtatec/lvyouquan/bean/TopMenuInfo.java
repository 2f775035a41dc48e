/*
 * Holds the top-menu response: an error code, message and text success flag, a nested TopMenuBean
 * with the head image, shop link and two button lists, and public VIP, partner-navigation,
 * red-dot, jump-mode and golden-egg fields that have no accessors. IsVip and JumpState are
 * primitives, so when nothing sets them they read false and 0, which the notes above treat as
 * non-member and no jump call. Every nested class implements Serializable, so a whole instance,
 * lists included, can go through Java serialization as long as the list objects put in it are
 * serializable. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding or removing members makes copies serialized earlier fail to load.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 顶部菜单
 */
public class TopMenuInfo implements Serializable
{
    /**
     * TopMenu : {"H5WriteList":["","",""],"MoreButtons":[{"FuncName":"one","Icon":"","Url":""},{"FuncName":"two","Icon":"","Url":""},{"FuncName":"three","Icon":"","Url":""}],"PlusButtons":[{"FuncName":"one","Icon":"","Url":""},{"FuncName":"two","Icon":"","Url":""},{"FuncName":"three","Icon":"","Url":""}],"ResDateTime":"2010:10:10:10:10:10","TopMenuHeadImg":"http://herf/url.png","TopMenuShopUrl":"http://href/url.png"}
     * IsSuccess : true
     */

    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Kept as text even though the sample shows true, so callers compare strings rather than test
     * a boolean.
     */
    private String IsSuccess;
    /**
     * Null until set, and every button list and link is reached through it, so callers of
     * getTopMenu() must check for null before going deeper.
     */
    private TopMenuBean TopMenu;
    /**
     * false:非会员
     * true: 金卡会员
     */
    public boolean IsVip;
    /**
     * "IsSign": 是否显示入口
     * true  是
     * false 否
     */
    public String IsSign;
    /**
     * "VipPageUrl": 跳转vip页面链接
     */
    public String VipPageUrl;
    /**
     * "VipPageLogo":  vip页面，入口logo
     */
    public String VipPageLogo;
    /**
     * "PartnerNavigationMsg":  【详情】（只有状态是1/2/3的时候有🔺【未认证】、【认证中】、【已认证】）
     */
    public String PartnerNavigationMsg;
    /**
     * "PartnerNavigationDeployPageDataList" : 导航链接信息
     */
    public List<PartnerNavigation> PartnerNavigationDeployPageDataList;
    /**
     * MoreButtonRedId:”” 更多按钮红点id 没回来就是访问
     */
    public String MoreButtonRedId;

    /**
     * JumpState：0不调跳转接口 1 网页模式 其他为app模式
     */
    public int JumpState;

    /**
     * The field and the nested type share the name Jindan: in an expression a bare Jindan means
     * this field, while in a declaration it still names the type.
     */
    public Jindan Jindan;

    public String getErrorCode()
    {
        return ErrorCode;
    }

    public void setErrorCode(String errorCode)
    {
        ErrorCode = errorCode;
    }

    public String getErrorMsg()
    {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg)
    {
        ErrorMsg = errorMsg;
    }

    public String getIsSuccess()
    {
        return IsSuccess;
    }

    /**
     * The parameter shadows the field, hence the this. prefix; the error setters above use
     * lower-case parameter names and need none.
     */
    public void setIsSuccess(String IsSuccess)
    {
        this.IsSuccess = IsSuccess;
    }

    public TopMenuBean getTopMenu()
    {
        return TopMenu;
    }

    public void setTopMenu(TopMenuBean TopMenu)
    {
        this.TopMenu = TopMenu;
    }

    /**
     * Menu body under TopMenu: the H5WriteList strings, the MoreButtons and PlusButtons lists, and
     * the head-image and shop links, each null until set.
     */
    public static class TopMenuBean implements Serializable
    {
        /**
         * H5WriteList : ["",""]
         * MoreButtons : [{"FuncName":"one","Icon":"","Url":""},{"FuncName":"two","Icon":"","Url":""},{"FuncName":"three","Icon":"","Url":""}]
         * PlusButtons : [{"FuncName":"one","Icon":"","Url":""},{"FuncName":"two","Icon":"","Url":""},{"FuncName":"three","Icon":"","Url":""}]
         * ResDateTime : 0
         * TopMenuHeadImg : http://herf/url.png
         * TopMenuShopUrl : http://href/url.png
         */

        private List<String> H5WriteList;
        private List<MoreButtonsBean> MoreButtons;
        private List<PlusButtonsBean> PlusButtons;
        /**
         * Held as a string; the samples show both a colon-separated date-time and 0, and nothing
         * here parses it.
         */
        private String ResDateTime;
        private String TopMenuHeadImg;
        /**
         * Has accessors like its neighbours but is not among the keys in the sample above.
         */
        private String TopMenuHeadUrl;
        private String TopMenuShopUrl;

        public List<String> getH5WriteList()
        {
            return H5WriteList;
        }

        public void setH5WriteList(List<String> H5WriteList)
        {
            this.H5WriteList = H5WriteList;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes show up in this
         * bean.
         */
        public List<MoreButtonsBean> getMoreButtons()
        {
            return MoreButtons;
        }

        public void setMoreButtons(List<MoreButtonsBean> MoreButtons)
        {
            this.MoreButtons = MoreButtons;
        }

        public List<PlusButtonsBean> getPlusButtons()
        {
            return PlusButtons;
        }

        public void setPlusButtons(List<PlusButtonsBean> PlusButtons)
        {
            this.PlusButtons = PlusButtons;
        }

        public String getResDateTime()
        {
            return ResDateTime;
        }

        public void setResDateTime(String ResDateTime)
        {
            this.ResDateTime = ResDateTime;
        }

        public String getTopMenuHeadImg()
        {
            return TopMenuHeadImg;
        }

        public void setTopMenuHeadImg(String TopMenuHeadImg)
        {
            this.TopMenuHeadImg = TopMenuHeadImg;
        }

        public String getTopMenuHeadUrl()
        {
            return TopMenuHeadUrl;
        }

        public void setTopMenuHeadUrl(String TopMenuHeadUrl)
        {
            this.TopMenuHeadUrl = TopMenuHeadUrl;
        }

        public String getTopMenuShopUrl()
        {
            return TopMenuShopUrl;
        }

        public void setTopMenuShopUrl(String TopMenuShopUrl)
        {
            this.TopMenuShopUrl = TopMenuShopUrl;
        }

        /**
         * One MoreButtons entry: the same name, icon and link as a plus button, plus HotIcon,
         * HotIconType and StaticeCode. HotIconType is text, so the 0-to-hide and 1-to-5 image
         * choices are compared as strings such as "3".
         */
        public static class MoreButtonsBean implements Serializable
        {
            /**
             * FuncName : one
             * Icon :
             * Url :
             */

            private String FuncName;
            private String Icon;
            private String Url;

            /**
             * 热点图片
             */
            public String HotIcon;

            /**
             * 0：不显示 1到5：对应5个不同的热点图
             */
            public String HotIconType;

            /**
             * 得到静态码
             */
            public String StaticeCode;

            public String getFuncName()
            {
                return FuncName;
            }

            public void setFuncName(String FuncName)
            {
                this.FuncName = FuncName;
            }

            public String getIcon()
            {
                return Icon;
            }

            public void setIcon(String Icon)
            {
                this.Icon = Icon;
            }

            public String getUrl()
            {
                return Url;
            }

            public void setUrl(String Url)
            {
                this.Url = Url;
            }
        }

        /**
         * Same name, icon and link as MoreButtonsBean, but without the hot-spot fields and as a
         * separate type, so a button moves between the two lists only by copying its fields.
         */
        public static class PlusButtonsBean implements Serializable
        {
            /**
             * FuncName : one
             * Icon :
             * Url :
             */

            private String FuncName;
            private String Icon;
            private String Url;
            /**
             * 得到静态码
             */
            public String StaticeCode;

            public String getFuncName()
            {
                return FuncName;
            }

            public void setFuncName(String FuncName)
            {
                this.FuncName = FuncName;
            }

            public String getIcon()
            {
                return Icon;
            }

            public void setIcon(String Icon)
            {
                this.Icon = Icon;
            }

            public String getUrl()
            {
                return Url;
            }

            public void setUrl(String Url)
            {
                this.Url = Url;
            }
        }
    }
    /**
     * One partner navigation link, a display name and its address, read through public fields.
     */
    public static class PartnerNavigation implements Serializable
    {
        /**
         * 1、链接显示名
         */
        public String Name;
        /**
         * 2、跳转链接
         */
        public String LinkAddress;

    }
    /**
     * Golden-egg entry. BackType is an int, so when nothing sets it it reads 0, the normal-egg
     * case in its note, while IsShow is text.
     */
    public static class Jindan implements Serializable
    {

        /**
         * 是否有金蛋
         */
        public String IsShow;
        /**
         * 0: 正常的金蛋
         * 1：H5活动，链接SEO转换
         * 2：H5活动，链接不转换
         */
        public int BackType;

        /***
         * 链接的地址
         */
        public String JindanUrl;

        /**
         * 金蛋的图片
         */
        public String JindanImg;
    }
}
