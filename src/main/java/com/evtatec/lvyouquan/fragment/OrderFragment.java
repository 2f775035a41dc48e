/*
 * Shows the order tab: a paged list of orders, filtered by a row of state tabs, a search keyword
 * and date or area ranges, plus a daily pending-review hint and a transaction hint banner.
 * onCreateView builds the views and asks for the state tabs; once that succeeds, onRefresh loads
 * page one, and scrolling to the bottom loads later pages into the same orderList the adapter
 * draws. The paging fields pageIndex, hasMore and notLoading are shared by onRefresh, onScroll and
 * the list response, and must move together. Order-row buttons arrive over RxBus, and hide or show
 * results come back through onTaskResponse, which refreshes the list. Each onResume refreshes the
 * state counts and the transaction hint.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MessageBoxActivity;
import com.evtatec.lvyouquan.activity.SearchProductActivity;
import com.evtatec.lvyouquan.adapter.OrderListAdapter;
import com.evtatec.lvyouquan.adapter.StateListAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.NewOrderBean;
import com.evtatec.lvyouquan.bean.OrderButtonListInfo;
import com.evtatec.lvyouquan.bean.OrderCondition;
import com.evtatec.lvyouquan.bean.OrderTransactionInfo;
import com.evtatec.lvyouquan.bean.StateList;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.UIOrderButtonsView;
import com.evtatec.lvyouquan.widget.OrderStatusPopup;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for touch, pull-to-refresh, clicks, list scrolling and tagged
 * Volley answers. This is why onClick and onTaskResponse switch on a view id or a tag.
 */
public class OrderFragment extends Fragment implements View.OnTouchListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, TaskResponseListener.ResponseCallback {
    private static final String logTag = OrderFragment.class.getSimpleName();
    /**
     * Tag handed to TaskResponseListener for hide requests; onTaskResponse compares against it to
     * choose what to do.
     */
    private static final String TASK_NAME_ORDER_HIDE = "TASK_NAME_ORDER_HIDE";
    private static final String TASK_NAME_ORDER_SHOW = "TASK_NAME_ORDER_SHOW";
    //关键字搜索
    private RelativeLayout searchButtonLayout;
    /**
     * Static, so one value is shared by every instance. This fragment only reads them, in
     * onActivityResult for result code 4230.
     */
    public static String selectedAreaName, selectedAreaId;
    private TextView areaText;
    private ImageView arrowImage;
    private TextView noOrderText;
    private ImageView noDataImage;

    private List<StateList> stateList;
    private SwipeRefreshLayout refreshLayout;
    private StateListAdapter stateAdapter;
    private int sortIndex;
    /**
     * Set from the tapped tab position, and reset to 0 when the state list reloads.
     */
    private int stateIndex;//当前选中的stateIndex

    /**
     * Public copy of the tapped tab position. Unlike stateIndex, it is not reset when the state
     * list reloads.
     */
    public int currentStateIndex; //当前选中的状态

    private RelativeLayout titleBarLayout;
    private LinearLayout rightTextLayout;

    private LinearLayout haveDataLayout;
    private LinearLayout noDataLayout;

    private ListView orderListView;
    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    private MainActivity mainActivity;

    private View rootView;
    /**
     * Gate for load-more. It is false only while a MODE_MORE request is pending, so onScroll
     * cannot start a second one.
     */
    private boolean notLoading = true;
    /**
     * Starts false, so no page beyond the first is asked for until a first-page response sets it
     * from TotalCount.
     */
    private boolean hasMore = false;
    /**
     * Page numbers are 1-based. onRefresh resets this to 1, onScroll raises it before a MODE_MORE
     * request, and restoreLoadMore lowers it again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Rows per page. It is sent as PageSize, and it is also the number compared with TotalCount to
     * decide hasMore.
     */
    private int pageSize = 10;
    /**
     * Search keyword kept across requests. A tab click clears it; a search result with code 4226
     * sets it.
     */
    private String keyWord = "";
    /**
     * Sent as CreatedDateRang only when non-empty.
     */
    private String createdDateRange = "";
    /**
     * Value of the selected state tab, sent as State. While it is empty, no State key is sent.
     */
    private String stateValue = "";
    /**
     * Kept as the server's string and parsed with Integer.parseInt on each use. A first-page
     * response sets it, and a MODE_MORE response relies on it.
     */
    private String totalCount = "";

    /**
     * Filter fields like these are sent only when non-empty. onActivityResult fills them from the
     * date, area and created-date pickers, and they apply from the next list request on.
     */
    private String goDateStart = "";
    private String goDateEnd = "";
    private String thirdLevelAreaId = "";
    private String createdDateStart = "";
    private String createdDateEnd = "";

    private TextView goDateText;
    private TextView createDateText;
    private OrderCondition orderCondition;
    /**
     * The same list instance is passed to OrderListAdapter. Responses clear or append to it in
     * place and then notify the adapter, so it must never be replaced.
     */
    private List<NewOrderBean.OrderListBean> orderList = new ArrayList<NewOrderBean.OrderListBean>();

    private OrderListAdapter orderListAdapter;


    /**
     * Holds the "dateIn"/"dateOut" range read for result code 4227.
     */
    private SharedPreferences dateSharedPreferences;
    /**
     * Holds the "orderIn"/"orderOut" range read for result code 4232.
     */
    private SharedPreferences orderSharedPreferences;

    private TextView dingText;
    private PopupWindow popupWindow;
    /**
     * Read from AppPreferences.getOrder in initViews. resetRedDot checks it to decide whether to
     * clear the stored flag.
     */
    private boolean showRedDot = true;
    /**
     * Stays null until the transaction hint answers. The hint banner click is ignored until then.
     */
    private OrderTransactionInfo transactionInfo;
    /**
     * 请求标识ID
     */
    public static String requestId;

    /**
     * 刷新请求标识ID
     */
    public static void refreshRequestId() {
        // A random UUID with its hyphens removed gives a 32-character hex id. The same id starts
        // the visit-duration record here, and onDestroy reports it.
        requestId = UUID.randomUUID().toString().replace("-", "");
        //访问时长埋点打点处理
        Navigator.addVisitDuration(LYQApplication.getAppContext(), requestId, "OrderFragment", Navigator.currentDateTime());
    }

    private TextView cancelToastText;

    private TextView beanCountText;

    private LinearLayout toastLayout;

    /**
     * Preferences file "toast". Its key "Value" holds the yyyy-MM-dd date on which the
     * pending-review hint was last closed.
     */
    private SharedPreferences toastSharedPreferences;

    /**
     * Kept so the close-hint click can write the dismissal date without asking for a new editor.
     */
    private SharedPreferences.Editor toastEditor;

    /**
     * The same pattern writes the dismissal date and formats today for the comparison. Because of
     * that, closing the hint hides it only until the calendar date changes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Undoes what opening the status drop-down does: the search button comes back, the arrow
     * points down again and the right-hand "close" text is hidden.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {

            searchButtonLayout.setVisibility(View.VISIBLE);
            arrowImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_menu_trangle_down));
            rightTextLayout.setVisibility(View.GONE);
        }
    };

    private OrderButtonListInfo buttonListInfo;

    /**
     * 显示待评价订单提示
     * @param stateList
     */
    private void showPendingReviewToast(List<StateList> stateList) {
        // The default "null" can never equal a formatted date, so a user who has never closed the
        // hint still sees it.
        String sharedValue = toastSharedPreferences.getString("Value", "null");

        int index = -1;

        // The loop has no break, so if several states have the text "待评价", the last one found is
        // used.
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).Text.equals("待评价"))
                index = i;
        }

        // The hint is considered only when the review state exists and carries a count string.
        if (index >= 0 && !TextUtils.isEmpty(stateList.get(index).Number)) {
            // Skipped when the hint was already closed today.
            if (!sharedValue.equals(dateFormat.format(new Date()))) {
                // A Number that does not parse leaves reviewCount at 0, and then no hint is shown.
                int reviewCount = 0;
                try {
                    reviewCount = Integer.valueOf(stateList.get(index).Number);
                } catch (Exception e) {

                }
                // A parsed count of 0 shows nothing. With a Number of "3", the text reads 3 × 400
                // = 1200 followed by "圈豆".
                if (reviewCount != 0) {
                    toastLayout.setVisibility(View.VISIBLE);
                    toastLayout.setAnimation(AnimationUtils.makeInAnimation(getContext(), false));
                    beanCountText.setText((reviewCount * 400) + "圈豆");
                }
            }
        }

        // The close listener is set on every call, whether or not the hint was shown. onClick then
        // stores today's date.
        cancelToastText.setOnClickListener(this);

    }

    /**
     * 订单按钮点击结果
     */
    private Observable<UIOrderButtonsView.ButtonClickEvent> buttonClickSubscription;

    /**
     * Stream of order ids to hide. The fragment keeps it so onDestroyView can unregister the same
     * instance.
     */
    private Observable<String> hideButtonSubscription;

    private Observable<String> showButtonSubscription;
    /**
     * 收到订单按钮点击结果结果，单个处理
     */
    private void subscribeButtonEvents() {
        // RxBus channels are keyed by these strings. The sender has to use the same key and event
        // type, or this subscriber receives nothing.
        buttonClickSubscription = RxBus.getInstance().register("ORDER_BUTTON_CLICKED", UIOrderButtonsView.ButtonClickEvent.class);
        // observeOn moves handling to the main thread, because the handlers touch adapters and
        // views.
        buttonClickSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UIOrderButtonsView.ButtonClickEvent>() {
                    @Override
                    public void accept(UIOrderButtonsView.ButtonClickEvent event) throws Exception {
                        int position = event.getPosition();
                        NewOrderBean.OrderListBean.ButtonListBean data = event.getButtonData();
                        LogUtil2.log("第" + position + "条订单按钮被点击！    ButtonData = " + data);
                        // The adapter that drew the row (this tab's or the search screen's) acts on
                        // its own order at that position.
                        event.getAdapter().handleButtonClick(position, data);
                    }
                });
        // The event carries only the order id. hideOrder sends it to the server, and a successful
        // answer refreshes the list in onTaskResponse.
        hideButtonSubscription = RxBus.getInstance().register("ORDER_HIDE_BUTTON_CLICKED", String.class);
        hideButtonSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                       @Override
                       public void accept(String orderId) throws Exception {
                           hideOrder(orderId);
                       }
                   }
                );
        // Same as the hide channel, but the id goes to showOrder and returns under
        // TASK_NAME_ORDER_SHOW.
        showButtonSubscription = RxBus.getInstance().register("ORDER_SHOW_BUTTON_CLICKED", String.class);
        showButtonSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                       @Override
                       public void accept(String orderId) throws Exception {
                           showOrder(orderId);
                       }
                   }
                );
    }

    /**
     * 获取订单按钮列表
     */
    private void requestOrderButtonList() {
        // Fetches the buttons the status drop-down offers, with SearchSource "2". The parsed
        // result is stored in buttonListInfo, and the pull-down menu opens only when that field is
        // non-null.
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        params.put("SearchSource", "2");
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ORDER_BUTTON_LIST, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonDat = response.toString();

                // Errors are ignored below. After a failed or missing answer, buttonListInfo stays
                // null and the title-bar menu does nothing when tapped.
                buttonListInfo = ApiParamUtil.createGson().fromJson(jsonDat, OrderButtonListInfo.class);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley timeout of 10000 ms with one retry. With a backoff multiplier of 1, the retry's
        // timeout becomes 10000 + 10000 × 1 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
    /**
     * 排序、状态接口请求
     */
    private void requestOrderSort() {
        // First load of the state tabs. On success it resets the indices, starts the first list
        // page through onRefresh, refills stateList, checks the pending-review hint and resets the
        // tab selection.
        HashMap<String, String> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ORDER_SORT, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonDat = response.toString();
                try {
                    // Parsed before IsSuccess is checked, so the error branch can still read
                    // ErrorMsg from the same object.
                    orderCondition = ApiParamUtil.createGson().fromJson(jsonDat, OrderCondition.class);
                    // getString throws JSONException when IsSuccess is absent. The catch below
                    // then skips the whole update.
                    if (response.getString("IsSuccess").equals("1")) {
                        sortIndex = 0;
                        stateIndex = 0;
                        onRefresh();
                        List<StateList> list = orderCondition.getStateList();
                        // stateList is cleared and refilled rather than replaced. StateListAdapter
                        // was built with this instance in initViews and keeps drawing it.
                        if (stateList != null && stateList.size() > 0)
                            stateList.clear();
                        else if (stateList == null) {
                            stateList = new ArrayList<StateList>();
                        }
                        if (list != null) {
                            stateList.addAll(list);
                        }
                        LogUtil2.log("List.size = " + stateList.size());
                        // The hint is checked only on this first load, not in
                        // requestOrderSortRefresh. A resume therefore never brings back a closed
                        // hint.
                        showPendingReviewToast(stateList);
                        stateAdapter.initSelection();
                        stateAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showTransientToast(getActivity(), orderCondition.getErrorMsg(), Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Reloads the state tabs and their counts without loading the list, the hint or resetting the
     * selection. It runs from onRefresh and onResume. On success or a network error it also hides
     * the loading dialog and the pull-to-refresh spinner.
     */
    private void requestOrderSortRefresh() {
        HashMap<String, String> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ORDER_SORT, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String jsonDat = response.toString();
                try {
                    orderCondition = ApiParamUtil.createGson().fromJson(jsonDat, OrderCondition.class);
                    if (response.getString("IsSuccess").equals("1")) {
                        sortIndex = 0;
                        stateIndex = 0;
                        List<StateList> list = orderCondition.getStateList();
                        if (stateList != null && stateList.size() > 0)
                            stateList.clear();
                        else if (stateList == null)
                            stateList = new ArrayList<>();

                        if (list != null) {
                            stateList.addAll(list);
                        }

                        // Only the counts are redrawn here. initSelection is not called, so the
                        // tab the user picked stays highlighted.
                        stateAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showTransientToast(getActivity(), orderCondition.getErrorMsg(), Toast.LENGTH_SHORT);
                    }
                    AppUtils.dismissLoadingDialog();
                    refreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // mainActivity is used for the toast because it was captured in onCreateView.
                ToastUtil.showTransientToast(mainActivity, "访问服务器失败！", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Asks whether a transaction hint should be shown, sending the DateTime stored in
     * AppPreferences. The answer is routed through onTaskResponse under the tag
     * "TASK_APPTRANSACTIONHINT".
     */
    private void requestTransactionHint() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getContext());
        params.put("DateTime", AppPreferences.getTransationHintTime(getContext()));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.TRANSACTION_HINT, new JSONObject(params), new TaskResponseListener(this, "TASK_APPTRANSACTIONHINT"));
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Builds one page request from the current filter fields and pageIndex. mode decides whether
     * the answer replaces orderList (init or refresh) or appends to it (more).
     */
    private void requestOrderList(String oderKeyWord, final int mode) {

        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        params.put("PageSize", pageSize);
        // KeyWord is always sent: the given keyword, or an empty string for null or empty.
        if (!TextUtils.isEmpty(oderKeyWord)) {
            params.put("KeyWord", oderKeyWord);
        } else {
            params.put("KeyWord", "");
        }
        params.put("PageIndex", pageIndex);
        if (!TextUtils.isEmpty(createdDateRange))
            params.put("CreatedDateRang", createdDateRange);
        if (!TextUtils.isEmpty(stateValue))
            params.put("State", stateValue);
        if (!TextUtils.isEmpty(goDateStart)) {
            params.put("GoDateStart", goDateStart);
        }
        if (!TextUtils.isEmpty(goDateEnd)) {
            params.put("GoDateEnd", goDateEnd);
        }
        // FirstLevelArea is always sent as 0. Only the third-level area comes from the area
        // picker.
        params.put("FirstLevelArea", 0);
        String secondLevelAreaId = "";
        if (!TextUtils.isEmpty(secondLevelAreaId)) {
            params.put("SecondLevelAreaID", secondLevelAreaId);
        }
        if (!TextUtils.isEmpty(thirdLevelAreaId)) {
            params.put("ThirdLevelAreaID", thirdLevelAreaId);
        }
        if (!TextUtils.isEmpty(createdDateStart)) {
            params.put("CreatedDateStart", createdDateStart);
        }
        if (!TextUtils.isEmpty(createdDateEnd)) {
            params.put("CreatedDateEnd", createdDateEnd);
        }
        String isRefund = "";
        if (!TextUtils.isEmpty(isRefund)) {
            params.put("IsRefund", isRefund);
        }
        // A non-empty literal, so InvoiceFlag "0" is sent on every request.
        String invoiceFlag = "0";
        if (!TextUtils.isEmpty(invoiceFlag)) {
            params.put("InvoiceFlag", invoiceFlag);
        }

        String url = ApiUrls.ORDER_LIST;
        LogUtil2.log("理订单 url = " + url + "\nparams = " + new JSONObject(params));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A first page starts over: the old rows are dropped, and TotalCount is stored
                    // for the paging checks later.
                    if (mode == MODE_INIT || mode == MODE_REFRESH) {
                        orderList.clear();
                        totalCount = response.getString("TotalCount");

                        if (totalCount == null)
                            totalCount = "0";
                        {
                            // Integer.parseInt throws NumberFormatException on a non-numeric
                            // TotalCount, which the JSONException catch does not handle. A total
                            // of 0 swaps the list for the empty-state layout.
                            if (Integer.parseInt(totalCount) == 0) {
                                totalCount = "0";
                                noDataLayout.setVisibility(View.VISIBLE);
                                haveDataLayout.setVisibility(View.GONE);
                                orderListView.setVisibility(View.GONE);
                                noOrderText.setVisibility(View.VISIBLE);
                                noDataImage.setVisibility(View.VISIBLE);

                            } else {
                                haveDataLayout.setVisibility(View.VISIBLE);
                                orderListView.setVisibility(View.VISIBLE);
                                noDataImage.setVisibility(View.GONE);
                                noOrderText.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                            // One page of 10 covers a total of 10 or fewer. A total of 10 ends
                            // paging, while 11 sets hasMore and shows the loading footer.
                            if (pageSize >= Integer.parseInt(totalCount)) {
                                hasMore = false;
                                footerProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                LogUtil2.log("测试");
                            } else {
                                hasMore = true;
                                footerProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                LogUtil2.log("测试");
                            }
                        }
                    } else if (mode == MODE_MORE) {
                        if (response.optJSONArray("OrderList") == null) {
                            // A failed page is asked for again on the next scroll. The footer is
                            // left alone, as a redraw at the bottom would ask again at once.
                            restoreLoadMore(mode);
                            return;
                        }
                        notLoading = true;
                        // pageIndex was already advanced before this request, so pageIndex *
                        // pageSize is the count of rows asked for up to this page. With
                        // TotalCount 25 and pageSize 10, page 2 gives 20, below 25, so hasMore
                        // stays true. Page 3 gives 30 and ends paging.
                        if (pageIndex * pageSize < Integer.parseInt(totalCount)) {
                            hasMore = true;
                            footerProgressBar.setVisibility(View.VISIBLE);
                            footerText.setText("加载中...");
                            LogUtil2.log("测试");
                        } else {
                            hasMore = false;
                            footerProgressBar.setVisibility(View.GONE);
                            footerText.setText("已加载全部");
                            LogUtil2.log("测试");
                        }
                    }
                    // OrderList is read again for each row, and each element is turned back into
                    // text for Gson. getJSONArray throws if the key is missing, which lands in the
                    // catch below.
                    for (int i = 0; i < response.getJSONArray("OrderList").length(); i++) {
                        NewOrderBean.OrderListBean info = ApiParamUtil.createGson().fromJson(response.getJSONArray("OrderList").get(i).toString(), NewOrderBean.OrderListBean.class);
                        orderList.add(info);
                    }
                    // The footer appears only from two rows on, so a single order is shown without
                    // "loaded all".
                    if (orderList != null && orderList.size() > 1)
                        footerView.setVisibility(View.VISIBLE);
                    else
                        footerView.setVisibility(View.GONE);
                    LogUtil2.log("allOrderList.size = " + orderList.size() + " allOrderList = " + orderList.toString());
                    // The adapter shares orderList, so notifying it after the clear or append is
                    // enough to redraw.
                    orderListAdapter.notifyDataSetChanged();
                    AppUtils.dismissLoadingDialog();
                    refreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                // On failure, only a MODE_MORE request rolls back its page and reopens the gate.
                restoreLoadMore(mode);
                ToastUtil.showTransientToast(getActivity(), "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        //取消前一次请求
        LYQApplication.getInstance().getRequestQueue().cancelAll(url);
        // The tag is set after cancelAll, so this request survives it. The next list request
        // cancels this one if it is still pending, so a refresh drops an unfinished load-more.
        request.setTag(url);

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Looks up the views and wires their listeners. It needs mainActivity already set, because
     * OrderListAdapter is built with it.
     */
    private void initViews(View rootView) {
        // 状态栏占位view的高度设为状态栏高度
        View statusView = rootView.findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // requireActivity throws if the fragment is not attached, instead of passing null into the
        // height lookup.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(requireActivity());
        statusView.setLayoutParams(layoutParams);

        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.evtatec_Include01);

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rv_transaction_hint);
        TextView tvTransactionContent = (TextView) rootView.findViewById(R.id.tv_transaction_content);
        ImageView ivTransaction = (ImageView) rootView.findViewById(R.id.iv_transaction);
        RelativeLayout msgLayout = (RelativeLayout) rootView.findViewById(R.id.message_container);
        View view = (View) rootView.findViewById(R.id.View02);
        final RelativeLayout pullDownMenuLayout = (RelativeLayout) titleBarLayout.findViewById(R.id.pull_down_menu_layout);
        TextView title = (TextView) titleBarLayout.findViewById(R.id.titlebar_title_txt);
        arrowImage = (ImageView) titleBarLayout.findViewById(R.id.imageViewTopic);
        final ImageView titleBarBackRedImg = (ImageView) titleBarLayout.findViewById(R.id.titlebar_back_red);
        searchButtonLayout = (RelativeLayout) titleBarLayout.findViewById(R.id.search_customer_btn);
        rightTextLayout = (LinearLayout) titleBarLayout.findViewById(R.id.ll_right_text);
        TextView rightText = (TextView) titleBarLayout.findViewById(R.id.titlebar_right_txt);

        RecyclerView recyclerView = (RecyclerView) rootView
                .findViewById(R.id.id_recyclerview_horizontal);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // This list instance is the one every later state response clears and refills.
        stateList = new ArrayList<StateList>();
        stateAdapter = new StateListAdapter(getActivity(), stateList);
        recyclerView.setAdapter(stateAdapter);
        // A tab tap makes its Value the State filter and clears any search keyword, then reloads
        // from page 1 with the loading dialog shown.
        stateAdapter.setOnStateClickListener(new StateListAdapter.OnStateClickListener() {
            @Override
            public void onStateClick(View view, StateList state, int position) {
                currentStateIndex = position;
                stateIndex = position;
                stateValue = stateList.get(position).Value;
                keyWord = "";
                AppUtils.showLoadingDialog(getActivity());
                onRefresh();

            }
        });
        refreshLayout = (SwipeRefreshLayout) rootView
                .findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        searchButtonLayout.setVisibility(View.VISIBLE);
        arrowImage.setVisibility(View.VISIBLE);
        rightTextLayout.setVisibility(View.GONE);
        title.setText("全部订单");
        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_menu_trangle_down));
        rightText.setText("关闭");
        searchButtonLayout.setOnClickListener(this);
        pullDownMenuLayout.setOnClickListener(this);
        rightTextLayout.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);

        noOrderText = (TextView) rootView.findViewById(R.id.you_have_no_order);
        noDataImage = (ImageView) rootView.findViewById(R.id.imageview);
        orderListView = (ListView) rootView.findViewById(R.id.listview);
        haveDataLayout = (LinearLayout) rootView.findViewById(R.id.have_data_layout);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.nodata_layout);
        // Inflated without a parent, so its own layout params are dropped until the ListView
        // adopts it as a footer.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_footer);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        // The footer is added before setAdapter. Older Android versions reject addFooterView once
        // an adapter is set.
        orderListView.addFooterView(footerView);
        orderListAdapter = new OrderListAdapter(mainActivity, orderList);
        orderListView.setAdapter(orderListAdapter);

        RelativeLayout messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_layout);
        dingText = (TextView) rootView.findViewById(R.id.dingtext);
        messageLayout.setOnClickListener(this);
        orderListView.setOnScrollListener(this);

        // The red dot shows once: when the stored flag is true it is displayed, and the flag is
        // cleared at once, so the next view creation hides it.
        showRedDot = AppPreferences.getOrder(getActivity());
        if (showRedDot) {
            titleBarBackRedImg.setVisibility(View.VISIBLE);
            AppPreferences.setOrder(getActivity(), false);
        } else
            titleBarBackRedImg.setVisibility(View.GONE);
        // Always hidden here, whatever the message state.
        msgLayout.setVisibility(View.GONE);

        cancelToastText = (TextView) rootView.findViewById(R.id.tv_cancle_toast);
        toastLayout = (LinearLayout) rootView.findViewById(R.id.rl_toast);
        beanCountText = (TextView) rootView.findViewById(R.id.tv_bean_count);
    }

    /**
     * Sends the hide request for one order id. The answer comes back through onTaskResponse under
     * TASK_NAME_ORDER_HIDE, where success refreshes the list.
     */
    private void hideOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, mainActivity);
        params.put("OrderId", orderId);
        String url = ApiUrls.ORDER_HIDE;
        JSONObject jsonData = new JSONObject(params);
        LogUtil2.log("url = " + url + "\nparams = " + jsonData);
        // No retry policy is set, so Volley's default applies, unlike the other requests here. The
        // result comes back through onTaskResponse under this tag.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, jsonData, new TaskResponseListener(this, TASK_NAME_ORDER_HIDE));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Mirror of hideOrder for the show endpoint. It uses Volley's default retry policy, and
     * success refreshes the list in onTaskResponse under TASK_NAME_ORDER_SHOW.
     */
    private void showOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, mainActivity);
        params.put("OrderId", orderId);
        String url = ApiUrls.ORDER_SHOW;
        JSONObject jsonData = new JSONObject(params);
        LogUtil2.log("url = " + url + "\nparams = " + jsonData);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, jsonData, new TaskResponseListener(this, TASK_NAME_ORDER_SHOW));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 重置订单红点状态
     */
    private void resetRedDot() {
        // initViews has already cleared the stored flag when showRedDot is true, so this write
        // repeats that clearing.
        if (showRedDot) {
            AppPreferences.setOrder(getActivity(), false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the fragment layout's root layout params are not applied.
        rootView = inflater.inflate(R.layout.frag_order, null);
        ApiParamUtil.getHeaders(getActivity());
        // Must come before initViews, which passes mainActivity to OrderListAdapter.
        mainActivity = (MainActivity) getActivity();
        // The toast preferences are opened before any request starts, since showPendingReviewToast
        // reads them when the state response arrives.
        toastSharedPreferences = getActivity().getSharedPreferences("toast", Context.MODE_PRIVATE);
        toastEditor = toastSharedPreferences.edit();
        initViews(rootView);
        dateSharedPreferences = getActivity().getSharedPreferences("date", Context.MODE_PRIVATE);
        orderSharedPreferences = getActivity().getSharedPreferences("order", Context.MODE_PRIVATE);
        // The loading dialog shown here is hidden by whichever list or state response finishes
        // first.
        AppUtils.showLoadingDialog(getActivity());
        // The state request comes first, because its success is what starts the first list load
        // through onRefresh.
        requestOrderSort();
        requestOrderButtonList();
        resetRedDot();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each unregister uses the key and the observable stored by subscribeButtonEvents, pairing
        // with the registration in onViewCreated.
        RxBus.getInstance().unregister("ORDER_BUTTON_CLICKED", buttonClickSubscription);
        RxBus.getInstance().unregister("ORDER_HIDE_BUTTON_CLICKED", hideButtonSubscription);
        RxBus.getInstance().unregister("ORDER_SHOW_BUTTON_CLICKED", showButtonSubscription);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Reports the visit under the id made by refreshRequestId, then clears the shared static
        // id.
        super.onDestroy();
        //访问时长埋点打点处理
        Navigator.reportVisitDuration(requestId);
        requestId = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message dot follows mainActivity.hasMessages() on every resume.
        dingText.setVisibility(mainActivity.hasMessages() ? View.VISIBLE : View.GONE);
        // Runs on every resume, including the first, so state counts and the hint stay current
        // after returning from other screens.
        requestOrderSortRefresh();
        requestTransactionHint();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subscribing here and unregistering in onDestroyView gives one subscription per view,
        // even when the view is recreated.
        subscribeButtonEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so each picker is told apart by the code
        // it returns.
        switch (resultCode) {
            // Search result: the keyword replaces the current one and the list reloads at once.
            case 4226:
                keyWord = data.getStringExtra("SearchKey");
                AppUtils.showLoadingDialog(getActivity());
                onRefresh();
                break;
            // Travel-date range from the "date" preferences. It is applied only when both ends are
            // non-empty, and the list is not reloaded here.
            case 4227:
                String dateIn = dateSharedPreferences.getString("dateIn", "");
                String dateOut = dateSharedPreferences.getString("dateOut", "");
                if (!"".equals(dateIn) && !"".equals(dateOut)) {
                    goDateStart = dateIn;
                    goDateEnd = dateOut;
                    goDateText.setText(dateIn + "~" + dateOut);
                    goDateText.setGravity(Gravity.LEFT);
                    goDateText.setTextColor(Color.rgb(252, 167, 47));
                }
                break;
            // Area choice is read from the static fields and becomes ThirdLevelAreaID on the next
            // request.
            case 4230:
                areaText.setText(selectedAreaName);
                areaText.setTextColor(Color.rgb(252, 167, 47));
                thirdLevelAreaId = selectedAreaId;
                break;
            // Created-date range from the "order" preferences, with the same both-ends rule as the
            // travel dates.
            case 4232:
                String orderIn = orderSharedPreferences.getString("orderIn", "");
                String orderOut = orderSharedPreferences.getString("orderOut", "");
                if (!"".equals(orderIn) && !"".equals(orderOut)) {
                    createdDateStart = orderIn;
                    createdDateEnd = orderOut;
                    createDateText.setText(orderIn + "~" + orderOut);
                    createDateText.setGravity(Gravity.LEFT);
                    createDateText.setTextColor(Color.rgb(252, 167, 47));
                }
                break;
        }

    }

    @Override
    public void onTaskResponse(String tag, JSONObject resp) {
        String result = resp.toString();
        LogUtil2.log("result = " + result);
        BaseBean data = ApiParamUtil.parseBaseBean(result);
        // On failure, no tag-specific work runs: the error is logged and shown as a toast.
        if (data.isSuccess()) { // 调用成功
            // Successful hide or show: the list is reloaded from page 1 so the change appears.
            if (TASK_NAME_ORDER_HIDE.equals(tag)) {
                onRefresh();
            } else if (TASK_NAME_ORDER_SHOW.equals(tag)) {
                onRefresh();
            } else if ("TASK_APPTRANSACTIONHINT".equals(tag)) {
                // The hint text is set, and the banner is visible only when IsShow is "1".
                transactionInfo = ApiParamUtil.createGson().fromJson(result, OrderTransactionInfo.class);
                ((TextView) rootView.findViewById(R.id.tv_transaction_content)).setText(transactionInfo.getContontTxt());
                rootView.findViewById(R.id.rv_transaction_hint).setVisibility("1".equals(transactionInfo.getIsShow()) ? View.VISIBLE : View.GONE);
            }
        } else { // 调用失败
            LogUtil2.logError(data);
            ToastUtil.showErrorToast(mainActivity, data);
        }
        AppUtils.dismissLoadingDialog();
    }

    /**
     * onRefresh passes MODE_REFRESH and onScroll MODE_MORE.
     */
    private static final int MODE_INIT = 0;//初始化

    /**
     * Makes the list response append to orderList instead of clearing it.
     */
    private static final int MODE_MORE = 2;//加载更多

    /**
     * Takes the same branch as MODE_INIT in the list response: rows are cleared and TotalCount is
     * read again.
     */
    private static final int MODE_REFRESH = 1;

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        // A pending load-more is cancelled by this request and never answers, so the gate opens
        // here.
        notLoading = true;
        // The page index must be reset to 1 before the request, since
        // requestOrderList sends the current pageIndex.
        requestOrderList(keyWord, MODE_REFRESH);
        // The state counts are reloaded with the list, so tab numbers match the rows shown.
        requestOrderSortRefresh();

    }

    /**
     * Undoes onScroll's page step for a failed MODE_MORE request and reopens the gate. For
     * example, a failed page 3 sets pageIndex back to 2, and the next bottom scroll asks for 3
     * again. Other modes are left unchanged.
     */
    private void restoreLoadMore(int mode) {
        if (mode == MODE_MORE) {
            pageIndex--;
            notLoading = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Every id here was given this fragment as its listener in
        // initViews or showPendingReviewToast.
        switch (v.getId()) {
            case R.id.message_layout:
                Navigator.startClass(getActivity(), MessageBoxActivity.class);
                break;
            case R.id.search_customer_btn:
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00058", "理订单", "订单搜索");
                // Opens search with request code 2300. The keyword comes back under result code
                // 4226.
                startActivityForResult(new Intent(getActivity(), SearchProductActivity.class), 2300);
                break;

            case R.id.pull_down_menu_layout:
                // Opens only after the button list has loaded. The dismiss listener later restores
                // the title bar that these lines change.
                if (buttonListInfo != null) {
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00057", "理订单", "订单筛选");
                    PopupWindow dropDownWindow = new OrderStatusPopup(getActivity(), buttonListInfo);
                    dropDownWindow.showAsDropDown(titleBarLayout);
                    dropDownWindow.setOutsideTouchable(true);
                    dropDownWindow.setOnDismissListener(popupDismissListener);
                    searchButtonLayout.setVisibility(View.GONE);
                    arrowImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_menu_trangle_up));
                }
                break;

            case R.id.rv_transaction_hint:
                // The hint opens only once its answer has arrived; before that the click is ignored.
                if (transactionInfo != null) {
                    Navigator.handleSchemeLink(getContext(), transactionInfo.getTansactionLinkUrl());
                }
                break;
            case R.id.tv_cancle_toast:
                // Stores today's date so showPendingReviewToast skips the hint until the date
                // changes. commit writes it synchronously.
                toastEditor.putString("Value", dateFormat.format(new Date()));
                toastEditor.commit();
                toastLayout.setVisibility(View.GONE);
                toastLayout.setAnimation(AnimationUtils.makeOutAnimation(getContext(), true));

                break;
        }
    }

    /**
     * Left empty; loading is driven from onScroll alone.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // Fires only when the last row, footer included, is on screen. notLoading is cleared
        // before pageIndex++ because onScroll keeps firing while the list sits at the bottom;
        // without it, one fling would request several pages. It is set back to true in the
        // MODE_MORE branch of the list response, by restoreLoadMore when that request fails, or
        // by onRefresh, whose request cancels it.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && notLoading) {
            notLoading = false;
            pageIndex++;
            // MODE_MORE makes the response append instead of clearing.
            requestOrderList(keyWord, MODE_MORE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Dismisses the popup held in popupWindow and drops the reference, so a second touch does
        // nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Returning true consumes the touch, so the touched view gets no further handling of it.
        return true;
    }

}
