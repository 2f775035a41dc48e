/*
 * Builds the account settings screen: it shows the stored phone number and the location status,
 * asks the server for settings, and sends each row tap to another screen or to the sign-out steps.
 * The settings reply decides whether the wx authority row and its caption are shown, which label
 * the row carries, and the pageUrl that the row click later passes on. The same label is also
 * updated from RxBus events under the WX_AUTHORITY_STATUS_CHANGE tag. The observable registered
 * for that tag in onCreate is kept in a field so onDestroy can unregister it with the same tag.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.LocationHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.SettingBean;
import com.evtatec.lvyouquan.sql.SqliteDBConnect;
import com.evtatec.lvyouquan.sql.TableCleaner;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxbus.RxBus;

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {
    private TextView accountPhoneText;
    private View wxAuthorityView;
    private TextView wxAuthorityText;
    private String pageUrl;

    private Observable<Boolean> wxAuthObservable;
    private TextView settingText;

    private TextView locationStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.account_safety, "设置", 1);

        getIntent();

        // initViews must run before anything below, because the phone, location and wx views it
        // looks up are used straight after.
        initViews();

        accountPhoneText.setText(AppPreferences.getPhone(this));

        // The settings request is asynchronous, so until its reply arrives the wx row keeps its
        // layout state and pageUrl stays null.
        loadSettings();
        // Once the location config has been fetched, the callback sets the status label from the
        // helper's mapStatus flag, which gives the enabled or disabled text.
        LocationHelper.getInstance().fetchConfig(new LocationHelper.ConfigCallback() {
            @Override
            public void onSuccess() {
                locationStatusText.setText(LocationHelper.getInstance().mapStatus ? "已开启" : "未开启");
            }
        });

        // Subscribes after initViews, since the consumer writes into wxAuthorityText.
        subscribeWxAuthStatus();
    }

    @Override
    protected void onDestroy() {
        // Releases the registration made in subscribeWxAuthStatus, passing the same tag and the
        // observable it stored.
        RxBus.getInstance().unregister("WX_AUTHORITY_STATUS_CHANGE", wxAuthObservable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads mapStatus again each time the screen comes to the front, so a change made on
        // another screen shows here.
        locationStatusText.setText(LocationHelper.getInstance().mapStatus ? "已开启" : "未开启");
    }

    private void initViews() {
        ApiParamUtil.getHeaders(this);

        accountPhoneText = (TextView) findViewById(R.id.account_userphone);
        View changePasswordView = findViewById(R.id.ll_changepassword);
        View exitView = findViewById(R.id.lv_account_exit);
        View logoffView = findViewById(R.id.lv_account_logoff);
        View newMessageView = findViewById(R.id.ll_new_message_remind);
        View myLocationView = findViewById(R.id.ll_my_location);
        wxAuthorityView = findViewById(R.id.id_view_wx_authority);
        wxAuthorityText = (TextView) findViewById(R.id.id_tv_wx_authority);
        settingText = (TextView) findViewById(R.id.id_tv_setting_text);

        locationStatusText = (TextView) findViewById(R.id.tv_open_location);

        changePasswordView.setOnClickListener(this);
        exitView.setOnClickListener(this);
        logoffView.setOnClickListener(this);
        newMessageView.setOnClickListener(this);
        myLocationView.setOnClickListener(this);
        wxAuthorityView.setOnClickListener(this);
    }

    /**
     * Removes all WebView cookies and then persists the removal: before Lollipop through
     * CookieSyncManager.sync, which needs createInstance to have run first, and from Lollipop on
     * through CookieManager.flush.
     */
    private void clearCookies(Context context) {
        LogUtil2.log("清除Cookie");
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        if (Build.VERSION.SDK_INT <Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

    }

    /**
     * Posts the common API params plus the stored phone number as Mobile to the settings endpoint,
     * and hands the Configuration object of the reply to applySettings.
     */
    private void loadSettings() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("Mobile", AppPreferences.getPhone(this));
        JSONObject jsonObject = new JSONObject(params);

        LogUtil2.log("设置页面" + " url = " + ApiUrls.SETTING_URL + "\nparams = " + jsonObject);

        final HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SETTING_URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            try {
                                // getJSONObject throws JSONException when Configuration is missing
                                // or is not an object; the catch below only logs it, and the
                                // screen keeps its current state.
                                JSONObject json = jsonObject.getJSONObject("Configuration");
                                if (json != null) {
                                    SettingBean settingBean = ApiParamUtil.createGson().fromJson(json.toString(), SettingBean.class);
                                    if (settingBean != null) {
                                        applySettings(settingBean);
                                    } else {
                                        // Only a null bean shows the server-failure toast; network
                                        // and HTTP errors go to MyErrorListener instead.
                                        ToastUtil.showTransientToast(AccountSafetyActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new MyErrorListener(this));

        // Queued on the app-wide Volley queue; Volley delivers the listener on the main thread, so
        // it can touch views directly.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Only IsBindingOff equal to exactly "0" hides the wx row and its caption; null, empty or any
     * other value shows them. Inside the shown branch, only IsBinding equal to "1" gives the
     * verified label; anything else, empty included, gives unverified.
     */
    private void applySettings(SettingBean settingBean) {
        if (TextUtils.isEmpty(settingBean.getIsBindingOff()) || !settingBean.getIsBindingOff().equals("0")) {
            LogUtil2.log("settingBean.getIsBindingOff() == " + settingBean.getIsBindingOff());
            wxAuthorityView.setVisibility(View.VISIBLE);
            settingText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(settingBean.getIsBinding()) || !settingBean.getIsBinding().equals("1")) {
                wxAuthorityText.setText("未认证");
            } else {
                wxAuthorityText.setText("已认证");
            }
            // An empty page text from the server leaves the caption text that is already there.
            if (!TextUtils.isEmpty(settingBean.getPgaeText())) {
                settingText.setText(settingBean.getPgaeText());
            }

            // Kept for the wx row click, which passes it on as the Url extra; the hidden branch
            // leaves it unchanged.
            pageUrl = settingBean.getPageUrl();
        } else {
            LogUtil2.log("settingBean.getIsBindingOff() == " + settingBean.getIsBindingOff());
            wxAuthorityView.setVisibility(View.GONE);
            settingText.setVisibility(View.GONE);
        }
    }

    public void subscribeWxAuthStatus() {
        // Registers for boolean values posted under this tag; the returned observable is stored so
        // onDestroy can unregister it.
        wxAuthObservable = RxBus.getInstance().register("WX_AUTHORITY_STATUS_CHANGE", boolean.class);
        // observeOn the main thread, because the consumer sets view text and posts may arrive on
        // another thread.
        wxAuthObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) {
                if (value) {
                    LogUtil2.log("mWxAuthObservable 已认证");
                    wxAuthorityText.setText("已认证");
                } else {
                    LogUtil2.log("mWxAuthObservable 未认证");
                    wxAuthorityText.setText("未认证");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case matches a view id that initViews gave this listener.
        switch (view.getId()) {
            case R.id.ll_changepassword:
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00029", "我", "密码修改");
                Navigator.startClass(this, DelectPasswordActivity.class);
                break;
            case R.id.lv_account_exit:
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00031", "我", "帐号退出");
                // Sign-out: marks the stored state as logged off, clears reminder status, empties
                // the note table, resets MainActivity's static tab index to 0, clears cookies,
                // opens DailyActivity, and then asks AppManager to finish all tracked activities.
                AppPreferences.setLogoff(this, "1");
                new TimingStatusStore().clearReminderStatus(this);

                //清除数据库note表数据
                SqliteDBConnect sqliteDBConnect = new SqliteDBConnect(this);
                SQLiteDatabase db = sqliteDBConnect.getReadableDatabase();
                new TableCleaner().clearTable(db, "note");
                // The helper is closed right after the cleanup, so the database connection is not
                // held past sign-out.
                sqliteDBConnect.close();

                MainActivity.launchTab = 0;

                clearCookies(this);
                Navigator.startClass(this, DailyActivity.class);

                finish();
                //清除所有Activity页面
                AppManager.getInstance().finishAll();
                break;
            case R.id.lv_account_logoff:
                Intent intent = new Intent(this, SimpleWebViewActivity.class);
                // Opens the account cancellation web page in SimpleWebViewActivity, under the url
                // extra.
                intent.putExtra("url", "https://m.tourapp.example/Business/BusinessLogOff");
                startActivity(intent);
                break;
            case R.id.ll_new_message_remind:
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00028", "我", "消息通知查看");
                Navigator.startClass(this, NewMessageActivity.class);
                break;
            case R.id.ll_my_location:
                Navigator.startClass(this, MyLocationActivity.class);
                break;
            case R.id.id_view_wx_authority:
                Intent authorityIntent = new Intent(this, ProductDetailActivity.class);
                // pageUrl stays null until applySettings has run with the row shown; the row only
                // takes clicks while it is visible.
                authorityIntent.putExtra("Url", pageUrl);
                authorityIntent.putExtra("isCloseShow", false);
                startActivity(authorityIntent);
                break;


        }
    }
}
