/*
 * Shows a paged feed of notices in two sections, direct customer benefits and platform activities,
 * fetched from the activity list API through Volley. The first load, a pull-to-refresh and an
 * RxBus refresh event all go through reloadActivities, which resets paging and starts a new
 * generation. Reaching the end of the activity list requests the next page as a load-more. Each
 * successful reply clears both lists on a first load or refresh, appends the page through
 * bindNoticeList, updates the footer and notifies the two adapters, which share the fragment's
 * list objects. Once there are more than three benefits, a footer lets that section expand to all
 * items and collapse back to three.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ServiceNoticeActivity;
import com.evtatec.lvyouquan.adapter.BenefitAdapter;
import com.evtatec.lvyouquan.adapter.PlatformActivityAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ActivityMessage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ListViewForScrollView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMessageFragment extends Fragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout customerBenefitLayout;
    private TextView benefitSubTitleText;

    private LinearLayout activityLayout;
    private TextView activitySubTitleText;

    private TextView benefitTitleText;
    private TextView activityTitleText;
    /**
     * Holds the last successfully parsed reply; its texts fill the section titles and subtitles.
     */
    private ActivityMessage activityMessage;

    private View benefitFooterView;
    private View benefitFooterUpView;
    /**
     * True while the benefit list shows every item and the collapse footer is attached.
     */
    private boolean benefitExpanded;
    /**
     * True while the expand footer is attached, so a later reply does not add it a second time.
     */
    private boolean footerAdded;

    /**
     * 当前页
     */
    public int pageIndex = 1;
    /**
     * 页尺寸
     */
    public int pageSize = 10;

    private LinearLayout noDataLayout;
    /**
     * False while a load-more request is pending, so scroll callbacks during it do not ask for
     * further pages.
     */
    private boolean canLoadMore = true;
    /**
     * Set from TotalCount on each reply; starts false, so no load-more can fire before the first
     * reply arrives.
     */
    private boolean hasMore = false;
    /**
     * Bumped by reloadActivities so that load-more replies from before the reload are ignored.
     */
    private int generation = 0;

    private ProgressBar footerProgressBar;
    private TextView footerText;

    /**
     * Optional filter read from the arguments and sent as SearchSource only when not empty.
     */
    private String searchSource;

    private ListViewForScrollView customerBenefitListView;
    private ListViewForScrollView activityListView;
    private SwipeRefreshLayout refreshLayout;
    private BenefitAdapter customerBenefitAdapter;
    private PlatformActivityAdapter activityAdapter;

    /**
     * Shared with activityAdapter; the fragment clears and fills it in place, then notifies the
     * adapter.
     */
    private List<ActivityMessage.NoticeList> activityList = new ArrayList<>();
    private Observable<Boolean> refreshSubscription;
    /**
     * Created in initViews and shared with customerBenefitAdapter; the expand and collapse
     * handlers read its size.
     */
    private List<ActivityMessage.NoticeList> customerBenefitList;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs on every scroll callback; the condition holds once the last row, footer included, is on
     * screen, e.g. first 6 plus 5 visible equals 11 items.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //列表滚动到最后一条时，加载更多数据
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && canLoadMore) {
            // Cleared before the request and set back to true by an option 3 response or
            // failure, or a reload. A failure also takes pageIndex back.
            canLoadMore = false;
            // Advanced before the request so the body asks for the next page; restoreLoadMore
            // takes it back if the load fails.
            pageIndex++;
            LogUtil2.log("GetActivityMessage UPDATE");
            loadActivityMessages(3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initViews must finish before any reply, since the callbacks
        // write to these views.
        View view = inflater.inflate(R.layout.lv_activity_message, null);
        initViews(view);

        Bundle bundle = getArguments();
        // Requires fragment arguments; a missing key yields null, which only drops the
        // SearchSource filter.
        searchSource = bundle.getString("SearchSource");

        //订阅刷新事件
        subscribeRefreshEvent();

        //获取活动信息
        LogUtil2.log("GetActivityMessage INIT");
        // The first load uses option 1, so the loading dialog shows and the no-data layout can be
        // chosen.
        reloadActivities(1);

        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the subscription so refresh events after destruction no longer reload this
        // fragment.
        RxBus.getInstance().unregister("ACTIVITY_MESSAGE_FRAGMENT_REFRESH", refreshSubscription);
        super.onDestroy();
    }

    /**
     * 加载活动消息
     *
     * @param option 1 首次加载，2 刷新，3 加载更多
     */
    private void loadActivityMessages(final int option) {
        // Captured at send time; replies compare it with the current value, so a reload made in
        // between discards a pending load-more.
        final int requestGeneration = generation;
        if (option == 1) {
            // Only the first load shows the blocking dialog; refreshes rely on the swipe
            // indicator.
            AppUtils.showLoadingDialog(getActivity());
        }
        // The body holds the common params, the optional SearchSource, then PageIndex and
        // PageSize; e.g. the third page sends PageIndex 3 with PageSize 10.
        Map<String, Object> jsonMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(jsonMap, getActivity());
        if (!TextUtils.isEmpty(searchSource)) {
            jsonMap.put("SearchSource", searchSource);
        }
        jsonMap.put("PageIndex", pageIndex);
        jsonMap.put("PageSize", pageSize);

        LogUtil2.log("活动列表 url = " + ApiUrls.activityListUrl + "\nparams = " + new JSONObject(jsonMap));
        HeaderJsonObjectRequest activityMeassageRequest = new HeaderJsonObjectRequest(ApiUrls.activityListUrl, new JSONObject(jsonMap),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Dismissed before the generation check, so even a dropped reply closes
                        // the dialog.
                        AppUtils.dismissLoadingDialog();
                        // Example: a page-2 load-more goes out at generation 1, then a
                        // pull-to-refresh makes it 2 and resets pageIndex to 1; the late page-2
                        // reply sees 1 != 2 and is dropped rather than appended. Replies for
                        // options 1 and 2 are not filtered.
                        if (option == 3 && requestGeneration != generation) {
                            return;
                        }
                        String json = jsonObject.toString();
                        try {
                            // A reply whose IsSuccess is not "1" only shows a toast; for a
                            // load-more it then reaches the restore step below.
                            if (jsonObject.getString("IsSuccess").equals("1")) {
                                activityMessage = ApiParamUtil.createGson().fromJson(json, ActivityMessage.class);
                                ServiceNoticeActivity activity = (ServiceNoticeActivity) getActivity();
                                benefitSubTitleText.setText(activityMessage.DirectWelfareText);
                                activitySubTitleText.setText(activityMessage.Platformactivity);

                                benefitTitleText.setText(activityMessage.ActivityWelfareText);
                                activityTitleText.setText(activityMessage.PlatformActivityText);

                                // The red-dot flags go out on RxBus for whichever screens
                                // subscribe to these keys.
                                RxBus.getInstance().post("ACTIVITY_RED_UPDATE", activityMessage.ActiveNoticeIsRed);
                                RxBus.getInstance().post("SERVICE_RED_UPDATE", activityMessage.PlatNoticeIsRed);

                                // If TotalCount is missing, getString throws. The catch below then
                                // skips binding, but the adapters are still notified and
                                // refreshing still stops, except on a load-more.
                                String TotalCount = jsonObject.getString("TotalCount");
                                // An empty TotalCount counts as zero.
                                if (TotalCount == null || TotalCount.equals("")) {
                                    TotalCount = "0";
                                }
                                // Only the first load switches between the list and the no-data
                                // layout; a zero count returns here before binding, notifying the
                                // adapters or stopping the spinner.
                                if (option == 1) {
                                    if (TotalCount.equals("0")) {
                                        refreshLayout.setVisibility(View.GONE);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        refreshLayout.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                    }
                                }

                                // Lists are cleared only on a first load or refresh; a load-more
                                // appends to what is already there.
                                if (option == 1 || option == 2) {
                                    activityList.clear();
                                    customerBenefitList.clear();
                                    // With pageSize 10, a TotalCount of 8 sets hasMore false and
                                    // hides the footer, while 25 sets hasMore and shows the
                                    // loading footer.
                                    if (pageSize >= Integer.parseInt(TotalCount)) {
                                        hasMore = false;
                                        footerProgressBar.setVisibility(View.GONE);
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    } else {
                                        hasMore = true;
                                        footerProgressBar.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    }
                                } else if (option == 3) {
                                    // Reaching this line marks the load-more as successful, which
                                    // also keeps the restore step below from running.
                                    canLoadMore = true;
                                    // Checks whether the loaded pages cover the total: on page 3
                                    // with TotalCount 25, 3 × 10 = 30 ≥ 25 ends paging; on page 2,
                                    // 20 < 25 keeps hasMore true.
                                    if (pageIndex * pageSize >= Integer.parseInt(TotalCount)) {
                                        hasMore = false;
                                        footerProgressBar.setVisibility(View.GONE);
                                        footerText.setText("已加载全部");
                                        footerText.setVisibility(View.GONE);
                                    } else {
                                        hasMore = true;
                                        footerProgressBar.setVisibility(View.VISIBLE);
                                        footerText.setText("加载中...");
                                        footerText.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The page's notices are appended only after the paging flags and
                                // footer are set.
                                bindNoticeList(activityMessage.NoticeList);
                            } else {
                                ToastUtil.showTransientToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A flag still false here means the load-more went through the try without
                        // success, by a non-success reply or a JSON error before the flag was set.
                        if (option == 3 && !canLoadMore) {
                            // The page is asked for again at the list's next layout. The lists
                            // are not redrawn, as a redraw would ask again at once.
                            restoreLoadMore(option);
                            return;
                        }

                        // The expand footer appears once benefits exceed three, unless the list is
                        // expanded or the footer is already attached.
                        if (customerBenefitList != null && customerBenefitList.size() > 3) {
                            if (!benefitExpanded && !footerAdded) {
                                customerBenefitListView.addFooterView(benefitFooterView);
                                footerAdded = true;
                            }
                        }

                        // Both adapters read the shared lists, so notifying them shows the cleared
                        // and appended data.
                        customerBenefitAdapter.notifyDataSetChanged();
                        activityAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                // Same generation check as the success path; a stale failure leaves pageIndex
                // alone, because the reload already reset it.
                if (option == 3 && requestGeneration != generation) {
                    return;
                }
                // For a load-more, undoes the page step and re-enables scrolling triggers, so the
                // same page is asked for again.
                restoreLoadMore(option);
                refreshLayout.setRefreshing(false);
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(activityMeassageRequest);
    }

    /**
     * 订阅刷新事件
     */
    private void subscribeRefreshEvent() {
        // Drops any earlier subscription before registering, so a second onCreateView does not
        // leave two reload handlers.
        if (refreshSubscription != null) {
            RxBus.getInstance().unregister("ACTIVITY_MESSAGE_FRAGMENT_REFRESH", refreshSubscription);
        }
        refreshSubscription = RxBus.getInstance().register("ACTIVITY_MESSAGE_FRAGMENT_REFRESH", Boolean.class);
        // Events are handled on the main thread, since the reload touches views.
        refreshSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean needRefresh) {
                // Only a true payload triggers a reload, using the refresh option without the
                // dialog.
                if (needRefresh) {
                    LogUtil2.log("活动福利页面监听到刷新");
                    reloadActivities(2);
                }
            }
        });
    }

    /**
     * Finds the views, wires the refresh listener and footers, and creates both adapters over the
     * fragment's lists; it must run before the first request.
     */
    private void initViews(View view) {
        customerBenefitListView = (ListViewForScrollView) view.findViewById(R.id.lv_customer_benefits);
        activityListView = (ListViewForScrollView) view.findViewById(R.id.lv_activity_message);

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata_layout);

        customerBenefitLayout = (LinearLayout) view.findViewById(R.id.id_layout_customer_benefit);
        benefitSubTitleText = (TextView) view.findViewById(R.id.id_tv_benefit_sub_title);
        activityLayout = (LinearLayout) view.findViewById(R.id.id_layout_activity);
        activitySubTitleText = (TextView) view.findViewById(R.id.id_tv_activity_sub_title);

        benefitTitleText = (TextView) view.findViewById(R.id.id_tv_benefit_title);
        activityTitleText = (TextView) view.findViewById(R.id.id_tv_activity_title);

        //初始化SwipeRefreshLayout
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Footer of the activity list, attached for good; each reply updates its progress bar and
        // text.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        activityListView.addFooterView(footer);

        // These two footers swap places on the benefit list: the first expands it, the second
        // collapses it.
        benefitFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_customer_benefit_footer, null);
        benefitFooterUpView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_customer_benefit_footer_up, null);
        benefitFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBenefitList != null) {
                    LogUtil2.log("直客福利 展开 --> customerBenefitList.size = " + customerBenefitList.size());
                }
                // Expanding shows every benefit; with a null list the limit becomes 0.
                customerBenefitAdapter.setMaxVisible(null == customerBenefitList ? 0 : customerBenefitList.size());
                customerBenefitAdapter.notifyDataSetChanged();
                customerBenefitListView.removeFooterView(benefitFooterView);
                customerBenefitListView.addFooterView(benefitFooterUpView);
                benefitExpanded = true;
                footerAdded = false;
            }
        });
        benefitFooterUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerBenefitList != null) {
                    LogUtil2.log("直客福利 收起 --> customerBenefitList.size = " + customerBenefitList.size());
                }
                // Collapsing caps the list at three, or at its size when smaller: 5 items give 3,
                // 2 items give 2.
                customerBenefitAdapter.setMaxVisible((customerBenefitList == null || customerBenefitList.size() > 3) ? 3 : customerBenefitList.size());
                customerBenefitAdapter.notifyDataSetChanged();
                customerBenefitListView.removeFooterView(benefitFooterUpView);
                customerBenefitListView.addFooterView(benefitFooterView);
                benefitExpanded = false;
                // Marking the expand footer as attached again keeps the next reply from adding it
                // twice.
                footerAdded = true;
            }
        });
        // Created before the adapter so the adapter holds the same list the callbacks later clear
        // and fill.
        customerBenefitList = new ArrayList();
        activityAdapter = new PlatformActivityAdapter(getActivity(), activityList);
        // The host must be a BaseActivity for this cast.
        customerBenefitAdapter = new BenefitAdapter((BaseActivity) getActivity(), customerBenefitList);
        customerBenefitListView.setAdapter(customerBenefitAdapter);
        activityListView.setAdapter(activityAdapter);
        // Only the activity list drives load-more; the benefit list has no scroll listener.
        activityListView.setOnScrollListener(this);
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.id_activity_message_scroll_view);
        nestedScrollView.smoothScrollTo(0, 20);
    }

    /**
     * 重新刷新数据
     */
    private void reloadActivities(int option) {
        // Resets to page 1, re-enables load-more and starts a new generation before sending, so
        // pending load-more replies are ignored.
        pageIndex = 1;
        canLoadMore = true;
        generation++;
        LogUtil2.log("GetActivityMessage action");
        loadActivityMessages(option);
    }

    /**
     * Only a load-more advanced the page and cleared the flag, so only option 3 is undone.
     */
    private void restoreLoadMore(int option) {
        if (option == 3) {
            canLoadMore = true;
            pageIndex--;
        }
    }

    /**
     * 绑定活动消息列表
     */
    private void bindNoticeList(List<ActivityMessage.NoticeList> activityList) {
        // A null list binds nothing and leaves section visibility unchanged.
        if (activityList == null) {
            return;
        }

        List<ActivityMessage.NoticeList> customerBenefits = new ArrayList();
        List<ActivityMessage.NoticeList> activities = new ArrayList();
        for (int i = 0; i < activityList.size(); i++) {
            ActivityMessage.NoticeList item = activityList.get(i);
            // Items whose IsDirectWelfare is "1" go to benefits; every other item, a null flag
            // included, goes to activities.
            if ("1".equals(item.IsDirectWelfare)) {
                customerBenefits.add(item);
            } else {
                activities.add(item);
            }
        }

        // Appended rather than replaced; the reply handler clears both lists on a first load or
        // refresh.
        customerBenefitList.addAll(customerBenefits);
        this.activityList.addAll(activities);


        // Each section hides while its accumulated list is empty.
        customerBenefitLayout.setVisibility(customerBenefitList.size() > 0 ? View.VISIBLE : View.GONE);
        customerBenefitListView.setVisibility(customerBenefitList.size() > 0 ? View.VISIBLE : View.GONE);
        activityLayout.setVisibility(this.activityList.size() > 0 ? View.VISIBLE : View.GONE);
        activityListView.setVisibility(this.activityList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 without the loading dialog.
        reloadActivities(2);
    }

}
