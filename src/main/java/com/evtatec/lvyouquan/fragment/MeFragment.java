/*
 * Shows the user's profile page: a header with avatar, level badge, growth progress and partner
 * status, above a two-page tab pager for account and store settings. On view creation it sets up
 * image options, binds views, subscribes to store-icon changes and wires the tabs and scrolling.
 * It then renders whatever header JSON was cached locally. Each onResume sends a header request,
 * and a successful response is written to that same cache and rendered through the same
 * showHeadData path, so screen and cache match. Scrolling fades in a title bar, and onPause
 * reports and clears the shared pendingUrl.
 */
package com.evtatec.lvyouquan.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AccountSafetyActivity;
import com.evtatec.lvyouquan.activity.MainActivity;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MeHeadBean;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.listener.FragmentVisibilityListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.LocalFileStore;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.MyNestedScrollView;
import com.evtatec.lvyouquan.widget.ColorfulViewProgressBar;
import com.evtatec.lvyouquan.widget.CustomPagerList.TabPagerAdapter;
import com.evtatec.lvyouquan.widget.WrapContentViewPager;

import io.reactivex.Observable;
import rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * “我”页面
 */
public class MeFragment extends BaseVisibilityFragment implements View.OnClickListener, TaskResponseListener.ResponseCallback {
    /**
     * Set by casting the host in onViewCreated. Used as the context for the pager adapter, common
     * request params, navigation and error toasts.
     */
    private MainActivity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Kept so onDestroy can unregister the exact object returned by register; a different object
     * would not match the registration.
     */
    private Observable<String> storeIconSubscription;

    private MyNestedScrollView scrollView;

    /** 顶部标题 */
    private TextView titleText;

    /*“我”页面头部相关控件*/
    private View headLayout;
    /** 头像 */
    private CircleImageView headImage;
    /** 等级boss 和 VIP等级图片 */
    private View levelParent;
    private TextView headTagText;
    private ImageView vipLevelImage;
    /** 顾问等级图标 */
    private CircleImageView flagImage;

    /** 名字 */
    private TextView nameText;
    private TextView nameTagText;
    /** 客服电话 */
    private TextView phoneText;
    /** 进度条 */
    private ColorfulViewProgressBar progressBar;
    private TextView doubleText;


    private TextView growText;
    /** 成为合伙人 */
    private TextView becomePartnerText;
    private TextView vipBusinessText;
    private TextView tagText;
    private TextView rankText;
    private RelativeLayout headRoot;
    private RelativeLayout partnerLayout;
    private LinearLayout yxLayout;
    private TextView yxText;
    private TextView ascEndText;

    private View myCardLayout;
    private ImageView myCardImage;

    /** 客服专线 */
    private TextView customerPhoneText;
    private View settingView;
    private TabLayout tabLayout;
    /**
     * Scratch holder that is overwritten each time a tab is built, selected or unselected. It
     * carries no state from one call to the next.
     */
    private TabHolder tabHolder;
    private TabPagerAdapter pagerAdapter;

    private View textLayout;

    /**
     * Static, so it is shared by all instances. onPause reports it and then clears it, so each value is
     * reported at most once.
     */
    public static String pendingUrl;
    private View tabLayoutParent;
    private WrapContentViewPager contentPager;


    /**
     * Maps the level name to an index, then the index to a header background. For example, "金牌"
     * gives 2, which gives img_jinpai. Any other name keeps index -1, hits default and leaves the
     * current background. levelName must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void setLevelBackground(String levelName) {
        int levelIndex = -1;
        switch(levelName) {
            case "铜牌":
                levelIndex = 0;
                break;
            case "银牌":
                levelIndex = 1;
                break;
            case "金牌":
                levelIndex = 2;
                break;
            case "白金":
                levelIndex = 3;
                break;
            case "钻石":
                levelIndex = 4;
                break;
            case "金钻":
                levelIndex = 5;
                break;
        }
        switch(levelIndex) {
            case 0:
                headRoot.setBackground(getResources().getDrawable(R.drawable.img_tongpai));
                break;
            case 1:
                headRoot.setBackground(getResources().getDrawable(R.drawable.img_yinpai));
                break;
            case 2:
                headRoot.setBackground(getResources().getDrawable(R.drawable.img_jinpai));
                break;
            case 3:
                headRoot.setBackground(getResources().getDrawable(R.drawable.img_baijin));
                break;
            case 4:
                headRoot.setBackground(getResources().getDrawable(R.drawable.img_zuanshi));
                break;
            case 5:
                headRoot.setBackground(getResources().getDrawable(R.drawable.img_jinzuan));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The host must be a MainActivity, otherwise this cast throws ClassCastException.
        activity = (MainActivity) getActivity();
        // 图片加载类
        imageLoader = ImageLoader.getInstance();
        // 图片加载的配置项
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clearing the view before loading stops a recycled ImageView from briefly showing its
        // previous picture while the new one loads.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // A null or empty URI shows this default drawable instead of leaving the view blank.
        builder.showImageForEmptyUri(R.drawable.shape_flash_sales_pic_default);
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
        // the cost of alpha.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = builder.build();

        // bindViews must run first, because the subscription callback, initContent and
        // showHeadData all read the fields it assigns.
        bindViews(rootView);
        subscribeStoreIcon();
        initContent();

        // 更新可见状态改变的回调
        setOnVisibilityChangedListener(new FragmentVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    LogUtil2.log("onFragmentVisibilityChanged 我页面可见");
                    RxBus.getInstance().post("ME_FRAGMENT_VISIBLE", true);
                } else {
                    LogUtil2.log("onFragmentVisibilityChanged 我页面不可见");
                }
            }
        });

        // 显示本地缓存的头部内容
        String content = LocalFileStore.getInstance(getContext()).readMeMsg();
        showHeadData(content);
    }

    // 布局findview
    private void bindViews(View rootView) {
        // Sizes a spacer view to the status bar height so the page content starts below the status
        // bar.
        View statusView
                = rootView.findViewById(R.id.status_view);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(requireContext());
        statusView.setLayoutParams(params);

        scrollView = (MyNestedScrollView) rootView.findViewById(R.id.id_scroll_view_fragment_me);


        titleText = (TextView) rootView.findViewById(R.id.id_tv_title_me_fragment);

        /*“我”页面头部相关控件*/
        headImage = (CircleImageView) rootView.findViewById(R.id.id_iv_head_me);
        levelParent = rootView.findViewById(R.id.id_view_level_parent);
        headTagText = (TextView) rootView.findViewById(R.id.id_tv_head_tag_me);
        ascEndText = (TextView) rootView.findViewById(R.id.btn_ToAscEndUrl);
        vipLevelImage = (ImageView) rootView.findViewById(R.id.id_vip_level);
        flagImage = (CircleImageView) rootView.findViewById(R.id.id_iv_head_flag);
        nameText = (TextView) rootView.findViewById(R.id.id_tv_name_me);
        nameTagText = (TextView) rootView.findViewById(R.id.id_tv_name_tag_me);
        phoneText = (TextView) rootView.findViewById(R.id.id_tv_server_phone_me);
        progressBar = (ColorfulViewProgressBar) rootView.findViewById(R.id.id_colorful_progress);
        growText = (TextView) rootView.findViewById(R.id.id_tv_grow_me);

        becomePartnerText = (TextView) rootView.findViewById(R.id.tv_become_partner);
        vipBusinessText = (TextView) rootView.findViewById(R.id.tv_isvip_business);
        doubleText = (TextView) rootView.findViewById(R.id.tv_double);
        rankText = (TextView) rootView.findViewById(R.id.tv_rank);
        tagText = (TextView) rootView.findViewById(R.id.tv_tag);

        myCardLayout = rootView.findViewById(R.id.id_view_my_card_me);
        myCardImage = (ImageView) rootView.findViewById(R.id.id_iv_my_card_me);

        customerPhoneText = (TextView) rootView.findViewById(R.id.id_tv_customer_phone_me);
        settingView = rootView.findViewById(R.id.id_tv_setting_me);
        tabLayout = (TabLayout) rootView.findViewById(R.id.id_tab_layout_me);
        tabLayoutParent = rootView.findViewById(R.id.id_view_tablayout_parent);
        contentPager = (WrapContentViewPager) rootView.findViewById(R.id.id_view_pager_me);

        headLayout = rootView.findViewById(R.id.id_layout_me_head);
        textLayout = rootView.findViewById(R.id.id_view_text_parent);

        headRoot = (RelativeLayout)rootView.findViewById(R.id.rl_head);
        partnerLayout = (RelativeLayout)rootView.findViewById(R.id.rl_hehuoren);
        yxLayout = (LinearLayout)rootView.findViewById(R.id.ll_yx);
        yxText = (TextView)rootView.findViewById(R.id.tv_yx_czz);

    }

    /**
     * The subscription is kept in a field so the same object can be unregistered in onDestroy.
     */
    private void subscribeStoreIcon() {
        // 店铺logo改变的回调
        storeIconSubscription = RxBus.getInstance().register("STORE_ICON_CHANGE", String.class);
        // observeOn moves delivery to the main thread, because displayImage ends up updating a
        // view. Empty or null URLs are ignored so the current avatar is kept.
        storeIconSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String url) {
                if (!TextUtils.isEmpty(url)) {
                    imageLoader.displayImage(url, headImage, imageOptions);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // 取消订阅
        RxBus.getInstance().unregister("STORE_ICON_CHANGE", storeIconSubscription);
        super.onDestroy();
    }

    // 初始化内容
    private void initContent() {
        // The stored mobile number is shown as-is here, without formatPhone, unlike the phone from
        // the header data.
        String customerPhone = AppPreferences.getMobileNumber(getActivity());
        // 设置客服电话
        customerPhoneText.setText(customerPhone);

        settingView.setOnClickListener(this);
        // build pagers
        FragmentManager fragmentManager = getChildFragmentManager();

        // Page order fixes tab indices: 0 is "我的账号" and 1 is "店铺设置". setupTabs builds one custom
        // tab per page using getCount.
        pagerAdapter = new TabPagerAdapter(activity,
                fragmentManager);
        pagerAdapter.addPage(new TabPagerAdapter.PageInfo("我的账号", MyAccountFragment.class, null));
        pagerAdapter.addPage(new TabPagerAdapter.PageInfo("店铺设置", StoreSetFragment.class, null));
        contentPager.setAdapter(pagerAdapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager fills the tabs from the adapter titles. setupTabs then removes them
        // and rebuilds them with a custom layout.
        tabLayout.setupWithViewPager(contentPager);
        setupTabs();

        // Passing false selects the first page without a scroll animation.
        contentPager.setCurrentItem(0, false);


        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Gives the pager the height left below the tabs: content-area height minus the
                // tab parent's bottom minus 45dp. For example, 1920 − 800 − 135 (45dp at density
                // 3) = 985 px. The pager is then told which page is current.
                Rect frame = new Rect();
                getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getDrawingRect(frame);
                int windowHeight = frame.height();
                int bottom = tabLayoutParent.getBottom();
                int remainingHeight = windowHeight - bottom - DensityUtil.dip2px(activity, 45.0F);
                contentPager.setLeftWindowHeight(remainingHeight);

                contentPager.setCurrentPosition(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title is only shown once the page has scrolled at all. At scrollY 0 it is
                // hidden outright rather than drawn fully transparent.
                if (scrollY > 0) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }

                // The fade spans the first 140 px of scroll. For example, scrollY 70 gives
                // 70*255/140 = 127 (integer division), and anything from 140 up is clamped to 255
                // by setTitleAlpha.
                setTitleAlpha(scrollY * 255 / 140);
            }
        });


        textLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);

        headImage.setOnClickListener(this);
    }

    /**
     * Sends a JSON POST of the common API params. This fragment is the response callback, and the
     * tag names the task, so the result arrives in onTaskResponse. It is called on every onResume.
     */
    private void requestHeadData() {
        String serviceUrl = ApiUrls.URL_ME_HEAD;
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, activity);

        JSONObject jsonRequest = new JSONObject(params);
        LogUtil2.log("url = " + serviceUrl + "\nparams = " + jsonRequest);

        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(serviceUrl, jsonRequest,
                new TaskResponseListener(this, "TASK_NAME_REQUEST_ME_HEADER"));

        // Each attempt times out after 10000 ms. The retry count and backoff multiplier keep
        // Volley's defaults.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Wraps the title TextView of a tab's custom view so the selected state and text size can be
     * changed.
     */
    static class TabHolder {
        TextView titleView;

        public TabHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.id_tv_tab_custom);
        }
    }
    // 添加custom tabs
    private void setupTabs() {
        // Clears the tabs created by setupWithViewPager so each index gets exactly one custom tab.
        tabLayout.removeAllTabs();
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab());
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            // If a tab is missing, the method returns here and the selection listener below is
            // never registered.
            if (tab == null) {
                LogUtil2.log("tab" + i + " == null");
                return;
            }
            tab.setCustomView(R.layout.tab_me_custom);
            tabHolder = new TabHolder(tab.getCustomView());
            tabHolder.titleView.setText(pagerAdapter.getPageTitle(i));
            // Only the first tab starts selected at 17sp. The others keep the layout's default
            // size until they are selected.
            if (i == 0) {
                tabHolder.titleView.setSelected(true);
                tabHolder.titleView.setTextSize(17);
            }
        }

        // Selected tabs use 17sp and unselected tabs use 15sp. Selecting a tab also moves the
        // pager, so tabs and pages stay in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(false);
                tabHolder.titleView.setTextSize(15);

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(true);
                tabHolder.titleView.setTextSize(17);

                contentPager.setCurrentItem(tab.getPosition());
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Clamps alpha to 0–255 before building colors, because Color.argb expects each component in
     * that range. The text fades in as white, and the bar background as the color (0, 168, 255).
     */
    private void setTitleAlpha(int alpha) {
        if (alpha > 255) alpha = 255;
        if (alpha < 0) alpha = 0;

        titleText.setTextColor(Color.argb(alpha, 255, 255, 255));
        titleText.setBackgroundColor(Color.argb(alpha, 0, 168, 255));
    }


    /**
     * Only lengths 8 to 11 are split as 3-4-rest. For example, "13812345678" becomes
     * "138-1234-5678" and "12345678" becomes "123-4567-8". Shorter or longer strings come back
     * unchanged, and null or empty comes back as "".
     */
    public String formatPhone(String customerPhone){
        if(customerPhone !=null && !customerPhone.equals("")){
            if(customerPhone.length() > 7 ){
                if(customerPhone.length() <= 11 ){
                    customerPhone = customerPhone.substring(0,3) + "-" + customerPhone.substring(3,7) + "-" + customerPhone.substring(7);
                }
            }
        }else{
            customerPhone= "";
        }
        return customerPhone;
    }

    /**
     * Renders one header JSON string, whether it comes from the cache or from the network. The
     * header is made visible before parsing, so a null bean leaves it visible with its previous
     * contents. The equals calls below read the flag getters directly and require them to be
     * non-null.
     */
    private void showHeadData(String content) {
        if (TextUtils.isEmpty(content)) return;
        headRoot.setVisibility(View.VISIBLE);

        // 解析hHeadeData-
        final MeHeadBean bean = ApiParamUtil.createGson().fromJson(content, MeHeadBean.class);
        if (bean == null) return;
        setLevelBackground(bean.getBusinessGrowthLevelName());

        // 头像
        if (!TextUtils.isEmpty(bean.getHeadPic()))
            imageLoader.displayImage(bean.getHeadPic(), headImage, imageOptions);
        // 顾问级别
        if (!TextUtils.isEmpty(bean.getConsultantlevel())) {
            // Consultant icon, level text and VIP level image are shown only when a consultant
            // level is present. Otherwise the whole group is made INVISIBLE so its space is kept.
            levelParent.setVisibility(View.VISIBLE);
            // 顾问图标
            imageLoader.displayImage(bean.getConsultantlevelIcon(), flagImage, imageOptions);
            headTagText.setText(bean.getConsultantlevel());
            imageLoader.displayImage(bean.VipLevelImgUrl, vipLevelImage, imageOptions);
        } else {
            levelParent.setVisibility(View.INVISIBLE);
        }
        // 用户昵称
        nameText.setText(bean.getShowName());
        // 营销顾问标识
        if (!TextUtils.isEmpty(bean.getIsMarketingConsultant()) && "1".equals(bean.getIsMarketingConsultant())) {
            nameTagText.setVisibility(View.VISIBLE);

        } else {
            nameTagText.setVisibility(View.GONE);
        }
        // 客服电话
        phoneText.setText(formatPhone(bean.getMobile()));
        // 进度
        if (!TextUtils.isEmpty(bean.getPercentage())) {
            progressBar.setVisibility(View.VISIBLE);
            // The percentage is parsed as a float and truncated toward zero, so "87.9" gives 87,
            // drawn out of 100. A non-numeric value would throw NumberFormatException.
            final int intPercent = (int) Float.parseFloat(bean.getPercentage());
            LogUtil2.log("intPercent = " + intPercent);
            progressBar.setProgress(intPercent, 100);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // 成长值
        growText.setText(!TextUtils.isEmpty(bean.getCurrentgrowthvalue()) ? bean.getCurrentgrowthvalue() : "0");
        // This overrides the text set just above. An empty growth value ends up hidden rather than
        // shown as "0".
        if (!TextUtils.isEmpty(bean.getCurrentgrowthvalue())) {
            growText.setVisibility(View.VISIBLE);
            growText.setText(bean.getCurrentgrowthvalue());
        } else {
            growText.setVisibility(View.INVISIBLE);
        }

        // 是否VIP运营商
        vipBusinessText.setVisibility(bean.getIsVipBusiness().equals("1") && bean.getIsMarketingConsultant().equals("0") ? View.VISIBLE : View.GONE);
        vipBusinessText.setText(bean.getPartnerType().equals("5") ? "精英合伙人" : "运营合伙人");
        tagText.setVisibility(bean.getIsVipBusiness().equals("1") ? View.GONE:View.VISIBLE);

        // Marketing consultants ("1") get the yx layout below, and every other value gets the
        // partner layout. The two are never visible together.
        partnerLayout.setVisibility(bean.getIsMarketingConsultant().equals("1") ? View.GONE : View.VISIBLE);

        becomePartnerText.setVisibility(bean.getIsVipBusiness().equals("1") ? View.INVISIBLE : View.VISIBLE);
        rankText.setVisibility(bean.getIsVipBusiness().equals("1") && bean.getIsMarketingConsultant().equals("0") ? View.VISIBLE:View.GONE);
        // The ranking is inserted between fixed text as a percentage, so a ranking of 30 reads
        // "超越30%的合伙人".
        rankText.setText("超越" + bean.getPartnerRanking() + "%的合伙人");

        yxLayout.setVisibility(bean.getIsMarketingConsultant().equals("1") ? View.VISIBLE : View.GONE);
        yxText.setText(bean.getCurrentgrowthvalue());

        doubleText.setText(bean.getQuanDouExchangeMultiple());

        imageLoader.displayImage(bean.getMycardIcon(), myCardImage, imageOptions);

        // These listeners capture the bean rendered now. The next call to showHeadData replaces
        // them, so a click always opens the link from the latest data.
        becomePartnerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil2.log("LinkUrl = " + bean.BePartnerUrl);
                Navigator.handleSchemeLink(activity, bean.BePartnerUrl);
            }
        });
        ascEndText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil2.log("LinkUrl = " + bean.ToAscEndUrl);
                Navigator.handleSchemeLink(activity, bean.ToAscEndUrl);
            }
        });
        myCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil2.log("LinkUrl = " + bean.getMycardUrl());
                Navigator.handleSchemeLink(activity, bean.getMycardUrl());
            }
        });
        // A tap anywhere on the header root opens the same card URL as the my-card row.
        headRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil2.log("LinkUrl = " + bean.getMycardUrl());
                Navigator.handleSchemeLink(activity, bean.getMycardUrl());
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the settings view and the head image have cases. Any other view registered with
        // this listener falls through to default and does nothing.
        switch (v.getId()) {

            case R.id.id_tv_setting_me:
                // 设置点击
                Navigator.startClass(activity, AccountSafetyActivity.class);
                break;

            case R.id.id_iv_head_me:
                // 店铺头像点击
                LogUtil2.log("LinkUrl = " + "LYQ_NH://ShopSetting/LinkUrl=/Business/BusinessShopInfo");
                Navigator.handleSchemeLink(activity, "LYQ_NH://ShopSetting/LinkUrl=/Business/BusinessShopInfo");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Refreshes the header on every resume, not only the first, so returning from another
        // screen reloads the data.
        super.onResume();

        // 请求本页数据
        requestHeadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the shared static pendingUrl and then nulls it, so the next pause does not
        // report it again.
        Navigator.reportVisitDuration(pendingUrl);
        pendingUrl = null;
    }

    @Override
    public void onTaskResponse(String tag, JSONObject response) {
        String content = response.toString();
        LogUtil2.log("result = " + content);
        // Only a successful response is cached and shown. A failure is logged and toasted, and the
        // current header and cache are kept.
        BaseBean baseBean = ApiParamUtil.parseBaseBean(content);
        if (baseBean.isSuccess()) {
            // 保存数据
            LocalFileStore.getInstance(getContext()).writeMeMsg(content);
            // 展示数据
            showHeadData(content);
        } else {
            LogUtil2.logError(baseBean);
            ToastUtil.showErrorToast(activity, baseBean);
        }
    }


}
