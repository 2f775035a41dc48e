/*
 * Shows the message box: it requests a summary from the server, fills the customer-count badge and
 * the list of notice messages, and on a network error falls back to the Volley cache entry for the
 * same URL. parseMessageBox handles both sources and appends notices into the shared
 * noticeMessages list before binding a new adapter. Each category row opens its own screen and
 * hides its badge. The customer row instead broadcasts "toFragment" with which=4 and closes. A
 * guide overlay is shown on the first visit only, using a stored preference.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.MessageBoxAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MessageBox;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageBoxActivity extends BaseActivity implements View.OnClickListener {

    private ListView messageListView;
    private TextView customerCountView;
    private TextView orderCountView;
    private TextView platformCountView;
    private TextView everydayCountView;
    private TextView notificationCountView;
    private RelativeLayout guideLayout;
    private List<MessageBox.NoticeMessageBox> noticeMessages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_message_box, "消息盒子", 1);
        ApiParamUtil.getHeaders(this);
        initViews();
        requestMessageBox();
    }

    private void initViews() {
        messageListView = (ListView) findViewById(R.id.lv_message_box);
        LinearLayout customerLayout = (LinearLayout) findViewById(R.id.ll_customer);
        LinearLayout orderLayout = (LinearLayout) findViewById(R.id.ll_order);
        LinearLayout platformLayout = (LinearLayout) findViewById(R.id.ll_platform);
        LinearLayout everydayLayout = (LinearLayout) findViewById(R.id.ll_everyday);
        LinearLayout notificationLayout = (LinearLayout) findViewById(R.id.ll_transaction_notification);
        customerCountView = (TextView) findViewById(R.id.tv_customer_count);
        TextView orderDeatileView = (TextView) findViewById(R.id.tv_order_deatile);
        TextView orderDateView = (TextView) findViewById(R.id.tv_order_date);
        orderCountView = (TextView) findViewById(R.id.tv_order_count);
        TextView platformDetaileView = (TextView) findViewById(R.id.tv_platform_detaile);
        TextView platformDateView = (TextView) findViewById(R.id.tv_platform_date);
        platformCountView = (TextView) findViewById(R.id.tv_platform_count);
        TextView everydayDetaileView = (TextView) findViewById(R.id.tv_everyday_detaile);
        TextView everydayDateView = (TextView) findViewById(R.id.tv_everyday_date);
        everydayCountView = (TextView) findViewById(R.id.tv_everyday_count);
        notificationCountView = (TextView) findViewById(R.id.tv_transaction_notification_count);
        TextView notificationDeatileView = (TextView) findViewById(R.id.tv_transaction_notification_detaile);
        TextView notificationDateView = (TextView) findViewById(R.id.tv_transaction_notification_date);
        // Shared by every parseMessageBox call. Parses add to it and it is never cleared, so a
        // second parse shows both sets of notices.
        noticeMessages = new ArrayList<MessageBox.NoticeMessageBox>();

        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide);
        // The flag is cleared as soon as the overlay is shown, so it appears on the first visit
        // only, even if the user never taps it.
        if (AppPreferences.getIsFirstMessagebox(MessageBoxActivity.this)){
            guideLayout.setVisibility(View.VISIBLE);
            AppPreferences.setIsFirstMessagebox(MessageBoxActivity.this, false);
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        guideLayout.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        platformLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        everydayLayout.setOnClickListener(this);
    }

    private boolean isPositiveCount(String count) {
        // Integer.parseInt throws NumberFormatException for non-numeric text, and this is not
        // caught here.
        return Integer.parseInt(count) > 0;
    }

    /**
     * Empty text hides the badge. Otherwise zero or negative hides it and anything above 99 is
     * replaced: "5" shows "5", "120" shows "···", and "0" is hidden.
     */
    private void setCountBadge(TextView countView, String countText) {
        if (!TextUtils.isEmpty(countText)) {
            countView.setVisibility(isPositiveCount(countText) ? View.VISIBLE : View.GONE);
            countText = Integer.parseInt(countText) > 99 ? "···" : countText;
            countView.setText(countText);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null count stays 0, and the badge is then hidden. Otherwise the extra count is
     * added: "7" plus 0 gives the badge "7".
     */
    private void setCustomerCount(String customerCount) {
        int count = 0;
        if (!TextUtils.isEmpty(customerCount)) {
            count = Integer.parseInt(customerCount) + getExtraCustomerCount();
        }
        setCountBadge(customerCountView, Integer.toString(count));
    }

    /**
     * 加到客户消息计数上的附加数量
     */
    public int getExtraCustomerCount() {
        // Returns 0, so the customer count is shown as received from the server.
        return 0;
    }

    private void requestMessageBox() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        JSONObject objParams = new JSONObject(map);
        AppUtils.logLongString("消息盒子发送数据：" + objParams.toString());
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.MESSAGE_BOX_URL, objParams,
                new Response.Listener<JSONObject>() {

                    @SuppressLint("ShowToast")
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        parseMessageBox(json);
                    }
                }, new Response.ErrorListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(MessageBoxActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                // 请求失败时使用缓存的数据
                Cache cache = LYQApplication.getInstance()
                        .getRequestQueue().getCache();
                // Only a cache entry stored under the bare URL is used. Without one, the toast is
                // the only result of the failure.
                if (cache != null && cache.get(ApiUrls.MESSAGE_BOX_URL) != null) {
                    // The cached bytes are decoded with the platform's default charset before
                    // being parsed like a live response.
                    String cacheString = new String(LYQApplication
                            .getInstance().getRequestQueue()
                            .getCache().get(ApiUrls.MESSAGE_BOX_URL).data);
                    parseMessageBox(cacheString);
                }
            }
        });
            LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void parseMessageBox(String json) {
        MessageBox messageData = ApiParamUtil.createGson().fromJson(json, MessageBox.class);
        // Assumes IsSuccess and, on success, CustomerMessage are present in the parsed object.
        if (messageData.IsSuccess.equals("1")) {
            setCustomerCount(messageData.CustomerMessage.CustomerMsgCount);
            if (messageData.NoticeMessageBox != null) {
                noticeMessages.addAll(messageData.NoticeMessageBox);
            }
            // A new adapter is bound on each parse over the same accumulated list.
            MessageBoxAdapter adapter = new MessageBoxAdapter(this, noticeMessages);
            messageListView.setAdapter(adapter);
        } else {
            ToastUtil.showTransientToast(this, messageData.ErrorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_customer:
                // Sends a broadcast with the action "toFragment" and which="4", then closes this
                // screen instead of opening a new one.
                Intent intent = new Intent("toFragment");
                intent.putExtra("which", "4");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.ll_order:
                // The badge is hidden only in this view before the order screen opens; no request
                // is made here to mark the messages read.
                orderCountView.setVisibility(View.GONE);
                Navigator.startClass(MessageBoxActivity.this, OrderMessageActivity.class);
                break;
            case R.id.ll_platform:
                platformCountView.setVisibility(View.GONE);
                Navigator.startClass(MessageBoxActivity.this, ServiceNoticeActivity.class);
                break;
            case R.id.ll_everyday:
                everydayCountView.setVisibility(View.GONE);
                Navigator.startClass(MessageBoxActivity.this, EveryDayChoiceActivity.class);
                break;
            case R.id.ll_transaction_notification:
                notificationCountView.setVisibility(View.GONE);
                Navigator.startClass(MessageBoxActivity.this, AffairNoticeActivity.class);
                break;
            case R.id.rl_guide:
                // Tapping the overlay only hides it; the preference was already cleared when it
                // was shown.
                guideLayout.setVisibility(View.GONE);
                break;
        }
    }
}
