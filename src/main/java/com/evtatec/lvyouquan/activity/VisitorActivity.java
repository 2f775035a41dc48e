/*
 * Shows the photos attached to one order customer as a grid, loads the existing ones from the
 * server, and lets the user add more from the camera or the gallery, with each new picture
 * uploaded and then inserted into the grid. The shared photos list gets a blank entry when the
 * screen is built. New photos are inserted just before that entry, and the selection loops stop
 * one short of it. The toolbar item switches edit mode, which shows check boxes. In edit mode the
 * checked photos can be deleted on the server or submitted back to the calling screen. Request
 * codes 1 (camera) and 2 (gallery) connect onCamera and onPhoto to onActivityResult.
 */
package com.evtatec.lvyouquan.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PhotoGridAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.OrderCustomer;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.bean.UploadPicture;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.TakePhotoDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener, TakePhotoDialog.OnTakePhotoListener {
    /**
     * The same list instance is handed to the adapter, so every change here is followed by
     * notifyDataSetChanged to redraw the grid.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    /**
     * photoPath is one fixed file that the camera writes into and that is overwritten each time;
     * customerId and pictureType come from intent extras and are sent with the requests.
     */
    private String photoPath, customerId, pictureType;
    private PhotoGridAdapter2 adapter;
    private MenuItem editMenuItem;
    /**
     * Besides the check boxes, this flag decides the menu title when the menu is (re)created and
     * whether a freshly uploaded photo shows its check box.
     */
    private boolean editMode = false;

    /**
     * Runs in onCreate after setupPage and before loadCustomerPhotos, because that load needs the
     * adapter and the blank entry created here.
     */
    private void initPhotoViews() {
        customerId = getIntent().getStringExtra("customerId");
        pictureType = getIntent().getStringExtra("PictureType");

        photoPath = Environment.getExternalStorageDirectory().getPath() + "/zhaopian.jpg";
        setupMenuListener();
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout sortSureLayout = (LinearLayout) findViewById(R.id.ll_sort_sure);
        LinearLayout sortDelLayout = (LinearLayout) findViewById(R.id.ll_sort_del);
        // The blank entry is added first, so the list starts as [blank] and every later insertion
        // at size()-1 lands in front of it.
        PhotoInfo tPhoto = new PhotoInfo();
        photos.add(tPhoto);
        adapter = new PhotoGridAdapter2(photos, 2);
        gridView.setAdapter(adapter);

        sortSureLayout.setOnClickListener(this);
        sortDelLayout.setOnClickListener(this);
    }

    /**
     * Toolbar handler for the right-hand action; it switches edit mode and always reports the
     * click as handled.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_right) {
                // Leaving edit mode clears isChecked as well as visibility, so any selection is
                // thrown away.
                if (editMode == true) {
                    editMode = false;
                    editMenuItem.setTitle("编辑");
                    for (PhotoInfo photoInfo : photos) {
                        photoInfo.isCheckVisible = false;
                        photoInfo.isChecked = false;
                    }
                } else if (photos.size() <= 1) {
                    ToastUtil.showTransientToast(VisitorActivity.this, "请添加照片", Toast.LENGTH_SHORT);
                } else {
                    editMode = true;
                    editMenuItem.setTitle("取消");
                    // Every entry except the last becomes checkable; e.g. 3 photos plus the blank
                    // entry (size 4) makes indices 0 to 2 visible.
                    for (int i = 0; i < photos.size(); i++) {
                        if (i < photos.size() - 1) {
                            photos.get(i).isCheckVisible = true;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
            return true;
        }
    };

    private void setupMenuListener() {
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Type 0 is the delete path of operateSelectedPhotos.
     */
    private void deleteSelectedPhotos() {
        operateSelectedPhotos(0);
    }

    /**
     * Posts the common parameters plus OrderCustomerId. On IsSuccess "1" it maps each attachment's
     * image URL to a new PhotoInfo, keeping the server's order. Network failures go to
     * onErrorResponse, which also closes the loading dialog.
     */
    private void loadCustomerPhotos() {
        AppUtils.showLoadingDialog(this);
        String url = ApiUrls.ORDER_CUSTOMER_DETAIL_URL;
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        ApiParamUtil.fillCommonParams(map, this);
        map.put("OrderCustomerId", customerId);
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest customerRegisterRequest = new HeaderJsonObjectRequest(
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        String json = response.toString();
                        try {
                            // A missing IsSuccess or ErrorMsg key throws JSONException, which is
                            // only logged; the dialog was already dismissed above.
                            if (response.getString("IsSuccess").equals("1")) {
                                Gson gson = ApiParamUtil.createGson();
                                OrderCustomer bean = gson.fromJson(json, OrderCustomer.class);
                                for (int i = 0; i < bean.getOrderCustomerAttachmentList().size(); i++) {
                                    PhotoInfo tPhoto = new PhotoInfo();
                                    tPhoto.PicUrl = bean.getOrderCustomerAttachmentList().get(i).getImageUrl();
                                    // Insertion before the blank entry grows [blank] into [a,
                                    // blank] and then into [a, b, blank].
                                    photos.add(photos.size() - 1, tPhoto);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showTransientToast(VisitorActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                this);
        mQueue.add(customerRegisterRequest);
    }

    /**
     * Turns a URI into a file path. A URI with no scheme or a file scheme yields its path. A
     * content scheme is looked up through the DATA column. Any other scheme, an empty cursor or a
     * missing column yields null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    @SuppressLint("NewApi")
    public static String getDocumentImagePath(Context context, Uri uri) {
        if (uri.toString().contains("storage")) {
            return uri.toString();
        }
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String thePath = null;
        // DocumentProvider：按文档id在媒体库中查询路径
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // For example, a document id of "image:42" gives "42" as the media id.
            String[] split = docId.split(":");
            String imgId = split[1];
            String[] column = {MediaStore.Images.Media.DATA};
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{imgId}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                thePath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            // 如果是content类型的Uri
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String imageFilePath = cursor.getString(columnIndex);
            thePath = imageFilePath;
            cursor.close();
        }
        return thePath;
    }

    /**
     * Type 1 sends the checked URLs. Type 0 sends the unchecked URLs, which are the ones to keep.
     * Both leave out the blank last entry. Nothing is sent unless at least one photo is checked.
     */
    private void operateSelectedPhotos(final int type) {
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map map = new HashMap<>();
        ApiParamUtil.fillCommonParams(map, this);
        JSONArray picUrls = new JSONArray();
        int checkedCount = 0;
        //提交选中的图片
        if (type == 1) {
            for (int i = 0; i < photos.size() - 1; i++) {
                if (photos.get(i).isChecked == true) {
                    checkedCount++;
                    picUrls.put(photos.get(i).PicUrl);
                }
            }
        } else {
            // For a (checked), b and c, picUrls becomes [b, c] and checkedCount becomes 1.
            for (int i = 0; i < photos.size() - 1; i++) {
                if (!photos.get(i).isChecked) {
                    picUrls.put(photos.get(i).PicUrl);
                } else {
                    checkedCount++;
                }
            }
        }

        // Returning here means no request is made and no loading dialog is left open, because the
        // dialog is only shown below.
        if (checkedCount == 0) {
            ToastUtil.showTransientToast(VisitorActivity.this, "请选择点击上方编辑按钮选择图片", Toast.LENGTH_SHORT);
            return;
        }

        AppUtils.showLoadingDialogWithText(this, "正在发送请求中");

        map.put("OrderCustomerImageUrl", picUrls);
        map.put("OrderCustomerId", customerId);
        JSONObject jsonObject = new JSONObject(map);
        String url = ApiUrls.BASE_URL + "Order/OperationOrderCustomerAttachment";

        HeaderJsonObjectRequest customerRegisterRequest = new HeaderJsonObjectRequest(
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppUtils.dismissLoadingDialog();
                        try {
                            if (response.getString("IsSuccess").equals("1")) {
                                if (type == 0) {   //删除图片
                                    // Removing from the back keeps the indices of the entries not
                                    // yet visited valid.
                                    for (int i = photos.size() - 1; i >= 0; i--) {
                                        if (photos.get(i).isChecked) {
                                            photos.remove(i);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Once only the blank entry is left, edit mode is switched
                                    // off. The null check covers a menu that has not been created
                                    // yet.
                                    if (photos.size() == 1 && editMenuItem != null) {
                                        editMode = false;
                                        editMenuItem.setTitle("编辑");
                                    }
                                } else if (type == 1) {   //提交选中的图片
                                    ToastUtil.showTransientToast(VisitorActivity.this, "图片已上传成功", Toast.LENGTH_SHORT);
                                    Intent intent = new Intent(VisitorActivity.this, ProductDetailActivity.class);
                                    intent.putExtra("data", 1);
                                    // A pictureType of "7" returns result code 13 with only the
                                    // "data" extra. Every other type returns 26 along with the
                                    // checked URLs.
                                    if (pictureType.equals("7")) {
                                        setResult(13, intent);
                                    } else {
                                        ArrayList<String> checkedPicUrl = new ArrayList<String>();
                                        // Only checked photo URLs before the placeholder go
                                        // into the list.
                                        for (int i = 0; i < photos.size() - 1; i++) {
                                            if (photos.get(i).isChecked) {
                                                checkedPicUrl.add(photos.get(i).PicUrl);
                                            }
                                        }
                                        intent.putStringArrayListExtra("checkedPicUrl", checkedPicUrl);
                                        setResult(26, intent);
                                    }
                                    finish();
                                }
                            } else {
                                ToastUtil.showTransientToast(VisitorActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                },
                this);
        mQueue.add(customerRegisterRequest);
    }


    /**
     * Sends the encoded image with PictureType, without the common parameters and without a
     * loading dialog. On success the new entry keeps the local file URI in url and the server's
     * address in PicUrl, and is inserted before the blank entry.
     */
    public void uploadPicture(final String fileStreamData, final File file) {
        String url = ApiUrls.UPLOAD_PICTURE_URL;
        RequestQueue mQueue = LYQApplication.getInstance().getRequestQueue();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("FileStreamData", fileStreamData);
        map.put("PictureType", pictureType);
        JSONObject jsonObject = new JSONObject(map);
        HeaderJsonObjectRequest customerRegisterRequest = new HeaderJsonObjectRequest(
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String json = response.toString();
                        Gson gson = ApiParamUtil.createGson();
                        UploadPicture bean = gson.fromJson(json, UploadPicture.class);
                        if (bean.IsSuccess.equals("1")) {
                            ToastUtil.showTransientToast(VisitorActivity.this, "上传成功", Toast.LENGTH_SHORT);
                            PhotoInfo tPhoto = new PhotoInfo();
                            // A photo added while in edit mode shows its check box, matching the
                            // entries around it.
                            if (editMode) {
                                tPhoto.isCheckVisible = true;
                            }
                            tPhoto.url = Uri.fromFile(file).toString();
                            tPhoto.PicUrl = bean.PicUrl;
                            photos.add(photos.size() - 1, tPhoto);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showTransientToast(VisitorActivity.this, bean.ErrorMsg, Toast.LENGTH_SHORT);
                        }
                    }

                },
                this);
        mQueue.add(customerRegisterRequest);
    }

    /**
     * Flips the check on one entry by its grid position and redraws.
     */
    public void toggleCheckedAt(int position) {
        photos.get(position).isChecked = !photos.get(position).isChecked;
        adapter.notifyDataSetChanged();
    }

    /**
     * The order matters: setupPage builds the layout and toolbar, initPhotoViews reads the extras
     * and creates the adapter, and only then can loadCustomerPhotos fill the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupPage(R.layout.attach_activity, "选择照片", 1);
        initPhotoViews();
        loadCustomerPhotos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The reference is kept for the toolbar handler and for the post-delete reset, and the
        // title follows editMode so a rebuilt menu matches the current state.
        editMenuItem = menu.findItem(R.id.action_right);
        editMenuItem.setTitle(editMode ? "取消" : "编辑");
        return true;
    }


    /**
     * Shared error callback for all three requests; dismissing is done even for uploads, which
     * never show a dialog.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.showTransientToast(this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
        AppUtils.dismissLoadingDialog();
    }


    /**
     * Reads only the bounds first, then decodes with a sample size of half the larger ceiling
     * ratio. For a 4000x3000 image at 300x300 the ratios are 14 and 10, giving 7, which the
     * decoder rounds down to the power of two 4 (1000x750). Ratios of 2 or 3 give 1, so the image
     * is decoded at full size.
     */
    public Bitmap decodeSampledBitmap(final String path, final int reqWidth, final int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final float rawWidth = options.outWidth;
        final float rawHeight = options.outHeight;
        int widthSampleSize = (int) Math.ceil(rawWidth / reqWidth);
        int heightSampleSize = (int) Math.ceil(rawHeight / reqHeight);
        options.inSampleSize = 1;

        if (widthSampleSize > 1 || heightSampleSize > 1) {
            if (widthSampleSize > heightSampleSize) {
                options.inSampleSize = (widthSampleSize / 2);
            } else {
                options.inSampleSize = (heightSampleSize / 2);
            }
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Replaces any existing file and writes a JPEG at quality 100. The stream is closed in finally
     * even if compress throws. An IOException from opening the file reaches the caller.
     */
    public File saveBitmapToFile(Bitmap bmp, String filename) throws IOException {
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
        file = new File(filename);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
        } finally {
            bos.close();
        }
        return file;
    }

    /**
     * Registers this activity so the dialog calls back into onCamera or onPhoto.
     */
    public void showPhotoDialog() {
        TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
        takePhotoDialog.setListener(this);
        takePhotoDialog.show();
    }

    /**
     * Only RESULT_OK is handled. Code 1 is the camera capture in photoPath. Code 2 is a gallery
     * pick whose URI is resolved differently below and from API 24 on. Each branch ends in
     * uploadPicture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // The full-size capture is resampled toward 300x300 and saved under a new
                        // generated name. It is then read back, encoded and uploaded, with that
                        // saved file kept as the local image.
                        File file = saveBitmapToFile(decodeSampledBitmap(photoPath, 300, 300), Environment.getExternalStorageDirectory().getPath() + "/" + BitmapSaver.generateFileName());
                        uploadPicture(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(file).toString())), file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    if (data == null)
                        return;
                    final Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        if (Build.VERSION.SDK_INT < 24) {
                            String str = selectedImage.toString();
                            if (str.contains("content://media")) {
                                str = getDocumentImagePath(this, selectedImage);
                                str = str.replace("file://", "");
                                File file = new File(str);
                                try {
                                    uploadPicture(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(file).toString())), file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                str = str.replace("file://", "");
                                File file = new File(str);
                                uploadPicture(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(file).toString())), file);
                            }
                        } else {  //android7.0及以上
                            LogUtil2.log("android7.0+ 选择照片回调");
                            String str = getFilePathFromUri(this, selectedImage);
                            // An unresolvable URI ends the callback silently, with no upload and
                            // no message.
                            if (str == null)
                                return;
                            str = str.replace("file://", "");
                            File file = new File(str);
                            uploadPicture(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(file).toString())), file);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button submits the checked photos (type 1), and the delete button sends
            // the list to keep (type 0).
            case R.id.ll_sort_sure:
                operateSelectedPhotos(1);
                break;
            case R.id.ll_sort_del:
                deleteSelectedPhotos();
                break;
            case R.id.titlebar_back_btn_layout:
                finish();
                break;
        }
    }

    /**
     * Asks for the CAMERA permission and launches the capture only if it is granted; a refusal
     * does nothing. From API 24 a FileProvider content URI with a read grant replaces the file URI
     * for the output location.
     */
    @Override
    public void onCamera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //指定图片的输出地址
                    File image = new File(photoPath);
                    //生成图片的uri
                    if (Build.VERSION.SDK_INT >= 24) {
                        getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri imageuri = FileProvider.getUriForFile(VisitorActivity.this, "com.evtatec.lvyouquan.fileProvider", image);
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
                    } else {
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                    }

                    // Request code 1 is matched by the camera branch of onActivityResult.
                    startActivityForResult(getImageByCamera, 1);
                }
            }
        });
    }

    @Override
    public void onPhoto() {
        // Request code 2 is matched by the gallery branch of onActivityResult.
        Intent getImage = new Intent(Intent.ACTION_PICK);
        getImage.setType("image/*");
        startActivityForResult(getImage, 2);
    }
}
