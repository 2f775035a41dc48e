/*
 * Lets a user publish a new product or edit an existing one: name, recommendation, supplier,
 * phone, destinations, groups, and a grid of up to nine images. On create it fetches the product
 * record, which supplies the file number that image uploads and the add-image tile depend on, then
 * loads the group chips. Each image is compressed and uploaded as soon as it is bound, and its
 * media id records whether it is uploading (empty), failed ("#"), or done. Users can reorder
 * images by dragging, and dropping one onto the hint bar deletes it. The `saving` flag decides
 * whether the submit button first sends the image order and then saves, or only saves.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.GetProductInfo;
import com.evtatec.lvyouquan.bean.GroupBean;
import com.evtatec.lvyouquan.javaapi.FileInfo;
import com.evtatec.lvyouquan.javaapi.HttpMapUtil;
import com.evtatec.lvyouquan.javaapi.JavaApiCallback;
import com.evtatec.lvyouquan.javaapi.JavaNetWork;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.GroupFlowView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class PublishProductActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightButton;
    private EditText productNameInput, recommendInput, supplierInput, telInput;
    private RecyclerView recyclerView;
    private PublishAdapter adapter;
    private TextView destinationText, deleteHint;
    private ScrollView scrollView;
    private ViewPropertyAnimator deleteHintAnimator;
    private FrameLayout groupContainer;
    /**
     * Groups from the last group-list response; chip click positions index into this list, so it
     * is replaced only together with the chip view.
     */
    private List<GroupBean.GroupingInfo> groupingInfos;
    /**
     * Sentinel entry for the add-image tile. It is compared by identity and is null until the
     * product-info response creates it.
     */
    private FileInfo addPlaceholder;
    private String productId;

    /**
     * Images in display order, plus the add tile as the last entry whenever there are fewer than
     * nine images.
     */
    private ArrayList<FileInfo> imageList = new ArrayList<>();
    /**
     * Rebuilt on each submit from the non-placeholder images in grid order; submitOrder sends it
     * joined with commas.
     */
    private List<String> mediaIds = new ArrayList<>();
    private String firstLevelArea, secondLevelAreaId;
    private ArrayList<String> thirdLevelAreaIds = new ArrayList<>(), thirdLevelAreaNames = new ArrayList<>(), groupingIds = new ArrayList<>();
    /**
     * Server file number from the product-info response; uploads, deletes and the order request
     * are all tied to it.
     */
    private String fileNo;
    /**
     * True once the image set or its order has changed since the last save, so the next submit
     * must send the order first. Reorder, delete and new picks set it; save completion and failure
     * clear it.
     */
    private boolean saving;
    /**
     * Passed in by the caller and handed back unchanged in the result intent after a successful
     * save.
     */
    private String callBackUrl;

    /**
     * Hides the soft keyboard for the window the token belongs to; used by the touch listeners on
     * the scroll view and the grid.
     */
    private void hideKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * Fetches the group list and replaces the group container with a flow view of chips. Each chip
     * toggles its id in groupingIds and restyles itself. A failed request is ignored, so any
     * earlier chips stay.
     */
    private void loadGroups() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.GET_GROUPING_LIST, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        GroupBean groupBean = ApiParamUtil.createGson().fromJson(json, GroupBean.class);
                        if (groupBean != null) {
                            groupingInfos = groupBean.getSkbCustomProductGroupingInfoList();
                            if (groupingInfos != null && groupingInfos.size() != 0) {
                                final GroupFlowView groupName = new GroupFlowView(PublishProductActivity.this);
                                groupName.setGroups(groupingInfos);
                                groupName.setOnItemClickListener(new GroupFlowView.GroupItemClickListener() {
                                    @Override
                                    public void onItemClick(String text, int position) {
                                        // Each flow-view child is a FrameLayout whose first child
                                        // is the TextView label, so position maps directly onto
                                        // both the group list and the child views.
                                        GroupBean.GroupingInfo groupingInfo = groupingInfos.get(position);
                                        if (groupingIds.contains(groupingInfo.getProductGroupingInfoId())) {
                                            groupingIds.remove(groupingInfo.getProductGroupingInfoId());
                                            ((FrameLayout) groupName.getChildAt(position)).getChildAt(0).setBackgroundResource(R.drawable.bg_group_uncheck);
                                            ((TextView) ((FrameLayout) groupName.getChildAt(position)).getChildAt(0)).setTextColor(Color.parseColor("#888888"));
                                        } else {
                                            groupingIds.add(groupingInfo.getProductGroupingInfoId());
                                            ((FrameLayout) groupName.getChildAt(position)).getChildAt(0).setBackgroundResource(R.drawable.bg_group_check);
                                            ((TextView) ((FrameLayout) groupName.getChildAt(position)).getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                                        }
                                    }
                                });
                                // Paints the initial state from groupingIds, which holds the
                                // product's saved groups when called after product info, or the
                                // current picks when called after adding a group.
                                for (int k = 0; k < groupingInfos.size(); k++) {
                                    GroupBean.GroupingInfo groupingInfo = groupingInfos.get(k);
                                    if (groupingIds.contains(groupingInfo.getProductGroupingInfoId())) {
                                        ((FrameLayout) groupName.getChildAt(k)).getChildAt(0).setBackgroundResource(R.drawable.bg_group_check);
                                        ((TextView) ((FrameLayout) groupName.getChildAt(k)).getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                                    } else {
                                        ((FrameLayout) groupName.getChildAt(k)).getChildAt(0).setBackgroundResource(R.drawable.bg_group_uncheck);
                                        ((TextView) ((FrameLayout) groupName.getChildAt(k)).getChildAt(0)).setTextColor(Color.parseColor("#888888"));
                                    }
                                }
                                // Replacing instead of appending keeps one chip row when the list
                                // is reloaded after a new group is added.
                                groupContainer.removeAllViews();
                                groupContainer.addView(groupName);
                            }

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
     * Returns the compression output folder on external storage. mkdirs is false when the folder
     * already exists, so its result is not checked and the path is returned either way.
     */
    private String getImageDir() {
        String path = Environment.getExternalStorageDirectory() + "/lyq/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Sends every form field plus the destination and group id lists to the save endpoint. An
     * empty productId means a new product, which changes the success text. On success it sets the
     * result and finishes; on any outcome it clears `saving` and re-enables the button.
     */
    private void saveProduct() {
        // When called from submitOrder a loading dialog is already showing, so one is only shown
        // on the direct path.
        if (!saving) {
            AppUtils.showLoadingDialogWithText(this, "保存中...");
        }
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        params.put("ProductId", productId);
        params.put("ProductName", productNameInput.getText().toString());
        params.put("RecommendedReasons", recommendInput.getText().toString());
        params.put("File_No", fileNo);
        params.put("BusinessName", supplierInput.getText().toString());
        params.put("ContactMobile", telInput.getText().toString());
        params.put("FirstLevelArea", firstLevelArea);
        params.put("SecondLevelAreaId", secondLevelAreaId);
        params.put("ThirdLevelAreaIds", thirdLevelAreaIds);
        params.put("GroupingIds", groupingIds);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.SAVE_PRODUCT, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The server signals success with the string "1"; any other value shows the
                    // failure toast and keeps the screen open for a retry.
                    if ("1".equals(response.getString("IsSaveSuccess"))) {
                        Toast.makeText(PublishProductActivity.this, TextUtils.isEmpty(productId) ? "发布成功" : "保存成功", Toast.LENGTH_SHORT).show();
                        // Only a newly published product can come back with shelf status "0"; the
                        // dialog tells the user it was saved but is off the shelf.
                        // The caller gets back the same callBackUrl it passed in.
                        Intent intent = new Intent();
                        intent.putExtra("callBackUrl", callBackUrl);
                        setResult(RESULT_OK, intent);
                        if (TextUtils.isEmpty(productId) && "0".equals(response.getString("ShelvesStatus"))) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PublishProductActivity.this);
                            alertDialogBuilder.setMessage("可上架产品数量已用完\n该产品为下架状态");
                            // Not cancelable, so the screen only closes through the button, after
                            // the user has seen the off-shelf notice.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            alertDialogBuilder.show();
                        } else {
                            finish();
                        }
                    } else {
                        Toast.makeText(PublishProductActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after either branch and after a JSON parse error, so the dialog and button
                // are always restored when a response arrives.
                AppUtils.dismissLoadingDialog();
                saving = false;
                rightButton.setEnabled(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PublishProductActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                AppUtils.dismissLoadingDialog();
                saving = false;
                rightButton.setEnabled(true);
            }
        });

        LYQApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Compresses the image into the app's image folder with Luban, uploads the result under
     * fileNo, and stores the returned URLs and media id on the same FileInfo. The holder is used
     * only to find the row to refresh. Compression or upload failure marks the entry "#".
     */
    private void uploadImage(Context context, final FileInfo fileInfo, final PublishViewHolder holder) {
        Luban.Builder builder = Luban.with(context);
        builder.load(fileInfo.getLocalPath());
        builder.setTargetDir(getImageDir());
        // Empty paths and GIFs are excluded from compression by this predicate, which keeps
        // animated GIFs from being re-encoded.
        builder.filter(new top.zibin.luban.CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        });
        // Keeps the source file name for the compressed copy, so picking the same file twice
        // writes to the same target name.
        builder.setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                return new File(filePath).getName();
            }
        });
        builder.setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                JavaNetWork.getApi().uploadFile(HttpMapUtil.getUploadData(file, fileNo)).enqueue(new JavaApiCallback<FileInfo>() {
                    @Override
                    public void onData(FileInfo data) {
                        fileInfo.setFullUrl(data.getFullUrl());
                        fileInfo.setMediaId(data.getMediaId());
                        fileInfo.setIncompleteUrl(data.getIncompleteUrl());
                        // Rebinding the row sees a non-empty media id, hides the uploading label
                        // and enables the preview tap.
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }

                    @Override
                    public void onErrData(String s) {
                        super.onErrData(s);
                        // "#" is the failure marker checked by onBindViewHolder (retry on tap) and
                        // by submit (blocks saving).
                        fileInfo.setMediaId("#");
                        adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                fileInfo.setMediaId("#");
                adapter.notifyItemChanged(holder.getAdapterPosition());
            }
        });
        builder.launch();
    }

    /**
     * Shows a non-cancelable-on-outside dialog for a new group name. Confirm closes it, posts the
     * name, and on success reloads the chips so the new group appears. The name is sent as typed,
     * even if empty.
     */
    private void showAddGroupDialog() {
        final Dialog dialog = new Dialog(this, R.style.common_dialog_style);
        View view = View.inflate(this, R.layout.dialog_add_group_product, null);
        final EditText edtGroupName = (EditText) view.findViewById(R.id.edt_group_name);
        view.findViewById(R.id.btn_clear_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtGroupName.setText("");
            }
        });
        view.findViewById(R.id.btn_cancel_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_complete_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request so the loading dialog replaces it; a failure only
                // shows a toast, and the typed name is lost.
                dialog.dismiss();
                AppUtils.showLoadingDialogWithText(PublishProductActivity.this, "添加中...");
                Map<String, Object> params = new HashMap<>();
                ApiParamUtil.fillCommonParams(params, PublishProductActivity.this);
                params.put("GroupingName", edtGroupName.getText().toString());
                JSONObject jsonObject = new JSONObject(params);
                HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.ADD_GROUPING, jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if ("1".equals(response.getString("IsSaveSuccess"))) {
                                ToastUtil.showToast("添加成功");
                                loadGroups();
                            } else {
                                ToastUtil.showToast("添加失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppUtils.dismissLoadingDialog();
                        ToastUtil.showToast("添加失败");
                    }
                });
                LYQApplication.getInstance().getRequestQueue().add(request);
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the current image order (media ids) for fileNo, then saves the product once the server
     * accepts it. Failure restores the button without saving.
     */
    private void submitOrder() {
        saving = true;
        AppUtils.showLoadingDialogWithText(this, TextUtils.isEmpty(productId) ? "发布中..." : "保存中...");
        StringBuilder stringBuilder = new StringBuilder();
        for (String id : mediaIds) {
            stringBuilder.append(id).append(",");
        }
        Map<String, String> data = new HashMap<>();
        // Trims the trailing comma, e.g. ids [a, b] build "a,b," and become "a,b". Submit only
        // gets here with at least one image, so the builder is never empty.
        data.put("mediaIds", stringBuilder.substring(0, stringBuilder.length() - 1));
        data.put("fileNo", fileNo);
        JavaNetWork.getApi().arrangeOrder(data).enqueue(new JavaApiCallback<Object>() {

            @Override
            public void onData(Object data) {
                saveProduct();
            }

            @Override
            public void onErrData(String s) {
                super.onErrData(s);
                Toast.makeText(PublishProductActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
                AppUtils.dismissLoadingDialog();
                saving = false;
                rightButton.setEnabled(true);
            }
        });
    }

    /**
     * Deletes the dragged image on the server and then from the grid, restoring the hidden view
     * and hint bar in every outcome. Position is the drag's last target and is checked against the
     * list because it can be stale.
     */
    private void deleteImage(final int position, final RecyclerView.ViewHolder holder) {
        if (position < 0 || position >= imageList.size()) return;
        final FileInfo info = imageList.get(position);
        // An empty media id means the upload has not finished, so there is nothing on the server
        // to delete yet.
        if (!TextUtils.isEmpty(info.getMediaId())) {
            JavaNetWork.getApi().deleteFile(HttpMapUtil.deleteFile(info.getMediaId(), fileNo, info.getIncompleteUrl()))
                    .enqueue(new JavaApiCallback<Object>() {
                        @Override
                        public void onData(Object data) {
                            // Removing an image changes the order the server knows, so the next
                            // submit must resend it.
                            saving = true;
                            holder.itemView.setVisibility(View.VISIBLE);
                            imageList.remove(position);
                            adapter.notifyItemRemoved(position);
                            // With nine images the add tile was absent; after a removal there is
                            // room again, so it is appended as the last entry.
                            if (!imageList.contains(addPlaceholder)) {
                                imageList.add(addPlaceholder);
                                adapter.notifyItemInserted(imageList.size() - 1);
                            }
                            deleteHint.setText("拖动到此处删除");
                            // Slides the hint bar 80dp down, back out of view; drag start slides
                            // it to 0.
                            deleteHintAnimator.translationY(DensityUtil.dip2px(getApplication(), 80f));
                        }

                        @Override
                        public void onErrData(String s) {
                            super.onErrData(s);
                            Toast.makeText(PublishProductActivity.this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                            holder.itemView.setVisibility(View.VISIBLE);
                            deleteHint.setText("拖动到此处删除");
                            deleteHintAnimator.translationY(DensityUtil.dip2px(getApplication(), 80f));
                        }
                    });
        } else {
            // The holder was hidden in clearView, so it must be made visible again even though
            // nothing is deleted.
            Toast.makeText(PublishProductActivity.this, "正在上传图片，请稍等", Toast.LENGTH_SHORT).show();
            holder.itemView.setVisibility(View.VISIBLE);
            deleteHint.setText("拖动到此处删除");
            deleteHintAnimator.translationY(DensityUtil.dip2px(getApplication(), 80f));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the image picker: the returned paths become the new list. Existing entries are
        // reused so already-uploaded images keep their media ids, and new paths become fresh
        // entries that upload when bound.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            saving = true;
            List<String> list = data.getStringArrayListExtra("path");
            ArrayList<FileInfo> infos = new ArrayList<>();
            for (String s : list) {
                FileInfo fileInfo = null;
                // Picker paths for existing images are their full URLs, because the list passed in
                // prefers full URLs over local paths.
                for (FileInfo info : imageList) {
                    if (s.equals(info.getFullUrl())) {
                        fileInfo = info;
                        break;
                    }
                }
                if (fileInfo == null) {
                    fileInfo = new FileInfo();
                    fileInfo.setLocalPath(s);
                }
                infos.add(fileInfo);
            }
            imageList.clear();
            imageList.addAll(infos);
            // Re-adds the add tile only below nine images, e.g. eight picks give nine entries with
            // the tile and nine picks give nine without it.
            if (imageList.size() < 9) {
                imageList.add(addPlaceholder);
            }
            adapter.notifyDataSetChanged();
        }
        // Result of destination selection: replaces all three area levels and shows the
        // third-level names joined with commas.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            firstLevelArea = data.getStringExtra("firstLevelArea");
            secondLevelAreaId = data.getStringExtra("secondLevelAreaId");
            thirdLevelAreaIds = data.getStringArrayListExtra("thirdLevelAreaIds");
            thirdLevelAreaNames = data.getStringArrayListExtra("thirdLevelAreaNames");
            StringBuilder builder = new StringBuilder();
            for (String name : thirdLevelAreaNames) {
                builder.append(name).append(",");
            }
            destinationText.setText(builder.substring(0, builder.length() - 1));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_right:
                // Validates in this order, stopping at the first problem: recommendation, at least
                // one image, every upload finished and none failed, product name, supplier, and at
                // least one destination.
                if (TextUtils.isEmpty(recommendInput.getText())) {
                    Toast.makeText(this, "请输入产品推荐理由", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A one-entry list means only the add tile when fewer than nine images exist.
                if (imageList.size() == 1) {
                    Toast.makeText(this, "至少上传一张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                mediaIds.clear();
                // Collects media ids in grid order, so mediaIds matches what the user sees. The
                // pass also stops early if any image is still uploading ("") or has failed ("#").
                for (FileInfo fileInfo : imageList) {
                    if (fileInfo != addPlaceholder) {
                        if (TextUtils.isEmpty(fileInfo.getMediaId())) {
                            Toast.makeText(this, "正在上传图片，请稍等", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if ("#".equals(fileInfo.getMediaId())) {
                            Toast.makeText(this, "有图片上传失败，请点击重新上传或将其移除", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mediaIds.add(fileInfo.getMediaId());
                    }
                }
                if (TextUtils.isEmpty(productNameInput.getText())) {
                    Toast.makeText(this, "请输入产品名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(supplierInput.getText())) {
                    Toast.makeText(this, "请输入供应商名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (thirdLevelAreaIds.isEmpty()) {
                    Toast.makeText(this, "至少选择一个目的地", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled until the request chain ends; every completion and error path
                // re-enables it.
                rightButton.setEnabled(false);
                // Changed images need their order sent first; submitOrder then calls saveProduct.
                if (saving) {
                    submitOrder();
                } else {
                    saveProduct();
                }
                break;
            case R.id.btn_add_destination:
                // Passes the current selection so the destination screen opens pre-filled; the
                // result comes back under request code 22.
                Intent intent = new Intent(this, SelectDestinationActivity.class);
                intent.putExtra("firstLevelArea", firstLevelArea);
                intent.putExtra("secondLevelAreaId", secondLevelAreaId);
                intent.putStringArrayListExtra("thirdLevelAreaIds", thirdLevelAreaIds);
                intent.putStringArrayListExtra("thirdLevelAreaNames", thirdLevelAreaNames);
                startActivityForResult(intent, 22);
                break;
            case R.id.btn_add_group:
                showAddGroupDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or absent productId means publish mode, which sets the title, the button text
        // and the operation type sent below.
        productId = getIntent().getStringExtra("productId");
        callBackUrl = getIntent().getStringExtra("callBackUrl");
        setupPage(R.layout.activity_publish_product,
                TextUtils.isEmpty(productId) ? "添加产品" : "编辑产品",
                1);
        rightButton = (TextView) findViewById(R.id.tv_right);
        if (TextUtils.isEmpty(productId)) {
            rightButton.setText("发布");
        } else {
            rightButton.setText("保存");
        }
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Touching the page hides the keyboard and moves focus to the grid. Returning false lets
        // the scroll view still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v.getWindowToken());
                recyclerView.requestFocus();
                return false;
            }
        });
        productNameInput = (EditText) findViewById(R.id.edt_product_name);
        recommendInput = (EditText) findViewById(R.id.edt_recommendation);
        supplierInput = (EditText) findViewById(R.id.edt_supplier);
        // On losing focus the cursor jumps to the start, so a long supplier name shows its
        // beginning.
        supplierInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    supplierInput.setSelection(0);
                }
            }
        });
        telInput = (EditText) findViewById(R.id.edt_tel);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Three-column grid with 7dp below each row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = DensityUtil.dip2px(parent.getContext(), 7f);
            }
        });
        adapter = new PublishAdapter();
        recyclerView.setAdapter(adapter);
        // Drag-only touch helper: it reorders images and deletes one when the drop lands on the
        // hint bar.
        DragCallback dragCallback = new DragCallback();
        android.support.v7.widget.helper.ItemTouchHelper helper = new android.support.v7.widget.helper.ItemTouchHelper(dragCallback);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(v.getWindowToken());
                recyclerView.requestFocus();
                return false;
            }
        });
        destinationText = (TextView) findViewById(R.id.btn_add_destination);
        destinationText.setOnClickListener(this);
        findViewById(R.id.btn_add_group).setOnClickListener(this);
        //加载删除提示控件
        deleteHint = (TextView) findViewById(R.id.btn_img_del);
        // One animator is reused for every hint slide, so a new translation replaces any running
        // one.
        deleteHintAnimator = deleteHint.animate();
        //网络请求
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // Operation type "1" requests a new product record and "2" the existing product.
        params.put("OperationType", TextUtils.isEmpty(productId) ? "1" : "2");
        params.put("ProductId", productId);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.GET_PRODUCT_INFO, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        GetProductInfo info = ApiParamUtil.createGson().fromJson(json, GetProductInfo.class);
                        // fileNo arrives only here; until then the add tile refuses to open the
                        // picker and uploads have no file number.
                        fileNo = info.getFile_No();
                        productId = info.getProductId();
                        if (info.getGroupingIdList() != null) {
                            // Filled before loadGroups runs below, so saved groups appear checked
                            // when the chips are built.
                            groupingIds.addAll(info.getGroupingIdList());
                        }
                        productNameInput.setText(info.getProductName());
                        recommendInput.setText(info.getRecommendedReasons());
                        supplierInput.setText(info.getBusinessName());
                        telInput.setText(info.getContactMobile());
                        firstLevelArea = info.getFirstLevelArea();
                        // Lower area levels are read only when the level above is present; names
                        // are shown only if at least one exists.
                        if (!TextUtils.isEmpty(firstLevelArea)) {
                            secondLevelAreaId = info.getSecondLevelAreaId();
                            if (!TextUtils.isEmpty(secondLevelAreaId)) {
                                if (info.getThirdLevelAreaIds() != null) {
                                    thirdLevelAreaIds.addAll(info.getThirdLevelAreaIds());
                                }
                                if (info.getThirdLevelAreaName() != null) {
                                    thirdLevelAreaNames.addAll(info.getThirdLevelAreaName());
                                }
                                if (thirdLevelAreaNames.size() > 0) {
                                    StringBuilder builder = new StringBuilder();
                                    for (String name : thirdLevelAreaNames) {
                                        builder.append(name).append(",");
                                    }
                                    destinationText.setText(builder.substring(0, builder.length() - 1));
                                }
                            }
                        }
                        List<GetProductInfo.PicListBean> imgs = info.getPicList();
                        if (imgs != null) {
                            for (GetProductInfo.PicListBean img : imgs) {
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.setFullUrl(img.getPicUrl());
                                fileInfo.setMediaId(img.getPicId());
                                // Caps server images at nine, e.g. twelve pictures keep the first
                                // nine and leave no add tile.
                                if (imageList.size() == 9) {
                                    break;
                                }
                                imageList.add(fileInfo);
                            }
                        }
                        // The sentinel's local path "+" is what getItemViewType uses to pick the
                        // add-tile layout.
                        addPlaceholder = new FileInfo();
                        addPlaceholder.setLocalPath("+");
                        if (imageList.size() < 9) {
                            imageList.add(addPlaceholder);
                        }
                        adapter.notifyDataSetChanged();
                        // Groups are loaded only after product info, so a failed info request
                        // never builds chips.
                        loadGroups();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PublishProductActivity.this, "获取产品信息失败", Toast.LENGTH_SHORT).show();
                // Without product info there is no file number for uploads, so the screen is
                // closed.
                finish();
            }
        });
        LYQApplication.getInstance().getRequestQueue().add(request);
        groupContainer = (FrameLayout) findViewById(R.id.list_group_name);

    }

    /**
     * One holder type for both layouts: `container` exists in the add-tile layout, and the image
     * and label exist in the image layout. Only the fields of the inflated layout are used.
     */
    static class PublishViewHolder extends RecyclerView.ViewHolder {

        View container;
        ImageView imageView;
        TextView loadingText;

        public PublishViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_add);
            imageView = (ImageView) itemView.findViewById(R.id.iv_publish);
            loadingText = (TextView) itemView.findViewById(R.id.tv_loading);
        }
    }

    /**
     * Binds imageList to the grid: view type 0 shows an image with its upload state, and type 1 is
     * the add tile.
     */
    class PublishAdapter extends RecyclerView.Adapter<PublishViewHolder> {

        @Override
        public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // getItemViewType returns 0 for images and 1 for the add tile, choosing the item
            // layout.
            return viewType == 0 ? new PublishViewHolder(inflater.inflate(R.layout.item_publish_product, parent, false)) :
                    new PublishViewHolder(inflater.inflate(R.layout.item_publish_product_add, parent, false));
        }

        @Override
        public void onBindViewHolder(final PublishViewHolder holder, int position) {
            if (getItemViewType(position) == 0) {
                final FileInfo fileInfo = imageList.get(position);
                // A local path wins over the URL, so a freshly picked image shows from disk while
                // it uploads.
                String s = TextUtils.isEmpty(fileInfo.getLocalPath()) ? fileInfo.getFullUrl() : fileInfo.getLocalPath();
                Glide.with(holder.imageView.getContext()).load(s).asBitmap().into(holder.imageView);
                holder.loadingText.setText("上传中...");
                // Empty media id means not uploaded yet: binding starts the upload and disables
                // the tap until it finishes.
                if (TextUtils.isEmpty(fileInfo.getMediaId())) {
                    holder.loadingText.setVisibility(View.VISIBLE);
                    uploadImage(holder.imageView.getContext(), fileInfo, holder);
                    holder.imageView.setOnClickListener(null);
                } else if ("#".equals(fileInfo.getMediaId())) {
                    // Failed upload: the label stays visible with the failure text, and tapping
                    // retries the upload for the same entry.
                    holder.loadingText.setText("上传失败");
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.loadingText.setText("上传中...");
                            uploadImage(holder.imageView.getContext(), fileInfo, holder);
                        }
                    });
                } else {
                    // Uploaded: the label is hidden and tapping opens a preview of all images
                    // starting at this one.
                    holder.loadingText.setVisibility(View.GONE);
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PublishProductActivity.this, ImgPreActivity.class);
                            Bundle bundle = new Bundle();
                            ArrayList<String> list = new ArrayList<>();
                            for (FileInfo info : imageList) {
                                if (info != addPlaceholder) {
                                    list.add(TextUtils.isEmpty(info.getFullUrl()) ? info.getLocalPath() : info.getFullUrl());
                                }
                            }
                            bundle.putStringArrayList("path", list);
                            // The tapped index is valid in the preview list because the add tile,
                            // which is skipped, is always the last entry.
                            bundle.putInt("position", holder.getAdapterPosition());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uploads need the file number from product info, so the picker is blocked
                        // until it has arrived.
                        if (TextUtils.isEmpty(fileNo)) {
                            Toast.makeText(PublishProductActivity.this, "正在获取产品信息，请稍等", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent i = new Intent(PublishProductActivity.this, SelectMoreImgActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        for (FileInfo info : imageList) {
                            if (info != addPlaceholder) {
                                list.add(TextUtils.isEmpty(info.getFullUrl()) ? info.getLocalPath() : info.getFullUrl());
                            }
                        }
                        i.putStringArrayListExtra("path", list);
                        // Sends the current images so the picker can pre-select them; request code
                        // 11 is handled in onActivityResult.
                        startActivityForResult(i, 11);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return imageList.size();
        }

        /**
         * An entry with no full URL and a null or "+" local path is the add tile (type 1);
         * everything else is an image (type 0).
         */
        @Override
        public int getItemViewType(int position) {
            String url = imageList.get(position).getFullUrl();
            String path = imageList.get(position).getLocalPath();
            if (TextUtils.isEmpty(url) && (path == null || "+".equals(path)))
                return 1;
            else
                return 0;
        }
    }

    /**
     * Drag handling for the grid. The hint bar's text doubles as the delete state: "drag here" is
     * idle, "release to delete" means the item is over the bar, and "deleting" means a request is
     * pending. The methods read and switch between these texts.
     */
    class DragCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {

        /**
         * Position of the dragged item: set when the drag starts and updated on each accepted
         * move, then passed to deleteImage when the drop lands on the bar.
         */
        private int targetPosition;

        /**
         * The add tile in last place cannot be dragged, and no drag starts while a delete is
         * pending. Swipe directions are always 0.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //添加占位元素，不可拖动
            if (imageList.contains(addPlaceholder) && viewHolder.getAdapterPosition() == imageList.size() - 1)
                return android.support.v7.widget.helper.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            else if ("删除中...".equals(deleteHint.getText().toString())) {
                // Blocks new drags while deleteImage is running so the list cannot shift under the
                // pending position.
                Toast.makeText(PublishProductActivity.this, "图片删除中,请稍等", Toast.LENGTH_SHORT).show();
                return android.support.v7.widget.helper.ItemTouchHelper.Callback.makeMovementFlags(0, 0);
            } else
                //确定拖动方向：上下左右
                return android.support.v7.widget.helper.ItemTouchHelper.Callback.makeMovementFlags(android.support.v7.widget.helper.ItemTouchHelper.UP | android.support.v7.widget.helper.ItemTouchHelper.DOWN | android.support.v7.widget.helper.ItemTouchHelper.LEFT | android.support.v7.widget.helper.ItemTouchHelper.RIGHT, 0);
        }

        /**
         * Moves the dragged image one step at a time and records the new position. The move counts
         * as an order change, so `saving` is set.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder fromHolder, RecyclerView.ViewHolder targetHolder) {
            saving = true;
            int from = fromHolder.getAdapterPosition();
            int to = targetHolder.getAdapterPosition();
            // With the add tile present, targets at or past the last index are refused so the tile
            // stays last, e.g. four images plus the tile (size 5) refuse to = 4.
            if (imageList.contains(addPlaceholder)) {
                //防止目标位置越界
                if (to >= imageList.size() - 1) return false;
            }
            targetPosition = to;
            // Adjacent swaps shift the items in between, e.g. from 0 to 2 swaps (0,1) then (1,2),
            // moving A,B,C to B,C,A, which matches notifyItemMoved.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(imageList, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(imageList, i, i - 1);
                }
            }
            adapter.notifyItemMoved(from, to);

            return true;
        }

        /**
         * Action state 2 is the drag state. A drag start records the position and slides the
         * delete hint bar into view, unless the held item is the add tile in last place.
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // 2: drag state
            if (actionState == 2) {
                targetPosition = viewHolder.getAdapterPosition();
                if (!imageList.contains(addPlaceholder) || targetPosition != imageList.size() - 1) {
                    deleteHintAnimator.translationY(0f);
                }
            }
        }

        /**
         * Called when the drag ends. If the item was released over the bar, it is hidden at once
         * and deleted; deleteImage makes it visible again whatever the outcome.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if ("松手即可删除".equals(deleteHint.getText().toString())) {
                viewHolder.itemView.setVisibility(View.GONE);
                deleteHint.setText("删除中...");
                // targetPosition is the last accepted move position, or the start position if the
                // item never moved.
                deleteImage(targetPosition, viewHolder);

            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {

        }

        /**
         * Sets how the dropped item animates back. A normal drop slides the bar away and keeps the
         * default duration; a drop on the bar returns 0, so the item doesn't animate back before
         * it is hidden.
         */
        @Override
        public long getAnimationDuration(RecyclerView recyclerView, int ty, float distanceX, float distanceY) {
            if (!"松手即可删除".equals(deleteHint.getText().toString())) {
                deleteHintAnimator.translationY(DensityUtil.dip2px(getApplication(), 80f));
            } else {
                return 0;
            }

            return super.getAnimationDuration(recyclerView, ty, distanceX, distanceY);
        }

        /**
         * Each drag frame compares the item's bottom on screen with the bar's top. It switches to
         * "release to delete" when the item overlaps the bar and back to "drag here" otherwise,
         * except while deleting.
         */
        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            // Maps the item bottom into the bar's coordinates, e.g. bottom 300, grid top 200,
            // scroll 100, dY 150 give 550; with the bar top at 500 it counts as over the bar.
            if (dY + viewHolder.itemView.getBottom() + recyclerView.getTop() - scrollView.getScrollY() > deleteHint.getTop()) {
                deleteHint.setText("松手即可删除");
            } else {
                if (!"删除中...".equals(deleteHint.getText().toString()))
                    deleteHint.setText("拖动到此处删除");
            }
        }

        /**
         * Swiping is off so that only drags move items; onSwiped is therefore never reached.
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }
    }
}
