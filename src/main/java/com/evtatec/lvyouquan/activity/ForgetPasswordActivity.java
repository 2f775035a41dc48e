/*
 * Lets a user ask the server for a password-reset code for the entered mobile text. On success it
 * opens SubmitVerificationActivity with the identifiers the server returns. A text watcher enables
 * the send button only while the input has text, and onClick posts the request through the app's
 * Volley queue. Two SharedPreferences files work together: one stores the last date checked, the
 * other a per-day count of send presses, which isNewDay resets when the stored date is older.
 * After more than two presses the image-code row appears, and after more than three the typed code
 * must pass ValidationCode before a request goes out.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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
import com.evtatec.lvyouquan.widget.ValidationCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码的activity
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout sendCodeLayout;
    private LinearLayout codeLayout;
    private ValidationCode validationCode;
    private EditText inputCodeEdit;
    private ImageView clearIcon;
    private EditText mobileEdit;
    /**
     * Preferences file "myapp" holding the year, month, date and minute of the last check; it is
     * assigned in onCreate, so isNewDay must not run before that.
     */
    private SharedPreferences appPrefs;
    /**
     * Created afresh inside isNewDay and then used by saveTodayDate, so saveTodayDate only works
     * after isNewDay has set it.
     */
    private SharedPreferences.Editor appPrefsEditor;
    /**
     * Preferences file "pressSends" whose key "pressSend" counts send presses for the current day;
     * it decides whether the image-code row is shown and whether it is checked.
     */
    private SharedPreferences pressSendPrefs;
    private SharedPreferences.Editor pressSendPrefsEditor;
    private String  tag="ForgetPasswordActivity";

    private void initViews() {
        sendCodeLayout = (LinearLayout) findViewById(R.id.ll_send_code);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        validationCode = (ValidationCode) findViewById(R.id.validationCode);
        inputCodeEdit = (EditText) findViewById(R.id.et_inputCode);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        clearIcon = (ImageView) findViewById(R.id.iv_clear);
        clearIcon .setOnClickListener(this);

        // Both callbacks apply the same state. beforeTextChanged sees the text before the edit and
        // onTextChanged sees it after, so onTextChanged, which runs later, decides the final look.
        // For example, deleting the last character enables the button from the old length 1, then
        // disables it from the new length 0. The send layout gets its click listener only once the
        // text has been non-empty.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() == 0){
                    clearIcon.setVisibility(View.GONE);
                    sendCodeLayout.setBackgroundResource(R.drawable.shape_btn_login_false);
                    sendCodeLayout.setClickable(false);

                }else{
                    clearIcon.setVisibility(View.VISIBLE);
                    sendCodeLayout.setBackgroundResource(R.drawable.shape_btn_login_normal);
                    sendCodeLayout.setClickable(true);
                    sendCodeLayout.setOnClickListener(ForgetPasswordActivity.this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0){
                    clearIcon.setVisibility(View.GONE);
                    sendCodeLayout.setBackgroundResource(R.drawable.shape_btn_login_false);
                    sendCodeLayout.setClickable(false);

                }else{
                    clearIcon.setVisibility(View.VISIBLE);
                    sendCodeLayout.setBackgroundResource(R.drawable.shape_btn_login_normal);
                    sendCodeLayout.setClickable(true);
                    sendCodeLayout.setOnClickListener(ForgetPasswordActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Returns true when no date is stored yet (any key still -1). It also returns true when the
     * stored year, or else the stored month, or else the stored day is lower than the current one.
     * For example, a stored month of 4 against a current month of 5 gives true. Today's date is
     * saved before returning, so a second call on the same day gives false. Because onCreate
     * already calls this, the call in onClick resets the count only if the date changes while the
     * screen is open.
     */
    private boolean isNewDay() {
        appPrefsEditor = appPrefs.edit();
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int date = time.monthDay;

        int savedYear = appPrefs.getInt("year", -1);
        int savedMonth = appPrefs.getInt("month", -1);
        int savedDay = appPrefs.getInt("date", -1);

        // The stored values are already in locals, so overwriting them here does not affect the
        // comparison below.
        saveTodayDate();
        if (savedYear == -1 || savedMonth == -1 || savedDay == -1) {
            return true;
        } else {
            if (savedYear < year) {
                return true;
            } else if (savedMonth < month) {
                return true;
            } else if (savedDay < date) {
                return true;
            } else {
                return false;
            }
        }
    }

    // 保存当前的年月日
    private void saveTodayDate() {
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        int month = time.month;
        int date = time.monthDay;
        int minute = time.minute;

        appPrefsEditor.putInt("year", year);
        appPrefsEditor.putInt("month", month);
        appPrefsEditor.putInt("date", date);
        appPrefsEditor.putInt("minute", minute);
        // commit writes synchronously, so the new date is stored before isNewDay returns.
        appPrefsEditor.commit();
    }

    //获取验证码
    private void sendVerificationCode( String mobileStr) {
        AppUtils.showLoadingDialog(this);
        HeaderJsonObjectRequest request;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("MobileOrEmail", mobileStr);
        ApiParamUtil.fillCommonParams(paramsMap, this);

        String raw = new JSONObject(paramsMap).toString();
        String text = "json请求=" + raw;
        request = new HeaderJsonObjectRequest(ApiUrls.FORGET_PASSWORD_SEND_CODE, new JSONObject(paramsMap), new Response.Listener<JSONObject>() {
            @SuppressLint("ShowToast")
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                String json = response.toString();
                String text = "json=" + json;
                try {
                    String IsSuccess = response.getString("IsSuccess");
                    if (IsSuccess.equals("1")) {
                        ToastUtil.showImageToast(ForgetPasswordActivity.this,R.drawable.icon_hover);
                        Intent intent=new Intent(ForgetPasswordActivity.this,SubmitVerificationActivity.class);
                        intent.putExtra("MobileOrEmail",response.getString("MobileOrEmail"));
                        intent.putExtra("Mobile",response.getString("Mobile"));
                        ForgetPasswordActivity.this.startActivity(intent);
                    } else {
                        ToastUtil.showTransientToast(ForgetPasswordActivity.this, response.getString("Context"), Toast.LENGTH_SHORT);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(ForgetPasswordActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });

        // Volley waits 10000 ms and then retries once; with multiplier 1.0 the retry's timeout
        // becomes 10000 + 10000 × 1.0 = 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // The steps run in order: empty check, code check, send, row visibility, then the
            // counter update. The visibility and counter steps run as soon as the request is
            // queued, whatever the server later answers.
            case R.id.ll_send_code:
                if (TextUtils.isEmpty(mobileEdit.getText().toString())){
                    ToastUtil.showTransientToast(this,"输入内容不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                // Tracing from a count of 0: presses one to four send freely and leave the count
                // at 4. From the fifth press on, the typed image code must match.
                if (pressSendPrefs.getInt("pressSend", 0)>3){
                    if(!validationCode.checkCode(inputCodeEdit.getText().toString())){
                        ToastUtil.showTransientToast(this,"验证码输入有误",Toast.LENGTH_SHORT);
                        return;
                    }

                }
                sendVerificationCode( mobileEdit.getText().toString());

                // This reads the count before it is incremented, so the row appears on the fourth
                // press, one press before the code is required.
                if(pressSendPrefs.getInt("pressSend", 0)>2){
                    codeLayout.setVisibility(View.VISIBLE);
                }else{
                    codeLayout.setVisibility(View.GONE);
                }

                // A date change since the last check restarts the count at 0; otherwise the
                // pre-press count is incremented by one.
                if (isNewDay()) {
                    pressSendPrefsEditor.putInt("pressSend", 0);
                    pressSendPrefsEditor.commit();
                } else {
                    int pressCount = pressSendPrefs.getInt("pressSend", 0);
                    pressSendPrefsEditor.putInt("pressSend", pressCount+1);
                    pressSendPrefsEditor.commit();
                }
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which hides this icon and disables the send
                // layout.
                mobileEdit.setText("");
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_forget_password,"忘记密码",1);
        initViews();

        // The preferences are opened after initViews but before isNewDay, which reads appPrefs;
        // calling isNewDay earlier would hit a null field.
        appPrefs=getSharedPreferences("myapp",MODE_PRIVATE);
        pressSendPrefs = getSharedPreferences("pressSends", MODE_PRIVATE);
        pressSendPrefsEditor = pressSendPrefs.edit();
        if (isNewDay()) {
            pressSendPrefsEditor.putInt("pressSend", 0);
            pressSendPrefsEditor.commit();
        }

        // This restores the code row for a count carried over from an earlier visit on the same
        // day.
        if(pressSendPrefs.getInt("pressSend", 0)>2){
            codeLayout.setVisibility(View.VISIBLE);
        }else{
            codeLayout.setVisibility(View.GONE);
        }
    }
}
