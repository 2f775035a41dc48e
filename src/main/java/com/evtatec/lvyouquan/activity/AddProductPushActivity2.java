/*
 * Shows the user's favourite products in a RecyclerView with swipe-to-refresh and a load-more
 * footer. Every load goes through requestProducts, which posts pageIndex and pageSize; on success
 * it replaces or extends products and then notifies the adapter. The footer state drives paging:
 * reaching the end of the list requests the next page only from states other than Loading,
 * NetWorkError and TheEnd. A page shorter than pageSize sets TheEnd, and failures set NetWorkError
 * with retryListener attached. onRefresh resets pageIndex and retries reuse it, and it is the one
 * paging position shared by all these paths.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CollectionProductAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONException;
import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * 类功能: 添加产品推送页面
 */
public class AddProductPushActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private CollectionProductAdapter2 adapter;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Most recent successfully parsed response.
     */
    private CollectionProductInfo collectionResult;

    /**
     * Load types passed to requestProducts. Only loadTypeRefresh, the first load from onCreate,
     * shows the loading dialog, and only loadTypeMore appends instead of clearing products.
     */
    private int loadTypeRefresh = 0;
    private int loadTypeFirst = 1;
    private int loadTypeMore = 2;
    private int pageIndex = 1;
    private int pageSize = 10;
    private int loadedCount = 0;

    private List<CollectionProductInfo.ProductListBean> products = new ArrayList<>();


    /**
     * Returns early while a page is loading or after the end has been reached. In the error state
     * it shows the error footer again instead of requesting, so the user must tap it to retry.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
            if(state == LoadingFooter.StateEnum.Loading) {
                return;
            }

            if(state == LoadingFooter.StateEnum.NetWorkError) {
                showNetworkError();
                return;
            }

            if(state == LoadingFooter.StateEnum.TheEnd) {
                return;
            }

            // Setting Loading before the request makes further end-of-list callbacks return early
            // until the response updates the footer.
            LoadingFooterHelper.setFooterState(AddProductPushActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);

            // pageIndex is not rolled back when the request fails, so the retry listener loads
            // this same page.
            pageIndex ++;
            requestProducts(loadTypeMore);
        }
    };

    protected View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reloads the current pageIndex. A page after the first is appended, while page one
            // replaces the list.
            LoadingFooterHelper.setFooterState(AddProductPushActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            requestProducts(pageIndex > 1 ? loadTypeMore : loadTypeFirst);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupPage(R.layout.ac_browser, "产品推送", 1);

        // initRecyclerView also sets up swipeRefresh, which the response callbacks use, so it must
        // run before the first request.
        initRecyclerView();
        requestProducts(loadTypeRefresh);
    }

    private void initSwipeRefresh() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        swipeRefresh.setOnRefreshListener(this);
        /* 设置下拉刷新进度条的颜色 */
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.collection_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CollectionProductAdapter2(products);
        // The wrapper holds the footer around the product adapter, while data changes are notified
        // on the inner adapter.
        LoadMoreWrapperAdapter wrapperAdapter = new LoadMoreWrapperAdapter(adapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setAdapter(wrapperAdapter);

        initSwipeRefresh();
    }

    private void showNetworkError() {
        // retryListener is attached to the footer only in this state.
        LoadingFooterHelper.setFooterState(this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
    }

    /**
     * Posts to favoritesProductListUrl with a 10-second timeout and Volley's default retry count
     * and backoff.
     */
    private void requestProducts(final int loadType) {
        if (loadType==loadTypeRefresh) {
            AppUtils.showLoadingDialog(this);
        }

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        final JSONObject jsonParams = new JSONObject(params);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(Request.Method.POST, ApiUrls.favoritesProductListUrl, jsonParams, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonResponse) {
                String backString = jsonResponse.toString();

                try {
                    if (TextUtils.equals("1", jsonResponse.getString("IsSuccess"))) {
                        collectionResult = ApiParamUtil.createGson().fromJson(backString, CollectionProductInfo.class);
                        // First loads and refreshes replace the list; loadTypeMore appends to it.
                        if (loadType!=loadTypeMore) {
                            products.clear();
                        }
                        // Depends only on the size of this page. Example with pageSize 10: 7 items
                        // set TheEnd, while exactly 10 set Normal, so one more request follows,
                        // and if that returns 0 items the footer moves to TheEnd.
                        updateFooterState(collectionResult.getProductList().size());
                        loadedCount += products.size();
                        products.addAll(collectionResult.getProductList());
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showTransientToast(AddProductPushActivity2.this, jsonResponse.getString("ErrorMsg"), Toast.LENGTH_SHORT).show();
                        // A server-side failure on a first load or a refresh leaves the footer
                        // unchanged; only a failed next page shows the error footer.
                        if (loadType == loadTypeMore) {
                            showNetworkError();
                        }
                    }
                    // The refresh spinner and the loading dialog are cleared on every outcome:
                    // success, server failure, parse failure and network error.
                    swipeRefresh.setRefreshing(false);
                    AppUtils.dismissLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeRefresh.setRefreshing(false);
                    AppUtils.dismissLoadingDialog();
                    // A parse failure shows the error footer for any load type, so a retry reloads
                    // the current page.
                    showNetworkError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(AddProductPushActivity2.this, "网络访问失败", Toast.LENGTH_SHORT);
                showNetworkError();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }


    /**更新FooterView状态*/
    private void updateFooterState(int needAddCount){
        // A needAddCount equal to or above pageSize keeps loading enabled.
        if(pageSize > needAddCount){
            LoadingFooterHelper.setFooterState(this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""), null);
        } else{
            LoadingFooterHelper.setFooterState(this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""), null);
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page one. loadTypeFirst skips the loading dialog, and products is cleared only
        // when the response succeeds.
        pageIndex = 1;
        requestProducts(loadTypeFirst);
    }
}
