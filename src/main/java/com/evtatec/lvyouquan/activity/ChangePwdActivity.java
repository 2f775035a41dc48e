/*
 * Collects a new password twice, checks the two entries on the device, and posts the password with
 * the mobile number from the launching intent. onCreate builds the page and wires the button.
 * onClick validates the entries and only then calls requestChangePassword. A successful reply logs
 * the user off: it clears stored preferences, reminder state and the local note table, resets the
 * main tab to 0, opens DailyActivity and closes the other tracked activities. A failed reply or a
 * network error only shows a toast, so the user stays on this screen.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.sql.SqliteDBConnect;
import com.evtatec.lvyouquan.sql.TableCleaner;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 设置移动安全密码类
 */
@SuppressLint("ShowToast") public class ChangePwdActivity extends BaseActivity implements View.OnClickListener{
    /**
     * First entry of the new password; it is compared with repasswordInput before any request is
     * sent.
     */
    private EditText passwordInput;
    /**
     * Confirmation entry; its text is what gets sent, and it equals passwordInput once onClick's
     * checks pass.
     */
    private EditText repasswordInput;

    @SuppressLint("ShowToast")
    private void requestChangePassword() {
        // Both the success and error listeners dismiss this dialog, so either outcome closes it.
        AppUtils.showLoadingDialog(this);
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        String mobileString = this.getIntent().getStringExtra("Mobile");
        map.put("Mobile", mobileString);
        map.put("Password", repasswordInput.getText().toString());

        JSONObject mapparam = new JSONObject(map);
        HeaderJsonObjectRequest req = new HeaderJsonObjectRequest(ApiUrls.CHANGE_PASSWORD_URL, mapparam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            // Success is the string "1" in IsSuccess; if the key is missing,
                            // getString throws and the catch below only logs it, with no toast.
                            if (response.getString("IsSuccess").equals("1")) {
                            	ToastUtil.showTransientToast(ChangePwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT);
                                // Session data is reset in sequence before navigating, so the next
                                // screen starts without the previous user's stored state.
                                AppPreferences.clearSubsationName(ChangePwdActivity.this);
                                AppPreferences.setLogoff(ChangePwdActivity.this, "1");
                                TimingStatusStore mTimingStatusStore = new TimingStatusStore();
                                mTimingStatusStore.clearReminderStatus(ChangePwdActivity.this);
                                SqliteDBConnect mSqliteDBConnect = new SqliteDBConnect(ChangePwdActivity.this);
                                // Opened only to delete rows from the "note" table; the helper is
                                // closed right after.
                                SQLiteDatabase db = mSqliteDBConnect.getReadableDatabase();
                                new TableCleaner().clearTable(db, "note");
                                mSqliteDBConnect.close();
                                MainActivity.launchTab = 0;
                                Navigator.startClass(ChangePwdActivity.this, DailyActivity.class);
                                // finishAll runs after DailyActivity has been started, so the new
                                // screen is already launched when earlier screens close; finish()
                                // then ends this one.
                                AppManager.getInstance().finishAll();
                                finish();
                            } else {
                            	// Any other IsSuccess value shows the server's ErrorMsg and keeps
                            	// the typed text for another try.
                            	ToastUtil.showTransientToast(ChangePwdActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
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
                        ToastUtil.showTransientToast(ChangePwdActivity.this, "网络连接失败，修改密码失败", Toast.LENGTH_SHORT);
                    }
                });
        mQueue.add(req);
    }

    private void initViews() {
        passwordInput = (EditText) this.findViewById(R.id.et_password);
        repasswordInput = (EditText) this.findViewById(R.id.et_repassword);
        Button createButton = (Button) findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                // Checks run in a fixed order so the user sees one message at a time: first field
                // empty, second field empty, lengths differ, contents differ; the request is sent
                // only when all of them pass.
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                	ToastUtil.showTransientToast(ChangePwdActivity.this, "请输入安全密码", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(repasswordInput.getText().toString())) {
                	ToastUtil.showTransientToast(ChangePwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT);
                } else if (passwordInput.getText().toString().length() != repasswordInput.getText().length()) {
                	ToastUtil.showTransientToast(ChangePwdActivity.this, "两次输入密码长度不一致", Toast.LENGTH_SHORT);
                } else if (!passwordInput.getText().toString().equals(repasswordInput.getText().toString())) {
                	ToastUtil.showTransientToast(ChangePwdActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT);
                } else {
                    requestChangePassword();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must follow, because its findViewById calls need the layout set here.
        setupPage(R.layout.ac_changepwd, "创建移动安全密码", 1);
        initViews();
    }
}
