/*
 * Runs the About screen. It shows the version name and opens feedback, the intro pager, and the
 * agreement and policy web pages. For updates, checkUpdate posts to VERSION_UPDATE, builds a
 * numbered change list, records whether a new version exists and shows an uncancellable dialog.
 * downloadApk then shows a progress dialog and hands FileDownloader a cache-dir path, with this
 * activity as its success, progress and error listener. onSuccess starts the package installer on
 * that file and ends the process.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.download.FileDownloader;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.NewVersionInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.SimpleWebViewActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements View.OnClickListener, FileDownloader.SuccessListener, FileDownloader.ProgressListener, FileDownloader.ErrorListener {
    private static final String TAG = AboutActivity.class.getSimpleName();
    /**
     * progressDialog and progressBar are created by downloadApk; onProgress and onError use them
     * afterwards.
     */
    public Dialog progressDialog;
    public ProgressBar progressBar;
    /**
     * Size from the update response cut to a whole number by BigDecimal.intValue, so 12.7 becomes
     * 12.
     */
    public int apkSize;
    /**
     * Rebuilt from scratch on every successful update check.
     */
    private StringBuffer versionInfo = null;

    private void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);

        final JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("版本更新 url = " + ApiUrls.VERSION_UPDATE + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.VERSION_UPDATE, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
            @SuppressLint("ShowToast")
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();

                try {
                    // getString throws if IsSuccess is missing, which lands in the catch below.
                    // Only the exact string "1" counts as success; any other value shows the
                    // server's ErrorMsg.
                    if (response.getString("IsSuccess").equals("1")) {
                        final NewVersionInfo info = ApiParamUtil.createGson().fromJson(json, NewVersionInfo.class);
                        versionInfo = new StringBuffer();
                        // Numbers each change entry and ends it with a period. Every entry but the
                        // last also gets a newline, so ["A","B","C"] gives "1.A.\n2.B.\n3.C.". The
                        // last number comes from size(), which equals i + 1 there. An empty list
                        // gives an empty message.
                        for (int i = 0; i < info.NewVersion.VersionInfo.size(); i++) {
                            if (i == info.NewVersion.VersionInfo.size() - 1) {
                                versionInfo.append(info.NewVersion.VersionInfo.size() + ".");
                                versionInfo.append(info.NewVersion.VersionInfo.get(info.NewVersion.VersionInfo.size() - 1) + ".");
                            } else {
                                versionInfo.append(i + 1 + ".");
                                versionInfo.append(info.NewVersion.VersionInfo.get(i) + ".\n");
                            }
                        }

                        BigDecimal bd = new BigDecimal(info.NewVersion.Size);
                        apkSize = bd.intValue();
                        if (info.NewVersion.IsHaveNewVersion == 1) {

                            // "current" is stored as 1 when a newer version exists and as 0
                            // otherwise. commit writes it synchronously.
                            SharedPreferences sh = getSharedPreferences(
                                    "newvesion", MODE_PRIVATE);
                            sh.edit().putInt("current", 1).commit();

                            AlertDialog.Builder updateDialog = new AlertDialog.Builder(
                                    AboutActivity.this).setTitle("发现新版本");
                            updateDialog.setMessage(versionInfo.toString())
                                    .setPositiveButton(
                                            "立即更新",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    downloadApk(info.NewVersion.LinkUrl);
                                                }
                                            });
                            AlertDialog dialog;
                            // IsMustUpdate 0 gives a button that only closes the dialog. Any other
                            // value gives a button that finishes every activity through
                            // AppManager, so the app can't be used without updating.
                            if (info.NewVersion.IsMustUpdate == 0) {
                                dialog = updateDialog.setNegativeButton(
                                        "狠心拒绝",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                            }
                                        }).create();

                            } else {
                                dialog = updateDialog.setNegativeButton(
                                        "退出程序",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                AppManager.getInstance().finishAll();
                                            }
                                        }).create();

                            }
                            // With both turned off, the dialog closes only through its two
                            // buttons.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);

                            dialog.show();
                        }else {
                            ToastUtil.showTransientToast(AboutActivity.this, "已经是最新版本", Toast.LENGTH_SHORT);
                            SharedPreferences sh = getSharedPreferences(
                                    "newvesion", MODE_PRIVATE);
                            sh.edit().putInt("current", 0).commit();
                        }

                    } else {
                        ToastUtil.showTransientToast(AboutActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network failure gets the same generic retry toast.
                ToastUtil.showTransientToast(AboutActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    private void initViews() {
        RelativeLayout rv_suggestion = (RelativeLayout) findViewById(R.id.rv_suggestion);
        RelativeLayout rv_aboutUs = (RelativeLayout) findViewById(R.id.rv_aboutUs);
        RelativeLayout rv_update = (RelativeLayout) findViewById(R.id.rv_update);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);

        tv_version.setText(getVersionName());

        rv_suggestion.setOnClickListener(this);
        rv_update.setOnClickListener(this);
        rv_aboutUs.setOnClickListener(this);
        findViewById(R.id.rv_register_agreement).setOnClickListener(this);
        findViewById(R.id.rv_policy).setOnClickListener(this);
    }

    /**
     * If the package lookup throws, a fixed label with 1.0.0 is returned instead.
     */
    public String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            return "版本号" + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "版本号1.0.0";
    }

    @SuppressLint("SdCardPath")
    public void downloadApk(String url) {
        View view = View.inflate(this, R.layout.download, null);
        // onKeyDown consumes every key, so Back does nothing, and cancel is a no-op. The dialog
        // therefore stays up until onError dismisses it or onSuccess ends the process.
        this.progressDialog = new Dialog(this) {
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                return true;
            }

            public void cancel() {

            }
        };
        this.progressBar = ((ProgressBar) view
                .findViewById(R.id.progressBar1));
        // Fixed size of 500 by 300 pixels.
        this.progressDialog.setContentView(view, new LinearLayout.LayoutParams(
                500, 300));
        this.progressDialog.show();

        // The target is update.apk in the cache dir; onSuccess rebuilds this same path, so the two
        // must stay in step.
        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.setSuccessListener(this);
        fileDownloader.setProgressListener(this);
        fileDownloader.setErrorListener(this);
        // 执行下载
        fileDownloader.download(this, url, new File(getCacheDir(), "update.apk").getPath());
    }

    @SuppressLint("ShowToast")
    @Override
    public void onError(FileDownloader downloader, Exception error) {
        // Guards against an error arriving when no progress dialog was ever built.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        ToastUtil.showTransientToast(this, "下载失败！", Toast.LENGTH_SHORT);
    }

    @SuppressLint("SdCardPath")
    @Override
    public void onProgress(FileDownloader downloader, int progress) {
        // The value is passed straight through, so the downloader's progress range must match the
        // bar's maximum.
        progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(FileDownloader downloader, Object result) {
        File file = new File(getCacheDir(), "update.apk");
        // 7.0 以下安装器按路径读取文件，7.0 以上经FileProvider授权读取
        file.setReadable(true, false);
        // On API 24 and up, the file is exposed through a content URI from the app's FileProvider,
        // whose authority must match the manifest. Older versions get a plain file URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, "com.evtatec.lvyouquan.fileProvider", file) : Uri.fromFile(file);
        Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer read the content URI; without it, the API 24+ path can't open the
        // file.
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(installIntent);
        // The process is ended right after the installer is launched, so nothing from this app
        // runs while the update installs.
        finish();
        System.exit(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_suggestion:
                Navigator.startClass(this, FeedbackActivity.class);
                break;
            case R.id.rv_update:
                checkUpdate();
                break;
            case R.id.rv_aboutUs:
                Intent aboutIntent = new Intent(this, Viewpager.class);
                // Opens the pager with "ischeck" set to true.
                aboutIntent.putExtra("ischeck", true);
                startActivity(aboutIntent);
                break;
            case R.id.rv_register_agreement:
                // The page address travels in the "url" extra that SimpleWebViewActivity reads.
                Intent agreementIntent = new Intent(this, SimpleWebViewActivity.class);
                agreementIntent.putExtra("url", "https://m.travel-app.example/Html/RegisterAgreement.html");
                startActivity(agreementIntent);
                break;
            case R.id.rv_policy:
                Intent policyIntent = new Intent(this, SimpleWebViewActivity.class);
                policyIntent.putExtra("url", "https://m.travel-app.example/Html/PrivacyPolicy.html");
                startActivity(policyIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_about, "关于旅游圈", 1);
        initViews();
    }
}
