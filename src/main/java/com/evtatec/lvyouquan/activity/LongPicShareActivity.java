/*
 * Shows a web page, whose URL comes from the "url" intent extra, inside a rounded container, and
 * turns the whole rendered page into one long JPEG that can be saved or shared to WeChat, Moments,
 * QQ or a customer picker. A share button click records a pending shareType and then goes through
 * the storage permission check to saveLongPicToFile. That method captures the WebView on the UI
 * thread, writes the file on a worker thread and reports back through ShareHandler. On success the
 * handler calls dispatchShare, which uploads a share record and then opens the chosen channel. The
 * buttons stay unclickable until the first page finishes loading.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RoundedFrameLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LongPicShareActivity extends BaseActivity implements View.OnClickListener, TaskResponseListener.ResponseCallback {
    private ImageView pyqButton, wxButton, gwButton, qqButton, closeButton, downloadButton;
    private String shareUrl;
    private WebView webView;
    private RoundedFrameLayout shareContainer;
    private FrameLayout loadingLayout;
    /**
     * 0 means no share is pending; the value is reset after every dispatch and after every failed
     * save.
     */
    private int shareType = 0; // 分享方式,1:朋友圈,2:微信,3:客户,4:QQ
    private Handler handler;
    /**
     * Static so the static ShareHandler can read the saved path; it holds the most recent save and
     * is what every share method sends.
     */
    private static File shareImageFile;
    /**
     * Evaluated once when the class loads, with a trailing separator, so the folder path and the
     * file name can be joined directly.
     */
    private static final String saveDir = Environment.getExternalStorageDirectory() + File.separator + "lvyouquan" + File.separator + "download" + File.separator;
    private static String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 存储权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requestStoragePermission(Activity activity) {
        // Request code 120 must match the case handled in onRequestPermissionsResult, which
        // resumes the save once access is granted.
        ActivityCompat.requestPermissions(activity, storagePermissions,
                120);
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; the read permission that is requested alongside it is
     * not consulted here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasWriteStoragePermission(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * SDK_INT above LOLLIPOP_MR1 means API 23 or later, where storage access is a runtime
     * permission. Without the permission, the save waits for the grant callback.
     */
    private void ensureStorageThenSave() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (hasWriteStoragePermission(LongPicShareActivity.this)) {
                // 有权限
                saveLongPicToFile();
            } else {
                // 无权限, 去申请
                requestStoragePermission(LongPicShareActivity.this);
            }
        } else {
            // Android6.0以前, 不用做权限处理
            saveLongPicToFile();
        }
    }

    /**
     * Runs only after a successful save, so shareImageFile already points at a non-empty file. The
     * record is uploaded for every successful save, including a plain download where shareType is
     * 0 and the switch does nothing.
     */
    private void dispatchShare() {
        // 先上传分享记录，然后再执行分享相应的渠道
        uploadShareRecord();
        switch (shareType) {
            case 1:
                shareToWechatMoments();
                break;
            case 2:
                shareToWechat();
                break;
            case 3:
                shareToCustomer();
                break;
            case 4:
                shareToQq();
                break;
            default:
                break;
        }
        // Clears the pending choice so a later save triggered by the download button does not
        // reopen the previous channel.
        shareType = 0;
    }

    /**
     * Shows the loading UI and reserves a new file. It then draws the page into a bitmap on the UI
     * thread and hands the compress and write step to a background thread. The result comes back
     * as handler message 1 or 2; the loading UI is hidden only when that message arrives.
     */
    private void saveLongPicToFile() {

        loadingLayout.setVisibility(View.VISIBLE);
        AppUtils.showCancelableLoadingDialog(LongPicShareActivity.this, "正在加载图片...", false);

        File folder = new File(saveDir);
        if (!folder.exists()) { //如果文件夹不存在
            folder.mkdirs(); //创建文件夹
        }

        Calendar c = Calendar.getInstance();
        long nowTime = c.getTimeInMillis();
        // A millisecond timestamp gives each save its own name, so earlier images in the folder
        // are not overwritten.
        String imageName = nowTime + ".jpg";

        shareImageFile = new File(folder, imageName);
        // createNewFile leaves an empty file, so a length of 0 after the write still tells the
        // handler the save failed.
        if (!shareImageFile.exists()) {
            try {
                shareImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // View.draw must run on the UI thread, so the capture happens here and only the encoding
        // is moved off that thread.
        Bitmap bitmap = captureWebView(webView);
        new Thread(){
            @Override
            public void run() {
                writeBitmapToFile(bitmap, shareImageFile.toString());
                MediaScannerConnection.scanFile(LongPicShareActivity.this, new String[]{shareImageFile.toString()},
                        null, null);
                // 1 means the JPEG has bytes and sharing proceeds; 2 means the file is still empty
                // and the save is reported as failed.
                handler.sendEmptyMessage(shareImageFile.length() > 0 ? 1 : 2);
            }
        }.start();

    }

    private void bindViews() {
        closeButton = (ImageView) findViewById(R.id.id_iv_share_close);
        pyqButton = (ImageView) findViewById(R.id.id_iv_share_pyq);
        wxButton = (ImageView) findViewById(R.id.id_iv_share_wx);
        gwButton = (ImageView) findViewById(R.id.id_iv_share_gw);
        qqButton = (ImageView) findViewById(R.id.id_iv_share_qq);
        downloadButton = (ImageView) findViewById(R.id.id_iv_share_download);
        shareContainer = (RoundedFrameLayout) findViewById(R.id.id_frame_layout_share_webview);
        loadingLayout = (FrameLayout) findViewById(R.id.id_frame_layout_loading_background);
    }

    /**
     * Builds a bitmap as wide as the view and as tall as the scaled document, not just the visible
     * area. For example, a scale of 2.0 with a content height of 3000 gives a bitmap 6000 pixels
     * tall. With ARGB_8888 that costs 4 bytes per pixel, so very long pages need a large
     * allocation.
     */
    public static Bitmap captureWebView(WebView webView) {
        float contentHeight = webView.getScale() * webView.getContentHeight();
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), (int) contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        return bitmap;
    }

    private void bindClickListeners() {
        pyqButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        gwButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so disabling must come after it. The buttons
        // are enabled again in onPageFinished, which prevents capturing a half-loaded page.
        pyqButton.setClickable(false);
        wxButton.setClickable(false);
        gwButton.setClickable(false);
        qqButton.setClickable(false);
        downloadButton.setClickable(false);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing always reports RESULT_OK to the caller, the same result the back key and
                // an empty URL produce.
                setResult(Activity.RESULT_OK);
                setAnimType(1);
                finish();
            }
        });
    }

    /**
     * Appends a marker of the form "(android_skbapp_v<version>_appuid=<id>_)" to the user agent so
     * the loaded page can identify the app and the user. The id is an empty string when no login
     * result is stored.
     */
    private void appendUserAgent() {
        String appUserId = "";
        if (AppPreferences.getLoginResult(LongPicShareActivity.this) != null) {
            appUserId = AppPreferences.getLoginResult(LongPicShareActivity.this).getAppUserID();
        }
        // From KitKat on, the static default user agent is used as the base; older versions read
        // the agent currently set on this WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebSettings ws = webView.getSettings();
            String userAgent = ws.getDefaultUserAgent(LongPicShareActivity.this);
            userAgent += "(android_skbapp_v" + AppUtils.getAppVersionName(LongPicShareActivity.this) + "_appuid=" + appUserId + "_)";
            webView.getSettings().setUserAgentString(userAgent);

        } else {
            String userAgent = webView.getSettings().getUserAgentString();
            userAgent += "(android_skbapp_v" + AppUtils.getAppVersionName(LongPicShareActivity.this) + "_appuid=" + appUserId + "_)";
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 70. A missing path is only printed, which leaves the
     * file empty; the caller detects that case through the file length. The stream is flushed and
     * closed in finally, including after a failed compress.
     */
    private static void writeBitmapToFile(Bitmap bitmap, String fileName) {

        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * With multiple windows off, window.open calls from scripts are not given a separate window.
     */
    private void configureWindowSettings(WebSettings wsSettings) {
        wsSettings.setSupportMultipleWindows(false);
        wsSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Enables DOM storage, the web database and the app cache, with the app cache kept in the
     * app's private cache directory.
     */
    private void configureWebCache(WebSettings wsSettings) {
        wsSettings.setDomStorageEnabled(true);
        wsSettings.setDatabaseEnabled(true);
        wsSettings.setAppCacheEnabled(true);
        wsSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    }

    /**
     * Sends the saved file as an image share through the ShareSDK WeChat platform. If no usable
     * WeChat client is installed, it shows a toast and returns before sharing. The listener only
     * reports the outcome with a toast.
     */
    private void shareToWechat() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImagePath(shareImageFile.toString());
        shareParams.setShareType(Platform.SHARE_IMAGE);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        if (!weChat.isClientValid()) {
            ToastUtil.showTransientToast(LongPicShareActivity.this, "请安装微信客户端", Toast.LENGTH_LONG);
            return;
        }
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享取消", Toast.LENGTH_SHORT);
            }
        });
        weChat.share(shareParams);
    }

    /**
     * Same flow as shareToWechat, but sent to the Moments platform.
     */
    private void shareToWechatMoments() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImagePath(shareImageFile.toString());
        shareParams.setShareType(Platform.SHARE_IMAGE);
        Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        if (!weChatMoments.isClientValid()) {
            ToastUtil.showTransientToast(LongPicShareActivity.this, "请安装微信客户端", Toast.LENGTH_LONG);
            return;
        }
        weChatMoments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享取消", Toast.LENGTH_SHORT);
            }
        });
        weChatMoments.share(shareParams);
    }

    /**
     * Hands the saved image's path to ChoseCustomerActivity under the "shareLongPicPath" extra;
     * the actual sending happens in that screen.
     */
    private void shareToCustomer() {
        Intent intent = new Intent(LongPicShareActivity.this, ChoseCustomerActivity.class);
        intent.putExtra("shareLongPicPath", shareImageFile.toString());
        startActivity(intent);
    }

    /**
     * Unlike the WeChat methods, only the image path is set and no share type is given. A missing
     * QQ client ends the call with a toast.
     */
    private void shareToQq() {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImagePath(shareImageFile.toString());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastUtil.showTransientToast(LongPicShareActivity.this, "请安装QQ客户端", Toast.LENGTH_LONG);
            return;
        }
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享成功", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showTransientToast(LongPicShareActivity.this, "分享取消", Toast.LENGTH_SHORT);
            }
        });
        qq.share(shareParams);
    }

    /**
     * Drives the loading UI. Each page start shows the overlay and dialog, and each finish hides
     * them and enables the share and download buttons.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pyqButton.setClickable(true);
            wxButton.setClickable(true);
            gwButton.setClickable(true);
            qqButton.setClickable(true);
            downloadButton.setClickable(true);

            loadingLayout.setVisibility(View.GONE);
            AppUtils.dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            loadingLayout.setVisibility(View.VISIBLE);
            AppUtils.showCancelableLoadingDialog(LongPicShareActivity.this, "正在加载...", false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true, so navigation never leaves
            // the screen and back-key history builds up.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts that load instead of continuing.
            handler.cancel();
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(
                String origin,
                GeolocationPermissions.Callback callback) {
            // Denies geolocation for every origin without remembering the choice, so the prompt
            // can come back on the next request.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // Passes the requesting WebView back through the transport, so a new window's content
            // loads in the existing view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webView);
            resultMsg.sendToTarget();
            return true;
        }

    };

    /**
     * Creates the WebView in code, places it in the rounded container, configures it and starts
     * loading shareUrl. shareUrl must already be set when this runs.
     */
    private void initWebView() {
        FrameLayout.LayoutParams webParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Built with the application context rather than the Activity, so the view does not
        // reference this Activity.
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(webParam);

        Paint paint = new Paint();
        // The container uses a hardware layer while the WebView itself draws in software.
        shareContainer.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        webView.setLayoutParams(webParam);
        shareContainer.addView(webView);

        appendUserAgent();

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        configureWebCache(webSettings);
        configureWindowSettings(webSettings);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(shareUrl);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject response) {
        String result = response.toString();
        LogUtil2.log("result = " + result);
        BaseBean baseBean = ApiParamUtil.parseBaseBean(result);
        if (baseBean.isSuccess()) {
            LogUtil2.log("分享记录上传成功");
            // Broadcasts a refresh event on the RxBus so subscribers of
            // "ACTIVITY_MESSAGE_FRAGMENT_REFRESH" can reload.
            RxBus.getInstance().post("ACTIVITY_MESSAGE_FRAGMENT_REFRESH", Boolean.TRUE);
        } else {
            LogUtil2.log("分享记录上传失败");
            LogUtil2.logError(baseBean);
        }
    }

    /**
     * Sends the shared page URL together with the common request parameters; the reply arrives in
     * onTaskResponse under "TASK_NAME_UPDATE_SHARE_INFO".
     */
    public void uploadShareRecord() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, LongPicShareActivity.this);
        // The server key is spelled "DirectwelfareUlr" and must stay exactly as written to match
        // the request field.
        params.put("DirectwelfareUlr", shareUrl);
        JSONObject jsonObject = new JSONObject(params);
        String url = ApiUrls.baseUrl + "/Common/SaveShareLongPicture";
        LogUtil2.log("url = " + url + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url, jsonObject, new TaskResponseListener(this, "TASK_NAME_UPDATE_SHARE_INFO"));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onClick(View view) {
        // Maps each share button to shareType 1 to 4. The download button falls to default and
        // leaves shareType at 0, so the save stores the image and shares nowhere.
        switch (view.getId()) {
            case R.id.id_iv_share_pyq:
                shareType = 1;
                break;
            case R.id.id_iv_share_wx:
                shareType = 2;
                break;
            case R.id.id_iv_share_gw:
                shareType = 3;
                break;
            case R.id.id_iv_share_qq:
                shareType = 4;
                break;
            default:
                break;
        }
        // Every click, share or download, saves a fresh image first; the share itself waits for
        // the save result.
        ensureStorageThenSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableSlowWholeDocumentDraw is a static, process-wide switch that must be set before any
        // WebView is created. Without it, the capture draws only the visible area on Lollipop and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_long_pic_share);

        bindViews();
        bindClickListeners();

        // Must exist before any save, because the worker thread posts its result to this handler.
        handler = new ShareHandler(LongPicShareActivity.this);

        // An empty URL shows a toast and finishes with RESULT_OK.
        shareUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(shareUrl)) {
            showToast("url为空");
            setResult(RESULT_OK);
            finish();
        }
        initWebView();
    }

    /**
     * Holds the Activity weakly so a save result that is still pending does not keep a destroyed
     * Activity alive; if the Activity is gone, the message is dropped.
     */
    static class ShareHandler extends Handler {
        private WeakReference<LongPicShareActivity> activityRef;

        public ShareHandler(LongPicShareActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongPicShareActivity activity = activityRef.get();
            if (activity != null) {
                //图片保存完成后
                AppUtils.dismissLoadingDialog();
                activity.loadingLayout.setVisibility(View.GONE);
                // On success the toast shows the full file path, and the pending share then runs.
                if (msg.what == 1) {
                    ToastUtil.showTransientToast(activity, "图片已保存至" + shareImageFile + "目录下", Toast.LENGTH_SHORT);
                    activity.dispatchShare();
                } else {
                    // Drops the pending choice after a failed save so a later download does not
                    // trigger the old share.
                    activity.shareType = 0;
                    ToastUtil.showTransientToast(activity, "图片保存失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // Teardown clears history, detaches the view from its container, blanks and stops the
            // page, and removes the clients before destroy. This keeps callbacks from reaching
            // views of a finished Activity.
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

    }

    //点返回键Webview返回上一页面而不是关闭Activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下的如果是BACK键并且有回退页面
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            // The back key first walks back through the WebView's own history and consumes the
            // event.
            webView.goBack();
            return true;
        }
        // Reached by every other key and by back when there is no history left; the default
        // handling of back then closes the Activity.
        setResult(Activity.RESULT_OK);
        setAnimType(1);
        return super.onKeyDown(keyCode, event);


    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is global and pauses JavaScript timers for every WebView in the process;
        // onResume resumes them.
        webView.pauseTimers();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only grantResults[0], the READ_EXTERNAL_STORAGE entry, is checked. On grant the save
            // resumes with the shareType chosen before the prompt.
            case 120:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveLongPicToFile();
                } else {
                    Toast.makeText(this, "SD卡权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView and the global timers that onPause stopped.
        webView.onResume();
        webView.resumeTimers();
    }


}
