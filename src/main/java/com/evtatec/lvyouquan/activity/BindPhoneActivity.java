/*
 * Runs the screen that takes a phone number and an SMS code and then either checks the code or
 * binds the phone, depending on the "daily" intent extra. requestSmsCode posts the number to the
 * captcha endpoint and starts a 60-second countdown on success. The countdown listener sets
 * codeSent, and onClick requires that flag before it submits anything. Intent extras read in
 * initViews are kept in fields and handed to Navigator after a successful submit. All three
 * requests use this activity as their Volley error listener, and onDestroy cancels the countdown.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BindCheckPhone;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ClearTextWatcher;
import com.evtatec.lvyouquan.util.CountdownHelper;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click, focus and Volley error listener, so all the screen's callbacks
 * land in the methods below.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener, View.OnFocusChangeListener {
    /**
     * Read from the "daily" extra in initViews; onClick dispatches only on the strings "0" and
     * "1".
     */
    private String dailyType;//0为找回密码 1为通过新手机号绑定

    private ImageView clearMobileButton;
    private ImageView clearCodeButton;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView findCodeView;
      /*
        获取验证码按钮倒计时
     */
    CountdownHelper countDownTimer = new CountdownHelper(60000L, 1000L);
    private Button nextStepButton;
    /**
     * Set to true by both countdown callbacks and never set back to false here, so once a send
     * succeeds, "next step" stays unlocked for the life of the activity.
     */
    private boolean codeSent = false;
    private String topText;
    private String isHidden;
    private String linkUrl;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, getResources().getColor(R.color.colorPrimary_blue));
    }

    /**
     * 获取验证码
     */

    private void requestSmsCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showTransientToast(BindPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showTransientToast(BindPhoneActivity.this, "手机号码输入有误", Toast.LENGTH_SHORT);
            return;
        } else {
            // The loading dialog is shown only after validation passes. Either the response
            // listener or onErrorResponse dismisses it.
            AppUtils.showLoadingDialog(BindPhoneActivity.this);
        }
        Map<String, Object> param = new HashMap<>();
        param.put("Mobile", phone);
        param.put("Type", ApiUrls.CAPTCHA_TYPE);
        param.put("BusinessID", businessId);
        param.put("MobileType", 2);
        param.put("MobileVersion", AppUtils.getAppVersionName(this));
        param.put("MobileID", AppUtils.getDeviceId(this));
        param.put("ClientSource", "0");
        param.put("LogConsultantType", AppPreferences.getLogConsultantType(BindPhoneActivity.this));

        JSONObject jsonObject = new JSONObject(param);
        // Passing this as the error listener sends network failures to onErrorResponse, which also
        // dismisses the dialog.
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.SEND_CAPTCHA_URL, jsonObject, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is dismissed first so that it closes whichever branch runs,
                        // even when the JSON read below throws.
                        AppUtils.dismissLoadingDialog();
                        try {
                            // A missing IsSuccess or ErrorMsg key raises JSONException. The catch
                            // below only prints it, so the user sees no toast in that case.
                            String isSuccess = response.getString("IsSuccess");
                            if (isSuccess.equals("1")) {
                                ToastUtil.showTransientToast(BindPhoneActivity.this, "验证码获取成功", Toast.LENGTH_LONG);
                                AppUtils.dismissLoadingDialog();
                                // Starting the countdown is what eventually sets codeSent through
                                // the listener registered in initViews.
                                countDownTimer.start();
                            } else {
                                String errorMsg = response.getString("ErrorMsg");
                                ToastUtil.showTransientToast(BindPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, this);
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Both are filled from intent extras in initViews and are only forwarded: businessId into
     * request bodies and Navigator, distributionId into Navigator.
     */
    private String businessId;
    private String distributionId;

    /**
     * Must run after setContentView, because it looks up views by id and wires listeners onto
     * them.
     */
    private void initViews() {
        Intent intent = getIntent();
        businessId = intent.getStringExtra("BusinessID");
        distributionId = intent.getStringExtra("DistributionID");
        dailyType = intent.getStringExtra("daily");
        topText = intent.getStringExtra("TopText");
        isHidden = intent.getStringExtra("IsHidden");
        linkUrl = intent.getStringExtra("LinkUrl");

        ApiParamUtil.getHeaders(this);

        nextStepButton = (Button) findViewById(R.id.next_step);
        findCodeView = (TextView) findViewById(R.id.find_code);
        phoneInput = (EditText) findViewById(R.id.Bind_input_phone);

        codeInput = (EditText) findViewById(R.id.Bind_code);
        clearCodeButton = (ImageView) findViewById(R.id.iv_clear_code);
        clearMobileButton = (ImageView) findViewById(R.id.iv_clear_mobile);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        // onTick2 greys out and disables the "get code" link while time remains. onFinish restores
        // its text, colour and click handler so a new code can be requested.
        countDownTimer.setListener(new CountdownHelper.TickListener() {
            @Override
            public void onTick2(Long millisUntilFinished) {
                // Integer division truncates: 45999 ms remaining gives 45 and shows "45s".
                findCodeView.setText(millisUntilFinished / 1000 + "s");
                findCodeView.setClickable(false);
                findCodeView.setTextColor(Color.parseColor("#90909b"));
                nextStepButton.setClickable(true);
                codeSent = true;
            }

            @Override
            public void onFinish() {
                findCodeView.setClickable(true);
                findCodeView.setText("获取验证码");
                findCodeView.setTextColor(Color.parseColor("#00a8ff"));
                // Re-registers the same listener set in initViews; together with
                // setClickable(true) it makes the link usable again after the countdown.
                findCodeView.setOnClickListener(BindPhoneActivity.this);
                nextStepButton.setClickable(true);
                codeSent = true;
            }
        });
        // Pre-fills the number last stored by AppPreferences.
        phoneInput.setText(AppPreferences.getPhone(BindPhoneActivity.this));
        findCodeView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        codeInput.addTextChangedListener(new ClearTextWatcher(codeInput, clearCodeButton));
        codeInput.setOnFocusChangeListener(this);
        phoneInput.addTextChangedListener(new ClearTextWatcher(phoneInput, clearMobileButton));
        phoneInput.setOnFocusChangeListener(this);
    }

    /**
     * Shows the clear button only while the field has text, for example "" gives GONE and "1"
     * gives VISIBLE. It is called from onFocusChange.
     */
    private void updateClearButton(EditText editText, ImageView clearButton) {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                String phone = phoneInput.getText().toString();
                String code = codeInput.getText().toString();
                if (!codeSent) {
                    ToastUtil.showTransientToast(BindPhoneActivity.this, "请先获取验证码", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showTransientToast(BindPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.showTransientToast(BindPhoneActivity.this, "手机号码格式有误", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showTransientToast(BindPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                } else {
                    AppUtils.showLoadingDialog(this);
                    // Mode "0" only verifies the code through submitVerifyCode. Mode "1" binds the
                    // number through submitBindPhone.
                    if (dailyType.equals("0")) {
                        submitVerifyCode();
                    } else if (dailyType.equals("1")) {
                        submitBindPhone();
                    }
                    break;
                }
            case R.id.find_code:
                requestSmsCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bindphone);
        applyStatusBarColor();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that its callbacks no longer touch this activity's views after it
        // is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Shared by the captcha, verify and bind requests, so any of them failing at the network
        // level ends here.
        AppUtils.dismissLoadingDialog();
        ToastUtil.showTransientToast(BindPhoneActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
    }

    //验证成功跳转到绑定手机的跳转界面
    public void submitBindPhone() {
        // Sends the number and code, with the code under the key "Captche" and the type under
        // lower-case "type", exactly as the server receives them.
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        Map<String, Object> param = new HashMap<>();
        param.put("Mobile", phone);
        param.put("Captche", code);
        param.put("type", ApiUrls.CAPTCHA_TYPE);
        param.put("BusinessID", businessId);

        param.put("MobileType", 2);
        param.put("MobileVersion", AppUtils.getAppVersionName(this));
        param.put("MobileID", AppUtils.getDeviceId(this));
        param.put("ClientSource", "0");

        JSONObject jsonObject = new JSONObject(param);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.BIND_PHONE_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final String json = response.toString();
                try {
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {
                        AppUtils.dismissLoadingDialog();
                        ToastUtil.showTransientToast(BindPhoneActivity.this, "验证码验证成功", Toast.LENGTH_LONG);
                        // Parses the whole response string again with Gson, this time into
                        // BindCheckPhone, to read AppUserID.
                        BindCheckPhone checkResult = ApiParamUtil.createGson().fromJson(json, BindCheckPhone.class);
                        AppPreferences.setAppUserId(BindPhoneActivity.this, checkResult.AppUserID);
                        // Stores the number that was just bound; initViews pre-fills the phone
                        // field from this value next time.
                        AppPreferences.setPhone(BindPhoneActivity.this, phoneInput.getText().toString());
                        // Forwards the user id together with the extras this screen received, so
                        // the next screen gets the same business and display settings.
                        Navigator.openBindSkb(BindPhoneActivity.this, businessId, checkResult.AppUserID, distributionId, topText, isHidden, linkUrl);
                    } else {
                        AppUtils.dismissLoadingDialog();
                        String errorMsg = response.getString("ErrorMsg");
                        ToastUtil.showTransientToast(BindPhoneActivity.this, errorMsg, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same flow as submitBindPhone but against the verify endpoint. It sends no BusinessID,
     * although businessId is still passed on to Navigator on success.
     */
    public void submitVerifyCode() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        Map<String, Object> param = new HashMap<>();
        param.put("Mobile", phone);
        param.put("Captche", code);
        param.put("Type", ApiUrls.CAPTCHA_TYPE);
        param.put("MobileType", 2);
        param.put("MobileVersion", AppUtils.getAppVersionName(this));
        param.put("MobileID", AppUtils.getDeviceId(this));
        param.put("ClientSource", "0");

        JSONObject jsonObject = new JSONObject(param);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.VERIFY_CAPTCHA_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();

                try {
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {
                        ToastUtil.showTransientToast(BindPhoneActivity.this, "验证码验证成功", Toast.LENGTH_LONG).show();
                        // On success it opens the password screen with the entered number; the
                        // stored user id and phone are not changed in this path.
                        Navigator.openUserPassword(BindPhoneActivity.this, businessId, distributionId, phoneInput.getText().toString());
                        codeInput.requestFocus();
                    } else {
                        String errorMsg = response.getString("ErrorMsg");
                        ToastUtil.showTransientToast(BindPhoneActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when the view gains focus. It shows the focused field's clear button if that
        // field has text and hides the other field's button, so at most one clear button is
        // visible after a focus change.
        if (v.hasFocus()) {
            switch (v.getId()) {
                case R.id.Bind_input_phone:
                    updateClearButton(phoneInput, clearMobileButton);
                    clearCodeButton.setVisibility(View.GONE);
                    break;

                case R.id.Bind_code:
                    updateClearButton(codeInput, clearCodeButton);
                    clearMobileButton.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
