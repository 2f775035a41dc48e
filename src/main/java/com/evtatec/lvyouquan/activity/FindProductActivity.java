/*
 * Android screen for finding products through two lists fed by the server: a left list of
 * navigation types and a right grouped list for the chosen type. Startup runs loadNavigationType,
 * then handleNavigationTypes, then loadNavigationMain, then populateProductList. Tapping a type
 * reruns loadNavigationMain. Tapping a group runs loadNavigationChild and then openProductSearch,
 * which launches ProductSearchActivity. The Volley callbacks share navigationList,
 * mainNavigationList, the selected indexes and searchParams. The type and main requests fall back
 * to a cached response body on error. A departure-city popup and an RxBus event both update the
 * city label, and the event also reloads the lists.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.DestinationGroupAdapter;
import com.evtatec.lvyouquan.adapter.NavigationAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.NameSearchKey;
import com.evtatec.lvyouquan.bean.Navigation;
import com.evtatec.lvyouquan.bean.NavigationChild;
import com.evtatec.lvyouquan.bean.NavigationMain;
import com.evtatec.lvyouquan.bean.NavigationMainList;
import com.evtatec.lvyouquan.bean.NavigationType;
import com.evtatec.lvyouquan.error.CrashHandler;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.DeparturePopupController;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class FindProductActivity extends BaseActivity implements View.OnClickListener {

    private TextView cityChooseView;
    private ListView typeListView;
    private ListView productListView;
    public int selectedTypeIndex = 0;
    private List<Navigation> navigationList = new ArrayList<Navigation>();
    private String shelfType;
    private String navigationId;
    private List<NavigationMainList> mainNavigationList = new ArrayList<NavigationMainList>();
    private List<NameSearchKey> searchKeyList = null;
    private String productId;
    private NavigationAdapter typeAdapter;
    private Map<String, String> searchParams;
    private DeparturePopupController cityPopup;
    private LinearLayout titleLayout;
    private TextView cityChooseIcon;
    private Observable<Boolean> cityUpdateSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_findproduct);
        // Replaces the process-wide default uncaught exception handler every time this activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // initViews and initTitleViews must run before setupCityPopup, because the popup callbacks
        // and onClick use cityChooseView, cityChooseIcon and titleLayout.
        initViews();
        initTitleViews();
        loadNavigationType();
        // searchParams is assigned after the type request is queued; it is first read in the item
        // click listeners.
        searchParams = ApiParamUtil.getHeaders(this);
        setupCityPopup();
        observeCityUpdates();
    }

    private void initTitleViews() {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        cityChooseIcon = (TextView) findViewById(R.id.tv_city_choose_icon);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag and Observable instance that observeCityUpdates
        // registered, so the bus stops delivering to this destroyed activity.
        RxBus.getInstance().unregister("START_CITY_UPDATE", cityUpdateSubscription);
    }

    private void initViews() {
        shelfType = getIntent().getStringExtra("type");
        navigationId = getIntent().getStringExtra("id");
        RelativeLayout title = (RelativeLayout) findViewById(R.id.evtatec_Include02);
        cityChooseView = (TextView) title.findViewById(R.id.city_choose);
        ImageView back = (ImageView) title.findViewById(R.id.iv_back);
        typeListView = (ListView) findViewById(R.id.product_list_ListView);
        productListView = (ListView) findViewById(R.id.product_list_ListView3);
        LinearLayout searchLayout = (LinearLayout) title.findViewById(R.id.search_product);
        typeListView.setOnItemClickListener(typeItemClickListener);
        searchLayout.setOnClickListener(this);
        cityChooseView.setOnClickListener(this);
        back.setOnClickListener(this);
        // The label is filled only when a substation name is stored; setupCityPopup overwrites it
        // later whenever a login result exists.
        if (!TextUtils.isEmpty(AppPreferences.getSubsationName(this))) {
            cityChooseView.setText(AppPreferences.getLoginResult(this).StartCityName);
        }
    }

    /**
     * Handles taps on the type list: it moves the highlight, records the tap, stores the type name
     * in searchParams and loads that type's groups.
     */
    private AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedTypeIndex = position;
            typeAdapter.setSelectedPosition(position);
            typeAdapter.notifyDataSetChanged();
            // 统计二级目的地点击事件
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("searchKey", navigationList.get(position).getName());
            UserTrackManager.getInstance().recordPageVisitWithParams(FindProductActivity.this, "lvq00013", "找产品首页", "二级目的地", param);
            // Stored under "Product_Type" so productItemClickListener can read it back before it
            // rebuilds searchParams.
            searchParams.put("Product_Type", navigationList.get(position).getName());

            productListView.setVisibility(View.VISIBLE);
            // Dismissed by populateProductList or by the failure paths of loadNavigationMain.
            AppUtils.showLoadingDialog(FindProductActivity.this);
            loadNavigationMain(navigationList.get(position).getId(), navigationList.get(position).getName());
        }
    };

    /**
     * Handles taps on the group list: it remembers the group id for the search screen and fetches
     * the group's search keys.
     */
    private AdapterView.OnItemClickListener productItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // loadNavigationMain empties mainNavigationList while its request is pending, so a tap
            // in that window, or on a row past the list, does nothing.
            if (position >= mainNavigationList.size()) {
                return;
            }
            // productId is read later by openProductSearch, after the child request returns.
            productId = mainNavigationList.get(position).getID();
            mainNavigationList.get(position).getLinkUrl();
            AppUtils.showLoadingDialog(FindProductActivity.this);

            loadNavigationChild(mainNavigationList.get(position).getID());

            String productName = mainNavigationList.get(position).getName();
            // The type is read before searchParams is replaced with fresh headers, so it survives
            // the reset under the lowercase "product_type" key.
            String productType = searchParams.get("Product_Type");// 设置的类型
            searchParams = ApiParamUtil.getHeaders(FindProductActivity.this);
            searchParams.put("product_name", productName); // 设置的名字
            searchParams.put("product_type", productType);
        }
    };

    /**
     * Posts NavigationMainID together with the common params. Only a reply whose IsSuccess equals
     * "1" stores the key list and opens the search screen.
     */
    public void loadNavigationChild(String mainId) {
        Map params;
        params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("NavigationMainID", mainId);

        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(
                ApiUrls.baseUrl + "Product/GetNavigationChild", new JSONObject(
                params),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        NavigationChild navigationChild = ApiParamUtil.createGson().fromJson(json, NavigationChild.class);
                        if (navigationChild.getIsSuccess().equals("1")) {
                            searchKeyList = navigationChild.getNavigationChildList();
                            openProductSearch();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(FindProductActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * The first search key is passed on, and nothing is launched when the list is null or empty.
     * In every case the loading dialog is closed first.
     */
    private void openProductSearch() {
        AppUtils.dismissLoadingDialog();
        if (searchKeyList != null && searchKeyList.size() > 0) {
            Intent productSearch = new Intent(FindProductActivity.this, ProductSearchActivity.class);
            productSearch.putExtra("ID", productId);
            productSearch.putExtra("SearchKey", searchKeyList.get(0).getSearchKey());
            productSearch.putExtra("Destination", false);
            productSearch.putExtra("EventName", "SortProduct_FragmentPage2");
            productSearch.putExtra("SearchSource", "1");
            startActivity(productSearch);

        }
    }

    /**
     * Builds parallel title and link lists with one entry per main item, plus a map from item name
     * to child keys for items that have children. Example: A (shelf "5", two children) and B
     * (shelf "7", none) with navigationId "5" give titles [A, B], groups {A: children} and
     * selectedProductIndex 0.
     */
    private void populateProductList(String cateGroy) {
        AppUtils.dismissLoadingDialog();
        List<NavigationMainList> products = new ArrayList<NavigationMainList>();
        Map<String, List<NameSearchKey>> groups = new HashMap<String, List<NameSearchKey>>();


        List<String> groupTitles = new ArrayList<String>();
        List<String> linkUrlList = new ArrayList<String>();

        if (mainNavigationList != null && mainNavigationList.size() > 0) {
            for (int i = 0; i < mainNavigationList.size(); i++) {
                groupTitles.add(mainNavigationList.get(i).getName());
                linkUrlList.add(mainNavigationList.get(i).getLinkUrl());
                List<NameSearchKey> nameSearchKeyList = mainNavigationList.get(i).getNavigationChildList();
                if (nameSearchKeyList != null && nameSearchKeyList.size() > 0) {
                    for (int j = 0; j < nameSearchKeyList.size(); j++) {
                        // Items sharing a name map to one key, so the later item's children
                        // replace the earlier ones.
                        groups.put(mainNavigationList.get(i).getName(), nameSearchKeyList);
                        // Only items with children can become selected. When several match, the
                        // last one wins; when none match, the previous value of the field is kept.
                        if (mainNavigationList.get(i).getMobileShelfId().equals(navigationId)) {
                            selectedProductIndex = i;
                        }
                    }
                }
            }
            DestinationGroupAdapter productAdapter = new DestinationGroupAdapter(FindProductActivity.this,
                    groups, groupTitles, linkUrlList,"1",cateGroy);
            productListView.setAdapter(productAdapter);
            typeAdapter.notifyDataSetChanged();
            productListView.setOnItemClickListener(productItemClickListener);
            // Scrolls the group list to the item that matches the shelf id from the launching
            // intent.
            productListView.setSelection(selectedProductIndex);

            productListView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the list's layout space while hiding it when there is nothing to
            // show.
            productListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * cateGory is passed through to DestinationGroupAdapter unchanged.
     */
    public void loadNavigationMain(String mainId, final String cateGory) {
        // Cleared first, so taps made while the request is in flight fall into the bounds guard in
        // productItemClickListener.
        mainNavigationList = new ArrayList<NavigationMainList>();
        Map params;
        params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("MainId", mainId);

        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.navigationMainUrl,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        NavigationMain navigationMain = ApiParamUtil.createGson().fromJson(json, NavigationMain.class);
                        if (navigationMain.getIsSuccess().equals("1")) {
                            mainNavigationList = navigationMain.getNavigationMainList();

                            populateProductList(cateGory);

                        } else {
                            // A non-"1" reply shows the server's own error message instead of the
                            // generic failure text.
                            AppUtils.dismissLoadingDialog();

                            ToastUtil.showTransientToast(FindProductActivity.this, navigationMain.getErrorMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure it reuses the body Volley cached for this URL, if any, and still
                // shows the failure toast afterwards.
                String cachedResponse = getCachedResponse(ApiUrls.navigationMainUrl);
                if (cachedResponse != null){
                    NavigationMain navigationMain = ApiParamUtil.createGson().fromJson(cachedResponse, NavigationMain.class);
                    mainNavigationList = navigationMain.getNavigationMainList();
                    populateProductList(cateGory);
                }
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(FindProductActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Returns null when Volley's cache has no entry for the URL. Otherwise it decodes the cached
     * bytes with the platform default charset.
     */
    private String getCachedResponse(String url) {
        String responseJsonString = null;
        if(LYQApplication.getInstance().getRequestQueue().getCache().get(url) != null){
            responseJsonString = new String(LYQApplication.getInstance().getRequestQueue().getCache().get(url).data);
        }

        return responseJsonString;
    }

    /**
     * Reloads the whole chain from the type list down, as after a city change.
     */
    public void refresh() {
        loadNavigationType();
    }

    /**
     * Kept across loads, so a reload without a shelf match keeps the last selected group position.
     */
    private int selectedProductIndex = 0;

    /**
     * Sends only the common params. Both outcomes close the loading dialog before parsing, and a
     * failure parses the cached body when one exists.
     */
    public void loadNavigationType() {
        AppUtils.showLoadingDialog(FindProductActivity.this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.navigationTypeUrl,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();

                        handleNavigationTypes(json);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                String cachedResponse = getCachedResponse(ApiUrls.navigationTypeUrl);
                if (cachedResponse != null) {
                    handleNavigationTypes(cachedResponse);
                }
                ToastUtil.showTransientToast(FindProductActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Nothing changes unless IsSuccess equals "1". selectedTypeIndex becomes the last index whose
     * shelf id equals the intent's type; otherwise it keeps its previous value.
     */
    private void handleNavigationTypes(String responseString) {
        NavigationType navigationType = ApiParamUtil.createGson().fromJson(responseString, NavigationType.class);
        if (navigationType.getIsSuccess().equals("1")) {
            navigationList = navigationType.getNavigationTypeList();
            for (int i = 0; i < navigationList.size(); i++) {
                if (navigationList.get(i).getMobileShelfId().equals(shelfType)) {
                    selectedTypeIndex = i;
                }
            }
            // The adapter is replaced even for an empty list, so the left column is cleared before
            // the early return.
            typeAdapter = new NavigationAdapter(FindProductActivity.this, navigationList);
            typeListView.setAdapter(typeAdapter);
            if (navigationList.isEmpty()) {
                return;
            }
            // Guards against a stale index from an earlier, longer list. For example, index 4 with
            // 3 types gives 4 + 1 > 3, so the first type is loaded, although selectedTypeIndex
            // itself stays 4.
            if (selectedTypeIndex + 1 > navigationList.size()) {
                typeAdapter.setSelectedPosition(0);
                loadNavigationMain(navigationList.get(0).getId(), navigationList.get(0).getName());
            } else {
                typeAdapter.setSelectedPosition(selectedTypeIndex);
                loadNavigationMain(navigationList.get(selectedTypeIndex).getId(), navigationList.get(selectedTypeIndex).getName());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, the same as the back icon in onClick.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.city_choose: {
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00011", "找产品首页", "分站切换");
                // The popup exists only when a login result was stored at creation time, so
                // without one the tap is only recorded.
                if (cityPopup != null) {
                    cityPopup.showAt(titleLayout);
                    // The arrow flips back to "▼" in the popup's dismiss callback.
                    cityChooseIcon.setText("▲");
                }
                break;
            }
            case R.id.search_product: {
                // 统计:产品搜索
                UserTrackManager.getInstance().recordPageVisit(this, "lvq00012", "找产品首页", "产品搜索");
                Intent searchIntent = new Intent(this, FindSearchActivity.class);
                // If FindSearchActivity is already in the task, the activities above it are
                // cleared and that instance is reused.
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                searchIntent.putExtra("FindSearch", "fragmentpage2");
                searchIntent.putExtra("EnterType", "2");
                searchIntent.putExtra("enter_from_page", "find_product");
                startActivity(searchIntent);
                break;
            }
            default:
                break;
        }
    }


    /**
     * Sets the label from the stored login result, then wires the popup's selection and dismiss
     * callbacks.
     */
    private void setupCityPopup() {
        if (AppPreferences.getLoginResult(this) != null) {
            String stationCity = AppPreferences.getLoginResult(this).StartCityName;
            cityChooseView.setText(stationCity);
            cityPopup = new DeparturePopupController(this, 0);
            cityPopup.setSelectionListener(new DeparturePopupController.SelectionListener() {
                @Override
                public void onSelected() {
                    LogUtil2.log("测试");
                    // Re-reads the login result from preferences instead of reusing the value
                    // captured above, so the label follows the latest stored city.
                    String stationCity = AppPreferences.getLoginResult(FindProductActivity.this).StartCityName;
                    cityChooseView.setText(stationCity);
                    cityPopup.dismiss();
                }
            });
            cityPopup.setDismissCallback(new DeparturePopupController.DismissCallback() {
                @Override
                public void onDismiss() {
                    cityChooseIcon.setText("▼");
                }
            });
        }
    }

    /**
     * Registers for Boolean events under "START_CITY_UPDATE". onDestroy unregisters this same
     * Observable.
     */
    private void observeCityUpdates() {
        cityUpdateSubscription = RxBus.getInstance().register("START_CITY_UPDATE", Boolean.class);
        // Delivery is moved to the main thread because the handler updates a view and starts
        // requests that show dialogs.
        cityUpdateSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) {
                // Only true triggers a label update and reload; false is ignored.
                if (value) {
                    String stationCity = AppPreferences.getLoginResult(FindProductActivity.this).StartCityName;
                    // 更新分站名字
                    cityChooseView.setText(stationCity);
                    refresh();
                }
            }
        });
    }
}
