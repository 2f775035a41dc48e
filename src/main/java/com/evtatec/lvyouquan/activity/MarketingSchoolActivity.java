/*
 * Shows a paged list of marketing-school items fetched from the server, with pull-to-refresh and
 * load-more at the bottom of the list. refreshList and loadNextPage set loadMode and pageNumber,
 * then call requestSchoolList. That method posts a Volley JSON request and, on success, stores the
 * parsed result in schoolData and sends message 0 to the handler. dispatchMessage reads the notice
 * list from schoolData and, depending on loadMode, either replaces the list and adapter or appends
 * to it. The canLoadMore flag keeps one bottom-scroll from starting several page loads, and
 * endFailedLoad undoes the page step when a load-more fails.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.MarketingSchoolAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MarketSchoolDTO;
import com.evtatec.lvyouquan.bean.MarketSchoolListDTO;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingSchoolActivity extends BaseActivity implements View.OnClickListener,
        Response.ErrorListener {
    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    private List<MarketSchoolListDTO> listItems = new ArrayList<MarketSchoolListDTO>();
    private MarketSchoolDTO schoolData;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private MarketingSchoolAdapter adapter;
    private RelativeLayout footerLayout;
    /**
     * Height of the ListView, updated on every layout pass. The scroll listener compares it with
     * the bottom of the last visible child to detect that the list is scrolled fully down.
     */
    private int listBottom;
    /**
     * Page last requested, starting at 1. It is incremented before a load-more and decremented
     * again if that load fails, so a retry asks for the same page.
     */
    private int pageNumber;
    private int loadMode = 1;//  1,刷新  2加载更多
    private List<MarketSchoolListDTO> consultantNotices;
    private ActivityHandler handler;
    /**
     * Cleared when a load-more starts. It is set again after a page is appended, on refresh, and
     * on a scroll-state change while the footer is hidden.
     */
    private boolean canLoadMore = true;//解决加载更多时一同加载多页的问题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_market_school, "营销学院", 1);
        initViews();
        setupViews();
        setScrollListener();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        listView = (ListView) findViewById(R.id.list);
        footerView = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footer);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer);
        footerLayout = (RelativeLayout) footerView.findViewById(R.id.footerLayout);
    }

    private void setupViews() {
        handler = new ActivityHandler(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // The footer is added before any adapter is set, because ListView on older platform
        // versions only accepts footers before setAdapter.
        listView.addFooterView(footerView);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                listBottom = listView.getHeight();
            }
        });

        setFooterVisible(false);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh passes false, so only the swipe spinner shows and the loading
                // dialog is not opened.
                refreshList(false);
            }

        });
        refreshList(true);
    }

    // 请求营销学院列表
    private void requestSchoolList(int page, int pageSize, boolean isShow) {
        if (isShow) {
            AppUtils.showLoadingDialog(MarketingSchoolActivity.this);
        }
        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, MarketingSchoolActivity.this);
        // Pages are 1-based: refreshList always asks for PageIndex 1.
        map.put("PageIndex", page);
        map.put("PageSize", pageSize);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.MARKET_SCHOOL_URL,
                new JSONObject(map), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (isShow) {
                    AppUtils.dismissLoadingDialog();
                }
                String json = response.toString();

                try {
                    // If IsSuccess is absent, getString throws JSONException. The catch below only
                    // prints it, so neither the handler nor endFailedLoad runs for that response.
                    if (response.getString("IsSuccess").equals("1")) {
                        schoolData = ApiParamUtil.createGson()
                                .fromJson(json, MarketSchoolDTO.class);
                        if (schoolData != null) {
                            // The list update runs in a later main-thread message. schoolData is
                            // the state that dispatchMessage reads.
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        endFailedLoad();
                        ToastUtil.showTransientToast(MarketingSchoolActivity.this,
                                response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, this);
        // Timeout of 20000 ms with one retry. The backoff multiplier 1.0 makes the retry wait
        // 40000 ms (20000 + 20000 × 1.0).
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        // Tagging with the activity lets refreshList cancel every pending request from this screen
        // with cancelAll(this).
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity reachable;
     * once it is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<MarketingSchoolActivity> activityRef;

        public ActivityHandler(MarketingSchoolActivity activity) {
            this.activityRef = new WeakReference<MarketingSchoolActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MarketingSchoolActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg.what);
            }
        }
    }

    /**
     * Message 0 picks 1 or 2 from loadMode. Message 1 replaces all items and builds a new adapter.
     * Message 2 appends to the existing adapter's list.
     */
    private void dispatchMessage(int what) {
        switch (what) {
            case 0:
                consultantNotices = schoolData.getConsultantNoticeList();
                if (loadMode == 1) {
                    handler.sendEmptyMessage(1);
                } else if (loadMode == 2) {
                    handler.sendEmptyMessage(2);
                }
                break;
            case 1:
                swipeRefresh.setRefreshing(false);
                if (listItems != null) {
                    listItems.clear();
                }
                if (consultantNotices != null) {
                    listItems.addAll(consultantNotices);
                }

                // A fresh adapter is set on each refresh, which shows the new first page from the
                // top.
                adapter = new MarketingSchoolAdapter(this, listItems);
                listView.setAdapter(adapter);
                break;
            case 2:
                setFooterVisible(false);
                if (consultantNotices != null) {
                    // An empty page is taken as the end of the data and only a toast is shown.
                    // pageNumber keeps its incremented value here, so after an empty page 3 the
                    // next load-more asks for page 4.
                    if (consultantNotices.size() != 0) {
                        listItems.addAll(consultantNotices);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showTransientToast(MarketingSchoolActivity.this, "没有更多数据", Toast.LENGTH_SHORT);
                    }
                }
                canLoadMore = true;
                break;
        }
    }

    private void refreshList(boolean isShow) {
        // Cancelling first keeps a slow load-more response from appending onto the freshly
        // refreshed first page.
        LYQApplication.getInstance().getRequestQueue().cancelAll(this);
        setFooterVisible(false);
        canLoadMore = true;
        pageNumber = 1;
        loadMode = 1;
        requestSchoolList(1, 10, isShow);
    }

    private void setScrollListener() {
        listView.setOnScrollListener(new ListScrollListener());
    }

    class ListScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // 可见项加上第一个可见项索引等于可见总项，表示已经到底部
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                View lastItemView = listView.getChildAt(listView.getChildCount() - 1);
                // 判断滚动到底部
                if (lastItemView != null && lastItemView.getBottom() == listBottom && canLoadMore) {
                    // Clearing the flag before the request keeps the repeated onScroll calls at
                    // the same position from firing more loads.
                    canLoadMore = false;
                    setFooterVisible(true);
                    loadNextPage();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // After a failed page the footer is hidden and the page is asked for again once the
            // user scrolls; the layout that hides the footer alone must not ask again.
            if (footerLayout.getVisibility() == View.GONE) {
                canLoadMore = true;
            }
        }
    }

    private void setFooterVisible(boolean visible) {
        if (visible) {
            footerLayout.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the swipe spinner. For a failed load-more it also hides the footer and steps back a
     * page: if page 3 fails, pageNumber returns to 2, so the next loadNextPage asks for 3 again.
     * canLoadMore is left false here; onScrollStateChanged re-enables it.
     */
    private void endFailedLoad() {
        swipeRefresh.setRefreshing(false);
        if (loadMode == 2) {
            setFooterVisible(false);
            pageNumber -= 1;
        }
    }

    public void loadNextPage() {
        pageNumber += 1;
        loadMode = 2;
        requestSchoolList(pageNumber, 10, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.dismissLoadingDialog();
        ToastUtil.showTransientToast(MarketingSchoolActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
        endFailedLoad();
    }
}
