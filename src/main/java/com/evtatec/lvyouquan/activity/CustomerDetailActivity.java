/*
 * Shows one customer's profile screen. A detail request fills the header, contact, tag and
 * preference views, then chains a trip-list request for the gallery, while a separate paged
 * request fills the activity feed below. onCreate wires the views in a fixed order and starts both
 * flows, and onResume reloads the detail so edits made in other screens appear on return. The feed
 * loads ten items per page through an endless-scroll listener, which shares mCurrentPageIndex,
 * resultCount and mDataCount with the response and error handlers. Feed rows are bound by one of
 * two routines, chosen by dynamic type, and product rows can open a shared popup that lists all of
 * the product's tags.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.QuickAdapter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.CustomerTripAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerDynamicBean;
import com.evtatec.lvyouquan.bean.CustomerDynamicPersonalBean;
import com.evtatec.lvyouquan.bean.CustomerInfo;
import com.evtatec.lvyouquan.bean.CustomerTripDTO;
import com.evtatec.lvyouquan.bean.CustomerTripDTOList;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.CircleImageView;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.FlowLayoutManager;
import com.evtatec.lvyouquan.util.MyErrorListener;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.PrefsHelper;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.evtatec.lvyouquan.widget.MGallery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONException;
import org.json.JSONObject;

import weight.LoadingFooter;
import weight.easypopwindow.EasyPopup;
import weight.tagflow.FlowLayout;
import weight.tagflow.TagAdapter;
import weight.tagflow.TagFlowLayout;

/**
 * Views are looked up once in findViews and initViews and kept in fields. Server-backed state
 * (mCustomerInfo, the trip list, the feed paging counters) is filled by response listeners and
 * read by click handlers, which check for data that has not loaded yet.
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Null until the first detail response is parsed; the menu, more, push and message handlers
     * check it before use. It is replaced as a whole on every response, including the reloads from
     * onResume.
     */
    private CustomerInfo mCustomerInfo;
    private Toolbar toolbar;
    private RelativeLayout btn_more;
    private RelativeLayout rl_remark;
    private RelativeLayout rl_destination;
    private RelativeLayout rl_prefer_price;
    private MGallery gallery;
    private CustomerTripAdapter customerTripAdapter;
    /**
     * Customer id from the launching intent. It is sent with the feed request and passed to the
     * remark, destination, price and push screens; the detail request leaves it out when it is
     * empty.
     */
    private String CustomerID;
    /**
     * User id from the launching intent, always put into the detail request, even when the extra
     * is absent.
     */
    private String appSkbUserId;
    private DisplayImageOptions options;
    private CircleImageView customer_head;
    private TextView customer_name;
    private ImageView iv_sex, iv_important;
    private TextView weixin_name, customer_from;
    private EditText et_phone_content;
    private ImageView iv_phone;
    private RelativeLayout btn_phone;
    private EditText lygw_name;
    private TextView icon_im;
    private TextView icon_bind;
    private RelativeLayout btn_im;
    private EditText et_label_content;
    private TextView btn_push;
    private PrefsHelper prefs;
    private List<CustomerTripDTO> customerTripDTOs;
    /**
     * Raw InvitationInfo string from the detail response, passed unchanged to PushContentActivity.
     */
    private String InvitationInfo;
    /**
     * IsFixedCustom extra, false when missing; it is only passed on to PushContentActivity.
     */
    private boolean isFixedCustom;
    private EditText wx_name;
    private TextView icon_wx_bind;
    private TextView icon_share_wechat;
    /**
     * Count of feed rows taken as loaded. parseDynamicList adds 10 for each non-empty page rather
     * than the real row count, and onLoadNextPage compares it with mDataCount to decide whether
     * another page exists.
     */
    private int resultCount;

    /**
     * A single popup built in initDynamicList and reused by the more-tags button of every product
     * row; each click resets its dismiss listener and its tag adapter.
     */
    private EasyPopup mPop;

    private QuickAdapter<CustomerDynamicPersonalBean.AppCustomerDynamicListBean> adapter;

    private TextView order_count;
    private TextView order_cost_amount;
    private TextView product_browse_count;
    private ImageView iv_is_vip_member;
    private RecyclerView RecyclerView_remark;
    private ImageView iv_back_to_top;
    private NestedScrollView sv_whole;
    private TextView tv_curr_price;
    private TextView tv_curr_destination;
    private ImageView iv_message;

    /**
     * Set true once a response carries a non-empty customer label. RemarkTagAdapter then styles
     * position 0, which holds the prepended label, differently from the remark tags.
     */
    private boolean isMarked;
    private RecyclerView rv_customer_detail;
    private LinearLayout ll_no_dynamic_datas;

    private int mCurrentPageIndex = 1;//当前页码
    private int mDataCount;//服务器返回数据总条数
    /**
     * Epoch seconds captured once in onCreate and sent as Datetime with every feed page, so all
     * pages of one screen session carry the same value.
     */
    private String mDateTime;
    /**
     * Fires when the feed scrolls near its end. It returns while a page is already loading, so
     * repeated scroll callbacks cannot queue duplicate requests. It also returns when the server
     * total is under one page of 10, so no second page is ever requested.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.StateEnum currentState = LoadingFooterHelper.getFooterState(rv_customer_detail);
            if (currentState == LoadingFooter.StateEnum.Loading) {
                return;
            }
            if (mDataCount < 10) {
                return;
            }

            // Example with a total of 25: page 1 leaves resultCount at 10, so page 2 loads and
            // raises it to 20, and page 3 raises it to 30. The next scroll finds 30 not below 25
            // and shows the end footer instead.
            if (resultCount < mDataCount) {//已加载条数小于总条数
                // The page index is advanced before the request is sent; the error handler in
                // requestDynamicList steps it back if the request fails.
                mCurrentPageIndex++;
                LoadingFooterHelper.setFooterState(CustomerDetailActivity.this, rv_customer_detail, 10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                requestDynamicList();
            } else {
                //the end
                LoadingFooterHelper.setFooterState(CustomerDetailActivity.this, rv_customer_detail, 10,
                        new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已经加载全部!"), null);
            }
        }
    };
    /**
     * Gives each feed item a view type equal to its dynamic type and maps each type to a layout.
     * Types 1 and 5 share the type1 layout, types 2 to 4 use the type2 layout, and any other type
     * gets 0.
     */
    private MultiItemTypeSupport multiTypeSupport = new MultiItemTypeSupport<CustomerDynamicPersonalBean.AppCustomerDynamicListBean>() {
        @Override
        public int getItemViewType(int position, CustomerDynamicPersonalBean.AppCustomerDynamicListBean customerDynamicBean) {
            return customerDynamicBean.getDynamicType();
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.customer_dynamic_personal_item_type1;
                case 2:
                case 3:
                case 4:
                    return R.layout.customer_dynamic_personal_item_type2;
                case 5:
                    return R.layout.customer_dynamic_personal_item_type1;
                default:
                    return 0;
            }
        }


    };
    /**
     * Buffer reused by getLocationInWindow on every more-tags click; index 1 receives the anchor's
     * vertical position in the window.
     */
    private int[] location = new int[2];
    /**
     * Holds the display height in pixels, set in initViews; the more-tags popup compares the
     * anchor position with half of it.
     */
    private int navigationBarHeight;
    /**
     * Gap between tag chips in pixels, 3dp converted in initViews (6px at density 2). It is used
     * both as the chip's right margin and in the width estimate that decides how many chips fit.
     */
    private int mIntervalSpace;

    /**
     * Binds the rows sent to the plain case in convert: the time, the source label, and a title
     * whose text after the dynamic-type text is colored blue. The recommend button follows the
     * item's scheme link and records a tracking event that carries the dynamic type.
     */
    private void bindPlainItem(final BaseViewHolder holder, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean appCustomerDynamicListBean) {
        TextView time_tv = holder.getTextView(R.id.time_tv);
        time_tv.setText(appCustomerDynamicListBean.getHistoryViewTime());
        holder.setOnClickListener(R.id.recommand, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.handleSchemeLink(CustomerDetailActivity.this, appCustomerDynamicListBean.getProductRecommendationUrl());
                // 推荐产品点击统计
                HashMap<String, Object> extraParams = new HashMap<String, Object>();
                extraParams.put("dynamic_type", appCustomerDynamicListBean.getDynamicType());
                UserTrackManager.getInstance().recordPageVisitWithParams(LYQApplication.getInstance(), "lvqApp00003", "推荐产品点击", "客户动态首页", extraParams);
            }
        });
        TextView label_tv = holder.getTextView(R.id.label_tv);
        label_tv.setText(appCustomerDynamicListBean.getDynamicIsFromLabel());
        TextView title_tv = holder.getTextView(R.id.collect_tv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(appCustomerDynamicListBean.getAppDynamicTypeText() + appCustomerDynamicListBean.getProductSearchTxt());
        // The span starts where the type text ends and runs to the end of the joined string. For
        // type text "abc" and search text "de" it covers indexes 3 to 5, so only "de" is colored;
        // EXCLUSIVE_INCLUSIVE lets text appended at the end take the same color.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), appCustomerDynamicListBean.getAppDynamicTypeText().length(), (appCustomerDynamicListBean.getAppDynamicTypeText() + appCustomerDynamicListBean.getProductSearchTxt()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        title_tv.setText(spannableStringBuilder);
    }

    /**
     * Binds rows that carry a product detail. The recommend button opens
     * CustomerSuggestProActivity with the customer, product and dynamic ids, the banqi block opens
     * ProductDetailActivity on the product link, and the title colors the product code after the
     * type text. Tag chips are added in a posted task so the row's width is known.
     */
    private void bindProductItem(final BaseViewHolder holder, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean appCustomerDynamicListBean) {
        TextView time_tv = holder.getTextView(R.id.time_tv);
        time_tv.setText(appCustomerDynamicListBean.getHistoryViewTime());
        holder.setOnClickListener(R.id.recommand, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("id", appCustomerDynamicListBean.getCustomerId());
                bundle.putString("product_id", appCustomerDynamicListBean.getProductDetail().getProductId());
                bundle.putString("dynamic_Id", appCustomerDynamicListBean.getDynamicId());
                CustomerSuggestProActivity.start(CustomerDetailActivity.this, bundle);
                // 推荐产品点击统计
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("dynamic_type", appCustomerDynamicListBean.getDynamicType());
                map.put("ProductCode", appCustomerDynamicListBean.getProductDetail().getProductCode());
                UserTrackManager.getInstance().recordPageVisitWithParams(LYQApplication.getInstance(), "lvqApp00003", "推荐产品点击", "客户动态首页", map);
            }
        });
        TextView label_tv = holder.getTextView(R.id.label_tv);
        label_tv.setText(appCustomerDynamicListBean.getDynamicIsFromLabel());
        View banqi_layout = holder.getView(R.id.banqi_layout);
        banqi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("Url", appCustomerDynamicListBean.getProductDetail().getLinkUrl());
                startActivity(intent);
            }
        });
        TextView title_tv = holder.getTextView(R.id.collect_tv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(appCustomerDynamicListBean.getAppDynamicTypeText() + appCustomerDynamicListBean.getProductDetail().getProductCode());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), appCustomerDynamicListBean.getAppDynamicTypeText().length(), (appCustomerDynamicListBean.getAppDynamicTypeText() + appCustomerDynamicListBean.getProductDetail().getProductCode()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        title_tv.setText(spannableStringBuilder);
        TextView product_name_tv = holder.getTextView(R.id.title_tv);
        product_name_tv.setText(appCustomerDynamicListBean.getProductDetail().getName());
        TextView start_city_tv = holder.getTextView(R.id.start_city);
        start_city_tv.setText(appCustomerDynamicListBean.getProductDetail().getProductContentStartCity());
        TextView schedule_tv = holder.getTextView(R.id.schedule_tv);
        // An empty schedule hides its view. The else branch is needed because a recycled holder
        // may still show the schedule view from an earlier item.
        if (!TextUtils.isEmpty(appCustomerDynamicListBean.getProductDetail().getProductConetentScheduleDate())) {
            schedule_tv.setVisibility(View.VISIBLE);
            schedule_tv.setText(appCustomerDynamicListBean.getProductDetail().getProductConetentScheduleDate());
        } else {
            schedule_tv.setVisibility(View.GONE);
        }
        // Posting defers the work until after the pending layout pass, so getMeasuredWidth
        // reflects the laid-out width of tag_ll.
        holder.getView(R.id.tag_ll).post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tag_ll = (LinearLayout) holder.getView(R.id.tag_ll);
                int width = tag_ll.getMeasuredWidth();
                // A recycled holder still holds the chips of the item it showed before, so they
                // are removed before this item's chips are added.
                if (tag_ll.getChildCount() > 0) {
                    tag_ll.removeAllViews();
                }
                if (appCustomerDynamicListBean.getProductDetail() == null) return;
                // w is the running estimated width of the chips; k ends as the index of the last
                // chip that fit.
                int w = 0;
                int k = 0;
                for (int i = 0; i < appCustomerDynamicListBean.getProductDetail().getProductLable().size(); i++) {
                    String label = ((CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean) appCustomerDynamicListBean.getProductDetail()
                            .getProductLable().get(i)).getLableName();
                    TextView textView = new TextView(CustomerDetailActivity.this);
                    textView.setTextSize(12);
                    // Width is estimated as the text size in pixels times the character count,
                    // plus the gap. At 12sp on a density-3 screen with default font scale the size
                    // is 36px, so a four-character label costs 144 + 9 = 153px.
                    int defaultSize = (int) textView.getTextSize();
                    w += defaultSize * label.length();
                    w += mIntervalSpace;
                    // The first label that would overflow ends the loop; shorter labels after it
                    // are not tried.
                    if (w <= width) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(defaultSize * label.length(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = mIntervalSpace;
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(label);
                        textView.setBackgroundResource(R.drawable.bg_round_stroke_gray2);
                        tag_ll.addView(textView, layoutParams);
                        k = i;
                    } else break;
                }
                // 标签放不下时追加“更多”按钮
                if (k < appCustomerDynamicListBean.getProductDetail().getProductLable().size() - 1) {
                    View more = LayoutInflater.from(CustomerDetailActivity.this).inflate(R.layout.customer_dynamic_item_more, tag_ll, false);
                    bindMoreTagsButton(more, holder, appCustomerDynamicListBean);
                    tag_ll.addView(more);
                }
            }
        });
    }

    /**
     * Wires a row's more button to the shared popup, which lists all of the item's tags, not only
     * the ones that did not fit. The arrow inside the button turns 180 degrees while the popup is
     * open, and the dismiss listener turns it back.
     */
    private void bindMoreTagsButton(View more, final BaseViewHolder holder, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean appCustomerDynamicListBean) {
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView arrow = (ImageView) v.findViewById(R.id.arrow_iv);
                final TagFlowLayout flowLayout = (TagFlowLayout) mPop.getContentView().findViewById(R.id.flowlayout);

                // The dismiss listener is replaced on each click, so it resets the arrow of the
                // button that opened the popup and not one from a row clicked earlier.
                mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        arrow.setRotation(0);
                    }
                });
                // If the button sits below the middle of the display, the popup opens above it
                // with black_pop_d; otherwise it opens below with black_pop_up. On a 1920px
                // display, an anchor at y = 1200 opens above.
                v.getLocationInWindow(location);
                if (location[1] > (navigationBarHeight / 2)) {
                    mPop.showAtAnchorView(v, EasyPopup.ABOVE, EasyPopup.LEFT);
                    flowLayout.setBackgroundResource(R.drawable.black_pop_d);
                } else {
                    mPop.showAtAnchorView(v, EasyPopup.BELOW, EasyPopup.LEFT);
                    flowLayout.setBackgroundResource(R.drawable.black_pop_up);
                }

                // A new TagAdapter over the full label list is set on each click, so the popup
                // always shows the clicked row's tags.
                flowLayout.setAdapter(new TagAdapter<CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean>(appCustomerDynamicListBean.getProductDetail().getProductLable()) {
                    @Override
                    public View getView(FlowLayout parent, int position, CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean productLableBean) {
                        TextView tv = (TextView) LayoutInflater.from(CustomerDetailActivity.this).inflate(R.layout.customer_dynamic_item_tag, flowLayout, false);
                        tv.setText(productLableBean.getLableName());

                        return tv;
                    }
                });
                arrow.setRotation(180);
            }
        });
    }

    /**
     * Results from CustomerPreferPriceActivity are not read here. The price shown still updates
     * because onResume reloads the customer detail when this screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Posts the detail request with the common parameters; CustomerInfoListener dismisses the
     * loading dialog shown here. CustomerID is only sent when it is non-empty, while AppSkbUserId
     * is sent as it is.
     */
    private void requestCustomerDetail() {
        AppUtils.showLoadingDialog(this);

        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        if (!TextUtils.isEmpty(CustomerID))
            map.put("CustomerID", CustomerID);
        map.put("AppSkbUserId", appSkbUserId);

        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DETAIL, new JSONObject(map), new CustomerInfoListener(), new MyErrorListener(this));
        // Volley retry policy: a 15 s timeout, one retry and a multiplier of 1.0, so the timeout
        // does not grow and a request can wait about 30 s in total.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Attaches the click handlers. It must run after findViews, because it uses the views that
     * findViews assigns. Handlers that need customer data check mCustomerInfo, since clicks can
     * arrive before the detail response.
     */
    private void setListeners() {
        icon_wx_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the business-card screen with type "3", but only once customer data has
                // loaded.
                if (mCustomerInfo != null) {
                    Intent intent = new Intent(CustomerDetailActivity.this, MyBusniessCardActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                }
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Consumes the click without navigating until the detail has loaded, because the
                // edit screen is given the customer object.
                if (mCustomerInfo == null) return true;
                Intent intent = new Intent();// 跳转
                intent.putExtra("title", "编辑客户");
                intent.putExtra("whichActivity", "CustomerDetailActivity");
                intent.putExtra("object", mCustomerInfo.getCustomer());
                intent.setClass(CustomerDetailActivity.this,
                        CustomerDetailEditActivity.class);
                startActivity(intent);
                return true;
            }

        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the activity to close, so the next line still runs and
                // stores the name currently shown.
                finish();
                prefs.putString("customerName", customer_name.getText().toString()); // 跳转之前保存客户姓名
            }
        });

        btn_more.setOnClickListener(this);
        rl_remark.setOnClickListener(this);
        rl_destination.setOnClickListener(this);
        rl_prefer_price.setOnClickListener(this);
        icon_im.setOnClickListener(this);
        icon_bind.setOnClickListener(this);
        btn_im.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_push.setOnClickListener(this);

        // The trip id is read back from the tv_id text view inside the tapped gallery item, not
        // from the adapter data, and passed on as "Id".
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView tid = (TextView) view.findViewById(R.id.tv_id);
                Intent intent = new Intent();
                intent.putExtra("Id", tid.getText().toString());
                intent.setClass(CustomerDetailActivity.this,
                        CustomerTripDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the detail response. It stores InvitationInfo and parses the whole JSON into
     * CustomerInfo. When the customer label is non-empty, it puts the label at the front of the
     * remark tag list, creating the list if the response had none. Any exception while parsing or
     * binding, including a missing InvitationInfo key, lands in the catch and shows a failure
     * toast.
     */
    private class CustomerInfoListener implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject json) {
            AppUtils.dismissLoadingDialog();
            try {
                InvitationInfo = json.getString("InvitationInfo");
                mCustomerInfo = ApiParamUtil.createGson().fromJson(json.toString(), CustomerInfo.class);
                if (mCustomerInfo.getCustomer().getCusterlabel() != null) {
                    if (!TextUtils.isEmpty(mCustomerInfo.getCustomer().getCusterlabel())) {
                        isMarked = true;
                        if (mCustomerInfo.getRemarkTagNameList() != null) {
                            // The label is prepended to a freshly parsed object, so a reload from
                            // onResume does not add it twice.
                            mCustomerInfo.getRemarkTagNameList().add(0, mCustomerInfo.getCustomer().getCusterlabel());
                        } else {
                            List<String> strings = new ArrayList<String>();
                            strings.add(0, mCustomerInfo.getCustomer().getCusterlabel());
                            mCustomerInfo.setRemarkTagNameList(strings);
                        }
                    }
                }
                if (mCustomerInfo != null) {
                    // A new adapter is set on every response. RemarkTagAdapter reads mCustomerInfo
                    // directly, so the tags follow this response.
                    RecyclerView_remark.setAdapter(new RemarkTagAdapter(CustomerDetailActivity.this));
                    bindCustomerInfo(mCustomerInfo);
                }
            } catch (Exception e) {
                ToastUtil.showTransientToast(CustomerDetailActivity.this, "服务器返回失败", Toast.LENGTH_SHORT);
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads the detail every time the screen comes back into view, so changes made in the edit,
     * more or preference screens appear. The reload also requests the trip list again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestCustomerDetail();
    }

    /**
     * Copies a parsed CustomerInfo into the header views and starts the trip request for the
     * customer's ID. nullToEmpty guards the string comparisons. Flags compared against "1" and "0"
     * leave their views unchanged for any other value.
     */
    private void bindCustomerInfo(CustomerInfo customerInfo) {
        requestCustomerTrips(customerInfo.getCustomer().getID());
        ImageLoader.getInstance().displayImage(nullToEmpty(customerInfo.getCustomer().getHeadUrl()), customer_head, options);
        customer_name.setText(nullToEmpty(customerInfo.getCustomer().getName()));
        iv_important.setVisibility(nullToEmpty(customerInfo.getCustomer().getIsConcern()).equals("1") ? View.VISIBLE : View.GONE);
        weixin_name.setText(nullToEmpty(customerInfo.getCustomer().getWeiXinNickName()));
        customer_from.setText(nullToEmpty(customerInfo.getCustomer().getCustormerFrom()).equals("") ? "未知来源" : customerInfo.getCustomer().getCustormerFrom());
        customer_from.setVisibility(View.VISIBLE);
        // IsOpenIM "1" shows the IM icon and the message button and fills in the name, using a
        // single space when the nickname is empty. IsOpenIM "0" shows the bind icon instead.
        if (nullToEmpty(customerInfo.getCustomer().getIsOpenIM()).equals("1")) {
            lygw_name.setText(nullToEmpty(customerInfo.getCustomer().getNickName()).equals("") ? " " : nullToEmpty(customerInfo.getCustomer().getNickName()));
            icon_bind.setVisibility(View.GONE);
            icon_im.setVisibility(View.VISIBLE);
            iv_message.setVisibility(View.VISIBLE);
        } else if (nullToEmpty(customerInfo.getCustomer().getIsOpenIM()).equals("0")) {
            lygw_name.setText("");
            icon_bind.setVisibility(View.VISIBLE);
            icon_im.setVisibility(View.GONE);
            iv_message.setVisibility(View.GONE);
        }
        et_phone_content.setText(nullToEmpty(customerInfo.getCustomer().getMobile()));
        // The dial icon is hidden when there is no number, which matches the empty-field check in
        // onClick.
        iv_phone.setVisibility(et_phone_content.getText().toString().equals("") ? View.GONE : View.VISIBLE);
        et_label_content.setText(nullToEmpty(customerInfo.getCustomer().getCusterlabel()));
        // System-derived destinations come first, then the chosen ones, each followed by the
        // separator, and the last separator is cut off. For [A, B] and [C] the buffer holds A、B、C、
        // and the view shows A、B、C; when there are no names at all, the placeholder is shown.
        StringBuffer buffer = new StringBuffer();
        if (customerInfo.getPreferenceThirdLevelAreaNameListForSys() != null) {
            for (int i = 0; i < customerInfo.getPreferenceThirdLevelAreaNameListForSys().size(); i++) {
                String item = customerInfo.getPreferenceThirdLevelAreaNameListForSys().get(i) + "、";
                buffer.append(item);
            }
        }
        if (customerInfo.getPreferenceThirdLevelAreaNameList() != null && customerInfo.getPreferenceThirdLevelAreaNameList().size() > 0) {
            for (int i = 0; i < customerInfo.getPreferenceThirdLevelAreaNameList().size(); i++) {
                String item = customerInfo.getPreferenceThirdLevelAreaNameList().get(i) + "、";
                buffer.append(item);
            }
        }
        if (buffer.length() > 0) {
            tv_curr_destination.setText(buffer.substring(0, buffer.lastIndexOf("、")));
        } else {
            tv_curr_destination.setText("无");
        }
        // A null price shows the placeholder text; otherwise the value is turned into text by
        // string concatenation.
        tv_curr_price.setText(customerInfo.getPreferenceProductPrice() != null ? customerInfo.getPreferenceProductPrice() + "" : "请选择");
        // The counts and the amount are shown as the server's values turned into text, with no
        // formatting.
        order_count.setText(customerInfo.getOrderCount() + "");
        order_cost_amount.setText(customerInfo.getOrderCostAmount() + "");
        product_browse_count.setText(customerInfo.getProductBrowseCount() + "");
        iv_is_vip_member.setVisibility(customerInfo.isDirectCustomerVip() ? View.VISIBLE : View.GONE);
        // TextUtils.equals accepts a null flag. "0" hides the share icon and shows the
        // invite-follow button, with the hint text in gray; "1" shows the share icon and the bound
        // account name.
        if (TextUtils.equals(customerInfo.getCustomer().getIsWeiXinPublicNamebinding(), "0")) {
            icon_share_wechat.setVisibility(View.GONE);
            icon_wx_bind.setVisibility(View.VISIBLE);
            icon_wx_bind.setText("邀请关注");
            wx_name.setText("客户未关注微信服务号");
            wx_name.setTextColor(Color.parseColor("#BCBCBC"));
        } else if (TextUtils.equals(customerInfo.getCustomer().getIsWeiXinPublicNamebinding(), "1")) {
            icon_share_wechat.setVisibility(View.VISIBLE);
            icon_wx_bind.setVisibility(View.GONE);
            wx_name.setText(!TextUtils.isEmpty(customerInfo.getCustomer().getWeiXinPublicName()) ? customerInfo.getCustomer().getWeiXinPublicName() : "");
        }
    }

    //根据客户id获取客户旅行列表数据
    private void requestCustomerTrips(String customerId) {
        // Asks for trips in a single page of up to 3000, so the gallery's list comes from one
        // request; TripListListener replaces the list contents.
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("CustomerId", customerId);
        map.put("PageIndex", 1);
        map.put("PageSize", 3000);

        // Like the other requests, this one goes through the application queue.
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        HeaderJsonObjectRequest tripsRequest = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_TRIP_LIST, new JSONObject(map), new TripListListener(),
                new MyErrorListener(this));
        tripsRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(tripsRequest);
    }

    /**
     * Reads the launch extras and builds the avatar image options before the layout is set up,
     * then starts the detail request. The same default head drawable covers loading, an empty URL
     * and failure, and images are cached in memory.
     */
    private void initParams() {
        ApiParamUtil.getHeaders(this);
        prefs = LYQApplication.createPreferences(this);
        CustomerID = getIntent().getStringExtra("CustomerID");
        appSkbUserId = getIntent().getStringExtra("AppSkbUserId");
        isFixedCustom = getIntent().getBooleanExtra("IsFixedCustom", false);
        // This list object is given to CustomerTripAdapter in initTrip, so TripListListener must
        // change it in place rather than replace it.
        customerTripDTOs = new ArrayList<>();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.icon_default_head_big);
        builder.showImageForEmptyUri(R.drawable.icon_default_head_big);
        builder.showImageOnFail(R.drawable.icon_default_head_big);
        builder.cacheInMemory(true);
        options = builder.build();

        requestCustomerDetail();
    }

    /**
     * Passes the screen layout and title to setupPage; findViews runs after this so that the ids
     * it looks up come from that layout.
     */
    private void initToolbar() {
        setupPage(R.layout.ac_customer_detail, "客户详情", 1);
    }

    /**
     * Looks up the header views and registers the feed's scroll listener; the feed adapter itself
     * is attached later in initDynamicList.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        gallery = (MGallery) findViewById(R.id.gallery);
        btn_more = (RelativeLayout) findViewById(R.id.btn_more);
        rl_remark = (RelativeLayout) findViewById(R.id.rl_remark);
        rl_destination = (RelativeLayout) findViewById(R.id.rl_destination);
        rl_prefer_price = (RelativeLayout) findViewById(R.id.rl_prefer_price);
        customer_head = (CircleImageView) findViewById(R.id.customer_head);
        customer_name = (TextView) findViewById(R.id.customer_name);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_important = (ImageView) findViewById(R.id.iv_important);
        LinearLayout wx_group = (LinearLayout) findViewById(R.id.weixin_parent);
        weixin_name = (TextView) findViewById(R.id.weixin_name);
        customer_from = (TextView) findViewById(R.id.customer_from);
        et_phone_content = (EditText) findViewById(R.id.et_phone_content);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
        btn_phone = (RelativeLayout) findViewById(R.id.btn_phone);
        lygw_name = (EditText) findViewById(R.id.lygw_name);
        icon_im = (TextView) findViewById(R.id.icon_im);
        icon_bind = (TextView) findViewById(R.id.icon_bind);
        btn_im = (RelativeLayout) findViewById(R.id.btn_im);
        et_label_content = (EditText) findViewById(R.id.et_label_content);
        btn_push = (TextView) findViewById(R.id.btn_push);
        wx_name = findViewCast(R.id.wx_name);
        icon_wx_bind = findViewCast(R.id.icon_wx_bind);
        icon_share_wechat = findViewCast(R.id.icon_share_wechat);
        icon_share_wechat.setOnClickListener(this);

        rv_customer_detail = (RecyclerView) findViewById(R.id.rv_customer_detail);
        rv_customer_detail.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Requests one page of 10 feed items for mCurrentPageIndex, with the fixed Datetime. On
     * success the JSON is parsed before the loading dialog is dismissed. On failure the page index
     * steps back, never below 1, and the footer returns to Normal, so the next scroll asks for the
     * same page again. No retry policy is set, so Volley's default applies.
     */
    private void requestDynamicList() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("PageIndex", mCurrentPageIndex);
        map.put("PageSize", 10);
        map.put("Datetime", mDateTime);
        map.put("CustomerId", CustomerID);

        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_LIST, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        parseDynamicList(json);
                        AppUtils.dismissLoadingDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        if (mCurrentPageIndex > 1) {
                            mCurrentPageIndex--;
                        }
                        LoadingFooterHelper.updateFooterState(rv_customer_detail, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                    }
                });
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Resets the footer, records the server total and merges the page into the adapter. An empty
     * list shows the no-data view and returns without changing resultCount or the adapter.
     */
    private void parseDynamicList(String json) {
        LoadingFooterHelper.updateFooterState(rv_customer_detail, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
        CustomerDynamicPersonalBean bean = new Gson().fromJson(json, CustomerDynamicPersonalBean.class);
        // mDataCount drives onLoadNextPage: while it is under 10, no further page is requested.
        mDataCount = Integer.valueOf(bean.getTotalCount());
        if (bean.getAppCustomerDynamicList().size() <= 0) {
            ll_no_dynamic_datas.setVisibility(View.VISIBLE);
            return;
        }
        resultCount += 10;
        // Page 1 replaces all rows, so reloading the first page does not duplicate them. Later
        // pages are appended and their inserted range is announced; for example, 10 existing rows
        // plus 10 new ones gives positions 10 to 19.
        if (mCurrentPageIndex == 1) {
            adapter.replaceAll(bean.getAppCustomerDynamicList());
        } else {
            int oldSize = adapter.getData().size();
            adapter.addAll(bean.getAppCustomerDynamicList());
            adapter.notifyItemRangeInserted(oldSize, bean.getAppCustomerDynamicList().size());
        }
    }

    /**
     * Builds the feed adapter and wraps it in LoadMoreWrapperAdapter, which is the adapter the
     * RecyclerView actually holds. It also creates the shared tag popup used by
     * bindMoreTagsButton.
     */
    private void initDynamicList() {
        adapter = new QuickAdapter<CustomerDynamicPersonalBean.AppCustomerDynamicListBean>(CustomerDetailActivity.this, multiTypeSupport) {
            @Override
            protected void convert(BaseViewHolder helper, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean item) {
                // Switches on the holder's view type. The first and last cases go to bindPlainItem
                // and the three in between go to bindProductItem, the same grouping getLayoutId
                // uses for types 1 and 5 versus 2 to 4. Any other type binds nothing.
                switch (helper.getItemViewType()) {
                    case 1073741824:
                        bindPlainItem(helper, item);
                        break;
                    case 1073741825:
                    case 1073741826:
                    case 1073741827:
                        bindProductItem(helper, item);
                        break;
                    case 1073741828:
                        bindPlainItem(helper, item);
                        break;
                    default:
                        break;
                }
            }
        };

        AutoMarginDecoration autoMarginDecoration = new AutoMarginDecoration(this);
        autoMarginDecoration.setMarginAll(5);
        rv_customer_detail.setLayoutManager(new LinearLayoutManager(this));
        rv_customer_detail.setHasFixedSize(true);
        autoMarginDecoration.setMarginTop(3);
        autoMarginDecoration.setMarginBottom(3);
        rv_customer_detail.addItemDecoration(autoMarginDecoration);
        LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(adapter);
        rv_customer_detail.setAdapter(loadMoreWrapperAdapter);

        EasyPopup easyPopup = new EasyPopup(this);
        easyPopup.setContentView(R.layout.customer_dynamic_item_popwindow);
        easyPopup.setFocusable(true);
        easyPopup.createPopup();
        mPop = easyPopup;
    }

    /**
     * Hides the sex icon and binds the trip gallery to the shared trip list, which stays empty
     * until TripListListener fills it.
     */
    private void initTrip() {
        iv_sex.setVisibility(View.GONE);
        customerTripAdapter = new CustomerTripAdapter(this, customerTripDTOs);
        gallery.setAdapter(customerTripAdapter);
    }

    /**
     * Computes the layout measures used by the feed rows, then wires the back-to-top button and
     * the remark tag list.
     */
    private void initViews() {
        navigationBarHeight = getResources().getDisplayMetrics().heightPixels;
        mIntervalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, getResources().getDisplayMetrics());
        iv_message = (ImageView) findViewById(R.id.iv_message);
        iv_message.setOnClickListener(this);
        tv_curr_price = (TextView) findViewById(R.id.tv_curr_price);
        tv_curr_destination = (TextView) findViewById(R.id.tv_curr_destination);
        order_count = (TextView) findViewById(R.id.order_count);
        order_cost_amount = (TextView) findViewById(R.id.order_cost_amount);
        product_browse_count = (TextView) findViewById(R.id.product_browse_count);
        iv_is_vip_member = (ImageView) findViewById(R.id.iv_is_vip_member);

        ll_no_dynamic_datas = (LinearLayout) findViewById(R.id.ll_no_dynamic_datas);

        iv_back_to_top = (ImageView) findViewById(R.id.iv_back_to_top);
        sv_whole = (NestedScrollView) findViewById(R.id.sv_whole);
        // Checks the scroll position only when a touch ends: past 200px the back-to-top button
        // shows, otherwise it hides. Returning false leaves the event to the scroll view, so
        // scrolling still works.
        sv_whole.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (sv_whole.getScrollY() > 200) {
                            iv_back_to_top.setVisibility(View.VISIBLE);
                        } else {
                            iv_back_to_top.setVisibility(View.GONE);
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }

        });

        iv_back_to_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Scrolls to the top and hides the button at once instead of waiting for the next
                // touch release.
                sv_whole.smoothScrollTo(0, 0);
                iv_back_to_top.setVisibility(View.GONE);
            }
        });

        RecyclerView_remark = (RecyclerView) findViewById(R.id.RecyclerView_remark);
        // Remark tags wrap across lines through FlowLayoutManager; the adapter is set again on
        // each detail response.
        RecyclerView_remark.setLayoutManager(new FlowLayoutManager());
    }

    /**
     * 初始化视图
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initParams reads the extras and starts the detail request, and
        // initToolbar provides the layout. findViews then looks up the views, including
        // rv_customer_detail, which initTrip and initDynamicList need, and initViews sets the
        // measures that feed rows use. mDateTime must be set before the first feed request, and
        // listeners are attached last.
        super.onCreate(savedInstanceState);
        initParams();
        initToolbar();
        findViews();
        initTrip();
        initDynamicList();
        initViews();
        mDateTime = String.valueOf(new Date().getTime() / 1000);
        requestDynamicList();

        setListeners();
    }

    /**
     * Only sets the title and icon of action_right. Its click is handled by the toolbar listener
     * registered in setListeners, which opens the edit screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu); // 加载菜单文件
        MenuItem action_right = menu.findItem(R.id.action_right);
        action_right.setTitle("编辑客户");
        action_right.setIcon(R.drawable.icon_edit);
        return true;
    }

    /**
     * Lets equals and setText run on fields the server may leave out, treating null the same as an
     * empty string.
     */
    private String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /**
     * Handles the header clicks registered in setListeners, findViews and initViews.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_more: // 更多
                if (mCustomerInfo == null) break;
                intent = new Intent();
                intent.setClass(CustomerDetailActivity.this, CustomerDetailMoreActivity.class);
                intent.putExtra("object", mCustomerInfo.getCustomer());
                startActivity(intent);
                break;
            // btn_push and icon_share_wechat send the same extras to PushContentActivity, and
            // btn_push also sets enter_from_page to 3. IphoneNum comes from the edit field, so
            // whatever text the field currently holds is what gets passed.
            case R.id.btn_push:
                if (mCustomerInfo != null && mCustomerInfo.getCustomer() != null) {
                    intent = new Intent();
                    intent.putExtra("enter_from_page", 3);
                    intent.setClass(CustomerDetailActivity.this, PushContentActivity.class);
                    intent.putExtra("customerName", customer_name.getText().toString());
                    intent.putExtra("isOpenIM", nullToEmpty(mCustomerInfo.getCustomer().getIsOpenIM()));
                    intent.putExtra("mobile", mCustomerInfo.getCustomer().getMobile());
                    intent.putExtra("WeiXinNameUrl", mCustomerInfo.getCustomer().getWeiXinNameUrl());
                    intent.putExtra("AppSkbUserId", mCustomerInfo.getCustomer().getAppSkbUserId());
                    intent.putExtra("CustomerID", CustomerID);
                    intent.putExtra("whichActivity", "CustomerDetailActivity");
                    intent.putExtra("isBindWx", nullToEmpty(mCustomerInfo.getCustomer().getIsWeiXinPublicNamebinding()));
                    intent.putExtra("IsFixedCustom", isFixedCustom);
                    intent.putExtra("InvitationInfo", InvitationInfo);
                    intent.putExtra("IphoneNum", et_phone_content.getText().toString());
                    startActivity(intent);

                }
                break;
            case R.id.icon_share_wechat: {
                if (mCustomerInfo.getCustomer() != null) {
                    intent = new Intent(CustomerDetailActivity.this, PushContentActivity.class);
                    intent.putExtra("customerName", customer_name.getText().toString());
                    intent.putExtra("isOpenIM", nullToEmpty(mCustomerInfo.getCustomer().getIsOpenIM()));
                    intent.putExtra("mobile", mCustomerInfo.getCustomer().getMobile());
                    intent.putExtra("WeiXinNameUrl", mCustomerInfo.getCustomer().getWeiXinNameUrl());
                    intent.putExtra("AppSkbUserId", mCustomerInfo.getCustomer().getAppSkbUserId());
                    intent.putExtra("CustomerID", CustomerID);
                    intent.putExtra("whichActivity", "CustomerDetailActivity");
                    intent.putExtra("isBindWx", nullToEmpty(mCustomerInfo.getCustomer().getIsWeiXinPublicNamebinding()));
                    intent.putExtra("IsFixedCustom", isFixedCustom);
                    intent.putExtra("InvitationInfo", InvitationInfo);
                    intent.putExtra("IphoneNum", et_phone_content.getText().toString());
                    startActivity(intent);
                }
                break;
            }
            // The three IM controls act only while the IM icon is hidden, which bindCustomerInfo
            // sets when IsOpenIM is "0". With the IM icon showing, the click does nothing.
            case R.id.btn_im:
            case R.id.icon_bind:
            case R.id.icon_im: {
                Boolean isOpenIm = icon_im.getVisibility() == View.VISIBLE;
                if (!isOpenIm) {
                    Navigator.openExclusiveAppShouke(CustomerDetailActivity.this);
                }
                break;
            }
            case R.id.iv_message:
                // The invite dialog shows only when the customer has no AppSkbUserId; iv_message
                // itself is visible only when IsOpenIM is "1".
                if (mCustomerInfo != null && TextUtils.isEmpty(mCustomerInfo.getCustomer().getAppSkbUserId())) {
                    buildInviteDialog("TA还未绑定您的示例出行APP，赶快邀请TA来绑定吧！").show();
                }
                break;
            // default sits between the cases, but Java matches case labels regardless of order, so
            // the cases after it still run for their ids.
            default:
                break;
            case R.id.rl_remark:
                startActivity(new Intent(CustomerDetailActivity.this, CusDetailRemarkOrDestinationActivity.class).putExtra("toActivity", "客户备注标签").putExtra("CustomerId", CustomerID));
                break;
            case R.id.rl_destination:
                startActivity(new Intent(CustomerDetailActivity.this, CusDetailRemarkOrDestinationActivity.class).putExtra("toActivity", "客户偏好目的地").putExtra("CustomerId", CustomerID));
                break;
            case R.id.rl_prefer_price:
                Intent priceIntent = new Intent(CustomerDetailActivity.this, CustomerPreferPriceActivity.class);
                // Passes the current preferred price as selectPosition, under request code 1;
                // onActivityResult ignores the result, and onResume reloads the detail instead.
                priceIntent.putExtra("selectPosition", mCustomerInfo.getPreferenceProductPrice());
                priceIntent.putExtra("CustomerId", CustomerID);
                startActivityForResult(priceIntent, 1);
                break;
            // Both phone controls open the dialer with the field's text as a tel: URI; ACTION_DIAL
            // only fills in the number and does not place the call.
            case R.id.iv_phone: {
                if (!et_phone_content.getText().toString().equals("")) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + et_phone_content.getText().toString()));
                    startActivity(intent);
                }
                break;
            }
            case R.id.btn_phone: {
                if (!et_phone_content.getText().toString().equals("")) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + et_phone_content.getText().toString()));
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Builds a prompt dialog with the given message in its body, and its invite button opens the
     * exclusive app through Navigator. The caller shows it.
     */
    private CommonDialog buildInviteDialog(String strContent) {
        View v = LayoutInflater.from(this).inflate(R.layout.textview, null);
        TextView textv_content = (TextView) v.findViewById(R.id.textv_content);
        textv_content.setText(strContent);
        final CommonDialog mCommonDialog = new CommonDialog(this, "提示", v, true, "邀请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openExclusiveAppShouke(CustomerDetailActivity.this);
            }
        });
        return mCommonDialog;
    }

    /**
     * Lists mCustomerInfo's remark tags in order, reading the activity field on each bind, so it
     * reflects the most recently parsed response.
     */
    public class RemarkTagAdapter extends RecyclerView.Adapter<RemarkTagAdapter.RemarkViewHolder> {
        private Context context;

        public RemarkTagAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RemarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cus_detail_recycle, parent, false);

            return new RemarkViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RemarkViewHolder holder, int position) {
            // When the customer label was prepended, position 0 gets round_shape and the first
            // color to set it apart. Every other position, and every position when no label was
            // prepended, uses round_shape_blue. Both branches set the style because recycled
            // holders keep the previous one.
            if (isMarked) {
                if (position == 0) {
                    holder.tagText.setTextColor(Color.parseColor("#90909B"));
                    holder.tagText.setBackgroundResource(R.drawable.round_shape);
                } else {
                    holder.tagText.setTextColor(Color.parseColor("#00A8FF"));
                    holder.tagText.setBackgroundResource(R.drawable.round_shape_blue);
                }
            } else {

                holder.tagText.setTextColor(Color.parseColor("#00A8FF"));
                holder.tagText.setBackgroundResource(R.drawable.round_shape_blue);
            }

            holder.tagText.setText(mCustomerInfo.getRemarkTagNameList().get(position));
        }

        @Override
        public int getItemCount() {
            // A response with neither remark tags nor a customer label leaves the list null, which
            // shows as zero items.
            if (mCustomerInfo.getRemarkTagNameList() == null)
                return 0;
            return mCustomerInfo.getRemarkTagNameList().size();
        }

        class RemarkViewHolder extends RecyclerView.ViewHolder {
            private TextView tagText;

            RemarkViewHolder(View itemView) {
                super(itemView);
                tagText = (TextView) itemView.findViewById(R.id.tv_recycle_text);
            }
        }
    }

    /**
     * 请求客户旅行返回数据的类
     */
    private class TripListListener implements Response.Listener<JSONObject> {
        /**
         * On IsSuccess "1" it parses the trip list, swaps it into the shared list in place and
         * refreshes the gallery; otherwise it shows the server's ErrorMsg. A missing key ends in
         * the JSONException catch, where it is only logged.
         */
        @Override
        public void onResponse(JSONObject jsonObject) {
            String randomString = jsonObject.toString();
            try {
                if (jsonObject.getString("IsSuccess").equals("1")) {
                    CustomerTripDTOList customerTripDTOList = ApiParamUtil.createGson().fromJson(randomString, CustomerTripDTOList.class);
                    if (customerTripDTOs.size() != 0) {
                        customerTripDTOs.clear();
                    }
                    customerTripDTOs.addAll(customerTripDTOList.getCustomerTripList());
                    customerTripAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showTransientToast(CustomerDetailActivity.this, jsonObject.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
