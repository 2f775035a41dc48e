/*
 * Hosts the app's five bottom tabs as fragments swapped in one container, plus a side panel
 * (fl_room) that slides over the tab area. Tab changes come from bar clicks, a "toFragment"
 * broadcast, an RxBus "change_main_tab4" event and push intents. Each of these calls selectTab,
 * which resets the bar, swaps the fragment through switchFragment and runs per-tab extras.
 * Creation and each resume fire Volley requests whose callbacks either update views directly or
 * post to MainHandler. First-launch guide overlays depend on preference flags that the click
 * handlers clear, and the static messageCount is shared by MessageReceiver, fetchNoticeCounts and
 * hasMessages.
 */
package com.evtatec.lvyouquan.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.LocationHelper;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CollectionAdviseAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Command;
import com.evtatec.lvyouquan.bean.GetBaseInfo;
import com.evtatec.lvyouquan.bean.GetNoticeIndexContent;
import com.evtatec.lvyouquan.bean.LoginDistributor;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.SearchProductFavoritesMessageInfo;
import com.evtatec.lvyouquan.bean.TopMenuInfo;
import com.evtatec.lvyouquan.bean.UpdataCheck;
import com.evtatec.lvyouquan.bean.VersionApp;
import com.evtatec.lvyouquan.fragment.CircleSecretaryFragment;
import com.evtatec.lvyouquan.fragment.CustomerMessageFragment;
import com.evtatec.lvyouquan.fragment.NewHomePageFragment;
import com.evtatec.lvyouquan.fragment.NewMeFragment;
import com.evtatec.lvyouquan.fragment.OrderFragment;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.sql.SqliteDBConnect;
import com.evtatec.lvyouquan.sql.TableCleaner;
import com.evtatec.lvyouquan.util.AppManager;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BackPressListener;
import com.evtatec.lvyouquan.util.DialogHelper;
import com.evtatec.lvyouquan.util.HomeEvent;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PrefsHelper;
import com.evtatec.lvyouquan.util.PushIntentHandler;
import com.evtatec.lvyouquan.util.PushTagHelper;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.TimingStatusStore;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.web.PartnerWebFragment;
import com.evtatec.lvyouquan.widget.MyTintTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxbus.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * main activity
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, TaskResponseListener.ResponseCallback {

    public static String        appTag = "LvYouQuanApp";
    /**
     * Public and static, so it outlives this instance. The logout confirm in showLogoutDialog
     * resets it to 0.
     */
    public static int           launchTab;
    /**
     * Static, so every instance and the static MessageReceiver share it. fetchNoticeCounts
     * overwrites it with the summed unread count, and hasMessages reads it.
     */
    private static int          messageCount;
    /**
     * The list index is the tab position used everywhere: 0 home, 1 circle, 2 order, 3 customer, 4
     * me. onCreate fills it in that order.
     */
    private List<Fragment>      tabFragments         = new ArrayList<>();
    /**
     * Set by the first back press and cleared 2 s later by a posted runnable. While it is true,
     * the next back press exits.
     */
    private boolean             exitPending          = false;
    public List<String>         versionInfoList      = new ArrayList<>();
    /**
     * Stays -1 until the first switchFragment call, which is why that method skips hiding a
     * previous fragment on the first switch.
     */
    private int                 currentTab          = -1; // 当前tab的位置
    private VersionApp          versionApp;
    /**
     * Built as numbered lines in checkVersion, then read by showUpdateDialog. It is null until a
     * successful version reply arrives.
     */
    private StringBuffer        updateMessage       = null;
    private DisplayMetrics displayMetrics;
    private TopMenuInfo topMenuInfo;
    private MainHandler mainHandler;
    private View roomView;
    private View roomContainer;
    private PartnerWebFragment partnerFragment;
    CommonDialog promptDialog;
    private String versionJson;
    AlertDialog passwordDialog;
    /**
     * This same list object is handed to productAdapter. It is filled by onTaskResponse and
     * emptied by selectTab and ClearListTask, each time followed by notifyDataSetChanged.
     */
    private List<SearchProductFavoritesMessageInfo.ProductListBean> favoriteProducts = new ArrayList<>();
    private CollectionAdviseAdapter productAdapter;
    private LocationHelper pushHelper;
    private FrameLayout homeCheckedLayout;
    private MyTintTextView circleLabel;
    private MyTintTextView orderLabel;
    private MyTintTextView customerLabel;
    private MyTintTextView myLabel;
    private ImageView homeCheckedIcon;
    private LinearLayout hehuorenGuideLayout;
    private TextView unreadBadge;
    private RelativeLayout guideLayout;
    private ImageView welcomeConsultView;
    private ImageView manageGuideView;
    private PrefsHelper preferenceStore;
    /**
     * Kept so handleIntent and onDestroy can unregister the RxBus subscription before a new one is
     * made.
     */
    private io.reactivex.Observable<Boolean> tab4Subscription;
    private ImageView findProductRedPoint;
    /**
     * Starts at 1 and only counts resumes that happen while tab 1 is showing. onResume uses it to
     * skip the delayed ad-hide on the first two such resumes.
     */
    private int resumeCount =1;
    /**
     * Static receiver that can live without an activity instance. It only copies the broadcast
     * count into the shared static messageCount.
     */
    public static class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Any other action is ignored. When the extra is missing, the count becomes 0.
            if(intent.getAction().equals("com.evtatec.message.count")){
                messageCount = intent.getIntExtra("MESSAGE_COUNT", 0);
            }
        }
    }


    /**
     * Maps the "which" extra to a tab index: "1"→1, "2"→0, "3"→2, "4"→3, "5"→4. Any other value
     * changes nothing.
     */
    private BroadcastReceiver tabSwitchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("which").equals("1")) {
                selectTab(1);
                // For a push-originated switch, when the top activity tracked by AppManager is
                // some other screen, AppManager.finishActivity is called so MainActivity can come
                // forward.
                if (!TextUtils.isEmpty(intent.getStringExtra("push")) &&
                        !AppManager.getInstance().currentActivity().getClass().equals(MainActivity.class)) {
                    AppManager.getInstance().finishActivity();
                }
            } else if (intent.getStringExtra("which").equals("2")) {
                selectTab(0);
            } else if (intent.getStringExtra("which").equals("3")) {
                selectTab(2);
            }else if (intent.getStringExtra("which").equals("4")) {//更新客户页面
                selectTab(3);
            }else if (intent.getStringExtra("which").equals("5")) {//更新我的页面
                selectTab(4);
            }
        }
    };
    private BackPressListener backPressListener;
    private AlertDialog.Builder updateDialogBuilder;
    private AlertDialog.Builder pendingDialogBuilder;
    /**
     * Holds the activity through a WeakReference, so delayed messages do not keep a destroyed
     * activity reachable. Messages that arrive after the activity is gone or finishing are
     * dropped.
     */
    private static class MainHandler extends Handler {
        WeakReference<MainActivity> activityRef;
        public MainHandler(MainActivity mainActivity) {
            activityRef = new WeakReference<MainActivity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityRef !=null){
                MainActivity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) return;
                switch (msg.what){
                    // What 1 means: a delayed "hide the ad slot" step. It broadcasts "advise_hide"
                    // and stores can_show_advert = "false" so the ad is not offered again.
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction("advise_hide");
                        intent.putExtra("key","显示广告位");
                        activity.sendBroadcast(intent);
                        activity.preferenceStore.putString("can_show_advert","false");
                        break;
                    // What 2 means: the reply to fetchCommand, carrying the parsed Command in
                    // msg.obj.
                    case 2:
                        Command command = (Command) msg.obj;
                        // Any open command dialog is dismissed first, so at most one is showing. A
                        // reply that matches no case below still removes the old dialog.
                        if (activity.passwordDialog!=null && activity.passwordDialog.isShowing()){
                            activity.passwordDialog.dismiss();
                        }
                        if (command != null) {
                            if (command.IsSuccess.equals("1")) {
                                // Dialog choice: success with PasswordType 1 and a ProductDetail
                                // gives type 1, success with PasswordType 2 gives type 2, and
                                // failure with ErrorCode "108" gives type 0. Any other combination
                                // shows nothing.
                                if (command.ProductDetail!=null && command.PasswordType == 1) {
                                    activity.passwordDialog = DialogHelper.showDialogByType(activity,command, 1);
                                } else if (command.PasswordType == 2) {
                                    activity.passwordDialog = DialogHelper.showDialogByType(activity,command, 2);
                                }
                            }else if (command.IsSuccess.equals("0")) {
                                if (command.ErrorCode.equals("108")){
                                    activity.passwordDialog = DialogHelper.showDialogByType(activity, command, 0);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Runs from onCreate and from onNewIntent, so it may be called many times on one instance.
     */
    private void handleIntent(Intent intent) {
        // 监听主页面tab切换
        if (tab4Subscription != null) RxBus.getInstance().unregister("change_main_tab4", tab4Subscription);
        tab4Subscription = RxBus.getInstance().register("change_main_tab4",boolean.class);
        tab4Subscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // Only a true value switches to the customer tab (index 3). False is ignored.
                    if (show) selectTab(3);
                });
        // 处理消息跳转
        PushIntentHandler.handleNoticeIntent(intent, this);
    }

    /**
     * 更新底部tab栏颜色（选中状态）
     */
    private void updateTabColors(int position) {
        // The home tab has no tinted label. Its selected look is the home_checked overlay, and
        // onClick reads that overlay's visibility to tell whether home is already selected.
        if(position == 0) {
            homeCheckedLayout.setVisibility(View.VISIBLE);
        } else {
            MyTintTextView textView = null;
            if (position == 1) {
                textView = circleLabel;
            } else if (position == 2) {
                textView = orderLabel;
            } else if (position == 3) {
                textView = customerLabel;
            } else if (position == 4) {
                textView = myLabel;
            }
            // A position outside 1..4 leaves textView null, so nothing is tinted. resetTabColors
            // has already greyed everything.
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#00ABFF"));
                textView.setTintColor("#00ABFF");
            }
        }
    }

    /**
     * Does nothing to the fragments when position is already current, but still re-applies the tab
     * highlight at the end.
     */
    private void switchFragment(int position) {
        if(currentTab != position) {
            Fragment target = tabFragments.get(position);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if(currentTab != -1) {
                // The outgoing fragment gets onPause called directly and is hidden rather than
                // removed, so its state stays in memory.
                tabFragments.get(currentTab).onPause();
                transaction.hide(tabFragments.get(currentTab));
            }
            // A fragment already in the manager is only shown, with onResume called by hand. A
            // first-time fragment is added into R.id.tab_content.
            if (target.isAdded()) {
                target.onResume();
            } else {
                transaction.add(R.id.tab_content, target);
            }
            currentTab = position;
            transaction.show(target);
            // The transaction is dropped when the activity is finishing. commitAllowingStateLoss
            // lets a switch that happens after state was saved go through without an exception.
            if (! isFinishing()) transaction.commitAllowingStateLoss();
            LYQApplication lyqApplication = LYQApplication.getInstance();
            String fragmentName = target.getClass().getSimpleName();
            // The target fragment's simple class name is passed to the application, which decides
            // whether to show an extension for that page.
            lyqApplication.showExtensionIfNeeded(this,fragmentName);
        }
        // selectTab calls resetTabColors before this method, so this re-highlights the chosen tab
        // even when no fragment swap happened.
        updateTabColors(position);
    }

    /**
     * 重置底部tab栏颜色（默认状态）
     */
    private void resetTabColors() {
        // Hiding home_checked also clears the marker that onClick uses to mean "home is selected".
        homeCheckedLayout.setVisibility(View.GONE);
        circleLabel.setTextColor(Color.parseColor("#5C5C5C"));
        orderLabel.setTextColor(Color.parseColor("#5C5C5C"));
        customerLabel.setTextColor(Color.parseColor("#5C5C5C"));
        myLabel.setTextColor(Color.parseColor("#5C5C5C"));
        circleLabel.setTintColor("#5C5C5C");
        orderLabel.setTintColor("#5C5C5C");
        customerLabel.setTintColor("#5C5C5C");
        myLabel.setTintColor("#5C5C5C");
    }
    /**
     * A second back press within 2000 ms exits. The first press shows a toast and arms
     * exitPending. A delayed main-thread post clears the flag after 2 s.
     */
    private void handleBackPress() {
        // First press: arm the flag, toast, and post a reset 2000 ms later on mainHandler. A
        // second press inside that window records visit duration and closes every activity
        // AppManager tracks.
        if (! exitPending) {
            exitPending = true;
            ToastUtil.init(getApplicationContext());
            ToastUtil.showToast("再按一次退出程序");
            mainHandler.postDelayed(() -> exitPending = false, 2000);
        } else {
            // The exit timestamp and LYQApplication.sessionId are sent to
            // Navigator.updateVisitDuration before the activities close.
            String currentTime = Navigator.currentDateTime();
            Navigator.updateVisitDuration(this, LYQApplication.sessionId, currentTime);
            ToastUtil.cancelToast();
            AppManager.getInstance().finishAll();
        }
    }
    /**
     * Fetches base config from the server. On success it configures ShareSDK's WeChat session and
     * Moments platforms and sets push tags for the logged-in user. Failures are ignored.
     */
    private void fetchShareConfig() {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        String url = ApiUrls.GET_BASE_INFO;
        JSONObject params = new JSONObject(mapParams);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                GetBaseInfo getBaseInfo = new Gson().fromJson(json, GetBaseInfo.class);
                // Everything here needs IsSuccess "1". The WeChat setup also needs both AppId and
                // AppSecret to be non-empty, or the platforms are left as they were.
                if ("1".equals(getBaseInfo.getIsSuccess())) {
                    if (!TextUtils.isEmpty(getBaseInfo.getAppId()) && !TextUtils.isEmpty(getBaseInfo.getAppSecret())) {
                        HashMap<String,Object> wechatMap=new HashMap<>();
                        wechatMap.put("Id", "1");
                        wechatMap.put("SortId", "1");
                        wechatMap.put("AppId", getBaseInfo.getAppId());
                        wechatMap.put("AppSecret", getBaseInfo.getAppSecret());
                        // UserName is only added when the server returns a mini-program id. The
                        // Moments map never gets it.
                        if (!TextUtils.isEmpty(getBaseInfo.getMiniproAppId())){
                            wechatMap.put("UserName", getBaseInfo.getMiniproAppId());
                        }
                        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);
                        HashMap<String,Object> wechatMomentsMap=new HashMap<>();
                        wechatMomentsMap.put("Id", "2");
                        wechatMomentsMap.put("SortId", "2");
                        wechatMomentsMap.put("AppId", getBaseInfo.getAppId());
                        wechatMomentsMap.put("AppSecret", getBaseInfo.getAppSecret());
                        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMomentsMap);
                    }

                    LoginResult loginResult = AppPreferences.getLoginResult(MainActivity.this);
                    // Tags are only set when a login result is stored. Example: substation "A"
                    // with BusinessID 7 gives tags such as "substation_A" and "bus_7", plus
                    // usertype_ and dis_ tags.
                    if (loginResult != null) {
                        Set<String> tagSet = new HashSet<>();
                        tagSet.add("substation_"+getBaseInfo.getSubstation());
                        tagSet.add("bus_"+loginResult.BusinessID);
                        tagSet.add("usertype_"+loginResult.AppUserType);
                        tagSet.add("dis_"+loginResult.DistributionID);
                        PushTagHelper.getInstance().setTags(MainActivity.this,tagSet);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Reads the clipboard, and when it holds text between "￥" marks, asks the server to resolve
     * it. The reply goes to mainHandler as message 2 so the dialog is shown on the main thread.
     */
    private void fetchCommand() {
        String pasteContent = DialogHelper.getClipboardText(MainActivity.this);
        // Example: "abc￥XYZ￥def" splits into ["abc","XYZ","def"] and sends "￥XYZ￥". "abc￥" splits
        // into ["abc"] (trailing empties are dropped), so no request is made.
        String[] split = pasteContent.split("￥");
        if (split.length >= 2) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("CommandText","￥"+split[1]+"￥");
            ApiParamUtil.fillCommonParams(params,this);
            String url = ApiUrls.BASE_URL + "/Product/GetLvqProductCommand";
            JSONObject jsonParams = new JSONObject(params);
            HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url,jsonParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Command command = ApiParamUtil.createGson().fromJson(response.toString(),
                            Command.class);
                    Message message = Message.obtain();
                    message.obj = command;
                    message.what = 2;
                    // Message.obtain reuses a pooled Message. A null Command, from an empty body,
                    // is handled in MainHandler.
                    mainHandler.sendMessage(message);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse( VolleyError error ) {
                }
            });
            LYQApplication.getInstance( ).getRequestQueue( ).add(jsonObjectRequest);
        }
    }
    private void openAppStore(String url) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // setPackage makes the market intent resolve only to that store app, which is what
            // raises the exception when it is absent.
            intent.setPackage("com.tencent.android.qqdownloader");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            LogUtil2.log("跳转应用宝成功");
        } catch (ActivityNotFoundException e) {
            LogUtil2.log("跳转应用宝失败");
            Uri download = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, download ));
            e.printStackTrace();
        }
    }

    /**
     * Reads displayMetrics, so it must run after that field is set. It also creates
     * productAdapter, which selectTab uses straight away.
     */
    private void initViews(){
        // The partner panel fragment lives in fl_room, apart from the tab container, and is not
        // one of tabFragments.
        partnerFragment = new PartnerWebFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_room,partnerFragment);
        transaction.commit();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recylerView);
        // The adapter wraps favoriteProducts, so later changes to that list reach the RecyclerView
        // after notifyDataSetChanged.
        productAdapter = new CollectionAdviseAdapter(favoriteProducts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(productAdapter);
        homeCheckedLayout = (FrameLayout)findViewById(R.id.home_checked);
        TextView homeUncheckedLabel = (TextView)findViewById(R.id.home_unchecked);
        homeCheckedIcon = (ImageView)findViewById(R.id.checked_state);
        circleLabel = (MyTintTextView)findViewById(R.id.circle_tv);
        orderLabel = (MyTintTextView)findViewById(R.id.order_tv);
        customerLabel = (MyTintTextView)findViewById(R.id.customer_tv);
        myLabel = (MyTintTextView)findViewById(R.id.my_tv);
        findViewById(R.id.home_tab).setOnClickListener(this);
        findViewById(R.id.circle_tab).setOnClickListener(this);
        findViewById(R.id.order_tab).setOnClickListener(this);
        findViewById(R.id.customer_tab).setOnClickListener(this);
        findViewById(R.id.my_tab).setOnClickListener(this);
        hehuorenGuideLayout = (LinearLayout) findViewById(R.id.ll_hehuoren_guide2);
        ImageView hehuorenGuideImage = (ImageView) findViewById(R.id.iv_hehuoren_guide2);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide);
        welcomeConsultView = (ImageView) findViewById(R.id.iv_welcome_qxm_zixun);
        findProductRedPoint = (ImageView) findViewById(R.id.iv_findproduct_redpoint);
        manageGuideView = (ImageView) findViewById(R.id.iv_manage_people_guide);
        manageGuideView.setOnClickListener(this);
        hehuorenGuideLayout.setOnClickListener(this);
        hehuorenGuideImage.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        welcomeConsultView.setOnClickListener(this);
        unreadBadge  = (TextView)findViewById(R.id.iv_red_point_d);
        ImageView ivRedPoint = (ImageView)findViewById(R.id.iv_red_point_e);
        roomView = findViewById(R.id.rl_room);
        // Pivot at the right edge and vertical middle, so the 0.9 scale in showRoomAnimated
        // shrinks roomView toward its right-centre.
        roomView.setPivotX(displayMetrics.widthPixels);
        roomView.setPivotY(displayMetrics.heightPixels / 2);
        roomContainer = findViewById(R.id.fl_room);
        // Parks the panel one screen width to the right (for example 1080 px on a 1080-px-wide
        // screen), fully off-screen until showRoomAnimated animates it to 0.
        roomContainer.setTranslationX(displayMetrics.widthPixels);

    }
    /**
     * Re-submits the stored credentials to the login endpoint. A failure reply carrying an error
     * message is treated as "the password changed" and triggers the logout dialog.
     */
    private void checkPasswordChange(final String loginName,final String loginPassword) {
        String checkPasswordChangeUrl = ApiUrls.LOGIN_URL;
        Map<String,Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        mapParams.put("LoginName",loginName);
        mapParams.put("LoginPassword",loginPassword);
        JSONObject params = new JSONObject(mapParams);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(checkPasswordChangeUrl,params,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.logLongString("是否修改密码返回结果："+ response.toString());
                // Dismisses whatever loading dialog AppUtils is showing, even though this request
                // did not open one.
                AppUtils.dismissLoadingDialog();
                String updatePassword = response.toString();
                // Parsing problems, including a logoff value that is not a number, end in the
                // catch and leave the screen unchanged.
                try {
                    LoginDistributor loginData = ApiParamUtil.createGson().fromJson(updatePassword,
                            LoginDistributor.class);
                    if (loginData != null) {
                        if (loginData.getIsSuccess().equals("0")) {//修改密码的弹窗
                            String message = loginData.ErrorMsg;
                            // The dialog needs a non-empty ErrorMsg and a stored logoff value
                            // equal to 0. Example: logoff "1" (set by restartToDaily) suppresses
                            // it.
                            if (!TextUtils.isEmpty(message) &&
                                    !TextUtils.isEmpty(AppPreferences.getLogoff(MainActivity.this)) && Integer.parseInt(AppPreferences.getLogoff(MainActivity.this)) == 0){
                                showLogoutDialog(message);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
            }
        });
        // 10 s socket timeout with Volley's default retry count and backoff.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * 0 or negative hides the badge. 1..99 shows the number, so 42 shows "42". Anything above 99,
     * such as 150, shows an ellipsis.
     */
    private void setBadgeCount(TextView view, int count) {
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else if (count > 0 && count <= 99) {
            view.setVisibility(View.VISIBLE);
            view.setText("" + count);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText("···");
        }
    }
    /**
     * Non-cancelable prompt with a single action that logs the user out and returns to the login
     * screen.
     */
    private void showLogoutDialog(String message) {
        TextView textView = new TextView(MainActivity.this);
        textView.setText(""+message);
        promptDialog = new CommonDialog(MainActivity.this, "提示", textView, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears substation, logoff and login result, the reminder status and the local
                // "note" table before leaving, so the next session starts empty.
                AppPreferences.clearSubsationName(MainActivity.this);
                AppPreferences.clearLogoff(MainActivity.this);
                AppPreferences.clearLoginResult(MainActivity.this);
                new TimingStatusStore().clearReminderStatus(MainActivity.this);
                SqliteDBConnect sqLiteOpenHelper = new SqliteDBConnect(MainActivity.this);
                SQLiteDatabase database = sqLiteOpenHelper.getReadableDatabase();
                TableCleaner tableCleaner = new TableCleaner();
                tableCleaner.clearTable(database,"note");
                sqLiteOpenHelper.close();
                // Login is started before this activity and the others finish, so the app still
                // has a screen to show.
                Navigator.startLogin(MainActivity.this, "1");
                finish();
                MainActivity.launchTab = 0;
                AppManager.getInstance().finishAll();
                promptDialog.dismiss();
            }
        });
        // Back and outside taps cannot close it, so the user must take the logout action.
        promptDialog.setCancelable(false);
        promptDialog.show();
    }
    /**
     * Builds the update dialog from the shared builder. negativeText decides the mode: "退出程序"
     * makes it forced, any other text makes it optional.
     */
    private void showUpdateDialog(final String negativeText) {
        updateDialogBuilder.setTitle("发现新版本")
                .setMessage(updateMessage.toString())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // An empty market URL only shows a toast, and the dialog stays up.
                        if(!TextUtils.isEmpty(versionApp.getMarketUrl())){
                            openAppStore(versionApp.getMarketUrl());
                        }else{
                            ToastUtil.showTransientToast(MainActivity.this, "链接为空",Toast.LENGTH_SHORT);
                        }


                    }
                })
                .setNegativeButton(negativeText,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In forced mode the negative button closes every tracked activity.
                        // Otherwise it only closes the dialog.
                        if (negativeText.equals("退出程序")){
                            AppManager.getInstance().finishAll();
                        }else{
                            dialog.dismiss();
                        }
                    }
                })
                .create();
        // setCancelable is applied to the builder before show(), which builds the dialog that
        // actually appears, so forced mode cannot be dismissed with back.
        if (negativeText.equals("退出程序")) {
            updateDialogBuilder.setCancelable(false);
        }else{
            updateDialogBuilder.setCancelable(true);
        }
        updateDialogBuilder.show();
    }

    /**
     * Used when saved state reports the account removed or a conflict. It closes all activities,
     * marks logoff "1", clears cached data and opens DailyActivity.
     */
    private void restartToDaily() {
        AppManager.getInstance().finishAll();
        AppPreferences.clearSubsationName(this);
        // Setting logoff to "1" keeps checkPasswordChange from showing the logout dialog
        // afterwards.
        AppPreferences.setLogoff(this, "1");
        new TimingStatusStore().clearReminderStatus(this);
        SqliteDBConnect sqLiteOpenHelper = new SqliteDBConnect(this);
        SQLiteDatabase database = sqLiteOpenHelper.getReadableDatabase();
        TableCleaner tableCleaner = new TableCleaner();
        tableCleaner.clearTable(database,"note");
        sqLiteOpenHelper.close();
        Navigator.startClass(MainActivity.this, DailyActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Bar clicks select tabs and record a page visit. Guide-overlay clicks dismiss the
        // overlays.
        switch (v.getId()){
            case R.id.home_tab:
                // When home is already selected, a tap scrolls the home page to the top instead of
                // selecting again.
                if (homeCheckedLayout.getVisibility() == View.VISIBLE) {
                    NewHomePageFragment newHomeFragment = (NewHomePageFragment)tabFragments.get(0);
                    newHomeFragment.scrollToTop();
                } else {
                    selectTab(0);
                    UserTrackManager.getInstance().recordPageVisit(this, "lvq00051", "", "找产品");
                }
                break;
            case R.id.circle_tab:
                CircleSecretaryFragment.startPageTrace();
                selectTab(1);
                // The partner guide only appears when the top menu has a VipPageUrl and
                // first_lunch_one is still "true". The guide's own clicks clear that flag.
                if(topMenuInfo!=null && !TextUtils.isEmpty(topMenuInfo.VipPageUrl)) {
                    if (preferenceStore.getString("first_lunch_one").equals("true")) {
                        hehuorenGuideLayout.setVisibility(View.VISIBLE);
                    }
                }
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00008", "", "主菜单");
                break;
            case R.id.order_tab:
                com.evtatec.lvyouquan.fragment.OrderFragment.refreshRequestId();
                selectTab(2);
                // The order guide shows once: the flag is set to "false" the first time it
                // appears.
                if (preferenceStore.getString("first_lunch_order").equals("true")) {
                    guideLayout.setVisibility(View.VISIBLE);
                    welcomeConsultView.setVisibility(View.VISIBLE);
                    preferenceStore.putString("first_lunch_order","false");
                }
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00052", "", "理订单");
                break;
            case R.id.customer_tab:
                CustomerMessageFragment.registerSession();
                selectTab(3);
                // The customer guide also shows once, tracked by the AppPreferences flag instead
                // of preferenceStore.
                if (AppPreferences.getIsFirstCustomer(this)) {
                    manageGuideView.setVisibility(View.VISIBLE);
                    AppPreferences.setIsFirstCustomer(this,false);
                }
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00053", "", "管客户");
                break;
            case R.id.my_tab:
                NewMeFragment.startPageTracking();
                selectTab(4);
                // Tells RxBus subscribers that the me page became visible.
                RxBus.getInstance().post("ME_FRAGMENT_VISIBLE", Boolean.TRUE);
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00054", "", "我");
                break;
            case R.id.rl_guide:
                guideLayout.setVisibility(View.GONE);
                break;
            // Tapping the guide image also jumps to the me tab. Tapping the surrounding layout
            // (next case) only dismisses it; both clear first_lunch_one.
            case R.id.iv_hehuoren_guide2:
                selectTab(4);
                preferenceStore.putString("first_lunch_one","false");
                hehuorenGuideLayout.setVisibility(View.GONE);
                break;
            case R.id.ll_hehuoren_guide2:
                preferenceStore.putString("first_lunch_one","false");
                hehuorenGuideLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_welcome_qxm_zixun:
                welcomeConsultView.setVisibility(View.GONE);
                break;
            case R.id.iv_manage_people_guide:
                manageGuideView.setVisibility(View.GONE);
                break;



        }
    }

    /**
     * Order matters here. mainHandler must exist before any request whose reply posts to it.
     * displayMetrics must be set before initViews reads it. initViews must run before
     * selectTab(0), which touches its views and adapter, and selectTab(0) before handleIntent,
     * whose push may select another tab.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        setContentView(R.layout.main_tab_layout);
        mainHandler = new MainHandler(this);
        fetchShareConfig();
        displayMetrics = getResources().getDisplayMetrics();

        // Uploads the current JPush registration id on every creation. The value may be empty if
        // JPush has not registered yet.
        String registrationId = JPushInterface.getRegistrationID(this);
        uploadRegistrationId(registrationId);
        // Registering with AppManager lets finishAll, used by exit, logout and restartToDaily,
        // close this activity too.
        AppManager.getInstance().addActivity(MainActivity.this);
        // Either saved-state flag sends the user to DailyActivity and returns before preferences,
        // receiver and fragments are set up.
        if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
            restartToDaily();
            return;
        }
        boolean isConflict = false;
        if (savedInstanceState != null) {
            isConflict = savedInstanceState.getBoolean("isConflict", false);
        }
        if (isConflict) {
            restartToDaily();
            return;
        }
        preferenceStore = LYQApplication.createPreferences(MainActivity.this);

        // Registered on this instance and unregistered in onDestroy. It listens for the
        // "toFragment" action that tabSwitchReceiver decodes.
        IntentFilter tabSwitchFilter = new IntentFilter();
        tabSwitchFilter.addAction("toFragment");
        registerReceiver(tabSwitchReceiver, tabSwitchFilter);
        updateDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        // Cleared first so a re-created instance starts with exactly five fragments.
        tabFragments.clear();
        tabFragments.add(new NewHomePageFragment());
        // 圈秘书模块
        tabFragments.add(new CircleSecretaryFragment());
        // 管订单tab
        tabFragments.add(new OrderFragment());
        tabFragments.add(new CustomerMessageFragment());
        tabFragments.add(new NewMeFragment());
        initViews();

        checkVersion();
        selectTab(0);
        handleIntent(getIntent());
        if (pushHelper == null) {
            pushHelper = LocationHelper.getInstance();
            pushHelper.init(this);
        }
        NewHomePageFragment newHomeFragment = (NewHomePageFragment)tabFragments.get(0);
        // The home page reports a scroll value. Values of 0 or more show the normal checked icon,
        // negative values the scrolled variant.
        newHomeFragment.setScrollListener(alpha -> homeCheckedIcon.setImageResource(alpha >= 0
                      ? R.drawable.ic_home_checked
                      : R.drawable.ic_home_scroll));
    }

    @Override
    protected void onDestroy() {
        // Tears down what onCreate registered: the AppManager entry, the RxBus subscription, the
        // tab receiver and pushHelper.
        AppManager.getInstance().removeActivity(this);
        if (pendingDialogBuilder != null) {
            pendingDialogBuilder.create().dismiss();
            pendingDialogBuilder = null;
        }
        RxBus.getInstance().unregister("change_main_tab4",tab4Subscription);
        unregisterReceiver(tabSwitchReceiver);
        pushHelper.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the double-press exit logic runs first, then any page-level listener is
        // notified. Returning false marks the key as not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            if (backPressListener != null) {
                backPressListener.onBackPressed();
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent on the running instance is routed the same way as the launch intent.
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,
                                            final String[] permissions,
                                            final int[] grantResults)
    {
        // Only request code 0 is forwarded to pushHelper, so other permission results are ignored
        // here.
        if (requestCode == 0) {
            pushHelper.onRequestPermissionsResult(this, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // Per-tab resume work keyed on the tab that was showing. At startup currentTab is already
        // 0, so this also asks for favorites.
        switch (currentTab) {
            case 0:
                fetchFavoritesMessages();
                break;
            case 1:
                CircleSecretaryFragment.startPageTrace();
                if(topMenuInfo ==null || TextUtils.isEmpty(topMenuInfo.VipPageUrl) || preferenceStore.getString("first_lunch_one").equals("false")){
                    // Trace with resumeCount starting at 1: the first two resumes on tab 1 see 1
                    // and 2, and only from the third (3 > 2) is the ad-hide message sent, and then
                    // only if roomView is visible.
                    if (resumeCount>2) {
                        if (roomView.getVisibility() == View.VISIBLE) {
                            mainHandler.sendEmptyMessageDelayed(1, 1000);
                        }
                    }
                }
                resumeCount++;
                break;
            case 2:
                com.evtatec.lvyouquan.fragment.OrderFragment.refreshRequestId();
                break;
            case 3:
                CustomerMessageFragment.registerSession();
                break;
            case 4:
                NewMeFragment.startPageTracking();
                break;
        }
        super.onResume();
        // After the per-tab work, every resume re-checks the stored password, looks up a clipboard
        // command and refreshes the unread counts.
        String password = AppPreferences.getLoginPassword(this);
        String username = AppPreferences.getLoginName(this);
        loginWithPassword(username, password);
        fetchCommand();
        fetchNoticeCounts();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only messageCount is written under "messageCount".
        outState.putInt("messageCount", messageCount);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Refreshes the bottom-bar unread badge and, off the home tab, the find-product red point from
     * one notice request.
     */
    private void fetchNoticeCounts() {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        String url = ApiUrls.NOTICE_INDEX_CONTENT;
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url, new JSONObject(mapParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                try {
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {
                        GetNoticeIndexContent getNoticeIndexContent = ApiParamUtil
                                .createGson().fromJson(json, GetNoticeIndexContent.class);
                        // On the home tab the red point stays hidden, since selectTab(0) already
                        // cleared it.
                        if (currentTab != 0) {
                            findProductRedPoint.setVisibility(getNoticeIndexContent.getFavorites().equals("1") ? View.VISIBLE : View.GONE);
                        }

                        if (getNoticeIndexContent != null) {
                            //客户消息数量
                            int customMessage = TextUtils.isEmpty(getNoticeIndexContent
                                    .CustomerMessageCount) ? 0 : Integer.parseInt
                                    (getNoticeIndexContent
                                    .CustomerMessageCount);
                            //订单消息数量
                            int orderMessage = TextUtils.isEmpty(getNoticeIndexContent
                                    .OrderPushMessageCount) || getNoticeIndexContent.IsShowOrderPushMessages
                                    .equals("0") ? 0 : Integer.parseInt(getNoticeIndexContent
                                    .OrderPushMessageCount);
                            //公告消息数量
                            int notice = TextUtils.isEmpty(getNoticeIndexContent
                                    .getNewNoticeCount()) ? 0 : Integer.parseInt(getNoticeIndexContent
                                    .getNewNoticeCount());
                            int friendMessage = TextUtils.isEmpty(getNoticeIndexContent
                                    .NewEveryRecommendCount) ? 0 : Integer.parseInt(getNoticeIndexContent
                                    .NewEveryRecommendCount);
                            int trans = TextUtils.isEmpty(getNoticeIndexContent
                                    .TransMessageCount) ? 0 : Integer.parseInt(getNoticeIndexContent
                                    .TransMessageCount);
                            // Example: 3 customer, 0 order (IsShowOrderPushMessages is "0"), 2
                            // notice and 1 trans messages give 6. The recommendation count is read
                            // but not added.
                            messageCount = customMessage+orderMessage+notice+trans;
                            // The new total replaces the static count that MessageReceiver also
                            // writes.
                            setBadgeCount(unreadBadge,messageCount);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // 15 s socket timeout with Volley's default retry settings.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts the push registration id together with the common params. Both the reply and any error
     * are ignored.
     */
    private void uploadRegistrationId(String registrationId){
        Map<String, Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        mapParams.put("JiGuangRegistrationID", registrationId);
        JSONObject jsonObject = new JSONObject(mapParams);
        LogUtil2.log("url  = "+ ApiUrls.UPLOAD_REGISTRATION_ID+"\n params = "+jsonObject);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.UPLOAD_REGISTRATION_ID, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
    /**
     * The reply comes back through onTaskResponse under the tag
     * "task_searchproduct_favoritesmessage".
     */
    private void fetchFavoritesMessages() {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        String searchProductUrl = ApiUrls.FAVORITES_MESSAGE;
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(
                searchProductUrl, new JSONObject(mapParams), new TaskResponseListener(this,
                "task_searchproduct_favoritesmessage"));
        // 10 s socket timeout with Volley's default retry settings.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Asks the server for the newest version. Depending on RemindType it shows a forced update
     * dialog, an optional one, or none.
     */
    private void checkVersion() {
        HashMap<String, Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams,this);
        JSONObject params = new JSONObject(mapParams);
        LogUtil2.log("版本更新 url = "+ApiUrls.BASE_URL+"Common/NewVersion" + "\nparams = " + params);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.BASE_URL+"Common/NewVersion", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                versionJson = response.toString();
                LogUtil2.log("版本更新 result = "+versionJson);
                try {
                    String isSuccess = response.getString("IsSuccess");
                    if (isSuccess.equals("1")) {
                        try {
                            UpdataCheck updateCheck = ApiParamUtil
                                    .createGson().fromJson(versionJson,
                                            UpdataCheck.class);
                            // NewVersion is turned back into JSON and parsed again, both into
                            // VersionApp and as a raw JSONObject to read the VersionInfo array.
                            String  versionobj = ApiParamUtil.createGson().toJson(updateCheck.NewVersion);
                            versionApp = ApiParamUtil.createGson().fromJson(versionobj, VersionApp.class);
                            LogUtil2.log("versionapp result = "+ versionApp.toString());
                            String versionMessage = new JSONObject(versionobj).getString("VersionInfo");
                            String newversionMessage = versionMessage.toString();
                            // Wraps the VersionInfo array text as {"message": [...]} so it can be
                            // read with getJSONArray.
                            String replace = "{\"message\":"+newversionMessage+"}";
                            JSONObject resultJson = new JSONObject(replace);
                            updateMessage = new StringBuffer();
                            for (int i = 0; i < resultJson.getJSONArray("message").length(); i++) {
                                versionInfoList.add(resultJson.getJSONArray("message")
                                        .get(i).toString());
                            }
                            // Example: entries ["Fix A","Add B"] give "1.Fix A.\n2.Add B." — every
                            // line but the last ends with a newline.
                            for (int i = 0; i < versionInfoList.size(); i++) {
                                if (i == versionInfoList.size() - 1) {
                                    updateMessage
                                            .append(versionInfoList.size()
                                                    + "."
                                                    + versionInfoList
                                                    .get(versionInfoList.size()-1)+ ".");
                                } else {
                                    updateMessage.append((i + 1) + "."
                                            + versionInfoList.get(i) + "."
                                            + "\n");
                                }
                            }
                            // "0" and "3" show no dialog, "1" shows the forced dialog with an exit
                            // button, and "2" shows the optional one with cancel. Any other value
                            // does nothing.
                            if (versionApp.RemindType.equals("0")) {
                                //不提醒;
                                updateDialogBuilder.create().cancel();
                            } else if (versionApp.RemindType.equals("1")) {
                                //强制更新版本
                                showUpdateDialog("退出程序");
                            } else if (versionApp.RemindType.equals("2")) {
                                showUpdateDialog("取消");
                            } else if (versionApp.RemindType.equals("3")) {
                                updateDialogBuilder.create().cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // IsSuccess other than "1" shows the server's ErrorMsg as a toast.
                        String message = response.getString("ErrorMsg");
                        ToastUtil.showTransientToast(MainActivity.this, message, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {
                 // Network failure shows a long toast.
                 ToastUtil.showTransientToast(MainActivity.this, "服务器访问失败", Toast.LENGTH_LONG);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }



    /**
     * Public entry point for every tab change. It empties the favorites strip, resets the bar
     * colours, swaps the fragment, then runs per-tab extras.
     */
    public void selectTab(int position) {
        // The favorites strip is cleared on every switch, and only tab 0 asks for it again below.
        favoriteProducts.clear();
        productAdapter.notifyDataSetChanged();
        resetTabColors();
        switchFragment(position);
        switch (position) {
            case 0:
                findProductRedPoint.setVisibility(View.GONE);
                fetchFavoritesMessages();
                break;
            case 1:
                // The first visit to tab 1 sets can_show_advert to "true" and clears the
                // first-home flag.
                if (AppPreferences.getIsFirstHome(this)) {
                    AppPreferences.setIsFirstHome(this,false);
                    preferenceStore.putString("can_show_advert", "true");
                }
                // With roomView visible and the partner guide already seen, the ad slot is hidden
                // 1 s later through MainHandler message 1.
                if(roomView.getVisibility() == View.VISIBLE){
                    if (preferenceStore.getString("first_lunch_one").equals("false")){
                        mainHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
        }
    }

    /**
     * Reads the static count, so it reflects whichever of fetchNoticeCounts and MessageReceiver
     * wrote last.
     */
    public boolean hasMessages() {
        return messageCount > 0;
    }


    /**
     * Receives the favorites reply started by fetchFavoritesMessages. Products are appended to the
     * strip, and a non-empty strip is cleared 10 s later by ClearListTask.
     */
    @Override
    public void onTaskResponse(String action, JSONObject result) {
        String jsonString = result.toString();
        SearchProductFavoritesMessageInfo info = ApiParamUtil.createGson().fromJson(
                jsonString, SearchProductFavoritesMessageInfo.class);
        favoriteProducts.addAll(info.getProductList());
        productAdapter.notifyDataSetChanged();
        // Nothing is scheduled for an empty list. Each non-empty reply posts its own clear task.
        if (favoriteProducts.size()>0){
            mainHandler.postDelayed(new ClearListTask(this),10000);
        }

    }

    /**
     * Public wrapper that runs the password-change check with the given credentials.
     */
    public void loginWithPassword(String username, String password) {
        checkPasswordChange(username,password);
    }

    /**
     * Slides the panel in without selecting its default tab.
     */
    public void showRoom() {
        showRoomAnimated(false);
    }
    /**
     * Slides fl_room in from the right and shrinks roomView to 0.9. isPush first makes the partner
     * fragment select its default tab.
     */
    public void showRoomAnimated(boolean isPush) {
        // Made visible before the animation so the slide can be seen.
        roomContainer.setVisibility(View.VISIBLE);
        if(isPush){
            partnerFragment.selectDefaultTab();
        }
        // When the slide ends, roomView is hidden and the status bar turns colorPrimary_black.
        roomContainer.animate().translationX(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                roomView.setVisibility(View.GONE);
                MainActivity.this.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary_black));
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        }).start();
        roomView.animate().scaleY(0.9f).scaleX(0.9f).start();
    }
    /**
     * Reverses showRoomAnimated: roomView is shown and scaled back to 1, fl_room slides one screen
     * width right, then is hidden and the status bar made transparent.
     */
    public void hideRoom() {
        roomView.setVisibility(View.VISIBLE);
        roomContainer.animate().translationX(displayMetrics.widthPixels).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                roomContainer.setVisibility(View.GONE);
                MainActivity.this.getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        }).start();
        roomView.animate().scaleY(1f).scaleX(1f).start();
    }

    /**
     * 需要响应返回键的页面设置这个回调
     */
    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    /**
     * Called when the top menu loads. It stores the info for onClick and onResume, and feeds
     * partner data to the side panel only when VipPageUrl is set.
     */
    public void onTopMenuLoaded(boolean success, TopMenuInfo info) {
        topMenuInfo = info;
        // Without a VipPageUrl, a first visit on tab 1 schedules the ad hide, marks
        // first_lunch_one "false" and shows the partner guide, then returns before any partner
        // data is set.
        if (TextUtils.isEmpty(info.VipPageUrl)) {
            if (currentTab == 1) {
                if (preferenceStore.getString("first_lunch_one").equals("true")) {
                    mainHandler.sendEmptyMessageDelayed(1,1000);
                    preferenceStore.putString("first_lunch_one","false");
                    hehuorenGuideLayout.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        // The flag is not cleared in this branch; the guide's own click handlers set
        // first_lunch_one to "false".
        partnerFragment.setPartnerData(info.PartnerNavigationMsg,info.PartnerNavigationDeployPageDataList);
        if(currentTab == 1 && !TextUtils.isEmpty(info.VipPageUrl)){
            if (preferenceStore.getString("first_lunch_one").equals("true")){
                hehuorenGuideLayout.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Posts "SHOW_SIGN_DIALOG" on RxBus. Whichever subscriber is listening shows the dialog.
     */
    public void showSignDialog(){
        RxBus.getInstance().post("SHOW_SIGN_DIALOG", Boolean.TRUE);
    }

    /** A new order signed from the home dialog: the order tab shows its red dot (OrderFragment reads it). */
    public void setNewOrderSigned(boolean signed) {
        AppPreferences.setOrder(this, signed);
    }

    public void onHomeEvent(HomeEvent event) {
    }

    /**
     * Delayed task from onTaskResponse. It holds the activity weakly so a pending post does not
     * keep it alive, and it empties the favorites strip.
     */
    static class ClearListTask implements Runnable {
        private WeakReference<MainActivity> activityRef;
        public ClearListTask(MainActivity mainActivity) {
            activityRef =new WeakReference<>(mainActivity);
        }
        @Override
        public void run() {
            MainActivity activity = activityRef.get();
            // Skips the clear when the activity was collected or is finishing.
            if (activity == null || activity.isFinishing()){
                return;
            }
            activity.favoriteProducts.clear();
            activity.productAdapter.notifyDataSetChanged();
        }
    }

}
