/*
 * Lists a customer's dynamics in one of two catalogs chosen by the BUNDLE_KEY_CATALOG argument: 1
 * shows bindings, any other value shows product browsing. It builds on BaseListFragment:
 * createAdapter picks the adapter, requestData builds the paged request, parseList extracts the
 * rows and parseExtra fills the counters, tab bar visibility and empty state from the same reply.
 * A custom header with the two counters takes the place of the standard title bar.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.BindInformationAdapter;
import com.evtatec.lvyouquan.adapter.BrowseProductAdapter;
import com.evtatec.lvyouquan.base.BaseListFragment;
import com.evtatec.lvyouquan.base.LoadMoreAdapter;
import com.evtatec.lvyouquan.bean.CustomerDynamicInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BindInformationFragment extends BaseListFragment<CustomerDynamicInfo.AppCustomerDynamicList> {

	private static final String TAG = BindInformationFragment.class.getSimpleName();

	private TextView totalCountText;
	private TextView todayCountText;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View customTitleView = LayoutInflater.from(getActivity()).inflate(R.layout.head_refresh_bindinformation, null);
		totalCountText = (TextView) customTitleView.findViewById(R.id.tv_total_bind_count);
		todayCountText = (TextView) customTitleView.findViewById(R.id.tv_today_bind_count);

		TextView totalBindText = (TextView) customTitleView.findViewById(R.id.tv_total_bind);
		TextView todayBindText = (TextView) customTitleView.findViewById(R.id.tv_today_bind);

		Bundle bundle = getArguments();
		int catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
		// Catalog 1 labels the counters as bindings; any other value labels them as browsing.
		if(catalog == 1) {
			totalBindText.setText("总绑定：");
			todayBindText.setText("今日绑定：");
		} else {
			totalBindText.setText("浏览产品：");
			todayBindText.setText("今日浏览：");
		}
		// The counter header goes into the inherited title area, and the standard title bar is
		// hidden below.
		titleLayout.addView(customTitleView);

		titleBar.setVisibility(View.GONE);
	}

	@Override
	protected LoadMoreAdapter<CustomerDynamicInfo.AppCustomerDynamicList> createAdapter() {
		Bundle bundle = getArguments();
		int catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
		// The adapter follows the same catalog argument as the labels and the request's NewsType.
		if(catalog == 1) {
			return new BindInformationAdapter(getActivity());
		}
		return new BrowseProductAdapter(getActivity());
	}

	@Override
	protected List<CustomerDynamicInfo.AppCustomerDynamicList> parseList(String jsonData) {
		// Rows come from the AppCustomerDynamicList field of the reply.
		return ApiParamUtil.createGson().fromJson(jsonData, CustomerDynamicInfo.class).AppCustomerDynamicList;
	}

	@Override
	protected Serializable parseExtra(String jsonData) {
		CustomerDynamicInfo customerDynamicInfo = ApiParamUtil.createGson().fromJson(jsonData, CustomerDynamicInfo.class);

		Bundle bundle = getArguments();
		int catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
		if(catalog == 1) {
			// The counter fields read from the reply follow the catalog, matching the labels set
			// in onViewCreated.
			totalCountText.setText(customerDynamicInfo.TotalBindCount);
			todayCountText.setText(customerDynamicInfo.TodayBindCount);
		} else {
			totalCountText.setText(customerDynamicInfo.TotalBrowseCount);
			todayCountText.setText(customerDynamicInfo.TodayBrowseCount);
		}

		// IsDisplay "0" hides the tab bar of CustomerDynamicFragment; any other value shows it.
		CustomerDynamicFragment.setTabBarVisible( ! customerDynamicInfo.IsDisplay.equals("0"));

		// The empty-state image depends on whether any customer is bound; the no-binding image
		// also gets an extra top margin.
		if(customerDynamicInfo.IsHaveBindingCustomer.equals("1")) {
			contentImage.setImageResource(R.drawable.empty);
			secondLineText.setText("还没有客户产生浏览动态哦！");
		} else {
			contentImage.setImageResource(R.drawable.empet_no_open);
			((LinearLayout.LayoutParams)contentImage.getLayoutParams()).setMargins(0, 390, 0, 0);
			secondLineText.setText("还没有客户绑定您哦！");
		}

		// The final empty-state text follows the catalog, replacing whichever text was set just
		// above.
		if(bundle.getInt("BUNDLE_KEY_CATALOG") == 1) {
			secondLineText.setText("还没有客户绑定您哦！");
		} else {
			secondLineText.setText("还没有客户产生浏览动态哦！");
		}

		List<CustomerDynamicInfo.AppCustomerDynamicList> list = ApiParamUtil.createGson().fromJson(jsonData, CustomerDynamicInfo.class).AppCustomerDynamicList;
		// An empty page shows the no-data layout in place of the list.
		if (list.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			swipeRefreshLayout.setVisibility(View.GONE);
		} else {
			noDataLayout.setVisibility(View.GONE);
			swipeRefreshLayout.setVisibility(View.VISIBLE);
		}
		// The inherited extra is returned after the header and empty state have been updated.
		return super.parseExtra(jsonData);
	}

	@Override
	protected void requestData(String key, JSONObject object) {
		// The key and object passed in are replaced: the request always goes to customerDynamicUrl
		// with the common params, NewsType set to the catalog as text, the inherited pageIndex and
		// a page size of 10.
		String url = ApiUrls.customerDynamicUrl;
		Map<String, Object> jsonMap = new HashMap<>();
		ApiParamUtil.fillCommonParams(jsonMap, getActivity());
		jsonMap.put("NewsType", String.valueOf(getArguments().getInt("BUNDLE_KEY_CATALOG")));
		jsonMap.put("PageIndex", pageIndex);
		jsonMap.put("PageSize", 10);
		JSONObject jsonObject = new JSONObject(jsonMap);
		super.requestData(url, jsonObject);
	}

	@Override
	protected boolean isTitleVisible() {
		return true;
	}
}
