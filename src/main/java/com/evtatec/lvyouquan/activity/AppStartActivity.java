package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.error.CrashHandler;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.AgreementDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppStartActivity extends AppCompatActivity {

	private ImageView splashImage;
	/**
	 * Preferences file that holds only the isFirstStart flag used at the end of the animation.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	/**
	 * Link target fields are set in onCreate after initSdksAndStart starts the animation, and are
	 * read only when the animation ends.
	 */
	private String pendingTitle;
	private String pendingUrl;
	private String pendingType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_start);

		AppManager.getInstance().addActivity(this);

		if ((!this.isTaskRoot()) && !("android.intent.action.VIEW".equals(getIntent().getAction()) &&
				getIntent().getDataString().contains("evtatec://"))) {
			finish();
			return;
		}

		UserTrackManager.getInstance().recordPageVisit(AppStartActivity.this,"lvq02458","登录","登录");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initSdksAndStart();

		// For a link, every other tracked activity except MainActivity is finished, and this one
		// is removed first and re-added so it survives.
		if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
			AppManager.getInstance().removeActivity(this);
			AppManager.getInstance().finishAllExcept(MainActivity.class);
			AppManager.getInstance().addActivity(this);
			String text = getIntent().getDataString();
			Uri uri = getIntent().getData();
			if (text.contains("evtatec://type=")) {
				String[] parts = text.split("=");
				if (parts.length >= 2) {
					pendingType = text.substring(text.indexOf("=") + 1, text.length());
				}
			} else if (text.contains("evtatec://url=")) {
				// Keeps everything after the first '=', including the query string; the title is
				// re-encoded here and decoded again with URLDecoder when routing.
				pendingUrl = text.substring(text.indexOf("=") + 1, text.length());
				pendingTitle = Uri.encode(uri.getQueryParameter("title"));
				pendingType = uri.getQueryParameter("type");
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startSplashAnimation() {
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
		operatingAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				editor = prefs.edit();
				// The flag is cleared before the guide starts, so only the first launch shows it.
				if (prefs.getBoolean("isFirstStart", true)) {//第一次启动APP
					editor.putBoolean("isFirstStart", false);
					editor.commit();
					Navigator.startClass(AppStartActivity.this, Viewpager.class);
				} else {
					if (AppPreferences.getLoginResult(AppStartActivity.this) != null) {//在是磁盘里面的登录信息不为空的时候
						// Logoff "-1" goes to login, "1" to the daily screen, "0" or an empty
						// value to the main screen with the link target; any other value starts no
						// screen before finish().
						if (!TextUtils.isEmpty(AppPreferences.getLogoff(AppStartActivity.this))) {
							if (AppPreferences.getLogoff(AppStartActivity.this).equals("-1")) {
								Navigator.startClass(AppStartActivity.this, LoginActivity.class);
							} else if (AppPreferences.getLogoff(AppStartActivity.this).equals("1")) {
								Navigator.startClass(AppStartActivity.this, DailyActivity.class);
							} else if (AppPreferences.getLogoff(AppStartActivity.this).equals("0")) {
								String title = pendingTitle;//标题
								try {
									if (!TextUtils.isEmpty(title)) {
										title = URLDecoder.decode(title, "UTF-8");
										pendingTitle = title;
									}
								} catch (UnsupportedEncodingException e1) {
									e1.printStackTrace();
								}
								Navigator.startMain(AppStartActivity.this, pendingUrl, pendingTitle, pendingType);
							}
						} else {
							String title = pendingTitle;//标题
							try {
								if (!TextUtils.isEmpty(title)) {
									title = URLDecoder.decode(title, "UTF-8");
									pendingTitle = title;
								}
							} catch (UnsupportedEncodingException e1) {
								e1.printStackTrace();
							}
							Navigator.startMain(AppStartActivity.this, pendingUrl, pendingTitle, pendingType);
						}
					} else {//磁盘里面没有登录信息
						Navigator.startLogin(AppStartActivity.this, "1");
					}
				}
				// Runs after every routing branch, so the splash screen does not stay in the back
				// stack.
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		this.splashImage.startAnimation(operatingAnim);
	}

	protected void initSdksAndStart() {
		prefs = getSharedPreferences("initAppState", MODE_PRIVATE);

		this.splashImage = (ImageView) findViewById(R.id.iv_splash_loading);

		boolean isAgreed = AppPreferences.getAgreementState(this);

		// Both branches run the same SDK setup; without agreement it is deferred to the dialog's
		// listener, so nothing starts until the user accepts.
		if (isAgreed) {
			JCoreInterface.setWakeEnable(AppStartActivity.this, false);
			JPushInterface.setDebugMode(true);
			JPushInterface.init(AppStartActivity.this);
			LYQApplication.getInstance().loadExtensionData();
			JAnalyticsInterface.init(AppStartActivity.this);

			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
			startSplashAnimation();
		} else {
			AgreementDialog dialog = new AgreementDialog();
			dialog.setListener(() -> {
				JCoreInterface.setWakeEnable(AppStartActivity.this, false);
				JPushInterface.setDebugMode(true);
				JPushInterface.init(AppStartActivity.this);
				LYQApplication.getInstance().loadExtensionData();
				JAnalyticsInterface.init(AppStartActivity.this);
				Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
				startSplashAnimation();
			});
			dialog.show(getSupportFragmentManager(), null);
		}
	}

}
