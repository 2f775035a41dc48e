/*
 * Loads a paged list of affair notices from the server into a ListView, with pull-to-refresh and
 * load-more on scroll. onCreate builds the views and asks for page 1. A swipe calls reload(), and
 * scrolling to the last row calls onScroll, which raises pageIndex and asks for the next page.
 * Each response either replaces the shared affairList (first load and refresh) or appends to it
 * (next page), and sets hasMore and the footer from TotalCount. The canLoadMore flag, the
 * loadMoreTag request tag and restoreLoadMore keep one next-page request in flight and roll
 * pageIndex back when it fails.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.AffairNoticeAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AffairNotice;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事务通知
 */
public class AffairNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * One-based page number sent as PageIndex, reset to 1 by reload() and raised by onScroll
     * before each next-page request.
     */
    public int pageIndex = 1;
    /**
     * Rows per page, sent as PageSize and used with TotalCount to decide whether more pages exist.
     */
    public int pageSize = 10;
    /**
     * Blocks a second load-more request while one is pending. onScroll clears it, and a
     * loadType 3 response, a failed loadType 3 request or reload() sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Identity tag put only on next-page requests, so reload() can cancel a pending one without
     * touching other requests.
     */
    private final Object loadMoreTag = new Object();
    /**
     * Set from TotalCount on each successful response and checked by onScroll, so no next page is
     * asked for until a response says one exists.
     */
    private boolean hasMore = false;

    private LinearLayout noDataLayout;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Same list instance the adapter was built with, so clearing or appending here and then
     * calling notifyDataSetChanged updates the rows.
     */
    private List<AffairNotice.Affair> affairList;
    private AffairNoticeAdapter adapter;

    /**
     * 获取事务通知数据
     *
     * @param loadType 1为首次加载，2为下拉刷新，3为上拉加载
     */
    private void loadAffairNotices(final int loadType) {
        // Only the first load shows the blocking dialog; refresh uses the swipe spinner and
        // load-more uses the footer.
        if (loadType == 1) {
            AppUtils.showLoadingDialog(AffairNoticeActivity.this);
        }

        Map<String, Object> paramMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(paramMap, this);
        paramMap.put("PageIndex", pageIndex);
        paramMap.put("PageSize", pageSize);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.AFFAIR_NOTICE_URL, new JSONObject(paramMap),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        try {
                            // Any IsSuccess other than "1" goes to the error toast branch; a
                            // missing key throws JSONException and skips both branches.
                            int status = response.getString("IsSuccess").equals("1") ? 1 : -1;//成功
                            if (status == 1) {
                                // The whole response is parsed by Gson, while TotalCount is read
                                // separately as a string from the raw JSON.
                                AffairNotice affairNotice = ApiParamUtil.createGson().fromJson(json, AffairNotice.class);
                                String totalCount = response.getString("TotalCount");

                                if (loadType == 1) {
                                    // An empty first load shows the no-data layout and returns
                                    // before the list or adapter is touched.
                                    if (totalCount.equals("0")) {
                                        refreshLayout.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        refreshLayout.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                    }
                                }

                                if (loadType == 1 || loadType == 2) {
                                    affairList.clear();
                                    // Maps a null or empty TotalCount to "0" so parseInt below
                                    // does not throw.
                                    totalCount = totalCount == null || totalCount.equals("") ? "0" : totalCount;

                                    // One page covers everything when pageSize is at least the
                                    // total, e.g. pageSize 10 and TotalCount 7 ends paging after
                                    // the first page.
                                    if (pageSize >= Integer.parseInt(totalCount)) {
                                        hasMore = false;
                                        footerProgress.setVisibility(View.GONE);
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    } else {
                                        hasMore = true;
                                        footerProgress.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    }
                                } else if (loadType == 3) {
                                    canLoadMore = true;
                                    // pageIndex was already incremented for this request. With
                                    // pageSize 10 and TotalCount 25, page 2 gives 20 < 25, so
                                    // paging continues. Page 3 gives 30 >= 25, which ends paging.
                                    if (pageIndex * pageSize < Integer.parseInt(totalCount)) {
                                        hasMore = true;
                                        footerProgress.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    } else {
                                        hasMore = false;
                                        footerProgress.setVisibility(View.GONE);
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    }
                                }

                                List<AffairNotice.Affair> data = affairNotice.AppJDTransInfoList;
                                // A null page list still leaves the cleared list in place, so a
                                // refresh with no rows empties the view.
                                if (data != null) {
                                    affairList.addAll(data);
                                }
                            } else {
                                ToastUtil.showTransientToast(AffairNoticeActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (loadType == 3 && !canLoadMore) {
                            // The page is asked for again on the next scroll. The list is not
                            // redrawn, as a redraw at the bottom would ask again at once.
                            restoreLoadMore(loadType);
                            return;
                        }
                        // Runs after both success and error responses so the adapter and refresh
                        // spinner are updated. It is not reached on an empty first load or a
                        // failed next page.
                        adapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
                restoreLoadMore(loadType);
                ToastUtil.showTransientToast(AffairNoticeActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }

        });

        // Waits 10 seconds per attempt, retries once, and keeps the same timeout on the retry
        // (multiplier 1.0).
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        request.setTag(loadType == 3 ? loadMoreTag : null);

        // Access the RequestQueue through our singleton class.
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 初始化视图
     */
    @SuppressLint("InlinedApi")
    private void initViews() {
        ListView lvAffairNotice = (ListView) findViewById(R.id.lv_affair_notice);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata_layout);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        View footerView = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        lvAffairNotice.addFooterView(footerView);


        affairList = new ArrayList<>();
        adapter = new AffairNoticeAdapter(this, affairList);
        lvAffairNotice.setAdapter(adapter);
        lvAffairNotice.setOnScrollListener(this);
    }

    private void reload(int loadType) {
        // Cancels a pending next-page request so its page is not appended after the list is
        // cleared and pageIndex is reset.
        LYQApplication.getInstance().getRequestQueue().cancelAll(loadMoreTag);
        canLoadMore = true;
        pageIndex = 1;
        loadAffairNotices(loadType);
    }

    /**
     * Undoes the pageIndex increment from onScroll so the same page is asked for again; other load
     * types keep pageIndex unchanged.
     */
    private void restoreLoadMore(int loadType) {
        if (loadType == 3) {
            pageIndex--;
            canLoadMore = true;
        }
    }

    @Override
    public void onRefresh() {
        reload(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_affair_notice, "事务通知", 1);
        initViews();

        loadAffairNotices(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row, which is the footer, is on screen; totalItemCount counts the
        // footer. hasMore and canLoadMore must both be true.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && canLoadMore) {
            // 防止重复加载
            canLoadMore = false;

            pageIndex++;
            loadAffairNotices(3);
        }
    }
}
