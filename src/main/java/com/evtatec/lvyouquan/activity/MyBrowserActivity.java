/*
 * Shows the products the user has browsed as a paged ListView with a text footer, pull-to-refresh
 * and an empty-state layout. loadBrowsedProducts takes a load type: 0 for the first load with a
 * dialog, 1 for a refresh, 2 for the next page. pageIndex, hasMore and loadingAllowed are shared
 * between onScroll and the response callbacks. onScroll requests type 2 at the bottom of the list
 * while hasMore and loadingAllowed are both true. A failed next-page request lowers pageIndex
 * again so that the same page is asked for later. The toolbar menu opens a web page whose URL
 * comes from the last parsed response.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CollectionAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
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

/**
 * 我的浏览
 * 
 *
 */
@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MyBrowserActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener, View.OnClickListener {
	private SwipeRefreshLayout refreshLayout;
	private ProgressBar footerProgress;
	private TextView footerText;
	/**
	 * Shown in place of refreshLayout whenever the list is empty after a response.
	 */
	private View emptyLayout;
	private TextView emptyHintText;
	
	/**
	 * Backs the CollectionAdapter. Each response changes it in place and then notifies the
	 * adapter.
	 */
	private List<CollectionProductInfo.ProductListBean> products = new ArrayList<CollectionProductInfo.ProductListBean>();
	private CollectionAdapter adapter;

	/**
	 * One-based page sent as PageIndex. reloadProducts resets it to 1, and onScroll raises it
	 * before a load-more.
	 */
	private int pageIndex = 1;
	/**
	 * Keeps onScroll from firing several page requests at once. It is cleared when a load-more
	 * starts and set true again when a load-more request finishes.
	 */
	private boolean loadingAllowed = true;

	/**
	 * Stays false until the first response, so onScroll cannot start paging before then.
	 */
	private boolean hasMore = false;
	private static final String TAG = MyBrowserActivity.class.getSimpleName();
	/**
	 * Null until the first successful response. The menu click reads it for the URL.
	 */
	private CollectionProductInfo productInfo;

	/**
	 * Page size is fixed at 10 in the request and in both hasMore checks, so all three must change
	 * together.
	 */
	private void loadBrowsedProducts(final int loadType) {
		if (loadType == 0) {
			AppUtils.showLoadingDialog(MyBrowserActivity.this);
		}
		/**
		 * 联网查询产品
		 */
		RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
		final Map<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, MyBrowserActivity.this);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", 10);

		HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(
				ApiUrls.GET_BROWSE_PRODUCT_LIST, new JSONObject(
                params), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				String responseJson = json.toString();
				try {
					// A missing IsSuccess key throws JSONException, which the catch block below
					// handles.
					if (json.getString("IsSuccess").equals("1")) {
						productInfo = ApiParamUtil.createGson().fromJson(responseJson, CollectionProductInfo.class);

						switch (loadType) {
							case 0: // 初始加载
							case 1:
								products.clear();
								// A missing TotalCount is treated as "0", which ends paging.
								if (productInfo.getTotalCount() == null) {
									productInfo.setTotalCount("0");
								}
								// After the first page, more pages remain only if the total
								// exceeds one page. A total of 10 gives "已加载全部", and a total of 11
								// gives hasMore.
								if (10 >= Integer
										.parseInt(productInfo.getTotalCount())) {
									hasMore = false;
									footerProgress.setVisibility(View.GONE);
									footerText.setText("已加载全部");
								} else {
									hasMore = true;
									footerProgress.setVisibility(View.VISIBLE);
									footerText.setText("加载中...");
								}
								break;
							case 2:
								// Re-opens the gate that onScroll closed before this request.
								loadingAllowed = true;
								if (productInfo.getTotalCount() == null) {
									productInfo.setTotalCount("0");
								}
								// pageIndex was already incremented in onScroll. pageIndex * 10,
								// the number loaded so far, is compared with TotalCount: for example,
								// page 2 with a total of 25 gives 20 < 25, so more pages remain.
								if (pageIndex * 10 < Integer
										.parseInt(MyBrowserActivity.this.productInfo
												.getTotalCount())) {
									hasMore = true;
									footerProgress.setVisibility(View.VISIBLE);
									footerText.setText("加载中...");
								} else {
									hasMore = false;
									footerProgress.setVisibility(View.GONE);
									footerText.setText("已加载全部");
								}
								break;
						}
						products.addAll(productInfo.getProductList());
						adapter.notifyDataSetChanged();
                    } else {
                        // The page is asked for again on the next scroll. The list is unchanged
                        // and not redrawn, as a redraw at the bottom would ask again at once.
                        if (loadType == 2) {
                            pageIndex--;
                            loadingAllowed = true;
                        }
                        ToastUtil.showTransientToast(MyBrowserActivity.this,
                                json.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }

                    // Runs for both success and server error, so the spinner and dialog never stay
                    // up after a reply.
                    refreshLayout.setRefreshing(false);
                    AppUtils.dismissLoadingDialog();

                    // The empty state is re-evaluated on every reply, so a refresh that empties
                    // the list shows the hint instead.
                    if (products.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyHintText.setText("/(ㄒoㄒ)/~~您还未浏览产品");
                        refreshLayout.setVisibility(View.GONE);
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			@SuppressLint("ShowToast")
			public void onErrorResponse(VolleyError error) {

				// Undoes the pageIndex++ from onScroll and re-opens the gate, so the next scroll
				// to the bottom retries the same page. No toast is shown here.
				if (loadType == 2) {
					pageIndex--;
					loadingAllowed = true;
				}
				refreshLayout.setRefreshing(false);
				AppUtils.dismissLoadingDialog();

			}
		});

		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, // 设置请求超时的时间
				1, // 设置请求超时失败后，最大重试的次数
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsObjRequest);
	}

	/**
	 * Ignored until a response has set productInfo. The URL is passed to a simple-back web page
	 * under the key "url".
	 */
	private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (productInfo == null) {
				return true;
			}
			Bundle bundle = new Bundle();
			bundle.putString("url", productInfo.getProductTransaction().getValue());

			Navigator.openSimpleBack(MyBrowserActivity.this, SimpleBackPage.WEBFRAGMENT2.getValue(), bundle);
			return true;
		}
	};

	private void initToolbarMenu(){
		toolbar.setOnMenuItemClickListener(menuItemClickListener);
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initViews() {
		// The toolbar's menu item is handled by menuItemClickListener.
		initToolbarMenu();
		ListView listView = (ListView) findViewById(R.id.listView);
		adapter = new CollectionAdapter(products);
		listView.setAdapter(adapter);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		emptyLayout = findViewById(R.id.empty_layout);

		Button gotoSearchProduct = (Button) findViewById(R.id.btn_gosearchproduct);


		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setOnRefreshListener(this);

		View footerView = LayoutInflater.from(this).inflate(
				R.layout.lv_footer, null);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pb_footer);
		footerText = (TextView) footerView.findViewById(R.id.tv_footer);

		emptyHintText = (TextView) emptyLayout.findViewById(R.id.tv_empty_hint);

		// The footer row counts in totalItemCount in onScroll, so the bottom is reached when the
		// footer is visible.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);
		gotoSearchProduct.setOnClickListener(this);
	}

	/**
	 * Resets to page 1, so for types 0 and 1 the response replaces the whole list.
	 */
	private void reloadProducts(int loadType) {
		pageIndex = 1;
		loadBrowsedProducts(loadType);
	}

	@Override
	public void onRefresh() {
		reloadProducts(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			// Asks the receiver of the "toFragment" broadcast to switch to tab "2", then closes
			// this screen.
			case R.id.btn_gosearchproduct:
				//jumpToFragment 跳转到产品资讯查询页面
				Intent intent = new Intent();
				intent.setAction("toFragment");
				intent.putExtra("which", "2");
				sendBroadcast(intent);
				//关闭本页面
				finish();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_browser, "我的浏览", 1);
		initViews();
		reloadProducts(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Retitles the single menu item; menuItemClickListener handles its click.
		menu.findItem(R.id.action_right).setTitle("产品咨询");

		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: 10 items plus the footer give a total of 11. First visible 3 plus visible 8
		// equals 11, so the next page is requested. Because onScroll fires repeatedly,
		// loadingAllowed keeps it to one request at a time.
		if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore
				&& loadingAllowed) {
			loadingAllowed = false;
			pageIndex++;
			loadBrowsedProducts(2);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
