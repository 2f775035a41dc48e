/*
 * Fragment for the marketing centre screen. When its view is created it sets up image options,
 * reads whether it was opened from a dialog, wires the toolbar and views, then POSTs the common
 * API parameters to the marketing-core endpoint. The response is parsed into a MarketingCore,
 * which feeds the banner pager, three counters, the bottom banner image and the school red dot.
 * Pull-to-refresh repeats the same request, and clicks use links from the last parsed
 * MarketingCore. The toolbar's navigation button and the back key share one exit path: broadcast
 * when opened from a dialog, then finish the host activity.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MarketingSchoolActivity;
import com.evtatec.lvyouquan.activity.RedPacketActivity;
import com.evtatec.lvyouquan.activity.SimpleBackActivity;
import com.evtatec.lvyouquan.adapter.BannerPagerAdapter2;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MarketingCore;
import com.evtatec.lvyouquan.bean.TextValueBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BackPressListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MarketingCoreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, View.OnTouchListener,BackPressListener {

	protected Toolbar toolbar;

	private TextView sevenDayOrderNumView,sevenDayFlowView,consultAppView;
	private ImageView bottomBannerView;
	private ImageView schoolRedImage;

	private SwipeRefreshLayout refreshLayout;

	/**
	 * Stays null until the first response parses; onClick ignores link-driven clicks until then.
	 * If a later parse throws, the previous object is kept.
	 */
	private MarketingCore marketingCore;
	private BannerPagerAdapter2 bannerAdapter;
	/**
	 * The same list instance is handed to the adapter in initViews and refilled in place on every
	 * response.
	 */
	private List<TextValueBean> bannerList;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	/**
	 * Static, so it is shared by every instance and keeps its last value; onCreateView reassigns
	 * it only when arguments are present.
	 */
	private static boolean fromDialog = false;

	/**
	 * Sends only the common parameters. Both callbacks dismiss the loading dialog and stop the
	 * refresh spinner, so a pull-to-refresh and the initial load end the same way.
	 */
	private void loadMarketingCore(){

		AppUtils.showCancelableLoadingDialog(getActivity(), "加载中", true);

		Map<String, Object> map = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(map, getActivity());//最后添加公共参数
		JSONObject body=new JSONObject(map);

		RequestQueue requestQueue= LYQApplication.getInstance().getRequestQueue();
		HeaderJsonObjectRequest jsonObjectRequest=new HeaderJsonObjectRequest(Request.Method.POST, ApiUrls.MARKETING_CORE, body, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				AppUtils.dismissLoadingDialog();
				AppUtils.logLongString("营销中心数据：" + response.toString());

				try {
					// Any exception from parsing or filling views, such as a missing field, is
					// caught and printed. Views already updated before the failure keep their new
					// values.
					marketingCore=ApiParamUtil.createGson().fromJson(response.toString(), MarketingCore.class);
					// Cleared first so a refresh replaces the banners instead of appending to
					// them.
					bannerList.clear();
					for(int i=0;i<marketingCore.MarketinBannerList.size();i++){
						TextValueBean banner=marketingCore.MarketinBannerList.get(i);
						bannerList.add(banner);
					}
					
					bannerAdapter.refresh(bannerList);
				    
					sevenDayOrderNumView .setText(marketingCore.ThisWeekOrderCount.Text);
					sevenDayFlowView     .setText(marketingCore.ThisWeekFlowCount.Text);
					consultAppView       .setText(marketingCore.ConsultantAppBindCount.Text);

					imageLoader.displayImage(marketingCore.SKBBanner.Text, bottomBannerView, displayOptions);
					// A value of "0" hides the red dot; any other value shows it.
					schoolRedImage.setVisibility(marketingCore.MarketingSchoolIsDisPlay.equals("0")?View.GONE:View.VISIBLE);

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Outside the try so the spinner stops even when parsing fails.
				refreshLayout.setRefreshing(false);
			}
		}, new Response.ErrorListener() {

			@Override
			@SuppressLint("ShowToast")
			public void onErrorResponse(VolleyError error) {

				AppUtils.dismissLoadingDialog();
				refreshLayout.setRefreshing(false);

				// Previously shown data is left in place; only a toast reports the failure.
				ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);

			}
		});
		requestQueue.add(jsonObjectRequest);

	}

	private void initToolbar(View view){
		// Toolbar   替代   ActionBar
		toolbar=(Toolbar)view.findViewById(R.id.toolbar);

		// 修改标题
		TextView titleTextView=(TextView) view.findViewById(R.id.pageTitle);
		titleTextView.setText("营销学院");

		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

		// Same steps as onBackPressed, so the arrow and the back key behave alike.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 特殊转换
				if (fromDialog) {
					// Sent before finish only when the screen was opened from a dialog, with extra
					// "which" set to "5".
					Intent tabIntent=new Intent("toFragment");
					tabIntent.putExtra("which", "5");
					getActivity().sendBroadcast(tabIntent);
				}

				getActivity().finish();

			}
		});

	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private void initViews(View view){
		sevenDayOrderNumView=(TextView) view.findViewById(R.id.tv_seven_day_order_num);
		sevenDayFlowView=(TextView) view.findViewById(R.id.tv_seven_day_flow);
		consultAppView=(TextView) view.findViewById(R.id.tv_consult_app);
		schoolRedImage=(ImageView) view.findViewById(R.id.iv_school_img_red);

		bottomBannerView=(ImageView) view.findViewById(R.id.iv_bottom_banner);
		bottomBannerView.setOnClickListener(this);
        RollPagerView rollPagerView = (RollPagerView) view.findViewById(R.id.rpv_banner);
		rollPagerView.setAnimationDurtion(1000);
		refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.srl_refresh);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		refreshLayout.setOnRefreshListener(this);

		rollPagerView.setHintView(new ColorPointHintView(getActivity(), -1, R.color.banner_grey));
        // Must exist before the adapter is built and before loadMarketingCore runs, which is why
        // onCreateView calls initViews before loading.
        bannerList = new ArrayList<>();
       

		bannerAdapter = new BannerPagerAdapter2(getActivity(), bannerList, rollPagerView);
		rollPagerView.setAdapter(bannerAdapter);

		// 轮播图的触摸会和上下的刷新造成冲突，这一行代码是为了防止发生这种冲突
		rollPagerView.getViewPager().setOnTouchListener(this);


		view.findViewById(R.id.ll_skb).setOnClickListener(this);
		view.findViewById(R.id.ll_consultapp).setOnClickListener(this);
		view.findViewById(R.id.ll_red).setOnClickListener(this);
		view.findViewById(R.id.ll_school).setOnClickListener(this);
		view.findViewById(R.id.ll_seven_day_order_num).setOnClickListener(this);
		view.findViewById(R.id.ll_seven_day_flow).setOnClickListener(this);
		view.findViewById(R.id.ll_consult_app).setOnClickListener(this);

	}

	/**
	 * Runs only when the host activity routes back presses here (see onAttach); it finishes the
	 * activity itself and returns true.
	 */
	@Override
	public boolean onBackPressed() {
		if (fromDialog) {
			Intent tabIntent=new Intent("toFragment");
			tabIntent.putExtra("which", "5");
			getActivity().sendBroadcast(tabIntent);
		}
		getActivity().finish();
		return true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Other host activities never call onBackPressed on this fragment, so their default back
		// handling applies.
		if (activity instanceof SimpleBackActivity) {
			SimpleBackActivity simpleBackActivity = (SimpleBackActivity) activity;
			simpleBackActivity.setBackHandler(this);
		}
	}

	@Override
	public void onRefresh() {
		loadMarketingCore();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not applied from
		// a container.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_marketing_core, null);

		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory; an
		// empty URI shows R.drawable.icon instead.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY) //图片大小为布局设定大小
				.showImageForEmptyUri(R.drawable.icon)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		displayOptions = builder.build();

		ApiParamUtil.getHeaders(getActivity());
		if (getArguments() != null) {
			// True only when the "key" argument equals "fromDialog"; any other value sets it back
			// to false.
			fromDialog = getArguments().get("key").equals("fromDialog");
		}

		// Order matters: loadMarketingCore writes into the views, list and adapter that
		// initToolbar and initViews create.
		initToolbar(view);
		initViews(view);

		loadMarketingCore();
		return view;
	}

	//监听Fragment的点击事件

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.iv_bottom_banner://专享开通
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00036", "我", "专属APP开通");
				// Does nothing until a response has been parsed, because the target URL comes from
				// the server data.
				if (marketingCore != null) {
					intent = new Intent(getActivity(), ProductDetailActivity.class);
					intent.putExtra("Url", marketingCore.SKBBanner.Value);
					intent.putExtra("name", "热点");
					intent.putExtra("isshow", true);
					getActivity().startActivity(intent);
				}
				break;
			case R.id.ll_consult_app://专属顾问APP绑定
				if(marketingCore!=null) {
					Navigator.handleSchemeLink(getActivity(), marketingCore.ConsultantAppBindCount.Value);
				}
				break;
			// Distinct from ll_consult_app; this one opens the exclusive app directly and does not
			// need server data.
			case R.id.ll_consultapp:
				Navigator.openExclusiveApp(getActivity());
				break;
			case R.id.ll_red://红包
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00032", "我", "红包");
				Navigator.startClass(getActivity(), RedPacketActivity.class);
				break;
			case R.id.ll_school://营销学院
				UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00033", "我", "营销学院");
				// Hidden locally at once; the next successful load sets it again from
				// MarketingSchoolIsDisPlay.
				schoolRedImage.setVisibility(View.GONE);
				Navigator.startClass(getActivity(), MarketingSchoolActivity.class);
				break;
			case R.id.ll_seven_day_flow:
				if(marketingCore!=null) {
					Navigator.handleSchemeLink(getActivity(), marketingCore.ThisWeekFlowCount.Value);
				}
				break;
			case R.id.ll_seven_day_order_num:
				if(marketingCore!=null) {
					Navigator.handleSchemeLink(getActivity(), marketingCore.ThisWeekOrderCount.Value);
				}
				break;
			case R.id.ll_skb:
				if (marketingCore != null) {
					// Unlike the other links, this uses the top-level home URL rather than a Value
					// field.
					Navigator.openStoreDetail(getActivity(), marketingCore.MarketinHomeUrl);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * While a finger drags the banner pager, pull-to-refresh is disabled so a sideways swipe with
	 * some vertical drift does not start a refresh. It is re-enabled on release or cancel.
	 * Returning false leaves the event to the pager, so swiping still works.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				refreshLayout.setEnabled(true);
				break;
			case MotionEvent.ACTION_MOVE:
				refreshLayout.setEnabled(false);
				break;

		}
		return false;
	}

}
