/*
 * Holds the server addresses the app calls as string constants, each built by joining one base
 * address with a "Controller/Action" path, grouped under Chinese headings by feature, plus two
 * short type codes for captcha requests. The class has no methods and no instances; other classes
 * read the static fields directly. The fields are set in the class's static initializer in the
 * order they are written, so BASE_URL is fixed first. Every address after it is built from that
 * one value, and they keep it for the life of the process.
 */
package com.evtatec.lvyouquan.util;

/**
 * 接口地址. Every address is BASE_URL plus "Controller/Action" on the app's server; the callers
 * POST a JSON body (common params from ApiParamUtil plus their own) to it.
 * BASE_URL comes from the system property "lyq.base.url" (runs and tests point it at this machine,
 * e.g. http://127.0.0.1:8080/) and is read once, when this class is loaded. It ends with "/"; some
 * callers append a path that starts with "/" as well.
 */
public class ApiUrls {
    /**
     * The second argument is the default used when the property is unset. The property is read
     * once, during class initialization, so setting it after anything has touched ApiUrls changes
     * nothing. The value must end with "/": without it the host runs into the controller, e.g. a
     * base ending in ":8080" yields ":8080Business/Login". Because getProperty is a method call,
     * neither this field nor any field built from it is a compile-time constant, so other classes
     * read them at run time instead of inlining the default.
     */
    public static final String BASE_URL = System.getProperty("lyq.base.url", "https://m.travel-app.example/");
    /**
     * Holds the same string as BASE_URL. It is declared after it, so it sees the value already
     * set; referring to BASE_URL by its simple name in an earlier field would not compile as a
     * forward reference.
     */
    public static final String baseUrl = BASE_URL;

    // 验证码类型 (the "Type" a captcha request carries)
    public static final String CAPTCHA_TYPE = "1";// 绑定手机
    /**
     * Also a literal that the compiler copies into callers. It is sent as the text "2", not as a
     * number.
     */
    public static final String USER_TYPE = "2";// 注销账号

    // 登录、账号
    public static final String LOGIN_URL = BASE_URL + "Business/Login";
    /**
     * Despite the name, this addresses Business/BindingSkb; the Business/Login action is LOGIN_URL
     * above. The two names differ only in case style, so check the action before swapping one for
     * the other.
     */
    public static final String loginUrl = BASE_URL + "Business/BindingSkb";
    public static final String chooseUserUrl = BASE_URL + "Business/GetSkbUserList";
    /**
     * Lists earlier advisers; the Business/GetSkbUserList list one line above is a separate
     * action.
     */
    public static final String historyAdviserUrl = BASE_URL + "Business/GetHistoryAdviserList";
    public static final String SAVE_USER_URL = BASE_URL + "Business/SaveUser";
    public static final String SEND_CAPTCHA_URL = BASE_URL + "Business/SendCaptcha";
    public static final String VERIFY_CAPTCHA_URL = BASE_URL + "Business/VerifyCaptcha";
    public static final String BIND_PHONE_URL = BASE_URL + "Business/BindPhone";
    public static final String FORGET_PASSWORD_SEND_CODE = BASE_URL + "Business/ForgetPasswordSendCode";
    public static final String CHECK_CAPTCHA = BASE_URL + "Business/CheckCaptcha";
    public static final String RESET_PASSWORD_URL = BASE_URL + "Business/ResetPassword";
    public static final String CHANGE_PASSWORD_URL = BASE_URL + "Business/ChangePassword";
    public static final String SETTING_URL = BASE_URL + "Business/GetAccountSetting";
    public static final String SET_NOTICE_STATE_URL = BASE_URL + "Business/SetNoticeState";
    public static final String BUSINESS_INFO_URL = BASE_URL + "Business/GetBusinessInfo";
    /**
     * GetDistributionInfo is a different action from the club variants URL_DISTRIBUTION_INFO,
     * _LIST and _SHARE further down, which all go to GetDistributionClub*.
     */
    public static final String DISTRIBUTION_URL = BASE_URL + "Business/GetDistributionInfo";
    public static final String MY_DATA_URL = BASE_URL + "Business/GetMyData";
    public static final String PERSONAL_CENTER_URL = BASE_URL + "Business/GetPersonalCenter";
    /**
     * Business/GetMeHead is separate from PERSONAL_CENTER_URL, which fetches GetPersonalCenter.
     */
    public static final String URL_ME_HEAD = BASE_URL + "Business/GetMeHead";
    public static final String accountUrl = BASE_URL + "Business/GetMyAccount";
    public static final String storeSetUrl = BASE_URL + "Business/GetStoreSet";
    public static final String setCommissionRateUrl = BASE_URL + "Business/SetCommissionRate";
    public static final String editBusinessCommissionRateUrl = BASE_URL + "Business/EditBusinessCommissionRate";
    public static final String GROWTH_VALUE_URL = BASE_URL + "Business/AddGrowthValue";
    public static final String SUBSTATION_LIST = BASE_URL + "Business/GetSubstationList";
    /**
     * Business/GetMyBusinessCard, the user's own card, is a separate action from businessCardUrl,
     * which goes to the Customer controller's GetBusinessCard.
     */
    public static final String MY_BUSINESS_CARD_URL = BASE_URL + "Business/GetMyBusinessCard";
    /**
     * Two generations of the same request exist side by side: this one goes to GetReinforcements
     * and the next to GetReinforcementsNew. The server treats them as separate actions.
     */
    public static final String GET_REINFORCEMENTS = BASE_URL + "Business/GetReinforcements";
    public static final String REINFORCEMENTS_NEW_URL = BASE_URL + "Business/GetReinforcementsNew";
    public static final String URL_DISTRIBUTION_INFO = BASE_URL + "Business/GetDistributionClubInfo";
    public static final String URL_DISTRIBUTION_LIST = BASE_URL + "Business/GetDistributionClubList";
    public static final String URL_DISTRIBUTION_SHARE = BASE_URL + "Business/GetDistributionClubShare";
    public static final String MANAGEMENT_DATA_REPORT_URL = BASE_URL + "Business/GetManagementDataReport";

    // 公共
    public static final String GET_BASE_INFO = BASE_URL + "Common/GetBaseInfo";
    /**
     * Despite its name, this only fetches version data through Common/GetVersionInfo; it performs
     * no update itself.
     */
    public static final String VERSION_UPDATE = BASE_URL + "Common/GetVersionInfo";
    public static final String UPLOAD_REGISTRATION_ID = BASE_URL + "Common/UploadRegistrationID";
    public static final String PUSH_OPENED_URL = BASE_URL + "Common/PushOpened";
    public static final String crashLogUrl = BASE_URL + "Common/SaveCrashLog";
    public static final String FEEDBACK = BASE_URL + "Common/SaveFeedback";
    public static final String MAP_INFO = BASE_URL + "Common/SaveMapInfo";
    public static final String SAVE_USER_EXTENSION = BASE_URL + "Common/SaveUserExtension";
    public static final String ALL_EXTENSION_URL = BASE_URL + "Common/GetAllExtension";
    public static final String DEPARTURE_LIST_URL = BASE_URL + "Common/GetDepartureList";
    public static final String ADD_VISIT_DURATION_URL = BASE_URL + "Common/AddVisitDuration";
    public static final String UPDATE_VISIT_DURATION_URL = BASE_URL + "Common/UpdateVisitDuration";
    public static final String WEIXIN_AUTH = BASE_URL + "Common/WeiXinAuth";
    public static final String SHARE_INFO_URL = BASE_URL + "Common/GetShareInfo";
    public static final String SHARE_DATA_BY_URL = BASE_URL + "Common/GetShareDataByUrl";
    public static final String SHARE_WAY_URL = BASE_URL + "Common/GetShareWay";
    public static final String PAGE_SHARE_INFO_URL = BASE_URL + "Common/GetPageShareInfo";
    public static final String SHARE_ONE_INFO = BASE_URL + "Common/GetShareOneInfo";
    public static final String SHARE_THREE_INFO = BASE_URL + "Common/GetShareThreeInfo";
    public static final String IMAGE_TEXT_INFO_URL = BASE_URL + "Common/GetImageTextInfo";
    public static final String IMAGE_TEXT_SHARE_INFO_URL = BASE_URL + "Common/GetImageTextShareInfo";
    /**
     * RECORD_SHARE_URL goes to Common/RecordShare and shareRecordUrl to Common/ShareRecord: the
     * same two words in opposite order, two different actions.
     */
    public static final String RECORD_SHARE_URL = BASE_URL + "Common/RecordShare";
    public static final String shareRecordUrl = BASE_URL + "Common/ShareRecord";
    /**
     * Listed under the common heading, but it goes to the File controller, not Common.
     */
    public static final String UPLOAD_PICTURE_URL = BASE_URL + "File/UploadPicture";

    // 首页、消息
    public static final String HOME_OTHER_DATA_URL = BASE_URL + "Home/GetHomeOtherData";
    public static final String SIGN_INFO_URL = BASE_URL + "Home/GetSignInfo";
    public static final String COUPON_URL = BASE_URL + "Home/GetNewCoupon";
    public static final String CIRCLE_SECRETARY_HOME = BASE_URL + "Home/GetCircleSecretaryHome";
    public static final String TOP_MENU = BASE_URL + "Home/GetTopMenu";
    public static final String DUTY_INFO = BASE_URL + "Home/GetDutyInfo";
    public static final String SECRETARY_CARD = BASE_URL + "Home/GetSecretaryCard";
    public static final String POPS_ADVERTISEMENT = BASE_URL + "Home/GetPopsAdvertisement";
    public static final String EXPERT_RECEIPT_DISPATCH = BASE_URL + "Home/ExpertReceiptDispatch";
    public static final String PUSH_CONSULTANT_RECORD = BASE_URL + "Home/PushConsultantRecord";
    public static final String SUBJECT_SPECIAL_READ = BASE_URL + "Home/SubjectSpecialRead";
    public static final String NOTICE_INDEX_CONTENT = BASE_URL + "Message/GetNoticeIndexContent";
    public static final String MESSAGE_BOX_URL = BASE_URL + "Message/GetMessageBox";
    public static final String MESSAGE_NOTIFICATION_LIST_URL = BASE_URL + "Message/GetMessageNotificationList";
    public static final String APP_MESSAGE_NOTIFICATION_LIST = BASE_URL + "Message/GetAppMessageNotificationList";
    public static final String AFFAIR_NOTICE_URL = BASE_URL + "Message/GetAffairNoticeList";
    public static final String noticeListUrl = BASE_URL + "Message/GetNoticeList";
    public static final String activityListUrl = BASE_URL + "Message/GetActivityList";
    public static final String ORDER_MESSAGE_URL = BASE_URL + "Message/GetOrderMessageList";
    public static final String PUSH_CONTENT_URL = BASE_URL + "Message/PushContent";

    // 产品
    public static final String PRODUCT_LIST_URL = BASE_URL + "Product/GetProductList";
    /**
     * Despite the name, productListUrl addresses GetLimitProductList; the plain product list is
     * PRODUCT_LIST_URL on the line above.
     */
    public static final String productListUrl = BASE_URL + "Product/GetLimitProductList";
    /**
     * Product/GetLimitShareInfo, not the general Common/GetShareInfo that SHARE_INFO_URL holds.
     */
    public static final String shareInfoUrl = BASE_URL + "Product/GetLimitShareInfo";
    public static final String RECOMMEND_PRODUCT_LIST_URL = BASE_URL + "Product/GetRecommendProductList";
    /**
     * Three similar names go to three different actions: PRODUCT_SEARCH_URL is SearchProduct,
     * PRODUCT_SEARCH is SearchAirTicketProduct, and SEARCH_PRODUCT is FilterProduct.
     */
    public static final String PRODUCT_SEARCH_URL = BASE_URL + "Product/SearchProduct";
    public static final String PRODUCT_SEARCH = BASE_URL + "Product/SearchAirTicketProduct";
    public static final String SEARCH_PRODUCT = BASE_URL + "Product/FilterProduct";
    public static final String SEARCH_HINT_URL = BASE_URL + "Product/GetSearchHint";
    public static final String HOT_SEARCH_KEY_URL = BASE_URL + "Product/GetHotSearchKey";
    /**
     * The hot keywords come from two controllers: HOT_SEARCH_KEY_URL asks Product/GetHotSearchKey,
     * while hotSearchUrl asks Material/GetHotSearchKeyWord.
     */
    public static final String hotSearchUrl = BASE_URL + "Material/GetHotSearchKeyWord";
    public static final String navigationMainUrl = BASE_URL + "Product/GetNavigationMain";
    public static final String navigationTypeUrl = BASE_URL + "Product/GetNavigationType";
    public static final String PRODUCT_OTHER_DATA = BASE_URL + "Product/GetProductOtherData";
    public static final String PRODUCT_FAVORITE = BASE_URL + "Product/FavoriteProduct";
    public static final String PRODUCT_SHARE_FINISH = BASE_URL + "Product/ProductShareFinish";
    public static final String PRODUCT_PRAISE = BASE_URL + "Product/PraiseProduct";
    public static final String LIKE_URL = BASE_URL + "Product/LikeProduct";
    /**
     * Four favourites lists, each a separate action: GetFavoriteProductList, GetFavoritesProduct,
     * GetFavoritesProductList and GetNewFavoritesProductList. The differences are a single "s" and
     * a "New", so check the action when picking one.
     */
    public static final String FAVORITE_PRODUCT_LIST = BASE_URL + "Product/GetFavoriteProductList";
    public static final String favoritesProductUrl = BASE_URL + "Product/GetFavoritesProduct";
    public static final String favoritesProductListUrl = BASE_URL + "Product/GetFavoritesProductList";
    public static final String GetNewFavoritesProductList = BASE_URL + "Product/GetNewFavoritesProductList";
    public static final String FAVORITES_MESSAGE = BASE_URL + "Product/SearchProductFavoritesMessage";
    public static final String GET_BROWSE_PRODUCT_LIST = BASE_URL + "Product/GetBrowseProductList";
    public static final String MORE_SIMILAR_PRODUCT_LIST = BASE_URL + "Product/GetMoreSimilarProductList";
    /**
     * The same action name as MORE_SIMILAR_PRODUCT_LIST with a trailing "2"; the server routes the
     * two separately.
     */
    public static final String GET_MORESIMILAR_PRODUCTLIST = BASE_URL + "Product/GetMoreSimilarProductList2";
    public static final String EVERY_DAY_CHOICE_URL = BASE_URL + "Product/GetEveryDayChoice";
    public static final String TODAY_RECOMMEND_URL = BASE_URL + "Product/GetTodayRecommend";
    public static final String FREE_ADVERTISEMENT_URL = BASE_URL + "Product/GetFreeAdvertisement";
    public static final String HOT_AREA_LIST = BASE_URL + "Product/GetHotAreaList";
    public static final String THEME_ODDS_URL = BASE_URL + "Product/GetThemeOdds";
    public static final String themeListUrl = BASE_URL + "Product/GetThemeList";
    public static final String VISA_LIST = BASE_URL + "Product/GetVisaList";
    /**
     * The cruise addresses from here to the end of this heading go to the Cruise controller, not
     * Product.
     */
    public static final String CRUISE_HOME_URL = BASE_URL + "Cruise/GetCruiseHome";
    public static final String CRUISE_COMMON_QUESTION_URL = BASE_URL + "Cruise/GetCommonQuestionList";
    public static final String CRUISE_STRATEGY_URL = BASE_URL + "Cruise/GetCruiseStrategyList";
    public static final String CRUISE_SHIP_LIST = BASE_URL + "Cruise/GetCruiseShipList";
    public static final String CRUISE_CALENDAR_URL = BASE_URL + "Cruise/GetCruiseCalendar";
    public static final String CRUISE_SHIP_RECOMMEND_LIST = BASE_URL + "Cruise/GetCruiseShipRecommendList";

    // 产品管理、分组、货架
    public static final String RACK_DESTINATIONS = BASE_URL + "Product/GetRackDestinations";
    public static final String CUSTOM_RACK_DESTINATION = BASE_URL + "Product/GetCustomRackDestination";
    public static final String SET_PRODUCT_SHOW_STATUS = BASE_URL + "Product/SetProductShowStatus";
    public static final String customProductGroupingUrl = BASE_URL + "Product/GetCustomProductGrouping";
    public static final String shareButtonListUrl = BASE_URL + "Product/GetShareButtonList";
    /**
     * Shares GetShareButtonList's purpose with shareButtonListUrl but calls the partner action
     * GetPartnerShareButtonList.
     */
    public static final String GET_SHARE_BUTTON_LIST = BASE_URL + "Product/GetPartnerShareButtonList";
    /**
     * groupingListUrl goes to GetGroupingList and GET_GROUPING_LIST to GetPublishGroupingList. In
     * the same way, saveGroupingUrl (SaveGrouping) and ADD_GROUPING (AddGrouping) are separate
     * actions.
     */
    public static final String groupingListUrl = BASE_URL + "Product/GetGroupingList";
    public static final String saveGroupingUrl = BASE_URL + "Product/SaveGrouping";
    public static final String deleteGroupingUrl = BASE_URL + "Product/DeleteGrouping";
    public static final String GROUPING_INFO_URL = BASE_URL + "Product/GetGroupingInfo";
    public static final String GROUPING_PRODUCT_LIST_URL = BASE_URL + "Product/GetGroupingProductList";
    public static final String ADD_PRODUCT_LIST_URL = BASE_URL + "Product/GetAddProductList";
    public static final String PRODUCT_GROUPING_OPERATE_URL = BASE_URL + "Product/OperateProductGrouping";
    public static final String PLATFORM_LIST_URL = BASE_URL + "Product/GetPlatformList";
    public static final String GET_GROUPING_LIST = BASE_URL + "Product/GetPublishGroupingList";
    public static final String ADD_GROUPING = BASE_URL + "Product/AddGrouping";
    /**
     * Despite the generic name, this addresses GetPublishProductInfo.
     */
    public static final String GET_PRODUCT_INFO = BASE_URL + "Product/GetPublishProductInfo";
    public static final String SAVE_PRODUCT = BASE_URL + "Product/SaveProduct";
    public static final String PARTNER_PRODUCT_SHELF = BASE_URL + "Product/GetPartnerProductShelf";
    public static final String partnerShareWindowUrl = BASE_URL + "Product/GetPartnerShareWindow";

    // 客户
    public static final String CUSTOMER_LIST = BASE_URL + "Customer/GetCustomerList";
    public static final String CUSTOMER_DETAIL = BASE_URL + "Customer/GetCustomerDetail";
    public static final String ADD_CUSTOMER = BASE_URL + "Customer/AddCustomer";
    public static final String UPDATE_CUSTOMER = BASE_URL + "Customer/UpdateCustomer";
    public static final String DELETE_CUSTOMER = BASE_URL + "Customer/DeleteCustomer";
    public static final String CUSTOMER_DYNAMIC_LIST = BASE_URL + "Customer/GetCustomerDynamicList";
    public static final String CUSTOMER_DYNAMIC_DETAIL = BASE_URL + "Customer/GetCustomerDynamicDetail";
    public static final String CUSTOMER_DYNAMIC_HEADER = BASE_URL + "Customer/GetCustomerDynamicHeader";
    /**
     * Goes to GetBindCustomerDynamic, not the list, detail or header actions of CUSTOMER_DYNAMIC_*
     * above.
     */
    public static final String customerDynamicUrl = BASE_URL + "Customer/GetBindCustomerDynamic";
    public static final String CUSTOMER_RECOMMEND_PRODUCTS = BASE_URL + "Customer/GetCustomerRecommendProducts";
    /**
     * Labels and tags are separate action families: CUSTOMER_LABEL_LIST and LABEL_CUSTOMER_LIST
     * use *Label*, while the CUSTOMER_TAG entries below use *Tag*.
     */
    public static final String CUSTOMER_LABEL_LIST = BASE_URL + "Customer/GetCustomerLabelList";
    public static final String LABEL_CUSTOMER_LIST = BASE_URL + "Customer/GetLabelCustomerList";
    public static final String CUSTOMER_TAG_LIST = BASE_URL + "Customer/GetCustomerTagList";
    public static final String ADD_CUSTOMER_TAG = BASE_URL + "Customer/AddCustomerTag";
    public static final String DELETE_CUSTOMER_TAGS = BASE_URL + "Customer/DeleteCustomerTags";
    public static final String CUSTOMER_TAG_PRICE_LIST = BASE_URL + "Customer/GetCustomerTagPriceList";
    public static final String SAVE_CUSTOMER_TAG = BASE_URL + "Customer/SaveCustomerTag";
    public static final String CUSTOMER_MANAGEMENT_HOME = BASE_URL + "Customer/GetCustomerManagementHome";
    public static final String CUSTOMER_MESSAGE_LIST = BASE_URL + "Customer/GetCustomerMessageList";
    public static final String APP_PRIVATE_CUSTOMER_LIST = BASE_URL + "Customer/GetAppPrivateCustomerList";
    public static final String NEW_CUSTOMER_URL = BASE_URL + "Customer/GetNewCustomerList";
    /**
     * customerCardUrl goes to GetNewAppCusCard and NEW_CUS_CARD to GetNewCusCard; the names differ
     * only by "App".
     */
    public static final String customerCardUrl = BASE_URL + "Customer/GetNewAppCusCard";
    public static final String NEW_CUS_CARD = BASE_URL + "Customer/GetNewCusCard";
    public static final String NEW_VISITOR_LIST = BASE_URL + "Customer/GetNewVisitorList";
    public static final String VISITOR_LIST_URL = BASE_URL + "Customer/GetVisitorList";
    public static final String businessCardUrl = BASE_URL + "Customer/GetBusinessCard";
    public static final String CUSTOMER_TRIP_LIST = BASE_URL + "Customer/GetCustomerTripList";
    /**
     * CUSTOMER_TRIP_DETAIL calls GetCustomerTripDetail, while CUSTOMER_TRIP_DETAIL_URL calls
     * GetCustomerTripDetailInfo. The only difference in the constant names is the "_URL" suffix.
     */
    public static final String CUSTOMER_TRIP_DETAIL = BASE_URL + "Customer/GetCustomerTripDetail";
    public static final String CUSTOMER_TRIP_DETAIL_URL = BASE_URL + "Customer/GetCustomerTripDetailInfo";
    public static final String CUSTOMER_TRIP_ID_BY_ORDER = BASE_URL + "Customer/GetCustomerTripIdByOrder";
    public static final String SEND_GROUP_NOTICE = BASE_URL + "Customer/SendGroupNotice";

    // 订单
    public static final String ORDER_LIST = BASE_URL + "Order/GetOrderList";
    public static final String ORDER_LIST_SEARCH = BASE_URL + "Order/SearchOrderList";
    public static final String ORDER_STATE_LIST = BASE_URL + "Order/GetOrderStateList";
    public static final String ORDER_STATE_SEARCH = BASE_URL + "Order/SearchOrderStateList";
    public static final String ORDER_STATE_URL = BASE_URL + "Order/GetOrderState";
    /**
     * Despite the name, this addresses GetInvoiceOrderList; the general order list is ORDER_LIST.
     */
    public static final String ORDER_LIST_URL = BASE_URL + "Order/GetInvoiceOrderList";
    public static final String ORDER_SORT = BASE_URL + "Order/GetOrderSort";
    public static final String ORDER_BUTTON_LIST = BASE_URL + "Order/GetOrderButtonList";
    public static final String ORDER_HIDE = BASE_URL + "Order/HideOrder";
    public static final String ORDER_SHOW = BASE_URL + "Order/ShowOrder";
    public static final String TRANSACTION_HINT = BASE_URL + "Order/GetTransactionHint";
    public static final String ORDER_CUSTOMER_DETAIL_URL = BASE_URL + "Order/GetOrderCustomerDetail";
    public static final String ORDER_CUSTOMER_ATTACHMENTS_URL = BASE_URL + "Order/GetOrderCustomerAttachments";
    /**
     * Saving and submitting customer images are two actions, SaveCustomerImages and
     * SubmitCustomerImages.
     */
    public static final String SAVE_CUSTOMER_IMAGES_URL = BASE_URL + "Order/SaveCustomerImages";
    public static final String SUBMIT_CUSTOMER_IMAGES_URL = BASE_URL + "Order/SubmitCustomerImages";

    // 营销、任务、红包
    public static final String MARKETING_CORE = BASE_URL + "Marketing/GetMarketingCore";
    public static final String MARKET_SCHOOL_URL = BASE_URL + "Marketing/GetMarketSchool";
    public static final String MARKETING_TASK_COMPLETE = BASE_URL + "Marketing/CompleteMarketingTask";
    public static final String MARKETING_TASK_SEE_LATER = BASE_URL + "Marketing/SeeMarketingTaskLater";
    /**
     * Material addresses sit under the marketing heading but go to the Material controller.
     * GET_MATERIAL_INFO is GetPushMaterialInfo, separate from this GetMaterialInfo.
     */
    public static final String MATERIAL_INFO_URL = BASE_URL + "Material/GetMaterialInfo";
    public static final String materialOpsUrl = BASE_URL + "Material/OperateMaterial";
    public static final String GET_MATERIAL_INFO = BASE_URL + "Material/GetPushMaterialInfo";
    public static final String INDUSTRY_MATERIAL_LIST = BASE_URL + "Material/GetIndustryMaterialList";
    public static final String URL_GET_CLASSIFY = BASE_URL + "Material/GetSearchKeyWordClassify";
    public static final String URL_SAVE_CLASSIFY = BASE_URL + "Material/SaveSearchKeyWordClassify";
    public static final String MISSION_CENTER_URL = BASE_URL + "Task/GetMissionCenter";
    public static final String BEGINNER_TASK_URL = BASE_URL + "Task/SetBeginnerTask";
    /**
     * Task/Sign records the sign-in itself; the sign-in details come from the separate
     * Home/GetSignInfo at SIGN_INFO_URL.
     */
    public static final String SIGN_URL = BASE_URL + "Task/Sign";
    public static final String operationStateUrl = BASE_URL + "Task/SetOperationState";
    public static final String deleteCardUrl = BASE_URL + "Task/DeleteCard";
    public static final String luckMoneyUrl = BASE_URL + "RedEnvelope/GetMyRedEnvelopeList";
    /**
     * The generic name detailUrl belongs to RedEnvelope/GetRedEnvelopeDetail.
     */
    public static final String detailUrl = BASE_URL + "RedEnvelope/GetRedEnvelopeDetail";
    public static final String CREATE_RED_ENVELOPE = BASE_URL + "RedEnvelope/CreateRedEnvelope";
}
