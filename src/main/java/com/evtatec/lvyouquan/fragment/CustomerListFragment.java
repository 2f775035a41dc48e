/*
 * Shows every customer in a list grouped by the first pinyin letter of the name, with customers
 * whose IsConcern is "1" shown again in a block at the top, plus buttons for invite, labels and
 * search. Each onResume reads cached rows from a local database on a worker thread and hands them
 * to the handler, which fills the list and then requests the full list from the server. The server
 * response replaces the cache, re-sorts the rows and redraws. customerList holds the raw rows and
 * displayList, shared with the adapter, holds what is shown. onCreateView runs initData before the
 * view setup steps, which depend on its lists and helpers.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AddCustomerActivity;
import com.evtatec.lvyouquan.activity.CustomerDetailActivity;
import com.evtatec.lvyouquan.activity.CustomerLabelActivity;
import com.evtatec.lvyouquan.activity.SearchCustomerNewActivity;
import com.evtatec.lvyouquan.adapter.CustomerListAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseFragmentForAnim;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ContactsInfo;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CustomerInfoComparator;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PinyinHelper2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class CustomerListFragment extends BaseFragmentForAnim implements View.OnClickListener {

	private ListView listView;
	private CustomerListAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private PinyinHelper2 pinyinUtil;
	private CustomerInfoComparator comparator;
	private SideBar sideBar;
	private View headerView;
	/**
	 * Raw customer rows; replaced by the worker thread in loadLocalData, and cleared and refilled
	 * by the network response.
	 */
	private List<CustomerInfoNew> customerList;
	/**
	 * Rows handed to the adapter: the concerned rows followed by all rows, so concerned customers
	 * appear twice.
	 */
	private List<CustomerInfoNew> displayList;
	private LinearLayout inviteFriendButton;
	private LinearLayout labelButton;
	private LinearLayout searchButton;
	private CustomerListHelper dbHelper;
	private CustomerListDao customerDao;
	/**
	 * Number of leading concerned rows in displayList, set by filterConcerned and passed to the
	 * adapter as its header count.
	 */
	private int concernCount = 0;
	protected Toolbar toolbar;
	protected TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initData();
		// 加载资源layout
		View rootView = inflater.inflate(R.layout.fragment_customer_list, null);
		initHeaderViews(rootView);
		setupAdapter(rootView);
		bindListeners(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so returning from the detail, add, label or search screens reloads
		// from the cache and then from the server.
		loadLocalData();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (customerList.size() != 0) {
					// sortConcernFirst also sets concernCount, so it must run before
					// setHeaderCount below; an empty cache leaves concernCount as it was.
					displayList.addAll(sortConcernFirst(customerList));
				}
				adapter.setHeaderCount(concernCount);
				adapter.notifyDataSetChanged();
				// Type 2 refreshes from the server without the loading dialog.
				loadCustomers(2);
			}
		}
	};

	private void loadLocalData() {
		// Clearing and redrawing first keeps a second resume from stacking cached rows on top of
		// those already shown.
		if (displayList.size() != 0) {
			displayList.clear();
			adapter.notifyDataSetChanged();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The database read stays off the main thread, and the result reaches the list
				// only through the handler.
				customerList = customerDao.queryAll(dbHelper.getReadableDatabase());
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void initHeaderViews(View rootView) {
		// 加载资源layout
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.customer_list_head, null);
		sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
		listView = (ListView) rootView.findViewById(R.id.customer_list);
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
		inviteFriendButton = (LinearLayout) headerView.findViewById(R.id.btn_invite_friend);
		labelButton = (LinearLayout) headerView.findViewById(R.id.btn_label);
		searchButton = (LinearLayout) rootView.findViewById(R.id.btn_search);

		//标题栏
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		titleView = (TextView) rootView.findViewById(R.id.pageTitle);
		titleView.setText("客户列表");

		toolbar.setNavigationIcon(R.drawable.ic_back);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		toolbar.setOnMenuItemClickListener(menuItemClickListener);
		// Needed for onCreateOptionsMenu to be called, which adds the action_right item handled by
		// menuItemClickListener.
		setHasOptionsMenu(true);

	}

	private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.action_right) {
				Intent intent = new Intent(LYQApplication.getAppContext(), AddCustomerActivity.class);
				startActivity(intent);
			}
			// Returns true for every item, including items other than action_right.
			return true;
		}
	};

	private void initData() {
		ApiParamUtil.getHeaders(getActivity());
		dbHelper = new CustomerListHelper(getActivity());
		customerDao = new CustomerListDao();
		customerList = new ArrayList<CustomerInfoNew>();
		displayList = new ArrayList<>();
		pinyinUtil = PinyinHelper2.getInstance();
		comparator = new CustomerInfoComparator();
	}

	@SuppressLint("InlinedApi")
	private void setupAdapter(View rootView) {
		// The header is added before setAdapter, which older ListView versions require; it takes
		// list position 0.
		listView.addHeaderView(headerView);
		swipeRefreshLayout.setRefreshing(false);
		// Pull-to-refresh is switched off here and is never turned back on in this class.
		swipeRefreshLayout.setEnabled(false);
		// 添加list成功的adapter
		adapter = new CustomerListAdapter(getActivity(), displayList);
		listView.setAdapter(adapter);
	}

	/**
	 * Collects rows whose IsConcern is "1", keeping the list's current order, and sets
	 * concernCount to their number, or 0 when none match.
	 */
	private List<CustomerInfoNew> filterConcerned(List<CustomerInfoNew> list) {
		List<CustomerInfoNew> concerned = new ArrayList<>();
		boolean found = false;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsConcern().equals("1")) {
				concerned.add(list.get(i));
				found = true;
			}
		}
		if (found) {
			concernCount = concerned.size();
		} else {
			concernCount = 0;
		}
		return concerned;
	}

	/**
	 * Sorts list in place, then returns the concerned rows followed by the whole sorted list.
	 * Example: 5 customers, 2 of them concerned, give 7 rows and concernCount 2.
	 */
	private List<CustomerInfoNew> sortConcernFirst(List<CustomerInfoNew> list) {
		List<CustomerInfoNew> rows = new ArrayList<>();
		//  预处理数据分组
		assignSortLetters(list);
		//  提取关注的放前面
		rows.addAll(filterConcerned(list));
		rows.addAll(list);
		return rows;
	}

	private void loadCustomers(int loadType) {
		if (loadType == 1) {
			AppUtils.showLoadingDialog(getActivity());
		}
		Map<String, Object> params = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(params, getActivity());
		params.put("SortType", 1);
		params.put("SearchKey", "");
		params.put("CustomerType", 0);
		params.put("CustomerStateType", 0);

		JSONObject jsonParams = new JSONObject(params);
		try {
			LogUtil2.log("url = " + ApiUrls.CUSTOMER_LIST + "\n" + "params = " + jsonParams);
			HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_LIST, jsonParams,
					new CustomerListResponseListener(loadType), new MyErrorListener(getActivity()));
			// 15 second initial timeout, one retry, backoff multiplier 1.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1f));
			LYQApplication.getInstance().getRequestQueue().add(request);
		} catch (Exception e) {
		}

	}

	private class CustomerListResponseListener implements Response.Listener<JSONObject> {
		/**
		 * 1 shows the loading dialog and dismisses it on response; any other type runs without it.
		 */
		int loadType = 0;


		CustomerListResponseListener(int type) {
			loadType = type;
		}

		@Override
		public void onResponse(JSONObject response) {
			if (loadType == 1) {
				AppUtils.dismissLoadingDialog();
			}
			// Both lists are emptied before parsing, so if parsing throws they stay empty until
			// the repeated request fills them.
			if (customerList.size() != 0) {
				customerList.clear();
			}
			if (displayList.size() != 0) {
				displayList.clear();
			}
			try {
				//初始化获取的联系人
				String customerListJson = response.toString();
				ContactsInfo contactsInfo = ApiParamUtil.createGson().fromJson(customerListJson, ContactsInfo.class);
				// The cached table is cleared on the calling thread before new rows are written,
				// so an empty server list also empties the cache.
				customerDao.clearAll(dbHelper.getReadableDatabase());
				if (contactsInfo.CustomerList != null && contactsInfo.CustomerList.size() != 0) {
					customerList.addAll(contactsInfo.CustomerList);
					// The worker thread gets its own copy, so a later clear of customerList cannot
					// change what it inserts.
					final List<CustomerInfoNew> insertList = new ArrayList<>(customerList);
					//使用新线程更新数据
					new Thread(new Runnable() {
						@Override
						public void run() {
							customerDao.insertAll(dbHelper.getReadableDatabase(), insertList);
						}
					}).start();
				}
				// sortConcernFirst sorts customerList in place and sets concernCount before the
				// header count is handed to the adapter.
				displayList.addAll(sortConcernFirst(customerList));
				adapter.setHeaderCount(concernCount);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				//处理失败时重新请求
				ToastUtil.showTransientToast(getActivity(), "请在数据加载完再做操作", Toast.LENGTH_SHORT);
				// An exception while handling a type 2 response repeats the request once as type 1,
				// with the loading dialog.
				if (loadType != 1) {
					loadCustomers(1);
				}
			}
		}
	}

	private void bindListeners(View rootView) {
		//侧边导航栏操作
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onLetterChanged(String s) {
				// -1 means no row has the touched letter; the +1 skips the header view at list
				// position 0.
				int position = adapter.getPositionForSection(s);
				if (position != -1) {
					listView.setSelection(position + 1);
				}
			}
		});


		//列表操作
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00078", "客户列表", "客户");
				// The customer ID is read from a TextView inside the clicked row rather than from
				// the adapter's data.
				TextView id = (TextView) view.findViewById(R.id.tv_customer_id);
				TextView appSkbUserId = (TextView) view.findViewById(R.id.tv_appSkbUser_id);
				String customerId = id.getText().toString();
				Intent intent = new Intent();
				intent.setClass(getActivity(), CustomerDetailActivity.class);
				setAnimType(0);
				intent.putExtra("CustomerID", customerId);
				intent.putExtra("IsFixedCustom", true);
				startActivity(intent);
			}
		});

		inviteFriendButton.setOnClickListener(this);
		labelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	@SuppressLint("DefaultLocale")
	private void assignSortLetters(List<CustomerInfoNew> list) {
		for (int i = 0; i < list.size(); i++) {

			//首字母
			String pinyin = pinyinUtil.toPinyin(list.get(i).getName());
			// Empty pinyin and a first character outside A to Z both map to "#". Example: "zhang"
			// gives "Z" and "3ab" gives "#".
			if (pinyin.equals("")) {
				list.get(i).setSortLetters("#");
			} else {
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					list.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					list.get(i).setSortLetters("#");
				}
			}
		}
		// The sort runs after every row has a letter, and reorders the list passed in.
		Collections.sort(list, comparator);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_main, menu);
		// Shared menu layout; only the icon of action_right is changed for this screen.
		menu.findItem(R.id.action_right).setIcon(R.drawable.ic_customer_add);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onClick(View v) {
		// Each button records a visit event, sets the animation type, then opens its screen.
		switch (v.getId()) {
			case R.id.btn_invite_friend:
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00227", "管客户", "邀请客户");
				setAnimType(0);
				Navigator.openExclusiveAppFromCustomerList(this);
				break;
			case R.id.btn_label:
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00077", "客户列表", "标签");
				Intent intent = new Intent();
				intent.setClass(getActivity(), CustomerLabelActivity.class);
				setAnimType(0);
				startActivity(intent);
				break;
			case R.id.btn_search:
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00075", "客户列表", "客户搜索");
				Intent searchIntent = new Intent();
				searchIntent.setClass(getActivity(), SearchCustomerNewActivity.class);
				setAnimType(1);
				startActivity(searchIntent);
				break;
			default:
				break;
		}
	}
}
