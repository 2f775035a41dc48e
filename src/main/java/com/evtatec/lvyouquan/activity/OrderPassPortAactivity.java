/*
 * Lets the user pick one attachment picture per customer and returns the picks to the screen that
 * opened it. onCreate splits the comma-separated customer ids from the "result" extra and posts
 * them to Customer/GetCustomerPicList. On success the response text is kept in resultIds, and a
 * message to the handler makes handlePicList parse it into customerList and bind the adapter. The
 * toolbar item switches edit mode by rebuilding the adapter. The confirm button turns selectedPics
 * into a JSON array and returns it with result code 5.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.OrderCustomerAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Customer;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPassPortAactivity extends BaseActivity{

	private ListView listView;

	private OrderCustomerAdapter adapter;

	/**
	 * Holds the comma-separated ids from the intent until the request is sent, then the full JSON
	 * response text that handlePicList parses.
	 */
	private String resultIds;


	/**
	 * Null until the first successful response is handled; the menu listener passes it to a new
	 * adapter as it stands at that moment.
	 */
	public List<CustomerInfoNew> customerList;

	/**
	 * Set in onCreateOptionsMenu; the menu listener reads its title, so the menu must exist before
	 * any tap is handled.
	 */
	private MenuItem rightMenuItem;

	/**
	 * 菜单点击监听器
	 */
	private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The current title decides the new mode: the edit label switches into edit mode and
			// the other label switches back, which keeps the title and editMode in step.
			if(rightMenuItem.getTitle().equals("编辑")){
				rightMenuItem.setTitle("取消");
				editMode=true;
			}else{
				rightMenuItem.setTitle("编辑");
				editMode=false;
			}
			// A new adapter is built rather than updated, so every row is redrawn in the new mode,
			// and the clear below drops any picks made in the old mode.
			adapter = new OrderCustomerAdapter(OrderPassPortAactivity.this,customerList,editMode);
			listView.setAdapter(adapter);
			selectedPics.clear();
			return true;
		}
	};


	/**
	 * 用于处理异步消息
	 */
	private PassportHandler handler = new PassportHandler(this);

	/**
	 * Passed to each adapter built in this class; it starts false, so the first list is shown
	 * outside edit mode.
	 */
	private boolean editMode=false;

	/**
	 * Keyed by customer id, so each customer has at most one picked picture. Being static, it
	 * outlives this activity instance, so it is cleared on create and on each menu toggle.
	 */
	public static HashMap<String,String> selectedPics=new HashMap<String,String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.order_passport, "选择客户附件", 1);
		Intent intent =getIntent();
		resultIds=intent.getStringExtra("result");
		selectedPics.clear();
		listView = (ListView) findViewById(R.id.order_passport_listview);

		// A string with no comma gives a one-element array, and an empty string gives one empty
		// id, so at least one id is always sent.
		String[] ids= resultIds.split(",");

		List<String> customerList=new ArrayList<>();

		for (int i = 0; i < ids.length; i++) {
			customerList.add(ids[i]);
		}

		toolbar.setOnMenuItemClickListener(menuClickListener);

		LinearLayout ll_sort_sure = (LinearLayout) findViewById(R.id.ll_sort_sure);
		ll_sort_sure.setOnClickListener(sureClickListener);

		AppUtils.showLoadingDialog(this);
		requestPicList(customerList);
	}

	private View.OnClickListener sureClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.ll_sort_sure:
					if(selectedPics!=null&&selectedPics.size()>0){
						// HashMap key order is not defined, so the array order need not match the
						// order of the list rows.
						Iterator it=selectedPics.keySet().iterator();
						try{
							JSONArray jsonArr = new JSONArray();
							while (it.hasNext()){
								String key =(String) it.next();
								JSONObject pic=new JSONObject();
								pic.put("CustomerId",key);
								pic.put("PicUrl",selectedPics.get(key));
								jsonArr.put(pic);

							}
							Intent intent = new Intent(OrderPassPortAactivity.this,ProductDetailActivity.class);
							intent.putExtra("customeData", jsonArr.toString());
							// The caller receives result code 5 and reads the customeData extra, a
							// JSON array of CustomerId and PicUrl objects.
							OrderPassPortAactivity.this.setResult(5, intent);
							finish();
						}catch(Exception e){
							e.printStackTrace();
						}

					}else {
						ToastUtil.showTransientToast(OrderPassPortAactivity.this,"请选择附件！",Toast.LENGTH_SHORT);
					}
					break;
			}
		}
	};


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		rightMenuItem = menu.findItem(R.id.action_right);
		rightMenuItem.setTitle("编辑");
		return true;

	}
	/**
	 * 加载客户附件图片列表
	 * @param customerkeys
	 */
	public void requestPicList(List<String> customerkeys){
		Map<String,Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params,this);

		JSONArray customerkeysArray=new JSONArray();

		for (int i = 0; i< customerkeys.size(); i++) {
			customerkeysArray.put(customerkeys.get(i).toString());
		}

		params.put("CustomerIds",customerkeysArray);

		HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(
				ApiUrls.BASE_URL+ "Customer/GetCustomerPicList",
				new JSONObject(params), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String responseJson=response.toString();
				// The id string is overwritten here, and handlePicList later reads this response
				// text from the field.
				resultIds = responseJson;

				try{
					JSONObject object=new JSONObject(resultIds);
					String isSuccess=object.getString("IsSuccess");
					String errMsg=object.getString("ErrorMsg");

					if("1".equals(isSuccess)){
						// Parsing and binding are left to handlePicList through message 2, and the
						// loading dialog stays up until then.
						handler.sendMessage(handler.obtainMessage(2));
					}else{
						AppUtils.dismissLoadingDialog();
						ToastUtil.showTransientToast(OrderPassPortAactivity.this, errMsg, Toast.LENGTH_LONG);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppUtils.dismissLoadingDialog();
				ToastUtil.showTransientToast(OrderPassPortAactivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
			}
		}
		);
		LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
	}

	/**
	 * 适配数据
	 * @param message
	 */
	public void handlePicList(Message message) {
		switch (message.what) {
			case 2:
				AppUtils.dismissLoadingDialog();
				// Gson maps the whole response onto Customer, whose customer list becomes both the
				// field and the adapter's data.
				Customer customerItem=ApiParamUtil.createGson().fromJson(resultIds,Customer.class);
				customerList =customerItem.getCustomerList();
				adapter = new OrderCustomerAdapter(this,customerList,editMode);
				listView.setAdapter(adapter);

				break;
		}
	}

	private static class PassportHandler extends Handler{
		private WeakReference<OrderPassPortAactivity> activityRef;
		public PassportHandler(OrderPassPortAactivity activity){
			// The weak reference lets the activity be collected while messages are queued;
			// handleMessage then drops them instead of touching a dead screen.
			activityRef=new WeakReference<OrderPassPortAactivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			OrderPassPortAactivity activity=activityRef.get();
			if(activity!=null){
				activity.handlePicList(msg);
			}
		}
	}
}
