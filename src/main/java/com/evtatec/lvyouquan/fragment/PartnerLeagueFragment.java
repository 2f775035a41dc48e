/*
 * Shows a two-pane partner product screen: a left list of navigation categories and a right
 * product list that loads more pages as it scrolls. loadShelfData posts paging, category and area
 * parameters through the app's Volley queue. On the first successful response, onShelfLoaded also
 * fetches a classification list for the returned area, and applyShelfData appends those entries to
 * the left list. An area popup, an RxBus event and taps on the left list all change
 * partnerNavigationId or subStationId and reload from page 1. Rows of navigation type 1 swap the
 * product list for a child fragment showing limited products and a share bar.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PartnerProductAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.LoginResult;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList;
import com.evtatec.lvyouquan.javaapi.JavaApiCallback;
import com.evtatec.lvyouquan.javaapi.JavaNetWork;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.PartnerPlacePop;

import io.reactivex.Observable;
import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONObject;

import weight.LoadingFooter;

/**
 * Lifecycle order matters: onCreate reads the id argument, onCreateView only finds views, and
 * onViewCreated wires them in initViews before the first load.
 */
public class PartnerLeagueFragment extends Fragment {

    /**
     * The id is stored under "id". onCreate reads it back into partnerNavigationId, and it defaults to
     * empty when no arguments are set.
     */
    public static PartnerLeagueFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        PartnerLeagueFragment fragment = new PartnerLeagueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String partnerNavigationId = ""; //合作伙伴-导航分类ID

    private LoginResult loginResult;
    private TextView placeText;
    /**
     * One-based page index; a refreshing load resets it to 1, and the load-more listener
     * increments it before each next-page request.
     */
    private int currentPage = 1;
    /**
     * Used only for footer state calls; the shelf request itself does not send a page size.
     */
    private int pageSize = 5;
    /**
     * -1 means no area chosen, and the shelf request then sends an empty PartnerProductStart. It
     * is restored from preferences in initViews and overwritten with the server's BusSubstationId
     * after each successful shelf load.
     */
    private int subStationId = -1;
    /**
     * While true, the next successful shelf response fills the area popup and the place label.
     * Choosing a new area sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Registered in onViewCreated and unregistered in onDestroy under the same bus key.
     */
    private Observable<String> dialogSubscription;
    /**
     * Filled from each successful shelf response; null until the first one arrives.
     */
    public Boolean businessMultilevelLeader;
    public String applyLeaderUrl;

    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    private FrameLayout productLay;
    private FrameLayout limitShareLay;
    private PartnerLimitProductFragment limitProductFragment;
    private TextView shareButton;

    private QuickAdapter<PartnerProductShelfList.PartnerProductShelfInfoModel> navAdapter;
    private PartnerProductAdapter productAdapter;

    /**
     * Classification entries appended under the server's categories; null means they still need
     * fetching. A failed fetch leaves it null, so the next shelf load tries again, and an area
     * change clears it.
     */
    private List<PartnerProductShelfList.PartnerProductShelfInfoModel> navigationItems;
    /**
     * Server total for the product list, compared with the adapter's item count to decide whether
     * another page exists. loadShareList sets it to -1 so load-more always ends.
     */
    private int totalCount;
    private PartnerPlacePop placePop;
    private TextView emptyView;

    /**
     * Does nothing while the footer shows Loading or NetWorkError, so an error waits for the retry
     * tap instead of re-requesting on scroll. Example: totalCount 12 with 10 items loaded requests
     * page currentPage+1; with 12 items it shows the end footer instead.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(rightRecycler);
            if (state != LoadingFooter.StateEnum.Loading && state != LoadingFooter.StateEnum.NetWorkError) {
                if(productAdapter.getItemCount() < totalCount) {
                    LoadingFooterHelper.setFooterState(getActivity(), rightRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                    // loading more
                    currentPage++;
                    loadShelfData(false);
                }else{
                    LoadingFooterHelper.setFooterState(getActivity(), rightRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已加载全部"), null);
                }
            }
        }
    };

    /**
     * Attached to the error footer by showLoadError.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries currentPage without incrementing it, so the page that failed is requested
            // again; page 1 replaces the list, as a reload does.
            LoadingFooterHelper.setFooterState(getActivity(), rightRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            loadShelfData(currentPage == 1);
        }
    };

    /**
     * Needs the views from onCreateView and the child fragment R.id.limit_product to be in place.
     * It also loads the saved login used by loadShareList.
     */
    private void initViews() {
        bindLimitFragment();
        loginResult = AppPreferences.getLoginResult(LYQApplication.getAppContext());
        navAdapter = new QuickAdapter<PartnerProductShelfList.PartnerProductShelfInfoModel>(getContext(), R.layout.item_apl_left) {

            @Override
            protected void convert(BaseViewHolder helper, final PartnerProductShelfList.PartnerProductShelfInfoModel item) {
                final TextView textView = helper.getTextView(R.id.ial_name);
                TextView label = helper.getTextView(R.id.ial_label);
                ImageView tagNew = helper.getImageView(R.id.tag_new);
                // Marketing level 4 shows only the new tag; level 0 hides the label; levels 1 to 3
                // pick a label background, and any other value passes 0, which removes it.
                tagNew.setVisibility(item.getMarketingLabelLevel() == 4 ? View.VISIBLE : View.GONE);
                label.setVisibility(item.getMarketingLabelLevel() == 0 || item.getMarketingLabelLevel() == 4 ? View.GONE : View.VISIBLE);
                label.setText(item.getMarketingLabelLevel() == 4 ? "" : item.getMarketingLabelName());
                label.setBackgroundResource(item.getMarketingLabelLevel() == 1 ? R.drawable
                        .partner_menu_level1 : item.getMarketingLabelLevel() == 2 ? R.drawable.partner_menu_level2 : item.getMarketingLabelLevel() == 3 ? R.drawable
                        .partner_menu_level3 : 0);
                textView.setText(item.getPartnerNavigationName());
                if (item.isChecked()) {
                    textView.setTextColor(Color.parseColor("#00A8FF"));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    textView.setBackgroundResource(R.drawable.shape_apl_type);
                    // This runs on every bind of the checked row, so rebinding a checked type 1
                    // row calls loadProducts again.
                    setLimitPanelVisible(item.getPartnerNavigationType() == 1, true);
                } else {
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setBackgroundResource(android.R.color.transparent);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // Taps on the checked row are ignored. A type 1 row is only re-checked, and the
                // rebind at the setLimitPanelVisible call shows the limited panel. Other rows set
                // the category id: getType 1 checks the row and loads the share list, anything
                // else reloads the shelf from page 1, which rebuilds this list.
                textView.setOnClickListener(v -> {
                    if (item.isChecked()) return;
                    if (item.getPartnerNavigationType() == 1) {
                        selectNavigation(item);
                    } else {
                        partnerNavigationId = item.getPartnerNavigationId();
                        if (item.getType() == 1) {
                            selectNavigation(item);
                            loadShareList(item.getPartnerNavigationName());
                        } else {
                            loadShelfData(true);
                        }
                    }
                });
            }


            // Unchecks every row before checking one, so at most one row is checked afterwards.
            // The full refresh makes the new checked row rebind and update the limited-products
            // panel.
            private void selectNavigation(PartnerProductShelfList.PartnerProductShelfInfoModel item) {
                for (PartnerProductShelfList.PartnerProductShelfInfoModel model : getData()) {
                    model.setChecked(false);
                }
                item.setChecked(true);
                notifyDataSetChanged();
            }
        };
        leftRecycler.setAdapter(navAdapter);
        productAdapter = new PartnerProductAdapter();
        LoadMoreWrapperAdapter loadMoreWrapperAdapter = new LoadMoreWrapperAdapter(productAdapter);
        rightRecycler.setAdapter(loadMoreWrapperAdapter);
        // Converts the adapter's int flag: 1 means refresh, any other value does not.
        productAdapter.setClickListener((shareTitle, shareContent, refresh) -> onShareSelected(shareTitle, shareContent, refresh == 1 ? true:false));
        rightRecycler.addOnScrollListener(loadMoreListener);
        // placePop is created just below, so the null check covers taps made before that. The
        // popup is opened with the current area preselected, and its dismiss listener turns the
        // arrow back down.
        placeText.setOnClickListener(view -> {
            if (placePop != null) {
                placePop.setSelectedId(subStationId);
                placePop.showAsDropDown(placeText);
                updatePlaceArrow(true);
            }
        });
        placePop = new PartnerPlacePop(getContext());
        // A new area saves its id, drops the cached classifications and the category id, and sets
        // isFirstLoad so the popup areas and label are refreshed from the reload.
        placePop.setPlaceSelectListener((location, subStaionId) -> {
            AppPreferences.setPartnerLeagueAreaId(getContext(), subStaionId);
            this.navigationItems = null;
            partnerNavigationId = "";//重置分组Id
            subStationId = subStaionId;
            placeText.setText(location);
            isFirstLoad = true;
            loadShelfData(true);
        });
        placePop.setOnDismissListener(() -> updatePlaceArrow(false));
        // requireActivity throws if the fragment is not attached; it is only called from
        // onViewCreated.
        subStationId = AppPreferences.getPartnerLeagueAreaId(requireActivity());
    }

    /**
     * The cast assumes R.id.limit_product holds a PartnerLimitProductFragment. Its state callback
     * alone decides when the share bar is shown, and the button shares with an empty argument.
     */
    private void bindLimitFragment() {
        limitProductFragment = (PartnerLimitProductFragment) getChildFragmentManager().findFragmentById(R.id.limit_product);
        limitProductFragment.setStateListener(isLimitProduct -> {
            limitShareLay.setVisibility(isLimitProduct ? View.VISIBLE : View.GONE);
        });
        shareButton.setOnClickListener(v -> {
            if (limitProductFragment != null) {
                limitProductFragment.onProductShare("");
            }
        });
    }

    /**
     * With update true it starts over at page 1 behind a loading dialog. With update false it
     * requests currentPage as already advanced by the caller. The dialog is dismissed on the error
     * paths here or later in onShelfLoaded.
     */
    private void loadShelfData(final boolean update) {
        if(update) {
            currentPage = 1;
            //显示加载进度条
            AppUtils.showLoadingDialog(getActivity());
        }
        SharedPreferences sp = requireContext().getSharedPreferences("PartnerLeagueSetting", Context.MODE_PRIVATE);
        // The group-share setting defaults to open when never saved, giving 1; a saved false gives
        // 0.
        int openShare = sp.getBoolean("isGroupShareOpen", true)?1:0;
        Map<String, Object> mapParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(mapParams, getActivity());
        mapParams.put("CurrentPage", currentPage);
        mapParams.put("IsOpenGroupPriceShare", openShare);
        mapParams.put("PartnerNavigationId", partnerNavigationId);
        // Example: subStationId 5 sends the number 5, while -1 sends an empty string.
        mapParams.put("PartnerProductStart", subStationId == -1 ? "" : subStationId);
        JSONObject requestObj = new JSONObject(mapParams);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PARTNER_PRODUCT_SHELF, requestObj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String respText = response.toString();
                        PartnerProductShelfList shelf = ApiParamUtil.createGson().fromJson(respText, PartnerProductShelfList.class);
                        // Success is the string "1"; any other value shows the server message and
                        // the retry footer.
                        if(TextUtils.equals("1",shelf.getIsSuccess())) {
                            businessMultilevelLeader = shelf.getBusinessMultilevelLeader();
                            applyLeaderUrl = shelf.getApplyBusinessMultilevelLeaderUrl();
                            // Runs once per first load or area change, so later pages do not
                            // rebuild the area list.
                            if(isFirstLoad){
                                placePop.setAreas(shelf.getDataArea());
                                placeText.setText(placePop.getNameById(shelf.getBusSubstationId()));
                                isFirstLoad = false;
                            }
                            onShelfLoaded(shelf, update);
                        } else {
                            ToastUtil.showTransientToast(getContext(), shelf.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            AppUtils.dismissLoadingDialog();
                            showLoadError();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //关闭进度条
                AppUtils.dismissLoadingDialog();
                showLoadError();
            }
        });

        RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
        requestQueue.add(request);
    }

    /**
     * Unlike loadShelfData, subStationId goes out as text, so -1 is sent as "-1". loginResult must
     * already be loaded by initViews.
     */
    private void loadShareList(final String classification) {
        AppUtils.showLoadingDialog(requireActivity());
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("subStationId",subStationId+"");
        paramsMap.put("classification", classification);
        paramsMap.put("distributionId", loginResult.getDistributionID());
        paramsMap.put("businessId", loginResult.getBusinessID());
        paramsMap.put("startCity", loginResult.getStartCityId());

        JavaNetWork.getApi().getShareList(paramsMap).enqueue(new JavaApiCallback<List<PartnerProductShelfList.PartnerProductShelfInfoList>>(){
            @Override
            public void onData(List<PartnerProductShelfList.PartnerProductShelfInfoList> shelfList) {
                AppUtils.dismissLoadingDialog();
                // -1 makes the load-more check fail for any item count, so scrolling shows the end
                // footer instead of requesting shelf pages.
                totalCount = -1;
                productAdapter.setShelfList(shelfList);
                if (shelfList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrData(String msg) {
                super.onErrData(msg);
                AppUtils.dismissLoadingDialog();
                // This footer retries the share list with the same classification, not the shelf
                // retry listener.
                LoadingFooterHelper.setFooterState(getActivity(), rightRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadShareList(classification);
                    }
                });

            }
        });

    }

    /**
     * Classifications are fetched for the area the server returned, not the requested one. The
     * shelf is applied even if that fetch fails, and the loading dialog is dismissed on all three
     * paths.
     */
    private void onShelfLoaded(PartnerProductShelfList shelf, boolean refresh) {
        subStationId = shelf.getBusSubstationId();
        if (navigationItems == null) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("subStationId", shelf.getBusSubstationId()+"");
            JavaNetWork.getApi().getClassification(paramsMap).enqueue(new JavaApiCallback<List<PartnerProductShelfList.JavaNavigation>>(){

                @Override
                public void onData(List<PartnerProductShelfList.JavaNavigation> javaNavigations) {
                    AppUtils.dismissLoadingDialog();
                    navigationItems = new ArrayList<>();
                    for (PartnerProductShelfList.JavaNavigation navigation : javaNavigations) {
                        navigationItems.add(new PartnerProductShelfList.PartnerProductShelfInfoModel(navigation.getId(), navigation.getName(), 1));
                    }
                    applyShelfData(shelf, refresh);
                }

                @Override
                public void onErrData(String msg) {
                    super.onErrData(msg);
                    AppUtils.dismissLoadingDialog();
                    applyShelfData(shelf, refresh);
                }
            });
        } else {
            AppUtils.dismissLoadingDialog();
            applyShelfData(shelf, refresh);
        }
    }

    /**
     * The cached classification rows are unchecked and appended to the parsed response list, so
     * server categories come first. This mutates shelf.getData() before it goes to the left
     * adapter.
     */
    private void applyShelfData(PartnerProductShelfList shelf, boolean refresh) {
        if (navigationItems != null) {
            for (PartnerProductShelfList.PartnerProductShelfInfoModel item : navigationItems) {
                item.setChecked(false);
            }
            shelf.getData().addAll(navigationItems);
        }
        navAdapter.replaceAll(shelf.getData());
        totalCount = shelf.getTotalCount();
        productAdapter.loadData(shelf, refresh);
        emptyView.setVisibility(View.GONE);
        // Clears any Loading or error footer so the scroll listener can request the next page.
        LoadingFooterHelper.updateFooterState(rightRecycler, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
    }

    private void showLoadError() {
        LoadingFooterHelper.setFooterState(getActivity(), rightRecycler, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        //首次加载页面
        loadShelfData(true);
        // Each event on this key selects a category and reloads from page 1.
        dialogSubscription = RxBus.getInstance().register("EXTENSION_PARTNER_DIALOG_DATA", String.class);
        dialogSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(alias -> {
            //带“=”时只取等号后的部分作为导航分类ID
            if(alias.contains("=")) {
                // split keeps the text after the first "="; example "id=42" gives "42", and
                // "a=1=2" gives "1".
                partnerNavigationId=alias.split("=")[1];
            }else{
                partnerNavigationId=alias;
            }
            loadShelfData(true);
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            partnerNavigationId = getArguments().getString("id", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_partner_league, container, false);
        placeText = (TextView) root.findViewById(R.id.apl_place);
        emptyView = (TextView) root.findViewById(R.id.empty);
        leftRecycler = (RecyclerView) root.findViewById(R.id.left_recycle);
        rightRecycler = (RecyclerView) root.findViewById(R.id.right_recycle);
        productLay = (FrameLayout) root.findViewById(R.id.product_lay);
        limitShareLay = (FrameLayout) root.findViewById(R.id.limit_share_lay);
        shareButton = (TextView) root.findViewById(R.id.share_btn);
        return root;
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so they are set from its
     * minimum size first, or the arrow would not be drawn.
     */
    private void updatePlaceArrow(boolean up) {
        Drawable arrow = getResources().getDrawable(up ? R.drawable.ic_up_triangle : R.drawable.ic_down_triangle);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        placeText.setCompoundDrawables(null, null, arrow, null);
    }

    /**
     * Showing the limited panel hides the product list and reloads the child fragment. Hiding it
     * restores the list and also hides the share bar, which only the child's state callback shows
     * again.
     */
    private void setLimitPanelVisible(boolean visible, boolean refresh) {
        productLay.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) limitShareLay.setVisibility(View.GONE);
        if (visible) {
            limitProductFragment.loadProducts(refresh);
        }
    }

    /**
     * Checks every row of navigation type 1 and unchecks all others, then shows the limited panel
     * and hands it the share title and content.
     */
    public void onShareSelected(String shareTitle, String shareContent, boolean refresh) {
        for (PartnerProductShelfList.PartnerProductShelfInfoModel model : navAdapter.getData()) {
            model.setChecked(model.getPartnerNavigationType() == 1);
        }
        navAdapter.notifyDataSetChanged();
        setLimitPanelVisible(true, refresh);
        if (limitProductFragment != null) {
            limitProductFragment.onPlanShare(shareTitle, shareContent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("EXTENSION_PARTNER_DIALOG_DATA", dialogSubscription);
    }
}
