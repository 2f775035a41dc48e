/*
 * Loads the user's customer labels from the server into a list, or shows an empty layout when
 * there are none. Tapping a label records a page visit and then branches on the isFromType extra.
 * When it is "1", the label's mobiles are read from the local customer database and its name,
 * count, user ids and customer ids are returned to the caller with result code 300. Otherwise the
 * label name is passed to CustomerLabelDetailActivity. labelList holds the server rows, and the
 * click handler reads them by position.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerLabelAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerLabelDTO;
import com.evtatec.lvyouquan.bean.CustomerLabelListBean;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomerLabelActivity extends BaseActivity {

	private ListView listView;
	private LinearLayout emptyLayout;
	private CustomerListHelper customerListHelper;
	private CustomerListDao labelDao;
	private List<CustomerLabelDTO> labelList;
	private String fromType = "";// 来源类型，为"1"时返回所选标签

	private void initViews() {
		listView = (ListView) findViewById(R.id.listview);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_nodata_layout);
	}

	/* 加载标签 */
	private void loadLabels() {
		AppUtils.showLoadingDialog(this);
		Map<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, this);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
				ApiUrls.CUSTOMER_LABEL_LIST, new JSONObject(params),
				new LabelListResponseListener(),
				new MyErrorListener(this));
		// Allows a 15000 ms timeout, one retry and a backoff multiplier of 1.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 网络请求成功监听类
	 */
	private class LabelListResponseListener implements Response.Listener<JSONObject> {
		@Override
		public void onResponse(JSONObject response) {
			AppUtils.dismissLoadingDialog();
			String json = response.toString();
			CustomerLabelListBean responseBean = ApiParamUtil.createGson().fromJson(
					json, CustomerLabelListBean.class);
			// The server signals success with the string "1"; for any other value its error
			// message is shown as a toast.
			if(responseBean.getIsSuccess().equals("1")) {
				if(responseBean.getCustomerLabelList().size() ==0) {
					emptyLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else {
					emptyLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Replaces the list with the response rows, which the click handler indexes by
					// position, so it must match the adapter's order.
					labelList = responseBean.getCustomerLabelList();
					CustomerLabelAdapter customerLabelAdapter = new CustomerLabelAdapter(CustomerLabelActivity.this,labelList);
					listView.setAdapter(customerLabelAdapter);
				}

			}else {
				ToastUtil.showTransientToast(CustomerLabelActivity.this,responseBean.getErrorMsg(), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setupPage(R.layout.ac_customer_label, "标签", 1);
		// initViews looks up views in the layout passed to setupPage, so it has to run after it.
		initViews();
		reloadLabels();
		setListeners();
	}

	private void initData(){
		labelList = new ArrayList<>();
		List<String> strings = new ArrayList<>();
		customerListHelper = new CustomerListHelper(this);
		labelDao = new CustomerListDao();
		// A missing extra becomes "", so the equals check in the click handler never sees null.
		fromType = getIntent().getStringExtra("isFromType") == null?
				"":getIntent().getStringExtra("isFromType");
	}

	private void reloadLabels() {
		// 加载标签
		loadLabels();
	}

	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				UserTrackManager.getInstance().recordPageVisit(CustomerLabelActivity.this,
						"lvq00080",
						"客户列表",
						"标签类型");
				// The label name and count come from the row's text views, not from labelList.
				TextView labelName = (TextView) view.findViewById(R.id.tv_label_name);
				TextView labelCount = (TextView) view.findViewById(R.id.tv_label_count);
				Intent intent = new Intent();
				intent.putExtra("label_name", labelName.getText().toString());

				if (fromType.equals("1")) {
					List<String> mobile = new ArrayList<>();

					// Runs the same query once per customer counted on the label and keeps the
					// last result. Example: a count of "3" queries three times, and a count of "0"
					// leaves mobile as an empty list.
					for (int i = 0; i < Integer.valueOf(labelList.get(position).getLabelCustomerCount()); i++) {
						mobile = labelDao.queryMobilesByLabel(customerListHelper.getReadableDatabase(),labelList.get(position).getLabelName());
					}
					// Closes the helper once its readable database is no longer needed in this
					// handler.
					customerListHelper.close();

					intent.putExtra("label_count", labelCount.getText().toString());
					// The cast requires the bean's list to be an ArrayList at runtime.
					intent.putStringArrayListExtra("appSkbUserIdList",(ArrayList<String>)labelList.get(position).getAppSkbUserIdList());
					intent.putExtra("appSkbUserCustomerIdList",(Serializable)labelList.get(position).getAppSkbUserCustomerIdList());
					intent.putStringArrayListExtra("mobileList",(ArrayList<String>)mobile);

					// The caller receives label_name, label_count, appSkbUserIdList,
					// appSkbUserCustomerIdList and mobileList with result code 300, and this
					// screen then closes.
					setResult(300,intent);
					finish();
				} else {
					// The detail screen receives only label_name.
					intent.setClass(CustomerLabelActivity.this, CustomerLabelDetailActivity.class);
					startActivity(intent);
				}

			}
		});
	}
}
