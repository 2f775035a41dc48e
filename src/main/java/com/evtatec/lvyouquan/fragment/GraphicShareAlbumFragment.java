/*
 * Renders a product share poster and sends it to QQ, WeChat or WeChat Moments, or saves it to
 * external storage. onViewCreated prepares a fixed JPEG path and binds the views. It then posts a
 * request whose response fills the poster's text and images. Each share click draws contentLayout
 * into that JPEG through saveViewAsImage and checks the file before handing its path to a
 * platform. The download click writes a copy with a timestamped name instead. The label text can
 * be edited in a dialog, so the next rendered image shows the edited text.
 */
package com.evtatec.lvyouquan.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ImageTextShareInfo;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.BitmapSaver;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.DialogShareFirst;
import com.evtatec.lvyouquan.view.DialogWithEdittext;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.RotateTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphicShareAlbumFragment extends Fragment implements View.OnClickListener {

	private ImageView headImage;
	private RelativeLayout contentLayout;
	private TextView storeNameText;
	private TextView productDetailText;
	private TextView priceText;
	private TextView scheduleText;
	private TextView labelText;
	private TextView priceLabelText;
	private ImageView productImage;
	private ImageView qrCodeImage;
	private DisplayImageOptions imageOptions;

	/**
	 * Absolute path of share_img.jpg, set in onViewCreated. Every share action overwrites this one
	 * file, so a share always sends whatever the latest render wrote.
	 */
	private String imagePath;

	/**
	 * Built once when the class loads. It ends with a separator, and the same folder also holds
	 * the timestamped images saved by the download button.
	 */
	private static final String DOWNLOAD_DIR =
			Environment.getExternalStorageDirectory() + File.separator + "travelapp" + File.separator + "download" + File.separator;

	/**
	 * Read from the "ProductList" argument in initViews. Its share URL feeds loadShareInfo and
	 * saveShareRecord, so both must run after initViews.
	 */
	private BaseShareInfo.BaseInfoBean baseInfo;
	private RotateTextView specialTagView ;//产品类型标签

	/**
	 * Kept in fields so the anonymous button listeners can dismiss the same instance they were
	 * attached to.
	 */
	private DialogShareFirst shareDialog;
	private DialogWithEdittext editDialog;

	/**
	 * Either button dismisses the dialog and sets the first-share preference to false, which stops
	 * initViews from showing it again. The confirm button also opens the same intro page as the
	 * title bar's right button.
	 */
	private void showShareDialog() {

		shareDialog = new DialogShareFirst(getActivity());
		shareDialog.setSureListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ProductDetailActivity.class);
				intent.putExtra("Url" , "http://m.travelapp.example/App/AppImageTextShareInfo");
				intent.putExtra("name", "图文分享介绍");
				intent.putExtra("isshow",true);
				startActivity(intent);
				shareDialog.dismiss();
				AppPreferences.setFirstShareDialog(getActivity(), false);
			}
		});
		shareDialog.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
				AppPreferences.setFirstShareDialog(getActivity(), false);
			}
		});
		shareDialog.show();
	}

	/**
	 * The dialog starts with the current label text, and the counter starts at that text's length
	 * out of 40.
	 */
	private void showEditDialog() {

		editDialog = new DialogWithEdittext(getActivity());
		final EditText editText = (EditText) editDialog.getEditText();
		final TextView numView = (TextView) editDialog.getNumView();
		editText.setText(labelText.getText().toString());
		int len = editText.getText().toString().length();
		// setSelection is skipped for empty text. For non-empty text it puts the cursor at the
		// end, so typing appends to the existing label.
		if (len != 0) {
			editText.setSelection(len);
		}
		numView.setText(editText.getText().length() + "/40个字");
		editDialog.addTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cursor is hidden while the field is empty.
				String content = editText.getText().toString();
				if (content.length() == 0) {
					editText.setCursorVisible(false);
				} else {
					editText.setCursorVisible(true);
				}
				// The counter only updates while the length is 40 or less. At 40 it reads "40/40"
				// and the limit toast appears. At 41 the counter keeps its last value and only the
				// toast shows. Nothing here trims the typed text.
				if (content.length() <= 40) {
					numView.setText(s.length() + "/40个字");
					if (s.length() == 40) {
						ToastUtil.showTransientToast(getActivity(), "最多可编辑40个字符", Toast.LENGTH_SHORT);
					}
				} else {
					ToastUtil.showTransientToast(getActivity(), "最多可编辑40个字符", Toast.LENGTH_SHORT);
				}

			}
		});
		editDialog.setSaveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content_text = editText.getText().toString();
				// Newlines become spaces before the text reaches labelText, so "a\nb" is stored as
				// "a b".
				content_text = content_text.replace("\n", " ");
				labelText.setText(content_text);
				// The keyboard is hidden with the edit text's window token before dismissing, on
				// both save and cancel.
				InputMethodManager imm = (InputMethodManager) getActivity().
						getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				editDialog.dismiss();
			}
		});
		editDialog.setCancelListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().
						getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				editDialog.dismiss();
			}
		});
		editDialog.show();
	}

	/**
	 * A loading dialog is shown first, and both the success and error callbacks dismiss it. The
	 * request sends the common parameters plus the share URL as ReqUrl and a ReqType of "2".
	 */
	private void loadShareInfo() {
		AppUtils.showLoadingDialog(getActivity());
		Map<String, Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params, getActivity());
		params.put("ReqUrl", baseInfo.getShareInfo().getUrl());
		params.put("ReqType", "2");
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
				ApiUrls.IMAGE_TEXT_SHARE_INFO_URL,
				new JSONObject(params),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AppUtils.dismissLoadingDialog();
						String json = response.toString();
						// The whole JSON response is mapped onto ImageTextShareInfo with Gson, and
						// its fields are copied straight into the poster views.
						ImageTextShareInfo info = ApiParamUtil.createGson().fromJson(json,
								ImageTextShareInfo.class);

						ImageLoader.getInstance().displayImage(info.ImageUrl,
								productImage);
						ImageLoader.getInstance().displayImage(info.QRCodeUrl,
								qrCodeImage);
						// Only the head image uses imageOptions, which gives it rounded corners.
						ImageLoader.getInstance().displayImage(info.HeadUrl, headImage,
								imageOptions);
						productDetailText.setText(info.Title);
						storeNameText.setText(info.CustomerName);
						priceText.setText(info.Price);
						priceLabelText.setText(info.Price);
						priceLabelText.setText(info.PriceLabel);
						labelText.setText(info.Label);
						// The Conten field is parsed as HTML, so markup in the schedule text is
						// rendered rather than shown as raw tags.
						scheduleText.setText(Html.fromHtml(info.Conten));

						// An empty type or "0" hides the tag. Types "1" to "5" only change the
						// tag's text and never its visibility. Any other value leaves the tag as
						// the layout defines it.
						if (!TextUtils.isEmpty(info.ProductType)) {
							switch (info.ProductType) {
								case "0":
									specialTagView.setVisibility(View.GONE);
									break;
								case "1"://品质
									specialTagView.setText("品质");
									break;
								case "2"://经济
									specialTagView.setText("经济");
									break;
								case "3"://经典
									specialTagView.setText("经典");
									break;
								case "4"://促销
									specialTagView.setText("促销");
									break;
								case "5"://专辑
									specialTagView.setText("专辑");
									break;
							}
						} else {
							specialTagView.setVisibility(View.GONE);
						}
					}

				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network error the poster keeps its layout defaults, and a short
						// toast reports the failure.
						AppUtils.dismissLoadingDialog();
						ToastUtil.showTransientToast(getActivity(), "网络连接失败", Toast.LENGTH_SHORT);
					}
				});
		LYQApplication.getInstance().getRequestQueue().add(request);
	}


	private void initViews(View v) {
		// This throws if the fragment was created without arguments, because getArguments() would
		// then be null.
		baseInfo = (BaseShareInfo.BaseInfoBean) getArguments().getSerializable(
				"ProductList");
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// resetViewBeforeLoading clears an image view's previous picture before a new load.
		// RoundedBitmapDisplayer(160) rounds corners with a 160-pixel radius.
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(160));
		imageOptions = builder.build();
		contentLayout = (RelativeLayout) v.findViewById(R.id.rv_content);
		Button btn_edit = (Button) v.findViewById(R.id.btn_edit_reason);
		storeNameText = (TextView) v.findViewById(R.id.tv_store_name);
		specialTagView = (RotateTextView) v.findViewById(R.id.tv_zhuanji);
		// The product-type tag is drawn rotated by -45 degrees.
		specialTagView.setDegrees(-45);
		priceText = (TextView) v.findViewById(R.id.tv_price);
		scheduleText = (TextView) v.findViewById(R.id.tv_recent_schedule);
		labelText = (TextView) v.findViewById(R.id.tv_Label);
		productDetailText = (TextView) v
				.findViewById(R.id.tv_product_detail);
		priceLabelText = (TextView) v.findViewById(R.id.tv_priceLabel);

		ImageView downIcon = (ImageView) v.findViewById(R.id.iv_download);
		productImage = (ImageView) v.findViewById(R.id.iv_product);
		headImage = (ImageView) v.findViewById(R.id.iv_head);
		qrCodeImage = (ImageView) v.findViewById(R.id.iv_qrcode);
		ImageView qqIcon = (ImageView) v.findViewById(R.id.iv_circle_qq);
		ImageView friendcircleIcon = (ImageView) v
				.findViewById(R.id.iv_circle_friend_circle);

		ImageView wechatIcon = (ImageView) v.findViewById(R.id.iv_circle_weixin);

		RelativeLayout shareLayout = (RelativeLayout) v.findViewById(R.id.rv_share);
		RelativeLayout rightBtnRl = (RelativeLayout) v.findViewById(R.id.titlebar_right_btn_layout);
		RelativeLayout backLayout = (RelativeLayout) v.findViewById(R.id.titlebar_back_btn_layout);
		RelativeLayout titleLayout = (RelativeLayout) v.findViewById(R.id.rv_title);
		v.findViewById(R.id.view_above_share);
		v.findViewById(R.id.view_titlebar_bottom);
		// Every clickable control routes to this fragment's onClick, which tells them apart by
		// view id.
		downIcon.setOnClickListener(this);
		btn_edit.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rightBtnRl.setOnClickListener(this);
		friendcircleIcon.setOnClickListener(this);
		wechatIcon.setOnClickListener(this);
		// The intro dialog appears on each view creation until one of its buttons clears the
		// preference.
		boolean isShow = AppPreferences.getFirstShareDialog(getActivity());
		if (isShow) {
			showShareDialog();
		}

	}

	/**
	 * Posts a share record with ShareType 0 and the given way, sending the share URL as both
	 * ShareUrl and PageUrl. The response is only logged.
	 */
	final void saveShareRecord(int way) {
		String url = ApiUrls.BASE_URL + "/Common/SaveShareRecord";
		Map<String, Object> params = new HashMap<>();
		ApiParamUtil.fillCommonParams(params, getActivity());
		params.put("ShareUrl", baseInfo.getShareInfo().getUrl());
		params.put("ShareType", 0);
		params.put("ShareWay", way);
		params.put("PageUrl", baseInfo.getShareInfo().getUrl());
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url,
				new JSONObject(params), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject result) {

				LogUtil2.log(result.toString());
			}
		}, null);
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	private void shareToQq() {
		// The image is rendered and checked before the QQ client check. So the file is rewritten
		// even when QQ is not installed.
		if (baseInfo != null && !baseInfo.equals("")) {
			saveViewAsImage(contentLayout, imagePath);
			if (!BitmapSaver.pictureSaved(getActivity(), imagePath)) {
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setImagePath(imagePath);
			Platform platform = ShareSDK.getPlatform(QQ.NAME);
			if (!platform.isClientValid()) {
				ToastUtil.showTransientToast(getActivity(), "请安装QQ客户端",
						Toast.LENGTH_LONG);
				return;
			}
			// The listener only shows a toast for error, completion or cancel, using getContext().
			platform.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					ToastUtil.showTransientToast(getContext(),
							"分享失败", Toast.LENGTH_SHORT);
				}

				@Override
				public void onComplete(Platform platform, int action,
									   HashMap<String, Object> result) {
					ToastUtil.showTransientToast(getContext(),
							"分享成功", Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					ToastUtil.showTransientToast(getContext(),
							"分享取消", Toast.LENGTH_SHORT);
				}
			});

			platform.share(sp);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The folder and file are created ahead of time, so imagePath points at an existing file
		// before any share click.
		File imageDir = new File(DOWNLOAD_DIR);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
		File file = new File(imageDir, "share_img.jpg");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		imagePath = file.getAbsolutePath();
		// imagePath is set before initViews, and initViews runs before loadShareInfo.
		// loadShareInfo reads baseInfo and writes to the view fields that initViews assigns.
		ApiParamUtil.getHeaders(getActivity());
		initViews(view);
		loadShareInfo();
	}

	/**
	 * Draws the view's current on-screen state into a bitmap of the same width and height, then
	 * writes it to savePath, replacing the old contents. The view must already be laid out,
	 * because a zero width or height makes Bitmap.createBitmap throw. If the file cannot be
	 * written, it is deleted, so callers can check that it exists.
	 */
	public void saveViewAsImage(ViewGroup view, String savePath) {
		Bitmap bitmap_view = Bitmap.createBitmap(view.getWidth(),
				view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap_view);
		view.draw(canvas);
		FileOutputStream os = null;
		try {
			// If the file cannot be opened, os stays null, saved stays false, and the delete below
			// runs.
			os = new FileOutputStream(savePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		boolean saved = false;
		if (os != null) {
			// JPEG at quality 90. saved takes compress's result, and a later flush or close
			// failure overrides it to false.
			saved = bitmap_view.compress(Bitmap.CompressFormat.JPEG, 90, os);
			try {
				os.flush();
			} catch (IOException e) {
				saved = false;
			} finally {
				try {
					os.close();
				} catch (IOException e) {
					saved = false;
				}
			}
		}
		if (!saved) {
			// Deleting an unsaved file keeps a partial or stale image from being shared. It also
			// lets BitmapSaver.pictureSaved detect the failure by the file's state.
			new File(savePath).delete();
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with a null parent. The fragment manager attaches the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.frag_album_graphicshare,
				null);
		return v;
	}

	@Override
	public void onClick(View v) {
		// The three share actions and the download run only inside the callback passed to
		// AppUtils.requestPermission for external-storage writes.
		switch (v.getId()) {
			case R.id.iv_circle_weixin:
				AppUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
					saveViewAsImage(contentLayout, imagePath);
					if (!BitmapSaver.pictureSaved(getActivity(), imagePath)) {
						return;
					}
					// The fixed share file is passed to MediaScannerConnection so the media store
					// picks up the rewritten image before WeChat reads it.
					MediaScannerConnection.scanFile(getActivity(),
							new String[]{imagePath}, null, null);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setShareType(Platform.SHARE_IMAGE);
					sp.setImagePath(imagePath);
					Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
					if (!wechat.isClientValid()) {
						ToastUtil.showTransientToast(getActivity(), "请安装微信客户端", Toast.LENGTH_LONG);
						return;
					}
					// The listener is built from the lambda's this, which is the fragment, since
					// lambdas do not create their own this.
					wechat
							.setPlatformActionListener(new ShareToastListener(this));
					wechat.share(sp);
				});
				break;
			case R.id.iv_circle_friend_circle:
				AppUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
					// The same steps as the WeChat case apply, but the target is WeChat Moments
					// and there is no media scan.
					saveViewAsImage(contentLayout, imagePath);
					if (!BitmapSaver.pictureSaved(getActivity(), imagePath)) {
						return;
					}
					Platform.ShareParams weChatShare = new Platform.ShareParams();
					weChatShare.setImagePath(imagePath);
					weChatShare.setShareType(Platform.SHARE_IMAGE);
					Platform wechatMoments = ShareSDK
							.getPlatform(WechatMoments.NAME);
					if (!wechatMoments.isClientValid()) {
						ToastUtil.showTransientToast(getActivity(), "请安装微信客户端", Toast.LENGTH_LONG);
						return;
					}
					wechatMoments
							.setPlatformActionListener(new ShareRefreshListener(
									this));
					wechatMoments.share(weChatShare);
				});
				break;
			case R.id.iv_download:
				AppUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
					File imageDir = new File(DOWNLOAD_DIR);
					if (!imageDir.exists()) {
						imageDir.mkdirs();
					}
					// The name is the current time in milliseconds, such as 123456789.jpg, so each
					// download gets its own file and does not overwrite share_img.jpg.
					File file = new File(imageDir,
							Calendar.getInstance().getTimeInMillis() + ".jpg");
					if (!file.exists()) {
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					saveViewAsImage(contentLayout, file.toString());
					if (!BitmapSaver.pictureSaved(getActivity(), file.toString())) {
						return;
					}
					MediaScannerConnection.scanFile(getActivity(),
							new String[]{file.toString()}, null, null);
					// The toast shows the saved file's full path.
					ToastUtil.showTransientToast(getActivity(),
							"图片已保存至" + file + "目录下", Toast.LENGTH_SHORT);
				});
				break;
			case R.id.iv_circle_qq:
				AppUtils.requestPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, () ->
						shareToQq());
				break;
			case R.id.btn_edit_reason:

				showEditDialog();
				break;
			case R.id.titlebar_back_btn_layout:

				// Going back finishes the hosting activity rather than popping this fragment.
				getActivity().finish();
				break;
			case R.id.titlebar_right_btn_layout:

				// This builds the same intent as the intro dialog's confirm button, without
				// touching the first-share preference.
				Intent intent = new Intent();
				intent.setClass(getActivity(), ProductDetailActivity.class);
				intent.putExtra("Url" , "http://m.travelapp.example/App/AppImageTextShareInfo");
				intent.putExtra("name", "图文分享介绍");
				intent.putExtra("isshow",true);
				startActivity(intent);
				break;
		}
	}

}
