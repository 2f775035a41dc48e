/*
 * Runs a full-screen camera screen that takes photos and hands a photo selection back to the
 * activity that started it. The intent's "picList" photos become allPhotos, and the checked ones
 * are copied into selectedPhotos, which a horizontal strip shows. The shutter captures a JPEG,
 * which is shrunk, rotated, saved to MediaStore and sent to PreViewActivity; an accepted photo is
 * put at the front of both lists. The camera is opened in surfaceCreated through the CameraManager
 * made in onResume and released in surfaceDestroyed, and previewReady blocks captures in between.
 * The screen closes with result 200, 300 or 301 depending on which control is used.
 */
package com.evtatec.lvyouquan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.camera.CameraManager;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.adapter.TakePictureAdapter;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.util.BitmapUtil;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TakePictureActivity extends BaseActivity implements OnClickListener,
		Callback {

	private SurfaceView previewSurface;
	private SurfaceHolder surfaceHolder;
	private ImageView takePicButton;
	private RelativeLayout recycleLayout;
	private RecyclerView recyclerView;
	private TakePictureAdapter photoAdapter;

	/**
	 * Result codes passed to setResult so the caller can tell how the screen was left: 200 from
	 * the menu item, 300 from the go-camera layout, 301 from the cancel text or the back key.
	 */
	public static int confirmResultCode = 200;
	public static int goCameraResultCode = 300;
	public static int cancelResultCode = 301;

	// 1 until the first switch, after which it alternates with each switch
	private int cameraFacing = CameraInfo.CAMERA_FACING_FRONT;

	private CameraManager cameraManager;
	private Camera camera;

	/**
	 * Set to true only once surfaceCreated has started the preview, and set to false after each
	 * capture stops it, so takePicture does nothing in between.
	 */
	private boolean previewReady = false;
	private boolean flashOn = false;

	/**
	 * Holds the same PhotoInfo objects as allPhotos, and each one's PhotoPosition is its index in
	 * allPhotos.
	 */
	private List<PhotoInfo> selectedPhotos;
	private List<PhotoInfo> allPhotos;

	private void initViews() {
		previewSurface = (SurfaceView) findViewById(R.id.capture_preview);
		takePicButton = (ImageView) findViewById(R.id.iv_take_pic);
		RelativeLayout goCameraLayout = (RelativeLayout) findViewById(R.id.rv_go_camera);
		recycleLayout = (RelativeLayout) findViewById(R.id.rv_recycle);
		ImageView lightButton = (ImageView) findViewById(R.id.iv_light);
		TextView cancelText = (TextView) findViewById(R.id.toolbar_cancel);
		ImageView changeCameraButton = (ImageView) findViewById(R.id.iv_change_camera);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		selectedPhotos = new ArrayList<>();

		// The caller must supply "picList", because the loop below reads its size with no null
		// check.
		allPhotos = getIntent().getParcelableArrayListExtra("picList");

		// Example: if only the entries at indices 1 and 3 are checked, selectedPhotos holds those
		// two with PhotoPosition 1 and 3.
		for (int i = 0; i < allPhotos.size(); i++) {
			if (allPhotos.get(i).isChecked) {
				allPhotos.get(i).PhotoPosition = i;
				selectedPhotos.add(allPhotos.get(i));
			}

		}
		
		if(selectedPhotos.size()==0)
		{
			setRecycleVisibility(View.GONE);
		}
		else
		{
			setRecycleVisibility(View.VISIBLE);
		}

		photoAdapter = new TakePictureAdapter(this, selectedPhotos);
		recyclerView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		recyclerView.setAdapter(photoAdapter);

		// Registering this callback means surfaceCreated and surfaceDestroyed drive the camera's
		// open and release.
		surfaceHolder = previewSurface.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		lightButton.setOnClickListener(this);
		changeCameraButton.setOnClickListener(this);
		goCameraLayout.setOnClickListener(this);
		cancelText.setOnClickListener(this);

		setupToolbar();
	}

	private void setupToolbar() {
		// 1.初始化对象
		Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
		// 2.把toolbar当做ActionBar给设置进来
		setSupportActionBar(toolbar);
		// 3.ActionBar的一些设置
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowTitleEnabled(false);
		toolbar.setOnMenuItemClickListener(menuListener);// 设置menu的点击事件
	}

	/**
	 * Stretches the preview surface to the full screen size and fixes the shutter button at 80 dp
	 * square, converted to pixels for this device's density.
	 */
	private void adjustLayout() {
		LayoutParams layoutParams = previewSurface.getLayoutParams();
		Point screenSize = DensityUtil.getScreenSize(this);
		layoutParams.width = screenSize.x;
		layoutParams.height = screenSize.y;
		DensityUtil.getDensity(this);
		previewSurface.setLayoutParams(layoutParams);

		layoutParams = takePicButton.getLayoutParams();
		layoutParams.width = DensityUtil.dip2px(this, 80);
		layoutParams.height = DensityUtil.dip2px(this, 80);
		takePicButton.setLayoutParams(layoutParams);
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * Captures only while the preview runs; the third argument is the JPEG callback, so
	 * pictureCallback receives the compressed image bytes.
	 */
	public void takePicture() {
		if (!previewReady)
			return;

		if (camera != null) {
			camera.takePicture(null, null, pictureCallback);
		}
	}

	/**
	 * The flag is flipped before the camera call, so it changes even when turnOnFlash returns
	 * early on a device without torch support.
	 */
	protected void toggleFlash() {
		if (!flashOn) {
			flashOn = true;
			turnOnFlash();
		} else {
			flashOn = false;
			turnOffFlash();
		}
	}

	// Turn off camera flash
	public void turnOffFlash() {
		if (camera != null) {
			Parameters params = camera.getParameters();
			params.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
		}
	}

	/**
	 * Turn on camera flash
	 */
	public void turnOnFlash() {
		if (camera != null) {
			Parameters params = camera.getParameters();
			List<String> flashModes = params.getSupportedFlashModes();
			// getSupportedFlashModes can return null on devices with no flash, so both null and a
			// missing torch mode leave the parameters unchanged.
			if (flashModes == null || !flashModes.contains(Parameters.FLASH_MODE_TORCH)) {
				return;
			}
			params.setFlashMode(Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
		}
	}

	/**
	 * selectPosition indexes allPhotos, so it must be a PhotoPosition value taken from the current
	 * list.
	 */
	public void uncheckPhoto(int selectPosition) {
		allPhotos.get(selectPosition).isChecked = false;
	}

	public void setRecycleVisibility(int visible) {
		recycleLayout.setVisibility(visible);
	}


	/**
	 * A null decode result skips the whole block, so the preview keeps running and previewReady
	 * stays true.
	 */
	PictureCallback pictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] imageData, Camera cam) {
			Bitmap bitmap = null;
			if (imageData != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes a quarter of the width and height; for example, a
				// 4000x3000 JPEG becomes a 1000x750 bitmap.
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeByteArray(imageData, 0,
						imageData.length, options);

			}
			if (bitmap != null) {
				bitmap = BitmapUtil.rotateBitmap(bitmap, 90.0F);
				// Stopping the preview and clearing previewReady blocks a second capture while
				// PreViewActivity is open.
				cam.stopPreview();
				previewReady = false;
				Intent preView = new Intent(TakePictureActivity.this,
						PreViewActivity.class);
				// insertImage stores the bitmap in the gallery and returns its content URI as a
				// string, which is passed on as the "uri" extra.
				preView.putExtra("uri", Uri.parse(MediaStore.Images.Media.insertImage(
								getContentResolver(), bitmap, null, null))
						.toString());
				startActivityForResult(preView, 0);
			}
		}

	};
	
	/**
	 * Any request code is accepted here; only RESULT_OK adds the returned "uri" as a new checked
	 * photo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			PhotoInfo newPhotoInfo = new PhotoInfo();
			newPhotoInfo.PicUrl = data.getStringExtra("uri");
			newPhotoInfo.isChecked = true;
			if(selectedPhotos.size()==0)
			{
				setRecycleVisibility(View.VISIBLE);
			}
			// Inserting at index 0 of allPhotos moves every entry up by one, so each selected
			// photo's PhotoPosition is raised to match. Example: positions 1 and 3 become 2 and 4,
			// and the new photo takes 0.
			for (PhotoInfo selected : selectedPhotos) {
				selected.PhotoPosition++;
			}
			newPhotoInfo.PhotoPosition = 0;
			selectedPhotos.add(0, newPhotoInfo);
			allPhotos.add(0, newPhotoInfo);

			photoAdapter.notifyDataSetChanged();
			recyclerView.scrollToPosition(0);
		} 
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_take_pic:
			// Caps the selection at five photos, counting both gallery picks and new captures.
			if (selectedPhotos.size()>=5) {
				ToastUtil.showTransientToast(this, "最多选择5张照片", Toast.LENGTH_SHORT);
				return;
			}
			takePicture();

			break;
		case R.id.iv_light:
			toggleFlash();
			break;
		// Searches the cameras for the first one whose facing matches cameraFacing, reopens it on
		// the same holder with a 90 degree orientation, then flips cameraFacing. If no camera
		// matches, nothing changes. Each inner break ends the search after the first match.
		case R.id.iv_change_camera: {
			CameraInfo info = new Camera.CameraInfo(); // 创建CameraInfo对象
			int numCameras = Camera.getNumberOfCameras();// 获得相机数

			for (int i = 0; i < numCameras; i++) {
				android.hardware.Camera.getCameraInfo(i, info); // 获得相机信息到CameraInfo对象中
				// Camera.CameraInfo.CAMERA_FACING_FRONT = 正面，Camera.CameraInfo.CAMERA_FACING_BACK = 反面
				if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						camera.stopPreview();
						camera.release();
						camera = null;
						camera = Camera.open(i);
						try {
							camera.setPreviewDisplay(surfaceHolder);
							camera.setDisplayOrientation(90);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.startPreview();
						cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
						break;
					}
				} else {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						camera.stopPreview();
						camera.release();
						camera = null;
						camera = Camera.open(i);
						try {
							camera.setPreviewDisplay(surfaceHolder);
							camera.setDisplayOrientation(90);
						} catch (IOException e) {
							e.printStackTrace();
						}
						camera.startPreview();
						cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
						break;
					}
				}
			}
		}
			break;
		// The casts depend on selectedPhotos being the ArrayList made in initViews and allPhotos
		// being the ArrayList read from the intent.
		case R.id.rv_go_camera: {
			Intent choosePicIntent = new Intent(this, ChoosePictureActivity.class);
			choosePicIntent.putParcelableArrayListExtra("picList",
					(ArrayList<? extends Parcelable>) selectedPhotos);
			choosePicIntent.putParcelableArrayListExtra("allList",
					(ArrayList<? extends Parcelable>) allPhotos);
			setResult(goCameraResultCode, choosePicIntent);
			finish();
		}

			break;
		// Cancel returns result 301 with no photo lists in the intent.
		case R.id.toolbar_cancel:
			Intent choosePicIntent = new Intent(this, ChoosePictureActivity.class);
			setResult(cancelResultCode, choosePicIntent);
			finish();
			break;
		}
	}

	/**
	 * Every menu item, including the one titled in onCreateOptionsMenu, returns only
	 * selectedPhotos with result 200.
	 */
	private OnMenuItemClickListener menuListener = new OnMenuItemClickListener() {
		// 菜单点击方法
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			Intent choosePicIntent = new Intent(TakePictureActivity.this,
					ChoosePictureActivity.class);
			choosePicIntent.putParcelableArrayListExtra("picList",
					(ArrayList<? extends Parcelable>) selectedPhotos);
			setResult(confirmResultCode, choosePicIntent);
			finish();
			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//启动屏幕常亮
		setContentView(R.layout.ac_takepicture);
		// initViews must run before adjustLayout and before the shutter listener is set, because
		// it assigns previewSurface and takePicButton.
		initViews();
		adjustLayout();
		takePicButton.setOnClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		menu.findItem(R.id.action_right).setTitle("完成");
		return true;
	}

	/**
	 * The back key sets result 301 and finishes before super.onKeyDown is reached, so the default
	 * back handling never runs for it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent choosePicIntent = new Intent(TakePictureActivity.this,
					ChoosePictureActivity.class);
			setResult(cancelResultCode, choosePicIntent);
			finish();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new manager is made on each resume, and surfaceCreated uses this field to open the
		// camera.
		cameraManager = new CameraManager(this.getApplication());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Any camera still held is released before reopening. An IOException leaves previewReady
		// unchanged, so the shutter stays inactive.
		try {
			releaseCamera();
			cameraManager.openCamera(holder);
			camera = cameraManager.getCamera();
			cameraManager.startPreview();
			previewReady = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Setting camera to null after release makes the releaseCamera call in the next
		// surfaceCreated do nothing.
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	

}
