/*
 * Shows a paged list of order-related push messages with pull-to-refresh and load-more on scroll,
 * with every fetch going through loadOrderMessages. Its logicType picks the mode: 1 is the first
 * load with a dialog and the empty-state switch, 2 is a pull refresh and 3 is the next page.
 * onScroll clears canRequest and advances pageIndex before it asks for a page. Each request
 * captures that page number, so its response can tell whether a refresh has reset paging since. A
 * failed next page goes through restoreLoadMore, and each loaded item is stamped with the total
 * count and its page number.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.OrderMessageAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AppOrderRelatedPushListInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private LinearLayout noDataLayout;
    private ListView lv;
    private OrderMessageAdapter adapter;
    /**
     * Handed to the adapter once and then cleared and refilled in place, so the adapter always
     * sees the current rows.
     */
    private List<AppOrderRelatedPushListInfo.AppOrderRelatedPush> orderList;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;

    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * False from the moment onScroll sends a next-page request until a callback or restoreLoadMore
     * sets it back.
     */
    private boolean canRequest = true;
    private boolean hasMore = false;
    /**
     * Holds the last TotalCount as text. It is read again when stamping items, and it starts at
     * "0" before any response.
     */
    private String totalCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_order_message, "订单消息", 1);
        initViews();
        loadOrderMessages(1);

    }

    private void initViews() {

        noDataLayout =(LinearLayout)findViewById(R.id.ll_nodata_layout);
        lv = (ListView) findViewById(R.id.lv_data);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        View footer = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        lv.addFooterView(footer);

        orderList = new ArrayList<>();
        adapter = new OrderMessageAdapter(this, orderList);

        lv.setAdapter(adapter);
        lv.setOnScrollListener(this);

    }


    /**
     * Re-opens paging after a failed next page, so the same page is asked for on the next scroll.
     * A refresh sent since has already reset pageIndex, which is then left alone.
     */
    private void restoreLoadMore(int requestPage) {
        canRequest = true;
        if (pageIndex == requestPage) {
            pageIndex--;
        }
    }

    private void loadOrderMessages(final int logicType) {

        if (logicType == 1) {
            AppUtils.showLoadingDialog(this);
        }
        // Captured so the callbacks can compare it with pageIndex, which a refresh sent in the
        // meantime sets back to 1. For example, page 3 is requested and a pull refresh then resets
        // pageIndex to 1; the page-3 reply sees 1 != 3 and is dropped.
        final int requestPage = pageIndex;
        Map<String, Object> param = new HashMap<>();

        ApiParamUtil.fillCommonParams(param, this);

        param.put("PageIndex", pageIndex);
        param.put("PageSize", pageSize);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ORDER_MESSAGE_URL, new JSONObject(param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A next page asked for before a refresh belongs to the old list.
                if (logicType == 3 && pageIndex != requestPage) {
                    // Dropped replies still reopen paging, so the next scroll can ask again
                    // starting from the refreshed list.
                    canRequest = true;
                    return;
                }
                String responseString = null;
                // Dismissed on every kept response, even for types 2 and 3, which never showed a
                // dialog.
                AppUtils.dismissLoadingDialog();

                responseString = response.toString();

                try {
                    // A missing IsSuccess or TotalCount throws JSONException; the adapter refresh
                    // and spinner reset after the catch still run, except for a failed next page.
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {

                        AppOrderRelatedPushListInfo info = ApiParamUtil.createGson().fromJson(responseString, AppOrderRelatedPushListInfo.class);
                        totalCount = response.getString("TotalCount");

                        if(logicType ==1){
                            // An empty first load swaps the list for the no-data layout and
                            // returns before the adapter refresh and spinner reset below.
                            if(totalCount.equals("0")){
                                refreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            }else{
                                refreshLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }


                        switch (logicType) {
                            case 1:
                            case 2:
                                orderList.clear();
                                // A blank TotalCount is treated as zero before it is parsed for
                                // the first page.
                                if(totalCount ==null || totalCount.equals("")){
                                    totalCount = "0";
                                }
                                // Only the first page is loaded here, so more remain when
                                // TotalCount exceeds pageSize. With pageSize 10, a TotalCount of
                                // 25 gives hasMore true and a visible loading footer, while 8
                                // gives false.
                                if (pageSize >= Integer.parseInt(totalCount)) {
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                    footerText.setVisibility(View.GONE);
                                } else {
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                    footerText.setVisibility(View.VISIBLE);

                                }
                                break;
                            case 3:
                                // Paging is reopened on success; the failure paths do this through
                                // restoreLoadMore instead.
                                canRequest = true;
                                // pageIndex pages are now loaded. With pageSize 10 and TotalCount
                                // 25, page 2 gives 20 < 25 and paging continues; page 3 gives 30
                                // >= 25 and the footer is hidden.
                                if ((pageIndex * pageSize) >= Integer.parseInt(totalCount)) {
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                    footerText.setVisibility(View.GONE);
                                } else {
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                    footerText.setVisibility(View.VISIBLE);

                                }
                                break;
                        }


                        List<AppOrderRelatedPushListInfo.AppOrderRelatedPush> list = info.AppOrderRelatedPushList;

                        if (list != null) {
                            for (AppOrderRelatedPushListInfo.AppOrderRelatedPush item : list) {
                                // Each item records the total and the page it came from. pageIndex
                                // is read when the reply arrives, and for a kept next-page reply
                                // it equals requestPage.
                                item.totalCount = Integer.parseInt(totalCount);
                                item.pageIndex = pageIndex;
                            }
                            // Appended after the switch, so for types 1 and 2 the rows go into the
                            // list that was just cleared.
                            orderList.addAll(list);
                        }

                    } else {
                        ToastUtil.showTransientToast(OrderMessageActivity.this, "网络请求失败", Toast.LENGTH_SHORT);
                        // A failed next page reopens paging and leaves the list and its display
                        // unchanged.
                        if (logicType == 3) {
                            restoreLoadMore(requestPage);
                            // Not redrawn: at the bottom a redraw would ask again at once.
                            return;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (logicType == 3) {
                        restoreLoadMore(requestPage);
                        return;
                    }
                }

                // Reached by every response except an empty first load, a dropped stale page and a
                // failed next page.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                // For types 1 and 2, a network failure leaves the list and the paging state as
                // they were.
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(OrderMessageActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                if (logicType == 3) {
                    restoreLoadMore(requestPage);
                }

            }
        });

        // Sets a 10-second timeout with one retry; the backoff multiplier of 1.0 keeps the retry's
        // timeout at 10 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void refreshData(int refreshType) {
        // Reset before the call, so both the request and its captured requestPage are page 1.
        pageIndex = 1;
        loadOrderMessages(refreshType);
    }

    @Override
    public void onRefresh() {
        refreshData(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row, which is the footer, is on screen. The flags below keep this to
        // one request at a time.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

            if (hasMore) {
                if (canRequest) {
                    // Cleared and the page advanced before sending, so scroll events while the
                    // request is out are ignored.
                    canRequest = false;
                    pageIndex++;
                    loadOrderMessages(3);
                }
            }
        }
    }
}
