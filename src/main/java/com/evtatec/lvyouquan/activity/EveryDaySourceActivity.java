/*
 * Hosts two swipeable tabs, marketing material (page 0) and industry information (page 1), in a
 * ViewPager. The intent's "type" picks the starting tab and, together with "SearchSource",
 * parameterises one request for new-item counts. The response shows or hides a red "new" dot on
 * each tab. Tab clicks and page swipes both go through showMarketingTab or showIndustryTab, which
 * switch the page and underline and clear that tab's dot; the swipe listener also clears dots as
 * the pager moves.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MaterialInfo;
import com.evtatec.lvyouquan.fragment.IndustryInformationFragment;
import com.evtatec.lvyouquan.fragment.MarketingMaterialFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日素材
 * 
 */
public class EveryDaySourceActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout backButton; // 后退
	private TextView marketingTab;// 营销素材
	private TextView industryTab;// 行业资讯
	private ViewPager viewPager;
	private View marketingLine;
	private View industryLine;
	private ImageView industryRedDot; // 行业资讯new 标记
	private ImageView materialRedDot;// 营销素材 NEW 标记

	/**
	 * Only "1" selects industry information; any other value is treated as marketing material.
	 */
	private String type; // 数据类型 0.营销素材 1行业资讯
	private String searchSource; // 搜索来源
	/**
	 * The list order fixes the page positions that onPageSelected and the red-dot logic rely on: 0
	 * is marketing and 1 is industry.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private MaterialInfo materialInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_everyday_source);
		// Must run first, because requestMaterialInfo reads type and searchSource.
		initIntentData();
		// The request is sent before the views are looked up. Volley delivers responses on the
		// main thread, so the listener cannot run until onCreate has returned and the dots are
		// assigned.
		requestMaterialInfo();
		initViews();
		setupViewPager();
		setListeners();
	}

	/**
	 * 请求首页营销素材数量
	 */
	private void requestMaterialInfo() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(paramsMap, this);
		paramsMap.put("PageIndex", 0);
		paramsMap.put("PageSize", 10);
		paramsMap.put("Type", type);
		// SearchSource is sent only when the intent supplied a non-empty value.
		if (!TextUtils.isEmpty(searchSource)) {
			paramsMap.put("SearchSource", searchSource);
		}
		JSONObject jsonRequest = new JSONObject(paramsMap);
		LogUtil2.log("url = " + ApiUrls.MATERIAL_INFO_URL + "\nparams = " + jsonRequest);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.MATERIAL_INFO_URL, jsonRequest,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String result = response.toString();
						try {
							if (response.getString("IsSuccess").equals("1")) {
								Gson gson = ApiParamUtil.createGson(); // 创建gson
																		// 再创建相应javabean
								materialInfo = gson.fromJson(result, MaterialInfo.class);
								// 根据数量显示new 标记
								if (materialInfo.IndustryinFormationCount.equals("0")) {
									industryRedDot.setVisibility(View.GONE);
								} else {
									industryRedDot.setVisibility(View.VISIBLE);
								}
								if (materialInfo.MarketingMaterialNewCount.equals("0")) {
									materialRedDot.setVisibility(View.GONE);
								} else {
									materialRedDot.setVisibility(View.VISIBLE);
								}
								
								// The tab the screen opened on is already being viewed, so its dot
								// is hidden whatever the count. With type "1", the industry dot is
								// hidden and the material dot follows MarketingMaterialNewCount.
								if (type.equals("1")) {
									industryRedDot.setVisibility(View.GONE);
								} else {
									materialRedDot.setVisibility(View.GONE);
								}
							} else {
								// The server's own ErrorMsg is shown to the user.
								ToastUtil.showTransientToast(EveryDaySourceActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showTransientToast(EveryDaySourceActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
					}
				});
		// 10 s timeout with one retry at the same timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	private void initViews() {
		LinearLayout parent = (LinearLayout) findViewById(R.id.index_parent);
		marketingTab = (TextView) findViewById(R.id.tab_marketing_material);
		industryTab = (TextView) findViewById(R.id.tab_industry_information);
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		industryRedDot = (ImageView) findViewById(R.id.iv_red_point_industry);
		materialRedDot = (ImageView) findViewById(R.id.iv_red_point_material);
		backButton = (LinearLayout) findViewById(R.id.ll_back);
		marketingLine = findViewById(R.id.tab_marketing_material_line1);
		industryLine = findViewById(R.id.tab_marketing_material_line2);
	}

	/**
	 * 获取传递过来的数据 如果数据为空 默认数据类型为营销素材 type="0" searchSource为空时不作为参数
	 */
	private void initIntentData() {
		searchSource = getIntent().getStringExtra("SearchSource");
		// A missing extra falls back to "0", so type is never null for the equals checks below.
		type = getIntent().getStringExtra("type") == null? "0":getIntent().getStringExtra("type") ;
		
	}

	private void setupViewPager() {
		fragments.add(new MarketingMaterialFragment());
		fragments.add(new IndustryInformationFragment());
		// Hands out the instances held in fragments instead of creating new ones per position.
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}
		};
		viewPager.setAdapter(adapter);
		// 根据type来初始化
		if (type.equals("1")) { 
			showIndustryTab();
		} else {
			showMarketingTab();
		}
	}

	private void setListeners() {
		marketingTab.setOnClickListener(this);
		industryTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// 滑动停下后，停在行业资讯页时取消行业资讯new标记
				if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() == 1) {
					industryRedDot.setVisibility(View.GONE);
				}

				// 只要滑动就取消素材new标记
				materialRedDot.setVisibility(View.GONE);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the underline and dots in step with swipes, which do not pass through
				// onClick.
				switch (position) {
				case 0:
					showMarketingTab();
					break;
				case 1:
					showIndustryTab();
				}
			}

		});
	}

	/**
	 * 显示行业资讯
	 */
	private void showIndustryTab() {
		// Smooth-scrolls to page 1, hides its dot and moves the underline to the industry tab.
		viewPager.setCurrentItem(1, true);
		industryRedDot.setVisibility(View.GONE);
		marketingLine.setVisibility(View.GONE);
		industryLine.setVisibility(View.VISIBLE);
	}
	/**
	 * 显示营销素材
	 */
	private void showMarketingTab() {
		viewPager.setCurrentItem(0, true);
		materialRedDot.setVisibility(View.GONE);
		marketingLine.setVisibility(View.VISIBLE);
		industryLine.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Tab clicks also record a page visit; back only finishes.
		switch (v.getId()) {
		case R.id.ll_back: // 返回
			finish();
			break;
		case R.id.tab_marketing_material:// 显示营销素材

			showMarketingTab();
			// 用户统计 营销素材
			UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00108_list_1", "圈秘书", "营销推广--营销素材");
			break;

		case R.id.tab_industry_information:// 行业资讯
			// 显示行业资讯
			showIndustryTab();
			// 用户统计 行业资讯
			UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00108_list_2", "圈秘书", "营销推广--旅游资讯");
			break;
		}
	}

}
