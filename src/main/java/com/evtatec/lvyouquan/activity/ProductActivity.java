/*
 * Shows one product's detail page and its actions. On create it reads the product id from the
 * intent, looks up the views, then zips two network requests (a static detail JSON and a POST for
 * favourite and live-room flags) into one bean that fills the banner, both lists, the tab titles
 * and the bottom buttons. productDetailBean and collected are the shared state: most click
 * handlers do nothing until the bean is loaded, and the favourite flag changes only after the
 * server confirms. Scrolling the outer scroll view selects a tab from the bottom list's child
 * positions, and tapping a tab scrolls the other way. Text size is rescaled from each TextView's
 * recorded original size, the share dialog is built once and reused, and an RxBus event after
 * sharing sends a share-finished notice.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseRequst;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ProductDetailBean;
import com.evtatec.lvyouquan.bean.ProductDetailOtherData;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.PhoneUtil;
import com.evtatec.lvyouquan.util.SearchHistoryUtils;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.view.productDetail.LiveShowView;
import com.evtatec.lvyouquan.view.productDetail.ProductBannerView;
import com.evtatec.lvyouquan.view.productDetail.ProductBottomAdapter;
import com.evtatec.lvyouquan.view.productDetail.ProductCenterAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import rxbus.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import weight.easypopwindow.EasyPopup;

/**
 * 产品详情页面
 */
public class ProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first successful share-info response and kept, so later share taps show it
     * again without a new request.
     */
    private ProductShareNew shareDialog;

    /**
     * Filled from the intent extra "id" in onCreate; used in the static detail URL and as the
     * ProductID parameter of every POST.
     */
    private String productId = "";

    private TextView consultTvBtn;

    private AppBarLayout appBarLayout;
    private NestedScrollView bottomScrollView;
    private RadioGroup centerRadioGroup;
    private LiveShowView liveShowView;
    private View contentLay, bottomLay;
    /**
     * Null until the zipped load emits, which is why the click handlers and navigateToAddress
     * check it before reading from it.
     */
    private ProductDetailBean productDetailBean;
    private ProductCenterAdapter centerAdapter;
    private ProductBottomAdapter bottomAdapter;
    private RecyclerView bottomRecyclerView;
    private ProductBannerView bannerView;
    private TextView shareTv, reserveTv, collectedTv, offShelfTv;
    private RadioButton fsTab, scTab, tdTab, ftTab;
    private RadioGroup textSizeGroup;//字号调整
    private EasyPopup consultPop;

    /**
     * Holds the subscription made in loadProductData; onDestroy disposes it so a late result is
     * not delivered to a destroyed page.
     */
    private List<Disposable> disposables = new ArrayList<>();

    /**
     * Registered under "SHARE_FINISH_SHOWDIALOG" in onCreate and unregistered with the same key in
     * onDestroy.
     */
    private Observable<Boolean> shareFinishSubject;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setTranslucentStatus(this);
    }

    /**
     * Overwritten from the other data when the page is bound, then flipped only by a successful
     * favourite request.
     */
    private boolean collected = false;//默认未收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The id must be read before loadProductData, because both requests built there use
        // productId.
        productId = getIntent().getStringExtra("id");
        // initViews looks up views from R.layout.ac_product_detail, so the page is set up with
        // that layout before initViews runs.
        setupPageWithTint(R.layout.ac_product_detail, "产品详情", 1, true);

        initViews();
        loadProductData();

        shareFinishSubject = RxBus.getInstance().register("SHARE_FINISH_SHOWDIALOG", Boolean.class);
        // Any Boolean posted under this key triggers the share-finished request; the value itself
        // is ignored.
        shareFinishSubject.subscribe(isShareFinished -> sendShareFinishNotice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
        RxBus.getInstance().unregister("SHARE_FINISH_SHOWDIALOG", shareFinishSubject);
    }

    /**
     * 获取产品详情数据
     */
    private Observable<ProductDetailBean> fetchProductDetail() {

        //静态接口
        final String staticURL = "http://static.travelapp.example/appfile/hold/productdetail/" + productId + ".json?" + System.currentTimeMillis();
        // The current time in milliseconds is appended as a query string, so every request uses a
        // distinct URL.
        LogUtil2.log(staticURL);
        // The request is enqueued only when the observable is subscribed, which happens inside the
        // zip in loadProductData; it emits one item or one error and never calls onComplete.
        return Observable.create(emitter -> {
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(staticURL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The whole response body is mapped onto ProductDetailBean with a plain Gson
                    // instance.
                    emitter.onNext(new Gson().fromJson(response.toString(), ProductDetailBean.class));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    emitter.onError(error);
                }
            });
            LYQApplication.getInstance().getRequestQueue().add(request);
        });
    }

    /**
     * 获取产品其它数据: 收藏状态和是否显示直播按钮
     */
    private Observable<ProductDetailOtherData.OtherInfo> fetchOtherData() {
        final String URL = ApiUrls.PRODUCT_OTHER_DATA;
        Map<String, Object> paramsMap = new HashMap<>();
        // Common parameters go in first, so the ProductID and RequestSource put afterwards replace
        // any entries with the same keys.
        ApiParamUtil.fillCommonParams(paramsMap, this);
        paramsMap.put("ProductID", productId);
        paramsMap.put("RequestSource", 0);
        // The JSON body is built when fetchOtherData is called, not when the observable is
        // subscribed.
        final JSONObject paramsJson = new JSONObject(paramsMap);
        return Observable.create(emitter -> {
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(URL, paramsJson, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtil2.log(response.toString());
                    ProductDetailOtherData otherData = new Gson().fromJson(response.toString(), ProductDetailOtherData.class);
                    // Only IsSuccess "1" emits the other info; any other value errors the stream,
                    // which makes the zip fail and the page stay unbound.
                    if (TextUtils.equals(otherData.getIsSuccess(), "1")) {
                        emitter.onNext(otherData.getProductOtherData());
                    } else {
                        emitter.onError(new Throwable());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    emitter.onError(error);
                }
            });
            LYQApplication.getInstance().getRequestQueue().add(request);
        });
    }

    /**
     * 获取分享信息，并显示弹窗
     */
    private void showShareDialog() {
        // Reuse the dialog from an earlier successful request.
        if (shareDialog != null) {
            shareDialog.show(getFragmentManager(), "ProductActivity");
            return;
        }
        // The share request needs the product page URL, so nothing happens before the detail has
        // loaded.
        if (productDetailBean == null) {
            return;
        }

        final String URL = ApiUrls.SHARE_INFO_URL;
        // The loading dialog is dismissed in both the success and the error callback.
        AppUtils.showLoadingDialog(this);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ShareWayType", "1");
        paramsMap.put("PageUrl", productDetailBean.getProductInfo().getPageUrl());
        paramsMap.put("CustomCode", "");
        ApiParamUtil.fillCommonParams(paramsMap, this);
        final JSONObject paramsJson = new JSONObject(paramsMap);
        LogUtil2.log(paramsJson.toString());
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(URL, paramsJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                // Parsed with the Gson from ApiParamUtil.createGson rather than a plain Gson
                // instance.
                final BaseShareInfo baseShareInfo = ApiParamUtil.createGson().fromJson(response.toString(), BaseShareInfo.class);
                shareDialog = new ProductShareNew();
                Bundle args = new Bundle();
                args.putSerializable("baseShareInfo", baseShareInfo);
                // Share info reaches the dialog as a serializable argument under the key
                // "baseShareInfo".
                shareDialog.setArguments(args);
                shareDialog.show(getFragmentManager(), "ProductActivity");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // shareDialog stays null here, so the next share tap sends the request again.
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 更新收藏按钮
     */
    private void updateCollectedButton() {
        // Both the label and the top drawable follow the same collected flag.
        collectedTv.setText(collected ? "已收藏" : "收藏");
        collectedTv.setCompoundDrawablesWithIntrinsicBounds(0, collected ? R.drawable.pd_icon_collected : R.drawable.pd_icon_collection, 0, 0);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.share_tv:
                showShareDialog();
                break;

            case R.id.live_view:
                // The live view launches only when the other data carries a non-empty applet id.
                if (productDetailBean == null || productDetailBean.getOtherData() == null ||
                        TextUtils.isEmpty(productDetailBean.getOtherData().getWxAppletId())) {
                    return;
                }
                Navigator.launchMiniProgram(this, productDetailBean.getOtherData().getWxAppletId(), productDetailBean.getOtherData().getPath());
                break;
            case R.id.consult_tv:
                consultPop.showAtAnchorView(consultTvBtn, 1, 3);
                break;
            case R.id.collected_tv:
                toggleCollect();
                break;
            // The four tab buttons map to indexes 0 to 3, which scrollToTab uses as child
            // positions in the bottom list.
            case R.id.first_tab:
                scrollToTab(0);
                break;
            case R.id.second_tab:
                scrollToTab(1);
                break;
            case R.id.third_tab:
                scrollToTab(2);
                break;
            case R.id.fourth_tab:
                scrollToTab(3);
                break;
            case R.id.customized_tv://定制
                // Index 0 opens the custom trip address and index 2 the booking address; index 1
                // is reached only from the consult popup.
                navigateToAddress(0);
                break;
            case R.id.reserve_tv://同行
                navigateToAddress(2);
                break;
            default:
                break;

        }
    }

    /**
     * 切换到相应页面
     */
    private void navigateToAddress(int index) {
        // Without a loaded product there is no address to open.
        if (productDetailBean == null || productDetailBean.getProductInfo() == null) {
            return;
        }
        // Stays empty for any index other than 0, 1 or 2.
        String url = "";
        switch (index) {
            case 0://定制
                url = productDetailBean.getProductInfo().getCustomTripAddress();
                break;
            case 1://在线交易
                url = productDetailBean.getProductInfo().getTransactionAddress();
                break;
            case 2://同行
                // When the second type is 28, the date of the lowest peer-price schedule is
                // appended to the booking address; otherwise the booking address is used
                // unchanged.
                url = productDetailBean.getProductInfo().getSecondType() == 28 ? productDetailBean.getProductInfo().getBookingAddress() + productDetailBean.getScheduleDate().getLowestPeerPriceSchedule().getScheduleDate()
                        : productDetailBean.getProductInfo().getBookingAddress();
                break;
        }
        Navigator.handleSchemeLink(this, url);
    }

    /**
     * 滚动到对应Tab的内容
     */
    private void scrollToTab(int index) {
        // The app bar is collapsed so the tab content is not pushed down by the header.
        appBarLayout.setExpanded(false);//折叠appBarLayout
        // A fling with zero velocity replaces any fling in progress before the jump.
        bottomScrollView.fling(0);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) bottomRecyclerView.getLayoutManager();
        // Takes the laid-out child at the tab index, so each tab's section is one child of the
        // bottom list.
        final View view = linearLayoutManager.getChildAt(index);
        // Scrolling fires the scroll listener set in initViews, which then checks the matching
        // tab.
        bottomScrollView.scrollTo(0, view.getTop());
    }

    /**
     * 点击收藏
     */
    private void toggleCollect() {
        // The same endpoint is called whether the product is favourited or not; the local flag is
        // flipped only when IsSuccess is "1", and network errors leave it unchanged.
        final String URL = ApiUrls.PRODUCT_FAVORITE;
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, this);
        paramsMap.put("ProductID", productId);
        paramsMap.put("RequestSource", 0);
        final JSONObject paramsJson = new JSONObject(paramsMap);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(URL, paramsJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil2.log(response.toString());
                BaseRequst baseRequst = new Gson().fromJson(response.toString(), BaseRequst.class);
                if (TextUtils.equals(baseRequst.getIsSuccess(), "1")) {
                    //设置favorites状态
                    collected = !collected;
                    updateCollectedButton();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 发送分享成功的通知
     */
    private void sendShareFinishNotice() {
        // The response is only logged and errors are ignored.
        final String URL = ApiUrls.PRODUCT_SHARE_FINISH;
        Map<String, Object> paramsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramsMap, this);
        paramsMap.put("ProductID", productId);
        paramsMap.put("RequestSource", 0);
        final JSONObject paramsJson = new JSONObject(paramsMap);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(URL, paramsJson, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil2.log(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 更新显示字号
     */
    private void scaleTextSize(ViewGroup viewGroup, int level) {
        // Walks the tree recursively, so TextViews inside nested ViewGroups are scaled too.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                scaleTextSize((ViewGroup) child, level);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // 首次记录原始字号
                if (textView.getTag(R.color.color_00) == null) {
                    textView.setTag(R.color.color_00, textView.getTextSize());
                }

                // New size = original px + (2dp in px) × level; at a density of 3, 2dp is 6px, so
                // level 2 adds 12px and level 0 restores the original size.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) (textView.getTag(R.color.color_00)) + DensityUtil.dip2px(this, 2.0F) * level);
            }
        }
    }

    private void scaleTextSizes(int level) {
        // Only the bottom list and the tab radio group are scaled; the center list keeps its
        // sizes.
        scaleTextSize((ViewGroup) findViewById(R.id.bottom_recycle), level);
        scaleTextSize((ViewGroup) findViewById(R.id.rg), level);
    }

    /**
     * 绑定数据
     */
    private void bindProductDetail(ProductDetailBean productDetailBean) {
        // Stored first, because the click handlers read this field once content is visible.
        this.productDetailBean = productDetailBean;
        // Content and the bottom bar are shown only after data arrives.
        contentLay.setVisibility(View.VISIBLE);
        //轮播图
        bannerView.setData(productDetailBean.getProductInfo());
        //数据
        centerAdapter.setData(productDetailBean);
        bottomAdapter.setData(productDetailBean);
        //底部标题
        updateTabTitles(ListUtils.isEmpty(productDetailBean.getGraphicDetails()));//区分标题是否隐藏
        // An off-shelf product hides share and peer booking and shows the off-shelf label instead.
        boolean isShow = productDetailBean.getProductInfo().isShow();//是否上架
        // Favourite state comes from the other data, where a value of 1 means favourited.
        collected = productDetailBean.getOtherData().getIsFavorites() == 1;//是否已收藏
        //按钮是否显示
        shareTv.setVisibility(isShow ? View.VISIBLE : View.GONE);//是否显示分享
        reserveTv.setVisibility(isShow ? View.VISIBLE : View.GONE);//是否显示同行按钮
        offShelfTv.setVisibility(isShow ? View.GONE : View.VISIBLE);//是否显示下架
        updateCollectedButton();//收藏按钮
        bottomLay.setVisibility(View.VISIBLE);
        //直播按钮
        if (productDetailBean.getOtherData().getIsShowLiveRoom() == 1) {
            liveShowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新底部Tab的文字
     *
     * @param isHidden 是否没有图文详情
     */
    private void updateTabTitles(boolean isHidden) {
        // With graphic details the tabs read 图文详情, 行程介绍, 费用说明 and the fourth is shown; without
        // them the first three shift to 行程介绍, 费用说明, 收客限制.
        ftTab.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        fsTab.setText(isHidden ? "行程介绍" : "图文详情");
        scTab.setText(isHidden ? "费用说明" : "行程介绍");
        tdTab.setText(isHidden ? "收客限制" : "费用说明");
    }

    private void initViews() {
        liveShowView = (LiveShowView) findViewById(R.id.live_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        contentLay = findViewById(R.id.content_lay);
        bottomLay = findViewById(R.id.bottom_lay);
        // This is the tab group that selectTab checks and that scaleTextSizes rescales under
        // R.id.rg.
        centerRadioGroup = (RadioGroup) findViewById(R.id.rg);
        //中间列表
        RecyclerView centerRecyclerView = (RecyclerView) findViewById(R.id.center_recycle);
        centerAdapter = new ProductCenterAdapter(this);
        centerRecyclerView.setAdapter(centerAdapter);
        //底部图文
        bottomRecyclerView = (RecyclerView) findViewById(R.id.bottom_recycle);
        bottomAdapter = new ProductBottomAdapter(this);
        bottomRecyclerView.setAdapter(bottomAdapter);
        //外层滚动控件
        bottomScrollView = (NestedScrollView) findViewById(R.id.bottom_scroll);

        //滚动监听
        bottomScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //按照顺序滚动切换Tab
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) bottomRecyclerView.getLayoutManager();
                // Counting down from the last child, the loop stops at the first child whose top
                // is at or above scrollY; with tops 0, 800 and 1500 and scrollY 900, tab 1 is
                // chosen.
                int selectedTab = linearLayoutManager.getChildCount();
                while (--selectedTab >= 0) {
                    final View view = linearLayoutManager.getChildAt(selectedTab);
                    if (scrollY >= view.getTop()) {
                        break;
                    }
                }
                // If no child matched, the loop leaves -1, which is raised to the first tab.
                selectedTab = Math.max(selectedTab, 0);
                selectTab(selectedTab);
            }
        });
        //轮播图
        bannerView = (ProductBannerView) findViewById(R.id.banner);
        // The banner uses the support fragment manager, while the share dialog is shown with
        // getFragmentManager.
        bannerView.bindFragmentManager(getSupportFragmentManager());

        // The consult popup is built once here and reused by every consult tap.
        EasyPopup easyPopup = new EasyPopup(this);
        easyPopup.setContentView(R.layout.pd_consult_pop);
        easyPopup.setFocusable(true);
        easyPopup.createPopup();
        consultPop = easyPopup;

        consultTvBtn = (TextView) findViewById(R.id.consult_tv);
        shareTv = (TextView) findViewById(R.id.share_tv);
        reserveTv = (TextView) findViewById(R.id.reserve_tv);
        offShelfTv = (TextView) findViewById(R.id.off_shelf_tv);
        collectedTv = (TextView) findViewById(R.id.collected_tv);

        liveShowView.setOnClickListener(this);
        consultTvBtn.setOnClickListener(this);
        collectedTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        reserveTv.setOnClickListener(this);

        fsTab = (RadioButton) findViewById(R.id.first_tab);
        scTab = (RadioButton) findViewById(R.id.second_tab);
        tdTab = (RadioButton) findViewById(R.id.third_tab);
        ftTab = (RadioButton) findViewById(R.id.fourth_tab);
        fsTab.setOnClickListener(this);
        scTab.setOnClickListener(this);
        tdTab.setOnClickListener(this);
        ftTab.setOnClickListener(this);

        findViewById(R.id.customized_tv).setOnClickListener(this);
        // The popup's transaction item opens address index 1 and closes the popup.
        consultPop.findViewById(R.id.transaction_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToAddress(1);
                consultPop.dismiss();
            }
        });
        consultPop.findViewById(R.id.phone_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is dialled only once the product is loaded, but the popup is
                // closed either way.
                if (productDetailBean != null) {
                    PhoneUtil.callPhone(ProductActivity.this, productDetailBean.getProductInfo().getConsultingPhone());
                }
                consultPop.dismiss();
            }
        });

        textSizeGroup = (RadioGroup) findViewById(R.id.rg_text_size);
        // Each choice rescales the text and saves the level (0, 1 or 2) under "textSizeSelect".
        textSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_size_middling:
                        scaleTextSizes(0);
                        SearchHistoryUtils.put(ProductActivity.this, "textSizeSelect", 0);
                        break;
                    case R.id.btn_size_large:
                        scaleTextSizes(1);
                        SearchHistoryUtils.put(ProductActivity.this, "textSizeSelect", 1);
                        break;
                    case R.id.btn_size_extra_large:
                        scaleTextSizes(2);
                        SearchHistoryUtils.put(ProductActivity.this, "textSizeSelect", 2);
                        break;
                }
            }
        });
    }

    /**
     * 选中Tab
     */
    private void selectTab(int tab) {
        // Any index of 3 or more selects the fourth tab.
        centerRadioGroup.check(tab == 0 ? R.id.first_tab :
                tab == 1 ? R.id.second_tab :
                        tab == 2 ? R.id.third_tab : R.id.fourth_tab);
    }

    /**
     * 加载详情页面数据
     */
    private void loadProductData() {
        // Hidden again in both onNext and onError.
        AppUtils.showLoadingDialog(this);
        // 合并产品详情和其它数据
        Observable.zip(fetchProductDetail(), fetchOtherData(), (ProductDetailBean bean, ProductDetailOtherData.OtherInfo otherInfo) -> {
                    bean.setOtherData(otherInfo);
                    return bean;
                })
                .subscribe(new Observer<ProductDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so onDestroy can dispose it.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(ProductDetailBean productDetailBean) {
                        AppUtils.dismissLoadingDialog();
                        bindProductDetail(productDetailBean);

                        // Delayed by 50 ms on the live view, so the bottom list has had a chance
                        // to lay out the children that are then walked.
                        liveShowView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With no saved value the large level, 1, is used.
                                int selected = (int) SearchHistoryUtils.get(getApplicationContext(), "textSizeSelect", 1);
                                // Checking a button that is already checked fires no listener, so
                                // the text is also scaled explicitly below; scaling twice gives
                                // the same result because it starts from the recorded size.
                                if (selected == 0) {
                                    textSizeGroup.check(R.id.btn_size_middling);
                                }
                                if (selected == 1) {
                                    textSizeGroup.check(R.id.btn_size_large);
                                }
                                if (selected == 2) {
                                    textSizeGroup.check(R.id.btn_size_extra_large);
                                }
                                scaleTextSizes(selected);
                                // Runs after binding, so the list's current TextViews become
                                // selectable.
                                enableTextSelection(bottomRecyclerView);
                            }
                        }, 50);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure only the loading dialog goes; content and the bottom bar stay
                        // hidden.
                        AppUtils.dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * 使文字可以被选中复制
     */
    private void enableTextSelection(ViewGroup viewGroup) {
        // Recurses like scaleTextSize, so TextViews in nested layouts also become selectable.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                enableTextSelection((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextIsSelectable(true);
            }
        }
    }
}
