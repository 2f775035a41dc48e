/*
 * Shows the visitor list for a VisitorAndCusActivity host, fetched ten per page with Volley into a
 * list the adapter shares. loadVisitors takes a flag: 1 is the first load, with a loading dialog
 * and a possible switch to the empty layout; 2 is a pull-to-refresh; 3 is a next page asked for by
 * the scroll listener. Refreshes reset pageIndex to 1 and clear the list, while next pages append
 * to it. loadAllowed works as a lock so only one next-page request is out at a time, and hasMore,
 * set from TotalCount, decides whether scrolling asks for more.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Intent;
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
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.activity.VisitorAndCusActivity;
import com.evtatec.lvyouquan.adapter.VisitorDynamicAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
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
 * 访客列表页面
 */
public class VisitorFra extends Fragment{

	private View rootView;
	private VisitorAndCusActivity activity;
	
	private List<VisitorDynamicBean.VisDynamicInfo> visitorList;
	private VisitorDynamicAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout emptyLayout;
	/**设置此调用接口方法时的参数*/
	public int pageIndex = 1;
	/**
	 * pageIndex is the page last asked for. The scroll listener raises it before a request, and
	 * restoreLoadMore lowers it again when that request fails.
	 */
	public int pageSize = 10;
	
	/**用来判断是否查询下一页*/
	private boolean loadAllowed = true;
	/**用来判断是否还有下一页可查询*/
	private boolean hasMore = false;
	/**
	 * TotalCount as the server sent it, kept as a string and parsed on each success; hasMore
	 * starts false, so scrolling asks for nothing until a response sets it.
	 */
	private String totalCount="0";
	/**更多数据加载中页面进度条*/
	private ProgressBar footerProgress;
	/**更多数据加载中页面*/
	private TextView footerText;
	
	
    private void loadVisitors(final int flag) {
    	if(flag == 1){
    		AppUtils.showLoadingDialog(activity);
    	}
    	
    	// The page is captured so a late response can tell whether pageIndex has moved on since it
    	// was sent.
    	final int requestPage = pageIndex;
    	Map<String, Object> fillParams = new HashMap<String, Object>();
    	ApiParamUtil.fillCommonParams(fillParams, activity);
    	//设置页码，页码为请求的参数
		fillParams.put("PageIndex", pageIndex);
		fillParams.put("PageSize", pageSize);
    	
    	HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.VISITOR_LIST_URL, new JSONObject(fillParams), new Response.Listener<JSONObject>() {
        	@Override
			public void onResponse(JSONObject response) {
				// A next page asked for before a refresh belongs to the old list.
				if (flag == 3 && pageIndex != requestPage) {
					loadAllowed = true;
					return;
				}
				AppUtils.dismissLoadingDialog();
				String json = response.toString();
				try {
					// Only IsSuccess equal to "1" updates the list. Any other value shows a toast
					// and leaves loadAllowed false for a next-page request, which is handled after
					// the try.
					if (response.getString("IsSuccess").equals("1")) {
						VisitorDynamicBean visitorDynamicBean = ApiParamUtil.createGson().fromJson(json, VisitorDynamicBean.class);
						totalCount =response.getString("TotalCount") ;
						if (flag==1) {
							// On the first load a TotalCount of "0" swaps in the empty layout and
							// returns before the adapter is notified.
							if(totalCount.equals("0")){
								refreshLayout.setVisibility(View.GONE);
								emptyLayout.setVisibility(View.VISIBLE);
								return;
							} else {
								refreshLayout.setVisibility(View.VISIBLE);
								emptyLayout.setVisibility(View.GONE);
							}
						}
						
						//判断访客人数是否为空或者0
						if(totalCount == null || totalCount.equals("")){
							totalCount = "0";
						}
						
						if (flag == 1 || flag == 2) {
							visitorList.clear();
							
							//*******下滑刷新**********
							
							if(pageSize >= Integer.parseInt(totalCount)){
								hasMore = false;
								footerProgress.setVisibility(View.GONE);
								footerText.setText("已加载全部");
								footerText.setVisibility(View.GONE);
							}else{
								hasMore = true;
								footerProgress.setVisibility(View.VISIBLE);
								footerText.setText("加载中...");
								footerText.setVisibility(View.VISIBLE);
							}
						}else if(flag == 3){
							//用来判断允许加载下一页
							loadAllowed = true;
							
							//判断是否还有下一页的数据
							if(pageIndex * pageSize >= Integer.parseInt(totalCount)){
								hasMore = false;
								footerProgress.setVisibility(View.GONE);
								footerText.setText("已加载全部");
								footerText.setVisibility(View.GONE);
							}else{
								hasMore = true;
								footerProgress.setVisibility(View.VISIBLE);
								footerText.setText("加载中...");
								footerText.setVisibility(View.VISIBLE);
							}
						}
						// Items are appended in every successful case; a refresh cleared the list
						// first, so it ends up holding only page 1.
						if(visitorDynamicBean.CustomerNewVisitInfoList!=null)
						visitorList.addAll(visitorDynamicBean.CustomerNewVisitInfoList);
					} else {
						ToastUtil.showTransientToast(activity, "网络请求失败", Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (flag == 3 && !loadAllowed) {
					// A failed page is asked for again on the next scroll. The list is not
					// redrawn, as a redraw at the bottom would ask again at once.
					restoreLoadMore(flag, requestPage);
					return;
				}
				// The adapter holds visitorList itself, so a notify redraws it, and stopping the
				// spinner ends a pull-to-refresh.
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.dismissLoadingDialog();
				refreshLayout.setRefreshing(false);
				// A failed next page gives back its page number and the lock, so the next scroll
				// asks for it again.
				restoreLoadMore(flag, requestPage);
				ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
			}
		});
    	// Each attempt times out after 10 seconds, with one retry and a backoff multiplier of 1,
    	// so the timeout does not grow.
    	request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
    	LYQApplication.getInstance().getRequestQueue().add(request);
    }
	
    private void initViews() {
    	emptyLayout = (LinearLayout)rootView.findViewById(R.id.ll_nodata_layout);
    	
    	TextView emptyText = (TextView) rootView.findViewById(R.id.you_have_no_order);
    	emptyText.setText(" (>﹏<)还木有访客 ");
    	
    	TextView hangout = (TextView) rootView.findViewById(R.id.hangout);
    	hangout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), MissionCenterActivity.class);
				getActivity().startActivity(intent);
			}
		});
    	
    	ListView listView = (ListView)rootView.findViewById(R.id.lv_data);
    	
    	refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh);
    	refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh uses flag 2, which skips the loading dialog and the empty-layout
				// switch.
				reloadFirstPage(2);
			}
		});
    	
    	refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, 
                android.R.color.holo_green_light, 
                android.R.color.holo_orange_light, 
                android.R.color.holo_red_light);
    	View footView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);
    	
		footerProgress = (ProgressBar)footView.findViewById(R.id.pb_footer);
		footerText = (TextView)footView.findViewById(R.id.tv_footer);
    	// The footer counts in totalItemCount, so reaching the end of the list means the footer
    	// row is on screen.
    	listView.addFooterView(footView);
    	visitorList = new ArrayList<VisitorDynamicBean.VisDynamicInfo>();
    	adapter = new VisitorDynamicAdapter(activity, visitorList);
    	listView.setAdapter(adapter);
    	
    	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// This fires while the last row is visible. Setting loadAllowed false first stops
				// repeated onScroll calls from sending more than one request.
				if(firstVisibleItem + visibleItemCount == totalItemCount && hasMore && loadAllowed){
					loadAllowed = false;
					pageIndex++;
					loadVisitors(3);
				}
			}
		});
	}
    
    /**
	 * 重新加载第一页数据 参数：刷新方式
	 */
	private void reloadFirstPage(int flag) {
		// Resetting pageIndex also makes any next-page response still in flight fail its
		// requestPage check, so it is dropped.
		pageIndex = 1;
		loadVisitors(flag);
	}

	private void restoreLoadMore(int flag, int requestPage) {
		if (flag == 3) {
			// A refresh between a request and its failure has already reset pageIndex, so it is
			// left alone in that case.
			if (pageIndex == requestPage) {
				pageIndex--;
			}
			loadAllowed = true;
		}
	}
    
	@Override
	public void onResume() {
		
		super.onResume();
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fra_viscus, null);
		// The host activity must be a VisitorAndCusActivity or this cast throws.
		activity = (VisitorAndCusActivity) getActivity();
		initViews();
		
		// The first load uses flag 1, which shows the dialog and switches to the empty layout when
		// the total is zero.
		loadVisitors(1);
		return rootView;
	}
}
