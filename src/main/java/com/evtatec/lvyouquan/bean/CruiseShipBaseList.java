/*
 * Holds one response: an error code, an error message, a success flag and a list of section beans.
 * Each section can carry banners, companies, routes, featured and recommended products, ship
 * entries and grouped product lists, all stored as plain nested data with no logic beyond getters
 * and setters. Every nested bean extends MultiInfo, so a single list typed to that parent can hold
 * items from any section side by side. Some beans also hold fields that are not part of the
 * received data, such as a remembered item and index, a real position, an empty flag or a checked
 * flag. These fields change only through their setters. Company and route entries nest recursively
 * through subclasses of themselves, and grouped lists nest through a subclass that adds product
 * fields.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result. All four fields start as null and are stored exactly as set, with no checks.
 * The class implements Serializable, so Java serialization of an instance also writes the list and
 * every element in it, and each element's runtime type must itself be serializable for that to
 * succeed.
 */
public class CruiseShipBaseList implements Serializable {

    /**
     * Field names keep their capitalized spelling; a serializer that maps keys by field name
     * depends on that exact spelling, so a rename changes the mapped key.
     */
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Kept as text, not a boolean, so callers must compare its string value; a null here is not
     * the same as a failure value.
     */
    private String IsSuccess;
    /**
     * The setter keeps the caller's list and the getter returns that same object, so entries added
     * or removed through either side show up in the other. The list is null until set.
     */
    private List<CruiseShipBaseListBean> CruiseShipBaseList;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public String getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(String IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public List<CruiseShipBaseListBean> getCruiseShipBaseList() {
        return CruiseShipBaseList;
    }

    public void setCruiseShipBaseList(List<CruiseShipBaseListBean> CruiseShipBaseList) {
        this.CruiseShipBaseList = CruiseShipBaseList;
    }

    /**
     * One section of the result. Its getType and setType override MultiInfo's, so code holding a
     * MultiInfo reference reads and writes this class's own Type field. The other nested beans do
     * not override them and keep MultiInfo's behaviour.
     */
    public static class CruiseShipBaseListBean extends MultiInfo{

        private String ImgPic;
        private String Title;
        /**
         * Backs the overridden type accessors; it starts as null until setType is called.
         */
        private String Type;
        private String LinkUrl;
        /**
         * The remembered company item, paired with selectedPositionLast; it is null until set.
         * Nothing here checks that the item is in CompanyListDTO or that the position points at
         * it, so callers must set both together to keep them in step.
         */
        private CompanyListDTOBean selectedItemLast;
        /**
         * Defaults to 0 before any set, which is also a valid first index. To tell "unset" from
         * "first", test selectedItemLast for null.
         */
        private int selectedPositionLast;
        /**
         * Route counterpart of selectedItemLast, paired with selectedRoutePositionLast; it is null
         * until set and is not checked against RouteList.
         */
        private RouteListBean selectedRouteItemLast;
        /**
         * Defaults to 0 like selectedPositionLast, so index 0 and "never set" look the same here;
         * check selectedRouteItemLast for null instead.
         */
        private int selectedRoutePositionLast;
        /**
         * A plain string with no checks and no link to the other fields.
         */
        private String Rember;
        private List<FeaturedListBean> FeaturedList;
        private List<RouteListBean> RouteList;
        private List<CompanyListDTOBean> CompanyListDTO;
        private List<LineCullingListBean> LineCullingList;
        /**
         * The hot and special lists use two separate types with identical fields. They share no
         * parent below MultiInfo, so a field added to one type is not seen by the other or by code
         * written against it.
         */
        private List<HotSaleCruiseShipRecommendProductInfoListBean> HotSaleCruiseShipRecommendProductInfoList;
        private List<SpecialCruiseShipRecommendProductInfoListBean> SpecialCruiseShipRecommendProductInfoList;

        /**
         * Ship entries each carry their own Id, LinkUrl, Name and PicUrl; this list is null until
         * set, like the others.
         */
        private List<CruiseShipNumberInfoListBean> CruiseShipNumberInfoList;
        private List<BannerListDTOBean> BannerListDTO;
        private List<UpDownBannerListDTOBean> UpDownBannerListDTO;

        public String getImgPic() {
            return ImgPic;
        }

        public void setImgPic(String ImgPic) {
            this.ImgPic = ImgPic;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        /**
         * Returns this class's Type field even when called through a MultiInfo reference; it
         * returns null until setType runs.
         */
        @Override
        public String getType() {
            return Type;
        }

        /**
         * Writes only this class's Type field, which the overridden getter reads back.
         */
        @Override
        public void setType(String Type) {
            this.Type = Type;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public CompanyListDTOBean getSelectedItemLast() {
            return selectedItemLast;
        }

        public void setSelectedItemLast(CompanyListDTOBean selectedItemLast) {
            this.selectedItemLast = selectedItemLast;
        }

        public int getSelectedPositionLast() {
            return selectedPositionLast;
        }

        public void setSelectedPositionLast(int selectedPositionLast) {
            this.selectedPositionLast = selectedPositionLast;
        }

        public RouteListBean getSelectedRouteItemLast() {
            return selectedRouteItemLast;
        }

        public void setSelectedRouteItemLast(RouteListBean selectedRouteItemLast) {
            this.selectedRouteItemLast = selectedRouteItemLast;
        }

        public int getSelectedRoutePositionLast() {
            return selectedRoutePositionLast;
        }

        public void setSelectedRoutePositionLast(int selectedRoutePositionLast) {
            this.selectedRoutePositionLast = selectedRoutePositionLast;
        }

        public String getRember() {
            return Rember;
        }

        /**
         * The parameter is spelled rember, and assigning without this works only because the
         * field's capital R makes the two names differ.
         */
        public void setRember(String rember) {
            Rember = rember;
        }

        /**
         * Returns the stored list itself, not a copy, and null if it was never set. Every list
         * getter in these beans works the same way.
         */
        public List<BannerListDTOBean> getBannerListDTO() {
            return BannerListDTO;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list are visible through the getter.
         */
        public void setBannerListDTO(List<BannerListDTOBean> BannerListDTO) {
            this.BannerListDTO = BannerListDTO;
        }

        public List<CompanyListDTOBean> getCompanyListDTO() {
            return CompanyListDTO;
        }

        public void setCompanyListDTO(List<CompanyListDTOBean> CompanyListDTO) {
            this.CompanyListDTO = CompanyListDTO;
        }

        public List<CruiseShipNumberInfoListBean> getCruiseShipNumberInfoList() {
            return CruiseShipNumberInfoList;
        }

        public void setCruiseShipNumberInfoList(List<CruiseShipNumberInfoListBean> CruiseShipNumberInfoList) {
            this.CruiseShipNumberInfoList = CruiseShipNumberInfoList;
        }

        public List<FeaturedListBean> getFeaturedList() {
            return FeaturedList;
        }

        public void setFeaturedList(List<FeaturedListBean> FeaturedList) {
            this.FeaturedList = FeaturedList;
        }

        public List<HotSaleCruiseShipRecommendProductInfoListBean> getHotSaleCruiseShipRecommendProductInfoList() {
            return HotSaleCruiseShipRecommendProductInfoList;
        }

        public void setHotSaleCruiseShipRecommendProductInfoList(List<HotSaleCruiseShipRecommendProductInfoListBean> HotSaleCruiseShipRecommendProductInfoList) {
            this.HotSaleCruiseShipRecommendProductInfoList = HotSaleCruiseShipRecommendProductInfoList;
        }

        public List<LineCullingListBean> getLineCullingList() {
            return LineCullingList;
        }

        public void setLineCullingList(List<LineCullingListBean> LineCullingList) {
            this.LineCullingList = LineCullingList;
        }

        public List<RouteListBean> getRouteList() {
            return RouteList;
        }

        public void setRouteList(List<RouteListBean> RouteList) {
            this.RouteList = RouteList;
        }

        public List<SpecialCruiseShipRecommendProductInfoListBean> getSpecialCruiseShipRecommendProductInfoList() {
            return SpecialCruiseShipRecommendProductInfoList;
        }

        public void setSpecialCruiseShipRecommendProductInfoList(List<SpecialCruiseShipRecommendProductInfoListBean> SpecialCruiseShipRecommendProductInfoList) {
            this.SpecialCruiseShipRecommendProductInfoList = SpecialCruiseShipRecommendProductInfoList;
        }

        public List<UpDownBannerListDTOBean> getUpDownBannerListDTO() {
            return UpDownBannerListDTO;
        }

        public void setUpDownBannerListDTO(List<UpDownBannerListDTOBean> UpDownBannerListDTO) {
            this.UpDownBannerListDTO = UpDownBannerListDTO;
        }

        /**
         * Banner item with three strings. It has the same field set as UpDownBannerListDTOBean but
         * is a separate type, so an instanceof check tells items from the two lists apart.
         */
        public static class BannerListDTOBean extends MultiInfo{

            private String Ico;
            private String LinkUrl;
            private String PicUrl;

            public String getIco() {
                return Ico;
            }

            public void setIco(String Ico) {
                this.Ico = Ico;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }
        }

        /**
         * Company entry. Alongside the received strings it holds positionReal and an isEmpty flag,
         * which nothing here derives; they default to 0 and false until their setters run.
         */
        public static class CompanyListDTOBean extends MultiInfo{

            private String IcoPic;
            private String JumpUrl;
            private String Name;
            private String PicUrl;
            private String Url;
            /**
             * This index is stored, not computed, so it stays 0 until setPositionReal is called
             * and need not match the entry's place in any list.
             */
            private int positionReal;
            /**
             * Children are CompanySublevelListDTOBean, which inherits this same field, so the tree
             * can nest to any depth. Code that walks it recursively needs its own stop rule, such
             * as a null or empty child list.
             */
            private List<CompanySublevelListDTOBean> CompanySublevelListDTO;
            /**
             * A stored flag only; it does not reflect whether CompanySublevelListDTO or any string
             * field is empty. It defaults to false.
             */
            private boolean isEmpty;

            public int getPositionReal() {
                return positionReal;
            }

            public void setPositionReal(int positionReal) {
                this.positionReal = positionReal;
            }

            public String getIcoPic() {
                return IcoPic;
            }

            public void setIcoPic(String IcoPic) {
                this.IcoPic = IcoPic;
            }

            public String getJumpUrl() {
                return JumpUrl;
            }

            public void setJumpUrl(String JumpUrl) {
                this.JumpUrl = JumpUrl;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public List<CompanySublevelListDTOBean> getCompanySublevelListDTO() {
                return CompanySublevelListDTO;
            }

            public void setCompanySublevelListDTO(List<CompanySublevelListDTOBean> CompanySublevelListDTO) {
                this.CompanySublevelListDTO = CompanySublevelListDTO;
            }

            /**
             * Because the accessors are named isEmpty and setEmpty, JavaBeans introspection sees a
             * boolean property called empty, not isEmpty.
             */
            public boolean isEmpty() {
                return isEmpty;
            }

            public void setEmpty(boolean empty) {
                isEmpty = empty;
            }

            /**
             * Adds nothing, so a child has every company field, including its own child list,
             * positionReal and isEmpty flag. It can be passed anywhere a CompanyListDTOBean is
             * expected.
             */
            public static class CompanySublevelListDTOBean extends CompanyListDTOBean{

            }
        }

        /**
         * Ship entry. Id is a String, so ids must be compared with equals, not ==, and a missing
         * id is null rather than 0.
         */
        public static class CruiseShipNumberInfoListBean  extends MultiInfo{

            private String Id;
            private String LinkUrl;
            private String Name;
            private String PicUrl;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }
        }

        /**
         * Featured product. Prices, score and dates are all strings, so any sorting or arithmetic
         * must parse them first and handle null. The same thirteen fields appear again in
         * LineCullingSublevelListBean, which adds TradePriceText as a fourteenth.
         */
        public static class FeaturedListBean extends MultiInfo {

            private String Color;
            private String DateDay;
            private String DateTime;
            private String Image;
            /**
             * A primitive boolean, so it defaults to false and can never be null; an absent value
             * reads as false.
             */
            private boolean IsActivity;
            private String LinkUrl;
            private String PersonPeerPrice;
            /**
             * Stored as text; comparing two prices as strings orders them by characters, so "100"
             * sorts before "99" unless the values are parsed.
             */
            private String PersonPrice;
            private String ProductCode;
            private String ProductName;
            private String Score;
            private String Sign;
            private String StartCity;

            public String getColor() {
                return Color;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }

            public String getDateDay() {
                return DateDay;
            }

            public void setDateDay(String DateDay) {
                this.DateDay = DateDay;
            }

            public String getDateTime() {
                return DateTime;
            }

            public void setDateTime(String DateTime) {
                this.DateTime = DateTime;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            /**
             * With the getter named isIsActivity, bean introspection derives the property name
             * isActivity from it.
             */
            public boolean isIsActivity() {
                return IsActivity;
            }

            public void setIsActivity(boolean IsActivity) {
                this.IsActivity = IsActivity;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getPersonPeerPrice() {
                return PersonPeerPrice;
            }

            public void setPersonPeerPrice(String PersonPeerPrice) {
                this.PersonPeerPrice = PersonPeerPrice;
            }

            public String getPersonPrice() {
                return PersonPrice;
            }

            public void setPersonPrice(String PersonPrice) {
                this.PersonPrice = PersonPrice;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getScore() {
                return Score;
            }

            public void setScore(String Score) {
                this.Score = Score;
            }

            public String getSign() {
                return Sign;
            }

            public void setSign(String Sign) {
                this.Sign = Sign;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }
        }

        /**
         * Hot-sale recommended product. Each item carries both its own LinkUrl and a
         * MoreProductLinkUrl, and nothing here ties the two together, so each must be set on its
         * own.
         */
        public static class HotSaleCruiseShipRecommendProductInfoListBean extends MultiInfo{

            private String Color;
            private String CruiseShipProductType;
            private String Image;
            /**
             * The date is kept as an unparsed string, so ordering items by it needs parsing, and
             * null must be handled.
             */
            private String LastScheduleDate;
            private String LinkUrl;
            private String MoreProductLinkUrl;
            private String PersonPeerPrice;
            private String PersonPrice;
            private String ProductCode;
            private String ProductName;
            private String StartCity;
            /**
             * Kept alongside the two price strings but never computed from them, so it can
             * disagree with PersonPrice or PersonPeerPrice.
             */
            private String TradePriceText;

            public String getColor() {
                return Color;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }

            public String getCruiseShipProductType() {
                return CruiseShipProductType;
            }

            public void setCruiseShipProductType(String CruiseShipProductType) {
                this.CruiseShipProductType = CruiseShipProductType;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getLastScheduleDate() {
                return LastScheduleDate;
            }

            public void setLastScheduleDate(String LastScheduleDate) {
                this.LastScheduleDate = LastScheduleDate;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getMoreProductLinkUrl() {
                return MoreProductLinkUrl;
            }

            public void setMoreProductLinkUrl(String MoreProductLinkUrl) {
                this.MoreProductLinkUrl = MoreProductLinkUrl;
            }

            public String getPersonPeerPrice() {
                return PersonPeerPrice;
            }

            public void setPersonPeerPrice(String PersonPeerPrice) {
                this.PersonPeerPrice = PersonPeerPrice;
            }

            public String getPersonPrice() {
                return PersonPrice;
            }

            public void setPersonPrice(String PersonPrice) {
                this.PersonPrice = PersonPrice;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public String getTradePriceText() {
                return TradePriceText;
            }

            public void setTradePriceText(String TradePriceText) {
                this.TradePriceText = TradePriceText;
            }
        }

        /**
         * Route entry with the same layout as CompanyListDTOBean (links, pictures, positionReal,
         * isEmpty, a recursive child list) plus Color, IsHot and Sign strings. IsHot is text, not
         * a boolean.
         */
        public static class RouteListBean extends MultiInfo{

            private String Color;
            private String IcoPic;
            private String IsHot;
            private String JumpUrl;
            private String Name;
            private String PicUrl;
            private String Sign;
            private String Url;
            /**
             * This index is stored, not derived, so it stays 0 until setPositionReal runs and may
             * differ from the entry's place in RouteList.
             */
            private int positionReal;
            /**
             * A stored flag with no link to RouteSublevelListDTO being empty; it defaults to
             * false.
             */
            private boolean isEmpty;
            /**
             * Children are RouteSublevelListDTOBean, which inherits this same field, so routes can
             * nest to any depth and each level can be null.
             */
            private List<RouteSublevelListDTOBean> RouteSublevelListDTO;

            public int getPositionReal() {
                return positionReal;
            }

            public void setPositionReal(int positionReal) {
                this.positionReal = positionReal;
            }

            /**
             * Like the company bean, isEmpty and setEmpty form a bean property named empty.
             */
            public boolean isEmpty() {
                return isEmpty;
            }

            public void setEmpty(boolean empty) {
                isEmpty = empty;
            }

            public String getColor() {
                return Color;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }

            public String getIcoPic() {
                return IcoPic;
            }

            public void setIcoPic(String IcoPic) {
                this.IcoPic = IcoPic;
            }

            public String getIsHot() {
                return IsHot;
            }

            public void setIsHot(String IsHot) {
                this.IsHot = IsHot;
            }

            public String getJumpUrl() {
                return JumpUrl;
            }

            public void setJumpUrl(String JumpUrl) {
                this.JumpUrl = JumpUrl;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getSign() {
                return Sign;
            }

            public void setSign(String Sign) {
                this.Sign = Sign;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public List<RouteSublevelListDTOBean> getRouteSublevelListDTO() {
                return RouteSublevelListDTO;
            }

            public void setRouteSublevelListDTO(List<RouteSublevelListDTOBean> RouteSublevelListDTO) {
                this.RouteSublevelListDTO = RouteSublevelListDTO;
            }

            /**
             * Adds nothing, so a child route has every route field, including its own child list,
             * and can be used wherever a RouteListBean is expected.
             */
            public static class RouteSublevelListDTOBean extends RouteListBean{

            }
        }

        /**
         * A group holding a title, two id strings, a ShowType string, a checked flag and a list of
         * child items.
         */
        public static class LineCullingListBean extends MultiInfo{

            /**
             * Ids are kept as strings and are not parsed, so a value that is not numeric is stored
             * unchanged.
             */
            private String ProductTagBrowseId;
            private String ShowType;
            private String ThirdLevelAreaId;
            private String Title;
            /**
             * Defaults to false. Each group keeps its own flag with no link to other groups, so
             * keeping only one group checked at a time is left to the caller.
             */
            private boolean isChecked;
            private List<LineCullingSublevelListBean> LineCullingSublevelList;

            /**
             * The isChecked and setChecked accessors give a bean property named checked.
             */
            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getProductTagBrowseId() {
                return ProductTagBrowseId;
            }

            public void setProductTagBrowseId(String ProductTagBrowseId) {
                this.ProductTagBrowseId = ProductTagBrowseId;
            }

            public String getShowType() {
                return ShowType;
            }

            public void setShowType(String ShowType) {
                this.ShowType = ShowType;
            }

            public String getThirdLevelAreaId() {
                return ThirdLevelAreaId;
            }

            public void setThirdLevelAreaId(String ThirdLevelAreaId) {
                this.ThirdLevelAreaId = ThirdLevelAreaId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public List<LineCullingSublevelListBean> getLineCullingSublevelList() {
                return LineCullingSublevelList;
            }

            public void setLineCullingSublevelList(List<LineCullingSublevelListBean> LineCullingSublevelList) {
                this.LineCullingSublevelList = LineCullingSublevelList;
            }

            /**
             * Child item that extends its own group type. It inherits Title, ShowType, both ids,
             * isChecked and a LineCullingSublevelList of its own on top of the fourteen product
             * fields declared here, so a child can itself hold further children.
             */
            public static class LineCullingSublevelListBean extends LineCullingListBean{

                private String Color;
                private String DateDay;
                private String DateTime;
                private String Image;
                /**
                 * A primitive boolean, so it is false until set and never null.
                 */
                private boolean IsActivity;
                private String LinkUrl;
                private String PersonPeerPrice;
                private String PersonPrice;
                private String ProductCode;
                private String ProductName;
                private String Score;
                private String Sign;
                private String StartCity;
                /**
                 * Declared only on the child type, so a plain LineCullingListBean group has no
                 * trade price text.
                 */
                private String TradePriceText;

                public String getTradePriceText() {
                    return TradePriceText;
                }

                /**
                 * The parameter starts with a lower-case t, so the unqualified assignment targets
                 * the field, whose name has a capital T.
                 */
                public void setTradePriceText(String tradePriceText) {
                    TradePriceText = tradePriceText;
                }

                public String getColor() {
                    return Color;
                }

                public void setColor(String Color) {
                    this.Color = Color;
                }

                public String getDateDay() {
                    return DateDay;
                }

                public void setDateDay(String DateDay) {
                    this.DateDay = DateDay;
                }

                public String getDateTime() {
                    return DateTime;
                }

                public void setDateTime(String DateTime) {
                    this.DateTime = DateTime;
                }

                public String getImage() {
                    return Image;
                }

                public void setImage(String Image) {
                    this.Image = Image;
                }

                /**
                 * Named isIsActivity like FeaturedListBean's getter, so introspection again
                 * reports a property named isActivity.
                 */
                public boolean isIsActivity() {
                    return IsActivity;
                }

                public void setIsActivity(boolean IsActivity) {
                    this.IsActivity = IsActivity;
                }

                public String getLinkUrl() {
                    return LinkUrl;
                }

                public void setLinkUrl(String LinkUrl) {
                    this.LinkUrl = LinkUrl;
                }

                public String getPersonPeerPrice() {
                    return PersonPeerPrice;
                }

                public void setPersonPeerPrice(String PersonPeerPrice) {
                    this.PersonPeerPrice = PersonPeerPrice;
                }

                public String getPersonPrice() {
                    return PersonPrice;
                }

                public void setPersonPrice(String PersonPrice) {
                    this.PersonPrice = PersonPrice;
                }

                public String getProductCode() {
                    return ProductCode;
                }

                public void setProductCode(String ProductCode) {
                    this.ProductCode = ProductCode;
                }

                public String getProductName() {
                    return ProductName;
                }

                public void setProductName(String ProductName) {
                    this.ProductName = ProductName;
                }

                public String getScore() {
                    return Score;
                }

                public void setScore(String Score) {
                    this.Score = Score;
                }

                public String getSign() {
                    return Sign;
                }

                public void setSign(String Sign) {
                    this.Sign = Sign;
                }

                public String getStartCity() {
                    return StartCity;
                }

                public void setStartCity(String StartCity) {
                    this.StartCity = StartCity;
                }

            }
        }

        /**
         * Special recommended product, field for field the same as
         * HotSaleCruiseShipRecommendProductInfoListBean but a distinct type. Code that handles
         * both must either treat each type separately or go through MultiInfo.
         */
        public static class SpecialCruiseShipRecommendProductInfoListBean extends MultiInfo {

            private String Color;
            private String CruiseShipProductType;
            private String Image;
            private String LastScheduleDate;
            private String LinkUrl;
            private String MoreProductLinkUrl;
            private String PersonPeerPrice;
            private String PersonPrice;
            private String ProductCode;
            private String ProductName;
            private String StartCity;
            /**
             * Like the hot-sale type, this text is stored independently of PersonPrice and
             * PersonPeerPrice and is never recalculated from them.
             */
            private String TradePriceText;

            public String getColor() {
                return Color;
            }

            public void setColor(String Color) {
                this.Color = Color;
            }

            public String getCruiseShipProductType() {
                return CruiseShipProductType;
            }

            public void setCruiseShipProductType(String CruiseShipProductType) {
                this.CruiseShipProductType = CruiseShipProductType;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public String getLastScheduleDate() {
                return LastScheduleDate;
            }

            public void setLastScheduleDate(String LastScheduleDate) {
                this.LastScheduleDate = LastScheduleDate;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getMoreProductLinkUrl() {
                return MoreProductLinkUrl;
            }

            public void setMoreProductLinkUrl(String MoreProductLinkUrl) {
                this.MoreProductLinkUrl = MoreProductLinkUrl;
            }

            public String getPersonPeerPrice() {
                return PersonPeerPrice;
            }

            public void setPersonPeerPrice(String PersonPeerPrice) {
                this.PersonPeerPrice = PersonPeerPrice;
            }

            public String getPersonPrice() {
                return PersonPrice;
            }

            public void setPersonPrice(String PersonPrice) {
                this.PersonPrice = PersonPrice;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public String getTradePriceText() {
                return TradePriceText;
            }

            public void setTradePriceText(String TradePriceText) {
                this.TradePriceText = TradePriceText;
            }
        }

        /**
         * Banner item with the same three strings as BannerListDTOBean. Keeping it a separate type
         * lets items from the two banner lists be told apart by type when they share a MultiInfo
         * list.
         */
        public static class UpDownBannerListDTOBean extends MultiInfo{

            private String Ico;
            private String LinkUrl;
            private String PicUrl;

            public String getIco() {
                return Ico;
            }

            public void setIco(String Ico) {
                this.Ico = Ico;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

        }
    }
}
