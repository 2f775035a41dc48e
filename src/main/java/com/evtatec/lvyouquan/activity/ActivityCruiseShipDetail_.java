/*
 * Builds the cruise home screen. On creation it wires the header views, pull-to-refresh and click
 * handlers, then sends three Volley requests that carry the shared common parameters. The main
 * response is parsed with Gson and dispatched by each entry's type to the banners, the headline
 * ticker, the hot-ship row and four pager fragments; if the request fails, the cached copy of that
 * response is used instead. Company and route lists are padded with empty cells before they are
 * handed over. The common-question and strategy responses each fill their own non-scrolling list
 * and "more" link. The swipe gesture and a START_CITY_UPDATE bus event both rerun the same three
 * loads, and the start-city picker lives in the action bar menu.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import banner.Banner;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CommonQuestionAdapter;
import com.evtatec.lvyouquan.adapter.CruiseHotAdapter;
import com.evtatec.lvyouquan.adapter.CruiseStrategyAdapter;
import com.evtatec.lvyouquan.adapter.FragmentTabsAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CommonQuestionList;
import com.evtatec.lvyouquan.bean.CruiseShipBaseList;
import com.evtatec.lvyouquan.bean.CruiseStrategyList;
import com.evtatec.lvyouquan.fragment.YoulunCompanyFragment;
import com.evtatec.lvyouquan.fragment.YoulunHotSaleCruiseShipFragment;
import com.evtatec.lvyouquan.fragment.YoulunRoute2Fragment;
import com.evtatec.lvyouquan.fragment.YoulunSpecialCruiseShipFragment;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.banner.GlideImageLoader;
import com.evtatec.lvyouquan.view.WrapContentHeightViewPager;
import com.evtatec.lvyouquan.widget.DeparturePopupController;
import com.evtatec.lvyouquan.widget.PointView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import weight.toutiaoheadline.BindingAdapter;
import weight.toutiaoheadline.HeadlineAdapter;
import weight.toutiaoheadline.TouTiaoHeadline;

/**
 * Serves as the click listener for the start-city text in the action bar and as the refresh
 * listener for the swipe layout, so both routes end in onClick or onRefresh on this same instance.
 */
public class ActivityCruiseShipDetail_<T> extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the companies from "Commany" entries of the current bind, added before padding.
     * getSpanCount reads its size at the moment it is called, so the value depends on how far the
     * bind has got.
     */
    private List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> companyItems = new ArrayList<>();
    private List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> routeItems = new ArrayList<>();
    private List<CruiseShipBaseList.CruiseShipBaseListBean.FeaturedListBean> featuredItems = new ArrayList<>();
    /**
     * The same list object is handed to hotCruiseShipAdapter. Binds therefore clear and refill it
     * in place and then notify the adapter; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<CruiseShipBaseList.CruiseShipBaseListBean.CruiseShipNumberInfoListBean> hotCruiseShipItems = new ArrayList<>();
    private CruiseHotAdapter hotCruiseShipAdapter;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in initStartCityPopup, which runs from onCreateOptionsMenu, so it is null until the
     * menu has been built.
     */
    private DeparturePopupController cityPopup;
    /**
     * Assigned only in onCreateOptionsMenu from the menu's custom action view, not from the
     * activity layout.
     */
    private TextView startCityText;
    private ImageView startCityArrow;
    /**
     * Pages through companyFragments. The page listener below assumes exactly two pages, indexes 0
     * and 1.
     */
    private WrapContentHeightViewPager company_viewpager;

    /**
     * Pages through cruiseShipFragments, again with exactly two pages that match the two dot
     * views.
     */
    private WrapContentHeightViewPager cruiseship_viewpager;
    private PointView left_company_point;
    private PointView right_company_point;
    private PointView left_cruiseship_point;
    private PointView right_cruiseship_point;
    /**
     * The four fragments are created once in initHeaderViews and kept here so that each bind can
     * push data into them directly.
     */
    private YoulunCompanyFragment companyFragment;
    private YoulunRoute2Fragment route2Fragment;
    private YoulunSpecialCruiseShipFragment specialCruiseShipFragment;
    private YoulunHotSaleCruiseShipFragment hotSaleCruiseShipFragment;
    private List<Fragment> companyFragments = new ArrayList<>();
    private List<Fragment> cruiseShipFragments = new ArrayList<>();

    /**
     * Kept so that onDestroy can unregister the same observable under the same tag.
     */
    private Observable<Boolean> startCitySubscription;
    /**
     * Holds the most recently parsed home response. bindBanners reads this field rather than
     * taking a parameter, so it must be assigned before bindBanners runs.
     */
    private CruiseShipBaseList cruiseShipBaseList;
    private Banner topBanner;
    private TouTiaoHeadline headline;
    /**
     * Cleared at the start of every bind. At the end of the bind, its size decides whether the
     * line title and line sections are shown or hidden.
     */
    private List<CruiseShipBaseList.CruiseShipBaseListBean.LineCullingListBean.LineCullingSublevelListBean> lineCullingSublevelItems = new ArrayList<>();
    /**
     * Ticker items collected from every "RunBanner" entry. The headline adapter receives this same
     * list, so it is cleared and refilled rather than replaced.
     */
    private List<CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean> upDownBannerItems = new ArrayList<>();

    private RecyclerView list_CommonQuestion;
    private TextView btn_CommonQuestion_more;

    private RecyclerView list_Strategy;
    private TextView btn_Strategy_more;


    private ViewGroup lineTitleLayout;
    private View lineLayout;
    private View selectedDateView;
    private View toutiaoScrollView;
    private TextView chooseDateText;
    /**
     * Fetches the common-question block on its own request. It fills list_CommonQuestion and makes
     * the "more" button follow the link returned by the server. It depends on initHeaderViews
     * having already looked up both views.
     */
    private void loadCommonQuestions() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(map, this);
        // The body is the common parameter map as JSON; this request adds nothing beyond those
        // shared fields.
        JSONObject jsonObject = new JSONObject(map);
        LogUtil2.log("url = " + ApiUrls.CRUISE_HOME_URL + "\n" + "params = " + jsonObject);


        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.CRUISE_COMMON_QUESTION_URL,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response){
                        String json=response.toString();
                        Gson gson= ApiParamUtil.createGson();
                        // A fresh CommonQuestionList is built on each response, and a new adapter
                        // is created from it below instead of updating an old one.
                        CommonQuestionList commonQuestionList=gson.fromJson(json, CommonQuestionList.class);


                        // Turns off the list's own scrolling in both directions, so the rows lay
                        // out in full and move only with the layout that encloses them.
                        LinearLayoutManager layoutManager  = new LinearLayoutManager(ActivityCruiseShipDetail_.this){
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }

                        };
                        list_CommonQuestion.setLayoutManager(layoutManager);
                        list_CommonQuestion.setAdapter(new CommonQuestionAdapter(commonQuestionList.getCommonQuestionList()));
                        // The "more" listener is attached only once a response has arrived, and it
                        // captures this response's view-more address. Each later response replaces
                        // it.
                        btn_CommonQuestion_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.handleSchemeLink(ActivityCruiseShipDetail_.this, commonQuestionList.getViewMoreAddress());
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // Volley delivers the listener callbacks on the main thread, which is why the callbacks
        // can touch views directly.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }


    /**
     * Same flow as loadCommonQuestions, but it fills list_Strategy and the strategy "more" button
     * from a CruiseStrategyList.
     */
    private void loadStrategies() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(map, this);
        JSONObject jsonObject = new JSONObject(map);
        LogUtil2.log("url = " + ApiUrls.CRUISE_HOME_URL + "\n" + "params = " + jsonObject);


        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.CRUISE_STRATEGY_URL,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response){
                        String json=response.toString();
                        Gson gson= ApiParamUtil.createGson();
                        CruiseStrategyList strategyList=gson.fromJson(json, CruiseStrategyList.class);


                        // Both scroll directions are disabled for the same reason as in the
                        // common-question list: the rows scroll only with the page around them.
                        LinearLayoutManager layoutManager  = new LinearLayoutManager(ActivityCruiseShipDetail_.this){
                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }

                        };
                        list_Strategy.setLayoutManager(layoutManager);
                        list_Strategy.setAdapter(new CruiseStrategyAdapter(strategyList.getCruiseStrategyList()));
                        btn_Strategy_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.handleSchemeLink(ActivityCruiseShipDetail_.this, strategyList.getViewMoreAddress());
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 初始化所有头部view
     */
    private void initHeaderViews() {
        // Most header widgets are looked up under header_ll. The line sections, the pagers and the
        // question and strategy blocks are looked up from the whole activity layout.
        View header_ll = findViewById(R.id.header_ll);
        selectedDateView = header_ll.findViewById(R.id.selected_date);
        TextView toutiao_tv = findViewById(R.id.toutiao_tv);
        ConvenientBanner convenientBanner = header_ll.findViewById(R.id.convenientBanner);
        topBanner = header_ll.findViewById(R.id.banner_top);
        chooseDateText = header_ll.findViewById(R.id.tv_choose_date);
        headline = header_ll.findViewById(R.id.toutiaoheadline);
        toutiaoScrollView = header_ll.findViewById(R.id.ll_toutiao_scroll);
        lineTitleLayout = findViewById(R.id.js_line_title_ll);

        TextView title_tv1 = lineTitleLayout.findViewById(R.id.title_tv);


        lineLayout = findViewById(R.id.js_line_ll);
        RecyclerView list = lineLayout.findViewById(R.id.listRecyclerView);
        RecyclerView topTitleRecyclerView = lineLayout.findViewById(R.id.topTitleRecyclerView);
        LinearLayout tab_cruiseship_title = lineLayout.findViewById(R.id.tab_cruiseship_title);

        // The company pager and its two dots are looked up here, before the fragments are
        // attached.
        company_viewpager=(WrapContentHeightViewPager) findViewById(R.id.company_viewpager);
        left_company_point=(PointView)findViewById(R.id.left_company_point);
        right_company_point=(PointView)findViewById(R.id.right_company_point);

        // Page order is fixed here: index 0 is the company fragment and index 1 is the route
        // fragment. bindCruiseShipData later feeds these two instances directly.
        companyFragment = new YoulunCompanyFragment();
        route2Fragment = new YoulunRoute2Fragment();
        companyFragments.add(companyFragment);
        companyFragments.add(route2Fragment);
        // Both pagers use the support fragment manager with their own fragment list.
        FragmentTabsAdapter companyAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), companyFragments);
        company_viewpager.setAdapter(companyAdapter);
        company_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // resetHeight is called with the newly selected index, then the two dots swap
                // colours so the dot for the current page gets text_color_gray2 and the other gets
                // text_color_gray10.
                company_viewpager.resetHeight(position);
                // Two separate ifs cover the only two pages; any other index would leave the dot
                // colours unchanged.
                if (position == 0) {
                    left_company_point.setColor(getResources().getColor(R.color.text_color_gray2));
                    right_company_point.setColor(getResources().getColor(R.color.text_color_gray10));
                }
                if (position == 1) {
                    left_company_point.setColor(getResources().getColor(R.color.text_color_gray10));
                    right_company_point.setColor(getResources().getColor(R.color.text_color_gray2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        cruiseship_viewpager=(WrapContentHeightViewPager) findViewById(R.id.cruiseship_viewpager);
        left_cruiseship_point=(PointView)findViewById(R.id.left_cruiseship_point);
        right_cruiseship_point=(PointView)findViewById(R.id.right_cruiseship_point);

        TextView btn_youlun_more=findViewById(R.id.btn_youlun_more);

        // Index 0 is the special-offer fragment and index 1 is the hot-sale fragment; the dot
        // handler below assumes this order.
        specialCruiseShipFragment = new YoulunSpecialCruiseShipFragment();
        hotSaleCruiseShipFragment = new YoulunHotSaleCruiseShipFragment();
        cruiseShipFragments.add(specialCruiseShipFragment);
        cruiseShipFragments.add(hotSaleCruiseShipFragment);
        FragmentTabsAdapter cruiseShipAdapter = new FragmentTabsAdapter(getSupportFragmentManager(), cruiseShipFragments);
        cruiseship_viewpager.setAdapter(cruiseShipAdapter);
        cruiseship_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the company pager: resetHeight first, then the left and right dots swap
                // colours for page 0 versus page 1.
                cruiseship_viewpager.resetHeight(position);
                if (position == 0) {
                    left_cruiseship_point.setColor(getResources().getColor(R.color.text_color_gray2));
                    right_cruiseship_point.setColor(getResources().getColor(R.color.text_color_gray10));
                }
                if (position == 1) {
                    left_cruiseship_point.setColor(getResources().getColor(R.color.text_color_gray10));
                    right_cruiseship_point.setColor(getResources().getColor(R.color.text_color_gray2));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The "more" link next to the cruise-ship pager always opens YoulunSpecialOfferActivity,
        // whichever page is showing.
        btn_youlun_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startClass(ActivityCruiseShipDetail_.this, YoulunSpecialOfferActivity.class);
            }
        });
        View youlun_hot_cruiseship_room=findViewById(R.id.youlun_hot_cruiseship_room);
        View hot_cruiseship_title=findViewById(R.id.hot_cruiseship_title);
        View btn_youlun_hot_more=findViewById(R.id.btn_youlun_hot_more);
        RecyclerView youlun_hot_cruiseship_list=(RecyclerView) findViewById(R.id.youlun_hot_cruiseship_list);
        // A horizontal row that is bound once to the shared hotCruiseShipItems list, which starts
        // empty; later binds only refill that list.
        youlun_hot_cruiseship_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));
        hotCruiseShipAdapter = new CruiseHotAdapter(hotCruiseShipItems);
        youlun_hot_cruiseship_list.setAdapter(hotCruiseShipAdapter);

        list_CommonQuestion=(RecyclerView) findViewById(R.id.list_CommonQuestion);
        btn_CommonQuestion_more=findViewById(R.id.btn_CommonQuestion_more);
        View js_CommonQuestion_ll=findViewById(R.id.js_CommonQuestion_ll);
        // Each section reuses a layout with the same title_tv id, so the lookup is scoped to the
        // section container. A lookup on the activity would return the first title_tv it finds.
        TextView title_tv2 = js_CommonQuestion_ll.findViewById(R.id.title_tv);
        title_tv2.setText("常见问题");


        list_Strategy=(RecyclerView) findViewById(R.id.list_Strategy);
        btn_Strategy_more=findViewById(R.id.btn_Strategy_more);
        View js_Strategy_ll=findViewById(R.id.js_Strategy_ll);
        // The strategy section's title is set the same scoped way, through its own container.
        TextView title_tv3 = js_Strategy_ll.findViewById(R.id.title_tv);
        title_tv3.setText("邮轮攻略");
    }

    /**
     * 获取缓存的json
     */
    private String loadCachedResponse(String url) {
        // Reads the Volley disk cache entry stored under the exact URL string and decodes its
        // bytes with the platform default charset. It returns null when no entry exists for that
        // URL.
        String cachedJson = null;
        Cache cache = LYQApplication.getInstance().getRequestQueue().getCache();
        // The cache is asked twice, once for the null check and once for the data.
        if (cache.get(url) != null) {
            cachedJson = new String(cache.get(url).data);
        }
        return cachedJson;
    }

    /**
     * 加载邮轮首页数据，失败时使用缓存
     */
    private void loadCruiseShipData() {
        // The loading dialog opened here is closed either at the end of bindCruiseShipData or in
        // the error listener below.
        AppUtils.showLoadingDialog(this);
        HashMap<String,Object> map = new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(map, this);
        JSONObject jsonObject = new JSONObject(map);
        LogUtil2.log("url = " + ApiUrls.CRUISE_HOME_URL + "\n" + "params = " + jsonObject);


        // The main home request; its JSON drives banners, fragments, the hot row and the calendar
        // text.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.CRUISE_HOME_URL,jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response){
                        String json=response.toString();
                            // A successful response is bound as a string, the same form the cache
                            // fallback provides, so one bind method serves both paths.
                            bindCruiseShipData(json);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the user sees a toast, the loading indicators are stopped,
                        // and then the cached response for CRUISE_HOME_URL, if any, is bound.
                        ToastUtil.showToast("访问服务器失败!");

                        // The dialog and spinner are stopped before the cache lookup, so they end
                        // even when no cached copy exists. A successful cached bind stops them a
                        // second time.
                        AppUtils.dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        String cachedJson=loadCachedResponse(ApiUrls.CRUISE_HOME_URL);
                        if(cachedJson != null){
                            bindCruiseShipData(cachedJson);
                        }
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Chooses the column count used for padding: 3 when the company count is 3, 5, 6 or 9,
     * otherwise 4. For example, 7 companies give 4 columns and 6 companies give 3.
     */
    private int getSpanCount(){
        int count=companyItems.size();
        int spanCount=4;
        // Counts outside the listed set, including 0, keep the default of 4.
        if (count==3 || count==5 || count==6 || count==9){
            spanCount=3;
        }
        return spanCount;
    }
    private void setListeners() {

        // Tapping a ticker line records a visit and then opens the item's link through
        // Navigator.handleSchemeLink.
        headline.setOnHeadlineClickListener(new TouTiaoHeadline.OnHeadlineClickListener<CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean>() {
            @Override
            public void onHeadlineClick(View view, int position, CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean item) {
                UserTrackManager.getInstance().recordPageVisit(ActivityCruiseShipDetail_.this, "lvq02414", "邮轮主题首页", "轮播广告");
                Navigator.handleSchemeLink(ActivityCruiseShipDetail_.this, item.getLinkUrl());

            }
        });

        // The date area opens ActivityCruiseShipDate as a plain start, without expecting a result,
        // and records the visit after starting it.
        selectedDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ActivityCruiseShipDetail_.this,ActivityCruiseShipDate.class);
                startActivity(intent);
                UserTrackManager.getInstance().recordPageVisit(ActivityCruiseShipDetail_.this, "lvq02412", "邮轮主题首页", "邮轮日历选择");

            }
        });

    }

    private void subscribeStartCityUpdates() {
        // Subscribes under the "START_CITY_UPDATE" tag with Boolean payloads; the returned
        // observable is stored so it can be unregistered later.
        startCitySubscription = RxBus.getInstance().register("START_CITY_UPDATE", Boolean.class);
        // Events are observed on the Android main thread, because the handler changes a TextView
        // and starts network loads.
        startCitySubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean modified) {
                // Only a true payload reloads the screen; a false payload is ignored.
                if (modified){
                    // The new city name is read back from the saved login result rather than from
                    // the event, which carries only a flag.
                    String startCity = AppPreferences.getLoginResult(ActivityCruiseShipDetail_.this).StartCityName;
                    startCityText.setText(startCity);
                    // On start city changed, we should refresh the data of cruise ship
                    onRefresh();
                }
            }
        });
    }

    private void initStartCityPopup() {
        // The label starts from the start city stored in the saved login result.
        String startCity = AppPreferences.getLoginResult(this).StartCityName;
        startCityText.setText(startCity);

        cityPopup = new DeparturePopupController(this, 2);
        // Choosing a city only refreshes the label and closes the popup; no data reload is started
        // from this callback.
        cityPopup.setSelectionListener(new DeparturePopupController.SelectionListener() {
            @Override
            public void onSelected() {
                LogUtil2.log("测试");
                String startCity = AppPreferences.getLoginResult(ActivityCruiseShipDetail_.this).StartCityName;
                startCityText.setText(startCity);
                cityPopup.dismiss();
            }
        });
        // Whenever the popup closes, by selection or otherwise, the arrow goes back to the
        // downward triangle that onClick replaced.
        cityPopup.setDismissCallback(new DeparturePopupController.DismissCallback() {
            @Override
            public void onDismiss() {
                startCityArrow.setImageResource(R.drawable.icon_product_triangle);
            }
        });
    }

    private void initRefresh(){
        // Must run before any load, because both the bind and the error path call
        // refreshLayout.setRefreshing(false).
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        // Four spinner colours are set for the pull-to-refresh indicator.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * 获取结果之后更新数据
     */
    private void bindCruiseShipData(String jsonObject) {
        // Clears the item lists so that a refresh or cached rebind replaces the earlier results
        // instead of appending to them. upDownBannerItems is cleared separately inside
        // bindBanners.
        companyItems.clear();
        routeItems.clear();
        featuredItems.clear();
        hotCruiseShipItems.clear();
        lineCullingSublevelItems.clear();

        Gson gson=ApiParamUtil.createGson();
        // The JSON string may come from a live response or from the cache; both are parsed the
        // same way.
        cruiseShipBaseList = gson.fromJson(jsonObject, CruiseShipBaseList.class);

        // Banners and the ticker are handled in their own pass over the entries, before the type
        // switch below.
        bindBanners();
        onDataApplied();

        // If the top-level list is null, nothing is dispatched, but the hot row is still notified
        // and the loading states are still cleared.
        if (cruiseShipBaseList.getCruiseShipBaseList() != null){
            for (CruiseShipBaseList.CruiseShipBaseListBean dto : cruiseShipBaseList.getCruiseShipBaseList()){
                // Hot-ship items are collected from every entry that carries them, whatever the
                // entry's type.
                if (dto.getCruiseShipNumberInfoList() != null) {
                    hotCruiseShipItems.addAll(dto.getCruiseShipNumberInfoList());
                }
                // Switching on a String requires a non-null type on each entry. Types with no case
                // here, such as the banner types, fall through without any effect.
                switch (dto.getType()){
                    case "Commany":
                        if (dto.getCompanyListDTO() != null) {
                            companyItems.addAll(dto.getCompanyListDTO());
                        }
                        // Only a non-empty company list is marked, padded and passed to the
                        // company fragment.
                        if (dto.getCompanyListDTO()!= null && dto.getCompanyListDTO().size() > 0){//插入一级标题
                            for (int i=0;i<dto.getCompanyListDTO().size();i++){
                                CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean company=dto.getCompanyListDTO().get(i);
                                // typeInt 10 marks a top-level cell and 20 marks a sublevel cell.
                                // The padding methods give their empty cells the same codes.
                                company.setTypeInt(10);
                                // Each company must carry a non-null sublevel list, because the
                                // for-each loop reads it without a check.
                                for (CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean sublevelListDTOBean : company.getCompanySublevelListDTO()){
                                    sublevelListDTOBean.setTypeInt(20);
                                }

                                List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean> sublevelItems = company.getCompanySublevelListDTO();
                                // Pads the sublevels to a multiple of 3. For example, 4 sublevels
                                // get 2 empty ones and become 6, while 3 stay at 3.
                                padCompanySublevels(sublevelItems);
                                company.setCompanySublevelListDTO(sublevelItems);
                                // positionReal stores the company's index before padding; the
                                // padding cells added later do not get one.
                                company.setPositionReal(i);
                            }



                            List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> items = dto.getCompanyListDTO();
                            // Padding grows the entry's own list, not companyItems. For example, 7
                            // companies with 4 columns get 1 empty cell and become 8; 5 companies
                            // with 3 columns become 6.
                            padCompanyList(items);
                            dto.setCompanyListDTO(items);

                            // The company fragment receives the whole entry, with its padded list
                            // put back onto it.
                            companyFragment.bindCompanyList(dto);

                        }
                        break;
                    // The hot-sale and special-offer entries are passed unchanged to their pager
                    // fragments.
                    case "热卖":
                        hotSaleCruiseShipFragment.bindHotSaleList(dto);//热卖
                        break;
                    case "特价":
                        specialCruiseShipFragment.showSpecialCruiseShips(dto);//特价
                        break;
                    // Follows the same marking and padding steps as the company case, but for
                    // routes and the route fragment.
                    case "Route":
                        if (dto.getRouteList() != null) {
                            routeItems.addAll(dto.getRouteList());
                        }
                        if (dto.getRouteList()!= null && dto.getRouteList().size() > 0){//插入一级标题
                            for (int i=0;i<dto.getRouteList().size();i++){
                                CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean route=dto.getRouteList().get(i);
                                route.setTypeInt(10);
                                // Each route must carry a non-null sublevel list for this loop to
                                // run.
                                for (CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean sublevelListDTOBean : route.getRouteSublevelListDTO()){
                                    sublevelListDTOBean.setTypeInt(20);
                                }

                                List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean> sublevelItems = route.getRouteSublevelListDTO();
                                padRouteSublevels(sublevelItems);
                                route.setRouteSublevelListDTO(sublevelItems);
                                route.setPositionReal(i);
                            }

                            List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> items = dto.getRouteList();
                            // The column count comes from getSpanCount, which measures companies
                            // gathered so far in this bind. If a "Route" entry comes before
                            // "Commany", that count is 0 and 4 columns are used.
                            padRouteList(items);
                            dto.setRouteList(items);

                            route2Fragment.showRouteList(dto);//航线
                        }
                        break;
                    case "CalendarText":
                        // The calendar entry only supplies the prompt text shown in the date
                        // chooser.
                        chooseDateText.setText(dto.getTitle());
                        break;

                }

            }
        }
        // One notify after the loop covers both the clear at the top and the refill.
        hotCruiseShipAdapter.notifyDataSetChanged();

        // The line title and line sections are shown only when this bind left items in
        // lineCullingSublevelItems.
        if (lineCullingSublevelItems.size() > 0){
            lineTitleLayout.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);
        }else {
            lineTitleLayout.setVisibility(View.GONE);
            lineLayout.setVisibility(View.GONE);
        }


        // Both the live and the cached path end here, which stops the spinner and closes the
        // dialog.
        refreshLayout.setRefreshing(false);
        AppUtils.dismissLoadingDialog();
    }

    private void bindBanners(){
        // Cleared first so that a rebind does not stack ticker lines from earlier responses.
        upDownBannerItems.clear();
        if (cruiseShipBaseList.getCruiseShipBaseList() != null){
            for (final CruiseShipBaseList.CruiseShipBaseListBean dto : cruiseShipBaseList.getCruiseShipBaseList()){
                // Each "RunBanner" entry with items adds to the shared list and sets a new
                // headline adapter over it. With several such entries, the last adapter shows the
                // combined list.
                if ("RunBanner".equals(dto.getType())){
                    if (dto.getUpDownBannerListDTO() != null && dto.getUpDownBannerListDTO().size() > 0){
                        upDownBannerItems.addAll(dto.getUpDownBannerListDTO());

                        headline.setAdapter(new BindingAdapter<CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean>(this, R.layout.item_toutiao_head_line, upDownBannerItems) {
                            @Override
                            public void bindItem(HeadlineAdapter.ItemViewHolder holder, CruiseShipBaseList.CruiseShipBaseListBean.UpDownBannerListDTOBean item) {
                                // Each ticker row shows the item's text and the item's icon text
                                // from getIco.
                                TextView tv = (TextView) holder.getView(R.id.textView);
                                tv.setText(item.getText());

                                TextView iconTv = (TextView) holder.getView(R.id.toutiao_tv);
                                iconTv.setText(item.getIco());
                            }
                        });
                    }
                }
                // A "HeartBanner" entry must carry a non-null banner list, because its size is
                // read without a check.
                if ("HeartBanner".equals(dto.getType())){
                    List<String> images = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (int i=0; i<dto.getBannerListDTO().size(); i++){
                        images.add(dto.getBannerListDTO().get(i).getPicUrl());
                    }
                    // The banner receives a copy of the collected image URLs, in the same order as
                    // the entry's banner list.
                    List<String> bannerImages = new ArrayList<>(images);

                    //设置banner样式
                    topBanner.setBannerStyle(Banner.NOT_INDICATOR);
                    //设置图片加载器
                    topBanner.setImageLoader(new GlideImageLoader());
                    //设置图片集合
                    topBanner.setImages(bannerImages);
                    //设置banner动画效果
                    topBanner.setBannerAnimation(banner.Transformer.Default);
                    topBanner.setImageScaleType(6);
                    //设置自动轮播
                    topBanner.isAutoPlay(true);
                    //设置轮播时间
                    topBanner.setDelayTime(6000);
                    //设置指示器位置
                    topBanner.setIndicatorGravity(Banner.RIGHT);

                    // The click handler captures this loop's entry, so clicks use the list of the
                    // entry that last configured the banner.
                    topBanner.setOnBannerListener(new banner.listener.OnBannerListener() {
                        @Override
                        public void onBannerClick(int position) {
                            // dto is the entry captured when this handler was made, so index position
                            // selects from that entry's banner list, in the same order used for
                            // the images.
                            Navigator.handleSchemeLink(ActivityCruiseShipDetail_.this, dto.getBannerListDTO().get(position).getLinkUrl());
                            UserTrackManager.getInstance().recordPageVisit(ActivityCruiseShipDetail_.this, "lvq02411", "邮轮主题首页", "广告位");
                        }
                    });
                    //开始轮播
                    topBanner.start();
                }
            }
        }

        // The ticker container is shown only when at least one "RunBanner" entry supplied items.
        if (upDownBannerItems.size() > 0){
            toutiaoScrollView.setVisibility(View.VISIBLE);
        }else {
            toutiaoScrollView.setVisibility(View.GONE);
        }
    }

    //根据路线个数，用空子项填充List
    public List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> padRouteList(List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean> list) {
        // Pads a route list to a multiple of getSpanCount, so the grid's last row is full. The
        // list is changed in place and also returned.
        int spanCount=getSpanCount();
        // For example, 5 routes with 4 columns gives mod 1, so 3 empty cells are added and the
        // list becomes 8. With mod 0, nothing is added.
        int mod = list.size() % spanCount;
        if (mod > 0) {
            for (int i = 0; i < spanCount - mod; i++) {
                CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean empty = new CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean();
                empty.setEmpty(true);
                empty.setTypeInt(10);
                list.add(empty);
            }
        }
        return list;
    }
    //根据路线子项个数，用空项填充List
    public List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean> padRouteSublevels(List<CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean> list) {
        // Sublevels always use 3 columns. For example, 2 sublevels get 1 empty one, and 0
        // sublevels get none.
        int mod = list.size() % 3;
        if (mod > 0) {
            for (int i = 0; i < 3 - mod; i++) {
                CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean empty = new CruiseShipBaseList.CruiseShipBaseListBean.RouteListBean.RouteSublevelListDTOBean();
                empty.setEmpty(true);
                empty.setTypeInt(20);
                list.add(empty);
            }
        }
        return list;
    }

    //根据公司个数，用空子项填充List
    public List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> padCompanyList(List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean> list) {
        // Same padding as padRouteList, with the same column count. The empty entries carry the
        // top-level code 10 and the empty flag.
        int spanCount=getSpanCount();
        int mod = list.size() % spanCount;
        if (mod > 0) {
            for (int i = 0; i < spanCount - mod; i++) {
                CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean empty = new CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean();
                empty.setEmpty(true);
                empty.setTypeInt(10);
                list.add(empty);
            }
        }
        return list;
    }
    //根据公司子项个数，用空项填充List
    public List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean> padCompanySublevels(List<CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean> list) {
        // Pads company sublevels to a multiple of 3; each empty entry gets code 20 and the empty
        // flag.
        int mod = list.size() % 3;
        if (mod > 0) {
            for (int i = 0; i < 3 - mod; i++) {
                CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean empty = new CruiseShipBaseList.CruiseShipBaseListBean.CompanyListDTOBean.CompanySublevelListDTOBean();
                empty.setEmpty(true);
                empty.setTypeInt(20);
                list.add(empty);
            }
        }
        return list;
    }

    /**
     * Reached from the swipe gesture and from the start-city bus event. It reruns all three
     * requests but does not show the loading dialog again beyond what loadCruiseShipData itself
     * opens.
     */
    @Override
    public void onRefresh() {
        loadCruiseShipData();
        loadCommonQuestions();
        loadStrategies();
    }

    @Override
    public void onClick(View v) {
        // Only the start-city text is registered with this listener, in onCreateOptionsMenu.
        if (v.getId() == R.id.tv_start_city) {
            cityPopup.showAt(v);
            // The arrow flips up while the popup is open; the popup's dismiss callback flips it
            // back down.
            startCityArrow.setImageResource(R.drawable.rotate_triangle_up_white);
            UserTrackManager.getInstance().recordPageVisit(ActivityCruiseShipDetail_.this, "lvq02410", "邮轮主题首页", "口岸切换按钮");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below matters: refreshLayout and the header views, including the fragments,
        // must exist before listeners are set and before any response can be bound.
        setupPage(R.layout.activity_cruise_ship_detail_, "邮轮", 1);


        new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();

        //初始化
        initRefresh();
        //初始化头部
        initHeaderViews();
        // 初始化监听
        setListeners();
        // 加载数据
        loadCruiseShipData();
        // 加载数据
        loadCommonQuestions();
        // 加载数据
        loadStrategies();
        //准备订阅
        subscribeStartCityUpdates();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The start-city label and arrow come from the custom action view of action_right, so they
        // exist only after this method runs.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem rtItem = menu.findItem(R.id.action_right);
        rtItem.setActionView(R.layout.menu_item_independenttravel);
        View customView = MenuItemCompat.getActionView(rtItem);
        startCityText = (TextView) customView.findViewById(R.id.tv_start_city);
        startCityArrow = (ImageView) customView.findViewById(R.id.iv_trangle);
        // onClick checks the id tv_start_city, which matches this view.
        startCityText.setOnClickListener(this);


        // Must follow the lookups above, because initStartCityPopup writes to startCityText at
        // once.
        initStartCityPopup();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag and observable that subscribeStartCityUpdates registered.
        RxBus.getInstance().unregister("START_CITY_UPDATE", startCitySubscription);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // topBanner was assigned in initHeaderViews during onCreate, so it is set by the time
        // onStart runs.
        topBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Autoplay stops while the activity is not visible and resumes in onStart.
        topBanner.stopAutoPlay();
    }

    // 暂无处理
    private void onDataApplied() {
    }

}
