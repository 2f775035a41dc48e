/*
 * Shows product search results. It reads the search key and options from the Intent, keeps the
 * request parameters in filterConditions keyed by server name, posts them as JSON to the
 * product-search endpoint through Volley, and adds each page of products to a RecyclerView wrapped
 * for load-more. The first load runs through loadProductsWithFilters, which checks that the
 * requested product type exists before listing. Later loads come from end-of-list scrolling,
 * pull-to-refresh, chip taps, type tabs, the sort dialog and RxBus results from the filter screen,
 * and all of them go through requestProductList. Those paths share the paging fields (pageIndex,
 * totalCount, the PageIndex entry) and the isFirstLoad flag. onCreate must build views, read
 * extras and create adapters before initData sends the first request.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.mob.tools.utils.SharePrefrenceHelper;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ProductListAdapter5;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.bean.ProductFilterConditionInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;
import com.evtatec.lvyouquan.bean.RecomendProductList;
import com.evtatec.lvyouquan.fragment.SortDialogFragment;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.FlyTextAnimator;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.RedPointView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import loadingandretrymanager.LoadingAndRetryManager;
import loadingandretrymanager.RetryListener;
import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;
import loadmorerecyclerview.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * Implements View.OnClickListener so that a single onClick switch on view id handles the header,
 * share, sort, filter, search-box, page-indicator, play and guide clicks.
 */
public class ProductSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the "position" extra in initPageStat, with -1 when the extra is absent; onKeyDown
     * puts it into an Intent as "pos".
     */
    private int position;
    /**
     * Last map received from the filter screen over RxBus; its size decides whether
     * selectedConditions is cleared after the request goes out.
     */
    private HashMap sortResult;
    private RecyclerView quickFilterRecycler;
    private Observable<HashMap> sortResultSubject;// 筛选页回传的选中条件
    /**
     * Delivers the filter_clean flag, which is stored in filterCleared and read when the next
     * filter result arrives.
     */
    private Observable<Boolean> filterCleanSubject;
    private RecyclerView titleRecycler;
    private TextView sortTextView;
    private TextView pageSizeText;
    private ImageView searchLeftButton;
    private EditText searchEditText;
    private ImageView openMoreImage;
    private RecyclerView productRecycler;
    private View sortLayout;
    private SwipeRefreshLayout swipeRefresh;
    private View filterLayout;
    private View shareView;
    private View lineView;
    private LoadingAndRetryManager loadingManager;
    private QuickAdapter<ProductConditionListBean.ListChildBean> topFilterAdapter;
    private QuickAdapter<ProductSearchInfo.ConditionTypeBean> moreMenuAdapter;
    private PopupWindow moreMenuPopup;
    private SharePrefrenceHelper sharedPrefs;
    private ImageView customerGradeImage;
    private QuickAdapter<ProductSearchInfo.ConditionTypeBean> conditionTypeAdapter;
    /**
     * Request parameters keyed by server parameter name. GoDate and PriceDiscount entries carry
     * two keys each, and the rest carry one key and one value. Entries with empty values are left
     * out of the request.
     */
    private HashMap<String, ProductFilterConditionInfo> filterConditions;
    private RedPointView filterRedPoint;
    private RedPointView sortRedPoint;
    private LinearLayout bottomWidgetLayout;
    /**
     * User selections keyed by condition type, such as ProductSortingType or ConditionType. They
     * are passed to the filter screen and the sort dialog and are copied into filterConditions
     * through applyFilterValue.
     */
    private HashMap<String, ProductConditionListBean.ListChildBean> selectedConditions = new HashMap<>();
    private View playView;
    private RelativeLayout productLayout;
    private ViewStub relateViewStub;
    private LinearLayout selectMoreLayout;
    private ImageView playImage;
    private BaseShareInfo shareInfo;
    /**
     * True until a response has been handled. While it is set, a network failure shows the full
     * retry page instead of the footer error, and appendProductList replaces the list instead of
     * adding to it.
     */
    private boolean isFirstLoad = true;
    private ProductShareNew shareDialog;
    private SortDialogFragment sortDialog;
    /**
     * Counts loaded items, not pages. resetPaging sets it to 0 and every non-empty page
     * adds 10. The page number sent to the server is the PageIndex filter entry.
     */
    private int pageIndex;
    /**
     * Raw JSON of the first handled response, passed to the filter screen as its condition source.
     */
    private String lastResponseJson;
    /**
     * Makes handleResponse bind the type tabs and build the response-driven filter keys once, from
     * the first response only.
     */
    private boolean filtersInitialized;
    private ProductSearchInfo searchInfo;
    /**
     * Bottom-bar state for updateBottomBarVisibility: 0 means shown, 1 means hidden, and 10000 is
     * set when a next page starts loading so that the next drag counts as hidden without
     * animating.
     */
    private int scrollState;
    /**
     * Server total plus the recommended items of the latest page. onLoadNextPage compares
     * pageIndex against it.
     */
    private int totalCount;
    /**
     * Number of 10-item pages, set by computePageCount and shown as the denominator of the page
     * indicator.
     */
    private int pageCount;
    /**
     * Recommended products in the latest page, reset on every page. List positions up to this
     * count show as page 1.
     */
    private int recommendCount;
    /**
     * A random UUID with its dashes removed, giving 32 hex characters. The same id opens the
     * visit-duration record in onCreate and closes it in onDestroy.
     */
    private String requestId = UUID.randomUUID().toString().replace("-", "");
    private String searchSource;
    private String skipType;
    private String suggestionProductFlag;
    /**
     * Lets computePageCount run once per fresh result set. Every path that resets paging sets it
     * to false, except the sort path.
     */
    private boolean pageCountComputed;
    private ProductListAdapter5 productListAdapter;
    /**
     * Wraps productListAdapter to add the load-more footer and the play header view.
     */
    private LoadMoreWrapperAdapter loadMoreAdapter;
    private ProductConditionListBean.ListChildBean selectedSortBean;
    private ProductSearchInfo.ConditionTypeBean selectedConditionType;
    private Observable<Boolean> searchOffSubject;
    /**
     * Set while the related-content view is showing. It stops scroll events from bringing the
     * bottom bar back.
     */
    private boolean relateShown;
    /**
     * Separates "no results at all", which shows the empty page, from "no more results", which
     * shows the end footer, when a page comes back empty.
     */
    private boolean hasLoadedProducts;
    private boolean filterCleared; //筛选是否被清除
    private String eventName;
    private String searchKey;
    /**
     * Load-more listener attached to productRecycler. It also drives the bottom-bar animation and
     * the page indicator.
     */
    EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once the related view has hidden the bottom bar, scrolling must not show it again.
            if (!relateShown) {
                updateBottomBarVisibility(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The page indicator follows the last visible position, so it changes while the user
            // scrolls and not only when a page loads.
            int visibleLastIndex = getLastVisibleItemPosition();
            updatePageIndicator(visibleLastIndex);
        }

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A page request is already in flight. Starting another would send the same PageIndex
            // twice.
            if (LoadingFooterHelper.getFooterState(productRecycler) == LoadingFooter.StateEnum.Loading) {
                return;
            }
            // pageIndex grows by 10 per page. With totalCount 25 the checks run 10 < 25 and 20 <
            // 25, which loads two more pages, and then 30 shows the end footer.
            if (pageIndex < totalCount) {
                // Tells updateBottomBarVisibility that the next non-idle state should only mark
                // the bar hidden, without playing the hide animation again.
                scrollState = 10000;
                LoadingFooterHelper.setFooterState(
                        ProductSearchActivity.this,
                        productRecycler,
                        10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""),
                        null);
                loadProductPage();
            } else {
                LoadingFooterHelper.setFooterState(
                        ProductSearchActivity.this,
                        productRecycler,
                        10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""),
                        null);
            }
        }
    };

    /**
     * Clears the values of every selected condition in place. Types that match a multi-select
     * child value in searchInfo get "0", which means all; every other type gets "". Because the
     * beans are mutated, any map holding the same beans sees the change.
     */
    private void resetSelectedConditionValues() {
        if (selectedConditions == null) return;
        for (Map.Entry<String, ProductConditionListBean.ListChildBean> conditionEntry : selectedConditions.entrySet()) {
            boolean isConditionTypeParam = false;
            ProductConditionListBean.ListChildBean selectedCondition = conditionEntry.getValue();
            if (searchInfo != null) {
                List<ProductSearchInfo.ProductConditionListMuileSelectBean> multiSelectList =
                        searchInfo.getProductConditionListMuileSelect();
                for (ProductSearchInfo.ProductConditionListMuileSelectBean multiSelect : multiSelectList) {
                    List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> multiSelectChilds =
                            multiSelect.getListChild();
                    for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean multiChild : multiSelectChilds) {
                        List<ProductConditionListBean.ListChildBean.ChildListBean> conditionChilds =
                                multiChild.getChildList();
                        for (ProductConditionListBean.ListChildBean.ChildListBean conditionItem : conditionChilds) {
                            // A selection counts as multi-select when its type equals any child's
                            // value, anywhere in the three-level ProductConditionListMuileSelect
                            // tree.
                            if (TextUtils.equals(selectedCondition.getType(), conditionItem.getValue())) {
                                isConditionTypeParam = true;
                            }
                        }
                    }
                }
            }
            // Multi-select parameters use "0" for all. Others use an empty value, which the
            // request loops then leave out.
            if (isConditionTypeParam) {
                selectedCondition.setValue("" + 0);
            } else {
                selectedCondition.setValue("");
            }
        }
    }

    /**
     * Blanks the two stored departure-date keys in the all_config_sp preferences. onKeyDown calls
     * it when leaving with the back key.
     */
    private void clearGoDateCache() {
        sharedPrefs.putString("early_go_time", "");
        sharedPrefs.putString("late_go_time", "");
    }

    /**
     * Slides the bottom bar down when a drag starts and up when scrolling stops. Examples: from
     * state 0, a drag hides it and sets 1; from state 1, idle shows it and sets 0; from state
     * 10000, a drag only sets 1.
     */
    private void updateBottomBarVisibility(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (scrollState == 1) {
                bottomWidgetLayout.setAnimation(FlyTextAnimator.createSlideUpAnimation());
                bottomWidgetLayout.setVisibility(View.VISIBLE);
                scrollState = 0;
            }
        } else {
            if (scrollState == 0) {
                bottomWidgetLayout.setAnimation(FlyTextAnimator.createSlideDownAnimation());
                bottomWidgetLayout.setVisibility(View.GONE);
                scrollState = 1;
            } else if (scrollState == 10000) {
                // The bar was already hidden by the drag that reached the list end, so only the
                // state is corrected here. The next idle will then show the bar.
                scrollState = 1;
            }
        }
    }

    /**
     * Hooks the retry button inside the loading manager's retry layout. A tap shows the loading
     * page and requests the next page without clearing the list.
     */
    private void bindRetryButton(View rootView) {
        View retryView = rootView.findViewById(R.id.btn_retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading page covers productLayout until handleResponse calls showContent
                // through appendProductList, or a failure shows retry again.
                loadingManager.showLoading();
                loadProductPage();
            }
        });
    }
    /**
     * LoadingAndRetryManager calls setRetryEvent with its retry layout, which gives
     * bindRetryButton access to the button.
     */
    RetryListener retryListener = new RetryListener() {
        @Override
        public void setRetryEvent(View layoutView) {
            bindRetryButton(layoutView);
        }
    };

    private void initViews() {
        quickFilterRecycler = findViewCast(R.id.quick_filter_recyclerView);
        titleRecycler = (RecyclerView) findViewById(R.id.titleRecyclerView);
        productRecycler = (RecyclerView) findViewById(R.id.proListRecyclerView);

        bottomWidgetLayout = (LinearLayout) findViewById(R.id.bottom_widget_ll);
        filterRedPoint = (RedPointView) bottomWidgetLayout.findViewById(R.id.filter_redPointView);// 筛选右上角小红点
        sortRedPoint = (RedPointView) bottomWidgetLayout.findViewById(R.id.sort_redPointView);

        filterLayout = bottomWidgetLayout.findViewById(R.id.product_filter_layout);
        // Stays disabled until appendProductList receives a non-empty page, and is disabled again
        // when a page comes back empty.
        filterLayout.setEnabled(false);
        sortLayout = bottomWidgetLayout.findViewById(R.id.product_sort_layout);
        sortTextView = (TextView) findViewById(R.id.product_sort_tv);
        pageSizeText = (TextView) findViewById(R.id.psize);

        searchEditText = (EditText) findViewById(R.id.search_edittext);
        shareView = findViewById(R.id.product_share_img);
        openMoreImage = (ImageView) findViewById(R.id.open_more_imageView);
        lineView = findViewById(R.id.view_line);

        searchLeftButton = (ImageView) findViewById(R.id.search_left_btn);

        productLayout = (RelativeLayout) findViewById(R.id.produvt_layout);

        // Inflated without attaching so that bindPlayHeader can add the view to loadMoreAdapter as
        // a list header.
        playView = LayoutInflater.from(this).inflate(R.layout.viewstub_play, productLayout, false);
        playImage = (ImageView)playView.findViewById(R.id.play_iv);
        playImage.setScaleType(ImageView.ScaleType.FIT_XY);
        selectMoreLayout = findViewCast(R.id.select_more_layout);
        relateViewStub = findViewCast(R.id.stub_relate);
        swipeRefresh = findViewCast(R.id.swipeRefresh);
        //下拉刷新配置
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * First request of the page. It shows the loading dialog, builds the parameters and handles
     * the response. It sends ConditionType as "0" so that the reply lists all product types, and
     * it then decides whether the requested type can be used.
     */
    private void loadProductsWithFilters() {
        if (!NetworkUtil.isNetworkAvailable(ProductSearchActivity.this)) {
            // 显示重试页面
            if (this.isFirstLoad) {
                // Without a network connection nothing is sent. The first load shows the full
                // retry page; later loads mark the footer with a network error.
                loadingManager.showRetry();
            } else {
                LoadingFooterHelper.setFooterState(
                        ProductSearchActivity.this,
                        productRecycler,
                        10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""),
                        null);
            }
        } else {
            // Dismissed by handleResponse or showLoadFailed. If a second request follows, that
            // request's handleResponse dismisses it.
            AppUtils.showLoadingDialog(ProductSearchActivity.this);
            Map<String, Object> paramsMap = new HashMap<>();// 请求参数
            ApiParamUtil.fillCommonParams(paramsMap, this);
            // GoDate and PriceDiscount each expand into separate start/end or min/max keys, and
            // each key is added only when non-empty. Other entries send their single key when the
            // value is non-empty.
            for (Map.Entry<String, ProductFilterConditionInfo> entry : filterConditions.entrySet()) {
                ProductFilterConditionInfo info = entry.getValue();
                if ("GoDate".equals(entry.getKey())) {
                    if (!TextUtils.isEmpty(info.getStartDateParamsValue()))// 出发日期
                        paramsMap.put(info.getStartDateKey(), info.getStartDateParamsValue());
                    if (!TextUtils.isEmpty(info.getEndDateParamsValue()))
                        paramsMap.put(info.getEndDateKey(), info.getEndDateParamsValue());
                } else if ("PriceDiscount".equals(entry.getKey())) {
                    if (!TextUtils.isEmpty(info.getMaxPricePamrmsValue()))
                        paramsMap.put(info.getMaxPriceKey(), info.getMaxPricePamrmsValue());
                    if (!TextUtils.isEmpty(info.getMinPriceParamsValue()))
                        paramsMap.put(info.getMinPriceKey(), info.getMinPriceParamsValue());
                } else if ("ConditionType".equals(entry.getKey())) {
                    // Sends "0" here whatever value is stored, so the first reply carries the full
                    // type list.
                    paramsMap.put(info.getNormalKey(), "0");// 默认塞 0 全部
                } else {
                    if (!TextUtils.isEmpty(info.getNormalParamsValue()))
                        paramsMap.put(info.getNormalKey(), info.getNormalParamsValue());
                }
            }
            UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvqApp002466", "产品列表页", "关键词&筛选条件", paramsMap);
            JSONObject jsonObject = new JSONObject(paramsMap);
            LogUtil2.log("url = "+ ApiUrls.PRODUCT_SEARCH_URL +"\nparams = "+jsonObject);
            HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.PRODUCT_SEARCH_URL,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The parsed result is kept in searchInfo before any branch is taken.
                            // Later helpers such as applyFilterValue read its condition lists.
                            searchInfo = ApiParamUtil.createGson().fromJson(response.toString(), ProductSearchInfo.class);
                            boolean isConditionTypeCanChecked = false;
                            List<ProductSearchInfo.ConditionTypeBean> conditionSelectList = searchInfo.getConditionType();//获取类型头部几个
                            String skipCondition = getConditionTypeFromSkip();
                            if (conditionSelectList != null) {
                                for (ProductSearchInfo.ConditionTypeBean conditionSelectBean : conditionSelectList) {
                                    // Example: skipType "a&b=3" gives "3". If the reply lists a
                                    // type with value "3", the list is requested again with that
                                    // type.
                                    if (conditionSelectBean.getValue().equals(skipCondition)) {
                                        isConditionTypeCanChecked = true;
                                    }
                                }
                            }
                            // loadProductPage sends the ConditionType value stored from skipType
                            // in initFilterConditions. The list shown then belongs to that type,
                            // and this reply is not displayed.
                            if (isConditionTypeCanChecked) {
                                loadProductPage();
                            } else {
                                // The requested type is not offered. ConditionType is replaced
                                // with "0", so later pages match this all-types reply, which is
                                // displayed directly.
                                filterConditions.remove("ConditionType");
                                ProductFilterConditionInfo info = new ProductFilterConditionInfo();
                                info.setNormalKey("ConditionType");
                                info.setNormalParamsValue("" + 0);
                                filterConditions.put("ConditionType",info);
                                handleResponse(response);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showTransientToast(ProductSearchActivity.this, "服务器返回失败!", Toast.LENGTH_SHORT);
                            showLoadFailed();
                        }
                    });
            // Volley policy: a 10000 ms timeout, one retry and a backoff multiplier of 1.0. That
            // allows up to two attempts of 10 seconds each.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
        }
    }

    /**
     * 计算总页数
     */
    private void computePageCount() {
        // Ceiling division by the page size of 10. For example, totalCount 25 gives 2 full pages
        // with remainder 5, so pageCount is 3 and the text reads "1/3"; totalCount 20 gives 2.
        int fullPages = totalCount / 10;
        int remainder = totalCount % 10;
        if (pageCount == 0) {
            pageCount = 1;
        }
        if (remainder > 0) {
            pageCount = fullPages + 1;
        } else {
            pageCount = fullPages;
        }
        String content = 1 + "/" + pageCount;
        pageSizeText.setText(content);
    }

    /** A failed load: the dialog closes, and the retry page (first load) and the footer offer a retry. */
    private void showLoadFailed() {
        AppUtils.dismissLoadingDialog();
        if (isFirstLoad) {
            loadingManager.showRetry();
        }
        // The footer shows a network error even on a first load, so the footer can also start a
        // retry once the list appears.
        LoadingFooterHelper.setFooterState(ProductSearchActivity.this, productRecycler, 10,
                new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), null);
    }

    /**
     * 加载分页产品
     */
    private void loadProductPage() {
        // Uses the current PageIndex entry and keeps the existing rows, so new products are added
        // below them.
        requestProductList(false);
    }

    // 每一次请求更新最新数据
    private void requestProductList(final boolean clearProductList) {
        // Sends the current filterConditions. clearProductList empties the adapter when the reply
        // arrives, so the old rows stay on screen until new data is ready.
        if (!NetworkUtil.isNetworkAvailable(ProductSearchActivity.this)) {
            if (this.isFirstLoad) {
                loadingManager.showRetry();
            } else {
                LoadingFooterHelper.setFooterState(
                        ProductSearchActivity.this,
                        productRecycler,
                        10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""),
                        null);
            }
        } else {
            // Unlike loadProductsWithFilters, ConditionType is sent with its stored value here,
            // through the generic branch.
            Map<String, Object> postParams = new HashMap<>();
            ApiParamUtil.fillCommonParams(postParams, this);
            for (Map.Entry<String, ProductFilterConditionInfo> entry : filterConditions.entrySet()) {
                ProductFilterConditionInfo info = entry.getValue();
                if ("GoDate".equals(entry.getKey())) {//出发日期
                    if (!TextUtils.isEmpty(info.getStartDateParamsValue())) {
                        postParams.put(info.getStartDateKey(), info.getStartDateParamsValue());
                    }
                    if (!TextUtils.isEmpty(info.getEndDateParamsValue())) {
                        postParams.put(info.getEndDateKey(), info.getEndDateParamsValue());
                    }
                } else if ("PriceDiscount".equals(entry.getKey())) {
                    if (!TextUtils.isEmpty(info.getMaxPricePamrmsValue())) {
                        postParams.put(info.getMaxPriceKey(), info.getMaxPricePamrmsValue());
                    }

                    if (!TextUtils.isEmpty(info.getMinPriceParamsValue())) {
                        postParams.put(info.getMinPriceKey(), info.getMinPriceParamsValue());
                    }
                } else {
                    if (!TextUtils.isEmpty(info.getNormalParamsValue())) {
                        postParams.put(info.getNormalKey(), info.getNormalParamsValue());
                    }
                }
            }
            UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvqApp002466", "产品列表页", "关键词&筛选条件", postParams);
            JSONObject postParamsJson = new JSONObject(postParams);
            LogUtil2.log("url = "+ApiUrls.PRODUCT_SEARCH_URL+"\nparams = "+postParamsJson);
            HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.PRODUCT_SEARCH_URL,
                    new JSONObject(postParams),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (clearProductList) {// 第一次请求或重新请求都等清空列表
                                productListAdapter.clearProducts();
                            }
                            // Stops the pull-to-refresh spinner for every reply, whether it came
                            // from a refresh or not.
                            swipeRefresh.setRefreshing(false);
                            // An exception from parsing or handleResponse is printed and shown as
                            // a failed load.
                            try {
                                searchInfo = ApiParamUtil.createGson().fromJson(response.toString(), ProductSearchInfo.class);
                                handleResponse(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showLoadFailed();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A request error leaves isFirstLoad and the retry page unchanged.
                            // Only the footer offers the retry.
                            swipeRefresh.setRefreshing(false);
                            ToastUtil.showTransientToast(ProductSearchActivity.this, "服务器返回失败!", Toast.LENGTH_SHORT);
                            AppUtils.dismissLoadingDialog();
                            LoadingFooterHelper.setFooterState(
                                    ProductSearchActivity.this,
                                    productRecycler,
                                    10,
                                    new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""),
                                    null);
                        }
                    });
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
            LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
        }
    }

    /**
     * Returns the product type to request. An empty skipType gives "0". Otherwise it takes the
     * text after "=" in the second "&" segment, so "x&type=5" gives "5".
     */
    private String getConditionTypeFromSkip() {
        if (TextUtils.isEmpty(skipType)) {
            return "0";
        } else {
            String result = "";
            try {
                // A plain value such as "5" has no second segment. Indexing content[1] then
                // throws, and the catch returns the whole skipType. onConditionTypeSelected relies
                // on this when it stores a bare value.
                String[] content = skipType.split("&");
                String[] keyValue = content[1].split("=");
                result = keyValue[1];
            } catch (Exception e) {
                result = skipType;
            }
            return result;
        }
    }

    /**
     * 读取 Intent 传过来的参数
     */
    private void readIntentExtras() {
        // All values may be null when the extra is missing. searchKey and searchSource go straight
        // into the filter parameters in initFilterConditions.
        searchKey = getIntent().getStringExtra("SearchKey");
        getIntent().getStringExtra("BrowseProductAdapter");
        eventName = getIntent().getStringExtra("EventName");
        searchSource = getIntent().getStringExtra("SearchSource");
        skipType = getIntent().getStringExtra("skipType");
        suggestionProductFlag = getIntent().getStringExtra("showsuggestionproduct");
        // The preferences must be opened here, before setupAdapters reads the new-guide flag.
        sharedPrefs = new SharePrefrenceHelper(this);
        sharedPrefs.open("all_config_sp");
    }

    /**
     * The filter red point follows whether any top chip is currently selected.
     */
    private void updateFilterRedPoint() {
        if (hasSelectedTopFilter()) {
            filterRedPoint.showRedPointImage();
        } else {
            filterRedPoint.hideRedPoint();
        }
    }

    /**
     * Must run after setupAdapters, because it uses loadingManager and the adapters that the first
     * response fills.
     */
    private void initData() {
        initFilterConditions();
        loadingManager.showLoading();
        loadProductsWithFilters();
        initPageStat();
    }

    /**
     * Builds a fresh parameter map with one entry per key in
     * ProductFilterConditionInfo.filterConditionParamsKeys. resetPaging and handleResponse read
     * its PageIndex entry and setSearchOff its SearchOff entry, so both keys must be in that list.
     */
    private void initFilterConditions() {
        filterConditions = new HashMap<>();//筛选框的参数
        // Calling this again, as the filter-cleared path does, replaces every entry. That also
        // resets PageIndex to "1" and sorting to "0".
        for (String paramKey : ProductFilterConditionInfo.filterConditionParamsKeys) {
            ProductFilterConditionInfo conditionInfo = new ProductFilterConditionInfo();
            switch (paramKey) {
                case "PriceDiscount":
                    conditionInfo.setMinPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[0]);
                    conditionInfo.setMaxPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[1]);
                    conditionInfo.setMinPriceParamsValue("");
                    conditionInfo.setMaxPricePamrmsValue("");
                    break;
                case "ConditionType":
                    conditionInfo.setNormalKey(paramKey);
                    if (!TextUtils.isEmpty(skipType)) {
                        conditionInfo.setNormalParamsValue(getConditionTypeFromSkip());
                    } else {
                        conditionInfo.setNormalParamsValue("0");
                    }
                    break;
                case "ProductSortingType":
                    conditionInfo.setNormalKey(paramKey);
                    conditionInfo.setNormalParamsValue("0");
                    break;
                case "SearchKey":
                    conditionInfo.setNormalKey(paramKey);
                    conditionInfo.setNormalParamsValue(searchKey);
                    break;
                // The server's page number starts at 1. handleResponse adds 1 after each handled
                // reply.
                case "PageIndex":
                    conditionInfo.setNormalKey(paramKey);
                    conditionInfo.setNormalParamsValue("1");
                    break;
                // Page size 10 matches the step of 10 in appendProductList and the divisor in
                // computePageCount and updatePageIndicator.
                case "PageSize":
                    conditionInfo.setNormalKey(paramKey);
                    conditionInfo.setNormalParamsValue(String.valueOf(10));
                    break;
                case "SearchSource":
                    conditionInfo.setNormalKey(paramKey);
                    conditionInfo.setNormalParamsValue(searchSource);
                    break;
                default:
                    conditionInfo.setNormalKey(paramKey);
                    conditionInfo.setNormalParamsValue("");
                    break;
            }
            // Keys not listed in the switch get an empty value, and the request loops leave them
            // out until a selection fills them.
            filterConditions.put(paramKey, conditionInfo);
        }
    }

    private void bindListeners() {
        shareView.setOnClickListener(this);
        searchLeftButton.setOnClickListener(this);
        pageSizeText.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        openMoreImage.setOnClickListener(this);
        searchEditText.setOnClickListener(this);

        // The same listener handles load-more, the bottom-bar animation and the page indicator.
        productRecycler.addOnScrollListener(scrollListener);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging and marks the load as first, so the reply replaces the
                // list and recomputes the page count.
                resetPaging();
                pageCountComputed = false;
                hasLoadedProducts = false;
                isFirstLoad = true;
                requestProductList(true);
            }
        });
    }

    private void subscribeEvents() {

        // Each RxBus subject is registered under a string key. onDestroy unregisters it with the
        // same key and subject.
        searchOffSubject = RxBus.getInstance().register("search_off", Boolean.class);
        // 将搜索关闭开关赋值
        searchOffSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean searchOff) {
                // Sets or clears the SearchOff request parameter, which the next request then
                // sends or leaves out.
                setSearchOff(searchOff);
            }
        });

        filterCleanSubject = RxBus.getInstance().register("filter_clean", Boolean.class);
        filterCleanSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean filterClean) {
                // Only stored here. The next filter result reads it to decide between resetting
                // and adopting selections.
                filterCleared = filterClean;
            }
        });

        //赋值给HashMap sort result
        sortResultSubject = RxBus.getInstance().register("sort_activity_to_product_search_activity", HashMap.class);
        sortResultSubject.subscribe(new Consumer<HashMap>() {
            @Override
            public void accept(HashMap hash) {
                // Handles the filter screen's result: it rebuilds the chips, updates the
                // selections, resets paging and requests a cleared list.
                sortResult = hash;
                updateTopFilters(hash);//刷新头部重新获取筛选值
                // After a clear, the old selections are blanked and filterConditions is rebuilt.
                // buildFilterMapFromResponse must follow initFilterConditions, because otherwise
                // response-driven keys would be missing and applyFilterValue would ignore them.
                if(filterCleared){
                    resetSelectedConditionValues();
                    initFilterConditions();
                    buildFilterMapFromResponse();
                    filterCleared = false;
                }else{
                    // The received map becomes the live selection map, so later changes to
                    // selectedConditions also change sortResult.
                    selectedConditions = sortResult;
                }
                // Paging is reset before refreshSelectedFilters, so the new selections are sent
                // with PageIndex "1".
                resetPaging();
                refreshSelectedFilters();
                pageCountComputed = false;
                hasLoadedProducts = false;
                isFirstLoad = true;
                requestProductList(true);
                // The request parameters are built before this point, so clearing here does not
                // change the request just sent. It leaves no selections when the filter screen
                // returned none.
                if (null != sortResult && sortResult.size() <= 0 && null != selectedConditions) {
                    selectedConditions.clear();
                }
            }
        });
    }

    //重置页码与总个数
    private void resetPaging() {
        // Run before every fresh result set. Without it, onLoadNextPage would compare against the
        // old totals and the server would receive a stale page number.
        pageIndex = 0;
        totalCount = 0;
        // PageIndex goes back to "1" here, while the item counter pageIndex goes back to 0.
        filterConditions.get("PageIndex").setNormalParamsValue("1");
    }

    //初始化更多选项弹层 （更多按钮旁边最新弹层）
    private void initMoreMenu() {
        // Builds the drop-down shown under the type tabs. It lists the same product types in a
        // four-column grid.
        View menuContent = LayoutInflater.from(this).inflate(R.layout.popwindow_product_search_more_menu, null, false);
        RecyclerView menuRecyclerView = (RecyclerView) menuContent.findViewById(R.id.menuRecylerView);
        // Four columns per row. updateMoreButtonVisibility hides the button that opens this menu
        // when there are fewer than five types.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        moreMenuAdapter = new QuickAdapter<ProductSearchInfo.ConditionTypeBean>(this, R.layout.product_search_item2) {
            @Override
            protected void convert(final BaseViewHolder helper, ProductSearchInfo.ConditionTypeBean item) {
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showLoadingDialog(ProductSearchActivity.this);
                        // The adapter position indexes moreMenuAdapter's data. bindConditionTypes
                        // fills both type adapters from the same list, so positions from either
                        // adapter match.
                        onConditionTypeSelected(helper.getAdapterPosition());
                    }
                });
                TextView content = helper.getTextView(R.id.item_tv);
                if (item.isSelected()) {
                    content.setTextColor(Color.parseColor("#3f9cfe"));
                    content.setBackgroundResource(R.drawable.product_search_blue);
                } else {
                    content.setTextColor(Color.parseColor("#a9a9a9"));
                    content.setBackgroundResource(R.drawable.product_search_white);
                }
                content.setText(item.getText());
            }
        };
        AutoMarginDecoration autoDecoration = new AutoMarginDecoration(this);
        autoDecoration.setMarginLeft(5);
        autoDecoration.setMarginTop(5);
        menuRecyclerView.addItemDecoration(autoDecoration);
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        menuRecyclerView.setAdapter(moreMenuAdapter);
        // Full width, with the height wrapping the grid. The white background is set explicitly
        // for the popup.
        moreMenuPopup = new PopupWindow(menuContent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    // 刷新头部筛选项及筛选红点
    private void updateTopFilters(HashMap<String, ProductConditionListBean.ListChildBean> hash) {
        // Rebuilds the chip row from a selection map. Empty maps and maps with no showable entries
        // hide the row. A null map changes nothing.
        if (hash != null) {
            List<ProductConditionListBean.ListChildBean> beans = new ArrayList<>();
            if (0 < hash.size()) {
                for (Map.Entry<String, ProductConditionListBean.ListChildBean> entry : hash.entrySet()) {
                    // Each selection passes through addIfSelectable, which leaves out "不限", empty
                    // texts and the sort selection.
                    beans = addIfSelectable(beans, entry.getValue());
                }
                topFilterAdapter.replaceAll(beans);
                quickFilterRecycler.setVisibility(beans.size() > 0 ? View.VISIBLE : View.GONE);
            } else {
                topFilterAdapter.replaceAll(beans);
                quickFilterRecycler.setVisibility(View.GONE);
            }
            // The filter red point follows whether the chip row is visible, so it appears exactly
            // when the row shows chips.
            if(quickFilterRecycler.getVisibility() == View.VISIBLE){
                filterRedPoint.showRedPointImage();
            }else if(quickFilterRecycler.getVisibility() == View.GONE){
                filterRedPoint.hideRedPoint();
            }
        }
    }

    private void refreshSelectedFilters() {
        // Copies every selection into the request parameters. Entries whose type has no
        // filterConditions entry are ignored by applyFilterValue.
        for (Map.Entry<String, ProductConditionListBean.ListChildBean> entry : selectedConditions.entrySet()) {
            applyFilterValue(entry.getValue());
        }
    }

    private void initPageStat() {
        // The result of getHeaders is not kept here.
        position = getIntent().getIntExtra("position", -1);
        ApiParamUtil.getHeaders(this);
    }

    private void setupAdapters() {
        // Shows the new-user guide once. The "product_search_new_guide" flag is written before the
        // stub is inflated, so the guide appears on the first visit only.
        boolean hasNewGuideShown = Boolean.valueOf(sharedPrefs.getBoolean("product_search_new_guide"));
        if (!hasNewGuideShown) {
            sharedPrefs.putBoolean("product_search_new_guide", true);
            ViewStub guideStub = (ViewStub) findViewById(R.id.stub_newGuide);
            View guideView = guideStub.inflate();
            customerGradeImage = (ImageView) guideView.findViewById(R.id.iv_customer_grade);
            customerGradeImage.setBackground(getResources().getDrawable(R.drawable.icon_custom_grade));
            customerGradeImage.setOnClickListener(this);
        }
        // The loading/retry layers are attached to productLayout, and retryListener hooks their
        // retry button.
        loadingManager = LoadingAndRetryManager.generate(productLayout, retryListener);
        searchEditText.setHint(searchKey);
        if (!TextUtils.isEmpty(searchKey)) {
            searchEditText.setSelection(searchEditText.getText().length());
        }
        // Publishes the current key on RxBus under SEARCH_TEXT_CHANGE for any subscriber.
        RxBus.getInstance().post("SEARCH_TEXT_CHANGE", searchKey);
        topFilterAdapter = new QuickAdapter<ProductConditionListBean.ListChildBean>(this, R.layout.item_product_search_top_filter) {
            @Override
            protected void convert(final BaseViewHolder helper, final ProductConditionListBean.ListChildBean item) {
                if (item.isSelected()) {
                    helper.getTextView(R.id.filter_tv).setBackgroundResource(R.drawable.product_search_top_filter_shape_blue);
                    helper.getTextView(R.id.filter_tv).setTextColor(getResources().getColor(R.color.blue));
                    helper.getImageView(R.id.filter_select_img).setVisibility(View.VISIBLE);
                } else {
                    helper.getTextView(R.id.filter_tv).setBackgroundResource(R.drawable.product_search_top_filter_shape_gray);
                    helper.getTextView(R.id.filter_tv).setTextColor(getResources().getColor(R.color.gray));
                    helper.getImageView(R.id.filter_select_img).setVisibility(View.INVISIBLE);
                }

                if ("StartCity".equals(item.getType())) {
                    helper.getTextView(R.id.filter_tv).setText(item.getText() + "出发");
                } else if ("SupplierId".equals(item.getType())) {
                    // Several suppliers show as a count. For example, "A,B,C" displays as "3家供应商",
                    // while a single name shows as written.
                    String[] suppliers = item.getText().split(",");
                    if (suppliers.length > 1) {
                        helper.getTextView(R.id.filter_tv).setText(suppliers.length + "家供应商");
                    } else {
                        helper.getTextView(R.id.filter_tv).setText(item.getText());
                    }
                } else {
                    helper.getTextView(R.id.filter_tv).setText(item.getText());
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTopFilterClicked(helper, item);
                        // onTopFilterClicked has already sent a request, which replies
                        // asynchronously. Setting this flag now makes that reply replace the list.
                        isFirstLoad = true;
                    }
                });
            }
        };

        LinearLayoutManager topFilterLayout = new LinearLayoutManager(this);
        topFilterLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        AutoMarginDecoration autoDecoration = new AutoMarginDecoration(this);
        autoDecoration.setMarginLeft(8);
        quickFilterRecycler.addItemDecoration(autoDecoration);
        quickFilterRecycler.setLayoutManager(topFilterLayout);
        quickFilterRecycler.setAdapter(topFilterAdapter);

        // Each type tab gets a quarter of the screen width minus 50dp. For example, 1080 px at
        // density 3 gives (1080 - 150) / 4 = 232 px.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())) / 4;
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        conditionTypeAdapter = new QuickAdapter<ProductSearchInfo.ConditionTypeBean>(this, R.layout.product_search_item1) {
            @Override
            protected void convert(final BaseViewHolder helper, ProductSearchInfo.ConditionTypeBean item) {
                helper.getTextView(R.id.item_tv).setText(item.getText());
                helper.getTextView(R.id.item_tv).setTextColor(Color.parseColor(item.isSelected() ? "#3f9cfe" : "#666666"));
                helper.getView(R.id.item_line).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.showLoadingDialog(ProductSearchActivity.this);
                        onConditionTypeSelected(helper.getAdapterPosition());
                    }
                });
            }
        };
        // Fixed tab widths keep four tabs across the row. The more menu offers the rest.
        conditionTypeAdapter.setLayoutParams(layoutParams);
        LinearLayoutManager typeLayout = new LinearLayoutManager(this);
        typeLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        titleRecycler.setLayoutManager(typeLayout);
        titleRecycler.setAdapter(conditionTypeAdapter);
        productListAdapter = new ProductListAdapter5(this, eventName, suggestionProductFlag);
        // The header and footer live in the wrapper, and product rows live in productListAdapter.
        loadMoreAdapter = new LoadMoreWrapperAdapter(productListAdapter);
        LinearLayoutManager productLayout = new LinearLayoutManager(this);
        productLayout.setOrientation(LinearLayoutManager.VERTICAL);
        productRecycler.setLayoutManager(productLayout);
        productRecycler.setAdapter(loadMoreAdapter);
        initMoreMenu();
        // The search box takes no typed input here. A tap reaches onClick, which opens
        // FindSearchActivity.
        searchEditText.setInputType(InputType.TYPE_NULL);
    }

    /**
     * 处理请求成功的数据
     */
    private void handleResponse(JSONObject response) {
        try {
            // Parses the reply again. A parse failure is only printed, so searchInfo keeps its
            // earlier value and the steps below use that.
            searchInfo = ApiParamUtil.createGson().fromJson(response.toString(), ProductSearchInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type tabs and response-driven filter keys are built from the first handled reply only.
        // Later pages and refreshes keep them.
        if (!filtersInitialized) {
            lastResponseJson = response.toString();
            if (searchInfo.getConditionType() != null && searchInfo.getConditionType().size() > 0) {
                bindConditionTypes(searchInfo.getConditionType());
            }
            buildFilterMapFromResponse();
            filtersInitialized = true;
        }
        ProductFilterConditionInfo pageIndexInfo = filterConditions.get("PageIndex");
        String oldIndex = pageIndexInfo.getNormalParamsValue();
        // Advances the server page number for the next load. For example, "1" becomes "2" after
        // the first page.
        pageIndexInfo.setNormalParamsValue(String.valueOf(Integer.valueOf(oldIndex) + 1));
        filterConditions.put("PageIndex", pageIndexInfo);
        appendProductList();
        // The page count is computed from the first page of each result set, after
        // appendProductList has set totalCount.
        if (!pageCountComputed) {
            computePageCount();
            pageCountComputed = true;
        }
        // The play and related headers are checked on every reply. Each check depends on flags in
        // the current searchInfo.
        bindPlayHeader();
        bindRelateHeader();
        AppUtils.dismissLoadingDialog();
        isFirstLoad = false;
        // Clears any loading or error state so that scrolling can start the next page.
        LoadingFooterHelper.updateFooterState(productRecycler, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
    }

    private void onTopFilterClicked(final BaseViewHolder helper, final ProductConditionListBean.ListChildBean item) {
        // Toggles a chip and requeries. The chip bean keeps its text for display, while a cleared
        // clone carries the selection that reaches the request parameters.
        boolean selected = !item.isSelected();
        item.setSelected(selected);
        int position = helper.getAdapterPosition();
        topFilterAdapter.notifyItemChanged(position);
        updateFilterRedPoint();
        // A deselected chip is stored with empty text and value. applyFilterValue then clears the
        // parameter, and the filter screen sees no value for this type.
        ProductConditionListBean.ListChildBean cloned = item.clone();
        if (!selected) {
            cloned.setText("");
            cloned.setValue("");
        }
        hasLoadedProducts = false;//控制列表底部是否显示已经到底
        selectedConditions.put(item.getType(), cloned);
        applyFilterValue(cloned);//修改筛选条件中的值
        resetPaging();
        // SearchOff is set when any chip is selected, the type is not "全部" or the sort is not the
        // default.
        setSearchOff(hasSelectedTopFilter() || !isAllConditionType() || !isSortDefault());
        refreshSelectedFilters();
        pageCountComputed = false;
        // Paging was reset above, so this asks for page 1 and replaces the list when the reply
        // arrives.
        requestProductList(true);
    }

    private void bindPlayHeader() {
        // Adds the play banner as a list header when the reply flags "1". The banner image opens
        // the play list through onClick.
        if (TextUtils.equals("1", searchInfo.getPlayHave())) {
            // The header is removed before it is added again, because this runs for every page and
            // would otherwise add playView more than once.
            if (loadMoreAdapter.getHeaderView() != null) {
                loadMoreAdapter.removeHeaderView(playView);
            }
            loadMoreAdapter.addHeaderView(playView);
            if (!TextUtils.isEmpty(searchInfo.getPlays().getHeadImg())) {
                // The image is loaded only when a head image URL is present. Otherwise the header
                // keeps its previous image.
                Picasso.with(this).load(searchInfo.getPlays().getHeadImg()).into(playImage);
            }
            playImage.setOnClickListener(this);
        }
    }

    private void bindRelateHeader() {
        if (TextUtils.equals("1", searchInfo.getIsRelate())) {
            // A ViewStub can be inflated only once and then leaves its parent, which the guard
            // checks. Showing the related view hides the chip row, the type selector and the
            // bottom bar. relateShown then stops scrolling from bringing the bar back.
            if (relateViewStub.getParent() != null) {
                View relateView = relateViewStub.inflate();
                TextView relate_tv;
                ImageView imageView;
                relate_tv = (TextView) relateView.findViewById(R.id.relate_tv);
                imageView = (ImageView) relateView.findViewById(R.id.iv_empty_list);
                relate_tv.setText(searchInfo.getRelateText());
                Glide.with(getApplicationContext()).load(searchInfo.getCustomPictureUrl()).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.handleSchemeLink(ProductSearchActivity.this, searchInfo.getCustomLinkUrl());
                    }
                });
                quickFilterRecycler.setVisibility(View.GONE);
                selectMoreLayout.setVisibility(View.GONE);
                bottomWidgetLayout.setVisibility(View.GONE);
                relateShown = true;
            }
        } else {
            // A reply without the related flag clears relateShown, which lets scrolling control
            // the bottom bar again. The view already inflated stays in the layout.
            relateShown = false;
        }
    }

    // 切换产品类型
    private void onConditionTypeSelected(final int position) {
        // Switches the product type. It marks the chosen bean, records the selection, updates
        // skipType and the SearchOff flag, and requests page 1 of that type.
        List<ProductSearchInfo.ConditionTypeBean> moreBeans = moreMenuAdapter.getData();
        for (ProductSearchInfo.ConditionTypeBean bean : moreBeans) {
            bean.setSelected(false);
        }
        // A new bean is built for the ConditionType selection. Its value is taken from the chosen
        // type.
        final ProductConditionListBean.ListChildBean condition = new ProductConditionListBean.ListChildBean();
        condition.setType("ConditionType");
        condition.setValue(moreBeans.get(position).getValue());
        moreBeans.get(position).setSelected(true);
        moreMenuAdapter.notifyDataSetChanged();
        conditionTypeAdapter.notifyDataSetChanged();
        selectedConditions.put(condition.getType(), condition);
        hasLoadedProducts = false;
        isFirstLoad = true;
        selectedConditionType = moreBeans.get(position);
        // skipType must hold the new value before applyFilterValue runs, because ConditionType
        // takes its parameter from getConditionTypeFromSkip. A bare value such as "3" returns
        // unchanged through the catch path.
        skipType = moreBeans.get(position).getValue();
        resetPaging();
        // Evaluated after selectedConditionType is updated, so isAllConditionType reflects the new
        // choice.
        setSearchOff(hasSelectedTopFilter() || !isAllConditionType() || !isSortDefault());
        applyFilterValue(condition);
        pageCountComputed = false;
        requestProductList(true);
        moreMenuPopup.dismiss();
        // Scrolls the tab row so that the chosen type is visible, which matters when it was picked
        // from the more menu.
        titleRecycler.smoothScrollToPosition(position);

        // Records the chosen type's text for page tracking.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("menuContent",selectedConditionType.getText());
        UserTrackManager.getInstance().recordPageVisitWithParams(getApplicationContext(), "lvq00234", "产品列表页", "筛选条件", params);
    }

    /**
     * 根据返回数据初始化筛选参数
     */
    private void buildFilterMapFromResponse() {
        // Adds filter keys that come from the reply. Multi-select child values become keys with
        // "0", and each product condition child becomes a key named by its SearKey, with an empty
        // value.
        if (searchInfo != null) {
            List<ProductSearchInfo.ProductConditionListMuileSelectBean> multiSelects = searchInfo.getProductConditionListMuileSelect();
            for (ProductSearchInfo.ProductConditionListMuileSelectBean multiSelect : multiSelects) {
                List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> multiSelectChilds = multiSelect.getListChild();
                for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean multiChild : multiSelectChilds) {
                    List<ProductConditionListBean.ListChildBean.ChildListBean> conditionChilds = multiChild.getChildList();
                    for (ProductConditionListBean.ListChildBean.ChildListBean conditionItem : conditionChilds) {
                        // Each entry is new, so a key that already exists is replaced and its
                        // previous value is lost.
                        ProductFilterConditionInfo info = new ProductFilterConditionInfo();
                        info.setNormalKey(conditionItem.getValue());
                        info.setNormalParamsValue("0");
                        filterConditions.put(conditionItem.getValue(), info);
                    }
                }
            }

            List<ProductConditionListBean> productConditions = searchInfo.getProductConditionList();

            for (ProductConditionListBean condition : productConditions != null ? productConditions : new ArrayList<ProductConditionListBean>()) {
                List<ProductConditionListBean.ListChildBean> childBeens = condition.getListChild();
                for (ProductConditionListBean.ListChildBean child : childBeens) {
                    ProductFilterConditionInfo info = new ProductFilterConditionInfo();
                    // The GoDate entry gets its start and end date keys, which the request loops
                    // use to send the date range.
                    if ("GoDate".equals(child.getSearKey())) {
                        info.setStartDateKey(ProductFilterConditionInfo.filterStartDateKeys[0]);
                        info.setEndDateKey(ProductFilterConditionInfo.filterStartDateKeys[1]);
                        info.setMinPriceParamsValue("");
                        info.setMaxPricePamrmsValue("");
                    } else {
                        info.setNormalKey(child.getSearKey());
                        info.setNormalParamsValue("");
                    }
                    // Keys are added, but none are removed: entries from initFilterConditions with
                    // other names stay.
                    filterConditions.put(child.getSearKey(), info);
                }
            }
        }
    }

    private List<ProductConditionListBean.ListChildBean> addIfSelectable(List<ProductConditionListBean.ListChildBean> beans,
                                                                         ProductConditionListBean.ListChildBean item) {
        // Leaves out entries that show no filter: "不限", empty text and the sort type, which has
        // its own control. Clones are added so that toggling a chip does not change the received
        // map.
        if (!TextUtils.equals("不限", item.getText()) && !TextUtils.isEmpty(item.getText())
                && !TextUtils.equals("ProductSortingType", item.getType())) {
            beans.add(item.clone());
        }
        return beans;
    }

    private void showMoreMenu() {
        // Drops the menu just below the type tab row.
        moreMenuPopup.showAsDropDown(titleRecycler);
    }

    // 类型少于5个时隐藏更多按钮
    private void updateMoreButtonVisibility(List<ProductSearchInfo.ConditionTypeBean> typeBeans) {
        // Four tabs fit in the row, so the more button and its divider are needed only from five
        // types upward. INVISIBLE keeps their space in the layout.
        if (typeBeans.size() < 5) {
            openMoreImage.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
        } else {
            openMoreImage.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    private void updatePageIndicator(int visibleLastIndex) {
        // Turns the last visible position into "current/total". For example, with pageCount 5,
        // recommendCount 3 and position 23, 23 / 10 = 2 with remainder 3, which gives page 3 and
        // the text "3/5".
        int postTotal = 1;
        if (visibleLastIndex > recommendCount) {//如果个数大于推荐的个数
            //计算当前页数
            int realTotal = visibleLastIndex / 10;
            int realType;
            realType = visibleLastIndex % 10;
            // A partial page counts as the next page unless that would pass pageCount. For
            // example, position 57 with pageCount 5 stays at 5.
            if (realType > 0 && realTotal < pageCount) {
                realTotal = realTotal + 1;
            }
            postTotal = realTotal > pageCount ? pageCount : realTotal;
        } else {
            postTotal = 1;
        }
        pageSizeText.setText(postTotal + "/" + pageCount);
    }

    private void appendProductList() {
        // Builds the rows for one reply. Recommended groups come first, each as a header row
        // followed by its products, and the regular products follow. It also updates the paging
        // totals.
        recommendCount = 0;
        if (searchInfo.getProductList() != null && searchInfo.getProductList().size() > 0) {
            hasLoadedProducts = true;
            // Ten items per non-empty page. Together with totalCount this decides whether
            // onLoadNextPage loads again.
            pageIndex += 10;
            loadingManager.showContent();//隐藏空白页面
            List<ProductList> products = new ArrayList<>();
            // 将推荐商品补入其中
            if (searchInfo.getRecomendProductList() != null && searchInfo.getRecomendProductList().size() > 0) {
                for (int i = 0; i < searchInfo.getRecomendProductList().size(); i++) {
                    RecomendProductList recommend = searchInfo.getRecomendProductList().get(i);
                    final ProductList header = new ProductList();//头
                    // Type 65536 marks a group header row and type 131072 a recommended product.
                    // ProductListAdapter5 tells rows apart by these values.
                    header.setProductType(65536);// 设置头类型
                    if (!TextUtils.isEmpty(recommend.getRecommendColer())) {
                        header.setRecommendColer(recommend.getRecommendColer());
                    }
                    header.setRecommendName(recommend.getRecommendName());
                    products.add(header);//将头加进去
                    for (int j = 0; j < recommend.getProductList().size(); j++) {
                        ProductList p = recommend.getProductList().get(j);//子item
                        // Products inherit their group's color, so each row can match its header.
                        p.setProductType(131072);// 设置子类型
                        p.setRecommendColer(recommend.getRecommendColer());
                        products.add(p);//将子类加进去
                    }
                    // Only products count. Group header rows are not included.
                    recommendCount += searchInfo.getRecomendProductList().get(i).getProductList().size();
                }
                // For example, server total "40" with groups of 2 and 3 products gives
                // recommendCount 5 and totalCount 45. A non-numeric total throws here.
                totalCount = Integer.valueOf(searchInfo.getTotalCount()) + recommendCount;
            } else {
                totalCount = Integer.valueOf(searchInfo.getTotalCount());
            }
            products.addAll(searchInfo.getProductList());
            // The first page of a result set replaces the list. Later pages are inserted through
            // insertProducts.
            if (isFirstLoad) {
                productListAdapter.clearProducts();
                productListAdapter.addProducts(products, isAllConditionType());
            } else {
                productListAdapter.insertProducts(products);
            }
            // The filter screen needs lastResponseJson and a list to filter, so it opens only once
            // products exist.
            filterLayout.setEnabled(true);
        } else {
            // An empty reply on a fresh result set means nothing matched. After earlier pages it
            // means the end of the list.
            if (!hasLoadedProducts) {
                loadingManager.showEmpty();// 没有查询到
            } else {
                LoadingFooterHelper.updateFooterState(productRecycler, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""));
            }
            filterLayout.setEnabled(false);
        }
    }

    /**
     * 绑定产品类型并选中当前类型
     */
    private void bindConditionTypes(List<ProductSearchInfo.ConditionTypeBean> conditionBeans) {
        // Marks as selected each type whose value equals the current requested type, falls back to
        // the first type, and shows the list in both the tab row and the more menu.
        boolean contains = false;
        String currentType = getConditionTypeFromSkip();
        for (ProductSearchInfo.ConditionTypeBean bean : conditionBeans) {
            if (TextUtils.equals(bean.getValue(), currentType)) {
                bean.setSelected(true);
                contains = true;
            }
        }
        // If the requested type is not offered, the first tab is highlighted instead.
        if (!contains && conditionBeans.size() > 0) {
            conditionBeans.get(0).setSelected(true);
        }
        // Both adapters receive the same list, so a selection flag set on a bean appears in both
        // views.
        conditionTypeAdapter.replaceAll(conditionBeans);
        moreMenuAdapter.replaceAll(conditionBeans);
        updateMoreButtonVisibility(conditionBeans);
    }

    /**
     * Share
     *
     * @param shareWayType (2)
     * @param pageUrl      ("")
     * @param customCode   (FX00001)
     */
    public void requestShareInfo(String shareWayType, String pageUrl, String customCode, String generalField) {
        // Requests share content for the current search and opens the share dialog on success.
        AppUtils.showLoadingDialog(this);
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("ShareWayType", shareWayType);
        postParams.put("PageUrl", pageUrl);
        postParams.put("CustomCode", customCode);
        postParams.put("GeneralField", generalField);
        postParams.put("SearchSource", searchSource);
        ApiParamUtil.fillCommonParams(postParams, this);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.SHARE_INFO_URL, new JSONObject(postParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        try {
                            // Only "1" counts as success. A missing field throws JSONException,
                            // which is printed, and no dialog opens.
                            if (response.getString("IsSuccess").equals("1")) {
                                shareInfo = ApiParamUtil.createGson().fromJson(json, BaseShareInfo.class);
                                shareDialog = new ProductShareNew();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("baseShareInfo", shareInfo);
                                shareDialog.setArguments(bundle);
                                shareDialog.show(getFragmentManager(), "productDetail");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        ToastUtil.showTransientToast(ProductSearchActivity.this, "服务器返回失败!", Toast.LENGTH_SHORT);
                    }
                });
        // No retry policy is set here, so Volley's default applies.
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    public boolean hasSelectedTopFilter() {
        // True when at least one chip in the top row is selected. An empty row gives false.
        List<ProductConditionListBean.ListChildBean> beans = topFilterAdapter.getData();
        boolean hasFilter = false;
        for (ProductConditionListBean.ListChildBean bean : beans) {
            if (bean.isSelected()) {
                hasFilter = true;
            }
        }
        return hasFilter;
    }

    public boolean isAllConditionType() {
        // No tab chosen yet counts as all types. Otherwise the chosen tab's text is compared with
        // "全部".
        if (selectedConditionType != null) {
            return TextUtils.equals(selectedConditionType.getText(), "全部");
        }
        return true;
    }

    public boolean isSortDefault(){
        // No sort chosen yet counts as the default. Otherwise the sort value "0" is the default.
        if(selectedSortBean != null){
            return TextUtils.equals(selectedSortBean.getValue(), "0");
        }
        return true;
    }

    /**
     * 修改筛选条件中的值
     */
    public void applyFilterValue(final ProductConditionListBean.ListChildBean item) {
        // Copies one selection into its request parameter. Types without an entry in
        // filterConditions are ignored, which is why response-driven keys must be built first.
        ProductFilterConditionInfo info = filterConditions.get(item.getType());
        if (info == null) return;
        String value = item.getValue();
        boolean isNormalParam = false;
        if ("GoDate".equals(item.getType())) {
            if ("不限".equals(value) || TextUtils.isEmpty(value)) {
                info.setStartDateParamsValue("");
                info.setEndDateParamsValue("");
            } else {
                // Range values take the form "low~high". For example, "1000~3000" sets the start
                // to 1000 and the end to 3000, and "不限" on either side leaves that side empty so
                // it is not sent.
                String[] dates = value.split("~");
                if ("不限".equals(dates[0]) || TextUtils.isEmpty(dates[0])) {
                    info.setStartDateParamsValue("");
                } else {
                    info.setStartDateParamsValue(dates[0]);
                }

                if ("不限".equals(dates[1]) || TextUtils.isEmpty(dates[1])) {
                    info.setEndDateParamsValue("");
                } else {
                    info.setEndDateParamsValue(dates[1]);
                }
            }
        } else if ("PriceDiscount".equals(item.getType())) {
            if ("不限".equals(value) || TextUtils.isEmpty(value)) {
                info.setMaxPricePamrmsValue("");
                info.setMinPriceParamsValue("");
            } else {
                // Same split as the dates. For example, "不限~3000" leaves the minimum empty and
                // sets the maximum to 3000.
                String[] price = value.split("~");
                if ("不限".equals(price[0]) || TextUtils.isEmpty(price[0])) {
                    info.setMinPriceParamsValue("");
                } else {
                    info.setMinPriceParamsValue(price[0]);
                }

                if ("不限".equals(price[1]) || TextUtils.isEmpty(price[1])) {
                    info.setMaxPricePamrmsValue("");
                } else {
                    info.setMaxPricePamrmsValue(price[1]);
                }
            }
        } else {
            // Decides whether this type is a multi-select parameter by searching the reply's
            // three-level multi-select tree for a child value equal to the type.
            if (searchInfo != null) {
                List<ProductSearchInfo.ProductConditionListMuileSelectBean> multiSelects = searchInfo.getProductConditionListMuileSelect();
                for (ProductSearchInfo.ProductConditionListMuileSelectBean multiSelect : multiSelects) {
                    List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> multiSelectChilds = multiSelect.getListChild();
                    for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean multiChild : multiSelectChilds) {
                        List<ProductConditionListBean.ListChildBean.ChildListBean> conditionChilds = multiChild.getChildList();
                        for (ProductConditionListBean.ListChildBean.ChildListBean conditionItem : conditionChilds) {
                            if (TextUtils.equals(conditionItem.getValue(), item.getType())) {
                                isNormalParam = true;//属于多选条件项
                            }
                        }
                    }
                }
            }

            // Multi-select parameters send "0" for no choice instead of leaving the key out.
            if (isNormalParam) {
                if (TextUtils.isEmpty(value)) {
                    info.setNormalParamsValue("" + 0);//默认全选 0
                } else {
                    info.setNormalParamsValue(value);
                }
            } else {
                // The item's value is ignored for the type parameter. getConditionTypeFromSkip
                // supplies it, so skipType must already hold the new type.
                if (TextUtils.equals(item.getType(), "ConditionType")) {
                    info.setNormalParamsValue(getConditionTypeFromSkip());
                } else {
                    // "不限" and empty both become "", which the request loops leave out of the
                    // parameters.
                    if ("不限".equals(value) || TextUtils.isEmpty(value)) {
                        info.setNormalParamsValue("");
                    } else {
                        info.setNormalParamsValue(value);
                    }
                }
            }
        }
        filterConditions.put(item.getType(), info);//最终赋值
    }

    public void setSearchOff(boolean isOff) {
        // "1" sends SearchOff, while "" leaves the key out of the next request. The SearchOff
        // entry must already exist in filterConditions.
        if (isOff) {
            filterConditions.get("SearchOff").setNormalParamsValue("1");
        } else {
            filterConditions.get("SearchOff").setNormalParamsValue("");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // One switch for all clickable views. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.play_iv://剧透列表
                intent = new Intent(ProductSearchActivity.this,ActivityMorePlay.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("plays",searchInfo.getPlays());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.open_more_imageView://更多弹窗
                showMoreMenu();
                break;
            case R.id.product_share_img:
                // Share type "2", an empty page URL and code FX00001, with the search key as the
                // general field.
                requestShareInfo("2", "", "FX00001", searchKey);
                break;
            case R.id.product_sort_layout:
                // A new dialog is made on each tap. sortSelectListener handles its choice and
                // dismisses it.
                sortDialog = new SortDialogFragment();
                sortDialog.setListener(sortSelectListener);

                // The current sort selection, if any, is passed to the dialog so it can start from
                // that choice.
                if (null != selectedConditions) {
                    ProductConditionListBean.ListChildBean listChildBean = selectedConditions.get("ProductSortingType");
                    if (listChildBean != null) {
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("ProductSortingType", listChildBean);
                        sortDialog.setArguments(arguments);
                    }
                }
                sortDialog.show(getFragmentManager(), "sortDialog");
                break;
            case R.id.search_left_btn://返回
                finish();
                break;
            case R.id.search_edittext:
                intent = new Intent(this, FindSearchActivity.class);
                intent.putExtra("searchKey", searchKey);
                // CLEAR_TOP brings back an existing FindSearchActivity above which this screen was
                // opened, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.psize://列表回滚到顶部
                productRecycler.scrollToPosition(0);
                break;
            case R.id.product_filter_layout://筛选
                // The filter screen receives the current type, the first reply's JSON and the
                // current selections. It replies over RxBus to the subscriber set up in
                // subscribeEvents.
                intent = new Intent(this, ProductFilterActivity.class);
                intent.putExtra("SkipType", getConditionTypeFromSkip());
                intent.putExtra("produtc_condition1", lastResponseJson);
                intent.putExtra("searchKey", searchKey);
                intent.putExtra("produtc_filter_selected_map", selectedConditions);
                startActivity(intent);
                break;
            case R.id.iv_customer_grade:
                customerGradeImage.setVisibility(View.GONE);
                break;
        }
    }

    private SortDialogFragment.OnSortSelectedListener sortSelectListener = new SortDialogFragment.OnSortSelectedListener() {
        @Override
        public void onSortSelected(int position, ProductConditionListBean.ListChildBean item) {
            // Applies a sort choice. It records tracking, stores the selection, resets paging and
            // the SearchOff flag, and requests page 1 with the new order.
            selectedSortBean = item;
            HashMap<String,Object> params = new HashMap<String, Object>();
            params.put("keyworlddetail",selectedSortBean.getText());
            UserTrackManager.getInstance().recordPageVisitWithParams(getApplicationContext(), "lvq00130", "产品列表页", "筛选条件", params);

            // This event also reaches this activity's own search_off subscriber, which calls
            // setSearchOff(true).
            RxBus.getInstance().post("search_off", Boolean.TRUE);

            selectedConditions.put(item.getType(), item);
            sortDialog.dismiss();
            resetPaging();
            isFirstLoad = true;
            // Recomputed from the current state, using the new selectedSortBean set above.
            boolean isOff = hasSelectedTopFilter() || !isAllConditionType() || !isSortDefault();
            setSearchOff(isOff);
            refreshSelectedFilters();
            // The sort selection reaches filterConditions through refreshSelectedFilters on the
            // line above, so the request carries the new ProductSortingType.
            requestProductList(true);
            sortTextView.setText(item.getText());

            // Position 0 is treated as the default order and hides the sort red point. Any other
            // position shows it.
            if(position != 0){
                sortRedPoint.showRedPointImage();
            }else{
                sortRedPoint.hideRedPoint();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search);
        // Opens a visit-duration record under requestId. onDestroy closes it with the same id.
        Navigator.addVisitDuration(this, requestId, "ProductSearchActivity", Navigator.currentDateTime());
        // Order matters: readIntentExtras opens the preferences that setupAdapters reads,
        // setupAdapters creates loadingManager and the adapters, and initData uses both to send
        // the first request.
        initViews();
        readIntentExtras();
        subscribeEvents();
        setupAdapters();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the visit record opened in onCreate and drops the three RxBus subscriptions, so
        // that later events do not reach this destroyed activity.
        Navigator.updateVisitDuration(this, requestId, Navigator.currentDateTime());
        RxBus.getInstance().unregister("sort_activity_to_product_search_activity", sortResultSubject);// 取消订阅
        RxBus.getInstance().unregister("filter_clean", filterCleanSubject);
        RxBus.getInstance().unregister("search_off", searchOffSubject);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the stored departure dates and finishes this screen. The event is
        // still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, FindSearchActivity.class);
            intent.putExtra("pos", position);
            clearGoDateCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
