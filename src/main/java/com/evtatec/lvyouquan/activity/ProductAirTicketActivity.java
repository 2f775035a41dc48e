/*
 * Shows an air-ticket screen with two ViewPager pages. On create it builds default search filters
 * and posts one product search; only when that response arrives does it build the pager and wire
 * the click and page listeners. The first page receives the raw response JSON, and the second
 * receives a URL taken from the parsed response's flight button. onClick and onPageSelected keep
 * the header tabs, the pager position and the underline views in step, and swap the share and help
 * icons. The share icon sends a second request whose success opens a share dialog.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ProductFilterConditionInfo;
import com.evtatec.lvyouquan.bean.ProductSearchInfo;
import com.evtatec.lvyouquan.fragment.tabs.TabFragmentFactory;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import com.evtatec.lvyouquan.adapter.FragmentTabsAdapter;
import rxbus.RxBus;
import io.reactivex.Observable;
import loadmorerecyclerview.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click and page listeners are attached only inside onSearchResponse, so until a search succeeds,
 * taps on the header tabs, back, help and share views do nothing.
 */
public class ProductAirTicketActivity<T> extends BaseActivity implements View.OnClickListener {
    private View marketingLine,industryLine;
    private TextView marketingTab,industryTab;
    private ImageView helpIcon,shareIcon;

    private View domesticLayout,homeLayout,backLayout;
    private ViewPager viewPager;
    /**
     * Raw text of the search response, handed unparsed to the first pager fragment.
     */
    private String searchJson;
    private ProductShareNew shareDialog;

    /**
     * Parsed share response, replaced on each successful share request and passed to the dialog as
     * a Serializable argument.
     */
    private BaseShareInfo shareInfo;
    /**
     * When non-empty, replaces the default "0" sent as the ConditionType search value.
     */
    private String conditionType;
    private Observable<String> requestTag;

    /**
     * Tab text views and the two header layouts are looked up inside the air_ticket_tab root,
     * while the pager, back, icons and underline lines come from the whole activity layout. The
     * share icon starts visible to match page 0.
     */
    private void initViews() {
        View root = findViewById(R.id.air_ticket_tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        marketingTab = (TextView) root.findViewById(R.id.tab_marketing_material);
        industryTab = (TextView) root.findViewById(R.id.tab_industry_information);
        domesticLayout=root.findViewById(R.id.intenate_ll);
        homeLayout=root.findViewById(R.id.home_ll);
        findViewById(R.id.index_parent);
        backLayout=findViewById(R.id.ll_back);
        helpIcon=(ImageView) findViewById(R.id.help_iv);
        shareIcon=(ImageView) findViewById(R.id.share_iv);
        shareIcon.setVisibility(View.VISIBLE);

        marketingLine = findViewById(R.id.tab_marketing_material_line1);
        industryLine = findViewById(R.id.tab_marketing_material_line2);
    }

    private void readIntent() {
        getIntent().getStringExtra("searchKey");
    }

    /**
     * Without a network it returns before showing the loading dialog, so no request is sent and
     * the pager is never built.
     */
    private void loadSearchProducts() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // GoDate and PriceDiscount entries each contribute up to two keys (start/end date, max/min
        // price); every other entry contributes one key. Empty values are skipped. For example,
        // the defaults leave both price values as "", so no price keys are sent, while PageIndex
        // "1" and PageSize "10" are.
        for (Map.Entry<String, ProductFilterConditionInfo> entry : filterConditions.entrySet()) {
            ProductFilterConditionInfo conditionInfo = entry.getValue();
            if (("GoDate").equals(entry.getKey())) {
                if (!TextUtils.isEmpty(conditionInfo.getStartDateParamsValue())) {
                    params.put(conditionInfo.getStartDateKey(), conditionInfo.getStartDateParamsValue());
                }
                if (!TextUtils.isEmpty(conditionInfo.getEndDateParamsValue())) {
                    params.put(conditionInfo.getEndDateKey(), conditionInfo.getEndDateParamsValue());
                }
            } else if ("PriceDiscount".equals(entry.getKey())) {
                if (!TextUtils.isEmpty(conditionInfo.getMaxPricePamrmsValue())) {
                    params.put(conditionInfo.getMaxPriceKey(), conditionInfo.getMaxPricePamrmsValue());
                }
                if (!TextUtils.isEmpty(conditionInfo.getMinPriceParamsValue())) {
                    params.put(conditionInfo.getMinPriceKey(), conditionInfo.getMinPriceParamsValue());
                }
            } else {
                if (!TextUtils.isEmpty(conditionInfo.getNormalParamsValue())) {
                    params.put(conditionInfo.getNormalKey(), conditionInfo.getNormalParamsValue());
                }
            }
        }
        JSONObject jsonParams = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.PRODUCT_SEARCH + "\nparams = " + jsonParams);
        // Success hands off to onSearchResponse, which dismisses the loading dialog itself.
        // Failure dismisses it and shows a toast, and the pager stays unbuilt.
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PRODUCT_SEARCH, jsonParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onSearchResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(ProductAirTicketActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
        // 500000 ms timeout with zero retries and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(500000, 0, 1.0f));
    }

    /**
     * Keyed by condition name. Must be built by initFilterConditions before loadSearchProducts
     * iterates it, as onCreate does.
     */
    private HashMap<String, ProductFilterConditionInfo> filterConditions;

    /**
     * Creates one entry for every key in filterConditionParamsKeys. Keys not matched by the switch
     * still get an entry, left with default values.
     */
    private void initFilterConditions() {
        filterConditions = new HashMap<>();
        for (String key : ProductFilterConditionInfo.filterConditionParamsKeys) {
            ProductFilterConditionInfo filterConditionInfo = new ProductFilterConditionInfo();
            switch (key) {
                case "SearchKey":
                    filterConditionInfo.setNormalKey(key);
                    filterConditionInfo.setNormalParamsValue("国际机票");
                    break;
                case "ProductSortingType": //产品排序类型
                    filterConditionInfo.setNormalKey(key);
                    filterConditionInfo.setNormalParamsValue("0");
                    break;
                case "PriceDiscount":
                    // Index 0 of filterPriceDiscountKeys names the minimum-price parameter and
                    // index 1 the maximum.
                    filterConditionInfo.setMinPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[0]);
                    filterConditionInfo.setMaxPriceKey(ProductFilterConditionInfo.filterPriceDiscountKeys[1]);
                    filterConditionInfo.setMinPriceParamsValue("");
                    filterConditionInfo.setMaxPricePamrmsValue("");
                    break;
                case "PageIndex":
                    filterConditionInfo.setNormalKey(key);
                    filterConditionInfo.setNormalParamsValue("1");
                    break;
                case "PageSize":
                    filterConditionInfo.setNormalKey(key);
                    filterConditionInfo.setNormalParamsValue(String.valueOf(10));
                    break;//每页默认的数量
                case "SearchSource":
                    filterConditionInfo.setNormalKey(key);
                    filterConditionInfo.setNormalParamsValue("0");
                    break;
                case "ConditionType":
                    filterConditionInfo.setNormalKey(key);
                    // Falls back to "0" when conditionType is null or empty.
                    if(!TextUtils.isEmpty(conditionType)){
                        filterConditionInfo.setNormalParamsValue(conditionType);
                    }else {
                        filterConditionInfo.setNormalParamsValue("0");
                    }
                    break;
            }
            filterConditions.put(key, filterConditionInfo);
        }
    }

    /**
     * Relies on searchJson and searchInfo set just before in onSearchResponse. Page order matters:
     * onClick and onPageSelected treat index 0 as the marketing tab and index 1 as the industry
     * tab.
     */
    private void initViewPager() {
        TabFragmentFactory fragmentFactory = new TabFragmentFactory();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        Fragment marketingFragment = fragmentFactory.createFragment(0);
        Bundle bundle = new Bundle();
        bundle.putString("product_search_json",searchJson);
        marketingFragment.setArguments(bundle);
        fragmentList.add(marketingFragment);

        Fragment industryFragment = fragmentFactory.createFragment(1);
        Bundle industryFragmentBundle = new Bundle();
        industryFragmentBundle.putBoolean("hide",true);
        // Requires the parsed response to carry a flight button, whose value becomes the second
        // page's URL.
        industryFragmentBundle.putString("url",searchInfo.getFlightButton().getValue());
        industryFragment.setArguments(industryFragmentBundle);
        fragmentList.add(industryFragment);



        FragmentTabsAdapter adapter=new FragmentTabsAdapter(getSupportFragmentManager(),fragmentList);

        viewPager.setAdapter(adapter);
    }

    private void setTabTitles() {
        // The marketing tab is labelled 国际机票 and the industry tab 国内机票, so page 0 is the 国际机票
        // view.
        marketingTab.setText("国际机票");
        industryTab.setText("国内机票");
    }

    /**
     * Runs once per search response, so the pager gains another page-change listener on every
     * response.
     */
    private void bindListeners() {
        domesticLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        helpIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows share and hides help; any other page does the opposite. Header
                // clicks reach this through setCurrentItem, so the icons follow them too.
                if (position == 0) {
                    showMarketingTab();
                    shareIcon.setVisibility(View.VISIBLE);
                    helpIcon.setVisibility(View.GONE);
                } else {
                    showIndustryTab();
                    shareIcon.setVisibility(View.GONE);
                    helpIcon.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    public void showMarketingTab() {
        marketingLine.setVisibility(View.VISIBLE);
        industryLine.setVisibility(View.GONE);
    }

    public void showIndustryTab() {
        marketingLine.setVisibility(View.GONE);
        industryLine.setVisibility(View.VISIBLE);
    }

     /**
      * Sends the four share fields plus the common parameters. The dialog opens only when
      * IsSuccess is the string "1". Any other value just dismisses the loading dialog. A missing
      * IsSuccess throws JSONException, which is printed, and no dialog opens.
      */
     public  void requestShare(String shareWayType,String strLink,String strCode,String pageFlag){

            AppUtils.showLoadingDialog(this);
            Map<String, Object> params = new HashMap<>();
            params.put("ShareWayType",shareWayType);
            params.put("PageUrl",strLink);
            params.put("CustomCode",strCode);
            params.put("GeneralField",pageFlag);
            ApiParamUtil.fillCommonParams(params,this);
            HeaderJsonObjectRequest request=new HeaderJsonObjectRequest(ApiUrls.SHARE_INFO_URL,new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    AppUtils.dismissLoadingDialog();
                    String json=response.toString();
                    try {
                        String IsSuc=response.getString("IsSuccess");
                        if(IsSuc.equals("1")){
                            // The whole response body, not a nested field, is parsed into
                            // BaseShareInfo.
                            shareInfo= ApiParamUtil.createGson().fromJson(json,BaseShareInfo.class);
                            shareDialog=new ProductShareNew();
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("baseShareInfo",shareInfo);
                            shareDialog.setArguments(bundle);
                            shareDialog.show(getFragmentManager(),"productDetail");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    AppUtils.dismissLoadingDialog();
                    ToastUtil.showTransientToast(ProductAirTicketActivity.this, "服务器访问失败", Toast.LENGTH_SHORT);
                }
            });
            LYQApplication.getInstance().getRequestQueue().add(request);


    }
    /**
     * Null until the first search response; the help click checks it before reading the question
     * button.
     */
    private ProductSearchInfo searchInfo;
    /**
     * Parses the response into ProductSearchInfo and keeps the raw text before building the pager,
     * because initViewPager reads both.
     */
    public void onSearchResponse(JSONObject response) {
        searchInfo=ApiParamUtil.createGson().fromJson(response.toString(),ProductSearchInfo.class);
        searchJson=response.toString();



        initViewPager();
        bindListeners();
        AppUtils.dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two header layouts move the underline and pager directly. Both record the same
            // lvq02422 event, differing only in menuContent: 国内机票 for page 1 and 国际机票 for page 0.
            case R.id.intenate_ll:
                showIndustryTab();
                viewPager.setCurrentItem(1);
                HashMap<String, Object> domesticTrackParams = new HashMap<>();
                domesticTrackParams.put("menuContent","国内机票");
                UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvq02422", "机票首页", "头部模块一级切换", domesticTrackParams);
                break;
            case R.id.home_ll:
                showMarketingTab();
                viewPager.setCurrentItem(0);
                HashMap<String, Object> internationalTrackParams = new HashMap<>();
                internationalTrackParams.put("menuContent","国际机票");
                UserTrackManager.getInstance().recordPageVisitWithParams(this, "lvq02422", "机票首页", "头部模块一级切换", internationalTrackParams);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.help_iv:
                // Opens ProductDetailActivity with a Url extra taken from the response's flight
                // question button. It does nothing before a search has succeeded.
                if(searchInfo!=null){
                    Intent intent=new Intent(this, ProductDetailActivity.class);
                    intent.putExtra("Url",searchInfo.getFlightQuestionButton().getValue());
                    startActivity(intent);
                }
                break;
            case R.id.share_iv:
                // Share way type "2", an empty page URL, custom code "FX00001", and the page flag
                // set to the tab label.
                requestShare("2", "","FX00001", "国际机票");
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_air_ticket_layout);
        // Filters must exist before loadSearchProducts runs, and views before any response can
        // build the pager.
        readIntent();
        initViews();
        setTabTitles();
        initFilterConditions();
        loadSearchProducts();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("air_ticket",requestTag);
    }
}
