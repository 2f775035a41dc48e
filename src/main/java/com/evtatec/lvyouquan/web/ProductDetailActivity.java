/*
 * Hosts a WebView that shows product, material and order pages and lets those pages drive native
 * features through a JavaScript bridge named controller. onCreate reads the launch extras,
 * configures the WebView, loads the launch URL after a short delay and fetches share data. After
 * each finished page, ProductWebViewClient adjusts the native toolbar and icons and asks the
 * server for the page type and share info. onTaskResponse stores both replies, and once a page
 * type has arrived, a later share-info reply makes imageSaveHandler build that page's share popup.
 * JsInterface methods run off the main thread and post UI work back to it; payment and picker
 * results return through payHandler, onResult and onActivityResult, which mostly answer by loading
 * a callback URL or calling a page function. Back navigation first asks the page through
 * goBackViaScript, then falls back to WebView history or finishing.
 */
package com.evtatec.lvyouquan.web;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.PayResult;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.CameraActivity;
import com.evtatec.lvyouquan.activity.CheckPictureActivity;
import com.evtatec.lvyouquan.activity.ChoosePictureActivity;
import com.evtatec.lvyouquan.activity.CollectionProductActivty;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.InviteErweimaActivity;
import com.evtatec.lvyouquan.activity.InvoiceServiceActivity;
import com.evtatec.lvyouquan.activity.LoginActivity;
import com.evtatec.lvyouquan.activity.LongPicShareActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.OrderPassPortAactivity;
import com.evtatec.lvyouquan.activity.PlayVideoActivity;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.activity.PublishProductActivity;
import com.evtatec.lvyouquan.activity.VisitorActivity;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;
import com.evtatec.lvyouquan.bean.ImPushInfo;
import com.evtatec.lvyouquan.bean.IndexHeadMessage;
import com.evtatec.lvyouquan.bean.PageShareInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.QuestionTopRightMenu;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.fragment.OrderFragment;
import com.evtatec.lvyouquan.fragment.YouMengShareDialogFragment;
import com.evtatec.lvyouquan.listener.NoOpErrorListener;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.share.ProductSharePopup;
import com.evtatec.lvyouquan.sql.SqliteDBConnect;
import com.evtatec.lvyouquan.sql.TableCleaner;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.DateUtil;
import com.evtatec.lvyouquan.util.FileUtils;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PrefsHelper;
import com.evtatec.lvyouquan.util.ShareHelper;
import com.evtatec.lvyouquan.util.TextCipher;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.ActionSheetDialog;
import com.evtatec.lvyouquan.view.ShareDialog;
import com.evtatec.lvyouquan.view.spark.SparkButton;
import com.evtatec.lvyouquan.widget.ModifyTaskDialog;
import com.evtatec.lvyouquan.widget.PhotoPickerDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.unionpay.UPPayAssistEx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
@SuppressLint("JavascriptInterface")
public class ProductDetailActivity extends BaseActivity implements OnLongClickListener, OnClickListener, PhotoPickerDialog.PhotoChoiceListener, PhotoPickerDialog.DismissListener, TaskResponseListener.ResponseCallback, UnifyPayListener {

    /**
     * Folder for images saved from a long press on a page image. It is fixed once, when the class
     * loads, from the external storage root, and createCaptureFile creates it on demand.
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory()
            + File.separator + "lvyouquan"
            + File.separator + "download" + File.separator;
    private WebView webView;
    private RelativeLayout tabLayout;
    private RelativeLayout recommendLayout;
    private RelativeLayout favoriteLayout;
    private TextView recommendText;
    private TextView favoriteText;
    private TextView menuTextView;
    private View recommendIndicator, favoriteIndicator;
    /**
     * Single-Uri file chooser callback. Each path that answers it calls onReceiveValue and then
     * sets it to null, and onActivityResult stops early when both this and filePathCallback are
     * null.
     */
    ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri callback handed over by onShowFileChooser. The WebView expects exactly one answer
     * per request, so every success, cancel and denial path calls onReceiveValue and then clears
     * the field.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Picked or captured image Uri. onActivityResult fills it (a MediaStore content Uri for the
     * camera, the returned data Uri for the gallery), and handleFileChooserResult falls back to it
     * when the result intent is null.
     */
    private Uri cameraImageUri;
    private ImageView quanXiaoMiFankuiImage;
    private ImageView quanXiaoMiImage;
    private ImageView orderIcon;
    private ImageView backButton;
    private SparkButton likeButton;
    private ProgressBar progressBar;
    private String title;
    private boolean isShowTip = true;
    private TextView titleText;
    /**
     * Material id and type sent with like requests by toggleLike; both come from launch extras.
     */
    private String materialId;
    private String materialType;
    /**
     * opsType holds the like state sent to the server: "2" means not liked and "3" means liked,
     * and toggleLike flips between the two after each successful reply. A missing extra defaults
     * to "2".
     */
    private String opsType, dispatchType;
    private String marketingTask;
    private Toolbar detailToolbar;
    private ImageView forwardButton;
    private ImageView likeImage;
    private ShareDialog backShareDialog;
    private ShareInfo materialShareInfo;
    private Button longImageShareButton, closeButton;
    private ProductSharePopup shareLinkPopup;
    private boolean isCloseShow;
    private boolean isShowFromIntent;
    private LinearLayout toolbarLayout;
    /**
     * Keys under which this screen listens on RxBus; each is unregistered under the same key in
     * onDestroy.
     */
    private Observable<Boolean> payBackSubscription;
    private FrameLayout fullVideoLayout;
    /**
     * Launch flag which, together with isShowLongImage, lets the first share-info reply open the
     * long-image share screen without a tap.
     */
    private boolean isShowLongDialog = false;
    /**
     * Passed unchanged to CameraActivity as its loginStatus extra when a card scan starts.
     */
    private String loginStatus = "cardloginon";
    private RelativeLayout webContainer;
    private Intent launchIntent;
    private String url;
    /**
     * Set to true at the end of onCreate and to false at each page finish. While it is true, a
     * getShareInfo reply may open the long-image share, and it does not trigger the share-popup
     * message.
     */
    private boolean isShowLongImage;
    private String album;
    private String eventName;
    private String productType;
    private String personPrice;
    private String cameraImagePath;
    /**
     * Target path for a compressed picked image. showPickImageDialog sets it to compress.jpg under
     * the temp folder, and openGallery deletes the file at that path before picking again.
     */
    String compressImagePath = "";
    /**
     * True from the moment the camera or gallery is launched. The dismiss handlers read it to tell
     * a dialog closed by cancelling (answer the chooser with null) from one closed because a
     * picker has started (keep the callback for onActivityResult).
     */
    private boolean isPickingFile = false;
    /**
     * Full-screen video view supplied by onShowCustomView, together with the callback used to
     * release it; non-null means video is full screen, and onBackPressed ignores Back in that
     * state.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private MenuItem shareMenuItem;
    /**
     * payUrl is the decoded notify URL from LYQSKBAPP_AliPay, payNotifyUrl the notify URL from
     * LYQSKBAPP_WeiXinPay, and unifyPayCallbackUrl the URL-encoded callback from LQY_UnifyPay.
     * Each is loaded after its own payment finishes.
     */
    private String payUrl = "";
    private String payNotifyUrl;
    private String unifyPayCallbackUrl = "";
    /**
     * Per-permission result from requestFilePermissions: 0 means no answer yet, 1 granted and 2
     * denied. Both return to 0 once a decision is reached.
     */
    private int storagePermission;
    private int cameraPermission;
    /**
     * Two receivers registered in onCreate and unregistered in onDestroy: one reacts to the MAIN
     * action, the other to task completion.
     */
    private SecondBoradCast mbroadcast = new SecondBoradCast();
    private MissionCenterReceiever missionReceiver;
    /**
     * Created during construction on the main thread, so runnables posted here run on the UI
     * thread; the bridge methods use it to leave the JavaBridge thread.
     */
    private Handler mainHandler = new Handler();
    /**
     * Contract image URLs last sent by the page, replaced wholesale on each
     * LYQSKBAPP_UpdateTheContractPic call and passed to VisitorActivity.
     */
    public ArrayList<String> contractPicUrls = new ArrayList<>();

    private RelativeLayout marketingTitleLayout;

    /**
     * Asks the page whether to show its share button. evaluateJavascript returns a JSON value, so
     * a JavaScript number 0 arrives as "0" and a string would arrive quoted. "0" clears the
     * navigation icon, and "1" sets hasShareButtonHidden, which makes onPageFinished hide the
     * share item. Below KitKat nothing happens, and an undefined function returns "null", which
     * matches neither branch.
     */
    @SuppressLint("NewApi")
    private void updateShareButtonState(WebView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("isShowShareButtonForApp()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (s.equals("0")) {
                        toolbar.setNavigationIcon(0);
                    } else if (s.equals("1")) {
                        hasShareButtonHidden = true;

                    }
                }
            });
        }
    }

    public static String decodeUnicodeEscapes(String encoded) {
        StringBuffer buf = new StringBuffer();
        String[] arryStr = encoded.split("\\\\u");
        buf.append(arryStr[0]);

        for (int i = 1; i < arryStr.length; i++) {
            buf.append((char) Integer.parseInt(arryStr[i].substring(0, 4), 16));
            buf.append(arryStr[i].substring(4));
        }

        return buf.toString();
    }

    /**
     * Sends the given opsType to the like endpoint. Only on IsSuccess "1" does it flip the opsType
     * field and the two like widgets: "2" becomes "3" with the animation, anything else becomes
     * "2". The parameter shadows the field, so the branch deliberately reads the field. isClicked
     * is true when the page itself started the like, so only native taps call AppLikeLinkageGet to
     * let the page catch up.
     */
    private void toggleLike(final String opsType, final boolean isClicked) {
        Map param = new HashMap();
        ApiParamUtil.fillCommonParams(param, ProductDetailActivity.this);
        param.put("MaterialId", materialId);
        param.put("OpsType", opsType);
        param.put("MaterialType", materialType);

        String log = "new JSONObject(params)=" + new JSONObject(param);
        final HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.LIKE_URL, new JSONObject(param),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        try {
                            // Any other IsSuccess value shows the server's ErrorMsg, and a missing
                            // key ends in the JSONException catch with nothing shown.
                            if (jsonObject.getString("IsSuccess").equals("1")) {

                                if (ProductDetailActivity.this.opsType.equals("2")) {
                                    ProductDetailActivity.this.opsType = "3";

                                    likeImage.setSelected(true);
                                    likeButton.setChecked(true);
                                    likeButton.playAnimation();
                                    ToastUtil.showTransientToast(ProductDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT);
                                } else {
                                    ProductDetailActivity.this.opsType = "2";
                                    likeImage.setSelected(false);
                                    likeButton.setChecked(false);
                                    ToastUtil.showTransientToast(ProductDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT);
                                }

                                if (!isClicked)
                                    webView.loadUrl("javascript: AppLikeLinkageGet()");
                            } else {
                                ToastUtil.showTransientToast(ProductDetailActivity.this, jsonObject.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showTransientToast(ProductDetailActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        // Goes on the application-wide Volley queue, so the reply is delivered on the main thread
        // and may arrive after the user has left the page.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Set by the page through LYQSKBAPP_SXOderDetailBack. Once it is set, goBackOrFinish switches
     * the WebView to LOAD_NO_CACHE before going back, so the earlier page is fetched fresh instead
     * of coming from cache, for the rest of this activity.
     */
    private boolean isOrderDetailBack = false;

    /**
     * Starts the system image picker with request code 3; onActivityResult turns the returned data
     * Uri into the chooser answer. isPickingFile is set first so that the picker dialog's dismiss
     * does not cancel the pending callback.
     */
    private void openGallery() {
        isPickingFile = true;
        FileUtils.deleteFile(compressImagePath);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Hands each WebView download link to whichever app handles ACTION_VIEW for that URL, rather
     * than downloading inside this screen.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // 交给系统处理下载链接
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Copies the text as plain clip data. The toast is shown even when the clipboard service is
     * unavailable and nothing was copied.
     */
    private void copyToClipboard(String content)
    {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, content);
        if (clipboard != null)
        {
            clipboard.setPrimaryClip(clip);
        }
        ToastUtil.showTransientToast(this, "文字已复制剪贴板", Toast.LENGTH_SHORT);
    }

    /**
     * Creates an empty timestamped .jpg in downloadDir, making the folder first if needed. A
     * failure to create the file is only printed, and the File is returned either way for the
     * caller to write to.
     */
    private File createCaptureFile()
    {
        File file = new File(downloadDir);
        if (!file.exists())
        {
            file.mkdirs();
        }
        File captureFile = new File(file, Calendar.getInstance().getTimeInMillis() + ".jpg");
        if (!captureFile.exists())
        {
            try
            {
                captureFile.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return captureFile;
    }

    /**
     * Copies launch extras into fields, with defaults: Album "", from "0", isMarketing "0",
     * OpsType "2". marketingTask and materialId both come from the same MaterialId extra. The
     * count extra, -1 when absent, is written to preferences. onCreate must call this before any
     * code that reads isCloseShow, isMarketing, opsType, fromSource, isVisitorShare or url.
     */
    private void readIntentParams()
    {

        marketingTask = getIntent().getStringExtra("MaterialId");
        dispatchType = getIntent().getStringExtra("dispatchType");
        backType = getIntent().getIntExtra("BackType", 0);
        isHehuoren = getIntent().getBooleanExtra("isHehuoren", false);
        PrefsHelper prefsHelper = new PrefsHelper("lvyouquan", this);
        prefsHelper.getString("first_lunch_product_detail");
        album = getIntent().getStringExtra("Album") == null ? "" : getIntent().getStringExtra("Album");
        isShowLongDialog = getIntent().getBooleanExtra("isShowLongDialog", false);
        AppPreferences.getLoginResult(ProductDetailActivity.this);
        isCloseShow = getIntent().getBooleanExtra("isCloseShow", true);
        isShowFromIntent = getIntent().getBooleanExtra("isshow", false);
        isVisitorShare = getIntent().getBooleanExtra("shouke", false);
        isShowButton = getIntent().getBooleanExtra("isshowbutton", false);
        eventName = getIntent().getStringExtra("EventName");
        isShowTip = getIntent().getBooleanExtra("isShowTip", true);
        fromSource = getIntent().getStringExtra("from") == null ? "0" : getIntent().getStringExtra("from");
        isMarketing = getIntent().getStringExtra("isMarketing") != null ? getIntent().getStringExtra("isMarketing") : "0";
        if (getIntent().getStringExtra("isTheme") != null) {
            getIntent().getStringExtra("isTheme");
        }
        materialId = getIntent().getStringExtra("MaterialId");
        materialType = getIntent().getStringExtra("MaterialType");
        opsType = getIntent().getStringExtra("OpsType") == null ? "2" : getIntent().getStringExtra("OpsType");
        materialShareInfo = (ShareInfo) getIntent().getSerializableExtra("materialShareInfo");
        getIntent().getStringExtra("GroomText");
        int count = getIntent().getIntExtra("count", -1);
        customer = getIntent().getStringExtra("customer");
        productType = getIntent().getStringExtra("type");
        AppPreferences.setCount(ProductDetailActivity.this, count);
        isRequest = getIntent().getStringExtra("isRequest");
        showToolbar = AppPreferences.getProductDetail(this);
        url = getIntent().getStringExtra("Url");
        quanXiaoMiUrl = getIntent().getStringExtra("QuanXiaoMiUrl");
        quanXiaoMiFankuiUrl = getIntent().getStringExtra("QuanXiaoMiUrlFankui");

        String userId = "";
        String phone = "";
        if (AppPreferences.getLoginResult(this)!=null&&!AppPreferences.getLoginResult(this).equals(""))
            userId = AppPreferences.getLoginResult(this).getAppUserID();
        if (AppPreferences.getPassword(this)!=null&&!AppPreferences.getPassword(this).equals(""))
            phone = AppPreferences.getPassword(this);
    }

    /**
     * Asks the server for share data of a page. The reply goes to onTaskResponse as
     * getShareDataByURL and fills productShareInfo, which shareToPlatform falls back on. The retry
     * policy allows one retry with a 15000 ms timeout; Volley grows the timeout by the multiplier,
     * so the retry waits 30000 ms.
     */
    private void requestShareDataByUrl(String url) {
        RequestQueue mRequestQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> param = new HashMap<>();
        ApiParamUtil.fillCommonParams(param, this);
        param.put("PageUrl", url);
        HeaderJsonObjectRequest mJsonRequest = new HeaderJsonObjectRequest(
                ApiUrls.SHARE_DATA_BY_URL,
                new JSONObject(param),
                new TaskResponseListener(this, "getShareDataByURL"),
                new MyErrorListener(this));
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        mRequestQueue.add(mJsonRequest);
    }

    /**
     * Requests share settings for a page; the reply goes to onTaskResponse as getShareInfo and
     * errors are dropped. onCreate and every onPageFinished call it with ShareWayType "1" and an
     * empty CustomCode.
     */
    private void requestShareInfo(String ShareWayType,String PageUrl,String CustomCode){
        LogUtil2.log("分享弹窗测试     isShowLongImage = " + isShowLongImage);
        Map<String, Object> params = new HashMap<>();
        params.put("ShareWayType", ShareWayType);
        params.put("PageUrl", PageUrl);
        params.put("CustomCode", CustomCode);
        ApiParamUtil.fillCommonParams(params, this);
        final HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SHARE_INFO_URL,
                new JSONObject(params),
                new TaskResponseListener(ProductDetailActivity.this, "getShareInfo"),
                new NoOpErrorListener());
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Offers a share prompt when leaving. This applies only when the screen was opened with a
     * ProductList extra and the WebView has no history left; in that case shareLinkPopup was built
     * from that extra in onCreate. The dialog's first button leaves, and its second tells the page
     * and shows the popup anchored at the bottom of a freshly inflated layout. handleShareOnBack
     * then lets the page decide whether the dialog appears. In every other case this behaves like
     * a plain back.
     */
    private void handleBackWithShare() {
        if (getIntent().getSerializableExtra("ProductList") != null && !getIntent().getSerializableExtra("ProductList").equals("") && !webView.canGoBack()
                ) {
            backShareDialog = new com.evtatec.lvyouquan.view.ShareDialog(ProductDetailActivity.this, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    goBackOrFinish();

                    backShareDialog.dismiss();
                }
            }, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    backShareDialog.dismiss();
                    webView.loadUrl("javascript:AppHadShareWhenBack()");
                    LayoutInflater inflater = (LayoutInflater) ProductDetailActivity.this
                            .getSystemService(ProductDetailActivity.this.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.product_detail, null);

                    shareLinkPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            });
            handleShareOnBack(webView);
        } else {
            goBackOrFinish();
        }
    }

    /**
     * With history, steps back one entry. Without it, it returns result 5000 with isClear and
     * finishes, first opening MissionCenterActivity when backType is 1. The result and the
     * preference reset run in both exit cases.
     */
    private void goBackOrFinish() {

        if (webView.canGoBack()) {
            if (isOrderDetailBack) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                webView.goBack();// 返回前一个页面
            } else {
                webView.goBack();// 返回前一个页面
            }
        }
        else
        {
            if (backType == 1) {
                Intent backIntent = new Intent(this, MissionCenterActivity.class);
                startActivity(backIntent);
                finish();
            }
            Intent intent = new Intent(this, OrderFragment.class);
            intent.putExtra("isClear", true);
            setResult(5000, intent);
            finish();// 退出
            AppPreferences.setFrom(ProductDetailActivity.this, 0);
        }
    }

    /**
     * Binds the views and wires taps. The inherited toolbar's navigation icon goes through
     * goBackViaScript so the page can intercept Back, just as the system Back key does.
     */
    private void initViews() {

        fullVideoLayout = (FrameLayout) findViewById(R.id.full_video);
        webContainer = (RelativeLayout) findViewById(R.id.rl_web);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        quanXiaoMiImage = (ImageView)findViewById(R.id.iv_xiaomi);
        menuTextView = (TextView) findViewById(R.id.btn_tv_yijian);
        menuTextView.setOnClickListener(this);
        purchaseCouponImage = (ImageView) findViewById(R.id.btn_iv_quan);
        purchaseCouponImage.setOnClickListener(this);
        orderIcon = (ImageView) findViewById(R.id.btn_iv_quanxiaomi);
        orderIcon.setOnClickListener(this);
        quanXiaoMiFankuiImage = (ImageView) findViewById(R.id.btn_iv_quanxiaomifankui);
        quanXiaoMiFankuiImage.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.product_webview);
        detailToolbar = (Toolbar) findViewById(R.id.toolbar);
        titleText = (TextView) findViewById(R.id.tv_detail_title);
        marketingTitleLayout = (RelativeLayout) findViewById(R.id.title_marketing);
        forwardButton = (ImageView) findViewById(R.id.iv_detail_forward);
        backButton = (ImageView) findViewById(R.id.iv_detail_back);
        likeImage = (ImageView) findViewById(R.id.iv_detail_like);
        likeButton = (SparkButton) findViewById(R.id.iv_detail_like_button);
        closeButton = (Button) findViewById(R.id.titlebar_close);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBackViaScript(webView);
            }
        });

        tabLayout = (RelativeLayout) findViewById(R.id.rl_tab);
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommend);
        favoriteLayout = (RelativeLayout) findViewById(R.id.rl_favorite);
        recommendText = (TextView) findViewById(R.id.tv_recommend);
        favoriteText = (TextView) findViewById(R.id.tv_favorite);
        recommendIndicator = (View) findViewById(R.id.view_recommend);
        favoriteIndicator = (View) findViewById(R.id.view_favorite);
    }


    private LinearLayout shareLayout;
    /**
     * Binds the long-image share button. Its surrounding layout is shown or hidden later by the
     * getShareInfo reply, depending on whether a long-image URL exists.
     */
    private void initMarketingButton(){
        shareLayout = (LinearLayout) findViewById(R.id.id_layout_market_activity_share);
        longImageShareButton = (Button) findViewById(R.id.id_btn_market_activity_share);
        longImageShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showLongImageShare();
            }
        });

    }

    /**
     * Slides the button out and opens LongPicShareActivity with request code 777; onActivityResult
     * slides it back in on RESULT_OK. It reads the long-image URL from baseShareInfo, so it may
     * only run after a successful getShareInfo reply, which is when both callers reach it.
     */
    private void showLongImageShare(){
        Animation startAnimation = AnimationUtils.loadAnimation(ProductDetailActivity.this, R.anim.push_down_out);
        longImageShareButton.setVisibility(View.GONE);
        longImageShareButton.startAnimation(startAnimation);

        Intent longShareIntent = new Intent(ProductDetailActivity.this, LongPicShareActivity.class);
        longShareIntent.putExtra("url", baseShareInfo.getBaseInfo().getLongImageShareUrl());
        setAnimType(1);
        startActivityForResult(longShareIntent, 777);

    }

    /**
     * Builds the answer for filePathCallback. A non-OK result gives null. An OK result with no
     * intent uses cameraImageUri (possibly an array holding null when processing failed);
     * otherwise every ClipData item is collected, but a non-null data string replaces them with a
     * single Uri. Callers must make sure filePathCallback is non-null, because it is answered and
     * cleared here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{cameraImageUri};
            }
            else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;

    }
    /**
     * Captures a photo into a timestamped file under the temp folder of external storage. It
     * creates missing parent folders or removes a leftover file with the same name, and stores the
     * path in cameraImagePath for onActivityResult (request code 2).
     */
    private void launchCamera() {
        isPickingFile = true;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = System.currentTimeMillis() + ".jpg";// 照片命名
        // Environment.getExternalStorageDirectory()为内存卡路径
        cameraImagePath = Environment.getExternalStorageDirectory()
                .getPath() + "/fuiou_wmp/temp/" + fileName;// 该照片的绝对路径
        File out = new File(cameraImagePath);
        if (!out.exists()) {
            File parent = out.getParentFile();
            parent.mkdirs();
        } else if (out.exists()) {
            out.delete();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, "com.evtatec.lvyouquan.fileProvider", out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        startActivityForResult(intent, 2);
    }

    /**
     * Sets both tab labels to normal weight and hides both underlines, so showTab only has to mark
     * the active one.
     */
    private void resetTabStyles() {
        recommendText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        recommendIndicator.setVisibility(View.INVISIBLE);
        favoriteText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        favoriteIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the bitmap as JPEG at quality 30 to the given path. Errors are only printed, so the
     * caller still sends its success message.
     */
    private static void saveBitmapAsJpeg(Bitmap bitmap, String fileName) {
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 0 marks the recommend tab active, 1 marks the favorite tab active, and other values
     * leave both reset. The active tab loses its listener so tapping it does nothing, while the
     * other tab loads recommendUrl; both tabs use the same URL and the page decides which tab it
     * is on.
     */
    private void showTab(int index, final String recommendUrl) {
        resetTabStyles();
        switch (index) {
            case 0:
                recommendText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                recommendIndicator.setVisibility(View.VISIBLE);
                recommendLayout.setOnClickListener(null);
                favoriteLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.loadUrl(recommendUrl);
                    }
                });
                break;
            case 1:
                favoriteText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                favoriteIndicator.setVisibility(View.VISIBLE);
                favoriteLayout.setOnClickListener(null);
                recommendLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.loadUrl(recommendUrl);
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Writes the first-launch flag to false only when it is still true, so the guide logic applies
     * once per install until the preference changes again.
     */
    private void showFirstLaunchGuide() {
        if (showToolbar) {
            // 第一次打开显示
            AppPreferences.setProductDetail(ProductDetailActivity.this, false);
        }
    }

    /**
     * Appends "(android_skbapp_v<version>_appuid=<id>_)" to the user agent so pages can identify
     * the app and user. The id is empty when there is no stored login. From KitKat the default
     * agent is read each time, so repeated calls do not stack suffixes; below that the current
     * setting, including any earlier suffix, is extended.
     */
    private void setUserAgentSuffix() {
        String userId = "";
        if (AppPreferences.getLoginResult(this)!=null) {
            userId = AppPreferences.getLoginResult(this).getAppUserID();
        }
        String userAgent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            userAgent = WebSettings.getDefaultUserAgent(this);
        }
        else
        {
            userAgent = webView.getSettings().getUserAgentString();
        }
        webView.getSettings().setUserAgentString(userAgent + "(android_skbapp_v" + AppUtils.getAppVersionName(ProductDetailActivity.this) + "_appuid=" + userId + "_)");
        LogUtil2.log("userAgentString = " + webView.getSettings().getUserAgentString());
    }

    /**
     * Sets up the chrome client for page progress, full-screen video and file chooser requests.
     */
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // The web container is made visible before the null check, so a hide request with
                // no custom view still restores the page.
                webContainer.setVisibility(View.VISIBLE);
                if (customView == null)
                    return;
                customView.setVisibility(View.GONE);
                fullVideoLayout.removeView(customView);
                fullVideoLayout.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                customView = null;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                webContainer.setVisibility(View.GONE);

                // A second full-screen request while one is showing is refused at once through its
                // callback, keeping at most one view in fullVideoLayout.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                fullVideoLayout.setVisibility(View.VISIBLE);
                fullVideoLayout.addView(customView);
                customViewCallback = callback;
            }

            /**
             * 5.0以上 需要
             * @param webView
             * @param valueCallback
             * @param fileChooserParams
             * @return
             */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                //6.0 动态申请权限
                LogUtil2.log("权限测试");
                // Returning true tells the WebView this app will answer valueCallback. The
                // callback is stored, isPickingFile is reset for the new session, and the answer
                // comes from the permission, picker and activity-result flow.
                filePathCallback = valueCallback;
                isPickingFile = false;
                requestFilePermissions();
                return true;

            }

        });
    }

    /**
     * Enables JavaScript, DOM storage and an 8 MB app cache (1024 * 1024 * 8 = 8388608 bytes) in a
     * private folder. Text zoom 100 keeps pages from following the system font scale. The wide
     * viewport together with overview mode fits page width to the screen. The bridge is exposed
     * under the name controller. onCreate calls this only when a launch URL exists.
     */
    private void configureWebSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        String dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setAppCachePath(dir);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true); // 适应分辨率
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new ProductWebViewClient());

        webView.setDownloadListener(new FileDownloadListener());
        webView.addJavascriptInterface(new JsInterface(), "controller");
        // Mixed content mode exists from Lollipop; NEVER_ALLOW blocks http resources on https
        // pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /** Keeps the page bridge for the app's own pages (the host this screen was opened with, or the app's server) and takes it from any other page. */
    private void attachBridgeFor(WebView view, String pageUrl) {
        // Uses the launch url as the reference and a new JsInterface for each call. onPageStarted
        // and shouldOverrideUrlLoading call this for each URL they load.
        SimpleWebViewActivity.attachBridgeFor(view, pageUrl, url, new JsInterface());
    }

    private void loadDomainWhiteList() {

        // Only parses the cached header message when the stored JSON string is non-empty, so a
        // fresh install skips this entirely.
        if (!TextUtils.isEmpty(AppPreferences.getIndexHeadMessage(ProductDetailActivity.this))) {
            IndexHeadMessage indexHeadMessage = ApiParamUtil.createGson().fromJson(AppPreferences.getIndexHeadMessage(ProductDetailActivity.this), IndexHeadMessage.class);
            for (int whiteListIndex = 0; whiteListIndex < indexHeadMessage.DomainWhiteList.size(); whiteListIndex++) {
                String regexStrItem = indexHeadMessage.DomainWhiteList.get(whiteListIndex) + "|";
            }
        }
    }

    /**
     * Shows a one-item sheet for saving the long-pressed image. Downloading and writing run on a
     * new thread because they involve network and disk. The media scan broadcast makes the file
     * appear in galleries, and message 3 brings the toast back to the UI thread.
     */
    private void showSaveImageDialog(final String url) {
        ActionSheetDialog sheet = new ActionSheetDialog(this);
        sheet.builder();
        sheet.setCancelable(true);
        sheet.setCanceledOnTouchOutside(true);
        sheet.addSheetItem("保存图片", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int position) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        File capture = createCaptureFile();
                        saveBitmapAsJpeg(ImageUtil.downloadBitmap(url), capture.toString());
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(capture);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = capture;
                        imageSaveHandler.sendMessage(msg);
                    }
                }).start();

            }
        });

        sheet.show();

    }

    /**
     * Created on the main thread, so both message kinds run on the UI thread. Message 0 builds the
     * share popup from pageShareInfo; message 3 carries the saved File for a toast.
     */
    @SuppressLint("HandlerLeak")
    Handler imageSaveHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // Sent from the getShareInfo reply when the page type is ready and the long-image
                // window has passed. Each page type copies the server share info into a
                // ProductList; Gson round-trips the field into a ShareInfo whatever type it was
                // parsed as.
                case 0:
                    if (!TextUtils.isEmpty(pageShareInfo.getPageType())) {
                        LogUtil2.log("分享弹窗测试  page.getPageType() = " + pageShareInfo.getPageType());
                        if ((pageShareInfo.getPageType()).equals("2")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            // "\d*" also matches empty strings between characters, so only
                            // non-empty matches overwrite personPrice, and the last digit run
                            // wins. For example "from 1999 per 2 people" leaves "2". A description
                            // without digits keeps the earlier value, and the popup is rebuilt on
                            // each match, so the last one stays.
                            Pattern pattern = Pattern.compile("\\d*");
                            if (shareInfo != null) {
                                Matcher matcher = pattern.matcher(shareInfo.getDesc());
                                while (matcher.find()) {
                                    // 保存描述中的价格
                                    if (!"".equals(matcher.group()))
                                        personPrice = matcher.group();
                                    ProductList tempProduction = new ProductList();
                                    // The link URL set from the launch url is replaced a few calls
                                    // later by the share info URL, so the share info URL is what
                                    // the popup receives.
                                    tempProduction.setLinkUrl(url);
                                    tempProduction.setPersonPrice(personPrice);
                                    tempProduction.setName(shareInfo.getTitle());
                                    tempProduction.setLinkUrl(shareInfo.getUrl());
                                    tempProduction.setPicUrl(shareInfo.getPic());
                                    tempProduction.setProductId(shareInfo.getProductId());
                                    tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                                    shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                                }
                            }
                        } else if ((pageShareInfo.getPageType()).equals("5")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setLinkUrl(url);
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                        } else if ((pageShareInfo.getPageType()).equals("4")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setLinkUrl(url);
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                        } else if ((pageShareInfo.getPageType()).equals("3")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setLinkUrl(url);
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                        }else if ((pageShareInfo.getPageType()).equals("1")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setLinkUrl(url);
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);

                        }else if ((pageShareInfo.getPageType()).equals("9")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            // For this page type the price slot carries a fixed label instead of
                            // the description.
                            tempProduction.setPersonPrice("出团通知书");
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                        } else if ((pageShareInfo.getPageType()).equals("0")) {

                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setLinkUrl(url);
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            if(isVisitorShare) {
                                mainHandler.post(new Runnable(){
                                    @Override
                                    public void run() {
                                        LogUtil2.log("分享弹窗测试");
                                        productShareDialog.show(getFragmentManager(), "productDetail");
                                        isVisitorShare = false;
                                    }
                                });
                            }
                        } else if ((pageShareInfo.getPageType()).equals("13")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                        } else if ((pageShareInfo.getPageType()).equals("11")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                        } else if ((pageShareInfo.getPageType()).equals("15")) {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            // Same as the other types except that a fixed text replaces the album
                            // from the launch extras.
                            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), "分享您的星途APP");
                        } else {
                            String groomTextJson = ApiParamUtil.createGson().toJson(pageShareInfo.getShareInfo());
                            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(groomTextJson, ShareInfo.class);
                            ProductList tempProduction = new ProductList();
                            tempProduction.setPersonPrice(shareInfo.getDesc());
                            tempProduction.setName(shareInfo.getTitle());
                            tempProduction.setLinkUrl(shareInfo.getUrl());
                            tempProduction.setPicUrl(shareInfo.getPic());
                            tempProduction.setProductId(shareInfo.getProductId());
                            tempProduction.setIMProductMsgValue(shareInfo.getIMProductMsgValue());
                            // When the screen was opened with a ProductList extra, the popup built
                            // from it in onCreate is kept for unlisted page types.
                            if (getIntent().getSerializableExtra("ProductList") == null || getIntent().getSerializableExtra("ProductList").equals("")) {
                                shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
                            }
                            if(isVisitorShare) {
                                mainHandler.post(new Runnable(){
                                    @Override
                                    public void run() {
                                        LogUtil2.log("分享弹窗测试");
                                        // The deferred visitor share opens only when share info
                                        // exists and its IsCanShare is "1"; the request flag is
                                        // cleared either way.
                                        if ((baseShareInfo != null) && TextUtils.equals(baseShareInfo.getBaseInfo().getIsCanShare(), "1")) {
                                            productShareDialog.show(getFragmentManager(), "productDetail");
                                        }
                                        isVisitorShare = false;
                                    }
                                });
                            }
                        }
                    }
                    break;
                //图片保存成功后提示
                case 3:
                    File capture = (File) msg.obj;
                    ToastUtil.showTransientToast(ProductDetailActivity.this, "图片已保存至"+capture+"目录下", Toast.LENGTH_SHORT);
                    break;
            }
        }

    };

    /**
     * Offers camera or gallery for a pending file chooser. The camera option first needs CAMERA
     * permission, and a denial leaves the dialog closed with nothing launched. After either choice
     * the compress target is reset to compress.jpg in the temp folder and that folder is created.
     */
    private void showPickImageDialog()
    {
        final String[] items = {"拍照", "照片选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(ProductDetailActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        RxPermissions rxPermissions = new RxPermissions(ProductDetailActivity.this);
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) {
                                        if (granted) {
                                            launchCamera();
                                        }
                                    }
                                });
                        break;
                    case 1:
                        openGallery();
                }

                compressImagePath = Environment.getExternalStorageDirectory()
                        .getPath() + "/fuiou_wmp/temp";
                File out = new File(compressImagePath);

                out.mkdirs();

                compressImagePath = compressImagePath + File.separator + "compress.jpg";

            }

        }).setOnDismissListener(new OnDismissListener() {

            // Closing the dialog without starting a picker answers any pending chooser callback
            // with null. The WebView waits for one answer per chooser, so another file input would
            // not open otherwise. The check relies on openGallery or launchCamera having set
            // isPickingFile before the dismiss.
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isPickingFile)
                {
                    if (filePathCallback != null)
                    {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }

            }
        }).show();

    }

    /**
     * Posts to the UI thread because the bridge methods that call this run on the JavaBridge
     * thread. Before the first successful share-info reply the dialog is null and nothing is
     * shown.
     */
    private void showShareDialogLater() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.log("分享弹窗测试");
                if (productShareDialog != null)
                    productShareDialog.show(getFragmentManager(), "productDetail");
            }
        });
    }

    /**
     * Prefers materialShareInfo from the launch extras: type 1 shares straight to WeChat friends,
     * 2 to Moments, and both first copy the recommendation text to the clipboard; 3 opens the full
     * share dialog. Desc is filled from Title. Without material info, any type opens the dialog
     * with productShareInfo from requestShareDataByUrl, and with neither nothing happens.
     */
    private void shareToPlatform(int type) {
        if (materialShareInfo != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.Title = materialShareInfo.Title;
            shareInfo.Desc = materialShareInfo.Title;
            shareInfo.Pic = materialShareInfo.Pic;
            shareInfo.Url = materialShareInfo.Url;

            String title = "您分享出去的价格对外只显示门市价";
            if (type == 1) {
                YouMengShareDialogFragment share = new YouMengShareDialogFragment(ProductDetailActivity.this, title, shareInfo);
                copyToClipboard(materialShareInfo.getGroomText());
                share.shareToWechat();
            } else if (type == 2) {
                YouMengShareDialogFragment share = new YouMengShareDialogFragment(ProductDetailActivity.this, title, shareInfo);
                copyToClipboard(materialShareInfo.getGroomText());
                share.shareToWechatMoments();

            } else if (type == 3) {
                YouMengShareDialogFragment share = new YouMengShareDialogFragment(ProductDetailActivity.this, title, shareInfo);
                share.show(getFragmentManager(), "share_load_exclusiveapp");

            }
        } else if (productShareInfo != null) {
            YouMengShareDialogFragment share = new YouMengShareDialogFragment(ProductDetailActivity.this, "您分享出去的产品对外只显示门市价", productShareInfo);
            share.show(getFragmentManager(), "product_detail");
        }
    }

    /**
     * Sends the WeChat identity captured by bindWeixin together with the stored phone. On
     * IsSuccess "1" it posts true on WX_AUTHORITY_STATUS_CHANGE for other screens and reloads the
     * launch URL; any other reply shows a server-failure toast.
     */
    private void uploadWeixinAuth() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("WeiXinOpenId", weixinOpenId);
        params.put("Mobile", AppPreferences.getPhone(this));
        params.put("WeiXinNickName", weixinNickName);
        params.put("HeadUrl", weixinHeadUrl);
        params.put("UnionID", weixinUnionId);
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("上传微信认证参数 url = " + ApiUrls.WEIXIN_AUTH + "\nparams = " + jsonObject);
        String log = ApiUrls.WEIXIN_AUTH + "\nparams = " + jsonObject;

        final HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.WEIXIN_AUTH, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        BaseBean baseBean = ApiParamUtil.createGson().fromJson(jsonObject.toString(), BaseBean.class);
                        if (!TextUtils.isEmpty(baseBean.getIsSuccess()) && baseBean.getIsSuccess().equals("1")) {
                            RxBus.getInstance().post("WX_AUTHORITY_STATUS_CHANGE", Boolean.TRUE);
                            ToastUtil.showTransientToast(ProductDetailActivity.this, "认证成功", Toast.LENGTH_SHORT);
                            webView.loadUrl(url);
                        } else {
                            ToastUtil.showTransientToast(ProductDetailActivity.this, "访问服务器失败", Toast.LENGTH_SHORT);
                        }
                    }
                }, new MyErrorListener(this));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    // ====================微信认证======================
    private String weixinOpenId, weixinNickName, weixinHeadUrl, weixinUnionId;

    /**
     * Asks the page whether the share-on-back dialog should appear. "0" (a number) continues the
     * normal back through goBackViaScript and lets the page count it; "1" shows the dialog that
     * handleBackWithShare has just built and tells the page. Below KitKat the screen simply
     * finishes.
     */
    @SuppressLint("NewApi")
    private void handleShareOnBack(WebView view)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            view.evaluateJavascript("AppIsShowShareWhenBack()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (value.equals("0")) {
                        goBackViaScript(webView);
                        webView.loadUrl("javascript:AppRecordBackNumber()");
                    } else if (value.equals("1")) {
                        backShareDialog.show();
                        webView.loadUrl("javascript:AppHadShowShareWhenBack()");
                    }
                }
            });
        }
        else
        {
            finish();
        }
    }

    /**
     * Lets the page decide what Back means by calling goBackForApp and reading its JSON result.
     * The string "0" arrives quoted and means the page handled Back itself, so nothing native
     * happens; the number 1 arrives as "1" and steps back in history or finishes; any other value,
     * including "null" from a missing function, goes through handleBackWithShare; an empty value
     * uses goBackOrFinish. Below KitKat the screen finishes.
     */
    @SuppressLint("NewApi")
    private void goBackViaScript(final WebView webView)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {

            webView.evaluateJavascript("goBackForApp()", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    if(!TextUtils.isEmpty(value)) {
                    if (!value.equals("\"0\""))
                    {
                            if(value.equals("1")) {
                                if (webView.canGoBack())
                                    webView.goBack();
                                else
                                    finish();
                            }else{
                                handleBackWithShare();
                            }
                    }
                    }else
                        goBackOrFinish();
                }
            });
        }
        else
        {
            finish();
        }
    }

    /**
     * Reads the page title from reTitle(). The JSON string result keeps its quotes, so
     * substring(1, length - 1) strips them; for example "\"Tour\"" becomes Tour. Escaped
     * characters are decoded with decodeUnicodeEscapes. When isShowSaveButtonForApp() returns 1,
     * the share item is retitled to the confirm label, which menuItemClickListener maps to the
     * page's saveCustomer().
     */
    @SuppressLint("NewApi")
    private void updateTitleFromPage(final WebView webView)
    {
        webView.evaluateJavascript("reTitle()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if(!TextUtils.isEmpty(value)&&!value.equals("null")) {
                    if (value.contains("\\u")) {
                        titleView.setText(decodeUnicodeEscapes(value.substring(1, value.length() - 1)));
                    } else {
                        titleView.setText(value.substring(1, value.length() - 1));
                    }
                }
            }
        });

        webView.evaluateJavascript("isShowSaveButtonForApp()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                if (value.equals("1"))
                {
                    shareMenuItem.setTitle("确定");
                }
            }
        });

    }

    /**
     * Posts the page URL to Common/GetPageType. The reply reaches onTaskResponse as threadData and
     * fills pageShareInfo; errors have no listener, and exceptions while building the request are
     * dropped.
     */
    public void requestPageType(String url)
    {
        try
        {
            String reqUrl = ApiUrls.BASE_URL + "Common/GetPageType";
            Map<String, Object> params = new HashMap<>();
            ApiParamUtil.fillCommonParams(params, this);
            params.put("PageUrl", url);
            final HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(reqUrl,
                    new JSONObject(params),
                    new TaskResponseListener(this, "threadData"),
                    null);
            LYQApplication.getInstance().getRequestQueue().add(request);
        } catch (Exception e) {
        }
    }

    /**
     * Signs in through ShareSDK's WeChat platform and, on completion, reads openid, nickname,
     * headimgurl and unionid from the returned user map before uploadWeixinAuth sends them.
     * Cancelling shows a toast; errors are only printed.
     */
    public void bindWeixin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.showTransientToast(ProductDetailActivity.this, "已取消", Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                weixinOpenId = (String) res.get("openid");
                weixinNickName = (String) res.get("nickname");
                weixinHeadUrl = (String) res.get("headimgurl");
                weixinUnionId = (String) res.get("unionid");
                LogUtil2.log("mOpenId = " + weixinOpenId + "\nmNickName = " + weixinNickName
                        + "\nmHeadUrl = " + weixinHeadUrl + "\nmUnionId = " + weixinUnionId);
                uploadWeixinAuth();
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                t.printStackTrace();
            }
        });
        wechat.SSOSetting(false);
        wechat.showUser(null);
    }

    /**
     * Removes the ShareSDK WeChat account when one is valid, then reports unbinding on RxBus and
     * in a toast whether or not an account existed. The reload is posted to the WebView because
     * this runs on the JavaBridge thread.
     */
    public void unbindWeixin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
            LogUtil2.log("已解绑");
        }
        LogUtil2.log("已解绑");
        RxBus.getInstance().post("WX_AUTHORITY_STATUS_CHANGE", Boolean.FALSE);
        ToastUtil.showTransientToast(this, "已解绑", Toast.LENGTH_SHORT);
        webView.post(new ReloadUrlRunnable(this));
    }

    /**
     * Reports whether external storage is mounted and tells the user to insert storage when it is
     * not.
     */
    public final boolean checkSdCardMounted() {
        boolean mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!mounted) {
            ToastUtil.showTransientToast(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT);
        }
        return mounted;
    }

    /**
     * Decodes the file scaled down near the requested size. A bounds-only pass reads the
     * dimensions; the larger ratio, halved, becomes inSampleSize, and BitmapFactory rounds that
     * down to a power of two. For example 3000x2000 at 300x300 gives ratios 10 and 7, sample size
     * 5, used as 4, so about 750x500. Ratios of 2 or 3 halve to 1, giving the full size.
     */
    public Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        float width = options.outWidth;
        float height = options.outHeight;
        int widthRatio = (int) Math.ceil(width / reqWidth);
        int heightRatio = (int) Math.ceil(height / reqHeight);
        options.inSampleSize = 1;
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio / 2;
            } else {
                options.inSampleSize = heightRatio / 2;
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Replaces any file at path with the bitmap as JPEG at quality 100; the stream is closed even
     * if compress throws.
     */
    public File saveBitmapToFile(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File target = new File(path);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return file;
    }

    /**
     * pageShareInfo comes from the threadData reply, and productShareInfo from the
     * getShareDataByURL reply.
     */
    private PageShareInfo pageShareInfo;
    private ShareInfo productShareInfo;
    /**
     * backType 1 sends Back to MissionCenterActivity; isHehuoren picks the dark toolbar and
     * status-bar colour in onCreate.
     */
    private int backType;
    private boolean isHehuoren;
    /**
     * Chooses an action by the item's current title, which onCreateOptionsMenu and
     * updateTitleFromPage set. The invoice title opens InvoiceServiceActivity. The confirm title
     * calls saveCustomer() on the page and sets shouldCloseAfterPay, so the next finished page
     * goes back two entries. Any other title opens the share dialog when a popup exists and tells
     * the page the share happened.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getTitle().equals("开发票")) {
                Intent invoiceService = new Intent();
                invoiceService.setClass(ProductDetailActivity.this, InvoiceServiceActivity.class);
                invoiceService.putExtra("InvoiceUnCommit", 1);
                startActivity(invoiceService);
            } else if (item.getTitle().equals("确定")) {
                webView.loadUrl("javascript:saveCustomer()");
                shouldCloseAfterPay = true;
            } else {
                if (shareLinkPopup != null && !shareLinkPopup.equals("")) {
                    LogUtil2.log("分享弹窗测试");
                    productShareDialog.show(getFragmentManager(), "productDetail");
                    webView.loadUrl("javascript:ppkLYQAPP_ShareSuccess()");
                }
            }
            return true;
        }
    };

    /**
     * Receives replies by the task name given to each TaskResponseListener.
     */
    @Override
    public void onTaskResponse(String taskName, JSONObject result) {
        switch(taskName) {
            case "threadData":
                String reqUrl = result.toString();
                LogUtil2.log(reqUrl);
                pageShareInfo = ApiParamUtil.createGson().fromJson(reqUrl, PageShareInfo.class);
                LogUtil2.log("分享弹窗测试 threadData page.getPageType() = " + pageShareInfo.getPageType());
                // The flag is set only on IsSuccess "1" and is not cleared again, so after one
                // good page-type reply every later getShareInfo reply may trigger message 0.
                if (!TextUtils.isEmpty(pageShareInfo.getIsSuccess()) && pageShareInfo.getIsSuccess().equals("1")) {
                    isThreadDataReady = true;
                }
                break;
            case "getShareDataByURL":
            // A missing or malformed ShareInfo field is only printed, and the previous
            // productShareInfo stays.
            try {
                productShareInfo = ApiParamUtil.createGson().fromJson(result.getString("ShareInfo"), ShareInfo.class);
            }catch (Exception e) {
                e.printStackTrace();
            }
                break;
            case "getShareInfo":
                String json = result.toString();
                try {
                    if(result.getString("IsSuccess").equals("1")) {
                        baseShareInfo = ApiParamUtil.createGson().fromJson(json, BaseShareInfo.class);
                        // The long-image button area is shown only when the long-image URL is
                        // non-empty. The share item follows IsCanShare "1" and is skipped while
                        // the menu has not been created yet.
                        shareLayout.setVisibility(baseShareInfo.getBaseInfo().getLongImageShareUrl().equals("")?View.GONE:View.VISIBLE);

                        if(baseShareInfo.getBaseInfo().getIsCanShare().equals("1")) {

                            if(shareMenuItem!=null){
                                shareMenuItem.setVisible(true);
                            }
                        }else{
                            if(shareMenuItem!=null)
                                shareMenuItem.setVisible(false);
                        }

                        // Only during the initial load, and only when the launch extras asked for
                        // it, does the long-image share open on its own.
                        if(isShowLongImage&&isShowLongDialog){
                            showLongImageShare();
                        }
                        // A new dialog is built for every reply, so a later page never reuses an
                        // earlier page's share arguments; bargain pages also get RecordType 250.
                        productShareDialog = new ProductShareNew();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("baseShareInfo", baseShareInfo);
                        bundle.putString("album", album);
                        bundle.putString("marketingtask",marketingTask);
                        bundle.putString("dispatchType",dispatchType);
                        if (webView.getUrl() != null && webView.getUrl().contains("WapBargain")) {
                            bundle.putInt("RecordType", 250);
                        }
                        productShareDialog.setArguments(bundle);
                        // Message 0 needs both replies: if a page-type reply arrives after this
                        // share-info reply, the popup waits for the next share-info reply, which
                        // the next page finish requests.
                        if(isThreadDataReady&&!isShowLongImage) {
                            LogUtil2.log("分享弹窗测试  handler.sendMessage 0");
                            imageSaveHandler.sendMessage(imageSaveHandler.obtainMessage(0));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for storage and camera before the picker dialog opens. Without mounted storage the
     * chooser is answered with null at once. requestEach emits once per permission, so the state
     * fields fill in one at a time; the dialog opens only when both are 1. Once both are decided
     * and either is denied, the chooser is answered with null. For example storage 1, then camera
     * 2: after the second emission both are non-zero but not both 1, so null is sent and both
     * reset to 0.
     */
    @SuppressLint("NewApi")
    protected final void requestFilePermissions() {
        if (!checkSdCardMounted()) {
            filePathCallback.onReceiveValue(null);
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            LogUtil2.log(permission.name + " is granted.");
                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                storagePermission = 1;
                            }
                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                cameraPermission = 1;
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            LogUtil2.log(permission.name + " is denied. More info should be provided.");
                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                storagePermission = 2;
                                ToastUtil.showTransientToast(ProductDetailActivity.this, "请开启存储权限！", Toast.LENGTH_SHORT);
                            }
                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                cameraPermission = 2;
                                ToastUtil.showTransientToast(ProductDetailActivity.this, "请开启相机权限！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            LogUtil2.log(permission.name + " is denied.");
                            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                storagePermission = 2;
                                ToastUtil.showTransientToast(ProductDetailActivity.this, "请开启存储权限！", Toast.LENGTH_SHORT);
                            }
                            if (permission.name.equals(Manifest.permission.CAMERA)) {
                                cameraPermission = 2;
                                ToastUtil.showTransientToast(ProductDetailActivity.this, "请开启相机权限！", Toast.LENGTH_SHORT);
                            }
                        }
                        LogUtil2.log("storagePermission = " + storagePermission + ",cameraPermission = " + cameraPermission);
                        if (storagePermission == 1 && cameraPermission == 1) {
                            showPickImageDialog();
                            storagePermission = 0;
                            cameraPermission = 0;
                        } else if (storagePermission > 0 && cameraPermission > 0) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                            storagePermission = 0;
                            cameraPermission = 0;
                        }
                    }
                });
    }

    /**
     * Set by the confirm menu item; the next finished page on KitKat or later goes back two
     * history entries once and clears it.
     */
    private boolean shouldCloseAfterPay = false;

    /**
     * Once the page reports "1" from isShowShareButtonForApp this stays true, and each later page
     * finish hides the share item.
     */
    private boolean hasShareButtonHidden = false;
    private boolean showToolbar = true;
    /**
     * Set just before a QQ chat link leaves the app; onResume then pops two history entries once
     * the user returns.
     */
    private boolean needGoBackTwice = false;
    /**
     * isRequest "1" makes every page finish request the page type. isVisitorShare is a pending
     * request to show the share dialog, consumed by message 0.
     */
    private String isRequest;
    private boolean isVisitorShare = false;
    /**
     * Launch extra; when it is non-empty and equals "1", or the URL contains Product, the native
     * title is overridden after each page finish.
     */
    private String customer;
    private String isMarketing;
    private boolean isShowButton = false;
    private String fromSource;
    private ImageView purchaseCouponImage;

    /**
     * URLs loaded by the two QuanXiaoMi icons; an empty value shows a link-error toast instead.
     */
    private String quanXiaoMiUrl,quanXiaoMiFankuiUrl;

    /**
     * PhotoPickerDialog camera choice: asks for CAMERA and launches the camera only when it is
     * granted.
     */
    @Override
    public void onTakePhoto() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            launchCamera();
                        }
                    }
                });
    }



    /**
     * Runs several independent checks in order. Pay results, request 666 and scanner or picture
     * result codes are handled first; only a pending chooser callback lets control reach the
     * camera and gallery steps at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The pay_result extra comes back from the UnionPay control started in LYQ_UnifyPay as
        // success, fail or cancel. Success loads the URL-decoded unifyPayCallbackUrl.
        if((data!=null&&!TextUtils.isEmpty(data.getStringExtra("pay_result")))) {
            String payResult =data.getStringExtra("pay_result");

            if (payResult.equalsIgnoreCase("success")) {
                try {
                    webView.loadUrl(URLDecoder.decode(unifyPayCallbackUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else if (payResult.equalsIgnoreCase("fail")) {
                    ToastUtil.showTransientToast(ProductDetailActivity.this, "云闪付支付失败！", Toast.LENGTH_SHORT);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                    ToastUtil.showTransientToast(ProductDetailActivity.this, "用户取消支付", Toast.LENGTH_SHORT);
            }

        }

        // PublishProductActivity returned RESULT_OK (-1); its callback URL is loaded and no other
        // branch runs.
        if (requestCode == 666 && resultCode == -1 && data != null) {
            webView.loadUrl(data.getStringExtra("callBackUrl"));
            return;
        }

        // The long-image share screen closed with RESULT_OK, so the button slides back in.
        if(resultCode==-1&&requestCode==777){
            Animation startAnimation = AnimationUtils.loadAnimation(ProductDetailActivity.this, R.anim.push_up_in);
            longImageShareButton.setVisibility(View.VISIBLE);
            longImageShareButton.startAnimation(startAnimation);

        }


        // A result code of 1001 or 0 (RESULT_CANCELED) reloads the page, so cancelling any child
        // screen also refreshes it; request 666 is skipped because its own branch handles it.
        if ((resultCode == 1001 || resultCode == 0) && requestCode != 666) {
            webView.reload();
        }

        // Result code 9 carries a document record whose sex is M or F, mapped to "0" or "1"; it is
        // sent with CardType "1" and birthday style 1. JSONObject.quote turns the JSON text into a
        // JavaScript string literal, so the page receives (1, "<json>").
        if (resultCode == 9 && data != null && !data.equals("")) {

            CredentialsPicRecord credentialsPicRecord = (CredentialsPicRecord) data.getSerializableExtra("credentialsPicRecord");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Name", credentialsPicRecord.getUserName());

                if (!TextUtils.isEmpty(credentialsPicRecord.getSex())) {
                    if (credentialsPicRecord.getSex().equals("M")) {
                        jsonObject.put("Sex", "0");
                    } else if (credentialsPicRecord.getSex().equals("F")) {
                        jsonObject.put("Sex", "1");
                    }
                }

                jsonObject.put("CardType", "1");

                jsonObject.put("Birthday", DateUtil.formatDateStyle(1, credentialsPicRecord.getBirthDay()));
                jsonObject.put("CardNum", credentialsPicRecord.getPassportNum());
                final String jsonData = jsonObject.toString();
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        webView.loadUrl("javascript:LYQSKBAPP_OpenCardScanning_CallBack(" + 1 + "," + JSONObject.quote(jsonData) + ")");
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Result code 7 carries a document record whose sex is written in Chinese characters,
        // mapped to "0" or "1"; it is sent with CardType "0", birthday style 2 and the card
        // number, through the same page callback.
        if (resultCode == 7 && data != null && !data.equals("")) {

            CredentialsPicRecord credentialsPicRecord = (CredentialsPicRecord) data.getSerializableExtra("credentialsPicRecord");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Name", credentialsPicRecord.getUserName());

                if (!TextUtils.isEmpty(credentialsPicRecord.getSex())) {
                    if (credentialsPicRecord.getSex().equals("男")) {
                        jsonObject.put("Sex", "0");
                    } else if (credentialsPicRecord.getSex().equals("女")) {
                        jsonObject.put("Sex", "1");
                    }
                }

                jsonObject.put("CardType", "0");

                jsonObject.put("Birthday", DateUtil.formatDateStyle(2, credentialsPicRecord.getBirthDay()));
                jsonObject.put("CardNum", credentialsPicRecord.getCardNum());
                final String jsonData = jsonObject.toString();
                mainHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        webView.loadUrl("javascript:LYQSKBAPP_OpenCardScanning_CallBack(" + 1 + "," + JSONObject.quote(jsonData) + ")");
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Result code 5 passes the customeData string straight to the page's select-picture
        // callback as a quoted literal.
        if (resultCode == 5 && data != null && !data.equals("")) {
            final String customeData = data.getStringExtra("customeData");
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl("javascript:LYQSKBAPP_GetCustomerSelectPicFromApp_CallBack(" + 1 + "," + JSONObject.quote(customeData) + ")");
                }
            });
        }
        // Result code 13 comes back from the visitor certificate screens opened with request code
        // 12; its data string goes to the page callback.
        if (resultCode == 13 && data != null && !data.equals("")) {
            final String certificateData = data.getStringExtra("data");
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl("javascript:LYQSKBAPP_GetVisitorCertificatePicFromApp_CallBack(" + 1 + "," + JSONObject.quote(certificateData) + ")");
                }
            });
        }

        // Result code 26 comes back from VisitorActivity, started with request 25 by
        // LYQSKBAPP_UpdateTheContractPic; the checked URLs are wrapped as {"Urls":[...]} for the
        // page.
        if (resultCode == 26 && data != null && !data.equals("")) {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < data.getStringArrayListExtra("checkedPicUrl").size(); i++) {
                jsonArray.put((data.getStringArrayListExtra("checkedPicUrl").get(i).toString()));
            }
            try {
                jsonObject.put("Urls", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String jsonData = jsonObject.toString();
            mainHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl("javascript:LYQSKBAPP_UpdateTheContractPic_CallBack(" + 1 + "," + JSONObject.quote(jsonData) + ")");
                }
            });


        }

        // Request codes 1, 2 and 3 are also used by the card scanner, file and passport screens.
        // With no chooser callback pending, this return keeps those results out of the image steps
        // below.
        if (uploadMessage == null && filePathCallback == null)
        {
            return;
        }
        // Cleared so that a stale Uri from an earlier pick can never answer this request.
        cameraImageUri = null;


        // The camera wrote a full-size photo to cameraImagePath. It is decoded at about 300x300 or
        // larger, saved under a generated name, read back and inserted into MediaStore so the
        // WebView gets a content Uri. Any failure, including a cancelled capture with no file,
        // leaves the Uri null.
        if (requestCode == 2) {
            try {
                File file = saveBitmapToFile(decodeSampledBitmap(cameraImagePath, 300, 300),
                        Environment.getExternalStorageDirectory().getPath() + "/" + BitmapSaver.generateFileName());
                Bitmap bitmap = ImageUtil.downloadBitmap(Uri.fromFile(file).toString());
                cameraImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
            } catch (Exception e) {
                cameraImageUri = null;
            }

        } else if (requestCode == 3)
        {

            // A gallery return without data is a cancel: the Lollipop callback is answered through
            // handleFileChooserResult; otherwise the single-Uri callback gets null and picking
            // ends.
            if (data == null) {
                if (filePathCallback != null)
                {
                    handleFileChooserResult(requestCode, resultCode, data);
                    return;
                }
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                isPickingFile = false;
                return;
            } else {

                cameraImageUri = data.getData();

            }
        }

        // From Lollipop the multi-Uri callback is pending, so the result is built from the intent;
        // the single-Uri callback below serves older WebViews.
        if (filePathCallback != null)
        {
            handleFileChooserResult(requestCode, resultCode, data);
            return;
        }

        uploadMessage.onReceiveValue(cameraImageUri);

        uploadMessage = null;
        isPickingFile = false;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is ignored while a full-screen video shows. History is checked before the asynchronous
     * page query starts: with no history the activity finishes right away whatever the page
     * answers, and with history the page's answer decides.
     */
    @Override
    public void onBackPressed() {

        if (customView != null) {
            return;
        }

        boolean canGoBack = webView.canGoBack();
        goBackViaScript(webView);
        if (!canGoBack)
            super.onBackPressed();
    }

    /**
     * Tap targets bound in initViews and onCreate. The first case reads the URL stored by
     * LYQAPP_QuestionTopRightMenu under the view id as tag key. The coupon icon's plain tag holds
     * the URL set by LYQSKBAPP_OpenPurchaseCoupon and is opened by setting location.href in the
     * page.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.btn_tv_yijian:
                webView.loadUrl((String) v.getTag(v.getId()));
                break;
            case R.id.iv_detail_forward:
                if (productShareDialog != null) {
                    LogUtil2.log("分享弹窗测试");
                    productShareDialog.show(getFragmentManager(), "productDetail");
                }
                break;
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_like:
                // Native like taps pass isClicked false, so a successful toggle also calls the
                // page's linkage function.
                toggleLike(opsType, false);
                break;
            case R.id.iv_detail_like_button:
                toggleLike(opsType, false);
                break;
            case R.id.titlebar_close:
                finish();
                break;
            case R.id.btn_iv_quan:
                webView.loadUrl("javascript:window.location.href='" + v.getTag() + "'");
                break;
            case R.id.btn_iv_quanxiaomi:
                if(TextUtils.isEmpty(quanXiaoMiUrl)){
                    Toast.makeText(this, "链接错误", Toast.LENGTH_SHORT).show();
                }else{
                    webView.loadUrl(quanXiaoMiUrl);
                }
                break;
            case R.id.btn_iv_quanxiaomifankui:
                if(TextUtils.isEmpty(quanXiaoMiFankuiUrl)){
                    Toast.makeText(this, "链接错误", Toast.LENGTH_SHORT).show();
                }else{
                    webView.loadUrl(quanXiaoMiFankuiUrl);
                }
                break;
        }
    }

    /**
     * Order matters: the layout must be set before initViews, and readIntentParams must run before
     * the flags below are read. The WebView is configured before the delayed load, and the share
     * popup is built before the menu listener that can show it.
     */
    @Override
    @SuppressLint( {"NewApi", "SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.product_detail, "", 2);

        toolbarLayout = (LinearLayout) findViewById(R.id.ll_toolbar);
        ApiParamUtil.getHeaders(this);
        initViews();
        readIntentParams();
        loadDomainWhiteList();
        // Any broadcast with the MAIN action makes the page refresh its share linkage; the
        // task-completion receiver shows the reward dialog. Both are unregistered in onDestroy.
        registerReceiver(mbroadcast, new IntentFilter("android.intent.action.MAIN"));
        missionReceiver = new MissionCenterReceiever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evtatec.lvyouquan.MissionCenterActivity.completetask");
        registerReceiver(missionReceiver, filter);
        closeButton.setVisibility(isCloseShow ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(this);
        likeImage.setVisibility(View.GONE);
        forwardButton.setOnClickListener(ProductDetailActivity.this);
        backButton.setOnClickListener(ProductDetailActivity.this);
        likeImage.setOnClickListener(ProductDetailActivity.this);
        likeButton.setOnClickListener(this);
        // Marketing pages swap the toolbar for the marketing title bar and show any opsType other
        // than "2" as liked.
        if (isMarketing.equals("1"))
        {
            marketingTitleLayout.setVisibility(View.VISIBLE);
            likeImage.setSelected(!opsType.equals("2"));
            likeButton.setChecked(!opsType.equals("2"));
            detailToolbar.setVisibility(View.GONE);
        }
        else
        {
            marketingTitleLayout.setVisibility(View.GONE);
            detailToolbar.setVisibility(View.VISIBLE);

        }

        if (fromSource.equals("from_main_gallery"))
        {
            forwardButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        }

        setupWebChromeClient();
        webView.setOnLongClickListener(ProductDetailActivity.this);

        // With no launch URL the WebView is neither configured nor loaded, and no share requests
        // are made.
        if (!TextUtils.isEmpty(url))
        {
            configureWebSettings();
            setUserAgentSuffix();

            // The load and the share-info request start 300 ms later, while requestShareDataByUrl
            // is sent at once.
            webView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    webView.loadUrl(url);
                    requestShareInfo("1",url,"");
                }
            }, 300);
            requestShareDataByUrl(url);
        }

        // At this point webView.getUrl() is still null, because the load has not started. A
        // ProductList extra supplies the popup data; otherwise a popup with only the launch URL is
        // used. For a visitor share the page type is requested immediately so message 0 can show
        // the dialog.
        if (getIntent().getSerializableExtra("ProductList") != null && !getIntent().getSerializableExtra("ProductList").equals("")) {
            ProductList productList = (ProductList) getIntent().getSerializableExtra("ProductList");
            shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, productList, webView.getUrl(), album);
        } else {
            if (!isVisitorShare) {
                ProductList tempProduction = new ProductList();
                tempProduction.setLinkUrl(url);
                shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);
            } else {
                ProductList tempProduction = new ProductList();
                tempProduction.setLinkUrl(url);
                shareLinkPopup = new ProductSharePopup(ProductDetailActivity.this, tempProduction, webView.getUrl(), album);

                LogUtil2.log("分享弹窗测试 threadData");
                requestPageType(url);
            }
        }
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        initMarketingButton();
        LogUtil2.log("分享弹窗测试 长图分享");
        // Stays true until the first page finishes, so only a share-info reply arriving before
        // then can open the long-image share automatically.
        isShowLongImage = true;
        // Payment screens post on these RxBus keys from elsewhere; observeOn moves handling to the
        // UI thread. The first key exits or goes back, the second loads the notify URL saved by
        // LYQSKBAPP_WeiXinPay, and the third asks the page to award the share bounty.
        payBackSubscription =  RxBus.getInstance().register("WX_PAY_H5_GO_BACK", boolean.class);
        payBackSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            goBackOrFinish();
                        }
                    }
                });
        paySuccessSubscription =  RxBus.getInstance().register("WX_PAY_H5_SUCCESS", boolean.class);
        paySuccessSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            webView.loadUrl(payNotifyUrl);
                        }
                    }
                });
        shareFinishSubscription =  RxBus.getInstance().register("SHARE_FINISH_SHOWDIALOG", boolean.class);
        shareFinishSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            webView.loadUrl("javascript:GiveBountyForApp()");
                        }
                    }
                });
        // setStatusBarColor needs API 21, which the NewApi suppression on onCreate covers.
        if (isHehuoren)
        {
            detailToolbar.setBackgroundResource(R.color.colorPrimary_black);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_black));
        }
        else
        {
            detailToolbar.setBackgroundResource(R.color.colorPrimary_blue);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_blue));
        }

        // Unified pay results come back through onResult; onDestroy cleans the plugin up again.
        UnifyPayPlugin.getInstance(this).setListener(this);
    }

    private Observable<Boolean> paySuccessSubscription;
    private Observable<Boolean> shareFinishSubscription;

    /**
     * The share item starts hidden and titled share; the getShareInfo reply shows it when sharing
     * is allowed. On the invoice management page, consultant type "1" keeps sharing, and any other
     * type turns the item into the invoice action that menuItemClickListener matches by title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        shareMenuItem = menu.findItem(R.id.action_right);
        shareMenuItem.setIcon(R.drawable.layer_share);
        shareMenuItem.setVisible(false);
        shareMenuItem.setTitle("分享");
        if (!TextUtils.isEmpty(title = getIntent().getStringExtra("name")) && title.equals("发票管理")) {
            if (AppPreferences.getLogConsultantType(ProductDetailActivity.this).equals("1")) {
                shareMenuItem.setIcon(R.drawable.share);
                shareMenuItem.setTitle("分享");
            } else {
                shareMenuItem.setIcon(0);
                shareMenuItem.setTitle("开发票");
            }
        }

        if (!TextUtils.isEmpty(productType)) {
            productType.equals("product");
        }


        if (getIntent().getStringExtra("order") != null && !getIntent().getStringExtra("order").equals("")) {
            String order = getIntent().getStringExtra("order");
            if (!TextUtils.isEmpty(order)) {
                order.equals("1");
            }
        } else {
            // Without an order extra, the first-launch flag is cleared unless the launch extras
            // suppress it with isshow or isShowTip false.
            if (!isShowFromIntent) {

                if (isShowTip) {
                    showFirstLaunchGuide();
                }
            }

        }
        return true;
    }

    /**
     * The WebView is removed from its parent before destroy, as WebView.destroy expects a view
     * already detached from the hierarchy. Receivers, RxBus keys and the pay plugin registered in
     * onCreate are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShareSDK.logDemoEvent(2, null);
        if (webView != null)
        {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        unregisterReceiver(mbroadcast);
        unregisterReceiver(missionReceiver);
        RxBus.getInstance().unregister("WX_PAY_H5_GO_BACK",payBackSubscription);
        RxBus.getInstance().unregister("WX_PAY_H5_SUCCESS",paySuccessSubscription);
        RxBus.getInstance().unregister("SHARE_FINISH_SHOWDIALOG",shareFinishSubscription);
        UnifyPayPlugin.getInstance(this).clean();
    }

    /**
     * Only image hits offer saving; getExtra holds the image URL. Returning false lets the
     * WebView's own long-press handling continue.
     */
    @Override
    public boolean onLongClick(View v) {
        HitTestResult hitTestResult = webView.getHitTestResult();
        // 如果是图片类型
        if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE) {
            // 弹出保存图片的对话框
            showSaveImageDialog(hitTestResult.getExtra());
        }
        return false;
    }

    /**
     * Unified pay reports "0000" for success: the decoded callback URL is loaded when one was
     * given, otherwise a success toast is shown. Other codes show resultMsg from the JSON
     * resultInfo, and unparseable info is only printed.
     */
    @Override
    public void onResult(String resultCode, String resultInfo) {
        if (TextUtils.equals("0000", resultCode)) {
            if (!TextUtils.isEmpty(unifyPayCallbackUrl)) {
                try {
                    webView.loadUrl(URLDecoder.decode(unifyPayCallbackUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showTransientToast(this, "支付成功", Toast.LENGTH_SHORT);
            }
        } else {
            try {
                ToastUtil.showTransientToast(this, new JSONObject(resultInfo).optString("resultMsg"), Toast.LENGTH_SHORT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returning from a QQ chat link pops the two history entries noted in needGoBackTwice. An open
     * share popup is dismissed so it does not stay over the page.
     */
    @Override
    protected void onResume() {
        if (needGoBackTwice) {
            needGoBackTwice = false;
            webView.goBack();
            webView.goBack();
        }
        PopupWindow popupWindow = shareLinkPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            shareLinkPopup.dismiss();
        }
        super.onResume();
    }

    /**
     * Posts to the WebView so the page's sign-in function runs on the UI thread whatever thread
     * calls this.
     */
    public void notifyPartnerShelfSignIn() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:PartnerProductShelfSignInActivity()");
            }
        });
    }

    /**
     * Methods that pages call as controller.NAME(...). The WebView calls them on its JavaBridge
     * thread, so UI work is posted to the WebView, mainHandler or runOnUiThread. Overloads with
     * the same name are told apart by argument count.
     */
    class JsInterface {
        // js调用时注意方法名和参数都要保持一致，不然调用不到方法

        @JavascriptInterface
        public void LYQAPP_CloseActivity() {
            LYQAPP_CloseActivity(null);
        }

        /**
         * The argument is ignored; finishing is posted to the UI thread.
         */
        @JavascriptInterface
        public void LYQAPP_CloseActivity(final String json) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }

            });

        }

        /**
         * All four keys are required; a missing key throws, is printed, and nothing opens.
         */
        @JavascriptInterface
        public void LYQAPP_OpenCustomIM(final String json)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                String msgType = jsonObject.getString("MsgType");
                String objectId = jsonObject.getString("ObjectId");
                String receiveId = jsonObject.getString("ReceiveId");
                String skbname = jsonObject.getString("appSkbName");
                Navigator.dispatchActionWithExtras(ProductDetailActivity.this, receiveId, msgType, objectId, skbname);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the top-right text link: an empty Text falls back to a default label, and the Url
         * is stored under the view id for onClick. onPageStarted hides it again.
         */
        @JavascriptInterface
        public void LYQAPP_QuestionTopRightMenu(final String json)
        {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    menuTextView.setVisibility(View.VISIBLE);
                    QuestionTopRightMenu menu = ApiParamUtil.createGson().fromJson(json, QuestionTopRightMenu.class);
                    menuTextView.setText(TextUtils.isEmpty(menu.Text) ? "链接" : menu.Text);
                    menuTextView.setTag(menuTextView.getId(), menu.Url);
                }
            });
        }

        /**
         * Forwards the parsed push info to the IM screen for the user named by SkbAppUserId with
         * message type "6".
         */
        @JavascriptInterface
        public void LYQAPP_SendOrderMsgToIM(final String json)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                ImPushInfo imPushInfo = ApiParamUtil.createGson().fromJson(json, ImPushInfo.class);
                String userId = jsonObject.getString("SkbAppUserId");
                Navigator.dispatchPushInfo(ProductDetailActivity.this, userId, "6", imPushInfo);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        /**
         * 0 hides the native toolbar; any other value shows it.
         */
        @JavascriptInterface
        public void LYQAPP_ShowOrHideToolBar(final int isShow)
        {
            if (isShow == 0)
            {
                LYQAPP_HidenToolBar();
            }
            else
            {
                LYQAPP_ShowToolBar();
            }
        }

        /**
         * Replaces the title with the two tabs; onPageStarted hides the tabs and restores the
         * title on the next navigation.
         */
        @JavascriptInterface
        public void LYQAPP_ShowTabTitle(final int index, final String recommendUrl) {
            webView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    titleView.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                    showTab(index, recommendUrl);
                }
            });
        }

        /**
         * Animates the toolbar container from the toolbar_height dimension down to 0 over 300 ms,
         * changing its layout height on each frame and requesting a new layout each time.
         */
        @JavascriptInterface
        public void LYQAPP_HidenToolBar() {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator animator = ValueAnimator.ofInt((int) getResources().
                            getDimension(R.dimen.toolbar_height), 0);
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            toolbarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            toolbarLayout.requestLayout();
                        }
                    });
                    animator.start();
                }
            });

        }

        /**
         * Reverse of LYQAPP_HidenToolBar: grows the container from 0 to the toolbar_height
         * dimension over 300 ms.
         */
        @JavascriptInterface
        public void LYQAPP_ShowToolBar() {

            webView.post(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator animator = ValueAnimator.ofInt(0, (int) getResources().
                            getDimension(R.dimen.toolbar_height));
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            toolbarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            toolbarLayout.requestLayout();
                        }
                    });
                    animator.start();
                }
            });

        }

        @JavascriptInterface
        public void LYQSKBAPP_ShareAPP(final String result)
        {
            showShareDialogLater();
        }

        /**
         * Overloads without and with an argument exist so calls with either argument count reach
         * the same share; the argument is ignored.
         */
        @JavascriptInterface
        public void LYQSKBAPP_OpenFriendShareGeneral()
        {
            shareToPlatform(2);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenFriendShareGeneral(final String productList)
        {
            shareToPlatform(2);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenWXShareGeneral()
        {
            shareToPlatform(1);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenWXShareGeneral(final String productList)
        {
            shareToPlatform(1);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenShareDialog() {
            showShareDialogLater();
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenShareGeneral() {
            showShareDialogLater();
        }

        /**
         * Rebuilds the share dialog from the current baseShareInfo without RecordType and shows
         * it; the argument only appears in a log string.
         */
        @JavascriptInterface
        public void LYQSKBAPP_OpenShareGeneral(final String productList)
        {
            String log = "JS调原生 LYQSKBAPP_OpenShareGeneral" + "\nshareInfo = " + productList;
            mainHandler.post(new Runnable()
            {

                @Override
                public void run()
                {
                    LogUtil2.log("分享弹窗测试");
                    productShareDialog = new ProductShareNew();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("baseShareInfo", baseShareInfo);
                    bundle.putString("album", album);
                    bundle.putString("marketingtask",marketingTask);
                    bundle.putString("dispatchType",dispatchType);
                    productShareDialog.setArguments(bundle);
                    productShareDialog.show(getFragmentManager(), "productDetail");
                }
            });
        }

        /**
         * Shares to Moments like type 2 and records the share with shareType "4"; the
         * WeChat-friends version below records shareType "1".
         */
        @JavascriptInterface
        public void LYQSKBAPP_OpenFriendShareGeneralMaterial(final String productList)
        {
            shareToPlatform(2);
            HashMap<String, Object> params = new HashMap<>();
            params.put("shareType", "4");
            UserTrackManager.getInstance().recordPageVisitWithParams(ProductDetailActivity.this, "lvq00182", "素材、资讯", "底部分享栏", params);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenWXShareGeneralMaterial(final String productList)
        {

            shareToPlatform(1);
            HashMap<String, Object> params = new HashMap<>();
            params.put("shareType", "1");
            UserTrackManager.getInstance().recordPageVisitWithParams(ProductDetailActivity.this, "lvq00182", "素材、资讯", "底部分享栏", params);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenShareGeneralMaterial(final String productList)
        {
            showShareDialogLater();
        }

        @JavascriptInterface
        public void LYQSKBAPP_WeiXinbind()
        {
            bindWeixin();
        }

        @JavascriptInterface
        public void LYQSKBAPP_WeiXinUnbundling()
        {
            unbindWeixin();

        }

        /**
         * The payload is decrypted with TextCipher before parsing. The notify URL is kept in a
         * field and in preferences, and a PayReq is built from the decrypted fields. After payment
         * the WX_PAY_H5_SUCCESS event loads that notify URL. A missing key or failed decryption is
         * only printed and no request is sent.
         */
        @JavascriptInterface
        public void LYQSKBAPP_WeiXinPay(String result)
        {
            JSONObject jsStr = null;
            try
            {

                jsStr = new JSONObject(TextCipher.decrypt(result, "YOUR_DECRYPT_KEY"));
                payNotifyUrl = jsStr.getString("notiurl");
                AppPreferences.setSaveNotiUrl(ProductDetailActivity.this, payNotifyUrl);

                String appId = jsStr.getString("appid");
                String nonceStr = jsStr.getString("noncestr");
                String packageStr = jsStr.getString("package");
                String partnerid = jsStr.getString("partnerid");
                String prepayid = jsStr.getString("prepayid");
                String signStr = jsStr.getString("sign");
                String timestamp = jsStr.getString("timestamp");
                IWXAPI wxapi = WXAPIFactory.createWXAPI(ProductDetailActivity.this, null);
                wxapi.registerApp("YOUR_WECHAT_APP_ID");
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = partnerid;
                request.prepayId = prepayid;
                request.packageValue = packageStr;
                request.nonceStr = nonceStr;
                request.timeStamp = timestamp;
                request.sign = signStr;
                wxapi.sendReq(request);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        /**
         * payV2 blocks until the payment UI closes, so it runs on a new thread and the result goes
         * to payHandler as message 2. The decoded notify URL is loaded whether payment succeeded
         * or failed.
         */
        @JavascriptInterface
        public void LYQSKBAPP_AliPay(final String result ,final String notifyUrl)
        {
            LogUtil2.log("LYQSKBAPP_AliPay" + notifyUrl);

            try {
                payUrl = URLDecoder.decode(notifyUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(ProductDetailActivity.this);
                    Map<String, String> payResult = alipay.payV2(result,true);

                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = payResult;
                    payHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

        /**
         * Logs the user out locally: clears the substation name, marks logoff, clears reminders
         * and the note table, resets the main tab, opens login and finishes every activity tracked
         * by AppManager.
         */
        @JavascriptInterface
        public void LYQSKBAPP_BackToLogin(){

            AppPreferences.clearSubsationName(ProductDetailActivity.this);
            AppPreferences.setLogoff(ProductDetailActivity.this, "1");
            TimingStatusStore timingStatusStore = new TimingStatusStore();
            timingStatusStore.clearReminderStatus(ProductDetailActivity.this);
            SqliteDBConnect myHelper = new SqliteDBConnect(ProductDetailActivity.this);
            SQLiteDatabase db = myHelper.getReadableDatabase();
            TableCleaner cleaner = new TableCleaner();
            cleaner.clearTable(db, "note");
            myHelper.close();
            MainActivity.launchTab = 0;
            Navigator.startClass(ProductDetailActivity.this, LoginActivity.class);
            finish();
            AppManager.getInstance().finishAll();

        }

        /**
         * 打电话
         *
         * @param phoneNumber
         */
        @JavascriptInterface
        public void LYQSKBAPP_CallPhone(final String phoneNumber)
        {
            // ACTION_CALL needs CALL_PHONE at run time; a denial does nothing.
            RxPermissions rxPermissions = new RxPermissions(ProductDetailActivity.this);
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                launchIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                startActivity(launchIntent);
                            }
                        }
                    });


        }

        /**
         * Copies the text and then confirms to the page on the UI thread.
         */
        @JavascriptInterface
        public void LYQSKBAPP_CopyFormH5(String text)
        {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:CopyFormH5SuccessCallBack()");
                }
            });
        }

        @JavascriptInterface
        public void LYQSKBAPP_FavScheduleList()
        {
            Navigator.startClass(ProductDetailActivity.this, CollectionProductActivty.class);
        }

        @JavascriptInterface
        public void LYQSKBAPP_ISCruiseShipProduct(String name)
        {
            Intent intent = new Intent(ProductDetailActivity.this, ProductSearchActivity.class);
            intent.putExtra("SearchKey", name);
            startActivity(intent);
        }

        @JavascriptInterface
        public void LYQSKBAPP_ISLikeMaterial()
        {
            // Passes isClicked true because the page started the like and already shows it, so no
            // linkage call goes back.
            toggleLike(opsType, true);
        }

        @JavascriptInterface
        public void LYQSKBAPP_PlayVideo()
        {
            Navigator.startClass(ProductDetailActivity.this, PlayVideoActivity.class);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenCustomIM(String result)
        {
        }

        /**
         * 回到首页
         */
        @JavascriptInterface
        public void LYQSKBAPP_LoginBackHomeView()
        {
            // Opens the main screen and closes all tracked activities, including this one.
            Intent intentHomePage = new Intent(ProductDetailActivity.this, MainActivity.class);
            startActivity(intentHomePage);
            finish();
            AppManager.getInstance().finishAll();
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenIMPage(final String productInfo)
        {
            // Hands productInfo back to the caller as RESULT_OK and closes, so the screen that
            // started this one decides what to do with it.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("productInfo", productInfo);
                    ProductDetailActivity.this.setResult(RESULT_OK, intent);
                    ProductDetailActivity.this.finish();
                }
            });

        }

        /**
         * 打开我的名片
         */
        @JavascriptInterface
        public void LYQSKBAPP_OpenMyCard(final int index)
        {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("position", index);
                    Navigator.startIntentWithClass(ProductDetailActivity.this, intent, MyBusniessCardActivity.class);
                }
            });

        }

        @JavascriptInterface
        public void LYQSKBAPP_SXOderDetailBack()
        {
            // Makes later native back steps bypass the cache.
            isOrderDetailBack = true;
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenClientDetail(final String customerId)
        {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Navigator.openCustomerDetail(ProductDetailActivity.this, customerId);
                }
            });
        }

        /**
         * Stores the chosen city id and name, broadcasts the station change to other screens and
         * reloads the current page. A missing key is only printed and nothing changes.
         */
        @JavascriptInterface
        public void LYQSKBAPP_SetCookies(String json)
        {
            try
            {
                JSONObject jsonObject = new JSONObject(json);
                AppPreferences.setSubstation(ProductDetailActivity.this, jsonObject.getString("CityId"));
                AppPreferences.setSubsationName(ProductDetailActivity.this, jsonObject.getString("CityName"));
                Intent changeStationIntent = new Intent();
                changeStationIntent.setAction("com.lvyouquan.changestation");
                sendBroadcast(changeStationIntent);
                webView.post(new Runnable()
                {
                    @Override
                    public void run() {
                        webView.loadUrl(webView.getUrl());
                    }
                });
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

        /**
         * 从H5页面跳转APP页面
         *
         * @param url
         */
        @JavascriptInterface
        public void LYQSKBAPP_JumpRouteWithUrl(String url)
        {
            Navigator.handleSchemeLink(ProductDetailActivity.this, url);
        }

        /**
         * Replaces contractPicUrls with the page's Urls array and opens VisitorActivity with
         * request code 25; its answer returns as result code 26 in onActivityResult.
         */
        @JavascriptInterface
        public void LYQSKBAPP_UpdateTheContractPic(String result)
        {

            JSONObject jsonObject;
            try
            {
                jsonObject = new JSONObject(result);
                if (contractPicUrls != null && contractPicUrls.size() > 0)
                {
                    contractPicUrls.clear();
                }
                for (int i = 0; i < jsonObject.getJSONArray("Urls").length(); i++)
                {
                    contractPicUrls.add(jsonObject.getJSONArray("Urls").get(i).toString());
                }
                Intent intent = new Intent(ProductDetailActivity.this, VisitorActivity.class);
                intent.putExtra("PictureType", "8");
                intent.putStringArrayListExtra("Urls", contractPicUrls);
                startActivityForResult(intent, 25);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void LYQSKBAPP_UpdateTheContractPic_CallBack(final int issucceed, final String result)
        {
        }

        @JavascriptInterface
        public void LYQSKBAPP_UpDateUserPhotos(String result)
        {

            // Uses request code 3, which the gallery also uses; without a pending chooser callback
            // onActivityResult stops before the gallery step.
            Intent intent = new Intent(ProductDetailActivity.this, OrderPassPortAactivity.class);
            intent.putExtra("result", result);
            startActivityForResult(intent, 3);

        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenPurchaseCoupon(final String customeData)
        {
            // The tag holds the coupon page URL that onClick loads; onPageStarted hides the icon
            // again.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    purchaseCouponImage.setVisibility(View.VISIBLE);
                    purchaseCouponImage.setTag(customeData);

                }
            });


        }

        @JavascriptInterface
        public void LYQSKBAPP_GoBackAndReload()
        {
            // The page's Back decision arrives asynchronously, so the no-cache reload is issued
            // before that answer comes back.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBackViaScript(webView);
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.reload();

                }
            });
        }

        @JavascriptInterface
        public void LYQSKBAPP_UpdateVisitorCertificateNULL(final String customerId)
        {

                // With no existing certificate the picture chooser opens; the variant below opens
                // the viewer with operation "1". Both use request code 12 and report back with
                // result code 13.
                Intent intent = new Intent(ProductDetailActivity.this, ChoosePictureActivity.class);
                intent.putExtra("PictureType", "7");
                intent.putExtra("ObjectId", customerId);
                startActivityForResult(intent, 12);

        }

        @JavascriptInterface
        public void LYQSKBAPP_UpdateVisitorCertificate(final String customerId)
        {

                Intent intent = new Intent(ProductDetailActivity.this, CheckPictureActivity.class);
                intent.putExtra("PictureType", "7");
                intent.putExtra("ObjectId", customerId);
                intent.putExtra("operation", "1");
                startActivityForResult(intent, 12);

        }

        @JavascriptInterface
        public void LYQSKBAPP_dispatchSearchProduct(String name)
        {
            // Opens product search for the given name with the flags this search expects.
            Navigator.openProductSearch(ProductDetailActivity.this,name,true,"1","DestinationAdapter");

        }


        @JavascriptInterface
        public void LYQSKBAPP_dispatchSearchProductProgress()
        {
            launchIntent = new Intent(ProductDetailActivity.this, FindSearchActivity.class);
            startActivity(launchIntent);
        }

        @JavascriptInterface
        public void LYQSKBAPP_dispatchFindProduct()
        {
            // Closes this screen and asks the main screen, through the toFragment broadcast, to
            // show tab "2"; the order variant below asks for "3".
            ProductDetailActivity.this.finish();
            Intent intent = new Intent("toFragment");
            intent.putExtra("which", "2");
            sendBroadcast(intent);
        }

        @JavascriptInterface
        public void LYQSKBAPP_dispatchMyOrder()
        {
            ProductDetailActivity.this.finish();
            Intent intent = new Intent("toFragment");
            intent.putExtra("which", "3");
            sendBroadcast(intent);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenClientList()
        {
            webView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    Navigator.openSimpleBack(ProductDetailActivity.this,
                            SimpleBackPage.CUSTOMERLISTFRAGMENT.getValue(), null);
                }
            });
        }

        @JavascriptInterface
        public void LYQSKBAPP_getGrowth()
        {
            Navigator.openExclusiveAppShouke(ProductDetailActivity.this);
        }

        @JavascriptInterface
        public void LYQSKBAPP_invite(String s)
        {
            // Type "1" opens the share dialog. Any other non-empty type opens the QR invite page
            // with the given Url, and an empty type also opens the share dialog. Each path records
            // its own tracking event.
            ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(s, ShareInfo.class);
            if ((!TextUtils.isEmpty(shareInfo.getType()))) {
                if (shareInfo.getType().equals("1")) {
                    UserTrackManager.getInstance().recordPageVisit(ProductDetailActivity.this, "lvq00092", "邀请同行", "邀请同行");
                    showShareDialogLater();
                } else{
                    UserTrackManager.getInstance().recordPageVisit(ProductDetailActivity.this, "lvq00093", "邀请同行", "邀请二维码");
                    Intent intent = new Intent(ProductDetailActivity.this, InviteErweimaActivity.class);
                    intent.putExtra("Url", shareInfo.getUrl());
                    intent.putExtra("name", "邀请二维码");
                    intent.putExtra("isshow", true);
                    startActivity(intent);
                }
            }else {
                showShareDialogLater();
            }
        }

        @JavascriptInterface
        public void LYQ_SaveMarketingProduct(final String productId, final String callBackUrl)
        {
            // PublishProductActivity is started with request 666; on RESULT_OK onActivityResult
            // loads the callBackUrl it returns.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ProductDetailActivity.this, PublishProductActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("callBackUrl", callBackUrl);
                    startActivityForResult(intent, 666);
                }
            });
        }

        /**
         * The callback URL is stored before any check, so even an empty payType replaces it.
         * Quotes are stripped before comparing; for example "\"unionpay_alipay\"" becomes
         * unionpay_alipay and gets channel "02", while unionpay_wechat gets "01". Both send
         * payData through the plugin, whose result arrives in onResult. Plain unionpay starts the
         * UnionPay control with the tn from payData, and its result returns as the pay_result
         * extra in onActivityResult. Any other type does nothing.
         */
        @JavascriptInterface
        public void LYQ_UnifyPay(String payType, String payData, String callbackUrl)
        {
            unifyPayCallbackUrl = callbackUrl;
            if (TextUtils.isEmpty(payType)) {
                return;
            }
            UnifyPayRequest request = new UnifyPayRequest();
            if (TextUtils.equals("unionpay_wechat", payType.replaceAll("\"", ""))) {
                request.payChannel = "01";
            } else {
                if (!TextUtils.equals("unionpay_alipay", payType.replaceAll("\"", ""))) {
                    if (TextUtils.equals("unionpay", payType.replaceAll("\"", ""))) {
                        String tn;
                        try {
                            tn = new JSONObject(payData).getString("tn");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tn = "空";
                        }
                        UPPayAssistEx.startPay(ProductDetailActivity.this, null, null, tn, "00");
                    }
                    return;
                }
                request.payChannel = "02";
            }
            request.payData = payData;
            UnifyPayPlugin.getInstance(ProductDetailActivity.this).sendPayRequest(request);
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenShareProduct()
        {
            // With share buttons available the dialog is shown now; otherwise the request is
            // remembered in isVisitorShare and message 0 shows it once the share data arrives.
            if (baseShareInfo != null && !baseShareInfo.getSecondButtonList().isEmpty() ) {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        LogUtil2.log("分享弹窗测试");
                        if(productShareDialog!=null)
                            productShareDialog.show(getFragmentManager(), "productDetail");
                    }
                });
            } else {
                isVisitorShare = true;
            }
        }

        /**
         * Uses share info supplied by the page instead of the server's, in a local dialog that
         * does not replace productShareDialog.
         */
        @JavascriptInterface
        public void LYQSKBAPP_OpenShareSpecial(final String shareInfo) {
            String log = "JS调原生 LYQSKBAPP_OpenShareSpecial" + "\nshareInfo = " + shareInfo;
            mainHandler.post(new Runnable()
            {

                @Override
                public void run() {
                    BaseShareInfo baseShareInfo = ApiParamUtil.createGson().fromJson(shareInfo, BaseShareInfo.class);
                    LogUtil2.log("分享弹窗测试");
                    ProductShareNew productShareDialog = new ProductShareNew();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("baseShareInfo", baseShareInfo);
                    bundle.putString("album", album);
                    bundle.putString("marketingtask",marketingTask);
                    bundle.putString("dispatchType",dispatchType);
                    if(webView.getUrl().contains("WapBargain"))
                        bundle.putInt("RecordType", 250);
                    productShareDialog.setArguments(bundle);
                    productShareDialog.show(getFragmentManager(), "productDetail");
                }
            });

        }

        /**
         * JSON errors are dropped, so fields before the failing key are kept and later ones stay
         * empty; the share goes straight to WeChat friends.
         */
        @JavascriptInterface
        public void LYQSKBAPP_WeixinShareCheckedOrderCustomer(final String json)
        {
            JSONObject jsonObject;
            ShareInfo shareInfo = new ShareInfo();
            try
            {
                jsonObject = new JSONObject(json);
                shareInfo.Title = jsonObject.getString("Title");
                shareInfo.Desc = jsonObject.getString("Desc");
                shareInfo.Pic = jsonObject.getString("Pic");
                shareInfo.Url = jsonObject.getString("Url");
            }
            catch (JSONException e)
            {
            }
            YouMengShareDialogFragment share = new YouMengShareDialogFragment(ProductDetailActivity.this, "核查游客信息用", shareInfo);
            share.shareToWechat();
        }

        /**
         * Opens the picture viewer for value with request code 1; cannotSave is forwarded, and the
         * one-argument overload passes false.
         */
        @JavascriptInterface
        public void LYQSKBAPP_CheckFileGeneral(final String value, final boolean cannotSave)
        {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(ProductDetailActivity.this, CheckPictureActivity.class);
                    intent.putExtra("value", value);
                    intent.putExtra("cannotSave", cannotSave);
                    intent.putExtra("operation", "1");
                    startActivityForResult(intent, 1);
                }
            });

        }

        @JavascriptInterface
        public void LYQSKBAPP_CheckFileGeneral(final String value)
        {
            LYQSKBAPP_CheckFileGeneral(value, false);
        }

        @JavascriptInterface
        public void LYQSKBAPP_UploadFileGeneral(final String value)
        {

            // Opens the picture chooser for value with request code 1.
            Intent intent = new Intent(ProductDetailActivity.this, ChoosePictureActivity.class);
            intent.putExtra("value", value);
            startActivityForResult(intent, 1);

        }

        @JavascriptInterface
        public void LYQSKBAPP_UploadFileGeneral_CallBack(final String issucceed)
        {
        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenOrderWXShare(String result)
        {
            // Parses the page JSON into a share bean and shares it to WeChat friends with the
            // application context.
            BaseShareInfo.BaseInfoBean.ShareInfoBean shareInfo = ApiParamUtil.createGson().fromJson(result, BaseShareInfo.BaseInfoBean.ShareInfoBean.class);
            ShareHelper.shareToWechatFriends(getApplicationContext(), shareInfo);


        }

        @JavascriptInterface
        public void LYQSKBAPP_OpenCardScanning()
        {
            // Lets the user pick the document type; the choice is made by comparing the label text
            // with identityTypes. Both options open CameraActivity with status "0" or "1", record
            // a matching from value in preferences and use request code 1 or 2. The scan result
            // comes back through the result-code branches of onActivityResult.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder build = new AlertDialog.Builder(ProductDetailActivity.this);
                    build.setTitle("请选择类型");
                    build.setSingleChoiceItems(identityTypes, 0, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (identityTypes[which].equals("身份证识别")) {
                                Intent intent = new Intent(ProductDetailActivity.this, CameraActivity.class);
                                intent.putExtra("loginStatus", loginStatus);
                                intent.putExtra("status", "0");
                                intent.putExtra("fragment", "1");
                                AppPreferences.setFrom(ProductDetailActivity.this, 1);
                                startActivityForResult(intent, 1);
                            } else if (identityTypes[which].equals("护照识别")) {
                                launchIntent = new Intent(ProductDetailActivity.this, CameraActivity.class);
                                launchIntent.putExtra("loginStatus", loginStatus);
                                launchIntent.putExtra("status", "1");
                                launchIntent.putExtra("fragment", "1");
                                AppPreferences.setFrom(ProductDetailActivity.this, 2);
                                startActivityForResult(launchIntent, 2);
                            }
                            dialog.dismiss();

                        }
                    });
                    build.show();
                }
            });
        }

    }

    /**
     * Created on the main thread, so pay results are handled on the UI thread. Message 1 comes
     * from shouldOverrideUrlLoading, message 2 from LYQSKBAPP_AliPay.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showTransientToast(ProductDetailActivity.this, "支付成功", Toast.LENGTH_SHORT);

                        if(!TextUtils.isEmpty(payResult.getCallBackUrl())){
                            webView.loadUrl(payResult.getCallBackUrl());
                        }else{
                            String[] parts = resultInfo.split("\"&");
                            for(String part: parts){
                                if (part.contains("call_back_url")){
                                    webView.loadUrl(part.substring(15,part.length()));
                                }
                            }
                            webView.loadUrl(payResult.getCallBackUrl());
                        }
                    } else {
                        ToastUtil.showTransientToast(ProductDetailActivity.this, "支付失败", Toast.LENGTH_SHORT);
                    }
                    break;
                }
                case 2: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // Both outcomes load payUrl so the page can show the order state; only the
                    // toast differs.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showTransientToast(ProductDetailActivity.this, "支付成功", Toast.LENGTH_SHORT);
                        webView.loadUrl(payUrl);
                    } else {
                        ToastUtil.showTransientToast(ProductDetailActivity.this, "支付失败", Toast.LENGTH_SHORT);
                        webView.loadUrl(payUrl);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Labels offered by LYQSKBAPP_OpenCardScanning, which compares the chosen label text, so a
     * changed label must be matched there.
     */
    String[] identityTypes = {"身份证识别", "护照识别"};

    /**
     * Null until the first successful getShareInfo reply; each reply and
     * LYQSKBAPP_OpenShareGeneral(String) replace it.
     */
    private ProductShareNew productShareDialog;
    private BaseShareInfo baseShareInfo;

    /**
     * Set by the first successful page-type reply; it gates message 0 in the getShareInfo branch.
     */
    private boolean isThreadDataReady = false;

    @Override
    public void onPickFromGallery()
    {
        openGallery();
    }

    /**
     * PhotoPickerDialog dismissal follows the same rule as the alert dialog's: without a started
     * picker, pending chooser callbacks get null.
     */
    @Override
    public void onDismiss()
    {
        if (!isPickingFile)
        {
            if (filePathCallback != null)
            {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }
    }

    /**
     * Shows the reward dialog with the TaskReward extra when a mission-center task completes while
     * this screen is registered.
     */
    public class MissionCenterReceiever extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.evtatec.lvyouquan.MissionCenterActivity.completetask")) {
                ModifyTaskDialog modifyTaskDialog = new ModifyTaskDialog(ProductDetailActivity.this, intent.getStringExtra("TaskReward"));
                modifyTaskDialog.show();
            }
        }
    }

    /**
     * Holds the activity weakly so a posted reload does not keep a destroyed screen alive; it
     * reloads the launch URL only when the activity still exists.
     */
    static class ReloadUrlRunnable implements Runnable {
        WeakReference<ProductDetailActivity> activityRef;

        public ReloadUrlRunnable(ProductDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            ProductDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.webView.loadUrl(activity.url);
            }
        }
    }

    /**
     * Any broadcast with the MAIN action makes the page refresh its share linkage.
     */
    public class SecondBoradCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            webView.loadUrl("javascript: AppShareLinkageGet()");
        }
    }

    private class ProductWebViewClient extends WebViewClient {

        /**
         * currentUrl is read inside the CALL_PHONE callback, so a tel: link is dialled from
         * whatever URL was last intercepted when permission comes back.
         */
        private String payOrderInfo;
        private String currentUrl;

        /**
         * Runs after each page load. The showNativeOrHtmlBar query value picks native or page
         * toolbar, and the height check skips the animation when the toolbar is already in that
         * state. Order and QuanXiaoMi icons follow the path. The page type is requested for nearly
         * every URL, and product detail URLs, isRequest "1" and the notice page request it again.
         * Titles and the marketing bar are then set, and share info is requested for the current
         * URL.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
            String log = "onPageFinishedcurrentTimeMillis" + System.currentTimeMillis();
            if (url.contains("showNativeOrHtmlBar=showNativeBar")
                    && toolbarLayout.getLayoutParams().height != (int) getResources().
                        getDimension(R.dimen.toolbar_height))
            {
                ValueAnimator animator = ValueAnimator.ofInt(0, (int) getResources().
                        getDimension(R.dimen.toolbar_height));
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        toolbarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        toolbarLayout.requestLayout();
                    }
                });
                animator.start();
            }
            else if (url.contains("showNativeOrHtmlBar=showHtmlBar")
                    && toolbarLayout.getLayoutParams().height != 0)
            {
                ValueAnimator animator = ValueAnimator.ofInt((int) getResources().
                        getDimension(R.dimen.toolbar_height), 0);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        toolbarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        toolbarLayout.requestLayout();
                    }
                });
                animator.start();
            }
            orderIcon.setVisibility(url.contains("Order/SKBDetail")||url.contains("Order/Detail")?View.VISIBLE:View.GONE);
            quanXiaoMiFankuiImage.setVisibility(url.contains("QuanXiaoMi/InterlocutionIndex")?View.VISIBLE:View.GONE);
            quanXiaoMiImage.setVisibility(url.contains("QuanXiaoMi/InterlocutionIndex")?View.VISIBLE:View.GONE);
            if (titleView.getVisibility() == View.VISIBLE)
            {
                titleView.setVisibility(url.contains("QuanXiaoMi/InterlocutionIndex")?View.GONE:View.VISIBLE);
            }
            final String finalUrl = url;
            // Only this one fixed URL skips the page-type request.
            if (!finalUrl.equals("http://www.appsite.example/MicroChannel/Reg")) {
                LogUtil2.log("分享弹窗测试 threadData  url = "+finalUrl);
                requestPageType(finalUrl);
            }
            if (hasShareButtonHidden)
                shareMenuItem.setVisible(false);
            // Whichever way isShowButton is set, product detail URLs request the page type again
            // here.
            if (isShowButton){
                if (url.contains("ProductDetail")&&url.contains("Product")) {
                    LogUtil2.log("分享弹窗测试 threadData");
                    requestPageType(finalUrl);
                }
                }else {

                    if (url.contains("ProductDetail")&&url.contains("Product")) {
                        LogUtil2.log("分享弹窗测试 threadData");
                        requestPageType(finalUrl);
                    }
                }

            // Order detail pages set eventName, which the later product branches prefix to their
            // names.
            if (url.contains("Order/Detail/")) {
                eventName = "Order";
            } else if (url.contains("/Product/ProductDetail/")) {
                LogUtil2.log("分享弹窗测试 threadData");
                requestPageType(finalUrl);
                String name = eventName + "_ProductDetailActivity" + "_productDetaile";
            } else if (url.contains("/Product/ProductDetailExt/") && url.contains("/bq")) {
                String name = eventName + "_ProductDetailActivity" + "_price";
            } else if (url.contains("/Order/Create")) {
                String name = eventName + "_ProductDetailActivity" + "_contact";
            } else if (url.contains("/Order/CreateSuccess/")) {
                String name = eventName + "_ProductDetailActivity" + "_order_success";
            }
            if (!TextUtils.isEmpty(isRequest) && isRequest.equals("1")) {
                LogUtil2.log("分享弹窗测试 threadData");
                requestPageType(finalUrl);
            }
            // The title override applies only when customer is non-empty; product detail URLs get
            // a fixed label, other matches the launch name.
            if(!TextUtils.isEmpty(customer)) {
                if (customer.equals("1") || url.contains("Product")) {
                    if (url.contains("ProductDetail"))
                        titleView.setText("产品详情");
                    else
                        titleView.setText(title);
                }
            }
            // evaluateJavascript needs KitKat, so the page title, the notice page's share-button
            // check and the two-step back after the confirm action run only from API 19.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                updateTitleFromPage(view);
                if (url.contains("mtest.appsite.example/Order/DownNotice")) {
                    LogUtil2.log("分享弹窗测试 threadData");
                    requestPageType(url);
                    updateShareButtonState(view);
                }
                if(shouldCloseAfterPay) {
                    view.goBack();
                    view.goBack();
                }
                shouldCloseAfterPay = false;
            }
            // The superclass call is skipped for pay pages, since those are handed to the native
            // pay flow in shouldOverrideUrlLoading.
            if (!url.contains("alipay") && !url.contains("Alipay"))
                super.onPageFinished(view, url);
            // Material detail pages use the marketing title bar instead of the toolbar; every
            // other page restores the toolbar.
            if (url.contains("Material/MarketingMaterialDetail") || url.contains("Material/IndustryinFormationDetail")){
                marketingTitleLayout.setVisibility(View.VISIBLE);
                detailToolbar.setVisibility(View.GONE);
            }else{
                marketingTitleLayout.setVisibility(View.GONE);
                detailToolbar.setVisibility(View.VISIBLE);
            }

            // A page without its own title reports its URL as the title, so titles starting with
            // http are blanked in the toolbar title, while titleText keeps the raw value.
            if (view.getTitle().startsWith("http"))
                titleView.setText("");
            else
                titleView.setText(view.getTitle());
            titleText.setText(view.getTitle());
            LogUtil2.log("分享弹窗测试 onPageFinished");
            // From here on share-info replies no longer open the long-image share automatically.
            isShowLongImage = false;
            requestShareInfo("1",webView.getUrl(),"");

        }

        /**
         * Hides the per-page native widgets before each navigation; the new page turns them back
         * on through the bridge.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            purchaseCouponImage.setVisibility(View.GONE);
            orderIcon.setVisibility(View.GONE);
            menuTextView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            attachBridgeFor(view, url);
            super.onPageStarted(view, url, favicon);
        }

        /**
         * 有关请求资源出错的问题,如404
         *
         * @param view
         * @param request
         * @param error
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
        }

        /**
         * From API 21 the WebView calls this overload. Returning null lets the WebView load every
         * request itself, so the String overload below only runs on older versions.
         */
        @Override
        @SuppressLint("NewApi")
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request)
        {
            return null;
        }
        @Override
        @SuppressLint("NewApi")
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url)
        {
            // http and https requests go to the default handling. Other schemes that contain a
            // specific host string get an empty response so nothing loads, and anything else
            // returns null for default loading.
            if (url.startsWith("http") || url.startsWith("https"))
            {
                return super.shouldInterceptRequest(webView, url);
            }
            else
            {
                if (url.contains("adpro.cn")) {
                    WebResourceResponse response = new WebResourceResponse(null, null, null);
                    return response;
                }
                return null;
            }
        }

        /**
         * 处理支付、QQ、电话等特殊链接，其余链接在当前页面加载
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The checks run in order, and the method returns true, so the WebView itself never
            // navigates; any load happens through view.loadUrl. A wxpay link without WeChat
            // installed only shows a toast; with WeChat installed it falls through to the final
            // plain load.
            String log = "url=" + url;
            currentUrl = url;
            if (url.contains("wxpay") && !ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()) {
                ToastUtil.showTransientToast(ProductDetailActivity.this,"请安装微信客户端",Toast.LENGTH_LONG);
            } else if ((url.contains("alipay") || url.contains("Alipay"))) {
                PayTask alipay = new PayTask(ProductDetailActivity.this);
                payOrderInfo = alipay.fetchOrderInfoFromH5PayUrl(url);
                if (!TextUtils.isEmpty(payOrderInfo)) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(ProductDetailActivity.this);
                            Map<String, String> result = alipay.payV2(payOrderInfo, true);

                            String log = result.toString();

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            payHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    view.goBack();
                    return true;
                }
                attachBridgeFor(view, url);
                view.loadUrl(url);
            } else if (url.contains("mqqwpa")) {
                if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                    ToastUtil.showTransientToast(ProductDetailActivity.this,"请安装qq客户端",Toast.LENGTH_LONG);
                } else {
                    needGoBackTwice = true;
                    launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(launchIntent);
                }
            }
            else if (url.startsWith("tel:"))
            {
                RxPermissions rxPermissions = new RxPermissions(ProductDetailActivity.this);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    launchIntent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse(currentUrl));
                                    startActivity(launchIntent);
                                }
                            }
                        });
            }
            else
            {
                    // Every other link loads in this WebView after the bridge decision for that
                    // URL.
                    attachBridgeFor(view, url);
                    view.loadUrl(url);
            }
            return true;
        }
    }

}
