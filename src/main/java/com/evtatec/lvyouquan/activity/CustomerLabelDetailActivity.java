/*
 * Shows, in a grid, the customers carrying the label named by the label_name extra, loaded from
 * the server. Tapping a cell opens CustomerDetailActivity with the customer id shown in that cell
 * and remembers the cell's position. When the user comes back, onResume reads a customerName
 * string from the application preferences, writes it into the remembered row and refreshes the
 * grid. firstLoad is true until the first onResume finishes, so the write-back runs only on later
 * resumes.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerLabelAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AppLabelCustomer;
import com.evtatec.lvyouquan.bean.AppLabelCustomerList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomerLabelDetailActivity extends BaseActivity {

	private TextView labelNameView;
	private GridView gridView;
	private String labelName;
	private List<AppLabelCustomer> customerList;
	private CustomerLabelAdapter2 adapter;

	private void initViews() {
		labelNameView = (TextView) findViewById(R.id.label_name);
		gridView = (GridView) findViewById(R.id.label_gridview);
	}

	/* 加载 Label Customers */
	private void loadCustomers() {
		AppUtils.showLoadingDialog(this);
		Map<String, Object> params = new HashMap<String,Object>();
		ApiParamUtil.fillCommonParams(params, this);
		params.put("LabelName", labelName);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
				ApiUrls.LABEL_CUSTOMER_LIST, new JSONObject(params),
				new LabelCustomerResponseListener(),
				new MyErrorListener(this));
		// Allows a 15000 ms timeout, one retry and a backoff multiplier of 1.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 网络请求成功监听类
	 */
	private class LabelCustomerResponseListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			AppUtils.dismissLoadingDialog();
			String json = response.toString();
			AppLabelCustomerList responseBean = ApiParamUtil.createGson().fromJson(
					json, AppLabelCustomerList.class);

			if(responseBean.getIsSuccess().equals("1")) {
				// Replaces customerList with the response rows; onResume checks clickedPosition
				// against this list.
				customerList = responseBean.getAppLabelCustomerList();
				adapter = new CustomerLabelAdapter2(CustomerLabelDetailActivity.this, customerList);
				gridView.setAdapter(adapter);
			}else {
				ToastUtil.showTransientToast(CustomerLabelDetailActivity.this,responseBean.getErrorMsg(), Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * Stays true through onCreate and the first onResume; while it is true, updateView starts a
	 * load.
	 */
	private boolean firstLoad = true;
	/**
	 * Row of the last opened customer, used by onResume to write back the edited name; -1 when none.
	 */
	private int clickedPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setupPage(R.layout.ac_customer_label_detail, "标签详情", 1);

		initViews();
		// firstLoad is still true here, so updateView itself calls loadCustomers, and the call
		// below queues a second request.
		updateView();

		// 加载 Label Customers
		loadCustomers();

		setListeners();

	}

	private void initData(){
		firstLoad = true;
		labelName = getIntent().getStringExtra("label_name");
		customerList = new ArrayList<AppLabelCustomer>();

	}

	private void updateView() {
		labelNameView.setText(labelName);
		// A transparent selector hides the default highlight on tapped cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		if (firstLoad) {
			// 加载 Label Customers
			loadCustomers();
		}
	}

	private void setListeners() {


		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
				clickedPosition = position;
				TextView customerID = (TextView) view
						.findViewById(R.id.customer_id);
				Intent intent = new Intent();
				// The customer id is read from the cell's hidden text view rather than from
				// customerList.
				intent.putExtra("CustomerID", customerID.getText().toString());
				intent.setClass(CustomerLabelDetailActivity.this, CustomerDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 列表尚未加载时跳过
		if (!firstLoad && adapter != null && clickedPosition >= 0
				&& clickedPosition < customerList.size()) {
			// Takes whatever name is stored under "customerName" and applies it to the row opened
			// last.
			String customerName = LYQApplication
					.createPreferences(this).getString("customerName");
			customerList.get(clickedPosition).setCustomerName(customerName);
			adapter.notifyDataSetChanged();
			// Reset so a later resume without a new tap leaves the rows unchanged.
			clickedPosition = -1;
		}
		// Cleared after the first resume, so returns from the detail screen pass the firstLoad
		// check above.
		firstLoad = false;
	}
}
