/*
 * Shows a paged, filterable list of invoice orders inside an InvoiceServiceActivity. Every request
 * sends the stateType extra from the activity's intent, and the adapter also receives it. The
 * first response also supplies the date-range and order-state option lists. Tapping the time or
 * status text opens a ListPopup of those options, and a choice stores its value and reloads page 1
 * with a dialog. Pull-to-refresh and onResume reload page 1 without a dialog, and scrolling to the
 * end appends the next page. onScroll, the Volley callbacks and restoreLoadMore share pageIndex,
 * hasMore and canRequest.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;
import com.evtatec.lvyouquan.adapter.OrderStateAdapter;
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

public class InvoiceCommitedFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;
    /**
     * Options for the time filter. It is null until the first response fills it, and later
     * responses leave it unchanged.
     */
    private List<TextValueBean> dateRangeList;
    /**
     * Options for the status filter, filled once in the same way as dateRangeList.
     */
    private List<TextValueBean> statusList;
    /**
     * The list the adapter shows. Types 1 and 2 replace its contents and type 3 appends to it.
     */
    private List<OrderStateBean.OrderSateInfoListBean> orderList;
    /**
     * The page of orders most recently parsed from a response.
     */
    private List<OrderStateBean.OrderSateInfoListBean> list;
    private OrderStateAdapter orderAdapter;
    private LinearLayout dataLayout;
    private LinearLayout noDataLayout;

    private TextView timeText = null;
    private TextView statusText = null;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    /**
     * Positions of the chosen options, used to preselect each popup and to set its label. 0
     * selects the first option.
     */
    private int dateRangeIndex = 0;
    private int statusIndex = 0;
    private InvoiceServiceActivity activity;
    /**
     * Read from the intent in onCreateView before initListView runs, since the adapter is built
     * with it.
     */
    private int stateType=0;
    /**
     * The Value of the chosen status option. It is empty until one is chosen, and it is sent as
     * OrderState.
     */
    private String orderState = "";
    /**
     * The Value of the chosen date-range option, sent as CreatedDateRang.
     */
    private String dateRange = "";

    /**
     * Cleared by onScroll while a next page is pending, and set again by the type-3 response or by
     * restoreLoadMore.
     */
    private boolean canRequest = true;
    private boolean hasMore = false;

    /**
     * The 1-based page sent as PageIndex. reloadData resets it, onScroll raises it, and
     * restoreLoadMore lowers it.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private void initListView() {
        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_refresh);

        ListView orderListView = (ListView) mRootView.findViewById(R.id.wlv_listview);

        View footer = LayoutInflater.from(activity).inflate(
          R.layout.lv_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
          android.R.color.holo_orange_light, android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(this);
        orderListView.addFooterView(footer);
        orderListView.setOnScrollListener(this);

        orderList = new ArrayList<OrderStateBean.OrderSateInfoListBean>();
        // stateType must already be read here; onCreateView does that just before calling
        // initListView.
        orderAdapter = new OrderStateAdapter(activity, orderList,stateType);
        orderListView.setAdapter(orderAdapter);

    }

    private void initHeaderViews() {
        dataLayout = (LinearLayout) mRootView.findViewById(R.id.ll_data);
        noDataLayout = (LinearLayout) mRootView.findViewById(R.id.ll_no_data);

        timeText = (TextView) mRootView.findViewById(R.id.tv_time);
        statusText = (TextView) mRootView.findViewById(R.id.tv_status);
        timeText.setOnClickListener(this);
        statusText.setOnClickListener(this);
    }

    /**
     * type 1 is a first load or filter change, with a cancelable dialog and the empty-state
     * switch. Type 2 is a refresh, and type 3 appends the next page.
     */
    private void loadOrders( final int type) {
        if(type==1){
            AppUtils.showCancelableLoadingDialog(activity, "加载中", true);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("StateType",stateType);
        params.put("SearchKey","");
        params.put("OrderState",orderState);
        params.put("CreatedDateStart","");
        params.put("CreatedDateEnd","");
        params.put("CreatedDateRang",dateRange);
        params.put("Pagesize",pageSize);
        params.put("PageIndex",pageIndex);
        // The page this request asks for. A late response or failure is checked against it once
        // pageIndex may have moved.
        final int requestPage = pageIndex;
        ApiParamUtil.fillCommonParams(params,activity);
        AppUtils.logLongString("订单状态访问数据 ： "+new JSONObject(params).toString());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(Request.Method.POST,
          ApiUrls.ORDER_STATE_LIST,new JSONObject(params),
          new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject data) {
                  AppUtils.dismissLoadingDialog();
                  AppUtils.logLongString("订单状态类型数据 ："+data.toString());
                  try {
                      // The options come only from the first response that parses. The new
                      // ArrayList is replaced at once by the parsed list.
                      if(dateRangeList==null){
                          dateRangeList = new ArrayList<TextValueBean>();
                          dateRangeList = ApiParamUtil.createGson().fromJson(data.toString(), OrderStateBean.class).DateTime;
                      }

                      if (statusList == null ) {
                          statusList = new ArrayList<TextValueBean>();
                          statusList = ApiParamUtil.createGson().fromJson(data.toString(), OrderStateBean.class).OrderState;
                      }
                      String totals = "";
                      totals=data.getString("TotalCount");
                      String totalCount = "";
                      if (null != totals) {
                          totalCount = totals;
                      } else {
                          totalCount = "0";
                      }

                       // Only type 1 switches between the no-data and data layouts. A refresh that
                       // returns zero keeps the data layout and shows an empty list.
                       if(type==1){
                           if (!TextUtils.isEmpty(totalCount) && Integer.parseInt(totalCount) == 0) {
                               noDataLayout.setVisibility(View.VISIBLE);
                               dataLayout.setVisibility(View.GONE);
                               return;
                           } else {
                               noDataLayout.setVisibility(View.GONE);
                               dataLayout.setVisibility(View.VISIBLE);
                           }
                       }
                      if(type==1||type==2){
                          orderList.clear();
                          // With size 10, a total of 7 ends paging and hides the footer, while 12
                          // keeps hasMore true.
                          if (pageSize >= Integer.parseInt(totalCount)) {
                              hasMore = false;
                              footerProgressBar.setVisibility(View.GONE);
                              footerText.setText("已加载全部");
                              footerText.setVisibility(View.GONE);
                          } else {
                              hasMore = true;
                              footerProgressBar.setVisibility(View.VISIBLE);
                              footerText.setText("加载中...");
                              footerText.setVisibility(View.VISIBLE);
                          }
                          list = ApiParamUtil.createGson().fromJson(data.toString(), OrderStateBean.class).OrderSateInfoList;
                          orderList.addAll(list);
                      }else if(type==3){
                          canRequest = true;
                          // A refresh or filter change has reset pageIndex since this page was
                          // asked for. The stale page is dropped, and the adapter is not updated.
                          if (requestPage != pageIndex) {
                              return;
                          }
                          // This counts the pages up to and including the current one. Page 2 of
                          // size 10 gives 20, so a total of 25 keeps hasMore true, and page 3
                          // gives 30 and ends paging.
                          if ((pageIndex*pageSize) < Integer.parseInt(totalCount)) {
                              hasMore = true;
                              footerProgressBar.setVisibility(View.VISIBLE);
                              footerText.setText("加载中...");
                              footerText.setVisibility(View.VISIBLE);
                          } else {
                              hasMore = false;
                              // Unlike the first-page branch, this leaves the footer text visible
                              // showing that everything is loaded.
                              footerProgressBar.setVisibility(View.GONE);
                              footerText.setText("已加载全部");
                          }
                          list = ApiParamUtil.createGson().fromJson(data.toString(), OrderStateBean.class).OrderSateInfoList;
                          orderList.addAll(list);
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                      // For types 1 and 2 an exception falls through to setItems, so the adapter
                      // still gets the current orderList.
                      if (type == 3) {
                          restoreLoadMore(requestPage);
                          // As after a network error the list is left as it is, so the page is
                          // asked for again only when the user scrolls to the end again.
                          return;
                      }
                  }
                  // Apart from a failed next page, this runs even when parsing throws, so the
                  // adapter gets whatever orderList holds at that point.
                  orderAdapter.setItems(orderList);
                  refreshLayout.setRefreshing(false);
              }
          }, new Response.ErrorListener() {
              @SuppressLint("ShowToast")
              @Override
              public void onErrorResponse(VolleyError error) {
                  // Only type 1 shows a dialog, so only that case dismisses one here.
                  if (type == 1) {
                      AppUtils.dismissLoadingDialog();
                  }
                  if (type == 3) {
                      restoreLoadMore(requestPage);
                  }
                  refreshLayout.setRefreshing(false);
                  ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
              }
          }
        );

        // A 10,000 ms timeout, one retry and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
    /** A next page that didn't come: paging is allowed again, and that page is asked for again. */
    private void restoreLoadMore(int requestPage) {
        canRequest = true;
        // If page 4 fails while pageIndex is still 4, pageIndex drops to 3 and the next scroll
        // asks for 4 again. If a refresh has reset pageIndex to 1, it is left alone.
        if (requestPage == pageIndex) {
            pageIndex--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreateView on first display, so that display sends both a
        // type-1 and a type-2 request for page 1.
        reloadData(2);
    }

    /**
     * 根据下拉刷新情况重新加载数据
     */
    private void reloadData(int type) {
        // Starting at page 1 makes the next response replace the list and redo the paging checks.
        pageIndex=1;
        loadOrders(type);
    }
    @Override
    public void onRefresh() {
        reloadData(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_time:
                // The popup opens only once the options have arrived; before the first response a
                // tap does nothing.
                if(dateRangeList!=null&&dateRangeList.size()>0){
                    timeText.setText(dateRangeList.get(dateRangeIndex).Text);
                    ListPopup timePopup = new ListPopup(activity,dateRangeList,dateRangeIndex);
                    // Anchored to a newly inflated copy of the fragment layout rather than the
                    // view on screen, and shown at the bottom.
                    timePopup.showAtLocation(LayoutInflater.from(activity).inflate(R.layout.fragment_invoice_commited, null), Gravity.BOTTOM, 0, 0);
                    // Dims the window to half while the popup is open; the dismiss listener
                    // restores full alpha.
                    setWindowAlpha(0.5f);
                    timePopup.setItemSelectedListener(new ListPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The index and Value are stored before reloadData, because loadOrders
                            // reads dateRange when it builds the request.
                            dateRangeIndex = position;
                            dateRange = dateRangeList.get(position).Value;
                            reloadData(1);
                            timeText.setText(dateRangeList.get(position).Text);
                        }
                    });
                    timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                            // Closing without a choice puts the label back to the stored choice.
                            timeText.setText(dateRangeList.get(dateRangeIndex).Text);
                        }
                    });
                }
                break;
            case R.id.tv_status:
                if(statusList!=null&&statusList.size()>0){
                    statusText.setText(statusList.get(statusIndex).Text);
                    ListPopup statusPopup = new ListPopup(activity,statusList,statusIndex);
                    statusPopup.showAtLocation(LayoutInflater.from(activity).inflate(R.layout.fragment_invoice_commited, null), Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                    statusPopup.setItemSelectedListener(new ListPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            statusIndex = position;
                            // Stored before reloadData, since loadOrders sends orderState as
                            // OrderState.
                            orderState = statusList.get(position).Value;
                            reloadData(1);
                            statusText.setText(statusList.get(statusIndex).Text);
                        }
                    });
                    statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1.0f);
                            statusText.setText(statusList.get(statusIndex).Text);
                        }
                    });
                }
                break;
        }
    }

    private void setWindowAlpha(float alpha) {
        // Reads from activity and writes to getActivity(), and both refer to the same host here.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so this fires when the footer is reached. Clearing
        // canRequest first keeps further scroll events from stepping the page during the request.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && canRequest) {
            canRequest = false;
            pageIndex++;
            loadOrders(3);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_invoice_commited, container, false);
        // The host must be an InvoiceServiceActivity, or this cast throws.
        activity= (InvoiceServiceActivity) getActivity();
       stateType= activity.getIntent().getIntExtra("stateType", 0);
        initHeaderViews();
        initListView();
        // The first load uses type 1, which shows the dialog and switches the empty state.
        reloadData(1);
        return mRootView;
    }
}
