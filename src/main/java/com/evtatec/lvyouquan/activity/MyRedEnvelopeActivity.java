/*
 * Shows the logged-in user's red envelope totals in a list header and pages through the envelope
 * detail records below them. loadRedEnvelopes posts one page request, and its type picks the mode:
 * 0 for the first load with a loading dialog, 1 for a pull-to-refresh, 2 for appending the next
 * page. All three modes share pageIndex, hasMore, canLoadMore and the luckMoneyDetails list that
 * the adapter reads. The first load and refresh go through reloadFromFirstPage, which cancels
 * tagged requests and restarts at page 1, while onScroll starts type 2 loads once the list bottom
 * is reached. onCreate runs initViews before loading because the response handler writes into the
 * header and footer views.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.RedEnvelopeAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MyRedEnvelope;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own refresh and scroll listener, so both gestures drive the same paging state.
 */
@SuppressLint({"InlinedApi", "InflateParams"})
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MyRedEnvelopeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private RedEnvelopeAdapter adapter;

    // The adapter receives this list in initViews, and responses change it in place and then
    // notify. Replacing the field would leave the adapter showing the old list.
    private List<MyRedEnvelope.AppLuckMoneyDetailList> luckMoneyDetails = new ArrayList<>();
    // 1-based number of the page last requested. onScroll advances it before a type 2 load, and
    // the error handler steps it back.
    private int pageIndex = 1;
    private int pageSize = 10;
    // Guards against duplicate page loads. onScroll clears it before a type 2 request, and only
    // the type 2 response, the type 2 error path or reloadFromFirstPage set it again.
    private boolean canLoadMore = true;
    // True while TotalCount says more records exist beyond those loaded. It starts false, so no
    // page load fires before the first response arrives.
    private boolean hasMore = false;
    private TextView footerText, moneyText, allCountText, getTotalCountText, useTotalCountText;

    private MyRedEnvelope redEnvelope;

    // Type 0 is the first load, 1 a pull-to-refresh and 2 the next page. Only type 0 shows the
    // blocking loading dialog, though both callbacks dismiss it.
    private void loadRedEnvelopes(final int type) {
        if (type == 0) {
            AppUtils.showLoadingDialog(this);
        }

        Map params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // Fixed filter value sent with every page. PageIndex is read from the field at call time,
        // so callers set pageIndex first.
        params.put("LuckMoneyType", 2);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.luckMoneyUrl, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        // Gson maps the whole response onto MyRedEnvelope, and redEnvelope keeps
                        // the latest page's copy, header totals included.
                        redEnvelope = ApiParamUtil.createGson().fromJson(json, MyRedEnvelope.class);
                        switch (type) {
                            case 0:
                            case 1:
                                // Types 0 and 1 refresh the header totals, showing 0.00 or 0 when
                                // the server sends an empty or missing value.
                                moneyText.setText(TextUtils.isEmpty(redEnvelope.GetTotalPrice) ? "0.00" : redEnvelope.GetTotalPrice);
                                allCountText.setText(TextUtils.isEmpty(redEnvelope.AllCount) ? "0" : redEnvelope.AllCount);
                                getTotalCountText.setText(TextUtils.isEmpty(redEnvelope.GetTotalCount) ? "0" : redEnvelope.GetTotalCount);
                                useTotalCountText.setText(TextUtils.isEmpty(redEnvelope.UseTotalCount) ? "0" : redEnvelope.UseTotalCount);

                                // Clearing here makes a refresh replace the earlier pages instead
                                // of adding to them; the new page's rows are added after the
                                // switch.
                                luckMoneyDetails.clear();
                                // A missing TotalCount becomes 0, which makes the check below mark
                                // everything as loaded.
                                if (null == redEnvelope.TotalCount) {
                                    redEnvelope.TotalCount = "0";
                                }
                                // With pageSize 10, a TotalCount of 10 or fewer fits on page 1 and
                                // the footer shows the all-loaded text. A TotalCount of 25 leaves
                                // more, so the spinner stays visible and onScroll can request page
                                // 2.
                                if (pageSize >= Integer.parseInt(redEnvelope.TotalCount)) {
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                } else {
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                }
                                break;
                            case 2:
                                // Re-enables onScroll now that the requested page has arrived.
                                canLoadMore = true;
                                // pageIndex * pageSize counts the items up to and including the
                                // page just fetched. For example, pageIndex 3 with pageSize 10
                                // gives 30, compared against TotalCount.
                                if (pageIndex * pageSize < Integer.parseInt(redEnvelope.TotalCount)) {
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                } else {
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                }
                                break;
                        }
                        // Stops the pull-to-refresh spinner whichever type started the request.
                        refreshLayout.setRefreshing(false);
                        luckMoneyDetails.addAll(redEnvelope.AppLuckMoneyDetailList);

                        // The adapter reads luckMoneyDetails directly, so this notify is what
                        // redraws the rows.
                        adapter.notifyDataSetChanged();

                        AppUtils.dismissLoadingDialog();
                    }

                }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                if (type == 2) {
                    // The page was not loaded, so it is requested again on the next scroll.
                    pageIndex--;
                    canLoadMore = true;
                }
                // For types 0 and 1 a failure only stops the spinner and shows the toast;
                // pageIndex stays at 1 and hasMore keeps its previous value.
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(MyRedEnvelopeActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
            }
        });
        // 设置访问标签和重试次数
        request.setTag("MyRedEnvelopeActivity");
        // 10 second timeout with one retry; with multiplier 1.0, Volley doubles the timeout to 20
        // seconds for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                10 * 1000, 1, 1.0f));
        // The tag lets reloadFromFirstPage and onDestroy cancel any request still queued from this
        // screen.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initViews() {
        // Rounded display with radius 160, cached in memory and on disk, used for the avatar in
        // the header.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.displayer(new RoundedBitmapDisplayer(160));
        DisplayImageOptions options = builder.build();

        ListView listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The footer holds the spinner and status text that the response handler toggles; the
        // header carries the summary totals and the avatar.
        View footerView = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        View headerView = LayoutInflater.from(this).inflate(R.layout.lv_redenvelope_header, null);
        footerProgress = footerView.findViewById(R.id.pb_footer);
        footerText = footerView.findViewById(R.id.tv_footer);
        moneyText = headerView.findViewById(R.id.tv_money);
        TextView sendTotailText = headerView.findViewById(R.id.tv_send);
        allCountText = headerView.findViewById(R.id.tv_allCount);
        useTotalCountText = headerView.findViewById(R.id.tv_UseTotalCount);
        getTotalCountText = headerView.findViewById(R.id.tv_GetTotalCount);
        ImageView userIconImage = headerView.findViewById(R.id.iv_user_icon);

        // Header and footer are added before setAdapter. Both also count in the totalItemCount
        // that onScroll compares against.
        listView.addFooterView(footerView);
        listView.addHeaderView(headerView);
        adapter = new RedEnvelopeAdapter(luckMoneyDetails);
        listView.setAdapter(adapter);
        // The header label joins the stored login name with a fixed suffix.
        sendTotailText.setText(AppPreferences.getLoginName(this) + "共发出");
        ImageLoader.getInstance().displayImage(AppPreferences.getPhotoImgUrl(this), userIconImage, options);

        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);
        toolbar.setBackgroundColor(Color.rgb(213, 86, 69));
    }

    // Cancelling first keeps a late page response from adding rows after the list restarts at page
    // 1.
    private void reloadFromFirstPage(final int type) {
        LYQApplication.getInstance().getRequestQueue()
                .cancelAll("MyRedEnvelopeActivity");
        canLoadMore = true;
        pageIndex = 1;
        loadRedEnvelopes(type);
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, 0xffdc7162);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        reloadFromFirstPage(1);
    }

    /**
     * ####生命周期函数#### *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_myredenvelope, "我的红包", 1);

        initViews();
        // Views must exist before the first response arrives, so initViews runs first.
        reloadFromFirstPage(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LYQApplication.getInstance().getRequestQueue()
                .cancelAll("MyRedEnvelopeActivity");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 滚到最后一项时自动加载下一页的数据
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer rows, so this holds once the footer
        // scrolls into view. It also holds for a short list that fits on screen.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (hasMore && canLoadMore) {
                // Cleared before the request so the many onScroll calls during one fling start
                // only one load until the response or error resets it.
                canLoadMore = false;
                pageIndex++;
                loadRedEnvelopes(2);
            }
        }
    }
}
