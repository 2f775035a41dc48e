/*
 * Loads store-setting entries from one endpoint and shows them in a vertical RecyclerView.
 * onViewCreated sets context and the shared list, builds the adapter over that list and then sends
 * the request. The reply reaches onTaskResponse through TaskResponseListener. There the common
 * success flag is checked, and for the store-set task the list is replaced with the parsed entries
 * and redrawn.
 */
package com.evtatec.lvyouquan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.StoreSetAdapter;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.StoreSetRecyclerBean;
import com.evtatec.lvyouquan.bean.StoreSetRecyclerModel;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows store-setting entries. The response arrives in onTaskResponse tagged with a task name.
 */
public class StoreSetFragment extends Fragment implements TaskResponseListener.ResponseCallback {


    /**
     * Set to the host activity in onViewCreated, before any request uses it.
     */
    private Context context;
    /**
     * adapter
     */
    private StoreSetAdapter adapter;
    /**
     * The adapter holds this same list, so parseStoreSet updates the screen by mutating it.
     */
    private List<StoreSetRecyclerBean> storeList;

    /**
     * 所有的view初始化
     *
     * @param view
     */
    private void initRecyclerView(final View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_recycler_my_account);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new StoreSetAdapter(context, storeList);
        recyclerView.setAdapter(adapter);
        // The list does not take part in nested scrolling with its parents.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * 请求网络数据
     */
    private void requestStoreSet() {
        Map<String, Object> jsonParamsMap = new HashMap<>();
        ApiParamUtil.fillCommonParams(jsonParamsMap, context);
        JSONObject jsonObject = new JSONObject(jsonParamsMap);
        // This task name must match the string checked in onTaskResponse, or the response is
        // ignored.
        HeaderJsonObjectRequest jsObjRequest = new HeaderJsonObjectRequest(ApiUrls.storeSetUrl, jsonObject, new TaskResponseListener(this, "TASK_REQUEST_STORE_SET"));
        LogUtil2.log("url = " + ApiUrls.storeSetUrl + "\n params = " + jsonObject);
        // Socket timeout of 10000 ms, with Volley's default retry count and backoff multiplier.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        LYQApplication.getInstance().getRequestQueue().add(jsObjRequest);
    }

    /**
     * 解析店铺设置数据并刷新列表
     *
     * @param result
     */
    private void parseStoreSet(String result) {

        StoreSetRecyclerModel shopInfo = ApiParamUtil.createGson().fromJson(result, StoreSetRecyclerModel.class);
        List<StoreSetRecyclerBean> businessShopFirstChild = shopInfo.getBusinessShopFirstChild();
        // A null or empty list leaves the current rows as they are.
        if (businessShopFirstChild == null || businessShopFirstChild.size() == 0) return;
        storeList.clear();
        storeList.addAll(businessShopFirstChild);
        adapter.notifyDataSetChanged();
    }

    public StoreSetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = getActivity();
        // Created before initRecyclerView, which hands it to the adapter.
        storeList = new ArrayList();
        initRecyclerView(view);
        // Runs last, after the adapter exists, because the reply writes into its list.
        requestStoreSet();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject response) {
        String result = response.toString();
        LogUtil2.log("result = " + result);

        // Parsed before the task name is checked, so any failed reply shows a toast whatever its
        // task.
        BaseBean baseBean = ApiParamUtil.parseBaseBean(result);
        if (baseBean.isSuccess()) {// 请求成功
            // A successful reply carrying any other task name is ignored.
            if ("TASK_REQUEST_STORE_SET".equals(taskName)) {
                parseStoreSet(result);
            }
        } else {// 失败
            LogUtil2.log("服务器访问失败 ErrorCode = " + baseBean.getErrorCode() + " , ErrorMsg = " + baseBean.getErrorMsg());
            ToastUtil.showTransientToast(context, "服务器访问失败 ErrorCode = " + baseBean.getErrorCode() + " , ErrorMsg = " + baseBean.getErrorMsg(),
                    Toast.LENGTH_SHORT);
        }
    }

}
