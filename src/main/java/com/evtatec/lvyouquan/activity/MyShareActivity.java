/*
 * Lists the products the user has shared, ten per page from Product/GetProductShareList, with a
 * sort popup and a search key that both restart paging from page 1. loadShareList is the one
 * loader: it reads pageIndex, sortType and searchKey, collects each page in newProducts and
 * appends it to productList, builds the adapter on the first page and advances pageIndex.
 * isLoadingPage stays true while a request is out, so the scroll listener and the footer's
 * click-to-refresh don't start a second one. A sort change or a returned search clears
 * productList, drops the adapter and re-attaches the loading footer before calling the loader
 * again.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ProductListAdapter;
import com.evtatec.lvyouquan.adapter.SharePopAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DrawableCenterTextView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享详情
 */
public class MyShareActivity extends BaseActivity {
    private ListView listView;
    /**
     * productList accumulates every loaded page and is the adapter's data; newProducts holds only
     * the latest page before it is appended.
     */
    private List<ProductList> productList, newProducts;
    private View footerView;
    private int screenWidth;
    private ProductListAdapter adapter;
    private int screenHeight;
    /**
     * responseJson keeps the last raw response, and totalCountText keeps its TotalCount as text,
     * which the scroll listener parses.
     */
    private String responseJson, totalCountText;
    private TextView loadingText, clickRefreshText, emptyHintText;
    private ProgressBar loadingProgress;
    private View noDataLayout;
    private DrawableCenterTextView shareButton;
    /**
     * Server sort code. The sort popup switches it among 3, 4, 5 and 6, and 1 is sent until the
     * first choice.
     */
    private String sortType = "1";
    /**
     * Stays empty until a search result comes back through onActivityResult.
     */
    private String searchKey = "";
    private List<String> sortNames = new ArrayList<String>();
    /**
     * Popup labels in list order. Position 0 is product traffic and position 1 is order count,
     * matching the branches in sortItemClickListener.
     */
    String[] sortOptions = {"产品流量", "下单次数"};
    private int totalCount = 0;
    /**
     * One toggle per sort label, flipped on every pick so repeated taps alternate between two sort
     * codes.
     */
    private boolean sortFlowAscending = true, sortOrderAscending = true;
    private TextView searchCancelButton;
    /**
     * Next page to request. loadShareList increments it only after a successful parse.
     */
    private int pageIndex = 1;
    /**
     * True from the start of loadShareList until its response or error callback runs.
     */
    private boolean isLoadingPage = false;

    /**
     * ####界面视图相关函数####
     */
    // 显示排序弹出框
    private void showSortPopup() {
        // A new popup and adapter are built on every tap, sized from the screen: for example, 1080
        // by 1920 pixels gives 320 by 274.
        View layout = LayoutInflater.from(this).inflate(R.layout.my_share_pop,
                null);
        PopupWindow popup_sort_window = new PopupWindow(
                findViewById(R.id.mainLayout), screenWidth / 4 + 50,
                screenHeight / 7);
        ListView lv_sort = (ListView) layout.findViewById(R.id.lv_sort);
        SharePopAdapter adapter = new SharePopAdapter(MyShareActivity.this, sortNames);
        lv_sort.setAdapter(adapter);
        lv_sort.setOnItemClickListener(sortItemClickListener);
        popup_sort_window.setContentView(layout);
        // A background drawable is set alongside outside-touchable and focusable so that taps
        // outside the popup can dismiss it.
        popup_sort_window.setBackgroundDrawable(new BitmapDrawable());
        popup_sort_window.setOutsideTouchable(true);
        popup_sort_window.setFocusable(true);
        // Anchored under the sort button and shifted 150 pixels left.
        popup_sort_window.showAsDropDown(searchCancelButton, -150, 0);
    }

    /**
     * Empties the shown list through the current adapter before dropping it. The scroll listener
     * then stays idle, and the next first page builds a fresh adapter.
     */
    private void resetList() {
        if (productList != null) {
            productList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        adapter = null;
        pageIndex = 1;
        if (newProducts != null && newProducts.size() > 0) {
            newProducts.clear();
        }
        footerView.setPadding(0, 1 * footerView.getHeight(), 0, 0);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * ####各种监听器#### *
     */
    private AdapterView.OnItemClickListener sortItemClickListener = new AdapterView.OnItemClickListener() {
        // resetList still works on the old footer. bindViews then inflates a new footer and
        // rebinds views and listeners, and addLoadingFooter attaches that new footer before the
        // first page of the new sort is requested.
        private void refreshSortedList() {
            resetList();
            listView.removeFooterView(footerView);
            bindViews();
            addLoadingFooter();
            AppUtils.showLoadingDialog(MyShareActivity.this);
            loadShareList();
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // 下单次数
            if (position == 1) {
                // Order count alternates: the first tap sends 5, the next sends 6, and so on.
                if (sortOrderAscending) {
                    sortOrderAscending = false;
                    sortType = "5";
                    refreshSortedList();
                } else {
                    sortOrderAscending = true;
                    sortType = "6";
                    refreshSortedList();
                }

                // 产品流量
            } else if (position == 0) {
                // Product traffic alternates the same way, between 3 and 4.
                if (sortFlowAscending) {
                    sortType = "3";
                    sortFlowAscending = false;
                    refreshSortedList();
                } else {
                    sortFlowAscending = true;
                    sortType = "4";
                    refreshSortedList();
                }

            }
        }
    };

    private AdapterView.OnItemClickListener productItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // No header is added, so list positions match productList indices and any position
            // past the end is the footer. Tapping it retries only when click-to-refresh is showing
            // and no load is running.
            if (position >= productList.size()) {
                if (clickRefreshText.getVisibility() == View.VISIBLE && !isLoadingPage) {
                    showLoading();
                    loadShareList();
                }
                return;
            }
            Intent intent = new Intent(MyShareActivity.this, ProductDetailActivity.class);
            intent.putExtra("Url", productList.get(position).getLinkUrl());
            // getShareInfo returns an untyped object, so it is serialized to JSON and read back as
            // ShareInfo to reach its fields.
            Object shareInfo = productList.get(position).getShareInfo();
            String shareInfoJsonString = ApiParamUtil.createGson().toJson(shareInfo);
            ShareInfo shareInfoBean = ApiParamUtil.createGson().fromJson(shareInfoJsonString, ShareInfo.class);
            // The detail screen gets a ProductList built from the share info: title becomes the
            // name, desc the person price, pic the picture URL and url the link.
            ProductList product = new ProductList();
            product.setName(shareInfoBean.getTitle());
            product.setPersonPrice(shareInfoBean.getDesc());
            product.setPicUrl(shareInfoBean.getPic());
            product.setLinkUrl(shareInfoBean.getUrl());
            product.setIMProductMsgValue(shareInfoBean.getIMProductMsgValue());

            intent.putExtra("name", "产品详情");
            intent.putExtra("ProductList", (java.io.Serializable) product);
            startActivity(intent);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Opens the product search screen. onActivityResult acts on result code 4331 and
                // reads SearchKey from the returned intent.
                case R.id.share_textview:
                    Intent shareIntent = new Intent(MyShareActivity.this, MyShareProductActivity.class);
                    shareIntent.putExtra("MyShareActivity", "MyShareActivity");
                    startActivityForResult(shareIntent, 2331);
                    break;
                case R.id.search_cancle_btn:
                    showSortPopup();
                    break;
                case R.id.btn_gosearchproduct:
                    Intent activityIntent = new Intent();
                    activityIntent.setAction("toFragment");
                    activityIntent.putExtra("which", "2");
                    // 发送广播
                    sendBroadcast(activityIntent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Inflates a new footer on each call, so callers attach that new footer to the list
     * afterwards, as onCreate and refreshSortedList do.
     */
    private void bindViews() {
        // 绑定各种视图
        listView = (ListView) this.findViewById(R.id.favorite_collet_list);
        footerView = View.inflate(this, R.layout.footer_loading, null);
        loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        clickRefreshText = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        clickRefreshText = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
        listView.setOnItemClickListener(productItemClickListener);
        noDataLayout = findViewById(R.id.no_data_layout);
        searchCancelButton = (TextView) findViewById(R.id.search_cancle_btn);
        emptyHintText = (TextView) this.findViewById(R.id.tv_empty_hint);
        Button btn_gosearchproduct = (Button) this.findViewById(R.id.btn_gosearchproduct);
        shareButton = (DrawableCenterTextView) this.findViewById(R.id.share_textview);
        // 设置监听器
        shareButton.setOnClickListener(clickListener);
        searchCancelButton.setOnClickListener(clickListener);
        btn_gosearchproduct.setOnClickListener(clickListener);
    }

    /**
     * Removing before adding keeps the footer from being attached twice; pageIndex is also reset
     * to 1 here.
     */
    private void addLoadingFooter() {
        pageIndex = 1;
        listView.removeFooterView(footerView);
        listView.addFooterView(footerView);
    }

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * Click-to-refresh is made INVISIBLE rather than GONE, so it keeps its space in the footer
     * while the spinner and loading text show.
     */
    private void showLoading() {
        footerView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        clickRefreshText.setVisibility(View.INVISIBLE);
    }

    private void setScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the last visible row, footer included, updated on every scroll event.
            private int lastVisibleItem;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A re-sort or a new search (resetList) sets adapter to null while the list still
                // shows its footer, until the next first page makes a new one after totalCountText.
                if (adapter == null) {
                    return;
                }
                // 如果 未加载完全部 且已浏览到当前页最后一条且停止了滚动，则加载下一页
                if (adapter.getCount() >= Integer.valueOf(totalCountText)) {
                    footerView.setVisibility(View.GONE);
                    listView.removeFooterView(footerView);
                } else {
                    // The footer sits at position productList.size(), so this matches only when
                    // the footer is on screen. For example, with 20 of 25 products loaded,
                    // stopping on row 20 requests page 3.
                    if ((lastVisibleItem == productList.size()) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) && !isLoadingPage) {
                        showLoading();
                        loadShareList();
                    }
                }
            }
        });
    }

    /**
     * ####数据加载相关函数#### *
     */
    public void loadShareList() {
        // Set before the request so scrolling and footer taps can't start another load until one
        // of the callbacks clears it.
        isLoadingPage = true;
        String url = ApiUrls.baseUrl + "Product/GetProductShareList";
        Map params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, MyShareActivity.this);
        // Values are sent as strings here, with the page size fixed at 10.
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", "10");
        params.put("SortType", sortType);
        params.put("SearchKey", searchKey);

        Request<JSONObject> request = new HeaderJsonObjectRequest(url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                isLoadingPage = false;
                responseJson = response.toString();
                try {
                    JSONObject responseObject = new JSONObject(responseJson);
                    // TotalCount is kept both as text for the scroll listener and as a number for
                    // the empty check below.
                    totalCountText = responseObject.getString("TotalCount");
                    totalCount = Integer.valueOf(responseObject.getString("TotalCount"));
                    // 只保留本页新取得的产品
                    newProducts.clear();
                    // Gson maps each array element to a ProductList through its JSON text.
                    for (int i = 0; i < responseObject.getJSONArray("ProductShareList").length(); i++) {
                        ProductList product = ApiParamUtil
                                .createGson().fromJson(responseObject.getJSONArray("ProductShareList")
                                .get(i).toString(), ProductList.class);
                        newProducts.add(product);
                    }
                    AppUtils.dismissLoadingDialog();
                    // A zero total shows the no-data layout with its hint. The list itself is only
                    // made visible when a page has products.
                    if (totalCount == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        emptyHintText.setText("/(ㄒoㄒ)/~~您还未分享产品");
                    }
                    // Advanced before the branches, so pageIndex 2 below means the first page has
                    // just arrived.
                    pageIndex++;
                    // An empty page hides and detaches the footer, which ends paging.
                    if (newProducts == null || newProducts.size() <= 0) {
                        hideFooter();
                        listView.removeFooterView(footerView);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                        productList.addAll(newProducts);
                        hideFooter();
                        // The first page gets a new adapter over productList; later pages only
                        // notify the existing one.
                        if (pageIndex == 2) {
                            adapter = new ProductListAdapter(MyShareActivity.this, productList);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure pageIndex is not advanced, and the footer switches to
                // click-to-refresh, so tapping it requests the same page again.
                isLoadingPage = false;
                AppUtils.dismissLoadingDialog();
                loadingProgress.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.INVISIBLE);
                clickRefreshText.setVisibility(View.VISIBLE);
            }
        });
        // The tag lets onDestroy cancel a request still in flight.
        request.setTag("MyShareActivity");
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 4331 is handled. The returned SearchKey becomes the filter and is shown
        // on the share button, and paging restarts from page 1 with the current footer.
        if (resultCode == 4331) {
            searchKey = data.getStringExtra("SearchKey");
            shareButton.setText(searchKey);
            resetList();
            addLoadingFooter();
            AppUtils.showLoadingDialog(MyShareActivity.this);
            loadShareList();
        }
    }

    /**
     * ####生命周期函数#### *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists must exist before loadShareList runs, because its response clears newProducts
        // and appends to productList.
        newProducts = new ArrayList<>();

        for (int i = 0; i < sortOptions.length; i++) {
            sortNames.add(sortOptions[i]);
        }

        ApiParamUtil.getHeaders(MyShareActivity.this);
        productList = new ArrayList<>();

        // setupPage sets the content layout that bindViews looks views up in.
        setupPage(R.layout.my_share, "分享详情", 1);
        // 获取当前宽度高度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // 绑定各种视图
        bindViews();
        // bindViews leaves the footer unattached, so it is added here before the first request.
        listView.addFooterView(footerView);

        AppUtils.showLoadingDialog(MyShareActivity.this);
        loadShareList();
        // The scroll listener is attached after the first request is sent, and it does nothing
        // until that response creates the adapter.
        setScrollListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LYQApplication.getInstance().getRequestQueue()
                .cancelAll("MyShareActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
