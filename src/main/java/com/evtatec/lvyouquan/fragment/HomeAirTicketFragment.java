/*
 * Shows a paged list of flight-ticket products and lets the user narrow it with quick-filter
 * chips, condition-type tabs, a popup menu, a sort dialog and a separate filter screen. loadData
 * turns every entry of filtersMap into a request parameter and posts it with Volley.
 * onSearchSuccess parses the reply into searchInfo, appends rows through refreshProductList and
 * moves PageIndex on by one. Every filter change writes into selectedConditions, copies it into
 * filtersMap with applyConditionToParams, then calls resetPaging and loadData. onViewCreated must
 * run its steps in order, because initData needs the views, adapters and loading manager that the
 * earlier steps create.
 */
package com.evtatec.lvyouquan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.QuickAdapter;

import rxbus.RxBus;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mob.tools.utils.SharePrefrenceHelper;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ProductFilterActivity;
import com.evtatec.lvyouquan.adapter.ProductListAdapter4;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductConditionListBean;
import com.evtatec.lvyouquan.bean.ProductFilterConditionInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;
import com.evtatec.lvyouquan.bean.RecomendProductList;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.FlyTextAnimator;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.RedPointView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import loadingandretrymanager.LoadingAndRetryManager;
import loadingandretrymanager.RetryListener;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;

import org.json.JSONException;
import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * 机票首页列表集成Fragment
 *
 */
public class HomeAirTicketFragment extends Fragment implements View.OnClickListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadingAndRetryManager loadingManager;
    /**
     * When false, the next successful response recomputes totalPages through updatePageCount. Each
     * filter change, sort change and pull-to-refresh sets it back to false, so the page counter
     * follows the new result size.
     */
    private boolean pageInitialized;
    /**
     * Denominator of the "current/total" text in pageSizeText, derived from totalCount in pages of
     * 10.
     */
    private int totalPages;
    /**
     * Set true after the first processed response, and nothing here sets it back to false. Once
     * true, onSearchSuccess stops rebuilding tabs and filter keys. Failures and empty pages then
     * change the load-more footer instead of the full-screen retry or empty view.
     */
    private boolean firstPageLoaded;
    /**
     * Request parameters keyed by condition name. "GoDate" and "PriceDiscount" each carry two keys
     * and two values, and every other entry carries one key and one value. initFilterConditions
     * creates it, buildFilterParams adds the server-defined keys, applyConditionToParams writes
     * values into it, and loadData reads it.
     */
    private HashMap<String, ProductFilterConditionInfo> filtersMap;//参数
    /**
     * loadedCount grows by 10 per response and is compared with totalCount, which is the server
     * total plus any recommended rows, to decide whether another page exists. mState tracks the
     * bottom bar: 0 means shown, 1 means hidden, and 10000 means a next-page load has just
     * started.
     */
    private int loadedCount,totalCount,mState;
    /**
     * Latest value posted on "filter_clean". If it is true when the next sort event arrives, the
     * current selections are reset instead of being replaced, and the flag is cleared.
     */
    private boolean filterCleanSelected;
    private ProductSearchInfo searchInfo;
    /**
     * Number of recommended product rows in the latest response. updatePageText keeps showing page
     * 1 while the first visible row is within this count.
     */
    private int recommendCount;
    /**
     * cachedSearchJson comes from the fragment arguments and stands in for the first network
     * response. searchJson keeps the first response text so it can be handed to the filter screen.
     */
    private String channel, cachedSearchJson,searchJson;
    private Activity activity;
    private SharePrefrenceHelper prefHelper;
    private Observable<Boolean> filterCleanEvent;
    private Observable<HashMap> sortEvent;
    private QuickAdapter<ProductSearchInfo.ConditionTypeBean> typeAdapter,menuAdapter;
    private QuickAdapter<ProductConditionListBean.ListChildBean> topFilterAdapter;
    private ProductListAdapter4 productAdapter;
    private SortDialogFragment sortDialog;
    private PopupWindow menuPopupWindow;
    /**
     * Current user selections, one entry per condition type, keyed by that type. A sort event can
     * replace it with the received map object, so later chip and sort changes then write into that
     * same map.
     */
    private HashMap<String, ProductConditionListBean.ListChildBean> selectedConditions = new HashMap<>();
    private RecyclerView quickFilterRecyclerView,titleRecyclerView, productRecyclerView;
    private LinearLayout bottomLayout;

    private RelativeLayout productLayout;
    private View filterLayout,viewLine;
    private View sortLayout;
    private ImageView moreImage,guideImage;
    private RedPointView filterRedPoint,sortRedPoint;
    private TextView sortText, pageSizeText;
    private HashMap sortResultMap;

    /**
     * Drives paging and the bottom bar: scroll-state changes animate the bar, scrolling updates
     * the page counter, and reaching the end requests the next page.
     */
    EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            HomeAirTicketFragment.this.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The first visible adapter position becomes the "current/total" text, so the counter
            // follows the scroll position.
            int handledFirstPostion = getFirstVisibleItemPosition();
            updatePageText(handledFirstPostion);
        }

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Skips the request while the footer already shows Loading, so several end-of-list
            // callbacks during one fetch do not send duplicate page requests.
            if (loadmorerecyclerview.LoadingFooterHelper.getFooterState(productRecyclerView) == LoadingFooter.StateEnum.Loading) {
                return;
            }
            // Example: totalCount 25 with loadedCount 20 requests one more page. At 30 the footer
            // switches to TheEnd and no request is sent.
            if (loadedCount < totalCount) {
                // Makes the next non-idle scroll state move straight to the hidden state without
                // playing the slide-down animation again.
                mState=10000;
                loadmorerecyclerview.LoadingFooterHelper.setFooterState(activity,productRecyclerView, 10,  new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                loadData();
            } else {
                loadmorerecyclerview.LoadingFooterHelper.setFooterState(activity,productRecyclerView, 10,  new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""), null);
            }
        }
    };

    /**
     * Called by the loading manager with its retry view, so the retry button can be wired to
     * loadData.
     */
    RetryListener retryListener = new RetryListener() {
        @Override
        public void setRetryEvent(View view) {
            bindRetryButton(view);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. Views come first because everything else uses them, and the
        // preference helper is opened before initAdapters reads the guide flag. Adapters and the
        // loading manager must exist before initData can process a response.
        initViews(view);
        loadCachedSearch();
        subscribeEvents();
        initAdapters(view);
        setListeners();
        initData();
    }


    private void onSearchSuccess(JSONObject json) {
        // If parsing throws, the exception is only printed and searchInfo keeps whatever it held
        // before.
        try {
            searchInfo = ApiParamUtil.createGson().fromJson(json.toString(), ProductSearchInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first response fills the condition tabs, keeps the raw JSON for the filter
        // screen and adds the server-defined keys to filtersMap. It also posts the flight button
        // data on the "air_ticket" bus channel. Later pages reuse all of this.
        if (!firstPageLoaded) {
            searchJson = json.toString();
            if (searchInfo.getConditionType() != null && searchInfo.getConditionType().size() > 0) {
                //查询条件
                setConditionTypes(searchInfo.getConditionType());
            }
            buildFilterParams();
            RxBus.getInstance().post("air_ticket", searchInfo.getFlightButton());
        }
        // Each response counts as one page of 10, matching the "PageSize" default. resetPaging
        // starts the count at 0, so with totalCount 25 the count runs 10, 20, 30. Pages two and
        // three are requested, and after the third the footer shows TheEnd.
        loadedCount += 10;
        //下一页
        ProductFilterConditionInfo filter = filtersMap.get("PageIndex");
        filter.setNormalParamsValue(String.valueOf(Integer.valueOf(filter.getNormalParamsValue()) + 1));
        filtersMap.put("PageIndex", filter);
        // Appends this response's rows and sets totalCount, which updatePageCount just below
        // depends on.
        refreshProductList();
        firstPageLoaded = true;
        // Recomputes the page count only for the first response after a reset, using the
        // totalCount that refreshProductList just set.
        if (!pageInitialized) {
            updatePageCount();
            pageInitialized = true;
        }
        AppUtils.dismissLoadingDialog();
        loadmorerecyclerview.LoadingFooterHelper.updateFooterState(productRecyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
    }


    /**
     * Toggles a chip and reloads. A deselected chip sends a clone with empty text and value, so
     * applyConditionToParams clears the parameter ("" or "0" for multi-select). The chip item
     * itself keeps its text, and the clone is what gets stored.
     */
    private void onTopFilterClicked(basequickadapter.BaseViewHolder holder, ProductConditionListBean.ListChildBean item) {
        //切换选中状态：选中状态下取消选中，非选中状态设为选中
        boolean selected = !item.isSelected();
        item.setSelected(selected);
        int position = holder.getAdapterPosition();
        topFilterAdapter.notifyItemChanged(position);
        updateFilterRedPoint();
        //清除当前选中条件
        ProductConditionListBean.ListChildBean clonedItem = item.clone();
        if(!selected) {
            clonedItem.setText("");
            clonedItem.setValue("");
        }
        selectedConditions.put(item.getType(), clonedItem);
        applyConditionToParams(clonedItem);
        // resetPaging only resets PageIndex and the counters. applySelectedConditions then
        // rewrites every stored selection into filtersMap before the first page is requested
        // again.
        resetPaging();
        applySelectedConditions();
        pageInitialized = false;
        loadData();
    }

    private void showMoreMenu() {
        menuPopupWindow.showAsDropDown(titleRecyclerView);
    }

    /**
     * Shared by the title tabs and the popup menu, which both pass the tapped adapter position.
     * The position indexes the menu adapter's data, so both adapters are expected to hold the same
     * list order.
     */
    private void onMenuTypeSelected(int position){
        //查询条件
        List<ProductSearchInfo.ConditionTypeBean> list = menuAdapter.getData();
        // Clears the old highlight on every item so that only the tapped type stays marked.
        for (ProductSearchInfo.ConditionTypeBean item : list) {
            item.setSelected(false);
        }
        ProductConditionListBean.ListChildBean listChildBean = new ProductConditionListBean.ListChildBean();
        listChildBean.setType("ConditionType");
        // The tapped type's value is stored under the fixed type "ConditionType", which matches
        // the entry created by initFilterConditions.
        listChildBean.setValue(list.get(position).getValue());
        ProductSearchInfo.ConditionTypeBean selectedConditionType = list.get(position);
        selectedConditionType.setSelected(true);
        menuAdapter.notifyDataSetChanged();
        typeAdapter.notifyDataSetChanged();
        selectedConditions.put(listChildBean.getType(), listChildBean);
        resetPaging();
        applyConditionToParams(listChildBean);
        pageInitialized = false;
        loadData();

        // Records an analytics visit that carries the tapped type's text.
        HashMap<String, Object> menuMap = new HashMap<>();
        menuMap.put("menuContent", list.get(position).getText());
        UserTrackManager.getInstance().recordPageVisitWithParams(activity, "lvq02423", "机票首页", "头部模块二级切换", menuMap);
    }


    /**
     * The title bar is sized for four tabs (see initAdapters). With 4 types everything fits and
     * the more button and divider are hidden, while 5 or more shows them so the popup menu can
     * reach the rest.
     */
    private void updateMoreButtons(List<ProductSearchInfo.ConditionTypeBean> list) {
        if (list.size() < 5) {
            moreImage.setVisibility(View.INVISIBLE);
            viewLine.setVisibility(View.INVISIBLE);
        } else {
            moreImage.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Runs once, on the first response. Each multi-select child value becomes its own parameter
     * key starting at "0". Each condition-list entry is keyed by its search key, and an existing
     * entry with the same key is replaced.
     */
    private void buildFilterParams() {
        if (searchInfo == null) {
            return;
        }
        List<ProductSearchInfo.ProductConditionListMuileSelectBean> conditions = searchInfo.getProductConditionListMuileSelect();

        for (ProductSearchInfo.ProductConditionListMuileSelectBean condition : conditions) {
            List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> listChilds =
                    condition.getListChild();
            for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean
                    listChild : listChilds) {
                List<ProductConditionListBean.ListChildBean.ChildListBean> childLists =
                        listChild.getChildList();
                for (ProductConditionListBean.ListChildBean.ChildListBean childList : childLists) {
                    ProductFilterConditionInfo filter = new ProductFilterConditionInfo();
                    filter.setNormalKey(childList.getValue());
                    filter.setNormalParamsValue("0");
                    filtersMap.put(childList.getValue(), filter);
                }
            }
        }

        // A missing condition list stops here, after the multi-select keys have already been
        // added.
        List<ProductConditionListBean> conditions1 = searchInfo.getProductConditionList();
        if (conditions1 == null) {
            return;
        }

        for (ProductConditionListBean condition : conditions1) {
            List<ProductConditionListBean.ListChildBean> listChilds = condition.getListChild();
            for (ProductConditionListBean.ListChildBean listChild : listChilds) {
                ProductFilterConditionInfo filter = new ProductFilterConditionInfo();
                if ("GoDate".equals(listChild.getSearKey())) {//日期类型特殊处理
                    // The date entry takes both of its parameter keys from filterStartDateKeys,
                    // index 0 for the start and index 1 for the end. loadData sends them only when
                    // a date value is set.
                    filter.setStartDateKey(ProductFilterConditionInfo.filterStartDateKeys[0]);
                    filter.setEndDateKey(ProductFilterConditionInfo.filterStartDateKeys[1]);
                    filter.setMinPriceParamsValue("");
                    filter.setMaxPricePamrmsValue("");
                } else {
                    filter.setNormalKey(listChild.getSearKey());
                    filter.setNormalParamsValue("");

                }
                filtersMap.put(listChild.getSearKey(), filter);
            }
        }
    }
    /**
     * Keeps only real choices. It skips "不限" (no limit), empty text and the sort type, which has
     * its own label. It adds a clone so toggling a chip does not change the map entry, and returns
     * the same list it was given.
     */
    private List<ProductConditionListBean.ListChildBean> addValidCondition(List<ProductConditionListBean.ListChildBean> topConditions, ProductConditionListBean.ListChildBean listChild) {
        if (!TextUtils.equals("不限", listChild.getText())
                && !TextUtils.isEmpty(listChild.getText())
                && !TextUtils.equals("ProductSortingType", listChild.getType())) {
            topConditions.add(listChild.clone());
        }
        return topConditions;
    }

    /**
     * Example with recommendCount 3 and totalPages 5: position 2 shows 1/5. Position 25 gives 25 /
     * 10 = 2, and the remainder 5 raises it to 3, showing 3/5. Position 60 gives 6, which is
     * clamped to 5.
     */
    private void updatePageText(int handledFirstPostion) {
        int currentPage = 1;
        if (handledFirstPostion > recommendCount) {
            currentPage = handledFirstPostion / 10;
            if ((handledFirstPostion % 10 > 0) && (currentPage < totalPages)) {
                currentPage++;
            }
            if (currentPage > totalPages) {
                currentPage = totalPages;
            }
        }
        pageSizeText.setText(currentPage + "/" + totalPages);
    }
    private void refreshProductList() {
        // Recounted for every response, so it reflects only the latest reply's recommended rows.
        recommendCount = 0;

        // A response with no plain products adds nothing, even if it carries recommended groups.
        if (searchInfo.getProductList() != null && searchInfo.getProductList().size() > 0) {
            loadingManager.showContent();
            List<ProductList> displayedList = new ArrayList<>();
            //处理活动商品数据
            if (searchInfo.getRecomendProductList() != null && searchInfo.getRecomendProductList().size() > 0) {
                for (int j = 0; j < searchInfo.getRecomendProductList().size(); j++) {
                    RecomendProductList recomendProductList = searchInfo.getRecomendProductList().get(j);
                    // Each recommended group becomes a header row followed by its products. The
                    // header and member rows get distinct product type values plus the group
                    // colour, while plain products are added unchanged.
                    ProductList header = new ProductList();
                    //活动头部类型
                    header.setProductType(65536);
                    //设置头部背景颜色
                    if (!TextUtils.isEmpty(recomendProductList.getRecommendColer())) {
                        header.setRecommendColer(recomendProductList.getRecommendColer());
                    }
                    header.setRecommendName(recomendProductList.getRecommendName());//设置头部名称

                    //头部标记
                    displayedList.add(header);
                    for (int i = 0; i < recomendProductList.getProductList().size(); i++) {
                        ProductList productList = recomendProductList.getProductList().get(i);
                        //标记当前数据类型
                        productList.setProductType(131072);

                        productList.setRecommendColer(recomendProductList.getRecommendColer());
                        displayedList.add(productList);
                    }
                    // Example: groups of 2 and 4 products give recommendCount 6.
                    recommendCount += searchInfo.getRecomendProductList().get(j).getProductList().size();
                }
                //添加普通商品数据
                displayedList.addAll(searchInfo.getProductList());
                productAdapter.addProducts(displayedList);
                // With a server total of 40 and 6 recommended rows, totalCount becomes 46, and
                // updatePageCount turns that into 5 pages.
                totalCount = Integer.valueOf(searchInfo.getTotalCount())+recommendCount;
            } else {
                totalCount = Integer.valueOf(searchInfo.getTotalCount());
                displayedList.addAll(searchInfo.getProductList());
                productAdapter.addProducts(displayedList);
            }

            productAdapter.notifyDataSetChanged();
            filterLayout.setEnabled(true);
        } else {
            // An empty reply before any page has loaded shows the empty view. An empty reply after
            // that marks the list end in the footer.
            if(!firstPageLoaded) {
                loadingManager.showEmpty();
            }else {
                loadmorerecyclerview.LoadingFooterHelper.updateFooterState(productRecyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""));
            }
            // The filter entry is usable only while the latest reply had products, and it starts
            // disabled in initViews.
            filterLayout.setEnabled(false);
        }
    }

    private void setConditionTypes(List<ProductSearchInfo.ConditionTypeBean> types) {

        // The caller checks that the list is non-empty. The first type starts out highlighted,
        // matching the "0" that initFilterConditions gives ConditionType.
        types.get(0).setSelected(true);

        // Both the title tabs and the popup menu get the same list, so their highlight state stays
        // in step.
        typeAdapter.replaceAll(types);
        menuAdapter.replaceAll(types);
        updateMoreButtons(types);
    }

    /**
     * Used when the filter screen reports a clean. Each stored selection's value is reset in place
     * to "0" if its type matches a multi-select child value, or to "" otherwise. The caller then
     * writes these values into filtersMap through applySelectedConditions.
     */
    private void resetMultiSelectValues() {
        if(selectedConditions!=null) {
            for (Map.Entry<String, ProductConditionListBean.ListChildBean> item : selectedConditions.entrySet()) {
                ProductConditionListBean.ListChildBean currentConditon = item.getValue();
                boolean isMultiselect = false;
                //判断当前条件是否属于多选条件
                if(searchInfo!=null) {
                    List<ProductSearchInfo.ProductConditionListMuileSelectBean> conditions = searchInfo.getProductConditionListMuileSelect();
                    for (ProductSearchInfo.ProductConditionListMuileSelectBean condition : conditions) {
                        List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> listChilds =
                                condition.getListChild();
                        for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean
                                listChild : listChilds) {
                            List<ProductConditionListBean.ListChildBean.ChildListBean> childLists =
                                    listChild.getChildList();
                            for (ProductConditionListBean.ListChildBean.ChildListBean childList : childLists) {
                                if (TextUtils.equals(currentConditon.getType(), childList.getValue())) {
                                    isMultiselect = true;
                                }
                            }
                        }
                    }
                }
                //重置多选
                currentConditon.setValue(isMultiselect ? "0" : "");
            }
        }
    }
    /**
     * Example: a drag from idle with mState 0 slides the bar out and sets 1. Returning to idle
     * slides it back and sets 0. After a next-page load sets 10000, the next non-idle state only
     * sets 1, without animating.
     */
    private void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mState == 1) {
                bottomLayout.setAnimation(FlyTextAnimator.createSlideUpAnimation());
                bottomLayout.setVisibility(View.VISIBLE);
                mState = 0;
            }
        } else {
            if (mState == 0) {//首次改变
                bottomLayout.setAnimation(FlyTextAnimator.createSlideDownAnimation());
                bottomLayout.setVisibility(View.GONE);
                mState = 1;
            } else if (mState == 10000) {
                mState = 1;
            }
        }
    }

    /**
     * The retry button reloads with filtersMap unchanged, so it re-requests the same PageIndex and
     * filters.
     */
    private void bindRetryButton(View view) {
        View retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initViews(View view) {

        quickFilterRecyclerView = (RecyclerView) view.findViewById(R.id.quick_filter_recyclerView);
        titleRecyclerView = (RecyclerView) view.findViewById(R.id.titleRecyclerView);
        productRecyclerView = (RecyclerView) view.findViewById(R.id.proListRecyclerView);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_widget_ll);

        filterRedPoint = (RedPointView) bottomLayout.findViewById(R.id.filter_redPointView);
        sortRedPoint = (RedPointView) bottomLayout.findViewById(R.id.sort_redPointView);
        filterLayout = bottomLayout.findViewById(R.id.product_filter_layout);
        // Disabled until a reply with products arrives (see refreshProductList).
        filterLayout.setEnabled(false);

        sortLayout = bottomLayout.findViewById(R.id.product_sort_layout);
        sortText = (TextView) view.findViewById(R.id.product_sort_tv);
        pageSizeText = (TextView) view.findViewById(R.id.psize);
        moreImage = (ImageView) view.findViewById(R.id.open_more_imageView);
        viewLine = view.findViewById(R.id.view_line);

        productLayout = (RelativeLayout) view.findViewById(R.id.produvt_layout);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

    }

    /**
     * Example: totalCount 46 gives pages 4 with a remainder of 6, so totalPages is 5. totalCount
     * 40 gives exactly 4.
     */
    private void updatePageCount() {
        int merchCount = totalCount;
        int pages = merchCount / 10;
        int lastPageMerch = merchCount % 10;
        if (totalPages == 0) totalPages = 1;
        if (lastPageMerch > 0) {
            totalPages = pages + 1;
        } else {
            totalPages = pages;
        }
        pageSizeText.setText("1" + "/" + totalPages);
    }

    /**
     * With no network, nothing is sent: the retry view shows before the first page, and the footer
     * shows a network error after it.
     */
    private void loadData() {
        if (loadmorerecyclerview.NetworkUtil.isNetworkAvailable(activity)) {
            AppUtils.showLoadingDialog(activity);
            String url = ApiUrls.PRODUCT_SEARCH_URL;
            Map<String, Object> params = new HashMap<>();
            ApiParamUtil.fillCommonParams(params, activity);
            // Each entry adds its parameters only when the value is non-empty, so "" means the
            // parameter is left out. The multi-select "0" is non-empty and is always sent.
            Iterator iter = filtersMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                ProductFilterConditionInfo pc = (ProductFilterConditionInfo) entry.getValue();
                // Dates and price ranges each expand into two parameters, sent independently, so a
                // range open on one side sends only one bound.
                if (("GoDate").equals(entry.getKey())) {
                    if (!TextUtils.isEmpty(pc.getStartDateParamsValue())) {
                        params.put(pc.getStartDateKey(), pc.getStartDateParamsValue());
                    }
                    if (!TextUtils.isEmpty(pc.getEndDateParamsValue())) {
                        params.put(pc.getEndDateKey(), pc.getEndDateParamsValue());
                    }

                } else if ("PriceDiscount".equals(entry.getKey())) {
                    if (!TextUtils.isEmpty(pc.getMaxPricePamrmsValue())) {
                        params.put(pc.getMaxPriceKey(), pc.getMaxPricePamrmsValue());
                    }

                    if (!TextUtils.isEmpty(pc.getMinPriceParamsValue())) {
                        params.put(pc.getMinPriceKey(), pc.getMinPriceParamsValue());
                    }
                } else {
                    if (!TextUtils.isEmpty(pc.getNormalParamsValue())) {
                        params.put(pc.getNormalKey(), pc.getNormalParamsValue());
                    }
                }
            }
            // The request body is the whole parameter map as one JSON object.
            JSONObject jsonObject = new JSONObject(params);
            LogUtil2.log("url = " + url + "\nparams = " + jsonObject);

            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            onSearchSuccess(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure the toast reads "server access failed", the loading dialog
                    // closes, and the same view-or-footer choice as the offline branch applies.
                    ToastUtil.showTransientToast(activity, "服务器访问失败", Toast.LENGTH_SHORT);
                    AppUtils.dismissLoadingDialog();
                    if(!firstPageLoaded) {
                        loadingManager.showRetry();
                    }else {
                        loadmorerecyclerview.LoadingFooterHelper.setFooterState(activity,productRecyclerView, 10,
                                new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), null);
                    }
                }
            });
            LYQApplication.getInstance().getRequestQueue().add(request);
            // Volley's DefaultRetryPolicy takes a timeout in milliseconds, a retry count and a
            // backoff multiplier. This sets a 500-second timeout with no retries.
            request.setRetryPolicy(new DefaultRetryPolicy(500 * 1000, 0, 1.0f));
        } else {
            if(!firstPageLoaded) {
                loadingManager.showRetry();
            }else {
                loadmorerecyclerview.LoadingFooterHelper.setFooterState(activity,productRecyclerView, 10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), null);
            }
        }
    }

    private void loadCachedSearch() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. A missing key yields "", which makes initData fetch from the network.
        cachedSearchJson = getArguments().getString("product_search_json", "");
        prefHelper = new SharePrefrenceHelper(activity);
        // The same preference store is read by initAdapters for the first-run guide flag.
        prefHelper.open("all_config_sp");
    }

    /**
     * The filter red point shows while at least one chip is selected.
     */
    private void updateFilterRedPoint() {
        boolean showRedPoint = false;
        List<ProductConditionListBean.ListChildBean> data = topFilterAdapter.getData();
        for (ProductConditionListBean.ListChildBean bean: data) {
            if (bean.isSelected()) {
                showRedPoint = true;
                break;
            }
        }
        if (showRedPoint)  {
            filterRedPoint.showRedPointImage();
        } else {
            filterRedPoint.hideRedPoint();
        }
    }

    private void initData() {
        // Builds filtersMap before any response can arrive, because both onSearchSuccess and
        // loadData read it.
        initFilterConditions();
        loadingManager.showLoading();
        // Cached JSON is processed exactly like a first network reply, with no request. If it is
        // malformed, the stack trace is printed and the loading view stays up.
        if (!TextUtils.isEmpty(cachedSearchJson)) {
            try {
                onSearchSuccess(new JSONObject(cachedSearchJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            loadData();
        }


        saveSearchKey();
    }

    private void initFilterConditions() {
        List<ProductFilterConditionInfo> conditions = new ArrayList<>();
        filtersMap = new HashMap<>();
        // Every key in filterConditionParamsKeys gets an entry. Keys not listed in the switch get
        // an entry with no keys or values set.
        for (String filterKey : ProductFilterConditionInfo.filterConditionParamsKeys) {
            ProductFilterConditionInfo filter = new ProductFilterConditionInfo();
            switch (filterKey) {
                case "PriceDiscount":
                    filter.setMinPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[0]);
                    filter.setMaxPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[1]);
                    filter.setMinPriceParamsValue("");
                    filter.setMaxPricePamrmsValue("");
                    break;
                case "ConditionType":
                    filter.setNormalKey(filterKey);
                    filter.setNormalParamsValue("0");
                    break;
                case "ProductSortingType":
                    filter.setNormalKey(filterKey);
                    filter.setNormalParamsValue("0");
                    break;
                case "SearchKey":
                    filter.setNormalKey(filterKey);
                    // Fixed search keyword "国际机票" (international air tickets). The filter screen
                    // receives the same keyword.
                    filter.setNormalParamsValue("国际机票");
                    break;
                case "PageIndex":
                    filter.setNormalKey(filterKey);
                    filter.setNormalParamsValue("1");
                    break;
                case "PageSize":
                    filter.setNormalKey(filterKey);
                    // A page size of 10 matches the +10 in onSearchSuccess and the divisor of 10
                    // used by the page-counter math.
                    filter.setNormalParamsValue(String.valueOf(10));
                    break;
                case "SearchSource":
                    filter.setNormalKey(filterKey);
                    filter.setNormalParamsValue("1");
                    break;
                default:
                    break;
            }
            filtersMap.put(filterKey, filter);
        }
    }


    private void setListeners() {
        pageSizeText.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        productRecyclerView.addOnScrollListener(endlessScrollListener);
        // Pull-to-refresh restarts from page one with the current filters. The swipe spinner is
        // hidden at once, and the loading dialog shows while the request runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetPaging();
                pageInitialized = false;
                loadData();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private void subscribeEvents() {

        // Drops any earlier subscriptions first, so a second onViewCreated does not leave two
        // listeners on each channel.
        if (sortEvent != null) {
            RxBus.getInstance().unregister("sort_activity_to_product_search_activity", sortEvent);
        }
        if (filterCleanEvent != null) {
            RxBus.getInstance().unregister("filter_clean", filterCleanEvent);
        }
        filterCleanEvent = RxBus.getInstance().register("filter_clean", Boolean.class);
        filterCleanEvent.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean event) {
                filterCleanSelected = event;
            }
        });
        // Receives the filter screen's selections, keyed by condition type.
        sortEvent = RxBus.getInstance().register("sort_activity_to_product_search_activity", HashMap.class);
        sortEvent.subscribe(new Consumer<HashMap>() {
            @Override
            public void accept(HashMap event) {

                sortResultMap = event;
                // The chips are rebuilt from the received map before selectedConditions is reset
                // or replaced.
                updateTopFilters(sortResultMap);
                if (filterCleanSelected) {
                    resetMultiSelectValues();
                    filterCleanSelected = false;
                } else {
                    // From here on, selectedConditions is the received map object itself.
                    selectedConditions = sortResultMap;
                }
                resetPaging();
                applySelectedConditions();
                pageInitialized = false;
                loadData();
                // An empty result clears selectedConditions only after loadData has read the
                // parameters, so that request still carries the values applied just before.
                if (null != sortResultMap && sortResultMap.size() <= 0) {
                    if (selectedConditions != null) {
                        selectedConditions.clear();
                    }
                }
            }
        });
    }

    /**
     * Clears the list, returns loadedCount to 0 and PageIndex to 1. The next response then
     * adds 10, giving 10, and advances PageIndex to 2.
     */
    private void resetPaging() {
        productAdapter.clearProducts();
        productAdapter.notifyDataSetChanged();
        loadedCount = 0;
        totalCount = 0;
        ProductFilterConditionInfo filter = filtersMap.get("PageIndex");
        filter.setNormalParamsValue("1");
    }

    /**
     * Builds the popup listing all condition types in four columns, 100dp tall. Tapping an entry
     * takes the same path as tapping a title tab.
     */
    private void initSortMenu() {
        View popView = LayoutInflater.from(activity).inflate(R.layout.popwindow_product_search_more_menu, null, false);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.menuRecylerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        menuAdapter = new QuickAdapter<ProductSearchInfo.ConditionTypeBean>(activity, R.layout.product_search_item2) {
            @Override
            protected void convert(final basequickadapter.BaseViewHolder holder, ProductSearchInfo.ConditionTypeBean item) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuTypeSelected(holder.getAdapterPosition());
                    }
                });

                TextView textView = holder.getTextView(R.id.item_tv);
                if (item.isSelected()) {
                    // The selected type is blue on a blue background, and the others are grey on
                    // white.
                    textView.setTextColor(Color.parseColor("#3f9cfe"));
                    textView.setBackgroundResource(R.drawable.product_search_blue);
                } else {
                    textView.setTextColor(Color.parseColor("#a9a9a9"));
                    textView.setBackgroundResource(R.drawable.product_search_white);
                }
                textView.setText(item.getText());
            }
        };
        final AutoMarginDecoration autoMarginDecoration = new AutoMarginDecoration(activity);
        autoMarginDecoration.setMarginTop(5);
        autoMarginDecoration.setMarginBottom(5);
        recyclerView.addItemDecoration(autoMarginDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(menuAdapter);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        menuPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A focusable popup takes input while it is shown, and the white drawable is its
        // background.
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }


    /**
     * A null map leaves the chips and the red point unchanged. Otherwise the chips are rebuilt
     * from the valid entries, shown only if there is at least one, and the red point follows their
     * visibility.
     */
    private void updateTopFilters(HashMap<String, ProductConditionListBean.ListChildBean> sortResultMap) {

        if (sortResultMap != null) {
            List<ProductConditionListBean.ListChildBean> topConditions = new ArrayList<>();
            if (sortResultMap.size() > 0) {
                //循环添加
                Iterator iter = sortResultMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    ProductConditionListBean.ListChildBean listChild = (ProductConditionListBean.ListChildBean) entry.getValue();
                    addValidCondition(topConditions, listChild);
                }
                topFilterAdapter.replaceAll(topConditions);
                quickFilterRecyclerView.setVisibility(topConditions.size() > 0 ? View.VISIBLE : View.GONE);
            } else {
                topFilterAdapter.replaceAll(topConditions);
                quickFilterRecyclerView.setVisibility(View.GONE);
            }
            if(quickFilterRecyclerView.getVisibility() == View.VISIBLE){
                filterRedPoint.showRedPointImage();
            }else if((quickFilterRecyclerView.getVisibility() == View.GONE)){
                filterRedPoint.hideRedPoint();
            }
        }
    }

    /**
     * Writes every stored selection into filtersMap again, so the parameters match
     * selectedConditions after paging is reset.
     */
    private void applySelectedConditions() {
        for (Map.Entry<String, ProductConditionListBean.ListChildBean> entry : selectedConditions.entrySet()) {
            applyConditionToParams(entry.getValue());
        }
    }

    private void saveSearchKey() {
        ApiParamUtil.getHeaders(activity);
    }

    private void initAdapters(View view) {
        // The flag is saved before the guide is inflated, so the guide appears only on the first
        // view creation after install or data clear.
        if (!Boolean.valueOf(prefHelper.getBoolean("product_search_new_guide"))) {
            prefHelper.putBoolean("product_search_new_guide", true);
            ViewStub mStubView = (ViewStub) view.findViewById(R.id.stub_newGuide);
            View mView = mStubView.inflate();
            guideImage = (ImageView) mView.findViewById(R.id.iv_customer_grade);
            guideImage.setBackground(getResources().getDrawable(R.drawable.icon_custom_grade));
            guideImage.setOnClickListener(this);
        }

        // The loading, retry, empty and content states all cover productLayout.
        loadingManager = LoadingAndRetryManager.generate(productLayout, retryListener);

        topFilterAdapter = new QuickAdapter<ProductConditionListBean.ListChildBean>(activity, R.layout.item_product_search_top_filter) {
            @Override
            protected void convert(final basequickadapter.BaseViewHolder holder, final ProductConditionListBean.ListChildBean item) {
                if (item.isSelected()) {
                    holder.getTextView(R.id.filter_tv).setBackgroundResource(R.drawable.product_search_top_filter_shape_blue);
                    holder.getTextView(R.id.filter_tv).setTextColor(getResources().getColor(R.color.blue));
                    holder.getImageView(R.id.filter_select_img).setVisibility(View.VISIBLE);
                } else {

                    holder.getTextView(R.id.filter_tv).setBackgroundResource(R.drawable.product_search_top_filter_shape_gray);
                    holder.getTextView(R.id.filter_tv).setTextColor(getResources().getColor(R.color.gray));
                    holder.getImageView(R.id.filter_select_img).setVisibility(View.INVISIBLE);
                }
                // A departure-city chip shows its text followed by "出发" (departs).
                if ("StartCity".equals(item.getType())) {
                    holder.getTextView(R.id.filter_tv).setText(item.getText() + "出发");
                } else {
                    holder.getTextView(R.id.filter_tv).setText(item.getText());
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTopFilterClicked(holder, item);
                    }
                });
            }
        };


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //设置RecyclerView 布局
        AutoMarginDecoration autoMarginDecoration = new AutoMarginDecoration(activity);
        autoMarginDecoration.setMarginLeft(8);
        quickFilterRecyclerView.addItemDecoration(autoMarginDecoration);
        quickFilterRecyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        quickFilterRecyclerView.setAdapter(topFilterAdapter);

        // Each title tab is a quarter of the screen width minus 50dp. Example: 1080px at density 3
        // is 1080 - 150 = 930, giving 232px per tab, so four tabs fill the bar.
        int titleBarWidth = getResources().getDisplayMetrics().widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams mViewMarginLayoutParams = new ViewGroup.MarginLayoutParams(titleBarWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT);

        typeAdapter = new QuickAdapter<ProductSearchInfo.ConditionTypeBean>(this.getActivity(), R.layout.product_search_item1) {
            @Override
            protected void convert(final basequickadapter.BaseViewHolder holder, ProductSearchInfo.ConditionTypeBean item) {
                holder.getTextView(R.id.item_tv).setText(item.getText());
                holder.getTextView(R.id.item_tv).setTextColor(Color.parseColor(item.isSelected() ? "#3f9cfe" : "#666666"));
                holder.getView(R.id.item_line).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuTypeSelected(holder.getAdapterPosition());
                    }
                });
            }
        };
        typeAdapter.setLayoutParams(mViewMarginLayoutParams);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this.getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        titleRecyclerView.setLayoutManager(layoutManager1);
        titleRecyclerView.setAdapter(typeAdapter);
        productAdapter = new ProductListAdapter4(activity, new ArrayList<ProductList>(), channel, "");
        // The product adapter is wrapped so the list can show the load-more footer that
        // LoadingFooterHelper controls.
        loadmorerecyclerview.LoadMoreWrapperAdapter loadMoreWrapperAdapter = new loadmorerecyclerview.LoadMoreWrapperAdapter(productAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        productRecyclerView.setLayoutManager(linearLayoutManager);
        productRecyclerView.setAdapter(loadMoreWrapperAdapter);

        //更多菜单
        initSortMenu();

    }

    /**
     * 将当前条件应用到请求参数中
     *
     * @param searchItem
     */
    public void applyConditionToParams(ProductConditionListBean.ListChildBean searchItem) {
        // There must already be a filtersMap entry for the item's type, either from
        // initFilterConditions or buildFilterParams, or the setters below are called on null.
        ProductFilterConditionInfo filter = filtersMap.get(searchItem.getType());
        String value = searchItem.getValue();
        boolean isMultiselect = false;
        // Dates arrive as "start~end". Either side may be "不限" or empty, which clears that bound
        // so loadData leaves it out.
        if (("GoDate").equals(searchItem.getType())) {//日期类型特殊处理
            if ("不限".equals(value) || TextUtils.isEmpty(value)) {
                filter.setStartDateParamsValue("");
                filter.setEndDateParamsValue("");
            } else {
                String[] dates = value.split("~");
                if ("不限".equals(dates[0]) || TextUtils.isEmpty(dates[0])) {
                    filter.setStartDateParamsValue("");
                } else {
                    filter.setStartDateParamsValue(dates[0]);
                }
                if ("不限".equals(dates[1]) || TextUtils.isEmpty(dates[1])) {
                    filter.setEndDateParamsValue("");
                } else {
                    filter.setEndDateParamsValue(dates[1]);
                }
            }
        } else if ("PriceDiscount".equals(searchItem.getType())) {
            if ("不限".equals(value) || TextUtils.isEmpty(value)) {
                filter.setMaxPricePamrmsValue("");
                filter.setMinPriceParamsValue("");
            } else {
                // Example: "100~500" sets min 100 and max 500. "不限~500" sets min "" and max 500.
                String[] prices = value.split("~");
                if ("不限".equals(prices[0]) || TextUtils.isEmpty(prices[0])) {
                    filter.setMinPriceParamsValue("");
                } else {
                    filter.setMinPriceParamsValue(prices[0]);
                }
                if ("不限".equals(prices[1]) || TextUtils.isEmpty(prices[1])) {
                    filter.setMaxPricePamrmsValue("");
                } else {
                    filter.setMaxPricePamrmsValue(prices[1]);
                }
            }
        } else {//其他特殊类型

            //判断是否是多选

            if (searchInfo != null) {
                // A type counts as multi-select when it equals a child value of any multi-select
                // condition. These are the keys that buildFilterParams created with "0".
                List<ProductSearchInfo.ProductConditionListMuileSelectBean> conditions = searchInfo.getProductConditionListMuileSelect();
                for (ProductSearchInfo.ProductConditionListMuileSelectBean condition : conditions) {
                    List<ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean> listChilds =
                            condition.getListChild();
                    for (ProductSearchInfo.ProductConditionListMuileSelectBean.ListChildBean
                            listChild : listChilds) {
                        List<ProductConditionListBean.ListChildBean.ChildListBean> childLists =
                                listChild.getChildList();
                        for (ProductConditionListBean.ListChildBean.ChildListBean childList : childLists) {
                            if (TextUtils.equals(childList.getValue(), searchItem.getType())) {
                                isMultiselect = true;
                            }
                        }
                    }
                }
            }
            // Multi-select types fall back to "0", which loadData still sends, while other types
            // fall back to "", which it omits.
            if (isMultiselect) {
                if (TextUtils.isEmpty(value))
                    filter.setNormalParamsValue("0");
                else
                    filter.setNormalParamsValue(value);

            } else {
                if ("不限".equals(value) || TextUtils.isEmpty(value)) {
                    filter.setNormalParamsValue("");
                } else {
                    filter.setNormalParamsValue(value);
                }
            }
        }
        // The same filter object is put back under the same key.
        filtersMap.put(searchItem.getType(), filter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field holds a strong reference to the context cast to Activity. Attaching to a
        // context that is not an Activity throws ClassCastException here.
        WeakReference<Context>  activityWeakReference = new WeakReference<Context>(context);
        Context mActivity = activityWeakReference.get();
        activity  = (Activity) mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with the attached activity's inflater, which onAttach has set
        // before this runs.
        return LayoutInflater.from(activity).inflate(R.layout.fragment_product_search, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_customer_grade:
                guideImage.setVisibility(View.GONE);
                break;
            case R.id.product_filter_layout:

                // The filter screen gets the first response JSON, the current selections and the
                // fixed keyword. Its result comes back through the
                // "sort_activity_to_product_search_activity" bus event.
                Intent intent = new Intent(activity, ProductFilterActivity.class);
                intent.putExtra("produtc_condition1", searchJson);
                intent.putExtra("produtc_filter_selected_map", selectedConditions);
                intent.putExtra("searchKey", "国际机票");
                startActivity(intent);
                break;
            case R.id.product_sort_layout:

                sortDialog = new SortDialogFragment();
                sortDialog.setListener(sortDialogListener);
                // The current sort choice is passed to the dialog only when one is stored.
                if (selectedConditions != null) {
                    ProductConditionListBean.ListChildBean item = selectedConditions.get("ProductSortingType");
                    if (item != null) {
                        Bundle b = new Bundle();
                        b.putSerializable("ProductSortingType", item);
                        sortDialog.setArguments(b);
                    }
                }
                sortDialog.show(activity.getFragmentManager(), "sortDialog");
                break;
            case R.id.psize:
                // Tapping the page counter jumps back to the top of the list.
                productRecyclerView.scrollToPosition(0);
                break;
            case R.id.open_more_imageView:
                showMoreMenu();
                break;
            default:
                break;
        }
    }
    /**
     * Handles a sort choice: stores it, reloads from page one and updates the sort label. The red
     * point shows for any sortId other than 0.
     */
    private SortDialogFragment.OnSortSelectedListener sortDialogListener = new SortDialogFragment.OnSortSelectedListener() {
        @Override
        public void onSortSelected(int sortId, ProductConditionListBean.ListChildBean item) {
            selectedConditions.put(item.getType(), item);
            sortDialog.dismiss();
            resetPaging();
            applySelectedConditions();
            pageInitialized = false;
            loadData();
            sortText.setText(item.getText());
            if (sortId != 0) {
                sortRedPoint.showRedPointImage();
            } else {
                sortRedPoint.hideRedPoint();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends both bus registrations made in subscribeEvents, so events no longer reach this
        // fragment after it is destroyed.
        RxBus.getInstance().unregister("sort_activity_to_product_search_activity", sortEvent);
        RxBus.getInstance().unregister("filter_clean", filterCleanEvent);
    }

}
