/*
 * Shows a paged list of marketing materials under a horizontal keyword strip and a closable prompt
 * header, and fetches each page by posting JSON through the application's shared Volley queue.
 * Every load goes through requestMaterials with a type: 1 is the first load, with a loading dialog
 * and the empty state; 2 reloads and replaces the list; 3 appends the next page once the list is
 * scrolled to its end. onScroll and the response handlers share pageIndex, hasMore and
 * loadAllowed, which decide whether a page is fetched next and which one. Pull-to-refresh, the
 * edit screen's result and an ACTION_MAIN broadcast all end in a type-2 reload from page 1. A like
 * tap posts a separate request and updates that item's count and selection in place.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.evtatec.lvyouquan.activity.FindMarketingSearchActivity;
import com.evtatec.lvyouquan.adapter.KeywordAdapter;
import com.evtatec.lvyouquan.adapter.MaterialAdapter;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.MaterialInfo;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own refresh listener, scroll listener and click listener for the edit button
 * and the header close button.
 */
public class MarketingMaterialFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener {


    private ListView listView;
    private KeywordAdapter classifyAdapter;
    private MaterialAdapter materialAdapter;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar loadingProgressBar;
    private TextView footerText, headerText;
    private RelativeLayout headerLayout;
    /**
     * One-based page number sent as PageIndex. onScroll raises it before a type-3 request,
     * reloadMaterials resets it to 1, and restorePageAfterFailure steps it back.
     */
    public int pageIndex = 1;

    /**
     * Rows per page, also compared with TotalCount to decide hasMore.
     */
    public int pageSize = 10;
    /**
     * Gate against duplicate page loads. onScroll closes it before requesting, and the end of a
     * type-3 request, successful or not, opens it again.
     */
    private boolean loadAllowed = true;
    /**
     * True only while the last successful response reported more rows than the loaded pages cover;
     * onScroll fetches a page only while it holds.
     */
    private boolean hasMore = false;
    /**
     * Backing list of materialAdapter. It is cleared and refilled in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<MaterialInfo.Material> materials;
    /**
     * Last successfully parsed response. Its keyword list supplies SearchKeyWord for the next
     * request, so the first request, made while this is null, sends no keyword.
     */
    private MaterialInfo materialInfo;
    private BaseShareInfo boardShareInfo;
    /**
     * Index into the keyword list of the chosen tab, reset to 0 when it falls out of range.
     */
    private int selectedClassify;
    private ProductShareNew productShare;
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private SecondBoradCast receiver = new SecondBoradCast();

    /**
     * Always loads with the currently selected keyword and the current pageIndex.
     */
    private void loadMaterialPage(int type) {
        requestMaterials(type, selectedClassify);
    }

    /**
     * Undoes the page step and reopens the gate after a failed type-3 load. A reload since then
     * has already set pageIndex back to 1.
     */
    private void restorePageAfterFailure(int type, int requestPage) {
        if (type == 3) {
            // Example: onScroll moves pageIndex from 2 to 3 and that request fails, so pageIndex
            // is still 3 and drops back to 2; the next scroll to the end asks for page 3 again.
            if (pageIndex == requestPage) {
                pageIndex--;
            }
            loadAllowed = true;
        }
    }

    /**
     * Builds the request for the given load type and keyword index and posts it. The response
     * handler updates the paging state, footer, keyword strip, prompt and list.
     */
    private void requestMaterials(final int type, int classify) {
        if (type == 1) {
            // Only type 1 shows the blocking dialog; the response and error handlers both dismiss
            // it.
            AppUtils.showLoadingDialog(getActivity());
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // Common parameters go in first, so the keys put below win over any of the same name.
        ApiParamUtil.fillCommonParams(params, getActivity());

        if (materialInfo != null) {
            List<MaterialInfo.SearchKeyWord> keywords = materialInfo.MyMaterialSearchKeyWordClassify;
            if (keywords != null && !keywords.isEmpty()) {
                // The spinner is shown here only once a keyword list is known, that is, after a
                // successful response.
                refreshLayout.setRefreshing(true);
                // The keyword list can shrink between responses. Example: selected index 4 with 3
                // keywords falls back to 0, and the adapter's highlight is reset with it.
                if (classify >= keywords.size()) {
                    classify = selectedClassify = 0;
                    classifyAdapter.setSelectedPosition(0);
                }
                params.put("SearchKeyWord", materialInfo.MyMaterialSearchKeyWordClassify.get(classify).SearchKeyWord);
            }
        }

        params.put("PageIndex", pageIndex);
        // Captured so the failure paths can tell whether pageIndex changed after this request was
        // sent.
        final int requestPage = pageIndex;
        params.put("PageSize", pageSize);
        params.put("Type", "0");

        final JSONObject jsonParams = new JSONObject(params);
        LogUtil2.log("每日素材请求参数 url = " + ApiUrls.MATERIAL_INFO_URL + "\nparams = " + jsonParams);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.MATERIAL_INFO_URL, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.dismissLoadingDialog();
                String data = jsonObject.toString();
                try {
                    // Any IsSuccess other than "1" goes to the toast branch and leaves the list
                    // and paging state unchanged.
                    if (jsonObject.getString("IsSuccess").equals("1")) {

                        // The whole response replaces the previous MaterialInfo; the keyword
                        // strip, prompt text and new rows below all come from it.
                        materialInfo = ApiParamUtil.createGson().fromJson(data, MaterialInfo.class);

                        String count = jsonObject.getString("TotalCount");


                        // Only the first load switches to the empty layout. When TotalCount is
                        // empty or "0" it returns here, before the keyword strip, prompt or list
                        // are touched.
                        if (type == 1) {
                            if (count == null || count.equals("")) {
                                count = "0";
                            }
                            if (count.equals("0")) {

                                refreshLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }
                        }

                        if (type == 1 || type == 2) {
                            // Cleared before the rows are appended below, so types 1 and 2 replace
                            // the list rather than extend it.
                            materials.clear();
                            //设置分页
                            if (count == null || count.equals("")) {
                                count = "0";
                            }

                            // Example: with pageSize 10, TotalCount 25 shows the loading footer,
                            // while TotalCount 8 gives 10 >= 8, so there is nothing more and the
                            // footer is hidden.
                            if (pageSize >= Integer.parseInt(count)) {
                                hasMore = false;
                                loadingProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                hasMore = true;
                                loadingProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 3) {
                            // Reopened here on success so that the check after the try block
                            // redraws the list instead of undoing the page step.
                            loadAllowed = true;
                            // Example: with pageSize 10 and TotalCount 25, page 2 gives 20 < 25
                            // and more remain; page 3 gives 30 >= 25 and paging stops.
                            if (pageIndex * pageSize >= Integer.parseInt(count)) {
                                hasMore = false;
                                loadingProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                hasMore = true;
                                loadingProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        }

                        // The keyword strip is rebuilt from every successful response, not only
                        // the first.
                        classifyAdapter.setKeywords(materialInfo.MyMaterialSearchKeyWordClassify);

                        headerText.setText(materialInfo.WorthPrompt);


                        // Type 3 appends after the existing rows; types 1 and 2 append into the
                        // just-cleared list. A null list adds nothing.
                        List<MaterialInfo.Material> pageMaterials = materialInfo.MaterialInfoList;
                        if (pageMaterials != null) {
                            materials.addAll(pageMaterials);
                        }
                    } else {
                        ToastUtil.showTransientToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, a failed IsSuccess or a JSONException. The list and refresh
                // spinner are always settled once a response arrives, but a failed page is not
                // redrawn: a redraw at the bottom would ask for it again at once.
                if (type == 3 && !loadAllowed) {
                    restorePageAfterFailure(type, requestPage);
                } else {
                    materialAdapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppUtils.dismissLoadingDialog();
                // For type 3 the page step is undone and the gate reopened; types 1 and 2 leave
                // the current list as it is.
                restorePageAfterFailure(type, requestPage);
                refreshLayout.setRefreshing(false);
                ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(View parentView) {
        // Opens the search screen and records a tracking event for the tap.
        parentView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), FindMarketingSearchActivity.class);
                startActivity(intent);
                UserTrackManager.getInstance().recordPageVisit(getActivity(), "lyq00002", "搜索框", "点击");
            }
        });

        listView = (ListView) parentView.findViewById(R.id.lv_marketing_material);
        emptyLayout = (LinearLayout) parentView.findViewById(R.id.ll_nodata_layout);

        // Registered for ACTION_MAIN and unregistered in onDestroy(). Each matching broadcast reloads
        // page 1.
        getActivity().registerReceiver(receiver, new IntentFilter(Intent.ACTION_MAIN));

        refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // The footer is inflated once; its progress bar and text are switched by the response
        // handler to reflect hasMore.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.lv_footer, null);
        loadingProgressBar = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        // The footer and both headers count in the totalItemCount that onScroll compares against.
        listView.addFooterView(footer);

        View classifyHeader = LayoutInflater.from(getActivity()).inflate(R.layout.header_marketing_classify, null);
        RecyclerView classifyList = (RecyclerView) classifyHeader.findViewById(R.id.list_marketing_classify);

        classifyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        classifyList.setAdapter(classifyAdapter = new KeywordAdapter());
        classifyList.addOnItemTouchListener(new RecyclerItemTouchListener(classifyList) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The tapped position is stored so that later page loads and reloads keep using
                // this keyword.
                selectedClassify = vh.getAdapterPosition();

                classifyAdapter.setSelectedPosition(selectedClassify);
                requestMaterials(2, selectedClassify);

                UserTrackManager.getInstance().recordPageVisit(getContext(), "lyq00004", "营销素材", "标签导航");
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder vh) {

            }
        });

        ImageView editKeyword = (ImageView) classifyHeader.findViewById(R.id.btn_edit_classify);
        editKeyword.setOnClickListener(this);
        // The keyword header is added first, so it sits above the prompt header.
        listView.addHeaderView(classifyHeader);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_marketing_layout, null);

        headerLayout = (RelativeLayout) headerView;

        // The prompt text is set from WorthPrompt on each successful response.
        headerText = (TextView) headerLayout.findViewById(R.id.tv_header_content);
        ImageView closeImageButton = (ImageView) headerLayout.findViewById(R.id.iv_header_close);
        listView.addHeaderView(headerLayout);




        closeImageButton.setOnClickListener(this);
        // The list is created here and handed to the adapter; the response handler mutates this
        // same instance.
        materials = new ArrayList<>();
        materialAdapter = new MaterialAdapter(getActivity(), materials, this);
        listView.setAdapter(materialAdapter);
        listView.setOnScrollListener(this);
        materialAdapter.setListener(new MaterialAdapter.OnItemActionListener() {
            @Override
            public void onForwardClick(int position) {

                // position indexes into materials. That item's share info is passed to the share
                // dialog as a Serializable argument.
                boardShareInfo = materials.get(position).BoardInfo;
                productShare = new ProductShareNew();

                Bundle bundle = new Bundle();
                bundle.putSerializable("baseShareInfo", boardShareInfo);

                productShare.setArguments(bundle);
                productShare.show(getActivity().getFragmentManager(), "productDetail");

            }

            @Override
            public void onLikeClick(String MaterialId, String OpsType, String MaterialType, View pointView, View likeCount, final int position) {

                // The choice is fixed at tap time from the item's current IsLike, so a tap on an
                // item not yet liked ("0") is a like.
                final String tapOpsType = materials.get(position).IsLike.equals("0") ? "2" : "3";//2赞他，3取消赞
                Map<String, Object> params = new HashMap<String, Object>();

                ApiParamUtil.fillCommonParams(params, getActivity());
                params.put("MaterialId", MaterialId);//营销素材编号
                params.put("OpsType", OpsType);// ops类型
                params.put("MaterialType", MaterialType);//营销素材类型


                final JSONObject jsonObject = new JSONObject(params);

                HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.materialOpsUrl, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject newJsonObject) {
                        try {
                            // The success branch picks between like and unlike from the value
                            // chosen at this tap, not from the OpsType that was sent.
                            if (newJsonObject.getString("IsSuccess").equals("1")) {
                                //处理数据成功
                                if (tapOpsType.equals("2")) { //点赞
                                    // Collection is kept as a string; a like turns "5" into "6"
                                    // and an unlike turns it into "4". The tapped views are
                                    // toggled directly rather than by redrawing the list.
                                    materials.get(position).Collection = (Integer.valueOf(materials.get(position).Collection) + 1) + "";
                                    materials.get(position).IsLike = "1";
                                    pointView.setSelected(true);
                                    likeCount.setSelected(true);

                                    ToastUtil.showTransientToast(getActivity(), "点赞成功", Toast.LENGTH_SHORT);
                                } else { //取消点赞
                                    materials.get(position).Collection = (Integer.valueOf(materials.get(position).Collection) - 1) + "";
                                    materials.get(position).IsLike = "0";
                                    pointView.setSelected(false);
                                    likeCount.setSelected(false);
                                    ToastUtil.showTransientToast(getContext(), "取消点赞", Toast.LENGTH_SHORT);
                                }

                            } else {
                                //处理失败，提示返回的错误信息
                                ToastUtil.showTransientToast(getActivity(), newJsonObject.getString("ErrorMsg"), Toast.LENGTH_SHORT);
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
                LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
            }
        });


    }

    /**
     * Starts again from the first page with the current keyword.
     */
    private void reloadMaterials(int type) {
        pageIndex = 1;
        loadMaterialPage(type);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 200 refreshes whatever the result; request 300, the edit screen started in
        // onClick, refreshes only on -1, Activity.RESULT_OK.
        if(requestCode == 200){
            onRefresh();
        }
        if (requestCode == 300 && resultCode == -1) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 and replaces the list.
        reloadMaterials(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_classify:
                Intent intent = new Intent(getContext(), EditClassifyActivity.class);
                startActivityForResult(intent, 300);

                UserTrackManager.getInstance().recordPageVisit(getContext(), "lyq00005", "营销素材", "标签导航编辑");
                break;
            case R.id.iv_header_close:
                // The prompt header stays removed for the rest of this view's life, although
                // responses keep setting its text.
                listView.removeHeaderView(headerLayout);
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row, the footer included, is visible. Example: 2 headers, 10 items
        // and the footer make 13, so first 5 plus 8 visible triggers a load.
        if ((visibleItemCount + firstVisibleItem) == totalItemCount) {
            if (hasMore && loadAllowed) {
                // The gate is closed and the page raised before the request, so the many onScroll
                // calls made while it is in flight send no second request.
                loadAllowed = false;
                pageIndex++;
                loadMaterialPage(3);
            }
        }

        // Swipe refresh is enabled only when the first row sits at the very top, so a pull
        // mid-list scrolls instead of refreshing.
        refreshLayout.setEnabled(firstVisibleItem == 0 && view.getChildAt(firstVisibleItem) != null && view.getChildAt(firstVisibleItem).getTop() == 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.frag_marketing_material, null);
        // The views and adapters must exist before the first request, since its response writes to
        // them.
        initViews(parentView);

        // The first load uses type 1, so it shows the loading dialog and can switch to the empty
        // layout.
        loadMaterialPage(1);

        UserTrackManager.getInstance().recordPageVisit(getContext(), "lyq00007", "每天访问时长", "打开");

        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        getActivity().unregisterReceiver(receiver);

        UserTrackManager.getInstance().recordPageVisit(getContext(), "lyq00007", "每天访问时长", "关闭");
    }

    public class SecondBoradCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads page 1 with the current keyword.
            reloadMaterials(2);
        }
    }

}
