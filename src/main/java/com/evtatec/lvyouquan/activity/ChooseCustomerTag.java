/*
 * Lets the user pick one customer, or hand off to a label or search screen, and passes the choice
 * back to its caller through result codes. On creation it shows customers cached in a local
 * database, then requests the list from the server, replaces the cache with the response and
 * rebuilds the list from the database. The shown list is the concerned customers followed by every
 * customer sorted by index letter, and concernCount, the size of that leading block, is passed to
 * the adapter as its header count. A tapped customer returns code 200, a chosen label 300 and a
 * search pick 400.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerListAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ContactsInfo;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CustomerInfoComparator;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PinyinHelper2;
import com.evtatec.lvyouquan.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 选择客户或标签
 */
public class ChooseCustomerTag extends BaseActivity implements View.OnClickListener {
	/**
	 * allCustomers holds the raw set from the database or the server; displayCustomers is the same
	 * list object handed to the adapter, so it is cleared and refilled in place, never reassigned
	 * after initData.
	 */
	private List<CustomerInfoNew> allCustomers;
	private List<CustomerInfoNew> displayCustomers;


	private View headView;

	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private SideBar sideBar;
	private LinearLayout labelButton;
	private LinearLayout searchButton;
	private LinearLayout inviteButton;

	private CustomerInfoComparator sortComparator;
	private CustomerListAdapter adapter;
	private PinyinHelper2 pinyinHelper;

	/**
	 * Set by filterConcerned each time the display list is built.
	 */
	private int concernCount = 0;
	/**
	 * onCreate runs before the first onResume, so setupList sees true and loads once, and that
	 * first onResume then clears the flag without loading again.
	 */
	private boolean firstLoad = true;

	private CustomerListDao customerDao;
	private CustomerListHelper dbHelper;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_invite_friend: //邀请好友
			Navigator.openExclusiveAppShouke(this);
			break;
		case R.id.btn_label: //标签
			Intent intent = new Intent();
			intent.setClass(ChooseCustomerTag.this, CustomerLabelActivity.class);
			intent.putExtra("isFromType", "1");
			// 200 and 300 are matched by onActivityResult to tell the label and search results
			// apart.
			startActivityForResult(intent, 200);//带回结果标识码为200
			break;
		case R.id.btn_search: //搜索
			Intent searchIntent = new Intent();
			searchIntent.setClass(ChooseCustomerTag.this, SearchCustomerNewActivity.class);
			searchIntent.putExtra("isFromType", "1");
			startActivityForResult(searchIntent, 300);//带回结果标识码为300
			break;
		default:
			break;
		}
	}


	/**
	 * 以页面形式显示时，需要重新刷新列表
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Later resumes, such as returning from the label or search screen, re-read the database
		// so changes stored elsewhere show up.
		if (!firstLoad) {
			reloadFromDatabase();
		}
		firstLoad = false;

	}

	/****************辅助方法领域*******************/
	/**
	 * 从数据库重新加载客户列表
	 */
	private void reloadFromDatabase() {
		if (displayCustomers.size() != 0) {
			displayCustomers.clear();
		}
		allCustomers = customerDao.queryAll(dbHelper.getReadableDatabase());

		// buildDisplayList also refreshes concernCount, so an empty query leaves concernCount at
		// its previous value.
		if (allCustomers.size() != 0) displayCustomers.addAll(buildDisplayList(allCustomers));

		adapter.setHeaderCount(concernCount);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化各种视图控件
	 */
	@SuppressLint("InflateParams")
	private void initViews() {
		headView = LayoutInflater.from(this).inflate(R.layout.choose_customer_tag_head, null);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		listView = (ListView) findViewById(R.id.customer_list);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

		inviteButton = (LinearLayout) headView.findViewById(R.id.btn_invite_friend);
		labelButton = (LinearLayout) headView.findViewById(R.id.btn_label);
		// Unlike the other two buttons, search is looked up in the activity layout, not in the
		// header view.
		searchButton = (LinearLayout) findViewById(R.id.btn_search);
	}



	/**
	 * 过滤出关注的客户项
	 * @param customers 客户列表
	 * @return 关注的客户项
	 */
	private List<CustomerInfoNew> filterConcerned(List<CustomerInfoNew> customers){
		List<CustomerInfoNew> concerns = new ArrayList<>();
		boolean hasConcern = false;

		for (int i = 0; i < customers.size(); i++) {
			// Only the exact string "1" marks a customer as concerned.
			if (customers.get(i).getIsConcern().equals("1")) {
				concerns.add(customers.get(i));
				hasConcern = true;
			}
		}

		if (hasConcern) {
			concernCount = concerns.size();
		}else {
			concernCount = 0;
		}
		return concerns;

	}

	/**
	 * 初始化相关数据对象
	 */
	private void initData() {
		firstLoad = true;
		dbHelper = new CustomerListHelper(this);
		customerDao = new CustomerListDao();
		allCustomers = new ArrayList<>();
		displayCustomers = new ArrayList<>();
		pinyinHelper = PinyinHelper2.getInstance();
		sortComparator = new CustomerInfoComparator();
	}


	@SuppressLint("InlinedApi")
	private void setupList() {
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		
		//这里配置顶部加载的样式
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setRefreshing(false);
		adapter = new CustomerListAdapter(this, displayCustomers);
		listView.setAdapter(adapter);

		if (firstLoad) {
			//首次加载时，先从数据库中加载一次数据
			reloadFromDatabase();
			//然后再从网络加载同步一次
			requestCustomers();
		}
		
	}
	
	/**
	 * 构建列表显示数据集
	 * @param customers 客户列表
	 * @return 列表显示数据集
	 */
	private List<CustomerInfoNew> buildDisplayList(List<CustomerInfoNew> customers) {
		List<CustomerInfoNew> result = new ArrayList<>();
		// The concerned block is taken before sorting, so it keeps source order, and those
		// customers appear again in their letter section. Example: A(concern), B, C(concern) gives
		// [A, C, A, B, C] with concernCount 2.
		result.addAll(filterConcerned(customers));
		// Sorts the passed list in place; from reloadFromDatabase that list is allCustomers
		// itself.
		assignSortLetters(customers);
		result.addAll(customers);
		return result;

	}

	/**
	 * 获取客户列表
	 */
	private void requestCustomers() {
		// Both lists are emptied before the request, so the loading dialog below is shown while
		// the server responds.
		refreshLayout.setRefreshing(false);
		if (allCustomers.size() != 0) allCustomers.clear();
		if (displayCustomers.size() != 0) displayCustomers.clear();

		//列表为空时，显示加载对话框
		if (displayCustomers.size() == 0) AppUtils.showLoadingDialog(this);

		Map<String,Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params, this);
		params.put("SortType", 1);
		params.put("SearchKey", "");
		params.put("CustomerType", 0);
		params.put("CustomerStateType", 0);

		//获取客户列表
		HeaderJsonObjectRequest customersRequest = new HeaderJsonObjectRequest(
				ApiUrls.CUSTOMER_LIST, new JSONObject(params),
				new CustomerListResponseListener(),
				new MyErrorListener(this));
		// Volley policy: 15-second initial timeout, one retry, backoff multiplier 1.0.
		customersRequest.setRetryPolicy(new DefaultRetryPolicy(15*1000, 1, 1.0f));
		LYQApplication.getInstance().getRequestQueue().add(customersRequest);

	}

	/**
	 * 设置各种事件回调监听器
	 */
	private void setListeners() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				requestCustomers();
			}
		});
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener(){
			@Override
			public void onLetterChanged(String s) {
				// getPositionForSection returns -1 when no customer has that letter; otherwise one
				// is added to skip the list header view, since ListView positions count headers.
				int pos = adapter.getPositionForSection(s);
				if (pos != -1) {
					listView.setSelection(pos+1);
				}
			}
			
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps on the header row are ignored.
				if (position < listView.getHeaderViewsCount()) return;

				Intent intent = new Intent();
				// position-1 converts a ListView position to an adapter position across the single
				// header; ListView position 1 is adapter item 0.
				intent.putExtra("CustomerInfoNew", (CustomerInfoNew)adapter.getItem(position-1));//客户类
				setResult(200, intent);
				finish();
			}
		});
		labelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
	}


	/**
	 * 根据拼音为列表中各列表项分配索引字母
	 * @param customers 客户列表
	 */
	@SuppressLint("DefaultLocale")
	private void assignSortLetters(List<CustomerInfoNew> customers) {
		for (int i = 0; i < customers.size(); i++) {
			String pinyin = pinyinHelper.toPinyin(customers.get(i).getName());
			// An empty pinyin string, such as from a name of special characters, falls into the
			// "#" section.
			if (pinyin.equals("")) {
				//这种情况为特殊字符
				customers.get(i).setSortLetters("#");
			}else {
				String firstLetter = pinyin.substring(0, 1).toUpperCase();
				//正则表达式，判断首字母是否是英文字母
				if (firstLetter.matches("[A-Z]")) {
					customers.get(i).setSortLetters(firstLetter.toUpperCase());
				}else {
					customers.get(i).setSortLetters("#");
				}
			}
		}
		//根据拼音排序，做准备工作
		Collections.sort(customers, sortComparator);
	}

	/*********生命周期，以及网络响应监听定义领域**********/
	private class CustomerListResponseListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			// The dialog is dismissed before parsing.
			AppUtils.dismissLoadingDialog();

			String result = response.toString();

			ContactsInfo contactsInfo = ApiParamUtil.createGson().fromJson(result, ContactsInfo.class);
			// An empty CustomerList leaves the cache untouched and the lists as requestCustomers
			// cleared them.
			if (contactsInfo.CustomerList.size() != 0) {
				allCustomers.clear();
				allCustomers.addAll(contactsInfo.CustomerList);
				// The cache is wiped and rewritten with the server list, and the display is then
				// rebuilt from a fresh database query rather than from allCustomers, so it shows
				// what the database stores.
				customerDao.clearAll(dbHelper.getReadableDatabase());
				customerDao.insertAll(dbHelper.getReadableDatabase(), allCustomers);

				displayCustomers.clear();
				displayCustomers.addAll(buildDisplayList(
						customerDao.queryAll(dbHelper.getReadableDatabase())));
			}
			adapter.setHeaderCount(concernCount);
			adapter.notifyDataSetChanged();

		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initData creates the lists and database objects setupList uses, initViews
		// creates headView before setupList adds it, and setListeners needs the adapter made in
		// setupList.
		setupPage(R.layout.ac_choose_customer_tag, "请选择客户或标签",1);
		initData();
		initViews();
		setupList();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		// Closes the database helper opened in initData.
		dbHelper.close();
		super.onDestroy();
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The label screen's extras are copied unchanged and forwarded to this screen's caller
		// with result 300, and this screen closes. The result code is not checked.
		case 200:
			//来自于标签界面
			if(data == null) return ;
			String label_name = data.getStringExtra("label_name");
			String label_count = data.getStringExtra("label_count");
			ArrayList<String> appSkbUserIdList = data.getStringArrayListExtra("appSkbUserIdList");
			ArrayList<String> mobileList = data.getStringArrayListExtra("mobileList");
			List<?> userCustomerIdList = (List<?>) data.getSerializableExtra("appSkbUserCustomerIdList");

			Intent intent = new Intent();
			intent.putExtra("label_name", label_name);//标签名称
			intent.putExtra("label_count", label_count);//标签人数
			intent.putStringArrayListExtra("appSkbUserIdList", appSkbUserIdList);
			intent.putStringArrayListExtra("mobileList", mobileList);
			intent.putExtra("appSkbUserCustomerIdList",(Serializable)userCustomerIdList);

			setResult(300, intent);
			finish();
			break;
		// The customer picked by search is forwarded with result 400, distinct from the 200 of a
		// direct tap, and this screen closes.
		case 300:
			//来自于搜索客户界面
			if(data == null) return ;
			CustomerInfoNew customerInfoNew = (CustomerInfoNew) data.getSerializableExtra("CustomerInfoNew");
			Intent customerIntent = new Intent();
			customerIntent.putExtra("CustomerInfoNew", customerInfoNew);//客户类

			setResult(400, customerIntent);
			finish();
			break;

		default:
			break;
		}
	}
}
