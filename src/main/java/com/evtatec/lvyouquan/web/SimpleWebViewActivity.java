/*
 * Shows one page, taken from the intent's url extra, in a WebView with a title and a back button.
 * A loading dialog opens while the extras are read and closes when a page finishes or fails. Every
 * link loads in the same view. Before each load, attachBridgeFor keeps the AppJsBridge only for
 * pages on the app server's host or the opened page's host. Agreement pages skip the on-disk cache
 * setup.
 */
package com.evtatec.lvyouquan.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.LoginActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.sql.SqliteDBConnect;
import com.evtatec.lvyouquan.sql.TableCleaner;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.File;

@SuppressLint("InflateParams")
public class SimpleWebViewActivity extends Activity {
    private WebView webView;
    private TextView titleView;
    private LinearLayout backButton;
    /**
     * From the isAgreement extra; when true, setupCache is skipped.
     */
    private boolean isAgreement;

    private String url = "";
    private String title = "";


    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.web_name);
        backButton = (LinearLayout) findViewById(R.id.btn_back);
    }

    /**
     * Also opens the loading dialog, which SimpleWebViewClient dismisses when a page finishes or
     * fails.
     */
    private void readIntentExtras() {
        AppUtils.showLoadingDialog(this);
        // Missing extras leave url and title null.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        isAgreement = getIntent().getBooleanExtra("isAgreement", false);
    }

    private void setupWebView() {
        titleView.setText(title);
        setUserAgent();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Encoding used when a page declares none.
        webView.getSettings().setDefaultTextEncodingName("GBK");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // The first page gets the bridge unconditionally; later navigations go through
        // attachBridgeFor.
        webView.addJavascriptInterface(new AppJsBridge(this), "controller");
        webView.loadUrl(url);
        webView.setWebViewClient(new SimpleWebViewClient());
        webView.setWebChromeClient(new JsDialogChromeClient());

        if (!isAgreement) {
            setupCache();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    private void setupBackButton(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @SuppressLint("NewApi")
    private void setUserAgent() {

        // Adds the same "(android_skbapp_v" + version + "_appuid=" + id + "_)" marker as the
        // partner screen, but only when a login result is stored. Otherwise the default agent is
        // kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppPreferences.getLoginResult(this) != null) {
                webView.getSettings().setUserAgentString(WebSettings.getDefaultUserAgent(this) + "(android_skbapp_v"
                        + AppUtils.getAppVersionName(this) + "_appuid=" + AppPreferences.getLoginResult(this).getAppUserID() + "_)");
            }
        } else if (AppPreferences.getLoginResult(this) != null) {
            webView.getSettings().setUserAgentString(
                    webView.getSettings().getUserAgentString() + "(android_skbapp_v"
                            + AppUtils.getAppVersionName(this) + "_appuid=" + AppPreferences.getLoginResult(this).getAppUserID() + "_)"
            );
        }
    }

    private void setupCache() {
        // One directory under the app cache dir holds both the WebView database and the
        // application cache, and mkdirs creates it with any parents on first use.
        String cachePath = getCacheDir() + "/lvyouquan/cache";
        File Files = new File(cachePath);
        if (!Files.exists()) {
            Files.mkdirs();
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(cachePath);
        webView.getSettings().setAppCachePath(cachePath);
        webView.getSettings().setAppCacheEnabled(true);
    }

    /** A page of the host of openedUrl, the page a web screen was opened with, or of the app's server. */
    static boolean isOwnPage(String pageUrl, String openedUrl) {
        // Hosts are compared exactly, ignoring scheme and port. A URL with no parsed host counts
        // as foreign, and a null openedUrl can match only the server host.
        String host = Uri.parse(pageUrl).getHost();
        return host != null && (host.equals(Uri.parse(ApiUrls.BASE_URL).getHost()) || openedUrl != null && host.equals(Uri.parse(openedUrl).getHost()));
    }

    /** Only the app's own pages (see isOwnPage) keep bridge as "controller"; any other page loads without it. */
    static void attachBridgeFor(WebView view, String pageUrl, String openedUrl, Object bridge) {
        if (isOwnPage(pageUrl, openedUrl)) {
            // Interface changes take effect from the next page load, which is why this runs before
            // the loadUrl in shouldOverrideUrlLoading.
            view.addJavascriptInterface(bridge, "controller");
        } else {
            view.removeJavascriptInterface("controller");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_simple_webview);
        // Extras are read before setupWebView uses url and title, and views are found before
        // anything touches them.
        readIntentExtras();
        initViews();
        setupWebView();
        setupBackButton();
    }


    /**
     * Script methods exposed as controller; they are called on a WebView background thread.
     */
    private static class AppJsBridge {
        Activity activity;

        AppJsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void LYQSKBAPP_getGrowth(){
            Navigator.openExclusiveAppShouke(activity);
        }

        @JavascriptInterface
        public void LYQSKBAPP_accountExit() {
            // Logs the user out in this order: record the visit, store the logoff marker, clear
            // reminder state and the note table, reset the main screen's start tab to 0 and wipe
            // cookies. It then opens the login screen and finishes this activity and every
            // activity AppManager tracks.
            UserTrackManager.getInstance().recordPageVisit(activity, "lvq00031", "我", "帐号退出");
            AppPreferences.setLogoff(activity, "-1");
            new TimingStatusStore().clearReminderStatus(activity);
            SqliteDBConnect SqliteDBConnect = new SqliteDBConnect(activity);
            SQLiteDatabase db = SqliteDBConnect.getReadableDatabase();
            new TableCleaner().clearTable(db, "note");
            SqliteDBConnect.close();

            MainActivity.launchTab = 0;
            //清除cookie设置
            LogUtil2.log("清除Cookie");
            CookieSyncManager.createInstance(activity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            // Cookie removal is persisted through CookieSyncManager before Lollipop and through
            // CookieManager.flush from Lollipop on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            Navigator.startClass(activity, LoginActivity.class);
            activity.finish();
            AppManager.getInstance().finishAll();
        }
    }

    private class JsDialogChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtil.showTransientToast(getApplicationContext(), message,
                    Toast.LENGTH_SHORT);
            result.confirm();
            return true;
        }

        /**
         * Confirm and prompt dialogs keep the default WebView handling.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog opened in readIntentExtras; the error path closes it too, so a
            // failed load does not leave it up.
            AppUtils.dismissLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppUtils.dismissLoadingDialog();
            ToastUtil.showTransientToast(SimpleWebViewActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Decides bridge access from the link's host, compared with the URL the activity was
            // opened with, before loading it; a fresh AppJsBridge is made for each navigation.
            attachBridgeFor(view, url, SimpleWebViewActivity.this.url, new AppJsBridge(SimpleWebViewActivity.this));
            view.loadUrl(url);
            // Returns true because this method has already started the load itself.
            return true;
        }
    }
}
