/*
 * Shows a paged list of recent customer activity, ten records per request, fetched as JSON with
 * Volley and parsed with Gson. onCreate builds the views and adapter and loads page 1.
 * Pull-to-refresh resets the paging counters and reloads, and reaching the end of the list raises
 * pageIndex and loads the next page. showResult replaces the list while the refresh spinner is
 * showing and appends otherwise. pageIndex, loadedCount and totalCount are shared by the refresh
 * handler, the scroll listener and the network callbacks, so all paging decisions depend on them
 * staying in step.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerDynamicListBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;

import java.util.HashMap;
import java.util.Map;

import loadingandretrymanager.LoadingAndRetryManager;
import loadingandretrymanager.RetryListener;
import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * 動態客戶列表
 */
public class CustomerDynamicListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private LoadingAndRetryManager loadingManager;
    RetryListener retryListener = new RetryListener() {
        @Override
        public void setRetryEvent(View view) {

        }
    };
    private QuickAdapter<CustomerDynamicListBean.CustomerlistBean> adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page requested next, counted from 1. The scroll listener raises it before calling loadData,
     * onRefresh resets it to 1, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Grows by 10 for every successful response, whatever the real row count, and is compared with
     * totalCount to decide whether another page exists.
     */
    private double loadedCount;
    /**
     * Stays null until the first successful response; showResult overwrites it from the TotalCount
     * field each time.
     */
    private Integer totalCount;

    private void initViews() {
        recyclerView = findViewCast(R.id.recyclerView);
        swipeRefreshLayout = findViewCast(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Requests page pageIndex. Success hands the body to showResult; failure clears the loading
     * state and steps pageIndex back for a next-page request.
     */
    private void loadData() {
        // Both the loading view and the dialog are cleared in either callback, so every request
        // path must reach one of them.
        loadingManager.showLoading();
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        // The size 10 matches the 10.0 step in showResult and the threshold of 10 in the scroll
        // listener; change all three together.
        params.put("PageSize", 10);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_LIST,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                // The list is filled before the loading view is swapped for content, so the rows
                // are in place when they appear.
                showResult(json);
                loadingManager.showContent();
                AppUtils.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Steps back so the next scroll asks for the same page again; page 1 is never
                // lowered below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Resets the footer from Loading to Normal; otherwise the scroll listener's
                // Loading guard would block every later page request.
                LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(
                        LoadingFooter.StateEnum.Normal, ""));
                swipeRefreshLayout.setRefreshing(false);
                loadingManager.showContent();
                AppUtils.dismissLoadingDialog();
            }
        }
        );
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void initAdapter() {
        loadingManager = new LoadingAndRetryManager(this, retryListener);
        adapter = new QuickAdapter<CustomerDynamicListBean.CustomerlistBean>(this, R.layout.item_customer_dynamic_list) {
            @Override
            protected void convert(BaseViewHolder viewHolder, final CustomerDynamicListBean.CustomerlistBean item) {
                viewHolder.getTextView(R.id.title_tv).setText(item.getName());
                // Row text is view time, then activity type, then search text, joined as plain
                // strings.
                SpannableStringBuilder builder = new SpannableStringBuilder(item.getHistoryViewTime()+item.getAppDynamicTypeText()+item.getProductSearchTxt());
                ForegroundColorSpan blueSpan=new ForegroundColorSpan(getResources().getColor(R.color.blue));
                // Colors only the search text blue. Example: time "10:00" (5 chars) and type "浏览"
                // (2 chars) put the span at 7 through 7 plus the search text length.
                builder.setSpan(blueSpan,(item.getHistoryViewTime() +item.getAppDynamicTypeText()).length(),(item.getHistoryViewTime() +item.getAppDynamicTypeText()+item.getProductSearchTxt()).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // A null or empty head image URL falls back to the bundled default avatar.
                if(!TextUtils.isEmpty(item.getHeadImg())){
                    Glide.with(CustomerDynamicListActivity.this).load(item.getHeadImg()).into(viewHolder.getImageView(R.id.iv));
                }else{
                    Glide.with(CustomerDynamicListActivity.this).load(R.drawable.icon_default_head_small).into(viewHolder.getImageView(R.id.iv));
                }
                viewHolder.getTextView(R.id.collect_tv).setText(builder);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives only the customer id, under the key "id".
                        bundle.putString("id", item.getCustomerId());
                        CustomerDynamicDetailActivity.start(CustomerDynamicListActivity.this, bundle);

                    }
                });
            }
        };
        AutoMarginDecoration itemDecoration = new AutoMarginDecoration(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemDecoration.setMarginTop(3);
        itemDecoration.setMarginBottom(3);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        // The wrapper adds the loading footer row; LoadingFooterHelper works through recyclerView,
        // so the wrapper, not the bare adapter, must be set as its adapter.
        LoadMoreWrapperAdapter mLoadMoreWrapperAdapter = new LoadMoreWrapperAdapter(adapter);
        recyclerView.setAdapter(mLoadMoreWrapperAdapter);
    }

    private void showResult(String json) {
        LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(
                LoadingFooter.StateEnum.Normal, ""));
        CustomerDynamicListBean dynamicListBean=new Gson().fromJson(json,CustomerDynamicListBean.class);
        totalCount=Integer.valueOf(dynamicListBean.getTotalCount());
        // A spinning refresh marks a pull-to-refresh response, which replaces the data. The first
        // load from onCreate has no spinner, so it appends to the empty adapter at position 0.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            loadedCount += 10.0;
            adapter.replaceAll(dynamicListBean.getCustomerlist());
        } else {
            loadedCount += 10.0;
            // Reads the old size before adding. Example: with 10 rows and a page of 10, rows 10 to
            // 19 are reported as inserted.
            int start = adapter.getData().size();
            adapter.addAll(dynamicListBean.getCustomerlist());
            adapter.notifyItemRangeInserted(start, dynamicListBean.getCustomerlist().size());
        }

    }

    /**
     * The bundle is optional; when present it travels under the extra key "bundle".
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomerDynamicListActivity.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        context.startActivity(intent);

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadedCount = 0;
        // The swipe spinner is still showing when this response arrives, so showResult replaces
        // the list instead of appending.
        loadData();
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Ignores scroll events while a page is already loading, so one scroll produces only
            // one request.
            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
            if (state == LoadingFooter.StateEnum.Loading) {
                return;
            }
            // With fewer than 10 customers in total everything fits on page 1, and no footer is
            // shown.
            if(totalCount<10){
                return;
            }
            // Example with totalCount 25: successive pages take loadedCount to 10, 20 and 30; at
            // 30 the next scroll shows the end footer.
            if (loadedCount < totalCount) {
                pageIndex++;
                // The footer is set to Loading before the request, which arms the guard above
                // against repeated scroll events.
                LoadingFooterHelper.setFooterState(CustomerDynamicListActivity.this, recyclerView, 10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                loadData();
            } else {
                // the end
                LoadingFooterHelper.setFooterState(CustomerDynamicListActivity.this, recyclerView, 10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已经加载全部!"), null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.customer_dynamic_list_activity, "动态客户列表", 1);
        initViews();
        initAdapter();
        // Runs last because showResult uses the adapter and the swipe layout set up just before.
        loadData();
    }
}
