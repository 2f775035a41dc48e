/*
 * Binds a list of browsed-product records to recycled rows of one layout, using a static holder
 * that caches each row's child views when the row is first inflated. getView fills the texts,
 * badges, price blocks and three score rows from the record at the given position. It also decides
 * whether to show a month/day header by comparing the record's view time with the previous
 * record's. Tapping a row's icon area flips that record's ProductScoreVisible flag and calls
 * notifyDataSetChanged, so the next bind switches between the expanded score block and the
 * collapsed background. Images load through the shared ImageLoader singleton, using options built
 * once in the constructor.
 */
package com.evtatec.lvyouquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MoreProductListActivity;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.view.RoundSquareImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied. getCount, getItem, getView and the click handlers all read it
	 * directly, and the score toggle writes into its elements.
	 */
	private List<ProductList> products;
	/**
	 * Cast from the constructor's Context, so the adapter must be created with an Activity. It is
	 * used to start the more-products screen from a row.
	 */
	public Activity activity;
    
	private DisplayImageOptions displayOptions;
	public ProductListAdapter(Context context, List<ProductList> products) {
        this.activity=(Activity)context;
		this.products=products;

		// One set of options serves every row. The target view is cleared before each load, so a
		// recycled row does not briefly show the previous product's picture. Results are cached in
		// memory and on disk, a missing URL shows the app icon, and RGB_565 uses two bytes per
		// pixel instead of four.
		DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();

		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.showImageForEmptyUri(R.drawable.icon);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
		displayOptions = builder.build();
	}
 
	@Override
	public int getCount() {
		// The size is read live from the shared list, so callers that change the list must call
		// notifyDataSetChanged.
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id does not stay with a product when the list is
		// reordered.
		return position;
	}
 
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ProductListViewHolder holder;
		// On first use the row is inflated and its child lookups are cached in a holder stored as
		// the view's tag. A recycled view reuses that holder, so any field not set on every bind
		// keeps the previous row's value.
		if(convertView==null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mybrowser, null);
			holder = new ProductListViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ProductListViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(products.get(position).PicUrl,holder.productImage,displayOptions);
		holder.tonghangText.setText(products.get(position).getTradePriceText());
		holder.productNumberText.setText(products.get(position).Code);
		holder.shopPriceText.setText(products.get(position).PersonPrice);
        // The peer-price block shows only for a non-empty value other than the literal "0". For
        // example "1280" shows it, while "0" or empty text hides it. The block can be overridden
        // again at the end of getView for one user type.
        if (!TextUtils.isEmpty(products.get(position).PersonPeerPrice)) {
			holder.peerPriceText.setText(products.get(position).PersonPeerPrice);
			holder.peerPriceLayout.setVisibility(View.VISIBLE);
			if(products.get(position).PersonPeerPrice.equals("0")){
				holder.peerPriceLayout.setVisibility(View.GONE);
			}else{
				holder.peerPriceLayout.setVisibility(View.VISIBLE);
			}
		} else {
			holder.peerPriceLayout.setVisibility(View.GONE);
		}
		// The back-price block is always set invisible, which keeps its space in the layout.
		holder.backPriceLayout.setVisibility(View.INVISIBLE);
		holder.startCityText.setText(products.get(position).StartCityName);
		if (!TextUtils.isEmpty(products.get(position).LastScheduleDate)) {

			holder.lastScheduleDateText.setText("最近班期："+products.get(position).LastScheduleDate);
		} else {
			holder.lastScheduleDateText.setText("");
		}
		// The raw view-time text is set first, so it stays on screen if the parse below fails.
		holder.viewTimeText.setText(products.get(position).HistoryViewTime);
		try {
			// new Date(String) throws IllegalArgumentException on text it cannot parse. The catch
			// then leaves the raw text and shows the header.
			Date date_now = new Date(products.get(position).HistoryViewTime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date_now);
			// Calendar.MONTH counts from zero, hence the +1: a January date gives 1 and the header
			// reads 1月.
			int month_now = cal.get(Calendar.MONTH) + 1;
			int day_now = cal.get(Calendar.DAY_OF_MONTH);
			holder.viewTimeText.setText(month_now + "月" + day_now + "日");
			int month_befer = 0;
			int day_befer = 0;
			// The date header is shown for the first row. Otherwise it shows when this row's
			// month or day differs from the previous row's: previous 3/5 and this 3/4 gives
			// VISIBLE, both 3/5 gives GONE.
			if (position != 0) {
				Date date_befer = new Date(products.get(position - 1).HistoryViewTime);
				cal = Calendar.getInstance();
				cal.setTime(date_befer);
				month_befer = cal.get(Calendar.MONTH) + 1;
				day_befer = cal.get(Calendar.DAY_OF_MONTH);
			}
			if (position == 0) {
				holder.viewTimeLayout.setVisibility(View.VISIBLE);
			} else if (month_now != month_befer || day_now != day_befer) {
				holder.viewTimeLayout.setVisibility(View.VISIBLE);
			} else {
				holder.viewTimeLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.viewTimeLayout.setVisibility(View.VISIBLE);
		}
		// IsOffLine "1" hides the price, schedule and profit parts and shows the more-products
		// link instead, and "0" shows them again. Any other non-empty value changes none of these
		// views.
		if (!TextUtils.isEmpty(products.get(position).IsOffLine)) {
			if (products.get(position).IsOffLine.equals("1")) {
				holder.shopPriceLayout.setVisibility(View.GONE);
				holder.offlineMoreText.setVisibility(View.VISIBLE);
				holder.offlineMoreLayout.setVisibility(View.VISIBLE);
				holder.scheduleDateLayout.setVisibility(View.INVISIBLE);
				holder.makeMoneyText.setVisibility(View.GONE);
			} else if (products.get(position).IsOffLine.equals("0")) {
				holder.shopPriceLayout.setVisibility(View.VISIBLE);
				holder.offlineMoreText.setVisibility(View.GONE);
				holder.offlineMoreLayout.setVisibility(View.GONE);
				holder.scheduleDateLayout.setVisibility(View.VISIBLE);
				holder.makeMoneyText.setVisibility(View.VISIBLE);
			}
		}
		
		// A new listener is attached on each bind and captures this bind's position, so a recycled
		// view opens the product it currently shows. The product id is passed in the "id" extra.
		holder.offlineMoreText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, MoreProductListActivity.class);
				intent.putExtra("id", products.get(position).getID());
				activity.startActivity(intent);
			}
		});
		// The three badges (stock, pre-sale, imperial) follow the same rule: "1" shows the badge,
		// any other non-empty value hides it, and empty text leaves its visibility unchanged.
		if(!TextUtils.isEmpty(products.get(position).getIsComfirmStockNow())){
			if(products.get(position).getIsComfirmStockNow().equals("1")){
				holder.atOnceLabel.setVisibility(View.VISIBLE);
			}else{
				holder.atOnceLabel.setVisibility(View.GONE);
			}
		}
		if(!TextUtils.isEmpty(products.get(position).getIsComfirmPredetermine())){
			if(products.get(position).getIsComfirmPredetermine().equals("1")){
				holder.preSaleLabel.setVisibility(View.VISIBLE);
			}else{
				holder.preSaleLabel.setVisibility(View.GONE);
			}
		}
		if(!TextUtils.isEmpty(products.get(position).getIsComfirmImperial())){
			if(products.get(position).getIsComfirmImperial().equals("1")){
				holder.kingLabel.setVisibility(View.VISIBLE);
			}else{
				holder.kingLabel.setVisibility(View.GONE);
			}
		}
		// The travel-type label shows the type name when one is present and is hidden otherwise.
		if(!TextUtils.isEmpty(products.get(position).getProductTypeNewName())){
			holder.travelTypeLabel.setVisibility(View.VISIBLE);
			holder.travelTypeLabel.setText(products.get(position).getProductTypeNewName());
		}else {
			holder.travelTypeLabel.setVisibility(View.GONE);
		}
		
		
		// With a level name, the level tag is shown and the product name gets a fixed run of
		// leading spaces. Without one, the tag is hidden and the name is set as is. An empty name
		// gives empty text in both cases.
		if(!TextUtils.isEmpty(products.get(position).getProductLevelName())){
			holder.productLevelText.setVisibility(View.VISIBLE);
			holder.productLevelText.setText(products.get(position).getProductLevelName());
			if(!TextUtils.isEmpty(products.get(position).getName())){
				holder.productNameText.setText("           "+products.get(position).getName());
			}else{
				holder.productNameText.setText("");
			}
		}else {
			holder.productLevelText.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(products.get(position).getName())){
				holder.productNameText.setText(products.get(position).getName());
			}else{
				holder.productNameText.setText("");
			}
		}
		
		// The service text shows only for "1". Empty text or any other value hides it.
		if(!TextUtils.isEmpty(products.get(position).IsShowProductServices)){
			holder.productServiceText.setVisibility(products.get(position).IsShowProductServices.equals("1")? View.VISIBLE : View.GONE);
		}else {
			holder.productServiceText.setVisibility(View.GONE);
		}
		// A null or empty list hides both labels. Otherwise the first one or two entries are
		// shown.
		List<String> favourable = products.get(position).getManyPeopleOrfavourable();
		if(ListUtils.isEmpty(favourable)){
			holder.favourableOneLabel.setVisibility(View.GONE);
			holder.favourableTwoLabel.setVisibility(View.GONE);
		}else if(favourable.size() == 1){
			holder.favourableOneLabel.setVisibility(View.VISIBLE);
			holder.favourableTwoLabel.setVisibility(View.GONE);
			holder.favourableOneLabel.setText(favourable.get(0));
		}else{
			holder.favourableOneLabel.setVisibility(View.VISIBLE);
			holder.favourableTwoLabel.setVisibility(View.VISIBLE);
			holder.favourableOneLabel.setText(favourable.get(0));
			holder.favourableTwoLabel.setText(favourable.get(1));
		}
		
		
		// The profit text is the profit value prefixed with the label and the yuan sign. An empty
		// profit gives empty text.
		if(!TextUtils.isEmpty(products.get(position).getPersonProfit())){
			holder.makeMoneyText.setText("利："+"￥"+products.get(position).getPersonProfit());
		}else{
			holder.makeMoneyText.setText("");
		}
		// The overall score goes into both the collapsed and the expanded views, so it reads the
		// same whichever one is showing.
		holder.scoreStretchText.setText(products.get(position).ProductScore);
		holder.productScoreText.setText(products.get(position).ProductScore);
		holder.countLayout.setVisibility(View.VISIBLE);
		holder.browseCountText.setText("浏览数："+products.get(position).getVisitCount());
		holder.orderCountText.setText("订单数："+products.get(position).getOrderCount());
		// Entries 0, 1 and 2 of the score list fill the quality, single-index and hot-index rows
		// in that order, each as "Name:Score". A list of two entries fills the first two rows and
		// clears the third row's text and icon. The up arrow shows when _IsAbove is "1" and the
		// down arrow for any other non-empty value.
		if(products.get(position).ProductScoreListDTO.size()>0){
			holder.qualityScoreText.setText(products.get(position).ProductScoreListDTO.get(0).Name+":"+products.get(position).ProductScoreListDTO.get(0).Score);
			if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(0)._IsAbove)) {
				holder.qualityScoreIcon.setImageResource(products.get(position).ProductScoreListDTO.get(0)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
			}
		}else{
			holder.qualityScoreText.setText("");
			holder.qualityScoreIcon.setImageDrawable(null);
		}
		if(products.get(position).ProductScoreListDTO.size()>1){

			holder.singleIndexText.setText(products.get(position).ProductScoreListDTO.get(1).Name+":"+products.get(position).ProductScoreListDTO.get(1).Score);
			if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(1)._IsAbove)) {
				holder.singleIndexIcon.setImageResource(products.get(position).ProductScoreListDTO.get(1)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
			}
		}else{
			holder.singleIndexText.setText("");
			holder.singleIndexIcon.setImageDrawable(null);
		}
		if(products.get(position).ProductScoreListDTO.size()>2){

			holder.hotIndexText.setText(products.get(position).ProductScoreListDTO.get(2).Name+":"+products.get(position).ProductScoreListDTO.get(2).Score);
			if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(2)._IsAbove)) {
				holder.hotIndexIcon.setImageResource(products.get(position).ProductScoreListDTO.get(2)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
			}
		}else{
			holder.hotIndexText.setText("");
			holder.hotIndexIcon.setImageDrawable(null);
		}
		// ProductScoreVisible true shows the score block and hides the collapsed background; false
		// does the opposite. The score block uses INVISIBLE, so it keeps its space, while the
		// background uses GONE.
		holder.scoreLayout.setVisibility(products.get(position).ProductScoreVisible ? View.VISIBLE : View.INVISIBLE);
		holder.scoreStretchBackground.setVisibility(products.get(position).ProductScoreVisible ? View.GONE : View.VISIBLE);
		// Taps do nothing when IsProductScore is "1". Otherwise the tap flips the flag stored on
		// the product object itself and rebinds every row through notifyDataSetChanged, so the
		// state survives scrolling and view recycling.
		holder.iconLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!products.get(position).IsProductScore.equals("1")){
					if(products.get(position).ProductScoreVisible){
						products.get(position).ProductScoreVisible = false;
						notifyDataSetChanged();
					}else{
						products.get(position).ProductScoreVisible = true;
						notifyDataSetChanged();
					}
				}
			}
		});
		// Runs last, so for user type "2" the peer-price block ends up invisible whatever the
		// earlier price logic chose.
		if(AppPreferences.getLoginResult(parent.getContext()).AppUserType.equals("2")){
			holder.peerPriceLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	 /**
	  * Built once per inflated row and reused through the view tag. Several views are looked up in
	  * the constructor only into local variables and are not kept as fields.
	  */
	 static class ProductListViewHolder {
	 		RoundSquareImageView productImage;
	 		TextView startCityText;//始发地
	 		TextView productNameText;//产品名字
	 		TextView productNumberText;//产品编号
	 		TextView shopPriceText;
	 		TextView peerPriceText;//同行价
	 		TextView offlineMoreText;//查看更多
	 		TextView lastScheduleDateText;//最近班期：
	 		TextView viewTimeText;//查看时间
	 		LinearLayout viewTimeLayout;//查看时间
	 		LinearLayout shopPriceLayout;
	 		LinearLayout backPriceLayout;
	 		LinearLayout peerPriceLayout;
	 		LinearLayout countLayout;
	 		RelativeLayout offlineMoreLayout;
	 		RelativeLayout iconLayout;
	 		LinearLayout scheduleDateLayout;
	 		TextView makeMoneyText;//赚
	 		RelativeLayout scoreStretchBackground;
	 		TextView scoreStretchText;//伸缩的分数
	 		TextView productScoreText;//综合
	 		TextView qualityScoreText;//质量
	 		private ImageView qualityScoreIcon;
	 		TextView singleIndexText;
	 		private ImageView singleIndexIcon;
	 		TextView hotIndexText;//热度
	 		private ImageView hotIndexIcon;
	 		LinearLayout scoreLayout;
	 		TextView productServiceText;
	 		TextView travelTypeLabel;//旅游类型
	 		TextView atOnceLabel;//即时确认
	 		TextView preSaleLabel;//预售
	 		TextView kingLabel;//帝王团
	 		TextView browseCountText;//浏览数
	 		TextView orderCountText;//订单数
	 		TextView productLevelText;//产品级别
	 		TextView favourableOneLabel;//产品机制
	 		TextView favourableTwoLabel;//产品机制
	 		TextView tonghangText;//同行价
	 		
	 		public ProductListViewHolder(View mainView){
	 			productImage = (RoundSquareImageView)mainView.findViewById(R.id.round_imageview);
	 			startCityText = (TextView)mainView.findViewById(R.id.StartCity);
	 			CheckBox isChoose = (CheckBox)mainView.findViewById(R.id.cb_isChoose);
	 			productNameText = (TextView)mainView.findViewById(R.id.search_product_name);
	 			productNumberText = (TextView)mainView.findViewById(R.id.product_number_text);
	 			shopPriceText = (TextView)mainView.findViewById(R.id.shop_price_searchproduct);
	 			peerPriceText = (TextView)mainView.findViewById(R.id.persion_peer_price);
	 			TextView profitText = (TextView)mainView.findViewById(R.id.profit);
	 			offlineMoreText = (TextView)mainView.findViewById(R.id.isoffline_more);
	 			TextView shopPrice = (TextView)mainView.findViewById(R.id.shop_price_search);
	 			TextView couponText = (TextView)mainView.findViewById(R.id.PersonCashCoupon);
	 			lastScheduleDateText = (TextView)mainView.findViewById(R.id.LastScheduleDate1);
	 			viewTimeText = (TextView)mainView.findViewById(R.id.search_product_datatime);
	 			TextView backYuan = (TextView)mainView.findViewById(R.id.PersonBackPrice);
	 			backPriceLayout = (LinearLayout) mainView.findViewById(R.id.PersonBackPrice_layout);
	 			RelativeLayout couponLayout = (RelativeLayout) mainView.findViewById(R.id.PersonCashCoupon_layout);
	 			LinearLayout lineLayout = (LinearLayout) mainView.findViewById(R.id.product_isline_layout);
	 			peerPriceLayout = (LinearLayout) mainView.findViewById(R.id.ll_persion_peer_price);
	 			offlineMoreLayout = (RelativeLayout) mainView.findViewById(R.id.rv_isoffline_more);
	 			LinearLayout officeLayout = (LinearLayout) mainView.findViewById(R.id.shop_price_searchproduct_office);
	 			LinearLayout profitLayout = (LinearLayout) mainView.findViewById(R.id.persion_peer_price_profit);
	 			shopPriceLayout = (LinearLayout) mainView.findViewById(R.id.shop_price_searchproduct_layout);
	 			viewTimeLayout = (LinearLayout) mainView.findViewById(R.id.ll_search_product_datatime);
	 			iconLayout = (RelativeLayout) mainView.findViewById(R.id.rv_icon);
	 			scoreLayout = (LinearLayout) mainView.findViewById(R.id.ll_Score);
	 			countLayout = (LinearLayout) mainView.findViewById(R.id.ll_count);
	 			scoreStretchBackground = (RelativeLayout) mainView.findViewById(R.id.rv_bg_strech_ProductScore);
	 			scoreStretchText = (TextView) mainView.findViewById(R.id.tv_strech_ProductScore);
	 			productScoreText = (TextView) mainView.findViewById(R.id.tv_ProductScore);
	 			qualityScoreText = (TextView) mainView.findViewById(R.id.tv_QualityScore);
	 			qualityScoreIcon = (ImageView) mainView.findViewById(R.id.iv_QualityScore);
	 			singleIndexText = (TextView) mainView.findViewById(R.id.tv_Singleindex);
	 			singleIndexIcon = (ImageView) mainView.findViewById(R.id.iv_Singleindex);
	 			hotIndexText = (TextView) mainView.findViewById(R.id.tv_Hotindex);
	 			hotIndexIcon = (ImageView) mainView.findViewById(R.id.iv_Hotindex);
	 			
	 			productServiceText = (TextView) mainView.findViewById(R.id.tv_product_service);
	 			travelTypeLabel = (TextView) mainView.findViewById(R.id.label_travel_type);
	 			atOnceLabel = (TextView) mainView.findViewById(R.id.label_at_once);
	 			preSaleLabel = (TextView) mainView.findViewById(R.id.label_pre);
	 			kingLabel = (TextView) mainView.findViewById(R.id.label_king);
	 			browseCountText = (TextView) mainView.findViewById(R.id.tv_browser_count);
	 			orderCountText = (TextView) mainView.findViewById(R.id.tv_order_count);
	 			productLevelText = (TextView) mainView.findViewById(R.id.tv_product_level);
	 			favourableOneLabel = (TextView) mainView.findViewById(R.id.label_favourable_one);
	 			favourableTwoLabel = (TextView) mainView.findViewById(R.id.label_favourable_two);
	 			makeMoneyText = (TextView) mainView.findViewById(R.id.tv_make_money);
	 			scheduleDateLayout = (LinearLayout) mainView.findViewById(R.id.scheduleDate_parent);
	 			tonghangText = (TextView) mainView.findViewById(R.id.tv_tonghang);
	 	 }

	}
}
