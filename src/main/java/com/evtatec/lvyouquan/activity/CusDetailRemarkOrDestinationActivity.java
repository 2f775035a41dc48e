/*
 * Shows one customer's tags of a single kind, chosen by the pageType extra, as wrapped chips, and
 * lets the user add and delete them through server calls. onCreate reads the extras, builds the
 * views and calls loadTags, whose response replaces tagList, the list the adapter reads directly.
 * Deletion is two-phase: tapping a chip's delete icon in edit mode drops it locally and queues its
 * id in deletedIds, and leaving edit mode sends the whole queue in one deleteTags request. After a
 * successful add or delete the list is reloaded from the server.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.DistributionCustomerTagList;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener for the clear icon and the edit toggle; the save menu item also
 * routes through onClick while in edit mode.
 */
public class CusDetailRemarkOrDestinationActivity extends BaseActivity implements View.OnClickListener {


    private  TagAdapter adapter;
    private  EditText remarkEdit;
    private  ImageView clearButton;
    private  TextView editButton;
    private  MenuItem saveMenuItem;
    /**
     * True while chips offer delete icons; flipped only in onClick and copied into the adapter's
     * own flag through setEditMode.
     */
    private  boolean editMode;
    private String pageType;
    private  String customerId;
    /**
     * Sent as TagType with every list and add request: "1" for the first recognized page type, "2"
     * for the second, and null if pageType matches neither.
     */
    private String tagType;
    /**
     * Last list parsed from the server; null until the first successful load, and edited in place
     * when chips are deleted locally.
     */
    private DistributionCustomerTagList tagList;
    /**
     * Ids removed from the list on screen but not yet deleted on the server; cleared only after a
     * successful delete or when saving outside edit mode.
     */
    private List<String> deletedIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first: setupPage is given pageType, and initViews branches on it.
        readExtras();
        setupPage(R.layout.activity_customer_detail_remark, pageType, 1);
        initViews();
        // Runs after initViews because the response handler uses editButton and the adapter.
        loadTags();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        // pageType must be present, since initViews calls equals on it; getExtras() itself returns
        // null when the intent carries no extras.
        pageType = extras.getString("toActivity");
        customerId = extras.getString("CustomerId");
    }

    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tv_already_title = (TextView) findViewById(R.id.tv_already_title);
        // Created before the adapter and the delete-icon handlers that add to it.
        deletedIds = new ArrayList<>();
        adapter = new TagAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // ChipsLayoutManager lays chips out horizontally and wraps them onto new rows, centering
        // each child.
        ChipsLayoutManager.Builder builder = ChipsLayoutManager.newBuilder(this);
        builder.setChildGravity(Gravity.CENTER);
        builder.setOrientation(ChipsLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(builder.build());
        recyclerView.setAdapter(adapter);

        clearButton = (ImageView) findViewById(R.id.iv_input_delete);
        clearButton.setOnClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and the save item follow the input length, so the save action is
                // offered only for a non-empty tag name.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                    saveMenuItem.setVisible(true);
                } else {
                    clearButton.setVisibility(View.GONE);
                    saveMenuItem.setVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Saving in edit mode leaves it as the edit button does, so pending deletions are
                // sent before adding instead of coming back with the reload. Outside edit mode only
                // the ids of a failed deletion are left, and the reload shows those tags again.
                if (editMode) {
                    onClick(editButton);
                } else {
                    deletedIds.clear();
                }
                // Runs right after the toggle, so in edit mode a delete request and this add
                // request can both be pending; each reloads the list on success.
                addTag();
                return true;
            }
        });
        editButton = (TextView) findViewById(R.id.tv_edit);
        editButton.setOnClickListener(this);

        // Only these two values configure the page; the remark variant caps input at 10 characters
        // through the LengthFilter, while setMaxEms affects only the field's width.
        if (pageType.equals("客户备注标签")) {
            tagType = "1";
            remarkEdit.setHint("输入十个字以内备注");
            remarkEdit.setMaxEms(10);
            remarkEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            tv_already_title.setText("已有标签");
        } else if (pageType.equals("客户偏好目的地")) {
            tagType = "2";
            remarkEdit.setHint("输入偏好目的地");
            tv_already_title.setText("偏好目的地");
        }
    }

    @Override
    public void onClick(View v) {
        // Also called by the menu handler with editButton to leave edit mode before saving.
        switch (v.getId()) {
            case R.id.iv_input_delete:
                remarkEdit.getText().clear();
                break;
            case R.id.tv_edit:
                // Leaving edit mode with queued ids keeps the label until deleteTags' response
                // resets it; with an empty queue it resets at once. Example: delete two chips, tap
                // the button, and one request carries both ids.
                editMode = !editMode;
                if (editMode) {
                    editButton.setText("完成");
                } else {
                    if (deletedIds.size() > 0) {
                        deleteTags();
                    } else {
                        editButton.setText("编辑");
                    }
                }
                // Runs in both directions, so delete icons disappear immediately even while the
                // delete request is still pending.
                adapter.setEditMode(editMode);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so the text watcher can show or hide the save item; it starts hidden because the
        // input starts empty.
        saveMenuItem = menu.findItem(R.id.action_right);
        saveMenuItem.setVisible(false);
        saveMenuItem.setTitle("保存");
        return true;
    }

    /**
     * Fetches the full list for customerId and tagType and replaces tagList wholesale, so the
     * adapter gets a full refresh rather than item-level notifications.
     */
    private void loadTags() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("TagType", tagType);
        map.put("CustomerId", customerId);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.CUSTOMER_TAG_LIST, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            // IsSuccess is compared as the string "1"; any other value shows the
                            // server's ErrorMsg and leaves the current list unchanged.
                            if (response.getString("IsSuccess").equals("1")) {
                                tagList = ApiParamUtil.createGson().fromJson(response.toString(), DistributionCustomerTagList.class);
                                // The edit button is hidden for an empty list, since there is
                                // nothing to delete.
                                editButton.setVisibility(tagList.getDistributionCustomerTagList().size() > 0 ? View.VISIBLE : View.GONE);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showTransientToast(CusDetailRemarkOrDestinationActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the dialog; no message is shown and the
                // previous list stays on screen.
                AppUtils.dismissLoadingDialog();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Sends the current input as TagName; on success the input is cleared, which hides the save
     * item through the watcher, and the list is reloaded so the new tag appears with its server
     * id.
     */
    private void addTag() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("TagType", tagType);
        map.put("CustomerId", customerId);
        map.put("TagName", remarkEdit.getText().toString());
        HeaderJsonObjectRequest objRequest = new HeaderJsonObjectRequest(ApiUrls.ADD_CUSTOMER_TAG, new JSONObject(map), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        remarkEdit.getText().clear();
                        loadTags();
                    } else {
                        ToastUtil.showTransientToast(CusDetailRemarkOrDestinationActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                ToastUtil.showTransientToast(CusDetailRemarkOrDestinationActivity.this, "网络访问失败", Toast.LENGTH_SHORT);
            }
        });
        // Arguments are timeout, retry count and backoff multiplier: 10 s, one retry, and with
        // multiplier 1.0 Volley grows the retry's timeout by its own length, to 20 s.
        objRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(objRequest);
    }

    /**
     * Reads tagList from the enclosing activity instead of holding its own copy, so each change to
     * tagList needs a notify call. Its editMode flag is separate from the activity's and set only
     * through setEditMode.
     */
    public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
        private  Context context;
        private boolean editMode;

        public TagAdapter(Context context) {
            this.context = context;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, int position) {
            holder.tagName.setText(tagList.getDistributionCustomerTagList().get(position).getTagName());
            // System tags get grey styling and never show a delete icon, so they cannot be queued
            // for deletion.
            if (tagList.getDistributionCustomerTagList().get(position).isIsSystemTag()) {
                holder.tagName.setBackgroundResource(R.drawable.round_shape);
                holder.tagName.setTextColor(getResources().getColor(R.color.grey));
            } else {
                holder.tagName.setBackgroundResource(R.drawable.round_shape_blue);
                holder.tagName.setTextColor(getResources().getColor(R.color.button_blue));
            }
            if (editMode) {
                if (tagList.getDistributionCustomerTagList().get(position).isIsSystemTag()) {
                    holder.deleteIcon.setVisibility(View.GONE);
                } else {
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View item = inflater.inflate(R.layout.item_cus_detail_recycle, parent, false);
            return new TagViewHolder(item);
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful load, so no binding happens while tagList is null.
            return (tagList != null && tagList.getDistributionCustomerTagList() != null) ? tagList.getDistributionCustomerTagList().size() : 0;
        }

        class TagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private  TextView tagName;
            private  ImageView deleteIcon;

            TagViewHolder(View itemView) {
                super(itemView);
                tagName = (TextView) itemView.findViewById(R.id.tv_recycle_text);
                deleteIcon = (ImageView) itemView.findViewById(R.id.iv_deleteicon);
                deleteIcon.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_deleteicon) {
                    // Position is read at click time, not bind time, because earlier removals
                    // shift later chips; NO_POSITION means the holder is being removed or is
                    // detached.
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The id is queued before removal because remove drops the list's reference to
                    // the item. Example: list [A, B, C], tap B: deletedIds gets B's id, the list
                    // becomes [A, C], and only B's chip animates out.
                    deletedIds.add(tagList.getDistributionCustomerTagList().get(position).getId());
                    tagList.getDistributionCustomerTagList().remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    /**
     * Sends every queued id in one request. On success the queue is cleared and the list reloaded;
     * on failure the ids stay queued and the removed chips stay off screen until the next reload.
     */
    private void deleteTags() {
        AppUtils.showLoadingDialog(this);
        Map<String, Object> map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        // deletedIds goes in as a List; org.json's JSONObject(Map) wraps collections as JSON
        // arrays.
        map.put("IdList", deletedIds);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.DELETE_CUSTOMER_TAGS, new JSONObject(map), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                AppUtils.dismissLoadingDialog();
                // The label is reset whatever the outcome, because edit mode was already left in
                // onClick.
                editButton.setText("编辑");
                try {
                    if (response.getString("IsSuccess").equals("1")) {
                        deletedIds.clear();
                        loadTags();
                    } else {
                        ToastUtil.showTransientToast(CusDetailRemarkOrDestinationActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.dismissLoadingDialog();
                editButton.setText("编辑");
                ToastUtil.showTransientToast(CusDetailRemarkOrDestinationActivity.this, "网络访问失败", Toast.LENGTH_SHORT);
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1.0f));
        LYQApplication.getInstance().getRequestQueue().add(request);
    }
}
