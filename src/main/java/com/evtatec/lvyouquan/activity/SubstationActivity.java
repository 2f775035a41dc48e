/*
 * Lets the user pick a departure substation from a list the server returns, stores the choice and
 * hands a result code back to the caller. onCreate reads the launch extras, shows a loading dialog
 * and calls loadSubstations. The response fills the ListView and installs the item-click handler.
 * A click saves the chosen substation's id, name and start city into AppPreferences and the stored
 * login result. Then, depending on the "frament1" and "enter_from_page" extras, it may log a
 * tracking event, run tag tasks and set result 300, 3001, 3002 or 3003 before finishing.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.SubStationAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.SubStationInfo;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换 出发口岸
 */
public class SubstationActivity extends BaseActivity {
	private ListView stationListView;

	/**
	 * Launch value of the "pos" extra, or -1 when it is absent; it is returned as "pos" in results
	 * 3001 and 3003. The click handler's own position parameter shadows this field, which is why
	 * those lines write SubstationActivity.this.position.
	 */
	private int position;
	/**
	 * Set only by a successful list response. The click handler reads it, and clicks can only
	 * happen after the adapter has been set in that same response.
	 */
	private SubStationInfo stationInfo;
	private String fragmentType;
	private String enterFromPage;

	/**
	 * Builds push tags from the stored login's business id and actionType on a new thread.
	 * Looper.prepare gives that thread a message queue, so code that creates a Handler there does
	 * not throw; Looper.loop then keeps the thread processing messages.
	 */
	public void saveSubstationId(final String actionType) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				LoginResult loginResult = AppPreferences.getLoginResult(SubstationActivity.this);
				AppUtils.buildTags(loginResult.getBusinessID(), actionType);
				Looper.loop();
			}
		});
		t.start();
	}

	/**
	 * 数据请求
	 */
	public void loadSubstations() {
		RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
		Map<String, Object> data = new HashMap<String, Object>();
		// Common params are filled first, so the fixed "10" replaces any Substation value
		// fillCommonParams may have put in the map.
		ApiParamUtil.fillCommonParams(data, this);
		data.put("Substation", "10");
		HeaderJsonObjectRequest mJsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.SUBSTATION_LIST, new JSONObject(data), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				final String json = response.toString();
				AppUtils.dismissLoadingDialog();
				try {
					if (response.getString("IsSuccess").equals("1")) {
						// Gson maps the whole response into SubStationInfo, so the field names in
						// that class must match the server's keys.
						stationInfo = ApiParamUtil.createGson().fromJson(json, SubStationInfo.class);
						if (stationInfo != null) {
							// An empty list leaves the ListView with no adapter and no click
							// handler, so nothing can be picked.
							if (stationInfo.SubstationList.size() > 0) {
								final SubStationAdapter adapter = new SubStationAdapter(SubstationActivity.this, stationInfo.SubstationList,
										AppPreferences.getLoginResult(SubstationActivity.this).StartCityName);
								stationListView.setAdapter(adapter);

								stationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parents, View view, final int position, long id) {
										adapter.notifyDataSetInvalidated();
										if (!TextUtils.isEmpty(getIntent().getStringExtra("CircleSecretaryFragment"))) {
											if (getIntent().getStringExtra("CircleSecretaryFragment").equals("1")) {

												Intent intent = new Intent(SubstationActivity.this, CircleSecretaryFragment.class);
												intent.putExtra("substationcity", stationInfo.SubstationList.get(position).SubstationName);
												// A later setResult replaces this one. When
												// "frament1" is also "1", "2" or "3" and its branch
												// sets a result, the caller receives that code
												// instead of 300.
												setResult(300, intent);
											}
										}

										// Static field read by IndicatorFragmentActivity; it takes
										// the clicked row index, not the launch "pos".
										IndicatorFragmentActivity.substationTab = position;
										// The choice is stored before any result code is chosen,
										// so it persists even when no branch below sets a result.
										AppPreferences.setSubstation(SubstationActivity.this, stationInfo.SubstationList.get(position).SubstationId);
										AppPreferences.setSubsationName(SubstationActivity.this, stationInfo.SubstationList.get(position).SubstationName);
										// The login result is read, changed and saved back as a
										// whole, which keeps StartCityName and StartCityId in
										// step.
										LoginResult loginResult = AppPreferences.getLoginResult(SubstationActivity.this);
										loginResult.StartCityName = stationInfo.SubstationList.get(position).StartCityName;
										loginResult.StartCityId = stationInfo.SubstationList.get(position).StartCityId;
										AppPreferences.saveLoginResult(SubstationActivity.this, loginResult);
										// fragmentType comes from the "frament1" extra. For "1",
										// the tag tasks and result 3002 are only reached when
										// enterFromPage is "old_circle_secretary" or "find_product".
										if (!TextUtils.isEmpty(fragmentType)) {
											if (fragmentType.equals("1")) {
												if (TextUtils.equals("new_circle_secretary", enterFromPage)) {
													//点击切换城市，触发埋点，圈小二
													if (stationInfo.SubstationList != null) {
														Map<String, Object> map = new HashMap<>();
														map.put("switchCity", stationInfo.SubstationList.get(position).StartCityName);
														UserTrackManager.getInstance().recordPageVisitWithParams(SubstationActivity.this, "lvq00097", "圈小二", "分站切换", map);
													}
													
												} else if (TextUtils.equals("old_circle_secretary", enterFromPage) || TextUtils.equals("find_product", enterFromPage)) {
													//点击切换城市，触发埋点，旅游圈首页
													if (TextUtils.equals("old_circle_secretary", enterFromPage) && stationInfo.SubstationList != null) {
														Map<String, Object> map = new HashMap<>();
														map.put("switchCity", stationInfo.SubstationList.get(position).StartCityName);
														UserTrackManager.getInstance().recordPageVisitWithParams(SubstationActivity.this, "lvq00002", "旅游圈首页", "分站切换", map);
													} else if (TextUtils.equals("find_product", enterFromPage)) {
														if (stationInfo.SubstationList != null) {
															Map<String, Object> map = new HashMap<>();
															map.put("switchCity", stationInfo.SubstationList.get(position).StartCityName);
															UserTrackManager.getInstance().recordPageVisitWithParams(SubstationActivity.this, "lvq00016", "找产品", "分站切换", map);
														}
													}
													// setResult only hands this intent to the caller's
													// onActivityResult; it does not start
													// FindProductActivity.
													Intent intent = new Intent(SubstationActivity.this, FindProductActivity.class);
													saveSubstationId(stationInfo.SubstationList.get(position).SubstationId);
													if (!StringUtil.isEmpty(AppPreferences.getLoginResult(SubstationActivity.this).getBusinessID())) {
														String businessid = AppPreferences.getLoginResult(SubstationActivity.this).getBusinessID();
														try {
															// Only AppUserType "1" adds the business tag task;
															// the user-type tag task runs for every user type.
															// The empty catch swallows any failure, including a
															// null AppUserType.
															if (AppPreferences.getLoginResult(SubstationActivity.this).AppUserType.equals("1")) {
																SubmitBusinessIdsTask task = new SubmitBusinessIdsTask(AppUtils.buildBusinessTag(SubstationActivity.this, businessid, stationInfo.SubstationList.get(position).SubstationId));
																task.execute();
															}
															SubmitBusinessIdsTask userTypeTagTask = new SubmitBusinessIdsTask(AppUtils.buildUserTypeTag(AppPreferences.getLoginResult(SubstationActivity.this).AppUserType));
															userTypeTagTask.execute();

														} catch (Exception e) {
														}

													}
													// Result 3002 is set even when the business id is
													// empty and no tag task ran.
													setResult(3002, intent);
												}
											} else if (fragmentType.equals("2")) {

												Intent intent = new Intent(SubstationActivity.this, FindProductActivity.class);
												intent.putExtra("pos", SubstationActivity.this.position);

												// Results 3001 and 3003 carry the launch "pos", not
												// the row that was clicked.
												setResult(3001, intent);
											} else if (fragmentType.equals("3")) {
												Intent intent = new Intent(SubstationActivity.this, IndicatorFragmentActivity.class);
												intent.putExtra("pos", SubstationActivity.this.position);
												setResult(3003, intent);
											}
										}

										// finish runs on every click. If no setResult was called,
										// the caller receives RESULT_CANCELED.
										finish();
									}
								});
							}
						}
					} else {
						// The loading dialog was already dismissed before parsing, so it closes on
						// both success and error replies.
						ToastUtil.showTransientToast(SubstationActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppUtils.dismissLoadingDialog();
				ToastUtil.showTransientToast(SubstationActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
			}
		});

		// 20000 ms first timeout, one retry, backoff multiplier 1: the retry's timeout becomes
		// 20000 + 20000 × 1 = 40000 ms.
		mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
		mQueue.add(mJsonObjectRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.substation, "切换出发口岸", 1);
		ApiParamUtil.getHeaders(this);

		getIntent().getIntExtra("payArrayInt", 0);
		enterFromPage = getIntent().getStringExtra("enter_from_page");

		fragmentType = getIntent().getStringExtra("frament1");
		position = getIntent().getIntExtra("pos", -1);
		stationListView = (ListView) this.findViewById(R.id.RxOut_Listview);
		// Dismissed by either request listener, so it stays up until the list request succeeds or
		// fails.
		AppUtils.showLoadingDialog(this);

		loadSubstations();
	}

	@Override
	protected void applyStatusBarColor() {
		// Intentionally left empty.
	}

	/**
	 * Holds a comma-separated tag string built by AppUtils. doInBackground returns "Fail" without
	 * doing other work, and onPostExecute shows the "设置成功" toast whatever the result.
	 */
	class SubmitBusinessIdsTask extends AsyncTask<Void, Void, String> {
		String businessId;

		public SubmitBusinessIdsTask(String businessIds) {
			businessId = businessIds;
			String[] tags = businessIds.split(",");
		}

		@Override
		protected void onPostExecute(String result) {
			ToastUtil.showTransientToast(SubstationActivity.this, "设置成功", Toast.LENGTH_LONG);
		}

		@Override
		protected String doInBackground(Void... params) {
			return "Fail";
		}
	}

}
