/*
 * Login screen where a user with a stored phone number enters a password, sends it to the login
 * API through Volley, and on success saves the result and opens the main screen. The stored phone
 * number is shown in a TextView whose text is later sent as the Mobile parameter. After a
 * successful response, the saved preferences are read back by PostLoginTask, so saving must come
 * before that task runs. A photo button opens a popup whose two entries launch CameraActivity with
 * different status extras. Any toolbar menu item starts the login flow with "0".
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ClearTextWatcher;
import com.evtatec.lvyouquan.util.DeviceInfo;
import com.evtatec.lvyouquan.util.ImageLoadListener;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.evtatec.lvyouquan.util.AppUtils;

/**
 * 登录页面
 */
public class DailyActivity extends BaseActivity implements View.OnFocusChangeListener {

    private EditText pwdEdit;//密码输入框

    private ImageView pwdDeleteIcon;//删除密码图标

    private TextView safetyPhoneText;//手机号

    /**
     * Parsed from the successful login response in login(); PostLoginTask.onPostExecute reads it
     * after finish(), so it must be assigned before that task is executed.
     */
    private LoginResult loginResult;

    /**
     * Starts as the intent that launched this activity and is overwritten with the CameraActivity
     * intent when a popup entry is tapped.
     */
    private Intent launchIntent;

    /**
     * Holds the popup currently on screen so the card and passport handlers can dismiss it; it is
     * reset to null after dismissal.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily);
        launchIntent = getIntent();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        initViews();
    }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            menu.findItem(R.id.action_right).setTitle("切换帐号");
            return true;
        }
    

    /**
     * 初始化各个控件
     */
    private void initViews() {
        safetyPhoneText = (TextView) findViewById(R.id.safety_phone);
        TextView forgetPassWord = (TextView) findViewById(R.id.forget_passeword);
        ImageView dailyUrl = (ImageView) findViewById(R.id.daily_url);
        pwdDeleteIcon = (ImageView) findViewById(R.id.iv_pwd_delete);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        // Focus is requested before the focus listener is attached below, so onFocusChange does
        // not run for this initial focus.
        pwdEdit.requestFocus();

        Button loginBg = (Button) findViewById(R.id.login_bg);
        TextView newUser = (TextView) findViewById(R.id.new_user);
        //拍照
        TextView driverUser = (TextView) findViewById(R.id.photo_machice);

        // One shared listener handles every clickable view, including the popup entries, by
        // switching on the view id.
        safetyPhoneText.setOnClickListener(clickListener);
        forgetPassWord.setOnClickListener(clickListener);
        newUser.setOnClickListener(clickListener);
        loginBg.setOnClickListener(clickListener);
        driverUser.setOnClickListener(clickListener);


        // When no phone number is stored, the layout's own text stays, and login() sends whatever
        // this TextView holds.
        if (!TextUtils.isEmpty(AppPreferences.getPhone(DailyActivity.this))) {
            safetyPhoneText.setText(AppPreferences.getPhone(DailyActivity.this));
        }

        // The avatar is loaded from the stored photo URL only when a saved login result exists.
        LoginResult loginResult = AppPreferences.getLoginResult(this);
        if (!(loginResult == null || loginResult.equals(""))) {
            ImageLoader.getInstance().displayImage(
                    AppPreferences.getPhotoImgUrl(this), dailyUrl, new ImageLoadListener());
        }

        pwdEdit.setOnFocusChangeListener(this);
        // The delete icon is updated from the focus listener when the field gains focus; the
        // watcher is tied to the same field and icon.
        pwdEdit.addTextChangedListener(new ClearTextWatcher(pwdEdit, pwdDeleteIcon));

        forgetPassWord.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        forgetPassWord.getPaint().setAntiAlias(true);//抗锯齿

        initToolbar();
    }

    /**
     * Ignores which item was clicked, so every toolbar menu item triggers Navigator.startLogin
     * with "0".
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            Navigator.startLogin(DailyActivity.this, "0");
            return true;
        }
    };

    /**
     * * 初始化标题栏
     */
    private void initToolbar() {
        //获取Toolbar，并使用setSupportActionBar替换原有的ActionBar。
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Attached after setSupportActionBar, and routes toolbar item clicks to
        // menuItemClickListener.
        mToolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    /**
     * 根据输入内容显示删除图标
     */
    private void updateDeleteIcon(EditText pwd, ImageView deleteIcon) {
        // Shows the icon for any non-empty text, including whitespace, and hides it with GONE so
        // it takes no layout space.
        if (!TextUtils.isEmpty(pwd.getText().toString())) {
            deleteIcon.setVisibility(View.VISIBLE);
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the gain of focus refreshes the icon; losing focus leaves the icon as it was.
        if (v.hasFocus()) {//根据EditText是否获取到焦点,显示相应的删除图标
            updateDeleteIcon(pwdEdit, pwdDeleteIcon);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.new_user: {

                    //注册页面
                    Bundle b = new Bundle();
                    // The url and title keys are read by the web fragment page opened through
                    // openSimpleBack.
                    b.putString("url", "https://m.app-host.example/User/BusinesRegister");
                    b.putString("title", "注册");
                    Navigator.openSimpleBack(DailyActivity.this, SimpleBackPage.WEBFRAGMENT.getValue(), b);

                    break;
                }
                case R.id.login_bg: {
                    login();
                    break;
                }
                case R.id.forget_passeword: {
                    Navigator.startClass(DailyActivity.this, DelectPasswordActivity.class);
                    break;
                }
                case R.id.photo_machice: {
                    //加载popupView的布局文件
                    View popupView = LayoutInflater.from(DailyActivity.this).inflate(R.layout.popup, null);
                    TextView cardOcr = (TextView) popupView.findViewById(R.id.card_ocr);
                    TextView passportOcr = (TextView) popupView.findViewById(R.id.passport_ocr);
                    // The popup entries reuse this same listener, so their clicks arrive back in
                    // this switch under card_ocr and passport_ocr.
                    cardOcr.setOnClickListener(clickListener);
                    passportOcr.setOnClickListener(clickListener);
                    int width, height;
                    popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    //点击空白处时，隐藏掉pop窗口
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setAnimationStyle(R.style.popupAnimation1);
                    // The view is measured with no constraints to learn its natural size before it
                    // is shown, since a WRAP_CONTENT popup has no size until it is laid out.
                    popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    width = popupView.getMeasuredWidth();
                    height = popupView.getMeasuredHeight();
                    int[] location = new int[2];
                    //获取控件的位置
                    v.getLocationOnScreen(location);
                    // The popup is centred over the anchor, shifted 32 px left, with its bottom at
                    // the anchor's top; for example anchor x 100, anchor width 200, popup width
                    // 120 gives x = 100 + 100 - 60 - 32 = 108, and anchor y 900 with popup height
                    // 150 gives y = 750.
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2 - width/2-32, location[1] - height );
                    break;
                }
                case R.id.card_ocr: {
                    // The popup is closed before the camera opens and the reference is cleared, so
                    // a later tap builds a fresh one.
                    if (popupWindow!=null&&popupWindow.isShowing()){
                        popupWindow.dismiss();
                        popupWindow=null;
                    }
                    if (DeviceInfo.hasCameraPermission(DailyActivity.this)) {
                        launchIntent = new Intent(DailyActivity.this, CameraActivity.class);
                        launchIntent.putExtra("loginStatus", "cardloginoff");
                        // Card capture passes status "0"; the passport branch below differs only
                        // by passing status "1".
                        launchIntent.putExtra("status", "0");
                        launchIntent.putExtra("fragment", "0");
                        startActivity(launchIntent);
                    } else {
                        ToastUtil.showTransientToast(DailyActivity.this, "旅游圈相机权限已被您禁止，请到系统或者第三方软件允许旅游圈访问相机权限", Toast.LENGTH_SHORT);
                    }
                    break;
                }
                case R.id.passport_ocr: {
                    if (popupWindow!=null&&popupWindow.isShowing()){
                        popupWindow.dismiss();
                        popupWindow=null;
                    }
                    if (DeviceInfo.hasCameraPermission(DailyActivity.this)) {
                        launchIntent = new Intent(DailyActivity.this, CameraActivity.class);
                        launchIntent.putExtra("loginStatus", "cardloginoff");
                        launchIntent.putExtra("status", "1");
                        launchIntent.putExtra("fragment", "0");
                        startActivity(launchIntent);
                    } else {
                        ToastUtil.showTransientToast(DailyActivity.this, "旅游圈相机权限已被您禁止，请到系统或者第三方软件允许旅游圈访问相机权限", Toast.LENGTH_SHORT);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 密码登录:密码为空时提示,否则请求网络登录
     */
    public void login() {

        // The phone number comes from the displayed text, not directly from preferences.
        String phoneNum = safetyPhoneText.getText().toString();
        String password = pwdEdit.getText().toString();
        // An empty password stops here with a toast, before the loading dialog is shown or any
        // request is made.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showTransientToast(this, "请输入移动安全密码", Toast.LENGTH_SHORT);
            return;
        }

        AppUtils.showLoadingDialog(DailyActivity.this);

        // 封装参数
        Map<String, Object> params = new HashMap<String, Object>();
        // Common parameters are filled first; the Mobile and LoginPassword keys are then added to
        // the same map, which becomes the JSON request body.
        ApiParamUtil.fillCommonParams(params, DailyActivity.this);
        params.put("Mobile", phoneNum);
        params.put("LoginPassword", password);

        HeaderJsonObjectRequest stringRequest = new HeaderJsonObjectRequest(ApiUrls.LOGIN_URL, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                // The dialog is dismissed before parsing, so it closes even when a JSONException
                // is thrown below.
                AppUtils.dismissLoadingDialog();
                try {
                    String isSuccess = response.getString("IsSuccess");
                    // Only the string "1" counts as success; getString throws JSONException if
                    // IsSuccess is missing, and that is only printed, so no toast appears in that
                    // case.
                    if(isSuccess.equals("1")) {
                        loginResult = ApiParamUtil.createGson().fromJson(json, LoginResult.class);
                        //将IsOpenConsultantApp存起来
                        AppPreferences.setIsOpenConsultantApp(DailyActivity.this, loginResult.getIsOpenConsultantApp());
                        //将返回结果存储到本地
                        AppPreferences.saveLoginResult(DailyActivity.this, loginResult);
                        //将substationId放到AppPreferences中去
                        AppPreferences.setSubstation(DailyActivity.this, loginResult.getSubstationId());
                        //将部门名字保存起来
                        AppPreferences.setSubsationName(DailyActivity.this, loginResult.getSubstationName());
                        // The password stored here is taken from the response object, not the one
                        // the user typed.
                        AppPreferences.setPassword(DailyActivity.this, loginResult.getEasemobPwd());

                        ToastUtil.showTransientToast(DailyActivity.this, "登录成功", Toast.LENGTH_SHORT);
                        // Preferences are fully written before PostLoginTask runs, because its
                        // onPostExecute re-reads the login result through AppPreferences.
                        AppPreferences.setLogoff(DailyActivity.this, "0");
                        PostLoginTask mPostTask = new PostLoginTask();
                        mPostTask.execute();
                        // The bind id is built by prefixing the AppUserID, e.g. AppUserID 42 gives
                        // "appuser_42".
                        new UserBindTask("appuser_" + loginResult.getAppUserID(), "appuser")
                                .execute();
                        // finish() removes the login screen from the back stack; the tasks started
                        // above still complete afterwards.
                        Navigator.startClass(DailyActivity.this, MainActivity.class);
                        finish();
                    }else {
                        // On a failure code, the server's ErrorMsg is shown; if that key is
                        // missing, the JSONException is caught below.
                        ToastUtil.showTransientToast(DailyActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors and timeouts from Volley both end here after the retry below has
                // been used.
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(DailyActivity.this,  "服务器访问失败", Toast.LENGTH_SHORT);
                return;
            }
        });
        // With Volley's DefaultRetryPolicy, a 20000 ms timeout, 1 retry and multiplier 1 allow two
        // attempts: the first waits up to 20 s and the retry up to 40 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000   // 超时时间(毫秒)
    , 1,  // 最大重试次数
    1f
));
        // The request is added to the application-wide queue, so its callbacks arrive on the main
        // thread.
        LYQApplication.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * 登录成功后上传标签
     */
    class PostLoginTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The background step returns "Success" unconditionally, so the check in onPostExecute
            // passes and the tag uploads are started from the main thread.
            String result = "Success";

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null && result.equals("Success")) {
                try {
                    // AppUserType "1" adds a business tag built from the BusinessID and
                    // SubstationId of the field loginResult; the general user-type tag is queued
                    // for every type.
                    if (AppPreferences.getLoginResult(DailyActivity.this).AppUserType.equals("1")) {
                        //旅游企业标签
                        new TagUploadTask(AppUtils.buildBusinessTag(DailyActivity.this,
                                loginResult.getBusinessID(),loginResult.getSubstationId())).execute();
                    }

                    //通用标签
                    new TagUploadTask(AppUtils
                            .buildUserTypeTag(loginResult.AppUserType)).execute();
                } catch (Exception e) {
                    // Any exception, such as a null AppUserType, ends the method here, so neither
                    // tag task is started.
                    return;
                }
            }
        }

    }

    /**
     * 上传标签
     *
     */
    static class TagUploadTask extends AsyncTask<Void, Void, String> {

        /**
         * Holds the comma-joined tag string handed in by PostLoginTask.
         */
        String tags = "";

        public TagUploadTask(String tags) {
            this.tags = tags;
            // The split array is local to the constructor; only the joined string is kept in tags.
            String[] tagArray = tags.split(",");
        }

        @Override
        protected String doInBackground(Void... params) {
            // doInBackground returns "Fail" and onPostExecute has no body, so running this task
            // changes no state in this class.
            String result = "Fail";
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }

    static class UserBindTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Neither constructor argument is stored, and doInBackground returns false without other
         * work.
         */
        public UserBindTask(String appUserID, String appUserType) {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }

    }

}
