/*
 * Lets the user view, add, select and submit the picture attachments of the customer passed in the
 * intent. On creation it fetches that customer's stored pictures from the server into the grid
 * list. New pictures come from the camera or the gallery through the TakePhotoDialog callbacks;
 * each is encoded and uploaded, and the URL the server returns is added to the list. The toolbar's
 * right menu item toggles an edit mode that shows check boxes, and the two bottom buttons send
 * either the checked URLs (save) or the unchecked ones (delete) to the server. The photos list,
 * its trailing add-photo placeholder and the editMode flag are shared by all of these paths, and
 * every request reports network failures to onErrorResponse.
 */
package com.evtatec.lvyouquan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.PhotoGridAdapter2;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.Customer;
import com.evtatec.lvyouquan.bean.CustomerInfoNew;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.bean.PictureList;
import com.evtatec.lvyouquan.bean.UploadPicture;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.ImageUtil;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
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

public class AttachmentActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener,
	TakePhotoDialog.OnTakePhotoListener {
	private static final String TAG = AttachmentActivity.class.getSimpleName();
	/**
	 * Grid items in display order. The last element is kept as the empty add-photo placeholder
	 * created in initViews, so each insertion uses index size() - 1 and each loop over real
	 * pictures stops before it.
	 */
	private ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	private PhotoGridAdapter2 photoAdapter;
	/**
	 * Fixed file on external storage that onCamera tells the camera app to write into and that
	 * onActivityResult decodes for request code 1; each new shot reuses the same path.
	 */
	private String cameraPhotoPath;

	/**
	 * Holds the one customer ID that loadPictureList sends as CustomerIds.
	 */
	List<String> customerIds = new ArrayList<String>();
	/**
	 * Set in onCreateOptionsMenu; the menu listener and the delete callback switch its title
	 * between 编辑 and 取消, so they rely on the menu having been created.
	 */
	private MenuItem rightMenuItem;
	/**
	 * True while check boxes are shown; uploads finished during edit mode read it so the new item
	 * gets a check box too.
	 */
	private boolean editMode = false;
	private TextView editTextView;

	/**
	 * Toggles edit mode from the toolbar's right item. Leaving it hides and clears the check on
	 * every item. Entering it needs at least one real picture besides the placeholder, and then
	 * shows check boxes on all items except the last.
	 */
	private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			if (item.getItemId() == R.id.action_right) {
				if (editMode) {
					editMode = false;
					rightMenuItem.setTitle("编辑");
					for(PhotoInfo photoInfo : photos){
						photoInfo.isCheckVisible = false;
						photoInfo.isChecked = false;
					}
				} else {
					// A size of 1 means only the placeholder is present, for example before any
					// picture has loaded or after all pictures were deleted.
					if (photos.size() <= 1) { // 仅添加照片图片
						ToastUtil.showTransientToast(AttachmentActivity.this, "请添加照片", Toast.LENGTH_SHORT);
					} else {
						editMode = true;
						rightMenuItem.setTitle("取消");
						for (int i = 0; i < photos.size(); i++) {
							if (i < photos.size() - 1) { // 不显示最后的图片
								photos.get(i).isCheckVisible = true;
							}
						}
					}
				}
				photoAdapter.notifyDataSetChanged();
			}
			return true;
		}
	};
	/**
	 * Customer read from the Custom extra in loadPictureList; submitPictures later sends its ID as
	 * CustomerId, so submitting depends on that load having run first.
	 */
	private CustomerInfoNew customerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupPage(R.layout.attach_activity, "选择证照附件", 1);

		// initViews must run before loadPictureList, because the load inserts at photos.size() - 1
		// and needs the placeholder already in the list; on an empty list that index would be -1.
		initViews();

		loadPictureList();
	}

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);// 找到控件

		// 给菜单设置监听，要使用Toolbar的方法: setOnMenuItemClickListener
		toolbar.setOnMenuItemClickListener(menuItemClickListener);
	}

	private void initViews() {
		cameraPhotoPath = Environment.getExternalStorageDirectory().getPath() + "/zhaopian.jpg";
		initToolbar();

		GridView gridView = (GridView) findViewById(R.id.gridview);
		// 取消背景颜色
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout ll_sort_sure = (LinearLayout) findViewById(R.id.ll_sort_sure);
		LinearLayout ll_sort_del = (LinearLayout) findViewById(R.id.ll_sort_del);

		// The empty placeholder that stays at the end of the list and serves as the add-photo
		// cell.
		PhotoInfo addPhoto = new PhotoInfo();
		photos.add(addPhoto);
		photoAdapter = new PhotoGridAdapter2(photos, 1);
		// 照片GirdView
		gridView.setAdapter(photoAdapter);

		ll_sort_sure.setOnClickListener(this);
		ll_sort_del.setOnClickListener(this);
	}

	private void deletePictures() {
		submitPictures(0);
	}

	/**
	 * 0: 删除, 1: 保存
	 */
	private void submitPictures(final int type) {
		// Save sends only the checked URLs, while delete sends the unchecked ones. In both modes
		// deleteCount counts the checked items, so nothing is sent unless at least one item is
		// checked. Example: pictures A, B, C with B checked send [B] on save and [A, C] on delete.
		RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
		Map<String, Object> map = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(map, this);

		int deleteCount = 0;
		JSONArray picUrls = new JSONArray();
		if (type == 1) { // 保存
			for (int i = 0; i < photos.size() - 1; i++) {// 最后一个是添加的按钮
				if (photos.get(i).isChecked) {
					deleteCount++;
					picUrls.put(photos.get(i).PicUrl.toString());
				}
			}
		} else { // 删除
			for (int i = 0; i < photos.size() - 1; i++) {// 最后一个是添加的按钮
				if (!photos.get(i).isChecked) {
					picUrls.put(photos.get(i).PicUrl.toString());
				} else {
					deleteCount++;
				}
			}
		}

		if (deleteCount == 0) {
			ToastUtil.showTransientToast(this, "请选择点击上方编辑按钮选择图片", Toast.LENGTH_SHORT);
			return;
		}

		AppUtils.showLoadingDialogWithText(AttachmentActivity.this, "正在发送请求中");

		map.put("PicUrls", picUrls);
		map.put("CustomerId", customerInfo.getID());
		// The body carries the common parameters plus PicUrls and CustomerId; the listener uses
		// type to decide how to update the screen.
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.baseUrl + "Customer/SavePicToCustomer", new JSONObject(map),
		new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.dismissLoadingDialog();
				try {
					if (response.getString("IsSuccess").equals("1")) {
						if (type == 0) {// 删除
							// Walks backwards so each removal does not shift the indexes still to
							// be visited.
							for (int i = photos.size() - 1; i >= 0; i--) {
								if (photos.get(i).isChecked) {
									photos.remove(i);
								}
							}
							photoAdapter.notifyDataSetChanged();
							// Only the placeholder is left, so edit mode ends because there is
							// nothing left to select.
							if (photos.size() == 1) {
								editMode = false;
								rightMenuItem.setTitle("编辑");
							}
						} else if (type == 1) { // 保存
							ToastUtil.showTransientToast(AttachmentActivity.this, "图片已上传成功", Toast.LENGTH_SHORT);
                            Intent intent = new Intent(AttachmentActivity.this, ProductDetailActivity.class);
							intent.putExtra("data", 1);
							finish();
						}
					} else {
						ToastUtil.showTransientToast(AttachmentActivity.this,
								response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, this);
		// 10-second initial timeout with one retry; under Volley's DefaultRetryPolicy the 1.0
		// backoff multiplier doubles the timeout for that retry.
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * Sends one encoded image. On success it inserts a new grid item before the placeholder that
	 * keeps both the local file URI (url) and the server's PicUrl, and PicUrl is the value
	 * submitPictures later sends.
	 */
	public void uploadPicture(final String fileStreamData, final File file) {
		RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("FileStreamData", fileStreamData);
		map.put("PictureType", "7");

		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.UPLOAD_PICTURE_URL, new JSONObject(map),
		new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String json = response.toString();

				UploadPicture uploadPicture = ApiParamUtil.createGson().fromJson(json,
					UploadPicture.class);
				if (uploadPicture.IsSuccess.equals("1")) {
					ToastUtil.showTransientToast(AttachmentActivity.this, "上传成功", Toast.LENGTH_SHORT);
					PhotoInfo photoInfo = new PhotoInfo();
					// Matches the items already on screen when the upload finishes during edit
					// mode.
					if(editMode){
						photoInfo.isCheckVisible = true;
					}
					photoInfo.url = Uri.fromFile(file).toString();
					photoInfo.PicUrl = uploadPicture.PicUrl;
					photos.add(photos.size() - 1, photoInfo);// 放到 + 前面
					photoAdapter.notifyDataSetChanged();
				} else {
					ToastUtil.showTransientToast(AttachmentActivity.this, uploadPicture.ErrorMsg, Toast.LENGTH_SHORT);
				}
			}
		}, this);
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
		requestQueue.add(request);
	}
	
	/**
	 * Flips the checked flag of the item at the given grid position and redraws; the position
	 * indexes photos directly.
	 */
	public void toggleChecked(int position) {
		photos.get(position).isChecked = !photos.get(position).isChecked;
		photoAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches the customer's stored pictures and inserts each PicUrl before the placeholder. On
	 * failure it shows the server's ErrorMsg. The loading dialog is closed either in the listener
	 * or in onErrorResponse.
	 */
	private void loadPictureList() {
		AppUtils.showLoadingDialog(AttachmentActivity.this);
		RequestQueue requestQueue = LYQApplication.getInstance().getRequestQueue();
		Map<String, Object> map = new HashMap<String, Object>();
		ApiParamUtil.fillCommonParams(map, this);
		customerInfo = (CustomerInfoNew) getIntent().getSerializableExtra("Custom");
		customerIds.add(customerInfo.getID());
		JSONArray pictureList = new JSONArray();
		for (int i = 0; i < photos.size(); i++) {
			pictureList.put(photos.get(i).toString());
		}
		map.put("CustomerIds", customerIds);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(ApiUrls.baseUrl + "Customer/GetCustomerPicList", new JSONObject(map),
		new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				AppUtils.dismissLoadingDialog();
				String json = response.toString();

				try {
					if (response.getString("IsSuccess").equals("1")) {
						Customer result = ApiParamUtil.createGson().fromJson(json,
							Customer.class);
						// Only the first customer in the reply is used, which matches the single
						// ID sent.
						if (result.getCustomerList() != null && result.getCustomerList().size() > 0) {
							CustomerInfoNew resultCustomer = result.getCustomerList().get(0);
							List<PictureList> picUrls = resultCustomer.getPictureList();
							for (int i = 0; i < resultCustomer.getPictureList().size(); i++) {
								PhotoInfo photoInfo = new PhotoInfo();
								photoInfo.PicUrl = picUrls.get(i).getPicUrl();
								// Inserting at size() - 1 each time keeps the server's order: with
								// placeholder P and pictures X, Y the list goes [P] → [X, P] → [X,
								// Y, P].
								photos.add(photos.size() - 1, photoInfo);
							}
						}
						photoAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showTransientToast(AttachmentActivity.this, response.getString("ErrorMsg"), Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, this);
		requestQueue.add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Request code 1 comes from onCamera and 2 comes from
		// onPhoto.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: // 拍照
				try {
					// 将拍下的照片存为bitmap
					Bitmap cameraBitmap = decodeSampledBitmap(cameraPhotoPath, 300, 300);
					File cameraPhoto = saveBitmap(cameraBitmap, Environment
						.getExternalStorageDirectory().getPath()
						+ "/"
						+ BitmapSaver.generateFileName());
					Bitmap bitmapData = ImageUtil.downloadBitmap(Uri.fromFile(cameraPhoto)
						.toString());
					String binary = ImageUtil.encodeBitmap(bitmapData);

					uploadPicture(binary, cameraPhoto);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2: // 从相册选取
				if (data == null) {
					return;
				}
				Uri uri = data.getData();// 获得图片Uri
				if (uri != null) {
					String url = uri.toString();
					// Media-store URIs are first resolved to a file path; any other URI string is
					// treated as a file URI and its scheme is stripped.
					if (url.contains("content://media")) {
						String path = getRealPathFromUri(this, uri).replace("file://", "");
						File photoFile = new File(path);

						try {
							Bitmap bitmapData = ImageUtil.downloadBitmap(Uri.fromFile(photoFile)
								.toString());
							String binary = ImageUtil.encodeBitmap(bitmapData);

							uploadPicture(binary, photoFile);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						String path = url.replace("file://", "");
						File photoFile = new File(path);

						Bitmap bitmapData = ImageUtil.downloadBitmap(Uri.fromFile(photoFile)
							.toString());
						String binary = ImageUtil.encodeBitmap(bitmapData);

						uploadPicture(binary, photoFile);
					}
				}
				break;
			}
		}
	}

	/**
	 * 将Bitmap解析为特定大小的图片，减少OOM。
	 * 
	 * @param pathName
	 *            图片的路径
	 * @param reqWidth
	 *            宽
	 * @param reqHeight
	 *            高
	 * @return 图片的Bitmap
	 */
	public Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
		// The first pass reads only the dimensions. The larger of the two rounded-up ratios,
		// halved, becomes inSampleSize. Example: a 1200×900 file with 300×300 requested gives
		// scales 4 and 3, so inSampleSize is 2 and the result is about 600×450. Whenever either
		// scale exceeds 1, the halved maximum is at least 1.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		int width = options.outWidth;
		int height = options.outHeight;
		int widthScale = (int) Math.ceil((float) width / (float) reqWidth);
		int heightScale = (int) Math.ceil((float) height / (float) reqHeight);
		options.inSampleSize = 1;

		if (widthScale > 1 || heightScale > 1) {
			if (widthScale > heightScale) {
				options.inSampleSize = widthScale / 2;
			} else {
				options.inSampleSize = heightScale / 2;
			}
		}

		// The second pass decodes the pixels using the chosen sample size.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * 把要特定大小的Bitmap转为File类型，以供上传使用。
	 * 
	 * @param bitmap
	 *            位图
	 * @param filePath
	 *            文件路径
	 * @return 保存后的文件
	 * @throws IOException
	 */
	public File saveBitmap(Bitmap bitmap, String filePath) throws IOException {
		// Any existing file at the path is deleted and a new one is written as JPEG at quality
		// 100. The stream is closed in finally even if compress or flush fails, and an IOException
		// reaches the caller.
		File cameraPhoto = new File(filePath);
		if (cameraPhoto.exists()) {
			cameraPhoto.delete();
		}
		cameraPhoto = new File(filePath);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cameraPhoto));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		return cameraPhoto;
	}

	/**
	 * 打开拍照或从相册选取的对话框。
	 */
	public void showTakePhotoDialog() {
		// The dialog calls back onCamera or onPhoto on this activity.
		TakePhotoDialog dialog = new TakePhotoDialog(this);
		dialog.setListener(this);
		dialog.show();
	}

	@SuppressLint("NewApi")
	public static String getRealPathFromUri(Context context, Uri contentUri) {

		// URI strings containing storage are returned unchanged, with no lookup.
		if (contentUri.toString().contains("storage")) {
			return contentUri.toString();
		}
		String result = null;
		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		// For document URIs (API 19 and later), the document ID is split on ':' and its second
		// part is looked up as an _ID in the external images table to get its DATA path.
		if (isKitKat && DocumentsContract.isDocumentUri(context, contentUri)) {
			String wholeID = DocumentsContract.getDocumentId(contentUri);
			String id = wholeID.split(":")[1];

			String[] column = {MediaStore.Images.Media.DATA};
			String selection = MediaStore.Images.Media._ID + "=?";

			Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, selection, new String[]{id}, null);
			int columnIndex = cursor.getColumnIndex(column[0]);

			// The result stays null when no row matches.
			if (cursor.moveToFirst()) {
				result = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			// Other content URIs are queried directly for the DATA column, and the first row is
			// read.
			String[] projection = {MediaStore.Images.Media.DATA};
			Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			result = cursor.getString(columnIndex);
			cursor.close();
		}
		return result;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// This error listener is shared by all three requests: it shows a network-error toast and
		// closes any loading dialog.
		ToastUtil.showTransientToast(AttachmentActivity.this, "网络连接异常，请检查您的网络", Toast.LENGTH_SHORT);
		AppUtils.dismissLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_btn_layout:
			finish();
			break;
		// The bottom confirm button runs the save mode and the delete button runs the delete mode
		// of submitPictures.
		case R.id.ll_sort_sure:
			submitPictures(1);
			break;
		case R.id.ll_sort_del:
			deletePictures();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCamera() {
		// Asks the camera app to write the photo to cameraPhotoPath; the result arrives in
		// onActivityResult with request code 1.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPhotoPath)));

		startActivityForResult(takePictureIntent, 1);
	}

	@Override
	public void onPhoto() {
		// Gallery pick; the chosen image's URI comes back in the data of onActivityResult for
		// request code 2.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 2);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Keeps the reference used by the menu listener and the delete callback, and sets the
		// title from editMode so a recreated menu shows the current state.
		rightMenuItem = menu.findItem(R.id.action_right);
		rightMenuItem.setTitle(editMode ? "取消" : "编辑");
		return true;
	}
}
