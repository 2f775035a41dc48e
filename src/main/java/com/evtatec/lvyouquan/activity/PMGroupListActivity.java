/*
 * Shows one group's products as a paged list and lets the user add products to groups or remove
 * them from a group. The "type" extra picks the mode. Mode 0 lists ungrouped products and adds the
 * selected ones to groups picked in a dialog. Mode 1 lists the group's products and removes the
 * selected ones. Mode 2 lists products to add straight to this group. Pages come from Volley JSON
 * requests: pageIndex and totalCount drive both the scroll-to-load listener and swipe refresh. A
 * successful operation posts PRODUCT_OPERATE_SUCCESS on RxBus, and open mode 0 or mode 1 screens
 * reload when they receive it.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import rxbus.RxBus;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.GroupProductAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.CustomProductGroupingListModel;
import com.evtatec.lvyouquan.bean.GroupBean;
import com.evtatec.lvyouquan.bean.ProductStatus;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.DialogCommon;
import com.evtatec.lvyouquan.view.GroupSelectDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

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
 * 产品管理-分组管理-分组详情
 */
public class PMGroupListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "group_name" extra and passed on unchanged when the mode 2 screen is opened.
     */
    private String groupName;

    /**
     * Read from the "group_id" extra; sent as GroupingId in both list requests and forwarded to
     * the mode 2 screen.
     */
    private String groupId;

    /**
     * Holds only groupId, added in onCreate; it is the GroupingIdList for removing (mode 1) and
     * adding to the current group (mode 2).
     */
    private List<String> selectedGroupIds = new ArrayList<>();

    private RecyclerView recyclerView;

    /**
     * Turned on by the first operate click; only a successful remove (operation 2) turns it off
     * again.
     */
    private boolean editMode = false;

    /**
     * One-based page to request next; refresh resets it to 1, and the load-more listener
     * increments it before each next-page request.
     */
    private int pageIndex = 1;

    private int pageSize = 10;

    /**
     * Total reported by the last successful list response; load-more compares the adapter's item
     * count against it.
     */
    private int totalCount;

    private TextView operateButton;

    private TextView emptyAddButton;

    private TextView rightTextView;

    private GroupProductAdapter productAdapter;

    private View emptyLayout;

    private View recyclerLayout;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Registered under the key PRODUCT_OPERATE_SUCCESS in initViews and unregistered with the same
     * key in onDestroy.
     */
    private Observable<Boolean> operateSubscription;

    /**
     * 操作类型
     */
    private int listType;

    /**
     * 操作状态为“移除”
     */
    private DialogCommon removeConfirmDialog;

    /**
     * 分组选择
     */
    private GroupSelectDialog groupPickerDialog;

    /**
     * 分组信息列表
     */
    private List<GroupBean.GroupingInfo> groupingInfoList;

    /**
     * Fires when the list scrolls near its end and decides whether to fetch another page or mark
     * the footer as finished.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currentView) {
            super.onLoadNextPage(currentView);
            // While a page is loading or the footer shows an error, more scrolling must not send a
            // duplicate request; after an error only the retry listener reloads.
            LoadingFooter.StateEnum state = LoadingFooterHelper.getFooterState(recyclerView);
            if (state == LoadingFooter.StateEnum.Loading || state == LoadingFooter.StateEnum.NetWorkError) {
                return;
            }

            // Example: totalCount 25, pageSize 10. At 10 and then 20 items it requests pages 2 and
            // 3; at 25 the footer shows the end text.
            if (productAdapter.getItemCount() < totalCount) {
                LoadingFooterHelper.setFooterState(PMGroupListActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
                // Incremented before loadData because the request reads pageIndex; if that request
                // fails, the retry sends the same page again.
                pageIndex++;
                loadData(false);
            } else {
                LoadingFooterHelper.setFooterState(PMGroupListActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.TheEnd, "已加载全部"), null);
            }
        }
    };

    /**
     * Works in two steps. The first click only switches the adapter into selection mode and
     * relabels the button. Later clicks need at least one selected product and then act according
     * to listType.
     */
    private void handleOperateClick() {
        if (editMode) {
            // 已经操作模式
            if (productAdapter.getSelectedIds().size() == 0) {
                ToastUtil.showTransientToast(this, "请选择产品", Toast.LENGTH_SHORT);
                return;
            }

            // Mode 0 needs target groups from a dialog, mode 1 asks for confirmation first, and
            // mode 2 submits at once with the current group.
            if (listType == 0) {
                // 添加进入分组
                showGroupPicker();
            } else if (listType == 1) {
                // 从分组中移除
                showRemoveDialog();
            } else if (listType == 2) {
                // 添加至当前分组
                submitGroupOperation(1, selectedGroupIds);
            }
        } else {
            editMode = true;
            productAdapter.setEditMode(true);
            if (listType == 0) {
                operateButton.setText("选择产品去分组（可多选）");
            } else if (listType == 1) {
                operateButton.setText("从分组中移除");
                // The red background is cleared again by setBackgroundResource(0) after a
                // successful remove.
                operateButton.setBackgroundColor(Color.parseColor("#E65457"));
                operateButton.setTextColor(getResources().getColor(R.color.white));
            } else if (listType == 2) {
                operateButton.setText("确认添加");
            }
        }
    }

    /**
     * Fetches the group list that the mode 0 picker dialog offers. A failed request is ignored,
     * which leaves groupingInfoList null, and the picker then does nothing.
     */
    private void loadGroupingInfo() {
        if (listType != 0) { // 都在未分组界面才用
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);

        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.GROUPING_INFO_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GroupBean groupBean = ApiParamUtil.createGson().fromJson(response.toString(), GroupBean.class);
                // Only a parsed response replaces the list, so an unparseable body keeps the
                // previous value.
                if (groupBean != null) {
                    groupingInfoList = groupBean.getSkbCustomProductGroupingInfoList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Wraps the product adapter in LoadMoreWrapperAdapter so the list gets a loading footer, and
     * attaches the load-more listener. Pull-to-refresh reloads from page 1.
     */
    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        productAdapter = new GroupProductAdapter();
        LoadMoreWrapperAdapter wrapperAdapter = new LoadMoreWrapperAdapter();
        wrapperAdapter.setInnerAdapter(productAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(loadMoreListener);
        operateButton.setOnClickListener(this);
        emptyAddButton.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // Mode 0 keeps the button text from the layout. Mode 1 also shows the right-hand text,
        // which opens the mode 2 screen for this group.
        if (listType == 1) {
            operateButton.setText("管理产品");
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("添加产品");
            rightTextView.setOnClickListener(this);
        } else if (listType == 2) {
            operateButton.setText("添加产品");
        }

        operateSubscription = RxBus.getInstance().register("PRODUCT_OPERATE_SUCCESS", Boolean.class);
        // Mode 0 and mode 1 screens reload page 1 after any successful operation. Mode 2 skips
        // this because it finishes itself on success.
        operateSubscription.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (listType != 2) {
                    loadData(true);
                }
            }
        });
    }

    /**
     * Loads products for mode 2 from ADD_PRODUCT_LIST_URL and reads them from getList(). A refresh
     * replaces the adapter contents; a later page appends to them.
     */
    private void loadGroupingProducts(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("GroupingId", groupId);
        JSONObject jsonObject = new JSONObject(params);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ADD_PRODUCT_LIST_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing, so the loading dialog and refresh spinner stop for both
                // success and server-side failure.
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);

                CustomProductGroupingListModel groupingListModel = ApiParamUtil.createGson().fromJson(response.toString(), CustomProductGroupingListModel.class);
                if (TextUtils.equals("1", groupingListModel.getIsSuccess())) {
                    totalCount = groupingListModel.getTotalCount();
                    // Zero products means there is nothing to add, so the user is sent to publish
                    // a product and this screen closes instead of showing an empty list.
                    if (totalCount == 0) {
                        openPublishProduct();
                        finish();
                    } else {
                        if (refresh) {
                            productAdapter.setProducts(groupingListModel.getList());
                        } else {
                            productAdapter.appendProducts(groupingListModel.getList());
                        }

                        LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                    }
                } else {
                    ToastUtil.showTransientToast(PMGroupListActivity.this, groupingListModel.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    // A failed refresh only shows a toast. A failed later page also sets the
                    // footer to NetWorkError, which blocks load-more until the retry is tapped.
                    if (!refresh) {
                        showNetworkError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetworkError();
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Mode 2 uses loadGroupingProducts; modes 0 and 1 share loadUnnamedProducts.
     */
    private void loadData(boolean refresh) {
        if (listType == 2) {
            loadGroupingProducts(refresh);
        } else {
            loadUnnamedProducts(refresh);
        }
    }

    private void showNetworkError() {
        LoadingFooterHelper.setFooterState(PMGroupListActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.NetWorkError, ""), retryListener);
    }

    /**
     * Puts the footer back to Loading and resends the failed page. pageIndex 1 means the first
     * page failed, so it reloads as a refresh; for example, pageIndex 3 is requested again and
     * appended.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingFooterHelper.setFooterState(PMGroupListActivity.this, recyclerView, pageSize, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Loading, ""), null);
            loadData(pageIndex == 1);
        }
    };

    /**
     * Loads products for modes 0 and 1. IsUnNamed is 1 for mode 0 and 0 for mode 1, and GroupingId
     * is sent in both cases. It reads the list from getSkbCustomProductGroupingListModelList().
     */
    private void loadUnnamedProducts(final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }

        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        params.put("IsUnNamed", listType == 0 ? 1 : 0);
        params.put("GroupingId", groupId);
        JSONObject jsonObject = new JSONObject(params);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.GROUPING_PRODUCT_LIST_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);

                CustomProductGroupingListModel model = ApiParamUtil.createGson().fromJson(response.toString(), CustomProductGroupingListModel.class);
                if (TextUtils.equals("1", model.getIsSuccess())) {
                    totalCount = model.getTotalCount();
                    // Unlike mode 2, an empty result stays on this screen and shows the empty
                    // layout with its add button.
                    if (totalCount == 0) {
                        recyclerLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        recyclerLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }

                    // The adapter is updated even when the total is zero, so a refresh that
                    // returns nothing replaces the rows shown before.
                    if (refresh) {
                        productAdapter.setProducts(model.getSkbCustomProductGroupingListModelList());
                    } else {
                        productAdapter.appendProducts(model.getSkbCustomProductGroupingListModelList());
                    }
                    LoadingFooterHelper.updateFooterState(recyclerView, new LoadingFooter.FooterState(LoadingFooter.StateEnum.Normal, ""));
                } else {
                    ToastUtil.showTransientToast(PMGroupListActivity.this, model.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    if (!refresh) {
                        showNetworkError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showNetworkError();
                AppUtils.dismissLoadingDialog();
                refreshLayout.setRefreshing(false);
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operate_btn:
                handleOperateClick();
                break;

            // Mode 0 opens product publishing and mode 1 opens the mode 2 screen; in mode 2 the
            // button does nothing.
            case R.id.empty_add:
                if (listType == 0) {
                    openPublishProduct();
                } else if (listType == 1) {
                    openGroupList();
                }
                break;
            // This view only gets a click listener in mode 1.
            case R.id.tv_right:
                openGroupList();
                break;
        }
    }

    /**
     * Opens another instance of this screen in mode 2 for the same group. Its success event makes
     * this instance reload.
     */
    private void openGroupList() {
        Intent intent = new Intent(PMGroupListActivity.this, PMGroupListActivity.class);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_id", groupId);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    private void openPublishProduct() {
        startActivity(new Intent(PMGroupListActivity.this, PublishProductActivity.class));
    }

    /**
     * The steps must run in order. Extras are read first, because groupName and listType are used
     * by setup and initViews. Views are found before initViews. The adapter and refresh layout
     * must exist before loadData, whose callbacks use them. The loading dialog shown here is
     * dismissed by the first response or error.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            groupName = getIntent().getStringExtra("group_name");
            groupId = getIntent().getStringExtra("group_id");

            // Added even when the extra is missing, in which case the list holds one null entry.
            selectedGroupIds.add(groupId);

            listType = getIntent().getIntExtra("type", 0);
        }

        setupPage(R.layout.ac_pm_group_list, groupName, 1);

        recyclerView = (RecyclerView)findViewById(R.id.recycler);
        operateButton = (TextView)findViewById(R.id.operate_btn);
        emptyAddButton = (TextView)findViewById(R.id.empty_add);
        rightTextView = (TextView)findViewById(R.id.tv_right);

        emptyLayout = findViewById(R.id.empty_lay);
        recyclerLayout = findViewById(R.id.recycler_lay);
        refreshLayout = findViewCast(R.id.refresh);

        initViews();
        loadGroupingInfo();
        AppUtils.showLoadingDialog(this);
        loadData(true);
    }

    /**
     * Sends the selected product ids with the given group ids. The callers use operationType 1 to
     * add and 2 to remove. On success it clears the selection, finishes a mode 2 screen and posts
     * the bus event. On failure or error it shows a save-failed toast.
     */
    private void submitGroupOperation(final int operationType, List<String> groupingIds) {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("OperationType", operationType);
        params.put("ProductIdList", productAdapter.getSelectedIds());
        params.put("GroupingIdList", groupingIds);

        JSONObject jsonObject = new JSONObject(params);

        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.PRODUCT_GROUPING_OPERATE_URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                String json = response.toString();
                ProductStatus productStatus = ApiParamUtil.createGson().fromJson(json, ProductStatus.class);
                // The save result is read from IsSaveSuccess, where "1" means success, not from
                // IsSuccess as the list responses use.
                if (TextUtils.equals("1", productStatus.getIsSaveSuccess())) {
                    productAdapter.clearSelection();
                    // Only a remove leaves edit mode and restores the "管理产品" button look; after an
                    // add in mode 0 the screen stays in selection mode.
                    if (operationType == 2) {
                        ToastUtil.showTransientToast(PMGroupListActivity.this, "保存成功", Toast.LENGTH_SHORT);
                        editMode = false;
                        productAdapter.setEditMode(false);
                        operateButton.setText("管理产品");
                        // Resource 0 removes the red background set when mode 1 entered edit mode.
                        operateButton.setBackgroundResource(0);
                        operateButton.setTextColor(Color.parseColor("#333333"));
                    } else {
                        ToastUtil.showImageToast(PMGroupListActivity.this, R.drawable.toast_add_success);
                    }

                    if (listType == 2) {
                        finish();
                    }
                    RxBus.getInstance().post("PRODUCT_OPERATE_SUCCESS", true);
                } else {
                    ToastUtil.showTransientToast(PMGroupListActivity.this, "保存失败", Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(PMGroupListActivity.this, "保存失败", Toast.LENGTH_SHORT);
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Creates the confirmation dialog on first use and reuses it afterwards. Confirming submits a
     * remove from the current group and closes the dialog.
     */
    private void showRemoveDialog() {
        if (removeConfirmDialog == null) {
            DialogCommon dialogCommon = new DialogCommon(this);
            dialogCommon.setMessage("是否确认移除已选择的产品？\n一旦操作成功，则不能撤销该操作");
            dialogCommon.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitGroupOperation(2, selectedGroupIds);
                    removeConfirmDialog.dismiss();
                }
            });

            removeConfirmDialog = dialogCommon;
        }

        removeConfirmDialog.show();
    }

    /**
     * Returns silently until the group info has loaded. The dialog is built once from the list
     * held at that moment and reused after that.
     */
    private void showGroupPicker() {
        if (groupingInfoList == null) {
            return;
        }
        if (groupPickerDialog == null) {
            GroupSelectDialog dialog = new GroupSelectDialog(this, groupingInfoList);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no group chosen, nothing is sent and the dialog stays open.
                    if (groupPickerDialog.getSelectedIds() != null && groupPickerDialog.getSelectedIds().size() != 0) {
                        submitGroupOperation(1, groupPickerDialog.getSelectedIds());
                        groupPickerDialog.dismiss();
                    }
                }
            });

            groupPickerDialog = dialog;
        }

        groupPickerDialog.show();
    }

    /**
     * Unregistering stops bus events from triggering reloads on a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister("PRODUCT_OPERATE_SUCCESS", operateSubscription);
    }
}
