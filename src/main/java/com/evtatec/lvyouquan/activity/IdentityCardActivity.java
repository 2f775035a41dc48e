/*
 * Lets the user check and edit the fields of a scanned second-generation ID card record that
 * arrives in the "CredentialsPicRecord" extra. Submitting opens a verify dialog, and confirming it
 * runs finishVerify. That method rebuilds editedRecord and customerInfo from the inputs and caches
 * the card in preferences when logoff is "1". When logoff is "0" it starts a server chain:
 * syncRecord, then checkSameCustomer, then handleSameRecordResult, then copyToCustomer, which
 * stores the new customer in the local database. The stored "from" value and the "isflag" extra
 * decide how the screen ends: result code 6, 22 or 15, or an IdentityPopup.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Gravity;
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
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.CalendarUtil;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.view.DialogIdentityVerify;
import com.evtatec.lvyouquan.view.IdentityPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher so that afterTextChanged can restyle the submit button. Only the name and
 * card-number inputs are registered, so the other three fields never affect the button.
 */
public class IdentityCardActivity extends BaseActivity implements TextWatcher {
    private Button submitButton;
    private CustomerInfoNew customerInfo;
    private CustomerListDao customerWriter;
    private CustomerListHelper customerHelper;
    /**
     * Rebuilt on every syncRecord call, so it holds only the one record being sent.
     */
    ArrayList<CredentialsPicRecord> recordList;
    private DialogIdentityVerify verifyDialog;
    /**
     * Raw JSON text of the last sync response. copyResponse and sameCheckResponse hold the same
     * for their endpoints, and the callbacks parse these strings rather than the JSONObject they
     * received.
     */
    private String syncResponse;
    private CommonDialog confirmDialog;
    private String copyResponse;
    /**
     * Written by the checkSameCustomer callback before it calls handleSameRecordResult, which
     * reads it back from here.
     */
    private String sameCheckResponse;
    /**
     * Replaced with a new object on every fillRecordFromInputs call. The network callbacks read
     * this field when they run, not when the request was made, so they use whatever record is
     * current at that moment.
     */
    private CredentialsPicRecord editedRecord;
    /**
     * Taken from the "position" extra, with -1 when it is absent, and returned unchanged with
     * result code 15.
     */
    private int position;
    /**
     * The record passed in. Its RecordId, RecordType and Sex have no input field, so every edited
     * copy takes them from here.
     */
    private CredentialsPicRecord originalRecord;
    private EditText nameInput;
    private EditText cardNumInput;
    private EditText birthDayInput;
    private EditText nationalityInput;
    private EditText addressInput;
    /**
     * Holds the launching intent first, then is reused for each result intent.
     */
    private Intent intent;
    /**
     * Read from the "isflag" extra, default false. When it is false, finishVerify never looks at
     * the "from" value.
     */
    private boolean isFlag;

    /**
     * Only acts when logoff is "1". ApiParamUtil.buildCardJson merges the record with the
     * previously saved card string, or with "" when none is saved, and the result replaces the
     * saved card.
     */
    private void cacheRecord(CredentialsPicRecord record) {
        if (!TextUtils.isEmpty(AppPreferences.getLogoff(this)) && AppPreferences.getLogoff(this).equals("1")) {
            if (!TextUtils.isEmpty(AppPreferences.getSavedCard(this))) {
                // The old value is read before clearSavedCard, because clearing first would lose
                // what buildCardJson has to merge with.
                String savedCard = AppPreferences.getSavedCard(this);
                AppPreferences.clearSavedCard(this);
                AppPreferences.setSavedCard(this, ApiParamUtil.buildCardJson(this, record, savedCard));
            } else {
                AppPreferences.setSavedCard(this, ApiParamUtil.buildCardJson(this, record, ""));
            }
        }
    }

    /**
     * Creates a fresh editedRecord on every call, so references taken earlier keep their old
     * values. The modify date is the current time. customerInfo is filled with the same values for
     * the later local insert, with IsConcern set to "0".
     */
    private void fillRecordFromInputs() {
        editedRecord = new CredentialsPicRecord();
        editedRecord.setRecordId(originalRecord.getRecordId());
        editedRecord.setUserName(this.nameInput.getText().toString());
        editedRecord.setCardNum(this.cardNumInput.getText().toString());
        editedRecord.setBirthDay(this.birthDayInput.getText().toString());
        editedRecord.setNationality(this.nationalityInput.getText().toString());
        editedRecord.setAddress(this.addressInput.getText().toString());
        editedRecord.setRecordType(originalRecord.getRecordType());
        editedRecord.setSex(originalRecord.getSex());
        editedRecord.setModifyDate(CalendarUtil.getCurrentTime());

        // This ID is only provisional: on success, copyToCustomer overwrites it with the customer
        // ID the server returns before inserting.
        customerInfo.setID(originalRecord.getRecordId());
        customerInfo.setName(this.nameInput.getText().toString());
        customerInfo.setCardNum(this.cardNumInput.getText().toString());
        customerInfo.setBirthDay(this.birthDayInput.getText().toString());
        customerInfo.setNationality(this.nationalityInput.getText().toString());
        customerInfo.setAddress(this.addressInput.getText().toString());
        customerInfo.setSex(originalRecord.getSex());
        customerInfo.setIsConcern("0");
    }

    /**
     * Reads sameCheckResponse, which checkSameCustomer sets before calling this. An
     * IsHaveSameRecord of "1" asks the user before overwriting. "0" copies straight away. Any
     * other or empty value copies nothing. From 1 and 3 close the screen before the answer comes,
     * so there "1" asks nothing and copies nothing.
     */
    private void handleSameRecordResult() {
        AppUtils.dismissLoadingDialog();
        // The stored response text is parsed a second time with Gson, and only IsHaveSameRecord is
        // read from it.
        ISCredentialsPicRecord info = ApiParamUtil.createGson().fromJson(this.sameCheckResponse, ISCredentialsPicRecord.class);
        if (!TextUtils.isEmpty(info.getIsHaveSameRecord())) {
            // The dialog is only built while the activity is not finishing, because it needs a
            // live window to attach to.
            if (info.getIsHaveSameRecord().equals("1") && !isFinishing()) {
                View bodyView = LayoutInflater.from(this).inflate(R.layout.textview, null);
                TextView contentText = (TextView) bodyView.findViewById(R.id.textv_content);
                contentText.setText("是否覆盖已有客户!");
                // The confirm listener copies editedRecord as it stands when tapped, then
                // dismisses the dialog.
                this.confirmDialog = new CommonDialog(this, "抱歉", bodyView, new View.OnClickListener() {
                    public void onClick(View v) {
                        IdentityCardActivity.this.copyToCustomer(IdentityCardActivity.this.editedRecord);
                        IdentityCardActivity.this.confirmDialog.dismiss();
                    }
                });
                this.confirmDialog.show();
            } else if (info.getIsHaveSameRecord().equals("0")) {
                copyToCustomer(this.editedRecord);
            }
        }
    }

    /**
     * Adds the common parameters, then "CredentialsPicRecordList": a JSON array with one object
     * per record, using the server's field names. For example, the single-item list from
     * syncRecord yields an array of length 1. If a JSONException occurs, the list key is absent
     * but the common parameters are still returned.
     */
    private Map<String, Object> buildSyncParams(Activity context, ArrayList<CredentialsPicRecord> cardList) {
        Map<String, Object> params = new HashMap();
        ApiParamUtil.fillCommonParams(params, context);
        try {
            JSONArray jsonArray = new JSONArray();
            for (CredentialsPicRecord info : cardList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("RecordId", info.getRecordId());
                jsonObject.put("PicUrl", info.getPicUrl());
                jsonObject.put("UserName", info.getUserName());
                jsonObject.put("Sex", info.getSex());
                jsonObject.put("Country", info.getCountry());
                jsonObject.put("Nationality", info.getNationality());
                jsonObject.put("PassportNum", info.getPassportNum());
                jsonObject.put("BirthDay", info.getBirthDay());
                jsonObject.put("ValidStartDate", info.getValidStartDate());
                jsonObject.put("ValidAddress", info.getValidAddress());
                jsonObject.put("ValidEndDate", info.getValidEndDate());
                jsonObject.put("ModifyDate", info.getModifyDate());
                jsonObject.put("CardNum", info.getCardNum());
                jsonObject.put("Address", info.getAddress());
                jsonObject.put("RecordType", info.getRecordType());
                jsonArray.put(jsonObject);
            }
            params.put("CredentialsPicRecordList", jsonArray);
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return params;
    }

    /**
     * Looks up the views, creates customerInfo and the database helper and DAO, prefills the
     * inputs from originalRecord, then sets the button's first style.
     */
    private void initViews() {
        nameInput = (EditText) findViewById(R.id.card_name);
        cardNumInput = (EditText) findViewById(R.id.card_passportnum);
        birthDayInput = (EditText) findViewById(R.id.card_birthday);
        nationalityInput = (EditText) findViewById(R.id.card_nationality);
        addressInput = (EditText) findViewById(R.id.card_address);
        submitButton = (Button) findViewById(R.id.card_bt_mes);
        customerInfo = new CustomerInfoNew();
        customerHelper = new CustomerListHelper(this);
        customerWriter = new CustomerListDao();

        if (!(originalRecord == null || originalRecord.equals(""))) {
            nameInput.setText(originalRecord.getUserName());
            cardNumInput.setText(originalRecord.getCardNum());
            birthDayInput.setText(originalRecord.getBirthDay());
            nationalityInput.setText(originalRecord.getNationality());
            addressInput.setText(originalRecord.getAddress());
        }
        // The listeners are added after the prefill so that setText does not trigger
        // afterTextChanged; the starting style is set explicitly below instead.
        nameInput.addTextChangedListener(this);
        cardNumInput.addTextChangedListener(this);
        // The first style is grey no_data when either required field is empty and blue
        // bg_button_blue otherwise. Unlike afterTextChanged, this branch never disables the
        // button.
        if (TextUtils.isEmpty(nameInput.getText().toString()) ||
                TextUtils.isEmpty(cardNumInput.getText().toString())) {
            // updateButtonText sets the label in both branches; the branches differ only in text
            // colour and background.
            updateButtonText();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(163, 164, 165));
            submitButton.setBackgroundResource(R.drawable.no_data);
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(params);

        } else {
            updateButtonText();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(254, 255, 255));
            submitButton.setBackgroundResource(R.drawable.bg_button_blue);
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(params);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The click handler checks both required fields again, since the button stays
                // enabled until the first text change. When both are filled it shows verifyDialog,
                // whose confirm leads to finishVerify.
                if (TextUtils.isEmpty(nameInput.getText().toString()) ||
                        TextUtils.isEmpty(cardNumInput.getText().toString())) {
                    ToastUtil.showTransientToast(IdentityCardActivity.this, "身份证不完整", Toast.LENGTH_SHORT);
                } else {
                    verifyDialog.show();
                }
            }
        });
    }

    /**
     * Every branch rebuilds and caches the record, and syncs it when logoff is "0"; the branches
     * differ only in how the screen ends. For example, isFlag true with from 1 returns code 6 with
     * the record and "fragment" "1". From 3 returns code 22 with flags only and no record. Any
     * other from value, or isFlag false, shows an IdentityPopup that finishes the screen through
     * its abolish callback.
     */
    private void finishVerify() {
        if (isFlag) {
            if (AppPreferences.getFrom(this) == 1) {
                fillRecordFromInputs();
                cacheRecord(editedRecord);
                // The sync runs only when logoff is exactly "0"; with "1", the copy saved by
                // cacheRecord is the only one kept.
                if (AppPreferences.getLogoff(this).equals("0")) {
                    syncRecord(editedRecord);
                }
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("fragment", "1");
                intent.putExtra("credentialsPicRecord", editedRecord);
                setResult(6, intent);
                finish();
                // finish() only schedules the close, so resetting "from" to 0 here still runs.
                // Later screens then start from the default branch.
                AppPreferences.setFrom(this, 0);
            } else if (AppPreferences.getFrom(this) == 3) {
                // The loading dialog opened here is dismissed by the sync success callback.
                AppUtils.showLoadingDialog(this);
                fillRecordFromInputs();
                cacheRecord(editedRecord);
                if (AppPreferences.getLogoff(this).equals("0")) {
                    syncRecord(editedRecord);
                }
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("identifty", "1");
                intent.putExtra("fragment", "1");
                setResult(22, intent);
                finish();
            } else {
                fillRecordFromInputs();
                cacheRecord(editedRecord);
                if (AppPreferences.getLogoff(this).equals("0")) {
                    syncRecord(editedRecord);
                }
                IdentityPopup popup = new IdentityPopup(this, editedRecord);
                popup.showAtLocation((View) findViewById(R.id.main_pop), Gravity.CENTER, 0, 0);
                popup.setCallback(new IdentityPopup.OnAbolishListener() {
                    public void onAbolish() {
                        IdentityCardActivity.this.finish();
                    }
                });
            }
        } else {
            // This path ends the screen the same way as the default branch above. It also sets
            // result code 15 before the popup closes, so the caller gets the result whenever the
            // screen ends.
            fillRecordFromInputs();
            cacheRecord(editedRecord);
            if (AppPreferences.getLogoff(this).equals("0")) {
                syncRecord(editedRecord);
            }
            IdentityPopup popup = new IdentityPopup(this, editedRecord);
            popup.showAtLocation((View) findViewById(R.id.main_pop), Gravity.CENTER, 0, 0);
            popup.setCallback(new IdentityPopup.OnAbolishListener() {
                public void onAbolish() {
                    IdentityCardActivity.this.finish();
                }
            });
            // Also hand the edited record back to the history list
            intent = new Intent(this, HistoryCardActivity.class);
            intent.putExtra("credentialsPicRecord", editedRecord);
            intent.putExtra("position", position);
            setResult(15, intent);
        }
    }

    /**
     * Sets the label from logoff and from. For example, logoff "0" with from 1 first sets
     * "保存为客户并提取" and then overrides it with "保存". Logoff "1" gives "提取信息" whatever the from value.
     * An empty logoff leaves the layout's own text.
     */
    private void updateButtonText() {
        if (!TextUtils.isEmpty(AppPreferences.getLogoff(this))) {
            if (AppPreferences.getLogoff(this).equals("1")) {
                submitButton.setText("提取信息");
            } else if (AppPreferences.getLogoff(this).equals("0")) {
                submitButton.setText("保存为客户并提取");
                if (AppPreferences.getFrom(this) == 1) {
                    submitButton.setText("保存");
                } else if (AppPreferences.getFrom(this) == 3) {
                    submitButton.setText("保存为客户并提取");
                }
            }
        }
    }

    /**
     * Posts a RecordIds array holding one id to CopyCredentialsPicRecordToCustomer. When IsSuccess
     * is "1", the ID of the first CustomerList entry becomes customerInfo's ID, and the customer
     * is inserted locally. Any other IsSuccess shows the failure toast. A missing key or an empty
     * CustomerList throws JSONException at getJSONObject(0), which is only logged.
     */
    public void copyToCustomer(CredentialsPicRecord info) {
        Map<String, Object> params = new HashMap();
        ApiParamUtil.fillCommonParams(params, this);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(info.getRecordId());
        params.put("RecordIds", jsonArray);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Customer/CopyCredentialsPicRecordToCustomer", new JSONObject(params), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                ArrayList arrayList;
                String json = response.toString();
                IdentityCardActivity.this.copyResponse = json;
                try {
                    JSONObject jsonResult = new JSONObject(IdentityCardActivity.this.copyResponse);
                    if (jsonResult.getString("IsSuccess").equals("1")) {
                        String resultStr = jsonResult.getJSONArray("CustomerList").getJSONObject(0).getString("ID");
                        arrayList = new ArrayList();
                        IdentityCardActivity.this.customerInfo.setID(resultStr);
                        IdentityCardActivity.this.customerInfo.setCustormerFrom("手动添加");
                        arrayList.add(IdentityCardActivity.this.customerInfo);
                        // The helper is closed right after the insert, so each successful copy
                        // opens and closes the database.
                        IdentityCardActivity.this.customerWriter.insertAll(IdentityCardActivity.this.customerHelper.getReadableDatabase(), arrayList);
                        IdentityCardActivity.this.customerHelper.close();
                        ToastUtil.showTransientToast(IdentityCardActivity.this, "保存用户成功", Toast.LENGTH_SHORT);
                        // The loading dialog is dismissed only on this success path; the failure
                        // toast and the error listener leave it as it is.
                        AppUtils.dismissLoadingDialog();
                        return;
                    }
                    ToastUtil.showTransientToast(IdentityCardActivity.this, "保存为用户失败", Toast.LENGTH_LONG);
                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(IdentityCardActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends the same one-id RecordIds body to IsHaveSameCustomer. An IsSuccess of "1" hands over
     * to handleSameRecordResult, an empty status does nothing, and any other value shows the
     * failure toast.
     */
    public void checkSameCustomer(CredentialsPicRecord info) {
        Map<String, Object> params = new HashMap();
        ApiParamUtil.fillCommonParams(params, this);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(info.getRecordId());
        params.put("RecordIds", jsonArray);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + "Customer/IsHaveSameCustomer", new JSONObject(params), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                String json = response.toString();
                IdentityCardActivity.this.sameCheckResponse = json;
                try {
                    String status = new JSONObject(IdentityCardActivity.this.sameCheckResponse).getString("IsSuccess");
                    if (!TextUtils.isEmpty(status)) {
                        if (status.equals("1")) {
                            IdentityCardActivity.this.handleSameRecordResult();
                        } else {
                            ToastUtil.showTransientToast(IdentityCardActivity.this, "保存为用户失败", Toast.LENGTH_LONG);
                        }
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(IdentityCardActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Wraps the record in recordList and posts it to SyncCredentialsPicRecord. On IsSuccess "1" it
     * dismisses the loading dialog and calls checkSameCustomer with editedRecord. That is the
     * field, not the argument, though every caller shown passes editedRecord. A non-"1" status or
     * a network error only shows a toast, and the chain stops there.
     */
    public void syncRecord(CredentialsPicRecord record) {
        recordList = new ArrayList();
        recordList.add(record);
        if (recordList != null && recordList.size() > 0) {
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                    ApiUrls.BASE_URL + "Customer/SyncCredentialsPicRecord",
                    new JSONObject(buildSyncParams(IdentityCardActivity.this, recordList)),
                    new Response.Listener<JSONObject>() {
                        public void onResponse(JSONObject response) {
                            syncResponse = response.toString();
                            LogUtil2.log(syncResponse);
                            if (!TextUtils.isEmpty(syncResponse)) {
                                try {
                                    String status = new JSONObject(syncResponse).getString("IsSuccess");
                                    if (!TextUtils.isEmpty(status)) {
                                        if (status.equals("1")) {
                                            AppUtils.dismissLoadingDialog();
                                            checkSameCustomer(editedRecord);
                                        } else {
                                            ToastUtil.showTransientToast(IdentityCardActivity.this, "同步失败", Toast.LENGTH_LONG);
                                        }
                                    }
                                } catch (JSONException err) {
                                    err.printStackTrace();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.showTransientToast(IdentityCardActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                        }
                    });
            LYQApplication.getInstance().getRequestQueue().add(request);
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after a change to either registered input. If either field is empty, the button is
     * disabled and greyed with no_data. Otherwise it is enabled with hava_data. For example,
     * clearing the name disables the button even when the card number is filled.
     */
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(nameInput.getText().toString()) ||
                TextUtils.isEmpty(cardNumInput.getText().toString())) {
            submitButton.setBackgroundResource(R.drawable.no_data);
            submitButton.setEnabled(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(163, 164, 165));
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(params);
        } else {
            submitButton.setBackgroundResource(R.drawable.hava_data);
            submitButton.setEnabled(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(35, 75, 35, 35);
            submitButton.setTextColor(Color.rgb(254, 255, 255));
            submitButton.setTextSize(15);
            submitButton.setPadding(30, 30, 30, 30);
            submitButton.setLayoutParams(params);
        }
    }

    /**
     * setupPage sets the layout, the title and the toolbar used below. initViews runs last because
     * it reads originalRecord, and its click handler uses verifyDialog, so both must be set first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.identity_card, "二代身份证", 1);
        // Toolbar back: from 3 returns code 22 without a record. Any other value resets from to 0,
        // rebuilds and caches the record, and returns code 15 with the record and position, so
        // edits come back even without verifying.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppPreferences.getFrom(IdentityCardActivity.this) == 3) {
                    intent = new Intent(IdentityCardActivity.this, CameraActivity.class);
                    intent.putExtra("identifty", "1");
                    intent.putExtra("fragment", "1");
                    setResult(22, intent);
                    finish();
                } else {
                    AppPreferences.setFrom(IdentityCardActivity.this, 0);
                    fillRecordFromInputs();
                    cacheRecord(editedRecord);
                    intent = new Intent(IdentityCardActivity.this, HistoryCardActivity.class);
                    intent.putExtra("credentialsPicRecord", editedRecord);
                    intent.putExtra("position", position);
                    setResult(15, intent);
                    finish();
                }
            }
        });
        verifyDialog = new DialogIdentityVerify(this);
        verifyDialog.setVerifyListener(new DialogIdentityVerify.IdentityVerifyListener() {
            // Cancelling the verify dialog does nothing here, so the screen stays open and nothing
            // is saved.
            public void onCancel() {
            }

            public void onConfirm() {
                IdentityCardActivity.this.finishVerify();
            }
        });
        intent = getIntent();
        // originalRecord is only set when the extra is present. The incoming key is capitalised
        // "CredentialsPicRecord", while every outgoing result uses "credentialsPicRecord".
        if (intent.getSerializableExtra("CredentialsPicRecord") != null) {
            originalRecord = (CredentialsPicRecord) intent.getSerializableExtra("CredentialsPicRecord");
        }
        this.position = intent.getIntExtra("position", -1);
        isFlag = intent.getBooleanExtra("isflag", false);
        initViews();
    }

    /**
     * The back key mirrors the toolbar path. With from 3 it goes straight to the default handling
     * and sets no result here. Any other from value returns code 15 with the edited record before
     * super runs. Keys other than back go straight to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppPreferences.getFrom(this) == 3) {
                return super.onKeyDown(keyCode, event);
            }
            AppPreferences.setFrom(this, 0);
            fillRecordFromInputs();
            cacheRecord(editedRecord);
            intent = new Intent(this, HistoryCardActivity.class);
            intent.putExtra("credentialsPicRecord", editedRecord);
            intent.putExtra("position", position);
            setResult(15, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
