/*
 * Lists the user's favourite products in pages and lets the user tick at most three of them to
 * send back to the calling screen. Selections that arrive in the "list" extra are matched by ID
 * against each loaded page, and selectedCount tracks how many products are ticked. getData posts
 * the current pageIndex, and onTaskResponse then shows the empty view, replaces the list or
 * appends a page, depending on loadType. onScroll asks for the next page when the end is reached,
 * guarded by isNextPage and isFinish. The confirm button returns the ticked products with result
 * code 100.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CollectionProductAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class AddProductPushActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, TaskResponseListener.ResponseCallback {

	/**
	 * 0 is the first load, with the loading dialog and the empty-view check, and 2 is a next page
	 * triggered by scrolling. onTaskResponse pages type 1 the same way as type 0.
	 */
	private int loadType;
	private int pageIndex = 1;

	private static final String TAG = AddProductPushActivity.class.getSimpleName();
	/**
	 * Number of ticked products in productList, held between 0 and 3 by toggleSelection and by the
	 * ID matching in onTaskResponse.
	 */
	private int selectedCount = 0;
	private LinearLayout btnEnsure;
	/**
	 * True while no scroll-triggered page request is in flight; onScroll clears it, and
	 * onTaskResponse sets it back for loadType 2.
	 */
	private boolean isFinish = true;
	/**
	 * Whether the server reported more products than have been requested so far.
	 */
	private boolean isNextPage = false;
	private int pageCount = 10;
	private CollectionProductAdapter productAdapter;
	private List<CollectionProductInfo.ProductListBean> selectedList = new ArrayList<>();
	private List<CollectionProductInfo.ProductListBean> productList = new ArrayList<>();
	private ListView pushListView;
	private View emptyView;
	private TextView emptyHintText;

	private TextView tvChooseNum;
	private ProgressBar progressbar;
	private TextView pbtext;
	private RelativeLayout llTop;

	/**
	 * Only the first load shows the loading dialog. The response reaches onTaskResponse through
	 * TaskResponseListener under the given task name, with a 10-second timeout and Volley's
	 * default retry count and backoff.
	 */
	private void getData() {
		// TASK_GET_FAVORITES_PRODUCT_LIST

		if (loadType==0) {
			AppUtils.showLoadingDialog(this);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("PageIndex", pageIndex);
		params.put("PageSize", String.valueOf(pageCount));
		ApiParamUtil.fillCommonParams(params, this);

		JSONObject paramsObject = new JSONObject(params);

		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.favoritesProductUrl, paramsObject, new TaskResponseListener(this, "TASK_GET_FAVORITES_PRODUCT_LIST"));
		request.setRetryPolicy(new DefaultRetryPolicy(10*1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	private void bindViews() {
		// The caller must supply a "list" extra, because addAll throws NullPointerException if it
		// is absent.
		selectedList.addAll((List<CollectionProductInfo.ProductListBean>) getIntent().getSerializableExtra("list"));
		pushListView = (ListView) findViewById(R.id.lv_product_push);
		btnEnsure = (LinearLayout) findViewById(R.id.ll_product_push_sure);
		emptyView = findViewById(R.id.ll_nodata_layout);
		emptyHintText = (TextView) findViewById(R.id.tv_empty_hint);
		llTop = (RelativeLayout) findViewById(R.id.ll_top);

		tvChooseNum = (TextView) findViewById(R.id.tv_choose_num);
		Button btnGoSearch = (Button) findViewById(R.id.btn_gosearchproduct);
		btnEnsure.setOnClickListener(this);
		btnGoSearch.setOnClickListener(this);

		// The footer's progress bar and text show whether more pages are loading or all of them
		// have loaded.
		View footer = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
		progressbar = (ProgressBar) footer.findViewById(R.id.pb_footer);
		pbtext = (TextView) footer.findViewById(R.id.tv_footer);
		pushListView.addFooterView(footer);

		pushListView.setOnScrollListener(this);

		productAdapter = new CollectionProductAdapter(productList);
		pushListView.setAdapter(productAdapter);

		pushListView.setOnScrollListener(this);

	}

	private void init() {
		pageIndex = 1;
		getData();
	}

	/**
	 * Unticking is always allowed, but ticking happens only while fewer than three are ticked.
	 * With 3 ticked, a tap on an unticked product leaves the count at 3 yet still refreshes the
	 * list and the label. The confirm bar turns blue when at least one product is ticked and grey
	 * at zero.
	 */
	public void toggleSelection(int pos) {
		if (productList.get(pos).isChecked()) {
			productList.get(pos).setChecked(false);
			selectedCount--;
		} else {
			if (selectedCount < 3) {
				productList.get(pos).setChecked(true);
				selectedCount++;
			}
		}
		productAdapter.notifyDataSetChanged();
		tvChooseNum.setText("确定（" + selectedCount + "/3）");
		btnEnsure.setBackgroundColor(selectedCount != 0 ? Color.parseColor("#00a8ff") : Color.parseColor("#dedede"));
		tvChooseNum.setTextColor(selectedCount != 0 ? Color.parseColor("#ffffff") : Color.parseColor("#9f9f9f"));
	}

	@Override
	public void onTaskResponse(String taskName, JSONObject response) {
		String json = response.toString();

		CollectionProductInfo collectionProductInfo = null;
		try {
			if (response.getString("IsSuccess").equals("1")) {
				collectionProductInfo = ApiParamUtil.createGson().fromJson(json, CollectionProductInfo.class);

				String totalCount = response.getString("TotalCount");
				// On a first load, a TotalCount of "0" replaces the list, the top bar and the
				// confirm button with the empty view, and returns before any paging state changes.
				if(loadType==0){
					if(totalCount.equals("0")){
						AppUtils.dismissLoadingDialog();

						llTop.setVisibility(View.GONE);
						pushListView.setVisibility(View.GONE);
						btnEnsure.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyHintText.setText("咦，您还没有收藏的产品哦！请先将产品收藏，才可进行推送");
						return;
					}else{
						AppUtils.dismissLoadingDialog();

						llTop.setVisibility(View.VISIBLE);
						pushListView.setVisibility(View.VISIBLE);
						btnEnsure.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Null when IsSuccess is not "1" or parsing threw; the dialog is closed and a scroll page
		// can be requested again.
		if (collectionProductInfo == null) {
			if (loadType == 2) {
				// Example: a failed request for page 3 restores pageIndex to 2, so the next scroll
				// asks for page 3 again.
				pageIndex -= 1;
				isFinish = true;
			}
			AppUtils.dismissLoadingDialog();
			return;
		}

		if(loadType==0 || loadType==1) {
			productList.clear();
			if(collectionProductInfo.getTotalCount()==null){
				collectionProductInfo.setTotalCount("0");
			}
			// A first load replaces the list. Example with pageCount 10: a TotalCount of 8 means
			// no next page and the footer reads "已加载全部", while 25 allows scrolling for more.
			if (pageCount >= Integer.parseInt(collectionProductInfo.getTotalCount())) {
				isNextPage = false;
				progressbar.setVisibility(View.GONE);
				pbtext.setText("已加载全部");
			} else {
				isNextPage = true;
				progressbar.setVisibility(View.VISIBLE);
				pbtext.setText("加载中...");
			}
		}else if(loadType==2){
			isFinish = true;
			// Example with pageCount 10 and TotalCount 25: on page 2, 20 < 25, so more remain; on
			// page 3, 30 is not below 25, so paging ends.
			if (pageIndex * pageCount < Integer.parseInt(collectionProductInfo.getTotalCount())) {
				isNextPage = true;
				progressbar.setVisibility(View.VISIBLE);
				pbtext.setText("加载中...");
			} else {
				isNextPage = false;
				progressbar.setVisibility(View.GONE);
				pbtext.setText("已加载全部");
			}
		}

		List<CollectionProductInfo.ProductListBean> productListBeen = collectionProductInfo.getProductList();

		// While fewer than 3 are selected, a product whose ID matches an incoming selection is
		// checked and adds one to selectedCount.
		for (CollectionProductInfo.ProductListBean product: productListBeen) {
			for(CollectionProductInfo.ProductListBean check: selectedList){
				if(product.getID().equals(check.getID()) && selectedCount < 3){
					product.setChecked(true);
					selectedCount++;
				}
			}
		}

		tvChooseNum.setText("确定（" + selectedCount + "/3）");
		btnEnsure.setBackgroundColor(selectedCount != 0 ? Color.parseColor("#00a8ff") : Color.parseColor("#dedede"));
		tvChooseNum.setTextColor(selectedCount != 0 ? Color.parseColor("#ffffff") : Color.parseColor("#9f9f9f"));

		// The page is appended after the ID matching so that the adapter shows the ticks set
		// above.
		productList.addAll(productListBeen);
		productAdapter.notifyDataSetChanged();

		AppUtils.dismissLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_product_push_sure:
			// Confirming with nothing ticked does nothing.
			if(selectedCount==0){
				return;
			}
			// selectedList is rebuilt only from ticked products in productList, so an incoming
			// selection that never appeared in a loaded page is not returned.
			selectedList.clear();
			for (CollectionProductInfo.ProductListBean product : productList) {
				if (product.isChecked()) {
					selectedList.add(product);
				}
			}

			Intent intent = new Intent();
			intent.putExtra("list", (Serializable) selectedList);
			intent.putExtra("TYPE", "2");
			setResult(100, intent);
			finish();
			break;
		// Broadcasts the "toFragment" action with which "2", then calls finishAll on the
		// AppManager instance.
		case R.id.btn_gosearchproduct:
			Intent searchIntent = new Intent();
			searchIntent.setAction("toFragment");
			searchIntent.putExtra("which", "2");
			sendBroadcast(searchIntent);
			AppManager.getInstance().finishAll();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setupPage(R.layout.ac_add_product_push, "产品推送", 1);
		bindViews();
		// loadType must be 0 before init so that the first response runs the empty-view check.
		// init also resets pageIndex to 1.
		loadType=0;
		init();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// The sum equals totalItemCount only when the last row, the footer, is visible. isFinish
		// stops a second page request from starting before the first has answered, and loadType
		// stays 2 for every later response.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (isNextPage) {

				if (isFinish) {
					isFinish = false;
					pageIndex += 1;
					loadType=2;
					getData();
				}
			}
		}
	}

	/**
	 * Required by OnScrollListener; the scroll state is not used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
