/*
 * Builds the home screen: a scrolling module list, a row of category tabs and a product grid under
 * a collapsing app bar, plus sign-in and coupon dialogs shown at startup. onViewCreated binds the
 * views, sets up the adapters and two RxBus subscriptions, loads home data and starts the sign-in
 * check, in that order. Each load zips a static home-page JSON request with an other-data API
 * request and binds the merged HomeData once both have emitted. Pull-to-refresh and a start-city
 * change both rerun that load. On its network path the sign-in request then checks whether coupons
 * were fetched today, so sign and coupon dialogs share one OrderDialogManager queue.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.FindSearchActivity;
import com.evtatec.lvyouquan.activity.MipcaActivityCapture;
import com.evtatec.lvyouquan.adapter.HomeProductAdapter;
import com.evtatec.lvyouquan.adapter.HomeTypeAdapter;
import com.evtatec.lvyouquan.adapter.HomeModuleAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CouponCentral;
import com.evtatec.lvyouquan.bean.HomeData;
import com.evtatec.lvyouquan.bean.HomeOtherBean;
import com.evtatec.lvyouquan.bean.NewCouponBean;
import com.evtatec.lvyouquan.bean.SignInfo;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.orderdialog.OrderDialogManager;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.DateUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.view.AppBarStateChangeListener;
import com.evtatec.lvyouquan.widget.CouponDialog;
import com.evtatec.lvyouquan.widget.DeparturePopupController;
import com.evtatec.lvyouquan.widget.SignShareDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomePageFragment extends Fragment implements View.OnClickListener {
    private View topLayout;
    private ImageView headImage;
    private ImageView vipTag;
    private TextView placeText;
    private TextView searchText;
    private AppBarLayout appBarLayout;
    private SwipeRefreshLayout swipeRefresh;

    private RecyclerView homeMainRecycle;
    private RecyclerView typeRecycle;
    private RecyclerView productRecycle;

    private HomeModuleAdapter homeMainAdapter;
    private HomeTypeAdapter typeAdapter;
    private HomeProductAdapter productAdapter;

    private DeparturePopupController cityPicker;
    private Observable<Boolean> startCitySubscription;
    private Observable<Boolean> signDialogSubscription;

    /**
     * Shared display queue for the sign dialog and every coupon dialog. It is created at the end
     * of initData, which runs before showSignDialog's first request can respond.
     */
    private OrderDialogManager couponDialogQueue;

    private List<Disposable> disposables = new ArrayList<>();

    /**
     * Optional host callback, set through setScrollListener. It receives the raw app bar offset on
     * every change.
     */
    private ScrollListener scrollListener;
    /**
     * Built from the first successful sign-info response. Later showSignDialog calls show this
     * instance again without a new request.
     */
    private SignShareDialog signDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_home_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must run first because initData writes to placeText and the RecyclerViews.
        // initData must run before the load, because the header callback uses homeMainAdapter. It
        // must also run before showSignDialog, whose response uses couponDialogQueue.
        initViews(view);
        initData();
        loadHomeData();
        showSignDialog();
    }

    private void initViews(View view) {
        view.findViewById(R.id.qr_scan).setOnClickListener(this);

        topLayout = view.findViewById(R.id.top_lay);
        headImage = view.findViewById(R.id.head_iv);
        vipTag = view.findViewById(R.id.v_tag);
        placeText = view.findViewById(R.id.place_tv);
        searchText = view.findViewById(R.id.search_tv);
        appBarLayout = view.findViewById(R.id.appbar);

        swipeRefresh = view.findViewById(R.id.refresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A swipe reruns the same zipped load used at startup and on a city change.
        swipeRefresh.setOnRefreshListener(() -> {
            loadHomeData();
        });

        homeMainRecycle = view.findViewById(R.id.home_main_recycle);
        typeRecycle = view.findViewById(R.id.type_recycle);
        productRecycle = view.findViewById(R.id.product_recycle);

        headImage.setOnClickListener(this);
        placeText.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // verticalOffset is 0 when the app bar is fully expanded and negative as it collapses.
        // Refresh is therefore enabled only at 0: at -120, for example, a downward drag scrolls
        // the content instead of refreshing.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            swipeRefresh.setEnabled(verticalOffset >= 0);

            if (scrollListener != null) {
                scrollListener.onScrolled(verticalOffset);
            }
        });

        // A second listener that reacts only to state changes. The tab row gets a white background
        // once the bar is fully collapsed, and is transparent in every other state.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    typeRecycle.setBackgroundResource(R.color.white);
                } else {
                    typeRecycle.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    /**
     * The path is keyed by the login's start-city id, and the current millis form the query
     * string, so each call requests a distinct URL. The request is queued only when the Observable
     * is subscribed, and it emits one parsed HomeData or an error.
     */
    private Observable<HomeData> getHomePageObservable() {
        String url = "http://static.app.example/app/hold/apphomepage/" + LYQApplication.getInstance().getLoginResult().StartCityId
                + ".json?" + System.currentTimeMillis();
        LogUtil2.log(url);
        return Observable.create(emitter -> {
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, null, response -> {
                emitter.onNext(new Gson().fromJson(response.toString(), HomeData.class));
            }, headers -> {
                // 根据响应头的 Date 计算本地与服务器的时间差
                long ms = System.currentTimeMillis() - DateUtil.parseGmtToMillis(headers.get("Date"));
                // homeMainAdapter is read when the headers arrive, so it must already exist from
                // initData.
                homeMainAdapter.setCurrentTime(ms);
            }, emitter::onError);
            LYQApplication.getInstance().getRequestQueue().add(request);
        });
    }

    /**
     * The common params are collected when this Observable is built, not when it is subscribed.
     * requireContext throws if the fragment is no longer attached at that point.
     */
    private Observable<HomeOtherBean.OtherData> getOtherDataObservable() {
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, requireContext());
        JSONObject object = new JSONObject(params);
        LogUtil2.log(object.toString());
        return Observable.create(emitter -> {
            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.HOME_OTHER_DATA_URL, object, response -> {
                LogUtil2.log(response.toString());
                HomeOtherBean bean = new Gson().fromJson(response.toString(), HomeOtherBean.class);
                // Only IsSuccess "1" emits. Any other value errors with a bare Throwable, which
                // fails the whole zip, so loadHomeData stops the spinner without binding.
                if (TextUtils.equals(bean.getIsSuccess(), "1")) {
                    emitter.onNext(bean.getHomeOtherData());
                } else {
                    emitter.onError(new Throwable());
                }
            }, emitter::onError);
            LYQApplication.getInstance().getRequestQueue().add(request);
        });
    }

    // 同一天内只请求一次优惠券
    private void checkCouponTime() {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences sp = getActivity().getSharedPreferences("CouponCentral", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A missing key reads as 0.
        long last = sp.getLong("couponTime", 0L);
        // couponTime is written only after a successful coupon response, so a failed or
        // unsuccessful fetch leaves it unchanged and the next check requests again.
        if (!CircleSecretaryFragment.isSameDay(last, now)) {
            requestCoupons();
        }
    }

    private void bindHomeData(HomeData data) {
        if (data.getOtherData() != null) {
            Glide.with(requireContext())
                    .load(data.getOtherData().getHeadPic())
                    .into(headImage);

            vipTag.setVisibility(data.getOtherData().getIsVipBusiness() == 1 ? View.VISIBLE : View.GONE);
        }

        // Only the first hot search key is shown, as the search box text.
        if (ListUtils.isNotEmpty(data.getHotSearchKey())) {
            searchText.setText(data.getHotSearchKey().get(0));
        }

        homeMainAdapter.setData(data);

        if (ListUtils.isNotEmpty(data.getBlendRecommendProductModule())) {
            // One grid column per module, so every tab fits in a single row: 4 modules give a span
            // count of 4. The cast requires typeRecycle to use a GridLayoutManager.
            GridLayoutManager productLayoutManager = (GridLayoutManager) typeRecycle.getLayoutManager();
            productLayoutManager.setSpanCount(data.getBlendRecommendProductModule().size());
            typeAdapter.replaceAll(data.getBlendRecommendProductModule());
            // The product grid starts with the first module's products.
            productAdapter.setData(data.getBlendRecommendProductModule()
                    .get(0).getRecommendProductList(), data.getOtherData().getLiveRoomData());
            // The listener is re-registered on each bind and closes over this HomeData, so taps
            // read the latest data. Example: with tabs A, B and C and position 0 selected, a tap
            // on position 2 selects it and shows C's products. A second tap on position 2 returns
            // early.
            typeAdapter.setOnItemClickListener((view, pos) -> {
                if (typeAdapter.getSelectedPos() == pos) {
                    return;
                }
                typeAdapter.setSelectedPos(pos);
                productAdapter.setData(data.getBlendRecommendProductModule().get(pos).getRecommendProductList(),
                        data.getOtherData().getLiveRoomData());
            });
        }
    }

    private void initData() {
        String city = LYQApplication.getInstance().getLoginResult().StartCityName;
        placeText.setText(city);

        cityPicker = new DeparturePopupController(requireContext(), 0);
        // Only the label is refreshed here. A reload happens through the START_CITY_UPDATE handler
        // below, when true is posted.
        cityPicker.setSelectionListener(() -> {
            String cityName = LYQApplication.getInstance().getLoginResult().StartCityName;
            placeText.setText(cityName);
            cityPicker.dismiss();
        });

        // On true the city label is re-read and the home data reloads. False is ignored. The
        // registration is released in onDestroy.
        startCitySubscription = RxBus.getInstance().register("START_CITY_UPDATE", Boolean.class);
        startCitySubscription
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        String cityName = LYQApplication.getInstance().getLoginResult().StartCityName;
                        placeText.setText(cityName);
                        loadHomeData();
                    }
                });

        // The adapters are created here rather than in initViews, but only after initViews has
        // found their RecyclerViews.
        homeMainAdapter = new HomeModuleAdapter();
        homeMainRecycle.setAdapter(homeMainAdapter);

        typeAdapter = new HomeTypeAdapter(requireContext());
        typeRecycle.setAdapter(typeAdapter);

        productAdapter = new HomeProductAdapter(requireContext());
        productRecycle.setAdapter(productAdapter);

        // Posting true calls showSignDialog, which either reshows the cached dialog or fetches
        // sign info.
        signDialogSubscription = RxBus.getInstance().register("SHOW_SIGN_DIALOG", Boolean.class);
        signDialogSubscription.observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        showSignDialog();
                    }
                });
        couponDialogQueue = new OrderDialogManager(requireActivity());
    }

    private void loadHomeData() {
        // The spinner is set by hand, since this method also runs at startup and on a city change,
        // not only from a swipe.
        swipeRefresh.setRefreshing(true);
        // zip subscribes to both sources, so both requests are queued together. It combines the
        // first item from each, and an error from either source fails the whole load.
        Observable.zip(getHomePageObservable(), getOtherDataObservable(),
                (homeData, otherData) -> {
                    // The API's other-data replaces whatever otherData the static JSON carried, so
                    // bindHomeData reads both from one object.
                    homeData.setOtherData(otherData);
                    return homeData;
                }).subscribe(new Observer<HomeData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each load adds its Disposable to the list, which grows with every refresh. All
                // of them are disposed together in onDestroy.
                disposables.add(d);
            }

            @Override
            public void onNext(HomeData value) {
                swipeRefresh.setRefreshing(false);
                // Stopping the spinner first means it also stops if binding throws.
                bindHomeData(value);
            }

            @Override
            public void onError(Throwable e) {
                // A failure only stops the spinner, and the previously bound content stays on
                // screen.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called only from checkCouponTime.
     */
    private void requestCoupons() {
        HashMap<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, getContext());
        JSONObject object = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.COUPON_URL, object, response -> {
            if (getActivity() == null) {
                return;
            }
            String json = response.toString();

            NewCouponBean newCouponBean = ApiParamUtil.createGson().fromJson(json,
                    NewCouponBean.class);
            // The list must be non-null and IsSuccess must be "1". Each coupon whose IsShow is "1"
            // is queued as its own dialog. The timestamp is recorded even when none is shown, for
            // example when every IsShow is "0".
            if (TextUtils.equals(newCouponBean.getIsSuccess(), "1")
                    && newCouponBean.getPurchaseCouponList() != null) {
                for (CouponCentral couponCentral : newCouponBean.getPurchaseCouponList()) {
                    if (TextUtils.equals(couponCentral.getIsShow(), "1")) {
                        CouponDialog cd = new CouponDialog(getContext(), couponCentral);
                        couponDialogQueue.enqueue(cd);
                    }
                }
                // 记录本次请求优惠券的时间
                SharedPreferences sp = getActivity().getSharedPreferences("CouponCentral", Context.MODE_PRIVATE);
                long now = System.currentTimeMillis();
                sp.edit().putLong("couponTime", now).apply();
            }
        }, error -> {
        });
        // The first attempt times out after 10 s. With a backoff multiplier of 1.0, Volley doubles
        // the timeout to 20 s for the single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Scrolls the product grid back to its first item and re-expands the app bar.
     */
    public void scrollToTop() {
        productRecycle.smoothScrollToPosition(0);
        appBarLayout.setExpanded(true);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void showSignDialog() {
        if (signDialog != null) {
            // The cached path shows the dialog directly rather than through the queue, and it
            // skips the coupon check.
            signDialog.show();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            ApiParamUtil.fillCommonParams(params, getContext());
            final JSONObject object = new JSONObject(params);
            LogUtil2.log("url = " + ApiUrls.SIGN_INFO_URL
                    + "\nparams = " + object);

            HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SIGN_INFO_URL, object,
                    response -> {
                        if (getActivity() == null) {
                            return;
                        }
                        String json = response.toString();
                        try {
                            // getString throws JSONException when the key is absent. The exception
                            // is caught below, and the finally block still runs the coupon check.
                            if (response.getString("IsSuccess").equals("1")) {
                                SignInfo signInfo = ApiParamUtil.createGson().fromJson(json,
                                        SignInfo.class);
                                if (signInfo != null) {
                                    signDialog = new SignShareDialog(requireActivity(), signInfo);
                                    // The dialog is cached whatever IsSign is, but it is queued
                                    // only when IsSign is "1".
                                    if (signInfo.IsSign.equals("1")) {
                                        couponDialogQueue.enqueue(signDialog);
                                    }
                                }
                            } else {
                                ToastUtil.showTransientToast(getContext(), response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The coupon check runs after the sign dialog has been enqueued, so
                            // coupon dialogs wait behind it in the shared queue.
                            checkCouponTime();
                        }
                    }, error -> {
                // A network error still triggers the coupon check, before the failure toast.
                checkCouponTime();
                ToastUtil.showTransientToast(getContext(), "访问服务器失败", Toast.LENGTH_SHORT);
            });
            request.setRetryPolicy(new DefaultRetryPolicy(10000,
                    1, 1.0f));
            LYQApplication.getInstance().getRequestQueue().add(request);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_iv:
                Navigator.handleSchemeLink(requireContext(), "LYQ_NH://Mycard/");
                break;
            case R.id.place_tv:
                // The city popup is anchored to the top bar.
                cityPicker.showAt(topLayout);
                break;
            case R.id.search_tv:
                Intent intent = new Intent(requireContext(), FindSearchActivity.class);
                requireContext().startActivity(intent);
                break;
            case R.id.qr_scan:
                Navigator.startClass(requireContext(), MipcaActivityCapture.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops any pending load from reaching onNext or onError after the fragment is
        // gone.
        for (Disposable d : disposables) {
            d.dispose();
        }
        // Each registration is released under the same key it was registered with.
        RxBus.getInstance().unregister("START_CITY_UPDATE", startCitySubscription);
        RxBus.getInstance().unregister("SHOW_SIGN_DIALOG", signDialogSubscription);
    }

    /**
     * Receives the app bar's vertical offset: 0 when expanded, negative while collapsing.
     */
    public interface ScrollListener {
        void onScrolled(int verticalOffset);
    }
}
