/*
 * Lets the user pick customers from a paged, searchable server list. The limit is one customer
 * when the starting intent carries isSingleChoose, and eight otherwise. onCreate loads page 1
 * behind a loading dialog, pull-to-refresh clears the search and reloads page 1, and scrolling to
 * the end of the list fetches the next page. A search screen returns a key through
 * onActivityResult, which starts a new first-page load. Each request goes to the customer-list
 * endpoint through the app's Volley queue, and the static listeners write results back into the
 * activity's list, paging flags and footer. toggleCustomerCheck keeps selectedCount in step with
 * the checked items, and the confirm bar gathers their ids for Navigator.openSendRedEnvelope.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ChatCustomerAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ChatCustomerList;
import com.evtatec.lvyouquan.bean.ChatCustomerList.CustomerList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 选择客人页面
 */
@SuppressLint("InlinedApi")
@TargetApi(14)
public class ChoseCustomerActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
		View.OnClickListener {

	private EditText searchEdit;
	private TextView chosenCountText;
	private ImageView bannerEmptyImage;
	private SwipeRefreshLayout refreshLayout;
	private RelativeLayout ensureLayout;
	private ProgressBar footerProgress;
	private TextView footerText;
	private LinearLayout emptyLayout;
	private ChatCustomerAdapter customerAdapter;

	/**
	 * False while a load-more request is in flight. onScroll checks it so that repeated scroll
	 * callbacks start only one request, and both listeners set it back to true.
	 */
	private boolean isLoadMoreReady = true;
	/**
	 * Set from TotalCount in each response; onScroll fetches another page only while this is true.
	 */
	private boolean hasMore = false;
	private boolean isLoadPending = false;
	
	/**
	 * 1-based page number sent as PageIndex. refreshCustomers resets it to 1, and onScroll
	 * advances it before the request is sent.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Number of items with isCheck set. toggleCustomerCheck keeps it in step, and it returns to 0
	 * whenever page 1 is reloaded; it is shown as (n/1) or (n/8).
	 */
	private int selectedCount = 0;
	private String searchKey, activityLinkUrl, activityName;
	/**
	 * "1" selects the one-customer limit and "0" the eight-customer limit; initViews sets it once
	 * from the intent.
	 */
	private String isSingleChoose;
	private String shareJsonProductInfo;
	private String shareLongPicPath;

	private List<CustomerList> customerList = new ArrayList<CustomerList>();
	/**
	 * Filled from the checked items when the confirm bar is pressed, and also handed to the search
	 * screen.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();

	@SuppressLint({ "InlinedApi", "InflateParams", "CutPasteId" })
	@TargetApi(14)
	private void initViews() {
		ApiParamUtil.getHeaders(this);
		Intent intent = getIntent();
		shareJsonProductInfo = intent.getStringExtra("shareJsonProductInfo");
		shareLongPicPath = intent.getStringExtra("shareLongPicPath");
		String single = intent.getStringExtra("isSingleChoose");
		// Only the presence of the extra matters, so even a caller passing "0" gets single choice
		// here.
		isSingleChoose = single == null ? "0"
				: "1";

		searchEdit = (EditText) findViewById(R.id.et_search);
		ensureLayout = (RelativeLayout) findViewById(R.id.rv_ensure);
		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.rv_search);
		ListView customerListView = (ListView) findViewById(R.id.listView);
		chosenCountText = (TextView) findViewById(R.id.tv_chose_count);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		bannerEmptyImage = (ImageView) findViewById(R.id.iv_banner_empty);
		if (isSingleChoose.equals("1")) {
			chosenCountText.setText("(0/1)");
		} else {
			chosenCountText.setText("(0/8)");
		}
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
	    refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
	        android.R.color.holo_green_light,
	        android.R.color.holo_orange_light,
	        android.R.color.holo_red_light);
	    refreshLayout.setOnRefreshListener(this);

		View footerView = LayoutInflater.from(this).inflate(R.layout.lv_footer,
				null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer);
		footerText = (TextView) footerView.findViewById(R.id.tv_footer);
		// The footer counts as a list item, so onScroll's totalItemCount includes it, and reaching
		// the end means the footer itself is visible.
		customerListView.addFooterView(footerView);
		customerListView.setOnScrollListener(this);

		searchEdit.setHint("搜索");
		customerAdapter = new ChatCustomerAdapter(customerList);
		customerListView.setAdapter(customerAdapter);

		ensureLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		bannerEmptyImage.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_chose_customer, "选择客人", 1);
		initViews();
		// Mode 0 shows the loading dialog and leaves the search field text alone.
		refreshCustomers(0);
	}

	/**
	 * Restarts at page 1. The response listener clears the list for modes 0 and 1 before
	 * appending, so any earlier pages are replaced.
	 */
	private void refreshCustomers(int mode) {
		pageIndex = 1;
		loadCustomers(mode);
	}

	/**
	 * Mode 0 is a first or search load with a blocking dialog, 1 is a pull-to-refresh, and 2 is a
	 * next page. The mode travels into CustomerResponseListener, which decides from it whether to
	 * replace or append; searchKey is sent as it stands, even when null or empty.
	 */
	private void loadCustomers(final int mode) {
		if (mode == 0) {
			AppUtils.showLoadingDialog(this);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, this);
		params.put("SortType", 7);
		params.put("SearchKey", searchKey);
		params.put("CustomerType", 4);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		HeaderJsonObjectRequest customerListRequest = new HeaderJsonObjectRequest(
				ApiUrls.CUSTOMER_LIST, new JSONObject(params),
				new CustomerResponseListener(this, mode),
				new CustomerErrorListener(this));
		// Volley policy: 10 s timeout, one retry, and a backoff multiplier of 1, so the retry gets
		// the same timeout.
		customerListRequest.setRetryPolicy(new DefaultRetryPolicy(10000,  
				1, 1.0f));
		LYQApplication.getInstance().getRequestQueue()
				.add(customerListRequest);
	}

	/**
	 * Unchecking always succeeds, while checking is refused with a toast once the cap is reached.
	 * For example, in multi mode with 8 checked, tapping a ninth leaves selectedCount at 8.
	 * position indexes customerList directly, so it must not be the footer row.
	 */
	public void toggleCustomerCheck(int position) {
		if (isSingleChoose.equals("1")) {
			if (customerList.get(position).isCheck) {
				customerList.get(position).isCheck = false;
				selectedCount--;
			} else {
				if (selectedCount >= 1) {
					ToastUtil.showTransientToast(this,
							"最多只能选择1位联系人", Toast.LENGTH_SHORT);
				} else {
					customerList.get(position).isCheck = true;
					selectedCount++;
				}
			}
			chosenCountText.setText("(" + selectedCount + "/1)");
			customerAdapter.notifyDataSetChanged();
		} else {
			if (customerList.get(position).isCheck) {
				customerList.get(position).isCheck = false;
				selectedCount--;
			} else {
				if (selectedCount >= 8) {
					ToastUtil.showTransientToast(this,
							"最多只能选择8位联系人", Toast.LENGTH_SHORT);
				} else {
					customerList.get(position).isCheck = true;
					selectedCount++;
				}
			}
			chosenCountText.setText("(" + selectedCount + "/8)");
			customerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh drops any search key so the full list comes back; mode 1 also empties
		// the search field when the response arrives.
		searchKey = "";
		refreshCustomers(1);
	}

	/**
	 * Static, and holds the activity only through a WeakReference so a pending request does not
	 * keep a closed activity alive. Responses for an activity that is gone or finishing are
	 * dropped.
	 */
	static class CustomerResponseListener implements Response.Listener<JSONObject> {

		private WeakReference<ChoseCustomerActivity> activityRef;
		private int loadMode;

		public CustomerResponseListener(ChoseCustomerActivity activity, int mode) {
			activityRef = new WeakReference<ChoseCustomerActivity>(activity);
			loadMode = mode;
		}

		@Override
		public void onResponse(JSONObject response) {
			final ChoseCustomerActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
		        return;
		    }
			String json = response.toString();
			Gson gson = ApiParamUtil.createGson();
			ChatCustomerList data = gson.fromJson(json, ChatCustomerList.class);

			switch (loadMode) {
			case 0:
			case 1:
				if (loadMode == 1) {
					activity.searchEdit.setText("");
				}
				// Modes 0 and 1 replace the list, and the checks on the old items go with it, so
				// the counter restarts at 0.
				activity.customerList.clear();
				if (activity.isLoadPending) {
					activity.isLoadPending = false;
				}
				activity.selectedCount = 0;
				if (activity.isSingleChoose.equals("1")) {
					activity.chosenCountText.setText("(" + activity.selectedCount + "/1)");
				} else {
					activity.chosenCountText.setText("(" + activity.selectedCount + "/8)");
				}
				// A missing TotalCount counts as 0 so that parseInt below does not fail on null.
				if(data.TotalCount == null){
					data.TotalCount = "0";
				}
				// Only one page has been fetched at this point. For example, TotalCount 10 with
				// pageSize 10 means everything is loaded, while 11 means another page exists.
				if (activity.pageSize >= Integer.parseInt(data.TotalCount)) {
					activity.hasMore = false;
					activity.footerProgress.setVisibility(View.GONE);
					activity.footerText.setText("已加载全部");
				} else {
					activity.hasMore = true;
					activity.footerProgress.setVisibility(View.VISIBLE);
					activity.footerText.setText("加载中...");
				}
				break;
			case 2:
				activity.isLoadMoreReady = true;
				// pageIndex was already advanced before the request. With TotalCount 25,
				// pageIndex*10 < 25 holds through pageIndex 2 and fails at 3.
				if (!TextUtils.isEmpty(data.TotalCount)
						&& (activity.pageIndex * activity.pageSize) < Integer
								.parseInt(data.TotalCount)) {
					activity.hasMore = true;
					activity.footerProgress.setVisibility(View.VISIBLE);
					activity.footerText.setText("加载中...");
				} else {
					activity.hasMore = false;
					activity.footerProgress.setVisibility(View.GONE);
					activity.footerText.setText("已加载全部");
				}
				break;
			}

			// Every mode appends here: for 0 and 1 the list was just cleared, and for 2 the new
			// page follows the old ones.
			if (data.CustomerList != null) {
				activity.customerList.addAll(data.CustomerList);
			}

			activity.customerAdapter.notifyDataSetChanged();
			activity.refreshLayout.setRefreshing(false);
			AppUtils.dismissLoadingDialog();
			// When nothing is listed, the server can offer an activity banner in place of the
			// confirm bar; its link and name are stored for the banner click. With no
			// IsShowActivityButton value, the banner and the bar keep their current visibility.
			if (activity.customerList.size() == 0) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(data.IsShowActivityButton)) {
					if (data.IsShowActivityButton.equals("1")) { // 是否显示活动，1显示，0不显示
						ImageLoader.getInstance().displayImage(
								data.ActivityPicUrl,
								activity.bannerEmptyImage);
						activity.bannerEmptyImage.setVisibility(View.VISIBLE);
						activity.activityLinkUrl = data.ActivityLinkUrl;
						activity.activityName = data.ActivityName;
						activity.ensureLayout.setVisibility(View.GONE);
					} else {
						activity.bannerEmptyImage.setVisibility(View.GONE);
						activity.ensureLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Same WeakReference guard as the response listener, for failed requests.
	 */
	static class CustomerErrorListener implements Response.ErrorListener {
		
		private WeakReference<ChoseCustomerActivity> activityRef;
		public CustomerErrorListener(ChoseCustomerActivity activity) {
			activityRef = new WeakReference<ChoseCustomerActivity>(activity);
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			final ChoseCustomerActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
		        return;
		    }
			// isLoadMoreReady being false means a load-more request failed, so the page advanced
			// in onScroll is taken back. For example, pageIndex 3 returns to 2, and the next
			// scroll asks for page 3 again.
			if (!activity.isLoadMoreReady) {
				activity.isLoadMoreReady = true;
				if (activity.pageIndex > 1) {
					activity.pageIndex--;
				}
			}
			activity.refreshLayout.setRefreshing(false);
			ToastUtil.showTransientToast(activity,
					"网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
			AppUtils.dismissLoadingDialog();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning result reloads page 1 with the current key; without result data the
		// previous key is kept.
		if(data != null){
			searchKey = data.getStringExtra("SearchKey");
		}
		searchEdit.setText(searchKey);
		refreshCustomers(0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True whenever the last row, which is the footer, is visible. Without the isLoadMoreReady
		// guard, the repeated scroll callbacks would start more requests before the first is
		// answered.
		if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore
				&& isLoadMoreReady) {
			isLoadMoreReady = false;
			pageIndex++;
			loadCustomers(2);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rv_ensure:
			if (selectedCount == 0) {
				ToastUtil.showTransientToast(this,
						"请选择客户", Toast.LENGTH_SHORT);
			} else {
				selectedIds.clear();
				// Only items in the current list count, so checks lost on a reload never reach
				// selectedIds.
				for (CustomerList c :
						customerList) {
					if (c.isCheck) {
						selectedIds.add(c.AppSkbUserId);
					}
				} 
				
				// Navigation happens only when neither share extra was passed in.
				if (TextUtils.isEmpty(shareJsonProductInfo) && TextUtils.isEmpty(shareLongPicPath)) {
				    Navigator.openSendRedEnvelope(ChoseCustomerActivity.this, selectedCount, selectedIds, "choseCustomer");
				} 
			}
			break;
		case R.id.rv_search:
		    Navigator.openSearchProductForResult(this, selectedIds);
			break;
		case R.id.iv_banner_empty:
			// Opens the activity link stored from the last empty-list response.
			intent = new Intent();   
	        intent.setClass(this, ProductDetailActivity.class);  
	        intent.putExtra("Url", activityLinkUrl); 
	        intent.putExtra("name", activityName); 
	        intent.putExtra("isshow", true); 
	        startActivity(intent); 
			break;
		}
	}

}
