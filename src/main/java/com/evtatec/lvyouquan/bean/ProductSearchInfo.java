/*
 * Holds one product-list search result: the query echoed back (key, dates, city, tag and filter
 * IDs), the filter and sort options to show, the matched and recommended products, a play section,
 * flight buttons and share data. Each value is a plain field with a getter and setter, and nested
 * static beans hold the structured parts. An instance can be copied two ways. Java serialization
 * covers every field, provided the referenced types are serializable. Parcelable is the other way:
 * writeToParcel and the Parcel constructor must walk the same subset of fields in the same order,
 * and fields outside that subset come back null after a parcel round trip.
 */
package com.evtatec.lvyouquan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, so an instance can go into an Intent or Bundle
 * either way. serialVersionUID stays fixed at 1, so changing field types can break reading copies
 * that were serialized earlier.
 */
public class ProductSearchInfo implements Serializable,Parcelable {

    /*
      *列表页搜索结果
      *
      * */
    private static final long serialVersionUID = 1;
    /**
     * Java serialization matches fields by name, so renaming any of these capitalised fields drops
     * its value when older serialized data is read.
     */
    private ShareInfo ShareInfo;
    private String SearchKey;
    private String ProductBrowseTagID;
    private String StartDate;
    private String EndDate;
    private String GoDate;
    /**
     * TotalCount is kept as text, so callers that need a number must parse it themselves.
     */
    private String TotalCount;
    private String ScheduleDays;

    /**
     * Leaves every field null. Code that builds an empty instance and fills it through the setters
     * needs this constructor, because the other one is protected and reads from a Parcel.
     */
    public ProductSearchInfo() {
    }

    public List<ConditionTypeBean> getConditionType() {
        return ConditionType;
    }

    public void setConditionType(List<ConditionTypeBean> conditionType) {
        ConditionType = conditionType;
    }

    /**
     * Selectable options, each carrying its own selection flag. This list is the last item written
     * to and read from the parcel.
     */
    private List<ConditionTypeBean> ConditionType;
    private String StartCity;
    private String ProductThemeTagID;
    private String SupplierId;
    private String HotelStandard;
    private String TrafficType;
    private String CruiseShipCompanyID;
    private String ProductLevel;
    private String Destination;
    /**
     * IsPersonBackPrice and IsComfirmStockNow are flag values held as strings, so callers compare
     * text rather than booleans.
     */
    private String IsPersonBackPrice;
    private String ProductSortingType;
    private String IsComfirmStockNow;

    public String getBusinessLevel() {
        return BusinessLevel;
    }

    public void setBusinessLevel(String businessLevel) {
        BusinessLevel = businessLevel;
    }

    private String BusinessLevel;

    public String getSearchSource() {
        return SearchSource;
    }

    public void setSearchSource(String searchSource) {
        SearchSource = searchSource;
    }

    private String SearchSource;

    public ProductSearchInfo.ProductCondition getProductCondition() {
        return ProductCondition;
    }

    public void setProductCondition(ProductSearchInfo.ProductCondition ProductCondition) {
        this.ProductCondition = ProductCondition;
    }

    /**
     * The price and pre-sale filter block. It is the only nested object written with
     * writeParcelable, which is why ProductCondition implements Parcelable.
     */
    private ProductCondition ProductCondition;
    /**
     * Single-select and multi-select filter groups. Neither is written to the parcel, so both are
     * null on an unparcelled copy.
     */
    private List<ProductConditionListBean> ProductConditionList;
    private List<ProductConditionListMuileSelectBean> ProductConditionListMuileSelect;
    /**
     * Matched products. The list is written with writeTypedList and rebuilt with
     * ProductList.CREATOR, so ProductList must remain Parcelable with a CREATOR.
     */
    private List<ProductList> ProductList;
    /**
     * Play section; it and PlayHave survive only the Serializable path.
     */
    private ProductSearchInfo.PlaysBean Plays;
    private List<RecomendProductList> RecomendProductList;
    private String PlayHave;

    public String getIsRelate() {
        return IsRelate;
    }

    public void setIsRelate(String isRelate) {
        IsRelate = isRelate;
    }

    private String IsRelate;

    public String getRelateText() {
        return RelateText;
    }

    public void setRelateText(String relateText) {
        RelateText = relateText;
    }

    private String RelateText;

    public String getCustomPictureUrl() {
        return CustomPictureUrl;
    }

    public void setCustomPictureUrl(String customPictureUrl) {
        CustomPictureUrl = customPictureUrl;
    }

    public String getCustomLinkUrl() {
        return CustomLinkUrl;
    }

    public void setCustomLinkUrl(String customLinkUrl) {
        CustomLinkUrl = customLinkUrl;
    }

    private String CustomPictureUrl;
    private String CustomLinkUrl;

    public ShareInfo getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        ShareInfo = shareInfo;
    }

    public String getPlayHave() {
        return PlayHave;
    }

    public void setPlayHave(String playHave) {
        this.PlayHave = playHave;
    }

    public String getIsPersonBackPrice() {
        return IsPersonBackPrice;
    }

    public void setIsPersonBackPrice(String isPersonBackPrice) {
        this.IsPersonBackPrice = isPersonBackPrice;
    }

    public String getIsComfirmStockNow() {
        return IsComfirmStockNow;
    }

    public void setIsComfirmStockNow(String isComfirmStockNow) {
        this.IsComfirmStockNow = isComfirmStockNow;
    }


    public ProductSearchInfo.FlightQuestionButtonBean getFlightQuestionButton() {
        return FlightQuestionButton;
    }

    public void setFlightQuestionButton(ProductSearchInfo.FlightQuestionButtonBean FlightQuestionButton) {
        this.FlightQuestionButton = FlightQuestionButton;
    }

    public ProductSearchInfo.FlightButtonBean getFlightButton() {
        return FlightButton;
    }

    public void setFlightButton(ProductSearchInfo.FlightButtonBean flightButton) {
        FlightButton = flightButton;
    }

    /**
     * Flight button holders are plain Serializable beans and are not parcelled.
     */
    private ProductSearchInfo.FlightQuestionButtonBean FlightQuestionButton;
    private FlightButtonBean FlightButton;

    public String getProductSortingType() {
        return ProductSortingType;
    }

    public void setProductSortingType(String productSortingType) {
        this.ProductSortingType = productSortingType;
    }

    public void setProductList(List<ProductList> ProductList) {
        this.ProductList = ProductList;
    }

    public PlaysBean getPlays() {
        return Plays;
    }

    public void setPlays(PlaysBean Plays) {
        this.Plays = Plays;
    }

    public List<RecomendProductList> getRecomendProductList() {
        return RecomendProductList;
    }

    public void setRecomendProductList(List<RecomendProductList> RecomendProductList) {
        this.RecomendProductList = RecomendProductList;
    }

    public String getSearchKey() {
        return SearchKey;
    }

    public void setSearchKey(String SearchKey) {
        this.SearchKey = SearchKey;
    }

    public String getProductBrowseTagID() {
        return ProductBrowseTagID;
    }

    public void setProductBrowseTagID(String ProductBrowseTagID) {
        this.ProductBrowseTagID = ProductBrowseTagID;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getGoDate() {
        return GoDate;
    }

    public void setGoDate(String GoDate) {
        this.GoDate = GoDate;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getScheduleDays() {
        return ScheduleDays;
    }

    public void setScheduleDays(String ScheduleDays) {
        this.ScheduleDays = ScheduleDays;
    }

    public String getStartCity() {
        return StartCity;
    }

    public void setStartCity(String StartCity) {
        this.StartCity = StartCity;
    }

    public String getProductThemeTagID() {
        return ProductThemeTagID;
    }

    public void setProductThemeTagID(String ProductThemeTagID) {
        this.ProductThemeTagID = ProductThemeTagID;
    }

    public String getSupplierId() {
        return SupplierId;
    }

    public void setSupplierId(String SupplierId) {
        this.SupplierId = SupplierId;
    }

    public String getHotelStandard() {
        return HotelStandard;
    }

    public void setHotelStandard(String HotelStandard) {
        this.HotelStandard = HotelStandard;
    }

    public String getTrafficType() {
        return TrafficType;
    }

    public void setTrafficType(String TrafficType) {
        this.TrafficType = TrafficType;
    }

    public String getCruiseShipCompanyID() {
        return CruiseShipCompanyID;
    }

    public void setCruiseShipCompanyID(String CruiseShipCompanyID) {
        this.CruiseShipCompanyID = CruiseShipCompanyID;
    }

    public String getProductLevel() {
        return ProductLevel;
    }

    public void setProductLevel(String ProductLevel) {
        this.ProductLevel = ProductLevel;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String Destination) {
        this.Destination = Destination;
    }

    public List<ProductConditionListBean> getProductConditionList() {
        return ProductConditionList;
    }

    public void setProductConditionList(List<ProductConditionListBean> ProductConditionList) {
        this.ProductConditionList = ProductConditionList;
    }

    public List<ProductSearchInfo.ProductConditionListMuileSelectBean> getProductConditionListMuileSelect() {
        return ProductConditionListMuileSelect;
    }

    public void setProductConditionListMuileSelect(List<ProductSearchInfo.ProductConditionListMuileSelectBean> ProductConditionListMuileSelect) {
        this.ProductConditionListMuileSelect = ProductConditionListMuileSelect;
    }

    public List<ProductList> getProductList() {
        return ProductList;
    }

    /**
     * Value/Text pair for one flight button. FlightQuestionButtonBean has the same shape but is a
     * separate type, so one cannot be assigned where the other is expected.
     */
    public static class FlightButtonBean implements Serializable {

        private String Value;
        private String Text;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }

    public static class FlightQuestionButtonBean implements Serializable {

        private String Value;
        private String Text;

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }
    }

    /**
     * Play section made of a title, body text, header image, search key and image, plus child
     * entries. Each child carries its own index, image URL and search key. It implements
     * Serializable only, so it travels with the outer object only through Java serialization.
     */
    public static class PlaysBean implements Serializable {

        private String Title;
        private String Content;
        private String HeadImg;
        private String PlaySearchKey;
        private String PlayImg;
        private List<ChildListBean> ChildList;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public String getPlaySearchKey() {
            return PlaySearchKey;
        }

        public void setPlaySearchKey(String PlaySearchKey) {
            this.PlaySearchKey = PlaySearchKey;
        }

        public String getPlayImg() {
            return PlayImg;
        }

        public void setPlayImg(String PlayImg) {
            this.PlayImg = PlayImg;
        }

        public List<ChildListBean> getChildList() {
            return ChildList;
        }

        public void setChildList(List<ChildListBean> ChildList) {
            this.ChildList = ChildList;
        }

        /**
         * One entry of the play section. Index is a string, not a number.
         */
        public static class ChildListBean implements Serializable {

            private String Index;
            private String ImgUrl;
            private String PlaySearchKey;

            public String getIndex() {
                return Index;
            }

            public void setIndex(String Index) {
                this.Index = Index;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public String getPlaySearchKey() {
                return PlaySearchKey;
            }

            public void setPlaySearchKey(String PlaySearchKey) {
                this.PlaySearchKey = PlaySearchKey;
            }
        }
    }

    /**
     * Price and flag filters. The parcel layout is four strings in the order IsPreSale, IsQuanVip,
     * MaxPrice, MinPrice, and the Parcel constructor reads them back in the same order. Reordering
     * either side swaps values between fields.
     */
    public static class ProductCondition implements Serializable,Parcelable {
        public String getIsPreSale() {
            return IsPreSale;
        }

        public void setIsPreSale(String isPreSale) {
            IsPreSale = isPreSale;
        }

        private String IsPreSale;

        public String getIsQuanVip() {
            return IsQuanVip;
        }

        public void setIsQuanVip(String isQuanVip) {
            IsQuanVip = isQuanVip;
        }

        private String IsQuanVip;

        public String getMaxPrice() {
            return MaxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            MaxPrice = maxPrice;
        }

        /**
         * The price bounds are strings. writeString keeps null as null, so an unset bound is still
         * unset after unparceling.
         */
        private String MaxPrice;
        private String MinPrice;

        public String getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(String minPrice) {
            MinPrice = minPrice;
        }

        /**
         * Public no-arg constructor for callers. CREATOR uses the Parcel constructor below
         * instead.
         */
        public ProductCondition() {

        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.IsPreSale);
            dest.writeString(this.IsQuanVip);
            dest.writeString(this.MaxPrice);
            dest.writeString(this.MinPrice);
        }

        protected ProductCondition(Parcel in) {
            this.IsPreSale = in.readString();
            this.IsQuanVip = in.readString();
            this.MaxPrice = in.readString();
            this.MinPrice = in.readString();
        }

        /**
         * CREATOR is the static field Android looks up by name to rebuild instances. The outer
         * readParcelable finds it through ProductCondition's class loader.
         */
        public static final Creator<ProductCondition> CREATOR = new Creator<ProductCondition>() {
            @Override
            public ProductCondition createFromParcel(Parcel source) {
                return new ProductCondition(source);
            }

            @Override
            public ProductCondition[] newArray(int size) {
                return new ProductCondition[size];
            }
        };
    }

    /**
     * Multi-select filter group made of a key, a display name and child options.
     */
    public static class ProductConditionListMuileSelectBean implements Serializable {

        private String Key;
        private List<ListChildBean> ListChild;
        private String Name;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public List<ListChildBean> getListChild() {
            return ListChild;
        }

        public void setListChild(List<ListChildBean> ListChild) {
            this.ListChild = ListChild;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * One multi-select option with a name and search key. Its children reuse
         * ProductConditionListBean.ListChildBean.ChildListBean, so both condition lists share that
         * leaf type and a change there affects both.
         */
        public static class ListChildBean implements Serializable {

            private String Name;
            private String SearKey;
            private List<ProductConditionListBean.ListChildBean.ChildListBean> ChildList;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getSearKey() {
                return SearKey;
            }

            public void setSearKey(String SearKey) {
                this.SearKey = SearKey;
            }

            public List<ProductConditionListBean.ListChildBean.ChildListBean> getChildList() {
                return ChildList;
            }

            public void setChildList(List<ProductConditionListBean.ListChildBean.ChildListBean> ChildList) {
                this.ChildList = ChildList;
            }

        }
    }

    /**
     * Selectable option with display Text, a Value and an isSelected flag, which defaults to false
     * until setSelected is called.
     */
    public static class ConditionTypeBean implements Serializable,Parcelable {

        private boolean isSelected;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        private String Text;
        private String Value;

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean is written as one byte, 1 for true and 0 for false, and the reader
            // treats any non-zero byte as true: true becomes 1, which reads back as true. The
            // byte, then Text, then Value must match the read order in the Parcel constructor
            // below.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            dest.writeString(this.Text);
            dest.writeString(this.Value);
        }

        public ConditionTypeBean() {
        }

        protected ConditionTypeBean(Parcel in) {
            this.isSelected = in.readByte() != 0;
            this.Text = in.readString();
            this.Value = in.readString();
        }

        public static final Parcelable.Creator<ConditionTypeBean> CREATOR = new Parcelable.Creator<ConditionTypeBean>() {
            @Override
            public ConditionTypeBean createFromParcel(Parcel source) {
                return new ConditionTypeBean(source);
            }

            @Override
            public ConditionTypeBean[] newArray(int size) {
                return new ConditionTypeBean[size];
            }
        };
    }

    /**
     * Returns 0 since none of the parcelled values carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty strings, then ProductCondition, ProductList, RecomendProductList, ShareInfo
     * and ConditionType, in that fixed order. The following fields are not written and are null on
     * a copy made through the parcel: ProductConditionList, ProductConditionListMuileSelect,
     * Plays, PlayHave, IsRelate, RelateText, CustomPictureUrl, CustomLinkUrl, FlightQuestionButton
     * and FlightButton.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SearchKey);
        dest.writeString(this.ProductBrowseTagID);
        dest.writeString(this.StartDate);
        dest.writeString(this.EndDate);
        dest.writeString(this.GoDate);
        dest.writeString(this.TotalCount);
        dest.writeString(this.ScheduleDays);
        dest.writeString(this.StartCity);
        dest.writeString(this.ProductThemeTagID);
        dest.writeString(this.SupplierId);
        dest.writeString(this.HotelStandard);
        dest.writeString(this.TrafficType);
        dest.writeString(this.CruiseShipCompanyID);
        dest.writeString(this.ProductLevel);
        dest.writeString(this.Destination);
        dest.writeString(this.IsPersonBackPrice);
        dest.writeString(this.IsComfirmStockNow);
        dest.writeString(this.ProductSortingType);
        dest.writeString(this.SearchSource);
        dest.writeString(this.BusinessLevel);
        // writeParcelable records the class name before the data, so a null ProductCondition is
        // written as null and read back as null.
        dest.writeParcelable(this.ProductCondition, flags);
        dest.writeTypedList(this.ProductList);
        // writeList writes each element by its runtime type, so every entry must be a type Parcel
        // can write, such as a Parcelable or Serializable.
        dest.writeList(this.RecomendProductList);
        // ShareInfo goes through Java serialization inside the parcel, so its class has to stay
        // Serializable for the cast on read to work.
        dest.writeSerializable(this.ShareInfo);
        dest.writeTypedList(this.ConditionType);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods, or every later value shifts into the wrong field.
     */
    protected ProductSearchInfo(Parcel in) {
        this.SearchKey = in.readString();
        this.ProductBrowseTagID = in.readString();
        this.StartDate = in.readString();
        this.EndDate = in.readString();
        this.GoDate = in.readString();
        this.TotalCount = in.readString();
        this.ScheduleDays = in.readString();
        this.StartCity = in.readString();
        this.ProductThemeTagID = in.readString();
        this.SupplierId = in.readString();
        this.HotelStandard = in.readString();
        this.TrafficType = in.readString();
        this.CruiseShipCompanyID = in.readString();
        this.ProductLevel = in.readString();
        this.Destination = in.readString();
        this.IsPersonBackPrice = in.readString();
        this.IsComfirmStockNow = in.readString();
        this.ProductSortingType = in.readString();
        this.SearchSource = in.readString();
        this.BusinessLevel = in.readString();
        // The class loader of ProductCondition lets the parcel resolve the stored class name to
        // that type.
        this.ProductCondition = in.readParcelable(ProductCondition.class.getClassLoader());
        this.ProductList =in.createTypedArrayList(com.evtatec.lvyouquan.bean.ProductList.CREATOR);
        // The list is created before readList fills it, so RecomendProductList is a non-null list
        // after unparceling, while ProductList and ConditionType may come back null.
        this.RecomendProductList = new ArrayList<RecomendProductList>();
        in.readList(this.RecomendProductList, RecomendProductList.class.getClassLoader());
        // A different stored type would throw ClassCastException at this cast.
        this.ShareInfo = (ShareInfo) in.readSerializable();
        this.ConditionType = in.createTypedArrayList(ConditionTypeBean.CREATOR);
    }

    /**
     * Android uses this entry point to rebuild the outer object. newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<ProductSearchInfo> CREATOR = new Parcelable.Creator<ProductSearchInfo>() {
        @Override
        public ProductSearchInfo createFromParcel(Parcel source) {
            return new ProductSearchInfo(source);
        }

        @Override
        public ProductSearchInfo[] newArray(int size) {
            return new ProductSearchInfo[size];
        }
    };

}
