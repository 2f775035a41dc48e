/*
 * Shows a paged list of new-visitor records beneath a pager of customer cards, and loads both from
 * the server when the view is created. loadVisitors serves three request kinds: 1 is the first
 * load, with a loading dialog and a switch to the empty state. 2 is a pull-to-refresh, and 3
 * fetches the next page when the list is scrolled to its footer. pageIndex, hasMore and
 * canLoadMore are shared between the scroll listener and the response callbacks, and
 * restoreLoadMore rolls them back after a next-page request fails. The card pager is filled by a
 * separate, independent request.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.evtatec.lvyouquan.adapter.NewCusCardPagerAdapter;
import com.evtatec.lvyouquan.adapter.VisitorDynamicAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.NewCusCardItem;
import com.evtatec.lvyouquan.bean.VisitorDynamicBean;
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

/**
 * Must be hosted by a CusDynamicActivity, since onCreateView casts the host to it and the activity
 * field is used for dialogs, toasts and request parameters.
 */
public class NewVisitorFragment extends Fragment {

    private View rootView;
    private CusDynamicActivity activity;
    private ViewPager viewPager;
    private NewCusCardPagerAdapter cardAdapter;
    private VisitorDynamicAdapter visitorAdapter;
    private List<VisitorDynamicBean.VisDynamicInfo> visitorList;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;


    /**
     * One-based page number sent as PageIndex; a refresh resets it to 1, and each scroll to the
     * bottom adds one before asking.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Gate so that only one page load fires while the list sits at the bottom. onScroll closes it,
     * and a type-3 response or a failed type-3 request opens it again.
     */
    private boolean canLoadMore = true;
    /**
     * Set from TotalCount after every successful response and read by onScroll; while it is false,
     * reaching the bottom asks for nothing.
     */
    private boolean hasMore = false;//是否还有更多数据
    private String totalCount = "0";

    /**
     * Sends PageIndex and PageSize with the common parameters and merges the answer into
     * visitorList; refreshType 1 and 2 replace the list, and 3 appends to it.
     */
    private void loadVisitors(final int refreshType) {
        if (refreshType == 1){
            AppUtils.showLoadingDialog(activity);
        }
        // Captured so the callbacks can tell whether a refresh reset pageIndex while this request
        // was in flight.
        final int requestPage = pageIndex;
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, activity);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.NEW_VISITOR_LIST, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A next page asked for before a refresh belongs to the old list.
                        if (refreshType == 3 && pageIndex != requestPage) {
                            canLoadMore = true;
                            return;
                        }
                        AppUtils.dismissLoadingDialog();
                        String json = jsonObject.toString();
                        try {
                            String isSuccess = jsonObject.getString("IsSuccess");
                            if (isSuccess.equals("1")) {
                                VisitorDynamicBean respBean = ApiParamUtil.createGson().fromJson(json, VisitorDynamicBean.class);
                                totalCount = jsonObject.getString("TotalCount");
                                if (refreshType == 1){
                                    // Only the first load switches between the list and the empty
                                    // layout; a TotalCount of "0" hides the list and returns
                                    // before anything is added.
                                    if (totalCount.equals("0")){
                                        refreshLayout.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        refreshLayout.setVisibility(View.VISIBLE);
                                        emptyLayout.setVisibility(View.GONE);
                                    }
                                }
                                if (totalCount == null || totalCount.equals("")) {
                                    totalCount = "0";
                                }
                                if (refreshType == 1 || refreshType == 2) {
                                    visitorList.clear();
                                    // Only page 1 has been asked for here, so pageSize alone is
                                    // compared with the total: with pageSize 10, a TotalCount of 8
                                    // gives 10 >= 8 and hides the footer, while a TotalCount of 15
                                    // keeps paging on.
                                    if (pageSize >= Integer.parseInt(totalCount)) {//全部加载完毕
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
                                } else if (refreshType == 3) {
                                    canLoadMore = true;

                                    // Compares the rows up to and including this page with the
                                    // total. With pageSize 10 and TotalCount 20, page 2 gives 20
                                    // >= 20 and ends paging, while TotalCount 25 gives 20 < 25 and
                                    // keeps it on.
                                    if (pageIndex * pageSize >= Integer.parseInt(totalCount)) {//上拉加载完毕
                                        hasMore = false;
                                        footerProgress.setVisibility(View.GONE);
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    } else {//上拉加载可以继续加载更多
                                        hasMore = true;
                                        footerProgress.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    }
                                }

                                // The list field may be absent from the response; a null list adds
                                // nothing, but the footer state set above still applies.
                                List<VisitorDynamicBean.VisDynamicInfo> data = respBean.CustomerNewVisitInfoList;
                                if (data != null) {
                                    visitorList.addAll(data);
                                }

                            } else {
                                ToastUtil.showTransientToast(activity, "网络请求失败", Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (refreshType == 3 && !canLoadMore) {
                            // A failed page is asked for again on the next scroll. The list is not
                            // redrawn, as a redraw at the bottom would ask again at once.
                            restoreLoadMore(refreshType, requestPage);
                            return;
                        }

                        // Reached by every type 1 and 2 response and by each type 3 response that
                        // delivered a page; after a refresh the list was cleared, so the adapter
                        // must be told even when no rows came back.
                        visitorAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Runs for every request kind; for type 3 it restores the page counter and the
                // gate, so the same page is asked for again on the next scroll.
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                restoreLoadMore(refreshType, requestPage);
                ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        // Volley policy of a 10-second timeout, one retry and a backoff multiplier of 1, so the
        // timeout stays 10 seconds on the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Fetches the customer card data and replaces the pager adapter with a new one built from the
     * whole response; a failure leaves the pager as it was and shows a toast.
     */
    private void loadCusCard() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, activity);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.NEW_CUS_CARD, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String json = jsonObject.toString();
                        Gson gson = new Gson();
                        NewCusCardItem cardItem = gson.fromJson(json, NewCusCardItem.class);
                        cardAdapter = new NewCusCardPagerAdapter(cardItem);
                        viewPager.setAdapter(cardAdapter);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void initViews() {
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata_layout);
        TextView emptyText = (TextView) rootView.findViewById(R.id.you_have_no_order);
        emptyText.setText("无新来访消息");

        final ListView listview = (ListView) rootView.findViewById(R.id.lv_data);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull restarts from page 1 as type 2, so the list is replaced without the
                // loading dialog or the empty-state switch.
                refreshVisitors(2);
            }
        });
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        //加载更多
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        // The footer counts in totalItemCount, so the bottom test in onScroll fires when the
        // footer itself comes into view.
        listview.addFooterView(footer);
        // loadVisitors clears and fills this list in place and then notifies the adapter, so the
        // field must keep pointing at this same list.
        visitorList = new ArrayList<>();
        visitorAdapter = new VisitorDynamicAdapter(activity, visitorList);
        listview.setAdapter(visitorAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem + visibleItemCount equals totalItemCount only when the last
                // row, the footer, is on screen. onScroll keeps firing while it stays there, so
                // the gate below lets only one request through.
                if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore) {//滑动到底并且还有更多数据
                    if (canLoadMore) {//定义一个阀门,用于控制加載更多的网络请求
                        canLoadMore = false;
                        pageIndex++;
                        loadVisitors(3);
                    }
                }
            }
        });
    }

    private void refreshVisitors(int refreshType) {
        // Resetting here makes any next-page request still in flight stale, and the pageIndex
        // check in loadVisitors then drops its response.
        pageIndex = 1;
        loadVisitors(refreshType);
    }

    /**
     * Undoes the bookkeeping of a type-3 request that did not deliver a page. The counter steps
     * back only if it still points at the failed page. With requestPage 3 and pageIndex 3 it
     * returns to 2, so the next scroll asks for page 3 again. A refresh that set it to 1 is left
     * alone. Other request kinds change nothing.
     */
    private void restoreLoadMore(int refreshType, int requestPage) {
        if (refreshType == 3) {
            if (pageIndex == requestPage) {
                pageIndex--;
            }
            canLoadMore = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_new_cus, null);
        activity = (CusDynamicActivity) getActivity();
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setPageTransformer(false, null);
        initViews();

        // Both requests are queued at once, and their responses may arrive in either order; each
        // one updates only its own views.
        loadVisitors(1);
        loadCusCard();
        return rootView;
    }
}
