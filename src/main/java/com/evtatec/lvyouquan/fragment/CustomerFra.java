/*
 * Shows a paged list of customer activity entries with pull-to-refresh and scroll-to-bottom
 * loading. onCreateView builds the views and makes the first request. loadData posts PageIndex and
 * PageSize, and its listener rewrites or extends customerItems, which the adapter shares, then
 * redraws the list. The load type picks the behaviour: 1 is the first load with a loading dialog
 * and an empty-state view, 2 is a pull-to-refresh that restarts at page 1, and 3 is a next page
 * started by the scroll listener. pageIndex, hasMore and requestIdle are read and written by both
 * the scroll listener and the request callbacks.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.VisitorAndCusActivity;
import com.evtatec.lvyouquan.adapter.CustomerDynamicAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CusDynamicBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerFra extends Fragment{

	private LinearLayout noDataLayout;
	private View rootView;
    private SwipeRefreshLayout swipeRefreshLayout;
	private TextView footerTextView;
	private ProgressBar footerProgressBar;
	private CustomerDynamicAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews; it is cleared and refilled in place and
     * never replaced, so the adapter keeps seeing the current rows.
     */
    private  List<CusDynamicBean.CusDynamicInfo> customerItems;
	/** 页面 */
    public int pageIndex = 1;
    /**
     * Rows per page; after a first load or refresh, a TotalCount above this value turns load-more
     * on.
     */
    public int pageSize =10;
    private VisitorAndCusActivity activity;
    /**
     * Cleared by the scroll listener before a load-more request and set again by its type 3
     * response or its failure, so at most one load-more request runs at a time.
     */
    private boolean requestIdle = true;
    /**
     * True while the server reports rows beyond those loaded; the scroll listener starts a next
     * page only when this and requestIdle are both true.
     */
    private boolean hasMore = false;
    /**
     * Last TotalCount from the server, kept as text and parsed with Integer.parseInt each time it
     * is compared.
     */
    private String totalCount ="0";

	@Override
	public void onResume() {
		super.onResume();
	}
	

	/**
	 * type 1 is the first load, 2 a refresh and 3 a next page; only type 1 shows the loading
	 * dialog.
	 */
	private void loadData(int type) {
		
		if(type==1){
			AppUtils.showLoadingDialog(activity);
		}
        // Captures the page this request asks for, so the callbacks can tell whether a refresh
        // reset pageIndex to 1 while the request was in flight.
        final int requestPage = pageIndex;
        Map<String, Object> maps = new HashMap<>();
        ApiParamUtil.fillCommonParams(maps,activity);//填充公共参数
        maps.put("PageIndex", pageIndex);
        maps.put("PageSize", pageSize);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_LIST, new JSONObject(maps),
				new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A next page asked for before a refresh belongs to the old list.
                        if (type == 3 && pageIndex != requestPage) {
                            // Frees the flag the scroll listener cleared; without this no further
                            // page could ever be requested after the refresh.
                            requestIdle = true;
                            return;
                        }
                        // Called for every load type, although only type 1 showed the dialog.
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        try {
                            // IsSuccess is compared as the string "1"; any other value goes to the
                            // toast branch.
                            if (response.getString("IsSuccess").equals("1")) {
                                CusDynamicBean dynamicBean = ApiParamUtil.createGson().fromJson(json, CusDynamicBean.class);

                                totalCount =  response.getString("TotalCount");
                                if (type == 1) {
                                    // An empty first load swaps the list for the no-data layout
                                    // and returns before the adapter is notified, so customerItems
                                    // and the refresh spinner are left as they were.
                                    if (totalCount.equals("0")) {
                                        swipeRefreshLayout.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                    }
                                }

                                if (totalCount == null || totalCount.equals("")) {
                                    totalCount = "0";
                                }
                                // A first load or refresh replaces the list, dropping rows from
                                // earlier pages. With pageSize 10, TotalCount 10 hides the footer
                                // and TotalCount 11 shows the loading footer.
                                if (type == 1 || type == 2) {
                                    customerItems.clear();
                                    if (pageSize < Integer.parseInt(totalCount)) {
                                        hasMore = true;
                                        footerProgressBar.setVisibility(View.VISIBLE);
                                        footerTextView.setText("加载中...");
                                        footerTextView.setVisibility(View.VISIBLE);
                                    } else {
                                        hasMore = false;
                                        footerProgressBar.setVisibility(View.GONE);
                                        footerTextView.setText("已加载全部");
                                        footerTextView.setVisibility(View.GONE);
                                    }
                                } else if (type == 3) {
                                    requestIdle = true;
                                    // pageIndex was already incremented by the scroll listener, so
                                    // this counts the rows up to and including the current page.
                                    // With pageSize 10 and TotalCount 25, page 2 gives 20 < 25 and
                                    // more stays on, while page 3 gives 30 >= 25 and the footer hides.
                                    if (pageIndex * pageSize >= Integer.parseInt(totalCount)) {
                                        hasMore = false;
                                        footerProgressBar.setVisibility(View.GONE);
                                        footerTextView.setText("已加载全部");
                                        footerTextView.setVisibility(View.GONE);
                                    } else {
                                        hasMore = true;
                                        footerProgressBar.setVisibility(View.VISIBLE);
                                        footerTextView.setText("加载中...");
                                        footerTextView.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Rows are appended after the clear above for types 1 and 2, and
                                // after the pages already shown for type 3.
                                List<CusDynamicBean.CusDynamicInfo> sevList = dynamicBean.AppUserAddCustomerLogServerList;
                                if (sevList != null) {
                                    customerItems.addAll(sevList);
                                }
                            } else {
                                ToastUtil.showTransientToast(activity, "网络请求失败", Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // For type 3, requestIdle is still false here only when IsSuccess was not
                        // "1" or a JSONException was thrown before the type 3 branch set it.
                        if (type == 3 && !requestIdle) {
                            // A failed page is asked for again on the next scroll. The list is not
                            // redrawn, as a redraw at the bottom would ask again at once.
                            restoreLoadMore(type, requestPage);
                            return;
                        }
                        // Reached after a success, a failed IsSuccess or a JSONException, but not
                        // after the empty-state return above or a failed next page.
                        adapter.notifyDataSetChanged();
                        // 停止刷新
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Transport failures arrive here once the retry policy is used up: the
                        // dialog and spinner stop, and a failed next page is rolled back so
                        // scrolling can ask for it again.
                        AppUtils.dismissLoadingDialog();
                        swipeRefreshLayout.setRefreshing(false);
                        restoreLoadMore(type, requestPage);
                        ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                    }
                });

        // 10 second initial timeout, one retry, backoff multiplier 1.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        LYQApplication.getInstance().getRequestQueue().add(request);
	}

	private void initViews() {
        // Views are looked up from rootView, so onCreateView must assign it before calling this.
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata_layout);
        ((TextView) rootView.findViewById(R.id.you_have_no_order)).setText(" (>﹏<)还木有客户 ");
        ((TextView) rootView.findViewById(R.id.hangout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openExclusiveAppShouke(getActivity());
            }
        });

        ListView lvData = (ListView) rootView.findViewById(R.id.lv_data);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        // 下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // 刷新数据
                refreshData(2);

            }

        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 设置滚动到底部自动加载的FooterView
        View footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.lv_footer, null);
        footerProgressBar = (ProgressBar) footer
                .findViewById(R.id.pb_footer);
        footerTextView = (TextView) footer
                .findViewById(R.id.tv_footer);
        // The footer carries the loading and all-loaded text that the response handler toggles.
        lvData.addFooterView(footer);

        customerItems = new ArrayList<CusDynamicBean.CusDynamicInfo>();
        // 设置adapter
        adapter = new CustomerDynamicAdapter(activity,customerItems);

        lvData.setAdapter(adapter);

        lvData.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 条件1，滑动到底部
                // 条件2，有更多的数据
                // 条件3，请求为空闲
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (hasMore && requestIdle) {
                        // 重置是否空闲为否
                        requestIdle = false;
                        // 重新拉去数据
                        pageIndex++;
                        loadData(3);
                    }
                }
            }
        });
	}

	/** 刷新数据 */
	private void refreshData( int type) {
		// 刷新首页全部数据
		pageIndex = 1;
		// Resetting pageIndex makes any next-page response still in flight fail its page check and
		// be dropped.
		loadData(type);
	}

	/**
	 * Rolls back a failed next page and ignores types 1 and 2. pageIndex is lowered only while it
	 * still equals the page asked for, and is left alone after a refresh set it to 1. Example: a
	 * failed page 3 sets pageIndex back to 2, so the next scroll asks for page 3 again.
	 */
	private void restoreLoadMore(int type, int requestPage) {
		if (type == 3) {
			if (pageIndex == requestPage) {
				pageIndex--;
			}
			requestIdle = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cus, null);

        // The cast ties this fragment to VisitorAndCusActivity; any other host activity throws
        // ClassCastException here.
        activity = (VisitorAndCusActivity) getActivity();
		initViews();
		// initViews must run first, because loadData's callbacks use the adapter, footer and swipe
		// views it creates.
		loadData(1);
		return rootView;
	}
}
