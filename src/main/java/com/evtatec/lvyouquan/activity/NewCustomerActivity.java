/*
 * Shows a paged list of new-customer notifications fetched from the server, with pull-to-refresh
 * and load-more on scroll. Every fetch goes through loadCustomers, whose logicType picks the mode:
 * 1 is the first load with a loading dialog and the empty-state switch, 2 is a pull refresh and 3
 * is the next page. pageIndex, hasMore and canRequest are shared by onScroll and the response
 * callbacks. onScroll raises pageIndex and clears canRequest before it asks. The callbacks set
 * canRequest back and step pageIndex down when a next page fails. The time the screen opens and
 * closes is recorded under one random request id.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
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

/**
 * Acts as its own listener for refresh, scroll, item clicks and the button, so all paging state
 * lives in the fields below.
 */
public class NewCustomerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView lv;
    private NotificationAdapter adapter;
    private APPMessageNotificationInfo notificationInfo;
    /**
     * Handed to the adapter once and then cleared and refilled in place, never replaced, so the
     * adapter always sees the current rows.
     */
    private List<APPMessageNotificationInfo.APPMessageNotificationListBean> customerList;
    private View noDataLayout;
    private Button bt_go_to_my_business_card;
    /**
     * 1-based page number sent as PageIndex. It is incremented before a next-page request and
     * reset to 1 by refreshData.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Keeps next-page requests from overlapping: it is false from the moment onScroll sends one
     * until a callback sets it back.
     */
    private boolean canRequest = true;
    /**
     * Starts false, so no scroll can ask for a second page before the first response has reported
     * a total.
     */
    private boolean hasMore = false;

    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_new_customer, "新增客户",1);
        // A random UUID with its dashes removed ties the visit record opened here to the one
        // closed in onDestroy.
        requestId = UUID.randomUUID().toString().replace("-", "");
        Navigator.addVisitDuration(this,requestId,"NewCustomerActivity", Navigator.currentDateTime());
        initViews();
        loadCustomers(1);
    }

    @Override
    public void onDestroy() {
        // Uses the same requestId as onCreate, so this closes that visit record before the
        // activity is torn down.
        Navigator.updateVisitDuration(this,requestId, Navigator.currentDateTime());
        super.onDestroy();
    }

    @SuppressLint("InlinedApi")
    private void initViews() {
        lv = (ListView) findViewById(R.id.lv_new_customer);
        noDataLayout = findViewById(R.id.ll_nodata_layout);
        bt_go_to_my_business_card = (Button) findViewById(R.id.btn_go_to_my_business_card);
        bt_go_to_my_business_card.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        View footer = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        // The footer is part of totalItemCount, so scrolling it into view is what triggers the
        // next page in onScroll. It is added before the adapter is set because older Android
        // versions require that order.
        lv.addFooterView(footer);

        customerList = new ArrayList<>();
        adapter = new NotificationAdapter(this, customerList);


        lv.setAdapter(adapter);
        lv.setOnScrollListener(this);
        lv.setOnItemClickListener(this);
    }

    private void refreshData(int refreshType) {
        // Resetting to page 1 first makes the request fetch the first page; the response then
        // clears the list before adding it.
        pageIndex = 1;
        loadCustomers(refreshType);
    }

    @Override
    public void onRefresh() {
        // Type 2 shows no loading dialog, since the swipe spinner already shows progress, and does
        // not switch to the empty state.
        refreshData(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go_to_my_business_card:
                Navigator.startClass(NewCustomerActivity.this, MyBusniessCardActivity.class);
                // Closing this screen after starting the next one means Back does not return here.
                this.finish();
                break;

        }
    }

    private void loadCustomers(final int logicType) {

        // Only the first load shows the blocking dialog; refresh and next-page requests rely on
        // the spinner and the footer.
        if (logicType == 1) {
            AppUtils.showLoadingDialog(this);
        }
        Map<String, Object> param = new HashMap<>();

        ApiParamUtil.fillCommonParams(param, this);

        param.put("PageIndex", pageIndex);
        param.put("PageSize", pageSize);
        param.put("APPMessageNotificationType", "4");

        // The JSON body is built from param when the request is created, so a later change to
        // pageIndex does not alter a request already sent.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.NEW_CUSTOMER_URL, new JSONObject(param), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String responseString = null;
                // Dismissed on every response, even for types 2 and 3, which never showed a
                // dialog.
                AppUtils.dismissLoadingDialog();

                responseString = response.toString();

                try {
                    // Any IsSuccess other than the string "1" shows the failure toast and adds
                    // nothing to the list.
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {

                        notificationInfo = ApiParamUtil.createGson().fromJson(responseString, APPMessageNotificationInfo.class);

                        String totalCount = response.getString("TotalCount");
                        if (logicType == 1) {
                            // An empty first load swaps the list for the no-data layout and
                            // returns before the adapter refresh and spinner reset below.
                            if (totalCount.equals("0")) {
                                refreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }

                        // A blank TotalCount is treated as zero before it is parsed below.
                        if (totalCount == null || totalCount.equals("")) {
                            totalCount = "0";
                        }

                        switch (logicType) {
                            case 1:
                            case 2:
                                customerList.clear();
                                // Only one page is loaded at this point, so more exist when
                                // TotalCount exceeds pageSize. With pageSize 10, a TotalCount of
                                // 10 gives hasMore false and a hidden footer, while 25 gives true
                                // and a visible loading footer.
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
                                // Paging is reopened only on success. The failure paths leave it
                                // false, and the check after the catch relies on that.
                                canRequest = true;
                                // pageIndex pages are now loaded. With pageSize 10 and TotalCount
                                // 25, page 2 gives 20 < 25, so more remain; page 3 gives 30 >= 25,
                                // which ends paging.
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


                        // Appended after the switch: for types 1 and 2 the rows go into the
                        // freshly cleared list, and for type 3 they follow the earlier pages.
                        customerList.addAll(notificationInfo.getAPPMessageNotificationList());


                    } else {
                        ToastUtil.showTransientToast(NewCustomerActivity.this, "网络请求失败", Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // canRequest is still false here only for a next page whose response failed,
                // either because IsSuccess was not "1" or because a JSONException was thrown
                // before the switch.
                if (logicType == 3 && !canRequest) {
                    // The page is asked for again on the next scroll. The list is unchanged and
                    // not redrawn, as a redraw at the bottom would ask again at once.
                    pageIndex--;
                    canRequest = true;
                    return;
                }

                // Reached by every response except an empty first load and a failed next page.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                if (logicType == 3) {
                    // Undoes the increment made in onScroll, so the same page is asked for again
                    // on the next scroll.
                    pageIndex--;
                    canRequest = true;
                }
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(NewCustomerActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });

        // Sets a 10-second timeout with one retry; the backoff multiplier of 1.0 keeps the retry's
        // timeout at 10 seconds too.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row, which is the footer, is on screen. This fires on every scroll
        // callback, so the two flags below keep it to one request at a time.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {

            if (hasMore) {
                if (canRequest) {
                    // Cleared and the page advanced before sending, so further scroll events are
                    // ignored while the request is out.
                    canRequest = false;
                    pageIndex++;
                    loadCustomers(3);
                }
            }
        }
    }


}
