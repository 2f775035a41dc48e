/*
 * Shows one customer trip. It reads the trip id from the launching intent, posts it with the
 * common API parameters to the trip-detail endpoint, and on a successful reply fills in the
 * picture, dates, price, head counts, order data and notice state. The same reply supplies the
 * order and product page URLs, the customer id and the parsed detail object. These are kept in
 * fields and read later by the row click handler and the toolbar menu item. Until that reply
 * arrives those fields are null, so taps made earlier hand null extras to the next screen.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evtatec.lvyouquan.bean.CustomerTripDetail;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the three tappable rows; the toolbar's menu item has its own listener, set in
 * initViews.
 */
public class CustomerTripDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView pictureView;
    private TextView tripTitleView;
    private TextView backDateView;
    private TextView goDateView;
    private TextView priceView;
    private TextView adultCountView;
    private TextView childCountView;
    private TextView orderNumberView;
    private TextView orderTimeView;
    private TextView noticeUpDateView;
    private TextView createDateView;
    private TextView sendNoticeView;
    private ImageView sendNoticeImage;
    private TextView noticeDateView;

    /**
     * Comes from the Id extra; it is sent as the request's Id and forwarded to the group-notice
     * screen.
     */
    private String tripId;
    /**
     * Set only from a successful detail reply; the toolbar item passes it on as the CustomerID
     * extra.
     */
    private String customerId;
    private String orderDetailUrl;
    private String productDetailUrl;
    /**
     * Server flag: "0" shows the send-notice text, and any other value shows the sent icon and the
     * notice date.
     */
    private String noticeType;
    /**
     * The whole parsed reply, handed to the group-notice screen as an extra, so its type must be
     * one that putExtra accepts, such as Serializable or Parcelable.
     */
    private CustomerTripDetail tripDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_customer_trip, "旅程详情", 1);
        tripId = getIntent().getStringExtra("Id");

        // Views are bound before the request is queued, so the fields the response callback writes
        // into are already set.
        initViews();
        loadTripDetail();

        ApiParamUtil.getHeaders(this);
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 点击群发一条通知
        RelativeLayout sendGroupNoticeLayout = (RelativeLayout) findViewById(R.id.rl_send_group_notice);
        // 查看订单
        LinearLayout checkOrderLayout = (LinearLayout) findViewById(R.id.ll_check_order);
        // 产品详情
        LinearLayout productDetailLayout = (LinearLayout) findViewById(R.id.ll_product_detail);
        pictureView = (ImageView) findViewById(R.id.iv_customer_trip_picture);
        tripTitleView = (TextView) findViewById(R.id.tv_customer_trip_title);
        goDateView = (TextView) findViewById(R.id.tv_customer_trip_godata);
        backDateView = (TextView) findViewById(R.id.tv_customer_trip_backdata);
        priceView = (TextView) findViewById(R.id.tv_customer_trip_price);
        adultCountView = (TextView) findViewById(R.id.tv_customer_trip_adult);
        childCountView = (TextView) findViewById(R.id.tv_customer_trip_child);
        orderNumberView = (TextView) findViewById(R.id.tv_customer_trip_ordernum);
        orderTimeView = (TextView) findViewById(R.id.tv_customer_trip_ordertime);
        noticeUpDateView = (TextView) findViewById(R.id.tv_customer_trip_noticetime);
        createDateView = (TextView) findViewById(R.id.tv_customer_trip_creatdate);
        sendNoticeView = (TextView) findViewById(R.id.tv_customer_trip_send);
        sendNoticeImage = (ImageView) findViewById(R.id.iv_customer_trip_send);
        noticeDateView = (TextView) findViewById(R.id.tv_customer_trip_time);

        sendGroupNoticeLayout.setOnClickListener(this);
        checkOrderLayout.setOnClickListener(this);
        productDetailLayout.setOnClickListener(this);

        // The handler ignores which item was tapped: any menu item opens the customer's detail
        // screen, and returning true marks the click handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(CustomerTripDetailActivity.this, CustomerDetailActivity.class);
                intent.putExtra("CustomerID",customerId);
                startActivity(intent);
                return true;
            }
        });

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each branch builds its extras from fields filled by the last successful detail reply.
        switch (view.getId()) {
            case R.id.rl_send_group_notice:
                intent = new Intent(this, GroupNoticeActivity.class);
                intent.putExtra("Id", tripId);
                intent.putExtra("customerTripDetail", tripDetail);
                startActivity(intent);
                break;
            case R.id.ll_check_order:
                // Both page rows reuse ProductDetailActivity, which gets the page address under
                // Url and its title under name.
                intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("Url",orderDetailUrl);
                intent.putExtra("name","订单详情");
                startActivity(intent);
                break;
            case R.id.ll_product_detail:
                intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("Url",productDetailUrl);
                intent.putExtra("name","产品详情");
                startActivity(intent);

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Only the action_right item's icon is changed; the rest of menu_main stays as inflated.
        menu.findItem(R.id.action_right).setIcon(R.drawable.icon_customer_trip_person);

        return true;
    }

    private void loadTripDetail() {

        // Common parameters go in first and the trip id after, so an Id key in the common set
        // would be overwritten.
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("Id", tripId);

        HeaderJsonObjectRequest notificationListRequest = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_TRIP_DETAIL_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        String responseStr = response.toString();

                        try {
                            // Only an IsSuccess of "1" updates the screen. Any other value leaves
                            // it unchanged with no message, and a missing IsSuccess key throws
                            // JSONException, which is only printed.
                            if (response.getString("IsSuccess").equals("1")) {

                                // Gson maps the whole reply onto CustomerTripDetail, so its fields
                                // come from the reply's top-level keys.
                                tripDetail = ApiParamUtil.createGson().fromJson(responseStr, CustomerTripDetail.class);

                                ImageLoader.getInstance().displayImage(tripDetail.Pics, pictureView);
                                tripTitleView.setText(tripDetail.ProductName);
                                backDateView.setText(tripDetail.BackDate);
                                goDateView.setText(tripDetail.GoDate);
                                // Labels are added around the raw values: OrderPrice 1200 and
                                // PersonCount 2 show as "1200(同行)" and "成人 2".
                                priceView.setText(tripDetail.OrderPrice + "(同行)");
                                adultCountView.setText("成人 " + tripDetail.PersonCount);
                                childCountView.setText("儿童 " + tripDetail.ChildCount);
                                orderNumberView.setText("订单编号： " + tripDetail.OrderNumber);
                                orderTimeView.setText("下单时间 ：" + tripDetail.DownOrderDate);
                                createDateView.setText(tripDetail.CreateDate);
                                noticeUpDateView.setText(tripDetail.NoticeOutUpDate);
                                noticeDateView.setText(tripDetail.NoticeOutDate);

                                // Kept for onClick, which opens these two pages.
                                orderDetailUrl = tripDetail.OrderDetailUrl ;
                                productDetailUrl = tripDetail.ProductDetailUrl;

                                noticeType = tripDetail.NoticeType ;
                                customerId = tripDetail.CustomerId ;

                                // With NoticeType "0" only the send text is visible; with "1" or
                                // any other value the icon and the notice date show instead.
                                if (noticeType.equals("0")) {
                                    sendNoticeView.setVisibility(View.VISIBLE);
                                    sendNoticeImage.setVisibility(View.GONE);
                                    noticeDateView.setVisibility(View.GONE);

                                } else {
                                    sendNoticeView.setVisibility(View.GONE);
                                    sendNoticeImage.setVisibility(View.VISIBLE);
                                    noticeDateView.setVisibility(View.VISIBLE);
                                }
                                // titleView is not declared here, so it is inherited from
                                // BaseActivity; it now shows CustomerTitileName.
                                titleView.setText(tripDetail.CustomerTitileName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure or timeout only shows a toast; the screen stays empty and no
                // further request is made.
                ToastUtil.showTransientToast(CustomerTripDetailActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        // The first timeout is 10 s and there is one retry. Volley adds timeout × multiplier
        // before a retry, so the retry waits 20 s, and the error listener runs after about 30 s at
        // worst.
        notificationListRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

        LYQApplication.getInstance().getRequestQueue().add(notificationListRequest);
    }
}
