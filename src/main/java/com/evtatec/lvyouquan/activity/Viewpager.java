/*
 * Shows a five-page intro in a ViewPager, built from the layouts view1 to view5. An inline
 * PagerAdapter adds and removes those prebuilt views, and PageChangeListener moves the highlighted
 * indicator dot. The text on the fifth page ends the intro. When the "ischeck" extra is true it
 * simply closes. Otherwise it opens MainActivity when a stored login result with a login type
 * exists, and opens the login screen in every other case.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;

import java.util.ArrayList;

public class Viewpager extends BaseActivity {

	private ImageView pageDot0;
	private ImageView pageDot1;
	private ImageView pageDot2;
	private ImageView pageDot3;
	private ImageView pageDot4;

	@Override
	protected void applyStatusBarColor() {
		StatusBarUtil.setStatusBarColor2(this, this.getResources().getColor(R.color.colorPrimary_blue));
	}

	/**
	 * Read from the "ischeck" extra and false when absent; true makes the last page just close
	 * this activity.
	 */
	private boolean needCheck;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		needCheck = getIntent().getBooleanExtra("ischeck",false);
		ViewPager vp; //声明一个ViewPager
		//实例化ViewPager
		vp = (ViewPager) findViewById(R.id.viewpager);
		//为ViewPager设置事件监听
		vp.addOnPageChangeListener(new PageChangeListener());
		//获取ImageView的实例
		pageDot0 = (ImageView) findViewById(R.id.page0);
		pageDot1 = (ImageView) findViewById(R.id.page1);
		pageDot2 = (ImageView) findViewById(R.id.page2);
		pageDot3 = (ImageView) findViewById(R.id.page3);
		pageDot4 = (ImageView) findViewById(R.id.page4);
		LayoutInflater inflater = LayoutInflater.from(this);

		View view_one = inflater.inflate(R.layout.view1, null);
		View view_two = inflater.inflate(R.layout.view2, null);
		View view_three = inflater.inflate(R.layout.view3, null);
		View view_four = inflater.inflate(R.layout.view4, null);
		View view_five = inflater.inflate(R.layout.view5, null);
		//创建视图数组
		final ArrayList<View> views = new ArrayList<View>();
		views.add(view_one);
		views.add(view_two);
		views.add(view_three);
		views.add(view_four);
		views.add(view_five);

		//创建标题数组
		final ArrayList<String> titles = new ArrayList<String>();
		// Titles are read by position, and positions only go up to getCount()-1, which is 4.
		titles.add("①");
		titles.add("②");
		titles.add("③");
		titles.add("③");
		titles.add("③");
		titles.add("③");

		Button button = (Button) view_five.findViewById(R.id.immed);
		TextView button_two = (TextView) view_five.findViewById(R.id.tv_into_app);

		button_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(needCheck){
					finish();
				}else {
					// With no stored login result, the user is sent to the login screen with the
					// argument "1".
					if (AppPreferences.getLoginResult(getApplicationContext()) == null || AppPreferences.getLoginResult(getApplicationContext()).equals("")) {
						Navigator.startLogin(getApplicationContext(), "1");
						finish();
					} else {
						try {
							LoginResult mLoginResult = AppPreferences.getLoginResult(getApplicationContext());
							if (mLoginResult == null || mLoginResult.equals("")) {
								Navigator.startLogin(getApplicationContext(), "1");
								finish();
							} else {
								// A stored result with an empty login type is handled the same as
								// no login.
								if (!TextUtils.isEmpty(mLoginResult.getLoginType())) {
									Navigator.startClass(Viewpager.this, MainActivity.class);
									finish();
								} else {
									Navigator.startLogin(getApplicationContext(), "1");
									finish();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

		vp.setAdapter(new PagerAdapter() {
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the exact prebuilt view that instantiateItem added for this position.
				container.removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// This works because instantiateItem returns the view itself as the page key.
				return view == object;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});

	}


	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		//当前页面被滑动时调用
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		//此方法是页面跳转后调用
		@Override
		public void onPageSelected(int position) {
			// Each case lights the selected page's dot with page_now and resets only the dots
			// directly beside it to page.
			switch (position) {
				case 0:
					pageDot0.setImageResource(R.drawable.page_now);
					pageDot1.setImageResource(R.drawable.page);
					break;

				case 1:
					pageDot1.setImageResource(R.drawable.page_now);
					pageDot0.setImageResource(R.drawable.page);
					pageDot2.setImageResource(R.drawable.page);
					break;

				case 2:

					pageDot2.setImageResource(R.drawable.page_now);
					pageDot1.setImageResource(R.drawable.page);
					pageDot3.setImageResource(R.drawable.page);
					break;

				case 3:
					pageDot3.setImageResource(R.drawable.page_now);
					pageDot2.setImageResource(R.drawable.page);
					pageDot4.setImageResource(R.drawable.page);
					break;

				case 4:
					pageDot4.setImageResource(R.drawable.page_now);
					pageDot3.setImageResource(R.drawable.page);
					break;
				default:
					break;
			}

		}

	}


}
