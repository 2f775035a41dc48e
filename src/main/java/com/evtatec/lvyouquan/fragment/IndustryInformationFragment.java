/*
 * Shows a paged list of industry materials fetched with Volley, topped by a closable header that
 * shows the response's prompt text and followed by a footer that shows paging progress.
 * onCreateView builds the views and starts the first load. Pull-to-refresh, a broadcast matching
 * Intent.ACTION_MAIN and request code 200 in onActivityResult each reload page 1, and scrolling to
 * the end appends the next page. onScroll and the response callbacks share pageIndex, hasMore and
 * canRequest, and the callbacks fill the one materials list that the adapter draws. Tapping an
 * item opens a share dialog built from that item's BoardInfo.
 */
package com.evtatec.lvyouquan.fragment;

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
import com.evtatec.lvyouquan.adapter.IndustryInformationAdapter;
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
 * 行业推荐
 */

public class IndustryInformationFragment extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener,
        View.OnClickListener {
    private ListView listView;
    private LinearLayout emptyLayout;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    private IndustryInformationAdapter adapter;
    private List<MaterialInfo.Material> materials;
    private MaterialInfo materialInfo;
    private BaseShareInfo boardInfo;
    private ProductShareNew productShare;
    private RelativeLayout headerLayout;
    private TextView headerText;

    /**
     * This keeps onScroll from starting a second page request while one is pending. It is cleared
     * before a type-3 load and set again when the type-3 request ends, answered or failed.
     */
    private boolean canRequest = true;
    /**
     * Set from TotalCount in each successful response, and onScroll pages only while it is true.
     * It starts false, so no paging happens before the first answer arrives.
     */
    private boolean hasMore = false;
    /**
     * The 1-based page sent as PageIndex. reloadData resets it to 1, onScroll raises it, and
     * restorePage lowers it again when a next page fails.
     */
    public int pageIndex=1;
    /**
     * Sent as PageSize, and compared with TotalCount to decide hasMore.
     */
    public int pageSize=10;
    /**
     * Created in the constructor, registered in initViews and unregistered in onDestroyView, so
     * each view creation pairs one register with one unregister.
     */
    private SecondBoradCast receiver;

    public IndustryInformationFragment() {
        receiver = new SecondBoradCast();
    }

    //加载商品素材信息
    private void loadData(int type) {
        // type is 1 for the first load (with a loading dialog), 2 for a refresh, both with the
        // empty-state switch and replacing the list, and 3 for appending the next page.
        if(type==1){
            // The dialog is shown only for type 1, but both callbacks dismiss it for every type.
            AppUtils.showLoadingDialog(getActivity());
        }
        Map<String, Object> requestParams = new HashMap<>();
        ApiParamUtil.fillCommonParams(requestParams,getActivity());
        requestParams.put("PageIndex",pageIndex);
        // The page this request asks for. A later failure lowers pageIndex only if no refresh or
        // further scroll has changed it in the meantime.
        final int requestPage = pageIndex;
        requestParams.put("PageSize",pageSize);
        // Type is sent as "1" on every request from this fragment.
        requestParams.put("Type","1");
        final JSONObject jsonObject = new JSONObject(requestParams);
        LogUtil2.log("行业推荐请求参数 url = " + ApiUrls.INDUSTRY_MATERIAL_LIST + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
                ApiUrls.INDUSTRY_MATERIAL_LIST,
                jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                AppUtils.dismissLoadingDialog();
                String json = jsonObject.toString();
                try {
                    String isSuccess = jsonObject.getString("IsSuccess");
                    if (isSuccess.equals("1")) {
                        // The whole body is parsed into materialInfo with Gson, and the header
                        // text and the new items below both come from it.
                        materialInfo = ApiParamUtil.createGson().fromJson(json, MaterialInfo.class);
                        String totals = jsonObject.getString("TotalCount");
                        if(type==1||type==2){
                            String totalCount = "";
                            // A null or empty TotalCount counts as 0, which shows the empty
                            // layout.
                            if (totals != null && !totals.equals("")) {
                                totalCount = totals;
                            } else {
                                totalCount = "0";
                            }
                            // With zero results the refresh layout is hidden and the method
                            // returns before the list is cleared or the adapter is told to redraw.
                            if (totalCount.equals("0")) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                return;
                            }else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                            }

                            // Clearing here makes a first load or a refresh replace the list
                            // instead of adding to it.
                            materials.clear();
                            // Page 1 is the only page when pageSize covers the total. With size
                            // 10, a total of 8 ends paging, while 15 keeps hasMore true and shows
                            // the loading footer.
                            if (pageSize >= Integer.parseInt(totalCount)) {
                                hasMore = false;
                                footerProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                hasMore = true;
                                footerProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        }else if(type==3){
                            // Only a successful type-3 answer reopens paging here. A failed one
                            // leaves canRequest false, and the check after the try block uses that
                            // to tell the failure apart.
                            canRequest = true;
                            // pageSize*pageIndex counts the items through this page. Page 2 of
                            // size 10 covers 20, which ends paging for a total of 20 but not for
                            // 25.
                            if ((pageSize*pageIndex) >= Integer.parseInt(totals)) {
                                hasMore = false;
                                footerProgressBar.setVisibility(View.GONE);
                                footerText.setText("已加载全部");
                                footerText.setVisibility(View.GONE);
                            } else {
                                hasMore = true;
                                footerProgressBar.setVisibility(View.VISIBLE);
                                footerText.setText("加载中...");
                                footerText.setVisibility(View.VISIBLE);
                            }
                        }
                        // Updated on every successful response, even after the header has been
                        // removed from the list.
                        headerText.setText(materialInfo.WorthPrompt); //设置行业推荐头部的简介
                        List<MaterialInfo.Material> ms = materialInfo.MaterialInfoList;
                        if (ms != null){
                            // The new page goes after the items already held, so a type-3 page
                            // follows those on screen.
                            materials.addAll(ms);
                        }
                    } else {
                        // An IsSuccess other than "1" only shows a toast and leaves materials as
                        // they were.
                        ToastUtil.showTransientToast(getActivity(), "网络请求失败", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(type==3&&!canRequest){
                    // A failed page is asked for again on the next scroll. The list is not
                    // redrawn, as a redraw at the bottom would ask again at once.
                    restorePage(requestPage);
                    return;
                }
                // This runs after every other response, including a failed first load or refresh,
                // so the adapter redraws from the current materials list.
                adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error)
            {
            AppUtils.dismissLoadingDialog();
            // Only a next-page load undoes its pageIndex step. A failed first load or refresh
            // leaves pageIndex at 1.
            if(type==3){
                restorePage(requestPage);
            }
            refreshLayout.setRefreshing(false);
            ToastUtil.showTransientToast(getActivity(), "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Undoes onScroll's increment only while the failed page is still current, and reopens paging
     * in every case. If page 3 fails while pageIndex is still 3, it drops to 2 and the next scroll
     * asks for 3 again; if a refresh has reset pageIndex to 1, it stays 1.
     */
    private void restorePage(int requestPage) {
        if (pageIndex == requestPage) {
            pageIndex--;
        }
        canRequest = true;
    }

    private void initViews(View view) {
 listView = (ListView) view
                .findViewById(R.id.lv_industry_information);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_nodata_layout);
        IntentFilter recFilter = new IntentFilter();
        recFilter.addAction(Intent.ACTION_MAIN);
        // Registered on the host activity here and unregistered in onDestroyView. Any broadcast
        // matching ACTION_MAIN reloads the first page.
        getActivity().registerReceiver(receiver, recFilter);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The footer and header are added before setAdapter, which older Android versions require
        // for list header and footer views.
        View footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.lv_footer, null);
        footerProgressBar = (ProgressBar) footer.findViewById(R.id.pb_footer);
        footerText = (TextView) footer.findViewById(R.id.tv_footer);
        listView.addFooterView(footer);
        headerLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.header_marketing_layout, null);
        headerText = (TextView) headerLayout.findViewById(R.id.tv_header_content);
        ImageView closeImage = (ImageView) headerLayout.findViewById(R.id.iv_header_close); //此头部中含有关闭按钮
        listView.addHeaderView(headerLayout);
        closeImage.setOnClickListener(this);
        // The adapter gets this same list, so the callbacks change it in place and then call
        // notifyDataSetChanged.
        materials = new ArrayList<MaterialInfo.Material>();
        adapter = new IndustryInformationAdapter(getActivity(), materials,this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        //条目点击事件，弹出对话框
        adapter.setClickListener(new IndustryInformationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used as an index into materials, as passed by the adapter's
                // listener.
                boardInfo = materials.get(position).BoardInfo;
                productShare = new ProductShareNew();
                Bundle bundle = new Bundle();
                bundle.putSerializable("baseShareInfo", boardInfo);
                productShare.setArguments(bundle);
                // Shown with the activity's framework FragmentManager, not the support one.
                productShare.show(getActivity().getFragmentManager(), "productDetail");
            }
        });
    }
    /**
     * 根据下拉刷新情况重新加载数据
     */
    private void reloadData(int type) {
       // Starting again at page 1 makes the response's paging checks begin fresh. A next-page
       // request that is still pending is then ignored by restorePage's page check.
       pageIndex=1;
        loadData(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 triggers a refresh; other codes are passed to the superclass and
        // otherwise ignored.
        if (requestCode == 200)
        {
            //请求码为200时刷新
            this.onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        reloadData(2);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_header_close) {
            // Removes the prompt header from the list for the rest of this view's life.
            listView.removeHeaderView(headerLayout);
       }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer, so this is true once the footer is
        // reached. canRequest is cleared before pageIndex++, so further scroll events during the
        // request don't step the page again.
        if (firstVisibleItem + visibleItemCount == totalItemCount && hasMore && canRequest) {
            canRequest = false;
            pageIndex++;
          loadData(3);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View lyView = inflater.inflate(R.layout.frag_industry_information, null);
        initViews(lyView);
        // The first load starts only after initViews, because the callbacks write to the views and
        // the list it creates.
        loadData(1);
        return lyView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in initViews. Without it, the receiver would stay
        // registered on the activity after the view is gone.
        getActivity().unregisterReceiver(receiver);
    }

    public  class  SecondBoradCast  extends  BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads as type 2, a refresh without the loading dialog.
            reloadData(2);
        }
    };

}
