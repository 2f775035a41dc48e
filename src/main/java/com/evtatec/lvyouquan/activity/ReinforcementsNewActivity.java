/*
 * Lists several contacts in a RecyclerView from one server response fetched in onCreate.
 * initRecyclerView must run before loadContacts because the response callback hands the contact
 * list to the adapter it creates. The whole response is parsed into one bean that carries the
 * success flag, the error message and the contacts. callPhone is public, and this class handles
 * permission request code 1 only by showing a toast on denial; it neither requests the permission
 * nor places a call on its own.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ContactAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ReinforcementsNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReinforcementsNewActivity extends BaseActivity {

    private ContactAdapter adapter;
    /**
     * Holds the most recently parsed response and is replaced each time a response arrives.
     */
    private ReinforcementsNew reinforcement;

    private void loadContacts() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonParams = new JSONObject(params);
        HeaderJsonObjectRequest reinforcementsReq = new HeaderJsonObjectRequest(ApiUrls.REINFORCEMENTS_NEW_URL, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        // The response is turned back into a string so Gson can map IsSuccess,
                        // ErrorMsg and the contact list into one bean instead of reading each key
                        // by hand.
                        String jsonString = response.toString();
                        Gson gson = ApiParamUtil.createGson();
                        reinforcement = gson.fromJson(jsonString, ReinforcementsNew.class);
                        // A null parse returns silently, so the adapter keeps whatever contacts it
                        // already had.
                        if (reinforcement == null) return;
                        // Comparing from the literal side tolerates a null flag, which counts as
                        // failure and shows ErrorMsg.
                        if ("1".equals(reinforcement.getIsSuccess())) {
                            adapter.setContacts(reinforcement.getContactInfoList());
                        } else {
                            ToastUtil.showTransientToast(ReinforcementsNewActivity.this, reinforcement.getErrorMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list keeps its previous contents.
                ToastUtil.showTransientToast(ReinforcementsNewActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(reinforcementsReq);
    }

    private void initRecyclerView() {
        RecyclerView list = (RecyclerView) findViewById(R.id.reinforcement_list);
        adapter = new ContactAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_move_reinforcement, "客户经理", 1);

        initRecyclerView();
        loadContacts();
    }

    /**
     * 直接拨号，不打开拨号面板
     */
    public boolean callPhone(String phoneNumber) {
        // Null or empty input shows a toast and returns false without starting any activity.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showTransientToast(this, "电话号码不能为空!", Toast.LENGTH_SHORT);
            return false;
        }
        Intent phoneIntent = new Intent();
        // ACTION_CALL dials directly without the dialer screen and requires the CALL_PHONE
        // permission to already be granted.
        phoneIntent.setAction(Intent.ACTION_CALL);
        phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(phoneIntent);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A grant does nothing further here, so the user has to tap the contact again to
                // place the call.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ReinforcementsNewActivity.this, "请在权限管理中开启打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
