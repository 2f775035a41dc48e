/*
 * Shows credential-recognition records in two tabs: a grid of recognised pictures and a list of
 * recognition records. When the stored logoff flag is "0", pages come from the server through
 * Volley requests. Each raw response is kept in a string field, parsed, and passed as a numbered
 * message to the handler, which updates lists, adapters and views. When the flag is "1", records
 * come from the JSON saved in AppPreferences under "CardCustom"; they are deduplicated, and local
 * deletions rewrite that JSON. Edit mode rebuilds the adapters so their checkboxes show; the edit
 * bar then deletes the checked items or saves them as customers after a duplicate check.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CredentialsRecordAdapter;
import com.evtatec.lvyouquan.adapter.HistoryCardAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.bean.ISCredentialsPicRecord;
import com.evtatec.lvyouquan.bean.SyncCredentialsPic;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.CalendarUtil;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.view.GridViewPullToRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class HistoryCardActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Adapter for the list tab. It wraps listRecords when logoff is "0" and localRecords when it
	 * is "1", so it is rebuilt rather than re-pointed whenever the backing list or editMode
	 * changes.
	 */
	private CredentialsRecordAdapter listAdapter;
	/**
	 * Every grid page loaded so far, appended in arrival order. Checked positions from gridAdapter
	 * index into this list.
	 */
	private List<CredentialsPicRecord> gridRecords;
	/**
	 * Every list page loaded so far when logoff is "0". The handler and onActivityResult replace
	 * its contents in place so that listAdapter keeps the same list reference.
	 */
	private List<CredentialsPicRecord> listRecords;
	/**
	 * Records read from saved preferences when logoff is "1". parseListResponse also replaces it
	 * with each fetched list page, so tabCheckedListener treats any non-null value as "the list
	 * was already requested".
	 */
	private List<CredentialsPicRecord> localRecords;
	/**
	 * Only the most recently parsed grid page. It stays null until the first grid response is
	 * parsed, and tabCheckedListener uses that null to decide whether to start the first grid
	 * load.
	 */
	private List<CredentialsPicRecord> serverGridRecords;
	/**
	 * Set in onCreate to the running activity so other code can reach it statically.
	 */
	public static HistoryCardActivity instance;
	/**
	 * The adapters take this flag only in their constructors, so every change to it is followed by
	 * building a new adapter instead of calling notifyDataSetChanged.
	 */
	private boolean editMode = false;
	private LinearLayout editBarLayout, editLayout;
	private View footerView;
	private View dividerView;
	private ProgressBar footerProgress;
	private TextView loadingText, refreshText, rightTitleText;
	private RadioButton leftRadioButton, rightRadioButton;
	private RadioGroup tabRadioGroup;
	/**
	 * Raw body of the latest page response, written by both load callbacks and read straight away
	 * by the matching parse method inside the same callback.
	 */
	private String responseJson;
	private int screenWidth;
	HistoryCardAdapter gridAdapter;
	/**
	 * Server TotalCount for the list tab, kept as a string and converted with Integer.valueOf in
	 * the scroll listener. It is null until the first list response is parsed.
	 */
	private String totalCount;
	/**
	 * Sent as SortType with every page request for both tabs.
	 */
	private String sortType = "2";
	private String searchKey;
	/**
	 * Next list page to request, starting at 1. Only handler case 1 advances it, once a response
	 * has been parsed.
	 */
	private int listPageIndex = 1;
	/**
	 * Next grid page to request, starting at 1. Only handler case 0 advances it, so a value of 2
	 * there means the first page has just arrived.
	 */
	private int gridPageIndex = 1;
	// 最后一页未加载过
	private int lastLoadedListPage = 0;
	/**
	 * This and lastLoadedListPage hold the page number already sent. A second request for the same
	 * page is skipped until the handler advances the index, and an error response resets the value
	 * to 0 so that page can be retried.
	 */
	private int lastLoadedGridPage = 0;
	/**
	 * Snapshot of the checked adapter positions taken when delete or save is pressed. Handler
	 * cases 3 and 5 and the overwrite dialog read it after the asynchronous response arrives, so
	 * it must still describe the list as it was when the request was sent.
	 */
	private List<Integer> selectedPositions;
	/**
	 * Body of the latest copy or delete response, parsed again inside its own callback.
	 */
	private String saveResponse;
	/**
	 * Body of the sync response. Handler case 2 deserialises it to read SyncDate.
	 */
	private String syncResponse;
	/**
	 * Body of the duplicate-customer check. Handler case 5 deserialises it to read
	 * IsHaveSameRecord.
	 */
	private String sameCustomerResponse;
	/**
	 * Server TotalCount for the grid tab. The footer listener parses it with Integer.parseInt to
	 * decide whether more pages exist.
	 */
	private String gridTotalCount;
	private GridViewPullToRefreshView pullToRefreshView;
	private GridView gridView;
	/**
	 * "0" while the grid tab is shown and "1" while the list tab is shown. onClick branches on it
	 * to decide what delete and save act on.
	 */
	private String currentTab = "0";
	/**
	 * Static list shared across instances. It is cleared on every tab switch and whenever edit
	 * mode is cancelled, and sent to PhotoCustomerActivity as the CheckedPicUrls extra.
	 */
	public static ArrayList<String> checkedPicUrls = new ArrayList<String>();
	private CommonDialog tipDialog;// 提示对话框

	/**
	 * Value of the "fragment" intent extra. Handler case 4 uses it to pick how the activity closes
	 * after a save.
	 */
	private String fromFragment;// 标识来源页面

	private ListView listView;
	private RelativeLayout leftLayout, rightLayout;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				AppUtils.dismissLoadingDialog();
				// The index advances before the result is checked, so an empty page still moves
				// paging forward and releases the lastLoadedGridPage guard.
				gridPageIndex++;
				List<CredentialsPicRecord> gridPageResults = (List<CredentialsPicRecord>) msg.obj;
				if (gridPageResults != null && gridPageResults.size() > 0) {
					// Visibility follows the radio button checked now, not the tab that started
					// the request, because the user may have switched tabs while the request was
					// in flight.
					if (tabRadioGroup.getCheckedRadioButtonId() == R.id.rb_left) {
						pullToRefreshView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else if (tabRadioGroup.getCheckedRadioButtonId() == R.id.rb_right) {
						pullToRefreshView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					gridRecords.addAll(gridPageResults);
					// Ends the footer spinner for both a filled and an empty page, so the pull
					// view never stays stuck loading.
					pullToRefreshView.onFooterRefreshComplete();
					// 首次要setData
					if (gridPageIndex == 2) {
						// The index equals 2 only right after the first page, e.g. 1 becomes 2
						// above. The adapter is built once here with edit mode off; later pages
						// only notify, since gridRecords is the same list the adapter holds.
						editMode = false;
						gridAdapter = new HistoryCardAdapter(
								HistoryCardActivity.this, gridRecords,
								editMode, screenWidth);
						gridView.setAdapter(gridAdapter);
					} else {
						gridAdapter.notifyDataSetChanged();
					}
				} else {
					pullToRefreshView.onFooterRefreshComplete();
				}
				break;
			case 1:
				AppUtils.dismissLoadingDialog();
				// Advanced before checking the result, as in case 0, so listPageIndex equal to 2
				// below marks the first list page.
				listPageIndex++;
				List<CredentialsPicRecord> listPageResults = (List<CredentialsPicRecord>) msg.obj;
				if (listPageResults != null && listPageResults.size() > 0) {
					// The list page may land after a tab switch, so visibility is set from the
					// current radio button.
					if (tabRadioGroup.getCheckedRadioButtonId() == R.id.rb_left) {
						pullToRefreshView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else if (tabRadioGroup.getCheckedRadioButtonId() == R.id.rb_right) {
						pullToRefreshView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					listRecords.addAll(listPageResults);
					hideFooter();
					// First page: build the list adapter over listRecords with edit mode off.
					// Later pages reach it through notifyDataSetChanged on the same list.
					if (listPageIndex == 2) {
						editMode = false;
						listAdapter = new CredentialsRecordAdapter(
								HistoryCardActivity.this, listRecords, editMode);
						listView.setAdapter(listAdapter);
					} else {
						// 刷新适配器
						listAdapter.notifyDataSetChanged();
					}
				} else {
					hideFooter();
					// An empty page is taken to mean no further records, so the footer row is
					// removed and the scroll listener stops reaching its trigger position.
					listView.removeFooterView(footerView);
				}

				break;

			case 2:
				AppUtils.dismissLoadingDialog();
				// The sync reply carries the new SyncDate. It replaces the stored one only after
				// the response has been deserialised, and a null result leaves the stored date
				// untouched.
				SyncCredentialsPic record = ApiParamUtil.createGson()
						.fromJson(syncResponse, SyncCredentialsPic.class);
				if (record == null || record.equals("")) {
					return;
				} else {
					AppPreferences.clearSyncDate(HistoryCardActivity.this);
					AppPreferences.setSyncDate(HistoryCardActivity.this,
							record.SyncDate);
				}

				break;
			case 3:
				AppUtils.dismissLoadingDialog();
				ToastUtil.showTransientToast(HistoryCardActivity.this, "删除成功",
						Toast.LENGTH_SHORT);
				// Rebuilds listRecords without the indices in selectedPositions. For example, five
				// records with positions [1, 3] checked keep the records at 0, 2 and 4.
				List<CredentialsPicRecord> list = new ArrayList<CredentialsPicRecord>();
				for (int i = 0; i < listRecords.size(); i++) {
					if (!selectedPositions.contains(i)) {
						list.add(listRecords.get(i));
					}
				}
				listRecords.clear();
				listRecords.addAll(list);
				// A fresh adapter is built instead of notifying, so its checked state starts empty
				// and no stale positions refer to the shortened list.
				listAdapter = new CredentialsRecordAdapter(
						HistoryCardActivity.this, listRecords, editMode);
				listView.setAdapter(listAdapter);
				break;
			case 4:
				AppUtils.dismissLoadingDialog();
				//区分从哪个页面跳转到HistoryCardActivity
				if (fromFragment.equals("1")) {
					finish();
					ToastUtil.showTransientToast(HistoryCardActivity.this,
							"保存用户成功", Toast.LENGTH_SHORT);
				} else
				{
					Intent intent = new Intent(HistoryCardActivity.this,CameraActivity.class);
					intent.putExtra("identifty", "3");
					setResult(31, intent);
					finish();
					ToastUtil.showTransientToast(HistoryCardActivity.this,
							"保存用户成功", Toast.LENGTH_SHORT);
				}
				break;
			case 5:
				 AppUtils.dismissLoadingDialog();
				 // Case 5 continues the save flow begun by saveSelectedToCustomer. "1" means a
				 // matching customer exists and asks before overwriting, "0" copies at once, and
				 // any other value or an empty one does nothing further.
				 ISCredentialsPicRecord similar = ApiParamUtil.createGson()
				 .fromJson(sameCustomerResponse,ISCredentialsPicRecord.class);
				 if (!TextUtils.isEmpty(similar.getIsHaveSameRecord())) {
					if (similar.getIsHaveSameRecord().equals("1")) {
						View view = LayoutInflater.from(HistoryCardActivity.this).inflate(R.layout.textview, null);
						TextView textview = (TextView) view.findViewById(R.id.textv_content);
						textview.setText("是否覆盖已有客户!");
						
						// The dialog's confirm button performs the copy and closes itself. The
						// copy reads selectedPositions and listRecords when the button is pressed,
						// not when the dialog opened.
						tipDialog = new CommonDialog(HistoryCardActivity.this,"抱歉", view, new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								 copyToCustomer(selectedPositions,listRecords);
								 tipDialog.dismiss();
							}
						});
						
						tipDialog.show();
						 
					} else if (similar.getIsHaveSameRecord().equals("0")) {
						 // No duplicate exists, so the copy starts straight away. The loading
						 // dialog has already been dismissed and is not shown again for the copy.
						 copyToCustomer(selectedPositions,listRecords);
					} 
				}
			}
		};
	};

	/**
	 * 解析返回的JSONObject
	 */
	private void parseListResponse() {
		// Parses a list-page response into a new localRecords list and posts it as message 1, so
		// the UI update runs through the handler. TotalCount is read before IsSuccess is checked.
		// Either key missing throws JSONException, which is only printed, so no message is sent
		// and listPageIndex stays where it was.
		JSONObject json;
		if (!TextUtils.isEmpty(responseJson)) {
			try {
				localRecords = new ArrayList<CredentialsPicRecord>();
				json = new JSONObject(responseJson);

				String isSuccess = json.getString("IsSuccess");
				totalCount = json.getString("TotalCount");

				if (!TextUtils.isEmpty(isSuccess)) {
					// Only "1" counts as success. Each element of CredentialsPicRecordList is
					// turned back into text and deserialised with Gson into a record.
					if (isSuccess.equals("1")) {
						for (int i = 0; i < json.getJSONArray(
								"CredentialsPicRecordList").length(); i++) {
							CredentialsPicRecord result = ApiParamUtil
									.createGson()
									.fromJson(
											json.getJSONArray(
													"CredentialsPicRecordList")
													.get(i).toString(),
											CredentialsPicRecord.class);
							localRecords.add(result);
						}
						Message msg = handler.obtainMessage(1, localRecords);
						handler.sendMessage(msg);
					} else {
						ToastUtil.showTransientToast(this, "服务器访问失败",
								Toast.LENGTH_LONG);
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 解析返回的JSONObject
	 */
	private void parseGridResponse() {
		// Grid counterpart of parseListResponse. It fills serverGridRecords, stores gridTotalCount
		// and posts message 0, whose handler appends the page to gridRecords.
		LogUtil2.log(responseJson);
		JSONObject json;
		if (!TextUtils.isEmpty(responseJson)) {
			try {
				serverGridRecords = new ArrayList<CredentialsPicRecord>();
				json = new JSONObject(responseJson);

				String isSuccess = json.getString("IsSuccess");
				gridTotalCount = json.getString("TotalCount");

				if (!TextUtils.isEmpty(isSuccess)) {
					// A failed call shows a toast but sends no message, so gridPageIndex stays put
					// and the footer spinner is left running.
					if (isSuccess.equals("1")) {
						for (int i = 0; i < json.getJSONArray(
								"CredentialsPicRecordList").length(); i++) {
							CredentialsPicRecord result = ApiParamUtil
									.createGson()
									.fromJson(
											json.getJSONArray(
													"CredentialsPicRecordList")
													.get(i).toString(),
											CredentialsPicRecord.class);
							serverGridRecords.add(result);
						}
						Message msg = handler.obtainMessage(0, serverGridRecords);
						handler.sendMessage(msg);
					} else {
						ToastUtil.showTransientToast(this, "服务器访问失败",
								Toast.LENGTH_LONG);
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 点击标题切换上方识别图片或者是识别记录
	 * 
	 */
	private void switchTab(int tab) {
		//初始化编辑按钮文字
		rightTitleText.setText("编辑");
		//设置布局不显示
		editMode = false;
		// Any tab switch leaves edit mode: the title label goes back to "编辑", the flag is cleared
		// and the edit bar is hidden. The adapters are then rebuilt so their checkboxes disappear.
		setEditLayoutVisibility(View.GONE);
		//重新更新数据
		if (!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this))) {
			if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
				//在线登录
				// 根据logoff和Tab值判断当前显示的适配器
				if (currentTab.equals("0")) {
					if (gridRecords != null && gridRecords.size() > 0) {
						//在线数据重新刷新
						gridAdapter = new HistoryCardAdapter(
								HistoryCardActivity.this, gridRecords, editMode,
								screenWidth);
						gridView.setAdapter(gridAdapter);
					}
				} else {
					//在线登录-重新更新ListView
					if (listRecords != null && listRecords.size() > 0) {
						listAdapter = new CredentialsRecordAdapter(
								HistoryCardActivity.this, listRecords, editMode);
						listView.setAdapter(listAdapter);
					}
				}
			} else if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("1")) {
				// 离线登录-重新更新ListView
				if (localRecords != null && localRecords.size() > 0) {
					// With logoff "1" only the list adapter exists, so it is the only one rebuilt,
					// over localRecords.
					listAdapter = new CredentialsRecordAdapter(
							HistoryCardActivity.this, localRecords, editMode);
					listView.setAdapter(listAdapter);
				}
			} 
		}
		
		// Checked picture URLs belong to one editing session and tab, so they are dropped on every
		// switch.
		checkedPicUrls.clear();
		
		// Each tab shows exactly one of the two scrolling views and highlights its own radio
		// label; tab values other than 0 and 1 change neither.
		if (tab == 0) {
			//设置当前页面
			currentTab = "0";
			//设置当前选中GridView
			pullToRefreshView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			//设置文字颜色选中
			leftRadioButton.setTextColor(getResources().getColor(R.color.blue));
			rightRadioButton.setTextColor(getResources()
					.getColor(R.color.white));
		} else if (tab == 1) {
			// 设置当前选中页面
			currentTab = "1";
			//设置当前选中页面
			pullToRefreshView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			//设置RadioButton文字颜色状态
			leftRadioButton.setTextColor(getResources().getColor(R.color.white));
			rightRadioButton.setTextColor(getResources()
					.getColor(R.color.blue));
		}
	}

	/**
	 * 同步未登录时保存的记录
	 */
	private Map<String, Object> buildSyncParams(Activity activity,
			ArrayList<CredentialsPicRecord> recordList) {

		// Serialises each record into a JSONObject with the same 15 fields used when rewriting the
		// saved-card preference, then adds them under CredentialsPicRecordList on top of the
		// common request parameters. If a put throws, the map is returned without that array.
		Map<String, Object> params = new HashMap<String, Object>();

		ApiParamUtil.fillCommonParams(params, activity);

		JSONArray array;
		try {
			array = new JSONArray();
			for (CredentialsPicRecord record : recordList) {
				// 创建一个JSONObject
				JSONObject object = new JSONObject();

				object.put("RecordId", record.getRecordId());
				object.put("PicUrl", record.getPicUrl());
				object.put("UserName", record.getUserName());
				object.put("Sex", record.getSex());
				object.put("Country", record.getCountry());
				object.put("Nationality", record.getNationality());
				object.put("PassportNum", record.getPassportNum());
				object.put("BirthDay", record.getBirthDay());
				object.put("ValidStartDate", record.getValidStartDate());
				object.put("ValidAddress", record.getValidAddress());
				object.put("ValidEndDate", record.getValidEndDate());
				object.put("ModifyDate", record.getModifyDate());
				object.put("CardNum", record.getCardNum());
				object.put("Address", record.getAddress());
				object.put("RecordType", record.getRecordType());

				array.put(object);
			}

			params.put("CredentialsPicRecordList", array);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 初始化Actionbar
	 */
	private void initTitleBar() {
		// Both buttons close this screen. The close button also finishes any CameraActivity kept
		// by AppManager, while the back button finishes only this one.
		RelativeLayout returnLayout = (RelativeLayout) this
				.findViewById(R.id.titlebar_back_btn_layout);
		RelativeLayout closeLayout = (RelativeLayout) this
				.findViewById(R.id.titlebar_close_btn_layout);

		leftRadioButton = (RadioButton) this.findViewById(R.id.rb_left);
		rightRadioButton = (RadioButton) this.findViewById(R.id.rb_right);
		editLayout = (LinearLayout) this.findViewById(R.id.ll_edit);
		rightTitleText = (TextView) this
				.findViewById(R.id.titlebar_right_txt);
		
		closeLayout.setVisibility(View.VISIBLE);
		
		returnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getInstance().finishActivity(CameraActivity.class);
				finish();
			}
		});

		// The edit toggle is handled in the activity's own onClick, which tells views apart by
		// reference comparison.
		editLayout.setOnClickListener(this);
	}

	/**
	 * 关闭Footer并设置隐藏滚动条
	 */
	private void hideFooter() {
		// Only the footer row is hidden. It stays attached to the ListView until a list page comes
		// back empty or all records are loaded.
		footerView.setVisibility(View.GONE);
	}

	/**
	 * 滚动时打开Footer并设置显示滚动条
	 */
	private void showFooterLoading() {
		// Shows the progress state of the footer and hides its refresh text while a list page
		// loads.
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		refreshText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 按证件号在本地数据中去重
	 */
	public static void removeDuplicateCards(List<CredentialsPicRecord> cardList) {
		// Keeps the first record for each non-empty card number and removes the later ones,
		// changing the list in place. For each i, j runs from the end down to i + 1, so removing
		// at j never shifts the entries still to be compared. For example, card numbers ["1", "2",
		// "1"] become ["1", "2"]. Records with an empty card number are never removed.
		for (int i = 0; i < cardList.size() - 1; i++) {

			for (int j = cardList.size() - 1; j > i; j--) {

				if (!(TextUtils.isEmpty(cardList.get(j).getCardNum())) && !(TextUtils.isEmpty(cardList.get(i).getCardNum()))) {
					if (cardList.get(j).getCardNum()
							.equals(cardList.get(i).getCardNum())) {
						cardList.remove(j);
					}
				}
			}
		}
	}

	/**
	 * 分页加载数据并添加监听事件
	 */
	private void setupListeners() {
		// Only the footer, i.e. load-more, gesture is used on the grid; pull-down refresh is
		// turned off.
		pullToRefreshView.setEnablePullTorefresh(false);
		pullToRefreshView
				.setOnFooterRefreshListener(new GridViewPullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(GridViewPullToRefreshView view) {

						// Loaded count against the server total. For example, with a total of 60
						// and pages of 52, page 1 gives 52 < 60 so page 2 is requested; that
						// brings 60, and the next pull disables load-more.
						if (gridRecords.size() >= Integer
								.parseInt(gridTotalCount)) {
							// 提示已加载全部
							pullToRefreshView.onFooterRefreshComplete();
							pullToRefreshView
									.setEnablePullLoadMoreDataStatus(false);
						} else {
							loadGridPage();
						}

					}
				});
		// 实现setOnScrollListener接口
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// 实现onScrollStateChanged方法
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Compares with the adapter's count, not listRecords, and removes the footer once
				// everything the server reported is shown. totalCount is still null if no list
				// response has been parsed yet.
				if (listAdapter.getCount() >= Integer.valueOf(totalCount)) {
					listView.removeFooterView(footerView);
				} else {
					// 当滚动到最后一行且停止滚动时
					if (lastVisibleIndex == listRecords.size()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// The footer row sits just after the data rows, so lastVisibleIndex equals
						// listRecords.size() only when the footer is the last visible row. For
						// example, 10 records, first visible 4 and 7 visible give 4 + 7 - 1 = 10.
						// The check runs only once scrolling has stopped.
						showFooterLoading();
						loadListPage();
					}
				}
			}

			// Written by onScroll and read by onScrollStateChanged, both in this anonymous
			// listener.
			private int lastVisibleIndex;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Zero-based position of the last row on screen, footer row included.
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});
	}

	/**
	 * 保存识别记录为客户
	 */
	private void saveSelectedToCustomer() {

		// Runs only with logoff "0". Copies the adapter's checked positions, checks that each
		// selected record has a name and an ID number, then shows the loading dialog and asks the
		// server about duplicates. Handler case 5 decides the rest.
		if (listAdapter != null) {

			// 获取勾选Item的Position
			selectedPositions = new ArrayList<Integer>();
			for (Integer position : listAdapter.getSelectedPositions()) {
				selectedPositions.add(position);
			}
			// 判断是否登录
			if (!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this))) {
				if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
					// 判断姓名和证件号不能为空
					String cardNum = null;
					String name = null;
					for (int i = 0; i < listRecords.size(); i++) {
						if (selectedPositions.contains(i)) {
							name = listRecords.get(i).getUserName();
							// RecordType "1" takes the ID number from CardNum and "2" from
							// PassportNum. The first selected record missing either value stops
							// the whole save with a toast.
							if (listRecords.get(i).getRecordType().equals("1")) {
								cardNum = listRecords.get(i).getCardNum();
							} else if (listRecords.get(i).getRecordType().equals("2")) {
								cardNum = listRecords.get(i).getPassportNum();
							}
							if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNum)) {
								ToastUtil.showTransientToast(
										HistoryCardActivity.this,
										"抱歉姓名或证件号为空，无法保存",
										Toast.LENGTH_LONG);
								return;
							}
						}
					}
					AppUtils.showLoadingDialog(HistoryCardActivity.this);
					checkSameCustomer(selectedPositions, listRecords);
				}
			}
		}
	}

	/**
	 * 删除选中的项
	 */
	private void deleteSelectedList() {
		// With logoff "0", nothing changes locally until the server confirms, and handler case 3
		// then filters listRecords. With "1", localRecords is filtered at once; onClick writes the
		// remaining records back to preferences after this returns.
		if (listAdapter != null) {

			// 获取勾选Item的Position
			selectedPositions = new ArrayList<Integer>();

			for (Integer position : listAdapter.getSelectedPositions()) {
				selectedPositions.add(position);
			}
			// 判断是否登录
			if (!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this))) {
				if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
					AppUtils.showLoadingDialog(HistoryCardActivity.this);
					deleteRecords(selectedPositions, listRecords);
				} else if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("1")) {
					
					List<CredentialsPicRecord> list = new ArrayList<CredentialsPicRecord>();
					for (int i = 0; i < localRecords.size(); i++) {
						if (!selectedPositions.contains(i)) {
							list.add(localRecords.get(i));
						}
					}
					localRecords.clear();
					localRecords.addAll(list);
					// A new adapter clears the checked positions, which would no longer match the
					// shortened localRecords.
					listAdapter = new CredentialsRecordAdapter(
							HistoryCardActivity.this, localRecords, editMode);
					listView.setAdapter(listAdapter);
				}
			}
		}
	}

	/**
	 * 删除GridView选中的项
	 */
	private void deleteSelectedGrid() {

		// Removes the checked pictures from gridRecords straight away and shows a success toast
		// before any server call. onClick keeps a copy of the list from before removal so the
		// positions can still be mapped to record ids for the server request.
		if (gridAdapter != null) {

			// 获取勾选Item的Position
			selectedPositions = new ArrayList<Integer>();

			for (Integer position : gridAdapter.getCheckedPositions()) {
				selectedPositions.add(position);
			}

			List<CredentialsPicRecord> list = new ArrayList<CredentialsPicRecord>();
			for (int i = 0; i < gridRecords.size(); i++) {
				if (!selectedPositions.contains(i)) {
					list.add(gridRecords.get(i));
				}
			}
			gridRecords.clear();
			gridRecords.addAll(list);
			gridAdapter = new HistoryCardAdapter(HistoryCardActivity.this,
					gridRecords, editMode, screenWidth);
			gridView.setAdapter(gridAdapter);
			ToastUtil
					.showTransientToast(this, "删除成功", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * UI组件初始化与事件绑定
	 */
	private void initViews() {

		// Looks up every view used elsewhere, so it must run right after setContentView and before
		// any load or listener uses these fields.
		tabRadioGroup = (RadioGroup) this.findViewById(R.id.rg_title);
		pullToRefreshView = (GridViewPullToRefreshView) this.findViewById(R.id.gvp);
		gridView = (GridView) this.findViewById(R.id.gv_pic);
		listView = (ListView) this.findViewById(R.id.list_view);
		leftLayout = (RelativeLayout) this.findViewById(R.id.rl_left);
		rightLayout = (RelativeLayout) this.findViewById(R.id.rl_right);
		dividerView = this.findViewById(R.id.view_lines);
		editBarLayout = (LinearLayout) this.findViewById(R.id.ll_layout);

		// 加载中Footer的View
		footerView = View.inflate(HistoryCardActivity.this,
				R.layout.footer_loading, null);

		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pb_loading);
		loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
		refreshText = (TextView) footerView
				.findViewById(R.id.tv_click_to_refresh);

		// 标题栏相关组件初始化
		initTitleBar();

		//初始化tab标签，绑定监听器
		tabRadioGroup.setOnCheckedChangeListener(tabCheckedListener);
		//设置编辑隐藏
		setEditLayoutVisibility(View.GONE);
		//文字设置
		leftRadioButton.setText("识别图片");
		rightRadioButton.setText("识别记录");
		//绑定监听器
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		
		//点击ListView绑定监听器
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击条目启动相关页面
				if (!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this))) {
					if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
						// A position at or past listRecords.size() is the footer row, so the click
						// is ignored.
						if (position >= listRecords.size()) {
							return;
						}
						// RecordType "1" opens the ID-card page and "2" the passport page. Request
						// codes 11 and 12 are used with logoff "0" and 13 and 14 with "1", and
						// only the "0" branch sends the position that onActivityResult reads back.
						if (listRecords.get(position).getRecordType().equals("1")) {
							Intent intent = new Intent(HistoryCardActivity.this,IdentityCardActivity.class);
							intent.putExtra("CredentialsPicRecord",(Serializable) listRecords.get(position));
							intent.putExtra("isflag", false);
							intent.putExtra("position", position);
							startActivityForResult(intent, 11);
						} else if (listRecords.get(position).getRecordType().equals("2")) {
							Intent intent = new Intent(HistoryCardActivity.this,IdentityPassPortActivity.class);
							intent.putExtra("CredentialsPicRecord",(Serializable) listRecords.get(position));
							intent.putExtra("isflag", false);
							intent.putExtra("position", position);
							startActivityForResult(intent, 12);
						}
					} else if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("1")) {
						if (localRecords.get(position).getRecordType().equals("1")) {
							Intent intent = new Intent(HistoryCardActivity.this,IdentityCardActivity.class);
							intent.putExtra("CredentialsPicRecord",(Serializable) localRecords.get(position));
							intent.putExtra("isflag", false);
							startActivityForResult(intent, 13);
						} else if (localRecords.get(position).getRecordType().equals("2")) {
							Intent intent = new Intent(HistoryCardActivity.this,IdentityPassPortActivity.class);
							intent.putExtra("CredentialsPicRecord",(Serializable) localRecords.get(position));
							intent.putExtra("isflag", false);
							startActivityForResult(intent, 14);
						}
					}
				}
			}
		});
		//设置tab监听选中颜色
		leftRadioButton.setChecked(true);
		// Sets the first tab's colours directly so the initial state matches what switchTab(0)
		// would apply.
		leftRadioButton.setTextColor(getResources().getColor(R.color.blue));
		pullToRefreshView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

	}

	/**
	 * 编辑布局是否显示
	 * @param visibility
	 */
	private void setEditLayoutVisibility(int visibility) {
		// The edit bar and its divider line are always shown or hidden together.
		editBarLayout.setVisibility(visibility);
		dividerView.setVisibility(visibility);

	}

	/**
	 * 将勾选的识别记录保存为客户
	 * @param selectedPositions
	 * @param records
	 */
	public void copyToCustomer(List<Integer> selectedPositions,
			List<CredentialsPicRecord> records) {
		// Sends the record ids at the selected positions, in list order, to
		// CopyCredentialsPicRecordToCustomer. Success posts message 4, which closes the screen,
		// and a failure only shows a toast.
		Map<String, Object> params = new HashMap<String, Object>();

		ApiParamUtil.fillCommonParams(params, this);

		JSONArray array = new JSONArray();

		for (int i = 0; i < records.size(); i++) {
			if (selectedPositions.contains(i)) {
				array.put(records.get(i).getRecordId());
			}
		}

		params.put("RecordIds", array);

		HeaderJsonObjectRequest jsonObjReq = new HeaderJsonObjectRequest(
				ApiUrls.baseUrl
						+ "Customer/CopyCredentialsPicRecordToCustomer",
				new JSONObject(params), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						String result = json.toString();
						saveResponse = result;
						try {
							JSONObject resultjson = new JSONObject(
									saveResponse);
							String isSuccess = resultjson
									.getString("IsSuccess");
							if (isSuccess.equals("1")) {
								handler.sendMessage(handler.obtainMessage(4));
							} else {
								ToastUtil.showTransientToast(
										HistoryCardActivity.this, "保存为用户失败",Toast.LENGTH_LONG);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showTransientToast(HistoryCardActivity.this,"服务器访问失败", Toast.LENGTH_SHORT);
					}

				});

		LYQApplication.getInstance().getRequestQueue().add(jsonObjReq);
	}

	/**
	 * 删除勾选的记录
	 * @param selectedPositions
	 * @param records
	 */
	public void deleteRecords(List<Integer> selectedPositions,
			List<CredentialsPicRecord> records) {

		// Same id collection as copyToCustomer, sent to DeleteCredentialsPicRecord. Success posts
		// message 3, whose handler dismisses the loading dialog; failure and network errors
		// dismiss it here.
		Map<String, Object> params = new HashMap<String, Object>();

		ApiParamUtil.fillCommonParams(params, this);

		JSONArray array = new JSONArray();

		for (int i = 0; i < records.size(); i++) {
			if (selectedPositions.contains(i)) {
				array.put(records.get(i).getRecordId());
			}
		}

		params.put("RecordIds", array);

		HeaderJsonObjectRequest jsonObjReq = new HeaderJsonObjectRequest(
				ApiUrls.baseUrl + "Customer/DeleteCredentialsPicRecord",
				new JSONObject(params), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject json) {
						String result = json.toString();
						saveResponse = result;
						try {
							JSONObject resultjson = new JSONObject(
									saveResponse);
							String isSuccess = resultjson
									.getString("IsSuccess");
							if (isSuccess.equals("1")) {
								handler.sendMessage(handler.obtainMessage(3));
							} else {
								AppUtils.dismissLoadingDialog();
								ToastUtil.showTransientToast(
										HistoryCardActivity.this, "删除失败",Toast.LENGTH_LONG);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.dismissLoadingDialog();
						ToastUtil.showTransientToast(HistoryCardActivity.this,
								"服务器访问失败", Toast.LENGTH_SHORT);
					}

				});

		LYQApplication.getInstance().getRequestQueue().add(jsonObjReq);

	}

	/**
	 * 加载识别记录，分页加载，每页十条
	 */
	public void loadListPage() {

		// Skips the call when this page was already requested and no response has advanced
		// listPageIndex. For example, with page 2 in flight, lastLoadedListPage and listPageIndex
		// are both 2, so another scroll trigger returns here until the handler moves the index to
		// 3.
		if (listPageIndex == lastLoadedListPage) {
			return;
		} else {
			lastLoadedListPage = listPageIndex;
		}

		String requesturl = ApiUrls.baseUrl + "/"
				+ "Customer/GetCredentialsPicRecordList";

		Map<String, Object> params = new HashMap<String, Object>();

		ApiParamUtil.fillCommonParams(params, this);

		params.put("SortType", sortType);
		params.put("SearchKey", searchKey);
		params.put("PageIndex", String.valueOf(listPageIndex));
		// List pages hold 10 records. The index and size go out as strings along with the common
		// parameters.
		params.put("pagesize", "10");

		HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(
				requesturl, new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						responseJson = response.toString();

						parseListResponse();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.dismissLoadingDialog();
						// Resetting to 0 releases the guard so the same page can be requested
						// again on the next scroll.
						lastLoadedListPage = 0;
					}
				});

		LYQApplication.getInstance().getRequestQueue()
				.add(jsonObjectRequest);
	}

	/**
	 * 加载识别图片，分页加载，每页52张
	 */
	public void loadGridPage() {
		// Same single-request guard as loadListPage, keyed on gridPageIndex.
		if (gridPageIndex == lastLoadedGridPage) {
			return;
		} else {
			lastLoadedGridPage = gridPageIndex;
		}
		String requestUrl = ApiUrls.baseUrl + "/"
				+ "Customer/GetCredentialsPicRecordList";

		Map<String, Object> params = new HashMap<String, Object>();

		ApiParamUtil.fillCommonParams(params, this);

		params.put("SortType", sortType);
		params.put("SearchKey", searchKey);
		params.put("PageIndex", String.valueOf(gridPageIndex));
		// Grid pages hold 52 pictures and use the same endpoint and sort key as the list.
		params.put("pagesize", "52");

		HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(
				requestUrl, new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						responseJson = response.toString();
						parseGridResponse();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.dismissLoadingDialog();
						// Ends the footer spinner and clears the guard so pulling again retries
						// the same page.
						pullToRefreshView.onFooterRefreshComplete();
						lastLoadedGridPage = 0;
					}
				});

		LYQApplication.getInstance().getRequestQueue()
				.add(jsonObjectRequest);
	}

	/**
	 * 验证用户是否重复添加
	 * @param selectedPositions
	 * @param records
	 */
	public void checkSameCustomer(List<Integer> selectedPositions, List<CredentialsPicRecord> records) {
			// Sends the selected record ids to IsHaveSameCustomer. On success the raw reply is
			// kept in sameCustomerResponse and handler case 5 reads IsHaveSameRecord from it;
			// otherwise the loading dialog is dismissed with a toast.
			Map<String, Object> params = new HashMap<String, Object>();

			ApiParamUtil.fillCommonParams(params, this);

			JSONArray array = new JSONArray();
			for (int i = 0; i < records.size(); i++) {
				if (selectedPositions.contains(i)) {
					array.put(records.get(i).getRecordId());
				}
			}
			params.put("RecordIds", array);

			HeaderJsonObjectRequest jsonObjReq = new HeaderJsonObjectRequest(
					ApiUrls.baseUrl + "Customer/IsHaveSameCustomer",
					new JSONObject(params),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject json) {
							String result = json.toString();
							sameCustomerResponse = result;
							try {
								JSONObject resultjson = new JSONObject(
										sameCustomerResponse);
								String isSuccess = resultjson
										.getString("IsSuccess");
								if (isSuccess.equals("1")) {
									handler.sendMessage(handler
											.obtainMessage(5));
								} else {
									AppUtils.dismissLoadingDialog();
									ToastUtil
											.showTransientToast(
													HistoryCardActivity.this,
													"保存为用户失败",Toast.LENGTH_LONG);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							AppUtils.dismissLoadingDialog();
							ToastUtil.showTransientToast(
									HistoryCardActivity.this, "服务器访问失败",
									Toast.LENGTH_SHORT);
						}
					});

			LYQApplication.getInstance().getRequestQueue()
					.add(jsonObjReq);
	}

	/**
	 * 同步未登录时保存的识别记录
	 */
	public void syncLocalRecords() {

		// 将读取到的数据放入显示集合中
		if (!TextUtils.isEmpty(AppPreferences.getSavedCard(this))) {
			// Reads the records saved under "CardCustom" and, when there is at least one, posts
			// them to SyncCredentialsPicRecord. The list built here is local to this method and
			// separate from the localRecords field.
			String json = AppPreferences.getSavedCard(this);
			JSONObject object;
			try {
				object = new JSONObject(json);

				ArrayList<CredentialsPicRecord> localRecords = new ArrayList<CredentialsPicRecord>();
				for (int i = 0; i < object.getJSONArray("CardCustom").length(); i++) {
					CredentialsPicRecord result = ApiParamUtil.createGson()
							.fromJson(
									object.getJSONArray("CardCustom").get(i)
											.toString(),
									CredentialsPicRecord.class);
					localRecords.add(result);
				}
				if (localRecords.size() > 0) {
					String requestUrl = ApiUrls.baseUrl + "Customer/"
							+ "SyncCredentialsPicRecord";

					Map<String, Object> params = buildSyncParams(this,
							localRecords);

					// Only a reply whose IsSuccess is "1" posts message 2, which stores the
					// returned SyncDate. No error listener is given, and the saved records are
					// left in preferences either way.
					HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(
							requestUrl, new JSONObject(params),
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									syncResponse = response.toString();
									LogUtil2.log(syncResponse);
									if (!TextUtils.isEmpty(syncResponse)) {
										try {
											JSONObject json = new JSONObject(
													syncResponse);
											String isSuccess = json
													.getString("IsSuccess");
											if (!TextUtils.isEmpty(isSuccess)) {
												if (isSuccess.equals("1")) {
													handler.sendMessage(handler
															.obtainMessage(2));
												} else {
													Toast.makeText(
															HistoryCardActivity.this,
															"同步失败",
															Toast.LENGTH_LONG)
															.show();
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								}
							}, null);

					// Add the request to the RequestQueue.
					LYQApplication.getInstance()
							.getRequestQueue()
							.add(jsonObjectRequest);

				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

	}

	/**
	 * 从查看页面或者编辑页面返回结果更新适配器
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 15 and 16 carry an edited record and its position. The record at that
		// position in listRecords is updated in place on eight fields plus ModifyDate set to the
		// current time, and the list is refilled in the same order. A missing position reads as
		// -1, matches no index, and leaves every record as it was.
		if((resultCode==15||resultCode==16))
		{
			if (data!=null&&!data.equals("")) {
				int position = data.getIntExtra("position", -1);
				CredentialsPicRecord editedRecord = (CredentialsPicRecord) data.getSerializableExtra("credentialsPicRecord");
				List<CredentialsPicRecord> list = new ArrayList<CredentialsPicRecord>();
				for (int i = 0; i < listRecords.size(); i++) {
					if (i != position) {
						list.add(listRecords.get(i));
					}else {
						CredentialsPicRecord record = listRecords.get(i);
						record.setRecordId(editedRecord.getRecordId());
						record.setUserName(editedRecord.getUserName());
						record.setCardNum(editedRecord.getCardNum());
						record.setBirthDay(editedRecord.getBirthDay());
						record.setNationality(editedRecord.getNationality());
						record.setAddress(editedRecord.getAddress());
						record.setRecordType(editedRecord.getRecordType());
						record.setSex(editedRecord.getSex());
						record.setModifyDate(CalendarUtil.getCurrentTime());
						list.add(record);
					}
				}
				listRecords.clear();
				listRecords.addAll(list);
				// notifyDataSetChanged is enough here because listRecords keeps its identity and
				// the edit state has not changed.
				if(listAdapter!=null)
				{
					listAdapter.notifyDataSetChanged();
				}
			}	
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 各组件点击事件
	 */
	public void onClick(View v) {

		// The edit toggle reads the label it shows: "编辑" enters edit mode and shows the edit bar,
		// and any other non-empty label leaves it and clears checkedPicUrls. The adapter for the
		// current tab and logoff value is then rebuilt so the checkboxes appear or disappear.
		if (v == editLayout) {
			String operation = rightTitleText.getText().toString();
			if (operation == null || operation.equals("")) {
			} else {
				if (operation.equals("编辑")) {
					rightTitleText.setText("取消");
					editMode = true;
					setEditLayoutVisibility(View.VISIBLE);
				} else {
					rightTitleText.setText("编辑");
					editMode = false;
					setEditLayoutVisibility(View.GONE);
					checkedPicUrls.clear();
				}
				
				if (!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this))) {
					if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
						// 根据logoff和Tab值判断当前显示的适配器
						if (currentTab.equals("0")) {
							// 获取的解析的集合
							if (gridRecords != null && gridRecords.size() > 0) {

								gridAdapter = new HistoryCardAdapter(
										HistoryCardActivity.this, gridRecords,
										editMode, screenWidth);
								gridView.setAdapter(gridAdapter);
							}
						} else {
							if (listRecords != null && listRecords.size() > 0) {
								listAdapter = new CredentialsRecordAdapter(
										HistoryCardActivity.this, listRecords,
										editMode);
								listView.setAdapter(listAdapter);
							}
						}
					} else if (AppPreferences.getLogoff(HistoryCardActivity.this).equals(
							"1")) {
						// 将解析后的数据放入显示集合中
						if (localRecords != null && localRecords.size() > 0) {
							listAdapter = new CredentialsRecordAdapter(
									HistoryCardActivity.this, localRecords,
									editMode);
							listView.setAdapter(listAdapter);
						}
					}
				}

			}
		} else if (v == leftLayout) {// 删除
			// On the list tab, deleteSelectedList runs first. With logoff "1" the saved-card
			// preference is then replaced by the remaining localRecords, written with the same 15
			// fields as buildSyncParams.
			if (currentTab.equals("1")) {
				// 执行删除操作
				deleteSelectedList();

				if (!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this))) {
					if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
						// 在线状态，什么也不处理
					} else if (AppPreferences.getLogoff(HistoryCardActivity.this).equals(
							"1")) {
						// 离线状态清除本地存储数据，重新写入显示列表的数据
						AppPreferences.clearSavedCard(this);
						JSONObject savedStoreJson = new JSONObject();
						JSONArray array = new JSONArray();
						try {
							// 存入显示列表的所有数据
							if (localRecords != null && localRecords.size() > 0) {
								for (CredentialsPicRecord record : localRecords) {
									// 创建一个JSONObject
									JSONObject object = new JSONObject();

									object.put("RecordId", record.getRecordId());
									object.put("PicUrl", record.getPicUrl());
									object.put("UserName", record.getUserName());
									object.put("Sex", record.getSex());
									object.put("Country", record.getCountry());
									object.put("Nationality",
											record.getNationality());
									object.put("PassportNum",
											record.getPassportNum());
									object.put("BirthDay", record.getBirthDay());
									object.put("ValidStartDate",
											record.getValidStartDate());
									object.put("ValidAddress",
											record.getValidAddress());
									object.put("ValidEndDate",
											record.getValidEndDate());
									object.put("ModifyDate",
											record.getModifyDate());
									object.put("CardNum", record.getCardNum());
									object.put("Address", record.getAddress());
									object.put("RecordType",
											record.getRecordType());

									array.put(object);
								}
							}
							// "CardCustom" is written even when no records remain, so the saved
							// JSON still parses as an empty array on the next read.
							savedStoreJson.put("CardCustom", array);
							// 重新设置本地的数据
							AppPreferences.setSavedCard(this,
									savedStoreJson.toString());
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}
			} else if (currentTab.equals("0")) {
				// 勾选位置对应删除前的列表
				List<CredentialsPicRecord> shownRecords = new ArrayList<CredentialsPicRecord>(gridRecords);
				// 执行删除操作
				deleteSelectedGrid();
				// shownRecords was copied before deleteSelectedGrid removed the checked pictures,
				// because selectedPositions index the list from before removal. For example, [a,
				// b, c] with [1] checked shows [a, c], while the id of b from the copy is sent.
				AppUtils.showLoadingDialog(HistoryCardActivity.this);
				deleteRecords(selectedPositions, shownRecords);
			}
		} else if (v == rightLayout) {// 保存识别记录
			// On the grid tab, saving hands the checked picture URLs to PhotoCustomerActivity. On
			// the list tab it starts the duplicate check and copy flow.
			if (currentTab.equals("0")) {
				Intent intent = new Intent(HistoryCardActivity.this, PhotoCustomerActivity.class);
				intent.putExtra("CurrShowPager", currentTab);
				intent.putStringArrayListExtra("CheckedPicUrls", checkedPicUrls);
				startActivity(intent);
			} else {
				// 保存记录为客户操作
				saveSelectedToCustomer();
			}
		}
	}
    
	
	/**
	 * Switches the view first, then loads the first page of the newly shown tab only if it was
	 * never requested and logoff is "0". serverGridRecords marks a grid page already parsed, and
	 * localRecords marks a list page or saved data already read.
	 */
	public RadioGroup.OnCheckedChangeListener tabCheckedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == R.id.rb_left) {// 切换识别图片
				switchTab(0);
				if (serverGridRecords == null) {
					//在线登录，如果解析的条目为Null，则请求网络条目故加载条目，否则不执行以下操作
					if(!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this)))
					{
						if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
							AppUtils
									.showLoadingDialog(HistoryCardActivity.this);
							rightLayout.setVisibility(View.VISIBLE);
							loadGridPage();
						}
					}				
				}
			} else {// 切换识别记录
				switchTab(1);
				// parseListResponse assigns localRecords, so once any list page has arrived,
				// coming back to this tab does not request page 1 again.
				if (localRecords == null) {
					if(!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this)))
					{
						if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
							AppUtils
									.showLoadingDialog(HistoryCardActivity.this);
							rightLayout.setVisibility(View.VISIBLE);
							loadListPage();
						}
					}				
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up its views. screenWidth is read before
		// any grid adapter can be built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_card);
		// 初始化UI
		initViews();
		//获取Widow宽度
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		fromFragment = getIntent().getStringExtra("fragment");
		// 初始化集合
		instance = this;
		// Both page lists are created here, before the first load's response can reach the handler
		// and append to them.
		gridRecords = new ArrayList<CredentialsPicRecord>();
		listRecords = new ArrayList<CredentialsPicRecord>();

		// localRecords is always null in a fresh instance, so this block runs on every create. It
		// first sends any saved records to the sync endpoint, then loads according to the logoff
		// value.
		if (localRecords == null) {
			// 将未登录状态下的数据同步到云端
			//不管是离线还是在线都提交本地保存的数据
				syncLocalRecords();
			if(!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this)))
			{
				// With logoff "0" the grid tab starts loading its first page at once.
				if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
					AppUtils.showLoadingDialog(HistoryCardActivity.this);
					rightLayout.setVisibility(View.VISIBLE);
					loadGridPage();
				} else if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("1")) {
					// 将从本地读取数据下来并json解析
					if (!TextUtils.isEmpty(AppPreferences.getSavedCard(this))) {
						String json = AppPreferences.getSavedCard(this);
						JSONObject object;
						try {
							object = new JSONObject(json);
							localRecords = new ArrayList<CredentialsPicRecord>();
							for (int i = 0; i < object.getJSONArray("CardCustom")
									.length(); i++) {
								CredentialsPicRecord result = ApiParamUtil
										.createGson().fromJson(
												object.getJSONArray(
														"CardCustom").get(i)
														.toString(),
												CredentialsPicRecord.class);
								localRecords.add(result);
							}

							// Saved records are deduplicated by card number before they are shown,
							// and the list adapter starts with edit mode off.
							editMode = false;
							// 执行去重操作
							removeDuplicateCards(localRecords);
							// 设置适配器并为ListView绑定
							listAdapter = new CredentialsRecordAdapter(
									HistoryCardActivity.this, localRecords,
									editMode);
							listView.setAdapter(listAdapter);
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				} 
			}
			
			if(!TextUtils.isEmpty(AppPreferences.getLogoff(HistoryCardActivity.this)))
			{
				// The footer row and the paging listeners only apply to server data, so they are
				// set up only when logoff is "0".
				if (AppPreferences.getLogoff(HistoryCardActivity.this).equals("0")) {
					// UI组件初始化，添加监听器
					setupListeners();
					listView.addFooterView(footerView);
				}
			}
			}
		
	}

	/**
	 * 按返回按钮的时候清除数据
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets list paging and clears the record lists and selection before finishing. The
		// event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listPageIndex = 1;
			lastLoadedListPage = 0;
			if (localRecords != null && localRecords.size() > 0) {
				localRecords.clear();
			}

			if (listRecords != null && listRecords.size() > 0) {
				listRecords.clear();
			}

			if (selectedPositions != null && selectedPositions.size() > 0) {
				selectedPositions.clear();
			}

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
