/*
 * Sets a login password for the phone number passed in the "mobile" extra. Tapping the found
 * button shows a loading dialog and posts the new password and that number to
 * Business/SetLoginPassword. The response then leads either to a failure toast or to closing both
 * this screen and BindPhoneActivity.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CreateLoginPassword;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserPasswordActivity extends BaseActivity {

	private String mobile;
	private EditText newPasswordInput;
	private CreateLoginPassword passwordResult;
	private View.OnClickListener foundClickListener = new View.OnClickListener() {
		@Override public void onClick(View view) {
			int viewId = view.getId();

			if (viewId == R.id.found) {
				// The loading dialog opens here, before the request. It is closed in the response
				// and error handlers.
				AppUtils.showLoadingDialog(UserPasswordActivity.this);
				submitNewPassword();
			}
		}
	};

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setupPage(R.layout.user_password, "创建移动安全密码", 1);
		// getStringExtra returns null when the caller omits the extra; the value is sent as Mobile
		// unchanged.
		mobile = this.getIntent().getStringExtra("mobile");
		initViews();
	}

	private void initViews() {
		Button foundButton = (Button) findViewById(R.id.found);
		EditText upEdit = (EditText) findViewById(R.id.user_password);
		// Its text is sent as Password exactly as typed, including when it is empty.
		newPasswordInput = (EditText) findViewById(R.id.new_user_password);
		foundButton.setOnClickListener(foundClickListener);
	}

	public void submitNewPassword() {
		String newPassword = this.newPasswordInput.getText().toString();
		String url = ApiUrls.baseUrl + "Business/SetLoginPassword";
		Map<String, Object> params = new HashMap<>();
		params.put("Password", newPassword);
		params.put("Mobile", mobile);

		HeaderJsonObjectRequest verifyRequest =
			new HeaderJsonObjectRequest(url, new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override public void onResponse(JSONObject response) {
						String jsonStr = response.toString();
						if (!TextUtils.isEmpty(jsonStr)) {
							passwordResult =
								ApiParamUtil.createGson().fromJson(jsonStr, CreateLoginPassword.class);
							// Any IsSuccess other than "1", empty included, counts as a failure;
							// both branches close the loading dialog first.
							if (TextUtils.isEmpty(passwordResult.getIsSuccess())
								|| !"1".equals(passwordResult.getIsSuccess())) {
								AppUtils.dismissLoadingDialog();
								ToastUtil.showTransientToast(UserPasswordActivity.this,"服务器访问失败",Toast.LENGTH_LONG);
							}else {
								AppUtils.dismissLoadingDialog();
								if (passwordResult != null
									&& !TextUtils.isEmpty(passwordResult.getIsSuccess())) {
									if (passwordResult.getIsSuccess().equals("1")) {
										ToastUtil.showTransientToast(UserPasswordActivity.this,"密码重置成功",Toast.LENGTH_SHORT);
										// After this activity finishes, AppManager is also asked
										// to finish BindPhoneActivity.
										finish();
										AppManager.getInstance().finishActivity(BindPhoneActivity.class);
									} else {
										ToastUtil.showTransientToast(UserPasswordActivity.this,"登录失败",Toast.LENGTH_SHORT);
									}
								}
							}
						}
					}
				}, new Response.ErrorListener() {
				// Network or server errors close the dialog and show the same message as a
				// rejected response.
				@Override public void onErrorResponse(VolleyError error) {
					AppUtils.dismissLoadingDialog();
					ToastUtil.showTransientToast(UserPasswordActivity.this,"服务器访问失败",Toast.LENGTH_LONG);
				}
			});
		LYQApplication.getInstance().getRequestQueue().add(verifyRequest);

	}
}
