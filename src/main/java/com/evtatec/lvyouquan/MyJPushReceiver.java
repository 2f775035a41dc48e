/*
 * Handles JPush broadcasts. Registration, custom messages, received notifications and any other
 * action are ignored. When a notification is opened, its extra JSON is parsed into a JPushBean.
 * MainActivity is started with the bean's url under "type", and the open is then reported to the
 * server with the message id.
 */
package com.evtatec.lvyouquan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.JPushBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 解析jpush推送消息
 */
public class MyJPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            return;
        }
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            return;
        }
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            return;
        }
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            //打开了通知
            handleNotificationOpened(context, bundle);
            return;
        }
    }
    private void handleNotificationOpened(Context context, Bundle bundle) {
        // The pushed extra field is a JSON string that Gson maps onto JPushBean.
        String extras = bundle.getString("cn.jpush.android.EXTRA");// 收到推送下来的附加字段
        JPushBean jpushBean = new Gson().fromJson(extras, JPushBean.class);
        // 打开自定义的Activity
        Intent i = new Intent(context, MainActivity.class);
        i.putExtra("type", jpushBean.getUrl());
        // A BroadcastReceiver context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        // Common API parameters plus MessageId form the body of the open report. Its response and
        // error callbacks do nothing.
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, context);
        params.put("MessageId",jpushBean.getMessageid());
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.PUSH_OPENED_URL, new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 10-second timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 10
        // seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
}
