/*
 * Lets the user build the list of picture URLs attached to one document and send that list back to
 * the server. The activity starts from UploadDocumentInfo JSON passed in the "value" extra and
 * shows its existing image URLs in a grid. One blank PhotoInfo always sits at the end of photos as
 * the add tile, and every loop and insert works around that last entry. New pictures from the
 * camera or gallery are uploaded one at a time, and the URLs the server returns are added to the
 * list. The toolbar toggles a check mode, and the confirm and delete buttons post the checked or
 * unchecked URLs and then close with result 200.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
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
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PhotoGridAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.bean.UploadDocumentInfo;
import com.evtatec.lvyouquan.bean.UploadPicture;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.TakePhotoDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadDocumentsActivity extends BaseActivity implements View.OnClickListener, TakePhotoDialog.OnTakePhotoListener, Response.ErrorListener {

  /**
   * Fixed path that the camera app writes its full-size shot to; it is set in initView and read
   * back in onActivityResult.
   */
  private String cameraImagePath;

  private PhotoGridAdapter2 photoAdapter;

  private UploadDocumentInfo documentInfo;

  private MenuItem rightMenuItem;

  private TextView editTextView;

  /**
   * Backing list for the grid; the last element is the blank add tile added in initView, so real
   * photos occupy indices 0 to size-2.
   */
  private ArrayList<PhotoInfo> photos = new ArrayList<>();

  public static final int RESULT_CAMERA = 1;

  public static final int RESULT_ALBUM = 2;

  /**
   * True while checkboxes are shown; photos uploaded in this mode get a visible checkbox as well.
   */
  private boolean isEditing = false;
  private static final String TAG = UploadDocumentsActivity.class.getSimpleName();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupPage(R.layout.attach_activity, "选择照片", 1);
    initView();
    // Must run after initView, because it inserts at photos.size()-1 and relies on the add tile
    // already being in the list.
    loadImagesFromIntent();
  }

  /**
   * Deleting is done on the server: mode 0 posts the URLs of the photos left unchecked, and the
   * checked ones leave the local list only after the server accepts.
   */
  private void deleteSelectedPhotos() {
    updatePhotoList(0);
  }

  private void loadImagesFromIntent() {
    Intent mIntent = getIntent();
    String value = mIntent.getStringExtra("value");
    // The "value" extra must hold UploadDocumentInfo JSON; its ObjectId and FileType are reused by
    // both upload requests.
    documentInfo = ApiParamUtil.createGson().fromJson(value,UploadDocumentInfo.class);
    if(documentInfo.ImgsUrl!=null){
      for(int i=0;i<documentInfo.ImgsUrl.size();i++){
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.PicUrl = documentInfo.ImgsUrl.get(i);
        // Inserting before the last index keeps the add tile at the end; with URLs a and b, the
        // list becomes a, b, tile.
        photos.add(photos.size()-1,photoInfo);
      }
    }

  }

  @SuppressLint("NewApi")
  public static String getPathFromUri(Context context, Uri uri) {
    if (uri.toString().contains("storage")){

      return uri.toString();
    }
    String filePath = null;

    if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
      // For a document id such as "image:42", the text after ':' ("42") is matched against the
      // MediaStore _ID column.
      String wholeID = DocumentsContract.getDocumentId(uri);
      // 使用':'分割
      String id = wholeID.split(":")[1];

      String[] column = { MediaStore.Images.Media.DATA };

      String sel = MediaStore.Images.Media._ID + "=?";
      Cursor cursor = context.getContentResolver().
          query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{
              id
          }, null);
      int columnIndex = cursor.getColumnIndex(column[0]);

      if (cursor.moveToFirst()) {
        filePath = cursor.getString(columnIndex);
      }
      cursor.close();
    } else {
      String[] projection = { MediaStore.Images.Media.DATA };
      Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
      cursor.moveToFirst();
      filePath = cursor.getString(column_index);
      cursor.close();
    }
    return filePath;
  }

  private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
      int id = menuItem.getItemId();
      // Toggles check mode. Leaving it clears every checkbox, including ticked ones. Entering it
      // needs at least one real photo besides the add tile; otherwise a toast asks the user to add
      // photos.
      if (id == R.id.action_right) {
        if (isEditing) {
          isEditing = false;
          rightMenuItem.setTitle("编辑");
          for (PhotoInfo photoInfo : photos) {
            photoInfo.isCheckVisible = false;
            photoInfo.isChecked = false;
          }
        } else {
          if(photos.size()>1){
            isEditing = true;
            rightMenuItem.setTitle("取消");

            for (int i =0;i<photos.size(); i++) {
              // The last entry is the add tile, so it never gets a checkbox.
              if(i<photos.size()-1) {
                photos.get(i).isCheckVisible = true;
              }
            }
          }else{
            ToastUtil.showTransientToast(UploadDocumentsActivity.this,"请添加照片",Toast.LENGTH_SHORT);
          }
        }

        // The grid is redrawn in every branch, including the toast branch where nothing changed.
        photoAdapter.notifyDataSetChanged();

        return true;
      }
      return true;
    }

  };

  private void bindMenuListener() {

    toolbar.setOnMenuItemClickListener(menuClickListener);

  }

  private void initView() {
    // Camera output path at the root of external storage; each capture overwrites it.
    cameraImagePath = Environment.getExternalStorageDirectory().getPath() + "/zhaopian.jpg";

    bindMenuListener();

    GridView gridView = (GridView) findViewById(R.id.gridview);
    gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
    LinearLayout ll_sort_sure = (LinearLayout) findViewById(R.id.ll_sort_sure);
    LinearLayout ll_sort_del = (LinearLayout) findViewById(R.id.ll_sort_del);
    PhotoInfo photoInfo = new PhotoInfo();
    // This blank entry is the add tile. It is added before the adapter is created and before any
    // loaded URLs.
    photos.add(photoInfo);
    photoAdapter = new PhotoGridAdapter2(photos, 3);
    gridView.setAdapter(photoAdapter);

    ll_sort_sure.setOnClickListener(this);
    ll_sort_del.setOnClickListener(this);
  }

  /**
   * Mode 1 (confirm) posts the URLs of the checked photos, and any other mode (delete) posts the
   * unchecked ones. In both modes index counts the checked photos, so nothing is sent until at
   * least one is ticked. For example, with photos a (checked), b and the tile, mode 1 sends [a]
   * and mode 0 sends [b].
   */
  private void updatePhotoList(final int mode) {

    RequestQueue queue = LYQApplication.getInstance().getRequestQueue();
    //    request params
    Map<String, Object> params = new HashMap<String, Object>();
    //    append common params
    ApiParamUtil.fillCommonParams(params,this);
    List list = new ArrayList();
    int index = 0;
    if(mode ==1){
      // The loop stops before size()-1 so the add tile is skipped.
      for(int i=0;i<photos.size()-1;i++){
        if(  photos.get(i).isChecked){
          index ++;
          list.add(photos.get(i).PicUrl);
        }
      }

    }else{
      for(int i=0;i<photos.size()-1;i++){
        if(  !photos.get(i).isChecked){
          list.add(photos.get(i).PicUrl);
        }else{
          index ++;
        }

      }
    }
    if(index == 0){
      ToastUtil.showTransientToast(this,"请选择点击上方编辑按钮选择图片", Toast.LENGTH_SHORT);
    }else{
      AppUtils.showLoadingDialogWithText(this,"正在发送请求中");
      // ImgsUrl is sent as a JSON array; ObjectId and PirctureType come from the document passed
      // in.
      params.put("ImgsUrl", new org.json.JSONArray(list));
      params.put("ObjectId", documentInfo.ObjectId);
      params.put("PirctureType",documentInfo.FileType);
      HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.baseUrl + "File/UploadFileGenerly", new JSONObject(params),
          new Response.Listener<JSONObject>() {
            @Override public void onResponse(JSONObject json) {
              AppUtils.dismissLoadingDialog();
              try {
                if (json.getString("IsSuccess").equals("1")) {
                  if (mode == 0) {
                    // Removal walks from the end so that earlier indices stay valid while items
                    // are removed.
                    for (int i = photos.size()-1; i >= 0; i--) {
                      if(photos.get(i).isChecked){
                        photos.remove(i);
                      }
                    }
                    photoAdapter.notifyDataSetChanged();
                    // When only the add tile is left, no photos remain, so check mode is switched
                    // off.
                    if (photos.size() == 1) {
                      isEditing = false;
                      if (editTextView != null) {
                        editTextView.setText("编辑");
                      }
                    }
                    // Result 200 tells the caller the list changed; back navigation and key
                    // presses report 400 instead.
                    setResult(200);
                    finish();
                  } else if(mode == 1){
                    ToastUtil.showTransientToast(UploadDocumentsActivity.this, "图片已上传成功", Toast.LENGTH_SHORT);
                    setResult(200);
                    finish();
                  }
                }else {
                  ToastUtil.showTransientToast(UploadDocumentsActivity.this, json.getString("ErrorMsg"), Toast.LENGTH_SHORT);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }, this);
      // Errors from this request go to onErrorResponse, which closes the loading dialog and shows
      // a network toast.
      queue.add(request);
    }

  }

  /**
   * Posts one encoded image with the document's FileType. On success, the PicUrl returned by the
   * server is stored together with the local file Uri and inserted before the add tile, so later
   * list updates send it. This method shares the loading dialog and the error handler with
   * updatePhotoList.
   */
  public void uploadPhotoFile(final String filestream, final File file) {
    AppUtils.showLoadingDialog(this);
    RequestQueue queue = LYQApplication.getInstance().getRequestQueue();
    //    request params
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("FileStreamData", filestream);
    params.put("PictureType", documentInfo.FileType);
    HeaderJsonObjectRequest request =
        new HeaderJsonObjectRequest(ApiUrls.UPLOAD_PICTURE_URL, new JSONObject(params ),
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject json) {
                AppUtils.dismissLoadingDialog();
                String jsonStr = json.toString();
                UploadPicture uploadPicture = ApiParamUtil.createGson().fromJson(jsonStr,UploadPicture.class);
                if (uploadPicture.IsSuccess.equals("1")) {
                  ToastUtil.showTransientToast(UploadDocumentsActivity.this, "上传成功", Toast.LENGTH_SHORT);
                  PhotoInfo photoInfo = new PhotoInfo();
                  // Keeps the new item consistent with check mode, so it can be ticked right away.
                  if (isEditing){
                    photoInfo.isCheckVisible = true;
                  }
                  photoInfo.url = Uri.fromFile(file).toString();
                  photoInfo.PicUrl = uploadPicture.PicUrl;
                  photos.add(photos.size()-1,photoInfo);
                  photoAdapter.notifyDataSetChanged();
                }else {
                  ToastUtil.showTransientToast(UploadDocumentsActivity.this, uploadPicture.ErrorMsg, Toast.LENGTH_SHORT);
                }
              }
            }, this);
    queue.add(request);

  }

  public void toggleItemChecked(int position) {
    photos.get(position).isChecked = !photos.get(position).isChecked;
    photoAdapter.notifyDataSetChanged();
  }

  /**
   * Reads only the image bounds first, then decodes with a sample size taken from the larger of
   * the width and height ratios, halved. For example, a 4000x3000 image with a 300x300 limit gives
   * ratios of 14 and 10, so inSampleSize is 14/2 = 7. A ratio of 2 or 3 halves to 1, which keeps
   * full size.
   */
  public Bitmap decodeSampledBitmap(String filePath, int maxWidth, int maxHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, options);
    float photoHeight = options.outHeight;
    float photoWidth = options.outWidth;
    int widthSampleSize = (int) Math.ceil(photoWidth / maxWidth);
    int heightSampleSize = (int) Math.ceil(photoHeight / maxHeight);
    // The default of 1 means no downscaling when the image already fits within maxWidth x
    // maxHeight.
    options.inSampleSize = 1;
    if (widthSampleSize > 1 || heightSampleSize > 1) {
      if (widthSampleSize > heightSampleSize) {
        options.inSampleSize = widthSampleSize / 2;
      } else {
        options.inSampleSize = heightSampleSize / 2;
      }
    }
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(filePath, options);
  }

  /**
   * Replaces any file at filePath with the bitmap saved as JPEG at quality 100; the stream is
   * closed even if compress or flush throws.
   */
  public File saveBitmap(Bitmap bitmap, String filePath) throws IOException {
    //    if exist the file, delete it
    File existFile = new File(filePath);
    if (existFile.exists()) {
      existFile.delete();
    }
    //    write bitmap to file
    File saveFile = new File(filePath);
    BufferedOutputStream outputStream =
        new BufferedOutputStream(new FileOutputStream(saveFile));
    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
      outputStream.flush();
    } finally {
      outputStream.close();
    }
    return saveFile;
  }

  public void showTakePhotoDialog() {
    TakePhotoDialog takePhotoDialog = new TakePhotoDialog(this);
    takePhotoDialog.setListener(this);
    takePhotoDialog.show();
  }

  /**
   * Delete and confirm both go through updatePhotoList; the back button reports result 400.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_sort_del:
        deleteSelectedPhotos();
        break;
      case R.id.ll_sort_sure:
        updatePhotoList(1);
        break;
      case R.id.titlebar_back_btn_layout:
        setResult(400);
        UploadDocumentsActivity.this.finish();
        break;
      default:
        break;
    }
  }

  /**
   * The full-size capture goes to cameraImagePath through EXTRA_OUTPUT, so the result Intent's
   * data is not read for this request.
   */
  @Override public void onCamera() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri imageUri = Uri.fromFile(new File(cameraImagePath));
    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
    startActivityForResult(intent, RESULT_CAMERA);
  }

  @Override public void onPhoto() {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("image/*");
    startActivityForResult(intent, RESULT_ALBUM);
  }

  /**
   * Both requests act only on RESULT_OK; a cancelled picker leaves the list unchanged.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case RESULT_CAMERA: {
          try {
            // The camera shot is shrunk toward 300x300, saved under a generated name in external
            // storage, then read back, encoded and uploaded; any failure in these steps is only
            // logged.
            Bitmap bitmap = decodeSampledBitmap(cameraImagePath, 300, 300);
            String finalPictureSavePath = BitmapSaver.generateFileName();
            File bitmapFile =
                saveBitmap(bitmap, Environment.getExternalStorageDirectory().getPath() + "/"
                    + finalPictureSavePath);
            uploadPhotoFile(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(bitmapFile).toString())), bitmapFile);
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        }

        case RESULT_ALBUM: {
          if (data == null) {
            return;
          }
          Uri originalUri = data.getData();
          if (originalUri != null) {
            String originalUrl = originalUri.toString();
            File originalFile = null;

            if(originalUrl.contains("content://media")){
              String picPath = getPathFromUri(this,originalUri);
              picPath = picPath.replace("file://","");
              originalFile = new File(picPath);
              try {
                uploadPhotoFile(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(originalFile).toString())), originalFile);
              }catch (Exception e){
                e.printStackTrace();
              }
            }else{
              originalUrl = originalUrl.replace("file://","");
              originalFile = new File(originalUrl);
              uploadPhotoFile(ImageUtil.encodeBitmap(ImageUtil.downloadBitmap(Uri.fromFile(originalFile).toString())), originalFile);
            }
          }
        }

        // The album case has no break and reaches this default, which does nothing.
        default:
          break;
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    // Kept so the menu listener can switch its title between 编辑 and 取消.
    rightMenuItem = menu.findItem(R.id.action_right);
    return true;
  }
  /**
   * Shared error handler for both upload requests; it closes the loading dialog opened before each
   * request.
   */
  @Override public void onErrorResponse(VolleyError error) {
    ToastUtil.showTransientToast(UploadDocumentsActivity.this,"网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
    AppUtils.dismissLoadingDialog();

  }
  /**
   * Sets 400 for every key, not only back, before the default key handling runs.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    setResult(400);//提交结果
    return super.onKeyDown(keyCode, event);
  }

}
