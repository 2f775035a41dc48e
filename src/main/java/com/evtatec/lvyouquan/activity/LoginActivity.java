/*
 * Presents the username/password login screen and its side entries: registration, password
 * recovery, ID card and passport camera login, and the user agreement and privacy policy pages.
 * initView prefills the username from saved preferences, attaches clear-icon watchers and focus
 * handling, and reads the login mode from the intent. Pressing login proceeds only when the
 * agreement box is ticked. login then validates the input and posts a JSON request through the
 * shared Volley queue; on success it stores the credentials and opens the binding screen chosen by
 * the login mode. onClick dispatches every tap, including taps inside the popup it builds for
 * camera login.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mob.MobSDK;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.LoginDistributor;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ClearTextWatcher;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录页面
 */
public class LoginActivity extends Activity implements View.OnClickListener,
        View.OnFocusChangeListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Filled by Gson from each login response body and read for the IDs and display fields passed
     * to the next screen.
     */
    private LoginDistributor distributor;
    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Header map obtained from ApiParamUtil in initView; the two camera-login branches write
     * loginStatus and status into it.
     */
    private Map<String, String> loginStatusParams;

    /**
     * Login mode from the intent's "login" extra: "0" continues to BindSkbActivity, and "1", which
     * is also the default, continues to the phone-binding page.
     */
    private String loginType;
    /**
     * Holds the camera-login popup while it is open so the OCR handlers can dismiss it; it is
     * reset to null after dismissal.
     */
    private PopupWindow popupWindow;
    private CheckBox agreementCheckBox;

    private ImageView clearUserButton;
    private ImageView clearPwdButton;

    private void initView() {
        Button loginButton = findViewById(R.id.btn_login);
        usernameInput = findViewById(R.id.Landing_EditText_UserName);
        passwordInput = findViewById(R.id.Landing_EditText_UserPsd);
        clearUserButton = findViewById(R.id.iv_user_delete);
        clearPwdButton = findViewById(R.id.iv_pwd_delete);

        TextView photoView = findViewById(R.id.photo_machice);
        Button registerButton = findViewById(R.id.btn_register);
        TextView forgetPsw = findViewById(R.id.tv_forget_psw);

        // Prefills the last saved login name; the password field is left empty.
        usernameInput.setText(AppPreferences.getLoginName(this));
        usernameInput.addTextChangedListener(new ClearTextWatcher(usernameInput, clearUserButton));
        usernameInput.setOnFocusChangeListener(this);

        passwordInput.addTextChangedListener(new ClearTextWatcher(passwordInput, clearPwdButton));
        passwordInput.setOnFocusChangeListener(this);

        // Focusing the username field runs onFocusChange, so the clear icon appears at once when a
        // saved name was prefilled.
        usernameInput.requestFocus();

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
        forgetPsw.setOnClickListener(this);

        Intent intent = getIntent();
        loginType = intent.getStringExtra("login");
        // A missing or empty extra falls back to mode "1".
        if (TextUtils.isEmpty(loginType)) {
            loginType = "1";
        }

        loginStatusParams = ApiParamUtil.getHeaders(this);
        findViewById(R.id.user_agreement).setOnClickListener(this);
        findViewById(R.id.privacy_policy).setOnClickListener(this);

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
    }

    /**
     * Shows the clear icon only when the field holds text: "abc" gives VISIBLE and "" gives GONE,
     * which also frees the icon's space.
     */
    private void updateClearButton(EditText editText, ImageView imageView) {
        int visibility = TextUtils.isEmpty(editText.getText().toString()) ? View.GONE : View.VISIBLE;
        imageView.setVisibility(visibility);
    }

    /**
     * 登录动作
     */
    @SuppressLint("ShowToast")
    public void login() {

        final String username = usernameInput.getText().toString();
        final String password = passwordInput.getText().toString();

        // The checks run in order, so with both fields empty only the username prompt appears and
        // focus moves there; no request is sent in either case.
        if (TextUtils.isEmpty(username)) {
            usernameInput.requestFocus();
            ToastUtil.showTransientToast(this, "请输入用户名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.requestFocus();
            ToastUtil.showTransientToast(this, "请输入密码", Toast.LENGTH_SHORT);
            return;

        }

        AppUtils.showLoadingDialogWithText(this, "登录中");
        // Request body sent as one JSON object; MobileVersion and MobileID are read from AppUtils
        // for this device.
        Map<String, Object> params = new HashMap<>();

        params.put("LoginName", username);

        params.put("LoginPassword", password);

        params.put("MobileType", 2);

        params.put("MobileVersion", AppUtils.getAppVersionName(this));

        params.put("MobileID", AppUtils.getDeviceId(this));
        // 客户端来源
        params.put("ClientSource", "0");
        // 日志中隐藏密码
        Map<String, Object> logParams = new HashMap<>(params);
        // The copy is masked, so the real password stays in params, which the request below still
        // sends.
        logParams.put("LoginPassword", "***");
        LogUtil2.log("================JSONObject" + new JSONObject(logParams).toString());
        LogUtil2.log("================params" + logParams.toString());
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.LOGIN_URL,
                new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                String json = response.toString();
                // The whole response is mapped to LoginDistributor before IsSuccess is checked, so
                // distributor is replaced whether or not the login succeeded.
                distributor = ApiParamUtil.createGson().fromJson(json,
                        LoginDistributor.class);
                try {
                    // Success means the string "1" in IsSuccess. A missing IsSuccess or ErrorMsg
                    // key throws JSONException, which the catch below only prints, so no
                    // navigation or toast follows.
                    boolean success = response.getString("IsSuccess").equals("1");
                    if (success) {
                        MobSDK.submitPolicyGrantResult(true, null);
                        ToastUtil.showTransientToast(LoginActivity.this,
                                "登录成功", Toast.LENGTH_SHORT);
                        // 保存信息
                        AppPreferences.setLoginPassword(LoginActivity.this, password);
                        AppPreferences.setLoginName(LoginActivity.this, username);
                        //用户类型
                        AppPreferences.setLogConsultantType(LoginActivity.this, distributor.LogConsultantType);
                        AppUtils.dismissLoadingDialog();
                        // Mode "0" passes the distributor fields plus the stored app user ID as
                        // extras; mode "1" hands the same fields to Navigator with "1" as an added
                        // argument; any other mode stays on this screen after the success toast.
                        if (loginType.equals("0")) {
                            Intent intent = new Intent(LoginActivity.this, BindSkbActivity.class);
                            intent.putExtra("BusinessID", distributor.getBusinessID());
                            intent.putExtra("DistributionID", distributor.getDistributionID());
                            intent.putExtra("TopText", distributor.getTopText());
                            intent.putExtra("IsHidden", distributor.getIsHidden());
                            intent.putExtra("LinkUrl", distributor.getLinkUrl());
                            intent.putExtra("AppUserID", AppPreferences.getAppUserId(LoginActivity.this));
                            startActivity(intent);
                        } else if (loginType.equals("1")) {
                            Navigator
                                    .openBindPhone(LoginActivity.this,
                                            distributor.getBusinessID(), distributor
                                                    .getDistributionID(), "1",
                                            distributor.getTopText(), distributor
                                                    .getIsHidden(), distributor
                                                    .getLinkUrl());
                        }
                    } else {
                        ToastUtil.showTransientToast(LoginActivity.this, response
                                .getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(LoginActivity.this,
                        "服务器访问失败,请检查您的网络", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
            }
        });
        // Volley retry policy with a 10 000 ms timeout, one retry and backoff multiplier 1.0, so
        // the retry also waits 10 s. A request can therefore take about 20 s before the error
        // listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        // Queued on the application-wide request queue; Volley runs the listeners above on the
        // main thread when the request completes.
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * 状态栏颜色
     */
    protected void setStatusBarColor() {
        // Colors the status bar with the primary blue resource; onCreate calls this after the
        // content view is set.
        StatusBarUtil.setStatusBarColor2(this, getResources().getColor(R.color.colorPrimary_blue));
    }


    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login stays blocked until the agreement checkbox is ticked, and the user is told
                // why.
                if (agreementCheckBox.isChecked()) {
                    login();
                } else {
                    ToastUtil.showTransientToast(this, "请阅读并勾选页面协议", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btn_register:
                // Registration opens as a web page inside the generic back-navigation container,
                // which receives the url and title in a bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://m.tourportal.example/User/BusinesRegister");
                bundle.putString("title", "注册");
                Navigator.openSimpleBack(LoginActivity.this,
                        SimpleBackPage.WEBFRAGMENT.getValue(), bundle);
                break;
            case R.id.tv_forget_psw:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.photo_machice:
                // Builds a fresh popup on each tap; its ID card and passport entries send their
                // clicks back into this same onClick.
                View contentView = LayoutInflater.from(this).inflate(
                        R.layout.popup, null);
                TextView idOcr = contentView
                        .findViewById(R.id.card_ocr);
                TextView passportOcr = contentView
                        .findViewById(R.id.passport_ocr);
                idOcr.setOnClickListener(this);
                passportOcr.setOnClickListener(this);
                popupWindow = new PopupWindow(contentView,
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, true);
                // Measuring with unspecified bounds gives the popup's natural size before it is
                // shown, which the position arithmetic below needs.
                contentView.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                // A background drawable together with outside-touchable lets a tap outside the
                // popup close it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(R.style.popupAnimation1);
                int width = contentView.getMeasuredWidth();
                int height = contentView.getMeasuredHeight();
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Places the popup directly above the tapped view, centred on it and then moved 32
                // px left. For a view at x=100 that is 200 wide and a popup 120 wide,
                // x=100+100-60-32=108; for a view top at y=800 and a popup 150 high, y=650, so the
                // popup's bottom meets the view's top.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                        location[0] + v.getWidth() / 2 - width / 2 - 32,
                        location[1] - height);
                break;
            case R.id.card_ocr:
                // Records the camera-login state in the header map, closes the popup and, when a
                // camera is available, opens CameraActivity with status "0" and fragment "0".
                loginStatusParams.put("loginStatus", "cardloginoff");
                loginStatusParams.put("status", "0");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                // Without camera access the user is told to grant the permission, and no screen
                // opens.
                if (AppUtils.hasCamera(this)) {
                    Intent intentCard = new Intent(LoginActivity.this, CameraActivity.class);
                    intentCard.putExtra("loginStatus", "cardloginoff");
                    intentCard.putExtra("status", "0");
                    intentCard.putExtra("fragment", "0");
                    startActivity(intentCard);
                } else {
                    ToastUtil.showTransientToast(this, "旅游圈相机权限已被您禁止，请到系统或者第三方软件允许旅游圈访问相机权限", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.passport_ocr:
                // Same flow as the ID card branch; the only difference is that status "1" is sent
                // to CameraActivity.
                loginStatusParams.put("loginStatus", "cardloginoff");
                loginStatusParams.put("status", "0");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

                if (AppUtils.hasCamera(this)) {
                    Intent intentPass = new Intent(LoginActivity.this, CameraActivity.class);
                    intentPass.putExtra("loginStatus", "cardloginoff");
                    intentPass.putExtra("status", "1");
                    intentPass.putExtra("fragment", "0");
                    startActivity(intentPass);
                } else {
                    ToastUtil.showTransientToast(this, "旅游圈相机权限已被您禁止，请到系统或者第三方软件允许旅游圈访问相机权限", Toast.LENGTH_SHORT);
                }
                break;
            // Both policy links open in SimpleWebViewActivity and differ only in the url extra.
            case R.id.privacy_policy:
                Intent privacyIntent = new Intent(LoginActivity.this, SimpleWebViewActivity.class);
                privacyIntent.putExtra("url", "https://m.tourapp.example/Html/PrivacyPolicy.html");
                startActivity(privacyIntent);
                break;
            case R.id.user_agreement:
                Intent webIntent = new Intent(LoginActivity.this, SimpleWebViewActivity.class);
                webIntent.putExtra("url", "https://m.tourapp.example/Html/RegisterAgreement.html");
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen with AppManager before super.onCreate; onDestroy removes it again,
        // so the two calls must stay paired.
        AppManager.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_login);

        setStatusBarColor();

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(LoginActivity.this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when a field gains focus; losing focus changes neither icon.
        if (v.hasFocus()) {
            switch (v.getId()) {
                // The focused field's clear icon follows its text and the other field's icon is
                // hidden, so at most one clear icon shows at a time.
                case R.id.Landing_EditText_UserName:
                    updateClearButton(usernameInput, clearUserButton);
                    clearPwdButton.setVisibility(View.GONE);
                    break;
                case R.id.Landing_EditText_UserPsd:
                    updateClearButton(passwordInput, clearPwdButton);
                    clearUserButton.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
