/*
 * Lets the user create a new customer or edit an existing one, and saves or deletes the record
 * both on the server and in the local customer table. onCreate reads the intent extras, inflates
 * the page, binds the views, fills the form from the customer object and only then attaches
 * listeners. A background thread loads every locally stored customer so that saving can reject a
 * mobile number that another customer already uses. Saving validates the form, copies the fields
 * back into the shared customer object and sends it through Volley. When the server reports
 * success, the same object is written to the local database and the calling screens are closed.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改客户信息页面
 */
public class CustomerDetailEditActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * One clear button per editable field; each one is shown while its field last received a focus
     * event and, when tapped, empties that field.
     */
    private ImageView btnDelName;
    private ImageView btnDelPhone;
    private ImageView btnDelLabel;
    private ImageView btnDelQq;
    private ImageView btnDelBirthday;
    private ImageView btnDelId;
    private ImageView btnDelCountry;
    private ImageView btnDelNational;
    private ImageView btnDelAddress;
    private ImageView btnDelPassportNum;
    private ImageView btnDelPassportSignDate;
    private ImageView btnDelPassportAddress;
    private ImageView btnDelPassportValidDate;
    private RelativeLayout deleteCustomerButton;
    private RelativeLayout attachmentButton;
    private LinearLayout morePart;
    private LinearLayout moreButton;
    private TextView moreText;
    private CheckBox importantCheck;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText customerFromEdit;
    private EditText labelEdit;
    private EditText nickNameEdit;
    private EditText weixinNickEdit;
    private EditText qqEdit;
    private EditText birthdayEdit;
    private EditText idCardEdit;
    private EditText countryEdit;
    private EditText nationalityEdit;
    private EditText addressEdit;
    private EditText passportNumEdit;
    private EditText passportSignDateEdit;
    private EditText passportAddressEdit;
    private EditText passportValidDateEdit;
    /**
     * The clear button currently shown; onFocusChange hides it before showing the button of the
     * newly focused field, so at most one clear button tracked here is visible at a time.
     */
    private ImageView focusedClearButton;
    private CommonDialog deleteDialog;
    private CommonDialog saveDialog;
    private Toolbar editToolbar;
    /**
     * Either "编辑客户" (edit) or "添加客户" (add); it decides which buttons are visible, which duplicate
     * check runs and whether saving calls the update or the add request.
     */
    private String pageTitle;
    /**
     * Name of the screen that opened this one, checked after a successful update or delete to
     * decide which earlier screens to close.
     */
    private String sourceActivity;
    /**
     * The customer being edited, or an empty object when adding; validateAndSave writes form
     * values into this same instance, and the request callbacks then send and store it.
     */
    private CustomerInfoNew customerInfo;
    /**
     * Captured once in initData so the edit path can restore the ID and user id onto customerInfo
     * just before sending the update.
     */
    private String customerId;
    private String appSkbUserId;
    private CustomerListHelper dbHelper;
    private CustomerListDao customerDao;
    /**
     * Set to true by any text change in a watched field and never reset; it decides whether the
     * back arrow asks to save or simply closes.
     */
    private boolean edited = false;
    private List<CustomerInfoNew> existingCustomers; //用于检查用户手机号是否重复
    private List<CustomerInfoNew> duplicateCandidates;//用于检查用户手机号是否重复,从existingCustomers中剔除了他本身

    /**
     * Looks up every view used by the page; this must run after setupPage has inflated the layout
     * and before fillForm or setListeners touch these fields.
     */
    private void bindViews() {
        editToolbar = (Toolbar) findViewById(R.id.toolbar);
        attachmentButton = (RelativeLayout) findViewById(R.id.btn_fujian);
        deleteCustomerButton = (RelativeLayout) findViewById(R.id.btn_del_customer);
        moreButton = (LinearLayout) findViewById(R.id.btn_more);
        morePart = (LinearLayout) findViewById(R.id.more_part);
        moreText = (TextView) findViewById(R.id.tv_more);
        //必填项
        importantCheck = (CheckBox) findViewById(R.id.checkbox_important);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        customerFromEdit = (EditText) findViewById(R.id.et_customer_from);
        //选填项
        labelEdit = (EditText) findViewById(R.id.et_label);
        nickNameEdit = (EditText) findViewById(R.id.et_exculveapp);
        weixinNickEdit = (EditText) findViewById(R.id.et_weixin);
        qqEdit = (EditText) findViewById(R.id.et_qq);
        birthdayEdit = (EditText) findViewById(R.id.et_birthday);
        idCardEdit = (EditText) findViewById(R.id.et_id);
        countryEdit = (EditText) findViewById(R.id.et_country);
        nationalityEdit = (EditText) findViewById(R.id.et_national);
        addressEdit = (EditText) findViewById(R.id.et_address);
        passportNumEdit = (EditText) findViewById(R.id.et_huzhao_num);
        passportSignDateEdit = (EditText) findViewById(R.id.et_huzhao_sign_date);
        passportAddressEdit = (EditText) findViewById(R.id.et_huzhao_address);
        passportValidDateEdit = (EditText) findViewById(R.id.et_huzhao_valid_date);

        btnDelName = (ImageView) findViewById(R.id.btn_del_name);
        btnDelPhone = (ImageView) findViewById(R.id.btn_del_phone);
        btnDelLabel = (ImageView) findViewById(R.id.btn_del_label);
        btnDelQq = (ImageView) findViewById(R.id.btn_del_qq);
        btnDelBirthday = (ImageView) findViewById(R.id.btn_del_birthday);
        btnDelId = (ImageView) findViewById(R.id.btn_del_id);
        btnDelCountry = (ImageView) findViewById(R.id.btn_del_country);
        btnDelNational = (ImageView) findViewById(R.id.btn_del_national);
        btnDelAddress = (ImageView) findViewById(R.id.btn_del_address);
        btnDelPassportNum = (ImageView) findViewById(R.id.btn_del_huzhao_num);
        btnDelPassportSignDate = (ImageView) findViewById(R.id.btn_del_huzhao_sign_date);
        btnDelPassportAddress = (ImageView) findViewById(R.id.btn_del_huzhao_address);
        btnDelPassportValidDate = (ImageView) findViewById(R.id.btn_del_huzhao_valid_date);

    }

    /**
     * Reads the intent extras and starts loading the local customer list. It must run before
     * setupPage because the page title comes from here. Without an "object" extra, an empty
     * customer is used, so later getters return whatever a fresh CustomerInfoNew holds.
     */
    private void initData() {
        existingCustomers = new ArrayList<>();
        duplicateCandidates = new ArrayList<>();

        pageTitle = getIntent().getStringExtra("title");
        sourceActivity = getIntent().getStringExtra("whichActivity");
        customerInfo = (CustomerInfoNew) getIntent().getSerializableExtra("object");
        if (customerInfo == null) {
            customerInfo = new CustomerInfoNew();
        }
        customerId = customerInfo.getID();
        appSkbUserId = customerInfo.getAppSkbUserId();
        dbHelper = new CustomerListHelper(this);
        customerDao = new CustomerListDao();
        // The handler is built here on the main thread, so its messages run on the main thread
        // after onCreate has returned, when phoneEdit is already bound and filled.
        final MobileFilterHandler handler = new MobileFilterHandler(CustomerDetailEditActivity.this);
        //后台读取本地客户列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the main thread. The filter message is posted only
                // when the query returns a non-empty list; otherwise duplicateCandidates stays
                // empty.
                existingCustomers = customerDao.queryAll(dbHelper.getReadableDatabase());
                if (existingCustomers != null && existingCustomers.size() != 0) {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Builds duplicateCandidates from existingCustomers on the main thread. It holds the activity
     * only through a weak reference, so a message that arrives after the activity is gone does
     * nothing.
     */
    private static class MobileFilterHandler extends Handler {
        WeakReference<CustomerDetailEditActivity> activityRef;

        public MobileFilterHandler(CustomerDetailEditActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                final CustomerDetailEditActivity act = activityRef.get();
                // Only message code 1 is handled, which is the single code sent by initData.
                if (act != null && msg.what == 1) {
                    act.duplicateCandidates.clear();
                    for (final CustomerInfoNew cin : act.existingCustomers) {
                        // Drops every stored customer whose mobile equals the number now in the
                        // phone field, which at this point is the edited customer's own number.
                        // Example: stored mobiles 138…, 139… and a form holding 138… leave only
                        // the 139… customer as candidates.
                        if (!cin.getMobile().equals(act.phoneEdit.getText().toString().trim())) {
                            act.duplicateCandidates.add(cin);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the attachment and delete buttons only in edit mode and hides them in add mode; any
     * other title leaves the layout's default visibility. Then it fills the form.
     */
    private void updateViewState() {
        if (pageTitle.equals("编辑客户")) {
            attachmentButton.setVisibility(View.VISIBLE);
            deleteCustomerButton.setVisibility(View.VISIBLE);
        } else if (pageTitle.equals("添加客户")) {
            attachmentButton.setVisibility(View.GONE);
            deleteCustomerButton.setVisibility(View.GONE);
        }

        //填写信息
        fillForm(customerInfo);
    }

    /**
     * Wires focus, text and click handling. The customer-source, nickname and WeChat nickname
     * fields get no watcher, focus listener or clear button, so typing in them does not set
     * edited.
     */
    private void setListeners() {
        moreButton.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        labelEdit.setOnFocusChangeListener(this);
        qqEdit.setOnFocusChangeListener(this);
        birthdayEdit.setOnFocusChangeListener(this);
        idCardEdit.setOnFocusChangeListener(this);
        countryEdit.setOnFocusChangeListener(this);
        nationalityEdit.setOnFocusChangeListener(this);
        addressEdit.setOnFocusChangeListener(this);
        passportNumEdit.setOnFocusChangeListener(this);
        passportSignDateEdit.setOnFocusChangeListener(this);
        passportAddressEdit.setOnFocusChangeListener(this);
        passportValidDateEdit.setOnFocusChangeListener(this);
        // A new watcher instance per field; they all share the activity's edited flag.
        nameEdit.addTextChangedListener(new DirtyTextWatcher());
        phoneEdit.addTextChangedListener(new DirtyTextWatcher());
        labelEdit.addTextChangedListener(new DirtyTextWatcher());
        qqEdit.addTextChangedListener(new DirtyTextWatcher());
        birthdayEdit.addTextChangedListener(new DirtyTextWatcher());
        idCardEdit.addTextChangedListener(new DirtyTextWatcher());
        countryEdit.addTextChangedListener(new DirtyTextWatcher());
        nationalityEdit.addTextChangedListener(new DirtyTextWatcher());
        addressEdit.addTextChangedListener(new DirtyTextWatcher());
        passportNumEdit.addTextChangedListener(new DirtyTextWatcher());
        passportSignDateEdit.addTextChangedListener(new DirtyTextWatcher());
        passportAddressEdit.addTextChangedListener(new DirtyTextWatcher());
        passportValidDateEdit.addTextChangedListener(new DirtyTextWatcher());

        btnDelName.setOnClickListener(this);
        btnDelPhone.setOnClickListener(this);
        btnDelLabel.setOnClickListener(this);
        btnDelQq.setOnClickListener(this);
        btnDelBirthday.setOnClickListener(this);
        btnDelId.setOnClickListener(this);
        btnDelCountry.setOnClickListener(this);
        btnDelNational.setOnClickListener(this);
        btnDelAddress.setOnClickListener(this);
        btnDelPassportNum.setOnClickListener(this);
        btnDelPassportSignDate.setOnClickListener(this);
        btnDelPassportAddress.setOnClickListener(this);
        btnDelPassportValidDate.setOnClickListener(this);
        deleteCustomerButton.setOnClickListener(this);
        attachmentButton.setOnClickListener(this);
        // The back arrow asks whether to save only after a change to a watched field; otherwise it
        // closes the page without a prompt.
        editToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edited) {
                    createSaveDialog("保存本次编辑?").show();
                } else {
                    finish();
                }

            }
        });
        // Any toolbar menu item starts validation and save, whatever its id; the menu shown holds
        // the "完成" item.
        editToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                validateAndSave();
                return true;
            }
        });
    }

    /**
     * Handles the expand toggle, the attachment and delete buttons, and every field's clear
     * button, keyed by view id. Views not listed in the switch are ignored.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_more:
                if (morePart.getVisibility() == View.GONE) {
                    morePart.setVisibility(View.VISIBLE);
                    moreText.setText("收起更多");
                    // setCompoundDrawables draws a drawable only within the bounds it has been
                    // given, so the bounds are set to the icon's minimum size before it is
                    // attached on the right of the label.
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_top);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText.setCompoundDrawables(null, null, drawable, null);
                } else if (morePart.getVisibility() == View.VISIBLE) {
                    morePart.setVisibility(View.GONE);
                    moreText.setText("显示更多");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    moreText.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.btn_fujian:
                // The attachment screen receives the customer object as it was passed in; edits
                // made on this page are not copied into it until a save runs.
                intent = new Intent(CustomerDetailEditActivity.this, AttachmentActivity.class);
                intent.putExtra("Custom", customerInfo);
                startActivity(intent);
                break;
            case R.id.btn_del_customer:
                // A new dialog is built on every tap and stored in deleteDialog, so its confirm
                // button dismisses the dialog it belongs to.
                createDeleteDialog("确认删除此用户吗?").show();
                break;
            case R.id.btn_del_name:
                // Clearing text through setText fires that field's watcher, so a clear also marks
                // the page as edited.
                nameEdit.setText("");
                break;
            case R.id.btn_del_phone:
                phoneEdit.setText("");
                break;
            case R.id.btn_del_label:
                labelEdit.setText("");
                break;
            case R.id.btn_del_qq:
                qqEdit.setText("");
                break;
            case R.id.btn_del_birthday:
                birthdayEdit.setText("");
                break;
            case R.id.btn_del_id:
                idCardEdit.setText("");
                break;
            case R.id.btn_del_country:
                countryEdit.setText("");
                break;
            case R.id.btn_del_national:
                nationalityEdit.setText("");
                break;
            case R.id.btn_del_address:
                addressEdit.setText("");
                break;
            case R.id.btn_del_huzhao_num:
                passportNumEdit.setText("");
                break;
            case R.id.btn_del_huzhao_sign_date:
                passportSignDateEdit.setText("");
                break;
            case R.id.btn_del_huzhao_address:
                passportAddressEdit.setText("");
                break;
            case R.id.btn_del_huzhao_valid_date:
                passportValidDateEdit.setText("");
                break;
        }
    }

    /**
     * The order of these calls matters: initData supplies pageTitle for setupPage, setupPage
     * inflates the layout for bindViews, and updateViewState fills the form before setListeners
     * attaches the dirty-text watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setupPage(R.layout.ac_customer_detail_edit, pageTitle, 1);
        bindViews();
        updateViewState();
        setListeners();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Renames the right-hand action item to "完成"; tapping it reaches the toolbar's menu-item
        // listener, which saves.
        MenuItem menuItem = menu.findItem(R.id.action_right);
        menuItem.setTitle("完成");
        return true;
    }

    /**
     * hasFocus is not consulted, so the same branch runs whether a field gains or loses focus.
     * Each event hides the previously tracked clear button and shows the one for the field that
     * sent the event. The state after the last event in a sequence decides which button stays
     * visible.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_name:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelName;
                btnDelName.setVisibility(View.VISIBLE);
                break;
            case R.id.et_phone:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelPhone;
                btnDelPhone.setVisibility(View.VISIBLE);
                break;
            case R.id.et_label:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelLabel;
                btnDelLabel.setVisibility(View.VISIBLE);
                break;
            case R.id.et_qq:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelQq;
                btnDelQq.setVisibility(View.VISIBLE);
                break;
            case R.id.et_birthday:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelBirthday;
                btnDelBirthday.setVisibility(View.VISIBLE);
                break;
            case R.id.et_id:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelId;
                btnDelId.setVisibility(View.VISIBLE);
                break;
            case R.id.et_country:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelCountry;
                btnDelCountry.setVisibility(View.VISIBLE);
                break;
            case R.id.et_national:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelNational;
                btnDelNational.setVisibility(View.VISIBLE);
                break;
            case R.id.et_address:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelAddress;
                btnDelAddress.setVisibility(View.VISIBLE);
                break;
            case R.id.et_huzhao_num:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelPassportNum;
                btnDelPassportNum.setVisibility(View.VISIBLE);
                break;
            case R.id.et_huzhao_sign_date:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelPassportSignDate;
                btnDelPassportSignDate.setVisibility(View.VISIBLE);
                break;
            case R.id.et_huzhao_address:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelPassportAddress;
                btnDelPassportAddress.setVisibility(View.VISIBLE);
                break;
            case R.id.et_huzhao_valid_date:
                if (focusedClearButton != null) {
                    focusedClearButton.setVisibility(View.INVISIBLE);
                }
                focusedClearButton = btnDelPassportValidDate;
                btnDelPassportValidDate.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds a confirmation dialog showing the given message. Its confirm button first dismisses
     * the dialog and then sends the delete request.
     */
    public CommonDialog createDeleteDialog(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.textview, null);
        TextView text = (TextView) view.findViewById(R.id.textv_content);
        text.setText(content);

        deleteDialog = new CommonDialog(this, "提示", view, true,
                "确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                deleteCustomer();
            }
        });
        return deleteDialog;
    }

    /**
     * Builds the prompt used by the back arrow. "保存" dismisses the dialog and runs
     * validateAndSave, so a failed validation leaves the user on the page with the dialog closed.
     * "不保存" closes the page and discards the edits.
     */
    private CommonDialog createSaveDialog(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.textview, null);
        TextView text = (TextView) view.findViewById(R.id.textv_content);
        text.setText(content);

        saveDialog = new CommonDialog(this, "提示", view,
                "保存", "不保存", true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDialog.dismiss();
                        validateAndSave();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                finish();
            }
        });
        return saveDialog;
    }

    /**
     * Copies the customer into the form, turning null values into empty text. The concern flag
     * checks the box only for the exact value "1".
     */
    private void fillForm(CustomerInfoNew custom) {
        nameEdit.setText(nullToEmpty(custom.getName())); //姓名必填
        phoneEdit.setText(nullToEmpty(custom.getMobile()));//手机号必填
        importantCheck.setChecked(nullToEmpty(custom.getIsConcern()).equals("1"));//重点客户
        customerFromEdit.setText(nullToEmpty(custom.getCustormerFrom())); //客户来源
        labelEdit.setText(nullToEmpty(custom.getCusterlabel()));//标签 选填
        // The nickname field is filled only when IsOpenIM is "1"; otherwise it keeps its layout
        // text.
        if (nullToEmpty(custom.getIsOpenIM()).equals("1")) {
            nickNameEdit.setText(nullToEmpty(custom.getNickName()));
            //昵称 选填
        }
        weixinNickEdit.setText(nullToEmpty(custom.getWeiXinNickName()));//微信昵称 选填
        qqEdit.setText(nullToEmpty(custom.getQQCode()));//qq号 选填
        birthdayEdit.setText(nullToEmpty(custom.getBirthDay()));//出生日期 选填

        idCardEdit.setText(nullToEmpty(custom.getCardNum()));//身份证号 选填
        countryEdit.setText(nullToEmpty(custom.getCountry()));//国家 选填
        nationalityEdit.setText(nullToEmpty(custom.getNationality()));//国籍 选填
        addressEdit.setText(nullToEmpty(custom.getAddress()));//地址 选填
        passportNumEdit.setText(nullToEmpty(custom.getPassportNum()));//护照号 选填
        passportSignDateEdit.setText(nullToEmpty(custom.getValidStartDate()));//签发日期 选填
        passportAddressEdit.setText(nullToEmpty(custom.getValidAddress()));//签发地点 选填
        passportValidDateEdit.setText(nullToEmpty(custom.getValidEndDate()));//有效日期 选填
    }

    /**
     * Checks the required fields and duplicate mobiles, copies the form into customerInfo and then
     * sends either an update or an add. Any failed check shows a toast and returns before
     * customerInfo is changed.
     */
    private void validateAndSave() {
        // Emptiness is tested on the trimmed text, so a name made only of spaces counts as empty.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "姓名不能为空，请输入姓名", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "手机号不能为空，请输入手机号", Toast.LENGTH_SHORT);
            return;
        }
        String mobile = phoneEdit.getText().toString().trim();

        // In add mode the number is compared against every stored customer. Example: stored 138…
        // and 139… with an entered 139… is rejected. The comparison uses the trimmed input.
        if (pageTitle.equals("添加客户") && existingCustomers.size() != 0) {
            for (CustomerInfoNew oldCin : existingCustomers) {
                if (oldCin.getMobile().equals(mobile)) {
                    ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "该手机号已存在，无法保存！", Toast.LENGTH_SHORT);
                    return;
                }
            }
        }
        // In edit mode the number is compared only against duplicateCandidates, which excludes the
        // customer's own original number. Keeping that number passes the check, while switching to
        // another stored customer's number fails. If the background load produced no list,
        // candidates are empty and any number passes.
        if (pageTitle.equals("编辑客户")) {
            String debugMessage = "old=" + existingCustomers.size() + "  old2=" + duplicateCandidates.size();
            if (duplicateCandidates.size() != 0) {
                for (CustomerInfoNew old : duplicateCandidates) {
                    if (old.getMobile().equals(mobile)) {
                        ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "该手机号已存在，无法保存！", Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }

        }


        // The stored values are the untrimmed field texts, unlike the trimmed text used in the
        // checks above. Only these fields are copied back; the customer-source, nickname and
        // WeChat nickname fields are not written here.
        customerInfo.setName(nameEdit.getText().toString());
        customerInfo.setMobile(phoneEdit.getText().toString());
        customerInfo.setIsConcern(importantCheck.isChecked() ? "1" : "0");
        customerInfo.setCusterlabel(labelEdit.getText().toString());

        customerInfo.setQQCode(qqEdit.getText().toString());
        customerInfo.setBirthDay(birthdayEdit.getText().toString());
        customerInfo.setCardNum(idCardEdit.getText().toString());
        customerInfo.setCountry(countryEdit.getText().toString());
        customerInfo.setNationality(nationalityEdit.getText().toString());
        customerInfo.setAddress(addressEdit.getText().toString());
        customerInfo.setPassportNum(passportNumEdit.getText().toString());
        customerInfo.setValidStartDate(passportSignDateEdit.getText().toString());
        customerInfo.setValidAddress(passportAddressEdit.getText().toString());
        customerInfo.setValidEndDate(passportValidDateEdit.getText().toString());
        if (pageTitle.equals("编辑客户")) {
            // The ID and user id captured in initData are put back before the update is sent, so
            // the server and the local row are keyed by the original customer.
            customerInfo.setID(customerId);
            customerInfo.setAppSkbUserId(appSkbUserId);
            updateCustomer(customerInfo);
        } else if (pageTitle.equals("添加客户")) {
            addCustomer(customerInfo);
        }

    }

    /**
     * peekDecorView returns null if the window has no decor view yet, in which case there is no
     * window token to hide the keyboard from.
     */
    private void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 添加客户
     */
    private void addCustomer(final CustomerInfoNew customerInfo) {
        // The loading dialog opened here is dismissed only in the success listener; the error path
        // goes through MyErrorListener.
        AppUtils.showLoadingDialog(CustomerDetailEditActivity.this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, CustomerDetailEditActivity.this);
        //封装客户的key和val
        JSONObject jo = new JSONObject();
        // The JSON object holds the customer's fields, including those not shown on this page such
        // as remark, sex and picture URL, taken from whatever the object already carries.
        try {
            jo.put("ID", customerInfo.getID());
            jo.put("Name", customerInfo.getName());
            jo.put("Mobile", customerInfo.getMobile());
            jo.put("WeiXinCode", customerInfo.getWeiXinCode());
            jo.put("QQCode", customerInfo.getQQCode());
            jo.put("Remark", customerInfo.getRemark());
            jo.put("OrderCount", customerInfo.getOrderCount());
            jo.put("PicUrl", customerInfo.getPicUrl());
            jo.put("Sex", customerInfo.getSex());
            jo.put("Country", customerInfo.getCountry());
            jo.put("Nationality", customerInfo.getNationality());
            jo.put("PassportNum", customerInfo.getPassportNum());
            jo.put("BirthDay", customerInfo.getBirthDay());
            jo.put("ValidStartDate", customerInfo.getValidStartDate());
            jo.put("ValidAddress", customerInfo.getValidAddress());
            jo.put("ValidEndDate", customerInfo.getValidEndDate());
            jo.put("CardNum", customerInfo.getCardNum());
            jo.put("Address", customerInfo.getAddress());
            jo.put("AppSkbUserId", customerInfo.getAppSkbUserId());
            jo.put("IsConcern", customerInfo.getIsConcern());
            // The add API takes a list, so the single customer is wrapped in a one-element list
            // under "CustomerList".
            List<JSONObject> customerList = new ArrayList<>();
            customerList.add(jo);
            params.put("CustomerList", customerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonParams = new JSONObject(params);

        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.ADD_CUSTOMER, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            // The server reports success as the string "1" in IsSuccess; any other
                            // value, or a missing key, counts as a failure.
                            if (response.getString("IsSuccess").equals("1")) {
                                ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "添加成功！", Toast.LENGTH_SHORT);
                                hideKeyboard();
                                List<CustomerInfoNew> list = new ArrayList<CustomerInfoNew>();
                                // The server-assigned CustomerId and the fixed source "手动添加" are
                                // set on the object before it is inserted into the local table, so
                                // the local row carries the new ID.
                                customerInfo.setID(response.getString("CustomerId"));
                                customerInfo.setCustormerFrom("手动添加");
                                list.add(customerInfo);
                                customerDao.insertAll(dbHelper.getReadableDatabase(), list);
                                finish();
                                // Closes this page and then any open AddCustomerActivity,
                                // returning past the add flow.
                                AppManager.getInstance().finishActivity(AddCustomerActivity.class);
                            } else {
                                ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "添加失败！", Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "添加失败！", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new MyErrorListener(CustomerDetailEditActivity.this));
        // Each attempt waits up to 15000 ms, with one retry. With a backoff multiplier of 1.0,
        // Volley raises the timeout by 15000 × 1.0 before the retry, giving that attempt 30000 ms.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * 更新客户
     */
    private void updateCustomer(final CustomerInfoNew customerInfo) {
        AppUtils.showLoadingDialogWithText(CustomerDetailEditActivity.this, "信息保存中");
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, CustomerDetailEditActivity.this);
        JSONObject jo = new JSONObject();
        try {
            jo.put("ID", customerInfo.getID());
            jo.put("Name", customerInfo.getName());
            jo.put("Mobile", customerInfo.getMobile());
            jo.put("WeiXinCode", customerInfo.getWeiXinCode());
            jo.put("QQCode", customerInfo.getQQCode());
            jo.put("Remark", customerInfo.getRemark());
            jo.put("OrderCount", customerInfo.getOrderCount());
            jo.put("PicUrl", customerInfo.getPicUrl());
            jo.put("Sex", customerInfo.getSex());
            jo.put("Country", customerInfo.getCountry());
            jo.put("Nationality", customerInfo.getNationality());
            jo.put("PassportNum", customerInfo.getPassportNum());
            jo.put("BirthDay", customerInfo.getBirthDay());
            jo.put("ValidStartDate", customerInfo.getValidStartDate());
            jo.put("ValidAddress", customerInfo.getValidAddress());
            jo.put("ValidEndDate", customerInfo.getValidEndDate());
            jo.put("CardNum", customerInfo.getCardNum());
            jo.put("Address", customerInfo.getAddress());
            jo.put("AppSkbUserId", customerInfo.getAppSkbUserId());
            jo.put("IsOpenIM", customerInfo.getIsOpenIM());
            jo.put("IsConcern", customerInfo.getIsConcern());
            params.put("Customer", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonParams = new JSONObject(params);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.UPDATE_CUSTOMER, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (response.getString("IsSuccess").equals("1")) {
                                ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "修改成功！", Toast.LENGTH_SHORT);
                                hideKeyboard();
                                // The local row is updated by the ID captured in initData, with
                                // the same object that was sent to the server.
                                customerDao.updateById(dbHelper.getReadableDatabase(), customerId, customerInfo);
                                // Closes the detail screens that led here: one screen when coming
                                // from CustomerDetailActivity, two when coming from
                                // CustomerDetailMoreActivity. If sourceActivity matches neither,
                                // this page stays open.
                                if (sourceActivity.equals("CustomerDetailActivity")) {
                                    AppManager.getInstance().finishActivity(CustomerDetailActivity.class);
                                    finish();
                                } else if (sourceActivity.equals("CustomerDetailMoreActivity")) {
                                    AppManager.getInstance().finishActivity(CustomerDetailMoreActivity.class);
                                    AppManager.getInstance().finishActivity(CustomerDetailActivity.class);
                                    finish();
                                }
                                // A fresh detail screen is opened with the updated object and its
                                // ID in every success case, replacing the one closed above.
                                Intent intent = new Intent();
                                intent.putExtra("object", customerInfo);
                                intent.putExtra("CustomerID", customerId);

                                intent.setClass(CustomerDetailEditActivity.this, CustomerDetailActivity.class);
                                startActivity(intent);
                            } else {
                                ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "修改失败！", Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "修改失败！", Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                }, new MyErrorListener(CustomerDetailEditActivity.this));
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);

    }

    /**
     * 删除客户
     */
    private void deleteCustomer() {
        AppUtils.showLoadingDialog(CustomerDetailEditActivity.this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, CustomerDetailEditActivity.this);
        params.put("CustomerID", customerId);
        JSONObject jsonParams = new JSONObject(params);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.DELETE_CUSTOMER, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (response.getString("IsSuccess").equals("1")) {
                                ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "删除成功!", Toast.LENGTH_SHORT);
                                //从本地客户表中删除当前客户
                                customerDao.deleteById(dbHelper.getReadableDatabase(), customerId);
                                // After the local row is removed, the same source-based closing as
                                // in the update path runs, but no new detail screen is opened.
                                if (sourceActivity.equals("CustomerDetailActivity")) {
                                    AppManager.getInstance().finishActivity(CustomerDetailActivity.class);
                                    finish();
                                } else if (sourceActivity.equals("CustomerDetailMoreActivity")) {
                                    AppManager.getInstance().finishActivity(CustomerDetailMoreActivity.class);
                                    AppManager.getInstance().finishActivity(CustomerDetailActivity.class);
                                    finish();
                                }
                            } else {
                                //IsSuccess false
                                ToastUtil.showTransientToast(CustomerDetailEditActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showTransientToast(CustomerDetailEditActivity.this, "删除失败！", Toast.LENGTH_SHORT);
                        }
                    }
                }, new MyErrorListener(CustomerDetailEditActivity.this));
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Marks the page dirty on any text change in the field it watches. It has no per-field state
     * and never clears the flag, so typing and then undoing the change still counts as edited.
     */
    private class DirtyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edited = true;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Returns the empty string for null so fillForm can pass getter results to setText and call
     * equals on them without a null check.
     */
    private String nullToEmpty(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }
}
