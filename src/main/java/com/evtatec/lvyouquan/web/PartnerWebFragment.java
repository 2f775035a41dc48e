/*
 * Shows a partner web page in a WebView under a row of tabs built from the navigation list given
 * to setPartnerData. Each tab's view id is its list index, so checking a tab loads that entry's
 * LinkAddress. Links that match a tab address or contain SSOLogin stay in this view, and any other
 * link opens ProductDetailActivity. onViewCreated must run before setPartnerData and
 * selectDefaultTab, because both use tabGroup. The package-visible webView, loadingImage and
 * webAnimator are shared with PullRefreshTouchListener and RefreshResetTask, which together drive
 * pull-to-refresh.
 */
package com.evtatec.lvyouquan.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.bean.TopMenuInfo;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.StatusBarUtil;

import java.util.List;

public class PartnerWebFragment extends Fragment {
    /**
     * Package-visible so the pull-to-refresh listener can read its scroll and translation and can
     * reload it.
     */
    WebView webView;

    private RadioGroup tabGroup;
    private List<TopMenuInfo.PartnerNavigation> partnerNavigations;
    private MainActivity mainActivity;

    /**
     * Pull-to-refresh indicator: the touch listener moves it and swaps its frames, and
     * RefreshResetTask slides it back.
     */
    ImageView loadingImage;

    /**
     * Created once from webView.animate() in onViewCreated and reused for every slide of the page,
     * including the one in RefreshResetTask.
     */
    ViewPropertyAnimator webAnimator;
    /**
     * Page opened by the message button; set by setPartnerData.
     */
    private String url;

    /**
     * Appends "(android_skbapp_v" + version + "_appuid=" + id + "_)" to the base agent, and the id
     * part is empty when no login result is stored. Below KitKat the base is read from the view's
     * own settings, otherwise from WebSettings.getDefaultUserAgent.
     */
    private void setUserAgent(){
        String userAgent = "";
        String appuid = AppPreferences.getLoginResult(getActivity()) != null ? AppPreferences.getLoginResult(getActivity()).getAppUserID() : "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            userAgent = webView.getSettings().getUserAgentString();
        } else {
            userAgent = WebSettings.getDefaultUserAgent(getContext());
        }
        webView.getSettings().setUserAgentString(userAgent + "(android_skbapp_v"
                + AppUtils.getAppVersionName(getContext()) + "_appuid=" + appuid + "_)");
        LogUtil2.log("userAgentString = " + webView.getSettings().getUserAgentString());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View status_view = view.findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams = status_view.getLayoutParams();
        // Sizes the spacer to the status bar height so the content starts below the bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(requireContext());
        status_view.setLayoutParams(layoutParams);

        ImageView tvAction = (ImageView) view.findViewById(R.id.tv_btn_switch);

        ImageView iv_msg = (ImageView) view.findViewById(R.id.iv_msg);
        iv_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The message button opens this fragment's url in the detail screen, with
                // isHehuoren set to true.
                intent.setClass(getContext(), ProductDetailActivity.class);
                intent.putExtra("Url", url);
                intent.putExtra("isHehuoren", true);
                startActivity(intent);
            }
        });
        tabGroup = (RadioGroup) view.findViewById(R.id.tab_hehuoren);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Tab ids equal list indexes because setPartnerData assigns them that way, so
                // checkedId indexes partnerNavigations directly; before any data arrives there is
                // nothing to load.
                if(partnerNavigations != null){
                    webView.loadUrl(partnerNavigations.get(checkedId).LinkAddress);
                }
            }
        });
        loadingImage = (ImageView) view.findViewById(R.id.iv_load_progress);

        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.hideRoom();
            }
        });
        webView = (WebView) view.findViewById(R.id.webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // A private app directory named cache serves as the application cache path.
        String databaseDirectory = getContext().getDir("cache",Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDomStorageEnabled(true);
        // Fixes text at 100% so the system font size does not rescale the page.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAppCachePath(databaseDirectory);
        // 1024 * 1024 * 8 = 8,388,608 bytes, that is 8 MB.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);// 设置显示缩放按钮
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Partner tab pages and SSO logins stay in this view; anything else opens a detail page
                for (TopMenuInfo.PartnerNavigation partnerNavigation : partnerNavigations) {
                    // The scheme is cut off and the comparison starts at "://": 5 characters go
                    // for https and 4 for http. As a result an http link also matches an https tab
                    // address for the same path. The test is case-insensitive containment in any
                    // tab's LinkAddress.
                    if(url.contains("SSOLogin") || partnerNavigation.LinkAddress.toLowerCase().contains(url.substring(url.startsWith("https") ? 5 : 4).toLowerCase())){
                        webView.loadUrl(url);
                        return true;
                    }
                }
                // Any other link opens in ProductDetailActivity, and returning true keeps this
                // WebView from navigating itself.
                Intent intent = new Intent();
                intent.setClass(getContext(), ProductDetailActivity.class);
                intent.putExtra("Url", url);
                intent.putExtra("isHehuoren", true);
                startActivity(intent);
                return true;
            }
        });
        // Exposes CircleSecretaryBridge to page scripts under the name controller.
        webView.addJavascriptInterface(new CircleSecretaryBridge(), "controller");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webAnimator = webView.animate();
        // Attached only after webView, loadingImage and webAnimator are all assigned, because the
        // listener uses all three.
        webView.setOnTouchListener(new PullRefreshTouchListener(this));
        setUserAgent();
    }

    /**
     * Checks the first tab whose Name equals "接单", and the tab listener then loads its page. It
     * does nothing when the data is missing or no name matches. Checking a tab that is already
     * checked fires no listener, so no load happens in that case.
     */
    public void selectDefaultTab(){
        if(partnerNavigations != null){
            for (int i = 0; i < partnerNavigations.size(); i++) {
                if("接单".equals(partnerNavigations.get(i).Name)){
                    tabGroup.check(i);
                    return;
                }
            }
        }
    }

    /**
     * Stores the detail url and the tab list, but builds buttons only while the group is still
     * empty. Later calls therefore replace the data but keep the tabs from the first call. Each
     * button's id is its index and the first button starts checked.
     */
    public void setPartnerData(String url, List<TopMenuInfo.PartnerNavigation> partnerNavigations){
        this.url = url;
        this.partnerNavigations = partnerNavigations;
        if(partnerNavigations != null && tabGroup.getChildCount() == 0){
            for (int i = 0; i < partnerNavigations.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.hehuoren_tab_view, tabGroup, false);
                radioButton.setId(i);
                if(i == 0){
                    radioButton.setChecked(true);
                }
                radioButton.setText(partnerNavigations.get(i).Name);
                tabGroup.addView(radioButton);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires MainActivity as the host; the reference is kept for hideRoom calls
        // from the switch button and the script bridge.
        mainActivity = (MainActivity)getActivity();
        return inflater.inflate(R.layout.fragment_partner_web, container, false);
    }

    /**
     * Object exposed to page scripts as controller, so a page can call
     * LYQSKBAPP_ReturnToCircleSecretary.
     */
    class CircleSecretaryBridge {
        @JavascriptInterface
        public void LYQSKBAPP_ReturnToCircleSecretary() {
            // Script-interface methods run on a WebView background thread, so hideRoom is posted
            // to the UI thread through the view.
            webView.post(new Runnable() {

                @Override
                public void run() {
                    mainActivity.hideRoom();
                }
            });
        }
    }
}
