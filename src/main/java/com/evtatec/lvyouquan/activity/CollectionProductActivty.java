/*
 * Shows the user's saved products as a paged list with two server-built filters. One is a
 * condition row, also offered as a grid in a drop-down popup; the other is a row of sort tags.
 * loadMode records why each request is sent: the first load and filter changes show a blocking
 * dialog, pull-to-refresh and onResume reload quietly, and load-more fetches the next page when
 * the endless scroll listener sees that more items exist. Every request goes through loadProducts
 * to the favorites endpoint, and onTaskResponse either rebuilds the filters and replaces the list
 * or, in load-more mode, just appends. A load-more failure turns the footer into a retry control.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CollectionProductAdapter2;
import com.evtatec.lvyouquan.adapter.CollectionTagAdapter;
import com.evtatec.lvyouquan.adapter.FavoriteTypeAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.bean.CollectionProductInfo.ConditionTypeListBean;
import com.evtatec.lvyouquan.bean.CollectionProductInfo.ProductListBean;
import com.evtatec.lvyouquan.bean.CollectionProductInfo.ProductSortingTypeBean;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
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

public class CollectionProductActivty extends BaseActivity implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TaskResponseListener.ResponseCallback{

	private RecyclerView productRecycler, conditionRecycler;
	private ImageView filterArrow;
	private FavoriteTypeAdapter conditionAdapter, popupConditionAdapter;
	private CollectionProductAdapter2 productAdapter;
	private CollectionTagAdapter sortAdapter;
	private PopupWindow conditionPopup;
	private TextView newProductHint;
	private FrameLayout filterFrame;
	private View emptyView;
	private int screenWidth;
	private boolean isPopupShowing;
	private SwipeRefreshLayout refreshLayout;
	/**
	 * The values loadMode can take; loadProducts and onTaskResponse branch on them.
	 */
	private int modeInit = 0, modeRefresh = 1, modeLoadMore = 2, modeFilter = 3;
	private int loadMode;
	/**
	 * Sent as ConditionType and SortType. They are kept across reloads so the matching tag can be
	 * checked again when the server sends fresh lists.
	 */
	private String conditionValue = "0", sortValue = "0";
	/**
	 * pageIndex is 1-based and is advanced before a load-more request is sent.
	 */
	private int pageIndex = 1, pageSize = 10, loadedCount = 0;
	/**
	 * The same list backs both conditionAdapter and popupConditionAdapter, so both must be
	 * notified after a change.
	 */
	private List<ConditionTypeListBean> conditionTypes = new ArrayList<ConditionTypeListBean>();
	private List<ProductSortingTypeBean> sortTypes = new ArrayList<ProductSortingTypeBean>();
	private List<ProductListBean> products = new ArrayList<ProductListBean>();
	/**
	 * The last successful response; the scroll listener reads its TotalCount to decide whether
	 * another page exists.
	 */
	private CollectionProductInfo productInfo;
	private EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
		@Override
        public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(productRecycler);
            // A request is already running, or the list has ended; in either case no new page is
            // asked for.
            if(state == LoadingFooter.StateEnum.Loading) {
            	return;
            }
            if(state == LoadingFooter.StateEnum.NetWorkError) {
            	showNetworkError();
        		return;
        	}
            if(state == LoadingFooter.StateEnum.TheEnd) {
            	return;
            }
            // For example, with TotalCount 25 and pageSize 10: pageIndex 1 gives 25 > 10 and loads
            // page 2, pageIndex 2 gives 25 > 20 and loads page 3, and pageIndex 3 gives 25 > 30
            // false and stops.
            if (productInfo != null && Integer.parseInt(productInfo.getTotalCount()) > pageIndex * pageSize) {
            	LoadingFooterHelper.setFooterState(CollectionProductActivty.this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            	pageIndex++;
            	loadMode = modeLoadMore;
            	loadProducts();
			}
        }
	};
	/**
	 * Retry uses load-more mode without resetting pageIndex, so the response is appended to the
	 * list instead of replacing it.
	 */
	protected View.OnClickListener retryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			LoadingFooterHelper.setFooterState(CollectionProductActivty.this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
        	loadMode = modeLoadMore;
        	loadProducts();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_favoritesproduct, "我的收藏", 1);
		initViews();
		loadMode = modeInit;
		loadProducts();
	}

	@Override
    protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, whose own load is already under way, so the
		// first resume skips the refresh; later resumes reload page 1.
		if (loadMode != modeInit) {
			onRefresh();
		}
		loadMode = modeRefresh;
	}

	private void initViews() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Kept to decide in onTaskResponse whether the condition row overflows and the drop-down
		// frame is needed.
		screenWidth = wm.getDefaultDisplay().getWidth();

		conditionRecycler = (RecyclerView) findViewById(R.id.proTypeRecyclerView);
		RecyclerView activityRecycler = (RecyclerView) findViewById(R.id.activive_recyclerView);
		productRecycler = (RecyclerView) findViewById(R.id.collection_recyclerview);
		filterFrame = (FrameLayout) findViewById(R.id.frame_xiala);
		filterArrow = (ImageView) findViewById(R.id.iv_xiala);
		newProductHint = (TextView) findViewById(R.id.tv_refresh_hint);
        LinearLayout contentLayout = (LinearLayout)findViewById(R.id.ll_content);
		emptyView = findViewById(R.id.empty_layout);
		Button searchProductButton = (Button) findViewById(R.id.btn_gosearchproduct);

		LinearLayoutManager conditionLayoutManager = new LinearLayoutManager(this);
		conditionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		conditionRecycler.setLayoutManager(conditionLayoutManager);

		LinearLayoutManager sortLayoutManager = new LinearLayoutManager(this);
		sortLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		activityRecycler.setLayoutManager(sortLayoutManager);
		sortAdapter = new CollectionTagAdapter(this, sortTypes);
		activityRecycler.setAdapter(sortAdapter);

		LinearLayoutManager productLayoutManager = new LinearLayoutManager(this);
		productLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		productRecycler.setLayoutManager(productLayoutManager);
		productAdapter = new CollectionProductAdapter2(products);
		// The wrapper adds the loading footer whose state LoadingFooterHelper reads and sets.
		LoadMoreWrapperAdapter loadMoreAdapter = new LoadMoreWrapperAdapter(productAdapter);
		productRecycler.addOnScrollListener(endlessScrollListener);
        productRecycler.setAdapter(loadMoreAdapter);
        
        conditionAdapter = new FavoriteTypeAdapter(this, conditionTypes, 0);
        conditionRecycler.setAdapter(conditionAdapter);

		filterFrame.setOnClickListener(this);
		searchProductButton.setOnClickListener(this);

		initConditionPopup();
		initRefreshLayout();
	}
	
	private void showNetworkError() {
		LoadingFooterHelper.setFooterState(this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryClickListener);
	}

	private void initConditionPopup() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popwinwow_collection_pro, null, false);
		RecyclerView popupRecycler = (RecyclerView) popupView
				.findViewById(R.id.popRecycleView);
		// Shows the same conditionTypes list as the row above, here in a five-column grid.
		popupConditionAdapter = new FavoriteTypeAdapter(this, conditionTypes, 1);
		popupRecycler.setLayoutManager(new GridLayoutManager(this, 5));
		popupRecycler.setAdapter(popupConditionAdapter);

		conditionPopup = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A focusable popup with a background closes on touches outside it, and the dismiss
		// listener then restores the down arrow.
		conditionPopup.setFocusable(true);
		conditionPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		conditionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				filterArrow.setImageResource(R.drawable.ic_xiala);
				isPopupShowing = false;
			}
		});
	}

	private void initRefreshLayout() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	private void loadProducts() {
		// Only the first load and filter changes block the screen; refresh has its own spinner and
		// load-more has the footer.
		if (loadMode == modeInit || loadMode == modeFilter) {
			AppUtils.showLoadingDialog(this);
		}

		Map<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, this);
		params.put("PageIndex", pageIndex);
		params.put("PageSize", pageSize);
		params.put("ConditionType", conditionValue);
		params.put("SortType", sortValue);
		
		HeaderJsonObjectRequest favoTypeRequest = new HeaderJsonObjectRequest(
				ApiUrls.GetNewFavoritesProductList, new JSONObject(params),
				new TaskResponseListener(this, "taskGetNewFavoritesProductlist"), new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refreshLayout.setRefreshing(false);
						AppUtils.dismissLoadingDialog();
						// Only load-more failures get the footer retry; other modes just stop the
						// spinners and keep whatever list is shown.
						if (loadMode == modeLoadMore) {
							showNetworkError();
						}
					}
				});
		// Volley policy: 10 s timeout, one retry, and no growth of the timeout.
		favoTypeRequest.setRetryPolicy(new DefaultRetryPolicy(10000,  
                1, 1.0f));
		LYQApplication.getInstance().getRequestQueue().add(favoTypeRequest);
	}
	
	/**
	 * Fewer items than a page means the end. For example, 7 with pageSize 10 gives TheEnd, while
	 * 10 gives Normal so scrolling may load more.
	 */
	private void updateFooterState(int size) {
		if (pageSize > size) {
			LoadingFooterHelper.setFooterState(this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""), null);
		} else {
			LoadingFooterHelper.setFooterState(this, productRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""), null);
		}
	}

	/**
	 * Restarts from page 1 in filter mode, so the response replaces the list and checks the chosen
	 * condition again. Both adapters are notified because they show the same list.
	 */
	public void onConditionSelected(int position){
		conditionValue = conditionTypes.get(position).getValue();
		loadMode = modeFilter;
		pageIndex = 1;
		loadProducts();
		conditionAdapter.notifyDataSetChanged();
		popupConditionAdapter.notifyDataSetChanged();
	}

	/**
	 * Same restart as a condition change; the sort row is refreshed when the response arrives.
	 */
	public void onSortSelected(int position) {
		sortValue = sortTypes.get(position).getValue();
		loadMode = modeFilter;
		pageIndex = 1;
		loadProducts();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadMode = modeRefresh;
		loadProducts();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gosearchproduct:
			// Sends the toFragment broadcast with which set to "2", then closes this screen.
			Intent intent = new Intent();  
			intent.setAction("toFragment");  
            intent.putExtra("which","2"); 
            sendBroadcast(intent);
            finish();
			break;
		case R.id.frame_xiala:
			filterArrow.setImageResource(R.drawable.ic_shangla);
			conditionPopup.showAsDropDown(filterFrame);
			break;
		}
	}

	@Override
    public void onTaskResponse(String tag, JSONObject response) {
		String json = response.toString();
		try {
			// A success flag other than "1" shows the server's ErrorMsg instead.
			if (TextUtils.equals("1", response.getString("IsSuccess"))) {
				productInfo = ApiParamUtil.createGson().fromJson(json, CollectionProductInfo.class);
				// In load-more mode the filters and existing items stay, and the new page is only
				// appended below.
				if (loadMode != modeLoadMore) {
					// The update hint hides itself after 3000 ms.
					if(!TextUtils.equals(productInfo.getNewProductNumber(), "0")){
						newProductHint.setText("有"+productInfo.getNewProductNumber()+"条产品更新");
						newProductHint.setVisibility(View.VISIBLE);
						newProductHint.postDelayed(new Runnable() {
							@Override
							public void run() {
								newProductHint.setVisibility(View.GONE);
							}
						}, 3000);
					}
					
					products.clear();
					conditionTypes.clear();
					sortTypes.clear();

					if (productInfo.getConditionTypeList() != null) {
						if (loadMode == modeInit) {
							// 默认选中第一项
							productInfo.getConditionTypeList().get(0).setChecked(true);
						} else {
							// Checks every entry whose value matches the current conditionValue;
							// when none match, the first entry is checked so that a non-empty list
							// always has a marked tag.
							if (productInfo.getConditionTypeList().size() > 0) {
								boolean isChosed = false;
								for (int i = 0; i < productInfo.getConditionTypeList().size(); i++) {
									if (conditionValue.equals(productInfo
											.getConditionTypeList().get(i)
											.getValue())) {
										productInfo.getConditionTypeList()
												.get(i).setChecked(true);
										isChosed = true;
									}
								}

								if (!isChosed) {
									productInfo.getConditionTypeList().get(0)
											.setChecked(true);
								}
							}
						}
						
						conditionTypes.addAll(productInfo.getConditionTypeList());
					}

					conditionAdapter.notifyDataSetChanged();

					// measure(0, 0) passes MeasureSpec.UNSPECIFIED on both axes, so the measured
					// width is the row's full content width. When that does not fit beside the
					// filter frame, the frame and its popup are offered.
					conditionRecycler.measure(0, 0);
					if (conditionRecycler.getMeasuredWidth() >= screenWidth
							- filterFrame.getWidth()) {
						filterFrame.setVisibility(View.VISIBLE);
					} else {
						filterFrame.setVisibility(View.GONE);
					}

					// Sort tags follow the same rule: keep the current sortValue checked, or fall
					// back to the first tag.
					if (productInfo.getProductSortingType() != null) {
						if (productInfo.getProductSortingType().size() > 0) {
							if (loadMode == modeInit) {
								productInfo.getProductSortingType().get(0).setChecked(true);
							} else {
								boolean isChosed = false;
								for (int i = 0; i < productInfo.getProductSortingType().size(); i++) {
									if (sortValue.equals(productInfo
											.getProductSortingType().get(i)
											.getValue())) {
										productInfo.getProductSortingType().get(i)
												.setChecked(true);
										isChosed = true;
									}
								}

								if (!isChosed) {
									productInfo.getProductSortingType().get(0)
											.setChecked(true);
								}
							}
						}

						sortTypes.addAll(productInfo.getProductSortingType());
					}
				}

				sortAdapter.notifyDataSetChanged();
				updateFooterState(products.size());

				loadedCount += products.size();
				// For refresh, init and filter modes the list was cleared above, so this replaces
				// the content; in load-more mode it appends.
				products.addAll(productInfo.getProductList());
				
				productAdapter.notifyDataSetChanged();

				// An empty result swaps the refresh layout for the empty view, which holds the
				// search button.
				if (products.size()>0) {
					emptyView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					refreshLayout.setVisibility(View.GONE);
				}
			} else {
				// A load-more that the server rejects gets the same footer retry as a network
				// failure.
				ToastUtil.showTransientToast(this,
						response.getString("ErrorMsg"), Toast.LENGTH_SHORT).show();
				if (loadMode == modeLoadMore) {
					showNetworkError();
				}
			}

			refreshLayout.setRefreshing(false);
			AppUtils.dismissLoadingDialog();
		} catch (JSONException e) {
			e.printStackTrace();
			refreshLayout.setRefreshing(false);
			AppUtils.dismissLoadingDialog();
			if (loadMode == modeLoadMore) {
				showNetworkError();
			}
		}
    }

}
