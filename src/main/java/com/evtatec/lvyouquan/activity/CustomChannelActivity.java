/*
 * Shows a custom channel screen whose JSON is fetched by channel id and departure city and
 * rendered in one of two layouts. onCreate reads the extras and the logged-in departure city, then
 * initViews builds the views, and loadChannel fetches the JSON and passes the parsed bean to
 * showChannel. showChannel picks a flat list with mainAdapter, or a tab row with typeRecycler over
 * a two-column product grid. In preview mode sharing is hidden, and a departure picker re-runs
 * loadChannel with a new city. The share info is requested once, and the resulting dialog fragment
 * is kept for reuse.
 */
package com.evtatec.lvyouquan.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomChannelMainAdapter;
import com.evtatec.lvyouquan.adapter.CustomChannelProductAdapter;
import com.evtatec.lvyouquan.adapter.CustomChannelTypeAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.CustomChannelBean;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.customChannel.PreviewDeparturePop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义频道
 */

public class CustomChannelActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private ProductShareNew shareFragment;
    private ImageView shareView;
    private String pageUrl;
    private TextView titleText;
    private RecyclerView typeRecycler, contentRecycler;
    private CustomChannelTypeAdapter typeAdapter;
    private CustomChannelMainAdapter topAdapter, mainAdapter;
    private CustomChannelProductAdapter productAdapter;
    private String channelId, startCityId, startCityName;
    private PreviewDeparturePop departurePop;
    private boolean previewMode = false;
    private AppBarLayout appBarLayout;
    private GridLayoutManager gridManager;
    /**
     * Set after the first showChannel call, so refreshes and city changes record only one page
     * visit per activity instance.
     */
    private boolean firstLoad=true;

    private void showChannel(CustomChannelBean channel) {
        if(firstLoad){
            UserTrackManager.getInstance().recordPageVisit(this,
                    "LYQ_Customchannelpage_hp",
                    "主页",channel.getChannelName());

            firstLoad = false;
        }

        // Sharing is hidden when the channel has no page URL or in preview mode; otherwise pageUrl
        // is kept for share().
        if (TextUtils.isEmpty(channel.getPageUrl()) || previewMode) {
            shareView.setVisibility(View.GONE);
        } else {
            pageUrl = channel.getPageUrl();
            shareView.setVisibility(View.VISIBLE);
        }

        titleText.setText(channel.getChannelName());
        if (!channel.isShowProductList()) { // 不显示大分类， 然后显示一个 普通的专题列表
            topAdapter.showChannel(channel, 1);
            typeRecycler.setVisibility(View.GONE);

            // The adapter and layout manager are swapped only when the content adapter is of the
            // other type, so a refresh that keeps the same mode leaves the existing layout manager
            // in place.
            if (contentRecycler.getAdapter() == null || !(contentRecycler.getAdapter() instanceof CustomChannelMainAdapter)) {
                contentRecycler.setPadding(0, 0, 0, 0);
                contentRecycler.setLayoutManager(new LinearLayoutManager(this));
                contentRecycler.setAdapter(mainAdapter);
            }
            mainAdapter.showChannel(channel, 2);
        } else { // 大分类，父类下面是子类和子类下的产品
            topAdapter.showChannel(channel, 0);
            typeRecycler.setVisibility(View.VISIBLE);

            if (contentRecycler.getAdapter() == null || !(contentRecycler.getAdapter() instanceof CustomChannelProductAdapter)) {
                contentRecycler.setPadding(
                        DensityUtil.dip2px(this, 7),
                        DensityUtil.dip2px(this, 5),
                        DensityUtil.dip2px(this, 7),
                        DensityUtil.dip2px(this, 5));
                contentRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                contentRecycler.setAdapter(productAdapter);
                // The product type is set only when the grid adapter is first attached.
                productAdapter.setType(channel.getChannelType());
            }
            // The channel name is passed as the type, the same value the tab click listener takes
            // from the title text.
            setProductData(channel.getProductList(), channel.getChannelName());
        }
    }

    private void setProductData(CustomChannelBean.ModuleData productList, String type) {
        List<CustomChannelBean.ModuleConfigData> data = ListUtils.takeFirst(productList.getModuleConfigList(), 5);
        // The span count equals the number of configs, so all tabs share one row with equal
        // widths; three configs give three spans of one item each.
        gridManager.setSpanCount(data.size());
        typeAdapter.setData(data, type);
        // The first config's products are shown by default until a tab is tapped.
        CustomChannelBean.ModuleConfigData defaultData = data.get(0);
        productAdapter.setData(defaultData.getShutterProductSetList(), type, defaultData.getCategoryName());
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh re-runs the full channel fetch.
        refreshLayout.setOnRefreshListener(this::loadChannel);

        Toolbar channelToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        ViewGroup.LayoutParams layoutParams = channelToolbar.getLayoutParams();
        // The toolbar is made taller by the status bar height, and the top padding below pushes
        // its content under the status bar. With a 24 px status bar and a 56 px toolbar_height,
        // the bar is 80 px tall.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this) + getResources().getDimensionPixelOffset(R.dimen.toolbar_height);
        channelToolbar.setLayoutParams(layoutParams);

        channelToolbar.setPadding(channelToolbar.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.back).setOnClickListener(view -> finish());

        titleText = (TextView) findViewById(R.id.title_tv);
        shareView = (ImageView) findViewById(R.id.share_iv);
        shareView.setOnClickListener(view -> share());

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Toolbar background and title fade in as the bar collapses and are fully opaque from
        // alphaRange on. For example, |verticalOffset| at half of alphaRange gives background
        // alpha 127 and title alpha about 0.5.
        final int alphaRange = DensityUtil.dip2px(this, 170F);
        appBarLayout.addOnOffsetChangedListener((layout, verticalOffset) -> {
            // mutate() gives this toolbar its own drawable state, so changing alpha does not also
            // change other views that share the same background resource.
            Drawable alphaDrawable = channelToolbar.getBackground().mutate();
            alphaDrawable.setAlpha(Math.min(255, (int) (Math.abs(verticalOffset) / (float)alphaRange * 255)));
            titleText.setAlpha(Math.min(255, (int) (Math.abs(verticalOffset) / (float)alphaRange * 255))/255F);
            // Pull-to-refresh is allowed only while verticalOffset is non-negative, so it does not
            // compete with collapsing the bar.
            refreshLayout.setEnabled(verticalOffset >= 0);
        });
        final RecyclerView topRecycler=(RecyclerView)findViewById(R.id.top_recycle);
        topRecycler.setAdapter(topAdapter = new CustomChannelMainAdapter(this));


        typeRecycler = (RecyclerView) findViewById(R.id.product_type_recycle);
        gridManager = new GridLayoutManager(this, 1);
        typeRecycler.setLayoutManager(gridManager);
        typeRecycler.setAdapter(typeAdapter = new CustomChannelTypeAdapter(this));
        // Tapping a tab replaces only the product grid's data with that config's products; the tab
        // row and header are left as they are.
        typeAdapter.setOnItemClick(config -> productAdapter.setData(config.getShutterProductSetList(), titleText.getText().toString(), config.getCategoryName()));

        contentRecycler = (RecyclerView) findViewById(R.id.product_recycle);
        // Both content adapters are created once and attached to contentRecycler by showChannel
        // when the layout mode needs them.
        productAdapter = new CustomChannelProductAdapter(this, true);
        mainAdapter = new CustomChannelMainAdapter(this);

        TextView departureView = (TextView) findViewById(R.id.destination_tv);
        // previewMode must already be read from the intent, which onCreate does before calling
        // initViews.
        if (previewMode) {
            shareView.setVisibility(View.GONE);
            departureView.setVisibility(View.VISIBLE);
            departureView.setText(startCityName);
            departurePop = new PreviewDeparturePop(this);
            // Picking a city updates startCityId, which is part of the request URL, so loadChannel
            // fetches that city's version of the channel.
            departurePop.setDistrictListener(bean -> {
                startCityId = bean.getStartCityId();
                startCityName = bean.getStartCityName();
                departureView.setText(startCityName);
                loadChannel();
            });

            departureView.setOnClickListener(view -> {
                // The current city is marked as selected each time the popup opens, since it can
                // change between openings.
                departurePop.setSelectedId(startCityId);
                departurePop.showAsDropDown(channelToolbar);
            });
        } else {
            departureView.setVisibility(View.GONE);
        }
    }

    private void loadChannel() {
        // refreshLayout must exist before this runs, so it is only called after initViews.
        refreshLayout.setRefreshing(true);

        // The URL is built from channelId and startCityId, and the current time is added as a
        // query string so each request URL is different.
        String url = "http://static.channel-host.example/app/hold/customchannel/" +
                channelId + "/" + startCityId + ".json?" +
                System.currentTimeMillis();
        LogUtil2.log(url);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, null,
                response -> {
            String json = response.toString();
            refreshLayout.setRefreshing(false);
           // An empty response body only stops the spinner and leaves the current content shown.
           if(!TextUtils.isEmpty(json)){CustomChannelBean channel = ApiParamUtil.createGson().fromJson(json, CustomChannelBean.class);showChannel( channel);}



        }, error -> {
            refreshLayout.setRefreshing(false);
            ToastUtil.showTransientToast(this, "自定义频道不存在", Toast.LENGTH_SHORT );
            // Outside preview mode a failed load closes the screen; in preview mode it stays open
            // so another city can be picked.
            if (!previewMode) {
                finish();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }


    private void share() {
        // pageUrl is empty when the channel has no page URL or in preview mode, so the tap does
        // nothing in those cases.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        //有分享fragment
        if (shareFragment != null) {
            shareFragment.show(getFragmentManager(), "CustomChannelActivity");
            return;
        }
        AppUtils.showLoadingDialog(CustomChannelActivity.this);

        Map<String, String> params = new HashMap<>();
        params.put("ShareWayType", "1");
        params.put("PageUrl", pageUrl);
        // CustomCode is sent as an empty value alongside the page URL and share way type.
        params.put("CustomCode", "");
        ApiParamUtil.fillCommonParams(params, this);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SHARE_INFO_URL, new JSONObject(params), response -> {
            AppUtils.dismissLoadingDialog();
            String json = response.toString();
            BaseShareInfo baseShareInfo = ApiParamUtil.createGson().fromJson(json, BaseShareInfo.class);
            // The share dialog opens only when IsSuccess equals "1"; any other value just closes
            // the loading dialog.
            if (TextUtils.equals(baseShareInfo.getIsSuccess(), "1")) {

                shareFragment = new ProductShareNew();
                Bundle bundle = new Bundle();
                bundle.putSerializable("baseShareInfo", baseShareInfo);
                shareFragment.setArguments(bundle);
                shareFragment.show(getFragmentManager(), "CustomChannelActivity");
            }
        }, error -> AppUtils.dismissLoadingDialog());
        LYQApplication.getInstance().getRequestQueue().add(request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            channelId = getIntent().getStringExtra("id");
            previewMode = TextUtils.equals(getIntent().getStringExtra("isPreviewMode"), "1");
        }
        // Unless the departure picker changes it, the default departure city comes from the login
        // result.
        startCityId = LYQApplication.getInstance().getLoginResult().StartCityId;
        startCityName = LYQApplication.getInstance().getLoginResult().StartCityName;

        setContentView(R.layout.custom_channel_activity);

        initViews();

        loadChannel();
    }

    /**
     * Left empty; this screen instead sizes its toolbar by the status bar height in initViews.
     */
    @Override
    protected void applyStatusBarColor() {

    }

}
