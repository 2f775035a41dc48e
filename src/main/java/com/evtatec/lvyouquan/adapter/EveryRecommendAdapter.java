/*
 * Builds the rows of a daily picks list on top of ViewHolderAdapter, which supplies views by id
 * through holder.findView. Each row shows a product's image, departure city, code, name and
 * several prices. Neighbouring rows with the same PushDate are drawn as one group: only the first
 * shows the date header, and only the last gets the rounded bottom without a divider. Tapping a
 * row opens ProductDetailActivity with the product link and a ProductList filled from the
 * product's share info.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.base.ViewHolderAdapter;
import com.evtatec.lvyouquan.bean.AppEveryRecommendProductListInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.Productdetail;
import com.evtatec.lvyouquan.view.RoundImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.util.List;

/**
 * 每日精选
 */
public class EveryRecommendAdapter extends ViewHolderAdapter<AppEveryRecommendProductListInfo.AppEveryRecommendProductList> {

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private List<AppEveryRecommendProductListInfo.AppEveryRecommendProductList> products;
	public EveryRecommendAdapter(Context context, List<AppEveryRecommendProductListInfo.AppEveryRecommendProductList> dataList) {
		super(context, dataList);
		products = dataList;
		imageLoader = ImageLoader.getInstance();
		// These are the same image options as the collection suggestions list: memory and disk
		// caching, exact scaling, RGB_565 decoding and the app icon for an empty picture URL.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.showImageForEmptyUri(R.drawable.icon);
		builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		displayOptions = builder.build();
	}
	@Override
	@SuppressLint({"ResourceAsColor", "NewApi"})
	public View bindView(final int position, View convertView, ViewHolder holder) {
		TextView day = (TextView) holder.findView(R.id.everyDayChoice_item_dataTime);
		LinearLayout head_layout = (LinearLayout) holder.findView(R.id.head_layout);
		RoundImageView image = (RoundImageView) holder.findView(R.id.round_imageview);
		TextView StartCity = (TextView) holder.findView(R.id.StartCity);
		TextView product_number = (TextView) holder.findView(R.id.product_number_text);
		LinearLayout main_layout = (LinearLayout) holder.findView(R.id.every_main_layout);
		View view = holder.findView(R.id.item_line);
		TextView name = (TextView) holder.findView(R.id.search_product_name);

		image.setType(1);
		String imageUrl=products.get(position).Productdetail.getPicUrl();
		imageLoader.displayImage(imageUrl, image,displayOptions);

		StartCity.setText(products.get(position).Productdetail.getStartCityName() + "出发");
		product_number.setText(products.get(position).Productdetail.getCode());
		name.setText(products.get(position).Productdetail.getName());
		TextView personBackPrice = (TextView) holder.findView(R.id.PersonBackPrice);
		personBackPrice.setText("￥" + products.get(position).Productdetail.getPersonAlternateCash());
		TextView personCashCoupon = (TextView) holder.findView(R.id.PersonCashCoupon);
		personCashCoupon.setText("￥" + products.get(position).Productdetail.getSendCashCoupon());
		TextView profit = (TextView) holder.findView(R.id.profit);
		// Wrapping the profit in a font tag and passing it through Html.fromHtml colours only this
		// amount.
		profit.setText(Html.fromHtml("<font color='#FF8700'>" + "￥" + products.get(position).Productdetail.getPersonProfit() + "</font>"));
		TextView persion_peer_price = (TextView) holder.findView(R.id.persion_peer_price);
		LinearLayout all_price_layout = (LinearLayout) holder.findView(R.id.all_price_layout);
		TextView tonghang = (TextView) holder.findView(R.id.tonghang);
		tonghang.setText(products.get(position).Productdetail.getTradePriceText());


		// A peer price of exactly "0" hides the whole peer-price block with INVISIBLE rather than
		// GONE, so the row keeps its height. Both branches set all three views because the row may
		// be recycled. equals is called on the value, so it must not be null.
		if (products.get(position).Productdetail.getPersonPeerPrice().equals("0")) {
			all_price_layout.setVisibility(View.INVISIBLE);
			persion_peer_price.setVisibility(View.INVISIBLE);
			tonghang.setVisibility(View.INVISIBLE);
		}else {
			all_price_layout.setVisibility(View.VISIBLE);
			persion_peer_price.setVisibility(View.VISIBLE);
			tonghang.setVisibility(View.VISIBLE);
			persion_peer_price.setText(Html.fromHtml("<font color='#FF8700'>" + "￥" + products.get(position).Productdetail.getPersonPeerPrice() + "</font>"));

		}

		TextView shop_price = (TextView) holder.findView(R.id.shop_price_searchproduct);
		shop_price.setText("￥" + products.get(position).Productdetail.getPersonPrice());

		TextView dayBagTitle = (TextView) holder.findView(R.id.day_bagTitie);
		dayBagTitle.setText(products.get(position).Copies);

		// 去掉年份，显示为"月日"格式
		String dateStr = null;
		// substring(5) drops the first five characters, and replace acts on every match. So
		// "YYYY-MM-DD hh:mm" becomes "MM-DD hh:mm", then "MM月DD hh:mm", then "MM月DD日 hh:mm". A
		// null or empty PushDate leaves the header text null.
		if(products.get(position).PushDate != null && !products.get(position).PushDate.equals("")){
			dateStr = products.get(position).PushDate.substring(5).replace("-", "月").replace(" ","日 ");
		}
		day.setText(dateStr);

		// The header shows only where a new PushDate run begins. Row 0 always shows it, and any
		// later row hides it when its PushDate equals the previous row's. TextUtils.equals treats
		// two nulls as equal.
		if (position !=0){
			String pushDate = products.get(position).PushDate;
			String lastPushDate = products.get(position - 1).PushDate;
			if (TextUtils.equals(pushDate, lastPushDate)) {
				day.setVisibility(View.GONE);
				head_layout.setVisibility(View.GONE);
			} else {
				day.setVisibility(View.VISIBLE);
				head_layout.setVisibility(View.VISIBLE);
			}
		}else {
			day.setVisibility(View.VISIBLE);
			head_layout.setVisibility(View.VISIBLE);
		}
		// The matching check against the next row picks the background. A row followed by the same
		// PushDate gets the middle background and a visible divider. The last row of a run, or of
		// the list, gets the rounded bottom and no divider. Example: dates A, A, B give middle,
		// bottom, bottom.
		if (position != products.size() - 1) {
			if (TextUtils.equals(products.get(position).PushDate, products.get(position + 1).PushDate)) {
				main_layout.setBackgroundResource(R.drawable.round_main9);
				view.setVisibility(View.VISIBLE);
			} else {
				main_layout.setBackgroundResource(R.drawable.round_bottom9);
				view.setVisibility(View.GONE);
			}
		}else {
			main_layout.setBackgroundResource(R.drawable.round_bottom9);
			view.setVisibility(View.GONE);
		}

		main_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				Productdetail product = products.get(position).Productdetail;
				intent.putExtra("Url",product.getLinkUrl());
				// The ProductList extra is filled from ShareInfo rather than the detail fields,
				// and its price slot carries the share description. The page to open travels
				// separately in the "Url" extra.
				ProductList mProduct = new ProductList();
				mProduct.setName(product.getName());
				mProduct.setPersonPrice(product.ShareInfo.Desc);
				mProduct.setPicUrl(product.ShareInfo.Pic);
				mProduct.setLinkUrl(product.ShareInfo.Url);

				intent.putExtra("name", "产品详情");
				intent.putExtra("ProductList", (java.io.Serializable) mProduct);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * The layout returned here must contain every id that bindView looks up.
	 */
	@Override
	public int getItemLayoutId() {
		return R.layout.item_every_notice;
	}
}
