/*
 * Shows one red envelope, identified by the AppLuckMoneyMainId intent extra, as a list with a
 * summary header and a load-more footer. loadDetail posts one page request, and its mode chooses
 * what the response does. Mode 0 is the first load behind a loading dialog and mode 1 is
 * pull-to-refresh; both rebuild the header and replace the list. Mode 2 appends the next page.
 * onScroll starts mode 2 only while hasMore and canRequest are both true, so at most one page
 * request is in flight, and the error path rolls pageIndex back so the same page is asked for
 * again.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.RedEnvelopeAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.RedEnvelopeDetail;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.StatusBarUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//红包详情
@SuppressLint("InlinedApi")
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class RedEnvelopeDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Lives in the footer row; it is visible while more pages remain and hidden once all have
     * loaded.
     */
    private ProgressBar footerProgress;// 脚布局三个实现
    private TextView footerText;


    private SwipeRefreshLayout refreshLayout;
    private RedEnvelopeAdapter2 adapter;
    /**
     * The same list instance is handed to the adapter, so clearing and appending here followed by
     * notifyDataSetChanged updates the rows.
     */
    private List<RedEnvelopeDetail.AppLuckMoneyDetailModelList> detailList;
    /**
     * Replaced by each response; the header fields and TotalCount are read from whichever response
     * arrived last.
     */
    private RedEnvelopeDetail detail;

    //header控件
    private TextView exitVoucherCountView;  //出境券 红包个数
    private TextView domesticCountView;//国内券 红包个数
    private TextView nearbyCountView;//周边券 红包个数
    private TextView headerTitleView;
    private TextView priceView;// 总金额
    private TextView contentView;
    private TextView getCountView;// 已领取数 / 剩余数量
    private TextView sendContentView;//发送时间
    private TextView receivedPeopleView;//已领取人数
    private TextView exitVoucherPriceView;//出境券 红包奖金
    private TextView domesticPriceView;//国内 红包奖金
    private TextView nearbyPriceView;//周边 红包奖金

    private String mainId;//红包id
    /**
     * Parsed from the response strings, with an empty string treated as 0.
     */
    private int getCount, unGetCount;//已领取、未领取

    /**
     * canRequest is false while a page request is pending. hasMore starts false, so no paging
     * happens until a first or refresh response has set it from TotalCount.
     */
    private boolean canRequest = true, hasMore;
    /**
     * pageIndex is 1-based; page n asks for rows (n-1)*10+1 to n*10.
     */
    private int pageIndex = 1, pageSize = 10;


    private void loadDetail(final int mode) {
        // Only mode 0 shows the blocking dialog; both the success and error listeners dismiss it
        // either way.
        if (mode == 0) {
            AppUtils.showLoadingDialog(this);
        }

        Map<String, Object> map = new HashMap<String, Object>();
        // The single id is sent under the plural key AppLuckMoneyMainIds, alongside the page
        // number and size.
        map.put("AppLuckMoneyMainIds", mainId);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);

        HeaderJsonObjectRequest getEnvelopeObjectRequest = new HeaderJsonObjectRequest(
                ApiUrls.detailUrl, new JSONObject(map),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = ApiParamUtil.createGson();
                        String json = response.toString();
                        // Modes 0 and 1 fall through to the same header fill.
                        detail = gson.fromJson(json, RedEnvelopeDetail.class);
                        switch (mode) {
                            case 0:
                            case 1:
                                receivedPeopleView.setText(detail.AppLuckMoneyThreeList.LuckMoneyGetCount + "人已领取");

                                contentView.setText(detail.Title);
                                headerTitleView.setText(detail.AppLuckMoneyDetail.Title);
                                priceView.setText(detail.AppLuckMoneyDetail.PriceTotal + "元");// 计算金额

                                if (!TextUtils.isEmpty(detail.AppLuckMoneyDetail.GetCount)) {
                                    // Integer.parseInt throws on text that is not a number; only
                                    // the empty case is guarded.
                                    getCount = Integer.parseInt(detail.AppLuckMoneyDetail.GetCount);
                                } else {
                                    getCount = 0;
                                }
                                if (!TextUtils.isEmpty(detail.AppLuckMoneyDetail.UnGetCount)) {
                                    unGetCount = Integer.parseInt(detail.AppLuckMoneyDetail.UnGetCount);
                                } else {
                                    unGetCount = 0;
                                }
                                // The left side is the raw GetCount string and the right side is
                                // the parsed remainder. For example, GetCount "3" with UnGetCount
                                // "" shows "3/0个".
                                getCountView.setText(detail.AppLuckMoneyDetail.GetCount + "/" + unGetCount + "个");// 已领取/剩余数量


                                if (!TextUtils.isEmpty(detail.AppLuckMoneyDetail.LuckContent)) {
                                    // Shows the message and the time separated by a space, or only
                                    // the time when there is no message.
                                    sendContentView.setText(detail.AppLuckMoneyDetail.LuckContent + " " + detail.AppLuckMoneyDetail.DateTime);
                                } else {
                                    sendContentView.setText(detail.AppLuckMoneyDetail.DateTime);
                                }

                                // Each coupon row shows received/total count and then a price.
                                exitVoucherCountView.setText(detail.AppLuckMoneyThreeList.OutGetLuckMoneyCount + "/" + detail.AppLuckMoneyThreeList.OutLuckMoneyCount + "个");// 出国券红包个数
                                exitVoucherPriceView.setText(detail.AppLuckMoneyThreeList.OutTotalPrice + "元");// 出国券的 商品最大奖金
                                domesticCountView.setText(detail.AppLuckMoneyThreeList.InsideGetLuckMoneyCount + "/" + detail.AppLuckMoneyThreeList.InsideuckMoneyCount + "个");// 国内券红包个数
                                domesticPriceView.setText(detail.AppLuckMoneyThreeList.InsideTotalPrice + "元");// 国内券的 商品最大奖金
                                nearbyCountView.setText(detail.AppLuckMoneyThreeList.NearbyGetLuckMoneyCount + "/" + detail.AppLuckMoneyThreeList.NearbyLuckMoneyCount + "个");// 周边券红包个数
                                nearbyPriceView.setText(detail.AppLuckMoneyThreeList.NearbyTotalPrice + "元");// 周边券的 商品最大奖金
                                // Cleared before the addAll below, so a refresh replaces the rows
                                // instead of appending to them.
                                detailList.clear();

                                // A missing total is taken as "0" so the parse below cannot fail
                                // on null. The first-page check then sees 10 >= 0 and stops
                                // paging.
                                if (detail.TotalCount == null) {
                                    detail.TotalCount = "0";
                                }
                                // For example, TotalCount "25" gives 10 >= 25 false, so hasMore is
                                // true and the footer shows loading.
                                if (pageSize >= Integer.parseInt(detail.TotalCount)) { // 第一页已包含全部数据
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                } else {
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                }

                                break;
                            case 2:
                                // Paging is re-armed when a page response or error arrives.
                                canRequest = true;
                                // 当前页码乘以分页数少于总数，则还有数据
                                if (pageIndex * pageSize < Integer.parseInt(detail.TotalCount)) {
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                } else {
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                }
                                break;

                        }
                        refreshLayout.setRefreshing(false);
                        // Runs for every mode; in mode 2 the new page is appended after the rows
                        // already shown.
                        detailList.addAll(detail.AppLuckMoneyDetailModelList);
                        adapter.notifyDataSetChanged();
                        AppUtils.dismissLoadingDialog();
                    }
                }, new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed page undoes the increment made in onScroll and re-arms paging, so the
                // next scroll to the bottom asks for the same page again.
                if (mode == 2) {
                    canRequest = true;
                    pageIndex--;
                }
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(RedEnvelopeDetailActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                AppUtils.dismissLoadingDialog();
            }
        });
        // 10-second timeout, one retry, and a backoff multiplier of 1.0, so the retry uses the
        // same timeout.
        getEnvelopeObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(getEnvelopeObjectRequest);
    }

    /**
     * Must run before the first loadDetail, because the response handler writes to these views and
     * to detailList.
     */
    @SuppressLint({"InflateParams", "InlinedApi"})
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initViews() {
        toolbar.setBackgroundColor(Color.rgb(213, 86, 69));
        // Read once here; every later page and refresh request reuses this id.
        mainId = getIntent().getStringExtra("AppLuckMoneyMainId");
        detailList = new ArrayList<RedEnvelopeDetail.AppLuckMoneyDetailModelList>();
        ListView listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout
                .setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                        android.R.color.holo_orange_light, android.R.color.holo_red_light);
        View footer = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);


        //添加ListView头布局
        View header = LayoutInflater.from(this).inflate(R.layout.header_redenvelope_detail, null);
        exitVoucherCountView = (TextView) header.findViewById(R.id.tv_exit_voucher_count);//已获得/总数
        getCountView = (TextView) header.findViewById(R.id.tv_getcount);//已获得/剩余
        receivedPeopleView = (TextView) header.findViewById(R.id.tv_luckmoneygetcount);//已领取多少人
        headerTitleView = (TextView) header.findViewById(R.id.tv_title);
        priceView = (TextView) header.findViewById(R.id.tv_price);//小计
        contentView = (TextView) header.findViewById(R.id.tv_content);
        sendContentView = (TextView) header.findViewById(R.id.tv_send_content);

        exitVoucherPriceView = (TextView) header.findViewById(R.id.tv_exit_voucher_price);//出国券价格
        domesticCountView = (TextView) header.findViewById(R.id.tv_domestic_certificates_count);// 国内券的个数
        domesticPriceView = (TextView) header.findViewById(R.id.tv_domestic_certificates_price);// 国内券的价格
        nearbyCountView = (TextView) header.findViewById(R.id.tv_peripheral_bond_count);// 周边券的个数
        nearbyPriceView = (TextView) header.findViewById(R.id.tv_peripheral_bond_price);// 周边券的价格


        // The header and footer are added before setAdapter, which older ListView versions
        // require. They also count toward totalItemCount in onScroll.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        adapter = new RedEnvelopeAdapter2(this, detailList);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);// 添加下拉刷新监听
        listView.setOnScrollListener(this);
    }

    /**
     * Every full reload starts again from page 1; mode 2 never passes through here.
     */
    private void refreshDetail(int mode) {
        pageIndex = 1;
        loadDetail(mode);

    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarColor2(this, Color.rgb(220, 113, 98));
    }


    @Override
    public void onRefresh() {// 下拉刷新
        // Mode 1 reloads without the blocking dialog, because the swipe spinner already shows
        // progress.
        refreshDetail(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar used in initViews is only available after setupPage has run.
        setupPage(R.layout.ac_redenvelopedetail, "我的红包", 1);
        initViews();
        refreshDetail(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The sum equals the total only when the footer row is on screen. For example, first 5
        // plus 7 visible equals 12 rows, counting header and footer. canRequest is cleared before
        // the increment so that repeated scroll callbacks cannot queue a second page.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && hasMore && canRequest) {
            canRequest = false;
            pageIndex++;
            loadDetail(2);
        }
    }

}
