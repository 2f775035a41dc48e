/*
 * Binds a list of collected products to rows. Each row shows a name, an image, prices, a code, a
 * collected schedule date, a date header that groups rows by day, and a three-entry score panel
 * that a tap on the image expands or collapses. Rows whose IsOffLine is "1" swap the product area
 * for an offline panel and hide the selection check box. A check box click is forwarded to
 * toggleSelection on the hosting AddProductPushActivity, while the checked state shown comes from
 * each item's isChecked flag. Images load through the Universal Image Loader singleton using
 * options built once in the constructor.
 */
package com.evtatec.lvyouquan.adapter;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.AddProductPushActivity;
import com.evtatec.lvyouquan.activity.MoreProductListActivity;
import com.evtatec.lvyouquan.bean.CollectionProductInfo;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.util.List;

public class CollectionProductAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so changes to it show only after notifyDataSetChanged.
	 */
	private List<CollectionProductInfo.ProductListBean> productList;
	private DisplayImageOptions displayOptions;

	public CollectionProductAdapter(List<CollectionProductInfo.ProductListBean> productList) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Clearing the ImageView before each load keeps a recycled row from briefly showing the
		// previous product's picture.
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, with no alpha channel.
		builder.bitmapConfig(Bitmap.Config.RGB_565);// 设置图片的解码类型
		builder.considerExifParams(true);
		// An empty or null picture URL shows the app icon instead.
		builder.showImageForEmptyUri(R.drawable.icon);
		builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		displayOptions = builder.build(); // 构建完成
		this.productList = productList;
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		CollectionProductViewHolder holder = null;
		if (convertView == null) {
			// Inflating with the parent and false applies the parent's layout params without
			// attaching the view twice.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_pro, parent, false);
			holder = new CollectionProductViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CollectionProductViewHolder) convertView.getTag();
		}
		holder.productNameText.setText(productList.get(position).getName());
		ImageLoader.getInstance().displayImage(productList.get(position).getPicUrl(), holder.productImage, displayOptions);
		// Only "1" and "0" change these three views. An empty value or any other value leaves them
		// as the recycled row had them.
		if (!TextUtils.isEmpty(productList.get(position).getIsOffLine()))
			if (productList.get(position).getIsOffLine().equals("1")) {
				holder.offlineMoreLayout.setVisibility(View.VISIBLE);
				holder.productLayout.setVisibility(View.GONE);
				holder.chooseCheckBox.setVisibility(View.GONE);
			} else if (productList.get(position).getIsOffLine().equals("0")) {
				holder.offlineMoreLayout.setVisibility(View.GONE);
				holder.productLayout.setVisibility(View.VISIBLE);
				holder.chooseCheckBox.setVisibility(View.VISIBLE);
			}

		// 底价和底价图标
		if (TextUtils.isEmpty(productList.get(position).getPutDownPrice())) {
			holder.putDownPriceLayout.setVisibility(View.GONE);
		} else {
			holder.putDownPriceLayout.setVisibility(View.VISIBLE);

		}
		holder.putDownPriceText.setText(productList.get(position).getPutDownPrice());

		// 门市价
		holder.shopPriceText.setText(productList.get(position).getPersonPrice());

		// 同行价和同行价图标
		holder.tongHangText.setText(productList.get(position).getTradePriceText());

		// 同业价和同业价图标
		holder.peerPriceText.setText(productList.get(position).getPersonPeerPrice());

		// 产品类编号
		holder.productCodeText.setText(productList.get(position).getCode());
		holder.scheduleText.setText("收藏班期:" + productList.get(position).getLastScheduleDate());

		// 判断是否有同行价
		if (!TextUtils.isEmpty(productList.get(position).getPersonPeerPrice())) {
			holder.peerPriceLayout.setVisibility(View.VISIBLE);
			if (productList.get(position).getPersonPeerPrice().equals("0")) {
				holder.peerPriceLayout.setVisibility(View.GONE);
			} else {
				holder.peerPriceLayout.setVisibility(View.VISIBLE);
			}

		} else {
			holder.peerPriceLayout.setVisibility(View.GONE);
		}

		// 获取数据时间
		if (!TextUtils.isEmpty(productList.get(position).getHistoryViewTime())) {
			// Rows are grouped by the first 8 characters of HistoryViewTime. The date header shows
			// only when that key differs from the previous row's. A previous row whose value is
			// null or shorter than 8 characters counts as a different key. Values shorter than 8
			// leave timeFrame as recycled.
			if (productList.get(position).getHistoryViewTime().length() >= 8) {
				String day = productList.get(position).getHistoryViewTime().substring(0, 8);
				holder.timeText.setText(day);
				if (position != 0) {
					String lastTime = productList.get(position - 1).getHistoryViewTime();
					if (lastTime != null && lastTime.startsWith(day)) {
						holder.timeFrame.setVisibility(View.GONE);
					} else
						holder.timeFrame.setVisibility(View.VISIBLE);
				} else {
					holder.timeFrame.setVisibility(View.VISIBLE);
				}
			}
		} else
			holder.timeFrame.setVisibility(View.GONE);

		// Both score texts show the same value: one is in the collapsed score strip and the other
		// in the expanded panel.
		holder.stretchScoreText.setText(productList.get(position).getProductScore());
		holder.productScoreText.setText(productList.get(position).getProductScore());

		// Score entries 0, 1 and 2 fill the quality, single and hot rows. Missing entries clear
		// the text and restore the default icon. An IsAbove of "1" shows the up arrow, and any
		// other non-empty value shows the down arrow.
		if (productList.get(position).getProductScoreListDTO().size() > 0) {
			// Each entry is shown as "name:score". When IsAbove is empty, the icon stays as the
			// recycled row left it.
			holder.qualityScoreText.setText(productList.get(position).getProductScoreListDTO().get(0).getName() + ":"
					+ productList.get(position).getProductScoreListDTO().get(0).getScore());
			if (!TextUtils.isEmpty(productList.get(position).getProductScoreListDTO().get(0).get_IsAbove())) {
				holder.qualityScoreImage.setImageResource(productList.get(position).getProductScoreListDTO().get(0)
						.get_IsAbove().equals("1") ? R.drawable.iv_product_search_up
						: R.drawable.iv_product_search_down);
			}

		} else {
			holder.qualityScoreText.setText("");
			holder.qualityScoreImage.setImageResource(R.drawable.green);
		}
		if (productList.get(position).getProductScoreListDTO().size() > 1) {
			holder.singleIndexText.setText(productList.get(position).getProductScoreListDTO().get(1).getName() + ":"
					+ productList.get(position).getProductScoreListDTO().get(1).getScore());
			if (!TextUtils.isEmpty(productList.get(position).getProductScoreListDTO().get(1).get_IsAbove())) {
				holder.singleIndexImage.setImageResource(productList.get(position).getProductScoreListDTO().get(1)
						.get_IsAbove().equals("1") ? R.drawable.iv_product_search_up
						: R.drawable.iv_product_search_down);
			}

		} else {
			holder.singleIndexText.setText("");
			holder.singleIndexImage.setImageResource(R.drawable.blue);
		}
		if (productList.get(position).getProductScoreListDTO().size() > 2) {
			holder.hotIndexText.setText(productList.get(position).getProductScoreListDTO().get(2).getName() + ":"
					+ productList.get(position).getProductScoreListDTO().get(2).getScore());
			if (!TextUtils.isEmpty(productList.get(position).getProductScoreListDTO().get(2).get_IsAbove())) {
				holder.hotIndexImage.setImageResource(productList.get(position).getProductScoreListDTO().get(2)
						.get_IsAbove().equals("1") ? R.drawable.iv_product_search_up
						: R.drawable.iv_product_search_down);
			}

		} else {
			holder.hotIndexText.setText("");
			holder.hotIndexImage.setImageResource(R.drawable.red);
		}

		// For offline rows the score panel is INVISIBLE, so it keeps its space, and the stretch
		// strip is GONE. Otherwise productScoreVisible shows exactly one of the two: true shows
		// scoreLayout and hides the strip. An empty IsOffLine leaves both views as they were
		// recycled.
		if (!TextUtils.isEmpty(productList.get(position).getIsOffLine())) {
			if (productList.get(position).getIsOffLine().equals("1")) {
				holder.scoreLayout.setVisibility(View.INVISIBLE);
				holder.scoreStretchLayout.setVisibility(View.GONE);

			} else {

				holder.scoreLayout.setVisibility(productList.get(position).isProductScoreVisible() ? View.VISIBLE
						: View.INVISIBLE);
				holder.scoreStretchLayout.setVisibility(productList.get(position).isProductScoreVisible() ? View.GONE
						: View.VISIBLE);
			}
		}

		// 跳转到更多产品
		holder.suggestionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound. Because a new listener is set on
				// every bind, it matches the row's current item. The cast to Serializable throws
				// at click time unless ProductListBean implements it.
				Intent intent = new Intent(parent.getContext(), MoreProductListActivity.class);
				intent.putExtra("id", productList.get(position).getID());
				intent.putExtra("info", (Serializable) productList.get(position));
				parent.getContext().startActivity(intent);
			}
		});

		holder.offlineSuggestionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(parent.getContext(), MoreProductListActivity.class);
				intent.putExtra("id", productList.get(position).getID());
				intent.putExtra("info", (Serializable) productList.get(position));
				parent.getContext().startActivity(intent);
			}
		});

		// A final copy lets the anonymous listeners below reach this row's views.
		final CollectionProductViewHolder holderRef = holder;
		holder.productImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Products whose IsProductScore is "1" ignore image taps. Any other value toggles
				// the score panel.
				if (!productList.get(position).getIsProductScore().equals("1")) {
					// Collapsing sets the flag at once and rebinds, which brings the strip back.
					// Expanding first shrinks the strip to zero width while it slides left by half
					// its width, and flips the flag only when that animation ends.
					if (productList.get(position).isProductScoreVisible()) {
						holderRef.scoreStretchLayout.animate().translationX(0).scaleX(1).setListener(new Animator.AnimatorListener() {

							@Override
							public void onAnimationStart(Animator animation) {
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {

							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
						productList.get(position).setProductScoreVisible(false);
						notifyDataSetChanged();
					} else {

						holderRef.scoreStretchLayout.animate().translationX(-holderRef.scoreStretchLayout.getWidth() / 2).scaleX(0)
								.setListener(new Animator.AnimatorListener() {

									@Override
									public void onAnimationStart(Animator animation) {
									}

									@Override
									public void onAnimationRepeat(Animator animation) {
									}

									@Override
									public void onAnimationEnd(Animator animation) {
										// The translation and scale are reset so the recycled
										// strip is not left collapsed the next time it shows. The
										// listener is cleared so that this reset animation does
										// not fire the expand callback again.
										holderRef.scoreStretchLayout.animate().translationX(0).scaleX(1).setListener(null);
										productList.get(position).setProductScoreVisible(true);
										notifyDataSetChanged();
									}

									@Override
									public void onAnimationCancel(Animator animation) {
									}
								});
					}
				}
			}
		});

		holder.parentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen receives the product's LinkUrl under the "Url" key.
				Intent intent = new Intent(holderRef.parentLayout.getContext(), ProductDetailActivity.class);
				intent.putExtra("Url", productList.get(position).getLinkUrl());
				holderRef.parentLayout.getContext().startActivity(intent);
			}
		});

		// This runs after the IsOffLine branch, so the check box is visible on every row that is not offline.
		holder.chooseCheckBox.setVisibility("1".equals(productList.get(position).getIsOffLine()) ? View.GONE : View.VISIBLE);
		// The parent's context must be an AddProductPushActivity, or the cast throws on click. The
		// box itself is re-set from isChecked on every bind.
		holder.chooseCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AddProductPushActivity) parent.getContext()).toggleSelection(position);
			}
		});
		holder.chooseCheckBox.setChecked(productList.get(position).isChecked());
		return convertView;
	}

	/**
	 * Caches each row's view lookups so that rebinding a recycled row skips findViewById.
	 */
	static class CollectionProductViewHolder {
		TextView putDownPriceText, productNameText, tongHangText, suggestionText;
		TextView timeText, productCodeText, stretchScoreText;
		TextView productScoreText, qualityScoreText, singleIndexText, hotIndexText, shopPriceText, peerPriceText,offlineSuggestionText,scheduleText;
		RoundSquareImageView productImage;
		RelativeLayout parentLayout, productLayout, scoreStretchLayout;
		LinearLayout putDownPriceLayout, peerPriceLayout, scoreLayout,offlineMoreLayout;
		FrameLayout timeFrame;
		ImageView qualityScoreImage, singleIndexImage, hotIndexImage;
		CheckBox chooseCheckBox;

		/**
		 * Runs once per inflated row. Every ID must exist in item_collection_pro for the casts and
		 * the later bind calls to work.
		 */
		public CollectionProductViewHolder(View view) {
			putDownPriceText = (TextView) view.findViewById(R.id.tv_putdownprice);
			productNameText = (TextView) view.findViewById(R.id.tv_proname);
			tongHangText = (TextView) view.findViewById(R.id.tv_tonghang);
			suggestionText = (TextView) view.findViewById(R.id.tv_suggestion_product);
			timeText = (TextView) view.findViewById(R.id.tv_time);
			productCodeText = (TextView) view.findViewById(R.id.tv_procode);
			TextView discountText_, discountText;
			discountText_ = (TextView) view.findViewById(R.id.tv_discount);
			discountText = (TextView) view.findViewById(R.id.tv_discount_text);
			TextView asideText_, asideText;
			asideText_ = (TextView) view.findViewById(R.id.tv_aside);
			asideText = (TextView) view.findViewById(R.id.tv_aside_text);
			productImage = (RoundSquareImageView) view.findViewById(R.id.iv_product);
			parentLayout = (RelativeLayout) view.findViewById(R.id.rv_parent);
			productLayout = (RelativeLayout) view.findViewById(R.id.rv_product);
			scoreStretchLayout = (RelativeLayout) view.findViewById(R.id.rv_bg_strech_ProductScore);
			shopPriceText = (TextView) view.findViewById(R.id.tv_shop_price_searchproduct);
			peerPriceText = (TextView) view.findViewById(R.id.tv_persion_peer_price);
			scheduleText=(TextView) view.findViewById(R.id.tv_collection_schedule);

			peerPriceLayout = (LinearLayout) view.findViewById(R.id.ll_persion_peer_price);
			offlineMoreLayout = (LinearLayout) view.findViewById(R.id.ll_isoffline_more);
			scoreLayout = (LinearLayout) view.findViewById(R.id.ll_Score);
			putDownPriceLayout = (LinearLayout) view.findViewById(R.id.ll_putdownprice);
			LinearLayout discountLayout, asideLayout;
			discountLayout = (LinearLayout) view.findViewById(R.id.ll_discount);
			asideLayout = (LinearLayout) view.findViewById(R.id.ll_aside);
			timeFrame = (FrameLayout) view.findViewById(R.id.frame_time);
			stretchScoreText = (TextView) view.findViewById(R.id.tv_strech_ProductScore);
			productScoreText = (TextView) view.findViewById(R.id.tv_ProductScore);

			qualityScoreText = (TextView) view.findViewById(R.id.tv_QualityScore);
			singleIndexText = (TextView) view.findViewById(R.id.tv_Singleindex);
			hotIndexText = (TextView) view.findViewById(R.id.tv_Hotindex);
			offlineSuggestionText=(TextView) view.findViewById(R.id.tv_offline_suggestion_product);

			qualityScoreImage = (ImageView) view.findViewById(R.id.iv_QualityScore);
			singleIndexImage = (ImageView) view.findViewById(R.id.iv_Singleindex);
			hotIndexImage = (ImageView) view.findViewById(R.id.iv_Hotindex);
			chooseCheckBox = (CheckBox) view.findViewById(R.id.cb_isChoose);
		}
	}

}
