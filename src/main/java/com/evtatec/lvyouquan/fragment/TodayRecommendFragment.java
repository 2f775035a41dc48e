/*
 * Shows a paged list of recommended products, eleven per request, fetched with Volley and appended
 * as the user scrolls to the loading footer. onCreateView builds the list, footer and click
 * handling. onActivityCreated records the start city and asks for page one, and onResume starts
 * again from page one when the stored start city has changed. pageIndex, lastRequestedPage and
 * requestGeneration are shared between these callbacks and the response listeners:
 * lastRequestedPage stops a page being asked for twice, and requestGeneration lets each reset
 * discard responses to requests sent before it. The adapter is created when the first page of a
 * run arrives and is only notified after that.
 */
package com.evtatec.lvyouquan.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ProductListAdapter3;
import com.evtatec.lvyouquan.base.BaseFragment;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 每日推荐fragment
 */
public class TodayRecommendFragment extends BaseFragment {
    // 列表适配器
    private ProductListAdapter3 adapter;
    // 产品信息集合
    private List<ProductList> products;
    // 加载更多
    private View footerView;
    private ListView listView;
    private Activity activity;
    /**
     * The first three views live inside footerView; the other three are the empty-state views
     * shown when a run finds no products.
     */
    private TextView loadingText, clickToRefreshText, noProductText, findProductText;
    private ProgressBar loadingProgress;
    private ImageView emptyImage;

    // 当前页码
    private int pageIndex = 1;
    // 上次请求页码
    private int lastRequestedPage = 0;
    // 请求批次
    private int requestGeneration = 0;

    // 请求类型
    private String dateRangeType = "1";

    /**
     * Passed unchanged to every adapter this fragment builds.
     */
    private boolean showPrice = true, showSales = false;
    /**
     * Replaced by a new list on each response, so it holds only that response's items until they
     * are appended to products.
     */
    private List<ProductList> newProducts; // 接收产品信息集合
    private LoginResult loginResult;
    /**
     * City id the list was last loaded for, defaulting to "10"; onResume compares the stored city
     * against it to decide whether to reload.
     */
    private String startCityId;
    /**
     * Rebuilt on every response from each parsed product's push id, in list order.
     */
    private List<String> pushIds; // 保存产品id

    public TodayRecommendFragment() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * 执行重新加载时重置分页数据
     */
    private void resetPaging() {
        // 重置适配器
        adapter = null;

        // 重置页码
        pageIndex = 1;

        // 重置上次请求页码
        lastRequestedPage = 0;
        // Bumping the generation gives any response still in flight a different value from the
        // current one, so it returns without touching the list.
        requestGeneration++;

        // 清空产品列表
        if (products != null && products.size() > 0) {
            products.clear();
        }

        // 清空新产品
        if (newProducts != null && newProducts.size() > 0) {
            newProducts.clear();
        }
    }

    /**
     * 构建请求参数
     *
     */
    private Map<String, Object> buildRequestParams(Activity activity, String pageIndex, String pageSize, String dateRangeType, int sortType, String productId) {
        // ApiParamUtil adds the common fields first, so the keys put below replace any of them
        // with the same name.
        Map<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, activity);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("DateRangeType", dateRangeType);
        params.put("ProductId", productId);

        // 排序方式
        if (sortType != 0) {
            // SortType is sent only for a non-zero sort; loadProducts always passes 0, so it is
            // left out there.
            params.put("SortType", "" + sortType);
        }
        LogUtil2.log("每日推荐请求参数 = " + params.toString());

        return params;
    }

    /**
     * 隐藏 footer
     */
    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示加载中 footer
     */
    private void showFooterLoading() {
        footerView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        // The retry text is made INVISIBLE rather than GONE, so it keeps its space in the footer
        // layout.
        clickToRefreshText.setVisibility(View.INVISIBLE);
    }

    /**
     * 列表滚动状态监听
     */
    private void setupScrollListener() {
        // The footer sits after the last product, so its position equals products.size(). For
        // example, with 11 products at positions 0 to 10 the footer is position 11, and loading
        // starts once it is the last visible row and scrolling has stopped.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // 可见范围最后一个item的索引
            private int lastVisibleItem;

            // 滚动状态改变监听
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当所有可见item的最后一个item等于全部item的总数
                // 且最后一个item显示了底部,且处于闲置状态
                if (lastVisibleItem == products.size() && scrollState == SCROLL_STATE_IDLE) {
                    // 显示加载中 footer
                    showFooterLoading();

                    // 重新加载数据
                    loadProducts(dateRangeType);
                }
            }

            // 滚动监听
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 显示的第一个item的索引  + 可显示item的总数 - 1
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
    }

    /**
     * 加载数据
     *
     */
    private void loadProducts(String dateRangeType) {
        // A request goes out only when pageIndex differs from lastRequestedPage, so repeated idle
        // events at the footer ask for each page once. A parse failure or network error sets
        // lastRequestedPage back to 0 so the same page can be asked for again.
        AppUtils.showLoadingDialog(activity);

        // 如果当前页码 != 上次请求的页码
        if (pageIndex != lastRequestedPage) {
            // 更新请求页码
            lastRequestedPage = pageIndex;

            // 接口地址
            String url = ApiUrls.TODAY_RECOMMEND_URL;

            // 构建参数
            Map<String, Object> params = buildRequestParams(activity, lastRequestedPage + "", "11", dateRangeType, 0, AppPreferences.getProductId(activity));
            // Page size is "11" and sort type 0. The generation captured here is compared when the
            // response arrives; resetPaging and a city change in onResume both bump it.
            final int generation = requestGeneration;

            // 创建发送请求
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, new JSONObject(params), new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // A response to a request sent before the last reset is dropped, so it cannot
                    // append old-city or pre-destroy products to a cleared list.
                    if (generation != requestGeneration) {
                        return;
                    }
                    String json = response.toString();
                    //解析json字符串
                    try {
                        newProducts = new ArrayList<>();
                        pushIds = new ArrayList<>();

                        // 把json字符串转换成json对象
                        JSONObject jsonObject = new JSONObject(json);
                        // Items are parsed one at a time with the app's Gson; a missing
                        // ProductList array throws JSONException, which the catch below handles.
                        for (int i = 0; i < jsonObject.getJSONArray("ProductList").length(); i++) {
                            ProductList mProduct = ApiParamUtil.createGson().fromJson(jsonObject.getJSONArray("ProductList").get(i).toString(), ProductList.class);
                            pushIds.add(mProduct.getPushId());
                            newProducts.add(mProduct);
                        }
                        AppUtils.dismissLoadingDialog();

                        // pageIndex advances after every parsed response, even an empty one, so
                        // after the first page of a run it is 2, and that value selects adapter
                        // creation below.
                        pageIndex++;

                        //做下判断，
                        if ((newProducts == null || newProducts.size() <= 0)) {
                            // An empty page ends paging: the footer is removed, so no row can
                            // reach products.size() and trigger another load. The empty-state
                            // views appear only if nothing was loaded in this run.
                            hideFooter();   // 隐藏 footer
                            listView.removeFooterView(footerView);
                            if (products.isEmpty()) {
                                emptyImage.setVisibility(View.VISIBLE);
                                noProductText.setVisibility(View.VISIBLE);
                                findProductText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //再做隐藏
                            listView.setVisibility(View.VISIBLE);
                            emptyImage.setVisibility(View.GONE);
                            noProductText.setVisibility(View.GONE);
                            findProductText.setVisibility(View.GONE);

                            // 追加数据
                            products.addAll(newProducts);

                            // 隐藏 footer
                            hideFooter();

                            // 如果是第二页
                            if (pageIndex == 2) {
                                // 创建适配器
                                adapter = new ProductListAdapter3(activity, products, showPrice, showSales);
                                listView.setAdapter(adapter);
                            } else {
                                // Later pages append to the same products list the adapter already
                                // holds, so a notify is enough.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.dismissLoadingDialog();
                        // If parsing failed before pageIndex++, pageIndex still names the failed
                        // page, and clearing lastRequestedPage lets the next scroll ask for it
                        // again.
                        lastRequestedPage = 0;
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    AppUtils.dismissLoadingDialog();
                    hideFooter();
                    // pageIndex is unchanged on a network error, so clearing lastRequestedPage
                    // lets the same page be asked for again.
                    lastRequestedPage = 0;
                }
            });
            LYQApplication.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取缓存的城市id
        loginResult = AppPreferences.getLoginResult(getContext());
        String currentCityId = loginResult != null ? loginResult.StartCityId : null;
        // "10" is used as the default start city when no login result or city is stored. The same
        // default is applied in onActivityCreated, so both sides compare the same way.
        if (currentCityId == null)
            currentCityId = "10";
        // startCityId must already be non-null here. onActivityCreated sets it.
        if (!startCityId.equals(currentCityId)) {
            // A changed city starts a new run: paging goes back to page 1, the generation bump
            // discards any response still in flight, and the footer is put back if an empty page
            // had removed it.
            pageIndex = 1;
            lastRequestedPage = 0;
            requestGeneration++;
            if (products != null && products.size() > 0) {
                products.clear();
                if (adapter != null) {
                    // The old adapter stays attached until the next first page replaces it, so it
                    // is told the list is now empty.
                    adapter.notifyDataSetChanged();
                }
            }
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            loadProducts(dateRangeType);
        }
        // Recording the current city after the check means the next resume reloads only on a
        // further change.
        startCityId = loginResult != null ? loginResult.StartCityId : null;
        if (startCityId == null)
            startCityId = "10";
    }

    /**
     * 获取默认值
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取缓存的城市id
        loginResult = AppPreferences.getLoginResult(getContext());
        // Same default as onResume, so with no stored city the first resume compares equal and
        // does not load a second time.
        startCityId = loginResult != null ? loginResult.StartCityId:null;
        if(startCityId==null)
            startCityId = "10";
        // onCreateView runs before this callback, so the views and the products list the response
        // handler uses already exist.
        loadProducts(dateRangeType);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for the loading dialog, request parameters, the adapter and launching the detail
        // page.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 获取请求通用信息
        ApiParamUtil.getHeaders(activity);

        // resetPaging runs before products is replaced, so a list kept from an earlier view is
        // cleared and any pending response is discarded by the generation bump.
        resetPaging();
        products = new ArrayList<>();
        View view = inflater.inflate(R.layout.fragment_item, container, false);
        ((LinearLayout) view.findViewById(R.id.evtatec_include08)).setVisibility(View.GONE);
        footerView = View.inflate(activity, R.layout.footer_loading, null);
        loadingProgress = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        loadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        clickToRefreshText = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks on the footer, whose position equals products.size(), are ignored.
                if (position >= products.size()) {
                    return;
                }
                Intent intent = new Intent(activity, ProductDetailActivity.class);

                intent.putExtra("Url", products.get(position).getLinkUrl());
                Object object = products.get(position).getShareInfo();
                // The share info is held as a plain object, so it is written to JSON and read back
                // to get a ShareInfo.
                String shareJson = ApiParamUtil.createGson().toJson(object);
                ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(shareJson, ShareInfo.class);

                // The detail page receives a new ProductList built from the share fields, with the
                // share description placed in PersonPrice, rather than the listed product itself.
                ProductList product = new ProductList();
                product.setName(shareInfo.getTitle());
                product.setPersonPrice(shareInfo.getDesc());
                product.setPicUrl(shareInfo.getPic());
                product.setLinkUrl(shareInfo.getUrl());
                product.setIMProductMsgValue(shareInfo.getIMProductMsgValue());

                intent.putExtra("name", "产品详情");
                intent.putExtra("ProductList", (java.io.Serializable) product);
                intent.putExtra("EventName", "Today_recommend");

                activity.startActivity(intent);

            }
        });

        emptyImage = (ImageView) view.findViewById(R.id.imageview);
        noProductText = (TextView) view.findViewById(R.id.you_have_no_product);
        findProductText = (TextView) view.findViewById(R.id.find_product);
        // 显示加载中
        AppUtils.showLoadingDialog(activity);
        // 设置滚动状态监听
        setupScrollListener();
        return view;
    }

    @Override
    public void onDestroy() {
        // 执行重新加载时重置分页数据
        resetPaging();
        // Resetting before super bumps the generation, so a response that arrives after
        // destruction returns at once.
        super.onDestroy();
    }
}
