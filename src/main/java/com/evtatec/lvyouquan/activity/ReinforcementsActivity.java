/*
 * Shows one assigned contact's avatar, name, phone, email and QQ number, fetched once from the
 * server in onCreate, and lets the user phone that contact or open a QQ chat with them. initViews
 * must run before loadReinforcements because the response callback writes into the views and the
 * image loader that initViews sets up. The parsed bean sits in a field shared by the response
 * callback and the click listener. The phone path instead reads the number back from the text
 * view, and a call that first needs the CALL_PHONE permission resumes in
 * onRequestPermissionsResult under request code 1.
 */
package com.evtatec.lvyouquan.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Reinforcements;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ImageLoadListener;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搬救兵
 */
public class ReinforcementsActivity extends BaseActivity {
    /**
     * Stays null until a response with IsSuccess "1" is parsed into a non-null bean; until then the
     * QQ branch does nothing, while the phone branch reads the text view.
     */
    private ImageLoader imageLoader;
    private RoundImageView avatarView;
    private TextView nameText;
    private TextView phoneText;
    private TextView emailText;
    private TextView qqText;
    private Reinforcements reinforcement;

    /**
     * One listener serves both the phone row and phone button, and both the QQ row and QQ button,
     * so a row and its button behave the same.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_phone:
                case R.id.move_tellphone:
                    // The number comes from phoneText, which stays empty until a successful
                    // response fills it, so a tap before that only records the tracking event.
                    if (!TextUtils.isEmpty(phoneText.getText().toString())) {
                        if (ContextCompat.checkSelfPermission(ReinforcementsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 must match the case in onRequestPermissionsResult,
                            // which places the call once permission is granted; the number is read
                            // again from phoneText there rather than passed along.
                            ActivityCompat.requestPermissions(ReinforcementsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            callPhone(phoneText.getText().toString());
                        }
                    }
                    // Recorded on every tap, even when no number is shown or the permission prompt
                    // is still pending.
                    trackEvent("lvq00006", "旅游圈首页", "搬救兵");
                    break;
                case R.id.btn_qq:
                case R.id.move_callqq:
                    // Recorded before the null check, so a tap is counted even when no contact has
                    // loaded yet.
                    trackEvent("lvq00042", "旅游圈首页", "搬救兵");
                    if (reinforcement == null) {
                        break;
                    }
                    try {
                        String qq = "mqqwpa://im/chat?chat_type=wpa&uin="
                                + reinforcement.getQQCode() + "&version=1";
                        Intent qqIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(qq));
                        startActivity(qqIntent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showTransientToast(ReinforcementsActivity.this, "未安装QQ", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 直接拨号，不打开拨号面板
     */
    private boolean callPhone(String phoneNumber) {
        // Null or empty input shows a toast and returns false; neither caller in this class uses
        // the returned value.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTransientToast(this, "电话号码不能为空!", Toast.LENGTH_SHORT);
            return false;
        }
        Intent phoneIntent = new Intent();
        // ACTION_CALL places the call without the dialer screen and needs CALL_PHONE, which is why
        // both callers reach this only after the permission check or grant.
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);
        return true;
    }

    private void loadReinforcements() {
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        // Only the common fields added by fillCommonParams are sent; this request has no
        // page-specific arguments.
        JSONObject jsonParams = new JSONObject(params);
        HeaderJsonObjectRequest reinforcementsReq = new HeaderJsonObjectRequest(ApiUrls.GET_REINFORCEMENTS, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            // getString throws JSONException when IsSuccess is missing; the catch
                            // below only prints it, so the screen stays blank with no toast.
                            if (response.getString("IsSuccess").equals("1")) {
                                Gson gson = ApiParamUtil.createGson();
                                // The Reinforcements value is read as a string and parsed by Gson,
                                // and the field is overwritten even when the parse yields null.
                                reinforcement = gson.fromJson(response.getString("Reinforcements"), Reinforcements.class);
                                LogUtil2.log("reinforcements = " + reinforcement);
                                // A null bean leaves every view empty and keeps the QQ branch of
                                // the click listener inactive.
                                if (reinforcement != null) {
                                    imageLoader.displayImage(reinforcement.getAvatar(),
                                            avatarView,
                                            new ImageLoadListener());
                                    nameText.setText(reinforcement.getName());
                                    phoneText.setText(reinforcement.getMobile());
                                    emailText.setText(reinforcement.getEmail());
                                    qqText.setText(reinforcement.getQQCode());
                                }
                            } else {
                                ToastUtil.showTransientToast(ReinforcementsActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error leaves the views empty and reinforcement null.
                ToastUtil.showTransientToast(ReinforcementsActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(reinforcementsReq);
    }

    private void initViews() {
        // Makes the toolbar set up by setupPage transparent so the page background shows through
        // it.
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ApiParamUtil.getHeaders(this);

        imageLoader = ImageLoader.getInstance();

        avatarView = (RoundImageView) findViewById(R.id.head_port);
        nameText = (TextView) findViewById(R.id.move_name);
        emailText = (TextView) findViewById(R.id.move_email);
        phoneText = (TextView) findViewById(R.id.move_phone);
        qqText = (TextView) findViewById(R.id.move_qq);

        LinearLayout movphone = (LinearLayout) findViewById(R.id.move_tellphone);
        LinearLayout movqq = (LinearLayout) findViewById(R.id.move_callqq);

        movphone.setOnClickListener(clickListener);
        movqq.setOnClickListener(clickListener);
        findViewById(R.id.btn_qq).setOnClickListener(clickListener);
        findViewById(R.id.btn_phone).setOnClickListener(clickListener);

        avatarView.setType(1);
    }

    /**
     * 上报统计事件
     */
    private void trackEvent(String eventCode, String type, String eventSource) {
        UserTrackManager.getInstance().recordPageVisit(this, eventCode, type, eventSource);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.move_reinforcements, "搬救兵", 1);

        initViews();
        loadReinforcements();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, which Android delivers when the permission request is
                // cancelled, is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(phoneText.getText().toString());
                } else {
                    Toast.makeText(ReinforcementsActivity.this, "请在权限管理中开启打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code is handed to BaseActivity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
