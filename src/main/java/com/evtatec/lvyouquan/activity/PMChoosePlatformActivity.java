/*
 * Shows a paged list of platform entries in a RecyclerView, with a horizontal row of title tabs
 * above it. onCreate sets up the views and loads page one as a refresh. Pull-to-refresh resets
 * pageIndex to 1 and replaces the items, and the endless-scroll listener advances pageIndex and
 * appends them. Every outcome is shown through the list's loading footer: Normal on success,
 * NetWorkError with a retry listener on any failure, and TheEnd once three pages are loaded.
 * pageIndex is the state shared by all paths and is sent as PageIndex.
 */
package com.evtatec.lvyouquan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ChoosePlatformAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;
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
 * 产品-搜索条件-选择平台界面
 */

public class PMChoosePlatformActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView productRecycler;
    private ChoosePlatformAdapter platformAdapter;
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Skips while the footer shows Loading or NetWorkError, so repeated scroll callbacks do not
     * stack requests and a failed page waits for a retry tap. Paging stops at page 3: after pages
     * 1 and 2, pageIndex goes from 2 to 3 and loads; at the next end of list, 3 is not below 3 and
     * the footer shows TheEnd.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.StateEnum stateEnum = LoadingFooterHelper.getFooterState(productRecycler);
            if (stateEnum == LoadingFooter.StateEnum.Loading || stateEnum == LoadingFooter.StateEnum.NetWorkError) {
                return;
            }

            if (pageIndex < 3) {
                // Setting Loading before the request blocks further onLoadNextPage calls until the
                // response sets Normal or NetWorkError.
                LoadingFooterHelper.setFooterState(PMChoosePlatformActivity.this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                pageIndex += 1;
                //get data
                loadPlatforms(false);
            } else {
                //the end
                LoadingFooterHelper.setFooterState(PMChoosePlatformActivity.this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已加载全部"), null);
            }
        }
    };

    /**
     * Failures never roll pageIndex back, so a retry resends the same page. Page 1 is retried as a
     * refresh so it replaces the items; for example, a failed page 2 leaves pageIndex at 2, and a
     * tap resends page 2 and appends.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooterHelper.setFooterState(PMChoosePlatformActivity.this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            loadPlatforms(pageIndex == 1);
        }
    };

    private void initViews() {

        RecyclerView titleRecycler = findViewCast(R.id.titleRecyclerView);
        productRecycler = findViewCast(R.id.productRecycle);

        refreshLayout = findViewCast(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        titleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        productRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Selected titles get the blue colour and a visible underline; all others are grey with
        // the underline hidden.
        QuickAdapter<ProductSearchInfo.ConditionTypeBean> titleAdapter = new QuickAdapter<ProductSearchInfo.ConditionTypeBean>(this, R.layout.product_search_item1) {
            @Override
            protected void convert(BaseViewHolder viewHolder, ProductSearchInfo.ConditionTypeBean item) {
                viewHolder.getTextView(R.id.item_tv).setText(item.getText());
                viewHolder.getTextView(R.id.item_tv).setTextColor(Color.parseColor(item.isSelected() ? "#3f9cfe" : "#666666"));
                viewHolder.getView(R.id.item_line).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        };
        titleRecycler.setAdapter(titleAdapter);

        platformAdapter = new ChoosePlatformAdapter();
        // The wrapper, not platformAdapter, is set on the RecyclerView, and LoadingFooterHelper
        // reads and sets the footer state through productRecycler.
        LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(platformAdapter);
        productRecycler.setAdapter(loadMoreWrapperAdapter);
        productRecycler.addOnScrollListener(loadMoreListener);


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //refresh data here
                pageIndex = 1;
                loadPlatforms(true);
            }
        });
    }

    /**
     * 加载平台筛选项列表资源
     * @param isRefresh 是否为下拉刷新（替换现有数据）
     */
    private void loadPlatforms(final boolean isRefresh) {
        Map<String, Object> pageParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(pageParams, this);
        pageParams.put("PageIndex", pageIndex);
        pageParams.put("PageSize", pageSize);
        JSONObject params = new JSONObject(pageParams);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PLATFORM_LIST_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    if (TextUtils.equals("1", jsonObject.getString("IsSuccess"))) {
                        // isRefresh decides between replacing the items (first load, pull refresh,
                        // retry of page 1) and appending them (later pages).
                        if (isRefresh) {
                            platformAdapter.setItems(buildPlatformList());
                        } else {
                            platformAdapter.appendItems(buildPlatformList());
                        }
                        LoadingFooterHelper.updateFooterState(productRecycler, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                    } else {
                        showNetworkError();
                        ToastUtil.showTransientToast(PMChoosePlatformActivity.this, jsonObject.getString("ErrorMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNetworkError();
                } finally {
                    AppUtils.dismissLoadingDialog();
                    refreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // pageIndex is left unchanged here, so retryClickListener asks for the same page
                // again.
                refreshLayout.setRefreshing(false);
                showNetworkError();
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 在列表底部显示网络错误状态，点击可重试
     */
    private void showNetworkError() {
        LoadingFooterHelper.setFooterState(PMChoosePlatformActivity.this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryClickListener);
    }

    /**
     * 生成占位数据（"0" 到 "9"）
     */
    public List<String> buildPlatformList() {
        // Each successful response adds these ten strings; of the response body, only IsSuccess
        // and ErrorMsg are read.
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            data.add("" + i);
        }
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_pm_choose_platform, "挑选平台产品", 1);
        initViews();
        // The first load uses isRefresh true, so the items are set rather than appended.
        loadPlatforms(true);
    }
}
