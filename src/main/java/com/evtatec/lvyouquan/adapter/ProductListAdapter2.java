package com.evtatec.lvyouquan.adapter;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.MoreProductListActivity;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索产品列表适配器
 */
public class ProductListAdapter2 extends BaseAdapter {
	private List<ProductList> products;
	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions displayOptions;

	public ProductListAdapter2(Context context, List<ProductList> products,
			int size) {
		// Options are built once here and shared by every row's image request.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.resetViewBeforeLoading(true);
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.imageScaleType(ImageScaleType.EXACTLY);
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha, so a 300x300 image takes
		// 180,000 bytes instead of 360,000.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.considerExifParams(true);
		builder.showImageForEmptyUri(R.drawable.icon);
		builder.displayer(new SimpleBitmapDisplayer());
		displayOptions = builder.build();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list is reordered or shrinks.
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		// Rows are recycled, so a view whose state is set only in some branches below keeps the
		// previous item's state in the others.
		final ViewHolder holder;
		if (view == null) {
			// Inflated without a parent, so the inflater does not apply the layout params of the
			// row layout's root.
			view = inflater.inflate(R.layout.search_product_adpapter1, null);
			holder = new ViewHolder();
			holder.qualityScoreIcon = (ImageView) view
					.findViewById(R.id.iv_QualityScore);
			holder.singleIndexIcon = (ImageView) view
					.findViewById(R.id.iv_Singleindex);
			holder.hotIndexIcon = (ImageView) view
					.findViewById(R.id.iv_Hotindex);
			holder.productName = (TextView) view
					.findViewById(R.id.search_product_name);
			holder.serviceText = (TextView) view
					.findViewById(R.id.tv_product_service);
			holder.productImage = (RoundSquareImageView) view
					.findViewById(R.id.round_imageview);
			holder.productNumber = (TextView) view
					.findViewById(R.id.product_number_text);
			holder.dateLayout = (LinearLayout) view
					.findViewById(R.id.ll_search_product_datatime);
			TextView date = (TextView) view
					.findViewById(R.id.search_product_datatime);
			holder.shopPrice = (TextView) view
					.findViewById(R.id.shop_price_searchproduct);
			holder.peerPrice = (TextView) view
					.findViewById(R.id.persion_peer_price);
			TextView personBackPrice = (TextView) view
					.findViewById(R.id.PersonBackPrice);
			TextView personCashCoupon = (TextView) view
					.findViewById(R.id.PersonCashCoupon);
			TextView profit = (TextView) view.findViewById(R.id.profit);
			holder.startCity = (TextView) view.findViewById(R.id.StartCity);
			holder.personBackPriceLayout = (LinearLayout) view
					.findViewById(R.id.PersonBackPrice_layout);
			holder.peerPriceLayout = (LinearLayout) view
					.findViewById(R.id.ll_persion_peer_price);
			RelativeLayout personCashCouponLayout = (RelativeLayout) view
					.findViewById(R.id.PersonCashCoupon_layout);
			holder.offlineMoreLayout = (RelativeLayout) view
					.findViewById(R.id.rv_isoffline_more);
			holder.lastScheduleDate = (TextView) view
					.findViewById(R.id.LastScheduleDate1);
			LinearLayout search_money_layout = (LinearLayout) view
					.findViewById(R.id.search_money_layout);
			holder.scoreBgLayout = (RelativeLayout) view
					.findViewById(R.id.rv_bg_strech_ProductScore);
			holder.iconLayout = (RelativeLayout) view.findViewById(R.id.rv_icon);
			 view.findViewById(R.id.product_isline_layout);
			LinearLayout profitLayout = (LinearLayout) view
					.findViewById(R.id.persion_peer_price_profit);
			holder.scoreLayout = (LinearLayout) view.findViewById(R.id.ll_Score);
			TextView shopPriceSearch = (TextView) view
					.findViewById(R.id.shop_price_search);
			holder.offlineMore = (TextView) view
					.findViewById(R.id.isoffline_more);
			holder.shopPriceLayout = (LinearLayout) view
					.findViewById(R.id.shop_price_searchproduct_layout);
			LinearLayout shopPriceOffice = (LinearLayout) view
					.findViewById(R.id.shop_price_searchproduct_office);
			holder.productLevel = (TextView) view
					.findViewById(R.id.tv_product_level);
			holder.travelType = (TextView) view
					.findViewById(R.id.label_travel_type);
			holder.atOnceLabel = (TextView) view
					.findViewById(R.id.label_at_once);
			holder.preLabel = (TextView) view.findViewById(R.id.label_pre);
			holder.kingLabel = (TextView) view.findViewById(R.id.label_king);
			holder.favourableOne = (TextView) view
					.findViewById(R.id.label_favourable_one);
			holder.favourableTwo = (TextView) view
					.findViewById(R.id.label_favourable_two);
			holder.makeMoney = (TextView) view.findViewById(R.id.tv_make_money);
			holder.stretchScore = (TextView) view
					.findViewById(R.id.tv_strech_ProductScore);
			holder.productScore = (TextView) view
					.findViewById(R.id.tv_ProductScore);
			holder.qualityScore = (TextView) view
					.findViewById(R.id.tv_QualityScore);
			holder.singleIndex = (TextView) view
					.findViewById(R.id.tv_Singleindex);
			holder.hotIndex = (TextView) view.findViewById(R.id.tv_Hotindex);
			holder.scheduleParent = (LinearLayout) view
					.findViewById(R.id.scheduleDate_parent);
			holder.tradePrice = (TextView) view.findViewById(R.id.tv_tonghang);
			holder.selfBuildText = (TextView) view.findViewById(R.id.self_build_tv);
			holder.vipContent = (TextView) view.findViewById(R.id.vip_content);
			holder.supplierIcon = (ImageView) view.findViewById(R.id.supplierName_iv);
			holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rv_parent);
			// The holder is attached to the row so that reuse skips the findViewById lookups.
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		ImageLoader
				.getInstance().displayImage(products.get(position).PicUrl,
						holder.productImage, displayOptions);
		holder.tradePrice.setText(products.get(position)
				.getTradePriceText());
		holder.productNumber.setText(products.get(position).Code);
		holder.shopPrice.setText(products.get(position).PersonPrice);
		// The peer price shows only for a non-empty value other than "0". The test is a string
		// match, so "0.00" still shows.
		if (!TextUtils.isEmpty(products.get(position).PersonPeerPrice)) {
			holder.peerPrice
					.setText(products.get(position).PersonPeerPrice);
			holder.peerPriceLayout.setVisibility(View.VISIBLE);

			if (products.get(position).PersonPeerPrice.equals("0")) {
				holder.peerPriceLayout.setVisibility(View.GONE);
			} else {
				holder.peerPriceLayout.setVisibility(View.VISIBLE);
			}
		}else {
			holder.peerPriceLayout.setVisibility(View.GONE);
		}
		// An empty PersonAlternateCash leaves this layout as it was. The offline check and the
		// user type check further down can still override it.
		if (!TextUtils.isEmpty(products.get(position).PersonAlternateCash)) {
			if (products.get(position).PersonAlternateCash.equals("0")) {
				holder.personBackPriceLayout.setVisibility(View.GONE);
			} else {
				holder.personBackPriceLayout.setVisibility(View.VISIBLE);
			}
		}

		// Supplier codes "1000" to "5000" pick one of five badges through index 0 to 4. For
		// example, "3000" gives index 2 and supplier_bj, and any other non-empty code leaves index
		// at -1 and hides the badge.
		if (!TextUtils.isEmpty(products.get(position).getSupplierName())){
			int index = -1;
			switch (products.get(position).getSupplierName()) {
			case "1000":
				index = 0;
				break;
			case "2000":
				index = 1;
				break;
			case "3000":
				index = 2;
				break;
			case "4000":
				index = 3;
				break;
			case "5000":
				index = 4;
				break;
			default:
				break;
			}
			holder.supplierIcon.setVisibility(View.VISIBLE);
			switch (index){
				case 0:
					holder.supplierIcon.setImageResource(R.drawable.supplier_yp);
					break;
				case 1:
					holder.supplierIcon.setImageResource(R.drawable.supplier_jp);
					break;
				case 2:
					holder.supplierIcon.setImageResource(R.drawable.supplier_bj);
					break;
				case 3:
					holder.supplierIcon.setImageResource(R.drawable.supplier_zs);
					break;
				case 4:
					holder.supplierIcon.setImageResource(R.drawable.supplier_jz);
					break;
				default:
					holder.supplierIcon.setVisibility(View.GONE);
					break;
			}
		}else {
			holder.supplierIcon.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(products.get(position).getVipContent())){
			holder.vipContent.setVisibility(View.VISIBLE);
			holder.vipContent.setText(products.get(position).getVipContent());
		}else {
			holder.vipContent.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(products.get(position).getIsSelfBuild())){
			holder.selfBuildText.setVisibility(View.VISIBLE);
			holder.selfBuildText.setText(products.get(position).getIsSelfBuild());
		}else {
			holder.selfBuildText.setVisibility(View.GONE);
		}
		holder.startCity.setText(products.get(position).StartCityName);
		if(!TextUtils.isEmpty(products.get(position).LastScheduleDate)){
			holder.lastScheduleDate.setText("最近班期："+products.get(position).LastScheduleDate);
		}else{
			holder.lastScheduleDate.setText("");
		}
		// The date layout is hidden for every item, whatever its data.
		holder.dateLayout.setVisibility(View.GONE);
		// For "1", prices, cashback and profit are hidden and the link to more products is shown.
		// The schedule uses INVISIBLE, so it still takes its space. "0" reverses all of this, and
		// any other value leaves these views as set earlier.
		if (!TextUtils.isEmpty(products.get(position).IsOffLine)) {
			if (products.get(position).IsOffLine.equals("1")) {
				holder.shopPriceLayout.setVisibility(View.GONE);
				holder.personBackPriceLayout.setVisibility(View.GONE);
				holder.offlineMore.setVisibility(View.VISIBLE);
				holder.offlineMoreLayout.setVisibility(View.VISIBLE);
				holder.scheduleParent.setVisibility(View.INVISIBLE);
				holder.makeMoney.setVisibility(View.GONE);
			} else if (products.get(position).IsOffLine.equals("0")) {
				holder.shopPriceLayout.setVisibility(View.VISIBLE);
				holder.personBackPriceLayout.setVisibility(View.VISIBLE);
				holder.offlineMore.setVisibility(View.GONE);
				holder.offlineMoreLayout.setVisibility(View.GONE);
				holder.scheduleParent.setVisibility(View.VISIBLE);
				holder.makeMoney.setVisibility(View.VISIBLE);
			}
		}
		// Each of the three tag labels shows only for "1". An empty flag leaves the label as it
		// was.
		if(!TextUtils.isEmpty(products.get(position).getIsComfirmStockNow())){
			if(products.get(position).getIsComfirmStockNow().equals("1")){
				holder.atOnceLabel.setVisibility(View.VISIBLE);
			} else {
				holder.atOnceLabel.setVisibility(View.GONE);
			}
		}
		if(!TextUtils.isEmpty(products.get(position).getIsComfirmPredetermine())){
			if(products.get(position).getIsComfirmPredetermine().equals("1")){
				holder.preLabel.setVisibility(View.VISIBLE);
			} else {
				holder.preLabel.setVisibility(View.GONE);
			}
		}
		if(!TextUtils.isEmpty(products.get(position).getIsComfirmImperial())){
			if(products.get(position).getIsComfirmImperial().equals("1")){
				holder.kingLabel.setVisibility(View.VISIBLE);
			} else {
				holder.kingLabel.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(products.get(position).getProductTypeNewName())){
			holder.travelType.setVisibility(View.VISIBLE);
			holder.travelType.setText(products.get(position).getProductTypeNewName());
		}else {
			holder.travelType.setVisibility(View.GONE);
		}
		// Leading spaces are put before the name only while the level label is shown. An empty
		// name clears the text.
		if(!TextUtils.isEmpty(products.get(position).getProductLevelName())){
			holder.productLevel.setVisibility(View.VISIBLE);
			holder.productLevel.setText(products.get(position).getProductLevelName());
			if (!TextUtils.isEmpty(products.get(position).getName())){
				holder.productName.setText("           " + products.get(position).getName());
			}else{
				holder.productName.setText("");
			}
		}else {
			holder.productLevel.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(products.get(position).getName())) {
				holder.productName.setText(products.get(position).getName());
			}else{
				holder.productName.setText("");
			}
		}
		if (!TextUtils.isEmpty(products.get(position).IsShowProductServices)){
			holder.serviceText.setVisibility((products.get(position).IsShowProductServices.equals("1")? View.VISIBLE : View.GONE));
		}else {
			holder.serviceText.setVisibility(View.GONE);
		}
		// A null or empty list hides both tags. Otherwise the first one or two entries are shown.
		final List<String> favourable = products.get(position).getManyPeopleOrfavourable();
		if (ListUtils.isEmpty(favourable)){
			holder.favourableOne.setVisibility(View.GONE);
			holder.favourableTwo.setVisibility(View.GONE);
		} else if (favourable.size() == 1){
			holder.favourableOne.setVisibility(View.VISIBLE);
			holder.favourableTwo.setVisibility(View.GONE);
			holder.favourableOne.setText(favourable.get(0));
		} else {
			holder.favourableOne.setVisibility(View.VISIBLE);
			holder.favourableTwo.setVisibility(View.VISIBLE);
			holder.favourableOne.setText(favourable.get(0));
			holder.favourableTwo.setText(favourable.get(1));
		}
		if(!TextUtils.isEmpty(products.get(position).getPersonProfit())){
			holder.makeMoney.setText("利：￥" + products.get(position).getPersonProfit());
		}else{
			holder.makeMoney.setText("");
		}

		// 评分
		holder.stretchScore.setText(products.get(position).ProductScore);
		holder.productScore.setText(products.get(position).ProductScore);
		// ProductScoreListDTO must not be null. Entries 0, 1 and 2 fill the quality, single and
		// hot index in that order. An _IsAbove of "1" picks the up arrow, and any other non-empty
		// value picks the down arrow.
		if (products.get(position).ProductScoreListDTO.size() > 0){
			holder.qualityScore.setText(products.get(position).ProductScoreListDTO.get(0).Name + ":" + products.get(position).ProductScoreListDTO.get(0).Score);
			if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(0)._IsAbove)){
				holder.qualityScoreIcon.setImageResource(products.get(position).ProductScoreListDTO.get(0)._IsAbove.equals("1")?
						R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
			}
		}else{
			holder.qualityScore.setText("");
			holder.qualityScoreIcon.setImageDrawable(null);
		}
		if (products.get(position).ProductScoreListDTO.size() > 1){
			holder.singleIndex.setText(products.get(position).ProductScoreListDTO.get(1).Name + ":" + products.get(position).ProductScoreListDTO.get(1).Score);
			if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(1)._IsAbove)){
				holder.singleIndexIcon.setImageResource(products.get(position).ProductScoreListDTO.get(1)._IsAbove.equals("1") ?
						R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
			}
		}else{
			holder.singleIndex.setText("");
			holder.singleIndexIcon.setImageDrawable(null);
		}
		if (products.get(position).ProductScoreListDTO.size() > 2){
			holder.hotIndex.setText(products.get(position).ProductScoreListDTO.get(2).Name + ":" + products.get(position).ProductScoreListDTO.get(2).Score);
			if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(2)._IsAbove)){
				holder.hotIndexIcon.setImageResource(products.get(position).ProductScoreListDTO.get(2)._IsAbove.equals("1") ?
						R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
			}
		}else{
			holder.hotIndex.setText("");
			holder.hotIndexIcon.setImageDrawable(null);
		}
		// Offline hides both score views. Otherwise ProductScoreVisible shows exactly one of them:
		// the score layout when true, the background strip when false.
		if (!TextUtils.isEmpty(products.get(position).IsOffLine)) {
			if (products.get(position).IsOffLine.equals("1")) {
				holder.scoreLayout.setVisibility(View.INVISIBLE);
				holder.scoreBgLayout.setVisibility(View.GONE);
			} else {
				holder.scoreLayout.setVisibility(products.get(position).ProductScoreVisible ? View.VISIBLE : View.INVISIBLE);
				holder.scoreBgLayout.setVisibility(products.get(position).ProductScoreVisible? View.GONE : View.VISIBLE);
			}
		}
		// Listeners are set on every bind so that a recycled row acts on its current position, not
		// the one it was built for.
		holder.iconLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// IsProductScore must not be null. A value of "1" turns the toggle off.
				if (!products.get(position).IsProductScore.equals("1")) {
					if (products.get(position).ProductScoreVisible) {
						// The empty listener replaces the one left by a hide animation, whose end
						// callback would otherwise run again and set the flag back to true.
						holder.scoreBgLayout.animate().translationX(0f)
								.scaleX(1f).setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {

							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						});
						// The flag flips at once. notifyDataSetChanged then rebinds the row, which
						// swaps the visible score views.
						products.get(position).ProductScoreVisible = false;
						notifyDataSetChanged();
					} else {
						// Scaling X to 0 around the centre while shifting left by half the width
						// collapses the strip toward its left edge. A 201 px strip moves by -100
						// px because the division is integer.
						holder.scoreBgLayout.animate()
								.translationX(-holder.scoreBgLayout.getWidth()/2).scaleX(0f).setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// The transform is restored for the next show, and the listener is
								// cleared so this restoring animation does not call onAnimationEnd
								// again.
								holder.scoreBgLayout.animate().translationX(0f).scaleX(1f).setListener(null);
								products.get(position).ProductScoreVisible = true;
								notifyDataSetChanged();
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						});
					}
				}
			}
		});

		if (!StringUtil.isEmpty(products.get(position).getLastScheduleDate())) {
			holder.lastScheduleDate.setText(products.get(position).getLastScheduleDate());
		}
		holder.offlineMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						MoreProductListActivity.class);
				intent.putExtra("id", products.get(position).getID());
				// The cast requires ProductList to be Serializable; otherwise the tap throws
				// ClassCastException.
				intent.putExtra("info", (Serializable) products.get(position));
				context.startActivity(intent);
			}
		});
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(holder.rootLayout.getContext(),
						ProductDetailActivity.class);
				intent.putExtra("Url", products.get(position).getLinkUrl());
				holder.rootLayout.getContext().startActivity(intent);
			}
		});
		// This runs last so that, for user type "2", it overrides every earlier visibility of the
		// two price layouts; INVISIBLE keeps their space. AppUserType must not be null.
		if (AppPreferences.getLoginResult(parent.getContext()).AppUserType.equals("2")){
			holder.personBackPriceLayout.setVisibility(View.INVISIBLE);
			holder.peerPriceLayout.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Holds the row's views, looked up once at inflation and read back through getTag on reuse.
	 */
	public static class ViewHolder {
		ImageView qualityScoreIcon,singleIndexIcon,hotIndexIcon;
		TextView productName;
		TextView serviceText;
		RoundSquareImageView productImage;
		TextView productNumber;
		LinearLayout dateLayout;
		TextView shopPrice, peerPrice, startCity;
		LinearLayout personBackPriceLayout,peerPriceLayout;
		RelativeLayout offlineMoreLayout;
		TextView lastScheduleDate;
		LinearLayout scoreLayout;
		TextView offlineMore;
		LinearLayout shopPriceLayout;
		TextView productLevel, travelType,atOnceLabel, preLabel,kingLabel, favourableOne, favourableTwo,
				makeMoney,stretchScore,productScore,qualityScore,singleIndex,hotIndex;
		LinearLayout scheduleParent;
		TextView tradePrice;
		TextView selfBuildText;
		TextView vipContent;
		ImageView supplierIcon;
		RelativeLayout rootLayout, iconLayout, scoreBgLayout;
	}

}
