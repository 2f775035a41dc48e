/*
 * Handles the step of a password reset where the user enters a new password: it shows the account
 * identifier passed in by the caller, takes the new password twice, sends both with the mobile
 * number and the identifier, and opens ResetSuccessActivity on success. readIntentExtras must run
 * before initViews because initViews displays mobileOrEmail. Text watchers on the two fields
 * toggle their clear icons and the submit control, and onClick checks both fields before
 * resetPassword sends the request.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "ResetPasswordActivity";
    /**
     * Both come from intent extras, are null when the extra is absent, and are sent to the server
     * unchanged.
     */
    private String mobileOrEmail, mobile;
    private LinearLayout ll_submit;
    private EditText et_password;
    private EditText et_passwords;
    private ImageView iv_clear_psw, iv_clear_psws;

    private void readIntentExtras() {
        mobileOrEmail = getIntent().getStringExtra("MobileOrEmail");
        mobile = getIntent().getStringExtra("Mobile");
    }

    private void initViews() {
        this.ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        TextView tv_user = (TextView) findViewById(R.id.tv_user);
        this.et_password = (EditText) findViewById(R.id.et_password);
        this.et_passwords = (EditText) findViewById(R.id.et_passwords);
        this.iv_clear_psw = (ImageView) findViewById(R.id.iv_clear_psw);
        this.iv_clear_psws = (ImageView) findViewById(R.id.iv_clear_psws);

        // A missing MobileOrEmail extra leaves this label empty.
        tv_user.setText(mobileOrEmail);
        this.iv_clear_psw.setOnClickListener(this);
        this.iv_clear_psws.setOnClickListener(this);

        // beforeTextChanged sees the text before an edit and onTextChanged the text after it, so
        // the final icon state comes from onTextChanged; deleting the last character makes the
        // first call show the icon (length 1) and the second hide it (length 0).
        this.et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    iv_clear_psw.setVisibility(View.GONE);
                } else {
                    iv_clear_psw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0) {
                    iv_clear_psw.setVisibility(View.GONE);
                } else {
                    iv_clear_psw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only this confirmation field enables or disables submit; an empty first field is caught
        // later in onClick.
        this.et_passwords.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    iv_clear_psws.setVisibility(View.GONE);
                    ll_submit.setBackgroundResource(R.drawable.shape_btn_login_false);
                    ll_submit.setClickable(false);
                } else {
                    iv_clear_psws.setVisibility(View.VISIBLE);
                    ll_submit.setBackgroundResource(R.drawable.shape_btn_login_normal);
                    ll_submit.setClickable(true);
                    // The click listener for ll_submit is attached only here, so the submit
                    // control ignores taps until the confirmation field has held some text; each
                    // later call sets the same listener again.
                    ll_submit.setOnClickListener(ResetPasswordActivity.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0) {
                    iv_clear_psws.setVisibility(View.GONE);
                    ll_submit.setBackgroundResource(R.drawable.shape_btn_login_false);
                    ll_submit.setClickable(false);
                } else {
                    iv_clear_psws.setVisibility(View.VISIBLE);
                    ll_submit.setBackgroundResource(R.drawable.shape_btn_login_normal);
                    ll_submit.setClickable(true);
                    // Runs with the text as it was before the edit; the onTextChanged call that
                    // follows sets the state for the new text.
                    ll_submit.setOnClickListener(ResetPasswordActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void resetPassword(String mobile, String mobileOrEmail, String inputPass, String inputPassQR) {
        // The loading dialog shown here is dismissed in both the success and the error callback.
        AppUtils.showLoadingDialog(ResetPasswordActivity.this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Mobile", mobile);
        params.put("MobileOrEmail", mobileOrEmail);
        params.put("PassWord", inputPass);
        // Both passwords are sent even though onClick has already checked that they are equal.
        params.put("PassWordQR", inputPassQR);
        ApiParamUtil.fillCommonParams(params, this);

        JSONObject jsonParams = new JSONObject(params);

        HeaderJsonObjectRequest resetPswRequest = new HeaderJsonObjectRequest(ApiUrls.RESET_PASSWORD_URL, jsonParams,
                new Response.Listener<JSONObject>() {

                    @SuppressLint("ShowToast")
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            // A missing IsSuccess key throws JSONException, which is only printed;
                            // the dialog is already dismissed and the user sees nothing.
                            if (response.getString("IsSuccess").equals("1")) {
                                // This activity is not finished, so Back from the success screen
                                // returns here.
                                Intent intent = new Intent(ResetPasswordActivity.this, ResetSuccessActivity.class);
                                startActivity(intent);
                            } else {
                                // The failure message is read from the Context key, not ErrorMsg.
                                ToastUtil.showTransientToast(ResetPasswordActivity.this, response.getString("Context"), Toast.LENGTH_SHORT);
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
                ToastUtil.showTransientToast(ResetPasswordActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);

            }
        });
        LYQApplication.getInstance().getRequestQueue().add(resetPswRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_psw:
                // Clearing the text fires the watcher, which hides this icon again.
                et_password.setText("");
                break;
            case R.id.iv_clear_psws:
                // Clearing the confirmation field also greys out the submit control and makes it
                // unclickable through its watcher.
                et_passwords.setText("");
                break;

            case R.id.ll_submit:
                // Checks run in order (new password, confirmation, then equality), and only the
                // first failure is shown; for example "abc" and "abd" pass both empty checks and
                // show the mismatch image toast.
                if (TextUtils.isEmpty(et_password.getText().toString())) {
                    ToastUtil.showTransientToast(ResetPasswordActivity.this, "请输入新密码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(et_passwords.getText().toString())) {
                    ToastUtil.showTransientToast(ResetPasswordActivity.this, "请输入确认密码", Toast.LENGTH_SHORT);
                } else if (!et_password.getText().toString().equals(et_passwords.getText().toString())) {
                    ToastUtil.showImageToast(this, R.drawable.img_password_dif);
                } else {
                    // Argument order matches resetPassword's parameters: mobile first, then
                    // mobileOrEmail.
                    resetPassword(mobile, mobileOrEmail, et_password.getText().toString(), et_passwords.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_reset_password, "重置密码", 1);

        readIntentExtras();
        initViews();
    }
}
