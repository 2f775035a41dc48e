/*
 * Shows the images named by the intent in a swipeable pager and lets a long press save the current
 * image to external storage. readIntentData fills urls, and ZoomPagerAdapter builds one ImageView
 * per URL up front and starts each load through Universal Image Loader. The pager opens at the
 * requested page, and pageChangeListener keeps position in step with the page on screen. A long
 * press opens a bottom dialog, and only its save button calls saveImage, which downloads on a
 * background thread, decodes the bitmap, writes it through FileHelper and posts a toast back to
 * the UI thread.
 */
package com.evtatec.lvyouquan.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.BaseActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.AesEncryptor;
import com.evtatec.lvyouquan.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.evtatec.lvyouquan.util.FileHelper;

public class ImageZoomActivity extends BaseActivity {

	/**
	 * Pages in display order; the adapter keeps this same list reference rather than a copy.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Starting page from the intent, then overwritten with each page the user swipes to.
	 */
	private int position;

	/**
	 * Each "dataList" entry is read as a PhotoInfo's PicUrl; if that fails, the entry at the same
	 * index is read from the extra as a plain string list instead. The list must hold at least one
	 * entry.
	 */
	private void readIntentData() {
		// With no extra the gallery opens on the first image.
		position = getIntent().getIntExtra("picPosition", 0);
		for (int i = 0; i < getIntent().getParcelableArrayListExtra("dataList").size(); i++) {
			try {
				urls.add(((PhotoInfo) getIntent().getParcelableArrayListExtra("dataList").get(i)).PicUrl);
			} catch (Exception e) {
				urls.add(getIntent().getStringArrayListExtra("dataList").get(i));
			}
		}
		// a PhotoInfo list is a photo grid's, whose last entry is its add tile: drop it
		if (getIntent().getParcelableArrayListExtra("dataList").get(0) instanceof PhotoInfo) {
			// Example: a grid passing three photos plus its add tile yields four entries here, and
			// three pages after the removal.
			urls.remove(urls.size() - 1);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		// Must run before the adapter is built, because the adapter creates its views from urls in
		// its constructor.
		readIntentData();

		Button backBtn = (Button) findViewById(R.id.titlebar_back_btn);
		backBtn.setOnClickListener(backClickListener);
		RelativeLayout backBtnLayout = (RelativeLayout) findViewById(R.id.titlebar_back_btn_layout);
		backBtnLayout.setOnClickListener(backClickListener);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setAdapter(new ZoomPagerAdapter(urls));
		// Called after setAdapter so that pages exist to select; ViewPager clamps an index past
		// the last page to the last one.
		viewPager.setCurrentItem(position);
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int pageIndex) {
			position = pageIndex;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	class ZoomPagerAdapter extends PagerAdapter {
		/**
		 * This default list is replaced by the constructor argument.
		 */
		private List<String> urls = new ArrayList<String>();
		/**
		 * Prebuilt pages in the same order as urls; instantiateItem and destroyItem only attach
		 * and detach these views, so each image is requested once per adapter.
		 */
		private ArrayList<ImageView> views = new ArrayList<ImageView>();

		public ZoomPagerAdapter(List<String> urls) {
			this.urls = urls;
			for (int i = 0, size = urls.size(); i != size; i++) {
				final String url = urls.get(i);
				ImageView view = new ImageView(ImageZoomActivity.this);
				ImageLoader imgLoader = ImageLoader.getInstance();
				// A null or empty URL gets a fixed drawable resource and no display options.
				if (TextUtils.isEmpty(url)) {
					imgLoader.displayImage("drawable://2131230899", view);
				} else {
					// Full-quality ARGB_8888 bitmaps, cached in memory, with bg_img shown while
					// loading and for an empty URI.
					DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
					builder.bitmapConfig(Bitmap.Config.ARGB_8888);
					builder.showImageOnLoading(R.drawable.bg_img);
					builder.cacheInMemory(true);
					builder.showImageForEmptyUri(R.drawable.bg_img);
					DisplayImageOptions options = builder.build();
					imgLoader.displayImage(url, view, options);
				}
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				view.setLayoutParams(params);
				views.add(view);
				// Each listener captures its own final url, so a long press offers to save the
				// image on that page.
				view.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						showSaveDialog(url);
						return false;
					}
				});
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removes the view only when a prebuilt view exists at this index.
			if (views.size() >= position + 1) {
				((ViewPager) container).removeView(views.get(position));
			}
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView view = views.get(position);
			((ViewPager) container).addView(view);
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes ViewPager treat every page as changed whenever notifyDataSetChanged is called.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the ImageView itself, which is the object instantiateItem
			// returns.
			return view == object;
		}
	}
   
	/**
	 * Saves into DCIM/camera on external storage. The file name comes from the current time in
	 * milliseconds.
	 */
	private void saveImage(final String imageUrl) {
		// Without mounted external storage the user gets a toast and nothing is downloaded.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.showTransientToast(ImageZoomActivity.this, "存储卡不可用", Toast.LENGTH_SHORT);
			return;
		}
		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/DCIM/camera";
		// Example: a clock reading of 1234 ms gives lvyouquan1234.jpg.
		final String filename = "lvyouquan" + new Date().getTime() + ".jpg";
		final String filepath = path;
		// Network and file work run on a plain thread; only the success toast is posted back via
		// runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection httpconn = null;
				BufferedInputStream bis = null;
				try {
					URL url = new URL(imageUrl);
					URLConnection ucon = url.openConnection();
					httpconn = (HttpURLConnection) ucon;
					// The header value is the app's device id, a '#', and the current millisecond
					// time, encrypted with AesEncryptor.
					String appSign = AppUtils.getDeviceIdFromApp()+"#"+System.currentTimeMillis();
					httpconn.setRequestProperty("sign", AesEncryptor.encrypt(appSign));
					ucon.connect();
					int totalSize = httpconn.getContentLength();
					InputStream is = ucon.getInputStream();
					// When the server reports a positive length, the buffer holds the whole body;
					// an unknown length (-1) uses the default buffer size.
					bis = totalSize > 0 ? new BufferedInputStream(is, totalSize)
							: new BufferedInputStream(is);
					Bitmap bm = BitmapFactory.decodeStream(bis);
					FileHelper.saveBitmap(bm, filepath + "/" + filename);
					runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.showTransientToast(ImageZoomActivity.this, "图片已保存 ： " + filepath + "/" + filename,
									Toast.LENGTH_SHORT);
						}
					});
					bis.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success and failure alike, closing the stream and releasing the
					// connection.
					if (bis != null) {
						try {
							bis.close();
						} catch (IOException ignored) {
						}
					}
					if (httpconn != null) {
						httpconn.disconnect();
					}
				}
			}
		}).start();
	}

	private void showSaveDialog(String url) {
		// The custom layout is set on the window after show(), replacing the empty AlertDialog's
		// default content.
		AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.show();
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		// The dialog sits at the bottom of the screen and is drawn at 70% opacity.
		attributes.alpha = 0.7F;
		window.setAttributes(attributes);
		window.setContentView(R.layout.dialog_buy);
		// One listener serves all three buttons and carries the URL of the long-pressed page.
		DialogClickListener dialogClickListener = new DialogClickListener(mDialog, url);
		Button cleanBtn = (Button) window.findViewById(R.id.clean);
		Button saveBtn = (Button) window.findViewById(R.id.save);
		Button delBtn = (Button) window.findViewById(R.id.del);
		saveBtn.setOnClickListener(dialogClickListener);
		delBtn.setOnClickListener(dialogClickListener);
		cleanBtn.setOnClickListener(dialogClickListener);
	}

	private class DialogClickListener implements View.OnClickListener {

		private AlertDialog mDialog;
		private String url;
		public DialogClickListener(AlertDialog mDialog,String url) {
			this.mDialog = mDialog;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// Only the save button acts; the other two just close the dialog.
			if (v.getId() == R.id.save) {
				saveImage(url);
			}
			// Closing the dialog does not stop a save already started, since the download runs on
			// its own thread.
			mDialog.cancel();
		}
	}
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Both the back button and its surrounding layout close the activity.
			finish();
		}
	};

}
