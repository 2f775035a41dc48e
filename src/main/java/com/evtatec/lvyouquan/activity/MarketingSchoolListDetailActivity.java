/*
 * Displays a web page whose URL arrives in the "marketSchoolDetailURL" intent extra, with a
 * loading dialog shown at creation and dismissed once the page reports full progress. The dialog
 * is driven through LoadingHandler: message 0 shows it and message 1, sent by ProgressChromeClient
 * at 100 percent, dismisses it. Links clicked inside the page load in the same WebView.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.util.AppUtils;

import java.lang.ref.WeakReference;

public class MarketingSchoolListDetailActivity extends BaseActivity {
    private WebView webView;
    private WebSettings webSettings;
    private String detailUrl;
    private LoadingHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is set up. The show message is queued, so the dialog appears only
        // when the main loop handles it after onCreate returns.
        initHandler();
        setupPage(R.layout.ac_market_school_detail, "营销学院", 1);
        initWebView();
        initSettings();

    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webSettings = webView.getSettings();
    }

    private void initHandler() {
        handler = new LoadingHandler(MarketingSchoolListDetailActivity.this);
        Intent intent = getIntent();
        detailUrl = intent.getStringExtra("marketSchoolDetailURL");
        handler.sendEmptyMessage(0);
    }

    private void initSettings() {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        // GBK is only the fallback used when a page does not declare its own encoding.
        webSettings.setDefaultTextEncodingName("GBK");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(detailUrl);
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can reach 100 again for each later navigation, and every time it sends
            // another dismiss message.
            if (newProgress == 100) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    private static class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            webview.loadUrl(url);
            return true;
        }
    }

    /**
     * Holds the activity weakly and ignores messages once the activity is gone.
     */
    private static class LoadingHandler extends Handler {
        private WeakReference<MarketingSchoolListDetailActivity> activityRef;

        public LoadingHandler(MarketingSchoolListDetailActivity activity) {
            this.activityRef = new WeakReference<MarketingSchoolListDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MarketingSchoolListDetailActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        AppUtils.showLoadingDialog(activity);
                        break;
                    case 1:
                        AppUtils.dismissLoadingDialog();
                        break;
                }
            }
        }
    }

}
