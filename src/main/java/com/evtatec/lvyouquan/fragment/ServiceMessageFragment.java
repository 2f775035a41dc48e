/*
 * Shows a paged list of notices from the notice-list endpoint, with pull-to-refresh and load-more
 * on scroll. onCreateView reads SearchSource from the arguments, builds the views and calls
 * reloadData(1); onRefresh calls reloadData(2); onScroll raises pageIndex and calls
 * requestPage(3). Each request sends the pageIndex field. The response handler branches on mode 1,
 * 2 or 3 to replace or extend noticeList, which the adapter reads directly. canLoad, hasMore and
 * generation together keep load-more requests to one at a time and drop load-more replies that a
 * reload has outdated.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ActivitiesAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ActivityMessage;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener {

    /**
     * Page sent to the server. reloadData resets it to 1, and onScroll increments it before each
     * load-more request; a failed load-more takes it back.
     */
    public int pageIndex = 1;
    /**
     * Sent as PageSize, and also compared with TotalCount to decide hasMore.
     */
    public int pageSize = 10;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;
    private LinearLayout emptyLayout;
    /**
     * Lets only one load-more request run at a time. onScroll clears it; a mode-3 response or
     * failure, or a reload, sets it back.
     */
    private boolean canLoad = true;
    /**
     * Bumped by reloadData so that load-more replies from before the reload are ignored.
     */
    private int generation = 0;
    /**
     * Set from TotalCount on each successful reply; onScroll starts a load-more only while it is
     * true.
     */
    private boolean hasMore = false;
    /**
     * Optional filter taken from the arguments; it is sent as SearchSource only when non-empty.
     */
    private String searchSource;
    private ActivitiesAdapter adapter;
    /**
     * The adapter gets this same list instance in initViews, so replies change the shown rows by
     * mutating it and then calling notifyDataSetChanged.
     */
    private List<ActivityMessage.NoticeList> noticeList;
    private ActivityMessage messageData;

    public ServiceMessageFragment() {
    }
    /**
     * page is a mode, not a page number: 1 is the first load with a loading dialog, 2 is
     * pull-to-refresh and 3 is load-more. The page number sent is the pageIndex field.
     */
    private void requestPage(final int page){
        // Captured now so the callbacks can tell whether reloadData ran while this request was in
        // flight.
        final int requestGeneration = generation;
        if(page==1) {
            AppUtils.showLoadingDialog(getActivity());
        }
        Map<String, Object> requestParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(requestParams,getActivity());
        if (!TextUtils.isEmpty(searchSource)) {
            requestParams.put("SearchSource", searchSource);
        }
        requestParams.put("PageIndex", pageIndex);
        requestParams.put("PageSize", pageSize);

        JSONObject jsonObject = new JSONObject(requestParams);
        LogUtil2.log("平台列表请求参数 url = " + ApiUrls.noticeListUrl + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(ApiUrls.noticeListUrl, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        // Only load-more replies are dropped when outdated; mode 1 and 2 replies
                        // are never filtered by generation.
                        if (page == 3 && requestGeneration != generation) {
                            return;
                        }
                        String result = response.toString();
                        try {
                        if(response.getString("IsSuccess").equals("1")){
                            // 进行json解析成为bean对象
                            messageData = ApiParamUtil.createGson().fromJson(result, ActivityMessage.class);
                            // getString throws JSONException when TotalCount is absent, which the
                            // catch below handles; a blank value counts as zero.
                            String total = response.getString("TotalCount");
                            if(total==null||total.equals("")){
                                total = "0";
                            }
                            if(page==1) {
                                // Only the first load switches to the empty layout; a refresh that
                                // returns zero clears the list and hides the footer instead.
                                if (total.equals("0")) {
                                    refreshLayout.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    refreshLayout.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                }
                            } if(page==1 || page==2) {
                                // Modes 1 and 2 replace the list, because reloadData has put
                                // pageIndex back to 1.
                                noticeList.clear();
                                // Example: with pageSize 10, a TotalCount of 8 gives hasMore
                                // false, while 25 gives hasMore true and shows the loading footer.
                                if(pageSize>=Integer.parseInt(total)){
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                    footerText.setVisibility(View.GONE);
                                }else{
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                    footerText.setVisibility(View.VISIBLE);
                                }
                            }else if (page == 3) {
                                // canLoad is set back only here, on success. A mode-3 reply that
                                // is not IsSuccess 1, or that throws JSONException, leaves it
                                // false and is rolled back below.
                                canLoad = true;
                                // Example with pageSize 10 and TotalCount 25: pageIndex 2 gives
                                // 20, so more remain; pageIndex 3 gives 30, so hasMore turns
                                // false.
                                if(pageIndex*pageSize>=Integer.parseInt(total)){
                                    hasMore = false;
                                    footerProgress.setVisibility(View.GONE);
                                    footerText.setText("已加载全部");
                                    footerText.setVisibility(View.GONE);
                                }else{
                                    hasMore = true;
                                    footerProgress.setVisibility(View.VISIBLE);
                                    footerText.setText("加载中...");
                                    footerText.setVisibility(View.VISIBLE);
                                }
                            }
                            // 初始化界面上的daat
                            List<ActivityMessage.NoticeList> notices = messageData.NoticeList;
                            // A null NoticeList adds nothing, but the count and footer updates
                            // above still take effect.
                            if(notices!=null) {
                                noticeList.addAll(notices);
                            }
                        }else {
                            ToastUtil.showTransientToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);}
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (page == 3 && !canLoad) {
                            // The page is asked for again on the next scroll. The list is not
                            // redrawn, as a redraw at the bottom would ask again at once.
                            restoreLoadMore(page);
                            return;
                        }
                        // Runs after success, server failure and JSONException alike, but not
                        // after the empty-result early return or a failed or outdated load-more.
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (page == 3 && requestGeneration != generation) {
                    return;
                }
                // Undoes the pageIndex increment of a failed load-more, so the same page is asked
                // for on the next scroll.
                restoreLoadMore(page);
                refreshLayout.setRefreshing(false);
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
    }
    /**
     * Must run before any request, since the response handler uses the views, list and adapter set
     * here.
     */
    private void initViews(View view) {
        ListView listView = (ListView) view.findViewById(R.id.lv_activity_message);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_nodata_layout);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById( R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        // Added before setAdapter, which ListView on older platform versions requires for footers.
        listView.addFooterView(footer);
        noticeList = new ArrayList<ActivityMessage.NoticeList>();
        adapter = new ActivitiesAdapter(getActivity(), noticeList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }
    /**
     * 刷新数据(网络请求数据)
     *
     * @param pageType
     *            1表示初始化数据
     *            2表示刷新数据
     *            3表示加载数据
     */
    private void reloadData(int pageType) {
        // 页码数回到第一页
        pageIndex = 1;
        // Any load-more still in flight now carries an older generation and is ignored when it
        // returns.
        generation++;
        // Reopens load-more even if a pending request had closed it, since that request's reply
        // will be ignored.
        canLoad = true;
        requestPage(pageType);
    }

    /**
     * Modes 1 and 2 need no rollback, as they always ask for page 1.
     */
    private void restoreLoadMore(int page) {
        if (page == 3) {
            canLoad = true;
            pageIndex--;
        }
    }

    /**
     * 下拉刷新回调的接口方法
     */
    @Override
    public void onRefresh() {
        reloadData(2);
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // The footer counts in totalItemCount, so this fires when the footer comes into view.
        // hasMore stays false until a first reply says otherwise.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && canLoad) {
            canLoad = false;
            // Raised before the request because requestPage sends this field, not its argument.
            pageIndex++;
            requestPage(3);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lv_service_notice, null);
        // getArguments() must not be null here; a missing key yields null, and then no filter is
        // sent.
        searchSource = getArguments().getString("SearchSource");
        initViews(view);
        reloadData(1);
        return view;

    }
}
