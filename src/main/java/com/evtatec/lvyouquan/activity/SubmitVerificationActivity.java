/*
 * Runs the second step of password recovery. It shows the account the code was sent to and starts
 * a 60-second countdown when the screen opens. The user can ask for a new code once the countdown
 * ends, and can post the typed code for checking. readIntentExtras must run before initViews,
 * because initViews displays mobileOrEmail. The shared countDownTimer controls the resend link's
 * text and clickability, and it restarts only after a successful resend. A successful check opens
 * ResetPasswordActivity with the identifiers the server returns.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CountdownHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitVerificationActivity extends BaseActivity implements
		View.OnClickListener {
	private MyEditText codeInput;
	private TextView refreshCodeView;
	private String logTag = "SubmitVerificationActivity";
	/**
	 * Counts down 60000 ms in 1000 ms steps; it is created with the activity and cancelled in
	 * onDestroy, so ticks stop touching views once the screen is gone.
	 */
	CountdownHelper countDownTimer = new CountdownHelper(60000L, 1000L);
	private String mobileOrEmail;
	private LinearLayout submitLayout;
	private String mobile;
	/**
	 * Either extra is null when the caller omits it; both are sent unchanged in the verification
	 * request.
	 */
	private void readIntentExtras(){
		mobileOrEmail=getIntent().getStringExtra("MobileOrEmail");
		mobile=getIntent().getStringExtra("Mobile");
	}
	/**
	 * Must run after setupPage has set the content view, otherwise findViewById returns null for
	 * these ids.
	 */
	private void initViews() {
		submitLayout=(LinearLayout) findViewById(R.id.ll_submit);
		TextView mobileView=(TextView)findViewById(R.id.tv_mobile);
		 refreshCodeView = (TextView) findViewById(R.id.tv_refresh_code);
		codeInput = (MyEditText) findViewById(R.id.et_code);
		
		refreshCodeView.setOnClickListener(this);
		mobileView.setText(mobileOrEmail);
		codeInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				codeInput.setCursorVisible(true);
			}
		});
		// Both change callbacks set the submit area the same way: grey and unclickable for empty
		// text, normal and clickable otherwise. beforeTextChanged sees the text before the edit
		// and onTextChanged sees it after, so onTextChanged, which runs later, decides the final
		// state. For example, deleting the only digit gives length 0 there and disables submit.
		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() == 0) {
					submitLayout.setBackgroundResource(R.drawable.shape_btn_login_false);
					submitLayout.setClickable(false);
				} else {
					submitLayout.setBackgroundResource(R.drawable.shape_btn_login_normal);
					submitLayout.setClickable(true);
					// The submit click listener is attached only here, so submitLayout does
					// nothing until the user has typed at least once.
					submitLayout.setOnClickListener(SubmitVerificationActivity.this);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.length() == 0) {
					submitLayout.setBackgroundResource(R.drawable.shape_btn_login_false);
					submitLayout.setClickable(false);
				} else {
					submitLayout.setBackgroundResource(R.drawable.shape_btn_login_normal);
					submitLayout.setClickable(true);
					submitLayout.setOnClickListener(SubmitVerificationActivity.this);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		countDownTimer.setListener(new CountdownHelper.TickListener() {

			@Override
			public void onTick2(Long duration) {
				// Integer division turns the remaining time into whole seconds, e.g. 59500 becomes
				// 59.
				refreshCodeView.setText(duration / 1000 + "s后 重新获取验证码");
				// Keeping the resend link unclickable while counting stops a second code request
				// from being sent before the wait ends.
				refreshCodeView.setClickable(false);
				refreshCodeView.setTextColor(Color.parseColor("#90909b"));
				// Submit is made clickable on every tick even when the field is empty; onClick
				// checks for empty input separately.
				submitLayout.setClickable(true);
			}

			@Override
			public void onFinish() {
				refreshCodeView.setClickable(true);
				refreshCodeView.setText("重新发送验证码");
				refreshCodeView.setTextColor(Color.parseColor("#00a8ff"));
				refreshCodeView.setOnClickListener(SubmitVerificationActivity.this);
				submitLayout.setClickable(true);
			}
		});

	}
	/**
	 * Asks the server to send a fresh code to MobileOrEmail. The loading dialog stays up until one
	 * of the two listeners dismisses it. The countdown restarts only when IsSuccess is "1";
	 * otherwise the server's Context text is shown.
	 */
	private void resendCode(String MobileOrEmail) {
		AppUtils.showLoadingDialog(this);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("MobileOrEmail",MobileOrEmail);
		ApiParamUtil.fillCommonParams(data, this);
		
		HeaderJsonObjectRequest mJsonObjectRequest = new HeaderJsonObjectRequest(
				ApiUrls.FORGET_PASSWORD_SEND_CODE, new JSONObject(data),
				new Response.Listener<JSONObject>() {
					@SuppressLint("ShowToast")
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.dismissLoadingDialog();
						try {
							// getString throws JSONException if the key is missing; the exception
							// is only logged, after the dialog has already been dismissed.
							if (response.getString("IsSuccess").equals("1")) {
								countDownTimer.start();
								ToastUtil.showImageToast(
										SubmitVerificationActivity.this,
										R.drawable.icon_hover);
							} else {
								ToastUtil.showTransientToast(SubmitVerificationActivity.this, response.getString("Context"), Toast.LENGTH_SHORT);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {
					@SuppressLint("ShowToast")
					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.dismissLoadingDialog();
						ToastUtil.showTransientToast(SubmitVerificationActivity.this, "服务器访问失败", Toast.LENGTH_SHORT); 
					}
				});
		LYQApplication.getInstance().getRequestQueue().add(mJsonObjectRequest);
	}
	
	/**
	 * Posts the typed code together with both identifiers. When IsSuccess is "1" it shows the
	 * right-code image and opens the reset screen; any other value shows the wrong-code image and
	 * leaves the user here to retry.
	 */
	private void verifyCode(String code,String mobileOrEmail,String mobile) {
		AppUtils.showLoadingDialog(this);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("CaptcheCode",code );
		data.put("Mobile" ,mobile);
		data.put("MobileOrEmail",mobileOrEmail);
		ApiParamUtil.fillCommonParams(data, this);
		
		HeaderJsonObjectRequest mJsonObjectRequest = new HeaderJsonObjectRequest(
				ApiUrls.CHECK_CAPTCHA, new JSONObject(data),
				new Response.Listener<JSONObject>() {
					@SuppressLint("ShowToast")
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.dismissLoadingDialog();
						try {
							if (response.getString("IsSuccess").equals("1")) {
								ToastUtil.showImageToast(
										SubmitVerificationActivity.this,
										R.drawable.img_code_right);
								
								Intent intent =new Intent(SubmitVerificationActivity.this,ResetPasswordActivity.class);
								// The extras are taken from the response, not from the values that
								// were sent.
								intent.putExtra("MobileOrEmail", response.getString("MobileOrEmail"));
								intent.putExtra("Mobile", response.getString("Mobile"));
								// This activity is not finished, so going back from the reset
								// screen returns here.
								startActivity(intent);
								
							} else {
								ToastUtil.showImageToast(
										SubmitVerificationActivity.this,
										R.drawable.img_code_wrong);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {
					@SuppressLint("ShowToast")
					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.dismissLoadingDialog();
						ToastUtil.showTransientToast(SubmitVerificationActivity.this, "服务器访问失败", Toast.LENGTH_SHORT); 
					}
				});
		LYQApplication.getInstance().getRequestQueue().add(mJsonObjectRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_refresh_code:
			resendCode(mobileOrEmail);
			break;
		case R.id.ll_submit:
			// Checked again because the countdown callbacks can make submit clickable while the
			// field is empty.
			if (TextUtils.isEmpty(codeInput.getText().toString())) {
				ToastUtil.showTransientToast(SubmitVerificationActivity.this, "输入内容不能为空", Toast.LENGTH_SHORT); 
			} else {
				verifyCode(codeInput.getText().toString(),mobileOrEmail,mobile);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupPage(R.layout.ac_submit_verification, "提交验证", 1);
		readIntentExtras();
		initViews();
		// Starting the countdown on open keeps the resend link disabled for the first 60 seconds.
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimer.cancel();
	}

}
