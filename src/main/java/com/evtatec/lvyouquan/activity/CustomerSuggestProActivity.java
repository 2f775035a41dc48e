/*
 * Shows a paged list of products recommended for one customer, under a header that describes that
 * customer's latest activity. onCreate reads the ids from the "bundle" extra, builds the list, the
 * footer and the tag popup, then sends two independent Volley requests: one for the header, one
 * for a page of products. The header response fills the name, avatar, call and message icons, a
 * partly blue activity line and a row of label chips sized to the measured container width.
 * Product pages build up through pageIndex, productCount and totalCount: scrolling to the end asks
 * for the next page, and pull-to-refresh goes back to page 1 and replaces the list.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import basequickadapter.QuickAdapter;
import basequickadapter.BaseViewHolder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerSuggestRecommendProBean;
import com.evtatec.lvyouquan.bean.CustomerSuggestRecommendProHeaderBean;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.ProductLevelTagView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import loadingandretrymanager.LoadingAndRetryManager;
import loadingandretrymanager.RetryListener;
import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONObject;

import weight.LoadingFooter;
import weight.easypopwindow.EasyPopup;
import weight.tagflow.FlowLayout;
import weight.tagflow.TagAdapter;
import weight.tagflow.TagFlowLayout;

/**
 * 为客户推荐的产品列表页
 */

public class CustomerSuggestProActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built once in initRecyclerView and reused by every "more" click; setupTagPopup swaps its
     * dismiss listener and tag adapter each time.
     */
    private EasyPopup popup;
    /**
     * A new share dialog is created on each share click, so this only holds the most recent one.
     */
    private ProductShareNew shareDialog;
    private QuickAdapter<CustomerSuggestRecommendProBean.ProductlistBean> productAdapter;
    private LoadingAndRetryManager loadingManager;//加载框管理
    private RecyclerView recyclerView;
    private ImageView messageIcon;
    private ImageView phoneIcon;
    private ImageView avatarView;

    private LinearLayout tagContainer;
    private TextView collectView;
    private TextView titleText;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read from the launch bundle in initRecyclerView and sent as a parameter of the products
     * request.
     */
    private String customerId;
    /**
     * Read from the launch bundle and sent as DynamicId in the header request.
     */
    private String dynamicId;
    private String productId;
    /**
     * 1-based page number. The scroll listener raises it before a load-more request, a failed
     * load-more lowers it again, and onRefresh resets it to 1.
     */
    private int pageIndex = 1; //记录当前的页数
    /**
     * Taken from the TotalCount of each product response and compared with productCount to decide
     * whether another page exists.
     */
    private int totalCount; //记录总条数
    /**
     * Grows by 10 per successful product response, however many items came back; onRefresh zeroes
     * it.
     */
    private int productCount; //已加载的产品条数
    /**
     * 3dp converted to pixels, used both as the right margin of each label chip and in the width
     * estimate.
     */
    private int labelMargin;
    /**
     * Running width of the placed label chips, reset at the start of each layout pass in
     * onHeaderLoaded.
     */
    private double labelWidthSum;
    /**
     * Index of the last label chip actually added. It decides whether a "more" view is needed.
     */
    private int lastLabelIndex;

    /**
     * Must run right after setupPage sets the layout, because initRecyclerView and both load
     * callbacks use these fields.
     */
    private void initViews() {
        recyclerView = findViewCast(R.id.recyclerView);
        titleText = findViewCast(R.id.title_tv);
        phoneIcon = findViewCast(R.id.tellphone_iv);
        messageIcon = findViewCast(R.id.message_iv);
        tagContainer = findViewCast(R.id.linearlist);
        avatarView = findViewCast(R.id.iv);
        collectView = findViewCast(R.id.collect_tv);
        refreshLayout = findViewCast(R.id.swiperefreshlayout);
    }

    /**
     * 请求头部信息
     */
    private void loadHeaderInfo() {
        // The header request sends the common params plus DynamicId. The response is turned back
        // into a string and parsed by Gson in onHeaderLoaded.
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(jsonParams, CustomerSuggestProActivity.this);
        jsonParams.put("DynamicId", dynamicId);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_DETAIL,
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String text = response.toString();
                        onHeaderLoaded(text);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * 加载推荐列表
     */
    private void loadProducts() {
        // Hides any loading or retry overlay so the list itself is visible while the spinner
        // dialog runs.
        loadingManager.showContent();
        //开启转菊花
        AppUtils.showLoadingDialog(this);
        Map<String, Object> jsonParams = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(jsonParams, CustomerSuggestProActivity.this);
        jsonParams.put("PageIndex", pageIndex);
        // Page size is fixed at 10, matching the += 10 in onProductsLoaded and the threshold of 10
        // in loadMoreListener.
        jsonParams.put("PageSize", 10);
        jsonParams.put("CustomerId", customerId);
        jsonParams.put("ProductId", productId);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_RECOMMEND_PRODUCTS,
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String text = response.toString();
                        onProductsLoaded(text);
                        //关闭转菊花
                        AppUtils.dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        // A failed load-more (not a refresh, page above 1) undoes the increment
                        // made by the scroll listener. For example, if page 3 fails, pageIndex
                        // goes back to 2 and the next scroll asks for page 3 again.
                        if (!refreshLayout.isRefreshing() && pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        // Stops the refresh spinner and sets the footer back to Normal; a footer
                        // left in Loading would make loadMoreListener ignore every later scroll.
                        refreshLayout.setRefreshing(false);
                        LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                    }
                });
        // Timeout of 500,000 ms with zero retries, so a slow page request is waited on rather than
        // sent again.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    private void initLabelMargin() {
        // On a screen of density 2.0, for example, this gives 6 pixels.
        labelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    private void initRecyclerView() {
        // The activity needs this bundle: start only attaches it when it is non-null, yet
        // getString is called on it here.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        customerId = bundle.getString("id");
        dynamicId = bundle.getString("dynamic_Id");
        productId = bundle.getString("product_id");
        // retryListener is a field initializer, so it is already set when this constructor runs.
        loadingManager = new LoadingAndRetryManager(this, retryListener);
        productAdapter = new QuickAdapter<CustomerSuggestRecommendProBean.ProductlistBean>(this, R.layout.item_customer_suggest_product) {
            @Override
            protected void convert(BaseViewHolder helper, final CustomerSuggestRecommendProBean.ProductlistBean bean) {
                // An empty image URL falls back to the default drawable, so a recycled row does
                // not show an earlier product's picture.
                if (!TextUtils.isEmpty(bean.getProductImg())) {
                    Picasso.with(CustomerSuggestProActivity.this).load(bean.getProductImg())
                            .into(helper.getImageView(R.id.head_rv));
                } else {
                    Picasso.with(CustomerSuggestProActivity.this).load(R.drawable.icon_default_head_small)
                            .into(helper.getImageView(R.id.head_rv));
                }
                ((ProductLevelTagView) helper.getView(R.id.productLevelView)).setText(bean.getProductScore());
                if (!TextUtils.isEmpty(bean.getPersonText())) {
                    helper.getView(R.id.market_price_tv2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.market_price_tv2, bean.getPersonText());
                } else {
                    helper.getView(R.id.market_price_tv2).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getPersonPeerText())) {
                    helper.getView(R.id.trade_price_tv2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.trade_price_tv2, bean.getPersonPeerText());
                } else {
                    helper.getView(R.id.trade_price_tv2).setVisibility(View.GONE);
                }
                helper.getTextView(R.id.label_travel_type).setText(bean.getProductTypeNewName());
                helper.getTextView(R.id.title_tv).setText(bean.getName());
                if (!TextUtils.isEmpty(bean.getPersonPrice())) {
                    helper.getTextView(R.id.market_price_tv1).setText(bean.getPersonPrice());
                    helper.getTextView(R.id.market_price_tv1).setVisibility(View.VISIBLE);
                } else {
                    helper.getTextView(R.id.market_price_tv1).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.getPersonPeerPrice())) {
                    helper.getTextView(R.id.trade_price_tv1).setText(bean.getPersonPeerPrice());
                    helper.getTextView(R.id.trade_price_tv1).setVisibility(View.VISIBLE);
                } else {
                    helper.getTextView(R.id.trade_price_tv1).setVisibility(View.GONE);
                }
                helper.getTextView(R.id.start_city_tv).setText(bean.getStartCityName());
                helper.getTextView(R.id.latest_schedule_tv).setText("最近班期：" + bean.getLastScheduleDate());
                // Sharing passes the product's board info to a new ProductShareNew dialog under
                // the key "baseShareInfo" and records the click for user tracking.
                helper.setOnClickListener(R.id.share_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog = new ProductShareNew();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("baseShareInfo", bean.getBoardInfo());
                        shareDialog.setArguments(bundle);
                        shareDialog.show(getFragmentManager(), "productDetail");
                        //用户行为分析
                        UserTrackManager.getInstance().recordPageVisit(LYQApplication.getInstance(), "lvqApp00007", "门市价分享给客户点击", "推荐产品列表页");
                    }
                });
                // Tapping anywhere on the row opens ProductDetailActivity with the product's link
                // as the "Url" extra.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CustomerSuggestProActivity.this, ProductDetailActivity.class);
                        intent.putExtra("Url", bean.getLinkUrl());
                        startActivity(intent);
                    }
                });
            }
        };
        AutoMarginDecoration divider = new AutoMarginDecoration(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        divider.setMarginTop(3);
        divider.setMarginBottom(3);
        recyclerView.addItemDecoration(divider);
        // loadMoreListener is also a field initializer, so it exists before being registered here.
        recyclerView.addOnScrollListener(loadMoreListener);
        // The wrapper adds the title header and the loading footer that LoadingFooterHelper reads
        // and updates; productAdapter only holds the product rows.
        LoadMoreWrapperAdapter wrapperAdapter = new LoadMoreWrapperAdapter(productAdapter);
        View productTitleView = LayoutInflater.from(this).inflate(R.layout.item_customer_suggest_pro_title, recyclerView, false);
        TextView titleTv = (TextView) productTitleView.findViewById(R.id.title_tv);
        titleTv.setText("为客户精选推荐");
        productTitleView.setBackgroundColor(getResources().getColor(R.color.text_color_gray10));
        wrapperAdapter.addHeaderView(productTitleView);
        recyclerView.setAdapter(wrapperAdapter);
        // The popup content layout holds the flowlayout that setupTagPopup looks up on each click.
        EasyPopup popupUI = new EasyPopup(this);
        popupUI.setContentView(R.layout.customer_dynamic_item_popwindow);
        popupUI.setFocusable(true);
        popupUI.createPopup();
        popup = popupUI;
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Builds a prompt dialog that shows the given text. Its "邀请" button opens the exclusive app
     * through Navigator.
     */
    private CommonDialog createInviteDialog(String phoneNo) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.textview, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.textv_content);
        tv.setText(phoneNo);
        CommonDialog commdialog = new CommonDialog(CustomerSuggestProActivity.this, "提示", dialogView,
                true,
                "邀请",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.openExclusiveApp(CustomerSuggestProActivity.this);
                    }
                });
        return commdialog;
    }

    private void onProductsLoaded(String result) {
        // Sets the footer back to Normal first, so the scroll listener's Loading guard no longer
        // blocks the next page.
        LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
        CustomerSuggestRecommendProBean bean = new Gson().fromJson(result, CustomerSuggestRecommendProBean.class);
        // Integer.valueOf throws NumberFormatException if TotalCount is not numeric.
        totalCount = Integer.valueOf(bean.getTotalCount());
        // A refresh response is page 1, so it replaces the whole list; onRefresh has zeroed
        // productCount, which leaves it at 10 here.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            productCount += 10;
            productAdapter.replaceAll(bean.getProductlist());
        } else {
            productCount += 10;
            productAdapter.addAll(bean.getProductlist());
            // The inserted range starts after the old items. With 10 rows already shown and 10 new
            // ones, this notifies positions 10 to 19.
            productAdapter.notifyItemRangeInserted(productAdapter.getData().size() - bean.getProductlist().size(), bean.getProductlist().size());
        }
    }

    /**
     * Fills the header from the dynamic info. It can run again on each refresh, so the label row
     * is cleared and rebuilt each time.
     */
    private void onHeaderLoaded(String result) {
        final CustomerSuggestRecommendProHeaderBean header = new Gson().fromJson(result, CustomerSuggestRecommendProHeaderBean.class);
        // The call icon shows only when a mobile number exists; its click dials that number.
        phoneIcon.setVisibility(TextUtils.isEmpty(header.getDynamicInfo().getMobile()) ? View.GONE : View.VISIBLE);
        // A grey message icon marks a customer without an app user id. Only in that case does the
        // click show the invite dialog; otherwise it does nothing here.
        messageIcon.setImageResource(TextUtils.isEmpty(header.getDynamicInfo().getAppSkbUserId()) ? R.drawable.im_hui : R.drawable.im);
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(header.getDynamicInfo().getAppSkbUserId())) {
                    createInviteDialog("TA还未绑定您的星河出行APP，赶快邀请TA来绑定吧！").show();
                }
            }
        });
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + header.getDynamicInfo().getMobile()));
                startActivity(intent);
            }
        });
        titleText.setText(header.getDynamicInfo().getName());
        // The text is view time + " " + activity type + search text.
        SpannableStringBuilder builder = new SpannableStringBuilder(header.getDynamicInfo().getHistoryViewTime() +
                " " + header.getDynamicInfo().getAppDynamicTypeText() + header.getDynamicInfo().getProductSearchTxt());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        // Only the search-text part is colored blue. For example, with a time of "10:00", a type
        // of "viewed" and a search text of "Paris", the span runs from 12 to 17.
        // EXCLUSIVE_INCLUSIVE means text added at the end would take the color too.
        builder.setSpan(blueSpan, (header.getDynamicInfo().getHistoryViewTime() +
                " " + header.getDynamicInfo().getAppDynamicTypeText()).length(), (header.getDynamicInfo().getHistoryViewTime() +
                " " + header.getDynamicInfo().getAppDynamicTypeText() + header.getDynamicInfo().getProductSearchTxt()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        collectView.setText(builder);
        if (!TextUtils.isEmpty(header.getDynamicInfo().getHeadImg())) {
            Picasso.with(CustomerSuggestProActivity.this).load(header.getDynamicInfo().getHeadImg()).
                    into(avatarView);
        } else {
            Picasso.with(CustomerSuggestProActivity.this).load(R.drawable.icon_default_head_small).into(avatarView);
        }
        // Removes chips from an earlier header load so a refresh does not duplicate them.
        if (tagContainer.getChildCount() > 0) {
            tagContainer.removeAllViews();
        }
        // Posted so it runs after layout, when getMeasuredWidth returns the real container width
        // instead of 0.
        tagContainer.post(new Runnable() {
            @Override
            public void run() {
                // 每次重新排布标签时从头计算已占宽度
                labelWidthSum = 0;
                lastLabelIndex = 0;
                for (int i = 0; i < header.getDynamicInfo().getProductLable().size(); i++) {
                    String tagName = header.getDynamicInfo().getProductLable().get(i).getLableName();
                    TextView textView = new TextView(CustomerSuggestProActivity.this);
                    textView.setTextSize(12);
                    int textSize = (int) textView.getTextSize();
                    // Estimated width is character count times text size in pixels. For example, 4
                    // characters at 24px give 96px, and the running sum also adds labelMargin for
                    // each chip.
                    int labelWidth = tagName.length() * textSize;
                    labelWidthSum = labelWidthSum + labelWidth + labelMargin;
                    // Stops at the first label that would overflow; later labels are not tried,
                    // even if they are shorter.
                    if (labelWidthSum > tagContainer.getMeasuredWidth()) {
                        break;
                    }
                    LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemParam.rightMargin = labelMargin;
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(tagName);
                    textView.setBackgroundResource(R.drawable.bg_round_stroke_gray2);
                    tagContainer.addView(textView, itemParam);
                    lastLabelIndex = i;
                }
                // A "more" view is added only when at least one label was left out. With an empty
                // list, 0 < -1 is false, so nothing is added. If even the first label does not
                // fit, lastLabelIndex stays 0, and "more" appears only when there are two or more
                // labels.
                if (lastLabelIndex < header.getDynamicInfo().getProductLable().size() - 1) {
                    View moreView = LayoutInflater.from(CustomerSuggestProActivity.this)
                            .inflate(R.layout.customer_dynamic_item_more, tagContainer, false);
                    setupTagPopup(moreView, header);
                    tagContainer.addView(moreView);
                }
            }
        });
    }

    /**
     * On each click, the shared popup gets a dismiss listener that turns the arrow back, opens
     * below the anchor centered, and fills its flow layout with every label, not only the hidden
     * ones. The "more" view is then turned 180 degrees to show that the popup is open.
     */
    private void setupTagPopup(final View moreView, final CustomerSuggestRecommendProHeaderBean header) {
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //add Listener
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        moreView.setRotation(0f);
                    }
                });
                final TagFlowLayout flowLayout = (TagFlowLayout) popup.getContentView().findViewById(R.id.flowlayout);

                popup.showAtAnchorView(v, EasyPopup.BELOW, EasyPopup.HORIZONTAL_CENTER);
                flowLayout.setBackgroundResource(R.drawable.black_pop_up);
                flowLayout.setAdapter(new TagAdapter<CustomerSuggestRecommendProHeaderBean.DynamicInfoBean.ProductLableBean>(header.getDynamicInfo().getProductLable()) {
                    @Override
                    public View getView(FlowLayout parent, int position, CustomerSuggestRecommendProHeaderBean.DynamicInfoBean.ProductLableBean bean) {
                        TextView tv = (TextView) LayoutInflater.from(CustomerSuggestProActivity.this).inflate(R.layout.customer_dynamic_item_tag, flowLayout, false);
                        tv.setText(bean.getLableName());
                        return tv;
                    }
                });
                moreView.setRotation(180f);
            }
        });
    }
    /**
     * Called when the list reaches its end. It asks for the next page or shows the end footer.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View bottomView) {
            super.onLoadNextPage(bottomView);

            // 如果是正在加载地直接无视掉
            if (LoadingFooterHelper.getFooterState(recyclerView) == LoadingFooter.StateEnum.Loading) {
                return;
            }
            // Fewer than 10 results in total fit on one page, so neither a request nor an end
            // footer is shown.
            if (totalCount < 10)
                return;
            // For example, with totalCount 25, productCount goes 10 → 20 → 30, loading pages 2 and
            // 3; the next scroll then shows the "已经加载全部!" footer.
            if (productCount < totalCount) {
                // loading more
                pageIndex += 1;
                LoadingFooterHelper.setFooterState(CustomerSuggestProActivity.this, recyclerView,
                        10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                loadProducts();
            } else {
                LoadingFooterHelper.setFooterState(CustomerSuggestProActivity.this, recyclerView,
                        10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已经加载全部!"), null);
            }
        }
    };


    /**
     * Launches this screen. The caller's bundle should carry "id", "dynamic_Id" and "product_id",
     * since initRecyclerView reads them.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomerSuggestProActivity.class);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Resets paging and reloads both the header and page 1; onProductsLoaded sees the spinner
     * still running and replaces the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        productCount = 0;
        loadHeaderInfo();
        loadProducts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupPage must come first so that findViewCast in initViews finds the views.
        // initLabelMargin must run before any header response places label chips.
        setupPage(R.layout.customer_suggest_product_activity, "推荐产品", 1);
        initViews();
        initLabelMargin();
        initRecyclerView();
        loadHeaderInfo();
        loadProducts();
    }
    /**
     * Handed to LoadingAndRetryManager in initRecyclerView. As a field initializer it is set
     * before onCreate runs.
     */
    RetryListener retryListener = new RetryListener() {
        @Override
        public void setRetryEvent(View view) {

        }
    };

}
