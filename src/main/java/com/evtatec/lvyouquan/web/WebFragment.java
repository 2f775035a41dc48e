/*
 * Shows a web page under the screen's own title bar. It reads the title and address from its
 * arguments, sets up a WebView with JavaScript and DOM storage, and loads the address behind a
 * loading dialog that the page's finish or failure takes down. When a user is logged in, the app
 * version and user ID are appended to the WebView's user agent. The WebView field is protected so
 * WebFragment2 can walk its history, and onDestroy releases it.
 */
package com.evtatec.lvyouquan.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

/**
 * A titled web page inside SimpleBackActivity. Arguments: "url" (the page) and "title".
 */
public class WebFragment extends Fragment {
    protected WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_simple_webview, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no arguments an empty Bundle is used, so title and url come back null rather than
        // throwing.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.web_name)).setText(args.getString("title"));
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });

        webView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The suffix is added only when a login result exists, and it is appended to the WebView's
        // own default string.
        if (AppPreferences.getLoginResult(getActivity()) != null) {
            settings.setUserAgentString(settings.getUserAgentString() + "(android_skbapp_v"
                    + AppUtils.getAppVersionName(getActivity()) + "_appuid="
                    + AppPreferences.getLoginResult(getActivity()).getAppUserID() + "_)");
        }
        webView.setWebViewClient(new WebViewClient() {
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

            // Every link the page follows is loaded in this same WebView, not handed to an outside
            // browser; returning true tells the WebView the load is handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The dialog is shown before loadUrl so that onPageFinished or onReceivedError, whichever
        // comes, can close it.
        AppUtils.showLoadingDialog(getActivity());
        webView.loadUrl(args.getString("url"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may never have been created, so webView can still be null here.
        if (webView != null) {
            webView.destroy();
        }
    }
}
