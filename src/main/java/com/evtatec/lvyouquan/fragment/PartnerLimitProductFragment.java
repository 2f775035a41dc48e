/*
 * Shows a flash-sale listing that holds two plans, one in progress and one not yet begun, and lets
 * the user switch between them. loadProducts posts the common parameters to the product list
 * endpoint, stores the parsed LimitInfo in limitInfo, and then either shows the requested plan or
 * shows the empty view. showPlan records which plan is on screen in showInProgress, binds that
 * plan's header and countdown, fills the adapter and rebuilds the navigation link. Each switch,
 * refresh or countdown end reloads from the server instead of reusing limitInfo. Share requests
 * take the plan id from limitInfo, so they need a successful load first.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.LimitProductAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.FlashSaleProductData;
import com.evtatec.lvyouquan.bean.FlashSaleShareInfo;
import com.evtatec.lvyouquan.share.GroupBuyShareDialog;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.widget.countdowntime.LimitCountDownView;

import java.util.HashMap;

import org.json.JSONObject;

public class PartnerLimitProductFragment extends Fragment {

    private SwipeRefreshLayout refreshLayout;
    private LimitCountDownView countDownView;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;
    private TextView titleTextView;
    private TextView dateTextView;
    private TextView countDownHintTextView;
    private TextView navigationTextView;
    private TextView emptyTextView;
    private LimitProductAdapter planAdapter;

    /**
     * Which plan is on screen. Pull-to-refresh and onProductShare read it. showPlan sets it only
     * after a successful, non-empty load.
     */
    private boolean showInProgress = true;
    /**
     * Null until the first successful response. It is replaced whole on each successful response,
     * and showPlan, updateNavigation and onProductShare read from it.
     */
    private FlashSaleProductData.LimitInfo limitInfo;

    /**
     * Created on the first share response and reused for later shares.
     */
    private GroupBuyShareDialog shareDialog;

    /**
     * Optional; every call site checks for null first.
     */
    private ListStateListener stateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_partner_limit_product, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        countDownView = (LimitCountDownView) view.findViewById(R.id.count_down);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_lay);
        titleTextView = (TextView) view.findViewById(R.id.title_tv);
        dateTextView = (TextView) view.findViewById(R.id.date_tv);
        countDownHintTextView = (TextView) view.findViewById(R.id.count_down_hint);
        navigationTextView = (TextView) view.findViewById(R.id.navigation_tv);
        emptyTextView = (TextView) view.findViewById(R.id.empty);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        planAdapter = new LimitProductAdapter();
        recyclerView.setAdapter(planAdapter);

        planAdapter.setProductSetClickListener(this::onProductShare);
        // The adapter calls this fallback instead of sharing. The toast text embeds the countdown
        // view's current date string.
        planAdapter.setFallbackListener(() -> ToastUtil.showTransientToast(requireContext(), "活动即将于" + countDownView.getDate() + "后开始", Toast.LENGTH_LONG));

        // Pull-to-refresh reloads whichever plan is on screen. The end of the countdown loads the
        // plan in progress, since the plan on screen has either ended or just begun, and the new
        // state comes from the server.
        refreshLayout.setOnRefreshListener(() -> loadProducts(showInProgress));
        countDownView.setTimerFinish(() -> loadProducts(true));
    }

    /**
     * The request body holds only the common parameters, so both plans arrive on every call.
     * isInProgress only chooses which of them to show once the response comes back.
     */
    public void loadProducts(boolean isInProgress) {
        HashMap<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, getActivity());
        final JSONObject body = new JSONObject(map);

        // The spinner stops on every response. When getSuccess() is false, nothing else changes
        // and the previous content stays on screen.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.productListUrl, body, response -> {
            refreshLayout.setRefreshing(false);
            String jsonString = response.toString();
            FlashSaleProductData data = ApiParamUtil.createGson().fromJson(jsonString, FlashSaleProductData.class);
            if (data.getSuccess()) {
                limitInfo = data.getData();
                // An empty result tells the listener hasProducts=false and swaps the content for
                // the empty text. A non-empty result goes through showPlan, which reports true.
                if (!limitInfo.isEmpty()) {
                    emptyTextView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    showPlan(isInProgress);
                } else {
                    if (stateListener != null) {
                        stateListener.onStateChanged(false);
                    }
                    contentLayout.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
            }
        }, error -> {
            // A failed request only stops the spinner. The views and limitInfo keep their last
            // state.
            refreshLayout.setRefreshing(false);
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * showInProgress is updated before the listener fires, so a later refresh reloads the plan now
     * shown.
     */
    private void showPlan(boolean isInProgress) {
        showInProgress = isInProgress;
        if (stateListener != null) {
            stateListener.onStateChanged(true);
        }
        if (isInProgress) {
            bindPlan(limitInfo.getPlanInProgress());
            planAdapter.updateData(limitInfo.getProductsInProgress(), limitInfo.getPlanInProgress().isPlanStart(),
                    limitInfo.getPlanInProgress().isClickProduct());
        } else {
            bindPlan(limitInfo.getPlanNotBegun());
            planAdapter.updateData(limitInfo.getProductsNotBegun(), limitInfo.getPlanNotBegun().isPlanStart(),
                    limitInfo.getPlanNotBegun().isClickProduct());
        }
        updateNavigation(isInProgress);
    }


    @SuppressLint("SetTextI18n")
    private void bindPlan(FlashSaleProductData.FlashSalePlanModel model) {
        titleTextView.setText(model.getPlanName());
        dateTextView.setText(model.getPlanStartTime() + "-" + model.getPlanEndTime());
        // The plan's time difference is multiplied by 1000 before it reaches the countdown, so a
        // value of 90 becomes 90000.
        countDownView.startCountDown(model.getPlanTimeDifference() * 1000);
        // A plan that has started counts down to its end, and a plan that has not started counts
        // down to its start.
        countDownHintTextView.setText(model.isPlanStart() ? "后结束" : "后开始");
    }

    @SuppressLint("SetTextI18n")
    private void updateNavigation(boolean isInProgress) {
        // There are three cases. In progress with a next plan, the link points to the upcoming
        // plan. In progress without one, the link is hidden. On the not-begun plan, the link
        // points back to the running one. The two links call loadProducts, not showPlan, so the
        // data is fetched again first.
        if (isInProgress && limitInfo.hasNext()) {
            navigationTextView.setVisibility(View.VISIBLE);
            FlashSaleProductData.FlashSalePlanModel model = limitInfo.getPlanNotBegun();
            navigationTextView.setText("下场团购: " + model.getPlanStartDays() + " ~ " + model.getPlanEndDays() + "," + model.getPlanName());
            navigationTextView.setOnClickListener(v -> loadProducts(false));
        }
        if (isInProgress && !limitInfo.hasNext()) {
            navigationTextView.setVisibility(View.GONE);
        }
        if (!isInProgress) {
            navigationTextView.setVisibility(View.VISIBLE);
            FlashSaleProductData.FlashSalePlanModel model = limitInfo.getPlanInProgress();
            navigationTextView.setText("正在团购: " + model.getPlanStartDays() + " ~ " + model.getPlanEndDays() + "," + model.getPlanName());
            navigationTextView.setOnClickListener(v -> loadProducts(true));
        }
    }

    public void setStateListener(ListStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void onProductShare(String productSetId) {
        // The plan id comes from whichever plan is on screen, so the product set is shared in the
        // context of the visible plan.
        FlashSaleProductData.FlashSalePlanModel model = showInProgress ? limitInfo.getPlanInProgress() : limitInfo.getPlanNotBegun();
        requestShareInfo(productSetId, model.getId());
    }

    public void onPlanShare(String planId, String productSetId) {
        // The argument order differs: requestShareInfo takes the product set id first, then the
        // plan id.
        requestShareInfo(productSetId, planId);
    }

    private void requestShareInfo(String productSetId, String planId) {
        AppUtils.showLoadingDialog(getActivity());
        HashMap<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, getActivity());
        final JSONObject body = new JSONObject(map);

        // The two ids go into the query string as given. The JSON body carries only the common
        // parameters.
        String endpoint = ApiUrls.shareInfoUrl + "?planId=" + planId + "&productSetId=" + productSetId;
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(endpoint, body, response -> {
            AppUtils.dismissLoadingDialog();
            // The loading dialog is closed before this check, so it closes even if the fragment
            // has since been detached. Only showing the share dialog is skipped.
            if (!isAdded()) {
                return;
            }
            String jsonString = response.toString();

            FlashSaleShareInfo shareInfo = ApiParamUtil.createGson().fromJson(jsonString, FlashSaleShareInfo.class);
            if (shareDialog == null) {
                shareDialog = new GroupBuyShareDialog(requireActivity());
            }
            shareDialog.setShareInfo(shareInfo);
            shareDialog.show();
        }, error -> {
            // On failure the loading dialog closes and nothing else is shown.
            AppUtils.dismissLoadingDialog();
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    interface ListStateListener {
        /**
         * hasProducts is true each time a plan is shown and false when the loaded list is empty.
         */
        void onStateChanged(boolean hasProducts);
    }
}
