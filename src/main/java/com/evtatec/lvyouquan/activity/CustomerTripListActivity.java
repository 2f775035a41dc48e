/*
 * Lists customer-trip notifications (message type 5) page by page. It offers swipe-to-refresh,
 * shows an empty view when the first load finds none, and fetches the next page when the list is
 * scrolled down to its footer. Every load goes through loadTrips, and its actionType decides how
 * the reply is applied: a first load or a refresh clears the list, while a next-page load appends
 * to it. Three fields steer paging: pageIndex is the page asked for, loading says more rows remain
 * on the server, and canLoadMore blocks a second next-page request while one is out. The visit to
 * this screen is recorded under requestTag when it opens and updated when it is destroyed.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.NotificationAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.APPMessageNotificationInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerTripListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private View emptyView;
    private SwipeRefreshLayout refreshLayout;
    private NotificationAdapter adapter;

    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * The 1-based page sent as PageIndex. onScroll raises it before asking for the next page,
     * failures lower it back, and reload resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * Rows per page; compared with TotalCount to decide whether more pages remain.
     */
    public int pageSize = 10;
    /**
     * False while a load-more request is out, so scrolling can't start a second one. Set back to
     * true when its response arrives or the request fails.
     */
    private boolean canLoadMore = true;
    /**
     * True only when the latest reply showed more rows on the server than the list holds. onScroll
     * requires it, so nothing is fetched past the last page or before the first reply.
     */
    private boolean loading = false;

    private APPMessageNotificationInfo notificationInfo;
    /**
     * Backing list shared with the adapter, which must be notified after each change.
     */
    private List<APPMessageNotificationInfo.APPMessageNotificationListBean> tripList;
    /**
     * A 32-hex-digit id that ties the visit-start record in onCreate to the update in onDestroy.
     */
    private String requestTag = UUID.randomUUID().toString().replace("-", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_customer_trip_list, "客户旅程", 1);

        Navigator.addVisitDuration(this, requestTag, "CustomerTripListActivity", Navigator.currentDateTime());

        initList();
        // The first load shows a blocking loading dialog; both response listeners dismiss it.
        loadTrips(1);

        ApiParamUtil.getHeaders(this);
    }

    @Override
    public void onDestroy() {
        Navigator.updateVisitDuration(this, requestTag, Navigator.currentDateTime());
        super.onDestroy();
    }

    @SuppressLint("InlinedApi")
    private void initList() {
        ListView listView = (ListView) findViewById(R.id.lv_customer_trip);
        emptyView = findViewById(R.id.ll_nodata_layout);
        listView.setOnItemClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setColorSchemeResources( android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,android.R.color.holo_red_light);

        //列表底部
        View footer = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        // The footer is added before setAdapter, as older ListView versions require. It counts as
        // one item in onScroll's totalItemCount, so reaching it means the bottom of the list is on
        // screen.
        listView.addFooterView(footer);

        tripList = new ArrayList<>();
        adapter = new NotificationAdapter(this, tripList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    // actionType: 1 首次加载, 2 下拉刷新, 3 加载更多
    private void loadTrips(int actionType) {
        if (actionType == 1) AppUtils.showLoadingDialog(this);

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        // 消息类型 客户旅程(5)
        params.put("APPMessageNotificationType", "5");

        HeaderJsonObjectRequest notificationListRequest = new HeaderJsonObjectRequest(ApiUrls.MESSAGE_NOTIFICATION_LIST_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                String responseStr = response.toString();

                try {
                    if (response.getString("IsSuccess").equals("1")) {

                        notificationInfo = ApiParamUtil.createGson().fromJson(responseStr, APPMessageNotificationInfo.class);
                        // Read as a string; used for the empty check and for the paging decision.
                        String totalCount = response.getString("TotalCount");
                        // Only the first load switches between the list and the empty view. A
                        // refresh that finds no rows clears the list and keeps the list layout.
                        if (actionType == 1) {
                            if (totalCount.equals("0")) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        if (actionType == 2 || actionType == 1) {
                            tripList.clear();
                            totalCount = totalCount == null || totalCount.equals("") ? "0" : totalCount;

                            // pageSize * 1 is the row count after page one. With PageSize 10 and
                            // TotalCount 8 everything is loaded and the footer hides; with 25 the
                            // footer shows 加载中... and onScroll may fetch page 2.
                            if (pageSize * 1 >= Integer.parseInt(totalCount)) {
                                loading = false;
                                footerProgress.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                loading = true;
                                footerProgress.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        } else if (actionType == 3) {
                            // The next-page request has been answered, so a later scroll to the
                            // bottom may start another.
                            canLoadMore = true;

                            // pageIndex was already advanced in onScroll, so pageIndex *
                            // pageSize counts the rows of all pages up to this one.
                            if (pageIndex * pageSize >= Integer.parseInt(totalCount)) {
                                // With TotalCount 25, page 3 lands here (30 ≥ 25). Page 2 (20 <
                                // 25) takes the else branch, so paging stays on.
                                loading = false;
                                footerProgress.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                loading = true;
                                footerProgress.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        }

                        // After a clear this replaces the rows; for a next page it appends that
                        // page's rows to the end.
                        tripList.addAll(notificationInfo.getAPPMessageNotificationList());
                    } else {
                        // A reply whose IsSuccess is not "1" still ends a first load or a refresh:
                        // those fall through to the redraw and spinner reset below.
                        ToastUtil.showTransientToast(CustomerTripListActivity.this, "网络请求失败", Toast.LENGTH_SHORT);
                        if (actionType == 3) {
                            canLoadMore = true;
                            // Undoes onScroll's increment, so the next scroll to the bottom asks
                            // for the same page again.
                            pageIndex--;
                            // The list is not redrawn: at the bottom a redraw would ask again at
                            // once.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after success, after failure and after a JSON error, but not after the
                // empty first-load return or a failed next page.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley calls this once the retry policy is used up. It does the same page
                // bookkeeping as a failed reply, but the adapter is not redrawn.
                AppUtils.dismissLoadingDialog();
                if (actionType == 3) {
                    canLoadMore = true;
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(CustomerTripListActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        // The first timeout is 10 s with one retry; with multiplier 1.0 Volley doubles the
        // timeout, so the retry waits 20 s.
        notificationListRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        LYQApplication.getInstance().getRequestQueue().add(notificationListRequest);
    }

    private void reload(int actionType) {
        // pageIndex must be reset before loadTrips, which copies it into the request parameters.
        pageIndex = 1;
        loadTrips(actionType);
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads page one and replaces the list when the reply comes; either listener
        // stops the spinner.
        reload(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //滚动到底部
        if (firstVisibleItem + visibleItemCount == totalItemCount && loading && canLoadMore) {
            // Cleared before the request starts; only the reply or error handling sets it true
            // again.
            canLoadMore = false;
            pageIndex++;
            loadTrips(3);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

}
