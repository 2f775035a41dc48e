/*
 * Shows a paged list of daily recommended products. Three triggers set loadType and then call
 * requestData, which posts one Volley request for page pageIndex: onCreate for the first load (1),
 * a pull-to-refresh (2), and onScroll reaching the footer (3). The response goes through a
 * TaskResponseListener built with this activity as its callback and is handled in onTaskResponse;
 * network errors go to RequestErrorListener. onTaskResponse and the error listener share
 * pageIndex, loadType, canLoadMore and hasMoreData to decide whether the list is cleared or
 * appended, whether another page exists, and how to roll back a failed page.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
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
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.EveryRecommendAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AppEveryRecommendProductListInfo;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日精选
 */
@SuppressLint({"SimpleDateFormat", "InlinedApi"})
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class EveryDayChoiceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		TaskResponseListener.ResponseCallback {

	// The same object as this, assigned in initView; it is the context for the dialog, toasts and
	// adapter, so initView must run before any request.
	private Activity activity;
	private LinearLayout emptyView;// 没有消息提示
	private SwipeRefreshLayout refreshLayout;
	// One-based. refreshList resets it to 1, onScroll increments it before a page-3 request, and
	// both failure paths decrement it again.
	public int pageIndex = 1;
	// Sent as the request size and also used to work out whether another page exists.
	public int pageSize = 10;
	private ProgressBar footerProgressBar;
	private TextView footerTextView;
	private EveryRecommendAdapter adapter;
	// The adapter is built on this list. Loads 1 and 2 clear it and every successful response
	// appends to it.
	private List<AppEveryRecommendProductListInfo.AppEveryRecommendProductList> recommendList;
	// It is set before each requestData call and read when the response or error arrives.
	private int  loadType;// 用来标识刷新各个模块， 1，全部刷新 2，头部刷新  ，3 底部刷新
	// 是否可以继续下一页加载
	private boolean canLoadMore = true;
	// 是否有更多信息
	private boolean hasMoreData = false;
	/*
	 * 请求每日精选
	 * */
	private void requestData() {
		// 首次加载时显示加载框
		if (loadType == 1) {
			// Only the first load shows the blocking dialog. Every response and error dismisses
			// it, whether or not one was shown.
			AppUtils.showLoadingDialog(activity);
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(paramsMap,activity);
		paramsMap.put("PageIndex", pageIndex);
		paramsMap.put("PageSize", pageSize);
		JSONObject jsonRequest = new JSONObject(paramsMap);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.EVERY_DAY_CHOICE_URL, jsonRequest, new TaskResponseListener(
				EveryDayChoiceActivity.this, ApiUrls.EVERY_DAY_CHOICE_URL), new RequestErrorListener(this));
		// 10 s timeout, one retry and a backoff multiplier of 1, so the retry also waits 10 s.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		LYQApplication.getInstance().getRequestQueue().add(request);
	}
	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initView() {
		activity = this;
		recommendList = new ArrayList<AppEveryRecommendProductListInfo.AppEveryRecommendProductList>();
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		emptyView = (LinearLayout) findViewById(R.id.every_no);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		ListView every_listview = (ListView) findViewById(R.id.everyDayChoice_listview);//消息列表
		View footer = LayoutInflater.from(activity).inflate(R.layout.lv_footer, null);
		footerProgressBar = (ProgressBar) footer.findViewById(R.id.pb_footer);
		footerTextView = (TextView) footer.findViewById(R.id.tv_footer);
		// Added before setAdapter, which older platforms require. The footer row counts in
		// totalItemCount, so onScroll treats the footer coming into view as reaching the bottom.
		every_listview.addFooterView(footer);
		adapter = new EveryRecommendAdapter(activity, recommendList);
		every_listview.setAdapter(adapter);
		every_listview.setOnScrollListener(this);
	}
	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// Does not set loadType; callers set it first so the response is handled as a first load
		// or a refresh.
		pageIndex = 1;
		canLoadMore = true;
		requestData();
	}
	/*
	 * 请求结果回调
	 * */
	@Override
	public void onTaskResponse(String url, JSONObject response) {
		// The whole response is turned back into text so that Gson can map it onto the bean.
		String result = response.toString();
		AppUtils.dismissLoadingDialog();
		try {
			// If IsSuccess is missing, getString throws JSONException; the catch then falls
			// through to the adapter update below.
			if (response.getString("IsSuccess").equals("1")) {
				Gson gson = ApiParamUtil.createGson();
				AppEveryRecommendProductListInfo recommendInfo = gson.fromJson(result, AppEveryRecommendProductListInfo.class);
				String TotalCount = response.getString("TotalCount");
				if (loadType == 1) {// 全部刷新
					// On an empty first load the list is swapped for the empty view and the method
					// returns before the adapter update.
					if (TotalCount.equals("0")) { // 没有数据
						refreshLayout.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						return;
					} else {
						refreshLayout.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
				} 
				
				if (loadType == 1
						|| loadType == 2) {
					recommendList.clear();
					if (TotalCount == null || TotalCount.equals("")) {
						TotalCount = "0";
					}
					// Page 1 alone decides the footer. With pageSize 10, a TotalCount of 8 means
					// no more data and a hidden footer, while 25 leaves hasMoreData true and shows
					// "加载中...".
					if (pageSize >= Integer.parseInt(TotalCount)) {
						hasMoreData = false;
						footerProgressBar
								.setVisibility(LinearLayout.GONE);
						footerTextView.setText("已加载全部");
						footerTextView.setVisibility(LinearLayout.GONE);
					} else {
						hasMoreData = true;
						footerProgressBar
								.setVisibility(LinearLayout.VISIBLE);
						footerTextView.setText("加载中...");
						footerTextView.setVisibility(LinearLayout.VISIBLE);
					}
				} else if (loadType == 3) {
					// Re-opens paging, which onScroll closed when it sent this request.
					canLoadMore = true;
					// 根据总数判断是否还有下一页
					if (pageIndex * pageSize >= Integer
							.parseInt(TotalCount)) {
						hasMoreData = false;
						footerProgressBar
								.setVisibility(LinearLayout.GONE);
						footerTextView.setText("已加载全部");
						footerTextView.setVisibility(LinearLayout.GONE);
					} else {
						hasMoreData = true;
						footerProgressBar
								.setVisibility(LinearLayout.VISIBLE);
						footerTextView.setText("加载中...");
						footerTextView.setVisibility(LinearLayout.VISIBLE);
					}
				}
				// If the bean has no list, the rows already shown are kept unchanged.
				if (recommendInfo.AppEveryRecommendProductList != null) {
					recommendList.addAll(recommendInfo.AppEveryRecommendProductList);//获取集合
				}
				
			} else {
				ToastUtil.showTransientToast(activity,"网络请求失败", Toast.LENGTH_SHORT);
				if (loadType == 3) {
					canLoadMore = true;
					// Undoes onScroll's increment so that the next scroll asks for the same page
					// again.
					pageIndex--;
					// The list is not redrawn: at the bottom a redraw would ask again at once.
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs on a failed first load or refresh and on JSON errors too, so the spinner stops and
		// the adapter keeps the current list.
		adapter.setItems(recommendList);
		refreshLayout.setRefreshing(false);
	}
	/*
	 * 下拉刷新回调
	 * */
	@Override
	public void onRefresh() {
		// A refresh skips the loading dialog and the empty-view switch that only a first load (1)
		// performs.
		loadType = 2;
		refreshList();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.every_notice,"每日精选",1 );
		initView();
		// Set after initView and before refreshList so that the first response takes the
		// full-refresh branch.
		loadType = 1;
		refreshList();// 请求列表数据
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/*
	 * 滚动监听
	 * */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: with 10 rows plus the footer, totalItemCount is 11; first 5 plus 6 visible
		// reaches it.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {// 滑动到底端
			if (hasMoreData && canLoadMore) {
				// Closed at once because onScroll fires repeatedly while the footer is visible;
				// only a response or an error reopens it.
				canLoadMore = false;
				pageIndex++;
				loadType = 3;
				requestData();// 更新listView数据
			}
		}
	}
	// Static and holding the activity through a WeakReference, so a pending request does not keep
	// the activity strongly reachable.
	static class RequestErrorListener implements Response.ErrorListener {
		WeakReference<EveryDayChoiceActivity> activityRef;

		public RequestErrorListener(EveryDayChoiceActivity activity) {
			activityRef = new WeakReference<EveryDayChoiceActivity>(activity);
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			EveryDayChoiceActivity activity = activityRef.get();
			activity.refreshLayout.setRefreshing(false);// 刷新进度条消失
			// Same rollback as the failed-page branch in onTaskResponse: allow paging again and
			// step back to the page that failed.
			if (activity.loadType == 3) {
				activity.canLoadMore = true;
				activity.pageIndex--;
			}
			AppUtils.dismissLoadingDialog();
			ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
		}
	}
}
