/*
 * Shows a store's info and decoration settings as a multi-type list and lets the user replace a
 * picture in it. The page is loaded from linkUrl and reloaded whenever STORE_INFO_CHANGE_DATA is
 * posted, and the reply is flattened into storeItems for StoreInfoAdapter. A STORE_INFO_CHANGE_PIC
 * event records the row position and upload link, then opens a photo picker once storage
 * permission is granted. The chosen or captured image is cropped to a 300 px square file, decoded,
 * encoded and sent by submitPicture. A successful reply writes the new picture URL back into the
 * remembered row. Both requests come back through onTaskResponse and are told apart by task name.
 */
package com.evtatec.lvyouquan.activity;

import rxbus.RxBus;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.StoreInfoAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.BaseBean;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.StoreSetRecyclerBean;
import com.evtatec.lvyouquan.bean.StoreSetRecyclerModel;
import com.evtatec.lvyouquan.bean.UploadPicture;
import com.evtatec.lvyouquan.bean.WrapStoreSetRecyclerModel;
import com.evtatec.lvyouquan.listener.TaskResponseListener;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.PhotoPickerDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 门店信息和门店装修
 */

public class StoreInfoAndDecorationActivity extends BaseActivity implements View.OnClickListener, TaskResponseListener.ResponseCallback {

    private TextView titleText;
    private View backButton;
    private RecyclerView decorationList;
    private StoreInfoAdapter storeAdapter;
    private List<StoreSetRecyclerBean> storeItems;
    private String linkUrl;
    private PhotoPickerDialog pictureDialog;
    private Uri cropImageUri; //拍照或从相册选取完, 剪切照片后返回的图片的Uri
    /**
     * Upload link from the last picture event; submitPicture parses the parameter key and the
     * endpoint out of it.
     */
    private String uploadLinkUrl;
    /**
     * List position from the last picture event. The upload reply replaces the value of the row at
     * this index, so the list must keep its order while an upload is pending.
     */
    private int clickedPosition;
    private Observable<StoreInfoAdapter.PicChangeEvent> picChangeSubscription;
    private Observable<Boolean> dataChangeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_decoration);
        linkUrl = getIntent().getStringExtra("linkUrl");
        findViews();
        subscribeEvents();
        setupList();
        // The views and the list must exist before the first reply arrives, since parseStoreInfo
        // writes the title and the adapter's list.
        requestStoreInfo();
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.id_tv_title);
        backButton = findViewById(R.id.id_iv_back_decoration);
        decorationList = (RecyclerView) findViewById(R.id.id_rv_store_decoration);
    }

    private void subscribeEvents() {
        picChangeSubscription = RxBus.getInstance().register("STORE_INFO_CHANGE_PIC", StoreInfoAdapter.PicChangeEvent.class);
        picChangeSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StoreInfoAdapter.PicChangeEvent>() {
            @Override
            public void accept(StoreInfoAdapter.PicChangeEvent picChangeEvent) {
                // Without storage permission only the permission request is made, and the event's
                // position and link are not kept, so the user must tap the picture again after
                // granting.
                int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    android.support.v4.app.ActivityCompat.requestPermissions(StoreInfoAndDecorationActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                } else {
                    clickedPosition = picChangeEvent.getPosition();
                    uploadLinkUrl = picChangeEvent.getLinkUrl();
                    // The dialog is created on first use and reused for later events.
                    if (pictureDialog == null) {
                        pictureDialog = new PhotoPickerDialog(StoreInfoAndDecorationActivity.this);
                    }
                    pictureDialog.show();
                }
            }
        });
        dataChangeSubscription = RxBus.getInstance().register("STORE_INFO_CHANGE_DATA", Boolean.class);
        dataChangeSubscription.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean needUpdate) {
                // Any posted value, true or false, triggers a full reload.
                requestStoreInfo();
            }
        });
    }

    private void setupList() {
        backButton.setOnClickListener(this);
        // This is the list handed to the adapter; parseStoreInfo and onTaskResponse change it in
        // place and then notify the adapter.
        storeItems = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        decorationList.setLayoutManager(layoutManager);
        storeAdapter = new StoreInfoAdapter(this, storeItems);
        decorationList.setAdapter(storeAdapter);
    }

    /**
     * Sends the common params as JSON to BASE_URL + linkUrl. The reply reaches onTaskResponse under
     * "TASK_NAME_REQUEST_STORE_AND_DECORATION".
     */
    private void requestStoreInfo() {
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        JSONObject jsonObject = new JSONObject(params);
        LogUtil2.log("url = " + ApiUrls.BASE_URL + linkUrl + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest
                (ApiUrls.BASE_URL + linkUrl, jsonObject,
                        new TaskResponseListener(this, "TASK_NAME_REQUEST_STORE_AND_DECORATION"));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * @param result 包含Name和BusinessShopSelfModelList的json,
     *               由于RecyclerView使用时需要多布局数据, 需拆分开保存于storeItems中
     */
    private void parseStoreInfo(String result) {
        WrapStoreSetRecyclerModel wrapModel = ApiParamUtil.createGson().fromJson(result, WrapStoreSetRecyclerModel.class);
        String name = wrapModel.getName(); //用于标题, 重复请求时该值重复赋值
        titleText.setText(name);

        List<StoreSetRecyclerModel> modelList = wrapModel.getBusinessShopSelfModelList();
        List<StoreSetRecyclerBean> shopBeans = new ArrayList<>();
        // The title is already set at this point, so an empty model list updates the title but
        // leaves the previous rows on screen.
        if (modelList == null || modelList.size() == 0) {
            LogUtil2.log("modelList 为空");
            return;
        }
        for (int i = 0; i < modelList.size(); i++) {
            StoreSetRecyclerModel model = modelList.get(i);
            // Each group becomes a header row of item type 3, followed by its children.
            shopBeans.add(new StoreSetRecyclerBean(model.getName(), 3));
            List<StoreSetRecyclerBean> beanList = model.getBusinessShopFirstChild();
            if (beanList == null || beanList.size() == 0) {
                continue;
            }
            for (int j = 0; j < beanList.size(); j++) {
                StoreSetRecyclerBean bean = beanList.get(j);
                String type = bean.getValueType();
                // valueType maps to item type: "0" to 2, "1" to 0, "2" to 4, and any other value
                // keeps the bean's existing item type. For example, a group with children of types
                // "1" and "0" yields rows typed 3, 0, 2.
                if ("0".equals(type)) {
                    bean.setItemType(2);
                } else if ("1".equals(type)) {
                    bean.setItemType(0);
                } else if ("2".equals(type)) {
                    bean.setItemType(4);
                }
                shopBeans.add(bean);
            }
        }
        //Adapter更新
        storeItems.clear();
        storeItems.addAll(shopBeans);
        storeAdapter.notifyDataSetChanged();
    }

    private void submitPicture(String picUrl) {
        if (TextUtils.isEmpty(uploadLinkUrl)) {
            LogUtil2.log("上传LinkUrl为空");
            return;
        }
        //uploadLinkUrl中含有参数的key("/Key="之后)和真实上传接口地址("/Url="之后)
        String linkUrlLow = uploadLinkUrl;
        // The first 17 characters are skipped. The rest must contain "/Key=" followed later by
        // "/Url=", or substring throws. The key is the text between the markers (5 is the marker
        // length) and the endpoint is everything after "/Url=". For example, a remainder of
        // "/Key=Logo/Url=Shop/Up" gives key "Logo" and endpoint "Shop/Up".
        String logoStr = linkUrlLow.substring(17, linkUrlLow.length());
        String key = logoStr.substring(logoStr.indexOf("/Key=") + 5, logoStr.indexOf("/Url="));
        String url = logoStr.substring(logoStr.indexOf("/Url=") + 5); //真实上传地址
        // The loading dialog is dismissed in onTaskResponse for either task and on failure.
        AppUtils.showLoadingDialog(this);
        //拼接参数
        Map<String, Object> params = new HashMap<>();
        ApiParamUtil.fillCommonParams(params, this);
        // The value sent under the parsed key is the string passed in; onActivityResult passes the
        // encoded cropped bitmap.
        params.put(key, picUrl);
        JSONObject jsonObject = new JSONObject(params);
        //请求
        LogUtil2.log("url = " + ApiUrls.BASE_URL + url + "\nparams = " + jsonObject);
        HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.BASE_URL + url, jsonObject,
                new TaskResponseListener(this, "TASK_NAME_SUBMIT_PIC"));
        LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Asks a system crop activity to cut the image at uri to a 1:1, 300 by 300 JPEG. Because
     * return-data is false, the result is written to lyq/small.jpg on external storage. Its Uri is
     * kept in cropImageUri for the request-code 12 branch of onActivityResult, and each crop
     * overwrites that file.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);

        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // 设置裁剪图片宽高
        int outputSize = 300;
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // 是否返回bitmap对象
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);

        //给相片设置一个临时存放的地址
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File file = new File(Environment.getExternalStorageDirectory(), "lyq/");
        if (!file.exists()) {
            file.mkdirs();
        }
        cropImageUri = Uri.fromFile(new File(file, "small.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        startActivityForResult(intent, 12);
    }

    @Override
    public void onTaskResponse(String taskName, JSONObject result) {
        // Both tasks share the success check; a failure of either is logged and shown as a toast
        // with the server's error code and message.
        String resultStr = result.toString();
        LogUtil2.log("result = " + resultStr);
        BaseBean baseBean = ApiParamUtil.parseBaseBean(resultStr);
        if (baseBean.isSuccess()) {
            if ("TASK_NAME_REQUEST_STORE_AND_DECORATION".equals(taskName)) {
                parseStoreInfo(resultStr);
            } else if ("TASK_NAME_SUBMIT_PIC".equals(taskName)) {
                ToastUtil.showTransientToast(this, "上传成功", Toast.LENGTH_SHORT);
                UploadPicture uploadPicture = ApiParamUtil.createGson().fromJson(resultStr, UploadPicture.class);
                String picUrl = uploadPicture.PicUrl;
                // An empty picture URL still shows the success toast but leaves the preference,
                // the bus and the list unchanged.
                if (TextUtils.isEmpty(picUrl)) {
                    //上传图片成功, 但返回数据中不含图片url
                } else {
                    //存储新的图片地址
                    AppPreferences.setPhotoImgUrl(this, picUrl);
                    // Listeners on STORE_ICON_CHANGE receive the new URL.
                    RxBus.getInstance().post("STORE_ICON_CHANGE", picUrl);
                    //更新Adapter数据
                    StoreSetRecyclerBean newBean = storeItems.get(clickedPosition);
                    storeItems.remove(clickedPosition);
                    newBean.setValue(picUrl);
                    storeItems.add(clickedPosition, newBean);
                    storeAdapter.notifyItemChanged(clickedPosition);
                }
            }
        } else {
            //服务器Failed
            LogUtil2.log("服务器访问失败 ErrorCode = " + baseBean.getErrorCode() + " , ErrorMsg = " + baseBean.getErrorMsg());
            ToastUtil.showTransientToast(this, "服务器访问失败 ErrorCode = " + baseBean.getErrorCode() + " , ErrorMsg = " + baseBean.getErrorMsg(), Toast.LENGTH_SHORT);
        }
        AppUtils.dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain: 11 (picked image) and 101 (captured photo) both lead to cropImage,
        // whose result comes back as 12 and is uploaded.
        switch (requestCode) {
            case 11:
                //返回的图片Uri, 进行剪切
                if (data != null && data.getData() != null) {
                    if (resultCode == RESULT_OK) {
                        cropImage(data.getData());
                    }
                }
                break;
            case 12:
                //处理剪切后的图片
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        if (cropImageUri != null) {
                            // Reads the cropped file through the content resolver;
                            // try-with-resources closes the stream even if decoding fails.
                            try (InputStream cropStream = getContentResolver().openInputStream(cropImageUri)) {
                                bitmap = BitmapFactory.decodeStream(cropStream);
                            }
                        }
                        // decodeStream returns null for data it cannot decode, and then nothing is
                        // uploaded.
                        if (bitmap != null) {
                            //这里拿到的bitmap是裁剪后的图像
                            submitPicture(ImageUtil.encodeBitmap(bitmap));
                        }
                    } catch (IOException e) {
                        // A missing or unreadable file is only logged; no upload starts and no
                        // loading dialog is shown.
                        e.printStackTrace();
                    }
                }
                break;
            case 101:
                //OPPO手机拍照测试
                if (resultCode == RESULT_OK) {
                    // Expects the captured photo at bodoo/zhaopian.jpg on external storage.
                    File file = new File(Environment.getExternalStorageDirectory(), "bodoo/");
                    File out = new File(file, "zhaopian.jpg");
                    Uri contentUri;
                    // The authority built here must match the app's declared FileProvider, or
                    // getUriForFile throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 7.0 以上使用FileProvider获取Uri
                        contentUri = FileProvider.getUriForFile(this, "com.evtatec.lvyouquan" +
                                ".fileProvider", out);
                        LogUtil2.log( "OPPO 拍照测试 contenrUri = " + contentUri);
                    }else{
                        contentUri = Uri.fromFile(out);
                        LogUtil2.log("OPPO 拍照测试 contenrUri = " + contentUri);
                    }
                    if (contentUri != null) {
                        LogUtil2.log( "OPPO 拍照测试");
                        cropImage(contentUri);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in setupList.
        int viewId = v.getId();
        if (viewId == R.id.id_iv_back_decoration) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // shouldShowRequestPermissionRationale is true after a plain refusal, so the dialog
            // asks again. It is false once the user chose not to be asked again, so the dialog
            // offers the app's system settings page instead.
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                //申请权限时拒绝了授权的回调信息
                builder.setMessage("上传头像需要文件读写的权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.support.v4.app.ActivityCompat.requestPermissions(StoreInfoAndDecorationActivity.this,
                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                0);
                    }
                });
            } else {
                //选中了勾选框"再也不询问"
                builder.setMessage("没有文件读写的权限，需要您手动打开");
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
            // Cancel just closes the dialog and leaves the permission denied.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both bus subscriptions registered in subscribeEvents.
        RxBus.getInstance().unregister("STORE_INFO_CHANGE_PIC", picChangeSubscription);
        RxBus.getInstance().unregister("STORE_INFO_CHANGE_DATA", dataChangeSubscription);
    }
}
