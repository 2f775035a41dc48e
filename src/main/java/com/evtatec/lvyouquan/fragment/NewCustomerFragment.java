/*
 * Shows customer cards in a ViewPager above a paged list of new-customer records. onCreateView
 * builds the views, then starts a type-1 list request (with a loading dialog) and the card
 * request. List requests come in three types: 1 is the first load, 2 is pull-to-refresh from page
 * 1, and 3 fetches the next page when the list is scrolled to its end. Types 1 and 2 replace the
 * rows, while type 3 appends them. pageIndex, hasMore and isLoadingMore are shared by the scroll
 * listener, refresh and the response handlers. Each request remembers the page it asked for, so a
 * next-page reply that arrives after a refresh is dropped. The card reply sets the pager adapter
 * and passes the unviewed count to the host activity.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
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
import com.evtatec.lvyouquan.activity.CusDynamicActivity;
import com.evtatec.lvyouquan.adapter.CusCardPagerAdapter;
import com.evtatec.lvyouquan.adapter.CustomerDynamicAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CusDynamicBean;
import com.evtatec.lvyouquan.bean.NewAppCusCardItem;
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
 * 最新客户数据
 */

public class NewCustomerFragment extends Fragment {

    private View rootView;

    /**
     * Cast from getActivity, so the fragment must be hosted by CusDynamicActivity or the cast
     * throws ClassCastException.
     */
    private CusDynamicActivity activity;
    private ViewPager viewPager;
    private CusCardPagerAdapter cardAdapter;

    private CustomerDynamicAdapter adapter;
    /**
     * Shared with the adapter: types 1 and 2 clear it, and type 3 adds to it.
     */
    private List<CusDynamicBean.CusDynamicInfo> list;
    private SwipeRefreshLayout refresh;      //刷新控件
    /**
     * 1-based page last asked for; the scroll listener raises it before a type-3 request.
     */
    public int pageIndex = 1;        //页数
    public int pageSize = 10;        //每页条数
    /**
     * Load-more gate: true lets a scroll start a type-3 request. It is cleared when one starts and
     * set again on its type-3 response or its failure.
     */
    private boolean isLoadingMore = true;
    /**
     * Set from TotalCount on each successful reply; scrolling loads another page only while it is
     * true.
     */
    private boolean hasMore = false;         //标置着是否获取了全部数据
    private ProgressBar pb_footer;           //列表加载进点
    private TextView tv_footer;              //加载提示文字
    /**
     * Raw TotalCount string from the last successful list reply.
     */
    private String totalCount = "0";
    private LinearLayout ll_nodata_layout;     //列表没有数据时显示



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_new_cus, null);
        activity = (CusDynamicActivity) getActivity();

        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        viewPager.setPageTransformer(false, null);

        initViews();

        // Both requests run independently, and neither waits for the other.
        requestCustomerList(1);
        loadCustomerCards();

        return rootView;
    }


    //加载客户卡片
    private void loadCustomerCards(){
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, activity);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.customerCardUrl, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                Gson gson = new Gson();
                NewAppCusCardItem newAppCusCardItem = gson.fromJson(json, NewAppCusCardItem.class);
                cardAdapter = new CusCardPagerAdapter(newAppCusCardItem);
                viewPager.setAdapter(cardAdapter);

                // Read again at reply time, because the fragment may have left its activity by
                // then; with no activity the count is not passed on.
                CusDynamicActivity activity = (CusDynamicActivity) getActivity();

                //更新新客户未查看数
                if (activity != null) {
                    activity.setVisitorCount(newAppCusCardItem.getNotViewCount());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed card request only shows a toast; the pager keeps its previous adapter,
                // or has none.
                ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }




    //初始化控件
    private void initViews() {

        //无数据提示
        ll_nodata_layout = (LinearLayout) rootView.findViewById(R.id.ll_nodata_layout);
        TextView you_have_no_order = (TextView) rootView.findViewById(R.id.you_have_no_order);
        you_have_no_order.setText("无新客户消息");

        ListView lv_data = (ListView) rootView.findViewById(R.id.lv_data);
        //从服务器拉取数据，做进度条提示。
        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1 and replaces the list without the loading
                // dialog.
                refresh(2);
            }
        });

        refresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);//要为ListView添加一个底部加载栏目


        pb_footer = (ProgressBar) footer.findViewById(R.id.pb_footer);
        tv_footer = (TextView) footer.findViewById(R.id.tv_footer);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        lv_data.addFooterView(footer);
        list = new ArrayList<>();
        adapter = new CustomerDynamicAdapter(activity, list);
        lv_data.setAdapter(adapter);
        lv_data.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // totalItemCount includes the footer. With 10 rows it is 11, so showing items 0 to
                // 10 gives 0 + 11 == 11. onScroll fires many times, and the isLoadingMore gate
                // lets only one of these start a request.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && hasMore && isLoadingMore) {
                    isLoadingMore = false;
                    // Raised before the request, so requestPage captures the new page.
                    pageIndex = pageIndex + 1;
                    requestCustomerList(3);
                }

            }
        });

    }





    /**
     * 从第一页重新加载
     *
     * @param type 加载类型
     */
    private void refresh(int type) {
        // Once pageIndex is 1, a type-3 reply still in flight sees pageIndex != requestPage and is
        // dropped.
        pageIndex = 1;
        requestCustomerList(type);
    }

    /**
     * For type 3 only, the page increment is undone, but only if nothing has moved pageIndex
     * since. Then the gate is reopened. For example, page 3 fails and pageIndex goes back to 2, so
     * the next scroll asks for 3 again. If a refresh already set it to 1, it stays 1.
     */
    private void restoreLoadMore(int type, int requestPage) {
        if (type == 3) {
            if (pageIndex == requestPage) {
                pageIndex--;
            }
            isLoadingMore = true;
        }
    }




    /**
     * 向服务器请求新客户列表
     * 注意：1=重头开始加载，2=下拉刷新，3=加载更多
     */
    private void requestCustomerList(final int type) {


        //1=重头开始加载，2=下拉刷新，3=加载更多
        //如果是重头开始加载，则显示进度条
        if (type == 1) {
            AppUtils.showLoadingDialog(activity);
        }
        // Captured so the handlers can tell whether a refresh or another page request has moved
        // pageIndex since this request was sent.
        final int requestPage = pageIndex;

        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, activity);

        map.put("PageIndex", pageIndex);
        map.put("PageSize", pageSize);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_DYNAMIC_LIST, new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A next page asked for before a refresh belongs to the old list.
                if (type == 3 && pageIndex != requestPage) {
                    // Reopened so the refreshed list can still load more pages; the dialog and
                    // spinner are left to that refresh's own reply.
                    isLoadingMore = true;
                    return;
                }


                // Closes the type-1 dialog for every reply that gets past the stale check.
                AppUtils.dismissLoadingDialog();

                String json = jsonObject.toString();
                try {

                    // A missing IsSuccess or TotalCount key throws JSONException, which is caught
                    // below and skips the rest of the success branch.
                    if (jsonObject.getString("IsSuccess").equals("1")) {

                        CusDynamicBean bean = ApiParamUtil.createGson().fromJson(json, CusDynamicBean.class);

                        totalCount = jsonObject.getString("TotalCount");
                        if (type == 1) {
                            // An empty first load shows the no-data layout and returns before the
                            // list and adapter are touched.
                            if (totalCount.equals("0")) {
                                refresh.setVisibility(View.GONE);
                                ll_nodata_layout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                refresh.setVisibility(View.VISIBLE);
                                ll_nodata_layout.setVisibility(View.GONE);
                            }
                        }


                        // An empty count becomes "0", so parseInt below gets a number.
                        if (totalCount == null || totalCount.equals("")) {
                            totalCount = "0";
                        }
                        //1=重头开始加载，2=下拉刷新，3=加载更多
                        if (type == 1 || type == 2) {
                            list.clear();

                            // Checks whether the first page already holds everything. With
                            // pageSize 10, a total of 8 clears hasMore and hides the footer, while
                            // a total of 25 sets hasMore and shows "加载中...".
                            if (pageSize >= Integer.parseInt(totalCount)) {
                                hasMore = false;
                                pb_footer.setVisibility(View.GONE);
                                tv_footer.setText("已加载全部");
                                tv_footer.setVisibility(View.GONE);

                            } else {
                                hasMore = true;
                                pb_footer.setVisibility(View.VISIBLE);
                                tv_footer.setText("加载中...");
                                tv_footer.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 3) {

                            // Reopening the gate here marks a successful page, which the check
                            // below relies on.
                            isLoadingMore = true;
                            // Counts the rows up to and including the page just fetched. With
                            // pageSize 10 and a total of 25, page 2 gives 20 < 25 and keeps
                            // hasMore; page 3 gives 30 >= 25 and clears it.
                            if ((pageIndex * pageSize) >= Integer.parseInt(totalCount)) {
                                hasMore = false;
                                pb_footer.setVisibility(View.GONE);
                                tv_footer.setText("已加载全部");
                                tv_footer.setVisibility(View.GONE);

                            } else {
                                hasMore = true;
                                pb_footer.setVisibility(View.VISIBLE);
                                tv_footer.setText("加载中...");
                                tv_footer.setVisibility(View.VISIBLE);
                            }

                        }


                        // The page is appended after the clear for types 1 and 2, or after the
                        // existing rows for type 3; a null page adds nothing.
                        List<CusDynamicBean.CusDynamicInfo> pageList = bean.AppUserAddCustomerLogServerList;
                        if (pageList != null) {
                            list.addAll(pageList);
                        }


                    } else {
                        // A reply whose IsSuccess is not "1" changes no list state and only shows
                        // a toast.
                        ToastUtil.showTransientToast(activity, "网络请求失败", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // If the gate is still closed on type 3, the success branch never reached it,
                // because IsSuccess was not "1" or parsing threw.
                if (type == 3 && !isLoadingMore) {
                    // A failed page is asked for again on the next scroll. The list is not
                    // redrawn, as a redraw at the bottom would ask again at once.
                    restoreLoadMore(type, requestPage);
                    return;
                }

                // Redraws with the new rows and stops the pull-to-refresh spinner.
                adapter.notifyDataSetChanged();
                refresh.setRefreshing(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Closes the dialog and spinner, then undoes a type-3 page step, so the next
                // scroll retries the same page.
                AppUtils.dismissLoadingDialog();
                refresh.setRefreshing(false);
                restoreLoadMore(type, requestPage);
                ToastUtil.showTransientToast(activity, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

}
