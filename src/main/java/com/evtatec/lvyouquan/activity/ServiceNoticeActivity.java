/*
 * Shows a two-tab notice screen: a ViewPager holding an activity-message fragment at page 0 and a
 * service-message fragment at page 1, under tab headers with red-dot badges. The intent's "type"
 * extra picks the starting tab: "1" opens the service tab, and any other value, or none, opens the
 * activity tab. The red dots follow RxBus events on two keys, shown for a nonzero value and hidden
 * for 0. Selecting a tab, by tapping its header or by swiping, hides that tab's dot. Both
 * subscriptions registered in onCreate are unregistered in onDestroy.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.fragment.ActivityMessageFragment;
import com.evtatec.lvyouquan.fragment.ServiceMessageFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ServiceNoticeActivity extends BaseActivity implements View.OnClickListener {

	
	private TextView activityTab;
	private TextView serviceTab;
	private ViewPager viewPager;
	private List<Fragment> fragments;
	private LinearLayout tabContainer;

	/**
	 * Red-dot badges toggled by RxBus events, header taps and page swipes.
	 */
	public ImageView activityRedDot;
	public ImageView serviceRedDot;

	/**
	 * Kept so onDestroy can unregister the same observables under their keys.
	 */
	private Observable<Integer> activityRedSubscription;
	private Observable<Integer> serviceRedSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.service_notice, "平台通知", 1);
		initViews();
		// Must run after initViews, because the consumers write to the dot views that initViews
		// looks up.
		subscribeRedDots();
	}

	private void showActivityTab(){
		// Once the page listener is attached, a real page change fires onPageSelected, which calls
		// this method again. Repeating it is harmless because it sets the same state.
		viewPager.setCurrentItem(0, true);
		tabContainer.setBackgroundResource(R.drawable.bg_title_tab_one);
		activityTab.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
		serviceTab.setTextColor(getResources().getColor(R.color.white));
	}
	
	private void showServiceTab(){
		viewPager.setCurrentItem(1, true);
		tabContainer.setBackgroundResource(R.drawable.bg_title_tab_two);
		activityTab.setTextColor(getResources().getColor(R.color.white));
		serviceTab.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
	}

	private void subscribeRedDots() {
		activityRedSubscription = RxBus.getInstance().register("ACTIVITY_RED_UPDATE", Integer.class);
		activityRedSubscription.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Integer>() {
					@Override
					public void accept(Integer isShow) {
						// 0 hides the dot; any other value shows it.
						activityRedDot.setVisibility(isShow == 0 ? View.GONE : View.VISIBLE);
					}
				});
		serviceRedSubscription = RxBus.getInstance().register("SERVICE_RED_UPDATE", Integer.class);
		serviceRedSubscription.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new io.reactivex.functions.Consumer<Integer>() {
					@Override
					public void accept(Integer isShow) {
						serviceRedDot.setVisibility(isShow == 0 ? View.GONE : View.VISIBLE);
					}
				});
	}

	private void initViews(){
		String tag = "0";
		Intent intent = getIntent();
		if (intent.getStringExtra("type") == null){
			tag = "0";
		}else {
			tag = intent.getStringExtra("type");
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		serviceTab = (TextView) findViewById(R.id.tv_service_message);
		activityTab = (TextView) findViewById(R.id.tv_activity_message);
		View leftView = findViewById(R.id.id_view_left_title);
		View rightView = findViewById(R.id.id_view_right_title);
		tabContainer = (LinearLayout) findViewById(R.id.index_parent_notice);
		activityRedDot = (ImageView)findViewById(R.id.iv_activity_red);
		serviceRedDot = (ImageView)findViewById(R.id.iv_service_red);

		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		
		fragments = new ArrayList<Fragment>();
		Fragment fragment1 = new ActivityMessageFragment();
		Fragment fragment2 = new ServiceMessageFragment();
		Bundle bundle = new Bundle();
		// Both fragments get the same Bundle, which carries only the caller's SearchSource.
		bundle.putString("SearchSource", getIntent().getStringExtra("SearchSource"));
		fragment1.setArguments(bundle);
		fragment2.setArguments(bundle);
		fragments.add(fragment1);
		fragments.add(fragment2);
		
		FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()){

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

		// The starting dot is hidden before the page listener is attached, so this first selection
		// does not pass through onPageSelected.
		if (tag.equals("1")) {
			serviceRedDot.setVisibility(View.GONE);
			showServiceTab();
		} else {
			activityRedDot.setVisibility(View.GONE);
			showActivityTab();
		}

		viewPager.addOnPageChangeListener(new PageChangeListener());
		Bitmap cursorBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.group_icon);
		int width = cursorBitMap.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Example: a screen 1080 px wide and a 100 px icon give (540 − 100) / 2 = 220 for the
		// start offset and 2·220 + 100 = 540 for the end offset.
		int offSetStart = (dm.widthPixels / 2 - width) / 2;
		int offSetEnd = 2 * offSetStart + width;
		
		Matrix matrix = new Matrix();
		if (tag.equals("1")) {
			matrix.postTranslate(offSetStart + offSetEnd, 0);
		} else {
			matrix.postTranslate(offSetStart, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_view_left_title: {
			activityRedDot.setVisibility(View.GONE);
			showActivityTab();
			// Each header tap is recorded as a page visit with its own page id.
			UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00110_list_1", "圈秘书", "市场活动--市场活动");
		}
			break;
		case R.id.id_view_right_title: {
			serviceRedDot.setVisibility(View.GONE);
			showServiceTab();
			UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00110_list_2", "圈秘书", "市场活动--平台消息");
		}
			break;
		default:
			break;
		}
	}
	
	public class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
			
		}

		@Override
		public void onPageSelected(int position) {
			// The positions match the order of the fragments list: 0 is activity messages, 1 is
			// service messages.
			switch (position) {
			case 0:
				showActivityTab();
				activityRedDot.setVisibility(View.GONE);
				break;
			case 1:
				showServiceTab();
				serviceRedDot.setVisibility(View.GONE);
				break;
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		// Unregisters under the same keys that subscribeRedDots registered.
		RxBus.getInstance().unregister("ACTIVITY_RED_UPDATE",activityRedSubscription);
		RxBus.getInstance().unregister("SERVICE_RED_UPDATE",serviceRedSubscription);
		super.onDestroy();
	}
}
