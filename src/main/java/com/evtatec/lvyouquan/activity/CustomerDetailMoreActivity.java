/*
 * Shows extra customer details read-only in EditTexts, taking a CustomerInfoNew from the "object"
 * intent extra. onCreate reads the extra, sets up the page, binds the views, fills them and then
 * attaches listeners. A null field is shown as an empty string. The toolbar menu item opens the
 * edit screen with the same customer object, and the attachment button opens AttachmentActivity
 * with it.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.util.AppManager;

public class CustomerDetailMoreActivity extends BaseActivity implements View.OnClickListener {
    private CustomerInfoNew customerInfo;


    private Toolbar moreToolbar;
    private EditText weixinNameEdit,qqEdit,birthdayEdit,idEdit,
             countryEdit, nationalityEdit,addressEdit,passportEdit,
             passportSignDateEdit,passportSignAddressEdit,passportValidDateEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The customer is read and the activity registered before the layout is set up.
        loadIntentData();
        setupPage(R.layout.ac_customer_detail_more, "更多资料",0x01);
        // The views must be bound before loadData and setListeners, which both use these fields.
        initViews();
        loadData();
        setListeners();
    }

    private void fillCustomerInfo(CustomerInfoNew customerInfo) {
        // With no "object" extra, the fields keep whatever text the layout gives them.
        if (customerInfo==null) return;
        weixinNameEdit.setText(nullToEmpty(customerInfo.getWeiXinNickName()));
        qqEdit.setText(nullToEmpty(customerInfo.getQQCode()));
        birthdayEdit.setText(nullToEmpty(customerInfo.getBirthDay()));
        idEdit.setText(nullToEmpty(customerInfo.getCardNum()));
         countryEdit.setText(nullToEmpty(customerInfo.getCountry()));
        nationalityEdit.setText(nullToEmpty(customerInfo.getNationality()));
        addressEdit.setText(nullToEmpty(customerInfo.getAddress()));
        passportEdit.setText(nullToEmpty(customerInfo.getPassportNum()));
        passportSignDateEdit.setText(nullToEmpty(customerInfo.getValidStartDate()));
        passportSignAddressEdit.setText(nullToEmpty(customerInfo.getValidAddress()));
        passportValidDateEdit.setText(nullToEmpty(customerInfo.getValidEndDate()));
    }

    private void initViews() {
          moreToolbar=(Toolbar) findViewById(com.evtatec.lvyouquan.R.id.toolbar);
        weixinNameEdit=(EditText)findViewById(R.id.tv_weixin_name_content);
         qqEdit=(EditText)findViewById(R.id.tv_qq_content);
         birthdayEdit=(EditText)findViewById(R.id.tv_birthday_content);
         idEdit=(EditText)findViewById(R.id.tv_id_content);
         countryEdit=(EditText)findViewById(R.id.tv_country_content);
         nationalityEdit=(EditText)findViewById(R.id.tv_nationality_content);
         addressEdit=(EditText)findViewById(R.id.tv_address_content);
         passportEdit=(EditText)findViewById(R.id.tv_huzhao_content);
         passportSignDateEdit=(EditText)findViewById(R.id.tv_huzhao_sign_date_content);
         passportSignAddressEdit=(EditText)findViewById(R.id.tv_huzhao_sign_address_content);
        passportValidDateEdit=(EditText)findViewById(R.id.tv_huzhao_valid_date_content);

    }


    private void loadIntentData() {
        // Registration with AppManager happens here, alongside reading the intent.
        AppManager.getInstance().addActivity(this);
        customerInfo = (CustomerInfoNew) getIntent().getSerializableExtra("object");

    }

    private void loadData() {
        fillCustomerInfo(customerInfo);
    }

    /**
     * Turns null into "" so no field is set from a null value.
     */
    private String nullToEmpty(String text){
        if(text==null) text="";

        return text;
    }



    /**
     * setListeners runs after initViews, because moreToolbar is set there.
     */
    private void setListeners() {
        findViewById(R.id.btn_fujian).setOnClickListener(this);
        moreToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent();
                intent.putExtra("title", "编辑客户");
                // The same customer object that filled this screen is handed to the edit screen.
                intent.putExtra("object", customerInfo);
                // whichActivity names this screen as the caller of the edit screen.
                intent.putExtra("whichActivity", "CustomerDetailMoreActivity");
                intent.setClass(CustomerDetailMoreActivity.this, CustomerDetailEditActivity.class);
                startActivity(intent);
                return true;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The generic action_right item of menu_main is retitled and given the edit icon; its
        // clicks are handled by the toolbar listener set in setListeners.
        MenuItem item = menu.findItem(R.id.action_right);
        item.setTitle("编辑客户");
        item.setIcon(R.drawable.icon_edit);

        return true;
    }


    @Override
    public void onClick(View v) {
        // Only btn_fujian is registered with this listener, so this is the only case handled.
        switch (v.getId()) {
            case R.id.btn_fujian: {
                Intent intent = new Intent(this, AttachmentActivity.class);
                // The customer goes under the key "Custom" here, while the edit screen receives it
                // under "object".
                intent.putExtra("Custom", customerInfo);
                startActivity(intent);
                break;
            }
        }
    }

}
