/*
 * Shows the user's favorite products in a list that loads more pages as the user scrolls to its
 * end. onCreate builds the list and its footer row, then requests the first page. onScroll
 * requests each further page while more remain and no page request is pending. Each response
 * updates totalCount, hasMore and the footer, adds the parsed entries to products and refreshes
 * the adapter. pageIndex, hasMore and requestIdle are shared by the scroll callback and the Volley
 * callbacks: the page number goes up before a request and goes back down if that request fails.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ProductListAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductList;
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
 * 我的收藏 产品
 *
 */
@SuppressLint("HandlerLeak")
public class FavoritesProductActivty extends BaseActivity implements OnScrollListener {

	private ProgressBar footerProgress;
	private TextView footerText;

	private ProductListAdapter adapter;
	/**
	 * Cleared before a next-page request and set back in that request's mode 2 response or error, so
	 * onScroll starts at most one page load at a time.
	 */
	private boolean requestIdle = true;
	/**
	 * Starts false so that onScroll calls made before the first page arrives cannot request page
	 * 2.
	 */
	private boolean hasMore = false;
	private List<ProductList> products;
	private String totalCount;
	/**
	 * pageIndex is 1-based and holds the page last requested; pageSize is sent as PageSize and is
	 * also used in the hasMore arithmetic.
	 */
	private int pageIndex = 1,
				pageSize = 10;

	public FavoritesProductActivty() {
		products = new ArrayList<ProductList>();
	}
	private void initListView() {
		ListView listView = (ListView)findViewById(R.id.favorite_collet_list);

		View footerView = LayoutInflater.from(FavoritesProductActivty.this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar)footerView.findViewById(R.id.pb_footer);
        footerText = (TextView)footerView.findViewById(R.id.tv_footer);
		// The footer counts as a row, so onScroll's totalItemCount is the product count plus one.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);		
		adapter = new ProductListAdapter(this, products);
		listView.setAdapter(adapter);

	}

	/**
	 * @param mode 0、1 为首次加载（清空列表），2 为加载下一页
	 */
	public void requestProducts(final int mode){
		Map<String, Object> localParams = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(localParams, this);
		localParams.put("PageIndex", String.valueOf(pageIndex)); //开始页数
		localParams.put("PageSize",pageSize);//页数大小

		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.FAVORITE_PRODUCT_LIST,
				new JSONObject(localParams), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					totalCount = json.getString("TotalCount");
					
					switch (mode) {
					case 0:
					case 1:
						products.clear();
						
						if(totalCount == null ){
							totalCount = "0";
						}
						// For the first page, more exist when the total is larger than one page:
						// pageSize 10 and TotalCount 25 gives hasMore true.
						if (pageSize < Integer.parseInt(totalCount))
							{
								 hasMore = true;
								 footerProgress.setVisibility(View.VISIBLE);
					             footerText.setText("加载中...");
							}else{
								hasMore = false;
								footerProgress.setVisibility(View.GONE);
								 footerText.setText("已加载全部");
		
							}
						break;

					case 2:
						requestIdle = true;
						
						// Items loaded so far are pageIndex * pageSize. With TotalCount 25, page 2
						// gives 20 < 25, so more remain; page 3 gives 30 < 25 false, so the footer
						// shows 已加载全部.
						if (pageIndex * pageSize < Integer.parseInt(totalCount) ){
								 hasMore = true;
								 footerProgress.setVisibility(View.VISIBLE);
					             footerText.setText("加载中...");

							}else{
								hasMore = false;
								footerProgress.setVisibility(View.GONE);
								footerText.setText("已加载全部");

							}
						break;
					}

					// Appends in every mode, so mode 0/1 replaces the list through the clear above
					// while mode 2 extends it.
					for (int i = 0; i < json.getJSONArray("ProductList").length(); i++) {
						ProductList pro = ApiParamUtil.createGson().fromJson(json.getJSONArray("ProductList").get(i).toString(), ProductList.class);
						products.add(pro);
					}

					adapter.notifyDataSetChanged();
					AppUtils.dismissLoadingDialog();

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				 ToastUtil.showTransientToast(FavoritesProductActivty.this, "服务器访问失败", Toast.LENGTH_SHORT); 
				AppUtils.dismissLoadingDialog();
				// Only a next-page failure undoes onScroll's pageIndex increment and lets loading
				// start again, so the same page is requested on the next scroll to the end.
				if (mode == 2) {
					pageIndex--;
					requestIdle = true;
				}
			}

		});

		LYQApplication.getInstance().getRequestQueue().add(request);
	}


	@Override
	public void onBackPressed() {

		// Closes the activity with finish() without calling super.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setupPage(R.layout.favorites_collect, "我的收藏",1);

		// Must run before requestProducts, because the response callback uses the adapter and
		// footer widgets created here.
		initListView();
		
	        //显示加载中的弹窗
			AppUtils.showLoadingDialog(this);
			requestProducts(0);
			ApiParamUtil.getHeaders(FavoritesProductActivty.this);

	}


	@Override
	protected void onResume() {

		super.onResume();


	}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//如果最后一个数据，也就是底部数据被显示
		if (firstVisibleItem+visibleItemCount==totalItemCount&&hasMore&&requestIdle) {

			requestIdle = false;
			pageIndex ++;
			requestProducts(2);
		}
	}
}
