/*
 * Shows the visa screen and keeps it filled from one server list request. onCreate sets up the
 * pull-to-refresh view and the screen's views, fires the first request, and subscribes to
 * start-city events; swiping, or an event carrying true, repeats the request. Each successful
 * response, or the cached copy used after a failure, is parsed into four lists that are cleared
 * first. Each section is then sent by its infoType to a bind method that fills a grid, a list or a
 * banner. The start-city label and its arrow live in the options menu's action view, and the city
 * popup shows when the label is clicked.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import banner.Banner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.VisaHotAdapter;
import com.evtatec.lvyouquan.adapter.VisaValueAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.VisaBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.banner.GlideImageLoader;
import com.evtatec.lvyouquan.widget.DeparturePopupController;
import com.evtatec.lvyouquan.widget.VisaPopupWindow;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *签证activity
 *
 */

public class VisaActivity extends BaseActivity implements  View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView popularRecycler,valueRecycler;
    private String TAG = "VisaActivity";
    private Banner advertisingBanner,numBanner;
    /**
     * Replaced, not appended to, by each banner bind, so it only holds the image URLs of whichever
     * banner was bound last.
     */
    private List<?> images = new ArrayList<>();
    /**
     * These four lists are emptied at the start of every parse and refilled by the bind methods,
     * so they only hold the sections of the latest response.
     */
    private List<VisaBean.SearchVisaListDTOBean.PopularVisaListDTOBean> popularVisaList = new ArrayList<>();
    private List<VisaBean.SearchVisaListDTOBean.VisaProductListDTOBean> visaProductList = new ArrayList<>();
    private List<VisaBean.SearchVisaListDTOBean.NumAdvertisingDTOBean> numAdvertising = new ArrayList<>();
    private List<VisaBean.SearchVisaListDTOBean.AdvertisingListDTOBean> advertisingList = new ArrayList<>();
    private VisaPopupWindow visaPopup;
    private LinearLayout visphotLayout,visavalueLayout;
    private RelativeLayout bannerLayout;
    private TextView startCity;
    private ImageView triangleImg;
    private DeparturePopupController mCityPopupView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Kept so onDestroy can unregister this same Observable under the same tag.
     */
    private Observable<Boolean> eventBus;

    /**
     * Clearing comes before parsing so that neither a refresh nor the cached fallback adds items
     * on top of the previous response's data.
     */
    private void parseVisaData(String jsonStr) {
        popularVisaList.clear();
        visaProductList.clear();
        numAdvertising.clear();
        advertisingList.clear();
        VisaBean bean = ApiParamUtil.createGson().fromJson(jsonStr, VisaBean.class);
        if (bean.getIsSuccess().equals("1")) {
            for (VisaBean.SearchVisaListDTOBean visaBeanlink : bean.getSearchVisaListDTO()) {
                String infoType = visaBeanlink.getInfoType();
                // A section whose infoType matches none of these cases is skipped. Several
                // sections of the same type all append to the same list.
                switch (infoType) {
                    case "PopularVisaList":
                        if (visaBeanlink.getPopularVisaListDTO() != null && visaBeanlink.getPopularVisaListDTO().size() > 0) {
                            // This visibility is provisional. The size checks after the loop set
                            // the final state from the accumulated list.
                            visphotLayout.setVisibility(View.VISIBLE);
                            bindPopularVisas(visaBeanlink);
                        } else {
                            visphotLayout.setVisibility(View.GONE);
                        }
                        break;
                    case "VisaProductList":
                        if (visaBeanlink.getVisaProductListDTO() != null && visaBeanlink.getVisaProductListDTO().size() > 0) {
                            bindVisaProducts(visaBeanlink);
                        }
                        break;
                    case "NumAdvertising":
                        if (visaBeanlink.getNumAdvertisingDTO() != null && visaBeanlink.getNumAdvertisingDTO().size() > 0){
                            bindNumBanner(visaBeanlink);
                        }

                        break;
                    case "AdvertisingFrist":
                        if (visaBeanlink.getAdvertisingListDTO() != null && visaBeanlink.getAdvertisingListDTO().size() > 0){
                            bindAdvertisingBanner(visaBeanlink);
                        }

                        break;
                }

            }
            // Visibility is decided after all sections are read. For example, a response with no
            // PopularVisaList section leaves popularVisaList empty after the clear, so the hot
            // block is hidden.
            if (popularVisaList.size()>0){
                visphotLayout.setVisibility(View.VISIBLE);
            }else {
                visphotLayout.setVisibility(View.GONE);
            }
            if (visaProductList.size()>0){
                visavalueLayout.setVisibility(View.VISIBLE);
            }else {
                visavalueLayout.setVisibility(View.GONE);
            }
            if (numAdvertising.size()>0){
                bannerLayout.setVisibility(View.VISIBLE);
            }else {
                bannerLayout.setVisibility(View.GONE);
            }
        } else {
            // On a non-success flag only a toast with the server's message is shown. The lists
            // stay cleared, but the adapters and banners bound earlier are not touched.
            ToastUtil.showTransientToast(this, bean.getErrorMsg(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Looks in the shared Volley cache under the given key and decodes the stored bytes with the
     * platform default charset. It returns null when no entry exists.
     */
    private String getCachedResponse(String cacheKey){
        if(LYQApplication.getInstance().getRequestQueue().getCache().get(cacheKey) != null){
            return new String(LYQApplication.getInstance().getRequestQueue().getCache().get(cacheKey).data);
        }else{
            return null;
        }
    }

    /**
     * The loading dialog is shown here, and both callbacks dismiss it and stop the swipe spinner,
     * so neither outcome leaves the screen in a loading state.
     */
    private void requestVisaData() {
        AppUtils.showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<String, String>();
        ApiParamUtil.fillCommonParams(params,this);
        String url = ApiUrls.VISA_LIST;
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(url,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @SuppressLint("ShowToast")
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        String jsonStr = response.toString();
                        parseVisaData(jsonStr);
                    }
                },
                new Response.ErrorListener() {
                    @SuppressLint("ShowToast")
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        // On failure, any cached body stored under the list URL is parsed, so the
                        // screen can show older data.
                        String cachedResponse = getCachedResponse(ApiUrls.VISA_LIST);
                        if (null != cachedResponse) {
                            parseVisaData(cachedResponse);
                        }
                        // The failure toast is shown even when cached data was displayed.
                        ToastUtil.showTransientToast(VisaActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);

                    }
                }

        );
        
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Appends the section's items and binds a new adapter on every call. The column count depends
     * on the total: 3, 6 or 9 items use 3 columns, so every row is full (6 gives 2 rows of 3). Any
     * other count uses 4 columns (5 gives a row of 4 and a row of 1).
     */
    private void bindPopularVisas(VisaBean.SearchVisaListDTOBean bean) {
        popularVisaList.addAll(bean.getPopularVisaListDTO());
        VisaHotAdapter adapter = new VisaHotAdapter(this, popularVisaList);
        popularRecycler.setAdapter(adapter);
        GridLayoutManager layoutManager = null;
        if (popularVisaList.size() == 3 || popularVisaList.size() == 6 || popularVisaList.size() == 9) {
            layoutManager = new GridLayoutManager(this, 3) {
                // Vertical scrolling is turned off for the grid, so it never scrolls on its own.
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        } else {
            layoutManager = new GridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }

        popularRecycler.setLayoutManager(layoutManager);


    }



    /**
     * 绑定广告位轮播
     * @param bean
     */
    private void bindNumBanner(VisaBean.SearchVisaListDTOBean bean) {
            // The caller only gets here with a non-empty section, so the size check below passes
            // once items have been appended.
            numAdvertising.addAll(bean.getNumAdvertisingDTO());
            if(null!=numAdvertising&&numAdvertising.size()>0){
                List<String> list = new ArrayList<>();
                for (int i = 0; i < numAdvertising.size(); i++) {
                    list.add(numAdvertising.get(i).getImg());
                }
                // Image URLs are collected in list order, so banner position i shows the item at
                // index i.
                images = new ArrayList<>(list);
                // Taking this snapshot keeps click positions matched to the images even if
                // numAdvertising is cleared by a later parse.
                final List<VisaBean.SearchVisaListDTOBean.NumAdvertisingDTOBean> shownNumAdvertising = new ArrayList<>(numAdvertising);
                numBanner.setBannerStyle(Banner.NUM_INDICATOR);
                numBanner.setImageLoader(new GlideImageLoader());
                numBanner.setImages(images);
                numBanner.setBannerAnimation(banner.Transformer.Default);
                numBanner.isAutoPlay(true);
                numBanner.setImageScaleType(6);
                numBanner.setDelayTime(6000);
                numBanner.setIndicatorGravity(Banner.CENTER);
                numBanner.setOnBannerListener(new banner.listener.OnBannerListener() {
                            @Override
                            public void onBannerClick(int position) {
                                // The position indexes a copy of numAdvertising taken when the
                                // image list was built from it in the same order.
                                Navigator.handleSchemeLink(VisaActivity.this, shownNumAdvertising.get(position).getAdvertisingUrl());
                            }
                        });
                // The popup gets the numAdvertising list object itself.
                visaPopup.setAdvertisements(numAdvertising);
                // Clicking the number indicator logs a page visit and then opens the popup
                // anchored to this banner.
                numBanner.setOnIndicatorClickListener(new banner.listener.OnIndicatorClickListener() {
                            @Override
                            public void onIndicatorClick() {
                                Map<String, String> properties = new HashMap<>();
                                properties.put("entry_position", "签证");
                                UserTrackManager.getInstance().recordPageVisit(VisaActivity.this, "lvq02431", "找产品", "轮播广告位");
                                visaPopup.show(numBanner);
                            }
                        });
                // start is called last, after images, loader, style and listeners are all set.
                numBanner.start();
            }
    }

    /**
     * Events arrive on the main thread. A true value re-reads the start city from the stored login
     * result, updates the label, and reloads the visa data through onRefresh. A false value is
     * ignored.
     */
    private void observeStartCity() {
        eventBus = RxBus.getInstance()
                .register("START_CITY_UPDATE", Boolean.class);
        eventBus.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            String startCityName = AppPreferences.getLoginResult(VisaActivity.this).StartCityName;
                            startCity.setText(startCityName);
                            onRefresh();
                        }
                    }
                });
    }

    /**
     * Runs from onCreateOptionsMenu after startCity and triangleImg have been found, because both
     * the label text and these listeners use them.
     */
    private void initStartCitySelector() {
        String startCityName = AppPreferences.getLoginResult(this).StartCityName;
        startCity.setText(startCityName);
        mCityPopupView = new DeparturePopupController(this, 3);
            mCityPopupView.setSelectionListener(new DeparturePopupController.SelectionListener() {
                @Override
                public void onSelected() {
                    // Picking a city updates the label from preferences and closes the popup. No
                    // reload is started here.
                    LogUtil2.log("测试");
                    String newCityName = AppPreferences.getLoginResult(VisaActivity.this).StartCityName;
                    startCity.setText(newCityName);
                    mCityPopupView.dismiss();
                }
            });
            mCityPopupView.setDismissCallback(new DeparturePopupController.DismissCallback() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup restores the down arrow, undoing the up arrow that
                    // onClick sets. This way the icon follows the popup's open state.
                    triangleImg.setImageResource(R.drawable.icon_product_triangle);
                }
            });
    }

    /**
     * Swipe-to-refresh and start-city events both come here, and both re-run the full list
     * request.
     */
    @Override
    public void onRefresh() {
        requestVisaData();

    }

    /**
     * Only the start-city label is registered with this listener, so every click here opens the
     * city popup anchored to the clicked view.
     */
    @Override
    public void onClick(View v) {
        UserTrackManager.getInstance().recordPageVisit(VisaActivity.this, "lvq02425", "签证主题首页", "口岸切换按钮");
        mCityPopupView.showAt(v);
        triangleImg.setImageResource(R.drawable.rotate_triangle_up_white);
    }

    /**
     * Must run before the first request is sent, because both request callbacks call setRefreshing
     * on refreshLayout.
     */
    private void initRefreshLayout(){
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

    }

    /**
     * Works like the number banner but with a circle indicator aligned to the right. The caller
     * ensures the section is non-empty.
     */
    private void bindAdvertisingBanner(VisaBean.SearchVisaListDTOBean bean) {
            advertisingList.addAll(bean.getAdvertisingListDTO());
            List<String> list = new ArrayList<>();
            for (int i = 0; i < advertisingList.size(); i++) {
                list.add(advertisingList.get(i).getImg());
            }
            images = new ArrayList<>(list);
            // Snapshot used by the click handler so positions keep matching the images shown.
            final List<VisaBean.SearchVisaListDTOBean.AdvertisingListDTOBean> shownAdvertisingList = new ArrayList<>(advertisingList);
            advertisingBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
            advertisingBanner.setImageLoader(new GlideImageLoader());
            advertisingBanner.setImages(images);
            advertisingBanner.setBannerAnimation(banner.Transformer.Default);
            advertisingBanner.setImageScaleType(6);
            advertisingBanner.isAutoPlay(true);
            advertisingBanner.setDelayTime(6000);
            advertisingBanner.setIndicatorGravity(Banner.RIGHT);
            advertisingBanner.setOnBannerListener(new banner.listener.OnBannerListener() {
                        @Override
                        public void onBannerClick(int position) {
                            Map<String, String> properties = new HashMap<>();
                            properties.put("entry_position", "签证");
                            // A page visit is logged before the clicked ad's link is opened.
                            UserTrackManager.getInstance().recordPageVisit(VisaActivity.this, "lvq02426", "找产品", "轮播广告位");
                            // The position indexes a copy of advertisingList, whose order matches
                            // the image list built above.
                            Navigator.handleSchemeLink(VisaActivity.this, shownAdvertisingList.get(position).getAdvertisingUrl());
                        }
                    });
            advertisingBanner.start();
    }

    /**
     * Appends the products and binds a new adapter each time. The vertical layout manager has its
     * own scrolling turned off.
     */
    private void bindVisaProducts(VisaBean.SearchVisaListDTOBean bean) {
        visaProductList.addAll(bean.getVisaProductListDTO());
        VisaValueAdapter adapter = new VisaValueAdapter(this, visaProductList);
        valueRecycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        valueRecycler.setLayoutManager(layoutManager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_visa, "签证", 1);
        // The refresh layout is set up before initViews, because initViews ends by sending the
        // request whose callbacks use it.
        initRefreshLayout();
        initViews();
        // Subscribing after initViews means the first load comes from initViews. Later loads are
        // started by events.
        observeStartCity();
    }

    /**
     * Looks up the screen's views, wires the fixed "see more" link, and sends the first data
     * request.
     */
    private void initViews() {
        popularRecycler = (RecyclerView) findViewById(R.id.rv_hot_visa);
        valueRecycler = (RecyclerView) findViewById(R.id.rv_value_visa);
        visaPopup = new VisaPopupWindow(VisaActivity.this);
        visphotLayout = (LinearLayout) findViewById(R.id.ll_hot_visa);
        visavalueLayout = (LinearLayout) findViewById(R.id.ll_value_visa);
        LinearLayout lvSeeMore = (LinearLayout) findViewById(R.id.ll_more_visa);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_top_banner);
        bannerLayout = (RelativeLayout) findViewById(R.id.rl_num_banner);
        advertisingBanner = (Banner) findViewById(R.id.banner_visa_top);
        numBanner = (Banner) findViewById(R.id.banner);

        lvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seeMoreVisaDetailUrl = "LYQ_WH://OpenWebView/URL=http://m.visa-shop.example/channel/more-visa";
                Navigator.handleSchemeLink(VisaActivity.this, seeMoreVisaDetailUrl);
            }
        });


        // This is the initial load. Later loads come from swipe or start-city events.
        requestVisaData();
    }

    /**
     * Inflates a custom action view for the right menu item. It holds the start-city label and its
     * arrow, then builds the city selector that depends on them.
     */
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_main,menu);
        MenuItem actionRight = menu.findItem(R.id.action_right);
        actionRight.setActionView(R.layout.menu_item_independenttravel);
        View rightMenuView = MenuItemCompat.getActionView(actionRight);
        startCity = (TextView) rightMenuView.findViewById(R.id.tv_start_city);
        triangleImg = (ImageView) rightMenuView.findViewById(R.id.iv_trangle);
        startCity.setOnClickListener(this);
        initStartCitySelector();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the Observable kept from registration, so the bus stops delivering
        // start-city events to this finished screen.
        RxBus.getInstance().unregister("START_CITY_UPDATE", eventBus);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The label is updated only when a city name is stored. The null check covers a resume
        // that happens before the options menu has created the label. Data is not reloaded here.
        if (!TextUtils.isEmpty(AppPreferences.getLoginResult(this).StartCityName)) {
            if (null != startCity) {
                startCity.setText(AppPreferences.getLoginResult(this).StartCityName);
            }
        }
    }
}
