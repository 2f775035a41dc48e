/*
 * Shows a paged, pull-to-refresh list of products related to the product whose id arrives in the
 * intent, fetched by POST from the similar-products endpoint. onCreate reads the id, builds the
 * RecyclerView with a load-more wrapper and the refresh layout, then requests page 1 behind a
 * loading dialog. The footer state kept by LoadingFooterHelper is the shared gate for paging.
 * Scrolling to the end requests the next page only when the footer is not Loading, TheEnd or
 * NetWorkError. Each successful response either replaces or extends the products list that the
 * adapter shows, and then sets the footer from the size of that page.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CollectionProductAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONException;
import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * 显示更多产品界面
 * 
 *
 */
public class MoreProductListActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private CollectionProductAdapter2 adapter;
	/**
	 * Last successfully parsed response; each success overwrites it.
	 */
	private CollectionProductInfo productInfo;

	/**
	 * Value of the "id" extra, or null if it is absent; sent as "productId" with every page
	 * request.
	 */
	private String productId;

	// 首次加载
	private int loadFirst = 0;
	// 加载刷新
	private int loadRefresh = 1;
	// 加载更多
	private int loadMore = 2;

	/**
	 * One-based page number sent as PageIndex. Load-more raises it before requesting, and
	 * pull-to-refresh resets it to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Sent as PageSize and also compared with the returned item count to decide whether the last
	 * page has been reached.
	 */
	private int pageSize = 10;
	private int loadedCount = 0;

	/**
	 * Handed to the adapter at construction. Responses change this list in place and then call
	 * notifyDataSetChanged.
	 */
	private List<CollectionProductInfo.ProductListBean> products = new ArrayList<CollectionProductInfo.ProductListBean>();

	private void readIntentExtras() {
		Intent intent = getIntent();
		productId = intent.getStringExtra("id");
	}

	private void initRefresh(){
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		// 设置下拉圆圈上的颜色，蓝色、绿色、橙色、红色
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	/**
	 * Needs the layout from setupPage, so it must run after setupPage in onCreate. The adapter is
	 * wrapped so that the footer row can be shown below the items.
	 */
	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.collection_recyclerview);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(layoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new CollectionProductAdapter2(products);
		LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(adapter);
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setAdapter(loadMoreWrapperAdapter);
		initRefresh();
	}

	/**
	 * Called when scrolling reaches the end. Loading means a request is already in flight, TheEnd
	 * means a short page has arrived, and NetWorkError re-shows the retry footer instead of
	 * requesting.
	 */
	private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
			if(state == LoadingFooter.StateEnum.Loading){
				return;
			}

			if(state == LoadingFooter.StateEnum.NetWorkError){
				showNetworkError();
				return;
			}

			if(state == LoadingFooter.StateEnum.TheEnd){
				return;
			}

			// The footer is set to Loading before pageIndex is raised, so further end-of-list
			// callbacks return at the first check until this request finishes.
			LoadingFooterHelper.setFooterState(MoreProductListActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
			pageIndex++;
			loadProducts(loadMore);
		}
	};

	protected View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LoadingFooterHelper.setFooterState(MoreProductListActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
			// pageIndex still holds the page that failed. Above 1 the request appends with
			// loadMore; at 1 it replaces the list with loadRefresh.
			loadProducts(pageIndex > 1 ? loadMore : loadRefresh); //重试
		}
	};

	private void showNetworkError(){
		LoadingFooterHelper.setFooterState(MoreProductListActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
	}

	/** A failed load turns a Loading footer into the retry footer; other footer states stay. */
	private void showNetworkErrorIfLoading(){
		if(LoadingFooterHelper.getFooterState(recyclerView) == LoadingFooter.StateEnum.Loading){
			showNetworkError();
		}
	}

	/**
	 * 加载产品数据
	 * @param loadType
	 */
	private void loadProducts(final int loadType){
		// Only the first load shows the blocking dialog. A refresh relies on the swipe spinner,
		// and load-more relies on the footer.
		if(loadType == loadFirst){
			AppUtils.showLoadingDialog(MoreProductListActivity2.this);
		}

		// The body holds the common parameters plus the paging values and the product id.
		final Map<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, MoreProductListActivity2.this);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		params.put("productId", productId); //所在页面的产品id

		String logStr = "Url.GET_MORESIMILAR_PRODUCTLIST=" + ApiUrls.GET_MORESIMILAR_PRODUCTLIST;
		logStr = "params=" + new JSONObject(params);

		HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(Request.Method.POST, ApiUrls.GET_MORESIMILAR_PRODUCTLIST, new JSONObject(params), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						String responseJson = json.toString();
						try {
							// IsSuccess is compared as the string "1". If the key is missing,
							// getString throws and the catch block below handles it.
							if (TextUtils.equals("1",json.getString("IsSuccess"))) {
								productInfo = ApiParamUtil.createGson().fromJson(responseJson, CollectionProductInfo.class);

								// loadFirst and loadRefresh replace the list; only loadMore
								// appends to it.
								if(loadType != loadMore){
									products.clear();
								}

								// The footer is decided from this page's size alone, before the
								// items are appended.
								updateFooterState(productInfo.getProductList().size());
								loadedCount += products.size();
								products.addAll(productInfo.getProductList());
								adapter.notifyDataSetChanged();
							} else {
								ToastUtil.showTransientToast(MoreProductListActivity2.this, json.getString("ErrorMsg"), Toast.LENGTH_SHORT).show();
								showNetworkErrorIfLoading();
							}

							// The spinner and dialog are closed on both the success and the
							// server-error paths.
							swipeRefreshLayout.setRefreshing(false);
							AppUtils.dismissLoadingDialog();
						} catch (JSONException e) {
							e.printStackTrace();
							swipeRefreshLayout.setRefreshing(false);
							AppUtils.dismissLoadingDialog();
							showNetworkErrorIfLoading();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Transport failures such as a timeout or no connection end here, after
						// the single retry.
						swipeRefreshLayout.setRefreshing(false);
						AppUtils.dismissLoadingDialog();
						showNetworkErrorIfLoading();

						ToastUtil.showTransientToast(MoreProductListActivity2.this, "网络访问失败", Toast.LENGTH_SHORT);
					}
				});

		// 10 s timeout and one retry. With a backoff multiplier of 1.0, the retry also waits 10 s.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000,
				1, 1.0f));
		LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
	}

	/**
	 * Example: pageSize 10 with 7 items gives 10 > 7, so TheEnd. A full page of 10 gives Normal,
	 * and the next scroll asks for another page; if that page returns 0 items, it ends as TheEnd.
	 */
	private void updateFooterState(int pageItemCount) {
		if(pageSize > pageItemCount){ // 实际小于pagesize
			LoadingFooterHelper.setFooterState(MoreProductListActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""), null);
		} else {
			LoadingFooterHelper.setFooterState(MoreProductListActivity2.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""), null);
		}
	}

	/**
	 * 下拉刷新执行此方法
	 */
	@Override
	public void onRefresh() {
		// Starting again from page 1 makes loadRefresh replace the whole list.
		pageIndex = 1;
		loadProducts(loadRefresh);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated here, before any findViewById call in initRecyclerView.
		setupPage(R.layout.ac_moreproduct, "相关产品", 1);

		readIntentExtras();
		initRecyclerView();
		loadProducts(loadFirst);
	}
}
