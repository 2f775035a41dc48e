/*
 * Shows the personal center: store info, payment account and navigation views above a
 * RecyclerView, all filled from one NewPersonalCenterBean. When the view is created it binds the
 * cached bean, read on a background thread, and requests fresh data. A successful response is
 * written back to the cache and bound, and pull-to-refresh repeats the request. An RxBus
 * subscription reloads the store head image whenever a new icon URL is posted, and onDestroy
 * unregisters it. Visit tracking is started through the static startPageTracking and reported on
 * pause.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PersonalCenterAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.NewPersonalCenterBean;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.LocalFileStore;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.view.me.MeNavigationView;
import com.evtatec.lvyouquan.view.me.MePayAccountView;
import com.evtatec.lvyouquan.view.me.MeStoreInfoView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import rxbus.RxBus;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NewMeFragment extends Fragment {
    /**
     * This is static, so it is shared across instances. startPageTracking sets it and onPause reports
     * and clears it. onPause without a prior start reports null.
     */
    public static String currentPageId;
    private MeStoreInfoView storeInfoView;
    private MePayAccountView payAccountView;
    private MeNavigationView navigationView;
    private PersonalCenterAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Held so onDestroy can unregister it under the same key.
     */
    private Observable<String> storeIconSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_me, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first, because the load callbacks use refreshLayout and bindData uses
        // the views it finds.
        initViews(view);
        loadPersonalCenter();
    }

    private void initViews(View view) {
        storeInfoView = view.findViewById(R.id.store_view);
        payAccountView = view.findViewById(R.id.pay_view);
        navigationView = view.findViewById(R.id.navigation_view);

        RecyclerView recyclerView = view.findViewById(R.id.recycle);
        adapter = new PersonalCenterAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(() -> {
            loadPersonalCenter();
        });

        // 先从本地缓存显示上次的数据
        ExecutorService cacheExecutor = Executors.newSingleThreadExecutor();
        // The cache is read off the main thread, and only a non-null bean is posted back to the UI
        // thread for binding.
        cacheExecutor.execute(() -> {
            NewPersonalCenterBean bean = LocalFileStore.getInstance(requireContext()).readNewMeMsg();
            if (bean != null) {
                requireActivity().runOnUiThread(() -> bindData(bean));
            }
        });
        // shutdown does not cancel the task already submitted. It lets that task finish, and then
        // the thread exits.
        cacheExecutor.shutdown();

        // Each posted String is an icon URL that is passed straight to the store view.
        storeIconSubscription = RxBus.getInstance().register("STORE_ICON_CHANGE", String.class);
        storeIconSubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iconUrl -> storeInfoView.loadHeadImage(iconUrl));
    }

    /**
     * The spinner is not switched on here, but both callbacks switch it off.
     */
    private void loadPersonalCenter() {
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, requireContext());
        JSONObject object = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PERSONAL_CENTER_URL, object, response -> {
            refreshLayout.setRefreshing(false);
            LogUtil2.log(response.toString());
            NewPersonalCenterBean bean = new Gson().fromJson(response.toString(), NewPersonalCenterBean.class);
            // Only a successful response is cached and bound. The raw response text that was
            // parsed here is what gets stored.
            if (TextUtils.equals(bean.getIsSuccess(), "1")) {
                LocalFileStore.getInstance(requireContext()).writeNewMeMsg(response.toString());
                bindData(bean);
            }
        }, error -> {
            refreshLayout.setRefreshing(false);
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void bindData(NewPersonalCenterBean bean) {
        storeInfoView.setData(bean.getShopInfo());
        payAccountView.setData(bean.getAccountInfo());
        // The navigation view is hidden only when both lists are empty. For example, an empty main
        // list with two secondary items keeps it visible. setData still runs while it is hidden.
        navigationView.setVisibility(ListUtils.isEmpty(bean.getMainNavigationList())
                && ListUtils.isEmpty(bean.getSecondaryNavigationList()) ? View.GONE : View.VISIBLE);
        navigationView.setData(bean.getMainNavigationList(), bean.getSecondaryNavigationList());
        adapter.setData(bean);
    }

    public static void startPageTracking() {
        // A UUID with its four dashes removed leaves a 32-character id.
        currentPageId = UUID.randomUUID().toString().replace("-", "");
        Navigator.addVisitDuration(LYQApplication.getAppContext(), currentPageId, "MeFragment", Navigator.currentDateTime());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the id after reporting means each started visit is reported once.
        Navigator.reportVisitDuration(currentPageId);
        currentPageId = null;
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, using the same key as the registration.
        RxBus.getInstance().unregister("STORE_ICON_CHANGE", storeIconSubscription);
        super.onDestroy();
    }
}
