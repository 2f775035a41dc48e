/*
 * Shows a full-screen share sheet for one product and sends its link to WeChat, WeChat Moments,
 * QQ, QQ Zone or SMS through ShareSDK, copies it to the clipboard, or opens the in-app graphic
 * share page. Each tile builds Platform.ShareParams from the product's name, price, picture and
 * link, with appendShareParams adding the logged-in user's query parameters, then calls share on
 * the platform. When a WeChat, Moments, QQ or QQ Zone share completes, saveShareRecord posts the
 * link, the share way and the pageUrl given at construction to the server; SMS completions are not
 * recorded. The host context must be an Activity, because the popup sizes itself and starts
 * activities by casting to it.
 */
package com.evtatec.lvyouquan.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ChoseCustomerActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.SimpleBackPage;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.view.BasePopupWindow;
import com.evtatec.lvyouquan.view.RedPacketDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProductSharePopup extends BasePopupWindow implements View.OnClickListener, PlatformActionListener{
	private Context context;
	/**短信平台相关定义  start**/
	private HashMap<String, Object> platformDevInfo;
	/**短信平台相关定义  end**/

	private ProductList product;
	/**
	 * Page the sheet was opened from; sent unchanged as PageUrl with every share record.
	 */
	private String pageUrl;
	private String shareSource;

	public ProductSharePopup(Context context, ProductList product, String pageUrl, String shareSource) {

		this.context = context;
		this.product = product;
		this.pageUrl = pageUrl;
		this.shareSource = shareSource;
		// Inflated with a null root, so the layout's root params are not applied; the popup's own
		// width and height set below decide its size.
		View view = View.inflate(context,
		        R.layout.graphic_share_dialog,
		        null);
		LinearLayout circleFriendLayout = (LinearLayout) view.findViewById(R.id.linearLayout_ciclefriend);
		LinearLayout qqFriendLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_qqfriend);
		LinearLayout qzoneLayout = (LinearLayout) view.findViewById(R.id.linearLayout_qzone);
		LinearLayout weixinLayout = (LinearLayout) view.findViewById(R.id.linearLayout_weixin);
		LinearLayout shortMessageLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_shortmessage);
		LinearLayout copyLayout = (LinearLayout) view.findViewById(R.id.LinearLayout_copy);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		ImageView iv_share_hot = (ImageView) view.findViewById(R.id.iv_share_hot);
		TextView tv_qzong_im = (TextView) view.findViewById(R.id.tv_qzong_im);
		ImageView iv_qzong_im = (ImageView) view.findViewById(R.id.iv_qzong_im);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);

		ImageView ivPhotoAlbum = (ImageView) view.findViewById(R.id.iv_graphicshare);
		ivPhotoAlbum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no shareSource, the image tile opens the graphic share page. Any
				// shareSource opens the album variant instead. Both pass the product's share info
				// under the key "ProductList".
				if (TextUtils.isEmpty(shareSource)) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductList", shareInfo());
					Navigator.openSimpleBack(ProductSharePopup.this.context, SimpleBackPage.GRAPHICSHARE.getValue(), bundle);
					dismiss();
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ProductList", shareInfo());
					Navigator.openSimpleBack(ProductSharePopup.this.context, SimpleBackPage.GRAPHICSHAREALBUM.getValue(), bundle);
					dismiss();
				}
			}
		});

		// With a null product the QZone tile keeps its layout defaults. A non-empty IM message
		// value turns the tile into the App customer entry and shows the hot badge, and onClick
		// uses the same test to choose between the customer chooser and a QQ Zone share.
		if (product != null && !product.equals("")) {
			if (TextUtils.isEmpty(product.getIMProductMsgValue())) {
				tv_qzong_im.setText("QQ空间");
				iv_qzong_im.setImageResource(R.drawable.qqzone_selector);
				iv_share_hot.setVisibility(View.GONE);
			} else {
				tv_qzong_im.setText("App客户");
				iv_qzong_im.setImageResource(R.drawable.share_im);
				iv_share_hot.setVisibility(View.VISIBLE);
			}
		}
		// The layout_null area goes through onClick, where it dismisses the popup just like the
		// cancel button.
		view.findViewById(R.id.layout_null).setOnClickListener(this);
		// Starts empty and is cleared on every click in onClick, so shareBySms hands ShareSDK an
		// empty dev-info map for the SMS platform.
		platformDevInfo = new HashMap<String, Object>();
		// A view holds only one click listener, so the listeners set here on circleFriendLayout
		// and weixinLayout are replaced by the anonymous ones below; that is why onClick has no
		// cases for their ids.
		circleFriendLayout.setOnClickListener(this);
		qqFriendLayout.setOnClickListener(this);
		qzoneLayout.setOnClickListener(this);
		shortMessageLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		// Copies the raw product link, without the parameters from appendShareParams, and shows
		// the success toast before writing the clipboard.
		copyLayout.setOnClickListener(new View.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				ToastUtil.showTransientToast(ProductSharePopup.this.context, "复制成功", Toast.LENGTH_LONG);
				ClipboardManager clipboard = (ClipboardManager) ProductSharePopup.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(product.getLinkUrl());
			}
		});

		weixinLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs before anything else in the handler; it returns early when the icon file
				// already exists and swallows its own errors, so sharing goes ahead either way.
				saveShareIcon(context);
				String titleCont;
				if (product != null && !product.equals("")) {
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(product.getName());

					// An empty price leaves the text unset. A numeric price gets a label, e.g.
					// "1999" becomes "门市价：1999"; a non-numeric value such as "待定" is used as it
					// is. The Moments, QQ and QQ Zone paths apply the same rule.
					if (!TextUtils.isEmpty(product.getPersonPrice())) {
						if (AppUtils.isNumeric(product.getPersonPrice())) {
							titleCont = "门市价：" + product.getPersonPrice();
						} else {
							titleCont = product.getPersonPrice();
						}
						sp.setText(titleCont);
					}
					sp.setImageUrl(product.getPicUrl());
					// WeChat receives the link with the user parameters appended, while the share
					// record stores the raw link.
					sp.setUrl(appendShareParams(context, product.getLinkUrl()));
					sp.setShareType(Platform.SHARE_WEBPAGE);
					Platform plat = ShareSDK.getPlatform(Wechat.NAME); //创建一个分享平台对象，即微信分享
					// Without the WeChat client installed, the user gets a toast and nothing is
					// shared or recorded.
					if (!plat.isClientValid()) {
						ToastUtil.showTransientToast(context, "请安装微信客户端", Toast.LENGTH_LONG);
						return;
					}
					plat.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action, Throwable throwable) {
							ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);

						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
							ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
							// ShareWay 1 is recorded only on completion; errors and cancels only
							// show a toast.
							saveShareRecord(1);
							ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
						}
					});
					plat.share(sp);						 //调用分享接口
				}
			}
		});

		/**
		 * “朋友圈”分享
		 */
		circleFriendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (product != null && !product.equals("")) {
					saveShareIcon(context);
					Platform.ShareParams sp = new Platform.ShareParams();
					sp.setTitle(product.getName());
					String titleCont;
					if (!TextUtils.isEmpty(product.getPersonPrice())) {
						if (AppUtils.isNumeric(product.getPersonPrice())) {
							titleCont = "门市价：" + product.getPersonPrice();
						} else {
							titleCont = product.getPersonPrice();
						}
						sp.setText(titleCont);
					}
					sp.setImageUrl(product.getPicUrl());
					sp.setUrl(appendShareParams(context, product.getLinkUrl()));
					sp.setShareType(Platform.SHARE_WEBPAGE);  ///ShareParams.SHARE_WEBPAGE:表示网页类型
					// Same parameters as the WeChat chat share; only the platform differs, and
					// completion records ShareWay 4.
					Platform plat = ShareSDK.getPlatform(WechatMoments.NAME); //创建一个分享平台对象，即微信朋友圈分享
					if (!plat.isClientValid()) {
						ToastUtil.showTransientToast(context, "请安装微信客户端", Toast.LENGTH_LONG);
						return;
					}
					plat.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform platform, int action, Throwable throwable) {
							ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);
						}

						@Override
						public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
							saveShareRecord(4);
							ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
						}

						@Override
						public void onCancel(Platform platform, int action) {
							ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
						}
					});
					plat.share(sp);						 //调用分享接口
				}
			}
		});

		this.setContentView(view);
		// Full display width and height, so the root layout covers the screen and its layout_null
		// area can catch taps around the tiles; the casts throw if the context is not an Activity.
		this.setWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth());
		this.setHeight(((Activity)context).getWindowManager().getDefaultDisplay().getHeight());
		this.setTouchable(true);
		this.setFocusable(true);
		// An empty bitmap drawable still gives PopupWindow a non-null background, which it needs
		// on older Android versions to handle back-key and outside-touch dismissal.
		BitmapDrawable bdw = new BitmapDrawable(context.getResources(), (Bitmap) null);
		this.setBackgroundDrawable(bdw);
	}
	/** The product's link as the 图文 pages read it (BaseInfoBean's share info). */
	private BaseShareInfo.BaseInfoBean shareInfo() {
		BaseShareInfo.BaseInfoBean.ShareInfoBean share = new BaseShareInfo.BaseInfoBean.ShareInfoBean();
		share.setUrl(product.getLinkUrl());
		BaseShareInfo.BaseInfoBean info = new BaseShareInfo.BaseInfoBean();
		info.setShareInfo(share);
		return info;
	}

	/**
	 * Writes the app icon as a PNG to a fixed external-storage path. Because of the existence
	 * check it is written only once and is never refreshed afterwards. FileNotFoundException and
	 * IOException are printed and swallowed, so callers carry on regardless of the outcome.
	 */
	public static void saveShareIcon(Context context) {
		File file = new File("/sdcard/icon.png");
		if (!file.exists()) {
			try {
				// 首先得转换成Bitmap,因为是从drawable里面取的文件,所以要先转换一下格式
				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] buffer = baos.toByteArray();
				FileOutputStream fos = new FileOutputStream(file);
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

//	分享方式：1=微信，2=QQ，3=QQ空间，4=朋友圈
	private void saveShareRecord(int sharePlatform) {
		// Sends one record per completed share; callers pass the share way code, and the shown
		// callers only do so from onComplete.
		String url = ApiUrls.BASE_URL + "/Common/SaveShareRecord";
		Map<String, Object> map = new HashMap<>();
		// Shared request fields come from ApiParamUtil; the keys below are added on top of them.
		ApiParamUtil.fillCommonParams(map, context);
		// Stores the raw product link, not the version returned by appendShareParams.
		map.put("ShareUrl", product.getLinkUrl());
		map.put("ShareType", 0);
		map.put("ShareWay", sharePlatform);
		map.put("PageUrl", pageUrl);       //分享的时候的页面链接

		JSONObject params = new JSONObject(map);
		// Only a success listener is given, and it just logs the response; the null error listener
		// means a failed request goes unhandled here.
		HeaderJsonObjectRequest request = new HeaderJsonObjectRequest(url, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				LogUtil2.log(response.toString());
			}
		}, null);
		// Queued on the application-wide Volley queue and runs asynchronously; the share UI never
		// waits for it.
		LYQApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Opens the customer picker so the product can be sent to an app customer instead of being
	 * posted to QQ Zone.
	 */
	private void openCustomerChooser() {
		if (product != null && !product.equals("")) {
			Intent intent;
			intent = new Intent(context, ChoseCustomerActivity.class);
			// The result comes back with request code 0 to the host Activity's onActivityResult,
			// not to this popup.
			intent.putExtra("shareJsonProductInfo", product.getIMProductMsgValue());
			((Activity)context).startActivityForResult(intent, 0);
		}
	}

	/**
	 * Shares to a QQ chat as a titled link. The title URL and the site URL both get the link from
	 * appendShareParams, the comment and site name come from string resources, and a missing QQ
	 * client stops the share with a toast. Completion records ShareWay 2.
	 */
	private void shareToQq() {
		if (product != null && !product.equals("")) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(product.getName());
			sp.setTitleUrl(appendShareParams(context, product.getLinkUrl())); // 标题的超链接
			String titleCont;
			if (!TextUtils.isEmpty(product.getPersonPrice())) {
				if (AppUtils.isNumeric(product.getPersonPrice())) {
					titleCont = "门市价：" + product.getPersonPrice();
				} else {
					titleCont = product.getPersonPrice();
				}
				sp.setText(titleCont);
			}
			sp.setComment(context.getString(R.string.share)); //设置用户对此内容的评论
			sp.setSite(context.getString(R.string.apps_name));   //设置分享此内容的网站名称
			sp.setImageUrl(product.getPicUrl());
			sp.setSiteUrl(appendShareParams(context, product.getLinkUrl()));
			Platform plat = ShareSDK.getPlatform(QQ.NAME);
			if (!plat.isClientValid()) {
				ToastUtil.showTransientToast(context, "请安装QQ客户端", Toast.LENGTH_LONG);
				return;
			}
			plat.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action, Throwable throwable) {
					ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);

				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
					Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();// 分享结果回调
					saveShareRecord(2);
					ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform plat, int action) {
					ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
				}
			});// 设置分享事件回调
			//执行图文分享
			plat.share(sp);
		}
	}
	/**
	 * QQ空间分享
	 */
	private void shareToQzone() {
		// Builds the same title, link, text and picture as the QQ share, but with a fixed site
		// name and no comment; completion records ShareWay 3.
		if (product != null && !product.equals("")) {
			Platform.ShareParams sp = new Platform.ShareParams();

			sp.setTitle(product.getName());
			sp.setTitleUrl(appendShareParams(context, product.getLinkUrl())); // 标题的超链接
			String titleCont;
			if (!TextUtils.isEmpty(product.getPersonPrice())) {
				if (AppUtils.isNumeric(product.getPersonPrice())) {
					titleCont = "门市价：" + product.getPersonPrice();
				} else {
					titleCont = product.getPersonPrice();
				}
				sp.setText(titleCont);
			}
			sp.setImageUrl(product.getPicUrl());
			sp.setSite("收客宝");
			sp.setSiteUrl(appendShareParams(context, product.getLinkUrl()));
			Platform plat = ShareSDK.getPlatform(QZone.NAME);
			plat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable t) {
					ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
					saveShareRecord(3);
					ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform plat, int action) {
					ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
				}
			});// 设置分享事件回调
			//执行图文分享
			plat.share(sp);
		}
	}


	/**
	 * 短信平台分享
	 */
	private void shareBySms() {
		if (product != null && !product.equals("")) {
			// Sets the SMS platform's dev info before the platform is fetched, so the platform is
			// created with that map.
			ShareSDK.setPlatformDevInfo(ShortMessage.NAME, platformDevInfo);
			String text;
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(product.getName());
			// Name and link are joined with no separator, e.g. name "Tour" and link "/p?id=5" give
			// "Tour/p?id=5" followed by the user parameters.
			text = product.getName() + appendShareParams(context, product.getLinkUrl());
			sp.setText(text);
			Platform plat = ShareSDK.getPlatform(ShortMessage.NAME);
			plat.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onError(Platform platform, int action, Throwable t) {
					ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);
				}

				@Override
				public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
					// Unlike the other platforms, an SMS completion only shows a toast and saves
					// no share record.
					ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
				}

				@Override
				public void onCancel(Platform plat, int action) {
					ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
				}
			});// 设置分享事件回调
			plat.share(sp);
		}
	}

	//将公共参数加到URL后面，
	public String appendShareParams(Context context, String shareUrl) {
		if (!TextUtils.isEmpty(shareUrl)) {
			StringBuffer stbPageUrl = new StringBuffer();
			if (shareUrl.contains("?")) {
				if (AppPreferences.getLoginResult(context) == null || AppPreferences.getLoginResult(context).equals("")) {
				} else {
					stbPageUrl.append("&") .append("isshareapp=1") .append("&")
							.append("apptype=2") .append("&")
							.append("version=").append(AppUtils.getAppVersionName(context)).append("&")
							.append("appuid=").append(AppPreferences.getLoginResult(context).getAppUserID());
				}
			} else {
				if (AppPreferences.getLoginResult(context) == null || AppPreferences.getLoginResult(context).equals("")) {
				} else {
					stbPageUrl.append("?") .append("isshareapp=1") .append("&")
							.append("apptype=2") .append("&")
							.append("version=").append(AppUtils.getAppVersionName(context)).append("&")
							.append("appuid=").append(AppPreferences.getLoginResult(context).getAppUserID());
				}
			}
			// In the logged-out branches the buffer stays empty, so this appends nothing.
			shareUrl += stbPageUrl.toString();
		}
		return shareUrl;
	}

	@Override
	public void onClick(View v) {
		// Resets the SMS dev-info map before every click, so a share never starts with entries
		// left over from an earlier click.
		if (platformDevInfo.size() != 0) {
			platformDevInfo.clear();
		}
		switch (v.getId()) {
		case R.id.LinearLayout_qqfriend:
			if (product != null && !product.equals("")) {
				shareToQq();
			}
			break;
		// The tile has two roles, matching the label set in the constructor: it sends the product
		// to an app customer when an IM message value exists, and shares to QQ Zone otherwise.
		case R.id.linearLayout_qzone:
			if (product != null && !product.equals("")) {
				// 实现发送APPIM（跳转到客户页面）
				if (!TextUtils.isEmpty(product.getIMProductMsgValue())) {
					// Only the exact value "1" opens the customer chooser; any other value, null
					// included, shows the RedPacketDialog instead.
					if ("1".equals(AppPreferences.getIsOpenConsultantApp(context))) {
						openCustomerChooser();
					} else {
						new RedPacketDialog(context).show();
					}
				} else {
					shareToQzone();
				}
			}
			break;
		case R.id.LinearLayout_shortmessage:
			if (product != null && !product.equals("")) {
			shareBySms();
			}
			break;
		// Cancel and the layout_null area both close the sheet; the share cases leave it open.
		case R.id.btn_cancel:
		case R.id.layout_null:
			dismiss();
			break;
		}
	}

	/**
	 * Generic handlers for the implemented interface; every share path in this class registers its
	 * own anonymous listener, so only those listeners save share records.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		ToastUtil.showTransientToast(context, "分享失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		ToastUtil.showTransientToast(context, "分享成功", Toast.LENGTH_SHORT);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtil.showTransientToast(context, "分享取消", Toast.LENGTH_SHORT);
	}
}
