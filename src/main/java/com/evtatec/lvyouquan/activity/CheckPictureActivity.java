/*
 * Shows a grid of document photos for one order customer and lets the user add, preview and remove
 * them. It saves the resulting image URL list to the server. onCreate must build the views first,
 * because setupViews creates the adapter and seeds photoList with a blank entry that later inserts
 * go in front of. Intent extras are read next, then server attachments are fetched and inserted.
 * Picker and preview screens return lists through onActivityResult, which edits photoList in place
 * and sets the static canEdit flag. Saving is two chained posts, savePictures then
 * returnPicturesToDetail, which sets result 1001 and finishes.
 */
package com.evtatec.lvyouquan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PhotoGridAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.OrderCustomer;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.bean.UploadDocumentInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.DialogSimple;
import com.evtatec.lvyouquan.view.IosConfirmDialog;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 选择证照类
 */
public class CheckPictureActivity extends BaseActivity implements Response.ErrorListener,View.OnClickListener{
    /**
     * Built over photoList in setupViews; every change to photoList here is followed by
     * notifyDataSetChanged.
     */
    private PhotoGridAdapter photoAdapter;
    /**
     * Inserts use index size()-1, so the element that was last before the insert stays at the end
     * and new photos go in front of it.
     */
    private ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
    /**
     * Parsed from the "value" extra; only its ObjectId is used, as the customer id when the
     * "ObjectId" extra is empty.
     */
    private UploadDocumentInfo documentInfo;
    /**
     * Not null after readIntentExtras, because a missing "ObjectId" extra becomes "".
     */
    private String orderCustomerId;
    private TextView zipNameView;
    private LinearLayout enclosureLayout;
    /**
     * Set after a long-press marks every entry deletable; a tap on position 0 or on the save row
     * clears it before doing anything else.
     */
    private boolean deleteMode = false;
    /** 展示图片时不能编辑修改图片了 */
    private boolean cannotSave;
    /**
     * Static, so one value is shared by every instance; the back button asks about saving only
     * while it is true.
     */
    public static boolean canEdit;

    private void readIntentPictures() {
        ArrayList<PhotoInfo> list = getIntent().getParcelableArrayListExtra("picList");
        // A missing "operation" becomes "0", so editing is enabled unless the caller passes
        // exactly "1".
        String operation = getIntent().getStringExtra("operation")==null?"0":getIntent().getStringExtra("operation");
        canEdit = !operation.equals("1");
        // canEdit is set before this early return, so it is updated even when no pictures are
        // passed.
        if (list == null) {
            return;
        } else {
            // Depends on setupViews having added the blank entry: with size 1 the index is 0,
            // which puts the passed pictures ahead of it.
            photoList.addAll(photoList.size() -1, list);
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void fetchAttachments() {
        AppUtils.showLoadingDialog(this);
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        // An explicit "ObjectId" extra wins; otherwise documentInfo's ObjectId is used, which
        // needs the "value" extra.
        if (orderCustomerId.equals("")) {
            map.put("OrderCustomerId", documentInfo.ObjectId);
        } else {
            map.put("OrderCustomerId", orderCustomerId);
        }
        JSONObject mapparam = new JSONObject(map);
        HeaderJsonObjectRequest req = new HeaderJsonObjectRequest(ApiUrls.ORDER_CUSTOMER_ATTACHMENTS_URL, mapparam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        try {
                            // Unlike the save requests, a non-success reply here shows nothing,
                            // and the grid keeps what it already had.
                            if (response.getString("IsSuccess").equals("1")) {
                                // The whole response is parsed again with Gson into OrderCustomer;
                                // the JSONObject was used only for the IsSuccess check.
                                OrderCustomer orderCustomer = ApiParamUtil.createGson().fromJson(json, OrderCustomer.class);
                                for (int i = 0; i < orderCustomer.getOrderCustomerAttachmentList().size(); i++) {
                                    PhotoInfo photo = new PhotoInfo();
                                    photo.PicUrl = orderCustomer.getOrderCustomerAttachmentList().get(i).getImageUrl();
                                    // Each attachment becomes a PhotoInfo with only PicUrl set,
                                    // inserted before the last element so the server's order is
                                    // kept.
                                    photoList.add(photoList.size() - 1, photo);
                                }
                                photoAdapter.notifyDataSetChanged();
                                // The attachment row is shown with ZipName only when IshaveZip is
                                // "1"; any other value hides it.
                                if (orderCustomer.IshaveZip.equals("1")) {
                                    enclosureLayout.setVisibility(LinearLayout.VISIBLE);
                                    zipNameView.setText(orderCustomer.ZipName);
                                } else {
                                    enclosureLayout.setVisibility(LinearLayout.GONE);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, this);
        mQueue.add(req);
    }

    private void readIntentExtras() {
        // Absent extras become "", so the equals("") tests here and in the request builders never
        // see null.
        String orderCustomerData = getIntent().getStringExtra("value") == null ? "" : getIntent().getStringExtra("value");
        orderCustomerId = getIntent().getStringExtra("ObjectId") == null ? "" : getIntent().getStringExtra("ObjectId");
        if (!orderCustomerData.equals("")) {
            documentInfo = ApiParamUtil.createGson().fromJson(orderCustomerData, UploadDocumentInfo.class);
        }
    }

    private void setupViews() {
        GridView gridView = (GridView) findViewById(R.id.gv_choose_picture);
        LinearLayout saveLayout = (LinearLayout) findViewById(R.id.ll_save);
        enclosureLayout = (LinearLayout) findViewById(R.id.ll_check_enclosure);
        zipNameView = (TextView) findViewById(R.id.tv_zip_name);
        TextView typeText = (TextView) findViewById(R.id.tv_longclick_toast);

        saveLayout.setOnClickListener(this);
        enclosureLayout.setOnClickListener(this);
        // cannotSave true means view-only: the save row and the long-press hint are hidden, and
        // taps on the grid open the preview for browsing only.
        cannotSave = this.getIntent().getBooleanExtra("cannotSave", false);
        saveLayout.setVisibility(cannotSave ? View.GONE : View.VISIBLE);
        typeText.setVisibility(cannotSave ? View.GONE : View.VISIBLE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               // Back asks about saving only when editing is allowed and canEdit is true;
               // otherwise it closes at once without saving.
               if(!cannotSave){//判断是否为查看图片
                   if(canEdit){
                       //有编辑则弹出对话框询问是否保存
                       final IosConfirmDialog dialog = new IosConfirmDialog(CheckPictureActivity.this,"是否保存当前页面的操作？", "保存","放弃");
                       dialog.setActionListener(new IosConfirmDialog.ActionListener() {
                           @Override
                           public void onCancel() {
                               dialog.dismiss();
                               finish();
                           }

                           @Override
                           public void onSave() {
                               // The dialog closes at once while the save runs; the activity
                               // finishes only when both chained requests succeed.
                               savePictures();
                               dialog.dismiss();
                           }
                       });
                       dialog.show();
                   }else {
                       finish();
                   }
               }else {
                   finish();
               }
            }
        });

        // Blank entry with no URL; insert positions elsewhere depend on it being in the list
        // before any photos are added.
        PhotoInfo blankPhoto = new PhotoInfo();
        photoList.add(blankPhoto);
        photoAdapter = new PhotoGridAdapter(this, photoList);
        photoAdapter.setShowCamera(cannotSave);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a long-press flags every entry as deletable, the blank one
                // included; the event is always consumed by returning true.
                if(!cannotSave){//判断能否编辑照片墙
                    for(int i=0;i<photoList.size();i++){
                        photoList.get(i).canDelete = true;
                    }
                    deleteMode = true;
                    photoAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                                        {
                                            public void onItemClick(AdapterView<?> parent, View view,int position, long id)
                                            {
                                                if(!cannotSave){//判断能否编辑照片墙
                                                    // Position 0 acts as a control: in delete mode a tap
                                                    // leaves delete mode, otherwise it opens
                                                    // ChoosePictureActivity, whose list comes back
                                                    // through onActivityResult.
                                                    if(position == 0){
                                                        if(deleteMode){
                                                            deleteMode = false;
                                                            for(int i=0;i<photoList.size();i++){
                                                                photoList.get(i).canDelete = false;
                                                            }
                                                            photoAdapter.notifyDataSetChanged();
                                                        }else{
                                                            Intent choosePictureIntent = new Intent(CheckPictureActivity.this, ChoosePictureActivity.class);
                                                            choosePictureIntent.putExtra("enterType", "checkPictureActivity");
                                                            startActivityForResult(choosePictureIntent, 1);
                                                        }

                                                    }else{
                                                        Intent intent = new Intent(CheckPictureActivity.this,PreViewPagerActivity.class);
                                                        // In edit mode the preview index is position - 1, so
                                                        // tapping position 3 sends 2.
                                                        intent.putExtra("picPosition", position -1);
                                                        intent.putExtra("isDelete", "2");
                                                        intent.putParcelableArrayListExtra("dataList", photoList);
                                                        startActivityForResult(intent, 200);
                                                    }
                                                }else{
                                                    Intent intent = new Intent(CheckPictureActivity.this,PreViewPagerActivity.class);
                                                    // In view-only mode the position is passed
                                                    // unchanged, and picBrowse is added to the extras.
                                                    intent.putExtra("picPosition", position );
                                                    intent.putExtra("isDelete", "2");
                                                    intent.putExtra("picBrowse", "picBrowse");
                                                    intent.putParcelableArrayListExtra("dataList", photoList);
                                                    startActivityForResult(intent, 200);
                                                }
                                            }
                                        });
    }

    private void savePictures() {
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        List<String> imgUrlList = new ArrayList<String>();
        // Collects URLs from index 1 up to, but not including, the last element; with five
        // entries, indices 1, 2 and 3 are sent.
        for (int i = 1; i < photoList.size() - 1; i++) {
            imgUrlList.add(photoList.get(i).getPicUrl());
        }
        AppUtils.showLoadingDialogWithText(this, "正在发送请求中");
        // Wrapping the list in a JSONArray makes it a JSON array inside the request body.
        map.put("OrderCustomerImageUrl", new JSONArray(imgUrlList));
        if (orderCustomerId.equals("")) {
            map.put("OrderCustomerId", documentInfo.ObjectId);
        } else {
            map.put("OrderCustomerId", orderCustomerId);
        }

        JSONObject mapparam = new JSONObject(map);
        HeaderJsonObjectRequest req = new HeaderJsonObjectRequest(ApiUrls.SAVE_CUSTOMER_IMAGES_URL, mapparam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (response.getString("IsSuccess").equals("1")) {
                                // The same list is posted to the second endpoint only after this
                                // first save succeeds.
                                returnPicturesToDetail();
                            } else {
                                ToastUtil.showTransientToast(CheckPictureActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, this);
        mQueue.add(req);
    }

    /**
     * Rebuilds the same id and URL payload as savePictures from the current photoList and posts it
     * to the submit endpoint. On success it returns result code 1001 and closes. It shows no
     * loading dialog of its own, because savePictures dismissed its dialog before calling here.
     */
    private void returnPicturesToDetail() {
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        List<String> imgUrlList = new ArrayList<String>();
        for (int i = 1; i < photoList.size() - 1; i++) {
            imgUrlList.add(photoList.get(i).getPicUrl());
        }
        map.put("OrderCustomerImageUrl", new JSONArray(imgUrlList));
        if (orderCustomerId.equals("")) {
            map.put("OrderCustomerId", documentInfo.ObjectId);
        } else {
            map.put("OrderCustomerId", orderCustomerId);
        }
        JSONObject mapparam = new JSONObject(map);
        HeaderJsonObjectRequest req = new HeaderJsonObjectRequest(ApiUrls.SUBMIT_CUSTOMER_IMAGES_URL, mapparam,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("IsSuccess").equals("1")) {
                                Intent intent = new Intent(CheckPictureActivity.this, ProductDetailActivity.class);
                                // setResult hands this intent back to whichever activity started
                                // this one, with code 1001; the class named in the intent does not
                                // pick the receiver.
                                setResult(1001, intent);//回传值
                                finish();
                            } else {
                                ToastUtil.showTransientToast(CheckPictureActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, this);
        mQueue.add(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by resultCode, not requestCode, so the picker and the preview are
        // distinguished by the codes they return.
        switch(resultCode){
            // Picker result: the returned pictures go in before the last element, and canEdit is
            // set so that leaving prompts a save.
            case 1:
                canEdit = true;
                ArrayList<PhotoInfo> picList = data.getParcelableArrayListExtra("picList");
                photoList.addAll(photoList.size() - 1, picList);
                photoAdapter.notifyDataSetChanged();
                break;
            // Handled the same way as code 1.
            case 2:
                canEdit = true;
                ArrayList<PhotoInfo> imgList = data.getParcelableArrayListExtra("picList");
                photoList.addAll(photoList.size() - 1, imgList);
                photoAdapter.notifyDataSetChanged();
                break;
            // The preview returns the whole edited list, which replaces photoList; if it comes
            // back empty, a blank entry is added first so the grid still has a position 0.
            case 100:
                canEdit = true;
                photoList.clear();
                ArrayList<PhotoInfo> dataList = data.getParcelableArrayListExtra("dataList");
                if(dataList.size() == 0){
                    PhotoInfo photo = new PhotoInfo();
                    photoList.add(photo);
                }
                photoList.addAll(dataList);
                photoAdapter.setShowCamera(cannotSave);
                photoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.ll_check_enclosure:
                new DialogSimple(this).show();
                break;
            case R.id.ll_save:
                // In delete mode the save row first acts as "done" and clears the delete flags; a
                // second tap then saves.
                if(deleteMode){
                    deleteMode = false;
                    for(int i=0;i<photoList.size();i++){
                        photoList.get(i).canDelete = false;
                    }
                    photoAdapter.notifyDataSetChanged();
                }else{
                    savePictures();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setupPage must come before setupViews, which looks up views in this layout.
        setupPage(R.layout.ac_check_picture, "选择证照附件", 2);
        setupViews();
        readIntentExtras();
        readIntentPictures();
        // Runs last, because it needs orderCustomerId from readIntentExtras and the adapter from
        // setupViews.
        fetchAttachments();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shared by all three requests; it also runs for the submit request, which shows no dialog
        // of its own.
        AppUtils.dismissLoadingDialog();
        ToastUtil.showTransientToast(this, "网络请求失败", Toast.LENGTH_SHORT);
    }
}
