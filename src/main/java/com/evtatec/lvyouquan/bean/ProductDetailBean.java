/*
 * Holds the full detail of one travel product as a tree of plain data objects. The top-level bean
 * groups these parts, each as a nested static class: booking notes, a cost breakdown,
 * image-and-text blocks, praise counts, core product info, a day-by-day journey list and schedule
 * prices. Every class is a mutable holder whose fields start as null, false or zero and change
 * only through setters or the one JourneyShoppingBean constructor that takes arguments; nothing
 * validates or copies what is stored. Logic lives in just two places: GraphicDetailsBean.getType
 * picks a layout code from which of text and image are present, and JourneyRepastBean turns meal
 * flags plus descriptions into display text. The otherData field is the one slot whose type comes
 * from ProductDetailOtherData rather than from this file.
 */
package com.evtatec.lvyouquan.bean;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Top-level container for the detail parts. Each getter hands back the stored reference itself, so
 * a caller that edits a returned list or nested bean changes this bean's data too.
 */
public class ProductDetailBean {
    /**
     * Field names are capitalized while accessor names use Java casing, so any code that maps
     * fields by name sees the capitalized form; renaming a field changes that name even though the
     * accessors stay the same.
     */
    private BookingInformationBean BookingInformation;
    private CostDescriptionBean CostDescription;
    /**
     * Ordered list of image-and-text blocks; it stays null, not empty, until a list is set.
     */
    private List<GraphicDetailsBean> GraphicDetails;
    private PraiseBean PraiseData;
    private ProductData ProductInfo;
    private List<ProductJourneyBean> ProductJourneyList;
    /**
     * Holds a ScheduleAndPriceData even though the field and accessor names say "date"; the
     * individual dates live inside its ScheduleBean entries.
     */
    private ScheduleAndPriceData ScheduleDate;

    /**
     * Unlike the other fields this one is lower-case and typed from ProductDetailOtherData, so it
     * stays null until a caller stores an OtherInfo through setOtherData.
     */
    private ProductDetailOtherData.OtherInfo otherData;
    public ProductDetailOtherData.OtherInfo getOtherData() {
        return otherData;
    }
    public void setOtherData(ProductDetailOtherData.OtherInfo otherData) {
        this.otherData = otherData;
    }

    public BookingInformationBean getBookingInformation() {
        return BookingInformation;
    }

    public CostDescriptionBean getCostDescription() {
        return CostDescription;
    }

    public List<GraphicDetailsBean> getGraphicDetails() {
        return GraphicDetails;
    }

    public PraiseBean getPraiseData() {
        return PraiseData;
    }

    public ProductData getProductInfo() {
        return ProductInfo;
    }

    public List<ProductJourneyBean> getProductJourneyList() {
        return ProductJourneyList;
    }

    public ScheduleAndPriceData getScheduleDate() {
        return ScheduleDate;
    }

    public void setBookingInformation(BookingInformationBean bookingInformation) {
        BookingInformation = bookingInformation;
    }

    public void setCostDescription(CostDescriptionBean costDescription) {
        CostDescription = costDescription;
    }

    public void setGraphicDetails(List<GraphicDetailsBean> graphicDetails) {
        GraphicDetails = graphicDetails;
    }

    public void setPraiseData(PraiseBean praiseData) {
        PraiseData = praiseData;
    }

    public void setProductInfo(ProductData productInfo) {
        ProductInfo = productInfo;
    }

    /**
     * Stores the list reference as given; passing null clears the journey list and nothing here
     * copies the elements.
     */
    public void setProductJourneyList(List<ProductJourneyBean> product) {
        this.ProductJourneyList = product;
    }

    public void setScheduleDate(ScheduleAndPriceData scheduleDate) {
        ScheduleDate = scheduleDate;
    }


    /**
     * One titled group of attention notes: DescriptionItems holds the separate lines shown under
     * MatterTitle and is null when never set.
     */
    public static class AttentionMatterBean {
        /**
         * Kept as a list of strings, one item per entry, rather than a single joined text.
         */
        private List<String> DescriptionItems;
        private String MatterTitle;

        public List<String> getDescriptionItems() {
            return DescriptionItems;
        }

        public String getMatterTitle() {
            return MatterTitle;
        }

        public void setDescriptionItems(List<String> descriptionItems) {
            DescriptionItems = descriptionItems;
        }

        public void setMatterTitle(String matterTitle) {
            MatterTitle = matterTitle;
        }
    }

    /**
     * Booking notes. The supplementary clause text and the flag for showing it are stored
     * independently, so SuppleClause can hold text while IsShowSuppleClause is still false.
     */
    public static class BookingInformationBean {
        /**
         * 注意事项
         */
        private List<AttentionMatterBean> AttentionMatterList;
        /**
         * 默认的预订警告
         */
        private String DefaultClause;
        /**
         * 补充警告
         */
        private String SuppleClause;
        /**
         * 客人限制，如几岁以下老人，残疾人，孕妇不能参加
         */
        private String TheGuestLimit;
        /**
         * 签证信息
         */
        private String VisaInfo;
        /**
         * 是否显示补充协议
         */
        private boolean IsShowSuppleClause;

        public List<AttentionMatterBean> getAttentionMatterList() {
            return AttentionMatterList;
        }

        public String getDefaultClause() {
            return DefaultClause;
        }

        public String getSuppleClause() {
            return SuppleClause;
        }

        public String getTheGuestLimit() {
            return TheGuestLimit;
        }

        public String getVisaInfo() {
            return VisaInfo;
        }

        /**
         * The accessor pair is isShowSuppleClause/setShowSuppleClause, dropping the field's Is
         * prefix; the value is false when never set.
         */
        public boolean isShowSuppleClause() {
            return IsShowSuppleClause;
        }

        public void setAttentionMatterList(List<AttentionMatterBean> attentionMatterList) {
            AttentionMatterList = attentionMatterList;
        }

        public void setDefaultClause(String defaultClause) {
            DefaultClause = defaultClause;
        }

        public void setShowSuppleClause(boolean showSuppleClause) {
            IsShowSuppleClause = showSuppleClause;
        }

        public void setSuppleClause(String suppleClause) {
            SuppleClause = suppleClause;
        }

        public void setTheGuestLimit(String theGuestLimit) {
            TheGuestLimit = theGuestLimit;
        }

        public void setVisaInfo(String visaInfo) {
            VisaInfo = visaInfo;
        }
    }

    /**
     * Cost breakdown. Included and excluded items share PriceDescBean, and self-pay details reuse
     * JourneyShoppingBean, the same type used for each day's shopping stops.
     */
    public static class CostDescriptionBean {
        /**
         * 定金描述
         */
        private String DepositDescription;
        /**
         * 费用包含
         */
        private List<PriceDescBean> PriceIncludeList;
        /**
         * 费用不含
         */
        private List<PriceDescBean> PriceNotIncludeList;
        /**
         * 自费项目描述
         */
        private String SelfPayProject;
        /**
         * 自费项目明细
         */
        private List<JourneyShoppingBean> SelfPayProjectDetailList;

        /**
         * Deposit text is a free string; no amount is parsed or computed from it here.
         */
        public String getDepositDescription() {
            return DepositDescription;
        }

        public List<PriceDescBean> getPriceIncludeList() {
            return PriceIncludeList;
        }

        public List<PriceDescBean> getPriceNotIncludeList() {
            return PriceNotIncludeList;
        }

        public String getSelfPayProject() {
            return SelfPayProject;
        }

        public List<JourneyShoppingBean> getSelfPayProjectDetailList() {
            return SelfPayProjectDetailList;
        }

        public void setDepositDescription(String depositDescription) {
            DepositDescription = depositDescription;
        }

        public void setPriceIncludeList(List<PriceDescBean> priceIncludeList) {
            PriceIncludeList = priceIncludeList;
        }

        public void setPriceNotIncludeList(List<PriceDescBean> priceNotIncludeList) {
            PriceNotIncludeList = priceNotIncludeList;
        }

        public void setSelfPayProject(String selfPayProject) {
            SelfPayProject = selfPayProject;
        }

        public void setSelfPayProjectDetailList(List<JourneyShoppingBean> selfPayProjectDetailList) {
            SelfPayProjectDetailList = selfPayProjectDetailList;
        }
    }

    /**
     * One block of an image-and-text detail section. The five boolean flags default to false when
     * unset, and getType decides which mix of text and image the block carries.
     */
    public static class GraphicDetailsBean {
        private boolean IsBorderRadius;
        private boolean IsKeepMarginBottom;
        private boolean IsKeepMarginLeft;
        private boolean IsKeepMarginRight;
        private boolean IsKeepMarginTop;
        /**
         * Copywriting and ImageUrl are the only inputs to getType; the margin and radius flags do
         * not affect its result.
         */
        private String Copywriting;
        private String ImageUrl;

        public boolean isBorderRadius() {
            return IsBorderRadius;
        }

        public boolean isKeepMarginBottom() {
            return IsKeepMarginBottom;
        }

        public boolean isKeepMarginLeft() {
            return IsKeepMarginLeft;
        }

        public boolean isKeepMarginRight() {
            return IsKeepMarginRight;
        }

        public boolean isKeepMarginTop() {
            return IsKeepMarginTop;
        }

        public String getCopywriting() {
            return Copywriting;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setBorderRadius(boolean borderRadius) {
            IsBorderRadius = borderRadius;
        }

        public void setCopywriting(String copywriting) {
            Copywriting = copywriting;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public void setKeepMarginBottom(boolean keepMarginBottom) {
            IsKeepMarginBottom = keepMarginBottom;
        }

        public void setKeepMarginLeft(boolean keepMarginLeft) {
            IsKeepMarginLeft = keepMarginLeft;
        }

        public void setKeepMarginRight(boolean keepMarginRight) {
            IsKeepMarginRight = keepMarginRight;
        }

        public void setKeepMarginTop(boolean keepMarginTop) {
            IsKeepMarginTop = keepMarginTop;
        }

        /**
         * Returns a layout code from which of Copywriting and ImageUrl are present, with
         * TextUtils.isEmpty treating null and "" alike. Neither present gives 0, image only gives
         * 1, both give 2, and text without an image also gives 0. For example, Copywriting "" with
         * ImageUrl "a.jpg" gives 1, and Copywriting "Sea view" with ImageUrl null gives 0. No
         * other value is returned.
         */
        public int getType(){
            if(TextUtils.isEmpty(getCopywriting())){
                return TextUtils.isEmpty(getImageUrl())?0:1;
            }else {
                // Text is present here, so 2 needs an image as well; text alone falls through to
                // 0, the same code as an empty block.
                return TextUtils.isEmpty(getImageUrl())?0:2;
            }
        }
    }

    /**
     * One shopping or self-pay stop. Price is a String, so any arithmetic needs parsing first; the
     * five-argument constructor leaves it null.
     */
    public static class JourneyShoppingBean {
        /**
         * 金额
         */
        private String Price;
        /**
         * 项目地址
         */
        private String ProjectLocation;
        /**
         * 项目名称
         */
        private String ProjectName;
        /**
         * 备注
         */
        private String Remark;
        /**
         * 购物内容
         */
        private String ShoppingContent;
        /**
         * 游览时间
         */
        private String VisitTime;

        public String getPrice() {
            return Price;
        }

        public String getProjectLocation() {
            return ProjectLocation;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public String getRemark() {
            return Remark;
        }

        public String getShoppingContent() {
            return ShoppingContent;
        }

        public String getVisitTime() {
            return VisitTime;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setProjectLocation(String projectLocation) {
            ProjectLocation = projectLocation;
        }

        public void setProjectName(String projectName) {
            ProjectName = projectName;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setShoppingContent(String shoppingContent) {
            ShoppingContent = shoppingContent;
        }

        public void setVisitTime(String visitTime) {
            VisitTime = visitTime;
        }

        /**
         * Sets every field except Price, which stays null until setPrice is called. Argument order
         * is name, location, visit time, content, remark, which differs from the order the fields
         * are declared in.
         */
        public JourneyShoppingBean(String projectName, String projectLocation, String visitTime, String shoppingContent, String remark) {
            ProjectName = projectName;
            ProjectLocation = projectLocation;
            VisitTime = visitTime;
            ShoppingContent = shoppingContent;
            Remark = remark;
        }

        /**
         * Declaring the five-argument constructor removes Java's implicit default one, so this
         * empty constructor is what keeps creation without arguments possible.
         */
        public JourneyShoppingBean() {
        }
    }

    /**
     * Praise summary. The numeric count and its display string are set separately, and nothing
     * here keeps ShowPraiseNum in step with PraiseNum; HeadImages is a list of plain strings.
     */
    public static class PraiseBean {
        private List<String> HeadImages;
        /**
         * An int count that defaults to 0 when unset; ShowPraiseNum is not derived from it.
         */
        private int PraiseNum;
        private String ShowPraiseNum;

        public List<String> getHeadImages() {
            return HeadImages;
        }

        public int getPraiseNum() {
            return PraiseNum;
        }

        public String getShowPraiseNum() {
            return ShowPraiseNum;
        }

        public void setHeadImages(List<String> headImages) {
            HeadImages = headImages;
        }

        public void setPraiseNum(int praiseNum) {
            PraiseNum = praiseNum;
        }

        public void setShowPraiseNum(String showPraiseNum) {
            ShowPraiseNum = showPraiseNum;
        }
    }

    /**
     * One name/description pair, used by both the included and the excluded cost lists.
     */
    public static class PriceDescBean{
        private String PriceDescription;
        private String PriceName;

        public String getPriceDescription() {
            return PriceDescription;
        }

        public String getPriceName() {
            return PriceName;
        }

        public void setPriceDescription(String priceDescription) {
            PriceDescription = priceDescription;
        }

        public void setPriceName(String priceName) {
            PriceName = priceName;
        }
    }

    /**
     * Coupon entry. Amount is text rather than a number, and this class defines no CouponType
     * values, so the int code has meaning only to the code that reads or fills it.
     */
    public static class ProductCouponBean {
        /**
         * 金额
         */
        private String Amount;
        /**
         * 优惠券类别
         */
        private int CouponType;
        /**
         * 描述
         */
        private String Description;

        public String getAmount() {
            return Amount;
        }

        public int getCouponType() {
            return CouponType;
        }

        public String getDescription() {
            return Description;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public void setCouponType(int couponType) {
            CouponType = couponType;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }

    /**
     * Core product fields: three int codes (BusinessLevel, Type, SecondType) with no constants
     * defined here, two booleans that default to false, and text and list fields that stay null
     * until set. PicList here is a list of plain strings, unlike the JourneyPicBean list on each
     * journey day.
     */
    public static class ProductData {
        /**
         * 总公司
         */
        private String BookingAddress;
        /**
         * 商务类型
         */
        private int BusinessLevel;
        /**
         * 行前建议
         */
        private String Considerations;
        /**
         * 售后联系方式（前台员工电话）
         */
        private String ConsultingPhone;
        /**
         * 定制行程地
         */
        private String CustomTripAddress;
        /**
         * 产品首图
         */
        private List<String> PicList;
        /**
         * 产品编号
         */
        private String ProductCode;
        /**
         * 优惠券信息
         */
        private List<ProductCouponBean> ProductCoupon;
        /**
         * 产品Id
         */
        private String ProductId;
        /**
         * 产品等级，如“五星金钻”
         */
        private String ProductLevel;
        /**
         * 线路名称
         */
        private String ProductName;
        /**
         * 二级分类
         */
        private int SecondType;
        /**
         * 卖点bean
         */
        private List<SellPointBean> SellPointList;
        /**
         * 出发城市
         */
        private String StartCity;
        /**
         * 交易总地址
         */
        private String TransactionAddress;
        /**
         * 一级分类
         */
        private int Type;
        /**
         * 一级分类名称
         */
        private String TypeName;
        /**
         * 供应商自定义是否显示
         */
        private boolean IsShow;
        /**
         * 售后服务
         */
        private List<ServiceAndTagBean> AfterSalesServiceList;
        /**
         * 国内线路特色服务标签
         */
        private List<ServiceAndTagBean> LineFeaturesTagList;
        /**
         * 是否拼拼同行产品
         */
        private boolean IsPPTravelProduct;
        /**
         * 产品等级说明，如“产品由板块内的特级导游负责”“产品由板块内的四星级导游负责”
         */
        private String ProductLevelDescription;
        /**
         * 视频封面
         */
        private String VideoCover;
        /**
         * 视频URL
         */
        private String VideoUrl;
        /**
         * 分享H5页面
         */
        private String PageUrl;


        /**
         * This list and LineFeaturesTagList share ServiceAndTagBean; nothing here enforces which
         * of its two name fields is filled for each list.
         */
        public List<ServiceAndTagBean> getAfterSalesServiceList() {
            return AfterSalesServiceList;
        }

        public List<ServiceAndTagBean> getLineFeaturesTagList() {
            return LineFeaturesTagList;
        }

        public String getBookingAddress() {
            return BookingAddress;
        }

        public int getBusinessLevel() {
            return BusinessLevel;
        }

        public String getConsiderations() {
            return Considerations;
        }

        public String getConsultingPhone() {
            return ConsultingPhone;
        }

        public String getCustomTripAddress() {
            return CustomTripAddress;
        }

        public List<String> getPicList() {
            return PicList;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public List<ProductCouponBean> getProductCoupon() {
            return ProductCoupon;
        }

        public String getProductId() {
            return ProductId;
        }

        public String getProductLevel() {
            return ProductLevel;
        }

        public String getProductName() {
            return ProductName;
        }

        public int getSecondType() {
            return SecondType;
        }

        public List<SellPointBean> getSellPointList() {
            return SellPointList;
        }

        public String getStartCity() {
            return StartCity;
        }

        public String getTransactionAddress() {
            return TransactionAddress;
        }

        /**
         * Returns the int code only; its label lives separately in TypeName, and the two are never
         * checked against each other.
         */
        public int getType() {
            return Type;
        }

        /**
         * Boolean accessors drop the field's Is prefix: isShow/setShow and
         * isPPTravelProduct/setPPTravelProduct.
         */
        public boolean isShow() {
            return IsShow;
        }

        public String getTypeName() {
            return TypeName;
        }

        public boolean isPPTravelProduct() {
            return IsPPTravelProduct;
        }

        public String getProductLevelDescription() {
            return ProductLevelDescription;
        }

        public String getVideoCover() {
            return VideoCover;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getPageUrl() {
            return PageUrl;
        }

        public void setLineFeaturesTagList(List<ServiceAndTagBean> lineFeaturesTagList) {
            LineFeaturesTagList = lineFeaturesTagList;
        }

        public void setPPTravelProduct(boolean PPTravelProduct) {
            IsPPTravelProduct = PPTravelProduct;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public void setBookingAddress(String bookingAddress) {
            BookingAddress = bookingAddress;
        }

        public void setBusinessLevel(int businessLevel) {
            BusinessLevel = businessLevel;
        }

        public void setConsiderations(String considerations) {
            Considerations = considerations;
        }

        public void setConsultingPhone(String consultingPhone) {
            ConsultingPhone = consultingPhone;
        }

        public void setCustomTripAddress(String customTripAddress) {
            CustomTripAddress = customTripAddress;
        }

        public void setPicList(List<String> picList) {
            PicList = picList;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public void setProductCoupon(List<ProductCouponBean> productCoupon) {
            ProductCoupon = productCoupon;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public void setProductLevel(String productLevel) {
            ProductLevel = productLevel;
        }

        public void setProductLevelDescription(String productLevelDescription) {
            ProductLevelDescription = productLevelDescription;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public void setSecondType(int secondType) {
            SecondType = secondType;
        }

        public void setSellPointList(List<SellPointBean> sellPointList) {
            SellPointList = sellPointList;
        }

        public void setShow(boolean show) {
            IsShow = show;
        }

        public void setStartCity(String startCity) {
            StartCity = startCity;
        }

        public void setTransactionAddress(String transactionAddress) {
            TransactionAddress = transactionAddress;
        }

        public void setType(int type) {
            Type = type;
        }

        public void setAfterSalesServiceList(List<ServiceAndTagBean> afterSalesServiceList) {
            AfterSalesServiceList = afterSalesServiceList;
        }

        public void setVideoCover(String videoCover) {
            VideoCover = videoCover;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        public void setPageUrl(String pageUrl) {
            PageUrl = pageUrl;
        }
    }

    /**
     * One day of the itinerary. Day is a text label, not a number, so sorting or arithmetic on it
     * needs parsing first. PicList holds JourneyPicBean objects, and ShoppingList reuses
     * JourneyShoppingBean.
     */
    public static class ProductJourneyBean {
        /**
         * 第几日，如一,二,三......
         */
        private String Day;
        /**
         * 每日行程
         */
        private String JourneyDetail;
        /**
         * 行程范围，如大理-双廊-沙溪
         */
        private String JourneyRang;
        //餐饮信息
        private JourneyRepastBean JourneyRepast;
        /**
         * 旅游购物
         */
        private List<JourneyShoppingBean> ShoppingList;
        /**
         * 图片列表
         */
        private List<JourneyPicBean> PicList;

        /**
         * 参考航班
         */
        private String ReferenceFlight;
        //每天的集散地
        private List<StationBean> NearTourProductStationList;

        /**
         * Meal and stay data for the day; it is null when never set, so the JourneyRepastBean
         * display helpers can only be called after a null check.
         */
        public JourneyRepastBean getJourneyRepast() {
            return JourneyRepast;
        }

        public void setJourneyRepast(JourneyRepastBean repastBean) {
            JourneyRepast = repastBean;
        }

        /**
         * Stations listed for this day. Each StationBean carries its own prices as strings, and
         * the list is null when unset.
         */
        public List<StationBean> getNearTourProductStationList() {
            return NearTourProductStationList;
        }

        public void setNearTourProductStationList(List<StationBean> nearTourProductStationList) {
            NearTourProductStationList = nearTourProductStationList;
        }

        /**
         * Returns the stored label as is; no numbering is derived from it.
         */
        public String getDay() {
            return Day;
        }

        public String getJourneyDetail() {
            return JourneyDetail;
        }

        public String getJourneyRang() {
            return JourneyRang;
        }

        public List<JourneyShoppingBean> getShoppingList() {
            return ShoppingList;
        }

        public List<JourneyPicBean> getPicList() {
            return PicList;
        }

        public String getReferenceFlight() {
            return ReferenceFlight;
        }

        public void setDay(String day) {
            Day = day;
        }

        public void setJourneyDetail(String journeyDetail) {
            JourneyDetail = journeyDetail;
        }

        public void setJourneyRang(String journeyRang) {
            JourneyRang = journeyRang;
        }

        public void setShoppingList(List<JourneyShoppingBean> shoppingList) {
            ShoppingList = shoppingList;
        }

        public void setPicList(List<JourneyPicBean> picList) {
            PicList = picList;
        }

        public void setReferenceFlight(String referenceFlight) {
            ReferenceFlight = referenceFlight;
        }

    }

    /**
     * Meal and lodging flags with optional descriptions. The three info methods combine each meal
     * flag with its text into one display string; stay has no such combined helper in this class.
     */
    public static class JourneyRepastBean {
        //餐饮信息
        private String BreakfastDesc;
        private String DinnerDesc;
        /**
         * Each IsHave flag defaults to false, which the info methods read as not provided and
         * render as "自理".
         */
        private boolean IsHaveBreakfast;
        private boolean IsHaveDinner;
        private boolean IsHaveLunch;
        private boolean IsHaveStay;
        private String LunchDesc;
        private String StayDesc;

        public String getBreakfastDesc() {
            return BreakfastDesc;
        }

        public void setBreakfastDesc(String breakfastDesc) {
            BreakfastDesc = breakfastDesc;
        }

        public String getDinnerDesc() {
            return DinnerDesc;
        }

        public void setDinnerDesc(String dinnerDesc) {
            DinnerDesc = dinnerDesc;
        }

        public boolean isHaveBreakfast() {
            return IsHaveBreakfast;
        }

        public void setHaveBreakfast(boolean haveBreakfast) {
            IsHaveBreakfast = haveBreakfast;
        }

        public boolean isHaveDinner() {
            return IsHaveDinner;
        }

        public void setHaveDinner(boolean haveDinner) {
            IsHaveDinner = haveDinner;
        }

        public boolean isHaveLunch() {
            return IsHaveLunch;
        }

        public void setHaveLunch(boolean haveLunch) {
            IsHaveLunch = haveLunch;
        }

        public boolean isHaveStay() {
            return IsHaveStay;
        }

        public void setHaveStay(boolean haveStay) {
            IsHaveStay = haveStay;
        }

        public String getLunchDesc() {
            return LunchDesc;
        }

        public void setLunchDesc(String lunchDesc) {
            LunchDesc = lunchDesc;
        }

        public String getStayDesc() {
            return StayDesc;
        }

        public void setStayDesc(String stayDesc) {
            StayDesc = stayDesc;
        }

        /**
         * A false flag gives "自理" whatever the description says. A true flag with a null or empty
         * description gives "有", and a true flag with text gives that text. For example,
         * IsHaveBreakfast true with BreakfastDesc "Hotel buffet" returns "Hotel buffet", while
         * IsHaveBreakfast false with the same text returns "自理".
         */
        public String getBreakFestInfo() {
            return IsHaveBreakfast?(TextUtils.isEmpty(BreakfastDesc)?"有":BreakfastDesc):"自理";
        }
        /**
         * Same rule as the breakfast helper, applied to IsHaveLunch and LunchDesc.
         */
        public String getLunchInfo() {
            return IsHaveLunch?(TextUtils.isEmpty(LunchDesc)?"有":LunchDesc):"自理";
        }
        /**
         * Same rule again for IsHaveDinner and DinnerDesc.
         */
        public String getDinnerInfo() {
            return IsHaveDinner?(TextUtils.isEmpty(DinnerDesc)?"有":DinnerDesc):"自理";
        }
    }

    /**
     * Wraps a single picture address string; a journey day's PicList holds these objects, not bare
     * strings.
     */
    public static class JourneyPicBean {
        private String PicAddress;

        public String getPicAddress() {
            return PicAddress;
        }

        public void setPicAddress(String picAddress) {
            PicAddress = picAddress;
        }
    }

    /**
     * Title/description pair for one entry of ProductData.SellPointList; either part may be null.
     */
    public static class SellPointBean {
        private String Description;
        private String Title;

        public String getDescription() {
            return Description;
        }

        public String getTitle() {
            return Title;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }

    /**
     * Used for both after-sales services and line feature tags. The two names are separate fields,
     * and either may be null when only one applies.
     */
    public static class ServiceAndTagBean {
        private String ServiceName;
        private String TagName;

        public String getServiceName() {
            return ServiceName;
        }

        public String getTagName() {
            return TagName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public void setTagName(String tagName) {
            TagName = tagName;
        }
    }

    /**
     * One departure date with its prices. The date is held both as ScheduleDate and as separate
     * Day, Month, MonthStr and Week strings, with nothing here keeping them consistent. Both
     * prices are BigDecimal and may be null.
     */
    public static class ScheduleBean {
        private String Day;
        private String Id;
        private String Month;
        private String MonthStr;
        /**
         * Compare these prices with compareTo rather than equals: BigDecimal.equals treats 1.0 and
         * 1.00 as different because their scales differ.
         */
        private BigDecimal PersonPeerPrice;
        private BigDecimal PersonPrice;
        private String ScheduleDate;
        private String Week;

        public String getDay() {
            return Day;
        }

        public String getId() {
            return Id;
        }

        public String getMonth() {
            return Month;
        }

        public String getMonthStr() {
            return MonthStr;
        }

        public BigDecimal getPersonPeerPrice() {
            return PersonPeerPrice;
        }

        public BigDecimal getPersonPrice() {
            return PersonPrice;
        }

        public String getScheduleDate() {
            return ScheduleDate;
        }

        public String getWeek() {
            return Week;
        }

        public void setDay(String day) {
            Day = day;
        }

        public void setId(String id) {
            Id = id;
        }

        public void setMonth(String month) {
            Month = month;
        }

        public void setMonthStr(String monthStr) {
            MonthStr = monthStr;
        }

        public void setPersonPeerPrice(BigDecimal personPeerPrice) {
            PersonPeerPrice = personPeerPrice;
        }

        public void setPersonPrice(BigDecimal personPrice) {
            PersonPrice = personPrice;
        }

        public void setScheduleDate(String scheduleDate) {
            ScheduleDate = scheduleDate;
        }

        public void setWeek(String week) {
            Week = week;
        }
    }

    /**
     * Recent schedules plus two lowest-price entries picked out of them. The lowest entries are
     * separate references, and nothing here checks that they appear in RecentSchedule or really
     * carry the lowest price.
     */
    public static class ScheduleAndPriceData {
        /**
         * 同行价最低的
         */
        private ScheduleBean LowestPeerPriceSchedule;
        /**
         * 每人价最低的
         */
        private ScheduleBean LowestPersonPriceSchedule;
        /**
         * 牌期信息
         */
        private List<ScheduleBean> RecentSchedule;

        public ScheduleBean getLowestPeerPriceSchedule() {
            return LowestPeerPriceSchedule;
        }

        public ScheduleBean getLowestPersonPriceSchedule() {
            return LowestPersonPriceSchedule;
        }

        /**
         * Returns the stored list itself, or null when unset; its order is whatever the setter
         * received.
         */
        public List<ScheduleBean> getRecentSchedule() {
            return RecentSchedule;
        }

        public void setLowestPeerPriceSchedule(ScheduleBean lowestPeerPriceSchedule) {
            LowestPeerPriceSchedule = lowestPeerPriceSchedule;
        }

        public void setLowestPersonPriceSchedule(ScheduleBean lowestPersonPriceSchedule) {
            LowestPersonPriceSchedule = lowestPersonPriceSchedule;
        }

        public void setRecentSchedule(List<ScheduleBean> recentSchedule) {
            RecentSchedule = recentSchedule;
        }
    }
    /**
     * One station entry from a journey day's NearTourProductStationList. PeerPrice and Price are
     * strings, unlike ScheduleBean's BigDecimal prices, and StationType is an int code with no
     * values defined here.
     */
    public static class StationBean {
        private String Address;
        private String PeerPrice;
        private String Price;
        private String StartTime;
        private int StationType;

        public String getAddress() {
            return Address;
        }

        public String getPeerPrice() {
            return PeerPrice;
        }

        public String getPrice() {
            return Price;
        }

        public String getStartTime() {
            return StartTime;
        }

        public int getStationType() {
            return StationType;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setPeerPrice(String peerPrice) {
            PeerPrice = peerPrice;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public void setStationType(int stationType) {
            StationType = stationType;
        }
    }

}
