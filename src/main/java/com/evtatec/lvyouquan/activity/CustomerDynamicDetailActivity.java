/*
 * Shows one customer's activity feed: a header with the customer's name, avatar, call and message
 * buttons and labels, above a paged list of dynamic items. onCreate reads the customer id from the
 * intent bundle and builds the views, the adapter and the popup. It then requests the header and
 * the first page of ten items through the application's Volley queue. Pull-to-refresh and the
 * endless-scroll listener both lead to loadDynamicList, whose response replaces the list when a
 * refresh is showing and appends to it otherwise. pageIndex, loadedCount, totalCount and datetime
 * hold the shared paging state, and one EasyPopup is reused by every more button to list all
 * labels.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import basequickadapter.BaseViewHolder;
import basequickadapter.MultiItemTypeSupport;
import basequickadapter.QuickAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomerDynamicBean;
import com.evtatec.lvyouquan.bean.CustomerDynamicPersonalBean;
import com.evtatec.lvyouquan.bean.CustomerDynamicPersonalHeaderBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.CommonDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.AutoMarginDecoration;
import com.squareup.picasso.Picasso;

import java.util.Date;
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

public class CustomerDynamicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


  private RecyclerView recyclerView;
  /**
   * 1-based page number sent as PageIndex; the scroll listener increments it before a request, and
   * the error handler steps it back for pages after the first.
   */
  private int pageIndex = 1;
  /**
   * Total number of items reported by the server in the latest list response.
   */
  private int totalCount;
  /**
   * Grows by ten per non-empty response, not by the number of items received, and is compared with
   * totalCount to decide whether another page exists.
   */
  private int loadedCount;
  private SwipeRefreshLayout swipeRefreshLayout;
  private QuickAdapter<CustomerDynamicPersonalBean.AppCustomerDynamicListBean> adapter;//recyclerView adapter
  /**
   * Request timestamp as decimal text of whole seconds, computed by dividing milliseconds by 1000.
   */
  private String datetime;
  /**
   * Last parsed header; the call and message click listeners read it when clicked.
   */
  private CustomerDynamicPersonalHeaderBean headerBean;
  private ImageView headImage;
  private int screenHeight;
  /**
   * 3dp converted to pixels in initData; used as each label's right margin and counted in the
   * width budget.
   */
  private int labelMargin;
  private EasyPopup popup;
  private TextView titleText;
  private ImageView phoneView;
  private ImageView messageView;
  private LinearLayout labelLayout;
  /**
   * Reused buffer for getLocationInWindow, holding x at index 0 and y at index 1.
   */
  private int[] location = new int[2];
  /**
   * Read from the intent bundle's id entry and sent as CustomerId in both requests.
   */
  private String customerId;
  private LoadingAndRetryManager loadingManager;
  private LinearLayout contentLayout2;


  /**
   * Supplies the empty-state layout for loadingManager and wires its share_tv button to open
   * MyBusniessCardActivity; the retry hook does nothing.
   */
  RetryListener loadingCallback = new RetryListener() {
    @Override
    public void setRetryEvent(View retryView) {

    }

    @Override
    public void setEmptyEvent(View emptyView) {
      super.setEmptyEvent(emptyView);
      View view = emptyView.findViewById(R.id.share_tv);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(CustomerDynamicDetailActivity.this,MyBusniessCardActivity.class);
          startActivity(intent);
        }
      });
    }

    @Override
    public View generateEmptyLayout() {
      View view = LayoutInflater.from(CustomerDynamicDetailActivity.this).inflate(R.layout.customer_dynamic_empty,
          null, false);
      return view;
    }
  };

  /**
   * Chooses a row layout from the item's dynamic type: types 1 and 5 use the type1 layout, types
   * 2, 3 and 4 use the type2 layout, and any other type yields 0.
   */
  private MultiItemTypeSupport multiItemSupport = new MultiItemTypeSupport<CustomerDynamicPersonalBean.AppCustomerDynamicListBean>() {
    @Override
    public int getLayoutId(int viewType) {
      switch (viewType) {
        case 1:
          return R.layout.customer_dynamic_personal_item_type1;
        case 2:
          return R.layout.customer_dynamic_personal_item_type2;
        case 3:
          return R.layout.customer_dynamic_personal_item_type2;
        case 4:
          return R.layout.customer_dynamic_personal_item_type2;
        case 5:
          return R.layout.customer_dynamic_personal_item_type1;
      }
      return 0;
    }

    @Override
    public int getItemViewType(int position, CustomerDynamicPersonalBean.AppCustomerDynamicListBean o) {
      return o.getDynamicType();
    }
  };


  /**
   * Runs when the list is scrolled to its end and requests the next page, or marks the footer as
   * finished once all items are counted as loaded.
   */
  private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
    @Override public void onLoadNextPage(View currentView) {
      super.onLoadNextPage(currentView);
      LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
      // A page request is already in flight while the footer shows Loading, so further scroll
      // events are ignored until its response or error resets it to Normal.
      if (state == LoadingFooter.StateEnum.Loading) {
        return;
      }

      if (totalCount < 10) {//总条数不足一页，不加载
        return;
      }

      // Example: with totalCount 25, pages 1, 2 and 3 bring loadedCount to 10, 20 and 30; the next
      // scroll finds 30 not below 25 and shows the end footer instead of requesting page 4.
      if (loadedCount < totalCount) {
        pageIndex++;
        LoadingFooterHelper.setFooterState(CustomerDynamicDetailActivity.this, recyclerView, 10,
            new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);

        loadDynamicList();
      } else {
        LoadingFooterHelper.setFooterState(CustomerDynamicDetailActivity.this, recyclerView, 10,
            new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已经加载全部!"), null);
      }
    }
  };

  /**
   * Looks up the header and list views and attaches the refresh and scroll listeners; it must run
   * before setupAdapter, which uses contentLayout2 and recyclerView.
   */
  private void initViews() {

    titleText = findViewCast(R.id.title_tv);
    phoneView = findViewCast(R.id.tellphone_iv);
    messageView = findViewCast(R.id.message_iv);
    labelLayout = findViewCast(R.id.linearlist);
    contentLayout2 = findViewCast(R.id.linearlayout);
    headImage = findViewCast(R.id.iv);

    recyclerView = findViewCast(R.id.recyclerView);

    swipeRefreshLayout = findViewCast(R.id.swiperefreshlayout);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);

    swipeRefreshLayout.setOnRefreshListener(this);


    recyclerView.addOnScrollListener(scrollListener);
  }

  /**
   * Requests page pageIndex of ten items; the response goes to handleListResponse, while an error
   * resets the footer, undoes a scroll increment of pageIndex and returns to the content state.
   */
  private void loadDynamicList() {
    // Either callback clears both loading indicators; on success the dialog is dismissed after
    // handleListResponse returns.
    loadingManager.showLoading();
    AppUtils.showLoadingDialog(this);
    Map<String, Object> params = new HashMap<String, Object>();
    ApiParamUtil.fillCommonParams(params, this);
    params.put("PageIndex", pageIndex);
    params.put("PageSize", 10);
    // onCreate and onRefresh set datetime, in seconds, so every page fetched between them is
    // sent the same value.
    params.put("Datetime",
        datetime);
    params.put("CustomerId",
        customerId);


    HeaderJsonObjectRequest jsonObjectRequest =
        new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_LIST, new JSONObject(params), new com.android.volley.Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            String json = response.toString();
            handleListResponse(json);
            AppUtils.dismissLoadingDialog();
          }
        }, new com.android.volley.Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            AppUtils.dismissLoadingDialog();
            LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
            // Only pages after the first were reached by incrementing, so stepping back lets the
            // next scroll retry the same page, while page 1 stays at 1.
            if (pageIndex > 1) {
              pageIndex--;
            }
            swipeRefreshLayout.setRefreshing(false);
            loadingManager.showContent();
          }
        });
    // Volley delivers both callbacks on the main thread, so they may touch views directly.
    LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
  }


  /**
   * Expects the intent to carry a Bundle under bundle with the customer id under id, as start()
   * arranges; without it, getString is called on null.
   */
  private void initData() {
    Bundle bundle = getIntent().getBundleExtra("bundle");
    customerId = bundle.getString("id");
    screenHeight = getResources().getDisplayMetrics().heightPixels;
    // For example, on a display with density 2.0 the 3dp margin becomes 6 pixels.
    labelMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
        getResources().getDisplayMetrics());
  }


  /**
   * Creates the loading manager over contentLayout2, the multi-type adapter wrapped for load-more
   * footers, the list spacing and the shared label popup; loadingManager must exist before the
   * first loadDynamicList call.
   */
  private void setupAdapter() {
    loadingManager = new LoadingAndRetryManager(contentLayout2, loadingCallback);

    adapter = new QuickAdapter<CustomerDynamicPersonalBean.AppCustomerDynamicListBean>(this, multiItemSupport) {
      @Override
      protected void convert(BaseViewHolder helper, CustomerDynamicPersonalBean.AppCustomerDynamicListBean ceo) {
        // the wrapping adapter offsets the inner view types by 1073741823
        switch (helper.getItemViewType()) {
          // 1073741824 and 1073741828 are dynamic types 1 and 5, which use the type1 layout and
          // bindSimpleItem; the three values between them are types 2 to 4, which carry product
          // details.
          case 1073741824:
            bindSimpleItem(helper, ceo);
            break;
          case 1073741825:
            bindProductItem(helper, ceo);
            break;
          case 1073741826:
            bindProductItem(helper, ceo);
            break;
          case 1073741827:
            bindProductItem(helper, ceo);
            break;
          case 1073741828:
            bindSimpleItem(helper, ceo);
            break;
          default:
            break;
        }
      }

    };

    final AutoMarginDecoration decoration = new AutoMarginDecoration(this);
    decoration.setMarginAll(5);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setHasFixedSize(true);
    decoration.setMarginTop(3);
    decoration.setMarginBottom(3);
    recyclerView.addItemDecoration(decoration);
    // The RecyclerView holds this wrapper, and LoadingFooterHelper reads and sets the footer state
    // through recyclerView.
    LoadMoreWrapperAdapter wrapperAdapter = new LoadMoreWrapperAdapter(adapter);

    recyclerView.setAdapter(wrapperAdapter);

    // Only one popup is built, and both kinds of more button reuse it, each resetting its adapter
    // and dismiss listener on click.
    EasyPopup popup = new EasyPopup(this);
    popup.setContentView(R.layout.customer_dynamic_item_popwindow);
    popup.setFocusable(true);
    popup.createPopup();

    this.popup = popup;
  }

  /**
   * Builds a prompt dialog showing message, whose invite button opens the flow from
   * Navigator.openExclusiveAppShouke; the caller shows it.
   */
  private CommonDialog createInviteDialog(String message) {
    View contentView = LayoutInflater.from(this)
        .inflate(R.layout.textview, null);
    final TextView txt_list = (TextView) contentView.findViewById(R.id.textv_content);

    txt_list.setText(message);
    CommonDialog dialog = new CommonDialog(this, "提示", contentView, true,
        "邀请",
        new View.OnClickListener() {
          public void onClick(View item) {
            Navigator.openExclusiveAppShouke(CustomerDynamicDetailActivity.this);
          }
        });
    return dialog;
  }

  /**
   * Parses a list page, records totalCount, and either shows the empty layout or merges the items
   * into the adapter.
   */
  private void handleListResponse(String json) {
    // Resets the footer from Loading so the scroll listener accepts the next page request.
    LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
    CustomerDynamicPersonalBean bean = new Gson().fromJson(json, CustomerDynamicPersonalBean.class);
    // A TotalCount that is not numeric text makes Integer.valueOf throw NumberFormatException.
    totalCount = Integer.valueOf(bean.getTotalCount());
    // An empty page, on the first load or a later one, switches to the empty layout and stops the
    // refresh spinner.
    if (bean.getAppCustomerDynamicList().size() <= 0) {
      loadingManager.showEmpty();
      swipeRefreshLayout.setRefreshing(false);
      return;
    }
    loadingManager.showContent();

    // The spinner shows only during a pull-to-refresh, whose page 1 replaces all rows; onCreate's
    // first load and the scroll pages append instead.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
      loadedCount += 10;
      adapter.replaceAll(bean.getAppCustomerDynamicList());
    } else {
      loadedCount += 10;
      // Insertion is reported from the old size: 10 existing rows plus 10 new ones report
      // positions 10 to 19.
      int start = adapter.getData().size();
      adapter.addAll(bean.getAppCustomerDynamicList());
      adapter.notifyItemRangeInserted(start, bean.getAppCustomerDynamicList().size());
    }
  }

  /**
   * Binds types 1 and 5 with the view time, the source label and a caption whose search text is
   * blue; the recommand button follows the item's recommendation URL through
   * Navigator.handleSchemeLink and records a tracking event.
   */
  private void bindSimpleItem(final BaseViewHolder viewHolder, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean bean) {
    TextView textView = viewHolder.getTextView(R.id.time_tv);
    textView.setText(bean.getHistoryViewTime());
    viewHolder.setOnClickListener(R.id.recommand, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Navigator.handleSchemeLink(CustomerDynamicDetailActivity.this,bean.getProductRecommendationUrl());
        Map<String,Object> kvMap=new HashMap<>();
        kvMap.put("dynamic_type",bean.getDynamicType());
        UserTrackManager.getInstance().recordPageVisitWithParams(LYQApplication.getInstance(),"lvqApp00003", "推荐产品点击", "客户动态首页",kvMap);
      }
    });

    TextView labelTv = viewHolder.getTextView(R.id.label_tv);
    labelTv.setText(bean.getDynamicIsFromLabel());
    TextView collectTv = viewHolder.getTextView(R.id.collect_tv);
    SpannableStringBuilder builder = new SpannableStringBuilder(
        bean.getAppDynamicTypeText() + bean.getProductSearchTxt());
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
    // The span runs from the end of the type text to the end of the joined string, so a
    // 4-character type text followed by 6 characters colors indices 4 to 10.
    builder.setSpan(foregroundColorSpan, bean.getAppDynamicTypeText().length(),
        (bean.getAppDynamicTypeText() + bean.getProductSearchTxt()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    collectTv.setText(builder);

  }

  /**
   * Binds types 2 to 4 with product details: recommand opens CustomerSuggestProActivity with the
   * customer, product and dynamic ids, banqi_layout opens ProductDetailActivity at the product's
   * link URL, and the tag row is filled after layout.
   */
  private void bindProductItem(final BaseViewHolder viewHolder, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean bean) {
    TextView textView = viewHolder.getTextView(R.id.time_tv);
    textView.setText(bean.getHistoryViewTime());
    viewHolder.setOnClickListener(R.id.recommand, new View.OnClickListener() {//跳转到产品推荐
      @Override
      public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getCustomerId());
        bundle.putString("product_id", bean.getProductDetail().getProductId());
        bundle.putString("dynamic_Id",bean.getDynamicId());
        CustomerSuggestProActivity.start(CustomerDynamicDetailActivity.this, bundle);
        Map<String,Object> kvMap=new HashMap<>();
        kvMap.put("dynamic_type",bean.getDynamicType());
        kvMap.put("ProductCode",bean.getProductDetail().getProductCode());
        UserTrackManager.getInstance().recordPageVisitWithParams(LYQApplication.getInstance(),"lvqApp00003", "推荐产品点击", "客户动态首页",kvMap);
      }
    });
    TextView labelTv = viewHolder.getTextView(R.id.label_tv);
    labelTv.setText(bean.getDynamicIsFromLabel());
    LinearLayout linearLayout = viewHolder.getView(R.id.banqi_layout);
    linearLayout.setOnClickListener(new View.OnClickListener() {//跳转到产品详情
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(CustomerDynamicDetailActivity.this,ProductDetailActivity.class);
        intent.putExtra("Url",bean.getProductDetail().getLinkUrl());
        startActivity(intent);
      }
    });
    TextView collectTv = viewHolder.getTextView(R.id.collect_tv);
    SpannableStringBuilder builder = new SpannableStringBuilder(
        bean.getAppDynamicTypeText() + bean.getProductDetail().getProductCode());
    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
    builder.setSpan(foregroundColorSpan, bean.getAppDynamicTypeText().length(),
        (bean.getAppDynamicTypeText() + bean.getProductDetail().getProductCode()).length(),
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    collectTv.setText(builder);
    TextView titleTv = viewHolder.getTextView(R.id.title_tv);
    titleTv.setText(bean.getProductDetail().getName());
    TextView startCityTv = viewHolder.getTextView(R.id.start_city);
    startCityTv.setText(bean.getProductDetail().getProductContentStartCity());
    // Both branches set visibility because recycled rows keep the state an earlier item left.
    if (!TextUtils.isEmpty(bean.getProductDetail().getProductConetentScheduleDate())) {
      TextView scheduletv = viewHolder.getTextView(R.id.schedule_tv);
      scheduletv.setVisibility(View.VISIBLE);
      scheduletv.setText(bean.getProductDetail().getProductConetentScheduleDate());
    } else {
      TextView scheduletv = viewHolder.getTextView(R.id.schedule_tv);
      scheduletv.setVisibility(View.GONE);
    }
    final LinearLayout tagLayout = viewHolder.getView(R.id.tag_ll);
    // Posting defers the work until the row has been laid out, so getMeasuredWidth gives the row's
    // width.
    tagLayout.post(new Runnable() {
      @Override
      public void run() {
        final int width = tagLayout.getMeasuredWidth();
        // Recycled rows still hold the tags of their previous item.
        if( tagLayout.getChildCount()>0 ){
          tagLayout.removeAllViews();
        }
        if (bean.getProductDetail() == null) {
          return;
        }
        int totalLength = 0;
        int index = 0;
        // add labels while they fit into the measured width
        for (int k = 0; k < bean.getProductDetail().getProductLable().size(); k++) {
          String tagText = bean.getProductDetail().getProductLable().get(k).getLableName();
          final TextView textView = new TextView(CustomerDynamicDetailActivity.this);
          textView.setTextSize(12);
          // The width estimate is one text size per character: at 36 px text, a 4-character tag
          // gets 144 px, and with a 6 px margin 150 px counts toward the total.
          int addSize = (int) textView.getTextSize() * tagText.length();
          totalLength += addSize + labelMargin;
          if (totalLength > width) {
            break;
          }
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(addSize,
              -2);
          params.rightMargin = labelMargin;
          textView.setGravity(Gravity.CENTER);
          textView.setText(tagText);
          textView.setBackgroundResource(R.drawable.bg_round_stroke_gray2);
          tagLayout.addView(textView, params);
          index = k;
        }
        // index is the position of the last tag added, or 0 if none was; when it comes before the
        // last label, a more view is added that opens the popup with the full list.
        if (index < bean.getProductDetail().getProductLable().size() - 1) {
          View moreImageView = LayoutInflater.from(CustomerDynamicDetailActivity.this)
              .inflate(R.layout.customer_dynamic_item_more, tagLayout, false);


          bindProductMoreButton(moreImageView, viewHolder,bean);
          tagLayout.addView(moreImageView);
        }

      }
    });

  }


  /**
   * Parses the header, stores it in headerBean, and fills the title, the call and message icons,
   * the avatar and the label row.
   */
  private void handleHeaderResponse(String json) {
    this.headerBean = new Gson().fromJson(json, CustomerDynamicPersonalHeaderBean.class);
    titleText.setText(headerBean.getDynamicInfo().getName());
    // The call button is hidden when no mobile number is given.
    phoneView.setVisibility(TextUtils.isEmpty(headerBean.getDynamicInfo().getMobile()) ? View.GONE : View.VISIBLE);
    // A gray message icon marks a customer without an AppSkbUserId; only then does a click do
    // anything, which is to show the invite dialog.
    messageView.setImageResource(
        TextUtils.isEmpty(headerBean.getDynamicInfo().getAppSkbUserId()) ? R.drawable.im_hui : R.drawable.im);
    messageView.setOnClickListener(new View.OnClickListener() { //设置消息点击
      @Override
      public void onClick(View v) {
        if (TextUtils.isEmpty(headerBean.getDynamicInfo().getAppSkbUserId())) {
          createInviteDialog("TA还未绑定您的悦途出行APP，赶快邀请TA来绑定吧！").show();
        }
      }
    });
    phoneView.setOnClickListener(new View.OnClickListener() {//联系人拨号
      @Override
      public void onClick(View v) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + headerBean.getDynamicInfo().getMobile()));
        startActivity(intent);
      }
    });
    if (!TextUtils.isEmpty(headerBean.getDynamicInfo().getHeadImg())) {
      Picasso.with(this).load(headerBean.getDynamicInfo().getHeadImg()).into(headImage);
    } else {
      Picasso.with(this).load(R.drawable.icon_default_head_small).into(headImage);
    }
    if (labelLayout.getChildCount() > 0) {
      labelLayout.removeAllViews();
    }

    if (labelLayout.getChildCount() > 0) {
      labelLayout.removeAllViews();
    }

    // Uses the same width fitting as the product tag row, but with the TextView's default text
    // size, the header's labels and bindLabelMoreButton for the overflow view.
    labelLayout.post(new Runnable() {
      @Override
      public void run() {
        //显示到LinearList上

        int index = 0;
        int totalLength = 0;
        for (int k = 0; k < headerBean.getDynamicInfo().getDynamicLabel().size(); k++) {
          String tagText = headerBean.getDynamicInfo().getDynamicLabel().get(k).getDynamicLableName();
          final TextView textView = new TextView(CustomerDynamicDetailActivity.this);
          int addSize = (int) textView.getTextSize() * tagText.length();
          totalLength += addSize + labelMargin;
          if (totalLength > labelLayout.getMeasuredWidth()) {
            break;
          }
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(addSize,
              -2);
          params.rightMargin = labelMargin;
          textView.setGravity(Gravity.CENTER);
          textView.setText(tagText);
          textView.setBackgroundResource(R.drawable.bg_round_stroke_gray2);
          labelLayout.addView(textView, params);
          index = k;
        }
        if (index < headerBean.getDynamicInfo().getDynamicLabel().size() - 1) {
          View moreImageView = LayoutInflater.from(CustomerDynamicDetailActivity.this)
              .inflate(R.layout.customer_dynamic_item_more, labelLayout, false);
          bindLabelMoreButton(moreImageView, headerBean);
          labelLayout.addView(moreImageView);
        }

      }

    });

  }


  /**
   * Opens the shared popup centered below the header's more arrow with every header label, turns
   * the arrow 180 degrees, and turns it back to 0 when the popup closes.
   */
  private void bindLabelMoreButton(final View arrowView, final CustomerDynamicPersonalHeaderBean headerBean) {
    arrowView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is replaced on each click because the item rows share this popup.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            arrowView.setRotation(0);
          }
        });

        final TagFlowLayout tagFlowLayout = (TagFlowLayout) (popup.getContentView().findViewById(R.id.flowlayout));
        popup.showAtAnchorView(v, EasyPopup.BELOW, EasyPopup.HORIZONTAL_CENTER);
        tagFlowLayout.setBackgroundResource(R.drawable.black_pop_up);


        tagFlowLayout.setAdapter(
            new TagAdapter<CustomerDynamicPersonalHeaderBean.DynamicInfoBean.DynamicLabelBean>(
                headerBean.getDynamicInfo().getDynamicLabel()) {
              @Override
              public View getView(FlowLayout parent, int position,
                             CustomerDynamicPersonalHeaderBean.DynamicInfoBean.DynamicLabelBean label) {
                TextView tv = (TextView) LayoutInflater.from(CustomerDynamicDetailActivity.this)
                    .inflate(R.layout.customer_dynamic_item_tag,
                        tagFlowLayout, false);
                tv.setText(label.getDynamicLableName());
                return tv;
              }
            });
        arrowView.setRotation(180);
      }
    });
  }

  /**
   * Works like bindLabelMoreButton for an item's product labels; the arrow is found inside the
   * clicked more view, and the popup opens above or below it depending on its screen position.
   */
  private void bindProductMoreButton(final View v, BaseViewHolder viewHolder, final CustomerDynamicPersonalBean.AppCustomerDynamicListBean bean) {
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final ImageView arrowView = (ImageView) v.findViewById(R.id.arrow_iv);
        final TagFlowLayout tagFlowLayout = (TagFlowLayout) (popup.getContentView().findViewById(R.id.flowlayout));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            arrowView.setRotation(0);
          }
        });

        // 判断当前位置设置popView显示位置
        v.getLocationInWindow(location);
        // Example: on a screen 1920 pixels high, an anchor at y 1200 is past 960, so the popup
        // opens above it with the downward background.
        if (location[1] > screenHeight / 2) {
          popup.showAtAnchorView(v, EasyPopup.ABOVE, EasyPopup.LEFT);
          tagFlowLayout.setBackgroundResource(R.drawable.black_pop_d);
        } else {
          popup.showAtAnchorView(v, EasyPopup.BELOW, EasyPopup.LEFT);
          tagFlowLayout.setBackgroundResource(R.drawable.black_pop_up);
        }

        tagFlowLayout.setAdapter(
            new TagAdapter<CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean>(
                bean.getProductDetail()
                    .getProductLable()) {
              @Override
              public View getView(FlowLayout parent, int position,
                            CustomerDynamicBean.AppCustomerDynamicListBean.ProductDetailBean.ProductLableBean label) {
                TextView tv =
                    (TextView) LayoutInflater.from(CustomerDynamicDetailActivity.this)
                        .inflate(R.layout.customer_dynamic_item_tag,
                            tagFlowLayout, false);
                tv.setText(label.getLableName());
                return tv;
              }
            });
        arrowView.setRotation(180);
      }
    });
  }

  /**
   * Starts the screen with a bundle that must hold the customer id under id, which initData reads.
   */
  public static void start(Context context, Bundle bundle) {
    Intent intent = new Intent(context, CustomerDynamicDetailActivity.class);
    intent.putExtra("bundle", bundle);
    context.startActivity(intent);
  }

  /**
   * Requests the header for customerId; a failed request only dismisses the loading dialog and
   * leaves the header as it was.
   */
  public void loadHeaderInfo() {
    Map<String, Object> headerParams = new HashMap<String, Object>();
    ApiParamUtil.fillCommonParams(headerParams, this);

    headerParams.put("CustomerId",customerId);

    HeaderJsonObjectRequest headerRequest =
        new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_HEADER, new JSONObject(headerParams), new com.android.volley.Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            String json = response.toString();
            handleHeaderResponse(json);
          }
        }, new com.android.volley.Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            AppUtils.dismissLoadingDialog();

          }
        });
    LYQApplication.getInstance().getRequestQueue().add(headerRequest);

  }

  /**
   * Pull-to-refresh restarts paging at page 1 with a new datetime and reloads the header; because
   * the spinner is showing, the list response replaces the rows instead of appending.
   */
  @Override public void onRefresh() {
    pageIndex = 1;
    loadedCount = 0;
    datetime = String.valueOf(
        (new Date().getTime()) / 1000);
    loadHeaderInfo();
    loadDynamicList();

  }

  /**
   * Order matters: initData supplies customerId, initViews supplies the views setupAdapter needs,
   * setupAdapter creates the loadingManager that loadDynamicList uses, and datetime is set before
   * the first page request.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupPage(R.layout.customer_dynamic_detail_activity, "个人客户动态", 1);

    initData();

    initViews();
    setupAdapter();
    loadHeaderInfo();
    datetime = String.valueOf(
        (new Date().getTime()) / 1000);
    loadDynamicList();

  }
}
