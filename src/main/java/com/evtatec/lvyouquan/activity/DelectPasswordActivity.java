/*
 * Verifies the user's stored phone number by SMS code before opening ChangePwdActivity. The number
 * is read from AppPreferences and shown read-only. Tapping the code button validates it and calls
 * getCode, whose success starts a countdown that locks the button and, through its tick, sets
 * isAllowHttp. Tapping next step then needs that flag and a non-empty code before checkCode posts
 * both to the verify endpoint. Both requests go through the application's Volley queue and show a
 * loading dialog until a reply or error arrives. They treat an "IsSuccess" of "1" as success and
 * otherwise toast the server's "ErrorMsg".
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.evtatec.lvyouquan.util.CountdownHelper;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.PhoneUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DelectPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText inputPhone, inputCode;
    private Button nextButton;
    private TextView findCodeButton;
    /**
     * Set by the countdown's first tick, so it turns true only after a send has succeeded. It
     * stays true after the countdown ends, so the code can still be checked then.
     */
    private boolean isAllowHttp = false;
    /**
     * Started only by a successful send. Each tick shows the whole seconds left, so 59000 ms gives
     * "59s".
     */
    CountdownHelper timer = new CountdownHelper(60000, 1000);
    /**
     * Requests an SMS code for the shown number: common params go in first, then Mobile, Type and
     * LogConsultantType. The dialog is dismissed before the reply is parsed, so a reply missing a
     * field only logs the JSONException.
     */
    private void getCode() {
        AppUtils.showLoadingDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(params, DelectPasswordActivity.this);
        params.put("Mobile", inputPhone.getText().toString());
        params.put("Type", ApiUrls.USER_TYPE);
        params.put("LogConsultantType", AppPreferences.getLogConsultantType(this));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SEND_CAPTCHA_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (json.getString("IsSuccess").equals("1")) {

                                // Starting the countdown here is what lets next step through, via
                                // isAllowHttp set on its tick.
                                timer.start();
                                ToastUtil.showTransientToast(DelectPasswordActivity.this, "验证码获取成功", Toast.LENGTH_SHORT);
                            } else {
                                ToastUtil.showTransientToast(DelectPasswordActivity.this, json.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();

                        ToastUtil.showTransientToast(DelectPasswordActivity.this, "网络访问失败", Toast.LENGTH_SHORT);
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The phone comes from preferences and the field is made unfocusable, so the number sent is
     * the stored one; the cursor is placed after its last character.
     */
    private void initView() {
        findCodeButton = (TextView) findViewById(R.id.find_code);
        inputPhone = (EditText) findViewById(R.id.Bind_input_phone);
        inputCode = (EditText) findViewById(R.id.Bind_code);
        nextButton = (Button) findViewById(R.id.next_step);

        inputPhone.setFocusable(false);
        inputPhone.setText(AppPreferences.getPhone(this));
        inputPhone.setSelection(AppPreferences.getPhone(this).length());

        findCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Each tick locks the code button and greys it out. onFinish restores its text, colour and
        // listener. Both leave next step clickable and isAllowHttp true.
        timer.setListener(new CountdownHelper.TickListener() {
            @Override
            public void onTick2(Long millisUntilFinished) {
                findCodeButton.setText((millisUntilFinished / 1000) + "s");
                findCodeButton.setClickable(false);
                findCodeButton.setTextColor(Color.parseColor("#90909b"));
                nextButton.setClickable(true);
                isAllowHttp = true;
            }

            @Override
            public void onFinish() {
                findCodeButton.setClickable(true);
                findCodeButton.setText("获取验证码");
                findCodeButton.setTextColor(Color.parseColor("#00a8ff"));
                findCodeButton.setOnClickListener(DelectPasswordActivity.this);
                nextButton.setClickable(true);
                isAllowHttp = true;
            }
        });
    }


    /**
     * Sends the typed code and the number to the verify endpoint. On success it opens
     * ChangePwdActivity with the number as the "Mobile" extra, and this page stays open behind it.
     * onClick performs the input checks before calling this.
     */
    private void checkCode() {
        AppUtils.showLoadingDialog(this);
        Map<String, String> params = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(params, DelectPasswordActivity.this);
        params.put("Mobile", inputPhone.getText().toString());
        params.put("Captche", inputCode.getText().toString());
        params.put("Type", ApiUrls.USER_TYPE);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.VERIFY_CAPTCHA_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (json.getString("IsSuccess").equals("1")) {
                                Intent intent = new Intent(DelectPasswordActivity.this, ChangePwdActivity.class);
                                intent.putExtra("Mobile", inputPhone.getText().toString());
                                startActivity(intent);
                            } else {
                                ToastUtil.showTransientToast(DelectPasswordActivity.this, json.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        ToastUtil.showTransientToast(DelectPasswordActivity.this, "网络访问失败", Toast.LENGTH_SHORT);
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_bind_phone, "绑定安全手机", 1);
        initView();
    }

    /**
     * For the code button, the number is checked first for blank, then for format, before any
     * request. Next step is refused until a code has been sent and while the code field is empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.find_code: {

                if (TextUtils.isEmpty(inputPhone.getText().toString())) {
                    ToastUtil.showTransientToast(this, "手机号码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (!PhoneUtils.isValidPhone(inputPhone.getText().toString())) {
                    ToastUtil.showTransientToast(this, "手机号码输入有误", Toast.LENGTH_SHORT);
                    return;
                }
                getCode();
            }
            break;
            case R.id.next_step: {
                String code = inputCode.getText().toString();
                if (!isAllowHttp) {
                    ToastUtil.showTransientToast(this, "请先获取验证码", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showTransientToast(this, "验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                checkCode();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the page is destroyed, since its listener updates this page's
        // views.
        timer.cancel();
    }

}
