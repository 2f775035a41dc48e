/*
 * Builds a mixed RecyclerView feed of partner products: an optional banner row, an optional
 * flash-sale row, and one card per shelf product. loadData either rebuilds the list from the
 * checked tab (refresh) or appends that tab's products (paging). On refresh, loadShelf inserts
 * synthetic banner and flash-sale entries into shelfList, so every row, real or synthetic, comes
 * from that one list and getItemViewType reads the type back from each entry. Product cards open a
 * detail link or start a share request that fetches share info from the server before showing a
 * share dialog. Flash-sale taps go to the listener set with setClickListener.
 */
package com.evtatec.lvyouquan.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import banner.Banner;
import banner.listener.OnBannerListener;

import com.bumptech.glide.Glide;
import com.evtatec.lvyouquan.LYQApplication;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ImgPreActivity;
import com.evtatec.lvyouquan.base.HeaderJsonObjectRequest;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList.NavigationPicModel;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList.PartnerProductShelfInfoList;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList.PartnerProductShelfInfoModel;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList.PromotionData;
import com.evtatec.lvyouquan.bean.PartnerProductShelfList.PromotionProductData;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.ApiUrls;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.AppUtils;
import com.evtatec.lvyouquan.util.DateUtil;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.util.banner.GlideImageLoader;
import com.evtatec.lvyouquan.widget.ExpandableTextView;
import com.evtatec.lvyouquan.widget.countdowntime.CountDownTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PartnerProductAdapter extends RecyclerView.Adapter {

  /**
   * Banner source items; bindNavigation fills navigationUrls from them in the same order, so a
   * banner click position indexes both lists alike.
   */
  private List<NavigationPicModel> navigationPics;
  private List<String> navigationUrls;
  /**
   * Every row comes from this list, including the synthetic banner and flash-sale entries that
   * loadShelf inserts; it is the tab's own list, held by reference.
   */
  private List<PartnerProductShelfInfoList> shelfList;
  /**
   * Promotion header and its products; they change only on a refresh and are read when the
   * flash-sale row binds.
   */
  private PromotionData promotionInfo;
  private List<PromotionProductData> promotionProducts;

  /**
   * Row types for the synthetic entries; any other type falls through to the product card layout
   * in onCreateViewHolder and onBindViewHolder.
   */
  private static int TYPE_IMAGE    = 1;
  private static int TYPE_SECKILL  = 2;

  private FlashSaleClickListener clickListener;

  /**
   * Paging path: it does nothing until a refresh has set shelfList, or when the page is empty. The
   * old count is read before addAll so the insert notification starts at the old end, e.g. 10 rows
   * plus 5 new gives an insert of 5 at index 10.
   */
  private void appendShelfList(List<PartnerProductShelfInfoList> list) {
    if (shelfList != null && list != null && list.size() > 0) {
      int originalCount = getItemCount();
      shelfList.addAll(list);
      notifyItemRangeInserted(originalCount, list.size());
    }
  }

  /**
   * Replaces all rows without inserting banner or flash-sale entries; those are added only by
   * loadShelf.
   */
  public void setShelfList(List<PartnerProductShelfInfoList> list) {
    shelfList = list;
    notifyDataSetChanged();
  }

  /**
   * Only the first checked tab is used. On refresh, promotion data is stored first because
   * loadShelf decides on the flash-sale row from it. data.getData() must not be null.
   */
  public void loadData(PartnerProductShelfList data, boolean shouldRefresh) {
    if (shouldRefresh) {
      promotionInfo = data.getPromotionInfo();
      promotionProducts = data.getPromotionProducts();
    }
    List<PartnerProductShelfInfoModel> partnerProductShelfInfoModels = data.getData();
    for (PartnerProductShelfInfoModel model : partnerProductShelfInfoModels) {
      if (model.isChecked()) {  // 只处理选中的Tab
        if (!shouldRefresh) {  // 追加数据
          List<PartnerProductShelfInfoList> list = model.getPartnerProductShelfInfoList();
          appendShelfList(list);
        } else {  // 重新加载
          loadShelf(model);
        }
        break;
      }
    }
  }

  /**
   * Takes the tab's product list and puts the synthetic rows in it. The banner goes at index 0 and
   * moves the flash-sale slot from 2 to 3, so the flash-sale row sits after two products either
   * way. Math.min clamps the slot for short lists: with no banner and 1 product, appendIndex 2
   * becomes 1 and the row is added at the end. A tab whose product list is null leaves the old
   * rows in place.
   */
  private void loadShelf(PartnerProductShelfInfoModel model) {
    if (model == null) return;
    if (model.getPartnerProductShelfInfoList() != null) {
      shelfList = model.getPartnerProductShelfInfoList();
      int appendIndex = 2;
      if (model.getNavigationPic() != null && model.getNavigationPic().size() != 0) {  // 轮播图
        bindNavigation(model.getNavigationPic());
        PartnerProductShelfInfoList bannerEntity = new PartnerProductShelfInfoList();
        bannerEntity.setType(TYPE_IMAGE);
        shelfList.add(0, bannerEntity);
        appendIndex++;
      }
      // The flash-sale row is added only when both the header and at least one product exist,
      // which is what its binding relies on.
      if (promotionInfo != null && ListUtils.isNotEmpty(promotionProducts)) {   // 秒杀
        PartnerProductShelfInfoList seckillEntity = new PartnerProductShelfInfoList();
        seckillEntity.setType(TYPE_SECKILL);
        shelfList.add(Math.min(appendIndex, shelfList.size()), seckillEntity);
      }
      notifyDataSetChanged();
    }
  }

  /**
   * An inner class, not static, because the click listener reads the adapter's current
   * navigationPics.
   */
  public class BannerViewHolder extends RecyclerView.ViewHolder {
    Banner banner;
    public BannerViewHolder(View itemView) {
      super(itemView);
      banner = (Banner) itemView.findViewById(R.id.banner);
      // 设置banner显示样式
      banner.setBannerStyle(Banner.CIRCLE_INDICATOR);

      banner.setImageLoader(new GlideImageLoader());

      banner.setIndicatorGravity(Banner.RIGHT);

      banner.setImageScaleType(6);

      banner.setOnBannerListener(new OnBannerListener() {
        @Override
        public void onBannerClick(int position) {
          if (navigationPics != null) {
            Navigator.handleSchemeLink(itemView.getContext(), navigationPics.get(position).getLinkUrl());
          }
        }
      });
    }
  }

  /**
   * Builds the URL list the banner loads, one entry per item, in the same order as navigationPics.
   */
  private void bindNavigation(List<NavigationPicModel> list) {
    navigationPics = list;
    navigationUrls = new ArrayList<>();
    for (NavigationPicModel picModel : navigationPics) {
      navigationUrls.add(picModel.getMagicPic());
    }
  }

  /**
   * The two product cells share the same child ids, so each lookup is scoped to its own cell view
   * instead of the whole row.
   */
  public static class SeckillViewHolder extends RecyclerView.ViewHolder {
    Context context;
    View product1;
    ImageView product1Image;
    TextView seckillPrice1;
    TextView price1;
    TextView empty1;

    View product2;
    ImageView img2;
    TextView seckillPrice2;
    TextView price2;
    TextView empty2;

    TextView titleText;
    CountDownTextView countDown;
    TextView shareText;

    public SeckillViewHolder(View itemView) {
      super(itemView);

      context = itemView.getContext();

      product1 = itemView.findViewById(R.id.product1);
      product1Image = (ImageView)product1.findViewById(R.id.product_img);
      seckillPrice1 = (TextView)product1.findViewById(R.id.seckill_price);
      price1 = (TextView)product1.findViewById(R.id.price);
      empty1 = (TextView)product1.findViewById(R.id.empty);

      product2 = itemView.findViewById(R.id.product2);
      img2 = (ImageView)product2.findViewById(R.id.product_img);
      seckillPrice2 = (TextView)product2.findViewById(R.id.seckill_price);
      price2 = (TextView)product2.findViewById(R.id.price);
      empty2 = (TextView)product2.findViewById(R.id.empty);

      titleText = (TextView)itemView.findViewById(R.id.title_tv);
      countDown = (CountDownTextView) itemView.findViewById(R.id.count_down_tv);
      shareText = (TextView)itemView.findViewById(R.id.share_tv);
    }
  }

  public static class ProductViewHolder extends RecyclerView.ViewHolder {
    Context context;
    View itemView;

    ExpandableTextView expandText;

    TextView tag;

    TextView btnShare;
    TextView settleMoney;
    TextView personMoney;
    TextView transmit;
    TextView salesVolume;
    TextView partnerMoney;

    CardView cardView;

    RelativeLayout imageLayout;
    ImageView img1;
    ImageView img2;
    ImageView img3;

    public ProductViewHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();
      this.itemView = itemView;

      expandText = (ExpandableTextView) itemView.findViewById(R.id.expand_text_view);
      tag = (TextView) itemView.findViewById(R.id.tag);
      btnShare = (TextView) itemView.findViewById(R.id.btn_share);
      settleMoney = (TextView) itemView.findViewById(R.id.settle_money);
      personMoney = (TextView) itemView.findViewById(R.id.person_money);
      transmit = (TextView) itemView.findViewById(R.id.transmit);
      salesVolume = (TextView) itemView.findViewById(R.id.sales_volume);
      partnerMoney = (TextView) itemView.findViewById(R.id.partner_money);

      cardView = (CardView) itemView.findViewById(R.id.card_view);

      imageLayout = (RelativeLayout) itemView.findViewById(R.id.image_lay);
      img1 = (ImageView) itemView.findViewById(R.id.img1);
      img2 = (ImageView) itemView.findViewById(R.id.img2);
      img3 = (ImageView) itemView.findViewById(R.id.img3);
    }
  }

  /**
   * Styles the tag and share button by category: 2 is the pinned style, 1 the hot style, and any
   * other value shows a relative time built from the exhibition time. Each branch sets every
   * property, so a recycled card loses the look of its previous item.
   */
  private void bindTag(final ProductViewHolder holder, int productCategory, final PartnerProductShelfInfoList shelfData) {
    int shareButtonResId;
    Drawable tagImg;
    Resources res;
    if (productCategory == 2) {
      holder.tag.setBackgroundResource(R.drawable.shape_apl_top);
      holder.tag.setText("置顶");
      res = holder.context.getResources();
      tagImg = res.getDrawable(R.drawable.icon_partner_sticky);
      shareButtonResId = R.drawable.shape_apl_btn_yellow;
      holder.cardView.setBackgroundResource(R.drawable.shape_apl_card_bg_normal);
    } else if (productCategory == 1) {
      holder.tag.setBackgroundResource(R.drawable.shape_apl_hot);
      holder.tag.setText("爆单王");
      res = holder.context.getResources();
      tagImg = res.getDrawable(R.drawable.icon_partner_hot);
      holder.cardView.setBackgroundResource(R.drawable.shape_apl_card_bg);
      shareButtonResId = R.drawable.shape_apl_btn_red;
    } else {
      holder.tag.setBackgroundResource(R.drawable.shape_apl_date);
      // The exhibition time must be a numeric string; it is parsed to a long and passed with
      // System.currentTimeMillis() to build the relative label, and a non-numeric value throws
      // NumberFormatException.
      holder.tag.setText(DateUtil.getRelativeTime(Long.parseLong(shelfData.getExhibitionTime()), System.currentTimeMillis()));
      tagImg = null;
      shareButtonResId = R.drawable.shape_apl_btn_yellow;
      holder.cardView.setBackgroundResource(R.drawable.shape_apl_card_bg_normal);
    }

    // Always called, so the null drawable from the date branch clears an icon left on a recycled
    // card.
    holder.tag.setCompoundDrawablesWithIntrinsicBounds(tagImg, null, null, null);

    holder.btnShare.setBackgroundResource(shareButtonResId);
  }

  /**
   * Hides all three image slots first, then shows at most three; for example, 5 pictures show
   * slots 0 to 2 and 1 picture shows only slot 0. The first loop assumes imageLayout has at least
   * three children. The listeners open the preview at the tapped slot's index, and slots that stay
   * GONE cannot be tapped.
   */
  private void bindProductImages(ProductViewHolder holder, List<String> pictureInfoList) {
    for (int i = 0; i < 3; i++) {
      View img = holder.imageLayout.getChildAt(i);
      img.setVisibility(View.GONE);
    }
    if (pictureInfoList == null || pictureInfoList.size() == 0) {
      return;
    }

    for (int i = 0; i < pictureInfoList.size() && i <= 2; i++) {
      ImageView img = (ImageView) holder.imageLayout.getChildAt(i);
      img.setVisibility(View.VISIBLE);
      Glide.with(holder.context).load(pictureInfoList.get(i)).into(img);
    }

    holder.img1.setOnClickListener(v -> openImagePreview(holder.context, pictureInfoList, 0));

    holder.img2.setOnClickListener(v -> openImagePreview(holder.context, pictureInfoList, 1));

    holder.img3.setOnClickListener(v -> openImagePreview(holder.context, pictureInfoList, 2));
  }

  /**
   * Despite the flag name, it uses INVISIBLE, so the price and count views keep their space and
   * the card height stays the same.
   */
  private void setProductInfoVisibility(ProductViewHolder holder, boolean gone) {
    int visibility = gone ? View.INVISIBLE : View.VISIBLE;
    holder.personMoney.setVisibility(visibility);
    holder.settleMoney.setVisibility(visibility);
    holder.transmit.setVisibility(visibility);
    holder.salesVolume.setVisibility(visibility);
    holder.partnerMoney.setVisibility(visibility);
  }

  /**
   * The network call runs only inside the permission callback. A loading dialog covers the request
   * and is dismissed on both success and error, so it never outlives the call. isShareStore is 0
   * when the saved "isHide" setting is true, else 1.
   */
  private void shareProduct(Activity activity, String pageUrl, boolean isGroup) {

    AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, () -> {
      AppUtils.showLoadingDialogWithText(activity, "获取分享信息");

      boolean isHide = activity.getSharedPreferences("PartnerLeagueSetting", Context.MODE_PRIVATE).getBoolean("isHide", false);

      Map<String, Object> params = new HashMap<>();
      ApiParamUtil.fillCommonParams(params, activity);
      params.put("IsGroupPriceShare", isGroup ? "1" : "0");
      params.put("ShareWayType", "1");
      params.put("isShareStore", isHide ? 0 : 1);
      params.put("PageUrl", pageUrl);
      JSONObject requestJsonObj = new JSONObject(params);
      HeaderJsonObjectRequest jsonObjectRequest = new HeaderJsonObjectRequest(ApiUrls.GET_SHARE_BUTTON_LIST, requestJsonObj, response -> {
        AppUtils.dismissLoadingDialog();
        String str = response.toString();
        // The raw JSON is parsed with the project's Gson and passed whole to the share dialog as a
        // serializable argument.
        BaseShareInfo baseShareInfo = ApiParamUtil.createGson().fromJson(str, BaseShareInfo.class);

        // 分享
        ProductShareNew dialogFragment = new ProductShareNew();
        Bundle args = new Bundle();
        args.putSerializable("baseShareInfo", baseShareInfo);
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getFragmentManager(), "PartnerLeagueActivity");
      }, error -> {
        AppUtils.dismissLoadingDialog();
        ToastUtil.showToast("获取分享信息失败");
      });
      LYQApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
    });

  }

  /**
   * The cast needs the picture list to be an ArrayList, because a Bundle stores only that type;
   * the preview gets the full list plus the start index.
   */
  private void openImagePreview(Context context, List<String> pictureInfoList, int position) {
    Intent intent = new Intent(context, ImgPreActivity.class);
    Bundle bundle = new Bundle();
    bundle.putStringArrayList("path", (ArrayList<String>) pictureInfoList);
    bundle.putInt("position", position);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  @Override
  public int getItemViewType(int position) {
    // With no list, getItemCount is 0, so this branch is not reached in normal binding.
    if (shelfList == null) {
      return 0;
    }
    return shelfList.get(position).getType();
  }

  @Override
  public int getItemCount() {
    return shelfList == null ? 0 : shelfList.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    // The banner rebinds and restarts with the current URL list on each bind.
    if (getItemViewType(position) == TYPE_IMAGE) {
      BannerViewHolder bannerHolder = (BannerViewHolder)holder;
      bannerHolder.banner.setImages(navigationUrls);
      bannerHolder.banner.start();
    } else if (getItemViewType(position) == TYPE_SECKILL) {
      final SeckillViewHolder seckillHolder = (SeckillViewHolder)holder;
      // Cell 1 is bound whenever at least one promotion product exists, which loadShelf guarantees
      // before it adds this row.
      if (promotionProducts != null && promotionProducts.size() > 0) {
        final PromotionProductData product = promotionProducts.get(0);
        Glide.with(seckillHolder.context).load(product.getShowImgUrl()).into(seckillHolder.product1Image);
        seckillHolder.seckillPrice1.setText(product.getActivityPeerPrice());
        seckillHolder.price1.setText(product.getPeerPrice());
        seckillHolder.empty1.setVisibility(product.isSoldOut() ? View.VISIBLE : View.GONE);
        seckillHolder.product1.setOnClickListener(v -> {
          if (clickListener != null) {
            clickListener.onFlashSaleClick(product.getFlashSalePlanId(), product.getFlashSaleProductSetId(), promotionInfo.getNumber());
          }
        });
      }

      // Cell 2 is shown only for a second product; otherwise it is INVISIBLE, so cell 1 keeps its
      // width and position.
      if (promotionProducts != null && promotionProducts.size() > 1) {
        seckillHolder.product2.setVisibility(View.VISIBLE);
        final PromotionProductData product = promotionProducts.get(1);
        Glide.with(seckillHolder.context).load(product.getShowImgUrl()).into(seckillHolder.img2);
        seckillHolder.seckillPrice2.setText(product.getActivityPeerPrice());
        seckillHolder.price2.setText(product.getPeerPrice());
        seckillHolder.empty2.setVisibility(product.isSoldOut() ? View.VISIBLE : View.GONE);
        seckillHolder.product2.setOnClickListener(v -> {
          if (clickListener != null) {
            clickListener.onFlashSaleClick(product.getFlashSalePlanId(), product.getFlashSaleProductSetId(), promotionInfo.getNumber());
          }
        });
      } else {
        seckillHolder.product2.setVisibility(View.INVISIBLE);
      }

      // promotionInfo is not null-checked here; loadShelf adds this row only when it was non-null
      // at refresh time.
      seckillHolder.titleText.setText(promotionInfo.getPlanName());

      // Before the plan starts it counts down to the start time, and once started to the end time;
      // the flag tells the view which phase it is in.
      seckillHolder.countDown.startCountDownTo(promotionInfo.isPlanStart() ? promotionInfo.getPlanEndTime() : promotionInfo.getPlanStartTime(), promotionInfo.isPlanStart());

      seckillHolder.shareText.setOnClickListener(v -> {
        if (clickListener != null) {
          // The share action passes the promotion id with an empty product-set id, while the cells
          // pass their product's plan and set ids.
          clickListener.onFlashSaleClick(promotionInfo.getId(), "", promotionInfo.getNumber());
        }
      });

    } else {
      final ProductViewHolder productHolder = (ProductViewHolder)holder;
      final PartnerProductShelfInfoList shelfInfo = shelfList.get(position);

      // The expand state lives on the data item and is written back by the listener, so a recycled
      // card shows each product as the user left it.
      productHolder.expandText.setText(shelfInfo.getRecommendReason(), !shelfInfo.isExplaned());
      productHolder.expandText.setListener(isExpand -> shelfInfo.setExplaned(!isExpand));

      bindTag(productHolder, shelfInfo.getProductCateGory(), shelfInfo);

      bindProductImages(productHolder, shelfInfo.getPictureInfoList());

      // Product type 2 hides the price and count views, gets a fixed share label, and ignores taps
      // on the card itself.
      setProductInfoVisibility(productHolder, shelfInfo.getProductType() == 2);

      if (shelfInfo.getProductType() == 2) {
        productHolder.btnShare.setText("转发收客");
      } else {
        productHolder.personMoney.setText("门市价 ￥" + shelfInfo.getMarketPrice());
        productHolder.settleMoney.setText("同行价 ￥" + shelfInfo.getSettlementPrice());
        productHolder.transmit.setText("转发 " + shelfInfo.getProductForwardCount());
        productHolder.salesVolume.setText("销量 " + shelfInfo.getProductSalesCount());

        // The rebate label's text is always set, but it is visible only for a positive amount, so
        // a zero rebate takes no visible space.
        if (shelfInfo.getVipVoucherMoney() > 0) {
          productHolder.partnerMoney.setVisibility(View.VISIBLE);
        } else {
          productHolder.partnerMoney.setVisibility(View.INVISIBLE);
        }
        productHolder.partnerMoney.setText("返￥" + shelfInfo.getVipVoucherMoney() + "/人");

        // For user type "2", the peer price is hidden and the share button omits the rebate. Other
        // users see the rebate only when it is positive, e.g. 30 becomes "转发收客\n返￥30/人".
        if (TextUtils.equals(AppPreferences.getLoginResult(productHolder.context).AppUserType, "2")) {
          productHolder.settleMoney.setVisibility(View.INVISIBLE);
          productHolder.btnShare.setText("转发收客");
        } else {
          productHolder.settleMoney.setVisibility(View.VISIBLE);
          String shareText = shelfInfo.getVoucherMoney() > 0 ? "转发收客\n返￥" + shelfInfo.getVoucherMoney() + "/人" : "转发收客";
          productHolder.btnShare.setText(shareText);
        }
      }

      // Both branches differ only in the group-price flag passed on. The cast requires the card's
      // context to be an Activity.
      productHolder.btnShare.setOnClickListener(v -> {
        if (shelfInfo.getShowGroupPriceShare()) { // 显示 组团包价
          shareProduct((Activity) productHolder.context, shelfInfo.getShareUrl(), true);
        } else {  // 不显示组团包价
          shareProduct((Activity) productHolder.context, shelfInfo.getShareUrl(), false);
        }
      });

      productHolder.itemView.setOnClickListener(v -> {
        if (shelfInfo.getProductType() != 2) {
          Navigator.handleSchemeLink(productHolder.context, shelfInfo.getProductDetailWapUrl());
        }
      });

    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The type must match the holder that onBindViewHolder casts to; every type other than banner
    // and flash-sale gets the product card layout.
    if (viewType == TYPE_IMAGE) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_league_img, parent, false);
      return new BannerViewHolder(view);
    }
    if (viewType == TYPE_SECKILL) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_seckill_product, parent, false);
      return new SeckillViewHolder(view);
    }
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner_product, parent, false);
    return new ProductViewHolder(view);
  }

  public void setClickListener(FlashSaleClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Called from the flash-sale product cells and from the share text; the tab number comes from
   * the promotion header.
   */
  public interface FlashSaleClickListener {

    void onFlashSaleClick(String flashSalePlanId, String flashSaleProductSetId, int tabNumber);

  }

}
