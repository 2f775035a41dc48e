/*
 * Shows a share sheet as a dialog pinned to the bottom of the screen and sends the ShareInfo it
 * was given to WeChat friends, WeChat Moments, QQ, QZone or SMS through ShareSDK, or copies its
 * URL to the clipboard. onCreateView reloads the text and ShareInfo from the arguments bundle,
 * binds the views, sets labels and wires the buttons to onClick, which picks one share method by
 * view id. Most share methods first post a share record to the server with a numeric way code,
 * then fill ShareParams according to shareWay and pass them to the platform with a listener that
 * only shows toasts. When the ShareInfo carries an IM product message, the QZone button opens a
 * customer chooser or a red-packet dialog instead.
 */
package com.evtatec.lvyouquan.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ChoseCustomerActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.RedPacketDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is the click listener for every button it wires up, so all taps end up in the
 * single onClick switch.
 */
@TargetApi(11)
@SuppressLint("NewApi")
public class YouMengShareDialogFragment extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Both hint views show shareText; in album mode only this one is hidden.
	 */
	private TextView titleHint;

	private TextView titleHint2;

	private String shareText;

	private ShareInfo shareInfo;

	/**
	 * Built once when the class loads; the image-mode branches pass this local file to ShareSDK as
	 * the image to share.
	 */
	private static final String qrCodePath = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "lvyouquan"
			+ File.separator + "download" + File.separator + "qr.jpg";

	/**
	 * Starts as the constructor argument and is replaced by the host activity in onCreateView; it
	 * is used for toasts, strings, the clipboard, request params and starting the chooser
	 * activity.
	 */
	private Context context;

	/**
	 * Its label and top icon are switched in refreshViews depending on whether the ShareInfo has
	 * an IM product message.
	 */
	private TextView qqSpaceView;

	private TextView copyLinkView;

	private LinearLayout albumTopLayout;

	/**
	 * Selects which ShareParams each share method builds; a value other than 1 or 2 leaves the
	 * switch statements with no matching case.
	 */
	private int shareWay;

	/**
	 * 分享的方式
	 * <ul>
	 * <li>1：文本+<strong>App封面图</strong>(用于第3方原生APP用户，如微信，QQ等)</li>
	 * 
	 * <li>2：图片(用于第3方原生APP用户，如微信，QQ等)</li>
	 * */
	private final static int APP_NATIVE_TEXT_WITH_ATTACHMENT_USER_WAY = 1;

	private final static int APP_NATIVE_IMAGE_USER_WAY = 2;

	/**
	 * Read only by refreshViews, where it swaps between the album header and the normal title and
	 * copy-link row.
	 */
	private boolean albumMode = false;

	/**
	 * Emptied before each SMS share and handed to ShareSDK as the short message platform's dev
	 * info.
	 */
	private HashMap<String, Object> platformDevInfo = new HashMap<String, Object>();

	/**
	 * Passes nulls, so the bundle it stores holds null text and ShareInfo; onCreateView reads
	 * whatever arguments the fragment has when the view is built.
	 */
	public YouMengShareDialogFragment() {
		this(null, null, null);
	}

	/**
	 * shareWay is always set to the text-with-attachment mode and albumMode to false here. The
	 * image branches and the album layout only run if those fields change after construction. The
	 * text and shareInfo are also kept in the arguments, which onCreateView reads, so a dialog that
	 * the system recreates through the no-argument constructor still has them.
	 */
	public YouMengShareDialogFragment(Context context, String shareText,
			ShareInfo shareInfo) {
		Bundle args = new Bundle();
		args.putString("shareText", shareText);
		args.putSerializable("shareInfo", shareInfo);
		setArguments(args);
		this.shareText = shareText;
		this.context = context;
		this.shareInfo = shareInfo;
		this.shareWay = APP_NATIVE_TEXT_WITH_ATTACHMENT_USER_WAY;
		albumMode = false;
	}

	/**
	 * Does nothing when shareInfo is null. The share record with way code 2 is posted before the
	 * client check, so it is sent even when QQ is missing and the share stops.
	 */
	private void shareToQQ() {
		if (shareInfo != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			getActivity().sendBroadcast(intent);

			recordShare(shareInfo.getUrl(), 2);
			Platform.ShareParams sp = new ShareParams();
			// With shareWay 1 the QQ share carries title, link, description and picture URL; with
			// 2 it carries only the local image file.
			switch (shareWay) {
			case APP_NATIVE_TEXT_WITH_ATTACHMENT_USER_WAY:
				sp.setTitle(shareInfo.getTitle());
				sp.setTitleUrl(shareInfo.getUrl()); // 标题的超链接
				sp.setText(shareInfo.getDesc());
				// The comment and site name come from string resources through context.
				sp.setComment(context.getString(R.string.share));
				sp.setSite(context.getString(R.string.apps_name));
				sp.setImageUrl(shareInfo.getPic());
				sp.setSiteUrl(shareInfo.getUrl());
				break;
			case APP_NATIVE_IMAGE_USER_WAY:
				sp.setImagePath(qrCodePath);
				sp.setShareType(Platform.SHARE_IMAGE);
				break;
			}

			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			// Returning here skips both the listener and the share call, so only the install toast
			// is shown.
			if (qq.isClientValid() == false) { // 判断QQ客户端是否已安装
				ToastUtil.showTransientToast(context, "请安装QQ客户端",
						Toast.LENGTH_LONG);
				return;
			}
			qq.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform plat, int action, Throwable t) {
					ToastUtil.showTransientToast(context, "分享失败",
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onComplete(Platform plat, int action,
						HashMap<String, Object> res) {
					ToastUtil.showTransientToast(context, "分享成功",
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform plat, int action) {
					ToastUtil.showTransientToast(context, "分享取消",
							Toast.LENGTH_SHORT);
				}
			});
			qq.share(sp);
		}
	}

	/**
	 * Routes the QZone button: a non-empty IM product message opens the customer chooser when the
	 * preference is "1" and a red-packet dialog otherwise; an empty one shares to QZone. A null
	 * shareInfo does nothing.
	 */
	private void handleQqSpaceClick() {
		if (shareInfo != null) {
			if (!TextUtils.isEmpty(shareInfo.getIMProductMsgValue())) {// 带专属客人信息的链接
				// Comparing from the literal means a null preference counts as off instead of
				// throwing.
				if ("1".equals(AppPreferences
						.getIsOpenConsultantApp(context))) {
					openCustomerChooser();// 打开专属客人选择界面
				} else {
					new RedPacketDialog(context).show();
				}
			} else {
				shareToQZone();
			}
		}
	}

	/**
	 * Expects shareInfo to be non-null; there is no check here. It writes the plain URL through
	 * the older text-based clipboard API.
	 */
	private void copyShareLink() {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(shareInfo.getUrl());
	}

	/**
	 * Must run before refreshViews and setClickListeners, which use these fields.
	 */
	private void bindViews(View ancestorView) {
		titleHint2 = (TextView) ancestorView.findViewById(R.id.share_title_hint_2);
		titleHint = (TextView) ancestorView.findViewById(R.id.share_title_hint);
		qqSpaceView = (TextView) ancestorView.findViewById(R.id.qq_space);
		copyLinkView = (TextView) ancestorView.findViewById(R.id.copy_link);
		albumTopLayout = (LinearLayout) ancestorView.findViewById(R.id.share_album_top);
	}

	/**
	 * The no-title feature has to be requested before the dialog gets its content, which the
	 * DialogFragment sets from the view returned by onCreateView, so this runs first there.
	 */
	private void setupWindow() {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().setWindowAnimations(R.style.popupAnimation);
	}

	/**
	 * Expects shareInfo to be non-null. An IM product message turns the QZone button into the
	 * exclusive-customer entry with its own icon.
	 */
	private void refreshViews(View ancestorView) {
		titleHint.setText(shareText);
		titleHint2.setText(shareText);

		if (!TextUtils.isEmpty(shareInfo.getIMProductMsgValue())) {
			qqSpaceView.setText("专属客人");
			Drawable drawable = getResources().getDrawable(R.drawable.share_im);
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// the minimum size first; without bounds the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			qqSpaceView.setCompoundDrawables(null, drawable, null, null);
		} else {
			qqSpaceView.setText("QQ空间");
			Drawable drawable = getResources().getDrawable(
					R.drawable.qqzone_selector);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			qqSpaceView.setCompoundDrawables(null, drawable, null, null);
		}

		// Album mode shows the album header, removes the title hint and makes the copy-link view
		// invisible while it still takes up its space.
		if (albumMode == true) {
			albumTopLayout.setVisibility(View.VISIBLE);
			titleHint.setVisibility(View.GONE);
			copyLinkView.setVisibility(View.INVISIBLE);
		} else {
			albumTopLayout.setVisibility(View.GONE);
			titleHint.setVisibility(View.VISIBLE);
			copyLinkView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Unlike the other targets, it posts no share record and ignores shareWay: the message has the
	 * title and uses the URL as its text.
	 */
	private void shareToSms() {
		if (platformDevInfo.size() != 0) {
			platformDevInfo.clear();
		}
		if (shareInfo != null) {
			// The dev info is set before getPlatform, so the SMS platform is obtained with the
			// empty map just prepared.
			ShareSDK.setPlatformDevInfo(ShortMessage.NAME, platformDevInfo);
			Platform.ShareParams sp = new ShareParams();
			sp.setTitle(shareInfo.getTitle());
			sp.setText(shareInfo.getUrl());

			Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
			shortMessage.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform plat, int action, Throwable t) {
					ToastUtil.showTransientToast(context, "分享失败",
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onComplete(Platform plat, int action,
						HashMap<String, Object> res) {
					ToastUtil.showTransientToast(context, "分享成功",
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform plat, int action) {
					ToastUtil.showTransientToast(context, "分享取消",
							Toast.LENGTH_SHORT);
				}
			});
			shortMessage.share(sp);
		}
	}

	/**
	 * Uses copyLinkView from bindViews, so that method must have run first.
	 */
	private void setClickListeners(View ancestorView) {
		ancestorView.findViewById(R.id.friend_circle).setOnClickListener(this);
		ancestorView.findViewById(R.id.weixin_friend).setOnClickListener(this);
		ancestorView.findViewById(R.id.qq_space).setOnClickListener(this);
		ancestorView.findViewById(R.id.qq_friend).setOnClickListener(this);
		ancestorView.findViewById(R.id.message).setOnClickListener(this);
		ancestorView.findViewById(R.id.copy_link_2).setOnClickListener(this);

		ancestorView.findViewById(R.id.btn_cancle).setOnClickListener(this);
		ancestorView.findViewById(R.id.album_share).setOnClickListener(this);
		copyLinkView.setOnClickListener(this);
	}

	/** 保存应用图标 */
	private void saveIconFile(Context context) {
		File file = new File("/sdcard/icon.png");
		if (!file.exists()) {
			try {
				Bitmap bm = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.icon);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] buffer = baos.toByteArray();
				FileOutputStream fos = new FileOutputStream(file);
				// The finally block closes the stream even when the write fails; that failure then
				// reaches the IOException handler.
				try {
					fos.write(buffer);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void saveShareRecord(int way) {
		Map<String, Object> paramMap = new HashMap();

		ApiParamUtil.fillCommonParams(paramMap, context);
		paramMap.put("ShareUrl", shareInfo.getUrl());
		paramMap.put("ShareType", 0);
		paramMap.put("ShareWay", way);
		paramMap.put("PageUrl", shareInfo.getUrl());

		String url = ApiUrls.baseUrl + "/Common/SaveShareRecord";

		// The map with the common params filled in becomes the JSON request body.
		JSONObject jsonRequest = new JSONObject(paramMap);
		HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(
				url, jsonRequest, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
	}

	/**
	 * Reached only from the shown dialog, where context is the host activity (set in
	 * onCreateView). The result comes back to that activity with request code 0, not to this
	 * fragment.
	 */
	private void openCustomerChooser() {
		recordShare(shareInfo.getUrl(), 5);
		Intent intent = new Intent(context, ChoseCustomerActivity.class);
		intent.putExtra("shareJsonProductInfo",
				shareInfo.getIMProductMsgValue());
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * Expects shareInfo to be non-null; handleQqSpaceClick checks it before calling. Way code 3 is
	 * recorded before the client check.
	 */
	private void shareToQZone() {
		Platform.ShareParams sp = new ShareParams();

		recordShare(shareInfo.getUrl(), 3);

		Intent intent = new Intent(Intent.ACTION_MAIN);
		getActivity().sendBroadcast(intent);

		if (shareWay != APP_NATIVE_TEXT_WITH_ATTACHMENT_USER_WAY
				&& shareWay != APP_NATIVE_IMAGE_USER_WAY) {
			if (shareWay == APP_NATIVE_IMAGE_USER_WAY) {
				sp.setImagePath(qrCodePath);
				sp.setShareType(Platform.SHARE_IMAGE);
				sp.setTitle(shareInfo.getTitle());
				sp.setText(shareInfo.getDesc());
				sp.setImageUrl(shareInfo.getPic());
				sp.setUrl(shareInfo.Url);
			}
		} else {
			sp.setTitle(shareInfo.getTitle());
			sp.setText(shareInfo.getDesc());
			sp.setImageUrl(shareInfo.getPic());
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setSiteUrl(shareInfo.getUrl());
			sp.setTitleUrl(shareInfo.getUrl());
		}
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		// QZone shares go through the QQ client, so a missing QQ client ends the share here after
		// the toast.
		if (qzone.isClientValid() == false) { // 判断QQ客户端是否已安装
			Toast.makeText(context, "请安装QQ客户端", Toast.LENGTH_LONG).show();
			return;
		}
		qzone.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onError(Platform plat, int action, Throwable t) {
				ToastUtil.showTransientToast(context, "分享失败",
						Toast.LENGTH_SHORT);
			}

			@Override
			public void onComplete(Platform plat, int action,
					HashMap<String, Object> res) {
				ToastUtil.showTransientToast(context, "分享成功",
						Toast.LENGTH_SHORT);
			}

			@Override
			public void onCancel(Platform plat, int action) {
				ToastUtil.showTransientToast(context, "分享取消",
						Toast.LENGTH_SHORT);
			}
		});
		qzone.share(sp);
	}

	/**
	 * Posts the common params plus ShareWay and ShareUrl to the share record URL and ignores the
	 * response and any error. The parameter hides the shareWay field, so inside this method the
	 * name means the way code, for example 3 for QZone, not the share mode.
	 */
	public void recordShare(String shareUrl, int shareWay) {
		Map<String, Object> paramMap = new HashMap<String, Object>();

		ApiParamUtil.fillCommonParams(paramMap, context);
		paramMap.put("ShareWay", shareWay); // 分享类型（微信好友：1，微信朋友圈：4，qq好友：2，qq空间：3，专属客人：5）
		paramMap.put("ShareUrl", shareUrl); // 分享的链接

		JSONObject jsonRequest = new JSONObject(paramMap);
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(
				ApiUrls.shareRecordUrl, jsonRequest,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});

		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Saves the icon, records way code 4 and then shares. A successful share also calls
	 * saveShareRecord(4), so one Moments share sends one request when tapped and a second one on
	 * completion.
	 */
	public void shareToWechatMoments() {
		if (shareInfo != null) {
			saveIconFile(context);
			recordShare(shareInfo.getUrl(), 4);
			// Any exception from the broadcast, such as getActivity returning null, is swallowed
			// so the share still goes ahead.
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				getActivity().sendBroadcast(intent);
			} catch (Exception e) {
			}

			ShareParams sp = new ShareParams();
			switch (shareWay) {
			case APP_NATIVE_TEXT_WITH_ATTACHMENT_USER_WAY:
				sp.setTitle(shareInfo.getTitle());
				sp.setText(shareInfo.getDesc());
				sp.setImageUrl(shareInfo.getPic());
				sp.setUrl(shareInfo.getUrl());
				sp.setShareType(Platform.SHARE_WEBPAGE);
				break;
			// Image mode shares the local file at qrCodePath with no title or link.
			case APP_NATIVE_IMAGE_USER_WAY:
				sp.setImagePath(qrCodePath);
				sp.setShareType(Platform.SHARE_IMAGE);
				break;
			}

			Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
			if (wechatMoments.isClientValid() == false) { // 判断微信客户端是否已安装
				ToastUtil.showTransientToast(context, "请安装微信客户端",
						Toast.LENGTH_LONG);
				return;
			}

			wechatMoments.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform plat, int action, Throwable t) {
					ToastUtil.showTransientToast(context, "分享失败",
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onComplete(Platform plat, int action,
						HashMap<String, Object> res) {
					saveShareRecord(4);
					ToastUtil.showTransientToast(context, "分享成功",
							Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform plat, int action) {
					ToastUtil.showTransientToast(context, "分享取消",
							Toast.LENGTH_SHORT);
				}
			});
			wechatMoments.share(sp);
		}
	}

	/**
	 * Both copy buttons show the success toast before copying the link.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			getDialog().dismiss();
			break;
		case R.id.copy_link:
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			copyShareLink();
			break;
		case R.id.copy_link_2:
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			copyShareLink();
			break;
		case R.id.friend_circle:
			shareToWechatMoments();
			break;
		case R.id.weixin_friend:
			shareToWechat();
			break;
		case R.id.qq_space:
			handleQqSpaceClick();
			break;
		case R.id.qq_friend:
			shareToQQ();
			break;
		case R.id.message:
			shareToSms();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The fields are reloaded from the arguments, so a fragment rebuilt through the
		// no-argument constructor gets them back, and context becomes the host activity.
		context = getActivity();
		shareText = getArguments().getString("shareText");
		shareInfo = (ShareInfo) getArguments().getSerializable("shareInfo");
		setupWindow();
		android.view.View ancestorView = inflater.inflate(
				R.layout.youmeng_share_dialog, null);
		bindViews(ancestorView);
		refreshViews(ancestorView);
		setClickListeners(ancestorView);
		return ancestorView;
	}

	@Override
	public void onStart() {
		super.onStart();

		DisplayMetrics outMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		getDialog()
				.getWindow()
				.setLayout(
						outMetrics.widthPixels,
						getDialog().getWindow().getAttributes().height);

		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		getDialog().getWindow().setAttributes(params);
	}

	/**
	 * saveIconFile runs even when shareInfo is null, and way code 1 is recorded before the client
	 * check. Mode 1 shares a webpage, and a successful share records way code 1 a second time.
	 */
	public void shareToWechat() {
		saveIconFile(context);
		if (shareInfo != null) {
			recordShare(shareInfo.getUrl(), 1);
			try {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				getActivity().sendBroadcast(intent);
			} catch (Exception e) {
			}
			ShareParams sp = new ShareParams();
			switch (shareWay) {
			case APP_NATIVE_TEXT_WITH_ATTACHMENT_USER_WAY:
				sp.setTitle(shareInfo.getTitle());
				sp.setText(shareInfo.getDesc());
				sp.setImageUrl(shareInfo.getPic());
				sp.setUrl(shareInfo.getUrl());
				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				if (wechat.isClientValid() == false) { // 判断微信客户端是否已安装
					ToastUtil.showTransientToast(context, "请安装微信客户端",
							Toast.LENGTH_LONG);
					return;
				}
				wechat.setPlatformActionListener(new PlatformActionListener() {
					@Override
					public void onError(Platform plat, int action, Throwable t) {
						ToastUtil.showTransientToast(context, "分享失败",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onComplete(Platform plat, int action,
							HashMap<String, Object> res) {
						saveShareRecord(1);
						ToastUtil.showTransientToast(context, "分享成功",
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onCancel(Platform plat, int action) {
						ToastUtil.showTransientToast(context, "分享取消",
								Toast.LENGTH_SHORT);
					}
				});
				wechat.share(sp);
				break;
			// Image mode hands nothing to ShareSDK here: once the WeChat client is found, it shows
			// IKnowDialogFragment and a toast that tells the user the image is in the local album.
			case APP_NATIVE_IMAGE_USER_WAY:
				Platform weChatFriend = ShareSDK.getPlatform(Wechat.NAME);
				if (!weChatFriend.isClientValid()) {
					ToastUtil.showTransientToast(context, "请安装微信客户端",
							Toast.LENGTH_LONG);
					return;
				} else {
					new IKnowDialogFragment().show(getFragmentManager(),
							"i_know_to_wechat");
					ToastUtil.showTransientToast(context, "图片已保存至本地相册",
							Toast.LENGTH_SHORT);
				}
				break;
			}
		}
	}
}
