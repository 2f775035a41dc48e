/*
 * Builds and runs a scrollable home page: a top menu grid with an overflow grid and a paged tool
 * panel, a banner, report sections inflated from the home reply, a horizontal row of task cards, a
 * popup listing staff on duty, and a draggable floating button. onRefresh sends the top-menu, home
 * and duty requests through the application's Volley queue. Each reply, or the cached body when
 * the request fails, is parsed into shared lists and then into the views. Each section keeps an
 * unread counter; the counters add up to totalRedCount, which the report header shows and which
 * each click lowers. RxBus events and a broadcast receiver trigger partial reloads and a chain of
 * startup popups whose step is held in loadStep.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.greendao.greendaobean.PopsAdvertisementBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.CameraActivity;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.activity.MipcaActivityCapture;
import com.evtatec.lvyouquan.activity.MissionCenterActivity;
import com.evtatec.lvyouquan.activity.MyBusniessCardActivity;
import com.evtatec.lvyouquan.activity.ProductSearchActivity;
import com.evtatec.lvyouquan.adapter.SecretaryFuncAdapter;
import com.evtatec.lvyouquan.adapter.DutyAdapter;
import com.evtatec.lvyouquan.adapter.TopMenuAdapter;
import com.evtatec.lvyouquan.adapter.TaskAdapter;
import com.evtatec.lvyouquan.adapter.BannerPagerAdapter;
import com.evtatec.lvyouquan.adapter.CircleSubjectAdapter;
import com.evtatec.lvyouquan.adapter.circlesecretary.CircleSecretaryPagerAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CircleSecretaryInfo;
import com.evtatec.lvyouquan.bean.DutyInfo;
import com.evtatec.lvyouquan.bean.ExpertReceiptSystemDispatchDetailBean;
import com.evtatec.lvyouquan.bean.PopsAdvertisement;
import com.evtatec.lvyouquan.bean.SubjectList;
import com.evtatec.lvyouquan.bean.TopMenuInfo;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.HomeEvent;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PrefsHelper;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.MyGridView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.CircleSecretaryScrollView;
import com.evtatec.lvyouquan.widget.DeparturePopupController;
import com.evtatec.lvyouquan.widget.NotificationDialog;
import com.evtatec.lvyouquan.widget.ReboundRecyclerViewGroup;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.hintview.CircleSercretaryHintView;
import com.evtatec.lvyouquan.widget.binnear.hintview.CircleSercretaryRecomHintView;
import com.evtatec.lvyouquan.util.StateListener;

import io.reactivex.Observable;

import org.greenrobot.greendao.AbstractDao;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object acts as the click listener for every inflated section, popup row and dialog button,
 * and onClick tells them apart by view id. It also receives scroll and scroll-stop callbacks from
 * the custom scroll view, pull-to-refresh, StateListener and HomeEvent callbacks, and the tagged
 * replies that TaskResponseListener passes to onTaskResponse.
 */
public class CircleSecretaryFragment extends Fragment implements View.OnClickListener,
        CircleSecretaryScrollView.OnScrollChangedListener, CircleSecretaryScrollView.OnScrollStoppedListener,
        SwipeRefreshLayout.OnRefreshListener, StateListener, HomeEvent, TaskResponseListener.ResponseCallback {

    /**
     * Static, so every instance shares it. startPageTrace fills it and onPause reports it and sets
     * it back to null.
     */
    public static String traceId;
    private CircleSercretaryHintView topTabHint;

    private LinearLayoutManager cardLayoutManager;
    private CircleSecretaryScrollView scrollView;
    private DeparturePopupController cityPicker;
    private MainActivity mainActivity;
    private ImageView headImage;
    private LayoutInflater inflater;
    private AlertDialog advertDialog;
    private ImageView stationArrow;

    private ImageView signImage;
    private GridView topGrid;
    private GridView popGrid;
    private View popMask;
    private ImageView addImage;
    private RelativeLayout stationLayout;
    private TextView stationText;
    private TextView stationTextAlt;
    private String userKey;
    private PrefsHelper sharedSettings;
    private ImageView stationArrowAlt;
    private ImageView toolsImage;
    private RelativeLayout earnLayout;
    private RelativeLayout searchLayout;
    private LinearLayout stationLayoutAlt;
    private ImageView searchImage;
    private RelativeLayout networkWarningLayout; //没有网络
    private Context appContext;
    private LinearLayout contentRoot;
    private LinearLayout contentLayout;
    private LinearLayout subjectCountLayout;
    private LinearLayout transactionCountLayout;
    private LinearLayout indexNoticeCountLayout;
    private LinearLayout orderCountLayout;
    private LinearLayout feedCountLayout;
    private LinearLayout dutyLayout; //值班人员

    //圈秘书首页未读数据
    private int totalRedCount;//总的红点数
    private int transactionCount;//委托信息条数
    private int subjectUpdatedCount;//专场信息未读条数
    private int feedUnreadCount;
    private int orderCount;//订单
    private int indexNoticeCount;//活动通知
    /**
     * Part of the red-dot sum, but nothing in this class raises it above zero. The clicks that
     * clear the today recommendation subtract it and then reset it.
     */
    private int todayRecomCount = 0;

    private ImageView subjectRedDot;
    private ImageView transactionRedDot;
    private ImageView feedRedDot;
    private ImageView moneyGuildRedDot;//赚钱指南
    private ImageView orderRedDot;
    private ImageView indexNoticeRedDot;
    private ImageView activeRedDot;
    private TextView activeNoticeCountText;
    private TextView indexNoticeCountText;
    private TextView hotDestinationText;//近7天最热目的地
    private TextView reportCountText;
    private View reportIntervalView;
    private LinearLayout adviseLayout;
    private ImageView orderSignImage;
    private SwipeRefreshLayout refreshLayout;
    //圈小二首页
    private CircleSecretaryInfo homeInfo;

    private int screenHeight;
    private int screenWidth;

    /**
     * The last vertical offset passed to onScrolled. onScrollStopped reads it to decide where to
     * snap.
     */
    private int scrollY;
    private ImageView signRedDot;
    private ImageView addRedDot;

    private ViewPager topTabPager;

    /**
     * The index of each entry is the case number handled in showScanTypeDialog: 0 opens the QR
     * scanner, while 1 and 2 open the camera screen with status "0" and "1".
     */
    private String[] popupItems = {"二维码扫描", "身份证识别", "护照识别"};

    private ImageView qrcodeImage;
    private ImageView floatButton;

    private PopupWindow popupWindow;
    private PopupWindow toolsPopup;
    private ReboundRecyclerViewGroup reboundGroup;
    private View hintRightParent;

    private ImageView rightHintArrow;
    private ImageView leftHintArrow;
    private TextView cardTotalText;
    private TextView cardCurrentText;
    private LinearLayout todayRecomLayout;
    private ImageView recomRedDot;
    private TextView todayRecomDateText;
    private TextView todayRecomTitleText;
    private TextView titleText;
    private RollPagerView recomPager;

    private LinearLayout welcomeLayout;
    private LinearLayout exportReportLayout;

    /**
     * 整个圈秘书首页数据
     */
    private CircleSecretaryInfo.HomeBossInfoListBean recomBean;//今日推荐
    /**
     * These beans hold the section data from the most recent home reply, and the click handlers
     * read their link fields. A bean is only replaced when its section appears in a reply, so a
     * section missing from a newer reply leaves the older bean in place.
     */
    private CircleSecretaryInfo.HomeBossInfoListBean subjectBean; //专场热卖
    private CircleSecretaryInfo.HomeBossInfoListBean transactionBean; //事务联系人
    private CircleSecretaryInfo.HomeBossInfoListBean feedBean;
    private CircleSecretaryInfo.HomeBossInfoListBean orderBean;
    private CircleSecretaryInfo.HomeBossInfoListBean activeBean;

    /**
     * The zero-based position of the last fully visible card, set by the card list's scroll
     * listener. The indicator shows this value plus one.
     */
    private int currentCardIndex;

    /**
     * Used for the head image in parseTopMenu. The image is cached in memory and on disk, drawn
     * with a rounded-corner radius of 160 px, and replaced by the launcher drawable when the URI
     * is empty.
     */
    private DisplayImageOptions options;
    {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.showImageForEmptyUri(R.drawable.ic_laucher);
        builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160));
        options = builder.build();
    }
    /**
     * Same caching as options but with no rounding and no empty-URI placeholder. Used for the
     * three icons in the plus popup.
     */
    private DisplayImageOptions options2;
    {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        options2 = builder.build();
    }
    /**
     * 任务卡片
     */
    private TaskAdapter cardAdapter;
    /**
     * TaskAdapter receives this same list. The list is changed in place and, when there are no
     * tasks, holds a single placeholder task of type "4". initCardRecycler creates it, so that
     * must run before the receiver, parseHomeInfo or updateTasks touch it.
     */
    private List<CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean> proposalTasks;

    /**
     * These lists are handed to their adapters once and then only cleared and refilled, never
     * reassigned, so notifyDataSetChanged on the same adapter shows the new contents.
     */
    private List<SubjectList> subjectList = new ArrayList<>();
    private List<CircleSecretaryInfo.SecretaryReportBean.SecretaryReportFuncButtonsBean> reportButtons = new ArrayList<>();
    private List<CircleSecretaryInfo.TopBannerListBean> topBanners = new ArrayList<>();//banner轮播
    private List<CircleSecretaryInfo.HomeBossInfoListBean.TodayRecomList> recomList = new ArrayList<>();//今日推荐轮播

    private TopMenuAdapter topMenuAdapter;
    private SecretaryFuncAdapter reportAdapter;
    private BannerPagerAdapter bannerAdapter;
    private CircleSecretaryPagerAdapter recomAdapter;

    private View switchTabLayout;
    private ImageView switchImage;
    private View vipTabLayout;
    /**
     * topMenuFirstRow holds up to four server buttons plus a trailing "更多" entry. topMenuOverflow
     * holds buttons from index 4 on, and topMenuAll holds every button for the tools popup.
     * parseTopMenu clears all three before refilling them.
     */
    private List<TopMenuInfo.TopMenuBean.MoreButtonsBean> topMenuFirstRow = new ArrayList<>();
    private List<TopMenuInfo.TopMenuBean.MoreButtonsBean> topMenuOverflow = new ArrayList<>();
    private List<TopMenuInfo.TopMenuBean.MoreButtonsBean> topMenuAll = new ArrayList<>();

    private TopMenuInfo topMenuInfo;

    private Dialog orderDialog;

    /**
     * Track which pull-hint arrow currently shows its swapped image, so each callback changes the
     * image only when the state flips.
     */
    private boolean leftHintShown;
    private boolean rightHintShown;

    /**
     * RxBus returns these handles at registration. onDestroy needs the same handles to unregister
     * each stream.
     */
    private Observable<Boolean> cardDeleteRx;
    private Observable<Boolean> startCityRx;
    private Observable<String> storeIconRx;
    private Observable<Boolean> cardUpdateRx;

    /**
     * Filled in place by parseDutyInfo. Each duty popup wraps this list in a new DutyAdapter.
     */
    private List<DutyInfo.Duty> dutyList;
    private float lastTouchX; //最近一次触摸的X坐标
    // 弹窗流程的当前步骤：1 派单弹窗，2 广告弹屏，3~5 通知权限提示
    private int loadStep = 1;
    /**
     * Set together by scrollToCard when the target card lies beyond the visible range. The next
     * onScrolled callback clears the flag and tries the saved position again.
     */
    private int pendingScrollPosition;
    private int displayWidth;//屏幕宽度

    private boolean scrollPending;
    private RecyclerView cardRecycler;
    private RollPagerView bannerPager;

    /**
     * Parsed from the advertisement reply. checkAdvertisement picks the first message whose id is
     * not yet stored in the local database.
     */
    private PopsAdvertisement advertData;
    /**
     * Comes from a successful dispatch reply and is sent back by reportConsultantRecord when
     * either button of the order dialog is tapped.
     */
    private String consultantRecordId;
    private ExpertReceiptSystemDispatchDetailBean expertReceipt;

    /**
     * Registered in initView for the "advise_hide" action. The "key" extra selects a branch, and
     * any other key value does nothing.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Senders must put a non-null "key" extra. The receiver is registered for
            // "advise_hide" in initView and unregistered in onDestroy.
            String key = intent.getStringExtra("key");
            // Hides the advice module and stores "close" under the current user id. parseHomeInfo
            // reads that flag and keeps the module hidden until a reply with
            // IsShowSecretaryProposal equal to 1 overwrites it with an empty string.
            if (key.equals("删除小秘模块")) {
                adviseLayout.setVisibility(View.GONE);
                LYQApplication.createPreferences(mainActivity).putString(userKey, "close");
            } else if (key.equals("自动签到")) {
                // Prompts only when the top menu has loaded and IsSign is not "1". Before the
                // first menu reply topMenuInfo is null and nothing happens.
                if (topMenuInfo != null && !topMenuInfo.IsSign.equals("1")) {
                    showSignDialog();
                }
            } else if (key.equals("显示广告位")) {
                // Because the step is reset to 1 right before the switch, this branch always
                // starts the chain at requestExpertReceipt. The later steps are reached through
                // the request callbacks.
                loadStep = 1;
                switch (loadStep) {
                    case 1:
                        requestExpertReceipt();
                        break;
                    case 2:
                        requestAdvertisement();
                        break;
                    case 3:
                        proceedAfterAdvert();
                        break;
                    case 4:
                        proceedToNotificationCheck();
                        break;
                    case 5:
                        checkNotificationSetting();
                        break;
                    default:
                        break;
                }
            } else if (key.equals("营销任务")) {
                String taskId = intent.getStringExtra("taskId");
                // Removes only the first task whose id matches the extra; the loop stops at that
                // match. If no id matches, the list is unchanged.
                for (int i = 0; i < proposalTasks.size(); i++) {
                    if (TextUtils.equals(proposalTasks.get(i).getTaskId(), taskId)) {
                        proposalTasks.remove(i);
                        break;
                    }
                }
                // An empty list gets the placeholder task of type "4", so the card row and the
                // "/n" total never show zero cards.
                if (proposalTasks.size() == 0) {
                    CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean bean = new CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean();
                    bean.setTaskType("4");
                    proposalTasks.add(bean);
                }
                cardTotalText.setText("/" + proposalTasks.size());
                cardAdapter.notifyDataSetChanged();
                // A 5 px nudge makes the card list scroll, so its scroll listener recomputes
                // currentCardIndex before updateCardIndicator reads it.
                cardRecycler.smoothScrollBy(5, 0);
                LogUtil2.log("mTvCardCur change");
                updateCardIndicator();
                LogUtil2.log("mTvCardCur change");
            }
        }
    };

    /**
     * Does nothing; state changes have no effect on this page.
     */
    @Override
    public void onStateChanged(boolean isErro) {
    }

    @Override
    @SuppressLint("NewApi")
    public void onScrolled(int x, int y, int oldX, int oldY) {
        // Collapses the expanded menu on any scroll. The last entry is the trailing 更多 entry that
        // parseTopMenu appends after the first (up to four) buttons.
        if (popGrid.getVisibility() == View.VISIBLE) {
            topMenuFirstRow.get(topMenuFirstRow.size() - 1).setIcon("drawable://2131231531");
            topMenuFirstRow.get(topMenuFirstRow.size() - 1).setFuncName("更多");
            topMenuAdapter.notifyDataSetChanged();
            popGrid.setVisibility(View.GONE);
            popMask.setVisibility(View.GONE);
        }
        // The welcome hint is hidden on the first scroll event and nothing here shows it again.
        welcomeLayout.setVisibility(View.GONE);

        // Fades the station area and the sign button out over the first H − 60 px of scroll, where
        // H is the top grid height. With H = 300: y = 0 gives alpha 1, y = 120 gives 0.5, y = 240
        // gives 0, and further scrolling gives negative values.
        stationLayout.setAlpha((float) (topGrid.getHeight() - 60 - y) / (topGrid.getHeight() - 60));
        signImage.setAlpha((float) (topGrid.getHeight() - 60 - y) / (topGrid.getHeight() - 60));
        signRedDot.setAlpha((float) (topGrid.getHeight() - 60 - y) / (topGrid.getHeight() - 60));
        // Fades the tools and search icons in once the header has scrolled past H − 60, over a
        // span of H − 130. With H = 300: y = 240 gives alpha 0, y = 410 gives 1, and y = 0 gives
        // −240/170, which is negative.
        toolsImage.setAlpha((float) (y - topGrid.getHeight() + 60) / (topGrid.getHeight() - 130));
        searchImage.setAlpha((float) (y - topGrid.getHeight() + 60) / (topGrid.getHeight() - 130));

        // A view stays clickable while its computed alpha is not negative, so faded-out controls
        // stop taking taps. This is also why initView starts the tools icon as not clickable: at y
        // = 0 its alpha is negative.
        stationLayout.setClickable(!(stationLayout.getAlpha() < 0));
        stationText.setClickable(!(stationLayout.getAlpha() < 0));
        stationTextAlt.setClickable(!(stationLayout.getAlpha() < 0));
        searchLayout.setClickable(!(stationLayout.getAlpha() < 0));
        signImage.setClickable(!(signImage.getAlpha() < 0));
        toolsImage.setClickable(!(toolsImage.getAlpha() < 0));
        searchImage.setClickable(!(searchImage.getAlpha() < 0));

        // Moves the grid's content by −y + y/2 with integer division, about half the scroll, for a
        // parallax effect. For y = 101 the result is −101 + 50 = −51.
        topGrid.scrollTo(0, -y + y / 2);//视差效果

        scrollY = y;
    }

    //停止滚动后吸附
    @Override
    public void onScrollStopped() {
        // Snaps only while the header is still partly on screen (scrollY ≤ H). The inner threshold
        // works out to 60 px. With H = 300: a stop at 40 snaps back to 0, a stop at 100 snaps to
        // 300, and a stop at 350 is left as is.
        if (scrollY <= topGrid.getHeight()) {
            if (scrollY <= (topGrid.getHeight() - topGrid.getHeight()) + 60) {
                scrollView.smoothScrollTo(0, 0);
            } else {
                scrollView.smoothScrollTo(0, topGrid.getHeight());
            }
        }
    }

    /**
     * Rotates the recommendation pager's start page using a launch counter kept in preferences.
     * With a stored total of 7 and 3 pages, page 7 % 3 = 1 is selected and 8 is saved. The first
     * time, the total is 0, no page is set and 1 is saved. Called right after bindTodayRecom,
     * which sets recomAdapter.
     */
    private void restoreRecomPage() {
        int total = AppPreferences.getCircleSecretaryRefreshCount(appContext);
        if (total > 0) {
            int page = total % recomAdapter.getCount();
            recomPager.getViewPager().setCurrentItem(page);
            String message = "圈秘书精选行程九宫格当前页面：currentPage = " + page;
            LogUtil2.log(message);
        }
        total += 1;
        AppPreferences.setCircleSecretaryRefreshCount(appContext, total);
    }

    /**
     * Builds the page. appContext and mainActivity must be set before initView, which registers
     * the receiver and reads preferences through mainActivity. initRx runs after initView because
     * its callbacks write to views found there. onRefresh() then starts the top-menu, home and duty
     * requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. appContext and mainActivity come from the same
        // host activity, which must be a MainActivity because both casts assume it.
        View view = inflater.inflate(R.layout.frag_circlesecretary, null);
        appContext = getActivity();
        mainActivity = (MainActivity) getActivity();
        this.inflater = inflater;
        initView(view);
        initRx();
        initOrderDialog();
        ((MainActivity) appContext).onHomeEvent(this);
        AppPreferences.getLoginResult(appContext).getAppUserID();
        AppPreferences.getPhotoImgUrl(mainActivity);
        onRefresh(); //获取首页接口
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ApiParamUtil.getHeaders(mainActivity);

        // Runs on every view creation, so each run adds one more row to the advertisement table.
        registerDao();
        Log.e("registerDao", "registerDao");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for result code 300 with a non-empty "substationcity" extra. With that
        // code the data intent must be present, because its extra is read directly.
        if (resultCode == 300 && !TextUtils.isEmpty(data.getStringExtra("substationcity"))) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the four RxBus registrations and the receiver registration made during
        // onCreateView, using the stored handles, and then releases the card adapter if one was
        // created.
        super.onDestroy();
        RxBus.getInstance().unregister("START_CITY_UPDATE", startCityRx);
        RxBus.getInstance().unregister("CARD_DELETE", cardDeleteRx);
        RxBus.getInstance().unregister("STORE_ICON_CHANGE", storeIconRx);
        RxBus.getInstance().unregister("CARD_UPDATE", cardUpdateRx);
        mainActivity.unregisterReceiver(broadcastReceiver);
        if (cardAdapter != null) {
            cardAdapter.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the visit under the current trace id and clears it, so a later pause without a
        // new startPageTrace reports a null id.
        Navigator.reportVisitDuration(traceId);
        traceId = null;
    }

    /**
     * Pairs with onPause through the static traceId. This starts a trace with a fresh 32-character id
     * (a UUID without dashes); onPause reports it and clears it, so each new trace needs this call
     * again.
     */
    public static void startPageTrace() {
        traceId = UUID.randomUUID().toString().replace("-", "");
        Navigator.addVisitDuration(LYQApplication.getAppContext(), traceId, "CircleSecretaryFragment", Navigator.currentDateTime());
    }

    /**
     * Both images in the order dialog send their clicks to onClick: the sign image marks the order
     * as signed and the close icon does not, and both report the consultant record.
     * requestExpertReceipt chooses the sign image and shows the dialog.
     */
    private void initOrderDialog() {
        FragmentActivity activity = getActivity();
        orderDialog = new Dialog(activity, R.style.OrderImageDialog);
        orderDialog.setContentView(R.layout.order_image_dialog);
        orderSignImage = (ImageView) orderDialog.findViewById(R.id.iv_neworder_sign);
        orderSignImage.setOnClickListener(this);
        ((ImageView) orderDialog.findViewById(R.id.iv_close)).setOnClickListener(this);
    }

    /**
     * Handlers run on the main thread because each one touches views. START_CITY_UPDATE and the
     * card events act only on true. The handles are kept so onDestroy can unregister them.
     */
    private void initRx() {
        startCityRx = RxBus.getInstance().register("START_CITY_UPDATE", Boolean.class);
        startCityRx.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean updated) {
                        if (updated) {
                            // Unlike initView, this uses the full start city name without removing
                            // a trailing "站".
                            String cityName = AppPreferences.getLoginResult(mainActivity).StartCityName;
                            stationText.setText(cityName);
                            stationTextAlt.setText(cityName);
                            onRefresh();
                        }
                    }
                });
        cardDeleteRx = RxBus.getInstance().register("CARD_DELETE", Boolean.class);
        cardDeleteRx.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean deleted) {
                        if (deleted) {
                            LogUtil2.log("RxBus删除卡片");
                            requestCardData();
                        }
                    }
                });
        storeIconRx = RxBus.getInstance().register("STORE_ICON_CHANGE", String.class);
        storeIconRx.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String iconUrl) {
                        // Shows the new store icon in the head image without the rounded options
                        // that parseTopMenu uses for the same view.
                        ImageLoader.getInstance().displayImage(iconUrl, headImage);
                    }
                });
        cardUpdateRx = RxBus.getInstance().register("CARD_UPDATE", Boolean.class);
        cardUpdateRx.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean updated) {
                        if (updated) {
                            LogUtil2.log("测试倒计时  卡片过时监听");
                            requestCardData();
                        }
                    }
                });
    }

    private void initView(View view) {

        // Sizes the spacer view to the status bar height so the content starts below the status
        // bar.
        View statusbar = view.findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(requireContext());
        statusbar.setLayoutParams(layoutParams);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("advise_hide");
        // Registered on the activity, so the receiver is tied to the activity's lifetime;
        // onDestroy unregisters it.
        mainActivity.registerReceiver(broadcastReceiver, intentFilter);
        DisplayMetrics dm = new DisplayMetrics();
        // displayWidth is the screen width in pixels. showAdvertDialog sizes its window from it.
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        displayWidth = dm.widthPixels;
        dutyList = new ArrayList<>();
        // userKey is the app user id, used as the preference key for the advice module's "close"
        // flag.
        userKey = AppPreferences.getAppUserId(mainActivity);
        sharedSettings = LYQApplication.createPreferences(mainActivity);
        contentLayout = view.findViewById(R.id.ll_circlesecretary_content);
        exportReportLayout = view.findViewById(R.id.ll_export_secreport);
        networkWarningLayout = view.findViewById(R.id.rv_network_warning); //断网
        floatButton = view.findViewById(R.id.iv_float);
        stationArrow = view.findViewById(R.id.iv_arrow);
        stationArrowAlt = view.findViewById(R.id.iv_arrow_);
        // Keeps the floating button drawn above its siblings. initFloatButton then places it and
        // attaches the drag handler.
        floatButton.bringToFront();
        initFloatButton();
        adviseLayout = view.findViewById(R.id.advise_parent);
        reboundGroup = view.findViewById(R.id.id_rebound_card);
        hintRightParent = view.findViewById(R.id.id_hint_parent_right);
        view.findViewById(R.id.id_hint_parent_left);
        rightHintArrow = view.findViewById(R.id.id_iv_card_hind_more_right);
        leftHintArrow = view.findViewById(R.id.id_iv_card_hind_more_left);

        cardTotalText = view.findViewById(R.id.id_tv_card_sum);
        cardCurrentText = view.findViewById(R.id.id_tv_card_current);
        todayRecomLayout = view.findViewById(R.id.ll_todayrecom);
        todayRecomTitleText = view.findViewById(R.id.tv_TodayRecomTitle);
        titleText = view.findViewById(R.id.tv_Title);
        recomRedDot = view.findViewById(R.id.iv_todayrecomtitlered);
        todayRecomDateText = view.findViewById(R.id.tv_TodayRecomDate);
        recomPager = view.findViewById(R.id.viewPager);
        dutyLayout = view.findViewById(R.id.ll_on_duty);
        signImage = view.findViewById(R.id.iv_sign);

        refreshLayout = view.findViewById(R.id.refresh);
        // Four colours that the pull-to-refresh spinner cycles through.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        moneyGuildRedDot = view.findViewById(R.id.iv_MoneyGuildRed);
        searchLayout = view.findViewById(R.id.rv_search);
        contentRoot = view.findViewById(R.id.rv_content);

        stationLayoutAlt = view.findViewById(R.id.rv_station);
        earnLayout = view.findViewById(R.id.rv_earn);

        welcomeLayout = view.findViewById(R.id.ll_welcome_new_home);
        final ImageView scroll = view.findViewById(R.id.iv_new_home_scroll);
        signRedDot = view.findViewById(R.id.iv_sign_red);
        addRedDot = view.findViewById(R.id.iv_add_red);

        // Starts the scroll animation on the welcome hint's image. onScrolled hides the hint at
        // the first scroll.
        Animation welcomeAnim = AnimationUtils.loadAnimation(mainActivity, R.anim.new_home_up_scroll);
        scroll.startAnimation(welcomeAnim);

        scrollView = view.findViewById(R.id.scrollview);
        topGrid = view.findViewById(R.id.gridView);
        popGrid = view.findViewById(R.id.popgridView);
        popMask = view.findViewById(R.id.view_pop);
        headImage = view.findViewById(R.id.iv_head);
        addImage = view.findViewById(R.id.iv_add);
        stationLayout = view.findViewById(R.id.rv_parent_station);
        stationText = view.findViewById(R.id.tv_station);
        stationTextAlt = view.findViewById(R.id.tv_station_);
        toolsImage = view.findViewById(R.id.iv_tools);
        searchImage = view.findViewById(R.id.iv_search);

        RelativeLayout hotArea = view.findViewById(R.id.rv_HotDestination);
        hotDestinationText = view.findViewById(R.id.tv_HotDestination);
        RecyclerView gridView = view.findViewById(R.id.secretaryreportrecyclerview);
        /*
         * 轮播部分
         */
        bannerPager = view.findViewById(R.id.rpv_banner);
        // The banner slides in 1000 ms transitions. Its hint dots use a blue active colour and a
        // white inactive colour.
        bannerPager.setAnimationDurtion(1000);
        bannerPager.setHintView(new CircleSercretaryHintView(mainActivity, Color.rgb(0, 168, 255), Color.WHITE));
        bannerAdapter = new BannerPagerAdapter(mainActivity, topBanners, bannerPager);//圈秘书banner图
        bannerPager.setAdapter(bannerAdapter);

        reportAdapter = new SecretaryFuncAdapter(mainActivity, reportButtons, this);
        // Report function buttons are laid out four per row.
        gridView.setLayoutManager(new GridLayoutManager(mainActivity, 4));
        gridView.setAdapter(reportAdapter);

        // The first-row adapter and the overflow adapter use mode arguments 1 and 2 and receive
        // their own lists. parseTopMenu refills those lists in place.
        topMenuAdapter = new TopMenuAdapter(1, this, topMenuFirstRow);
        topGrid.setAdapter(topMenuAdapter);
        TopMenuAdapter adapter = new TopMenuAdapter(2, this, topMenuOverflow);
        popGrid.setAdapter(adapter);

        // Must run after cardTotalText has been found, because it writes the initial "/0" total,
        // and before any code touches proposalTasks.
        initCardRecycler(view);

        // Shows the saved start city and removes a trailing "站" when present, so "杭州站" is
        // displayed as "杭州".
        if (AppPreferences.getLoginResult(mainActivity) != null && !TextUtils.isEmpty(AppPreferences.getLoginResult(mainActivity).StartCityName)) {
            stationText.setText(AppPreferences.getLoginResult(mainActivity).StartCityName);
            stationTextAlt.setText(AppPreferences.getLoginResult(mainActivity).StartCityName);
            if (!TextUtils.isEmpty(AppPreferences.getLoginResult(mainActivity).StartCityName) && AppPreferences.getLoginResult(mainActivity).StartCityName.endsWith("站")) {
                String cityName = AppPreferences.getLoginResult(mainActivity).StartCityName;
                stationText.setText(cityName.substring(0, cityName.length() - 1));
                stationTextAlt.setText(cityName.substring(0, cityName.length() - 1));
            }
        }

        // Selecting a city writes the full start city name into both labels and closes the picker.
        cityPicker = new DeparturePopupController(mainActivity, 0);
        cityPicker.setSelectionListener(new DeparturePopupController.SelectionListener() {
            @Override
            public void onSelected() {
                String cityName = AppPreferences.getLoginResult(mainActivity).StartCityName;

                stationText.setText(cityName);
                stationTextAlt.setText(cityName);
                cityPicker.dismiss();
            }
        });

        // Puts both arrows back to their downward images. onClick swaps them to the up images when
        // it opens the picker.
        cityPicker.setDismissCallback(new DeparturePopupController.DismissCallback() {
            @Override
            public void onDismiss() {
                stationArrow.setImageResource(R.drawable.icon_search_triangle);
                stationArrowAlt.setImageResource(R.drawable.icon_down_arrow);
            }
        });

        signImage.setOnClickListener(this);
        stationText.setOnClickListener(this);
        stationTextAlt.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        // Not clickable at first because its alpha is negative at scroll offset 0. onScrolled
        // changes this once the header has scrolled far enough.
        toolsImage.setClickable(false);
        toolsImage.setOnClickListener(this);
        hotArea.setOnClickListener(this);
        earnLayout.setOnClickListener(this);
        searchImage.setOnClickListener(this);

        scrollView.setOnScrollChangedListener(this);
        scrollView.setOnScrollStoppedListener(this);

        refreshLayout.setOnRefreshListener(this);

        dutyLayout.setOnClickListener(this);

        popMask.setOnClickListener(this);

        switchImage = view.findViewById(R.id.tv_btn_switch);
        // JumpState 1 opens the room screen through the host, 2 follows the VIP page link, and any
        // other value does nothing. The handler reads topMenuInfo, so it depends on a top-menu
        // reply having been parsed.
        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                if (topMenuInfo.JumpState == 1) {
                    activity.showRoom();
                } else if (topMenuInfo.JumpState == 2) {
                    Navigator.handleSchemeLink(getActivity(), topMenuInfo.VipPageUrl);
                }

            }
        });
        switchTabLayout = view.findViewById(R.id.fl_switch_tab);
        vipTabLayout = view.findViewById(R.id.rv_station_);
        topTabPager = view.findViewById(R.id.vp_top_tab);
        LinearLayout topTabHintLayout = view.findViewById(R.id.fl_top_tab_hint);
        // The top tab hint uses blue for the active dot and light grey for the others.
        // parseTopMenu sets its page count.
        topTabHint = new CircleSercretaryHintView(mainActivity, Color.rgb(0, 168, 255), Color.rgb(225, 225, 225));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topTabHint.setLayoutParams(params);
        topTabHintLayout.addView(topTabHint);

        qrcodeImage = view.findViewById(R.id.iv_icon_qrcode);
        View qrcodeLineImage = view.findViewById(R.id.iv_icon_qrcode_);

        // Both QR icons open the same scan-type chooser.
        qrcodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描二维码获取手机号订单信息
                showScanTypeDialog();
            }
        });

        qrcodeLineImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描二维码获取手机号订单信息
                showScanTypeDialog();
            }
        });
    }

    /**
     * Lists popupItems in a plain dialog. Choice 0 starts the QR scanner, and choices 1 and 2 open
     * CameraActivity with status "0" or "1" and the same login and fragment extras. The dialog
     * closes after any choice.
     */
    public void showScanTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setTitle("请选择类型");
        builder.setItems(popupItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Navigator.startClass(mainActivity, MipcaActivityCapture.class);
                        break;
                    case 1:
                        Intent intent1 = new Intent(mainActivity, CameraActivity.class);
                        intent1.putExtra("status", "0");
                        intent1.putExtra("loginStatus", "cardloginon");
                        intent1.putExtra("fragment", "1");
                        startActivity(intent1);
                        break;

                    case 2:
                        Intent intent2 = new Intent(mainActivity, CameraActivity.class);
                        intent2.putExtra("status", "1");
                        intent2.putExtra("loginStatus", "cardloginon");
                        intent2.putExtra("fragment", "1");
                        startActivity(intent2);
                        break;

                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloatButton() {
        // Screen size in pixels from the default display. The drag handler uses it to snap and
        // clamp the button.
        screenHeight = mainActivity.getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = mainActivity.getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatButton
                .getLayoutParams();
        // The button starts 165 px left of the right screen edge and 550 px from the top of its
        // parent.
        params.leftMargin = screenWidth - 165;
        params.topMargin = 550;
        floatButton.setLayoutParams(params);
        // Moves the button with the finger, treats an up event at the same raw X as the down event
        // as a tap, and then snaps the button to the nearer side edge.
        floatButton.setOnTouchListener(new View.OnTouchListener() {

            int lastX, lastY;
            int downX;
            int screenY;
            int screenX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // downX is recorded once per gesture and compared on release. lastX and
                        // lastY are updated on every move.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Moves by the change in raw screen coordinates since the last event, so
                        // the button follows the finger no matter where it currently sits.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        screenY = (int) event.getRawY();
                        screenX = (int) event.getRawX();
                        //设置偏移量
                        floatButton.setX(floatButton.getX() + dx);
                        floatButton.setY(floatButton.getY() + dy);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:

                        float x = floatButton.getX();
                        float y = floatButton.getY();

                        int screen = (int) event.getRawX();
                        // 按下与抬起位置相同时视为点击
                        if (downX == screen && !TextUtils.isEmpty(topMenuInfo.Jindan.JindanUrl)) {
                            UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq02455", "圈秘书", "砸金蛋");
                            AppPreferences.setIsClickTree(mainActivity, true);
                            Intent intentGold = new Intent();
                            intentGold.setClass(mainActivity, ProductDetailActivity.class);
                            // Passes the link without its first 25 characters, together with
                            // extras that open the page in its store mode. A tap only counts when
                            // the link is non-empty, and the handler reads topMenuInfo.Jindan,
                            // which parseTopMenu sets.
                            intentGold.putExtra("Url", topMenuInfo.Jindan.JindanUrl.substring(25, topMenuInfo.Jindan.JindanUrl.length()));
                            intentGold.putExtra("shouke", true);
                            intentGold.putExtra("store", "store");
                            intentGold.putExtra("isRequest", "0");
                            intentGold.putExtra("BackType", topMenuInfo.Jindan.BackType);
                            startActivity(intentGold);
                        }
                        // 吸附到左右边缘，并限制在屏幕纵向范围内
                        float _x = (x < screenWidth / 2) ? 0 : screenWidth
                                - floatButton.getWidth();
                        // With a 1080 px wide screen and a 150 px button, a release at x = 600
                        // snaps to 930 and a release at x = 400 snaps to 0. y is kept between 0
                        // and screenHeight − buttonHeight − 140.
                        if (y < 0) {
                            y = 0;
                        } else if (y > screenHeight - (floatButton.getHeight()) - 140
                                ) {
                            y = screenHeight - (floatButton.getHeight()) - 140;
                        }
                        floatButton.setX(_x);
                        floatButton.setY(y);
                        break;
                }
                // Returning true consumes every touch, so the button gets no separate click
                // callback; taps are detected in the up branch above.
                return true;
            }

        });
    }

    /**
     * Inflates the active-notice layout and appends it to the content column. It stores the red
     * dot and count views in fields so that onClick can hide them later. The whole item and its
     * customer-feedback area both send clicks to onClick.
     */
    private void addActiveNoticeView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        View activeItemView = inflater.inflate(R.layout.part_main_active_notice, null);

        View customerBenefit = activeItemView.findViewById(R.id.id_layout_customer_benefit);//会员反馈
        TextView activeNoticeTitleText = activeItemView.findViewById(R.id.id_tv_active_notice_title);
        activeRedDot = activeItemView.findViewById(R.id.id_iv_active_red_point);//会员反馈
        activeNoticeCountText = activeItemView.findViewById(R.id.id_tv_active_notice_sub_title);
        View activeItemLayout = activeItemView.findViewById(R.id.id_item_view_active_notice);
        ImageView imageView = activeItemView.findViewById(R.id.id_iv_part_main_active_notice);
        TextView activeNoticeTimeText = activeItemView.findViewById(R.id.id_tv_part_main_active_notice_time);
        contentLayout.addView(activeItemView);
        customerBenefit.setOnClickListener(this);
        activeItemLayout.setOnClickListener(this);
        //会员反馈
        activeNoticeTitleText.setText(btn.getReportTitle());
        // The count is shown as the number followed by "条", so 3 is shown as "3条".
        String countStr = btn.IndexNoticeCount + "条";
        activeNoticeCountText.setText(countStr);
        int red = btn.IndexNoticeRed;
        activeRedDot.setVisibility(red == 1 ? View.VISIBLE : View.GONE);
        String date = "活动时间：" + btn.Activetimerange;
        activeNoticeTimeText.setText(date);
        activeItemLayout.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(btn.IndexNoticeImg, imageView); //活动通知图片
    }

    /**
     * Compares year, month and day of two millisecond times in the default time zone. Times one
     * minute apart across local midnight count as different days.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);

        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    /**
     * Compares the calendar date of a millisecond time with the current date in the default time
     * zone. parseTopMenu passes stored click times; a stored 0 is the epoch date and never matches
     * today.
     */
    public static boolean isToday(long time1) {
        boolean isSamYMD = false;
        Calendar cals = Calendar.getInstance();
        cals.setTimeInMillis(time1);
        //获取年
        int year = cals.get(Calendar.YEAR);
        //获取月
        int month = cals.get(Calendar.MONTH) + 1;
        //获取日
        int day = cals.get(Calendar.DAY_OF_MONTH);

        Calendar cale = Calendar.getInstance();        //获取系统的日期
        cale.setTime(new Date());
        //年
        int year1 = cale.get(Calendar.YEAR);
        //月
        int month1 = cale.get(Calendar.MONTH) + 1;
        //日
        int day1 = cale.get(Calendar.DAY_OF_MONTH);

        if (year == year1 && month == month1 && day == day1) {
            isSamYMD = true;
        }
        return isSamYMD;
    }


    /**
     * Each case that clears a red dot first lowers totalRedCount by that section's counter and
     * then sets the counter to zero, so a second click lowers the total by nothing. Most cases
     * check homeInfo first, because the beans and links they read come from a parsed home reply.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks the new order as signed on the host, then reports the consultant record. The
            // close case reports without marking.
            case R.id.iv_neworder_sign: {
                orderDialog.dismiss();
                mainActivity.setNewOrderSigned(true);
                reportConsultantRecord();
                break;

            }
            case R.id.iv_close: {
                orderDialog.dismiss();
                reportConsultantRecord();
                break;
            }
            //专场热卖
            case R.id.rv_SubjectMain: {
                // onSubjectClicked clears the subject red flags and counter and notifies the
                // server before the subject link opens.
                if (homeInfo != null) {
                    onSubjectClicked();
                    UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00116", "圈小二", "专场热卖");

                    Navigator.handleSchemeLink(mainActivity, subjectBean.SubjectMainLinkUrl);
                }
                break;
            }
            //订单
            case R.id.ll_orderinfo: {
                if (homeInfo != null) {
                    hideView(orderRedDot);
                    hideView(orderCountLayout);
                    totalRedCount = totalRedCount - orderCount;
                    orderCount = 0;
                    updateReportCount();
                    Navigator.handleSchemeLink(mainActivity, orderBean.OrderInfoLinkUrl);
                }
                break;
            }
            // Uses the same indexNoticeCount as the active-notice cases, because addNoticeView
            // stores the count for whichever notice layout it built.
            case R.id.rv_indexnotice: {
                if (homeInfo != null) {
                    UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00119", "圈小二", "平台通知");
                    hideView(indexNoticeRedDot);
                    hideView(indexNoticeCountLayout);
                    totalRedCount = totalRedCount - indexNoticeCount;
                    indexNoticeCount = 0;
                    updateReportCount();
                    HashMap<String, String> expandMap = new HashMap<>();
                    expandMap.put("SearchSource", "2");
                    LogUtil2.log("LinkUrl = " + activeBean.IndexNoticeLink);
                    Navigator.handleSchemeLinkWithParams(mainActivity, activeBean.IndexNoticeLink, expandMap);
                }
                break;
            }
            // The active-notice item opens OutsideContentUrl, while the customer-feedback area
            // below opens IndexNoticeLink. Both clear the same counter.
            case R.id.id_item_view_active_notice: {
                if (homeInfo != null) {
                    hideView(activeNoticeCountText);
                    hideView(activeRedDot);
                    totalRedCount = totalRedCount - indexNoticeCount;
                    indexNoticeCount = 0;
                    updateReportCount();
                    HashMap<String, String> expandMap = new HashMap<>();
                    expandMap.put("SearchSource", "2");
                    LogUtil2.log("LinkUrl = " + activeBean.OutsideContentUrl);
                    Navigator.handleSchemeLinkWithParams(mainActivity, activeBean.OutsideContentUrl, expandMap);
                    LogUtil2.log("活动通知" + activeBean.OutsideContentUrl);
                }
                break;
            }
            case R.id.id_item_view_index_notice: {
                if (homeInfo != null) {
                    hideView(indexNoticeRedDot);
                    hideView(indexNoticeCountText);
                    totalRedCount = totalRedCount - indexNoticeCount;
                    indexNoticeCount = 0;
                    updateReportCount();
                    HashMap<String, String> expandMap = new HashMap<>();
                    expandMap.put("SearchSource", "2");
                    LogUtil2.log("LinkUrl = " + activeBean.OutsideContentUrl);
                    Navigator.handleSchemeLinkWithParams(mainActivity, activeBean.OutsideContentUrl, expandMap);
                    LogUtil2.log("平台通知" + activeBean.OutsideContentUrl);
                }
                break;
            }
            case R.id.id_layout_customer_benefit: {
                if (homeInfo != null) {
                    hideView(activeNoticeCountText);
                    hideView(activeRedDot);
                    totalRedCount = totalRedCount - indexNoticeCount;
                    indexNoticeCount = 0;
                    updateReportCount();
                    HashMap<String, String> expandMap = new HashMap<>();
                    expandMap.put("SearchSource", "2");
                    LogUtil2.log("LinkUrl = " + activeBean.IndexNoticeLink);
                    Navigator.handleSchemeLinkWithParams(mainActivity, activeBean.IndexNoticeLink, expandMap);
                    LogUtil2.log("活动通知" + activeBean.IndexNoticeLink);

                }
                break;
            }
            // Scrolls to the bottom of the header area, computed as the export report height plus
            // the top grid height.
            case R.id.ll_bossreport: {
                scrollView.smoothScrollTo(0, exportReportLayout.getHeight() + topGrid.getHeight());
                break;
            }
            // Opens the recommendation link, clears its counter, saves the read time, and then
            // reruns updateRecomRed so the dot reflects that saved time.
            case R.id.ll_todayrecom: {
                if (homeInfo != null) {
                    UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00114", "圈小二", "今日推荐");
                    openTodayRecom();
                    totalRedCount = totalRedCount - todayRecomCount;
                    todayRecomCount = 0;
                    updateReportCount();

                    AppPreferences.saveRecomReadTime(mainActivity);
                    updateRecomRed();

                }
                break;
            }
            // clearFeedRed hides the feed dot and count and clears the red flag on report button
            // 0. The feed link opens with SearchSource set to "2".
            case R.id.rv_everyday_feed: {
                if (homeInfo != null) {
                    UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00118", "圈小二", "营销推广");
                    clearFeedRed();
                    totalRedCount = totalRedCount - feedUnreadCount;
                    feedUnreadCount = 0;
                    updateReportCount();
                    HashMap<String, String> expandMap = new HashMap<>();
                    expandMap.put("SearchSource", "2");
                    Navigator.handleSchemeLinkWithParams(mainActivity, feedBean.getTodayFeedTopLinkUrl(), expandMap);
                }
                break;
            }
            // The content area opens the detail link without checking homeInfo or clearing any
            // counter. The parent area below clears the transaction counter.
            case R.id.ll_transaction_message_content: {
                Navigator.handleSchemeLink(mainActivity, transactionBean.TranscationDetailLinkUrl);
                break;
            }
            //事务联系人左边
            case R.id.rv_transaction_message: {
                if (homeInfo != null) {
                    hideView(transactionRedDot);
                    hideView(transactionCountLayout);
                    totalRedCount = totalRedCount - transactionCount;
                    transactionCount = 0;
                    updateReportCount();
                    Navigator.handleSchemeLink(mainActivity, transactionBean.TranscationLinkUrl);

                }
                break;
            }
            case R.id.rv_HotDestination: {
                if (homeInfo != null && homeInfo.getSecretaryReport() != null) {
                    UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00112", "圈小二", "7日热卖");

                    Navigator.handleSchemeLink(mainActivity, homeInfo.getSecretaryReport().getHotDestinationLinkUrl());
                }
                break;
            }
            //赚钱指南
            case R.id.rv_earn: {
                // Only the money-guide dot is hidden. This section has no counter in the total.
                if (homeInfo != null && homeInfo.getSecretaryReport() != null) {
                    UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00113", "圈小二", "赚钱指南");
                    hideView(moneyGuildRedDot);
                    Navigator.handleSchemeLink(mainActivity, homeInfo.getSecretaryReport().getMoneyGuildLinkUrl());
                }
                break;
            }

            //值班人员
            case R.id.ll_on_duty: {
                // Opens the duty popup over the duty row. The list shown is whatever parseDutyInfo
                // last filled.
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq02456", "圈秘书", "值班人员信息");
                showDutyPopup(dutyLayout);
                break;
            }
            case R.id.iv_head: {
                // Requires both a parsed home reply and a parsed top menu before it follows the
                // head link.
                if (homeInfo != null && topMenuInfo != null && topMenuInfo.getTopMenu() != null) {
                    Navigator.handleSchemeLink(mainActivity, topMenuInfo.getTopMenu().getTopMenuHeadUrl());
                }
                break;
            }
            case R.id.tv_station:
            case R.id.tv_station_: {
                // Opens the city picker over the content root and flips both arrows up. The
                // picker's dismiss callback turns them back.
                cityPicker.showAt(contentRoot);
                stationArrow.setImageResource(R.drawable.rotate_triangle_up_white);
                stationArrowAlt.setImageResource(R.drawable.rotate_arrow_up_grey);
                break;
            }
            case R.id.iv_add: {
                // Hides the dot on the plus icon and saves the menu's MoreButtonRedId as seen.
                addRedDot.setVisibility(View.GONE);
                if (topMenuInfo != null) {
                    AppPreferences.setAddRedPoint(mainActivity, topMenuInfo.MoreButtonRedId);
                }
                View pop = inflater.inflate(R.layout.pop_circlesecretary, null);
                // A 120 dp wide, focusable popup. It is stored in the popupWindow field, which
                // showDutyPopup also uses, so the three row cases below dismiss whichever popup
                // was created last.
                popupWindow = new PopupWindow(pop, (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, mainActivity.getResources().getDisplayMetrics())), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                RelativeLayout weidian = (RelativeLayout) pop.findViewById(R.id.rv_weidian);
                TextView weidianText = (TextView) pop.findViewById(R.id.tv_weidian);
                TextView shoukeText = (TextView) pop.findViewById(R.id.tv_shouke);
                TextView scanText = (TextView) pop.findViewById(R.id.tv_scan);
                ImageView weidianImage = (ImageView) pop.findViewById(R.id.iv_weidian);
                ImageView shoukeImage = (ImageView) pop.findViewById(R.id.iv_shouke);
                ImageView scanImage = (ImageView) pop.findViewById(R.id.iv_scan);
                RelativeLayout shouke = (RelativeLayout) pop.findViewById(R.id.rv_shouke);
                RelativeLayout scan = (RelativeLayout) pop.findViewById(R.id.rv_scan);

                // Fills the three rows from plus buttons 0, 1 and 2 in that order, so the list
                // must hold at least three entries. Without plus buttons the layout's default
                // texts and images stay.
                if (topMenuInfo != null && topMenuInfo.getTopMenu().getPlusButtons() != null) {
                    ImageLoader.getInstance().displayImage(topMenuInfo.getTopMenu().getPlusButtons().get(0).getIcon(), weidianImage, options2);
                    ImageLoader.getInstance().displayImage(topMenuInfo.getTopMenu().getPlusButtons().get(1).getIcon(), shoukeImage, options2);
                    ImageLoader.getInstance().displayImage(topMenuInfo.getTopMenu().getPlusButtons().get(2).getIcon(), scanImage, options2);

                    weidianText.setText(topMenuInfo.getTopMenu().getPlusButtons().get(0).getFuncName());
                    shoukeText.setText(topMenuInfo.getTopMenu().getPlusButtons().get(1).getFuncName());
                    scanText.setText(topMenuInfo.getTopMenu().getPlusButtons().get(2).getFuncName());
                }

                weidian.setOnClickListener(this);
                shouke.setOnClickListener(this);
                scan.setOnClickListener(this);

                // A background drawable is set so that the popup can be closed by touching outside
                // it.
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // Drops the popup below the plus icon, shifted 100 dp to the left and 2 dp down.
                popupWindow.showAsDropDown(v, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mainActivity.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mainActivity.getResources().getDisplayMetrics()));
                break;
            }
            case R.id.rv_weidian: {
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00102", "圈小二", "微店收客");
                // Follows plus button 0's link when the top menu is loaded. Otherwise it only
                // closes the popup.
                popupWindow.dismiss();
                if (topMenuInfo != null) {
                    Navigator.handleSchemeLink(mainActivity, topMenuInfo.getTopMenu().getPlusButtons().get(0).getUrl());
                }

                break;
            }
            case R.id.rv_shouke: {
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00103", "圈秘书", "我的二维码");
                popupWindow.dismiss();
                Intent mIntentMainBusinessCard = new Intent(mainActivity, MyBusniessCardActivity.class);
                mIntentMainBusinessCard.putExtra("type", "1");
                mIntentMainBusinessCard.putExtra("entry_position", "circleSecretary");
                startActivity(mIntentMainBusinessCard);
                break;
            }
            case R.id.rv_scan: {
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00104", "圈秘书", "扫一扫");
                popupWindow.dismiss();

                if (topMenuInfo != null && topMenuInfo.getTopMenu().getPlusButtons() != null) {
                    if (topMenuInfo.getTopMenu().getPlusButtons().get(2).getUrl().equals("LYQ_NH://OpenScanning/")) {
                        showScanTypeDialog();
                    } else {
                        Navigator.handleSchemeLink(mainActivity, topMenuInfo.getTopMenu().getPlusButtons().get(2).getUrl());
                    }
                }
                break;
            }
            case R.id.iv_sign: {
                showSignDialog();
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq00101", "圈小二", "签到");
                break;
            }
            case R.id.rv_search:
            case R.id.iv_search: {

                // Both the search bar and the collapsed search icon open the same search screen
                // with the same extras.
                Intent mIntentCircleSecretary = new Intent(mainActivity, FindSearchActivity.class);
                mIntentCircleSecretary.putExtra("FindSearch", "fragmentpage1");
                mIntentCircleSecretary.putExtra("enter_from_page", "new_circle_secretary");
                startActivity(mIntentCircleSecretary);
                break;

            }
            case R.id.iv_tools: {
                // A full-screen popup listing every menu button. Tapping anywhere on its root view
                // closes it.
                View pop = inflater.inflate(R.layout.pop_menudialog, null);
                toolsPopup = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                GridView popGrid = (GridView) pop.findViewById(R.id.popgridView);
                final TopMenuAdapter adapter = new TopMenuAdapter(2, this, topMenuAll);
                popGrid.setAdapter(adapter);

                toolsPopup.setBackgroundDrawable(new BitmapDrawable());
                toolsPopup.setTouchable(true);
                toolsPopup.showAsDropDown(toolsImage, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, mainActivity.getResources().getDisplayMetrics()), 0);
                pop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toolsPopup.dismiss();
                    }
                });
                break;
            }

            case R.id.view_pop: {
                // Tapping the mask collapses the overflow grid and sets the last first-row entry
                // back to the "更多" label and icon. onScrolled does the same on any scroll.
                popGrid.setVisibility(View.GONE);
                popMask.setVisibility(View.GONE);
                topMenuFirstRow.get(topMenuFirstRow.size() - 1).setIcon("drawable://2131231531");
                topMenuFirstRow.get(topMenuFirstRow.size() - 1).setFuncName("更多");
                topMenuAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Hides the view only if it is not null and currently visible. Null is allowed because section
     * views exist only when their section was built.
     */
    public void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }

    }

    /**
     * parseHomeInfo calls this right after clearing the content column, so the report header is
     * always its first child. The fields set here are the views that updateReportCount writes.
     */
    private void addBossReportView() {
        View bossreport = inflater.inflate(R.layout.part_main_bossreport, null);
        LinearLayout bossreportItem = bossreport.findViewById(R.id.ll_bossreport);
        reportIntervalView = bossreport.findViewById(R.id.view_bossreport_interval);
        reportCountText = bossreport.findViewById(R.id.tv_bossreportcount); //有n条新报告
        contentLayout.addView(bossreport);
        bossreportItem.setOnClickListener(this);

    }

    /**
     * Inflates the feed section, appends it, fills it from the bean, and sets feedUnreadCount from
     * the unread string.
     */
    private void addFeedView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        View everydayRecommend = inflater.inflate(R.layout.part_main_everyday_feed, null);
        LinearLayout todayRecommendInfoItem = everydayRecommend.findViewById(R.id.rv_everyday_feed);
        feedRedDot = everydayRecommend.findViewById(R.id.iv_feed_red);
        feedCountLayout = everydayRecommend.findViewById(R.id.ll_feed_count);
        TextView feedCountText = everydayRecommend.findViewById(R.id.tv_feed_count);
        ImageView feedImage = everydayRecommend.findViewById(R.id.iv_everyday_feed);
        TextView feedHintText = everydayRecommend.findViewById(R.id.tv_todayfeeddesc);
        TextView feedDateText = everydayRecommend.findViewById(R.id.tv_todayfeeddate);
        TextView feedTypeText = everydayRecommend.findViewById(R.id.tv_todayfeedtype);
        TextView titleText = everydayRecommend.findViewById(R.id.tv_everyday_feed);

        todayRecommendInfoItem.setOnClickListener(this);

        contentLayout.addView(everydayRecommend);

        feedRedDot.setVisibility(btn.getTodayFeedIsRed() == 1 ? View.VISIBLE : View.GONE);
        // The count badge is hidden when the unread string is empty or exactly "0".
        feedCountLayout.setVisibility(TextUtils.isEmpty(btn.getTodayFeedUnreadCount()) || btn.getTodayFeedUnreadCount().equals("0") ? View.GONE : View.VISIBLE);
        feedCountText.setText(btn.getTodayFeedUnreadCount() + "条");
        feedHintText.setText(btn.getTodayFeedDesc());
        titleText.setText(btn.getReportTitle());
        feedDateText.setText(btn.getTodayFeedDate());
        feedTypeText.setText(btn.getTodayFeedType());
        ImageLoader.getInstance().displayImage(btn.getTodayFeedImg(), feedImage);

        // An empty string counts as 0. Any other value must be a plain integer, because
        // Integer.parseInt throws NumberFormatException otherwise.
        feedUnreadCount = TextUtils.isEmpty(btn.getTodayFeedUnreadCount()) ? 0 : Integer.parseInt(btn.getTodayFeedUnreadCount());
    }

    /**
     * Inflates the index-notice layout, fills it, and stores its red dot and count views in
     * fields. Three areas inside it send clicks to onClick under three ids.
     */
    private void addIndexNoticeView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        View indexNoticeView = inflater.inflate(R.layout.part_main_indexnotice, null);
        View indexnotice = indexNoticeView.findViewById(R.id.rv_indexnotice);
        View indexnoticeId = indexNoticeView.findViewById(R.id.id_item_view_index_notice);
        LinearLayout indexnoticeParent = indexNoticeView.findViewById(R.id.ll_indexnotice);
        indexNoticeRedDot = indexNoticeView.findViewById(R.id.iv_IndexNoticeRed);
        indexNoticeCountLayout = indexNoticeView.findViewById(R.id.ll_indexnoticecount);//活动通知条数-背景图
        indexNoticeCountText = indexNoticeView.findViewById(R.id.tv_indexnoticecount);//条数文本
        ImageView indexnoticeimg = indexNoticeView.findViewById(R.id.iv_indexnoticeimg);
        TextView indexnoticeContent = indexNoticeView.findViewById(R.id.tv_indexnoticetitle);
        TextView indexnoticeInfo = indexNoticeView.findViewById(R.id.tv_indexnotice);
        TextView indexnoticeInforDate = indexNoticeView.findViewById(R.id.tv_indexnoticedate);
        TextView indexnoticeContentType = indexNoticeView.findViewById(R.id.tv_indexnoticetype);
        indexnoticeParent.setOnClickListener(this);

        contentLayout.addView(indexNoticeView);

        // IsShow equal to 1 shows the notice; any other value hides it while the view stays in the
        // column.
        indexnoticeParent.setVisibility(btn.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        indexNoticeRedDot.setVisibility(btn.IndexNoticeRed == 1 ? View.VISIBLE : View.GONE);
        String indexnoticeCountStr = btn.IndexNoticeCount + "条";
        indexNoticeCountText.setText(indexnoticeCountStr);

        indexnoticeInfo.setText(btn.getReportTitle());
        indexnoticeContent.setText(btn.IndexNoticeTitle);
        String activeTimeText = "活动时间：" + btn.IndexNoticeDate;
        indexnoticeInforDate.setText(activeTimeText);
        indexnoticeContentType.setText(btn.IndexNoticeType);//消息类型

        indexNoticeCountLayout.setVisibility(btn.IndexNoticeCount == 0 ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(btn.IndexNoticeImg, indexnoticeimg);

        indexnotice.setOnClickListener(this);
        indexnoticeId.setOnClickListener(this);

    }

    /**
     * ActiveType "2" builds the index-notice layout, and "0" or "1" build the active-notice
     * layout. Any other value adds no view and leaves indexNoticeCount as it was.
     */
    private void addNoticeView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        String activetype = btn.ActiveType;
        if ("2".equals(activetype)) {
            addIndexNoticeView(btn);
        } else if ("0".equals(activetype) || "1".equals(activetype)) {
            addActiveNoticeView(btn);
        } else {
            return;
        }
        indexNoticeCount = btn.IndexNoticeCount;

    }

    /**
     * Inflates and fills the order section and stores its count in the orderCount field. The local
     * TextView of the same name hides that field, which is why the last line writes
     * this.orderCount.
     */
    private void addOrderInfoView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        View orderInfoView = inflater.inflate(R.layout.part_main_orderinfo, null);
        LinearLayout orderParent = orderInfoView.findViewById(R.id.ll_orderinfo);
        orderRedDot = orderInfoView.findViewById(R.id.iv_orderinfoRed);
        orderCountLayout = orderInfoView.findViewById(R.id.ll_orderinfocount);
        TextView orderInfoCountText = orderInfoView.findViewById(R.id.tv_orderinfocount);

        TextView orderTitle = orderInfoView.findViewById(R.id.tv_ordertitle); //标题
        TextView orderDate = orderInfoView.findViewById(R.id.tv_orderinfodata); //日期
        TextView orderCount = orderInfoView.findViewById(R.id.tv_orderinfo);
        TextView orderContent = orderInfoView.findViewById(R.id.tv_ordercontent);

        orderParent.setOnClickListener(this);

        contentLayout.addView(orderInfoView);

        orderParent.setVisibility(btn.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        orderRedDot.setVisibility(btn.OrderInfoRed == 1 ? View.VISIBLE : View.GONE);//红点
        orderCountLayout.setVisibility(btn.OrderInfoCount == 0 ? View.GONE : View.VISIBLE);//条数-背景图
        orderCount.setText(btn.getReportTitle());
        String orderCountText = btn.OrderInfoCount + "条";
        orderInfoCountText.setText(orderCountText);

        orderTitle.setText(btn.OrderTitle); //标题
        orderDate.setText(btn.OrderDateDesc);
        // When OrderContent is non-empty, the HTML-free variant OrderContentNoHtml is parsed with
        // Html.fromHtml. Otherwise the empty or null OrderContent is set as is.
        if (!TextUtils.isEmpty(btn.OrderContent)) {
            orderContent.setText(Html.fromHtml(btn.OrderContentNoHtml));
        } else {
            orderContent.setText(btn.OrderContent);
        }
        this.orderCount = btn.OrderInfoCount;
    }

    /**
     * Builds the horizontal subject strip. Its adapter wraps the shared subjectList, which
     * parseHomeInfo cleared before this call.
     */
    private void addSubjectView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        View layoutSpecialHot = inflater.inflate(R.layout.part_main_subjectmain, null);
        //专场热卖
        RelativeLayout layoutSpecialItem = layoutSpecialHot.findViewById(R.id.rv_SubjectMain);
        subjectRedDot = layoutSpecialHot.findViewById(R.id.iv_subjectspecialred);
        subjectCountLayout = layoutSpecialHot.findViewById(R.id.ll_subjectspecialupdatedcount);
        TextView subjectSpecialupdatedCountText = layoutSpecialHot.findViewById(R.id.tv_subjectspecialupdatedcount);
        TextView subjectTitleText = layoutSpecialHot.findViewById(R.id.tv_subject);
        RecyclerView subjectRecyclerView = layoutSpecialHot.findViewById(R.id.recyclerview);
        CircleSubjectAdapter subjectAdapter = new CircleSubjectAdapter(this, subjectList);
        subjectRecyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
        subjectRecyclerView.setAdapter(subjectAdapter);

        layoutSpecialItem.setOnClickListener(this);

        contentLayout.addView(layoutSpecialHot);

        subjectRedDot.setVisibility(btn.SubjectSpecialRed == 1 ? View.VISIBLE : View.GONE);
        subjectCountLayout.setVisibility(btn.SubjectSpecialUpdatedCount == 0 ? View.GONE : View.VISIBLE);
        subjectSpecialupdatedCountText.setText(btn.SubjectSpecialUpdatedCount + "条");
        subjectTitleText.setText(btn.getReportTitle());
        // The server subjects are added first. A trailing entry holding only an image string is
        // always appended, so three subjects give a list of four and an empty reply gives one.
        if (btn.SubjectList != null) {
            subjectList.addAll(btn.SubjectList);
        }
        // 末尾追加一个"更多"条目
        SubjectList subjectList = new SubjectList();
        subjectList.SubjectSpecialImg = "drawable://2131230944";
        this.subjectList.add(subjectList);
        subjectAdapter.notifyDataSetChanged();

        // Stored for the red-dot total. onSubjectClicked subtracts it and then sets it to zero.
        subjectUpdatedCount = btn.SubjectSpecialUpdatedCount;
    }

    /**
     * Creates a new hint view and a new pager adapter over recomList on every call, then refills
     * the list in place.
     */
    private void bindTodayRecom(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        recomPager.setHintView(new CircleSercretaryRecomHintView(mainActivity, Color.rgb(0, 168, 255), Color.rgb(225, 225, 225)));
        todayRecomLayout.setOnClickListener(this);
        recomAdapter = new CircleSecretaryPagerAdapter(this, recomList);
        recomPager.setAdapter(recomAdapter);

        todayRecomLayout.setVisibility(btn.getIsShow() == 1 ? View.VISIBLE : View.GONE);

        todayRecomDateText.setText(btn.TodayRecomDate);

        titleText.setText(btn.getReportTitle());
        todayRecomTitleText.setText(Html.fromHtml(btn.TodayRecomTitle));

        if (btn.TodayRecomList != null) {
            recomList.addAll(btn.TodayRecomList);
        }
        // A null entry is added after the real items only when there are any, so five items give
        // six pages and an empty reply gives no pages.
        if (recomList.size() != 0) {
            recomList.add(null);
        }
        recomAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the transaction section. The local contentLayout is the clickable content area of
     * this layout and hides the column field of the same name, so the append goes through
     * this.contentLayout.
     */
    private void addTransactionView(CircleSecretaryInfo.HomeBossInfoListBean btn) {
        View orderConfirmView = inflater.inflate(R.layout.part_main_transcationmsg, null);
        LinearLayout orderConfirm = orderConfirmView.findViewById(R.id.ll_transaction_message);
        LinearLayout contentLayout = orderConfirmView.findViewById(R.id.ll_transaction_message_content);
        RelativeLayout orderConfirmParent = orderConfirmView.findViewById(R.id.rv_transaction_message);
        transactionRedDot = orderConfirmView.findViewById(R.id.iv_transcationmsgred);
        transactionCountLayout = orderConfirmView.findViewById(R.id.ll_transcationmsgcount);
        TextView orderInfoCountText = orderConfirmView.findViewById(R.id.tv_transcationmsgcount);
        TextView orderTitle = orderConfirmView.findViewById(R.id.tv_transcationtitle); //标题
        TextView orderDate = orderConfirmView.findViewById(R.id.tv_transcationdate); //日期
        TextView orderCount = orderConfirmView.findViewById(R.id.tv_transcationcontrct);

        TextView orderContent = orderConfirmView.findViewById(R.id.tv_transaction_message);
        TextView transactionNoHtmlContent = orderConfirmView.findViewById(R.id.tv_transcationcontent);

        contentLayout.setOnClickListener(this);
        orderConfirmParent.setOnClickListener(this);

        this.contentLayout.addView(orderConfirmView);

        orderConfirm.setVisibility(btn.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        transactionRedDot.setVisibility(btn.TranscationMsgRed == 1 ? View.VISIBLE : View.GONE);//红点
        transactionCountLayout.setVisibility(btn.TranscationMsgCount == 0 ? View.GONE : View.VISIBLE);
        String transcationCount = btn.TranscationMsgCount + "条";
        orderInfoCountText.setText(transcationCount); //条数
        orderContent.setText(btn.getReportTitle());
        orderTitle.setText(btn.TranscationTitle); //标题
        orderDate.setText(btn.TranscationDate); //日期
        orderCount.setText("事务联系人" + btn.TranscationContrct);
        transactionNoHtmlContent.setText(Html.fromHtml(btn.TranscationContentNoHtml));
        // Stored for the red-dot total. The parent area's click subtracts it and then sets it to
        // zero.
        transactionCount = btn.TranscationMsgCount;
    }

    /**
     * Creates proposalTasks, wires the "more" link and the horizontal card list, and installs the
     * scroll, touch and pull listeners. The card adapter itself is set later by parseHomeInfo.
     */
    private void initCardRecycler(final View view) {
        this.proposalTasks = new ArrayList<>();
        cardTotalText.setText("/" + proposalTasks.size());
        TextView moreText = (TextView) view.findViewById(R.id.btn_renwu_more);
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, MissionCenterActivity.class);
                mainActivity.startActivity(intent);
            }
        });
        this.cardRecycler = (RecyclerView) view.findViewById(R.id.id_recycler_card);
        cardLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false);

        this.cardRecycler.setLayoutManager(cardLayoutManager);
        this.cardRecycler.setNestedScrollingEnabled(false);

        this.cardRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle state. If some card is fully visible the indicator just
                // updates; otherwise the list snaps to whichever of the first two partly visible
                // cards shows more.
                if (newState == 0) {

                    if (cardLayoutManager.findLastCompletelyVisibleItemPosition() >= 0) {
                        int current = currentCardIndex + 1;
                        cardCurrentText.setText("" + current);
                    } else {
                        // 停止时吸附到可见面积更大的卡片
                        int pos = cardLayoutManager.findFirstVisibleItemPosition();
                        String posString = "firstVisiblePosition = " + pos;
                        LogUtil2.log(posString);
                        View firstVisibleChild = cardLayoutManager.findViewByPosition(pos);
                        if (firstVisibleChild == null) {
                            return;
                        }
                        // firstVisWidth is the part of the first card still on screen. A 600 px
                        // card at left −350 shows 250 px, which is under half (300), so the snap
                        // goes to the next card; at left −200 it shows 400 px and stays on the
                        // same card.
                        int firstVisWidth;
                        if (firstVisibleChild.getLeft() >= 0) {
                            firstVisWidth = firstVisibleChild.getWidth();
                        } else {
                            firstVisWidth = firstVisibleChild.getWidth() + firstVisibleChild.getLeft();
                        }
                        int hafWidth = (firstVisibleChild.getWidth()) / 2;
                        String message = "firstVisiblePosition = " + pos + "\nfirstVisWidth = " + firstVisWidth + "\nhafWidth = " + hafWidth;
                        LogUtil2.log(message);
                        if (firstVisWidth > hafWidth) {
                            scrollToCard(pos);
                        } else {
                            // pos + 1 is always less than or equal to the item count for a
                            // laid-out pos, so this branch asks for the next card.
                            if ((pos + 1) <= cardLayoutManager.getItemCount()) {
                                scrollToCard(pos + 1);
                            } else {
                                scrollToCard(pos);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only fully visible cards update the index, so while two cards are split across
                // the screen the previous index stays.
                int pos = cardLayoutManager.findLastCompletelyVisibleItemPosition();
                if (pos >= 0) {
                    currentCardIndex = pos;
                }
                // Completes an earlier scrollToCard whose target was off screen, on the first
                // scroll callback after the request.
                if (scrollPending) {
                    scrollPending = false;
                    scrollToCard(pendingScrollPosition);
                }
            }
        });

        // Keeps the outer scroll view from taking over horizontal card swipes. Returning false
        // leaves the card list's own touch handling untouched.
        this.cardRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                int action = ev.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 告诉父控件不要拦截触摸事件
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // The down position is the reference point for deciding whether the
                        // gesture is horizontal.
                        lastTouchX = ev.getX(); // 记录每次按下的位置
                        break;
                    // Action 2 is a move. Any horizontal change from the reference point stops the
                    // scroll view from intercepting. With no horizontal change, interception is
                    // allowed again and the reference point is reset.
                    case 2:
                        if (Math.abs((int) (ev.getX() - lastTouchX)) > 0) {// 如果左右滑动
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                            // 记录每次的位置
                            lastTouchX = ev.getX();
                        }
                        break;
                    // On cancel (3) or up (1), the scroll view may intercept again.
                    case 3:
                    case 1:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Pull hints for the card row: the arrow images are swapped past 200 px in either
        // direction, and a settled offset beyond 200 px opens the mission center.
        this.reboundGroup.setOnChildViewPulledListener(new ReboundRecyclerViewGroup.OnChildViewPulledListener() {
            @Override
            public void onOffsetChanged(int distance) {
                leftHintArrow.setImageResource(R.drawable.youhua_xxhdpi);
                leftHintShown = false;
                rightHintArrow.setImageResource(R.drawable.zuohua_xxhdpi);
                rightHintShown = false;
                // Both arrows are reset first. Only a settled offset of more than 200 px in either
                // direction opens the mission center, so a 150 px pull springs back without
                // opening it.
                if (Math.abs(distance) > 200) {
                    Intent intent = new Intent(mainActivity, MissionCenterActivity.class);
                    mainActivity.startActivity(intent);
                }
            }

            @Override
            public void onPulling(int distance) {
                // While pulling, the hint container is shown. onRelease hides it again.
                hintRightParent.setVisibility(View.VISIBLE);
                if (distance > 200) {
                    if (!leftHintShown) {
                        leftHintArrow.setImageResource(R.drawable.zuohua_xxhdpi);

                        leftHintShown = true;
                    }
                } else if (distance < -200) {
                    if (!rightHintShown) {
                        rightHintArrow.setImageResource(R.drawable.youhua_xxhdpi);

                        rightHintShown = true;
                    }
                } else {
                    if (leftHintShown) {
                        leftHintArrow.setImageResource(R.drawable.youhua_xxhdpi);

                        leftHintShown = false;
                    }
                    if (rightHintShown) {
                        rightHintArrow.setImageResource(R.drawable.zuohua_xxhdpi);

                        rightHintShown = false;
                    }
                }
            }

            @Override
            public void onRelease() {
                hintRightParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scrolls so the card at pos starts at the left edge. Positions come from the first and last
     * laid-out children.
     */
    private void scrollToCard(int pos) {
        int firstVisiblePosition = cardRecycler.getChildLayoutPosition(cardRecycler.getChildAt(0));
        int lastVisiblePosition = cardRecycler.getChildLayoutPosition(cardRecycler.getChildAt(cardRecycler.getChildCount() - 1));

        // A target before the visible range is brought in with a position scroll.
        if (pos < firstVisiblePosition) {
            cardRecycler.smoothScrollToPosition(pos);
        } else if (pos <= lastVisiblePosition) {
            // A visible target is aligned by scrolling by its left offset. With cards 2 to 4 on
            // screen and target 3, child index 1 is used, and its left edge becomes the scroll
            // distance.
            int moveTo = pos - firstVisiblePosition;
            if (moveTo >= 0 && moveTo < cardRecycler.getChildCount()) {
                int top = cardRecycler.getChildAt(moveTo).getLeft();
                cardRecycler.smoothScrollBy(top, 0);
            }
        } else {
            // 目标不在可见范围内，滚动结束后再对齐
            cardRecycler.smoothScrollToPosition(pos);
            scrollPending = true;
            pendingScrollPosition = pos;
        }


    }

    /**
     * The first visible position is only used to check that cards are laid out. The text shows
     * currentCardIndex + 1, or "1" when nothing is laid out.
     */
    private void updateCardIndicator() {
        int pos = cardLayoutManager.findFirstVisibleItemPosition();
        LogUtil2.log("mTvCardCur  position = " + pos);
        if (pos >= 0) {
            int current = currentCardIndex + 1;
            cardCurrentText.setText("" + current);
        } else {
            cardCurrentText.setText("1");
        }
    }

    /**
     * Builds a new full-screen, focusable popup over dutyList and stores it in popupWindow,
     * replacing any plus popup stored there.
     */
    private void showDutyPopup(View view) {
        View v = inflater.inflate(R.layout.pop_duty_layout, null);
        ListView listView = (ListView) v.findViewById(R.id.lv_duty);
        DutyAdapter adapter = new DutyAdapter(mainActivity, dutyList);
        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(v);
        popupWindow.setFocusable(true);

        final View anchor = view;
        // Shown inside post so it is shown only after the anchor's pending layout has run.
        view.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        });

        // Tapping a row or the popup background closes the popup; the rows open nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The subject entry is index 1 of reportButtons, touched only when the home answer brought
     * report buttons. Clears its red flag, tells the server the subject was read, then updates the
     * shared red total.
     */
    public void onSubjectClicked() {
        if (reportButtons.size() > 1) {
            reportButtons.get(1).setFuncIsRed(0);
            reportAdapter.notifyDataSetChanged();
        }
        requestSubjectRead();
        hideView(subjectRedDot);
        hideView(subjectCountLayout);

        totalRedCount = totalRedCount - subjectUpdatedCount;
        subjectUpdatedCount = 0;
        updateReportCount();
    }

    /**
     * Does nothing until a reply containing a TodayRecom section has set recomBean.
     */
    public void openTodayRecom() {
        if (recomBean != null) {
            Navigator.handleSchemeLink(mainActivity, recomBean.TodayRecomLinkUrl);
        }
    }

    /**
     * Called by the recommendation cards before they open a product or the whole list: the
     * recommendations count as read, as with the today-recommendation entry.
     */
    public void initCardListeners() {
        totalRedCount = totalRedCount - todayRecomCount;
        todayRecomCount = 0;
        updateReportCount();
        AppPreferences.saveRecomReadTime(mainActivity);
        updateRecomRed();
    }

    /**
     * The feed entry is taken to be index 0 of reportButtons. The list is only touched when the
     * home answer brought report buttons.
     */
    public void clearFeedRed() {
        hideView(feedRedDot);
        hideView(feedCountLayout);
        if (reportButtons.size() > 0) {
            reportButtons.get(0).setFuncIsRed(0);
            reportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the same red flags as onSubjectClicked without the server call and without changing
     * the counters.
     */
    public void clearSubjectRed() {
        hideView(subjectRedDot);
        hideView(subjectCountLayout);
        if (reportButtons.size() > 1) {
            reportButtons.get(1).setFuncIsRed(0);
            reportAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs only when a read time is stored and the feed bean is present. The dot shows when the
     * feed's LastPushDate is after the stored read time, and an empty push date hides it.
     */
    public void updateRecomRed() {
        if (!TextUtils.isEmpty(AppPreferences.getRecomReadTime(mainActivity))) {
            if (feedBean != null) {
                if (!TextUtils.isEmpty(feedBean.LastPushDate)) {
                    Date userDate = parseSecondsDate(feedBean.LastPushDate);
                    Date locaDate = parseSecondsDate(AppPreferences.getRecomReadTime(mainActivity));
                    // Both values are decimal seconds strings turned into dates by
                    // parseSecondsDate. Push 200 against read 100 shows the dot, and equal values
                    // hide it.
                    if (userDate.getTime() > locaDate.getTime()) {
                        recomRedDot.setVisibility(View.VISIBLE);
                    } else {
                        recomRedDot.setVisibility(View.GONE);
                    }
                } else {
                    recomRedDot.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Toggles the overflow grid and its mask, and swaps the entry at position between the "收起" and
     * "更多" labels and their icons.
     */
    public void toggleMoreMenu(int position) {
        if (popGrid.getVisibility() == View.GONE) {
            popMask.setVisibility(View.VISIBLE);
            popGrid.setVisibility(View.VISIBLE);
            topMenuFirstRow.get(position).setIcon("drawable://2131231532");
            topMenuFirstRow.get(position).setFuncName("收起");
            topMenuAdapter.notifyDataSetChanged();
        } else {
            popGrid.setVisibility(View.GONE);
            popMask.setVisibility(View.GONE);
            topMenuFirstRow.get(position).setIcon("drawable://2131231531");
            topMenuFirstRow.get(position).setFuncName("更多");
            topMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only posts SHOW_SIGN_DIALOG with TRUE on RxBus. This class does not subscribe to that event.
     */
    public void showSignDialog() {
        RxBus.getInstance().post("SHOW_SIGN_DIALOG", Boolean.TRUE);
    }

    /**
     * Uses the application queue. The timeout is 10 s with one retry and
     * backoff 1.0. A non-success reply or a network error moves on to the notification step.
     */
    private void requestAdvertisement() {
        // Sets step 3 before sending, so a re-entry into the receiver's switch at this point would
        // resume with proceedAfterAdvert.
        loadStep = 3;
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();

        HashMap<String, Object> jsonMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(jsonMap, mainActivity);

        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.POPS_ADVERTISEMENT, new JSONObject(jsonMap), new Response.Listener<JSONObject>() {
            @SuppressLint("ShowToast")
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                try {
                    // IsSuccess "1" leads to the advertisement check. Any other value skips
                    // straight to the notification step. A JSONException stops the chain.
                    if (response.getString("IsSuccess").equals("1")) {
                        advertData = ApiParamUtil.createGson().fromJson(json, PopsAdvertisement.class);
                        if (advertData != null) {
                            checkAdvertisement(); //显示弹层
                        }
                    } else {
                        proceedAfterAdvert();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                proceedAfterAdvert();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Steps 4 and 5 are passed through straight away, so the chain always ends in
     * checkNotificationSetting.
     */
    private void proceedAfterAdvert() {
        loadStep = 4;
        proceedToNotificationCheck();
    }

    public void proceedToNotificationCheck() {
        loadStep = 5;
        checkNotificationSetting();
    }

    /**
     * Shows at most one advertisement per run: the first message whose id is not stored locally.
     * If every id is stored, or the list is missing, the chain moves on to the notification step.
     */
    private void checkAdvertisement() {
        if (advertData == null) {
            proceedAfterAdvert();
        } else {
            // Loads every stored advertisement row, and the nested loop compares each message id
            // against all of them.
            List<PopsAdvertisementBean> advertList = LYQApplication.getInstance().getDaoSession().getPopsAdvertisementBeanDao().queryBuilder().build().list();
            sharedSettings.getString("can_show_advert");
            if (advertData.getAdvertisementMessageList() != null) {
                // 只弹出第一条未展示过的广告
                for (final PopsAdvertisement.AdvertisementMessageListBean advertisementMessageListBean : advertData.getAdvertisementMessageList()) {
                    boolean shouldShowThis = true;
                    for (PopsAdvertisementBean dbData : advertList) {
                        if (TextUtils.equals(advertisementMessageListBean.getAdvertisementMessageId(), dbData.getAdvertisementMessageId())) {
                            shouldShowThis = false;
                        }
                    }
                    if (shouldShowThis) {
                        showAdvertDialog(advertisementMessageListBean);
                        return;
                    }
                }
            }
            proceedAfterAdvert();
        }
    }


    /**
     * Closes any earlier advertisement dialog, then builds a new one that a touch outside does not
     * dismiss.
     */
    private void showAdvertDialog(final PopsAdvertisement.AdvertisementMessageListBean advertisementMessageListBean) {
        UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq02460", "圈秘书", "弹屏弹出");
        if (advertDialog != null) {
            advertDialog.dismiss();
        }
        advertDialog = new AlertDialog.Builder(mainActivity).create();
        advertDialog.setCanceledOnTouchOutside(false);
        // The window is configured after show(), so the AlertDialog's own content does not replace
        // the layout set here.
        advertDialog.show();

        Window window = advertDialog.getWindow();
        // The width is 80% of the screen width and the height is 125% of it. A 1080 px wide screen
        // gives an 864 by 1350 px window.
        window.setLayout((int) (displayWidth * 0.8), (int) (displayWidth * 1.25));
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.dialog_advert);

        ImageView btn_close = (ImageView) window.findViewById(R.id.btn_advert_close);
        ImageView iv_bg = (ImageView) window.findViewById(R.id.bg_iv);
        Glide.with(mainActivity).load(advertisementMessageListBean.getMessagePicture()).into(iv_bg);
        ApiParamUtil.getHeaders(mainActivity);
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves a flag that the advertisement was handled, then routes by link:
                // "OpenHandelOrder" selects host tab 2, "OpenProductsList" opens a fixed product
                // search, and any other link is trimmed and followed.
                sharedSettings.putBoolean("handle_advertisement", true);
                //弹屏点击
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq02461", "圈秘书", "弹屏点击");

                if (advertisementMessageListBean.getMessageUrl().contains("OpenHandelOrder")) {
                    mainActivity.selectTab(2);
                } else if (advertisementMessageListBean.getMessageUrl().contains("OpenProductsList")) {
                    Intent subjectIntent = new Intent(mainActivity, ProductSearchActivity.class);
                    subjectIntent.putExtra("SearchKey", "邮轮");
                    subjectIntent.putExtra("SearchSource", "1");
                    mainActivity.startActivity(subjectIntent);
                } else {
                    Navigator.handleSchemeLink(mainActivity, advertisementMessageListBean.getMessageUrl().trim());
                }
                advertDialog.dismiss();
            }
        });

        //关闭弹屏
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTrackManager.getInstance().recordPageVisit(mainActivity, "lvq02462", "圈秘书", "弹屏关闭");
                advertDialog.dismiss();
            }
        });

        // A y offset of −100 moves the dialog 100 px up from its default position.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = -100;
        window.setAttributes(lp);
        // Each dismiss, whether from a tap or from the close button, stores the message id so
        // checkAdvertisement never shows that message again. The chain does not continue after
        // this dialog.
        advertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 记录已展示过的广告
                AbstractDao boDao = LYQApplication.getInstance().getDaoSession().getPopsAdvertisementBeanDao();
                PopsAdvertisementBean bean = new PopsAdvertisementBean();
                bean.setAdvertisementMessageId(advertisementMessageListBean.getAdvertisementMessageId());
                boDao.insert(bean);
            }
        });
    }

    /**
     * Sets step 2 before sending and uses Volley's default retry policy. Success with a dispatch
     * shows the order dialog and stops the chain there. Any other reply or an error continues with
     * requestAdvertisement.
     */
    private void requestExpertReceipt() {
        loadStep = 2;

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.EXPERT_RECEIPT_DISPATCH, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        AppUtils.dismissLoadingDialog();
                        // The reply is parsed with a plain Gson instance, not the shared
                        // ApiParamUtil one used elsewhere.
                        expertReceipt = new Gson().fromJson(json, ExpertReceiptSystemDispatchDetailBean.class);
                        if (expertReceipt.getIsSuccess() == 1) {
                            consultantRecordId = expertReceipt.getPushConsultantRecordId();
                            // Dispatch type 4 shows the counsel image; every other type shows the
                            // new-order image.
                            if (expertReceipt.getExpertReceiptType() == 4) {
                                orderSignImage.setImageResource(R.drawable.counsel_toast);
                            } else {
                                orderSignImage.setImageResource(R.drawable.new_order_toast);
                            }

                            orderDialog.show();
                        } else {
                            requestAdvertisement();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestAdvertisement();
                AppUtils.dismissLoadingDialog();
            }
        }
        );
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * A positive total shows "有n条新报告哦~" with the separator, so 3 shows "有3条新报告哦~". At zero the
     * text becomes invisible but keeps its space, and the separator is removed from the layout.
     */
    private void updateReportCount() {
        if (totalRedCount > 0) {
            reportCountText.setVisibility(View.VISIBLE);
            reportCountText.setText("有" + totalRedCount + "条新报告哦~");
            reportIntervalView.setVisibility(View.VISIBLE);
        } else {
            reportCountText.setVisibility(View.INVISIBLE);
            reportIntervalView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the dispatch record id saved by requestExpertReceipt. Success and failure both only
     * close the loading dialog.
     */
    private void reportConsultantRecord() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getActivity());
        params.put("PushConsultantRecordId", consultantRecordId);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PUSH_CONSULTANT_RECORD, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        }
        );
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Rebuilds the menu state from a reply or cached body: the three button lists, the VIP switch,
     * the floating button, the head image and the paged tool panel.
     */
    private void parseTopMenu(String s) {
        topMenuFirstRow.clear();
        topMenuAll.clear();
        topMenuOverflow.clear();
        topMenuInfo = ApiParamUtil.createGson().fromJson(s, TopMenuInfo.class);
        // The reply's ResDateTime is saved and sent back as DateTime by the next requestTopMenu.
        AppPreferences.setTopMenuDateTime(getContext(), topMenuInfo.getTopMenu().getResDateTime());
        // A non-empty VIP page URL switches the header to the VIP tab and hides the station row
        // and QR icon. Both branches pass IsVip and the menu to the host.
        if (!TextUtils.isEmpty(topMenuInfo.VipPageUrl)) {
            switchTabLayout.setVisibility(View.VISIBLE);
            vipTabLayout.setVisibility(View.VISIBLE);
            stationLayoutAlt.setVisibility(View.GONE);

            qrcodeImage.setVisibility(View.GONE);

            mainActivity.onTopMenuLoaded(topMenuInfo.IsVip, topMenuInfo);
        } else {
            mainActivity.onTopMenuLoaded(topMenuInfo.IsVip, topMenuInfo);
        }
        Glide.with(getContext()).load(topMenuInfo.VipPageLogo)
                .into(switchImage);
        // The floating button's image is always loaded when Jindan is present, but the button is
        // only shown when IsShow is "1" and the image URL is non-empty.
        if (topMenuInfo.Jindan != null) {
            ImageLoader.getInstance().displayImage(topMenuInfo.Jindan.JindanImg, floatButton);
            if (topMenuInfo.Jindan.IsShow != null && topMenuInfo.Jindan.IsShow.equals("1")
                    && !TextUtils.isEmpty(topMenuInfo.Jindan.JindanImg)) {
                floatButton.setVisibility(View.VISIBLE);
            } else {
                floatButton.setVisibility(View.GONE);
            }
        }

        ImageLoader.getInstance().displayImage(topMenuInfo.getTopMenu().getTopMenuHeadImg(), headImage, options);
        if (topMenuInfo.getTopMenu().getMoreButtons() != null && topMenuInfo.getTopMenu().getMoreButtons().size() != 0) {
            topMenuAll.addAll(topMenuInfo.getTopMenu().getMoreButtons());
            for (int i = 0; i < topMenuInfo.getTopMenu().getMoreButtons().size(); i++) {
                // A hot badge of type "1" is dropped once the button has been clicked. Types "1"
                // and "2" are also dropped when the button was last clicked today.
                if (!TextUtils.isEmpty(AppPreferences.getCurrentClickTopmenu(mainActivity, i)) && AppPreferences.getCurrentClickTopmenu(mainActivity, i).equals("1")
                        && !TextUtils.isEmpty(topMenuInfo.getTopMenu().getMoreButtons().get(i).HotIconType) &&
                        topMenuInfo.getTopMenu().getMoreButtons().get(i).HotIconType.equals("1")) {
                    topMenuInfo.getTopMenu().getMoreButtons().get(i).HotIconType = "0";
                }
                // Both rules use stored click data: the first rule looks it up by button index and
                // the second by StaticeCode.
                if ("2".equals(topMenuInfo.getTopMenu().getMoreButtons().get(i).HotIconType) ||
                        "1".equals(topMenuInfo.getTopMenu().getMoreButtons().get(i).HotIconType)) {
                    if (isToday(AppPreferences.getTopmenuClick(mainActivity, topMenuInfo.getTopMenu().getMoreButtons().get(i).StaticeCode))) {
                        topMenuInfo.getTopMenu().getMoreButtons().get(i).HotIconType = "0";
                    }

                }
                // Indices 0 to 3 fill the first row and the rest go to the overflow grid. The 更多
                // entry appended after the loop is the row's last entry.
                if (i < 4) {
                    topMenuFirstRow.add(topMenuInfo.getTopMenu().getMoreButtons().get(i));
                } else {
                    topMenuOverflow.add(topMenuInfo.getTopMenu().getMoreButtons().get(i));
                }
            }
            // The trailing "更多" entry is what onScrolled, toggleMoreMenu and the mask click
            // relabel. Seven buttons give a first row of 4 + 1 = 5 entries and an overflow of 3.
            TopMenuInfo.TopMenuBean.MoreButtonsBean buttonsBean = new TopMenuInfo.TopMenuBean.MoreButtonsBean();
            buttonsBean.setFuncName("更多");
            buttonsBean.setIcon("drawable://2131231531");
            topMenuFirstRow.add(buttonsBean);
            topMenuAdapter.notifyDataSetChanged();
            // 每页 5 个功能按钮
            final List<TopMenuInfo.TopMenuBean.MoreButtonsBean> moreButtons = topMenuInfo.getTopMenu().getMoreButtons();
            // Five buttons per page: 7 buttons give ceil(7 / 5) = 2 pages. Each page's adapter
            // gets a subList view of the reply's list, so pages of 5 and 2.
            final int pageCount = (int) Math.ceil(moreButtons.size() / 5f);
            final List<MyGridView> pages = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                MyGridView grid = new MyGridView(getContext());
                grid.setNumColumns(5);
                int start = i * 5, end = start + 5;
                if (end > moreButtons.size()) {
                    end = moreButtons.size();
                }
                TopMenuAdapter adapter = new TopMenuAdapter(2, this, moreButtons.subList(start, end));
                grid.setAdapter(adapter);
                pages.add(grid);
            }
            topTabHint.setCount(pageCount, Gravity.CENTER);
            // The pages are built ahead of time and only added to or removed from the container,
            // so instantiateItem returns the same grid each time.
            topTabPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pageCount;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(pages.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(pages.get(position));
                    return pages.get(position);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            });
            // Old listeners are removed first, so repeated refreshes do not stack page-change
            // listeners on the pager.
            topTabPager.clearOnPageChangeListeners();
            topTabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    topTabHint.setCurrent(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    // 秒级时间戳转换为日期
    private Date parseSecondsDate(String time) {
        // Treats the string as whole seconds since the epoch: "60" becomes 60000 ms. A string that
        // is not a number makes Long.valueOf throw NumberFormatException.
        Long timestamp = Long.valueOf(time);
        Date date = new Date(timestamp * 1000);
        return date;
    }

    /**
     * Only a reply with IsSuccess "1" is parsed. On an error, a cached body stored under the duty
     * URL is decoded with the platform's default charset and parsed instead.
     */
    private void requestDutyInfo() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, mainActivity);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.DUTY_INFO, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil2.log(response.toString());
                        String json = response.toString();
                        try {
                            if (response.getString("IsSuccess").equals("1")) {
                                parseDutyInfo(json);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.DUTY_INFO) != null) {
                    String cacheEntry1 = new String(LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.DUTY_INFO).data);
                    parseDutyInfo(cacheEntry1);
                }
            }
        }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Replaces dutyList's contents and shows the duty row only when the list is non-empty. When
     * the list is absent or empty the row is hidden and the list stays cleared.
     */
    private void parseDutyInfo(String s) {
        dutyList.clear();
        DutyInfo dutyInfo = ApiParamUtil.createGson().fromJson(s, DutyInfo.class);
        if (dutyInfo.EmployeeDutyDetailList != null && dutyInfo.EmployeeDutyDetailList.size() > 0) {
            dutyLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < dutyInfo.EmployeeDutyDetailList.size(); i++) {
                dutyList.add(dutyInfo.EmployeeDutyDetailList.get(i));
            }
        } else {
            dutyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only code 200 skips the loading spinner, and onRefresh() always passes 200. The request time is
     * saved before sending, whether or not the request succeeds.
     */
    private void requestHomeInfo(int code) {
        // The refresh time is saved before the request is sent, whatever the outcome. On success
        // the network warning is hidden after parsing; on failure the cached home body is parsed,
        // the spinner stops and the warning is shown.
        if (code != 200) {
            AppUtils.showLoadingDialog(mainActivity);
        }
        AppPreferences.saveCircleSecretaryRefreshTime(mainActivity);
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, mainActivity);
        LogUtil2.log("圈秘书首页  url= " + ApiUrls.CIRCLE_SECRETARY_HOME + "  ,params = " + new JSONObject(params).toString());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CIRCLE_SECRETARY_HOME, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil2.log(response.toString());
                        String json = response.toString();
                        parseHomeInfo(json);
                        networkWarningLayout.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadCachedHomeInfo();
                refreshLayout.setRefreshing(false);
                AppUtils.dismissLoadingDialog();
                networkWarningLayout.setVisibility(View.VISIBLE);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The cache is looked up under the home URL string. When no entry exists the page keeps its
     * current content.
     */
    private void loadCachedHomeInfo() {
        if (LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.CIRCLE_SECRETARY_HOME) != null) {
            parseHomeInfo(new String(LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.CIRCLE_SECRETARY_HOME).data));
        }
    }

    /**
     * Step 6 ends the popup chain. The prompt appears only when notifications are off for the app
     * and the "noLongerPrompt" flag in the private "Notification" preferences is not set.
     */
    private void checkNotificationSetting() {
        loadStep = 6;
        SharedPreferences sharedPreferences = getActivity()
                .getSharedPreferences(
                        "Notification",
                        0);
        if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled()
                && !sharedPreferences.getBoolean("noLongerPrompt", false)) {
            new NotificationDialog(mainActivity).show();
        }
    }

    private void requestTopMenu() {

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, mainActivity);
        // Sends the last saved menu timestamp. On an error a cached menu body is parsed instead,
        // and with no cache nothing changes.
        String time = AppPreferences.getTopMenuDateTime(getContext());
        params.put("DateTime", time);
        HeaderJsonObjectRequest topMunusJsonStringRequest = new HeaderJsonObjectRequest(ApiUrls.TOP_MENU, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil2.log(response.toString());
                        String json = response.toString();
                        parseTopMenu(json);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.TOP_MENU) != null) {
                            String cacheEntry1 = new String(LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.TOP_MENU).data);
                            parseTopMenu(cacheEntry1);
                        }
                    }
                });
        topMunusJsonStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10 * 1000,
                1,
                1.0f));

        LYQApplication.getInstance().getRequestQueue().add(topMunusJsonStringRequest);

    }

    /**
     * Inserts one new advertisement row on each call.
     */
    private void registerDao() {
        LYQApplication.getInstance().getDaoSession().getPopsAdvertisementBeanDao().insert(new PopsAdvertisementBean());
    }

    /**
     * Uses the default retry policy. The reply reaches onTaskResponse through TaskResponseListener
     * with the tag "TASK_REQUEST_CARD_DATA".
     */
    private void requestCardData() {
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, appContext);
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("单独卡片接口 url = " + ApiUrls.SECRETARY_CARD + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SECRETARY_CARD, jsonObject,
                new TaskResponseListener(this, "TASK_REQUEST_CARD_DATA"));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Tells the server the subject section was read. The reply is only logged and errors are
     * ignored.
     */
    public void requestSubjectRead() {
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, mainActivity);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SUBJECT_SPECIAL_READ, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("ShowToast")
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil2.log(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Parses the base result first. A successful card reply replaces the task list through
     * updateTasks, other tags are ignored, and a failure is logged and shown as an error toast.
     */
    @Override
    public void onTaskResponse(String tag, JSONObject jsonObject) {

        String result = jsonObject.toString();
        LogUtil2.log("result = " + result);
        BaseBean baseBean = ApiParamUtil.parseBaseBean(result);
        if (baseBean.isSuccess()) {
            if (tag.equals("TASK_REQUEST_CARD_DATA")) {
                CircleSecretaryInfo circleSecretaryInfo = ApiParamUtil.createGson().fromJson(result, CircleSecretaryInfo.class);
                if (null == circleSecretaryInfo) {
                    LogUtil2.log("卡片单独接口数据请求为空");
                    return;
                }
                CircleSecretaryInfo.SecretaryProposalBean secretaryProposalBean = circleSecretaryInfo.getSecretaryProposal();
                List<CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean> list = null;
                if (null != secretaryProposalBean) {
                    list = secretaryProposalBean.getSecretaryProposalBaseTasks();
                }
                updateTasks(list);
            }
        } else {
            LogUtil2.logError(baseBean);
            ToastUtil.showErrorToast(appContext, baseBean);
        }

    }

    /**
     * Sends three independent requests. Their replies can arrive in any order because each parses
     * into its own fields.
     */
    @Override
    public void onRefresh() {
        requestTopMenu();
        requestHomeInfo(200);
        requestDutyInfo();
    }

    /**
     * Replaces the tasks in place; a null or empty list becomes the single type-"4" placeholder.
     * The recycled item views are discarded so every card is rebound. The adapter is notified only
     * if parseHomeInfo has already created it.
     */
    private void updateTasks(List<CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean> list) {
        proposalTasks.clear();
        if (null != list && list.size() > 0) {
            proposalTasks.addAll(list);
            LogUtil2.log("测试tasksList = " + proposalTasks.toString());
        } else {
            CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean bean = new CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean();
            bean.setTaskType("4");
            proposalTasks.add(bean);
            LogUtil2.log("测试tasksList = " + proposalTasks.toString());
        }
        cardTotalText.setText("/" + proposalTasks.size());
        cardRecycler.getRecycledViewPool().clear();
        if (cardAdapter != null) {
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears every list and the content column and adds the report header before parsing, so a
     * null parse leaves only that header and sets homeInfo to null. The click handlers that check
     * homeInfo then do nothing.
     */
    private void parseHomeInfo(String s) {
        refreshLayout.setRefreshing(false); //刷新结束
        topBanners.clear();
        reportButtons.clear();
        subjectList.clear();
        recomList.clear();
        contentLayout.removeAllViews();
        addBossReportView();
        homeInfo = ApiParamUtil.createGson().fromJson(s, CircleSecretaryInfo.class);
        if (homeInfo == null) {
            LogUtil2.log("首页接口为空");
            AppUtils.dismissLoadingDialog();
            return;
        }
        List<CircleSecretaryInfo.HomeBossInfoListBean> infoListBeanList = homeInfo.homeBossInfoListBean();
        if (infoListBeanList != null && infoListBeanList.size() > 0) {
            for (CircleSecretaryInfo.HomeBossInfoListBean bean : infoListBeanList) {
                // Sections are appended in the reply's order, so the server decides the column
                // order. Unknown InfoType values keep flag −1 and add nothing.
                String infoType = bean.getInfoType();
                int flag = -1;
                switch (infoType) {
                    case "SubjectSpecial":
                        flag = 1;
                        break;
                    case "IndexNotice":
                        flag = 3;
                        break;
                    case "TodayRecom":
                        flag = 0;
                        break;
                    case "TodayFeed":
                        flag = 2;
                        break;
                    case "TranscationMsg":
                        flag = 5;
                        break;
                    case "OrderInfo":
                        flag = 4;
                        break;
                    default:
                        break;
                }
                switch (flag) {
                    case 0: {
                        recomBean = bean;
                        bindTodayRecom(bean);
                        restoreRecomPage();
                        break;
                    }
                    case 1: {
                        subjectBean = bean;
                        addSubjectView(bean);
                        break;
                    }
                    case 2: {
                        feedBean = bean;
                        addFeedView(bean);
                        break;
                    }
                    case 3: {
                        activeBean = bean;
                        addNoticeView(bean);
                        break;
                    }
                    case 4: {
                        orderBean = bean;
                        addOrderInfoView(bean);
                        break;
                    }
                    case 5: {
                        transactionBean = bean;
                        addTransactionView(bean);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // Each flag must equal 1 to show the money-guide entry and the banner; any other value
        // hides them.
        earnLayout.setVisibility(homeInfo.getIsShowMoneyGuid() == 1 ? View.VISIBLE : View.GONE);
        bannerPager.setVisibility(homeInfo.getIsShowTopBanner() == 1 ? View.VISIBLE : View.GONE);
        updateRecomRed();

        //近七日最热门的目的地
        if (homeInfo.getSecretaryReport() != null) {
            hotDestinationText.setText("近 7 天最热目的地：" + homeInfo.getSecretaryReport().getHotDestination());
            moneyGuildRedDot.setVisibility(homeInfo.getSecretaryReport().getMoneyGuildRed() == 1 ? View.VISIBLE : View.GONE);
        }

        //卡片
        try {
            // IsShowSecretaryProposal equal to 1 clears the user's "close" flag and loads the
            // reply's tasks, using the placeholder when the list is empty. The adapter is created
            // on the first load and updated with setData after that.
            CircleSecretaryInfo.SecretaryProposalBean proposalBean = homeInfo.getSecretaryProposal();
            if (homeInfo.getIsShowSecretaryProposal() == 1) {
                LYQApplication.createPreferences(mainActivity).putString(userKey, "");

                if (proposalBean != null && proposalBean.getSecretaryProposalBaseTasks() != null) {
                    proposalTasks.clear();
                    proposalTasks.addAll(proposalBean.getSecretaryProposalBaseTasks());
                    if (proposalTasks.size() == 0) {
                        CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean bean = new CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean();
                        bean.setTaskType("4");
                        proposalTasks.add(bean);
                        LogUtil2.log("测试tasksList = " + proposalTasks.toString());
                    }
                    LogUtil2.log("测试tasksList = " + proposalTasks.toString());
                    cardTotalText.setText("/" + proposalTasks.size());
                    cardRecycler.getRecycledViewPool().clear();
                    if (cardAdapter == null) {
                        cardAdapter = new TaskAdapter(mainActivity, proposalTasks, proposalBean);
                        cardRecycler.setAdapter(cardAdapter);
                    } else {
                        cardAdapter.setData(proposalTasks, proposalBean);
                        cardAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // When proposals are not offered, a user who closed the module keeps it hidden.
                // Otherwise only the placeholder card is shown. The task list is cleared either
                // way.
                proposalTasks.clear();
                if (LYQApplication.createPreferences(mainActivity).getString(userKey).equals("close")) {
                    LogUtil2.log("测试");
                    adviseLayout.setVisibility(View.GONE);
                } else {
                    LogUtil2.log("测试");
                    if (proposalTasks.size() == 0) {
                        CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean bean = new CircleSecretaryInfo.SecretaryProposalBean.SecretaryProposalBaseTasksBean();
                        bean.setTaskType("4");
                        proposalTasks.add(bean);
                        LogUtil2.log("测试tasksList = " + proposalTasks.toString());
                        cardTotalText.setText("/" + proposalTasks.size());
                        cardRecycler.getRecycledViewPool().clear();
                        if (cardAdapter == null) {
                            cardAdapter = new TaskAdapter(mainActivity, proposalTasks, proposalBean);
                            cardRecycler.setAdapter(cardAdapter);
                        }
                        cardAdapter.notifyDataSetChanged();
                    }
                }
            }

            LogUtil2.log("mTvCardCur change");
            // Nudges the card row so its scroll listener updates currentCardIndex before the
            // indicator is redrawn.
            cardRecycler.smoothScrollBy(5, 0);
            updateCardIndicator();
            LogUtil2.log("mTvCardCur change");

            // Adds up the counters the section builders just set. A counter whose section was
            // missing from this reply keeps its earlier value.
            totalRedCount = transactionCount + subjectUpdatedCount + feedUnreadCount + orderCount + indexNoticeCount + todayRecomCount; //最后合计红点数
            updateReportCount();
        } catch (Exception e) {
            // An exception in the card block is printed and skipped, so the banner and report
            // buttons below are still filled.
            e.printStackTrace();
        }
        //banner
        List<CircleSecretaryInfo.TopBannerListBean> circleSecretaryTopBannerList = homeInfo.getTopBannerList();
        // Banners and report buttons go into the lists their adapters already hold, so notifying
        // those adapters is enough to show them.
        if (circleSecretaryTopBannerList != null && circleSecretaryTopBannerList.size() > 0) {
            topBanners.addAll(circleSecretaryTopBannerList);
            bannerAdapter.notifyDataSetChanged();
        }
        if (homeInfo.getSecretaryReport() != null && homeInfo.getSecretaryReport().getSecretaryReportFuncButtons() != null) {
            if (homeInfo.getSecretaryReport().getSecretaryReportFuncButtons().size() > 0) {
                //报告中心(圈秘书推荐功能)
                reportButtons.addAll(homeInfo.getSecretaryReport().getSecretaryReportFuncButtons());
                reportAdapter.notifyDataSetChanged();
            }
        }

        // Closes the loading dialog for the full-parse path. The null-parse path closes it before
        // returning early.
        AppUtils.dismissLoadingDialog();
    }
}
