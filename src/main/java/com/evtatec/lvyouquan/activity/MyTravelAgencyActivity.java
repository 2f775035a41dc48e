/*
 * Fetches the current business's details from the server and shows its name, address, contact
 * name, mobile, QQ code, WeiXin code, email and description in eight text views. onCreate sets up
 * the page and enqueues the request, and only then looks up the views. This order works because
 * Volley delivers the response later on the main thread, after onCreate has returned and the view
 * fields are set. A reply with IsSuccess "1" is decoded with Gson into a Busienss bean, any other
 * non-empty IsSuccess shows its ErrorMsg as a toast, and a network error only closes the loading
 * dialog.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Busienss;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTravelAgencyActivity extends BaseActivity {
    private static final String TAG = MyTravelAgencyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPage(R.layout.ac_mytravelagency, "我的旅行社", 1);

        requestAgencyInfo();

        initViews();
    }

    private void initViews() {
        nameView = (TextView) findViewById(R.id.travel_name);
        addrView = (TextView) findViewById(R.id.travel_addr);
        contactView = (TextView) findViewById(R.id.travel_names);
        phoneView = (TextView) findViewById(R.id.travel_phoneNum);
        weixinView = (TextView) findViewById(R.id.travel_weixin);
        qqView = (TextView) findViewById(R.id.travel_qq);
        introView = (TextView) findViewById(R.id.travel_intro);
        emailView = (TextView) findViewById(R.id.travel_email);
    }

    private TextView nameView;
    private TextView addrView;
    private TextView contactView;
    private TextView phoneView;
    private TextView weixinView;
    private TextView qqView;
    private TextView emailView;
    private TextView introView;

    private void requestAgencyInfo() {
        HashMap<String, Object> requestParams = new HashMap<>();

        // The common parameters must be in the map before the JSONObject below is built from it,
        // because the request body is created from the map at that point.
        ApiParamUtil.fillCommonParams(requestParams, this);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.BUSINESS_INFO_URL,
                new JSONObject(requestParams),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();


                        try {
                            // getString throws JSONException when IsSuccess is missing, which
                            // lands in the outer catch and leaves the views unchanged. An empty
                            // value is ignored without any message.
                            String IsSuccess = response.getString("IsSuccess");
                            if (!TextUtils.isEmpty(IsSuccess)) {
                                if (IsSuccess.equals("1")) {
                                    AppUtils.dismissLoadingDialog();

                                    try {
                                        JSONObject responseJson=new JSONObject(json);
                                        // The Busienss member is read as a string, which for a
                                        // nested object yields its JSON text. Gson then maps that
                                        // text onto the bean's fields.
                                        String businessJson=responseJson.getString("Busienss");
                                        Gson gson=ApiParamUtil.createGson();
                                        Busienss busienss=gson.fromJson(businessJson, Busienss.class);
                                        // A null bean, which Gson returns for JSON null, leaves
                                        // every view untouched.
                                        if(busienss!=null){
                                            nameView.setText(busienss.Name);
                                            addrView.setText(busienss.Address);
                                            contactView.setText(busienss.ContactName);
                                            phoneView.setText(busienss.ContactMobile);
                                            qqView.setText(busienss.QQCode);
                                            weixinView.setText(busienss.WeiXinCode);
                                            emailView.setText(busienss.Email);
                                            introView.setText(busienss.Desc);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    // Any IsSuccess other than "1" shows the server's ErrorMsg. A
                                    // missing ErrorMsg throws and is caught below, so no toast
                                    // appears.
                                    ToastUtil.showTransientToast(MyTravelAgencyActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_LONG);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the loading dialog is closed. No
                        // message is shown and the views stay as they were.
                        AppUtils.dismissLoadingDialog();
                    }
                }
        );


        // The request goes through the application-wide Volley queue, so this call returns at once
        // and the listeners above run when the reply arrives.
        LYQApplication.getInstance().getRequestQueue().add(request);

    }
}
