/*
 * Shows paged search results of marketing materials for the keyword passed in the fragment
 * arguments, in a swipe-to-refresh list with a closable header and a loading footer. loadMaterials
 * posts a JSON request on the app-wide Volley queue. Load type 1 is the first load, with a loading
 * dialog and an empty-state check. Type 2 reloads from page 1 after a swipe, a broadcast or an
 * activity result, and type 3 appends the next page when onScroll reaches the bottom. pageIndex,
 * canRequestNextPage and hasMoreData are shared by onScroll and the response handlers, and each
 * request keeps its own page number so a response that arrives after a reload can be dropped.
 * Likes go through the adapter's listener, and on success they update the item's count and the
 * selected state of its views.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.EditClassifyActivity;
import com.evtatec.lvyouquan.adapter.MarketingMaterialAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.MaterialInfo;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own refresh, scroll and click listener, and the same instance is passed to
 * MarketingMaterialAdapter as its third constructor argument.
 */
public class MarketingSearchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener{

    private ListView listView;
    private LinearLayout noDataLayout;
    private SwipeRefreshLayout refreshLayout;
    private MaterialInfo materialInfo;
    /**
     * Backing list shared with the adapter: type 1 and 2 responses clear it before adding, type 3
     * responses append to it, and notifyDataSetChanged then redraws.
     */
    private List<MaterialInfo.Material> materialList;
    private MarketingMaterialAdapter adapter;

    private BaseShareInfo baseShareInfo;
    private ProductShareNew productShareDialog;

    private String searchKeyWord;
    /**
     * Page to request next: onScroll increments it before a type-3 load, reloadMaterials resets it
     * to 1, and restoreLoadMore steps it back after a failed page.
     */
    public int pageIndex = 1;
    /**
     * Used both as the request size and in the arithmetic that decides whether more pages remain.
     */
    public int pageSize = 10;
    private RelativeLayout headerLayout;
    private TextView headerContentView;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    private boolean canRequestNextPage = true;
    /**
     * Starts false, so no paging happens until a type 1 or 2 response reports a TotalCount above
     * pageSize.
     */
    private boolean hasMoreData = false;

    /**
     * Created with the fragment so the same instance can be registered in initViews and
     * unregistered in onDestroy.
     */
    private SecondBoradCast secondBroadcastReceiver = new SecondBoradCast();

    public class SecondBoradCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadMaterials(2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_marketing_search, null);
        // getArguments must be non-null here, so whoever creates the fragment has to set
        // arguments.
        searchKeyWord = getArguments().getString("SearchKeyWord");

        // Views and materialList must exist before the load starts, because the response handler
        // writes to both.
        initViews(view);
        loadMaterials(1,searchKeyWord);
        return view;
    }

    private void loadMaterials(final int loadType, String keySearch){
        // Only the first load blocks with a dialog; swipe reloads show the refresh spinner, and
        // page loads show the footer.
        if (loadType==1){
            AppUtils.showLoadingDialog(getActivity());
        }
        // Captured so the response can tell whether a reload has reset pageIndex while this
        // request was in flight.
        final int requestPageIndex = pageIndex;
        Map<String,Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params,getActivity());
        params.put("SearchKeyWord",keySearch);
        params.put("PageIndex",pageIndex);
        params.put("PageSize",pageSize);
        params.put("Type","0");
        JSONObject jsonObj = new JSONObject(params);
        LogUtil2.log("每日素材请求参数 url = " + ApiUrls.MATERIAL_INFO_URL + "\nparams = "+jsonObj);
        HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.MATERIAL_INFO_URL, jsonObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Runs for every load type, even though only type 1 showed a dialog.
                AppUtils.dismissLoadingDialog();
                // A stale page response is dropped. If page 3 was requested and a swipe reset
                // pageIndex to 1, then requestPageIndex 3 differs from 1, paging is re-armed and
                // nothing is added.
                if (loadType==3 && requestPageIndex!=pageIndex){
                    canRequestNextPage = true;
                    return;
                }
                String result = jsonObject.toString();

                try {
                    // getString throws JSONException when the key is absent, which skips to the
                    // catch below, leaving the list and footer as they were.
                    if (jsonObject.getString("IsSuccess").equals("1")) {
                        materialInfo = ApiParamUtil.createGson().fromJson(result, MaterialInfo.class);
                        String count = jsonObject.getString("TotalCount");
                        if (loadType==1){
                            if (count==null || count.equals("")){
                                count = "0";
                            }
                            // An empty result on the first load swaps in the no-data layout and
                            // returns before notifying the adapter or stopping the refresh
                            // spinner.
                            if (count.equals("0")) {
                                refreshLayout.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            refreshLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        }

                        if (loadType==1||loadType==2){
                            // Reloads replace the list, so page 1 is never appended to old
                            // results.
                            materialList.clear();
                            if (count == null || count.equals("")){
                                count = "0";
                            }
                            // With pageSize 10, a TotalCount of 8 gives 10 >= 8, so everything
                            // fits in one page and the footer is hidden; a TotalCount of 25 keeps
                            // hasMoreData true and shows the loading footer.
                            if (pageSize>= Integer.parseInt(count)) {
                                hasMoreData = false;
                                footerProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            }else {
                                hasMoreData = true;
                                footerProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        }else if (loadType==3){
                            // Re-armed once the page response or error arrives. onScroll cannot
                            // request the next page until then.
                            canRequestNextPage = true;
                            // After page 3 with pageSize 10 and TotalCount 25, 3*10 = 30 >= 25, so
                            // paging stops; after page 2, 20 < 25 keeps it open.
                            if (pageIndex*pageSize>=Integer.parseInt(count)){
                                hasMoreData = false;
                                footerProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            }else {
                                hasMoreData = true;
                                footerProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        }
                        // The header prompt is refreshed on every successful response, including
                        // page loads.
                        headerContentView.setText(materialInfo.WorthPrompt);

                        List<MaterialInfo.Material> data = materialInfo.MaterialInfoList;
                        // A null item list adds nothing, but the footer state computed from
                        // TotalCount above still applies.
                        if (data!=null){
                            materialList.addAll(data);
                        }

                    } else {
                        ToastUtil.showTransientToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (loadType==3 && !canRequestNextPage){
                    // A failed page is asked for again on the next scroll. The list is not
                    // redrawn, as a redraw at the bottom would ask again at once.
                    restoreLoadMore(loadType, requestPageIndex);
                    return;
                }
                // Reached after a success, a failure toast or a parse error on types 1 and 2, so
                // the spinner always stops for those.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.dismissLoadingDialog();
                // On a network error, a page load gives back its page step so the next scroll
                // retries the same page.
                restoreLoadMore(loadType, requestPageIndex);
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });

        // Volley delivers both listeners on the main thread, which is why they touch views
        // directly.
        LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
    }

    /**
     * Reopens paging after a failed type-3 load and takes back its page step, unless a reload has
     * set pageIndex back to 1 since.
     */
    private void restoreLoadMore(int loadType, int requestPageIndex){
        // Example: onScroll raised pageIndex from 2 to 3 and the request failed; pageIndex returns
        // to 2, so the next bottom scroll asks for 3 again. If a reload set it to 1 meanwhile, it
        // stays 1.
        if (loadType==3){
            canRequestNextPage = true;
            if (requestPageIndex==pageIndex){
                pageIndex--;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View view) {
        /** 初始化控件 */
        listView = (ListView) view.findViewById(R.id.lv_marketing_material);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_nodata_layout);

        // Any broadcast matching ACTION_MAIN triggers a type-2 reload. Unregistered in onDestroy.
        getActivity().registerReceiver(secondBroadcastReceiver,new IntentFilter(Intent.ACTION_MAIN)); //再次通知广播

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        View footerViw = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer,null);
        footerProgressBar = (ProgressBar) footerViw.findViewById(R.id.pb_footer);
        footerText = (TextView) footerViw.findViewById(R.id.tv_footer);
        // Header and footer are added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerViw);

        headerLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_marketing_layout, null);
        headerContentView = (TextView) headerLayout.findViewById(R.id.tv_header_content);
        ImageView headerClose = (ImageView) headerLayout.findViewById(R.id.iv_header_close);
        listView.addHeaderView(headerLayout);
        // Clicks on the close icon reach onClick, which removes the header for the life of this
        // list.
        headerClose.setOnClickListener(this);

        /** 初始化控件数据 */
        materialList = new ArrayList<MaterialInfo.Material>();
        // The adapter holds the same list instance, so changes to materialList show after
        // notifyDataSetChanged.
        adapter = new MarketingMaterialAdapter(getActivity(), materialList, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        adapter.setListener(new MarketingMaterialAdapter.OnMaterialActionListener() {
            @Override
            public void onForward(int position) {
                // The tapped item's share data is passed as a Serializable argument to a new share
                // dialog each time.
                baseShareInfo = materialList.get(position).BoardInfo;
                productShareDialog = new ProductShareNew();
                Bundle args = new Bundle();
                args.putSerializable("baseShareInfo", baseShareInfo);
                productShareDialog.setArguments(args);
                productShareDialog.show(getActivity().getFragmentManager(), "productDetail");
            }
            @Override
            public void onLike(String materialId,String opsType,String materialType,final View showCollImg,final View collTextCounts,final int position) {
                // Chooses "2" (like) when the item is not liked yet, else "3" (unlike). The
                // response handler reads the value captured for this request, not the opsType
                // argument, to decide how to update the item.
                final String requestLikeOpsType = materialList.get(position).IsLike.equals("0")?"2":"3";
                Map<String,Object> params = new HashMap<>();
                ApiParamUtil.fillCommonParams(params,getActivity());
                params.put("MaterialId",materialId);
                // The request carries the opsType argument as given, while the captured value
                // above decides the local update.
                params.put("OpsType",opsType);
                params.put("MaterialType",materialType);
                HeaderJsonObjectRequest jsonRequest = new HeaderJsonObjectRequest(ApiUrls.materialOpsUrl, new JSONObject(params), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getString("IsSuccess").equals("1")) {
                                if (requestLikeOpsType.equals("2")){
                                    // The like count is stored as a string, so it is parsed,
                                    // adjusted and turned back into text: "5" becomes "6" on like
                                    // and "4" on unlike.
                                    materialList.get(position).Collection = (Integer.valueOf(materialList.get(position).Collection) + 1) + "";
                                    materialList.get(position).IsLike = "1";
                                    // The passed row views are updated directly instead of
                                    // redrawing the whole list.
                                    showCollImg.setSelected(true);
                                    collTextCounts.setSelected(true);
                                    ToastUtil.showTransientToast(getActivity(),"点赞成功",Toast.LENGTH_SHORT);
                                }else {
                                    materialList.get(position).Collection = (Integer.valueOf(materialList.get(position).Collection) - 1) + "";
                                    materialList.get(position).IsLike = "0";
                                    showCollImg.setSelected(false);
                                    collTextCounts.setSelected(false);
                                    ToastUtil.showTransientToast(getContext(),"取消点赞",Toast.LENGTH_SHORT);
                                }
                            }else {
                                // On failure the server's ErrorMsg is shown and the item is left
                                // unchanged.
                                ToastUtil.showTransientToast(getActivity(),jsonObject.getString("ErrorMsg"),Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
                    }
                });
                LYQApplication.getInstance().getRequestQueue().add(jsonRequest);
            }
        });

    }
    /**
     * 重新刷新
     */
    private void reloadMaterials(int loadType){
        // Every reload starts again from the first page; in-flight page responses are then
        // rejected by the page check in loadMaterials.
        pageIndex = 1;
        loadMaterials(loadType,searchKeyWord);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 refreshes whatever the result code, while 300 from the classify editor
        // refreshes only on RESULT_OK.
        if (requestCode==200){
            onRefresh();
        }
        if (requestCode==300 && resultCode==Activity.RESULT_OK){ //编辑分类
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        reloadMaterials(2);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_header_close:
                listView.removeHeaderView(headerLayout);
                break;
            case R.id.btn_edit_classify://编辑分类
                // The editor is started for result 300, so onActivityResult reloads the list after
                // a confirmed edit.
                Intent editIntent = new Intent(getContext(), EditClassifyActivity.class);
                startActivityForResult(editIntent, 300);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the header and footer rows too, so this fires once the footer row
        // is on screen and more pages remain.
        if (visibleItemCount+firstVisibleItem==totalItemCount&&hasMoreData){
            if (canRequestNextPage){
                // Cleared before the increment so that further scroll callbacks during the request
                // cannot skip pages.
                canRequestNextPage = false;
                pageIndex++;
                loadMaterials(3,searchKeyWord);
            }
        }
        // Swipe-to-refresh is enabled only when the first row sits flush at the top, so a pull
        // gesture elsewhere in the list scrolls instead of reloading.
        refreshLayout.setEnabled(firstVisibleItem == 0 && absListView.getChildAt(firstVisibleItem)!=null && absListView.getChildAt(firstVisibleItem).getTop() == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews, so the activity holds no receiver tied to a
        // destroyed fragment.
        getActivity().unregisterReceiver(secondBroadcastReceiver);
    }
}
