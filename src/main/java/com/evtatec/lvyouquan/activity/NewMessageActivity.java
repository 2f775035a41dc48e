/*
 * Settings screen for new-message notifications, with a master switch and four sub-switches that
 * are each restored from AppPreferences and saved back there when toggled. The do-not-disturb and
 * vibration-notice switches also send their state to the server, and each of the four sub-switch
 * listeners records a page visit for tracking. initViews runs before bindListeners, so restoring
 * the saved states triggers no sub-switch listener. Turning the master switch off unchecks and
 * disables the sub-switches, which runs their listeners and so saves and sends the new states.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新消息通知界面。
 */
public class NewMessageActivity extends BaseActivity{

	private CheckBox disturbSwitch;
	private CheckBox vibrationSwitch;
	private CheckBox soundSwitch;
	private CheckBox vibrationNoticeSwitch;
	/**
	 * Holds the text of the latest vibration-notice response, which is used only for logging.
	 */
	private String lastResponse;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.activity_new_message_setting,"新消息通知",1);
		ApiParamUtil.getHeaders(this);
		initViews();
		// Listeners are bound after initViews, so the setChecked calls there run none of them.
		bindListeners();
	}

	private void bindListeners() {
		disturbSwitch.setOnCheckedChangeListener(disturbListener);
		soundSwitch.setOnCheckedChangeListener(soundListener);
		vibrationSwitch.setOnCheckedChangeListener(vibrationListener);
		vibrationNoticeSwitch.setOnCheckedChangeListener(noticeListener);
	}

	private void initViews() {
		disturbSwitch = (CheckBox) findViewById(R.id.wurao_kaiguan);
		soundSwitch = (CheckBox) findViewById(R.id.sound_kaiguan);
		vibrationSwitch = (CheckBox) findViewById(R.id.vibration_kaiguan);
		vibrationNoticeSwitch = (CheckBox) findViewById(R.id.vibration_notice);

		disturbSwitch.setChecked(AppPreferences.getWuRaoMode(this));
		vibrationSwitch.setChecked(AppPreferences.getVibrationState(this));
		soundSwitch.setChecked(AppPreferences.getSoundState(this));
		vibrationNoticeSwitch.setChecked(AppPreferences.getVibrationNotice(this));

		// Master notification switch; its listener is attached after setChecked, so restoring it
		// runs no listener. The sub-switches take their enabled state from the saved value.
		CheckBox option = (CheckBox) findViewById(R.id.is_open);
		option.setChecked(AppPreferences.getNewMessage(this));
		disturbSwitch.setEnabled(option.isChecked());
		soundSwitch.setEnabled(option.isChecked());
		vibrationSwitch.setEnabled(option.isChecked());
		vibrationNoticeSwitch.setEnabled(option.isChecked());

		option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

				// Only switching off forces the sub-switches. setChecked(false) runs a
				// sub-switch's listener only if that switch was checked. Switching the master on
				// again leaves the sub-switches off but enabled.
				if (!isCheck) {
					disturbSwitch.setChecked(isCheck);
					soundSwitch.setChecked(isCheck);
					vibrationSwitch.setChecked(isCheck);
					vibrationNoticeSwitch.setChecked(isCheck);
				}

				disturbSwitch.setEnabled(isCheck);
				soundSwitch.setEnabled(isCheck);
				vibrationSwitch.setEnabled(isCheck);
				vibrationNoticeSwitch.setEnabled(isCheck);
				// The master state is only saved locally; no request is sent for it.
				AppPreferences.setNewMessage(NewMessageActivity.this,isCheck);

			}
		});
	}

	/**
	 * Hold "1" or "0" for the server. Each listener sets its value just before the matching submit
	 * method reads it.
	 */
	private String disturbSetting = "0";
	private String noticeSetting = "0";
	/**
	 * 勿扰开关的监听器
	 */
	private CompoundButton.OnCheckedChangeListener disturbListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

			UserTrackManager.getInstance().recordPageVisit(NewMessageActivity.this,"lvq00030","我","新消息通知设定");
			if(isCheck){
				disturbSetting = "1";
			}else {
				disturbSetting = "0";
			}
			// The request is sent before the preference is saved, and the saved value does not
			// depend on the server's reply.
			submitDisturbSetting();
			AppPreferences.setWuRaoMode(NewMessageActivity.this, isCheck);
		}
	};



	/**
	 * Sends the current disturbSetting under the IsComfirmStockNow key and only logs the reply.
	 * The error listener is null, so a failed request shows no message.
	 */
	public void submitDisturbSetting(){
		String url = ApiUrls.BASE_URL + "Business/SetDisturbSwitch";
		Map<String,Object> params = new HashMap<String,Object>();
		ApiParamUtil.fillCommonParams(params,this);
		params.put("IsComfirmStockNow",disturbSetting);
		HeaderJsonObjectRequest httpRequest = new HeaderJsonObjectRequest(url,new JSONObject(params), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String json = response.toString();

				// The inner listener can read url and params because both are effectively final.
				String rspLog = "url = " + url + params.toString() + "     结果 = " + json ;
				LogUtil2.log(rspLog);
			} }, null);
		LYQApplication.getInstance().getRequestQueue().add(httpRequest);
	}

	/**
	 * 声音的监听器
	 */
	private CompoundButton.OnCheckedChangeListener soundListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
			UserTrackManager.getInstance().recordPageVisit(NewMessageActivity.this,"lvq00048","我","新消息通知设定");
			// Sound and vibration are only saved locally; no request is sent for them.
			AppPreferences.setSoundState(NewMessageActivity.this, isCheck);
		}
	};

	/**
	 * 振动的监听器
	 */
	private CompoundButton.OnCheckedChangeListener vibrationListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
			UserTrackManager.getInstance().recordPageVisit(NewMessageActivity.this,"lvq00049","我","新消息通知设定");
			AppPreferences.setVibrationState(NewMessageActivity.this, isCheck);
		}
	};

	/**
	 * 震动通知开关的监听器
	 */
	private CompoundButton.OnCheckedChangeListener noticeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
			UserTrackManager.getInstance().recordPageVisit(NewMessageActivity.this,"lvq00050","我","新消息通知设定");
			if(isCheck){
				noticeSetting = "1";
			}else {
				noticeSetting = "0";
			}
			submitNoticeSetting();

			AppPreferences.setVibrationNotice(NewMessageActivity.this, isCheck);
		}
	};

	/**
	 * Sends SettingType "2" with noticeSetting as SettingValue to the notice-state endpoint and
	 * keeps the reply text in lastResponse. Like the disturb request, it has no error listener.
	 */
	public void submitNoticeSetting(){
		String url = ApiUrls.SET_NOTICE_STATE_URL;
		Map<String,Object> params = new HashMap<String,Object>();
		ApiParamUtil.fillCommonParams(params,this);
		params.put("SettingType","2");
		params.put("SettingValue",noticeSetting);
		HeaderJsonObjectRequest httpRequest = new HeaderJsonObjectRequest(url,new JSONObject(params), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				lastResponse = response.toString();
				LogUtil2.log(lastResponse);
			} }, null);
		LYQApplication.getInstance().getRequestQueue().add(httpRequest);
	}
}
