/*
 * Shows the account page as a vertical list of groups, each holding its own list of items, all
 * drawn by one adapter over the shared accountList. When the view is created, the fragment
 * subscribes to two RxBus topics and builds the RecyclerView. It then fills the list from the
 * locally stored response if there is one and asks the server again quietly (type 2); with no
 * stored copy it asks with a loading dialog (type 1). Successful responses are saved to the same
 * file and parsed into the same list, so stored and fresh data share one path. Bus events clear an
 * item's red dot, or reload the data when the page becomes visible.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.MyAccountAdapter;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.MeItemBean;
import com.evtatec.lvyouquan.bean.MyAccountRecyclerBean;
import com.evtatec.lvyouquan.bean.MyAccountRecyclerModel;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LocalFileStore;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

import rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyAccountFragment extends Fragment implements TaskResponseListener.ResponseCallback {


    /**
     * Set from getActivity in onViewCreated; the request parameters, adapter and error toasts all
     * use it.
     */
    private Context context;
    /**
     * Owned by this fragment and handed to the adapter; parseAccountData refills it in place, so
     * the adapter keeps reading the same list object.
     */
    private List<MyAccountRecyclerBean> accountList;
    private MyAccountAdapter accountAdapter;

    /**
     * Kept so the same Observables can be passed to unregister, before re-registering and in
     * onDestroy.
     */
    private Observable<RedSpotPosition> redSpotSubscription;
    private Observable<Boolean> visibleSubscription;

    private void subscribeEvents() {
        // A second run of onViewCreated replaces the earlier registrations instead of adding new
        // ones beside them.
        if (redSpotSubscription != null) {
            RxBus.getInstance().unregister("ME_RED_SPOT_CHANGE", redSpotSubscription);
        }
        if (visibleSubscription != null) {
            RxBus.getInstance().unregister("ME_FRAGMENT_VISIBLE", visibleSubscription);
        }
        redSpotSubscription = RxBus.getInstance().register("ME_RED_SPOT_CHANGE", RedSpotPosition.class);
        redSpotSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RedSpotPosition>() {
            @Override
            public void accept(RedSpotPosition redSpotPosition) {
                // Both indices go straight into get, so each must lie inside accountList and that
                // group's item list; any other value throws IndexOutOfBoundsException.
                int groupIndex = redSpotPosition.groupIndex();
                int itemIndex = redSpotPosition.itemIndex();
                MyAccountRecyclerBean accountRecyclerBean = accountList.get(groupIndex);
                List<MeItemBean> list = accountRecyclerBean.getGetMeRepDtoTopNewListTwo();
                MeItemBean bean = list.get(itemIndex);
                String isRedSpot = bean.getIsHavereddot();

                // Only a flag of exactly "1" leads to a change; "0", null or any other value
                // leaves the list as it is.
                if (!"1".equals(isRedSpot)) {
                    return;
                }
                // 清除该条目的红点并刷新所在分组
                accountList.remove(groupIndex);
                // The bean goes back at the same index in its group, and the group at the same
                // index in accountList. Positions therefore match what the adapter already holds,
                // and only group groupIndex is redrawn.
                list.remove(itemIndex);
                bean.setIsHavereddot("0");
                list.add(itemIndex, bean);
                accountList.add(groupIndex, accountRecyclerBean);
                accountAdapter.notifyItemChanged(groupIndex);
            }
        });
        visibleSubscription = RxBus.getInstance().register("ME_FRAGMENT_VISIBLE", Boolean.class);
        visibleSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // True reloads without the loading dialog (type 2); false is ignored.
                if (aBoolean) {
                    LogUtil2.log("监听到MyAccount可见");
                    requestAccountData(2);
                }
            }
        });
    }

    /**
     * Event payload: groupIndex selects a group in accountList, and itemIndex selects an item
     * within that group's list.
     */
    public static class RedSpotPosition {
        private int groupIndex;
        private int itemIndex;

        public RedSpotPosition(int groupIndex, int itemIndex) {
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }

        public int itemIndex() {
            return itemIndex;
        }

        public int groupIndex() {
            return groupIndex;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getActivity();
        // The list must exist before initRecycler, because the adapter is built around this
        // instance.
        accountList = new ArrayList<>();
        subscribeEvents();
        initRecycler(view);
        // A non-empty stored response is shown at once, and the request that follows only
        // refreshes it.
        String accountJsonStr = LocalFileStore.getInstance(getContext()).readFile(LocalFileStore.myCountMsgFileName);
        if (!TextUtils.isEmpty(accountJsonStr)) {
            parseAccountData(accountJsonStr);
            requestAccountData(2);
        } else {
            requestAccountData(1);
        }
    }


    private void initRecycler(View view) {

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.id_recycler_my_account);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        accountAdapter = new MyAccountAdapter(context, accountList);
        mRecyclerView.setAdapter(accountAdapter);

        mRecyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * refreshType 1 shows a loading dialog and any other value does not. The reply reaches
     * onTaskResponse through the task name. The timeout is 10000 ms with one retry and a backoff
     * multiplier of 1.0.
     */
    private void requestAccountData(int refreshType) {

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, context);
        JSONObject jsonObject = new JSONObject(params);
        String info = "url = " + ApiUrls.accountUrl + "\nparams = " + jsonObject;
        LogUtil2.log(info);
        if (refreshType == 1) {
            AppUtils.showLoadingDialog(getActivity());
        }
        HeaderJsonObjectRequest headerRequest = new HeaderJsonObjectRequest(ApiUrls.accountUrl, jsonObject,
                new TaskResponseListener(this, "TASK_NAME_GET_MY_ACCOUNT_DATA"));
        headerRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(headerRequest);

    }

    private void parseAccountData(String resultJson) {
        // A null model, or a null or empty bottom list, returns early and keeps the rows already
        // shown, so an empty reply does not blank the stored data.
        MyAccountRecyclerModel model = ApiParamUtil.createGson().fromJson(resultJson, MyAccountRecyclerModel.class);
        if (model == null) {
            return;
        }
        List<MyAccountRecyclerBean> recyclerBeanList = model.getGetMeRepDtoBottomNewList();
        if (recyclerBeanList == null || recyclerBeanList.size() == 0) {
            return;
        }
        accountList.clear();
        accountList.addAll(recyclerBeanList);
        accountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject result) {
        String resultJson = result.toString();
        LogUtil2.log("result = " + resultJson);
        // Failures are logged and toasted; on success, only this fragment's task name is saved and
        // parsed.
        BaseBean baseResult = ApiParamUtil.parseBaseBean(resultJson);
        if (baseResult.isSuccess()) {
            if ("TASK_NAME_GET_MY_ACCOUNT_DATA".equals(taskName)) {
                // Saved before parsing, so the next onViewCreated can show this reply before its
                // own request returns.
                LocalFileStore.getInstance(getContext()).writeFile(LocalFileStore.myCountMsgFileName, resultJson);
                parseAccountData(resultJson);
            }
        } else {
            LogUtil2.logError(baseResult);
            ToastUtil.showErrorToast(context, baseResult);
        }
        // Runs on both branches and closes the dialog that a type-1 request opened.
        AppUtils.dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        // Ends both bus subscriptions together with the fragment.
        RxBus.getInstance().unregister("ME_RED_SPOT_CHANGE", redSpotSubscription);
        RxBus.getInstance().unregister("ME_FRAGMENT_VISIBLE", visibleSubscription);
        super.onDestroy();
    }
}
