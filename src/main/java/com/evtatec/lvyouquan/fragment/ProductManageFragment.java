/*
 * Shows a paged, pull-to-refresh list of managed products for one product state, which newInstance
 * takes as "type". loadProducts sends the page number, page size, state and filters (area ids,
 * creation order, entry type). A refresh resets to page 1, replaces the items, reports the total
 * to the host ProductManageActivity and toggles the empty layout. Other loads append items. The
 * endless-scroll listener requests the next page while fewer items are shown than totalCount, and
 * the footer state (Loading, NetWorkError, TheEnd, Normal) stops duplicate loads and offers a
 * retry. Tapping a product fetches share data and opens a share dialog. An RxBus event and each
 * filter setter reload from page 1.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ProductManageActivity;
import com.evtatec.lvyouquan.activity.PublishProductActivity;
import com.evtatec.lvyouquan.adapter.ProductManageAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.CustomProductGrouping;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxbus.RxBus;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * 商品管理 列表
 */
public class ProductManageFragment extends Fragment {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * One-based page. It goes up before each next-page request, goes back to 1 on refresh, and
     * stays put after a failure, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    /**
     * Also passed to the footer helper on every footer change.
     */
    private int pageSize = 10;
    /**
     * Total from the last successful response, compared with the adapter's item count to decide
     * whether more pages exist.
     */
    private int totalCount;
    /**
     * Read from the "type" argument in onCreate and sent as ProductState. The adapter also gets it
     * through setType.
     */
    private int productState;
    private ProductManageAdapter productAdapter;
    private List<String> secondLevelAreaIds;
    private int orderByCreateState = 0;
    private int productEntryType;
    /**
     * Kept so onDestroy can unregister this exact observable.
     */
    private Observable<Boolean> refreshSubscription;

    private View emptyLayout;
    private View emptyAddView;

    /**
     * Must run before setupRecycler and bindListeners, which both use these views.
     */
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        emptyLayout = view.findViewById(R.id.empty_lay);
        emptyAddView = view.findViewById(R.id.empty_add);
    }

    private void bindListeners() {
        //加载更多滚动监听
        recyclerView.addOnScrollListener(scrollListener);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadProducts(true);
            }
        });

        emptyAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), PublishProductActivity.class));
            }
        });


    }

    //实现滚动监听事件
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);
            // While a page is loading, a new request is skipped. After an error, loading waits for
            // the retry tap, because showNetworkError leaves the footer in NetWorkError.
            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
            if (state == LoadingFooter.StateEnum.Loading || state == LoadingFooter.StateEnum.NetWorkError) {
                return;
            }
            // Uses the inner adapter's count, so the footer is not counted. For example, with
            // totalCount 25: 10 items loads page 2, 20 loads page 3, and 25 shows the end footer.
            if (productAdapter.getItemCount() < totalCount) {
                LoadingFooterHelper.setFooterState(getActivity(), recyclerView, pageSize,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                pageIndex++;
                loadProducts(false);
            } else {
                LoadingFooterHelper.setFooterState(getActivity(), recyclerView, pageSize,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已加载全部"), null);
            }
        }
    };


    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, pageSize,
                    new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            // If the first page failed, pageIndex is still 1, so the retry reloads as a refresh
            // and replaces the list. Otherwise it asks again for the same later page and appends.
            loadProducts(pageIndex == 1);
        }
    };


    private void setupRecycler() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter = new ProductManageAdapter();
        // productState is already set here, because onCreate runs before onViewCreated.
        productAdapter.setType(productState);
        // The footer helper works on this wrapper, which adds the loading footer after the product
        // rows.
        final LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(productAdapter);
        recyclerView.setAdapter(loadMoreWrapperAdapter);
        productAdapter.setItemClickListener(new ProductManageAdapter.ProductItemClickListener() {
            @Override
            public void onProductClick(final CustomProductGrouping.ListModel listModel) {
                // Each tap asks the server for the share options of the product's share URL, with
                // ShareWayType "1". A success passes the parsed BaseShareInfo to ProductShareNew
                // under "baseShareInfo".
                AppUtils.showLoadingDialogWithText(getActivity(), "获取分享信息");
                Map<String, Object> map = new HashMap<String, Object>();
                ApiParamUtil.fillCommonParams(map, getContext());
                map.put("ShareWayType", "1");
                map.put("PageUrl", listModel.getShareUrl());
                JSONObject params = new JSONObject(map);
                HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.shareButtonListUrl, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String jsonString = response.toString();
                        BaseShareInfo baseShareInfo=ApiParamUtil.createGson().fromJson(jsonString,BaseShareInfo.class);

                        ProductShareNew productShareNew=new ProductShareNew();
                        Bundle data=new Bundle();
                        data.putSerializable("baseShareInfo",baseShareInfo);
                        productShareNew.setArguments(data);
                        productShareNew.show(getActivity().getFragmentManager(),"ProductManageActivity");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        // A failure closes the loading dialog and shows a toast. No dialog opens.
                        ToastUtil.showToast("获取分享信息失败");
                    }
                });
                LYQApplication.getInstance().getRequestQueue().add(request);


            }
        });
    }

    private void loadProducts(final boolean refresh) {
        // A refresh always starts from page 1, whatever page was last loaded.
        if (refresh) {
            pageIndex = 1;
        }

        Map<String, Object> objectMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(objectMap, getContext());
        objectMap.put("PageIndex", pageIndex);
        objectMap.put("PageSize", pageSize);
        objectMap.put("ProductState", productState);
        // The filters come from the setters below and default to null and 0 until those setters
        // are called.
        objectMap.put("SecondLevelAreaIdList", secondLevelAreaIds);
        objectMap.put("OrderByCreateState", orderByCreateState);
        objectMap.put("ProductEntryType", productEntryType);


        JSONObject params = new JSONObject(objectMap);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.customProductGroupingUrl, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                String jsonString = response.toString();
                CustomProductGrouping customProductGrouping = ApiParamUtil.createGson().fromJson(jsonString, CustomProductGrouping.class);
                // The response is parsed first, then dropped if the fragment is detached, because
                // the next steps cast the host activity.
                if (getActivity() == null) {
                    return;
                }
                ((ProductManageActivity) getActivity()).setChooseUrl(customProductGrouping.getAddPlatformProductsToProductListUrl());

                // Success is the string "1". Any other value shows the server message and the
                // retry footer.
                if (TextUtils.equals("1", customProductGrouping.getIsSuccess())) {
                    totalCount = customProductGrouping.getTotalCount();
                    if (refresh) {
                        // A refresh replaces the items and reports the new total to the host
                        // activity, keyed by productState.
                        productAdapter.setItems(customProductGrouping.getSkbCustomProductGroupingListModelList());
                        ((ProductManageActivity) getActivity()).updateShelfCount(productState, totalCount);
                        // With zero results the list is hidden and the empty layout, with its add
                        // button, is shown.
                        if (totalCount == 0) {
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // A page after the first is added to the end of the existing items.
                        productAdapter.appendItems(customProductGrouping.getSkbCustomProductGroupingListModelList());
                    }


                    // Returning the footer to Normal lets the scroll listener request the next
                    // page again.
                    LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                } else {
                    ToastUtil.showTransientToast(getContext(), customProductGrouping.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    showNetworkError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // A transport failure leaves pageIndex and the items unchanged and shows the retry
                // footer.
                refreshLayout.setRefreshing(false);
                showNetworkError();
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void showNetworkError() {
        // The footer stays in NetWorkError until the retry listener sets it back to Loading.
        LoadingFooterHelper.setFooterState(getActivity(), recyclerView, pageSize,
                new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
    }

    /**
     * @param type 页面类型
     */
    public static ProductManageFragment newInstance(int type) {
        // The type is stored under "type" and read back as productState in onCreate.
        Bundle args = new Bundle();
        args.putInt("type", type);
        ProductManageFragment fragment = new ProductManageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    //Fragment 创建完成
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found first, then the adapter is set up, then the listeners are attached, and
        // the first page loads last.
        initViews(view);
        setupRecycler();
        bindListeners();
        loadProducts(true);
        // Every post under "PRODUCT_MANAGER_NEED_REFRESH" reloads from page 1. onDestroy unregisters it
        // using the same key.
        refreshSubscription = RxBus.getInstance().register("PRODUCT_MANAGER_NEED_REFRESH", Boolean.class);
        // The event is observed on the main thread before the reload starts.
        refreshSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                loadProducts(true);
            }
        });
    }

    public void setAreaIds(List<String> ids) {
        // Each filter setter stores its value and reloads from page 1, replacing the list.
        this.secondLevelAreaIds = ids;
        loadProducts(true);
    }

    public void setProductEntryType(int type) {
        this.productEntryType = type;
        loadProducts(true);
    }

    public void setOrderByCreateState(int createState) {
        this.orderByCreateState = createState;
        loadProducts(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the bundle lacks "type", the state becomes 1. If there are no arguments at all,
            // it stays 0.
            productState = getArguments().getInt("type", 1);
        }

    }

    //加载Fragment的View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout. The views are looked up later, in onViewCreated.
        View currentView = inflater.inflate(R.layout.frag_product_manage, container, false);
        return currentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key and observable that onViewCreated registered.
        RxBus.getInstance().unregister("PRODUCT_MANAGER_NEED_REFRESH", refreshSubscription);
    }


}
