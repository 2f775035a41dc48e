/*
 * Shows a paged marketing report as a list with a header. The first request fetches page 1 and
 * builds the header from the image, link, first three count totals and today's value. Later pages
 * are appended as the list scrolls to its end. Paging state lives in pageIndex and totalCount.
 * canLoadMore advances pageIndex before onLoadMore requests that page. Any failed load-more
 * request, whether from the network or from the server result, moves pageIndex back one.
 */
package com.evtatec.lvyouquan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.MarketingReportAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MarketingReportHeaderBean;
import com.evtatec.lvyouquan.bean.MarketingReportModel;
import com.evtatec.lvyouquan.listener.OnRecyclerViewEndListener;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarketingReportActivity extends BaseActivity implements View.OnClickListener,
        TaskResponseListener.ResponseCallback, OnRecyclerViewEndListener.LoadMoreCallback {
    private RecyclerView recyclerView;
    private MarketingReportAdapter adapter;
    /**
     * The 1-based page being shown or requested; it is advanced by canLoadMore before the request
     * is sent.
     */
    private int pageIndex = 1;
    /**
     * The server's total item count; it stays 0 until the first reply, so no load-more happens
     * before then.
     */
    private int totalCount = 0;
    private List<MarketingReportModel.ListBean> dataList;

    private void bindViews() {
        findViewById(R.id.id_view_back_marketing_report).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.id_recycler_marketing_report);
    }

    private void initRecyclerView() {
        // The list handed to the adapter. Each later change to it is followed by
        // notifyDataSetChanged.
        dataList = new ArrayList<MarketingReportModel.ListBean>();
        adapter = new MarketingReportAdapter(this, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new OnRecyclerViewEndListener(linearLayoutManager, MarketingReportActivity.this));
    }

    /**
     * type 0 requests the first page; any other value is a load-more request for the current
     * pageIndex, in fixed pages of 10. The task name tells onTaskResponse which handler to run.
     */
    private void requestData(int type) {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 10);

        JSONObject jsonObject = new JSONObject(params);
        String url = ApiUrls.baseUrl + "Common/GetShareStatisticsList";
        LogUtil2.log("url = " + url + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest jsonObjectRequest;
        if (type == 0) {
            jsonObjectRequest = new HeaderJsonObjectRequest(url, jsonObject, new TaskResponseListener(MarketingReportActivity.this, "TASK_NAME_REQUEST_MARKETING_REPORT_DATA"));
        } else {
            jsonObjectRequest = new HeaderJsonObjectRequest(url, jsonObject, new TaskResponseListener(MarketingReportActivity.this, "TASK_NAME_REQUEST_MARKETING_REPORT_DATA_UPDATE"), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Rolls back the increment made in canLoadMore, so the same page is requested
                    // again on the next scroll to the end.
                    pageIndex--;
                }
            });
        }
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Appends the page's items after the existing ones and refreshes totalCount from the reply.
     */
    private void handleLoadMoreResponse(String result) {
        MarketingReportModel model = ApiParamUtil.createGson().fromJson(result, MarketingReportModel.class);
        totalCount = Integer.parseInt(model.getTotalCount());
        dataList.addAll(model.getList());
        adapter.notifyDataSetChanged();
    }

    private void handleFirstPageResponse(String result) {
        MarketingReportModel model = ApiParamUtil.createGson().fromJson(result, MarketingReportModel.class);
        // getTotalCount must hold a numeric string, or parseInt throws.
        totalCount = Integer.parseInt(model.getTotalCount());

        List<MarketingReportModel.CountListBean> countList = model.getCountList();
        // Expects at least three entries in countList, whose totals fill the header's three count
        // slots in order.
        MarketingReportHeaderBean headerBean = new MarketingReportHeaderBean(model.getImg(), model.getImgLink(),
                countList.get(0).getTotal(), countList.get(1).getTotal(), countList.get(2).getTotal(), model.getToday());

        // Replaces the list instead of appending, so a repeated first-page load does not duplicate
        // rows.
        dataList.clear();
        dataList.addAll(model.getList());
        adapter.setHeaderBean(headerBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject response) {
        String result = response.toString();
        LogUtil2.log("result = " + result);
        BaseBean baseBean = ApiParamUtil.parseBaseBean(result);
        if (baseBean.isSuccess()) {
            if ("TASK_NAME_REQUEST_MARKETING_REPORT_DATA".equals(taskName)) {
                handleFirstPageResponse(result);
            } else if ("TASK_NAME_REQUEST_MARKETING_REPORT_DATA_UPDATE".equals(taskName)) {
                handleLoadMoreResponse(result);
            }
        } else {
            LogUtil2.logError(baseBean);
            // Server-side failure of a load-more also undoes the page increment; a first-page
            // failure only logs and shows a toast.
            if ("TASK_NAME_REQUEST_MARKETING_REPORT_DATA_UPDATE".equals(taskName)) {
                pageIndex--;
            }
            ToastUtil.showErrorToast(MarketingReportActivity.this, baseBean);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_view_back_marketing_report:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_report);

        bindViews();
        initRecyclerView();
        requestData(0);
    }

    @Override
    public boolean canLoadMore() {
        // For example, with totalCount 25: 1*10<25 moves to page 2, 2*10<25 moves to page 3, and
        // 3*10 is not below 25, so loading stops after three pages.
        if (pageIndex * 10 < totalCount) {
            pageIndex++;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLoadMore() {
        // Always asks for the page that canLoadMore has just selected.
        requestData(1);
    }

    @Override
    public void onLoadComplete() {
    }
}
