/*
 * Shows a paged list of materials of one kind, lets the user check one entry, and hands the list
 * and the checked index back to the host activity. onCreate reads the kind and the index to
 * restore from the arguments, and the last confirmed kind from private SharedPreferences.
 * onViewCreated binds the views, builds the RecyclerView and requests the first page. Each
 * accepted response appends items, advances pageIndex and sets the footer state, which the scroll
 * listener and retry button read before requesting more. The confirm button saves the checked
 * index and kind, sets the activity result and finishes the activity.
 */
package com.evtatec.lvyouquan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.MaterialInfoAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MaterialInfoData;
import com.evtatec.lvyouquan.bean.MaterialInfoList;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.listener.OnItemCheckListener;
import com.evtatec.lvyouquan.listener.OnItemClickListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;
import loadmorerecyclerview.NetworkUtil;

import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * des:本地推送素材的碎片
 * 类型 1表示图片，2表示文章
 */
public class PushFodderFragment extends Fragment {

	private RecyclerView recyclerView;
	private LinearLayout pushSureLayout;
	private TextView chooseNumText;
	
	/**
	 * Sent as PageIndex. It starts at 1 and advances only after a page is accepted in
	 * onDataLoaded, so a retry after a failure asks for the same page again.
	 */
	private int pageIndex = 1;
	private int totalCount = 0;
	private Activity activity;
	private Intent resultIntent;

	/**数据列表*/
	private List<MaterialInfoList> pushList;
	/**列表适配器*/
	private MaterialInfoAdapter adapter;

	/**选中状态的索引
	 */
	private int checkedPosition;
	/**
	 * Index to re-check, taken from the arguments; -1 means nothing is restored.
	 */
	private int argCheckedPosition;
	/**
	 * SharedPreferences缓存的类型
	 */
	private int savedType;
	/**
	 * Becomes true once restoreSelection has run, so later pages do not clear the checked map
	 * again and re-check the saved index.
	 */
	private boolean typeRestored;
	private SharedPreferences.Editor prefsEditor;
	/**0表示图片，1表示文章*/
	private int type;

	/**
	 * @see Fragment#onAttach(Activity)
	 */
	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// loadState and requestData use this field, so it must be set before onCreate.
		this.activity = new SoftReference<>(activity).get();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadState();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The result is written into the intent that started the host activity, and the confirm
		// button passes that intent to setResult.
		resultIntent = activity.getIntent();
	}

	private void loadState() {
		// Needs the activity stored in onAttach. savedType is -1 until the confirm button has
		// saved a kind, so nothing is restored before the first confirmation.
		SharedPreferences sp = activity.getSharedPreferences("CHECKED_POSITION", Context.MODE_PRIVATE);
		prefsEditor = sp.edit();
		type = getArguments().getInt("TYPE");
		argCheckedPosition = getArguments().getInt("CHECKED_POSITION");
		savedType = sp.getInt("TYPE", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_push_fodder, null);
		return view;
	}


	/**
	 * Posts one page request for the given kind with the common parameters, PageIndex and a fixed
	 * PageSize of 10. updateFooter uses the same 10 to detect the last page.
	 */
	private void requestData(int type) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			//判断是否有网络连接
			Map<String, Object> parameterMap = new HashMap<>();
			ApiParamUtil.fillCommonParams(parameterMap, getActivity());
			parameterMap.put("type", String.valueOf(type));
			parameterMap.put("PageIndex", String.valueOf(pageIndex));
			parameterMap.put("PageSize", String.valueOf(10));
			JSONObject json_data = new JSONObject(parameterMap);
			HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.GET_MATERIAL_INFO, json_data, new MaterialInfoResponseListener(), new MyErrorListener(getActivity()));
			// 15000 ms timeout, one retry, and a backoff multiplier of 1.0, so the retry keeps the
			// same timeout.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
			AppUtils.showLoadingDialog(getActivity());
			LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
		} else {
			// Without a network the request is skipped, and the footer shows the error state with
			// retryListener attached, so a tap asks for the same page again.
			Toast.makeText(activity, "网络连接失败,请开启网络点击重试!", Toast.LENGTH_SHORT).show();
			showNetworkError();
		}
	}

	/**
	 * @see Fragment#onViewCreated(View, Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
		setupRecyclerView();
		// The views and the adapter must exist before the first request, because the response
		// handler writes into the adapter and the footer.
		requestData(type);
	}

	/**
	 * 视图控件的绑定
	 * @param view 视图本身
	 */
	private void bindViews(View view) {

		recyclerView = view.findViewById(R.id.fooder_recylerview);

		pushSureLayout =  view.findViewById(R.id.ll_product_push_sure);
		chooseNumText = view.findViewById(R.id.tv_choose_num);

		setupConfirmButton();
	}


	private void showNetworkError() {
		LoadingFooterHelper.setFooterState(activity, recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
	}

	/**
	 * RecyclerView
	 */
	private void setupRecyclerView() {
		pushList = new ArrayList<>();
		adapter = new MaterialInfoAdapter(getActivity(), pushList);
		LoadMoreWrapperAdapter wrapperAdapter = new LoadMoreWrapperAdapter(adapter);
		recyclerView.addOnScrollListener(scrollListener);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(wrapperAdapter);
		setupAdapterListeners();
	}

	private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			// The footer state works as the paging lock: Loading means a request is in flight,
			// TheEnd means the last page had fewer than 10 items, and NetWorkError waits for the
			// retry tap.
			LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
			if (state == LoadingFooter.StateEnum.Loading) {
				return;
			}
			if (state == LoadingFooter.StateEnum.NetWorkError) {
				showNetworkError();
				return;
			}
			if (state == LoadingFooter.StateEnum.TheEnd) {
				return;
			}

			// The state is set to Loading before the request, so further scroll events return
			// early until the response updates the footer.
			LoadingFooterHelper.setFooterState(activity, recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
			requestData(type);
		}
	};

	/**
	 * 重试按钮的监听器
	 */
	protected View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LoadingFooterHelper.setFooterState(activity, recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
			requestData(type);
		}
	};

	/**
	 * 适配器的监听
	 */
	private void setupAdapterListeners() {

		adapter.setItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
				MaterialInfoList materialInfoList = pushList.get(position);

				Intent webIntent = new Intent(getActivity(), ProductDetailActivity.class);

				// 去掉详情地址前26个字符
				webIntent.putExtra("Url", materialInfoList.getDetatilUrl().substring(26, materialInfoList.getDetatilUrl().length()));

				webIntent.putExtra("MaterialId", materialInfoList.getId());
				ShareInfo shareInfo = new ShareInfo();
				shareInfo.Title = materialInfoList.getTitle();
				webIntent.putExtra("materialShareInfo", (Serializable)shareInfo);

				// Maps the fragment's kind to the detail page's MaterialType: kind 0 sends "1",
				// kind 1 sends "2", and any other kind sends an empty string. The local variable
				// shadows the field, which is why the field is read with a qualified name.
				String type = PushFodderFragment.this.type == 0 ? "1" : PushFodderFragment.this.type == 1 ? "2" : "";
				webIntent.putExtra("MaterialType", type);
				webIntent.putExtra("isMarketing", "1");

				startActivity(webIntent);
			}
		});
		adapter.setCheckListener(new OnItemCheckListener() {
			@Override
			public void onItemCheck(RecyclerView.ViewHolder viewHolder, int position, boolean isChecked) {
				updateSelection(isChecked, position);
			}
		});
	}

	/**
	 * 初始化"确定"按钮
	 */
	private void setupConfirmButton() {
		 pushSureLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saved so that a later instance opened with the same kind re-checks this index
				// after its first page loads.
				prefsEditor.putInt("CHECKED_POSITION", checkedPosition);
				prefsEditor.putInt("TYPE", type);
				prefsEditor.commit();

				// The whole loaded list goes back together with the index, so the receiver can
				// look up the checked item itself; the kind travels as a string.
				resultIntent.putExtra("PUSH_LIST", (Serializable)pushList);
				resultIntent.putExtra("CHECKED_POSITION", checkedPosition);
				resultIntent.putExtra("TYPE", type + "");

				// Result code 11112 and the filled intent are handed to the host activity before
				// it finishes.
				activity.setResult(11112, resultIntent);
				activity.finish();
			}
		});
	}

	/**
	 * 恢复选中的状态
	 */
	private void restoreSelection() {

		// Clears every entry in the adapter's checked map first, so only the restored index stays
		// checked, then updates the confirm button and redraws that row.
		if (argCheckedPosition != -1) {

			Map<Integer, Boolean> checkedMap = adapter.getCheckedMap();
			for (Integer key : checkedMap.keySet()) {
				checkedMap.put(key, false);
			}
			checkedMap.put(argCheckedPosition, true);

			updateSelection(true, argCheckedPosition);
			adapter.notifyItemChanged(argCheckedPosition);
		}
	}

	/**
	 * 更新选择状态
	 */
	private void updateSelection(boolean isChecked, int position) {

		// Checking enables the confirm button and records the index. Unchecking only disables the
		// button and leaves checkedPosition at the last checked index.
		if (isChecked) {
			chooseNumText.setTextColor(Color.parseColor("#FFFFFF"));
			pushSureLayout.setBackgroundColor(Color.parseColor("#00A8FF"));
			pushSureLayout.setEnabled(true);
			checkedPosition = position;
		} else {
			chooseNumText.setTextColor(Color.parseColor("#9F9F9F"));
			pushSureLayout.setBackgroundColor(Color.parseColor("#DEDEDE"));
			pushSureLayout.setEnabled(false);
		}
	}

	/**
	 * 处理数据的返回
	 */
	public void onDataLoaded(MaterialInfoData result) {

		// Each bean is stamped with the kind as text, so kind 1 becomes "1"; this differs from the
		// mapping used for MaterialType.
		adapter.setType(type);
		for(MaterialInfoList bean:result.getList()){

			bean.setType(type + "");

		}
		// The footer state comes from this page's size: 7 items gives TheEnd and stops paging,
		// while 10 items gives Normal and allows another request.
		updateFooter(result.getList().size());
		totalCount += result.getList().size();
		pageIndex++;
		adapter.addItems(result.getList());
		//选中状态的恢复
		if ((!typeRestored) && savedType == type) {
			// Restoration waits for a loaded page whose kind matches the saved one, because the
			// checked index must point at loaded rows; typeRestored limits it to one run.
			restoreSelection();
			typeRestored = true;
		}
		AppUtils.dismissLoadingDialog();
	}

	private class MaterialInfoResponseListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			String responseWithValue = response.toString();

			try {
				MaterialInfoData materialInfoData = ApiParamUtil.createGson().fromJson(responseWithValue, MaterialInfoData.class);
				// An IsSuccess of "1" accepts the page. Any other value, or any exception while
				// parsing or applying it, shows the network-error footer so the user can retry the
				// same page.
				if (TextUtils.equals("1", materialInfoData.getIsSuccess())) {
					onDataLoaded(materialInfoData);

				} else {
					Toast.makeText(getActivity().getApplicationContext(), "请求失败", Toast.LENGTH_SHORT).show();
					showNetworkError();
				}
				AppUtils.dismissLoadingDialog();
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.dismissLoadingDialog();
				showNetworkError();
			}

		}

	}


	/**
	 * 更新列表尾部的状态
	 */
	private void updateFooter(int newGoodsQuantity) {

		if (10 > newGoodsQuantity) {
			LoadingFooterHelper.setFooterState(activity, recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""), null);
		} else {
			LoadingFooterHelper.setFooterState(activity, recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""), null);
		}
	}
}
