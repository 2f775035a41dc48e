/*
 * Fills a ListView with free-travel product cards showing a main picture, three extra pictures,
 * tag, name, prices, destination, trip length and activity text for each product. Images load
 * through the shared ImageLoader with one set of display options built in the constructor. Rows
 * are recycled through a holder stored in the view's tag. Tapping a card's content area logs a
 * tracking event carrying the product code, then opens the product's link URL through
 * Navigator.handleSchemeLink.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.FreeWalkerProductInfo;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeWalkerProductAdapter extends BaseAdapter {

	private List<FreeWalkerProductInfo.FreeWalkerProductListBean> products;

	public FreeWalkerProductAdapter(
			List<FreeWalkerProductInfo.FreeWalkerProductListBean> products) {
		// These options are shared by all four image slots of every row. The image view is cleared
		// before loading so a recycled row does not show the previous product's picture, results
		// are cached in memory and on disk, and an empty URI shows the app icon instead.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.showImageForEmptyUri(R.drawable.icon);
		// RGB_565 uses two bytes per pixel instead of four, which halves bitmap memory but drops
		// transparency. EXIF parameters are honored so that rotated photos display upright.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.displayer(new SimpleBitmapDisplayer());
		displayOptions = builder.build();
		this.products = products;
		imageLoader = ImageLoader.getInstance();

	}

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int i) {
		return products == null ? 0 : products.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as its id.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ProductViewHolder viewHolder;
		// A new row is inflated, and its holder stored as the view's tag, only when no recycled
		// view is offered. A recycled view reuses its holder, so every field below is set on each
		// call to overwrite the previous product's values.
		if (convertView == null) {
			convertView =
					LayoutInflater.from(parent.getContext()).inflate(R.layout.item_independtravel, parent, false);
			viewHolder = new ProductViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}
		// Each of the four image slots loads its own URL from the current product, using the
		// shared options.
		imageLoader.displayImage(products.get(position).getPicUrl(), viewHolder.productImage,
				displayOptions);
		imageLoader.displayImage(products.get(position).getFirstGeneralPicture(),
				viewHolder.firstPictureImage, displayOptions);
		imageLoader.displayImage(products.get(position).getSecondGeneralPicture(),
				viewHolder.secondPictureImage, displayOptions);
		imageLoader.displayImage(products.get(position).getThirdGeneralPicture(),
				viewHolder.thirdPictureImage, displayOptions);

		viewHolder.tagView.setText(products.get(position).getProductTag());
		// The tag view is hidden when the product tag is null or empty, since TextUtils.isEmpty
		// treats both cases alike.
		viewHolder.tagView.setVisibility(TextUtils.isEmpty(products.get(position).getProductTag()) ? View.GONE:View.VISIBLE);

		viewHolder.titleView.setText(products.get(position).getProductName());
		viewHolder.minTradePriceView.setText(products.get(position).getMinTradePrice());
		viewHolder.minPersonPriceView.setText(products.get(position).getMinPersonPrice());
		viewHolder.destinationView.setText(products.get(position).getDestination());
		viewHolder.travelLengthView.setText(products.get(position).getTravelLength());
		viewHolder.activityContentView.setText(products.get(position).getActivityContent());
		// This layout's visibility follows the activity content, not the third picture URL: it is
		// hidden when that text is null or empty.
		viewHolder.thirdPictureLayout.setVisibility(TextUtils.isEmpty(products.get(position).getActivityContent()) ? View.GONE :View.VISIBLE);
		// The trade-price block is hidden when getMinTradePrice returns null or an empty string.
		viewHolder.minTradePriceLayout.setVisibility(TextUtils.isEmpty(products.get(position).getMinTradePrice()) ? View.GONE :View.VISIBLE);
		// A new listener is attached on every bind so it captures this call's position. The
		// listener reads products at tap time, so it uses whatever entry occupies that position
		// when tapped.
		viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tracking runs before navigation. The event carries the product code under the
				// key ProductCode, along with fixed event and page labels.
				Map<String,Object> map = new HashMap<>();
				map.put("ProductCode",products.get(position).getProductCode());
				UserTrackManager.getInstance().recordPageVisitWithParams(parent.getContext(),"lvq02409","自由行主题首页","产品推荐百叶窗",map);
				Navigator.handleSchemeLink(parent.getContext(),products.get(position).getLinkUrl());
			}
		});
		return convertView;
	}

	/**
	 * Caches the fourteen child views, looked up once per inflated row, so later binds skip
	 * findViewById.
	 */
	static class ProductViewHolder {
		ImageView productImage;
		ImageView firstPictureImage;
		ImageView secondPictureImage;
		ImageView thirdPictureImage;
		TextView tagView;
		TextView minTradePriceView;
		TextView minPersonPriceView;
		TextView destinationView;
		TextView travelLengthView;
		TextView activityContentView;
		TextView titleView;
		LinearLayout thirdPictureLayout;
		LinearLayout contentLayout;
		LinearLayout minTradePriceLayout;

		public ProductViewHolder(View itemView) {

			productImage = (ImageView) itemView.findViewById(R.id.iv_product);
			firstPictureImage = (ImageView) itemView.findViewById(R.id.iv_FirstGeneralPicture);
			secondPictureImage = (ImageView) itemView.findViewById(R.id.iv_SecondGeneralPicture);
			thirdPictureImage = (ImageView) itemView.findViewById(R.id.iv_ThirdGeneralPicture);
			tagView = (TextView) itemView.findViewById(R.id.tv_productTag);
			minTradePriceView = (TextView) itemView.findViewById(R.id.tv_MinTradePrice);
			minPersonPriceView = (TextView) itemView.findViewById(R.id.tv_MinPersonPrice);
			destinationView = (TextView) itemView.findViewById(R.id.tv_Destination);
			travelLengthView = (TextView) itemView.findViewById(R.id.tv_TravelLength);
			activityContentView = (TextView) itemView.findViewById(R.id.tv_ActivityContent);
			titleView = (TextView) itemView.findViewById(R.id.tv_title);
			thirdPictureLayout = (LinearLayout) itemView.findViewById(R.id.ll_ThirdGeneralPicture);
			contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
			minTradePriceLayout = (LinearLayout) itemView.findViewById(R.id.ll_MinTradePrice);


		}
	}
}
