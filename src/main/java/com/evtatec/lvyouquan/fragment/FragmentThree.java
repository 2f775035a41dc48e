/*
 * Shows a paged list of recommended products, with DateRangeType 3, that the user can sort by time
 * or by price. loadData sends page 1, and each later page is sent when the list comes to rest with
 * the footer row in view. requestProducts posts a JSON request, parses the reply and passes the
 * page to resultHandler together with its page number and request generation. resultHandler drops
 * any page that no longer matches pageIndex and requestGeneration. Tapping a sort label, or coming
 * back with a different departure city id, raises the generation and restarts from page 1, so late
 * replies to the earlier query are thrown away.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.evtatec.lvyouquan.analytics.UserTrackManager;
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
 * 近期推荐产品列表，支持按时间和价格排序
 */
public class FragmentThree extends BaseFragment {
    private ListView listView;
    /**
     * Only assigned in onCreateView; every later reset clears it instead of replacing it, so the
     * adapter built in resultHandler and the scroll check keep sharing this one instance.
     */
    private List<ProductList> productList;//所有的请求回来的数据
    /**
     * Rebuilt for each response and sent as the Message payload; clearProducts empties whichever
     * list was assigned last.
     */
    private List<ProductList> responseList;
    private ProductListAdapter3 productAdapter;//数据适配器
    private String dateRangeType = "3";//请求参数 DateRangeType
    /**
     * The codes follow the labels set in sortClickListener: 1 is time ascending, 2 time
     * descending, 3 price ascending and 4 price descending.
     */
    private int sortType = 2;//请求参数（时间排序，价格排序） 默认为时间降序
    private int pageIndex = 1;//请求参数 列表分页索引
    /**
     * The page most recently sent. 0 means no page is pending, so pageIndex 1 differs from it and
     * can be sent.
     */
    private int lastRequestedPage = 0;
    private int requestGeneration = 0;//排序或出发地变化时递增，丢弃之前请求的结果

    private View footerView;//listView的页脚
    private TextView footerLoadingText;
    private ProgressBar footerProgressBar;
    private TextView footerRefreshText;

    private ImageView emptyImageView;//没有数据时显示的图片
    private TextView noProductText;
    private TextView findProductText;

    private TextView timeSortText;//时间排序
    private TextView priceSortText;//价格排序
    private boolean sortByTime = true;//根据时间还是价格排序
    private boolean timeDescending = true;//时间排序升序还是降序
    private boolean priceDescending = true;//价格排序升序还是降序
    /**
     * Remembered so that switching back from time to price restores the last price direction
     * instead of resetting it.
     */
    private int priceSortType = 4;//保存上一次的价格升序还是价格排序
    private int timeSortType = 2;//保存上一次时间排序升序还是降序

    private LoginResult loginResult;
    private String startCityId;//进入tab的时候取得的出发地id

    /**
     * Each tap records a visit, then either switches the sort field or flips the direction of the
     * field already in use; both paths end in resetAndReload.
     */
    private View.OnClickListener sortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // resultHandler closes this dialog when the response arrives; a failed request closes it too.
            AppUtils.showLoadingDialog(getActivity());
            switch (v.getId()) {
                case R.id.three_status://按价格
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00233", "近期推荐", "筛选条件-价格");
                    // The first tap on price after time sorting only switches the field, using the
                    // remembered priceSortType, so the label arrow stays as it was.
                    if (sortByTime) {//之前是按时间排序
                        sortType = priceSortType;
                        sortByTime = false;
                        resetAndReload();
                    } else {//之前根据价格排序
                        // A repeated tap flips the direction. From the defaults, priceDescending
                        // becomes false, sortType becomes 3 and the label reads "价格↑"; another tap
                        // gives 4 and "价格↓".
                        priceDescending = !priceDescending;
                        if (priceDescending) {
                            sortType = 4;
                            priceSortText.setText("价格↓");
                        } else {
                            sortType = 3;
                            priceSortText.setText("价格↑");
                        }
                        priceSortType = sortType;
                        resetAndReload();
                    }

                    break;
                case R.id.time_nu://按时间
                    UserTrackManager.getInstance().recordPageVisit(getActivity(), "lvq00232", "近期推荐", "筛选条件-时间");
                    // Mirrors the price branch: switching back restores timeSortType, and only a
                    // repeated tap flips timeDescending.
                    if (!sortByTime) {//之前是按价格排序
                        sortByTime = true;
                        sortType = timeSortType;
                        resetAndReload();
                    } else {//之前是按时间排序
                        timeDescending = !timeDescending;
                        if (timeDescending) {
                            sortType = 2;
                            timeSortText.setText("时间↓");
                        } else {
                            sortType = 1;
                            timeSortText.setText("时间↑");
                        }
                        timeSortType = sortType;
                        resetAndReload();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 重置适配器和分页状态，并清空已缓存的列表数据
     */
    private void clearProducts(){
        // With the adapter dropped, the next first-page response builds a new one.
        productAdapter = null;
        pageIndex = 1;
        lastRequestedPage = 0;
        if (productList != null && productList.size() > 0) {
            productList.clear();
        }
        if (responseList != null && responseList.size() > 0) {
            responseList.clear();
        }
    }
    /**
     * 重置状态并重新请求数据
     */
    private void resetAndReload() {
        // productList is not cleared here, so the old rows stay on screen until page 1 of the new
        // order arrives and resultHandler clears them.
        pageIndex = 1;//重置分页状态
        lastRequestedPage = 0;
        // Replies to the earlier order carry the old generation, so resultHandler rejects them
        // even when their page number is 1 again.
        requestGeneration++;
        //刷新过后对应 order 颜色显示状态
        if (sortByTime) {
            timeSortText.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
            priceSortText.setTextColor(Color.BLACK);
        } else {
            timeSortText.setTextColor(Color.BLACK);
            priceSortText.setTextColor(getResources().getColor(R.color.colorPrimary_blue));
        }
        // lastRequestedPage was reset above, so page 1 is sent even if page 1 was the last page
        // requested.
        requestProducts(dateRangeType);//请求新的数据
    }

    /**
     * fill in parameters
     *
     * @param activity        本地activity上下文，此处很多的信息需要根据当前的activity来作为前端获取的参数
     * @param PageIndex       分页-页码
     * @param PageSize        分页-每页显示产品数
     * @param DateRangeType   DateRangeType
     * @param SortType        结果排序，为0时不传
     * @param ProductId       ProductId
     * @return Map<String, Object>:请求参数键值对
     */
    private Map<String, Object> buildParams(Activity activity, String PageIndex, String PageSize, String DateRangeType, int SortType, String ProductId) {
        // Every value is stored as a string. SortType is left out only when it is 0; in this class
        // sortType is always 1 to 4, so it is always sent.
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

    /**
     * 隐藏 footer
     */

    private void hideFooter() {
        footerView.setVisibility(View.GONE);
    }

    /**
     * 显示 footer
     */
    private void showFooterLoading() {
        footerView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.VISIBLE);
        footerLoadingText.setVisibility(View.VISIBLE);
        footerRefreshText.setVisibility(View.INVISIBLE);
    }

    /**
     * 请求失败时关闭加载框，并允许再次请求当前页
     */
    private void onRequestFailed(int requestedPage, int requestedGeneration) {
        // A failure from an earlier page or generation changes nothing, so it cannot close the
        // dialog or reopen paging for the request that replaced it.
        if (requestedPage == pageIndex && requestedGeneration == requestGeneration) {
            // Resetting to 0 lets the next scroll to the bottom send the same pageIndex again.
            lastRequestedPage = 0;
            AppUtils.dismissLoadingDialog();
            hideFooter();
        }
    }

    /**
     * attach scroll listener
     */
    private void attachScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleItem;//记录上次最后可见行的索引值

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts the footer as a row, so the value can reach productList.size().
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {//滑动到底部
                // The footer sits at index productList.size(). With 10 products, first visible 4
                // and 7 rows visible, 4 + 7 - 1 = 10 matches. Once the footer is removed, the
                // highest index is size - 1 and the check never matches.
                if (lastVisibleItem == productList.size() && scrollState == SCROLL_STATE_IDLE) {
                    showFooterLoading();
                    requestProducts(dateRangeType);
                }
            }
        });
    }

    /**
     * 按当前分页和排序条件请求产品列表，同一页不重复请求
     *
     * @param dateRangeType DateRangeType
     */

    private void requestProducts(String dateRangeType) {
            // Sends each page at most once unless its request fails. pageIndex only moves on in
            // resultHandler, so until the requested page returns, further scrolls send nothing.
            if ( pageIndex != lastRequestedPage){
                lastRequestedPage = pageIndex;
                //请求网络数据
                String baseUrl = ApiUrls.productListUrl;
                int pageSize = 10;//分页-每页显示产品数
                String pageIndexStr = String.valueOf(pageIndex);
                // Both values are captured now, because pageIndex and requestGeneration may change
                // before the reply arrives.
                final int requestedPage = pageIndex;
                final int requestedGeneration = requestGeneration;

                // ProductId is always sent empty from here.
                Map<String, Object> params = buildParams(getActivity(), pageIndexStr, String.valueOf(pageSize), dateRangeType, sortType, "");
                HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(baseUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {//请求成功后
                        String json = response.toString();
                        LogUtil2.log(json);
                        try {
                            // A reply without a "ProductList" array throws JSONException, which
                            // goes to the catch below.
                            responseList = new ArrayList<>();
                            JSONObject jsonObject = new JSONObject(json);
                            for (int i = 0; i < jsonObject.getJSONArray("ProductList").length(); i++) {
                                // Each array element is turned back into text and mapped onto
                                // ProductList through Gson.
                                ProductList product = ApiParamUtil.createGson().fromJson(jsonObject.getJSONArray("ProductList").get(i).toString(), ProductList.class);
                                responseList.add(product);
                            }
                            //把服务器返回的数据交给handler处理
                            resultHandler.sendMessage(resultHandler.obtainMessage(1, requestedPage, requestedGeneration, responseList));
                        } catch (Exception e) {
                            // On a parse failure nothing reaches resultHandler, so the loading
                            // dialog is closed here and this page may be sent again.
                            e.printStackTrace();
                            onRequestFailed(requestedPage, requestedGeneration);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onRequestFailed(requestedPage, requestedGeneration);
                    }
                });
                // The request goes on the application-wide queue; Volley calls the listeners on
                // the main thread.
                LYQApplication.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * 加载第一页数据并监听列表滚动
     */
    @Override
    protected void loadData() {
        // Only the first load shows the dialog here; later pages show the footer spinner instead.
        AppUtils.showLoadingDialog(getActivity());
        requestProducts(dateRangeType);
        // Attached after the first request so that scrolling can ask for page 2 onward.
        attachScrollListener();
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the fragment. Message
     * what 1 carries the page in arg1, the generation in arg2 and the parsed list in obj.
     */
    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only the reply to the page now awaited, under the current sort and city, gets
                // past this point.
                if (msg.arg1 != pageIndex || msg.arg2 != requestGeneration) {
                    return;//之前排序条件的结果，丢弃
                }
                AppUtils.dismissLoadingDialog();
                // The cast is unchecked and relies on requestProducts always sending a List of
                // ProductList.
                List<ProductList> pageProducts = (List<ProductList>) msg.obj;

                //没有数据时，显示空数据提示
                if (pageProducts == null || pageProducts.size() <= 0) {
                    // Any empty page, not only the first, ends paging here. pageIndex stays as it
                    // is, and removing the footer means the scroll check can no longer match
                    // until a new page 1 puts the footer back.
                    hideFooter();// hide footer
                    listView.removeFooterView(footerView);
                    // Only an empty first page clears the list and shows the empty hints; an empty
                    // later page keeps the rows already loaded.
                    if (1 == pageIndex) {
                        if (productList.size() > 0) {
                            productList.clear();
                            if (productAdapter != null) {
                                productAdapter.notifyDataSetChanged();
                            }
                        }
                        emptyImageView.setVisibility(View.VISIBLE);
                        noProductText.setVisibility(View.VISIBLE);
                        findProductText.setVisibility(View.VISIBLE);
                    }
                    return;
                }

                // Clearing here rather than in resetAndReload means old rows are replaced in one
                // step when the new first page arrives.
                if (1 == pageIndex && productList != null && productList.size() > 0) {//请求第一页时，清除掉原来请求数据保存的list
                    productList.clear();
                }
                // Incremented before the checks below, so a value of 2 means page 1 has just been
                // appended.
                pageIndex++;
                //有数据时候，显示界面，隐藏提示
                listView.setVisibility(View.VISIBLE);
                emptyImageView.setVisibility(View.GONE);
                noProductText.setVisibility(View.GONE);
                findProductText.setVisibility(View.GONE);
                // 把请求的数据放到产品数据list中
                productList.addAll(pageProducts);

                hideFooter();
                if (2 == pageIndex) {//第一次请求数据的时候让数据显示在listView中
                    // An earlier empty page may have removed the footer; putting it back lets
                    // scrolling request more again.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView);
                    }
                    // A new adapter is built for each first page, over the same productList
                    // instance.
                    productAdapter = new ProductListAdapter3(getActivity(), productList);
                    listView.setAdapter(productAdapter);
                } else {
                    // Later pages are already in productList, so a refresh is enough.
                    productAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 如果出发地id有变化，重置分页并重新请求数据
     */
    @Override
    public void onResume() {
        super.onResume();
        loginResult = AppPreferences.getLoginResult(getContext());
        // "10" is the same default city id that onActivityCreated uses, so a missing login
        // compares equal to a missing login.
        String newCsId = loginResult == null || loginResult.StartCityId == null ? "10" : loginResult.StartCityId;
        // startCityId must already be set by onActivityCreated, or equals throws on null. The default id "10"
        // stands in when there is no login or no StartCityId.
        if (!startCityId.equals(newCsId)){//如果出发地有变化，则要重新刷新
            pageIndex = 1;// 重置分页状态
            lastRequestedPage = 0;//初始化请求索引值
            // Same reset as resetAndReload, except the list is cleared at once instead of when
            // page 1 arrives.
            requestGeneration++;
            if (productList != null && productList.size() > 0) {
                productList.clear();//有出发地变化清空数据
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged();
                }
            }
            requestProducts(dateRangeType);
        }

        String defaultCityId ="10";//默认出发地 id
        String newId=loginResult==null||loginResult.StartCityId==null?defaultCityId:loginResult.StartCityId;
        // Stored after the comparison, so the next resume compares against the city used now.
        startCityId = newId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginResult = AppPreferences.getLoginResult(getContext());
        String defaultCityId ="10";//默认出发地 id
        String newId=loginResult==null||loginResult.StartCityId==null?defaultCityId:loginResult.StartCityId;
        // Sets the baseline that onResume compares against.
        startCityId = newId;

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApiParamUtil.getHeaders(getActivity());

        productList = new ArrayList<>();

        View v = inflater.inflate(R.layout.fragment_item, container, false);

        LinearLayout includeView = (LinearLayout) v.findViewById(R.id.evtatec_include08);

        timeSortText = (TextView) includeView.findViewById(R.id.time_nu);
        priceSortText = (TextView) includeView.findViewById(R.id.three_status);

        footerView = View.inflate(getActivity(), R.layout.footer_loading, null);

        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_loading);
        footerLoadingText = (TextView) footerView.findViewById(R.id.tv_loading);
        footerRefreshText = (TextView) footerView.findViewById(R.id.tv_click_to_refresh);

        listView = (ListView) v.findViewById(R.id.listView);
        emptyImageView = (ImageView) v.findViewById(R.id.imageview);
        noProductText = (TextView) v.findViewById(R.id.you_have_no_product);
        findProductText = (TextView) v.findViewById(R.id.find_product);
        timeSortText.setOnClickListener(sortClickListener);
        priceSortText.setOnClickListener(sortClickListener);
        // Matches the initial sortByTime true; resetAndReload repaints both labels after each tap.
        timeSortText.setTextColor(getResources().getColor(R.color.colorPrimary_blue));//默认按时间排序
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                // A position at or beyond productList.size() is the footer row, which opens
                // nothing.
                if (productList != null && position < productList.size()){
                    intent.putExtra("Url", productList.get(position).getLinkUrl());
                } else {
                    return;//点击的是页脚
                }
                //取出分享信息
                Object myShareInfo = productList.get(position).getShareInfo();
                // getShareInfo returns an untyped Object, so it goes through JSON and back to get
                // a typed ShareInfo.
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
                startActivity(intent);
            }
        });
        // Added when the view is built, so the footer follows the last product and its index
        // equals productList.size().
        listView.addFooterView(footerView);

        return v;
    }

    @Override
    public void onDestroy() {//释放时重置状态
        // Resets paging and drops the adapter.
        clearProducts();
        super.onDestroy();
    }
}
