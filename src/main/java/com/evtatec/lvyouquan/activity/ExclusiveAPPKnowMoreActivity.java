/*
 * Auto-scrolls a demo page down and then back up, driven by one Handler. Message 1 scrolls to the
 * current position and immediately posts message 2. Message 2 advances the position and schedules
 * the next message 1. Message 3 cancels both. Scrolling down moves 1 px every 2 ms until the
 * offset passes 1000; scrolling back up moves 10 px per step. Any touch on the ScrollView stops
 * the animation for good.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.Navigator;

import java.lang.ref.WeakReference;

/**
 * 专属APP示例
 */
public class ExclusiveAPPKnowMoreActivity extends BaseActivity{

	private ScrollView scrollView;
	/**
	 * Downward position, counted from 0 until it exceeds 1000.
	 */
	private int scrollOffset = 0;
	/**
	 * Upward position, starting at 1000 and stepping down by 10.
	 */
	private int scrollRemaining = 1000;
	private boolean autoScrolling = true; // true 向下滚动，false 向上回滚
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_exclusiveapp_know_more, "什么是示例APP", 1);
		initViews();
		startAutoScroll();
		setListeners();
	}
	
	private void initViews() {
		scrollView = (ScrollView) findViewById(R.id.scrollview);
	}
	
	private void startAutoScroll() {
		// The first frame comes 100 ms after onCreate.
		scrollHandler.sendEmptyMessageDelayed(1,100);
	}
	
	private void setListeners() {
		
		//当用户触摸View的时候响应
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch event cancels the pending frames, and nothing restarts them. Returning
				// false lets the ScrollView still handle the touch.
				scrollHandler.sendEmptyMessage(3);
				return false;
			}
		});
		
		//查看如何赚钱
		findViewById(R.id.btn_make_money).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.startClass(ExclusiveAPPKnowMoreActivity.this, MarketingSchoolActivity.class);
			}
		});
	}
	
	private final Handler scrollHandler = new ScrollHandler(this);
	private static class ScrollHandler extends Handler {

		private WeakReference<ExclusiveAPPKnowMoreActivity> activityRef;

		public ScrollHandler(ExclusiveAPPKnowMoreActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg); 
			// Frames still queued after the activity is finishing or collected are dropped.
			if(activityRef.get() == null || activityRef.get().isFinishing() ){
				return;
			}
			switch (msg.what) {
			case 1:
				if(activityRef.get().autoScrolling){
					activityRef.get().scrollView.scrollTo(0, 
							activityRef.get().scrollOffset);
				}else{
					activityRef.get().scrollView.scrollTo(0,
							activityRef.get().scrollRemaining);
				}
				activityRef.get().scrollHandler.sendEmptyMessage(2);
				break;
			case 2:
				if(activityRef.get().autoScrolling){
					activityRef.get().scrollOffset++;
					activityRef.get().scrollHandler.sendEmptyMessageDelayed(1,2);
					// Trace: offset 1000 becomes 1001, which passes 1000 and flips the direction;
					// the message 1 already queued then scrolls to scrollRemaining, 1000.
					if(activityRef.get().scrollOffset > 1000){
						activityRef.get().autoScrolling = false;
					}
				}else {
					activityRef.get().scrollRemaining -= 10;
					activityRef.get().scrollHandler.sendEmptyMessageDelayed(1,1);
					// Trace: the frame at 0 is drawn, then scrollRemaining becomes -10; the queued
					// message 1 is removed, so the view stops at 0.
					if(activityRef.get().scrollRemaining < 0){
						activityRef.get().scrollHandler.removeMessages(1);
						activityRef.get().scrollHandler.removeMessages(2);
						break; //这句用于操作到顶端跳出
					}
				}
				break;
			case 3:
				activityRef.get().scrollHandler.removeMessages(1);
				activityRef.get().scrollHandler.removeMessages(2);
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any frames still queued so the handler stops once the activity is destroyed.
		scrollHandler.removeCallbacksAndMessages(null);
	}
	
}
