/*
 * Shows a paged list of theme items with pull-to-refresh and load-more on scroll. ThemeAdapter
 * sits inside a LoadMoreWrapperAdapter, and its footer state, read and set through
 * LoadingFooterHelper, gates loading: the scroll listener starts a request only when the footer is
 * not Loading, NetWorkError or TheEnd. requestData fetches page pageIndex with size 10. On success
 * a refresh clears specialList; bindData then sets each new item's view type, appends it, advances
 * pageIndex and sets the footer to TheEnd or Normal from the item count. onRefresh resets
 * pageIndex and the footer before asking again.
 */
package com.evtatec.lvyouquan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.ThemeAdapter;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.AlbulmProductHomeInfo;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.ApiParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loadmorerecyclerview.EndlessRecyclerOnScrollListener;
import loadmorerecyclerview.LoadMoreWrapperAdapter;
import loadmorerecyclerview.LoadingFooterHelper;

import org.json.JSONObject;

import weight.LoadingFooter;

public class ThemeFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    /**
     * This mode makes requestData clear specialList before binding; LOAD_MORE_TYPE appends instead
     * and shows the retry footer on failure.
     */
    private int REFRESH_TYPE = 1;
    private int LOAD_MORE_TYPE = 2;
    /**
     * Sum of the item counts bound so far; only bindData changes it.
     */
    private int loadedCount = 0;
    /**
     * Page number to send next; bindData raises it after each successful reply, so after a refresh
     * it is 2.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this same list, so bindData's appends show up on notifyDataSetChanged.
     */
    private List<AlbulmProductHomeInfo.SpecialListDTOBean> specialList = new ArrayList<>();

    private EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // The footer state acts as the load-more lock: Loading means a request is in flight,
            // and TheEnd means the last page was short.
            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
            if (state == LoadingFooter.StateEnum.Loading) {
                return;
            } else if (state == LoadingFooter.StateEnum.NetWorkError) {
                // Sets the error footer again with retryListener attached; loading resumes only
                // through a tap on it or a refresh.
                showNetworkError();
                return;
            } else if (state == LoadingFooter.StateEnum.TheEnd) {
                return;
            } else {

                // Set to Loading before the request, so later scroll events return at the check
                // above.
                LoadingFooterHelper.setFooterState(getActivity(), recyclerView, 10, new LoadingFooter.FooterState(
                        LoadingFooter.StateEnum.Loading, ""), null);

                requestData(LOAD_MORE_TYPE);
            }
        }
    };

    protected View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same as the scroll path, but without checking the footer state first.
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, 10, new LoadingFooter.FooterState(
                    LoadingFooter.StateEnum.Loading, ""), null);
            requestData(LOAD_MORE_TYPE);
        }
    };

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ImageView ivGotop = (ImageView) view.findViewById(R.id.iv_gotop);
        ivGotop.setOnClickListener(this);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        //进度圆圈的颜色，可有多个颜色
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private void initViews(View view) {
        initRecyclerView(view);
        initRefreshLayout(view);
        adapter = new ThemeAdapter(specialList);
        // The wrapper, not ThemeAdapter, becomes the RecyclerView's adapter, so
        // LoadingFooterHelper can reach the footer through recyclerView.
        LoadMoreWrapperAdapter mLoadMoreWrapperAdapter = new LoadMoreWrapperAdapter(adapter);
        recyclerView.addOnScrollListener(endlessScrollListener);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mLoadMoreWrapperAdapter);
    }

    private void showNetworkError() {
        LoadingFooterHelper.setFooterState(getActivity(), recyclerView, 10, new LoadingFooter.FooterState(
                LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
    }

    private void requestData(final int type) {
        AppUtils.showLoadingDialog(getActivity());
        final Map<String, Object> params = new HashMap<String, Object>();
        // Fixed source value sent with every theme request.
        params.put("SearchSource","2");
        ApiParamUtil.fillCommonParams(params,getActivity());
        // Sent as strings; the size 10 matches the threshold in updateFooterState.
        params.put("PageIndex", String.valueOf(pageIndex));
        params.put("PageSize", String.valueOf(10));
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.themeListUrl, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        String json = response.toString();
                        // Cleared inside the success callback, so a failed refresh keeps the rows
                        // already shown.
                        if (type == REFRESH_TYPE) {
                            specialList.clear();
                        }

                        AlbulmProductHomeInfo mAlbulmProductHome = ApiParamUtil.createGson().fromJson(json, AlbulmProductHomeInfo.class);
                        bindData(mAlbulmProductHome);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppUtils.dismissLoadingDialog();
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showTransientToast(getActivity(), "服务器访问失败", android.widget.Toast.LENGTH_SHORT);
                        // Only load-more failures change the footer; a failed refresh leaves it as
                        // onRefresh set it.
                        if (type == LOAD_MORE_TYPE) {
                            showNetworkError();
                        }
                    }
                });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * @param productPageSize 返回的数据条数
     */
    private void updateFooterState(int productPageSize) {

        // Example: a reply with 7 items sets TheEnd and stops load-more, while one with 10 sets
        // Normal and allows the next page.
        if (10 > productPageSize) {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, ""), null);
        } else {
            LoadingFooterHelper.setFooterState(getActivity(), recyclerView, 10, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""), null);
        }
    }


    public ThemeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        requestData(REFRESH_TYPE);
    }

    public void bindData(AlbulmProductHomeInfo mAlbulmProductHome) {
        // getSpecialListDTO() must be non-null here.
        updateFooterState(mAlbulmProductHome.getSpecialListDTO().size());
        loadedCount = loadedCount + mAlbulmProductHome.getSpecialListDTO().size(); //记录已加载数据条数
        pageIndex++;

        // i is the index within this reply, so on every page the second item gets type 4 unless it
        // is tagged "1".
        for (int i = 0; i < mAlbulmProductHome.getSpecialListDTO().size(); i++) {
            // Items tagged "1" get type 1; getTag() must be non-null.
            if (mAlbulmProductHome.getSpecialListDTO().get(i).getTag().equals("1")) {
                mAlbulmProductHome.getSpecialListDTO().get(i).setItemType(1);
            } else {
                if (i == 1) {
                    mAlbulmProductHome.getSpecialListDTO().get(i).setItemType(4);
                } else {
                    mAlbulmProductHome.getSpecialListDTO().get(i).setItemType(2);
                }
            }
            specialList.add(mAlbulmProductHome.getSpecialListDTO().get(i));
            adapter.notifyDataSetChanged();
        }
        AppUtils.dismissLoadingDialog();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Set back to Normal so load-more works again after TheEnd or an error.
        LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
        recyclerView.smoothScrollToPosition(0);
        requestData(REFRESH_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_theme, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gotop:
                recyclerView.smoothScrollToPosition(0);
                break;
        }

    }
}
