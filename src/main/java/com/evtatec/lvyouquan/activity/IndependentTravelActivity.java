/*
 * Builds the independent-travel screen from a server-described list of modules, then loads the
 * product list for the chosen navigation tab. onCreate binds views and adapters, subscribes to
 * start-city changes and requests the advertisement payload. renderFreeAdvertisement then rebuilds
 * the scroll container, adding a top pager, a first-level navigation grid, banner and small-ad
 * rows, and a part layout that holds tabs, second-level tabs and the product list. Choosing a tab
 * picks a second-level id and calls loadProducts, whose result refills the shared productList; a
 * floating copy of the tab header is pinned by scroll callbacks. Network failures fall back to the
 * Volley cache entry for the same URL.
 */
package com.evtatec.lvyouquan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import banner.Banner;
import banner.Transformer;
import banner.listener.OnBannerListener;
import banner.listener.OnIndicatorClickListener;

import rxbus.RxBus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.SecondNavAdapter;
import com.evtatec.lvyouquan.adapter.TravelTypeAdapter;
import com.evtatec.lvyouquan.adapter.AdvertisementPagerAdapter;
import com.evtatec.lvyouquan.adapter.NavigationAdapter2;
import com.evtatec.lvyouquan.adapter.FreeWalkerProductAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AdvertisementABean;
import com.evtatec.lvyouquan.bean.AdvertisementBBean;
import com.evtatec.lvyouquan.bean.FreeAdvertisementInfo;
import com.evtatec.lvyouquan.bean.FreeWalkerProductInfo;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.banner.GlideImageLoader;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ListViewForScrollView;
import com.evtatec.lvyouquan.view.RoundedFrameLayout;
import com.evtatec.lvyouquan.widget.AdvertisementB;
import com.evtatec.lvyouquan.widget.AdvertisementPopupWindow;
import com.evtatec.lvyouquan.widget.HoverMoveScrollView;
import com.evtatec.lvyouquan.widget.binnear.RollPagerView;
import com.evtatec.lvyouquan.widget.binnear.hintview.ColorPointHintView;
import com.evtatec.lvyouquan.widget.DeparturePopupController;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity itself implements the scroll, click, refresh and global-layout callbacks, so one
 * instance is the listener for the go-top button, the city label, the swipe layout and the scroll
 * view.
 */
public class IndependentTravelActivity extends BaseActivity implements HoverMoveScrollView.ScrollListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Tracks whether the floating header is shown. onScrollPositionChanged flips it only when it
     * starts an animation, so repeated scroll events in the same direction do not restart the
     * animation.
     */
    private boolean isNavVisible = true;
    /**
     * Offset from the previous scroll callback, compared with the new one to tell scrolling down
     * from scrolling up.
     */
    private int lastScrollY = 0;

    private HoverMoveScrollView scrollView;
    private LinearLayout dynamicContainer;
    private RollPagerView rollPagerView;
    /**
     * Inflated part layout holding the tabs and the product list. It is null until a
     * bottom-navigation module has been rendered. Its top edge is both the pin point for the
     * floating header and the scroll target on tab changes.
     */
    private View partLayout;
    /**
     * Floating copy of the tab header drawn over the scroll view; navRecyclerView and
     * prodesRecyclerView live inside it.
     */
    private LinearLayout topTravelLayout;

    private RecyclerView navRecyclerView;
    private RecyclerView productRecyclerView;
    private RecyclerView prodesRecyclerView;

    private NavigationAdapter2 firstNavAdapter;
    private SecondNavAdapter secondNavAdapter;
    private FreeWalkerProductAdapter productAdapter;
    private AdvertisementPagerAdapter topAdvertAdapter;

    /**
     * These backing lists are handed to adapters once, then cleared and refilled in place, so the
     * same adapter instances keep working across refreshes.
     */
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList> navigationList = new ArrayList<>();
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList.SecondNavigationListBean> secondNavList = new ArrayList<>();
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.TopAdvertisementListDTOBean> topAdvertList = new ArrayList<>();
    private List<FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean> firstNavList = new ArrayList<>();
    private List<FreeWalkerProductInfo.FreeWalkerProductListBean> productList = new ArrayList<>();

    private TextView startCityText;
    private ImageView startCityArrow;
    private DeparturePopupController cityPopupWindow;
    private AdvertisementPopupWindow advertPopupWindow;

    /**
     * Both values are sent by loadProducts. onNavigationSelected sets both from the chosen
     * second-level navigation id, while selectProductLevel changes only the level.
     */
    private String productLevelId;
    private String searchKey;

    /**
     * Observable returned by the RxBus registration, kept so onDestroy can unregister this same
     * instance.
     */
    private Observable<Boolean> cityUpdateSubscription;
    private SwipeRefreshLayout refreshLayout;
    private ImageView goTopButton;
    private View parentLayout;
    /**
     * Number of the 20 first-level grid columns that one navigation item takes.
     * fillFirstNavigation sets it, and the span lookup reads it later.
     */
    private int gridSpan = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_indepenttravel, "自由行", 1);

        // initViews must run first, because it binds the views and creates the adapters and popups
        // that rendering and loading rely on.
        initViews();
        observeCityUpdates();

        // Only modules are requested here; products follow once a bottom-navigation module selects
        // its first tab.
        loadAdvertisements();
    }

    // 解析自由行广告信息并添加视图
    private void renderFreeAdvertisement(String json) {
        // Every load rebuilds the page, so the container and all lists are emptied first; without
        // this, a pull-to-refresh would append a second copy of every module.
        dynamicContainer.removeAllViews();
        firstNavList.clear();
        topAdvertList.clear();
        navigationList.clear();
        secondNavList.clear();

        FreeAdvertisementInfo info = ApiParamUtil.createGson().fromJson(json, FreeAdvertisementInfo.class);

        for (int i = 0; i < info.getFreeWalkerListDTO().size(); i++) {
            FreeAdvertisementInfo.FreeWalkerListDTOBean module = info.getFreeWalkerListDTO().get(i);

            // An unknown info type keeps -1 and matches no case below, so that module is skipped
            // without adding a view.
            int moduleType = -1;
            switch (module.getInfoType()) {
                case "FreeWalker_TopAdvertisementModule":
                    moduleType = 0;
                    break;
                case "FreeWalker_FristNavigationModule":
                    moduleType = 1;
                    break;
                case "FreeWalker_AdvertisementAModule":
                    moduleType = 3;
                    break;
                case "AdvertisementBottomNavigation":
                    moduleType = 2;
                    break;
                case "FreeWalker_AdvertisementBModule":
                    moduleType = 4;
                    break;
            }

            switch (moduleType) {
                case 0:
                    // The pager and a fresh adapter over topAdvertList are created before the list
                    // is filled, and the adapter is then notified of the new items.
                    addTopAdvertPager();
                    topAdvertList.addAll(module.getTopAdvertisementListDTO());
                    topAdvertAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // fillFirstNavigation must run before addFirstNavGrid, because it sets
                    // gridSpan and fills firstNavList, which the new grid and its span lookup
                    // read.
                    fillFirstNavigation(module);
                    addFirstNavGrid();
                    break;
                case 2:
                    // addPartLayout must come first, because it assigns partLayout and
                    // productRecyclerView, which setupNavigationGrid and onNavigationSelected use.
                    addPartLayout();
                    setupNavigationGrid(module);
                    // The first tab, already checked by setupNavigationGrid, is selected so its
                    // products load. With no tabs, no product request is made.
                    if (module.getNavigationList().size() > 0) {
                        onNavigationSelected(module.getNavigationList().get(0));
                    }
                    break;
                case 3:
                    addAdvertBanner(module.getAdvertisementAListDTO());
                    break;
                case 4:
                    addAdvertisementB(module.getAdvertisementBListDTO());
                    break;
            }
        }
    }

    // 解析自由行产品列表并刷新列表
    private void renderProducts(String json) {
        // The list is cleared before parsing, so a response without a product list shows an empty
        // list rather than the old items.
        productList.clear();

        FreeWalkerProductInfo info = ApiParamUtil.createGson().fromJson(json, FreeWalkerProductInfo.class);
        if (info.getFreeWalkerProductList() != null) {
            productList.addAll(info.getFreeWalkerProductList());
        }
        productAdapter.notifyDataSetChanged();
    }

    private void addPartLayout() {
        partLayout = LayoutInflater.from(this).inflate(R.layout.part_indepandenttravel, null);

        RecyclerView recyclerView = (RecyclerView) partLayout.findViewById(R.id.prodesRecyclerView);
        // Vertical scrolling is disabled so the grid sizes to its content and the outer scroll
        // view does all the scrolling.
        GridLayoutManager grid = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(grid);
        recyclerView.setAdapter(secondNavAdapter);
        // Tab row inside the part layout. setupNavigationGrid gives it the same adapter as the
        // floating header's row.
        productRecyclerView = (RecyclerView) partLayout.findViewById(R.id.recyclerView);
        dynamicContainer.addView(partLayout);


        // The product list is a ListViewForScrollView placed inside the scroll view. It uses
        // productAdapter, which renderProducts notifies.
        ListView favorListView = new ListViewForScrollView(this);
        favorListView.setDivider(null);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.setMargins(DensityUtil.dip2px(this, 5), 0, DensityUtil.dip2px(this, 5), 0);
        favorListView.setLayoutParams(listParams);
        favorListView.setAdapter(productAdapter);
        dynamicContainer.addView(favorListView);

        // The scroll and layout callbacks are attached only here, after partLayout exists, because
        // onScrollPositionChanged reads its top edge.
        scrollView.setOnScrollListener(this);
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void addAdvertBanner(List<AdvertisementABean> advertisements) {
        // The popup receives the whole list, so tapping the indicator can show every
        // advertisement, not only the current page.
        advertPopupWindow.setAdvertisements(advertisements);

        // Image URLs are collected in list order, so a banner position is also an index into
        // advertisements.
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < advertisements.size(); i++)
            imageUrls.add(advertisements.get(i).getPicUrl());

        RoundedFrameLayout roundedLayout = new RoundedFrameLayout(this);
        roundedLayout.setRoundLayoutRadius(DensityUtil.dip2px(this, 2));

        LinearLayout.LayoutParams rfParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rfParams.leftMargin = DensityUtil.dip2px(this, 5);
        rfParams.rightMargin = DensityUtil.dip2px(this, 5);
        rfParams.bottomMargin = DensityUtil.dip2px(this, 8);
        roundedLayout.setLayoutParams(rfParams);

        Banner banner = new Banner(this);
        banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 130)));
        banner.setBannerStyle(Banner.NUM_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImageScaleType(6);
        banner.setImages(imageUrls);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(6000);
        banner.setIndicatorGravity(Banner.CENTER);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerClick(int position) {
                HashMap param = new HashMap();
                param.put("entry_position", "自由行");
                UserTrackManager.getInstance().recordPageVisit(IndependentTravelActivity.this, "lvq02430", "找产品", "轮播广告位");
                // The clicked position indexes advertisements directly, which holds because
                // imageUrls was built in the same order.
                Navigator.handleSchemeLink(IndependentTravelActivity.this, advertisements.get(position).getLinkUrl());

            }
        });

        banner.setOnIndicatorClickListener(new OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick() {
                HashMap param = new HashMap();
                param.put("entry_position", "自由行");
                UserTrackManager.getInstance().recordPageVisit(IndependentTravelActivity.this, "lvq02431", "找产品", "轮播广告位");
                // The popup is anchored at this banner view.
                advertPopupWindow.show(banner);
            }
        });


        // Playback starts only after images, loader, animation and delay are all set.
        banner.start();

        roundedLayout.addView(banner);
        dynamicContainer.addView(roundedLayout);
    }

    private void addFirstNavGrid() {
        RecyclerView recyclerView = new RecyclerView(this);
        LinearLayout.LayoutParams recyclerViewparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin comes from a dimension resource; the side margins are 5 dp and the bottom
        // margin is 10 dp.
        int top = (int) getResources().getDimension(R.dimen.space_minus10);
        recyclerViewparams.setMargins(DensityUtil.dip2px(this, 5), top, DensityUtil.dip2px(this, 5), DensityUtil.dip2px(this, 10));
        recyclerView.setLayoutParams(recyclerViewparams);
        recyclerView.setBackgroundResource(R.drawable.shape_white_topbottom_radius4);

        // The grid uses 20 columns so that both row sizes divide evenly: a span of 5 fits 4 items
        // per row, and a span of 4 fits 5 items per row.
        GridLayoutManager headerGridLayoutManager = new GridLayoutManager(this, 20) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        firstNavAdapter = new NavigationAdapter2(firstNavList);
        headerGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose adapter view type is nonzero take gridSpan columns, and other view
                // types take 4. gridSpan is read at lookup time, so it must already be set.
                int viewType = firstNavAdapter.getItemViewType(position);
                return viewType != 0 ? gridSpan : 4;
            }
        });
        recyclerView.setLayoutManager(headerGridLayoutManager);
        recyclerView.setAdapter(firstNavAdapter);
        dynamicContainer.addView(recyclerView);

    }

    private void addAdvertisementB(List<AdvertisementBBean> advertisementB) {
        // Two or three items use a layout of that count, and four or more use 4. For example, 6
        // items give size 4. Lists of zero or one item return before any view is added.
        int size = 4;
        if (advertisementB.size() == 2) {
            size = 2;
        } else if (advertisementB.size() == 3) {
            size = 3;
        } else if (advertisementB.size() < 4) {
            LogUtil2.log("the size of AdvertisementB list <= 1");
            return;
        }

        AdvertisementB ad = new AdvertisementB(this, size, advertisementB);
        ad.setOnItemClickListener(new AdvertisementB.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                HashMap param = new HashMap();
                param.put("entry_position", "自由行");
                UserTrackManager.getInstance().recordPageVisit(IndependentTravelActivity.this, "lvq02432", "找产品", "小模块广告");
                LogUtil2.log("LinkUrl = " + advertisementB.get(position).getLinkUrl());
                // The tapped position indexes advertisementB, the same list given to the
                // AdvertisementB view.
                Navigator.handleSchemeLink(IndependentTravelActivity.this, advertisementB.get(position).getLinkUrl());
            }
        });

        dynamicContainer.addView(ad);
    }

    private void addTopAdvertPager() {
        rollPagerView = new RollPagerView(this);
        // Pages rotate every 5000 ms in a strip 100 dp tall.
        rollPagerView.setPlayDelay(5000);
        LinearLayout.LayoutParams rollPagerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rollPagerParams.height = DensityUtil.dip2px(this, 100);
        rollPagerView.setLayoutParams(rollPagerParams);
        dynamicContainer.addView(rollPagerView);

        // setupTopPager creates a new adapter each time, replacing topAdvertAdapter on every
        // render.
        setupTopPager();
    }

    private void bindViews() {
        // goTopButton, parentLayout and the scroll view must be bound before any rendering,
        // because the scroll and layout callbacks use them.
        dynamicContainer = (LinearLayout) findViewById(R.id.ll_dynamicparent);
        scrollView = (HoverMoveScrollView) findViewById(R.id.scrollView);
        goTopButton = (ImageView) findViewById(R.id.iv_gotop);
        parentLayout = findViewById(R.id.parent_layout);
        topTravelLayout = (LinearLayout) findViewById(R.id.top_travel);
        // These two recyclers are looked up inside topTravelLayout, so they belong to the floating
        // header. The part layout holds its own views with the same ids.
        navRecyclerView = (RecyclerView) topTravelLayout.findViewById(R.id.recyclerView);
        prodesRecyclerView = (RecyclerView) topTravelLayout.findViewById(R.id.prodesRecyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The menu item is replaced by a custom action view holding the start-city label and
        // arrow. Those fields are assigned only here, so they exist only once the options menu has
        // been created.
        MenuItem contactItem = menu.findItem(R.id.action_right);
        contactItem.setActionView(R.layout.menu_item_independenttravel);
        View actionView = MenuItemCompat.getActionView(contactItem);
        startCityText = ((TextView) actionView.findViewById(R.id.tv_start_city));
        startCityArrow = ((ImageView) actionView.findViewById(R.id.iv_trangle));
        startCityText.setOnClickListener(this);
        // The saved start-city name is shown only when non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(AppPreferences.getLoginResult(this).StartCityName)) {
            startCityText.setText(AppPreferences.getLoginResult(this).StartCityName);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener added in addPartLayout and the bus registration are released so they no
        // longer reference this activity.
        parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(IndependentTravelActivity.this);
        RxBus.getInstance().unregister("START_CITY_UPDATE", cityUpdateSubscription);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads only the modules. Rendering then selects the first tab again,
        // and that request reloads the products.
        loadAdvertisements();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_city:
                // The arrow is flipped up while the popup is open; the dismiss callback set in
                // initViews turns it back.
                cityPopupWindow.showAt(v);
                startCityArrow.setImageResource(R.drawable.rotate_triangle_up_white);
                UserTrackManager.getInstance().recordPageVisit(IndependentTravelActivity.this, "lvq02405", "自由行主题首页", "口岸切换按钮");

                break;
            case R.id.iv_gotop:
                // Returns the scroll view to its very top.
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    @Override
    public void onGlobalLayout() {
        // A later layout pass by the parent can reposition the floating header, so its pinned
        // position is reapplied after every layout.
        onScrollPositionChanged(scrollView.getScrollY());
    }

    @Override
    public void onScrollPositionChanged(int scrollY) {
        // Example: with the part layout's top at 600, scrollY 200 places the header at 600, moving
        // with the content. scrollY 900 places it at 900, so it stays at the top of the visible
        // area.
        int adjustedY = Math.max(scrollY, partLayout.getTop());
        topTravelLayout.layout(0, adjustedY, topTravelLayout.getWidth(), adjustedY + topTravelLayout.getHeight());

        // The go-top button appears once the part layout has reached the top.
        goTopButton.setVisibility(scrollY >= partLayout.getTop() ? View.VISIBLE : View.GONE);

        // Scroll direction matters only past 400 px below the part layout's top. With the top at
        // 600, scrolling down beyond 1000 slides the header up by its own height in 300 ms, and
        // scrolling up slides it back; at 1000 or less it is shown at once.
        if (scrollY > partLayout.getTop() + 400) {
            if (scrollY > lastScrollY && isNavVisible) {
                //自由行界面导航栏/菜单 隐藏
                topTravelLayout.animate().translationY(-topTravelLayout.getHeight()).setDuration(300);
                isNavVisible = false;

            } else if (scrollY < lastScrollY && !isNavVisible) {
                //自由行界面导航栏/菜单 显示
                topTravelLayout.animate().translationY(0).setDuration(300);
                isNavVisible = true;

            }

        } else {
            //自由行界面导航栏/菜单 显示
            topTravelLayout.animate().translationY(0).setDuration(0);
            isNavVisible = true;
        }
        // Kept for the next callback's direction test.
        lastScrollY = scrollY;
    }

    /**
     * 填充首个Header的导航数据
     */
    private void fillFirstNavigation(FreeAdvertisementInfo.FreeWalkerListDTOBean bean) {
        // Counts of 0 to 4 and 6 to 8 use span 5, which gives 4 per row. A count of 5, or 9 or
        // more, uses span 4, which gives 5 per row.
        if (bean.getFristNavigationListDTO().size() <= 4 || bean.getFristNavigationListDTO().size() == 6 ||
                bean.getFristNavigationListDTO().size() == 7 || bean.getFristNavigationListDTO().size() == 8) {
            gridSpan = 5;
        } else {
            gridSpan = 4;
        }

        //不足一行时补齐空项
        int emptyCount = 20 / gridSpan;
        // Example: 7 items with span 5 give 4 per row; 7 % 4 = 3, so 1 blank is added and two full
        // rows of 4 result. 5 items with span 4 give 5 % 5 = 0 and no blanks. Zero items add
        // nothing.
        int emptyFitCount = 0;
        if (bean.getFristNavigationListDTO().size() % emptyCount != 0) {
            emptyFitCount = 20 / gridSpan - bean.getFristNavigationListDTO().size() % (20 / gridSpan);
        }

        for (int i = 0; i < bean.getFristNavigationListDTO().size() + emptyFitCount; i++) {
            if (i < bean.getFristNavigationListDTO().size()) {
                // Each real item is marked type 1 in the parsed bean itself before being added.
                bean.getFristNavigationListDTO().get(i).setType(1);//设置为1
                firstNavList.add(bean.getFristNavigationListDTO().get(i));
            } else {
                FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean empty =
                        new FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean();
                empty.setType(1);
                // Blank padding items get an empty NavigationDTOBean instead of none.
                empty.setNavigationDTO(new FreeAdvertisementInfo.FreeWalkerListDTOBean.FristNavigationListDTOBean.NavigationDTOBean());
                firstNavList.add(empty);
            }
        }
    }

    private void setupNavigationGrid(FreeAdvertisementInfo.FreeWalkerListDTOBean bean) {
        // Only the first tab is marked checked here; the others keep the checked value they were
        // parsed with.
        for (int i = 0; i < bean.getNavigationList().size(); i++) {
            if (i == 0) {
                bean.getNavigationList().get(i).setChecked(true);
            }
            navigationList.add(bean.getNavigationList().get(i));
        }

        // One column per navigation tab, so all tabs share a single row. An empty navigation list
        // still gets one column, since GridLayoutManager rejects a span count of 0.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, Math.max(1, navigationList.size())) {
            @Override
            public boolean canScrollVertically() {
                return super.canScrollVertically();
            }
        };
        navRecyclerView.setLayoutManager(gridLayoutManager);

        // One adapter instance over navigationList serves both the floating header's tab row and
        // the part layout's tab row.
        TravelTypeAdapter travelTypeAdapter = new TravelTypeAdapter(navigationList);
        navRecyclerView.setAdapter(travelTypeAdapter);

        // The part layout's tab row uses the same one-row column count but never scrolls on its
        // own.
        GridLayoutManager productGridManager = new GridLayoutManager(this, Math.max(1, navigationList.size())) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        productRecyclerView.setLayoutManager(productGridManager);
        productRecyclerView.setAdapter(travelTypeAdapter);

    }

    private void setupTopPager() {
        rollPagerView.setAnimationDurtion(1000);
        // Page dots are white for the current page and banner_grey for the others.
        rollPagerView.setHintView(new ColorPointHintView(this, Color.WHITE, R.color.banner_grey));
        rollPagerView.setHintPadding(0, 0, 0, 27);
        topAdvertAdapter = new AdvertisementPagerAdapter(this, topAdvertList, rollPagerView);
        rollPagerView.setAdapter(topAdvertAdapter);
    }

    private void observeCityUpdates() {
        // The subscription listens on the START_CITY_UPDATE topic for Boolean values.
        cityUpdateSubscription = RxBus.getInstance().register("START_CITY_UPDATE", Boolean.class);
        // Values are delivered on the main thread, because the handler updates the label and
        // starts requests that show dialogs.
        cityUpdateSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean value) {
                        // Only true causes work: the label is refreshed from the saved login
                        // result and the whole page is reloaded. False is ignored.
                        if (value) {
                            String startCityName = AppPreferences.getLoginResult(IndependentTravelActivity.this).StartCityName;

                            startCityText.setText(startCityName);
                            onRefresh();
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        // These four colors cycle in the pull-to-refresh spinner.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initViews() {
        bindViews();
        cityPopupWindow = new DeparturePopupController(this, 1);
        // Choosing a city only updates the label and closes the popup; this listener itself
        // triggers no reload.
        cityPopupWindow.setSelectionListener(new DeparturePopupController.SelectionListener() {
            @Override
            public void onSelected() {
                String startCityName = AppPreferences.getLoginResult(IndependentTravelActivity.this).StartCityName;
                startCityText.setText(startCityName);
                cityPopupWindow.dismiss();
            }
        });

        cityPopupWindow.setDismissCallback(new DeparturePopupController.DismissCallback() {
            @Override
            public void onDismiss() {
                startCityArrow.setImageResource(R.drawable.icon_product_triangle);
            }
        });


        initRefreshLayout();

        advertPopupWindow = new AdvertisementPopupWindow(this);

        // Second-level grid in the floating header: 4 columns and no vertical scrolling. It shares
        // secondNavAdapter with the part layout's grid, so both show secondNavList.
        GridLayoutManager grid = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        prodesRecyclerView.setLayoutManager(grid);

        secondNavAdapter = new SecondNavAdapter(secondNavList);
        // productAdapter is created here but attached to a list view only later, in addPartLayout.
        productAdapter = new FreeWalkerProductAdapter(productList);
        prodesRecyclerView.setAdapter(secondNavAdapter);

        goTopButton.setOnClickListener(this);
    }

    private void loadAdvertisements() {
        // The loading dialog is shown here and dismissed in both the success and the error
        // callbacks.
        AppUtils.showLoadingDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.FREE_ADVERTISEMENT_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        // The pull-to-refresh spinner is stopped here; loadProducts does not touch
                        // it.
                        refreshLayout.setRefreshing(false);

                        String jsonString = response.toString();
                        renderFreeAdvertisement(jsonString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                // On failure, the last cached body for this URL is rendered if one exists. The
                // toast is shown either way, even when cached data is displayed.
                String cacheJson = readCachedResponse(ApiUrls.FREE_ADVERTISEMENT_URL);
                if (null != cacheJson) {
                    renderFreeAdvertisement(cacheJson);
                }
                ToastUtil.showTransientToast(IndependentTravelActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private String readCachedResponse(String requestUrl) {
        // Looks up the Volley cache entry keyed by the URL and decodes its bytes with the platform
        // default charset. Returns null when there is no entry.
        return LYQApplication.getInstance().getRequestQueue().getCache().get(requestUrl) != null ?
                new String(LYQApplication.getInstance().getRequestQueue().getCache().get(requestUrl).data) : null;
    }

    private void loadProducts() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // productLevelId is "" when the selected tab has no second-level items; searchKey then
        // keeps its earlier value.
        params.put("ProductLevelID", productLevelId);
        params.put("SearchKey", searchKey);
        JSONObject paramsJson = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.PRODUCT_LIST_URL + "\nparams = " + paramsJson);
        HeaderJsonObjectRequest req = new HeaderJsonObjectRequest(ApiUrls.PRODUCT_LIST_URL, paramsJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String jsonString = response.toString();
                        renderProducts(jsonString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                // On failure, the cached product list for this URL is rendered when present, and
                // the toast is shown in both cases.
                String cacheJson = readCachedResponse(ApiUrls.PRODUCT_LIST_URL);
                String jsonString = readCachedResponse(ApiUrls.PRODUCT_LIST_URL);
                if (null != jsonString) {
                    renderProducts(cacheJson);
                }
                ToastUtil.showTransientToast(IndependentTravelActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(req);
    }

    public void onNavigationSelected(FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList navigation) {
        // Scrolls so the part layout sits at the top before its content changes.
        scrollView.smoothScrollTo(0, partLayout.getTop());
        secondNavList.clear();
        if (navigation.getSecondNavigationList().size() != 0) {
            boolean matched = false;
            // Each second-level item is appended to secondNavList. The inner scan runs over all
            // items on each pass, and if any is checked the ids come from the last checked one. If
            // none is checked, the first pass takes the first item's id and marks it checked.
            // Example: for A, B, C with B checked the ids are B's; with none checked they are A's,
            // and A becomes checked.
            for (int i = 0; i < navigation.getSecondNavigationList().size(); i++) {
                //选中的情况
                for (FreeAdvertisementInfo.FreeWalkerListDTOBean.NavigationList.SecondNavigationListBean item : navigation.getSecondNavigationList()) {
                    if (item.isSecondNavChecked()) {
                        searchKey = item.getNavigationId();
                        productLevelId = item.getNavigationId();
                        matched = true;
                    }
                }

                //没选中的情况
                if (!matched && i == 0) {
                    searchKey = navigation.getSecondNavigationList().get(i).getNavigationId();
                    productLevelId = navigation.getSecondNavigationList().get(i).getNavigationId();
                    navigation.getSecondNavigationList().get(i).setSecondNavChecked(true);
                }
                secondNavList.add(navigation.getSecondNavigationList().get(i));
            }
        } else {
            // With no second-level items, the level is cleared but searchKey is left unchanged.
            productLevelId = "";
        }
        // This one notify refreshes both second-level grids, since they share the adapter.
        secondNavAdapter.notifyDataSetChanged();
        loadProducts();
    }

    public void selectProductLevel(String levelId) {
        // partLayout must already exist, because its top is the scroll target; searchKey keeps its
        // current value and only the level changes.
        scrollView.smoothScrollTo(0, partLayout.getTop());
        productLevelId = levelId;
        loadProducts();
    }
}
