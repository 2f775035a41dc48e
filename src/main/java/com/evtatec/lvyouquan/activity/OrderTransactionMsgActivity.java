/*
 * Shows a paged list of message notifications of one of two kinds, order or transaction, picked by
 * the launching intent and switched by tapping two tabs. onCreate wires the views and loads page
 * one. Pull-to-refresh reloads page one, and scrolling to the list end fetches the next page. All
 * of these go through loadData, whose Volley callbacks fill the shared messages list the adapter
 * shows. loadType 1 is a first-page load with a dialog, 2 a pull refresh and 3 a next page;
 * pageIndex, messageType, hasMoreData and loadIdle are shared by all three paths.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易类消息 界面
 */
public class OrderTransactionMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener {

    //下拉刷新控件
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout noDataLayout;
    private NotificationAdapter adapter;
    private TextView transactionRedPoint,orderRedPoint,orderMsgText,transactionMsgText;
    /**
     * Sent as APPMessageNotificationType; initViews and onClick set it before calling loadData,
     * which reads it when building the request body.
     */
    private String messageType = "1";//1 订单类消息、2 交易类消息

    /**
     * The adapter holds this list, and responses clear or append to it in place before
     * notifyDataSetChanged, so the field must not be pointed at a new list.
     */
    private List<APPMessageNotificationInfo.APPMessageNotificationListBean> messages = new ArrayList<>();

    private ProgressBar footerProgress;
    private TextView footerText;
    public int pageIndex = 1;//页码
    public int pageSize = 10;//每页显示最大条数
    /**
     * onScroll sets this to false when it starts a load-more. It goes back to true when that
     * loadType 3 request finishes. Until then, further scroll events cannot queue
     * duplicate page requests.
     */
    private boolean loadIdle = true;
    /**
     * Set only by a successful response, which compares rows loaded so far with TotalCount;
     * starting false keeps onScroll from asking for page two before page one arrives.
     */
    private boolean hasMoreData = false;
    @SuppressLint("InlinedApi")
    private void initViews() {

        ListView listView = (ListView) findViewById(R.id.lv_affair_notice);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata_layout);
        RelativeLayout rvOrderMsg = (RelativeLayout) findViewById(R.id.rv_ordermsg);
        RelativeLayout rvTransactionMsg = (RelativeLayout) findViewById(R.id.rv_transactionmsg);
        transactionRedPoint = (TextView) findViewById(R.id.tv_transac_redpoint);
        orderRedPoint = (TextView) findViewById(R.id.tv_orderredpoint);
        orderMsgText = (TextView) findViewById(R.id.tv_ordermsg);
        transactionMsgText = (TextView) findViewById(R.id.tv_transactionmsg);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        @SuppressLint("InflateParams")
        View footerV = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footerV.findViewById(R.id.pb_footer);
        footerText = (TextView) footerV.findViewById(R.id.tv_footer);
        // The footer counts as a list row, so totalItemCount in onScroll includes it; it is added
        // before setAdapter, which older ListView versions require.
        listView.addFooterView(footerV);
        adapter = new NotificationAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        rvOrderMsg.setOnClickListener(this);
        rvTransactionMsg.setOnClickListener(this);

        //获得传来的widget类型，跳转不同的信息界面
        String type = getIntent().getStringExtra("type");
        String redPointNum = getIntent().getStringExtra("RedPointNum");
        // For type "1" the order tab is current, so its badge is hidden and RedPointNum goes on
        // the transaction badge, with the label colours left as laid out; type "2" mirrors this
        // and recolours the labels. Any other type keeps messageType "1" and leaves both badges as
        // they are.
        if(type.equals("1")){
            messageType = "1";
            orderRedPoint.setVisibility(View.GONE);
            transactionRedPoint.setText(redPointNum);
            if(TextUtils.equals(redPointNum,"0")) {
                transactionRedPoint.setVisibility(View.GONE);
            }
        }else if (type.equals("2")) {
            messageType = "2";
            transactionRedPoint.setVisibility(View.GONE);
            orderRedPoint.setText(redPointNum);
            if (TextUtils.equals(redPointNum,"0")){
                orderRedPoint.setVisibility(View.GONE);
            }
            transactionMsgText.setTextColor(Color.parseColor("#00A8FF"));
            orderMsgText.setTextColor(Color.parseColor("#90909B"));
        }
    }

    /**
     * 重置页码，加载第一页数据
     *
     * @param loadType 加载类型
     */
    private void resetAndLoad(int loadType) {
        pageIndex = 1;
        loadData(loadType);
    }

    /**
     * Undoes a failed load-more by freeing loadIdle and stepping pageIndex back, but only while
     * pageIndex is still the page asked for. For example, if page 3 fails while pageIndex is 3, it
     * returns to 2 and the next scroll asks for page 3 again. If a refresh or tab tap has already
     * reset it to 1, it is left alone.
     */
    private void restoreLoadMore(int requestPage) {
        loadIdle = true;
        if (pageIndex == requestPage) {
            pageIndex--;
        }
    }

    /**
     * 加载数据
     *
     * @param loadType 加载类型
     */
    private void loadData(final int loadType) {
        // Captured when the request is sent so the callbacks can tell whether a refresh or tab
        // switch reset pageIndex while the request was in flight.
        final int requestPage = pageIndex;
        if (loadType == 1) {//加载第一页时显示
            AppUtils.showLoadingDialog(this);
        }

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("APPMessageNotificationType",messageType);

        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.MESSAGE_NOTIFICATION_LIST_URL,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A next-page response whose page no longer matches pageIndex belongs to a list
                // that has since been reset, so its rows are dropped rather than appended;
                // loadIdle is still freed so scrolling can load again.
                if (loadType == 3 && pageIndex != requestPage) {
                    loadIdle = true;
                    return;
                }
                AppUtils.dismissLoadingDialog();
                String jsonObjectString = jsonObject.toString();
                try {
                    if (jsonObject.getString("IsSuccess").equals("1")) {
                        APPMessageNotificationInfo notificationInfo = ApiParamUtil.createGson().fromJson(jsonObjectString, APPMessageNotificationInfo.class);
                        String TotalCount = jsonObject.getString("TotalCount");

                        if (loadType == 1) {
                            // With no rows on a first-page load, the list is hidden and the empty
                            // layout shown, returning before the redraw and before the refresh
                            // spinner is stopped.
                            if (TotalCount.equals("0")) {
                                refreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }

                        //刷新第一页和下拉刷新数据
                        if (loadType == 1 || loadType == 2) {
                            messages.clear();
                            // An empty TotalCount is read as 0, so parseInt does not throw and no
                            // further pages are assumed.
                            TotalCount = TotalCount == null || TotalCount.equals("") ? "0" : TotalCount;
                            // Page one holds every row when pageSize is at least TotalCount. With
                            // pageSize 10, a total of 8 hides the footer and ends paging, while a
                            // total of 25 shows "加载中..." and lets onScroll fetch page 2.
                            if (pageSize >= Integer.parseInt(TotalCount)) {
                                hasMoreData = false;
                                footerProgress.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                hasMoreData = true;
                                footerProgress.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        } else if (loadType == 3) {//加载更多数据
                            // Freed only after a next page succeeds (or through restoreLoadMore),
                            // so the next scroll to the end can ask for the following page.
                            loadIdle = true;
                            // pageIndex * pageSize counts the rows up to and including this page.
                            // For example, at pageIndex 3 with pageSize 10, the footer ends once
                            // TotalCount is 30 or less.
                            if (pageIndex * pageSize >= Integer.parseInt(TotalCount)) {
                                hasMoreData = false;
                                footerProgress.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);

                            } else {
                                hasMoreData = true;
                                footerProgress.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);

                            }
                        }
                        // For loads 1 and 2 the list was cleared just above, so after a refresh it
                        // holds only page one; for load 3 the new rows follow the earlier pages.
                        messages.addAll(notificationInfo.getAPPMessageNotificationList());
                    } else {
                        ToastUtil.showTransientToast(OrderTransactionMsgActivity.this, jsonObject.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                        // On a failed IsSuccess, first-page and refresh loads fall through to the
                        // redraw with the list unchanged.
                        if (loadType == 3) {
                            restoreLoadMore(requestPage);
                            // Not redrawn: at the bottom a redraw would ask again at once.
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loadType == 3) {
                        restoreLoadMore(requestPage);
                        return;
                    }
                }
                // This runs after a failed IsSuccess or a JSONException too (but not on a failed
                // next page), so the refresh spinner stops once a response arrives.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed next page rolls pageIndex back so the same page is asked for again; the
                // dialog and spinner are dismissed for every load type.
                if (loadType == 3) {
                    restoreLoadMore(requestPage);
                }
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(OrderTransactionMsgActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });

        // 10000 ms timeout and one retry with Volley's default backoff multiplier; a retry resends
        // the same body, so PageIndex stays the captured page.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both callbacks on the main thread, so the fields they change are never
        // touched concurrently with the scroll and click handlers.
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onRefresh() {
        // loadType 2 shows no dialog and, on success, clears the list before adding page one.
        resetAndLoad(2);
    }

    @Override
    public void onClick(View v) {

        // Each tab tap hides its own badge, recolours both labels, switches messageType and
        // reloads from page one with a dialog, even when that tab is already current. It then
        // posts a CLEARCUSMSGREDPOINT event with that tab's link string on RxBus.
        switch(v.getId()){
            case R.id.rv_ordermsg:
                orderRedPoint.setVisibility(View.GONE);
                orderMsgText.setTextColor(Color.parseColor("#00A8FF"));
                transactionMsgText.setTextColor(Color.parseColor("#90909B"));
                messageType = "1";
                // Reset before loadData because loadData sends pageIndex as PageIndex; a load-more
                // still in flight is then dropped by its page check.
                pageIndex = 1;
                loadData(1);
                RxBus.getInstance().post("CLEARCUSMSGREDPOINT", "LYQ_NH://OpenOrderAffairMessgae/type=1");
                break;
            case R.id.rv_transactionmsg:
                transactionRedPoint.setVisibility(View.GONE);
                orderMsgText.setTextColor(Color.parseColor("#90909B"));
                transactionMsgText.setTextColor(Color.parseColor("#00A8FF"));
                messageType = "2";
                pageIndex = 1;
                loadData(1);
                RxBus.getInstance().post("CLEARCUSMSGREDPOINT", "LYQ_NH://OpenOrderAffairMessgae/type=2");
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_ordertransactionmsg, "消息", 1);

        initViews();
        // Runs after initViews so the request uses the messageType taken from the intent.
        loadData(1);

    }



    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum equals the item count when the last row, the footer, is on screen. For example,
        // with 10 messages plus the footer there are 11 items, so first 5 and 6 visible triggers a
        // load. onScroll fires many times per gesture, so loadIdle blocks repeats; pageIndex is
        // raised before loadData so the request carries the next page.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMoreData && loadIdle) {//拉到最后一条
            loadIdle = false;
            pageIndex++;
            loadData(3);
        }
    }
}
