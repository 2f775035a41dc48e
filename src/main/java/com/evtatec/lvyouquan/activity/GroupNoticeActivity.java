/*
 * Shows one customer trip's departure-notice status and lets the user view the notice, push it to
 * the customer, or text the customer an invitation. Trip data arrives directly as a serialized
 * CustomerTripDetail extra, or, when isFromType is "1", through two chained requests. The first
 * turns an order code and customer id into a trip id, and loadTripDetail then turns that id into a
 * CustomerTripDetail. Either path ends in updateViews, which fills outGroupType and appUserId.
 * onClick reads those fields and the stored appStatus to decide what each tap does. Until
 * updateViews has run, outGroupType is null, so the view and send taps return early.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerTripDetail;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.NoticeUploadDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送出团通知书
 */
public class GroupNoticeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout sendLayout; // 发送按钮布局
    private TextView sendText;
    private TextView customerTagText; // 客户标签文本
    private TextView outGroupTypeText; // 出团通知书文本 查看/等待上传
    private ImageView exclusiveIcon; // 专属顾问图标
    private TextView exclusiveBindText; // 邀请顾问绑定
    private TextView exclusiveInviteText; // 邀请顾问绑定
    /**
     * The current trip, either from the intent or parsed from the detail response; updateViews and
     * onClick dereference it.
     */
    private CustomerTripDetail tripDetail;
    /**
     * Sent as "Id" by requestSendNotice, so a send needs it set by either entry path.
     */
    private String tripId;
    /**
     * Read once from AppPreferences; "0" blocks sending and inviting, and an empty value skips the
     * icon logic in updateViews.
     */
    private String appStatus;
    /**
     * An empty value marks the customer as unbound, which blocks sending and enables the SMS
     * invite.
     */
    private String appUserId;
    private String mobile;
    /**
     * "2" is the only value that allows viewing and sending; every other value leads to the
     * waiting dialog.
     */
    private String outGroupType;
    private String smsBody;

    // 读取传入的旅程数据
    private void readIntentExtras() {
        // mobile is read at once, so this path expects the customerTripDetail extra to be present.
        tripDetail = (CustomerTripDetail) getIntent().getSerializableExtra("customerTripDetail");
        tripId = getIntent().getStringExtra("Id");
        mobile = tripDetail.Mobile;
    }

    /**
     * The whole response JSON is parsed into CustomerTripDetail with the app's Gson, so the
     * reply's top-level fields map straight onto the bean. mobile is refreshed because the SMS
     * invite uses it. A result other than "1" is ignored without a message.
     */
    private void loadTripDetail(String tripId) {
        HeaderJsonObjectRequest request;
        // 发送请求start
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, this);
        paramsMap.put("Id", tripId);
        request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_TRIP_DETAIL, new JSONObject(
                paramsMap), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                AppUtils.logLongString("旅程详情返回参数 =" + json);
                try {
                    String IsSuccess = response.getString("IsSuccess");
                    if (IsSuccess.equals("1")) {
                        Gson gson = ApiParamUtil.createGson();
                        tripDetail = gson.fromJson(json,
                                CustomerTripDetail.class);
                        mobile = tripDetail.Mobile;
                        updateViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showTransientToast(GroupNoticeActivity.this, "网络连接异常，请检查您的网络",
                        Toast.LENGTH_SHORT);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    // 根据订单的id获取旅程id
    private void fetchTripIdByOrder(String orderCode, String customerId) {
        HeaderJsonObjectRequest request;
        // 发送请求start
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, this);
        paramsMap.put("OrderCode", orderCode);
        paramsMap.put("CustomerId", customerId);
        request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_TRIP_ID_BY_ORDER, new JSONObject(
                paramsMap), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    String IsSuccess = response.getString("IsSuccess");
                    if (IsSuccess.equals("1")) {
                        tripId = response.getString("CutomerTripId");
                        loadTripDetail(tripId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showTransientToast(GroupNoticeActivity.this, "网络连接异常，请检查您的网络",
                        Toast.LENGTH_SHORT);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The invite text and the app status are read once here and are not refreshed later. Three
     * views are registered as click targets, each handled in onClick.
     */
    private void initViews() {
        // 查询邀请文本
        smsBody = AppPreferences.getInviteInfo(this);
        // 绑定状态查询
        appStatus = AppPreferences.getIsOpenConsultantApp(GroupNoticeActivity.this);
        sendLayout = (LinearLayout) findViewById(R.id.ll_send);
        sendText = (TextView) findViewById(R.id.tv_send);
        customerTagText = (TextView) findViewById(R.id.tv_customer_tag);
        outGroupTypeText = (TextView) findViewById(R.id.tv_notice_ForOutGroupType);
        RelativeLayout ll_check_notice=(RelativeLayout) findViewById(R.id.ll_check_notice);
        exclusiveIcon = (ImageView) findViewById(R.id.iv_notice_exclusive_icon);
        exclusiveBindText = (TextView) findViewById(R.id.tv_notice_exclusive_bind);
        exclusiveInviteText = (TextView) findViewById(R.id.tv_notice_exclusive_invite);
        RelativeLayout rl_notice_bind = (RelativeLayout) findViewById(R.id.rl_notice_bind);
        sendLayout.setOnClickListener(this);
        ll_check_notice.setOnClickListener(this);
        rl_notice_bind.setOnClickListener(this);

    }

    // 点击发送
    private void sendNotice(String appId) {
        requestSendNotice();
        if (tripDetail != null) tripDetail.CustomerTripIM.OrderID = "";
    }

    // 点击发送app提供接口
    private void requestSendNotice() {
        HeaderJsonObjectRequest request;
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, this);
        paramsMap.put("Id", tripId);
        AppUtils.logLongString("点击发送请求参数 ： " + new JSONObject(paramsMap).toString());
        request = new HeaderJsonObjectRequest(ApiUrls.SEND_GROUP_NOTICE, new JSONObject(paramsMap), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logLongString("点击发送返回结果：" + response.toString());
                try {
                    String success = response.getString("Success");
                    if (success.equals("true")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showTransientToast(GroupNoticeActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });

        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    // 根据返回的数据设置界面
    private void updateViews() {
        appUserId = tripDetail.AppSkbUserId;
        outGroupType = tripDetail.ForOutGroupType;
        // Null values become "" so that the later equals and isEmpty checks here and in onClick
        // cannot meet null.
        appUserId = (appUserId == null) ? "" : appUserId;
        outGroupType = (outGroupType == null) ? "" : outGroupType;
        if (outGroupType.equals("2")) {
            outGroupTypeText.setText("查看");
        } else {
            outGroupTypeText.setText("等待供应商上传");
        }
        // For example, with appStatus "1" and an empty appUserId, the coloured icon is set and
        // then replaced by the black one, and both invite texts appear.
        if (!TextUtils.isEmpty(appStatus)) {
            if (appStatus.equals("0")) {
                exclusiveIcon.setImageResource(R.drawable.icon_guwen_black);
            } else {
                exclusiveIcon.setImageResource(R.drawable.ic_send_nnotice_guwen);
                if (TextUtils.isEmpty(appUserId)) {
                    exclusiveInviteText.setVisibility(View.VISIBLE);
                    exclusiveBindText.setVisibility(View.VISIBLE);
                    exclusiveIcon.setImageResource(R.drawable.icon_guwen_black);
                } else {
                    exclusiveInviteText.setVisibility(View.GONE);
                    exclusiveBindText.setVisibility(View.GONE);
                }
            }
        }
        customerTagText.setText(tripDetail.CustomerName);

        // 经过刷新界面后判断界面发送按钮是否可用
        if (outGroupType.equals("2") && !appStatus.equals("0")
                && !TextUtils.isEmpty(appUserId)) {
            sendLayout.setBackgroundColor(Color.parseColor("#00a8ff"));
            sendText.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_groupnotice, "发送出团通知书", 1);
        // 取到传入值
        String isFromType = getIntent().getStringExtra("isFromType");
        // A missing extra becomes "" so the comparison below is safe.
        if (isFromType == null) isFromType = "";
        initViews();
        Map<String, String> paramsMap = ApiParamUtil.getHeaders(this);
        // "1" means only an order code and customer id were passed, so the trip has to be looked
        // up; any other value expects the full trip in the intent.
        if (isFromType.equals("1")) {// 根据订单的id取旅程的id
            String orderCode = getIntent().getStringExtra("OrderCode");
            String customerId = getIntent().getStringExtra("CustomerId");
            fetchTripIdByOrder(orderCode, customerId);
        } else {
            readIntentExtras();
            updateViews();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_notice: // 查看或者上传
                // Before trip data arrives, outGroupType is still null, so the tap does nothing.
                if (TextUtils.isEmpty(outGroupType)) return;
                if (outGroupType.equals("2")) {
                    Intent intent = new Intent(GroupNoticeActivity.this, ProductDetailActivity.class);
                    // The notice URL is shown in ProductDetailActivity with a fixed title.
                    intent.putExtra("Url", tripDetail.NoticeOutUrl);
                    intent.putExtra("name", "出团通知书");
                    startActivity(intent);
                } else {
                    final NoticeUploadDialog dialog = new NoticeUploadDialog(this, "出团通知书暂未上传请等待上传后查看");
                    dialog.show();
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.ll_send: // 发送
                if (TextUtils.isEmpty(outGroupType)) return;
                // The checks run in order: the notice must be uploaded, then the app must be open,
                // then the customer bound. Only then is the push sent, and the first failing check
                // chooses the message.
                if (outGroupType.equals("2")) {
                    if (appStatus.equals("0")) {
                        ToastUtil.showTransientToast(GroupNoticeActivity.this, "请开通皮皮旅游APP", Toast.LENGTH_SHORT);
                    } else if (TextUtils.isEmpty(appUserId)) {
                        ToastUtil.showTransientToast(GroupNoticeActivity.this, "客户没有绑定皮皮旅游APP，无法推送", Toast.LENGTH_SHORT);
                    } else {
                        sendNotice(appUserId);
                    }
                } else {
                    final NoticeUploadDialog dialog = new NoticeUploadDialog(this, "出团通知书暂未上传请等待上传后发送");
                    dialog.show();
                    dialog.setCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.rl_notice_bind:
                // The SMS invite is offered under the same condition that makes updateViews show
                // the invite texts: app open and customer unbound.
                if (!TextUtils.isEmpty(appStatus) && !appStatus.equals("0")) {
                    if (TextUtils.isEmpty(appUserId)) {
                        // The smsto URI plus the sms_body extra hands a prefilled message to
                        // whichever SMS app handles ACTION_SENDTO.
                        Uri uri = Uri.parse("smsto:" + mobile);
                        Intent intentMessage = new Intent(Intent.ACTION_SENDTO,
                                uri);
                        intentMessage.putExtra("sms_body", smsBody);
                        startActivity(intentMessage);
                    }
                }
                break;
        }
    }
}
