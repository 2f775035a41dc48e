/*
 * Stores a product collection result as plain fields with get/set pairs: counts, the current
 * condition and sorting codes, lists of sort and condition options, the product entries, and an
 * ErrorCode/ErrorMsg/IsSuccess triple. Static nested classes model each list element and
 * sub-object; ProductListBean holds BoardInfoBean, which holds BaseInfoBean, which holds
 * ShareInfoBeanX. No method validates or derives anything: getters return the stored reference and
 * setters overwrite it. Every class here implements Serializable, so every value reachable from an
 * instance must be serializable when it is written.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or renaming a field or method changes that value, and bytes written before the change
 * then fail to read back with InvalidClassException. The same holds for each nested class below.
 */
public class CollectionProductInfo implements Serializable {

    /**
     * Kept as text, not a number: nothing here parses it, so a caller that needs a count must
     * convert it and handle null or non-numeric text itself.
     */
    private String TotalCount;
    /**
     * Both codes are primitives that start at 0, so to getConditionType and getSortingType a value
     * never set and an explicit 0 look the same.
     */
    private int ConditionType;
    private int SortingType;
    private String NewProductNumber;
    /**
     * The field and the nested type share the name ProductTransaction. Where a simple name could
     * be either, Java reads it as the field, so code in this class that means the type in an
     * expression must write CollectionProductInfo.ProductTransaction.
     */
    private ProductTransaction ProductTransaction;
    private String ErrorCode;
    private String ErrorMsg;
    /**
     * Success is a String, not a boolean, and nothing here checks it; what counts as success
     * depends on the text the producer stores, and it is null until set.
     */
    private String IsSuccess;
    /**
     * Each of the three lists is null until its setter runs; no empty list is created, so code
     * that iterates them must check for null first.
     */
    private List<ProductSortingTypeBean> ProductSortingType;
    private List<ConditionTypeListBean> ConditionTypeList;
    private List<ProductListBean> ProductList;

    /**
     * Returns exactly what was last stored, or null if the setter never ran; no trimming or
     * parsing happens.
     */
    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public int getConditionType() {
        return ConditionType;
    }

    public void setConditionType(int ConditionType) {
        this.ConditionType = ConditionType;
    }

    public int getSortingType() {
        return SortingType;
    }

    public void setSortingType(int SortingType) {
        this.SortingType = SortingType;
    }

    /**
     * Like TotalCount, this is returned as text with no parsing.
     */
    public String getNewProductNumber() {
        return NewProductNumber;
    }

    public void setNewProductNumber(String NewProductNumber) {
        this.NewProductNumber = NewProductNumber;
    }

    /**
     * Returns the stored ProductTransaction itself, so setting its Text or Value through the
     * result changes this object's data.
     */
    public ProductTransaction getProductTransaction() {
        return ProductTransaction;
    }

    public void setProductTransaction(ProductTransaction ProductTransaction) {
        this.ProductTransaction = ProductTransaction;
    }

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

    public List<ProductSortingTypeBean> getProductSortingType() {
        return ProductSortingType;
    }

    /**
     * Stores the caller's list reference without copying; later additions or removals on that list
     * show up through getProductSortingType.
     */
    public void setProductSortingType(List<ProductSortingTypeBean> ProductSortingType) {
        this.ProductSortingType = ProductSortingType;
    }

    public List<ConditionTypeListBean> getConditionTypeList() {
        return ConditionTypeList;
    }

    public void setConditionTypeList(List<ConditionTypeListBean> ConditionTypeList) {
        this.ConditionTypeList = ConditionTypeList;
    }

    /**
     * Returns the live list, so removing an entry through the result removes it from this object
     * as well; returns null when never set.
     */
    public List<ProductListBean> getProductList() {
        return ProductList;
    }

    public void setProductList(List<ProductListBean> ProductList) {
        this.ProductList = ProductList;
    }

    /**
     * Static, so it needs no enclosing CollectionProductInfo instance to be created and carries no
     * hidden reference to one when serialized.
     */
    public static class ProductTransaction implements Serializable {

        private String Text;
        private String Value;

        /**
         * Returns null until setText runs.
         */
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
    }

    /**
     * Has the same Text/Value shape as ProductTransaction plus a checked flag; the types are
     * unrelated, so one cannot stand in for the other.
     */
    public static class ProductSortingTypeBean implements Serializable {

        private String Text;
        private String Value;
        /**
         * Reflection over fields sees the name isChecked, while bean introspection of
         * isChecked()/setChecked() sees a property named checked; keep both names in mind when
         * renaming.
         */
        private boolean isChecked;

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

        /**
         * Returns false until setChecked(true) is called, since a boolean field starts false.
         */
        public boolean isChecked() {
            return isChecked;
        }

        /**
         * The parameter is named checked, not isChecked, so the bare field name on the left
         * already means the field and no this. is needed.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Like ProductSortingTypeBean but with an extra Count string; nothing compares Count with the
     * length of ProductList or with any other field.
     */
    public static class ConditionTypeListBean implements Serializable {

        private String Text;
        private String Value;
        private String Count;
        private boolean isChecked;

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

        /**
         * Count is text; converting it to a number is left to the caller.
         */
        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Holds one entry of ProductList. Prices, flags and links are mostly strings, while a few
     * counters and levels are ints, alongside the nested score, board and share objects; nothing
     * here derives one field from another.
     */
    public static class ProductListBean implements Serializable {

        /**
         * The identifier is kept as text; two entries with the same ID are not merged or rejected
         * anywhere in this class.
         */
        private String ID;
        private String Name;
        private String PicUrl;
        private String PersonCashCoupon;
        private String SendCashCoupon;
        /**
         * Price fields are strings, so arithmetic or comparison on them requires parsing by the
         * caller; this class does none.
         */
        private String PersonBackPrice;
        private String PersonPrice;
        private String PersonPeerPrice;
        private String PersonAlternateCash;
        private String AdvertText;
        /**
         * These Is... flags are strings rather than booleans; callers compare the stored text, and
         * null means never set.
         */
        private String IsComfirmImperial;
        private String IsComfirmPredetermine;
        private String IsComfirmStockNow;
        private String LastScheduleDate;
        /**
         * Primitive counter, 0 when never set; the same applies to OrderCount, ProductLevel and
         * ProductTypeNew below.
         */
        private int VisitCount;
        private String PushId;
        private String Code;
        private String PushDate;
        private String IsProductScore;
        private String ProductScore;
        private String LinkUrl;
        private String LinkUrlLyq;
        private String HistoryViewTime;
        private String TradePriceText;
        private String PutDownPrice;
        private String SecondLevelAreaID;
        private String IM_LYQPrice;
        private String IM_LYGWPrice;
        private String IM_Title;
        private String IsFavorites;
        private String IsOffLine;
        private String IMLyqPushUrl;
        private String IMPushImgUrl;
        private String PersonProfit;
        private String SupplierName;
        private String IsSelfBuild;
        private String IsShowProductServices;
        private String IM_LYGWPushUrl;
        private String ProductTimeStamp;
        /**
         * Typed Object, so any value fits. Callers must cast what getProductCode returns, and the
         * value must itself be serializable or writing this bean fails with
         * NotSerializableException. ContactMobile and ContactName below work the same way.
         */
        private Object ProductCode;
        private Object ContactMobile;
        private Object ContactName;
        private String BusinessLevelName;
        /**
         * Unlike the string Is... flags above, IsShow is an int, so it is compared numerically and
         * reads 0 when never set.
         */
        private int IsShow;
        private String VipContent;
        /**
         * Wildcard list: elements can only be read as Object, and nothing but null can be added
         * through this reference.
         */
        private List<?> ManyPeopleOrfavourable;
        private boolean isChecked;
        private String type;

        /**
         * This typed list is kept separately from ManyPeopleOrfavourable; setting one leaves the
         * other unchanged.
         */
        private List<ManyPeopleOrfavourableListBean> ManyPeopleOrfavourableList;
        private String StartCity;
        private String StartCityName;
        private List<ProductScoreListDTOBean> ProductScoreListDTO;
        private int OrderCount;
        private boolean ProductScoreVisible;
        /**
         * BoardInfo reaches a ShareInfoBeanX through BaseInfo, while ShareInfo here is a
         * ShareInfoBean; the two share holders are stored independently and nothing keeps them in
         * step.
         */
        private BoardInfoBean BoardInfo;
        private ShareInfoBean ShareInfo;

        /**
         * Each code is stored beside its name string, ProductLevel with ProductLevelName and
         * ProductTypeNew with ProductTypeNewName. The class does not look up one from the other,
         * so both must be set.
         */
        private int ProductLevel;
        private String ProductLevelName;

        private int ProductTypeNew;
        private String ProductTypeNewName;

        /**
         * Returns null until setID runs.
         */
        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        /**
         * Assigns through this. because the parameter hides the field; with a bare Name = Name the
         * parameter would be assigned to itself and the field would stay null.
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPersonCashCoupon() {
            return PersonCashCoupon;
        }

        public void setPersonCashCoupon(String PersonCashCoupon) {
            this.PersonCashCoupon = PersonCashCoupon;
        }

        public String getSendCashCoupon() {
            return SendCashCoupon;
        }

        public void setSendCashCoupon(String SendCashCoupon) {
            this.SendCashCoupon = SendCashCoupon;
        }

        public String getPersonBackPrice() {
            return PersonBackPrice;
        }

        public void setPersonBackPrice(String PersonBackPrice) {
            this.PersonBackPrice = PersonBackPrice;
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

        public String getPersonAlternateCash() {
            return PersonAlternateCash;
        }

        public void setPersonAlternateCash(String PersonAlternateCash) {
            this.PersonAlternateCash = PersonAlternateCash;
        }

        public String getAdvertText() {
            return AdvertText;
        }

        public void setAdvertText(String AdvertText) {
            this.AdvertText = AdvertText;
        }

        public String getIsComfirmImperial() {
            return IsComfirmImperial;
        }

        public void setIsComfirmImperial(String IsComfirmImperial) {
            this.IsComfirmImperial = IsComfirmImperial;
        }

        public String getIsComfirmPredetermine() {
            return IsComfirmPredetermine;
        }

        public void setIsComfirmPredetermine(String IsComfirmPredetermine) {
            this.IsComfirmPredetermine = IsComfirmPredetermine;
        }

        public String getIsComfirmStockNow() {
            return IsComfirmStockNow;
        }

        public void setIsComfirmStockNow(String IsComfirmStockNow) {
            this.IsComfirmStockNow = IsComfirmStockNow;
        }

        public String getLastScheduleDate() {
            return LastScheduleDate;
        }

        public void setLastScheduleDate(String LastScheduleDate) {
            this.LastScheduleDate = LastScheduleDate;
        }

        public int getVisitCount() {
            return VisitCount;
        }

        public void setVisitCount(int VisitCount) {
            this.VisitCount = VisitCount;
        }

        public String getPushId() {
            return PushId;
        }

        public void setPushId(String PushId) {
            this.PushId = PushId;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getPushDate() {
            return PushDate;
        }

        public void setPushDate(String PushDate) {
            this.PushDate = PushDate;
        }

        public String getIsProductScore() {
            return IsProductScore;
        }

        public void setIsProductScore(String IsProductScore) {
            this.IsProductScore = IsProductScore;
        }

        public String getProductScore() {
            return ProductScore;
        }

        public void setProductScore(String ProductScore) {
            this.ProductScore = ProductScore;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrlLyq() {
            return LinkUrlLyq;
        }

        /**
         * Here the parameter is lowercase, so the bare field name already refers to the field.
         * Renaming the parameter to LinkUrlLyq would turn the assignment into a no-op unless this.
         * is added.
         */
        public void setLinkUrlLyq(String linkUrlLyq) {
            LinkUrlLyq = linkUrlLyq;
        }

        public String getHistoryViewTime() {
            return HistoryViewTime;
        }

        public void setHistoryViewTime(String HistoryViewTime) {
            this.HistoryViewTime = HistoryViewTime;
        }

        public String getTradePriceText() {
            return TradePriceText;
        }

        public void setTradePriceText(String TradePriceText) {
            this.TradePriceText = TradePriceText;
        }

        public String getPutDownPrice() {
            return PutDownPrice;
        }

        public void setPutDownPrice(String PutDownPrice) {
            this.PutDownPrice = PutDownPrice;
        }

        public String getSecondLevelAreaID() {
            return SecondLevelAreaID;
        }

        public void setSecondLevelAreaID(String SecondLevelAreaID) {
            this.SecondLevelAreaID = SecondLevelAreaID;
        }

        public String getIM_LYQPrice() {
            return IM_LYQPrice;
        }

        public void setIM_LYQPrice(String IM_LYQPrice) {
            this.IM_LYQPrice = IM_LYQPrice;
        }

        public String getIM_LYGWPrice() {
            return IM_LYGWPrice;
        }

        public void setIM_LYGWPrice(String IM_LYGWPrice) {
            this.IM_LYGWPrice = IM_LYGWPrice;
        }

        public String getIM_Title() {
            return IM_Title;
        }

        public void setIM_Title(String IM_Title) {
            this.IM_Title = IM_Title;
        }

        public String getIsFavorites() {
            return IsFavorites;
        }

        public void setIsFavorites(String IsFavorites) {
            this.IsFavorites = IsFavorites;
        }

        public String getIsOffLine() {
            return IsOffLine;
        }

        public void setIsOffLine(String IsOffLine) {
            this.IsOffLine = IsOffLine;
        }

        public String getIMLyqPushUrl() {
            return IMLyqPushUrl;
        }

        public void setIMLyqPushUrl(String IMLyqPushUrl) {
            this.IMLyqPushUrl = IMLyqPushUrl;
        }

        public String getIMPushImgUrl() {
            return IMPushImgUrl;
        }

        public void setIMPushImgUrl(String IMPushImgUrl) {
            this.IMPushImgUrl = IMPushImgUrl;
        }

        public String getPersonProfit() {
            return PersonProfit;
        }

        public void setPersonProfit(String PersonProfit) {
            this.PersonProfit = PersonProfit;
        }

        public String getSupplierName() {
            return SupplierName;
        }

        public void setSupplierName(String SupplierName) {
            this.SupplierName = SupplierName;
        }

        public String getIsSelfBuild() {
            return IsSelfBuild;
        }

        public void setIsSelfBuild(String IsSelfBuild) {
            this.IsSelfBuild = IsSelfBuild;
        }

        public String getIsShowProductServices() {
            return IsShowProductServices;
        }

        public void setIsShowProductServices(String IsShowProductServices) {
            this.IsShowProductServices = IsShowProductServices;
        }

        public String getIM_LYGWPushUrl() {
            return IM_LYGWPushUrl;
        }

        public void setIM_LYGWPushUrl(String IM_LYGWPushUrl) {
            this.IM_LYGWPushUrl = IM_LYGWPushUrl;
        }

        public String getProductTimeStamp() {
            return ProductTimeStamp;
        }

        public void setProductTimeStamp(String ProductTimeStamp) {
            this.ProductTimeStamp = ProductTimeStamp;
        }

        /**
         * Returns Object; a cast to the wrong type fails with ClassCastException at the caller,
         * not here.
         */
        public Object getProductCode() {
            return ProductCode;
        }

        public void setProductCode(Object ProductCode) {
            this.ProductCode = ProductCode;
        }

        public Object getContactMobile() {
            return ContactMobile;
        }

        public void setContactMobile(Object ContactMobile) {
            this.ContactMobile = ContactMobile;
        }

        public Object getContactName() {
            return ContactName;
        }

        public void setContactName(Object ContactName) {
            this.ContactName = ContactName;
        }

        public String getBusinessLevelName() {
            return BusinessLevelName;
        }

        public void setBusinessLevelName(String BusinessLevelName) {
            this.BusinessLevelName = BusinessLevelName;
        }

        /**
         * Returns the raw int, 0 when unset.
         */
        public int getIsShow() {
            return IsShow;
        }

        public void setIsShow(int IsShow) {
            this.IsShow = IsShow;
        }

        public String getVipContent() {
            return VipContent;
        }

        public void setVipContent(String VipContent) {
            this.VipContent = VipContent;
        }

        /**
         * Returns the stored wildcard list itself; null until set.
         */
        public List<?> getManyPeopleOrfavourable() {
            return ManyPeopleOrfavourable;
        }

        /**
         * Accepts a list of any element type; no check is made on what it contains.
         */
        public void setManyPeopleOrfavourable(List<?> ManyPeopleOrfavourable) {
            this.ManyPeopleOrfavourable = ManyPeopleOrfavourable;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the same list object that setManyPeopleOrfavourableList stored.
         */
        public List<ManyPeopleOrfavourableListBean> getManyPeopleOrfavourableList() {
            return ManyPeopleOrfavourableList;
        }

        public void setManyPeopleOrfavourableList(List<ManyPeopleOrfavourableListBean> ManyPeopleOrfavourableList) {
            this.ManyPeopleOrfavourableList = ManyPeopleOrfavourableList;
        }

        public String getStartCity() {
            return StartCity;
        }

        /**
         * Setters from here on take lowercase parameters, so they assign the field without this.
         */
        public void setStartCity(String startCity) {
            StartCity = startCity;
        }

        public String getStartCityName() {
            return StartCityName;
        }

        public void setStartCityName(String startCityName) {
            StartCityName = startCityName;
        }

        public List<ProductScoreListDTOBean> getProductScoreListDTO() {
            return ProductScoreListDTO;
        }

        public void setProductScoreListDTO(List<ProductScoreListDTOBean> productScoreListDTO) {
            ProductScoreListDTO = productScoreListDTO;
        }

        public int getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(int orderCount) {
            OrderCount = orderCount;
        }

        /**
         * The boolean getter uses the is prefix, so the bean property is productScoreVisible; it
         * returns false until set.
         */
        public boolean isProductScoreVisible() {
            return ProductScoreVisible;
        }

        public void setProductScoreVisible(boolean productScoreVisible) {
            ProductScoreVisible = productScoreVisible;
        }

        /**
         * Returns null until set; a chain such as getBoardInfo().getBaseInfo().getShareInfo()
         * throws NullPointerException unless each step is checked.
         */
        public BoardInfoBean getBoardInfo() {
            return BoardInfo;
        }

        public void setBoardInfo(BoardInfoBean boardInfo) {
            BoardInfo = boardInfo;
        }

        /**
         * Returns the ShareInfoBean held directly on this entry, not the one inside BoardInfo.
         */
        public ShareInfoBean getShareInfo() {
            return ShareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            ShareInfo = shareInfo;
        }

        public int getProductLevel() {
            return ProductLevel;
        }

        public void setProductLevel(int productLevel) {
            ProductLevel = productLevel;
        }

        public String getProductLevelName() {
            return ProductLevelName;
        }

        public void setProductLevelName(String productLevelName) {
            ProductLevelName = productLevelName;
        }

        public int getProductTypeNew() {
            return ProductTypeNew;
        }

        public void setProductTypeNew(int productTypeNew) {
            ProductTypeNew = productTypeNew;
        }

        public String getProductTypeNewName() {
            return ProductTypeNewName;
        }

        public void setProductTypeNewName(String productTypeNewName) {
            ProductTypeNewName = productTypeNewName;
        }

        /**
         * Static nested in ProductListBean, so outside code names it
         * CollectionProductInfo.ProductListBean.ManyPeopleOrfavourableListBean.
         */
        public static class ManyPeopleOrfavourableListBean implements Serializable {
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
        }

        /**
         * Score entries are all strings; Score is not parsed, so ordering or averaging them
         * requires conversion by the caller.
         */
        public static class ProductScoreListDTOBean implements Serializable {

            private String Name;
            private String Score;
            /**
             * The leading underscore carries into the accessors get_IsAbove and set_IsAbove, so
             * bean introspection sees a property named _IsAbove.
             */
            private String _IsAbove;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getScore() {
                return Score;
            }

            public void setScore(String Score) {
                this.Score = Score;
            }

            public String get_IsAbove() {
                return _IsAbove;
            }

            public void set_IsAbove(String _IsAbove) {
                this._IsAbove = _IsAbove;
            }
        }

        /**
         * Groups a BaseInfoBean with two wildcard button lists; all three are null until set.
         */
        public static class BoardInfoBean implements Serializable {

            private BaseInfoBean BaseInfo;
            /**
             * Both button lists accept any element type and are read back as Object.
             */
            private List<?> FirstButtonList;
            private List<?> SecondButtonList;

            public BaseInfoBean getBaseInfo() {
                return BaseInfo;
            }

            public void setBaseInfo(BaseInfoBean BaseInfo) {
                this.BaseInfo = BaseInfo;
            }

            public List<?> getFirstButtonList() {
                return FirstButtonList;
            }

            public void setFirstButtonList(List<?> FirstButtonList) {
                this.FirstButtonList = FirstButtonList;
            }

            public List<?> getSecondButtonList() {
                return SecondButtonList;
            }

            public void setSecondButtonList(List<?> SecondButtonList) {
                this.SecondButtonList = SecondButtonList;
            }

            /**
             * Third level of nesting; it is created independently of its BoardInfoBean, which only
             * holds a reference to it.
             */
            public static class BaseInfoBean implements Serializable{

                private String IsCanShare;
                /**
                 * Typed ShareInfoBeanX, not ShareInfoBean, so a ProductListBean's ShareInfo object
                 * cannot be assigned here without copying field by field.
                 */
                private ShareInfoBeanX ShareInfo;
                private String LongImageShareUrl;
                private String SingleImageType;
                private String FirstTips;

                public String getIsCanShare() {
                    return IsCanShare;
                }

                public void setIsCanShare(String IsCanShare) {
                    this.IsCanShare = IsCanShare;
                }

                /**
                 * Has the same method name as ProductListBean.getShareInfo but a different return
                 * type.
                 */
                public ShareInfoBeanX getShareInfo() {
                    return ShareInfo;
                }

                public void setShareInfo(ShareInfoBeanX ShareInfo) {
                    this.ShareInfo = ShareInfo;
                }

                public String getLongImageShareUrl() {
                    return LongImageShareUrl;
                }

                public void setLongImageShareUrl(String LongImageShareUrl) {
                    this.LongImageShareUrl = LongImageShareUrl;
                }

                public String getSingleImageType() {
                    return SingleImageType;
                }

                public void setSingleImageType(String SingleImageType) {
                    this.SingleImageType = SingleImageType;
                }

                public String getFirstTips() {
                    return FirstTips;
                }

                public void setFirstTips(String FirstTips) {
                    this.FirstTips = FirstTips;
                }

                /**
                 * Declares the same eight string fields as ShareInfoBean, but the two classes are
                 * unrelated. No conversion exists between them, so code filling one from the other
                 * copies each field.
                 */
                public static class ShareInfoBeanX implements Serializable{

                    private String Title;
                    private String Desc;
                    private String Url;
                    private String Pic;
                    /**
                     * ProductId is text here and is not checked against the enclosing entry's ID.
                     */
                    private String ProductId;
                    private String SubstationId;
                    private String GroomText;
                    private String IMProductMsgValue;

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

                    public String getProductId() {
                        return ProductId;
                    }

                    public void setProductId(String ProductId) {
                        this.ProductId = ProductId;
                    }

                    public String getSubstationId() {
                        return SubstationId;
                    }

                    public void setSubstationId(String SubstationId) {
                        this.SubstationId = SubstationId;
                    }

                    public String getGroomText() {
                        return GroomText;
                    }

                    public void setGroomText(String GroomText) {
                        this.GroomText = GroomText;
                    }

                    public String getIMProductMsgValue() {
                        return IMProductMsgValue;
                    }

                    public void setIMProductMsgValue(String IMProductMsgValue) {
                        this.IMProductMsgValue = IMProductMsgValue;
                    }
                }
            }
        }

        /**
         * Holds share data stored directly on a ProductListBean; it is static nested, so it
         * serializes without its outer entry.
         */
        public static class ShareInfoBean implements Serializable {

            private String Title;
            private String Desc;
            private String Url;
            private String Pic;
            /**
             * As in ShareInfoBeanX, nothing ties ProductId to ProductListBean.ID.
             */
            private String ProductId;
            private String SubstationId;
            private String GroomText;
            private String IMProductMsgValue;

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

            public String getProductId() {
                return ProductId;
            }

            /**
             * Stores the value as given; null and empty strings are accepted.
             */
            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getSubstationId() {
                return SubstationId;
            }

            public void setSubstationId(String SubstationId) {
                this.SubstationId = SubstationId;
            }

            public String getGroomText() {
                return GroomText;
            }

            public void setGroomText(String GroomText) {
                this.GroomText = GroomText;
            }

            public String getIMProductMsgValue() {
                return IMProductMsgValue;
            }

            /**
             * Overwrites the previous value and notifies nothing; readers see the new value only
             * on their next get call.
             */
            public void setIMProductMsgValue(String IMProductMsgValue) {
                this.IMProductMsgValue = IMProductMsgValue;
            }
        }
    }
}
