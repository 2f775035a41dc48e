/*
 * Shows the distribution center screen. The header texts and image come from a locally stored
 * config, which is then fetched again. The summary counts, order list link and commission rate
 * come from one info request, and a paged list of sub-distributors can be filtered by a chosen
 * source. onCreate reads the user's distribution id, builds the views and then starts the three
 * independent loads, whose responses may arrive in any order. Paging state (pageIndex, totalCount)
 * is shared by the scroll listener, loadSubDistributions and retryListener. Reaching the scroll
 * bottom advances the page and appends to the list, while a source change or pull-to-refresh goes
 * back to page 1 and replaces it.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.DistributorAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BusinessMultilevelInfo;
import com.evtatec.lvyouquan.bean.DistInfo;
import com.evtatec.lvyouquan.bean.DistributionShareInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LocalFileStore;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.DistributionInviteDialog;
import com.evtatec.lvyouquan.view.DistributionSourcePop;
import com.evtatec.lvyouquan.view.ProfitRateDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;
import weight.LoadingFooter;

/**
 * 分销中心
 */

public class DistributionActivity extends BaseActivity {
    /**
     * One-based page number sent as PageIndex. It is raised before each append request and set
     * back to 1 by every reset load.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * List size reported by the last successful list response, compared with the adapter's item
     * count to decide whether another page exists. It is zero until the first response, so a
     * bottom scroll before then shows the end footer.
     */
    private int totalCount;
    private DistributorAdapter adapter;
    private RecyclerView recyclerView;
    private TextView distributionCountView;
    private TextView customerCountView;
    private TextView orderCountView;
    private TextView sourceView;
    private TextView emptyView;
    private TextView orderListButton;
    private TextView myDistributionDescView;
    private TextView customerDescView;
    private TextView orderCountDescView;
    private TextView listTitleView;
    private ImageView topImageView;

    private DistributionSourcePop sourcePop;
    private SwipeRefreshLayout refreshLayout;
    private DistributionInviteDialog inviteDialog;

    /**
     * Sent as ParentSkbDistributionId; it stays empty until a source is picked in the popup.
     */
    private String parentDistributionId = "";//分销商id
    private String distributionId = "";//当前用户的分销id
    private String orderListUrl = "";//分销订单列表url
    private String commissionRate = "";//佣金比例

    /**
     * Binds the stored copy first so the texts appear at once, then requests the remote JSON,
     * stores the raw response and binds again. If the request fails, the stored texts stay on
     * screen.
     */
    private void loadDistConfig() {
        String cache = LocalFileStore.getInstance(this).readDistInfo();
        bindDistConfig(cache);
        HeaderJsonObjectRequest uploadRequest = new HeaderJsonObjectRequest("https://static.tourapp.example/appstatic/app/app_dist_club.json", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String respStr = response.toString();
                // Writing before binding means the next launch starts from the newest config even
                // if binding this one fails.
                LocalFileStore.getInstance(DistributionActivity.this).writeDistInfo(respStr);
                bindDistConfig(respStr);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        });
        // All requests go through the application-wide Volley queue, whose listeners run on the
        // main thread, so the callbacks may touch views directly.
        LYQApplication.getInstance().getRequestQueue().add(uploadRequest);
    }

    /**
     * 获取分销信息
     */
    @SuppressLint("SetTextI18n")
    private void loadDistributionInfo() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest uploadRequest = new HeaderJsonObjectRequest(ApiUrls.URL_DISTRIBUTION_INFO, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                BusinessMultilevelInfo multilevelInfo = ApiParamUtil.createGson().fromJson(res, BusinessMultilevelInfo.class);
                // Only the string "1" counts as success. Any other value leaves the counts, link
                // and rate as they were, with no message.
                if (TextUtils.equals("1", multilevelInfo.getIsSuccess())) {
                    // Concatenating with an empty string turns each count into text before it
                    // reaches setText.
                    distributionCountView.setText(multilevelInfo.getDistributionTotalCount() + "");
                    customerCountView.setText(multilevelInfo.getCustomerTotalCount() + "");
                    orderCountView.setText(multilevelInfo.getOrderCount() + "");

                    // The order-list button and the profit-rate dialog read these two fields
                    // later; both stay empty until this response arrives.
                    orderListUrl = multilevelInfo.getOrderListUrl();
                    commissionRate = multilevelInfo.getCommissionRate();

                    // The source selector is shown only when at least one parent distribution
                    // comes back, and the popup gets that list to offer.
                    if (multilevelInfo.getParentSKBDistributionInfoList() != null && multilevelInfo.getParentSKBDistributionInfoList().size() > 0) {
                        sourceView.setVisibility(View.VISIBLE);
                        sourcePop.setSources(multilevelInfo.getParentSKBDistributionInfoList());
                    } else {
                        sourceView.setVisibility(View.GONE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(uploadRequest);
    }

    /**
     * 展示邀请弹窗
     */
    private void showInviteDialog() {
        // The loading dialog shown here is dismissed in both the success and error callbacks.
        AppUtils.showLoadingDialog(this);
        String url = ApiUrls.URL_DISTRIBUTION_SHARE;
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // distributionId is read from the stored login result in onCreate, before this method can
        // be reached.
        params.put("DistributionId", distributionId);//当前用户分销id
        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest uploadRequest = new HeaderJsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                DistributionShareInfo info = ApiParamUtil.createGson().fromJson(res, DistributionShareInfo.class);
                // The dialog is kept only on success, so btn_invite reuses it afterwards. A failed
                // response leaves it null, and the next tap requests the share info again.
                if (TextUtils.equals("1", info.getIsSuccess())) {
                    inviteDialog = new DistributionInviteDialog(DistributionActivity.this, info);
                    inviteDialog.show();
                }
                AppUtils.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(uploadRequest);
    }

    /**
     * Returns early when there is nothing to bind, for example on a first launch with no stored
     * config.
     */
    private void bindDistConfig(String data) {
        if (TextUtils.isEmpty(data))
            return;
        DistInfo distInfo = ApiParamUtil.createGson().fromJson(data, DistInfo.class);
        titleView.setText(distInfo.getData().getTitle());
        // The placeholder drawable is shown in topImageView until Glide finishes loading the
        // background address.
        com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(this).load(distInfo.getData().getBackground());
        builder.placeholder(R.drawable.img_fenxiao_top);
        builder.into(topImageView);
        myDistributionDescView.setText(distInfo.getData().getDesc_my_distribution());
        customerDescView.setText(distInfo.getData().getDesc_count_customer());
        orderCountDescView.setText(distInfo.getData().getDesc_count_order());
        orderListButton.setText(distInfo.getData().getDesc_list_order());
        listTitleView.setText(distInfo.getData().getDesc_list_customer());
    }

    /**
     * Must run before any load, because every response callback writes into the views found here.
     * The description views and orderListButton are found last, but still before loadDistConfig in
     * onCreate.
     */
    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        distributionCountView = (TextView) findViewById(R.id.distribution_count_tv);
        customerCountView = (TextView) findViewById(R.id.total_customer_count_tv);
        orderCountView = (TextView) findViewById(R.id.total_order_count_tv);
        emptyView = (TextView) findViewById(R.id.empty);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        sourceView = (TextView) findViewById(R.id.source_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        sourcePop = new DistributionSourcePop(this);
        adapter = new DistributorAdapter();
        LoadMoreWrapperAdapter mLoadMoreWrapper = new LoadMoreWrapperAdapter(adapter);
        recyclerView.setAdapter(mLoadMoreWrapper);
        findViewById(R.id.btn_set_profit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfitRateDialog profitRateDialog = new ProfitRateDialog(DistributionActivity.this, 0);
                // The dialog opens with the rate from the last info response. A save only updates
                // the local field, and the next info reload replaces it with the server value.
                profitRateDialog.setRate(commissionRate);
                profitRateDialog.setCallback(new ProfitRateDialog.RateSavedListener() {
                    @Override
                    public void onSaved(String newRate) {
                        commissionRate = newRate;
                    }
                });
                profitRateDialog.show();
            }
        });
        findViewById(R.id.btn_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap fetches the share info and builds the dialog; later taps show the
                // cached one.
                if (inviteDialog == null)
                    showInviteDialog();
                else
                    inviteDialog.show();
            }
        });
        sourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns up when the popup opens and is turned back down by the dismiss
                // listener below.
                sourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up26, 0);
                sourcePop.showAsDropDown(sourceView, 0, 0, 5);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height.
                // For example, with a 2400 px child in a 1600 px scroll view, this fires only at
                // scrollY 800, because the check uses exact equality.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    //加载更多
                    LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
                    // Skips the request while a page is already loading, so no duplicate is sent,
                    // and while the error footer waits for a retry tap.
                    if (state == LoadingFooter.StateEnum.Loading || state == LoadingFooter.StateEnum.NetWorkError) {
                        return;
                    }
                    // For example, with totalCount 25 and 20 items shown, page 3 is requested;
                    // once 25 items are shown, the end footer appears instead.
                    if (adapter.getItemCount() < totalCount) {
                        LoadingFooterHelper.setFooterState(DistributionActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                        // The page is advanced before the request. If that request fails,
                        // pageIndex stays advanced and retryListener sends the same page again.
                        pageIndex += 1;
                        loadSubDistributions(false);
                    } else {
                        LoadingFooterHelper.setFooterState(DistributionActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已加载全部"), null);
                    }
                }
            }
        });
        sourcePop.setOnSourceSelectedListener(new DistributionSourcePop.OnSourceSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSourceSelected(String id, String name) {
                // Choosing a source stores its id as the filter and reloads the list from page 1.
                sourceView.setText("来源：" + name);
                parentDistributionId = id;
                loadSubDistributions(true);
            }
        });
        sourcePop.setOnDismissListener(new DistributionSourcePop.OnDismissListener() {
            @Override
            public void onDismiss() {
                sourceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down26, 0);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the counts and the first page, but not the header config.
                loadDistributionInfo();
                loadSubDistributions(true);
            }
        });
        orderListButton = (TextView) findViewById(R.id.btn_order_list);
        orderListButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps do nothing until the info response has supplied a link.
                if (!TextUtils.isEmpty(orderListUrl)) {
                    Navigator.handleSchemeLink(DistributionActivity.this, orderListUrl);
                }
            }
        });

        topImageView = (ImageView) findViewById(R.id.top_iv);
        myDistributionDescView = (TextView) findViewById(R.id.desc1_tv);
        customerDescView = (TextView) findViewById(R.id.desc2_tv);
        orderCountDescView = (TextView) findViewById(R.id.desc3_tv);
        listTitleView = (TextView) findViewById(R.id.list_title);
    }

    /**
     * 获取分销商列表
     */
    private void loadSubDistributions(final boolean reset) {
        // A reset also shows the refresh spinner; both callbacks below turn it off.
        if (reset) {
            pageIndex = 1;
            refreshLayout.setRefreshing(true);
        }
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("ParentSkbDistributionId", parentDistributionId);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest uploadRequest = new HeaderJsonObjectRequest(ApiUrls.URL_DISTRIBUTION_LIST, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String res = response.toString();
                BusinessMultilevelInfo multilevelInfo = ApiParamUtil.createGson().fromJson(res, BusinessMultilevelInfo.class);
                if (TextUtils.equals("1", multilevelInfo.getIsSuccess())) {
                    // totalCount is overwritten by every successful page, so a changed server
                    // total takes effect on the next bottom check.
                    totalCount = multilevelInfo.getTotalCount();
                    if (reset) {
                        // The empty view is changed only on a reset; appended pages never show or
                        // hide it.
                        if (multilevelInfo.getBusinessMultiLevelInfoList() == null || multilevelInfo.getBusinessMultiLevelInfoList().isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        adapter.setDistributors(multilevelInfo.getBusinessMultiLevelInfoList());
                    } else
                        adapter.addDistributors(multilevelInfo.getBusinessMultiLevelInfoList());
                    // The footer goes back to Normal so that the next bottom scroll may request
                    // another page.
                    LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                } else {
                    // A response whose IsSuccess is not "1" is treated like a network failure and
                    // shows the retry footer.
                    showNetworkError();
                }
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetworkError();
                refreshLayout.setRefreshing(false);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(uploadRequest);
    }

    /**
     * Shows the loading footer and reloads the current page. When pageIndex is 1 this is a reset
     * that replaces the list; otherwise the page is appended.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooterHelper.setFooterState(DistributionActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            loadSubDistributions(pageIndex == 1);
        }
    };

    /**
     * The error footer carries retryListener. While it is shown, the scroll listener ignores the
     * bottom, so only a retry tap loads again.
     */
    private void showNetworkError() {
        LoadingFooterHelper.setFooterState(DistributionActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.act_distribution, "", 1);
        // Read before the views and loads because showInviteDialog sends it as DistributionId.
        distributionId = AppPreferences.getLoginResult(this).getDistributionID();
        initViews();
        // These three requests do not depend on each other, so their responses can arrive in any
        // order.
        loadDistConfig();
        loadDistributionInfo();
        loadSubDistributions(true);
    }
}
