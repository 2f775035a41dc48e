/*
 * Carries a page of customer activity records with status strings and counts; each record may hold
 * a product detail tree. Data nests downward through static types: record, then product detail,
 * board info, base info and share info, with a separate label list on the detail. Every level
 * implements Serializable, so the whole graph can pass through Java serialization. Each accessor
 * only stores or returns the given reference, so readers must test every level for null before
 * going deeper.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerDynamicBean implements Serializable {

    /**
     * A page-level count, separate from the per-record DynamicCount below. Setting one never
     * changes the other, and both are text.
     */
    private String DynamicCount;
    private String ErrorCode;
    private String ErrorMsg;
    private String IsSuccess;
    /**
     * The response time is kept as raw text; nothing here parses it.
     */
    private String ResDateTime;
    /**
     * A String here, unlike the int TotalCount in the product grouping model, so numeric use needs
     * parsing.
     */
    private String TotalCount;
    private List<AppCustomerDynamicListBean> AppCustomerDynamicList;

    public String getDynamicCount() {
        return DynamicCount;
    }

    public void setDynamicCount(String DynamicCount) {
        this.DynamicCount = DynamicCount;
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

    public String getResDateTime() {
        return ResDateTime;
    }

    public void setResDateTime(String ResDateTime) {
        this.ResDateTime = ResDateTime;
    }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<AppCustomerDynamicListBean> getAppCustomerDynamicList() {
        return AppCustomerDynamicList;
    }

    public void setAppCustomerDynamicList(List<AppCustomerDynamicListBean> AppCustomerDynamicList) {
        this.AppCustomerDynamicList = AppCustomerDynamicList;
    }

    /**
     * One activity record. It is static nested, so it can be built and held without an enclosing
     * CustomerDynamicBean.
     */
    public static class AppCustomerDynamicListBean implements Serializable{

        private String AppDynamicTypeText;
        private String AppSkbUserId;
        private String CreateTime;
        /**
         * Ids and the mobile number are strings, so equality checks must use equals rather than
         * ==.
         */
        private String CustomerId;
        private String CustomerMobile;
        private String DynamicContent;
        private String DynamicCount;
        /**
         * DynamicId and Id are separate fields; the class keeps both and ties neither to the
         * other.
         */
        private String DynamicId;
        private String DynamicIsFromLabel;
        private String DynamicTitle;
        /**
         * An int, unlike the text fields around it. Unset, it reads 0, so an unset type and a type
         * of 0 look the same.
         */
        private int DynamicType;
        private String HeadUrl;
        /**
         * HistoryViewTime and CreateTime are text, so no ordering or time arithmetic happens here
         * without parsing.
         */
        private String HistoryViewTime;
        private String Id;
        /**
         * Flags such as IsShowIMicon and DynamicIsFromLabel are held as text; the class never
         * interprets them.
         */
        private String IsShowIMicon;
        private String Name;
        private String PersonalLinkUrl;
        /**
         * ProductRecommendation and its Url are stored independently. Setting one leaves the other
         * as it was.
         */
        private String ProductRecommendation;
        private String ProductRecommendationUrl;
        private String ProductSearchTxt;

        /**
         * Unlike its capitalized siblings, this field name starts lowercase. It is null unless
         * set, so code that reads product fields must check it first.
         */
        private ProductDetailBean productDetail;

        public String getAppDynamicTypeText() {
            return AppDynamicTypeText;
        }

        public void setAppDynamicTypeText(String AppDynamicTypeText) {
            this.AppDynamicTypeText = AppDynamicTypeText;
        }

        public String getAppSkbUserId() {
            return AppSkbUserId;
        }

        public void setAppSkbUserId(String AppSkbUserId) {
            this.AppSkbUserId = AppSkbUserId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getCustomerId() {
            return CustomerId;
        }

        public void setCustomerId(String CustomerId) {
            this.CustomerId = CustomerId;
        }

        public String getCustomerMobile() {
            return CustomerMobile;
        }

        public void setCustomerMobile(String CustomerMobile) {
            this.CustomerMobile = CustomerMobile;
        }

        public String getDynamicContent() {
            return DynamicContent;
        }

        public void setDynamicContent(String DynamicContent) {
            this.DynamicContent = DynamicContent;
        }

        public String getDynamicCount() {
            return DynamicCount;
        }

        public void setDynamicCount(String DynamicCount) {
            this.DynamicCount = DynamicCount;
        }

        public String getDynamicId() {
            return DynamicId;
        }

        public void setDynamicId(String DynamicId) {
            this.DynamicId = DynamicId;
        }

        public String getDynamicIsFromLabel() {
            return DynamicIsFromLabel;
        }

        public void setDynamicIsFromLabel(String DynamicIsFromLabel) {
            this.DynamicIsFromLabel = DynamicIsFromLabel;
        }

        public String getDynamicTitle() {
            return DynamicTitle;
        }

        public void setDynamicTitle(String DynamicTitle) {
            this.DynamicTitle = DynamicTitle;
        }

        public int getDynamicType() {
            return DynamicType;
        }

        public void setDynamicType(int DynamicType) {
            this.DynamicType = DynamicType;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public String getHistoryViewTime() {
            return HistoryViewTime;
        }

        public void setHistoryViewTime(String HistoryViewTime) {
            this.HistoryViewTime = HistoryViewTime;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getIsShowIMicon() {
            return IsShowIMicon;
        }

        public void setIsShowIMicon(String IsShowIMicon) {
            this.IsShowIMicon = IsShowIMicon;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPersonalLinkUrl() {
            return PersonalLinkUrl;
        }

        public void setPersonalLinkUrl(String PersonalLinkUrl) {
            this.PersonalLinkUrl = PersonalLinkUrl;
        }

        public String getProductRecommendation() {
            return ProductRecommendation;
        }

        public void setProductRecommendation(String ProductRecommendation) {
            this.ProductRecommendation = ProductRecommendation;
        }

        public String getProductRecommendationUrl() {
            return ProductRecommendationUrl;
        }

        public void setProductRecommendationUrl(String ProductRecommendationUrl) {
            this.ProductRecommendationUrl = ProductRecommendationUrl;
        }

        public String getProductSearchTxt() {
            return ProductSearchTxt;
        }

        public void setProductSearchTxt(String ProductSearchTxt) {
            this.ProductSearchTxt = ProductSearchTxt;
        }

        /**
         * Follows the JavaBeans boolean pattern, so introspection sees a property named isRead
         * backed by isIsRead and setIsRead.
         */
        public boolean isIsRead() {
            return IsRead;
        }

        public void setIsRead(boolean IsRead) {
            this.IsRead = IsRead;
        }

        /**
         * Declared after the methods that use it, which Java allows for fields. As a primitive it
         * reads false until set, never null.
         */
        private boolean IsRead;

        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(ProductDetailBean productDetail) {
            this.productDetail = productDetail;
        }

        /**
         * A product summary attached to one record. Prices and the score are strings while
         * ProductTypeNew is an int, so numeric work on the string fields needs parsing first.
         */
        public static class ProductDetailBean implements Serializable{

            private BoardInfoBean BoardInfo;
            private String LastScheduleDate;
            /**
             * LinkUrl and LinkUrlLyq are two separate links. Each getter returns only its own
             * value, with no fallback to the other when one is null.
             */
            private String LinkUrl;
            private String LinkUrlLyq;
            private String Name;
            /**
             * PersonPeerPrice and PersonPrice each have a paired text field. Nothing here formats
             * or checks any of the four.
             */
            private String PersonPeerPrice;
            private String PersonPeerText;
            private String PersonPrice;
            private String PersonText;
            private String ProductCode;
            /**
             * Schedule date and start city appear both as plain fields and as
             * ProductConetent/ProductContent fields. Each is stored on its own, with no syncing
             * between them.
             */
            private String ProductConetentScheduleDate;
            private String ProductContentStartCity;
            private String ProductId;
            private String ProductImg;
            private String ProductScore;
            /**
             * An int code with a separate name string. Unset, it reads 0 while ProductTypeNewName
             * stays null.
             */
            private int ProductTypeNew;
            private String ProductTypeNewName;
            private String StartCity;
            private String StartCityName;
            /**
             * A lowercase field name whose accessors getTimeLable and setTimeLable give the bean
             * property timeLable.
             */
            private String timeLable;
            /**
             * Held as given; it may be null or empty, and nothing here sorts or filters it.
             */
            private List<ProductLableBean> ProductLable;

            public BoardInfoBean getBoardInfo() {
                return BoardInfo;
            }

            public void setBoardInfo(BoardInfoBean BoardInfo) {
                this.BoardInfo = BoardInfo;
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

            public String getLinkUrlLyq() {
                return LinkUrlLyq;
            }

            public void setLinkUrlLyq(String LinkUrlLyq) {
                this.LinkUrlLyq = LinkUrlLyq;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPersonPeerPrice() {
                return PersonPeerPrice;
            }

            public void setPersonPeerPrice(String PersonPeerPrice) {
                this.PersonPeerPrice = PersonPeerPrice;
            }

            public String getPersonPeerText() {
                return PersonPeerText;
            }

            public void setPersonPeerText(String PersonPeerText) {
                this.PersonPeerText = PersonPeerText;
            }

            public String getPersonPrice() {
                return PersonPrice;
            }

            public void setPersonPrice(String PersonPrice) {
                this.PersonPrice = PersonPrice;
            }

            public String getPersonText() {
                return PersonText;
            }

            public void setPersonText(String PersonText) {
                this.PersonText = PersonText;
            }

            public String getProductCode() {
                return ProductCode;
            }

            public void setProductCode(String ProductCode) {
                this.ProductCode = ProductCode;
            }

            public String getProductConetentScheduleDate() {
                return ProductConetentScheduleDate;
            }

            public void setProductConetentScheduleDate(String ProductConetentScheduleDate) {
                this.ProductConetentScheduleDate = ProductConetentScheduleDate;
            }

            public String getProductContentStartCity() {
                return ProductContentStartCity;
            }

            public void setProductContentStartCity(String ProductContentStartCity) {
                this.ProductContentStartCity = ProductContentStartCity;
            }

            public String getProductId() {
                return ProductId;
            }

            public void setProductId(String ProductId) {
                this.ProductId = ProductId;
            }

            public String getProductImg() {
                return ProductImg;
            }

            public void setProductImg(String ProductImg) {
                this.ProductImg = ProductImg;
            }

            public String getProductScore() {
                return ProductScore;
            }

            public void setProductScore(String ProductScore) {
                this.ProductScore = ProductScore;
            }

            public int getProductTypeNew() {
                return ProductTypeNew;
            }

            public void setProductTypeNew(int ProductTypeNew) {
                this.ProductTypeNew = ProductTypeNew;
            }

            public String getProductTypeNewName() {
                return ProductTypeNewName;
            }

            public void setProductTypeNewName(String ProductTypeNewName) {
                this.ProductTypeNewName = ProductTypeNewName;
            }

            public String getStartCity() {
                return StartCity;
            }

            public void setStartCity(String StartCity) {
                this.StartCity = StartCity;
            }

            public String getStartCityName() {
                return StartCityName;
            }

            public void setStartCityName(String StartCityName) {
                this.StartCityName = StartCityName;
            }

            public String getTimeLable() {
                return timeLable;
            }

            public void setTimeLable(String timeLable) {
                this.timeLable = timeLable;
            }

            public List<ProductLableBean> getProductLable() {
                return ProductLable;
            }

            public void setProductLable(List<ProductLableBean> ProductLable) {
                this.ProductLable = ProductLable;
            }

            /**
             * Groups base info with two button lists, all held as given.
             */
            public static class BoardInfoBean implements Serializable{

                /**
                 * Null unless set. Reading share data means checking BoardInfo, then BaseInfo,
                 * then ShareInfo in turn.
                 */
                private BaseInfoBean BaseInfo;
                /**
                 * Wildcard lists accept any element type, so readers must cast each element. Java
                 * serialization of this object fails at run time if any element is not
                 * Serializable.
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
                 * Share settings. IsCanShare is a string flag, so callers compare text rather than
                 * test a boolean.
                 */
                public static class BaseInfoBean implements Serializable{

                    private String FirstTips;
                    private String IsCanShare;
                    private String LongImageShareUrl;
                    /**
                     * A nested share payload, null unless set.
                     */
                    private ShareInfoBean ShareInfo;
                    private String SingleImageType;

                    public String getFirstTips() {
                        return FirstTips;
                    }

                    public void setFirstTips(String FirstTips) {
                        this.FirstTips = FirstTips;
                    }

                    public String getIsCanShare() {
                        return IsCanShare;
                    }

                    public void setIsCanShare(String IsCanShare) {
                        this.IsCanShare = IsCanShare;
                    }

                    public String getLongImageShareUrl() {
                        return LongImageShareUrl;
                    }

                    public void setLongImageShareUrl(String LongImageShareUrl) {
                        this.LongImageShareUrl = LongImageShareUrl;
                    }

                    public ShareInfoBean getShareInfo() {
                        return ShareInfo;
                    }

                    public void setShareInfo(ShareInfoBean ShareInfo) {
                        this.ShareInfo = ShareInfo;
                    }

                    public String getSingleImageType() {
                        return SingleImageType;
                    }

                    public void setSingleImageType(String SingleImageType) {
                        this.SingleImageType = SingleImageType;
                    }

                    /**
                     * Holds share texts, a picture, ids and a link. Its fields are declared after
                     * the accessors, which Java allows. Most setters take a lowercase parameter,
                     * so the bare capitalized name on the left refers to the field.
                     */
                    public static class ShareInfoBean implements Serializable{

                        private String Desc;

                        public String getDesc() {
                            return Desc;
                        }

                        public void setDesc(String desc) {
                            Desc = desc;
                        }

                        public String getGroomText() {
                            return GroomText;
                        }

                        public void setGroomText(String groomText) {
                            GroomText = groomText;
                        }

                        public String getIMProductMsgValue() {
                            return IMProductMsgValue;
                        }

                        /**
                         * The parameter shares the field's name, so this. is needed here. Without
                         * it, the assignment would write the parameter to itself and leave the
                         * field null.
                         */
                        public void setIMProductMsgValue(String IMProductMsgValue) {
                            this.IMProductMsgValue = IMProductMsgValue;
                        }

                        public String getPic() {
                            return Pic;
                        }

                        public void setPic(String pic) {
                            Pic = pic;
                        }

                        public String getProductId() {
                            return ProductId;
                        }

                        public void setProductId(String productId) {
                            ProductId = productId;
                        }

                        public String getSubstationId() {
                            return SubstationId;
                        }

                        public void setSubstationId(String substationId) {
                            SubstationId = substationId;
                        }

                        public String getTitle() {
                            return Title;
                        }

                        public void setTitle(String title) {
                            Title = title;
                        }

                        public String getUrl() {
                            return Url;
                        }

                        public void setUrl(String url) {
                            Url = url;
                        }

                        private String GroomText;
                        private String IMProductMsgValue;
                        private String Pic;
                        private String ProductId;
                        private String SubstationId;
                        private String Title;
                        private String Url;
                    }
                }
            }

            /**
             * One label on a product: its name and a link, both text.
             */
            public static class ProductLableBean implements Serializable{

                private String LableName;
                private String LableUrl;

                public String getLableName() {
                    return LableName;
                }

                public void setLableName(String LableName) {
                    this.LableName = LableName;
                }

                public String getLableUrl() {
                    return LableUrl;
                }

                public void setLableUrl(String LableUrl) {
                    this.LableUrl = LableUrl;
                }
            }
        }
    }
}
