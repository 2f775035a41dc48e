/*
 * Shows one titled list of recommended products for a category taken from the fragment's
 * arguments. onCreate reads the category and creates the list that the adapter shares.
 * onActivityCreated sets up the RecyclerView and starts a Volley request. On success the response
 * is cached under the URL plus the category and then bound. On error, the last cached response for
 * that category is bound if one exists. Requests are tagged with the category and cancelled when
 * the view is destroyed.
 */
package com.evtatec.lvyouquan.widget.CustomPagerList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomPagerRecyclerBean;
import com.evtatec.lvyouquan.bean.RecommendProductInfoBean;
import com.evtatec.lvyouquan.bean.RecommendProductModuleDTOBean;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomPagerFragment extends Fragment {

    private View rootView;
    private TextView titleView;
    private String fragmentType;
    /**
     * Created once in onCreate and handed to the adapter, so bindData must refill this same
     * instance; assigning a new list would leave the adapter showing the old one.
     */
    private List<CustomPagerRecyclerBean> recommendList;
    private CustomPagerAdapter adapter;

    /**
     * Throws if the response has no module object or no product list, because both are used
     * without checks.
     */
    private void bindData(String response) {
        RecommendProductModuleDTOBean recommendProductModuleDTO = ApiParamUtil.createGson().fromJson(response, RecommendProductInfoBean.class).getRecommendProductModuleDTO();
        titleView.setText(recommendProductModuleDTO.getAdvertisingTag());
        // Clearing before addAll replaces the old rows rather than appending to them.
        recommendList.clear();
        recommendList.addAll(recommendProductModuleDTO.getRecommendProductListDTO());
        adapter.setBackgroundColor(recommendProductModuleDTO.getAdvertisingTagSize());
        adapter.notifyDataSetChanged();
    }

    private void requestData() {
        Map<String, Object> bodyMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(bodyMap,getActivity());
        // The category is sent with the common parameters, so each fragment gets its own product
        // set.
        bodyMap.put("RecommendedProductType", fragmentType);
        JSONObject paramsJson = new JSONObject(bodyMap);
        LogUtil2.log("url  = " + ApiUrls.RECOMMEND_PRODUCT_LIST_URL + "\n params = " + paramsJson);
        Request<JSONObject> request = new HeaderJsonObjectRequest(
                ApiUrls.RECOMMEND_PRODUCT_LIST_URL,
                paramsJson,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String responseStr = response.toString();
                        LogUtil2.log("result = " + responseStr);
                        // The raw response text is stored under URL plus category, giving each
                        // category its own fallback entry; the error handler reads the same key.
                        Cache.Entry entry = new Cache.Entry();
                        entry.data = responseStr.getBytes();
                        LYQApplication.getInstance().getRequestQueue().getCache().put(ApiUrls.RECOMMEND_PRODUCT_LIST_URL + fragmentType, entry);
                        bindData(responseStr);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // fall back to the last cached response for this type
                        if (LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.RECOMMEND_PRODUCT_LIST_URL + fragmentType) != null) {
                            String responseStr = new String(LYQApplication.getInstance().getRequestQueue().getCache().get(ApiUrls.RECOMMEND_PRODUCT_LIST_URL + fragmentType).data);
                            bindData(responseStr);
                        }
                    }
                }
        );
        // This tag is what onDestroyView uses to cancel the request.
        request.setTag(fragmentType);
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initial view
        titleView = (TextView) rootView.findViewById(R.id.id_tv_custom_pager);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.id_recycler_custom_pager);
        // Nested scrolling is turned off and auto-measure is turned on, so the list sizes to its
        // content and leaves scrolling to an enclosing view.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        adapter = new CustomPagerAdapter(getActivity(), recommendList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The request must start after titleView and adapter are set, because bindData uses both.
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle or this throws
        // NullPointerException; a missing key leaves the type null.
        fragmentType = getArguments().getString("KEY_FRAGMENT_TYPE");
        recommendList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_pager_list, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Volley's cancelAll rejects a null tag. Cancelling stops callbacks that would otherwise
        // bind into views that no longer exist.
        if (fragmentType != null) {
            LYQApplication.getInstance().getRequestQueue().cancelAll(fragmentType);
        }
        super.onDestroyView();
    }
}
