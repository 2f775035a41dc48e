/*
 * Edits a distributor's profile. onCreate takes a Distribution from the intent, fetches the
 * current one from the server into the form, and shows a loading dialog that the fetch's response
 * closes. The toolbar's save item sends the form fields, nested under "Distribution", to the
 * server. On success it returns the edited values to the caller as the activity result and
 * finishes. The two sex checkboxes act like a radio pair, and the save derives the sex code from
 * their checked state.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Distribution;
import com.evtatec.lvyouquan.bean.DistributionInfo;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改分销商资料界面
 */
public class SettingDistributionActivity extends BaseActivity {

    private static final String TAG = SettingDistributionActivity.class.getSimpleName();
    /**
     * 分销商信息对象
     */
    private DistributionInfo distributionInfo;
    /**
     * This is first set from the intent extra and then replaced by the fetched record. The save
     * item is ignored while it is null, and its ID is sent as Id.
     */
    private Distribution distribution;

    /**性别布局*/
    private LinearLayout altersStats;

    /*昵称控件*/
    private EditText nameEdit;
    /*性别复选框:男*/
    private CheckBox maleCheckBox;
    /*性别复选框:女*/
    private CheckBox femaleCheckBox;
    /*邮寄地址*/
    private EditText addressEdit;
    /*个性签名*/
    private EditText signatureEdit;
    /**手机号码*/
    private EditText phoneEdit;
    /*微信 */
    private EditText weixinEdit;
    /*简介*/
    private EditText introEdit;

    /**
     * The load response and the checkbox listeners write this field. saveDistribution reads the
     * checkbox state instead.
     */
    private String  sex;

    /**
     * In the code shown, this object is used only by resetLoginType.
     */
    LoginResult loginResult = new LoginResult();

    /**
     * This holds the last save response as text, which the save handler parses again.
     */
    private String responseJson;

    private void loadDistribution(){


        /*加载请求参数*/
        Map<String,Object> mapParams = new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        JSONObject jsonObject = new JSONObject(mapParams);
        // Only the common parameters are sent; no distributor id is added here.
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.BASE_URL+"Business/GetDistribution",
                jsonObject,new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject object){
                // This closes the dialog that resetLoginType opened in onCreate. The error
                // listener closes it too.
                AppUtils.dismissLoadingDialog();
                try {

                    if (object.getString("IsSuccess").equals("1")) {

                        // The field is replaced by the server's record, so a later save sends the
                        // server's ID.
                        distributionInfo = ApiParamUtil.createGson().fromJson(object.toString(), DistributionInfo.class);
                        distribution = distributionInfo.getDistribution();
                        /*性别*/
                        sex =  distribution.getSex();
                        /*姓名昵称*/
                        nameEdit.setText(distribution.getName());
                        /*手机*/
                        phoneEdit.setText(distribution.getMobile());
                        /*微信*/
                        weixinEdit.setText(distribution.getWeiXinCode());
                        /*简介*/
                        introEdit.setText(distribution.getDesc());
                        /*邮寄地址*/
                        addressEdit.setText(distribution.getAddress());
                        /*个性签名*/
                        signatureEdit.setText(distribution.getSignature());


                        // Sex codes are "1" for male and "2" for female; any other value leaves
                        // both boxes unchecked. setChecked fires the listeners from initViews,
                        // which set sex again and clear the other box.
                        if ("1".equals(sex)){
                            maleCheckBox.setChecked(true);
                        }else if ("2".equals(sex)){
                            femaleCheckBox.setChecked(true);
                        }


                    }else {
                        // A missing ErrorMsg key throws JSONException, which is caught and
                        // printed.
                        ToastUtil.showTransientToast(SettingDistributionActivity.this, object.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(SettingDistributionActivity.this, "服务器访问失败,请检查您的网络", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
            }
        });
        /*启动网络请求*/
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * 设置登录类型并显示加载框
     */
    private void resetLoginType(){
        try {
            // The login type is set on this activity's own LoginResult. A failure while showing
            // the dialog is only printed and does not stop onCreate.
            loginResult.setLoginType("1");
            AppUtils.showLoadingDialog(SettingDistributionActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Saving needs a Distribution for its ID. The dialog opened here is closed by the save
            // request's handlers. Every item click returns true and is consumed.
            if (item.getItemId() == R.id.action_right && distribution != null) {
                AppUtils.showLoadingDialog(SettingDistributionActivity.this);
                saveDistribution();
            }
            return true;
        }
    };


    private void initViews() {
        altersStats = (LinearLayout) findViewById(R.id.alters_sex);
        /*姓名昵称*/
        nameEdit    = (EditText) findViewById(R.id.alters_name);
        /*性别*/
        maleCheckBox = (CheckBox)findViewById(R.id.alters_sex_nan);
        femaleCheckBox = (CheckBox)findViewById(R.id.alters_sex_nv);
        /*邮寄地址*/
        addressEdit = (EditText) findViewById(R.id.alters_lianxi);
        /*签名*/
        signatureEdit   = (EditText) findViewById(R.id.alters_qianming);
        /*手机*/
        phoneEdit   = (EditText) findViewById(R.id.alters_phone);
        /*微信*/
        weixinEdit  = (EditText) findViewById(R.id.alters_weixin);
        /*简介*/
        introEdit   = (EditText) findViewById(R.id.alters_jianjie);

        /*复选框监听器*/

        maleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other, but unchecking does nothing, so both boxes
                // can end up unchecked.
                if (isChecked){
                    sex = "1";
                    femaleCheckBox.setChecked(false);
                }
            }
        });

        femaleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    sex = "2";
                    maleCheckBox.setChecked(false);
                }
            }
        });


    }

    private void initMenu() {
        // This runs after setupPage in onCreate and relies on the inherited toolbar field being
        // set by then.
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    /**
     * 保存内容到服务器
     */
    public void saveDistribution(){

        /*分销商id*/
        String id = distribution.getID().toString();
        /*姓名昵称*/
        String  name = nameEdit.getText().toString();
        /*性别*/
        final String sexCode;
        // When neither box is checked, this falls to "2". A blank form therefore saves as female.
        if (maleCheckBox.isChecked()){
            sexCode = "1";
        }else {
            sexCode = "2";
        }
        /*手机 */
        String phone = phoneEdit.getText().toString();
        /*签名*/
        String signature = signatureEdit.getText().toString();
        /*微信*/
        String weixin = weixinEdit.getText().toString();
        /*邮寄地址*/
        String address = addressEdit.getText().toString();
        /*个人简介*/
        String intro = introEdit.getText().toString();

        /*加载请求参数*/
        Map<String,Object> mapParams = new HashMap<String,Object>();
        /*公共参数*/
        ApiParamUtil.fillCommonParams(mapParams,this);
        // The profile fields form a nested JSON object under the "Distribution" key, next to the
        // flat common parameters.
        JSONObject distributionObj = new JSONObject();
        try{
            distributionObj.put("Id", id);
            distributionObj.put("Name", name);
            distributionObj.put("Sex",sexCode);
            distributionObj.put("Address", address);
            distributionObj.put("Signature", signature);
            distributionObj.put("Mobile", phone);
            distributionObj.put("WeiXinCode", weixin);
            distributionObj.put("Desc" , intro);
            /*分销商对象*/
            mapParams.put("Distribution",distributionObj);

        }catch (JSONException e){
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject(mapParams);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.BASE_URL+"Business/SetDistribution",
                jsonObject,new Response.Listener<JSONObject>(){

            @Override
            public void onResponse(JSONObject object){
                AppUtils.dismissLoadingDialog();
                String json = object.toString();
                // The response is kept as text and then parsed again into a new JSONObject below.
                responseJson  = json;
                if (!TextUtils.isEmpty(responseJson)){
                   try {
                       JSONObject jsonObject =new JSONObject(responseJson);
                       String isSuccess = jsonObject.getString("IsSuccess");
                       // An empty IsSuccess returns without a toast, the dialog already closed and
                       // the activity still open.
                       if (TextUtils.isEmpty(isSuccess)){
                           return;
                       }else {
                           if (!isSuccess.equals("1")){
                               ToastUtil.showTransientToast(SettingDistributionActivity.this, "编辑用户失败，请重新编辑", Toast.LENGTH_LONG);
                               return;
                           }
                       }
                       try{

                           String name0 = nameEdit.getText().toString();
                           /*手机 */
                           String phone0 = phoneEdit.getText().toString();
                           /*签名*/
                           String signature0 = signatureEdit.getText().toString();
                           /*微信*/
                           String weixin0 = weixinEdit.getText().toString();
                           /*邮寄地址*/
                           String address0 = addressEdit.getText().toString();
                           /*个人简介*/
                           String intro0 = introEdit.getText().toString();

                           // This local object shadows the field. It carries only mobile, name,
                           // address, sex, WeiXin code and signature, with no ID or description.
                           Distribution distribution = new Distribution();
                           distribution.setMobile(phone0);
                           distribution.setName(name0);
                           distribution.setAddress(address0);
                           distribution.setSex(sexCode);
                           distribution.setWeiXinCode(weixin0);
                           distribution.setSignature(signature0);

                           Intent intent = new Intent(SettingDistributionActivity.this,MyInformationActivity.class);
                           intent.putExtra("mDistribution",distribution);
                           intent.putExtra("issucess","1");
                           // The caller gets result code 4899 with the new values under
                           // "mDistribution" and "issucess" set to "1".
                           setResult(4899,intent);

                           ToastUtil.showTransientToast(SettingDistributionActivity.this, "修改成功", Toast.LENGTH_SHORT);

                           // setResult is called before finish, so the result is delivered when
                           // the activity closes.
                           SettingDistributionActivity.this.finish();
                       }catch (Exception e){
                           e.printStackTrace();
                       }
                   }catch (JSONException e){
                       e.printStackTrace();
                   }
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(SettingDistributionActivity.this, "服务器访问失败,请检查您的网络", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
            }
        });
        /*启动网络请求*/
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupPage(R.layout.alters_ziliao, "修改收客宝资料",1
        );

        initMenu();
        // Taking the record from the intent lets the save item work even before the fetch returns.
        distribution = (Distribution) getIntent().getSerializableExtra("mDistribution");
        // The fetch starts before initViews, so its response handler depends on the form views
        // having been found by the time it runs.
        loadDistribution();
        resetLoginType();
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem menuItem = menu.findItem(R.id.action_right);
        // The shared menu's right-hand item is renamed to "保存" (save) for this screen.
        menuItem.setTitle("保存");
        return true;
    }

}
