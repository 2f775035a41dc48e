/*
 * Shows a passport record's fields in an editable form, and after the user confirms an
 * identity-verify dialog, turns the edited fields into a new record and a customer bean. The
 * logoff preference picks the storage path: "1" folds the record into a JSON card list kept in
 * preferences, and "0" starts a server chain of sync, then same-customer check, then
 * copy-to-customer, which on success ends with an insert into the local customer database. Each
 * network step starts only from the previous step's success handler, and all of them read the
 * shared currentRecord and customerInfo fields. The From preference and the isflag extra decide
 * which result code (16, 8 or 25) the caller gets and whether the screen closes at once.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.bean.ISCredentialsPicRecord;
import com.evtatec.lvyouquan.sql.CustomerListDao;
import com.evtatec.lvyouquan.sql.CustomerListHelper;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CalendarUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.view.DialogIdentityVerify;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.view.IdentityPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the TextWatcher on the name and passport-number fields only, so the other six
 * fields never restyle or re-enable the submit button.
 */
public class IdentityPassPortActivity extends BaseActivity implements TextWatcher {
    private Button submitButton;
    private Intent intent;
    /**
     * currentRecord is rebuilt from the form by each initData call; sourceRecord is the record
     * passed in and supplies the id and type, which the form does not edit.
     */
    private CredentialsPicRecord currentRecord, sourceRecord;
    private EditText nameEdit, sexEdit, nationalityEdit, cardNumEdit, birthDayEdit, validStartEdit,
            validAddressEdit, validEndEdit;
    /**
     * Index of the record in the caller's list, read from the extra with -1 when absent, and sent
     * back unchanged with result code 16.
     */
    private int position;
    /**
     * From the isflag extra, false by default; false always takes the popup path with result 16,
     * and true defers to the From preference.
     */
    private boolean isFlag;
    /**
     * Batch sent by syncRecord; it is replaced with a fresh one-element list on each sync.
     */
    ArrayList<CredentialsPicRecord> list;
    private DialogIdentityVerify dialogIdentityVerify;
    /**
     * Kept as a field so its own confirm listener can dismiss it after starting the copy.
     */
    private CommonDialog sameRecordDialog;
    private CustomerInfoNew customerInfo;
    private CustomerListHelper customerListHelper;
    private CustomerListDao customerInserter;
    /**
     * Raw body of the last IsHaveSameCustomer reply; judgeRecord() parses this field instead of
     * taking a parameter, so it must be set before that call.
     */
    private String sameCheckResponse;
    /**
     * Latest raw replies from the copy and sync calls, kept as strings that the handlers parse
     * again.
     */
    private String copyResponse;
    private String syncResponse;

    /**
     * Acts only when the logoff preference is exactly "1". A non-empty saved-card string is passed
     * to buildCardJson together with the record, and the result replaces it; with nothing saved,
     * buildCardJson gets an empty string. It is called from the back key, from the toolbar (except
     * when From is 4) and from every submit path.
     */
    private void addCustomerToLocal(CredentialsPicRecord currentRecord) {
        if (!TextUtils.isEmpty(AppPreferences.getLogoff(this)) && AppPreferences.getLogoff(this).equals("1")) {
            if (!TextUtils.isEmpty(AppPreferences.getSavedCard(this))){
                String strJson = AppPreferences.getSavedCard(this);
                AppPreferences.clearSavedCard(this);
                AppPreferences.setSavedCard(this, ApiParamUtil.buildCardJson(this,currentRecord,strJson));
            }else {
                AppPreferences.setSavedCard(this, ApiParamUtil.buildCardJson(this,currentRecord,""));
            }
        }
    }

    /**
     * Snapshots the eight form fields into a fresh currentRecord and copies the customer subset
     * into customerInfo. Requires sourceRecord to be set and initView to have created
     * customerInfo. customerInfo is one object reused across calls, so each call overwrites it,
     * and copyRecord later stamps the server id onto it. PicUrl, Country, CardNum and Address are
     * not set here, so the sync sends whatever a new CredentialsPicRecord holds for them.
     */
    private void initData() {
        currentRecord = new CredentialsPicRecord();
        currentRecord.setRecordId(sourceRecord.getRecordId());
        currentRecord.setUserName(nameEdit.getText().toString());
        currentRecord.setSex(sexEdit.getText().toString());
        currentRecord.setNationality(nationalityEdit.getText().toString());
        currentRecord.setPassportNum(cardNumEdit.getText().toString());
        currentRecord.setBirthDay(birthDayEdit.getText().toString());
        currentRecord.setValidStartDate(validStartEdit.getText().toString());
        currentRecord.setValidAddress(validAddressEdit.getText().toString());
        currentRecord.setValidEndDate(validEndEdit.getText().toString());
        currentRecord.setRecordType(sourceRecord.getRecordType());
        // Each build gets a fresh modify date, even when the form is unchanged.
        currentRecord.setModifyDate(CalendarUtil.getCurrentTime());
        customerInfo.setID(sourceRecord.getRecordId());
        customerInfo.setName(nameEdit.getText().toString());
        customerInfo.setCardNum(cardNumEdit.getText().toString());
        customerInfo.setBirthDay(birthDayEdit.getText().toString());
        customerInfo.setNationality(nationalityEdit.getText().toString());
        customerInfo.setAddress(validAddressEdit.getText().toString());
        customerInfo.setSex(sexEdit.getText().toString());
        customerInfo.setIsConcern("0");
    }

    /**
     * Runs only after the IsHaveSameCustomer response has been stored in sameCheckResponse, so it
     * must be called from that handler. A value of "1" asks before copying, "0" copies directly,
     * and an empty or any other value does nothing. From 2 and 4 close the screen before the
     * answer comes, so there "1" asks nothing and copies nothing.
     */
    private void judgeRecord() {
        AppUtils.dismissLoadingDialog();
        ISCredentialsPicRecord isCredentialsPicRecord = ApiParamUtil.createGson().fromJson(sameCheckResponse, ISCredentialsPicRecord.class);
        if (!TextUtils.isEmpty(isCredentialsPicRecord.getIsHaveSameRecord())) {
            // The isFinishing check keeps the dialog off a closing activity. The "0" branch has no
            // such check and copies either way.
            if (isCredentialsPicRecord.getIsHaveSameRecord().equals("1") && !isFinishing()) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.textview, null);
                TextView contentText = (TextView) contentView.findViewById(R.id.textv_content);
                contentText.setText("是否覆盖已有客户!");
                // The confirm listener copies the currentRecord field as it stands when tapped,
                // then dismisses the dialog.
                sameRecordDialog = new CommonDialog(this, "抱歉", contentView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyRecord(currentRecord);
                        sameRecordDialog.dismiss();
                    }
                });
                sameRecordDialog.show();
            } else if (isCredentialsPicRecord.getIsHaveSameRecord().equals("0")) {
                copyRecord(currentRecord);
            }
        }
    }

    /**
     * Builds the body for the sync call: the common parameters plus a CredentialsPicRecordList
     * array with one 15-field JSON object per record. If any put throws, the exception is only
     * printed and the map comes back with the common parameters but no list, because the list is
     * added only after the loop ends.
     */
    private Map<String, Object> createRequestBodyMap(Activity activity, ArrayList<CredentialsPicRecord> records) {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(bodyMap, activity);
        try {
            JSONArray array = new JSONArray();
            for (CredentialsPicRecord credentialsPicRecord : records) {
                JSONObject object = new JSONObject();
                // With Android's JSONObject, putting a null value removes the key, so any field
                // still null on the record is left out of its object instead of being sent as
                // null.
                object.put("RecordId", credentialsPicRecord.getRecordId());
                object.put("PicUrl", credentialsPicRecord.getPicUrl());
                object.put("UserName", credentialsPicRecord.getUserName());
                object.put("Sex", credentialsPicRecord.getSex());
                object.put("Country", credentialsPicRecord.getCountry());
                object.put("Nationality", credentialsPicRecord.getNationality());
                object.put("PassportNum", credentialsPicRecord.getPassportNum());
                object.put("BirthDay", credentialsPicRecord.getBirthDay());
                object.put("ValidStartDate", credentialsPicRecord.getValidStartDate());
                object.put("ValidAddress", credentialsPicRecord.getValidAddress());
                object.put("ValidEndDate", credentialsPicRecord.getValidEndDate());
                object.put("ModifyDate", credentialsPicRecord.getModifyDate());
                object.put("CardNum", credentialsPicRecord.getCardNum());
                object.put("Address",credentialsPicRecord.getAddress());
                object.put("RecordType", credentialsPicRecord.getRecordType());
                array.put(object);
            }
            bodyMap.put("CredentialsPicRecordList", array);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return bodyMap;
    }

    /**
     * Binds the form, creates the customer bean and database helpers, fills the form from
     * sourceRecord and styles the submit button. It must run after onCreate reads sourceRecord and
     * before any initData call, which writes into customerInfo.
     */
    private void initView() {
        nameEdit = (EditText) findViewById(R.id.passport_name);
        sexEdit = (EditText) findViewById(R.id.passport_sex);
        nationalityEdit = (EditText) findViewById(R.id.passport_national);
        cardNumEdit = (EditText) findViewById(R.id.passport_cardno);
        birthDayEdit = (EditText) findViewById(R.id.passport_birthday);
        validStartEdit = (EditText) findViewById(R.id.passport_issue);
        validAddressEdit = (EditText) findViewById(R.id.passport_address);
        validEndEdit = (EditText) findViewById(R.id.passport_lasts);
        submitButton = (Button) findViewById(R.id.passport_bt_mes);
        // The watchers are attached before the form is filled, so each setText below already runs
        // afterTextChanged and sets the button's enabled state.
        nameEdit.addTextChangedListener(this);
        cardNumEdit.addTextChangedListener(this);

        // Created once per screen and reused by every later initData and copyRecord call.
        customerInfo = new CustomerInfoNew();
        customerListHelper = new CustomerListHelper(this);
        customerInserter = new CustomerListDao();

        // With no incoming record every field stays empty, so the button starts in its grey style.
        if (sourceRecord != null && !sourceRecord.equals("")) {
            nameEdit.setText(sourceRecord.getUserName());
            sexEdit.setText(sourceRecord.getSex());
            // The nationality field is filled from the record's country, while initData writes it
            // back as nationality.
            nationalityEdit.setText(sourceRecord.getCountry());
            cardNumEdit.setText(sourceRecord.getPassportNum());
            birthDayEdit.setText(sourceRecord.getBirthDay());
            validStartEdit.setText(sourceRecord.getValidStartDate());
            validAddressEdit.setText(sourceRecord.getValidAddress());
            validEndEdit.setText(sourceRecord.getValidEndDate());
        }

        // Both branches use the same size, margins and padding; only the text color and background
        // differ (bg_button_blue here, hava_data in afterTextChanged). This block never changes
        // the enabled state, so with no source record the button stays enabled and the click
        // handler's toast catches an incomplete form.
        if (!TextUtils.isEmpty(nameEdit.getText().toString()) &&
                !TextUtils.isEmpty(cardNumEdit.getText().toString())) {
            updateButtonText();
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(254, 255, 255));
            submitButton.setBackgroundResource(R.drawable.bg_button_blue);
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(buttonParams);
        } else {
            updateButtonText();
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(163, 164, 165));
            submitButton.setBackgroundResource(R.drawable.no_data);
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(buttonParams);
        }

        // Checks both fields again at tap time and opens the verification dialog, whose confirm
        // callback (set in onCreate) leads to verifySuccess; nothing is saved before then.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(nameEdit.getText().toString()) &&
                        !TextUtils.isEmpty(cardNumEdit.getText().toString())) {
                    dialogIdentityVerify.show();
                } else {
                    ToastUtil.showTransientToast(IdentityPassPortActivity.this, "护照信息不完整", Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Runs after the verification dialog is confirmed. Every branch rebuilds the record, updates
     * the saved card and, when logoff is "0", starts the sync chain; they differ in what they
     * return and whether the screen closes. For example, isflag false gives result 16 with record
     * and position behind a popup, isflag true with From 2 returns 8 with the record and closes,
     * From 4 returns 25 without the record and closes, and any other From shows the popup and sets
     * no result.
     */
    private void verifySuccess() {
        if (!isFlag) {
            initData();
            // Must follow initData, which builds the currentRecord passed here.
            addCustomerToLocal(currentRecord);
            if (AppPreferences.getLogoff(IdentityPassPortActivity.this).equals("0")) {
                syncRecord(currentRecord);
            }
            // On this path only the popup's cancel callback closes the screen, so the sync chain's
            // toasts and the same-customer dialog can still appear here.
            IdentityPopup identityPopup = new IdentityPopup(IdentityPassPortActivity.this, currentRecord);
            identityPopup.showAtLocation((View) this.findViewById(R.id.main_pop), Gravity.CENTER, 0, 0);
            identityPopup.setCallback(new IdentityPopup.OnAbolishListener() {
                @Override
                public void onAbolish() {
                    finish();
                }
            });
            intent = new Intent(IdentityPassPortActivity.this, HistoryCardActivity.class);
            intent.putExtra("credentialsPicRecord", currentRecord);
            intent.putExtra("position", position);
            // The result is set without finishing, so closing through the popup returns code 16,
            // while back or the toolbar set 16 again with a record rebuilt from the form at that
            // moment.
            setResult(16, intent);
        } else {
            if (AppPreferences.getFrom(this) == 2) {
                initData();
                addCustomerToLocal(currentRecord);
                if (AppPreferences.getLogoff(IdentityPassPortActivity.this).equals("0")) {
                    syncRecord(currentRecord);
                }
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("fragment", "1");
                intent.putExtra("credentialsPicRecord", currentRecord);
                setResult(8, intent);
                finish();
            } else if (AppPreferences.getFrom(this) == 4) {
                // The loading dialog shown here is dismissed only by the chain's success handlers,
                // which run after this screen has called finish.
                AppUtils.showLoadingDialog(this);
                initData();
                addCustomerToLocal(currentRecord);
                if (AppPreferences.getLogoff(IdentityPassPortActivity.this).equals("0")) {
                    syncRecord(currentRecord);
                }
                // Code 25 carries only the identifty and fragment flags and no record; the toolbar
                // returns the same result in this mode.
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("identifty", "2");
                intent.putExtra("fragment", "1");
                setResult(25, intent);
                finish();
            } else {
                // Same popup path as the isflag-false branch, but no result is set here, so the
                // caller sees whatever back or the toolbar sets later.
                initData();
                addCustomerToLocal(currentRecord);
                if (AppPreferences.getLogoff(IdentityPassPortActivity.this).equals("0")) {
                    syncRecord(currentRecord);
                }
                IdentityPopup identityPopup = new IdentityPopup(IdentityPassPortActivity.this, currentRecord);
                identityPopup.showAtLocation((View) this.findViewById(R.id.main_pop), Gravity.CENTER, 0, 0);
                identityPopup.setCallback(new IdentityPopup.OnAbolishListener() {
                    @Override
                    public void onAbolish() {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Picks the label from the logoff and From preferences: "1" gives 提取信息, and "0" gives
     * 保存为客户并提取, replaced by 保存 when From is 2. An empty or other logoff value leaves the layout's
     * text. It is called only from initView, so a preference change while the screen is open does
     * not relabel the button.
     */
    private void updateButtonText() {
        if (!TextUtils.isEmpty(AppPreferences.getLogoff(this))) {
            if (AppPreferences.getLogoff(this).equals("1")) {
                submitButton.setText("提取信息");
            } else if (AppPreferences.getLogoff(this).equals("0")) {
                submitButton.setText("保存为客户并提取");
                if (AppPreferences.getFrom(this) == 2) {
                    submitButton.setText("保存");
                } else if (AppPreferences.getFrom(this) == 4) {
                    submitButton.setText("保存为客户并提取");
                }
            }
        }
    }

    /**
     * Third step of the chain. It asks the server to copy the record id into a customer. On
     * IsSuccess "1" it takes the ID of the first CustomerList entry, stamps that ID and the 手动添加
     * origin onto the shared customerInfo, and inserts that one bean locally. A missing IsSuccess
     * or an empty CustomerList throws JSONException, which is only printed, so no toast appears.
     */
    public void copyRecord(CredentialsPicRecord record) {
        final Map<String, Object> bodyMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(bodyMap, this);
        JSONArray array = new JSONArray();
        // The body carries a one-element RecordIds array holding just this record's id.
        array.put(record.getRecordId());
        bodyMap.put("RecordIds", array);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Customer/CopyCredentialsPicRecordToCustomer",
                new JSONObject(bodyMap),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();

                        copyResponse = json;
                        try {
                            JSONObject jsonObject = new JSONObject(copyResponse);
                            String isSuccess = jsonObject.getString("IsSuccess");
                            if (isSuccess.equals("1")) {
                                String customerId = jsonObject.getJSONArray("CustomerList").getJSONObject(0).getString("ID");
                                List<CustomerInfoNew> customerInfoNews = new ArrayList<CustomerInfoNew>();
                                customerInfo.setID(customerId);
                                customerInfo.setCustormerFrom("手动添加");
                                customerInfoNews.add(customerInfo);
                                // The helper is closed right after the insert, so each copy opens
                                // and closes its own database connection.
                                SQLiteDatabase db = customerListHelper.getReadableDatabase();
                                customerInserter.insertAll(db, customerInfoNews);
                                customerListHelper.close();
                                ToastUtil.showTransientToast(IdentityPassPortActivity.this, "保存用户成功", Toast.LENGTH_SHORT);
                                AppUtils.dismissLoadingDialog();
                            } else {
                                ToastUtil.showTransientToast(IdentityPassPortActivity.this, "保存为用户失败", Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showTransientToast(IdentityPassPortActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Second step of the chain. It sends the record id to IsHaveSameCustomer. It differs from the
     * no-argument judgeRecord, which reads the reply this handler stores. When IsSuccess is not
     * "1" it shows the same save-failed toast that copyRecord uses.
     */
    public void judgeRecord(CredentialsPicRecord record) {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(bodyMap, this);
        JSONArray array = new JSONArray();
        array.put(record.getRecordId());
        bodyMap.put("RecordIds", array);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Customer/IsHaveSameCustomer", new JSONObject(bodyMap),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();

                        // Stored before parsing, because judgeRecord() takes no parameter and
                        // reads this field.
                        sameCheckResponse = json;
                        try {
                            JSONObject jsonObject = new JSONObject(sameCheckResponse);
                            String isSuccess = jsonObject.getString("IsSuccess");
                            if (isSuccess.equals("1")) {
                                // Calls the no-argument overload, which also dismisses the loading
                                // dialog before branching.
                                judgeRecord();
                            } else {
                                ToastUtil.showTransientToast(IdentityPassPortActivity.this, "保存为用户失败", Toast.LENGTH_LONG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastUtil.showTransientToast(IdentityPassPortActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * First step of the chain, started only when logoff is "0". It sends the record through
     * createRequestBodyMap. On IsSuccess "1" it dismisses the loading dialog and starts the
     * same-customer check with the currentRecord field rather than the parameter; every caller
     * here passes currentRecord, so they match unless the field is rebuilt before the reply
     * arrives.
     */
    public void syncRecord(CredentialsPicRecord record) {
        // The list holds exactly the one record, so the size check below always passes.
        list = new ArrayList<>();
        list.add(record);
        if (list != null && list.size() > 0) {
            String syncUrl = ApiUrls.BASE_URL + "Customer/SyncCredentialsPicRecord";
            Map<String, Object> params = createRequestBodyMap(this, list);
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(syncUrl,
                    new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            syncResponse = response.toString();
                            LogUtil2.log(syncResponse);
                            // An empty body or an empty IsSuccess ends the chain with no message;
                            // any value other than "1" shows the sync-failed toast.
                            if (!TextUtils.isEmpty(syncResponse)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(syncResponse);
                                    String isSuccess = jsonObject.getString("IsSuccess");
                                    if (!TextUtils.isEmpty(isSuccess)) {
                                        if (isSuccess.equals("1")) {
                                            AppUtils.dismissLoadingDialog();
                                            judgeRecord(currentRecord);
                                        } else {
                                            ToastUtil.showTransientToast(IdentityPassPortActivity.this, "同步失败", Toast.LENGTH_LONG);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showTransientToast(IdentityPassPortActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                        }
                    }
            );
            LYQApplication.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after each edit of the name or passport number. When both are non-empty the button gets
     * the hava_data background and near-white text and is enabled; otherwise it gets the no_data
     * background and grey text and is disabled. For example, clearing the passport number disables
     * the button even though the name is still filled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(nameEdit.getText().toString()) &&
                !TextUtils.isEmpty(cardNumEdit.getText().toString())) {
            submitButton.setBackgroundResource(R.drawable.hava_data);
            submitButton.setEnabled(true);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(254, 255, 255));
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(buttonParams);
        } else {
            submitButton.setBackgroundResource(R.drawable.no_data);
            submitButton.setEnabled(false);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(163, 164, 165));
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(buttonParams);
        }
    }

    /**
     * Reads the extras before initView, because initView fills the form from sourceRecord. It
     * creates the verification dialog before any tap can call its show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.identity_passport, "护照", 1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From 4 returns 25 without building a record, as the From 4 submit path does. Any
                // other From resets the preference to 0 and returns 16 with a record rebuilt from
                // the current form, even if nothing was submitted.
                if (AppPreferences.getFrom(IdentityPassPortActivity.this) == 4) {
                    intent = new Intent(IdentityPassPortActivity.this, CameraActivity.class);
                    intent.putExtra("identifty", "2");
                    intent.putExtra("fragment", "1");
                    setResult(25, intent);
                    finish();
                } else {
                    AppPreferences.setFrom(IdentityPassPortActivity.this, 0);
                    initData();
                    addCustomerToLocal(currentRecord);
                    intent = new Intent(IdentityPassPortActivity.this, HistoryCardActivity.class);
                    intent.putExtra("credentialsPicRecord", currentRecord);
                    intent.putExtra("position", position);
                    setResult(16, intent);
                    finish();
                }
            }
        });
        intent = getIntent();
        // The incoming key is capitalized, while results put the record under the lower-case
        // credentialsPicRecord key.
        if (intent.getSerializableExtra("CredentialsPicRecord") != null) {
            sourceRecord = (CredentialsPicRecord) intent.getSerializableExtra("CredentialsPicRecord");
        }
        isFlag = intent.getBooleanExtra("isflag", false);
        position = intent.getIntExtra("position", -1);

        initView();
        dialogIdentityVerify = new DialogIdentityVerify(this);
        // Confirm is the only way into verifySuccess; cancel does nothing and leaves the form as
        // it is.
        dialogIdentityVerify.setVerifyListener(new DialogIdentityVerify.IdentityVerifyListener() {
            @Override
            public void onConfirm() {
                //验证后的操作
                verifySuccess();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Back mirrors the toolbar's non-4 path: From is reset to 0, the record is rebuilt and saved
     * according to logoff, and result 16 goes back with record and position before finish. With
     * From 4 nothing is set here, and the key falls through to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && AppPreferences.getFrom(this) != 4) {
            AppPreferences.setFrom(IdentityPassPortActivity.this, 0);
            initData();
            addCustomerToLocal(currentRecord);
            intent = new Intent(IdentityPassPortActivity.this, HistoryCardActivity.class);
            intent.putExtra("credentialsPicRecord", currentRecord);
            intent.putExtra("position", position);
            setResult(16, intent);
            finish();
        }
        // Also reached after finish on the handled path, so the base handling still sees every
        // key.
        return super.onKeyDown(keyCode, event);
    }
}
