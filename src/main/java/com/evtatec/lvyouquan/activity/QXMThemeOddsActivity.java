/*
 * Shows a two-page special-sale screen whose page URLs come from the server. onCreate reads the
 * intent extras and asks THEME_ODDS_URL for the "Subject" and "Special" URLs. When these arrive,
 * setupPages builds the pager with an OddsFragment on the special URL at index 0 and a
 * ThemeFragment at index 1, and may jump to index 1. Each page change restyles the header, stores
 * the index in currentTab, and fetches share info for that page's URL, which shows or hides the
 * share button. The share button requests share content for the current page's URL and opens a
 * share dialog; all requests use the application's shared Volley queue, which delivers responses
 * on the main thread.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.fragment.OddsFragment;
import com.evtatec.lvyouquan.fragment.ThemeFragment;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专场热卖: 主题和特惠
 */
public class QXMThemeOddsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * entryPosition is passed unchanged to both fragments; toTab holds the "toWhitchtTab" extra,
     * and only the value "theme" has any effect.
     */
    String entryPosition, toTab;

    private LinearLayout tabParent;

    private TextView themeTab, oddsTab;  // 主题， 特惠

    private View leftTitleView, rightTitleView;

    private NoScrollViewPager viewPager;

    /**
     * Set only by the loadSubjectInfo response and null until then; it is the share URL for index
     * 1.
     */
    private String subjectUrl; // 主题url

    /**
     * Set only by the loadSubjectInfo response and null until then; it is the URL of the
     * OddsFragment at index 0 and that page's share URL.
     */
    private String specialUrl; // 特惠url

    /**
     * Holds "0" for page 0 and "1" for page 1; onClick uses it to choose which URL to share.
     */
    private String currentTab = "0"; // 记录当前选中 Tab

    private List<Fragment> fragments;

    private LinearLayout backButton, shareButton;

    private ImageView backInner, shareInner;

    private BaseShareInfo shareInfo;
    private ProductShareNew shareDialog;

    /**
     * Last share info parsed by loadShareInfo; taps on the share button do nothing while it is
     * null.
     */
    private ShareInfo shareData;

    private String searchSource;// 数据来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_qxm_theme_odds);

        // readIntent and initData must run before loadSubjectInfo reads searchSource, and
        // initViews before the response reaches setupPages, which uses viewPager. setListeners
        // runs after the request is queued but before its response is delivered, so the page
        // listener is already in place when setupPages switches pages.
        readIntent();

        initData();

        initViews(); // 初始化控件

        loadSubjectInfo(); // load 主题和特惠

        setListeners(); // 设置监听事件

    }

    private void initViews() {
        tabParent = (LinearLayout) findViewById(R.id.index_parent);
        themeTab = (TextView) findViewById(R.id.tab_custom_theme);
        oddsTab = (TextView) findViewById(R.id.tab_custom_odds);

        leftTitleView = findViewById(R.id.id_view_left_title);
        rightTitleView = findViewById(R.id.id_view_right_title);

        viewPager = (NoScrollViewPager) findViewById(R.id.main_viewpager);

        backButton = (LinearLayout) findViewById(R.id.btn_back);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);

        backInner = (ImageView) findViewById(R.id.btn_back_inner);
        shareInner = (ImageView) findViewById(R.id.btn_share_inner);
    }

    /** 读取包裹 */
    private void readIntent() {
        Intent intent = getIntent();
        entryPosition = intent.getStringExtra("entry_position");
        toTab = intent.getStringExtra("toWhitchtTab");
    }

    /** 获取分享信息 */
    private void loadShareInfo(String url) {

        // The shared request queue is used, and the call runs again on each page
        // change.
        RequestQueue queue = LYQApplication.getInstance().getRequestQueue();

        Map<String, Object> map = new HashMap<>();
        // 添加公共参数
        ApiParamUtil.fillCommonParams(map, QXMThemeOddsActivity.this);

        // PageUrl is the only request-specific parameter; the rest are the common parameters
        // filled in above.
        map.put("PageUrl", url);
        HeaderJsonObjectRequest request =
                new HeaderJsonObjectRequest(
                        ApiUrls.PAGE_SHARE_INFO_URL,
                        new JSONObject(map),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    Gson gson = ApiParamUtil.createGson();
                                    // getString throws when the response lacks ShareInfo; the
                                    // catch then leaves both shareData and the button's visibility
                                    // as they were.
                                    shareData = gson.fromJson(response.getString("ShareInfo"), ShareInfo.class);
                                    // The share button is hidden when there is no ShareInfo or its
                                    // Url is null or empty.
                                    if (shareData == null || TextUtils.isEmpty(shareData.Url)) {
                                        shareButton.setVisibility(View.GONE);
                                    } else {
                                        shareButton.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new MyErrorListener(QXMThemeOddsActivity.this));
        // Volley timeout of 15 s with one retry; with the default backoff multiplier of 1, the
        // retry waits 30 s, so a request can run about 45 s before it fails.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    /** 分享LYQ */
    private void requestShare(String shareWayType, String pageUrl, String CustomCode) {
        // The loading dialog is dismissed in the response listener below; the error path is
        // handled by MyErrorListener.
        AppUtils.showLoadingDialog(QXMThemeOddsActivity.this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ShareWayType", shareWayType);
        map.put("PageUrl", pageUrl);
        map.put("CustomCode", CustomCode);
        ApiParamUtil.fillCommonParams(map, QXMThemeOddsActivity.this);

        HeaderJsonObjectRequest request =
                new HeaderJsonObjectRequest(ApiUrls.SHARE_WAY_URL, new JSONObject(map),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                AppUtils.dismissLoadingDialog();
                                String jsonString = response.toString();

                                try {
                                    // The dialog opens only when IsSuccess is "1", and the whole
                                    // response, not a nested object, is mapped onto BaseShareInfo.
                                    if (response.getString("IsSuccess").equals("1")) {
                                        Gson gson = ApiParamUtil.createGson();
                                        shareInfo = gson.fromJson(jsonString, BaseShareInfo.class);


                                        shareDialog = new ProductShareNew();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("baseShareInfo", shareInfo);
                                        shareDialog.setArguments(bundle);
                                        // Uses the platform FragmentManager from
                                        // getFragmentManager, not the support manager used for the
                                        // pager.
                                        shareDialog.show(getFragmentManager(), "productDetail");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new MyErrorListener(QXMThemeOddsActivity.this));

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /** 加载主题和特惠 url */
    private void loadSubjectInfo() {

        AppUtils.showLoadingDialog(QXMThemeOddsActivity.this);
        RequestQueue queue = LYQApplication.getInstance().getRequestQueue();

        Map<String, Object> map = new HashMap<String, Object>();
        // SearchSource is sent only when the intent supplied a non-empty value.
        if (!TextUtils.isEmpty(searchSource))
            map.put("SearchSource", searchSource);
        ApiParamUtil.fillCommonParams(map, this);
        JSONObject params = new JSONObject(map);
        LogUtil2.log("主题和特惠  url = " + ApiUrls.THEME_ODDS_URL + "\n" + "params = " + params);
        HeaderJsonObjectRequest request =
                new HeaderJsonObjectRequest(
                        ApiUrls.THEME_ODDS_URL,
                        params,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Both keys are required; if either is missing, getString
                                    // throws, setupPages never runs and the pager keeps no
                                    // adapter.
                                    subjectUrl = response.getString("Subject"); // 主题
                                    specialUrl = response.getString("Special"); // 特惠

                                    setupPages();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new MyErrorListener(QXMThemeOddsActivity.this));
        // 20 s timeout with one retry; with a backoff multiplier of 1, the retry waits 40 s.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    /** 数据初始化(fragment, url, 等..) */
    private void initData() {
        fragments = new ArrayList<>();

        searchSource = getIntent().getStringExtra("SearchSource");
    }

    /** 设置ViewPager填充数据 */
    private void setupPages() {

        // Index 0 is the OddsFragment built with specialUrl; index 1 is the ThemeFragment, which
        // gets no url argument.
        Fragment fragment = new OddsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entry_position", entryPosition);
        bundle.putString("url", specialUrl);
        fragment.setArguments(bundle);
        fragments.add(fragment); // 特惠

        // 第二个就是主题
        fragment = new ThemeFragment();
        bundle = new Bundle();
        bundle.putString("entry_position", entryPosition);
        fragment.setArguments(bundle);
        fragments.add(fragment); // 主题

        FragmentPagerAdapter pagerAdapter =
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // FragmentPagerAdapter calls getItem only for a position it has no
                        // fragment for yet, and the list order decides which fragment sits at each
                        // index.
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                };

        viewPager.setAdapter(pagerAdapter);

        // Share info starts with specialUrl because page 0 is shown first.
        loadShareInfo(specialUrl);

        // 需要直接打开主题页时切换到主题 tab
        if (!TextUtils.isEmpty(toTab) && "theme".equals(toTab)) {
            // Moves to index 1; because the page changes, the listener from setListeners gets
            // onPageSelected(1), which loads share info for subjectUrl and sets currentTab to "1".
            selectOddsTab();
        }
    }

    /** 注册监听事件 */
    private void setListeners() {

        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);

        backButton.setOnClickListener(this);
        backInner.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        shareInner.setOnClickListener(this);

        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int index) {

                        // The select methods call setCurrentItem on the page already shown, which
                        // does not fire onPageSelected again, so this does not loop.
                        if (index == 0) {

                            loadShareInfo(specialUrl);

                            selectThemeTab();
                            currentTab = "0";
                        } else if (index == 1) {

                            loadShareInfo(subjectUrl);

                            selectOddsTab();
                            currentTab = "1";
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });
    }

    /** 选择主题Tab */
    private void selectThemeTab() {

        // Page 0 header state: bg_title_tab_one as background and white text on themeTab.
        tabParent.setBackgroundResource(R.drawable.bg_title_tab_one);

        themeTab.setTextColor(getResources().getColor(R.color.white));
        oddsTab.setTextColor(getResources().getColor(R.color.colorPrimary_blue));

        viewPager.setCurrentItem(0, true);
    }

    /** 选择特惠Tab */
    private void selectOddsTab() {

        // Page 1 header state: bg_title_tab_two as background and white text on oddsTab.
        tabParent.setBackgroundResource(R.drawable.bg_title_tab_two);

        themeTab.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        oddsTab.setTextColor(getResources().getColor(R.color.white));

        viewPager.setCurrentItem(1, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left title leads to page 0, which holds the OddsFragment, and is recorded as
            // visit lvq00109_list_2 before the switch.
            case R.id.id_view_left_title:
                UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00109_list_2", "专场热卖", "特惠");
                selectThemeTab();
                break;

            case R.id.id_view_right_title:
                selectOddsTab();
                UserTrackManager.getInstance().recordPageVisit(getApplicationContext(), "lvq00109_list_1", "专场热卖", "主题");
                break;
            case R.id.btn_back:
            case R.id.btn_back_inner:
                finish();
                break;
            case R.id.btn_share:
            case R.id.btn_share_inner:
                // Sends ShareWayType "1" with an empty CustomCode; the URL follows currentTab, so
                // it matches the last selected page.
                if (shareData != null) {
                    if (currentTab.equals("0")) {
                        requestShare("1", specialUrl, "");
                    } else {
                        requestShare("1", subjectUrl, "");
                    }
                }
                break;
            default:
                break;
        }
    }
}
