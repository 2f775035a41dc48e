/*
 * Shows a web page from the "Url" intent extra in a WebView and lets the user save a rendered
 * snapshot of it or share that snapshot as an image through ShareSDK's Wechat and WechatMoments
 * platforms. onCreate sets up the title bar, the share and save buttons and the WebView, then
 * loads the URL with app query parameters appended when a login result is stored.
 * WebViewClientImpl shows a loading dialog when a page starts, asks the server for page share info
 * when it finishes, and routes links: dialer links go to the dialer and non-http schemes go to
 * other apps. The main-thread handler gets results from background work: code 0 dismisses the
 * dialog and code 3 shows where a downloaded image was saved. Back navigation goes either through
 * the page's goBackForApp script or through the WebView history, and pendingBack carries a
 * deferred two-step back from shouldInterceptRequest to onResume.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.IndexHeadMessage;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.PageShareInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.fragment.OrderFragment;
import com.evtatec.lvyouquan.share.ProductSharePopup;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.ActionSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import com.evtatec.lvyouquan.util.ImageUtil;

/**
 * Serves as the click listener for the share and save views registered in onCreate, and as the
 * WebView's long-click listener so that long-pressing an image offers to save it.
 */
@SuppressLint("JavascriptInterface")
public class InviteErweimaActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Looked up from the layout in onCreate; the listeners, key handling, snapshot code and
     * onResume all read it without checks, so they rely on onCreate having run first.
     */
    private WebView webView;
    /**
     * Written by shouldOverrideUrlLoading and shouldInterceptRequest just before each external
     * activity start; nothing reads it afterwards.
     */
    private Intent intent;
    private String domainWhiteStr;
    /**
     * Built once at class load from the external storage root and ends with a separator, so new
     * File(saveDir) is the folder itself; every snapshot and downloaded image is written here.
     */
    private static final String saveDir = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "lvyouquan"
            + File.separator
            + "download"
            + File.separator;
    private ProductSharePopup shareHelper;
    private ProductList productList;
    /**
     * Parsed from responseJson after each GetPageType reply, so it always reflects the most
     * recently finished page load that was reported.
     */
    private PageShareInfo pageShareInfo;
    private String responseJson;
    /**
     * Set only when a URL containing mqq: is handed to another app; onResume clears it and steps
     * the WebView back two entries.
     */
    private boolean pendingBack = false;
    private TextView titleText;
    /**
     * Runs on the main thread, so worker threads and network callbacks post here for UI work. Code
     * 0 dismisses the loading dialog after a successful share-info reply; code 3 expects a File in
     * obj and toasts its path. Any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil2.log("2222222222222");
            switch (msg.what) {
                case 0:
                    LogUtil2.log("1111111111111");
                    AppUtils.dismissLoadingDialog();
                    LogUtil2.log("1111111111111");
                    break;
                case 3:
                    // Only the worker in showSaveImageDialog sends code 3, and it always puts the
                    // saved File in obj, so this cast holds.
                    File file = (File) msg.obj;
                    ToastUtil.showTransientToast(InviteErweimaActivity.this, "图片已保存至" + file + "目录下", Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
            LogUtil2.log("2222222222222");
        }
    };
    private Handler mHandler = new Handler();

    /**
     * Makes sure saveDir exists, then creates an empty file named by the current time in
     * milliseconds plus .jpg. If createNewFile fails, the trace is printed and the File is still
     * returned; saveBitmap's FileOutputStream then creates the file when it opens it.
     */
    private File createImageFile() {
        File file = new File(saveDir);
        if (!file.exists()) {//如果文件夹不存在
            file.mkdirs();//创建文件夹
        }
        // Two calls in the same millisecond get the same name; exists() then skips creation, and
        // the later write replaces the earlier image.
        File imageFile = new File(file, Calendar.getInstance().getTimeInMillis() + ".jpg");//将要保存图片的路径
        try {
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Handles title bar clicks; onCreate registers it on the back layout. Back is not handled
     * natively here: it goes to goBackViaJs so that the page's script can decide what happens
     * first.
     */
    private View.OnClickListener titleBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.titlebar_back_btn_layout:
                    goBackViaJs(webView);
                    break;
                case R.id.titlebar_right_btn_layout:
                    if (shareHelper != null && !shareHelper.equals("")) {
                        // Calls the page-defined function ppkLYQAPP_ShareSuccess; if the page does
                        // not define it, the call has no effect on the app side.
                        webView.loadUrl("javascript:ppkLYQAPP_ShareSuccess()");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Single native-back entry point used by goBackViaJs and onKeyDown; it delegates entirely to
     * exitPage.
     */
    private void goBackOrFinish() {
        exitPage();
    }

    /**
     * Steps back one WebView history entry when there is one. Otherwise it returns result code
     * 5000 with isClear=true to the caller, finishes, and resets the stored "from" preference to
     * 0.
     */
    private void exitPage() {
        LogUtil2.log("2222222222222");
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Intent intent = new Intent(InviteErweimaActivity.this, OrderFragment.class);
            intent.putExtra("isClear", true);
            setResult(5000, intent);
            finish();
            // finish() only schedules teardown, so this preference write still runs after it.
            AppPreferences.setFrom(InviteErweimaActivity.this, 0);
        }
        LogUtil2.log("2222222222222");
    }

    /**
     * 根据bitmap 和 路径来 保存图片
     */
    private static void saveBitmap(Bitmap bitmap, String path) {
        // Writes the bitmap as JPEG at quality 30 of 100 to keep files small. Both exceptions are
        // printed and swallowed, so callers learn of failure only by checking the file length
        // afterwards, as onClick does.
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /*
     * 保存分享信息
     */
    private void saveShareRecord(int shareWay) {
        // Reports a completed share: the common params plus the current page URL as both ShareUrl
        // and PageUrl, ShareType 0 and the caller's ShareWay code (4 from the moments share in
        // onClick). The reply is only logged, and the error listener is null, so failures go
        // unnoticed.
        String url = ApiUrls.BASE_URL + "/Common/SaveShareRecord";
        Map<String, Object> requestMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(requestMap, this);
        requestMap.put("ShareUrl", webView.getUrl());
        requestMap.put("ShareType", 0);
        requestMap.put("ShareWay", shareWay);
        requestMap.put("PageUrl", webView.getUrl());
        JSONObject jsonObject = new JSONObject(requestMap);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil2.log(response.toString());
            }
        }, null);
        // Volley delivers onResponse on the main thread, so the listener may touch the UI.
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Shows a one-item action sheet for the long-pressed image. Picking the item starts a thread
     * because network I/O may not run on the main thread. The thread downloads imageUrl, writes it
     * through saveBitmap, has the media scanner index it, and posts code 3 so the toast appears on
     * the UI thread.
     */
    private void showSaveImageDialog(final String imageUrl) {
        LogUtil2.log("2222222222222");
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // 开启一个子线程，进行网络操作，等待有返回结果，使用handler通知UI
                new Thread(new Runnable() {
                    public void run() {
                        //这里开始保存网络图片到本地
                        File file = createImageFile();
                        Bitmap bitmap = ImageUtil.downloadBitmap(imageUrl);
                        saveBitmap(bitmap, file.toString());
                        //发送广播扫描档案
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        final Message message = Message.obtain();
                        message.what = 3;
                        message.obj = file;
                        handler.sendMessage(message);

                    }
                }).start();
            }
        });
        actionSheetDialog.show();
    }


    /**
     * Measures the WebView with UNSPECIFIED specs so it reports its full content size instead of
     * its on-screen size, lays it out at that size, and draws it into a new ARGB_8888 bitmap of
     * the same size. That costs width × height × 4 bytes, for example 1080 × 5000 × 4 = 21,600,000
     * bytes. Drawing content outside the visible area depends on enableSlowWholeDocumentDraw in
     * onCreate on Lollipop and later.
     */
    private Bitmap captureWebView() {
        webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(),
                webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int iHeight = bitmap.getHeight();
        canvas.drawBitmap(bitmap, 0, iHeight, paint);
        // This draw renders the page content into the new bitmap.
        webView.draw(canvas);
        return bitmap;

    }


    /**
     * Asks the page's goBackForApp() (evaluateJavascript, API 19+) and acts on its JSON-encoded
     * result. An empty result runs exitPage. "0" arrives with its quotes as \"0\" and means the
     * page handled the back itself, so nothing happens. A bare 1 finishes the activity directly.
     * Any other value, including the text null when the function is not defined, runs
     * goBackOrFinish.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void goBackViaJs(WebView mWebView) {
        LogUtil2.log("2222222222222");
        mWebView.evaluateJavascript("goBackForApp()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (!TextUtils.isEmpty(s)) {
                    if (!s.equals("\"0\"")) {
                        if (s.equals("1")) {
                            finish();
                        } else {
                            goBackOrFinish();
                        }
                    }
                } else {
                    exitPage();
                }
            }
        });
        LogUtil2.log("2222222222222");
    }

    /**
     * Drives the loading dialog, rewrites in-page navigations and hands non-web schemes to other
     * apps; onCreate installs it only when a Url extra is present.
     */
    private class WebViewClientImpl extends WebViewClient {

        /**
         * Every finished load except the registration page triggers requestPageShareInfo, and then
         * the dialog shown in onPageStarted is dismissed.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil2.log("2222222222222");
            if (!url.equals("http://www.lvyouquan.cn/MicroChannel/Reg")) {
                requestPageShareInfo(url);
            }
            LogUtil2.log("1111111111111");
            AppUtils.dismissLoadingDialog();
            LogUtil2.log("1111111111111");
            LogUtil2.log("2222222222222");
            super.onPageFinished(view, url);
            LogUtil2.log("2222222222222");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppUtils.showLoadingDialog(InviteErweimaActivity.this);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The API 21+ overload forwards to the String overload so that both WebView generations go
         * through one code path.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        /**
         * Takes over every navigation and always returns true. tel: links open the dialer. Alipay
         * links and URLs already carrying isfromapp load unchanged. Any other URL gets the app
         * parameters when a login result is stored, for example page?a=1 becomes
         * page?a=1&isfromapp=1&apptype=2&version=<v>&appuid=<id>.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("wxpay")) {

            }
            if (url.contains("alipay") || url.contains("Alipay")) {

            } else if (url.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                        url));
                startActivity(intent);
                return true;// 表示我已经处理好了
            } else if (!url.contains("isfromapp")) {
                StringBuffer parmsBuffer = new StringBuffer();
                // A URL that already has a query gets the parameters after &, and one without gets
                // them after ?, so exactly one ? separates path from query.
                if (url.contains("?")) {
                    if (AppPreferences.getLoginResult(InviteErweimaActivity.this) != null && !AppPreferences.getLoginResult(InviteErweimaActivity.this).equals("")) {
                        parmsBuffer.append("&isfromapp=1&apptype=2&version=" + AppUtils.getAppVersionName(InviteErweimaActivity.this) +
                                "&appuid=" + AppPreferences.getLoginResult(InviteErweimaActivity.this).getAppUserID());
                    }
                } else {
                    if (AppPreferences.getLoginResult(InviteErweimaActivity.this) != null && !AppPreferences.getLoginResult(InviteErweimaActivity.this).equals("")) {
                        parmsBuffer.append("?isfromapp=1&apptype=2&version=" + AppUtils.getAppVersionName(InviteErweimaActivity.this) +
                                "&appuid=" + AppPreferences.getLoginResult(InviteErweimaActivity.this).getAppUserID());
                    }
                }
                url = url + parmsBuffer.toString();
            }
            //否则就在当前WebView中启动Url
            view.loadUrl(url);
            return true;// 表示我已经处理好了
        }

        /**
         * WebView calls this for every resource request, on a background thread. URLs containing
         * the listed host get an empty WebResourceResponse with null mime type, encoding and data,
         * which blocks them. Other non-http URLs go to the system as ACTION_VIEW; any exception
         * such as a missing handler is swallowed, and mqq: URLs also set pendingBack. Returning
         * null lets WebView load as usual.
         */
        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Any https URL also starts with http, so this condition selects exactly the URLs
            // whose scheme is not http or https.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                if (url.contains("adpro.cn")) {
                    return new WebResourceResponse(null, null, null);
                }
                try {
                    intent =
                            new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    if (url.contains("mqq:")) {
                        pendingBack = true;
                    }
                } catch (Exception e) {
                }
                return null;
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Registered as "controller" in onCreate; it declares no methods, so pages can see the object
     * but have nothing on it to call.
     */
    static class JsBridge {
    }

    /**
     * Nothing is downloaded in the app: each download URL is handed to whichever app handles
     * ACTION_VIEW for it.
     */
    private class DownloadListenerImpl implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Posts the finished page URL with the common params to GetPageType and parses the reply into
     * pageShareInfo. IsSuccess "1" posts code 0 so the handler dismisses the loading dialog; any
     * other non-empty value shows a server-failure toast; an empty value does nothing. With a null
     * error listener, network errors are not reported.
     */
    public void requestPageShareInfo(String url) {
        LogUtil2.log("2222222222222");
        String httpUrl = ApiUrls.BASE_URL + "Common/GetPageType";
        Map<String, Object> requestMap = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(requestMap, InviteErweimaActivity.this);
        requestMap.put("PageUrl", url);
        JSONObject jsonObject = new JSONObject(requestMap);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(httpUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                responseJson = response.toString();
                LogUtil2.log(responseJson);
                pageShareInfo = ApiParamUtil.createGson().fromJson(responseJson, PageShareInfo.class);
                if (!TextUtils.isEmpty(pageShareInfo.getIsSuccess())) {
                    if (pageShareInfo.getIsSuccess().equals("1")) {
                        handler.sendMessage(handler.obtainMessage(0));
                    } else {
                        ToastUtil.showTransientToast(InviteErweimaActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
                    }
                }
            }
        }, null);
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
        LogUtil2.log("2222222222222");
    }

    /**
     * Three of the four cases capture the page with captureWebView, save it under saveDir with a
     * millisecond name, and treat a zero-length file as a failed save, since saveBitmap swallows
     * its errors. The two share views then pass that image to ShareSDK's Wechat or WechatMoments
     * platform; ll_share_save only indexes it and shows the path. titlebar_back_txt opens
     * InvoiceServiceActivity with InvoiceUnCommit=1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share_weixin:
                File fileDir = new File(saveDir);
                if (!fileDir.exists()) {//如果文件夹不存在
                    fileDir.mkdirs();//创建文件夹
                }
                File wechatImage = new File(fileDir, Calendar.getInstance().getTimeInMillis() + ".jpg");//将要保存图片的路径
                try {
                    if (!wechatImage.exists()) {
                        wechatImage.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                saveBitmap(captureWebView(), wechatImage.toString());
                // break leaves the switch right after the failure toast, so nothing is shared from
                // an empty file.
                if (wechatImage.length() == 0) {
                    ToastUtil.showTransientToast(InviteErweimaActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
                    break;
                }
                String[] paths = new String[1];
                paths[0] = wechatImage.toString();
                // Scanning the file puts the snapshot into the device gallery as well as using it
                // for the share.
                MediaScannerConnection.scanFile(InviteErweimaActivity.this, paths, null, null);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setShareType(Platform.SHARE_IMAGE);
                params.setImagePath(wechatImage.toString());
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // isClientValid reports whether the platform's client app is available. If it is
                // not, the method returns after a toast, and the saved snapshot stays on disk.
                if (wechat.isClientValid()) {
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int action) {
                            ToastUtil.showTransientToast(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                            ToastUtil.showTransientToast(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);

                        }

                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            ToastUtil.showTransientToast(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    ToastUtil.showTransientToast(InviteErweimaActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT);
                    return;
                }
                // share is called only after the listener is set, so the cancel, complete and
                // error callbacks all receive this share's result.
                wechat.share(params);
                break;
            case R.id.iv_share_friend_circle:
                File momentsDir = new File(saveDir);
                if (!momentsDir.exists()) {//如果文件夹不存在
                    momentsDir.mkdirs();//创建文件夹
                }
                File momentsImage = new File(momentsDir, Calendar.getInstance().getTimeInMillis() + ".jpg");//将要保存图片的路径
                try {
                    if (!momentsImage.exists()) {
                        momentsImage.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                saveBitmap(captureWebView(), momentsImage.toString());
                if (momentsImage.length() == 0) {
                    ToastUtil.showTransientToast(InviteErweimaActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
                    break;
                }
                Platform.ShareParams momentsParams = new Platform.ShareParams();
                momentsParams.setImagePath(momentsImage.toString());
                momentsParams.setShareType(Platform.SHARE_IMAGE);
                Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                //朋友圈
                if (moments.isClientValid()) {
                    moments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform platform, int action) {
                            ToastUtil.showTransientToast(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                            // ShareWay 4 is the code sent for a moments share; the other share
                            // branch sends no record.
                            saveShareRecord(4);
                            ToastUtil.showTransientToast(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onError(Platform platform, int action, Throwable throwable) {
                            ToastUtil.showTransientToast(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    ToastUtil.showTransientToast(InviteErweimaActivity.this, "请安装微信客户端", Toast.LENGTH_LONG);
                    return;
                }
                moments.share(momentsParams);
                break;
            case R.id.titlebar_back_txt:
                Intent intentFlight = new Intent();
                intentFlight.setClass(InviteErweimaActivity.this, InvoiceServiceActivity.class);
                intentFlight.putExtra("InvoiceUnCommit",1);
                startActivity(intentFlight);
                break;
            case R.id.ll_share_save:
                File albumDir = new File(saveDir);
                if (!albumDir.exists()) {//如果文件夹不存在
                    albumDir.mkdirs();//创建文件夹
                }
                File albumImage = new File(albumDir, Calendar.getInstance().getTimeInMillis() + ".jpg");//将要保存图片的路径
                try {
                    if (!albumImage.exists()) {
                        albumImage.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                saveBitmap(captureWebView(), albumImage.toString());
                if (albumImage.length() == 0) {
                    ToastUtil.showTransientToast(InviteErweimaActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
                    break;
                }
                String[] albumPaths = new String[1];
                albumPaths[0] = albumImage.toString();
                MediaScannerConnection.scanFile(InviteErweimaActivity.this, albumPaths, null, null);
                // The toast shows the full file path, for example saveDir followed by
                // <millis>.jpg.
                ToastUtil.showTransientToast(InviteErweimaActivity.this, "图片已保存至" + albumImage + "目录下", Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the screen: the title bar, the share and save listeners, then the WebView settings
     * and the first load. If the Url extra is empty, the WebView gets no client, settings or load,
     * but the title bar and button listeners are still attached.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires enableSlowWholeDocumentDraw before any WebView is created, so it has to
        // come before setContentView inflates the layout. It lets captureWebView draw the part of
        // the page that is off screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.invite_erweima);
        if (!TextUtils.isEmpty(AppPreferences.getIndexHeadMessage(InviteErweimaActivity.this))) {
            IndexHeadMessage indexHeadMessage = ApiParamUtil.createGson().fromJson(AppPreferences.getIndexHeadMessage(InviteErweimaActivity.this), IndexHeadMessage.class);
            if (indexHeadMessage.DomainWhiteList != null) {
                for (int j = 0; j < indexHeadMessage.DomainWhiteList.size(); j++) {
                    String whiteStr = "whiteStr=" + domainWhiteStr;
                }
            }
        }
        if (!TextUtils.isEmpty(domainWhiteStr)) {
            String domainPattern = "(http://|ftp://|https://|www){0,1}[^一-龥\\s]*?\\.(" + domainWhiteStr.substring(0, domainWhiteStr.length() - 1) + ")[^一-龥\\s]*";
        }
        titleText = (TextView) findViewById(R.id.titlebar_title_txt);
        ImageView leftBtn = (ImageView) findViewById(R.id.titlebar_back_btn);
        RelativeLayout leftBtnLayout = (RelativeLayout) findViewById(R.id.titlebar_back_btn_layout);
        Button rightBtn = (Button) findViewById(R.id.titlebar_right_btn);
        Button closeBtn = (Button) findViewById(R.id.titlebar_close);
        // This default title is replaced further down when the "title" extra is not empty.
        titleText.setText("邀请二维码");
        leftBtn.setVisibility(View.VISIBLE);
        leftBtnLayout.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");
        //邀请二维码分享按钮
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rv_title);
        LinearLayout ll_share_layout = (LinearLayout) findViewById(R.id.ll_share_layout);
        LinearLayout ll_share_save = (LinearLayout) findViewById(R.id.ll_share_save);
        RelativeLayout closeBtnLayout = (RelativeLayout) findViewById(R.id.titlebar_close_layout);
        ImageView iv_share_weixin = (ImageView) findViewById(R.id.iv_share_weixin);
        ImageView iv_share_friend_circle = (ImageView) findViewById(R.id.iv_share_friend_circle);
        ll_share_save.setOnClickListener(this);
        iv_share_weixin.setOnClickListener(this);
        iv_share_friend_circle.setOnClickListener(this);
        closeBtn.setVisibility(View.VISIBLE);
        closeBtnLayout.setVisibility(View.VISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        closeBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ApiParamUtil.getHeaders(this);
        leftBtnLayout.setOnClickListener(titleBarClickListener);
        webView = ((WebView) findViewById(R.id.product_webview));
        // isshow=true hides the right title button.
        boolean isshow = getIntent().getBooleanExtra("isshow", false);
        boolean isClose = getIntent().getBooleanExtra("isclose", false);
        webView.setOnLongClickListener(this);
        if (isshow) {
            rightBtn.setVisibility(View.GONE);
        }
        if (isClose) {
            closeBtnLayout.setVisibility(View.VISIBLE);
        }
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        // Follows the same rule as shouldOverrideUrlLoading: app parameters go after & or ?, and
        // only when a login result is stored. Without a login the URL loads unchanged.
        StringBuffer parmsBuffer = new StringBuffer();
        String url = getIntent().getStringExtra("Url");
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                if (AppPreferences.getLoginResult(InviteErweimaActivity.this) == null
                        || AppPreferences.getLoginResult(
                        InviteErweimaActivity.this).equals("")) {
                } else {
                    parmsBuffer
                            .append("&isfromapp=1&apptype=2&version="
                                    + AppUtils
                                    .getAppVersionName(InviteErweimaActivity.this)
                                    + "&appuid="
                                    + AppPreferences.getLoginResult(
                                    InviteErweimaActivity.this).getAppUserID());
                }
            } else {
                if (AppPreferences.getLoginResult(InviteErweimaActivity.this) == null
                        || AppPreferences.getLoginResult(
                        InviteErweimaActivity.this).equals("")) {
                } else {
                    parmsBuffer
                            .append("?isfromapp=1&apptype=2&version="
                                    + AppUtils
                                    .getAppVersionName(InviteErweimaActivity.this)
                                    + "&appuid="
                                    + AppPreferences.getLoginResult(
                                    InviteErweimaActivity.this).getAppUserID());
                }
            }
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webView.setWebViewClient(new WebViewClientImpl());
            webView.setDownloadListener(new DownloadListenerImpl());
            webView.addJavascriptInterface(new JsBridge(), "controller");
            LoginResult loginResult = AppPreferences.getLoginResult(InviteErweimaActivity.this);
            // No stored login gives an empty user id, so the agent suffix then ends in _appuid=_).
            String appUserId = loginResult == null ? "" : loginResult.getAppUserID();
            // Appends (android_skbapp_v<version>_appuid=<id>_) to the user agent so that pages can
            // recognise the app and the user. From API 19 it starts from the system default agent;
            // before that it starts from the current settings string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // KITKAT(4.4及以上版本) is 19
                webSettings.setUserAgentString(WebSettings.getDefaultUserAgent(InviteErweimaActivity.this) +
                        "(android_skbapp_v" + AppUtils
                        .getAppVersionName(InviteErweimaActivity.this) + "_appuid="
                        + appUserId + "_)");
            } else {
                webSettings.setUserAgentString(webSettings.getUserAgentString() +
                        "(android_skbapp_v" + AppUtils
                        .getAppVersionName(InviteErweimaActivity.this) + "_appuid="
                        + appUserId + "_)");
            }
            // Concatenating the StringBuffer uses its toString(), which is empty when no
            // parameters were added.
            webView.loadUrl(url + parmsBuffer);
        }
        leftBtnLayout.setOnClickListener(titleBarClickListener);
    }


    @Override
    protected void onDestroy() {
        ShareSDK.logDemoEvent(2, null);
        super.onDestroy();
    }

    /**
     * With no history, back runs goBackOrFinish, which finishes the activity, and the event then
     * reaches super.onKeyDown. With history, the event is consumed. A current URL containing mqq:
     * steps back three entries and any other URL steps back one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            goBackOrFinish();
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
            if (webView.canGoBack()) {
                if (webView.getUrl().contains("mqq:")) {
                    webView.goBack();
                    webView.goBack();
                }
                webView.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                AppPreferences.setFrom(InviteErweimaActivity.this, 0);
                finish();// 结束退出程序
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The hit test describes what was under the long press. For IMAGE_TYPE, getExtra() is the
     * image URL; images inside links report a different type and are not offered. Returns false so
     * the long press is not consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            showSaveImageDialog(result.getExtra());
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Consumes the flag set for mqq: links: it steps back two history entries before the
        // normal resume runs.
        if (pendingBack) {
            pendingBack = false;
            webView.goBack();
            webView.goBack();
        }
        super.onResume();
    }
}
