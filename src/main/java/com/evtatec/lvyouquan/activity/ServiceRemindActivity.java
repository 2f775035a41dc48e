/*
 * Shows a paged list of service-reminder notifications, with a first load, pull-to-refresh and
 * load-more when scrolled to the bottom. Every load goes through loadData, whose request type
 * decides how the response changes the shared list, the footer and the paging flags. pageIndex,
 * hasMore and loadReady are the shared state. onScroll advances them, the response handlers settle
 * them, and failures roll them back. The adapter wraps the same list instance, so changing the
 * list and then calling notifyDataSetChanged is how the screen is redrawn.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.NotificationAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.APPMessageNotificationInfo;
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
 * 服务提醒界面
 */
public class ServiceRemindActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener  {
    /**
     * This 1-based page number is sent as PageIndex. reloadData resets it to 1, onScroll
     * increments it before a load-more, and both failure paths of a type 3 request decrement it so
     * the same page is asked for on the next scroll.
     */
    public int pageIndex  = 1;           //页码

    public int pageSize   = 10;         //每页数量

    private boolean loadReady = true;   //是否可以加载数据（在监听到拖动到最低部时，会连续进入多次，所以加个标识）
    /**
     * This starts as false, so onScroll cannot ask for page 2 before the first response has
     * arrived. Only a successful response sets it.
     */
    private boolean hasMore   = false ; //是否有更多数据（服务器返回的记录是否小于用户所请求的记录数）

    /**
     * 加载服务器数据
     *
     * @param requestType 请求方式：1 首次加载，2 下拉刷新，3 加载更多
     */
    private void loadData(final int requestType){
        // Only the first load shows the blocking dialog, because refresh has the swipe spinner and
        // load-more has the footer. The response and error handlers dismiss it for every request
        // type.
        if(requestType == 1){
            AppUtils.showLoadingDialog(this);
        }
        Map<String,Object> mapParams = new HashMap<String,Object>();
        ApiParamUtil.fillCommonParams(mapParams,this);

        mapParams.put("PageIndex",pageIndex);
        mapParams.put("PageSize" ,pageSize);
        // The notification type is sent as the string "3", while the paging values are sent as
        // ints.
        mapParams.put("APPMessageNotificationType","3");/*服务提醒*/


        JSONObject  jsonObject = new JSONObject(mapParams);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest( ApiUrls.APP_MESSAGE_NOTIFICATION_LIST,
                jsonObject,new Response.Listener<JSONObject>(){
           @Override
           public void onResponse(JSONObject object){
               AppUtils.dismissLoadingDialog();
               String json = object.toString();
               try {
                   // IsSuccess is compared as the string "1". A missing key throws JSONException,
                   // which is caught below.
                   if (object.getString("IsSuccess").equals("1")) {

                       notificationInfo =   ApiParamUtil.createGson().fromJson(json, APPMessageNotificationInfo.class);

                       // TotalCount is read from the raw response rather than from the parsed
                       // bean. A null or empty value is treated as zero before it is compared.
                       String totalCount = object.getString("TotalCount");
                       if (requestType == 1) {
                           if (totalCount == null || totalCount.equals("")) {
                               totalCount = "0";
                           }
                           // Only the first load switches to the empty view. Its early return
                           // skips notifyDataSetChanged and setRefreshing(false).
                           if (totalCount.equals("0")) {
                               refreshLayout.setVisibility(View.GONE);
                               emptyView.setVisibility(View.VISIBLE);
                               return ;
                           }else {
                               refreshLayout.setVisibility(View.VISIBLE);
                               emptyView.setVisibility(View.GONE);
                           }
                       }

                       // Types 1 and 2 start again from page 1, so the list is cleared and one
                       // page is compared with the total. With pageSize 10, a TotalCount of 25
                       // gives 10 < 25, so hasMore is true and the footer shows the loading text.
                       // A TotalCount of 8 gives hasMore false and hides the footer.
                       if (requestType == 1 || requestType == 2) {
                           /*清空所有数据改用服务器返回的数据*/
                           notificationList.clear();
                           if (totalCount == null || totalCount.equals("")) {
                               totalCount = "0";
                           }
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
                       } else if (requestType == 3) {

                           // A finished type 3 request sets loadReady back to true, so another
                           // load-more can start.
                           loadReady = true;
                           // pageIndex already names the page just fetched, so pageIndex*pageSize
                           // is the number of rows loaded so far. With 25 in total, page 2 gives
                           // 20 < 25, so there is more; page 3 gives 30 >= 25, so loading stops.
                           if (pageIndex * pageSize >= Integer.parseInt(totalCount)) {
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
                       }
                       // The rows are appended after the clear for types 1 and 2, so a refresh
                       // replaces the list and a load-more extends it.
                       notificationList.addAll(notificationInfo.getAPPMessageNotificationList());
                   } else {
                       ToastUtil.showTransientToast(ServiceRemindActivity.this,"网络请求失败",Toast.LENGTH_SHORT);
                       if (requestType == 3) {
                           // This undoes the increment made in onScroll, so the failed page is the
                           // one requested again.
                           pageIndex--;
                           loadReady = true;
                           // The list is left as it is: redrawing it would call onScroll, which
                           // would ask for the same page again at once.
                           return;
                       }
                   }
               } catch (JSONException e) {
                   // After a parse error, control falls through to notify the adapter and stop the
                   // spinner.
                   e.printStackTrace();
               }
               /**数据加载完成后，调用Adapter的notifyDataSetChanged()方法通知界面数据更新*/
               adapter.notifyDataSetChanged();
               // This stops the pull-to-refresh spinner that a type 2 request leaves running.
               refreshLayout.setRefreshing(false);
           }         },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                // This mirrors the rollback in the unsuccessful-response branch, so a network
                // failure does not skip a page or block further load-mores.
                if (requestType == 3) {
                    pageIndex--;
                    loadReady = true;
                }
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(ServiceRemindActivity.this,"网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });

        /*启动网络请求*/
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);


    }
    private ListView lv_service_remind;

    private APPMessageNotificationInfo notificationInfo;

    private NotificationAdapter adapter;

    private SwipeRefreshLayout refreshLayout;   //下拉刷新控件

    private ProgressBar footerProgress;         //脚布局中的进度条
    private TextView footerText;                //脚布局中的文字

    /**
     * 数据集合
     */
    private List<APPMessageNotificationInfo.APPMessageNotificationListBean> notificationList;
    private View emptyView;
    @SuppressLint("InlinedApi")
    private void initViews() {

        lv_service_remind = (ListView) findViewById(R.id.lv_service_remind);

        emptyView = findViewById(R.id.ll_nodata_layout);
        /*下拉刷新*/
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        /*设置刷新的事件*/
        refreshLayout.setOnRefreshListener(this);

        // These are the colours the refresh spinner cycles through.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        /*给listview添加底部加载数据项*/
        View footer = LayoutInflater.from(this).inflate(R.layout.lv_footer, null);
        footerProgress = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        // The footer is added before setAdapter, because on older platform versions a ListView
        // accepts footers only before its adapter is set.
        lv_service_remind.addFooterView(footer);

        // This list is the one the adapter reads. loadData changes it in place and never replaces
        // it.
        notificationList = new ArrayList<>();
        adapter = new NotificationAdapter(this, notificationList);
        lv_service_remind.setAdapter(adapter);

        lv_service_remind.setOnScrollListener(this);
        lv_service_remind.setOnItemClickListener(this);
    }




    /**
     * 重新加载数据
     */
    private void reloadData(int requestType){
        // A reload always starts from page 1. The response then clears the list.
        pageIndex = 1;
        loadData(requestType);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_service_remind, "服务提醒", 1);
        initViews();
        // The first load runs after initViews, because its handlers use the list, the footer and
        // the refresh views.
        loadData(1);
    }

    @Override
    public void onRefresh() {
        reloadData(2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // position is one past the last visible row, and totalItemCount includes the footer. With
        // 10 rows plus the footer (11 in all), firstVisibleItem 5 and visibleItemCount 6 give 11
        // == 11, which means the footer is on screen.
        int position = firstVisibleItem + visibleItemCount;

        if(position==totalItemCount && hasMore && loadReady){
            // onScroll fires many times while the list is at its end, so loadReady is cleared
            // before the request to start a single load-more.
            loadReady = false;
            pageIndex++;
            loadData(3);
        }
    }


}
