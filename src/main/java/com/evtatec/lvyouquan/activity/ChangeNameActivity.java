/*
 * Edits one text value on a generic screen set up entirely by intent extras. "name" gives the
 * title, the hint and the empty-value warning; "value" gives the starting text; "key" gives the
 * request field name; "url" is the path appended to BASE_URL. Pressing complete posts the common
 * parameters plus key/value. On success it posts STORE_INFO_CHANGE_DATA on RxBus and finishes; on
 * failure it logs and shows an error toast.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rxbus.RxBus;

public class ChangeNameActivity extends BaseActivity implements View.OnClickListener,
        TaskResponseListener.ResponseCallback {
    private TextView cancelView;
    private TextView completeView;
    private EditText nameInput;

    private ImageView clearView;

    private TextView titleText;
    private TextView notNullHint;
    private String title;
    private String initialValue;
    /**
     * Used as the JSON field name in the request, so the caller decides which field the server
     * receives.
     */
    private String keyName;
    /**
     * A relative path appended to ApiUrls.BASE_URL when submitting.
     */
    private String submitUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        initialValue = intent.getStringExtra("value");
        keyName = intent.getStringExtra("key");
        submitUrl = intent.getStringExtra("url");

        bindViews();
        setupViews();
    }

    private void bindViews() {
        titleText = findViewById(R.id.id_tv_title);


        cancelView = findViewById(R.id.id_tv_cancel_change_name);
        completeView =  findViewById(R.id.id_tv_complete_change_name);
        nameInput = findViewById(R.id.id_et_change_name);
        clearView = findViewById(R.id.id_iv_delete_change_name);
        notNullHint = findViewById(R.id.id_tv_not_null_hint);
    }

    private void setupViews() {
        titleText.setText(title);
        nameInput.setText(initialValue);
        // The warning is hidden only when there is a starting value; otherwise its layout
        // visibility stays.
        if (!TextUtils.isEmpty(initialValue)) {
            notNullHint.setVisibility(View.GONE);
        }
        // Puts the cursor at the end of the starting text. This needs the "value" extra to be
        // non-null, since length() is called on it.
        nameInput.setSelection(initialValue.length());
        nameInput.setHint(title);
        notNullHint.setText("提示：" + title + "不能为空!");
        cancelView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        clearView.setOnClickListener(this);

        nameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the warning whenever the field becomes empty and hides it once text
                // returns, including after the clear button is used.
                if (TextUtils.isEmpty(s)) {
                    notNullHint.setVisibility(View.VISIBLE);
                } else {
                    notNullHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void submitChange() {
        String value = nameInput.getText().toString();
        // Empty input is not sent; the warning already shown is the only feedback.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put(keyName, value);
        JSONObject paramsObject = new JSONObject(params);
        String logText = "url = " + ApiUrls.BASE_URL + submitUrl + "\nparams = " + paramsObject;
        LogUtil2.log(logText);
        HeaderJsonObjectRequest headerRequest = new HeaderJsonObjectRequest(
                ApiUrls.BASE_URL + submitUrl,
                paramsObject,
                new TaskResponseListener(this, "TASK_NAME_SUBMIT_CHANGE"));
        LYQApplication.getInstance().getRequestQueue().add(headerRequest);
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject response) {
        String jsonStr = response.toString();
        BaseBean baseBean = ApiParamUtil.parseBaseBean(jsonStr);
        // On success, the task name must match before the event is posted and the screen closes.
        // On failure, the error is logged and shown whatever the task was.
        if (baseBean.isSuccess()) {
            if (taskName.equals("TASK_NAME_SUBMIT_CHANGE")) {
                // Subscribers to this key receive Boolean.TRUE after a successful change.
                RxBus.getInstance().post("STORE_INFO_CHANGE_DATA", Boolean.TRUE);
                ToastUtil.showTransientToast(this, "修改成功", Toast.LENGTH_SHORT);
                finish();
            }
        } else {
            LogUtil2.logError(baseBean);
            ToastUtil.showErrorToast(this, baseBean);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tv_cancel_change_name:
                finish();
                break;
            case R.id.id_tv_complete_change_name:
                submitChange();
                break;
            case R.id.id_iv_delete_change_name:
                // Clearing the text fires the watcher, which shows the empty-value warning.
                nameInput.setText("");
                break;
            default:
                break;
        }
    }
}
