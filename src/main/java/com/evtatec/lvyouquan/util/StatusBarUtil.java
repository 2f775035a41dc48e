/*
 * Colors the status bar or makes it translucent, choosing the method by API level. On Lollipop and
 * later the window's own bar color is set. On KitKat the bar is made translucent and covered by a
 * colored View of status bar height added to the decor view, and the content root is set to fit
 * system windows. Colors first pass through blendColor, which darkens them toward black by alpha.
 */
package com.evtatec.lvyouquan.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evtatec.lvyouquan.R;

/**
 * 设置状态栏样式工具类
 */
public class StatusBarUtil {
	private static View createStatusBarView(Activity activity, int color, int alpha) {
		View statusBarView = new View(activity);
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						getStatusBarHeight(activity));
		statusBarView.setLayoutParams(params);
		statusBarView.setBackgroundColor(blendColor(color, alpha));
		return statusBarView;
	}

	public static int getStatusBarHeight(Context context) {
		//获得状态栏高度
		int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
		// The height comes from the platform dimension "status_bar_height", looked up by name.
		return context.getResources().getDimensionPixelSize(resourceId);
	}

	/*************************************
	 * 设置状态栏颜色（不叠加透明度）
	 *************************************/
	public static void setStatusBarColor2(Activity activity, int color) {
		// With alpha 0 the RGB stays unchanged, and the color's own alpha byte is replaced by
		// 0xff.
		setStatusBarColorAlpha(activity, color, 0);
	}

	@SuppressLint("NewApi")
	public static void setStatusBarColorAlpha(Activity activity, int color, int alpha) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().setStatusBarColor(blendColor(color, alpha));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View statusBarView = createStatusBarView(activity, color, alpha);
			ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
			// Each call on KitKat adds one more View to the decor view.
			decorView.addView(statusBarView);
			adjustContentPadding(activity);
		}
	}

	/**
	 * 让内容根视图为状态栏留出空间
	 */
	private static void adjustContentPadding(Activity activity) {
		ViewGroup mContentView = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of the content frame must be a ViewGroup. fitsSystemWindows makes it pad
		// itself below the translucent bar.
		ViewGroup mTopView = (ViewGroup) mContentView.getChildAt(0);
		
		mTopView.setFitsSystemWindows(true);
		mTopView.setClipToPadding(true);
	}

	/**
	 * 设置状态栏为透明（6.0以上状态栏文字为深色），appbar为透明时使用
	 */
	public static void setTranslucentStatus(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//6.0以上 通过Flag控制
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			//5.0以上 通过api设置
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.transparent));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 4.4以上 开启透明状态栏
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}

	/** 按 alpha 将颜色向黑色混合，返回不透明颜色
	 */
	private static int blendColor(int color, int alpha) {
		// a is the share of each channel kept. Alpha 51 gives a = 0.8, so a channel of 255 becomes
		// (int) 204.5 = 204, and alpha 255 turns any color black.
		float a = 1 - alpha / 255f;
		int red = color >> 16 & 0xff;
		int green = color >> 8 & 0xff;
		int blue = color & 0xff;
		red = (int) (red * a + 0.5);
		green = (int) (green * a + 0.5);
		blue = (int) (blue * a + 0.5);
		return 0xff << 24 | red << 16 | green << 8 | blue;
	}


	
}
