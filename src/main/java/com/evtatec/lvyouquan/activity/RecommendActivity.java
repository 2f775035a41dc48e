/*
 * Shows a three-tab recommendation screen and, on each resume, sends two background requests. The
 * first re-posts the stored login name and password to the login endpoint. If the server reports
 * failure with a message and the stored logoff flag is 0, a dialog that cannot be cancelled wipes
 * the local session and sends the user back to login. The second reads the clipboard, cuts out the
 * text between the first two ￥ marks, and posts it to the product-command endpoint. Both requests
 * go on the application-wide Volley queue, and their listeners run later on the main thread.
 */
package com.evtatec.lvyouquan.activity;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Command;
import com.evtatec.lvyouquan.bean.LoginDistributor;
import com.evtatec.lvyouquan.fragment.FragmentThree;
import com.evtatec.lvyouquan.fragment.FragmentTwo;
import com.evtatec.lvyouquan.fragment.TodayRecommendFragment;
import com.evtatec.lvyouquan.sql.SqliteDBConnect;
import com.evtatec.lvyouquan.sql.TableCleaner;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DialogHelper;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.view.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity extends IndicatorFragmentActivity {


    /**
     * Holds the most recent prompt dialog so that its own click handler can dismiss it.
     */
    CommonDialog                              dialog;
    /**
     * Set only from a login response whose top-level IsSuccess is not "1"; otherwise it keeps its
     * previous value.
     */
    private LoginDistributor                  loginDistributor;


    private void loadCommand() {

        String strPriceInfo = DialogHelper.getClipboardText(this);//得到剪切板的内容
        Map<String,String>params=new HashMap<>();
        // Splitting on ￥ puts the text between the first two marks at index 1. For example,
        // "abc￥XYZ￥def" gives ["abc","XYZ","def"], so "￥XYZ￥" is sent; text with no ￥ gives one
        // element and nothing is sent.
        String[]content=strPriceInfo.split("￥");
        if(content.length>=2){
            params.put("CommandText","￥"+content[1]+"￥");
            // Shared request fields are added after CommandText, into the same map that becomes
            // the JSON body.
            ApiParamUtil.fillCommonParams(params, this);
            HeaderJsonObjectRequest commandRequest = new HeaderJsonObjectRequest( ApiUrls.baseUrl+"/Product/GetLvqProductCommand", new JSONObject(params),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Gson gson = ApiParamUtil.createGson();

                            String json = response.toString();
                            Command command = gson.fromJson(json, Command.class);


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            LYQApplication.getInstance().getRequestQueue().add(commandRequest);

        }

    }


    // 验证用户名密码是否修改
    private void verifyLogin(String loginName, String loginPassword) {
        // The request goes to the login URL, so a changed password on the server shows up as a
        // failed login here.
        String loginUrl = ApiUrls.LOGIN_URL;
        Map<String, String> param = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(param, this);
        param.put("LoginName", loginName);// 登录账号
        param.put("LoginPassword", loginPassword);// 登录密码

        // 日志中不输出密码
        Map<String, String> logParam = new HashMap<String, String>(param);
        // Only the copy is masked; param still carries the real password into the request body.
        logParam.put("LoginPassword", "***");
        AppUtils.logLongString("是否修改密码  请求参数 ： " + logParam.toString());
        HeaderJsonObjectRequest verifyLoginRequest = new HeaderJsonObjectRequest(
                loginUrl, new JSONObject(param), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logLongString("是否修改密码返回结果：" + response.toString());
                // The loading dialog is dismissed on every successful response, whether or not it
                // parses.
                AppUtils.dismissLoadingDialog();

                Gson gson = ApiParamUtil.createGson();
                String json = response.toString();
                try {
                    // The body is parsed into loginDistributor only when the top-level IsSuccess
                    // is not "1". A missing key throws JSONException, which is caught below.
                    if (response.getString("IsSuccess").equals("1")) {
                    } else {
                        loginDistributor = gson.fromJson(json, LoginDistributor.class);
                        if (loginDistributor != null) {
                            // All of these must hold before the dialog appears: IsSuccess is "0",
                            // ErrorMsg is non-empty, and the stored logoff flag is present and
                            // parses to 0.
                            if (loginDistributor.getIsSuccess().equals("0")) {
                                if (!TextUtils.isEmpty(loginDistributor.ErrorMsg)) {
                                    if (!TextUtils.isEmpty(AppPreferences.getLogoff(RecommendActivity.this)) && (Integer.parseInt(AppPreferences.getLogoff(RecommendActivity.this)) == 0)) {
                                        showPromptDialog(loginDistributor.ErrorMsg);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(verifyLoginRequest);
    }

    /**
     * The single button's handler logs the user out: it clears the saved station name, logoff flag
     * and login result, the reminder status, and the "note" table. It then opens the login screen
     * with "1", sets MainActivity.launchTab to 0, and finishes this and every activity AppManager
     * tracks.
     */
    private void showPromptDialog(String msg) {
        TextView textView = new TextView(RecommendActivity.this);
        // Appending "" turns a null message into the text "null" instead of passing null.
        textView.setText(msg + "");
        dialog = new CommonDialog(RecommendActivity.this, "提示", textView, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPreferences.clearSubsationName(RecommendActivity.this);
                AppPreferences.clearLogoff(RecommendActivity.this);
                AppPreferences.clearLoginResult(RecommendActivity.this);
                new TimingStatusStore().clearReminderStatus(RecommendActivity.this);
                SqliteDBConnect sqliteDBConnect = new SqliteDBConnect(RecommendActivity.this);
                SQLiteDatabase db = sqliteDBConnect.getReadableDatabase();
                TableCleaner tableCleaner = new TableCleaner();
                tableCleaner.clearTable(db, "note");
                // The connection is closed right after the table is cleared, before this activity
                // is finished.
                sqliteDBConnect.close();
                Navigator.startLogin(RecommendActivity.this, "1");
                RecommendActivity.this.finish();
                MainActivity.launchTab = 0;
                finish();
                AppManager.getInstance().finishAll();
                dialog.dismiss();

            }
        });
        // Without this, the back key could close the dialog and leave the stale session in place.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Registers three tabs with ids 0 to 2 in display order and returns 0, the id of the first tab
     * added.
     */
    @Override
    protected int resolveStartTab(List<TabInfo> tabs) {
        tabs.add(new TabInfo(0, getString(R.string.fragment_one), TodayRecommendFragment.class));//每日推荐
        tabs.add(new TabInfo(1, getString(R.string.fragment_two), FragmentTwo.class));
        tabs.add(new TabInfo(2, getString(R.string.fragment_three), FragmentThree.class));
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        String  password = AppPreferences.getLoginPassword(this);
        // Runs on every resume, not only the first, so returning from another screen checks the
        // stored credentials again and reads the clipboard again.
        verifyLogin(AppPreferences.getLoginName(this), password);
        loadCommand();
    }



}
