/*
 * Shows the signed-in user's avatar, name and mobile, taken from intent extras, with two rows that
 * open further screens. The profile row opens a settings screen chosen by the stored login type.
 * When the distribution settings screen returns result code 4899, the name and mobile shown here
 * are updated from the returned object, and the same result is passed back to this screen's
 * caller.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.Distribution;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;

/**
 * 
 * 我的资料
 * 
 *
 */
public class MyInformationActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from preferences in onCreate; onClick relies on its LoginType.
	 */
	LoginResult loginResult;
	private TextView mobileView;
	private TextView nameView;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 4899 is handled, and the request code is not checked. The Distribution
		// extra "mDistribution" updates the labels and the same intent is returned upward.
		if (resultCode == 4899) {
			Distribution distribution = (Distribution) data
					.getSerializableExtra("mDistribution");
			nameView.setText(distribution.getName());
			mobileView.setText(distribution.getMobile());
			setResult(4899,data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rv_myinformation:
			// LoginType "1" opens the travel settings without a result. "2" opens distribution
			// settings and waits for a result with request code 1. Any other value does nothing.
			if (loginResult.LoginType.equals("1")) {
				Navigator.startClass(this, SettingTravelActivity.class);
			} else if (loginResult.LoginType.equals("2")) {
				Intent intent = new Intent(this, SettingDistributionActivity.class);
				startActivityForResult(intent, 1);
			}

			break;
		case R.id.rv_travel_agency:
			Navigator.startClass(this, MyTravelAgencyActivity.class);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_myinformation, "收客宝信息", 1);
		loginResult = AppPreferences.getLoginResult(this);
		RelativeLayout rv_travel_agency = (RelativeLayout) findViewById(R.id.rv_travel_agency);
		RelativeLayout rv_myinformation = (RelativeLayout) findViewById(R.id.rv_myinformation);
		ImageView iv_head = (ImageView)findViewById(R.id.iv_head);
		nameView = (TextView) findViewById(R.id.tv_name);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		// The avatar is loaded from the URL passed in the "Avatar" extra.
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("Avatar"), iv_head);
		nameView.setText(getIntent().getStringExtra("name"));
		mobileView.setText(getIntent().getStringExtra("mobile"));
		
		rv_myinformation.setOnClickListener(this);
		rv_travel_agency.setOnClickListener(this);

	}

}
