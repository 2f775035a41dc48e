/*
 * Shows the orders that can still be sent for invoicing, lets the user select them, and opens an
 * invoice form for the selection. loadOrders posts a paged order-list request with InvoiceFlag "1"
 * in one of three modes: type 0 is the first load behind a loading dialog, type 1 is a refresh of
 * page 1 that clears the selection, and type 2 appends the next page when the list is scrolled to
 * its end. allOrders, selectedOrders and selectedCount hold the selection, and toggleSelectAll,
 * selectAll, onItemCheckChanged and the load response each update them. The confirm button's
 * enabled state follows selectedCount, and pressing it leads through submitInvoice and
 * requestInvoiceInfo to ProductDetailActivity.
 */
package com.evtatec.lvyouquan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;
import com.evtatec.lvyouquan.adapter.InvoiceOrderAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.OrderInvoiceComitInfo;
import com.evtatec.lvyouquan.bean.OrderList;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceUnCommitedFra extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private InvoiceServiceActivity activity;
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;
    private RelativeLayout checkBoxLayout;
    public TextView selectedOrderText;
    private LinearLayout sortSureLayout;
    private CheckBox checkBox;
    private InvoiceOrderAdapter orderAdapter;
    private ProgressBar footerProgressBar;
    private RelativeLayout footerLayout;
    private TextView footerText;
    /**
     * Guard for load-more: onScroll closes it before asking for a page, and the response or
     * restoreLoadMore reopens it, so only one next-page request runs at a time.
     */
    private boolean notLoading = true;
    /**
     * Set from TotalCount in each successful response; onScroll asks for another page only while
     * it is true.
     */
    private boolean hasMore = false;
    /**
     * Number of selected orders, changed together with selectedOrders and compared with
     * allOrders.size() to decide whether the select-all box shows as checked.
     */
    private int selectedCount = 0;
    private String keyWord = "";
    /**
     * 1-based page sent as PageIndex: refreshes set it to 1, onScroll raises it before a
     * load-more, and restoreLoadMore lowers it again when that page fails.
     */
    private int pageIndex = 1;
    /**
     * Kept as a string for the request body and parsed with Integer.parseInt when compared with
     * TotalCount.
     */
    private String pageSize = "10";
    /**
     * Handed to the adapter once in initViews, so it is only cleared and added to, never
     * reassigned.
     */
    private List<OrderList> allOrders = new ArrayList<>();
    private List<OrderList> selectedOrders = new ArrayList<>();
    //传给开票页面的 isshow 参数
    private boolean showInvoiceFlag = true;
    private SwipeRefreshLayout refreshLayout;
    private String invoiceInfoJson;
    private CommonDialog tipDialog;
    private CommonDialog noSelectionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_invoice_un_commited, container, false);
        // The cast requires the host activity to be an InvoiceServiceActivity, or it throws
        // ClassCastException.
        activity = (InvoiceServiceActivity) getActivity();
        initViews();
        //首次加载订单列表
        loadOrders(keyWord, 0);
        return rootView;
    }


    private void initViews() {
        ApiParamUtil.getHeaders(activity);
        //初始化刷新控件
        initRefresh();
        ListView orderListView = (ListView) rootView.findViewById(R.id.listView);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.ll_data);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_layout);
        checkBoxLayout = (RelativeLayout) rootView.findViewById(R.id.check_box_layout);
        selectedOrderText = (TextView) rootView.findViewById(R.id.you_check_order);
        RelativeLayout checkAllLayout = (RelativeLayout) rootView.findViewById(R.id.rl_check);
        checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
        sortSureLayout = (LinearLayout) rootView.findViewById(R.id.sort_sure_layout);
        // The footer is a list row, so it counts in the totalItemCount that onScroll compares
        // against.
        View footer = LayoutInflater.from(activity).inflate(R.layout.lv_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        footerLayout = (RelativeLayout) footer.findViewById(R.id.footerLayout);
        orderListView.addFooterView(footer);
        orderListView.setOnScrollListener(this);
        sortSureLayout.setOnClickListener(this);

        checkAllLayout.setOnClickListener(checkAllListener);

        // The tip dialog is built each time the view is created, but it is shown only while the
        // stored preference allows it; showTipDialog's second button turns that preference off.
        tipDialog = showTipDialog("可对已经付全款（台湾产品除外）的非单团订单提交开票申请，并可多张订单合并开票。");
        if (tipDialog != null && AppPreferences.getIsShowOpenInvoice(activity)) {
            tipDialog.show();
        }

        // The adapter gets this fragment as well as the shared order list.
        orderAdapter = new InvoiceOrderAdapter(activity, this, allOrders);


        orderListView.setAdapter(orderAdapter);
    }


    private void initRefresh() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
    }

    private View.OnClickListener checkAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleSelectAll();
        }
    };

    /**
     * Selects every order unless all are already selected, in which case it clears the selection.
     * With 3 orders and 2 selected, 2 != 3 so all 3 become selected; with 3 of 3 it drops to 0. An
     * empty list has 0 == 0, so it takes the clearing branch and stays at 0.
     */
    private void toggleSelectAll() {
        if (selectedCount != allOrders.size()) {
            checkBox.setBackgroundResource(R.drawable.icon_choose_blue);
            for (OrderList order : allOrders) {
                order.setChecked(true);
            }
            // Clearing first keeps orders that were already selected from being added twice.
            selectedOrders.clear();
            selectedOrders.addAll(allOrders);
            selectedCount = allOrders.size();
        } else {
            checkBox.setBackgroundResource(R.drawable.order_check_uncheck);
            for (OrderList order : allOrders) {
                order.setChecked(false);
            }
            selectedOrders.clear();
            selectedCount = 0;
        }
        orderAdapter.notifyDataSetChanged();
        // The string resource is formatted with the count and then parsed as HTML, so it may carry
        // markup.
        selectedOrderText.setText(Html.fromHtml(getResources().getString(R.string.str_selected_order, "" + selectedCount)));
        updateSureButton(selectedCount);
    }

    /**
     * Same as the selecting branch of toggleSelectAll but without notifying the adapter;
     * loadOrders calls notifyDataSetChanged after it.
     */
    private void selectAll() {
        checkBox.setBackgroundResource(R.drawable.icon_choose_blue);
        for (OrderList order : allOrders) {
            order.setChecked(true);
        }
        selectedOrders.clear();
        selectedOrders.addAll(allOrders);
        selectedCount = allOrders.size();
        selectedOrderText.setText(Html.fromHtml(getResources().getString(R.string.str_selected_order, "" + selectedCount)));
        updateSureButton(selectedCount);
    }

    /**
     * Gray and disabled below one selected order, so the confirm button cannot be pressed with an
     * empty selection.
     */
    private void updateSureButton(int selectedCount) {
        if (selectedCount < 1) {
            sortSureLayout.setBackground(getResources().getDrawable(R.color.text_color_gray2));
            sortSureLayout.setEnabled(false);
        } else {
            sortSureLayout.setBackground(getResources().getDrawable(R.drawable.shape_gradient_blue2));
            sortSureLayout.setEnabled(true);
        }
    }

    /**
     * Type decides what happens to the old list: 0 and 1 replace it, and 2 appends to it.
     */
    private void loadOrders(String keyWord, final int type) {
        if (type == 0) {
            AppUtils.showLoadingDialog(activity);
        }
        // The page this request is for; the callbacks compare it with pageIndex, which a refresh
        // can reset while this request is in flight.
        final int requestPage = pageIndex;
        // Apart from the keyword and page fields, the filters are empty strings, FirstLevelArea is
        // 0 and InvoiceFlag is "1".
        Map<String, Object> orderParams = buildOrderParams(activity, String.valueOf(pageIndex), pageSize, keyWord,
                "", "", "", "", 0, "", "", "", "", "", "1");
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ORDER_LIST_URL,
                new JSONObject(orderParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A next page asked for before a refresh belongs to the old list.
                if (type == 2 && pageIndex != requestPage) {
                    notLoading = true;
                    return;
                }
                AppUtils.dismissLoadingDialog();
                // Calling getResources below needs an attached fragment, so a response that
                // arrives after detaching is dropped.
                if (!isAdded()) return;
                LogUtil2.log(response.toString());
                try {
                    // A missing IsSuccess or TotalCount key throws JSONException, which is caught
                    // below and handled like a failed response.
                    if (response.getString("IsSuccess").equals("1")) {
                        switch (type) {
                            // A refresh clears the selection state and then falls through to
                            // replace the list like a first load.
                            case 1:
                                selectedCount = 0;
                                selectedOrderText.setText(Html.fromHtml(getResources().getString(R.string.str_selected_order, "0")));
                                updateSureButton(selectedCount);
                                checkBox.setBackgroundResource(R.drawable.order_check_uncheck);
                                selectedOrders.clear();
                                // fall through
                            case 0:
                                allOrders.clear();
                                selectedOrderText.setText(Html.fromHtml(getResources().getString(R.string.str_selected_order, "0")));
                                updateSureButton(selectedCount);
                                // On page 1, if one page holds every row there is nothing more to
                                // load. With pageSize 10, TotalCount 8 hides the footer and leaves
                                // hasMore false, while TotalCount 25 shows the loading footer and
                                // turns load-more on.
                                if (Integer.parseInt(pageSize) >= Integer.parseInt(response.getString("TotalCount"))) {
                                    hasMore = false;
                                    footerProgressBar.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                    footerText.setVisibility(View.GONE);
                                    footerLayout.setVisibility(View.GONE);
                                } else {
                                    hasMore = true;
                                    footerProgressBar.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                    footerText.setVisibility(View.VISIBLE);
                                    footerLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 2:
                                // This reopens the guard that onScroll closed before requesting
                                // this page. A failed request reopens it in restoreLoadMore.
                                notLoading = true;
                                // pageIndex was already incremented before this request, so
                                // pageIndex * pageSize counts the rows up to this page. With
                                // pageSize 10, TotalCount 25 and pageIndex 2, 20 < 25 keeps
                                // hasMore true.
                                if ((pageIndex * Integer.parseInt(pageSize)) < Integer.parseInt(response.getString("TotalCount"))) {
                                    hasMore = true;
                                    footerProgressBar.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                    footerText.setVisibility(View.VISIBLE);
                                } else {
                                    // With pageIndex 3, 30 is not below 25, so loading stops and
                                    // the footer stays visible showing the all-loaded text.
                                    hasMore = false;
                                    footerProgressBar.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                }
                                break;
                            default:
                                break;
                        }
                        // Each element is parsed into an OrderList with Gson. Orders from an
                        // appended page are checked and counted through onItemCheckChanged, so
                        // with 10 of 10 selected, a 5-order page gives 15 of 15 and the select-all
                        // box stays checked.
                        for (int i = 0; i < response.getJSONArray("OrderList").length(); i++) {
                            OrderList order = ApiParamUtil.createGson().fromJson
                                    (response.getJSONArray("OrderList").get(i).toString(), OrderList.class);
                            allOrders.add(order);
                            if (type == 2) {
                                order.setChecked(true);
                                onItemCheckChanged(allOrders.size() - 1);
                            }
                        }

                        if (allOrders.size() > 0) {
                            // A first load or a refresh selects every order in allOrders. An appended
                            // page's orders arrive selected above, and the user's unchecking of the
                            // earlier ones stays.
                            if (type != 2) {
                                selectAll();
                            }
                            checkBoxLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                        } else {
                            checkBoxLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            dataLayout.setVisibility(View.GONE);
                        }

                        orderAdapter.notifyDataSetChanged();
                        // Stops the pull-to-refresh spinner after a successful load of any type.
                        refreshLayout.setRefreshing(false);
                        AppUtils.dismissLoadingDialog();
                    } else {
                        // A response whose IsSuccess is not "1" changes paging state only for a
                        // load-more; restoreLoadMore does nothing for types 0 and 1.
                        restoreLoadMore(type, requestPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    restoreLoadMore(type, requestPage);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner and dialog are stopped, and a failed load-more
                // can be tried again.
                refreshLayout.setRefreshing(false);
                AppUtils.dismissLoadingDialog();
                restoreLoadMore(type, requestPage);
            }
        });
        // Volley runs the request on the application-wide queue and delivers both callbacks on the
        // main thread.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 获取分页订单列表的请求参数
     *
     * @param activity
     * @param pageIndex
     * @param pageSize
     * @param keyword                  关键字
     * @param createDateRange          异动日期筛选条件
     * @param stateFilterType          订单状态
     * @param goDateStart              出发日期开始
     * @param goDateEnd                出发日期结束
     * @param isDomestic               一级目的地区域
     * @param countryRegionProvince    目的地
     * @param provinceCityCounty       目的地
     * @param orderCreateDateMin       下单时间_最小
     * @param orderCreateDateMax       下单时间_最大
     * @param refundStateFilterType    退款状态
     * @param isCanJoinInvoiceServices 开票筛选标记
     */
    private Map<String, Object> buildOrderParams(Activity activity, String pageIndex, String pageSize, String keyword, String createDateRange, String stateFilterType, String goDateStart, String goDateEnd, int isDomestic,
                                                 String countryRegionProvince, String provinceCityCounty, String orderCreateDateMin, String orderCreateDateMax, String refundStateFilterType, String isCanJoinInvoiceServices) {
        // Common parameters go in first, then the page fields. KeyWord and FirstLevelArea are
        // always sent, and the other filters are added only when they are not empty. For
        // loadOrders' call, that gives PageSize, KeyWord, PageIndex, FirstLevelArea 0 and
        // InvoiceFlag "1" on top of the common ones.
        Map<String, Object> m = new HashMap<>();
        ApiParamUtil.fillCommonParams(m, activity);
        //当前页码大小
        m.put("PageSize", pageSize);
        //关键词
        if (!TextUtils.isEmpty(keyword)) {
            m.put("KeyWord", keyword);
        } else {
            m.put("KeyWord", "");
        }
        //当前页码
        m.put("PageIndex", pageIndex);
        //异动日期
        if (!TextUtils.isEmpty(createDateRange)) {
            m.put("CreatedDateRang", createDateRange);
        }
        //订单状态
        if (!TextUtils.isEmpty(stateFilterType)) {
            m.put("StateEnum", stateFilterType);
        }
        //出游日期
        if (!TextUtils.isEmpty(goDateStart)) {
            m.put("GoDateStart", goDateStart);
        }
        if (!TextUtils.isEmpty(goDateEnd)) {
            m.put("GoDateEnd", goDateEnd);
        }
        //目的地筛选
        m.put("FirstLevelArea", isDomestic);
        if (!TextUtils.isEmpty(countryRegionProvince)) {
            m.put("SecondLevelAreaID", countryRegionProvince);
        }
        if (!TextUtils.isEmpty(provinceCityCounty)) {
            m.put("ThirdLevelAreaID", provinceCityCounty);
        }
        //下单日期筛选条件
        if (!TextUtils.isEmpty(orderCreateDateMin)) {
            m.put("CreatedDateStart", orderCreateDateMin);
        }
        if (!TextUtils.isEmpty(orderCreateDateMax)) {
            m.put("CreatedDateEnd", orderCreateDateMax);
        }
        if (!TextUtils.isEmpty(refundStateFilterType)) {
            m.put("IsRefund", refundStateFilterType);
        }
        if (!TextUtils.isEmpty(isCanJoinInvoiceServices)) {
            m.put("InvoiceFlag", isCanJoinInvoiceServices);
        }
        return m;
    }


    /**
     * 创建提示信息对话框
     *
     * @param message
     * @return
     */
    private CommonDialog showTipDialog(String message) {
        // The dialog is stored in tipDialog before it is returned, because both button listeners
        // read that field to dismiss it.
        View view = LayoutInflater.from(activity).inflate(R.layout.textview, null);
        TextView tv = (TextView) view.findViewById(R.id.textv_content);
        tv.setText(message);
        tipDialog = new CommonDialog(activity, "提示", view, true, true,"不再显示", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.setIsShowOpenInvoice(activity,false);
                tipDialog.dismiss();
            }
        });
        return tipDialog;
    }

    /**
     * 执行提交开发票
     */
    private void submitInvoice() {
        // With nothing selected, a notice dialog appears and no request is sent. Otherwise the
        // loading dialog opens, and requestInvoiceInfo's callbacks close it.
        if (orderAdapter != null) {
            if (selectedCount == 0) {
                TextView contentView = new TextView(activity);
                contentView.setText("您还没有选中需要的开发票的订单");
                // Kept in a field because its own click listener has to reach it to dismiss it.
                noSelectionDialog = new CommonDialog(activity, "提示", contentView, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noSelectionDialog.dismiss();
                    }
                });
                noSelectionDialog.show();
                return;
            }
            AppUtils.showLoadingDialog(activity);
            requestInvoiceInfo(selectedOrders);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the invoice page, reloads page 1 as a refresh, so
        // the list is rebuilt with every order selected.
        pageIndex = 1;
        loadOrders(keyWord, 1);
    }

    /**
     * 获取开发票订单信息
     *
     * @param orders
     */
    public void requestInvoiceInfo(List<OrderList> orders) {
        // Sends the ids of the given orders, in list order, as a JSON array under OrderIds, and
        // opens the returned invoice URL.
        String url = ApiUrls.BASE_URL + "Order/GetInvoiceComitInfo";
        Map<String, Object> m = new HashMap<>();
        ApiParamUtil.fillCommonParams(m, activity);

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < orders.size(); i++) {
            jsonArray.put(orders.get(i).getOrderId());
        }
        m.put("OrderIds", jsonArray);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(m),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        if (!isAdded()) return;
                        invoiceInfoJson = response.toString();
                        if (!TextUtils.isEmpty(invoiceInfoJson)) {
                            try {
                                JSONObject jsonObject = new JSONObject(invoiceInfoJson);
                                // Only IsSuccess "1" opens the next page. Any other value shows a
                                // failure toast.
                                if (jsonObject.getString("IsSuccess").equals("1")) {
                                    OrderInvoiceComitInfo invoiceInfo = ApiParamUtil.createGson().fromJson(invoiceInfoJson, OrderInvoiceComitInfo.class);
                                    //跳转到填写信息的页面
                                    Intent intent = new Intent(activity, ProductDetailActivity.class);
                                    intent.putExtra("Url", invoiceInfo.getInvoiceComitUrl());
                                    intent.putExtra("name", "开具发票");
                                    intent.putExtra("isshow", showInvoiceFlag);
                                    // Request code 4 identifies this launch in any result sent
                                    // back to the fragment.
                                    startActivityForResult(intent, 4);
                                } else {
                                    ToastUtil.showTransientToast(activity, "保存为用户失败", Toast.LENGTH_LONG);
                                }
                            } catch (JSONException e) {
                                // A response without IsSuccess is only logged, and the user sees
                                // nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error only closes the loading dialog; there is no message and
                        // the selection stays as it was.
                        AppUtils.dismissLoadingDialog();
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reads the order's checked state as it is now, so the caller must set it first and report
     * each change once; reporting the same check twice counts the order twice. With 4 orders and 3
     * selected, unchecking one gives 2 and clears the select-all box, and checking the last one
     * gives 4 == 4 and sets it.
     */
    public void onItemCheckChanged(int position) {
        if (allOrders.get(position).isChecked()) {
            selectedCount++;
            selectedOrders.add(allOrders.get(position));
        } else {
            selectedCount--;
            // List.remove(Object) uses equals and removes only the first match.
            selectedOrders.remove(allOrders.get(position));
        }
        selectedOrderText.setText(Html.fromHtml(getResources().getString(R.string.str_selected_order, "" + selectedCount)));
        updateSureButton(selectedCount);
        if (selectedCount == allOrders.size()) {
            checkBox.setBackgroundResource(R.drawable.icon_choose_blue);
        } else {
            checkBox.setBackgroundResource(R.drawable.order_check_uncheck);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging and reloads page 1 the same way onResume does.
        pageIndex = 1;
        loadOrders(keyWord, 1);

    }

    /**
     * Undoes a failed load-more only. pageIndex is lowered only if it still equals the failed
     * page, so a refresh that set it to 1 in the meantime is kept. When page 3 fails, pageIndex
     * goes back to 2 and the next scroll asks for page 3 again.
     */
    private void restoreLoadMore(int type, int requestPage) {
        if (type == 2) {
            if (pageIndex == requestPage) {
                pageIndex--;
            }
            notLoading = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm layout is the only view that initViews registers with this listener.
            case R.id.sort_sure_layout:
                submitInvoice();
                break;


        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is visible when first plus visible count reaches the total, and the footer
        // is included in that total. For example, 10 orders plus the footer give 11, and first 5
        // with 6 visible also gives 11.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (hasMore && notLoading) {
                // The guard closes before pageIndex rises, so repeated onScroll calls during the
                // same scroll do not request the page again.
                notLoading = false;
                pageIndex++;
                loadOrders(keyWord, 2);
            }
        }
    }
}
