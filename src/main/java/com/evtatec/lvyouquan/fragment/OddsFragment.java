/*
 * Shows one web page, passed in as the "url" argument, in a WebView with JavaScript, DOM storage
 * and an app cache under the app's cache folder. For a logged-in user the URL gets app query
 * parameters, and the user agent gets an app suffix carrying the version and user id. A loading
 * dialog covers the first load until the page finishes or fails. Once loading has passed 50
 * percent, later navigation opens a ProductDetailActivity instead of loading in this view, while
 * earlier redirects still load here.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.File;

/**
 * Needs arguments holding a "url" string before its view is created, because setupWebView reads it
 * with no fallback.
 */
@SuppressLint("ValidFragment")
public class OddsFragment extends Fragment {

    private WebView webView;
    /**
     * Read by shouldOverrideUrlLoading to decide whether a new URL loads in place or in a new
     * activity.
     */
    private boolean progressOver50 = false;//判断加载进度是否超过50%

    private void bindViews(View root) {
        webView = (WebView) root.findViewById(R.id.webview);
    }

    private void setupWebView() {
        String url = getArguments().getString("url");
        url = appendAppParams(url);

        setUserAgent();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // Pages that declare no charset are decoded as GBK.
        webView.getSettings().setDefaultTextEncodingName("GBK");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new WebClient());
        setupCache();
    }

    @SuppressLint("NewApi")
    private void setUserAgent() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (AppPreferences.getLoginResult(getActivity()) != null) {
                webView.getSettings()
                        .setUserAgentString(WebSettings.getDefaultUserAgent(getActivity()) + "(android_skbapp_v"
                                + AppUtils.getAppVersionName(getActivity()) + "_appuid=" + AppPreferences
                                .getLoginResult(getActivity())
                                .getAppUserID() + "_)");
            }
        } else {
            if (AppPreferences.getLoginResult(getActivity()) != null) {
                webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "(android_skbapp_v"
                        + AppUtils.getAppVersionName(getActivity()) + "_appuid=" + AppPreferences.getLoginResult(
                        getActivity())
                        .getAppUserID() + "_)");
            }
        }
    }

    private void setupCache() {
        //  缓存设置
        // Inside the app's private cache folder; database and app cache storage point at it.
        String cacheDir = getActivity().getCacheDir() + "/lvyouquan/cache";
        File appCacheDir = new File(cacheDir);
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(cacheDir);
        webView.getSettings().setAppCachePath(cacheDir);
        webView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Adds isfromapp, apptype, version and appuid to the URL when a login result is stored, and
     * returns the URL unchanged otherwise. The separator depends on whether the URL already has a
     * query: "page?id=5" gets "&isfromapp=1...", while "page" gets "?isfromapp=1...".
     */
    private String appendAppParams(String url) {
        StringBuffer sb = new StringBuffer();
        if (url.contains("?")) {
            if (AppPreferences.getLoginResult(getActivity()) != null && (!AppPreferences.getLoginResult(getActivity())
                    .equals(""))) {
                sb.append("&isfromapp=1&apptype=2&version=" + AppUtils.getAppVersionName(getActivity()) + "&appuid=" +
                        AppPreferences.getLoginResult(getActivity()).getAppUserID());
            }
        } else {
            if (AppPreferences.getLoginResult(getActivity()) != null && (!AppPreferences.getLoginResult(getActivity())
                    .equals(""))) {
                sb.append("?isfromapp=1&apptype=2&version=" + AppUtils.getAppVersionName(getActivity()) + "&appuid=" +
                        AppPreferences.getLoginResult(getActivity()).getAppUserID());
            }
        }
        return url + sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_simple_webview_without_title, null);

        // Dismissed by onPageFinished or onReceivedError in WebClient.
        AppUtils.showLoadingDialog(getActivity());

        bindViews(rootView);
        setupWebView();

        return rootView;
    }


    private class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppUtils.dismissLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppUtils.dismissLoadingDialog();
            ToastUtil.showTransientToast(getActivity(), "加载失败，请检查网络", Toast.LENGTH_SHORT);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (progressOver50) {
                // Going back reloads the page before, which may redirect again; that load must
                // stay in this view. With no page before, nothing reloads and the flag stays.
                if (webView.canGoBack()) {
                    progressOver50 = false;
                }
                webView.goBack();
                // The new activity gets the current page title under "title" and the requested URL
                // under "Url".
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("title", view.getTitle());
                intent.putExtra("Url", url);
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // This is the only place the flag is set; it is cleared when a link sends this view
            // back a page.
            if (newProgress > 50)
                progressOver50 = true;
        }

        /**
         * Shows the alert text as a toast and confirms at once, so the page script resumes without
         * a dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastUtil.showTransientToast(getActivity(), message, Toast.LENGTH_SHORT);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.destroy();
        }
    }
}
