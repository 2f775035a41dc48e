/*
 * Shows the product groups fetched from the server and lets the user add, rename and delete groups
 * through dialogs. Each change posts a request and, on success, calls loadGroups, which replaces
 * the whole list and closes the loading dialog. The add, edit and delete dialogs are built once
 * and reused. The edit and delete dialogs read the group they act on from a field set just before
 * each show. A group with an empty id is the ungrouped entry: it cannot be renamed or deleted, and
 * it opens the group list with type 0.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import basequickadapter.BaseViewHolder;
import basequickadapter.QuickAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ProductGroupBean;
import com.evtatec.lvyouquan.bean.ProductStatus;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.DialogCommon;
import com.evtatec.lvyouquan.view.DialogEditGroup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PMGroupManageActivity extends BaseActivity {

    /**
     * Assigned in initViews. loadGroups writes into it, so initViews must run before the first
     * load.
     */
    private QuickAdapter<ProductGroupBean.GroupBean> groupAdapter;
    private DialogEditGroup addGroupDialog;
    /**
     * Horizontal padding in pixels for the manage button, converted from 10dp in initViews. It is
     * used for the ungrouped entry.
     */
    private int smallPadding;
    /**
     * Horizontal padding in pixels converted from 17dp, used for the manage button of a real
     * group.
     */
    private int largePadding;
    private DialogCommon deleteDialog;
    private DialogEditGroup editGroupDialog;
    // Groups the reused dialogs currently act on
    private ProductGroupBean.GroupBean deletingGroup;
    /**
     * Set before each show, because the edit dialog's save listener is created only once and would
     * otherwise keep the first group it saw.
     */
    private ProductGroupBean.GroupBean editingGroup;

    /**
     * Posts the common params plus GroupingId. The delete counts as successful only when
     * IsDeleteSuccess equals "1". On success the loading dialog is closed by loadGroups' handler.
     * On failure it is closed here.
     */
    private void deleteGroup(String groupId) {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("GroupingId", groupId);
        JSONObject jsonObjectPams = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.deleteGroupingUrl, jsonObjectPams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                ProductStatus info = ApiParamUtil.createGson().fromJson(json, ProductStatus.class);
                // A null parse result is handled like a server-reported failure.
                if (null != info && TextUtils.equals(info.getIsDeleteSuccess(), "1")) {
                    ToastUtil.showTransientToast(PMGroupManageActivity.this, "删除成功", Toast.LENGTH_SHORT);
                    loadGroups();
                } else {
                    AppUtils.dismissLoadingDialog();
                    ToastUtil.showTransientToast(PMGroupManageActivity.this, "删除失败", Toast.LENGTH_SHORT);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the loading dialog without a toast. The confirmation
                // dialog has already been closed below.
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
        // Runs right after queuing, so the confirmation closes without waiting for the server's
        // answer.
        deleteDialog.dismiss();
    }

    /**
     * An empty groupId creates a new group: the add dialog passes "" and the edit dialog passes
     * the existing id. An empty name is rejected before any request is sent, and the dialog stays
     * open so the user can type one.
     */
    private void saveGroup(String groupId, String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showTransientToast(this, "请输入组名", Toast.LENGTH_SHORT);
            return;
        }
        AppUtils.showLoadingDialog(this);
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("GroupingId", groupId);
        params.put("GroupingName", name);
        JSONObject jsonObjectPams = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.saveGroupingUrl, jsonObjectPams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                ProductStatus info = ApiParamUtil.createGson().fromJson(json, ProductStatus.class);
                // Success means IsSaveSuccess equals "1". The list is then reloaded so the new or
                // renamed group appears.
                if (null != info && TextUtils.equals(info.getIsSaveSuccess(), "1")) {
                    ToastUtil.showTransientToast(PMGroupManageActivity.this, "保存成功", Toast.LENGTH_SHORT);
                    loadGroups();
                } else {
                    AppUtils.dismissLoadingDialog();
                    ToastUtil.showTransientToast(PMGroupManageActivity.this, "保存失败", Toast.LENGTH_SHORT);
                }
                // Both dialogs are closed whichever one triggered the save, after success or
                // failure alike.
                if (editGroupDialog != null) {
                    editGroupDialog.dismiss();
                }
                if (addGroupDialog != null) {
                    addGroupDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                if (editGroupDialog != null) {
                    editGroupDialog.dismiss();
                }
                if (addGroupDialog != null) {
                    addGroupDialog.dismiss();
                }
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * The name is cleared on every show so that text from an earlier add does not reappear.
     */
    private void showAddGroupDialog() {
        if (addGroupDialog == null) {
            addGroupDialog = new DialogEditGroup(this);
            addGroupDialog.setSaveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PMGroupManageActivity.this.saveGroup("", addGroupDialog.getInputName());
                }
            });
        }
        addGroupDialog.setName("");
        addGroupDialog.show();
    }

    /**
     * Reuses one dialog for all groups. The dialog is pre-filled with the tapped group's current
     * name.
     */
    private void showEditDialog(final ProductGroupBean.GroupBean group) {
        editingGroup = group;
        if (editGroupDialog == null) {
            editGroupDialog = new DialogEditGroup(this);
            editGroupDialog.setSaveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PMGroupManageActivity.this.saveGroup(editingGroup.getGroupingId(), editGroupDialog.getInputName());
                }
            });
        }
        editGroupDialog.setName(group.getGroupingName());
        editGroupDialog.show();
    }

    /**
     * Stores the group before showing, so the single confirm listener deletes the group the user
     * tapped most recently.
     */
    private void showDeleteDialog(final ProductGroupBean.GroupBean group) {
        deletingGroup = group;
        if (deleteDialog == null) {
            deleteDialog = new DialogCommon(this);
            deleteDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PMGroupManageActivity.this.deleteGroup(deletingGroup.getGroupingId());
                }
            });
        }
        // The delete_item string resource is formatted with the group name and rendered as HTML.
        deleteDialog.setMessage(Html.fromHtml(getString(R.string.delete_item, group.getGroupingName())));
        deleteDialog.show();
    }

    /**
     * Sets up the add button in the title bar and the recycler with its row adapter. It must run
     * before loadGroups.
     */
    private void initViews() {
        smallPadding = DensityUtil.dip2px(this, 10.0F);
        largePadding = DensityUtil.dip2px(this, 17.0F);
        TextView addButton = findViewCast(R.id.tv_right);
        RecyclerView recycler = findViewCast(R.id.recycler);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText("添加新组");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddGroupDialog();
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(groupAdapter = new QuickAdapter<ProductGroupBean.GroupBean>(this, R.layout.item_group_manage) {
            @Override
            protected void convert(BaseViewHolder holder, final ProductGroupBean.GroupBean group) {
                holder.getTextView(R.id.group_name).setText(group.getGroupingName());
                holder.getTextView(R.id.number).setText("共" + group.getProductCount() + "件");
                TextView editNameText = holder.getTextView(R.id.edit_name);
                TextView managerText = holder.getTextView(R.id.manage);
                TextView deleteText = holder.getTextView(R.id.delete);
                // An empty id marks the ungrouped entry. Rename and delete are hidden for it, and
                // the manage button gets a different label and the smaller padding.
                if (TextUtils.isEmpty(group.getGroupingId())) {
                    editNameText.setVisibility(View.GONE);
                    deleteText.setVisibility(View.GONE);
                    managerText.setText("去分组");
                    managerText.setPadding(smallPadding, managerText.getPaddingTop(), smallPadding, managerText.getPaddingBottom());
                } else {
                    // Visibility is set explicitly in both branches, because recycled rows may
                    // still hide these views from an ungrouped entry.
                    editNameText.setVisibility(View.VISIBLE);
                    deleteText.setVisibility(View.VISIBLE);
                    managerText.setText("管理");
                    managerText.setPadding(largePadding, managerText.getPaddingTop(), largePadding, managerText.getPaddingBottom());
                }
                // Listeners are reattached on every bind so that a recycled row acts on the group
                // it currently shows.
                editNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEditDialog(group);
                    }
                });
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(group);
                    }
                });
                managerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PMGroupManageActivity.this, PMGroupListActivity.class);
                        intent.putExtra("group_name", group.getGroupingName());
                        intent.putExtra("group_id", group.getGroupingId());
                        // The list screen receives type 0 for the ungrouped entry and 1 for a real
                        // group.
                        intent.putExtra("type", TextUtils.isEmpty(group.getGroupingId()) ? 0 : 1);
                        startActivity(intent);
                    }
                });
                holder.getTextView(R.id.extension).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExtensionClick(group);
                    }
                });
            }

            // Only the last row gets the dp_10 bottom margin; every other row is reset to 0,
            // because a recycled view may carry the margin from an earlier last position. With 5
            // items, position 4 gets the margin and positions 0 to 3 get 0.
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                if (position == getItemCount() - 1) {
                    param.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
                } else {
                    param.bottomMargin = 0;
                }
                holder.itemView.setLayoutParams(param);
                super.onBindViewHolder(holder, position);
            }
        });
    }

    /**
     * Sends only the common params. A parsed response replaces the whole list; a null parse keeps
     * the old rows. The loading dialog is closed in both cases and on a network error.
     */
    private void loadGroups() {
        AppUtils.showLoadingDialog(this);
        HashMap<String, Object> params = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObjectPams = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.groupingListUrl, jsonObjectPams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                ProductGroupBean info = ApiParamUtil.createGson().fromJson(json, ProductGroupBean.class);
                if (null != info) {
                    groupAdapter.replaceAll(info.getGroupingList());
                }
                AppUtils.dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    private void onExtensionClick(ProductGroupBean.GroupBean group) {
    }

    /**
     * initViews runs before loadGroups, because the load response writes into groupAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.ac_pm_group_manage, "分组管理", 1);

        initViews();

        loadGroups();
    }
}
