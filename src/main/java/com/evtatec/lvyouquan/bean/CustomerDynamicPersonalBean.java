/*
 * Holds a personal customer-dynamics payload: status text and counts, then a list of dynamic
 * entries. Each entry has an optional product record that nests board, base, share and label
 * records several levels deep. Every class is a Serializable holder with private fields and direct
 * getters and setters, so no method validates, copies or derives data. A caller walks down the
 * nesting: from the list to an entry, to its product via getProductDetail, then to BoardInfo,
 * BaseInfo and finally ShareInfo. Any link in that chain is null if it was never set.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the default one is computed from each class's members.
 * Adding, removing or renaming a field here or in a nested class makes earlier Java-serialized
 * instances fail to deserialize.
 */
public class CustomerDynamicPersonalBean implements Serializable {

    /**
     * Counts and the success flag are strings, so comparisons must be textual, or the value must
     * be parsed first.
     */
    private String DynamicCount;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    private String TotalCount;
    private List<AppCustomerDynamicListBean> AppCustomerDynamicList;

    /**
     * Returns the list reference stored by the setter, unchanged. It is null until
     * setAppCustomerDynamicList is called with a list.
     */
    public List<AppCustomerDynamicListBean> getAppCustomerDynamicList() {
        return AppCustomerDynamicList;
    }

    public String getDynamicCount() {
        return DynamicCount;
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

    public String getTotalCount() {
        return TotalCount;
    }

    /**
     * Stores the argument as it is, so the bean and the caller then share one list.
     */
    public void setAppCustomerDynamicList(List<AppCustomerDynamicListBean> AppCustomerDynamicList) {
        this.AppCustomerDynamicList = AppCustomerDynamicList;
    }

    public void setDynamicCount(String DynamicCount) {
        this.DynamicCount = DynamicCount;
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

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * One entry of the list. Most fields are strings, but DynamicType is an int and IsRead a
     * boolean, so when unset they read as 0 and false instead of null. A caller cannot tell an
     * absent value from a real 0 or false.
     */
    public static class AppCustomerDynamicListBean implements Serializable {

        private String AppSkbUserId;
        private String CreateTime;
        private String CustomerId;
        private String CustomerMobile;
        private String DynamicContent;
        private String DynamicCount;
        private String DynamicTitle;
        private int DynamicType;
        private String HeadUrl;
        private String HistoryViewTime;
        private String Id;
        private boolean IsRead;
        private String Name;
        private String ProductRecommendation;
        /**
         * Unlike its sibling fields, this name starts in lower case. A mapper that matches keys to
         * field names exactly would look for productDetail, not ProductDetail.
         */
        private ProductDetailBean productDetail;
        private String ProductRecommendationUrl;
        private String ProductSearchTxt;
        private String AppDynamicTypeText;
        private String DynamicIsFromLabel;
        /**
         * DynamicId and Id are separate fields with separate accessors, so setting one leaves the
         * other untouched.
         */
        private String DynamicId;
        private String IsShowIMicon;

        public String getAppDynamicTypeText() {
            return AppDynamicTypeText;
        }

        public String getAppSkbUserId() {
            return AppSkbUserId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public String getCustomerMobile() {
            return CustomerMobile;
        }

        public String getDynamicContent() {
            return DynamicContent;
        }

        public String getDynamicCount() {
            return DynamicCount;
        }

        public String getDynamicId() {
            return DynamicId;
        }

        public String getDynamicIsFromLabel() {
            return DynamicIsFromLabel;
        }

        public String getDynamicTitle() {
            return DynamicTitle;
        }

        /**
         * Returns 0 for an entry whose type was never assigned, so a switch on this value should
         * treat 0 as a possible unset case.
         */
        public int getDynamicType() {
            return DynamicType;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public String getHistoryViewTime() {
            return HistoryViewTime;
        }

        public String getId() {
            return Id;
        }

        public String getIsShowIMicon() {
            return IsShowIMicon;
        }

        public String getName() {
            return Name;
        }

        /**
         * May return null, so callers must check it before reading any product field.
         */
        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        public String getProductRecommendation() {
            return ProductRecommendation;
        }

        public String getProductRecommendationUrl() {
            return ProductRecommendationUrl;
        }

        public String getProductSearchTxt() {
            return ProductSearchTxt;
        }

        /**
         * Follows the is-prefix form used for boolean getters, so the name repeats the Is already
         * in the field name IsRead.
         */
        public boolean isIsRead() {
            return IsRead;
        }

        public void setAppDynamicTypeText(String appDynamicTypeText) {
            AppDynamicTypeText = appDynamicTypeText;
        }

        public void setAppSkbUserId(String AppSkbUserId) {
            this.AppSkbUserId = AppSkbUserId;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public void setCustomerMobile(String CustomerMobile) {
            this.CustomerMobile = CustomerMobile;
        }

        public void setDynamicContent(String DynamicContent) {
            this.DynamicContent = DynamicContent;
        }

        public void setDynamicCount(String DynamicCount) {
            this.DynamicCount = DynamicCount;
        }

        public void setDynamicId(String dynamicId) {
            DynamicId = dynamicId;
        }

        public void setDynamicIsFromLabel(String dynamicIsFromLabel) {
            DynamicIsFromLabel = dynamicIsFromLabel;
        }

        public void setDynamicTitle(String DynamicTitle) {
            this.DynamicTitle = DynamicTitle;
        }

        /**
         * Accepts any int; no range is checked here.
         */
        public void setDynamicType(int DynamicType) {
            this.DynamicType = DynamicType;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public void setHistoryViewTime(String HistoryViewTime) {
            this.HistoryViewTime = HistoryViewTime;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIsRead(boolean IsRead) {
            this.IsRead = IsRead;
        }

        public void setIsShowIMicon(String isShowIMicon) {
            IsShowIMicon = isShowIMicon;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setProductDetail(ProductDetailBean productDetail) {
            this.productDetail = productDetail;
        }

        public void setProductRecommendation(String ProductRecommendation) {
            this.ProductRecommendation = ProductRecommendation;
        }

        public void setProductRecommendationUrl(String ProductRecommendationUrl) {
            this.ProductRecommendationUrl = ProductRecommendationUrl;
        }

        public void setProductSearchTxt(String ProductSearchTxt) {
            this.ProductSearchTxt = ProductSearchTxt;
        }

        /**
         * The product attached to an entry. ProductTypeNew is its only int field and reads 0 when
         * unset. Every other scalar is a String, including prices, dates and the score.
         */
        public static class ProductDetailBean implements Serializable {

            private String LastScheduleDate;
            private String LinkUrl;
            private String LinkUrlLyq;
            private String Name;
            private String ProductCode;
            /**
             * Prices are text. Comparing "1200" with "980" as strings puts "1200" first because
             * '1' sorts before '9', so parse the values before comparing amounts.
             */
            private String PersonPeerPrice;
            private String PersonPrice;
            private String ProductId;
            private String ProductImg;
            /**
             * Also text: sorting scores as strings places "10" before "9" for the same reason as
             * the prices.
             */
            private String ProductScore;
            private int ProductTypeNew;
            private String ProductTypeNewName;
            private String StartCity;
            private String StartCityName;
            private String ProductContentStartCity;
            private String ProductConetentScheduleDate;
            /**
             * Starts in lower case unlike its siblings, so it is exposed as TimeLable through
             * getTimeLable and setTimeLable.
             */
            private String timeLable;
            /**
             * The element type comes from CustomerDynamicBean's nested classes, not from the
             * ProductLableBean declared further down in this file, so the two types must be
             * changed separately.
             */
            private List<CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean> ProductLable;
            /**
             * The entry point to the nested base and share records; null when not set.
             */
            private BoardInfoBean BoardInfo;

            public BoardInfoBean getBoardInfo() {
                return BoardInfo;
            }

            public String getLastScheduleDate() {
                return LastScheduleDate;
            }

            public String getLinkUrl() {
                return LinkUrl;
            }

            public String getLinkUrlLyq() {
                return LinkUrlLyq;
            }

            public String getName() {
                return Name;
            }

            public String getPersonPeerPrice() {
                return PersonPeerPrice;
            }

            public String getPersonPrice() {
                return PersonPrice;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public String getProductConetentScheduleDate() {
                return ProductConetentScheduleDate;
            }

            public String getProductId() {
                return ProductId;
            }

            public String getProductImg() {
                return ProductImg;
            }

            /**
             * Returns the stored list reference unchanged, or null if none was set.
             */
            public List<CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean> getProductLable() {
                return ProductLable;
            }

            public String getProductContentStartCity() {
                return ProductContentStartCity;
            }

            public String getProductScore() {
                return ProductScore;
            }

            /**
             * Reads 0 both when the type is genuinely 0 and when it was never assigned.
             */
            public int getProductTypeNew() {
                return ProductTypeNew;
            }

            public String getProductTypeNewName() {
                return ProductTypeNewName;
            }

            public String getStartCity() {
                return StartCity;
            }

            public String getStartCityName() {
                return StartCityName;
            }

            public String getTimeLable() {
                return timeLable;
            }

            public void setBoardInfo(BoardInfoBean boardInfo) {
                BoardInfo = boardInfo;
            }

            public void setLastScheduleDate(String LastScheduleDate) {
                this.LastScheduleDate = LastScheduleDate;
            }

            public void setLinkUrl(String LinkUrl) {
                this.LinkUrl = LinkUrl;
            }

            public void setLinkUrlLyq(String LinkUrlLyq) {
                this.LinkUrlLyq = LinkUrlLyq;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public void setPersonPeerPrice(String PersonPeerPrice) {
                this.PersonPeerPrice = PersonPeerPrice;
            }

            public void setPersonPrice(String PersonPrice) {
                this.PersonPrice = PersonPrice;
            }

            public void setProductCode(String productCode) {
                ProductCode = productCode;
            }

            public void setProductConetentScheduleDate(String productConetentScheduleDate) {
                ProductConetentScheduleDate = productConetentScheduleDate;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public void setProductImg(String ProductImg) {
                this.ProductImg = ProductImg;
            }

            /**
             * Stores the caller's list without copying it. Its elements must be the
             * CustomerDynamicBean label type, not the one nested below.
             */
            public void setProductLable(List<CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean> ProductLable) {
                this.ProductLable = ProductLable;
            }

            public void setProductContentStartCity(String productContentStartCity) {
                ProductContentStartCity = productContentStartCity;
            }

            public void setProductScore(String ProductScore) {
                this.ProductScore = ProductScore;
            }

            public void setProductTypeNew(int ProductTypeNew) {
                this.ProductTypeNew = ProductTypeNew;
            }

            public void setProductTypeNewName(String ProductTypeNewName) {
                this.ProductTypeNewName = ProductTypeNewName;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public void setStartCityName(String StartCityName) {
                this.StartCityName = StartCityName;
            }

            public void setTimeLable(String timeLable) {
                this.timeLable = timeLable;
            }

            /**
             * Groups the base record with two button lists. Both lists are typed List<?>, so their
             * elements can only be read as Object, and nothing but null can be added through these
             * references. If those elements are not Serializable, Java serialization of the
             * enclosing bean throws NotSerializableException.
             */
            public static class BoardInfoBean implements Serializable {

                private BaseInfoBean BaseInfo;
                private List<?> FirstButtonList;
                private List<?> SecondButtonList;

                public BaseInfoBean getBaseInfo() {
                    return BaseInfo;
                }

                /**
                 * Returns the list as stored. Its element type is unknown at compile time, so the
                 * caller must know the real type and cast to it.
                 */
                public List<?> getFirstButtonList() {
                    return FirstButtonList;
                }

                public List<?> getSecondButtonList() {
                    return SecondButtonList;
                }

                public void setBaseInfo(BaseInfoBean BaseInfo) {
                    this.BaseInfo = BaseInfo;
                }

                public void setFirstButtonList(List<?> FirstButtonList) {
                    this.FirstButtonList = FirstButtonList;
                }

                public void setSecondButtonList(List<?> SecondButtonList) {
                    this.SecondButtonList = SecondButtonList;
                }

                /**
                 * Holds share settings. IsCanShare and SingleImageType are text flags, so checks
                 * on them compare strings rather than booleans or numbers.
                 */
                public static class BaseInfoBean implements Serializable {

                    private String FirstTips;
                    private String IsCanShare;
                    private String LongImageShareUrl;
                    private ShareInfoBean ShareInfo;
                    private String SingleImageType;

                    public String getFirstTips() {
                        return FirstTips;
                    }

                    public String getIsCanShare() {
                        return IsCanShare;
                    }

                    public String getLongImageShareUrl() {
                        return LongImageShareUrl;
                    }

                    /**
                     * Null until set, and the share details below can only be reached through it.
                     */
                    public ShareInfoBean getShareInfo() {
                        return ShareInfo;
                    }

                    public String getSingleImageType() {
                        return SingleImageType;
                    }

                    public void setFirstTips(String FirstTips) {
                        this.FirstTips = FirstTips;
                    }

                    public void setIsCanShare(String IsCanShare) {
                        this.IsCanShare = IsCanShare;
                    }

                    public void setLongImageShareUrl(String LongImageShareUrl) {
                        this.LongImageShareUrl = LongImageShareUrl;
                    }

                    public void setShareInfo(ShareInfoBean ShareInfo) {
                        this.ShareInfo = ShareInfo;
                    }

                    public void setSingleImageType(String SingleImageType) {
                        this.SingleImageType = SingleImageType;
                    }

                    /**
                     * A static nested class, so instances need no enclosing BaseInfoBean and can
                     * be created and serialized on their own. All eight of its fields are strings.
                     */
                    public static class ShareInfoBean implements Serializable {

                        private String IMProductMsgValue;
                        private String Desc;
                        private String Pic;
                        private String ProductId;
                        private String SubstationId;
                        private String Title;
                        private String Url;
                        private String GroomText;

                        public String getDesc() {
                            return Desc;
                        }

                        public String getGroomText() {
                            return GroomText;
                        }

                        public String getIMProductMsgValue() {
                            return IMProductMsgValue;
                        }

                        public String getPic() {
                            return Pic;
                        }

                        public String getProductId() {
                            return ProductId;
                        }

                        public String getSubstationId() {
                            return SubstationId;
                        }

                        public String getTitle() {
                            return Title;
                        }

                        public String getUrl() {
                            return Url;
                        }

                        /**
                         * Like every setter here, it accepts null or empty text without complaint
                         * and stores it as given.
                         */
                        public void setDesc(String Desc) {
                            this.Desc = Desc;
                        }

                        public void setGroomText(String groomText) {
                            GroomText = groomText;
                        }

                        public void setIMProductMsgValue(String IMProductMsgValue) {
                            this.IMProductMsgValue = IMProductMsgValue;
                        }

                        public void setPic(String Pic) {
                            this.Pic = Pic;
                        }

                        public void setProductId(String ProductId) {
                            this.ProductId = ProductId;
                        }

                        public void setSubstationId(String SubstationId) {
                            this.SubstationId = SubstationId;
                        }

                        public void setTitle(String Title) {
                            this.Title = Title;
                        }

                        public void setUrl(String Url) {
                            this.Url = Url;
                        }
                    }

                    /**
                     * A label's name and address, both text. Being static, it can be built without
                     * a BaseInfoBean instance.
                     */
                    public static class ProductLableBean implements Serializable {

                        private String LableName;
                        private String LableUrl;

                        public String getLableName() {
                            return LableName;
                        }

                        public String getLableUrl() {
                            return LableUrl;
                        }

                        public void setLableName(String LableName) {
                            this.LableName = LableName;
                        }

                        public void setLableUrl(String LableUrl) {
                            this.LableUrl = LableUrl;
                        }
                    }
                }
            }
        }
    }
}
