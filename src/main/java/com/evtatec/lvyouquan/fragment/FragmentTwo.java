/*
 * Shows a paged list of recommended products with DateRangeType 2 and no sort bar. requestProducts
 * sends the current page once. Its success callback parses the reply, advances pageIndex and
 * either appends to products or, on an empty page, removes the footer so scrolling stops asking
 * for more. A scroll that settles with the footer row in view asks for the next page. Requests are
 * tagged with the fragment, so onResume can cancel them when the departure city id has changed
 * before it restarts from page 1.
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
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 推荐产品列表（不带排序条件）
 */
public class FragmentTwo extends BaseFragment {
    /**
     * Set in onAttach and used for the dialog, request parameters, adapter and intents.
     */
    private Activity activity;
    private ListView listView;
    /**
     * Created in onCreateView and only cleared afterwards, so the adapter keeps pointing at the
     * same list.
     */
    private List<ProductList> products;
    private List<String> pushIds;
    private ProductListAdapter3 productAdapter;
    /**
     * Replaced for each response; clearProducts empties whichever list was assigned last.
     */
    private List<ProductList> pageProducts;

    private int pageIndex = 1;
    /**
     * 0 means no page is pending, so page 1 can be sent; it is set back to 0 on failure and on a
     * city change.
     */
    private int lastRequestedPage = 0;
    private LoginResult loginResult;
    private String startCityId;

    private String dateRangeType = "2";

    private View footerView;
    private ImageView emptyImageView;
    private TextView noProductText;
    private TextView findProductText;
    private ProgressBar footerProgressBar;
    private TextView footerLoadingText;
    private TextView footerRefreshText;
    /**
     * Passed to the adapter's constructor along with showBadge.
     */
    boolean compactMode = false;

    /**
     * 重置适配器和分页状态，并清空已缓存的列表数据
     */
    private void clearProducts(){
        // With the adapter set to null, the next first-page response builds a new one.
        productAdapter = null;
        pageIndex = 1;
        lastRequestedPage = 0;
        if (products != null && products.size() > 0) {
            products.clear();
        }
        if (pageProducts != null && pageProducts.size() > 0) {
            pageProducts.clear();
        }
    }
    /**
     * build request parameters
     * 和FragThree中的实现方式类似
     */
    private Map<String, Object> buildParams(Activity activity, String PageIndex, String PageSize, String DateRangeType, int SortType, String ProductId) {
        // The only caller here passes SortType 0, so no SortType key is sent.
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, activity);
        params.put("PageIndex", PageIndex);
        params.put("PageSize", PageSize);
        params.put("DateRangeType", DateRangeType);
        params.put("ProductId", ProductId);
        if (0 != SortType) {
            params.put("SortType", SortType + "");
        }
        LogUtil2.log("每日推荐请求参数 = " + params.toString());
        return params;
    }

    // hide footer
    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    // show footer
    private void showFooterLoading() {
        footerView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.VISIBLE);
        footerLoadingText.setVisibility(View.VISIBLE);
        footerRefreshText.setVisibility(View.INVISIBLE);
    }

    // A failed request closes the loading dialog and lets the same page be sent again
    private void onRequestFailed() {
        // Acts on any failure without checking which page it was for; closing the dialog when none
        // is shown happens inside AppUtils.
        AppUtils.dismissLoadingDialog();
        hideFooter();
        lastRequestedPage = 0;
    }

    /**
     * 滑动到列表底部时，请求下一页数据
     */
    private void attachScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem;//记录上次最后可见行的索引值

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts the footer as a row, so the value can reach products.size().
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer sits at index products.size(). With 11 products, first visible 5 and
                // 7 rows visible, 5 + 7 - 1 = 11 matches. Once the footer is removed, the highest
                // index is size - 1 and no further page is asked for.
                if (lastVisibleItem == products.size()  && scrollState == SCROLL_STATE_IDLE)//滑动到底部
                {
                    showFooterLoading();
                    requestProducts(dateRangeType);
                }
            }
        });
    }

    /**
     * 从服务器请求当前页的产品数据
     * @param dateRangeType  DateRangeType
     */

    private void requestProducts(String dateRangeType) {
        //同一页的请求已经发出时，不再重复请求
        if ( pageIndex != lastRequestedPage){
            // Sends each page at most once unless its request fails. pageIndex advances only when
            // a response has been parsed.
            lastRequestedPage = pageIndex;
                //请求网络数据
            String baseUrl = ApiUrls.productListUrl;
            // Eleven rows per page here, against ten in the sorted list.
            int pageSize = 11;//分页-每页显示产品数

            String pageIndexStr = String.valueOf(pageIndex);
            Map<String, Object> params = buildParams(activity, pageIndexStr, String.valueOf(pageSize), dateRangeType, 0, "");
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(baseUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {//请求成功后
                    String json = response.toString();
                    LogUtil2.log(json);
                    try {
                        pageProducts = new ArrayList<>();//定义临时list来存每次从服务器中取得的数据
                        pushIds = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(json);
                        // A reply without a "ProductList" array throws and goes to the catch,
                        // which lets the same page be sent again.
                        for (int i = 0; i < jsonObject.getJSONArray("ProductList").length(); i++) {
                            ProductList product = ApiParamUtil.createGson().fromJson(jsonObject.getJSONArray("ProductList").get(i).toString(), ProductList.class);

                            pushIds.add(product.getPushId());
                            pageProducts.add(product);
                        }
                        // Closed before the empty check, so both the empty and non-empty paths end
                        // with the dialog dismissed.
                        AppUtils.dismissLoadingDialog();//数据返回后关闭加载框

                        // Advances even for an empty page. An empty page 1 leaves pageIndex 2 and
                        // lastRequestedPage 1, and with the footer removed no scroll sends page 2.
                        pageIndex++;
                        if (pageProducts == null || pageProducts.size() <= 0) {
                            hideFooter();
                            listView.removeFooterView(footerView);
                            // The empty hints appear only when nothing has been loaded at all; an
                            // empty later page keeps the rows on screen.
                            if (products.isEmpty()) {
                                emptyImageView.setVisibility(View.VISIBLE);
                                noProductText.setVisibility(View.VISIBLE);
                                findProductText.setVisibility(View.VISIBLE);
                            }
                            return;//直接结束退出函数
                        }
                        //有数据时候，显示界面，隐藏提示
                        listView.setVisibility(View.VISIBLE);
                        emptyImageView.setVisibility(View.GONE);
                        noProductText.setVisibility(View.GONE);
                        findProductText.setVisibility(View.GONE);
                        //把请求的数据放到产品数据list中
                        products.addAll(pageProducts);

                        hideFooter();
                        // pageIndex has already been incremented, so 2 means page 1 has just been
                        // appended and the adapter is created over products.
                        if (2 == pageIndex) {//第一次请求数据的时候让数据显示在listView中
                            productAdapter = new ProductListAdapter3(activity, products, showBadge,compactMode);
                            listView.setAdapter(productAdapter);
                        } else {
                            productAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // A parse failure closes the dialog and lets the same page be sent again
                        // on the next load.
                        e.printStackTrace();
                        onRequestFailed();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onRequestFailed();
                }
            });
            // The tag lets cancelAll(this) in onResume drop this request; Volley does not deliver
            // a cancelled request to its listeners.
            request.setTag(this);
            LYQApplication.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Initialised when the fragment is constructed, before any response can reach the adapter
     * constructor.
     */
    private boolean showBadge = true;

    // load data when the fragment created
    @Override
    protected void loadData() {
        // The dialog is shown for the first page only; later pages show the footer spinner.
        AppUtils.showLoadingDialog(activity);
        requestProducts(dateRangeType);
        attachScrollListener();
    }

    /**
     * 如果出发地id有变化，重置分页并重新请求数据
     */
    @Override
    public void onResume() {
        super.onResume();
        loginResult = AppPreferences.getLoginResult(getContext());
        String newCsId = loginResult == null || loginResult.StartCityId == null ? "10" : loginResult.StartCityId;
        // startCityId must already be set by onActivityCreated, or equals throws on null. "10" stands in when the
        // login or its StartCityId is missing.
        if (!startCityId.equals(newCsId)){//如果出发地有变化，则要重新刷新
            // Cancelling first keeps a reply for the old city from being appended after the list
            // is cleared.
            LYQApplication.getInstance().getRequestQueue().cancelAll(this);
            pageIndex = 1;// 重置分页状态
            lastRequestedPage = 0;//初始化请求索引值
            if (products != null && products.size() > 0) {
                products.clear();//有出发地变化清空数据
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged();
                }
            }
            // A previous empty page may have removed the footer; without it the scroll check could
            // never ask for page 2.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView);
            }
            requestProducts(dateRangeType);
        }

        //记录当前的出发地id
        String defaultCityId ="10";//默认出发地 id
        String newId=loginResult==null||loginResult.StartCityId==null?defaultCityId:loginResult.StartCityId;
        // Recorded after the comparison, so the next resume compares against this city.
        startCityId = newId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //取得登录的状态
        loginResult = AppPreferences.getLoginResult(getContext());
        String defaultCityId ="10";//默认出发地 id
        String newId=loginResult==null||loginResult.StartCityId==null?defaultCityId:loginResult.StartCityId;
        // Sets the baseline that onResume compares against; onResume calls equals on this value.
        startCityId = newId;
    }


    @Override
    public void onAttach(Activity activity) {
        // Stored before the superclass call so that it is set before any later lifecycle step
        // reads it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApiParamUtil.getHeaders(activity);
        View v = inflater.inflate(R.layout.fragment_item, container, false);
        products = new ArrayList<>();

        LinearLayout includeview=(LinearLayout)v.findViewById(R.id.evtatec_include08);
        // The included sort bar is hidden, since this list sends no sort type.
        includeview.setVisibility(View.GONE);

        footerView = View.inflate(activity, R.layout.footer_loading, null);

        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        footerLoadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        footerRefreshText = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);
        listView = (ListView) v.findViewById(R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击item跳转到产品详情
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from products.size() onward belong to the footer.
                if (position >= products.size()) {
                    return;
                }
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("Url", products.get(position).getLinkUrl());

                //取出分享信息
                Object myShareInfo = products.get(position).getShareInfo();

                // getShareInfo returns an untyped Object, so it is written to JSON and read back
                // as ShareInfo.
                String json = ApiParamUtil.createGson().toJson(myShareInfo);
                ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(json, ShareInfo.class);

                //传LineList给WebView用于发送跳转聊天消息
                ProductList myLineList = new ProductList();
                myLineList.setName(shareInfo.getTitle());
                myLineList.setPersonPrice(shareInfo.getDesc());
                myLineList.setPicUrl(shareInfo.getPic());
                myLineList.setLinkUrl(shareInfo.getUrl());
                myLineList.setIMProductMsgValue(shareInfo.getIMProductMsgValue());

                intent.putExtra("name", "产品详情");
                intent.putExtra("ProductList", (java.io.Serializable) myLineList);
                intent.putExtra("EventName", "Today_recommend");
                activity.startActivity(intent);
            }
        });
        //空数据提示
        emptyImageView = (ImageView) v.findViewById(R.id.imageview);
        noProductText = (TextView) v.findViewById(R.id.you_have_no_product);
        findProductText = (TextView) v.findViewById(R.id.find_product);
        // Added when the view is built, so the footer follows the last product and its index
        // equals products.size().
        listView.addFooterView(footerView);


        return v;
    }

    @Override
    public void onDestroy() {
        // Resets paging and drops the adapter before the fragment goes away.
        clearProducts();
        super.onDestroy();
    }
}
