/*
 * Shows a paged list of orders for one order type, selected by the stateType extra. The list is
 * fetched from ORDER_STATE_URL with two filters, an order-date range and an order state, whose
 * choices come from the first response. onCreate, a filter pick, a pull to refresh and a scroll to
 * the bottom all go through loadOrders, with load types 1, 2, 2 and 3 passed respectively. These
 * paths share pageIndex, hasMore and canLoadMore. The page number each request captures lets a
 * late next-page response be told apart from the reload that replaced it. The toolbar item opens a
 * search or invoice screen, depending on the type.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.OrderStateAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.OrderStateBean;
import com.evtatec.lvyouquan.bean.TextValueBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.ListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderStateActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private TextView timeText;    // 下单时间
    private TextView statusText;    // 订单状态
    private View sortLine;
    private LinearLayout dataLayout, noDataLayout;  // 数据列表,无数据时显示的布局

    /**
     * orderList is the single list the adapter was given, cleared and refilled in place; newOrders
     * is only the page most recently parsed.
     */
    private List<OrderStateBean.OrderSateInfoListBean> orderList,newOrders;
    private List<TextValueBean> dateTimeOptions, statusOptions;    // 下单时间、订单状态选项
    private OrderStateAdapter orderAdapter;

    private SwipeRefreshLayout refreshLayout;   // 可刷新视图
    private TextView footerText;        // 加载提示
    private ProgressBar footerProgress; // 加载圆圈

    /**
     * Both indexes point into the option lists; they preselect the row in the popup and restore
     * the header label when the popup closes.
     */
    private int timeIndex = 0;  // 下单时间索引
    private int statusIndex = 0;  // 订单状态索引

    private int stateType = 0;  // 界面类型：1-投诉，2-退款，3-开发票，4-合同，5-单团合同
    /**
     * Both start empty, so the first load is unfiltered; each is then set from the Value of the
     * chosen option and sent as OrderState and CreatedDateRang.
     */
    private String orderState = "";
    private String createdDateRange = "";

    /**
     * onScroll clears this before each load-more request, and a type-3 response or failure sets
     * it back.
     */
    private boolean canLoadMore = true;     // 能否加载更多数据，用于查询更多时的锁
    /**
     * Set only from TotalCount in a response; together with canLoadMore it gates the next-page
     * request in onScroll.
     */
    private boolean hasMore = false;        // 是否还有更多数据

    private int pageIndex = 1;  // 默认第一页
    private int pageSize = 10;   // 默认每页显示10行

    /**
     * 重置并加载数据
     *
     * @param loadType 加载方式：1-初始加载；2-下拉刷新；3-加载更多
     */
    private void resetAndLoad(int loadType) {
        // Resetting to page 1 also makes any next-page response still in flight fail its page
        // check. For example, a request for page 3 is pending when a refresh sets pageIndex to 1,
        // so that response sees 1 != 3 and is discarded.
        pageIndex = 1;
        loadOrders(loadType);
    }

    /**
     * 初始化可刷新列表视图
     */
    private void initListView() {
        // 可刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        // 订单列表
        ListView listView = (ListView) findViewById(R.id.wlv_listview);

        // The footer is added below the rows, so totalItemCount in onScroll counts it as one extra
        // item.
        View footerView = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);    // 脚部加载视图
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);

        orderList = new ArrayList<>();
        // The adapter keeps this list instance, and the response handler passes the same list back
        // through setItems after changing it.
        orderAdapter = new OrderStateAdapter(this, orderList, stateType);
        listView.setAdapter(orderAdapter);
    }

    /**
     * 菜单点击监听器
     */
    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Types 1, 2 and 4 open the search screen and pass the type on, while type 3 opens the
            // invoice screen; any other type does nothing but still reports the tap as handled.
            switch (stateType) {
                case 1: // 投诉
                case 2: // 退款
                case 4: // 合同查询
                    Intent searchIntent = new Intent(OrderStateActivity.this, SearchProductActivity.class);
                    searchIntent.putExtra("stateType", stateType);
                    startActivityForResult(searchIntent, 2300);
                    break;
                case 3:
                    Intent invoiceIntent = new Intent();
                    invoiceIntent.setClass(OrderStateActivity.this, InvoiceServiceActivity.class);
                    invoiceIntent.putExtra("InvoiceUnCommit", 1);
                    startActivity(invoiceIntent);
                    break;
            }
            return true;
        }
    };

    /**
     * 初始化标题
     */
    private void initTitle() {
        toolbar.setOnMenuItemClickListener(menuClickListener);  // 设置菜单项点击监听器
        // A type with no case here, such as the default 0, keeps the title that setupPage set.
        switch (stateType) {
            case 1:
                titleView.setText("投诉订单");
                break;
            case 2:
                titleView.setText("退款订单");
                break;
            case 3:
                titleView.setText("开发票订单");
                break;
            case 4:
                titleView.setText("合同订单");
                break;
            case 5:
                titleView.setText("单团合同订单");
                break;
        }
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.tv_time_triangle);
        statusText = (TextView) findViewById(R.id.all_status);
        dataLayout = (LinearLayout) findViewById(R.id.ll_data);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        LinearLayout timeLayout = (LinearLayout) findViewById(R.id.ll_time_no);
        LinearLayout statusLayout = (LinearLayout) findViewById(R.id.ll_all_status);
        sortLine = findViewById(R.id.v_sort_line);
        timeLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
    }

    /**
     * 设置上下箭头图标
     *
     * @param id      图标资源id
     * @param textView 显示图标的文本视图
     */
    private void setArrowDrawable(int id, TextView textView) {
        Drawable upDrawable = getResources().getDrawable(id);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its natural size first.
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, upDrawable, null);
    }

    /**
     * Re-opens paging after a failed next page, so the same page is asked for on the next scroll.
     * A refresh or filter reload sent since has already reset pageIndex, which is then left alone.
     */
    private void restoreLoadMore(int requestPage) {
        canLoadMore = true;
        if (pageIndex == requestPage) {
            pageIndex--;
        }
    }

    /**
     * 从服务器加载数据
     *
     * @param loadType 加载类型：1-初始加载；2-下拉刷新；3-加载更多
     */
    private void loadOrders(final int loadType) {
        // Only initial and filter loads show a blocking dialog; a refresh relies on the swipe
        // spinner, and a next page relies on the footer.
        if (loadType == 1) {
            AppUtils.showCancelableLoadingDialog(this,"加载中",true);
        }
        // Captured before sending so the callbacks can tell whether pageIndex moved on while the
        // request was out.
        final int requestPage = pageIndex;

        Map<String,Object> params = new HashMap<>();
        params.put("StateType",stateType);
        // The search key and both explicit date bounds are always sent empty, so date filtering
        // rests on CreatedDateRang alone.
        params.put("SearchKey","");
        params.put("OrderState",orderState);
        params.put("CreatedDateStart","");
        params.put("CreatedDateEnd","");
        params.put("CreatedDateRang",createdDateRange);
        params.put("Pagesize", pageSize);
        params.put("PageIndex", pageIndex);

        ApiParamUtil.fillCommonParams(params,this);

        AppUtils.logLongString("订单状态访问数据 ： "+new JSONObject(params).toString());

        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(
                Method.POST, ApiUrls.ORDER_STATE_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A next page asked for before a refresh or filter reload belongs to the
                        // old list.
                        if (loadType == 3 && pageIndex != requestPage) {
                            canLoadMore = true;
                            return;
                        }
                        AppUtils.dismissLoadingDialog();

                        AppUtils.logLongString("订单状态类型数据 ："+response.toString());

                        try {
                            // The options are filled only while still null, so later responses
                            // never change them; a response that lacks them leaves the field null
                            // and a later one is tried.
                            if (dateTimeOptions == null) {  // 第一次加载之后存档，就不需要再次加载了
                                dateTimeOptions = new ArrayList<>();
                                dateTimeOptions=ApiParamUtil.createGson().fromJson(response.toString(),
                                        OrderStateBean.class).DateTime;
                            }
                            if (statusOptions == null) {
                                statusOptions = new ArrayList<>();
                                statusOptions=ApiParamUtil.createGson().fromJson(response.toString(),
                                        OrderStateBean.class).OrderState;
                            }

                            // getString throws if TotalCount is absent, which sends control to the
                            // catch below.
                            String total = response.getString("TotalCount");
                            if (total == null) {
                                total = "0";
                            }

                            // When an initial load reports zero rows, the early return skips the
                            // adapter update and the spinner reset below, so the old rows stay in
                            // orderList while hidden.
                            if (loadType == 1) {
                                if (!TextUtils.isEmpty(total) && Integer.parseInt(total) == 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    dataLayout.setVisibility(View.GONE);
                                    return; // 无数据
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                    dataLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            switch (loadType) {
                                case 1:
                                case 2:
                                    orderList.clear();
                                    // On page 1, more pages exist only when the total exceeds one
                                    // page; with size 10, a total of 10 gives false and a total of
                                    // 11 gives true.
                                    if (pageSize < Integer.parseInt(total)) {
                                        hasMore = true;
                                        footerProgress.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    } else {
                                        hasMore = false;
                                        footerProgress.setVisibility(View.GONE);    // 加载结束隐藏脚部提示
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    }

                                    newOrders=ApiParamUtil.createGson().fromJson(response.toString(),
                                            OrderStateBean.class).OrderSateInfoList;

                                    orderList.addAll(newOrders);
                                    break;
                                case 3:
                                    // Reopening the lock here lets the next bottom scroll request
                                    // the following page.
                                    canLoadMore = true;
                                    // After onScroll's increment, pageIndex is the page just
                                    // loaded, and pageIndex*pageSize counts the rows up to and
                                    // including it. With size 10 and total 25, page 2 gives 20 < 25,
                                    // so hasMore stays true. Page 3 gives 30, which is not below 25,
                                    // so it turns false.
                                    if (pageIndex * pageSize < Integer.parseInt(total)) {
                                        hasMore = true;
                                        footerProgress.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    } else {
                                        hasMore = false;
                                        footerProgress.setVisibility(View.GONE);    // 加载结束隐藏脚部提示
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    }

                                    newOrders=ApiParamUtil.createGson().fromJson(response.toString(),
                                            OrderStateBean.class).OrderSateInfoList;

                                    orderList.addAll(newOrders);

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed next page rolls back its page number, so the same page is
                            // asked for again.
                            if (loadType == 3) {
                                restoreLoadMore(requestPage);
                                // Not redrawn: at the bottom a redraw would ask again at once.
                                return;
                            }
                        }

                        // This also runs after a caught parse error (but not on a failed next
                        // page), so the adapter is refreshed and the pull spinner stops.
                        orderAdapter.setItems(orderList);
                        // Stops the pull-to-refresh spinner on every path that reaches here,
                        // including first loads where it was never started.
                        refreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.dismissLoadingDialog();
                // Only a next-page failure rolls pageIndex back; first and refresh loads keep page
                // 1.
                if (loadType == 3) {
                    restoreLoadMore(requestPage);
                }
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(OrderStateActivity.this,"网络连接异常，请检查您的网络",Toast.LENGTH_SHORT);
            }
        }
        );

        // 设置超时时间
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));

        // Volley delivers both callbacks on the main thread, so they may change views and shared
        // fields directly.
        LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time_no:
                // The options exist only after the first successful response, so a tap before then
                // does nothing.
                if (dateTimeOptions != null && dateTimeOptions.size()>0) {
                    // While the popup is open, the header shows the current choice in the
                    // highlight colour with an up arrow; onDismiss restores the normal colour and
                    // the down arrow.
                    timeText.setText(dateTimeOptions.get(timeIndex).Text);
                    timeText.setTextColor(getResources().getColor(R.color.sort_choosed_text_color));
                    setArrowDrawable(R.drawable.ic_up_triangle, timeText);
                    ListPopup listPopup = new ListPopup(this, dateTimeOptions, timeIndex);
                    listPopup.showAsDropDown(sortLine);
                    listPopup.setItemSelectedListener(new ListPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            timeIndex = position;
                            // The chosen Value becomes the date filter, and resetAndLoad(1)
                            // reloads from page 1 with the blocking dialog.
                            createdDateRange = dateTimeOptions.get(position).Value;
                            resetAndLoad(1);
                            timeText.setText(dateTimeOptions.get(position).Text);
                            setArrowDrawable(R.drawable.ic_down_triangle, timeText);
                        }
                    });

                    listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            timeText.setText(dateTimeOptions.get(timeIndex).Text);
                            timeText.setTextColor(getResources().getColor(R.color.text_color));
                            setArrowDrawable(R.drawable.ic_down_triangle, timeText);
                        }
                    });
                }
                break;
            case R.id.ll_all_status:
                if (statusOptions != null && statusOptions.size() > 0) {
                    statusText.setText(statusOptions.get(statusIndex).Text);
                    statusText.setTextColor(getResources().getColor(R.color.sort_choosed_text_color));
                    setArrowDrawable(R.drawable.ic_up_triangle, statusText);
                    ListPopup listPopup = new ListPopup(this, statusOptions, statusIndex);
                    listPopup.showAsDropDown(sortLine);
                    listPopup.setItemSelectedListener(new ListPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            statusIndex = position;
                            // The state filter changes while the date filter is kept, so the two
                            // filters combine in the reload.
                            orderState = statusOptions.get(position).Value;
                            resetAndLoad(1);
                            statusText.setText(statusOptions.get(statusIndex).Text);
                            setArrowDrawable(R.drawable.ic_down_triangle, statusText);
                        }
                    });
                    listPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            statusText.setText(statusOptions.get(statusIndex).Text);
                            statusText.setTextColor(getResources().getColor(R.color.text_color));
                            setArrowDrawable(R.drawable.ic_down_triangle, statusText);
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupPage(R.layout.ac_order_state, "开发票订单", 1);
        // Defaults to 0 when the extra is absent, and this must be read before initTitle and
        // initListView, which both use it.
        stateType = getIntent().getIntExtra("stateType", 0);
        initTitle();
        initViews();
        initListView();
        resetAndLoad(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuRight = menu.findItem(R.id.action_right);
        // The menu look follows the type: an icon for 1, 2 and 4, and text labels for 3 and 5.
        switch (stateType){
            case 1:
            case 2:
            case 4:
                menuRight.setIcon(R.drawable.order_search);
                break;
            case 3:
                menuRight.setTitle("开发票");
                break;
            case 5:
                menuRight.setTitle("发布询价单");
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // A refresh keeps both current filters and only goes back to page 1.
        resetAndLoad(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 如果还有更多数据、且可以加载更多则执行加载更多操作
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && canLoadMore) {
            // The lock is closed before the request so repeated scroll events do not send it
            // twice, and pageIndex is raised first so loadOrders sends and captures the new page.
            canLoadMore = false;
            pageIndex++;
            loadOrders(3);
        }
    }
}
