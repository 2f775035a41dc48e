/*
 * Screen for editing the travel agency's business profile. On creation it shows a loading dialog
 * and calls loadBusiness, which fetches the record from Business/GetBusiness and fills eight
 * EditText fields and businessId. A click on any toolbar menu item shows the dialog again and
 * calls submitBusiness, which sends the current field text plus businessId to
 * Business/SetBusiness. On success the activity hands the edited values back to its caller with
 * result code 5899 and finishes; otherwise it shows a toast. Both requests go through the
 * application's Volley request queue, so their listeners run later on the main thread, not inside
 * the calling method.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Busienss;
import com.evtatec.lvyouquan.fragment.MineFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingTravelActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    
    private EditText travelName;
    private EditText travelAddress;;
    private EditText contactNameEdit;
    private EditText contactPhoneEdit;
    private EditText weixinEdit;
    private EditText qqEdit;
    private EditText emailEdit;
    private EditText introEdit;
    /**
     * Holds the text of the last SetBusiness response; it is written in that response listener and
     * read only there.
     */
    private String response;
    /**
     * Server ID of the loaded record, set only when GetBusiness succeeds with a non-null record
     * and sent back as "ID" by submitBusiness; it stays null until then.
     */
    private String businessId;

    /**
     * Requests the current profile with only the common parameters from ApiParamUtil. The fields
     * are filled only when IsSuccess is exactly "1", and the nested "Busienss" string is parsed
     * with the Gson from ApiParamUtil.createGson; its fields map one to one onto the eight edit
     * fields.
     */
    private void loadBusiness(){
        String url = ApiUrls.BASE_URL + "Business/GetBusiness";
        Map<String,Object> params=new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(params, this);
        LYQApplication.getInstance().getRequestQueue().add(new HeaderJsonObjectRequest(url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseData) {
                        String response = responseData.toString();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // getString throws JSONException when IsSuccess is absent, and the
                                // catch below only prints it.
                                String issuccess = json.getString("IsSuccess");
                                if (!TextUtils.isEmpty(issuccess)) {
                                    if (issuccess.equals("1")) {
                                        AppUtils.dismissLoadingDialog();
                                        Busienss business=ApiParamUtil.createGson().fromJson(json.getString("Busienss"), Busienss.class);
                                        // A null parse result leaves the fields as they are and
                                        // businessId unset.
                                        if (business!=null) {
                                            businessId = business.ID;
                                            travelName.setText(business.Name);
                                            travelAddress.setText(business.Address);
                                            contactNameEdit.setText(business.ContactName);
                                            contactPhoneEdit.setText(business.ContactMobile);
                                            qqEdit.setText(business.QQCode);
                                            weixinEdit.setText(business.WeiXinCode);
                                            emailEdit.setText(business.Email);
                                            introEdit.setText(business.Desc);
                                        }
                                    } else {
                                        AppUtils.dismissLoadingDialog();
                                        ToastUtil.showTransientToast(SettingTravelActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(SettingTravelActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
            }
        }));

    }

    /**
     * Binds the eight fields by id. It needs the layout passed to setupPage, so onCreate calls it
     * after setupPage. It also routes toolbar menu clicks to onMenuItemClick.
     */
    private void initViews(){
         travelName= (EditText) findViewById(R.id.travel_name);
        travelAddress=(EditText) findViewById(R.id.travel_addr);
        contactNameEdit=(EditText) findViewById(R.id.travel_names);
        contactPhoneEdit=(EditText) findViewById(R.id.travel_phoneNum);
        weixinEdit=(EditText) findViewById(R.id.travel_weixin);
        qqEdit=(EditText) findViewById(R.id.travel_qq);
        introEdit=(EditText) findViewById(R.id.travel_intro);
        emailEdit=(EditText) findViewById(R.id.travel_email);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Reads the fields at call time, so edits made after loading are what get sent. The record
     * goes as a JSONObject nested under the "Busienss" key, beside the common parameters, and new
     * JSONObject(params) wraps the whole map as the request body.
     */
    public void submitBusiness(){
        String travelNamestr=travelName.getText().toString();
        String travelAddressstr=travelAddress.getText().toString();
        String contactNameEditstr=contactNameEdit.getText().toString();
        String contactPhoneEditstr=contactPhoneEdit.getText().toString();
        String qqEditstr=qqEdit.getText().toString();
        String weixinEditstr=weixinEdit.getText().toString();
        String emailEditstr=emailEdit.getText().toString();
        String introEditstr=introEdit.getText().toString();
        String url = ApiUrls.BASE_URL + "Business/SetBusiness";
        Map<String,Object> params=new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(params,this);
        JSONObject json = new JSONObject();
        try {
            json.put("ID",businessId);
            json.put("Name",travelNamestr );
            json.put("Address",travelAddressstr );
            json.put("ContactName",contactNameEditstr );
            json.put("ContactMobile",contactPhoneEditstr );
            json.put("Email",emailEditstr );
            json.put("QQCode",qqEditstr );
            json.put("WeiXinCode",weixinEditstr );
            json.put("Desc",introEditstr );
            params.put("Busienss",json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // IsSuccess "1" returns a result and closes the screen; any other non-empty flag keeps the
        // screen open for another try; an empty flag shows a toast and closes without calling
        // setResult.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(params),new Response.Listener<JSONObject>()
              {

                  @Override
                  public void onResponse(JSONObject res) {
                      response = res.toString();
                      if (!TextUtils.isEmpty(response)) {
                          try {
                              JSONObject json = new JSONObject(response);
                              String issuccess = json.getString("IsSuccess");
                              if (!TextUtils.isEmpty(issuccess)) {
                                  if (issuccess.equals("1")) {
                                      AppUtils.dismissLoadingDialog();
                                      // The fields are read again here instead of reusing the
                                      // request values, so the result reflects the text at
                                      // response time. The Busienss built here carries no ID.
                                      String travelNamestr=travelName.getText().toString();
                                      String travelAddressstr=travelAddress.getText().toString();
                                      String contactNameEditstr=contactNameEdit.getText().toString();
                                      String contactPhoneEditstr=contactPhoneEdit.getText().toString();
                                      String qqEditstr=qqEdit.getText().toString();
                                      String weixinEditstr=weixinEdit.getText().toString();
                                      String emailEditstr=emailEdit.getText().toString();
                                      String introEditstr=introEdit.getText().toString();
                                      Busienss business=new Busienss();
                                      business.Name=travelNamestr;
                                      business.Address=travelAddressstr;
                                      business.ContactName=contactNameEditstr;
                                      business.ContactMobile=contactPhoneEditstr;
                                      business.Email=emailEditstr;
                                      business.QQCode=qqEditstr;
                                      business.WeiXinCode=weixinEditstr;
                                      business.Desc=introEditstr;
                                      // MineFragment.class only fills in the intent's component.
                                      // The intent serves as result data for setResult, and the
                                      // caller reads code 5899, the "issucess" extra and the
                                      // "mBusiness" object. putExtra accepts that object, so
                                      // Busienss is Serializable or Parcelable.
                                      Intent intent = new Intent(SettingTravelActivity.this,MineFragment.class);
                                      intent.putExtra("mBusiness",business);
                                      intent.putExtra("issucess","1");
                                      setResult(5899,intent);
                                      ToastUtil.showTransientToast(SettingTravelActivity.this, "修改成功", Toast.LENGTH_SHORT);
                                      finish();
                                  } else {
                                      AppUtils.dismissLoadingDialog();
                                      ToastUtil.showTransientToast(SettingTravelActivity.this, "编辑用户失败，请重新编辑", Toast.LENGTH_LONG);
                                  }
                              } else {
                                  ToastUtil.showTransientToast(SettingTravelActivity.this, "修改失败", Toast.LENGTH_SHORT);
                                  finish();
                              }
                          } catch (JSONException e) {
                              e.printStackTrace();
                          }
                      }
                  }
              }

                ,new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResponse) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(SettingTravelActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.business_data, "修改旅行社资料", 1);
        initViews();
        AppPreferences.getLoginResult(this);
        // The loading indicator is shown before the request. loadBusiness dismisses it on
        // success, on a failure flag and on a request error.
        AppUtils.showLoadingDialog(SettingTravelActivity.this);
        loadBusiness();
        
    }


    /**
     * Inflates the main menu and relabels its right-hand action as the save button.
     * onMenuItemClick does not check which item was tapped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem =  menu.findItem(R.id.action_right);
        menuItem.setTitle("保存");
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AppUtils.showLoadingDialog(SettingTravelActivity.this);
        submitBusiness();
        return false;
    }
}
