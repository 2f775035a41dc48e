package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.util.Navigator;
import com.evtatec.lvyouquan.view.CustomLongClickRelativeLayout;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.widget.HotSaleView;
import com.evtatec.lvyouquan.widget.ProductLevelTagView;
import com.evtatec.lvyouquan.widget.VerticalLineView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductListAdapter5 extends RecyclerView.Adapter {
    private Context context;
    private ProductList.ProductRankingMain productRankingMain;

    DisplayImageOptions displayOptions;

    private List<ProductList> products;

    public ProductListAdapter5(Context context, String title, String name) {
        this(context, title, name, new ArrayList<ProductList>());
    }

    /**
     * The given list is kept by reference, not copied. addProducts, insertProducts and
     * clearProducts change the caller's list in place.
     */
    public ProductListAdapter5(Context context, String title, String name, List<ProductList> products) {

        // One options object is built here and shared by the head image and every recommend
        // thumbnail. Images are decoded as RGB_565 and scaled EXACTLY.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(false);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.showImageOnLoading(R.drawable.icon);
        builder.showImageOnFail(R.drawable.icon);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(false);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = builder.build();

        this.context = context;
        this.products = products;
    }


    @Override
    public int getItemViewType(int position) {
        int type;
        if (products.get(position).getProductType() == 65536) {
            type = 100000;
        } else if (products.get(position).getProductType() == 196608) {
            type = 300000;
        } else {
            type = 200000;
        }


        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 100000) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_product_title, parent, false));
        } else if (viewType == 300000) {
            return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false));
        } else {
            return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.item_product_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProductList product = products.get(position);
        if (getItemViewType(position) == 100000) {
            TitleHolder holder1 = ((TitleHolder) holder);
            // An empty colour or name keeps whatever the recycled HotSaleView last displayed.
            if (!TextUtils.isEmpty(product.getRecommendColer())) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, such
                // as a missing "#" prefix.
                holder1.roundRectView.setColor(Color.parseColor(product.getRecommendColer()));
            }

            if (!TextUtils.isEmpty(product.getRecommendName())) {
                holder1.roundRectView.setText(product.getRecommendName());
            }

        } else if (getItemViewType(position) == 300000) {
            // Binds from the adapter's productRankingMain, not from the item at this position.
            RecommendHolder holder1 = ((RecommendHolder) holder);
            holder1.contentText.setText(productRankingMain.getReason());
            holder1.titleText.setText(productRankingMain.getName());
            showThumbnails(holder1.imageLayout, productRankingMain.getThumbnails());
            holder1.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.handleSchemeLink(context, productRankingMain.getJumpLink());
                }
            });

            // The first two similar rankings fill button1 and button2 in order. Extra entries are
            // never shown.
            if (productRankingMain.getSimilarRanking().size() > 0) {
                holder1.button1.setVisibility(View.VISIBLE);
                holder1.button1.setText(productRankingMain.getSimilarRanking().get(0).getSimilarRankingName());
                holder1.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.handleSchemeLink(context, productRankingMain.getSimilarRanking().get(0).getSimilarRankingJumpLink());
                    }
                });
            } else {
                holder1.button1.setVisibility(View.GONE);
                holder1.button1.setOnClickListener(null);
            }

            if (productRankingMain.getSimilarRanking().size() > 1) {
                holder1.button2.setVisibility(View.VISIBLE);
                holder1.button2.setText(productRankingMain.getSimilarRanking().get(1).getSimilarRankingName());
                holder1.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.handleSchemeLink(context, productRankingMain.getSimilarRanking().get(1).getSimilarRankingJumpLink());
                    }
                });
            } else {
                holder1.button2.setVisibility(View.GONE);
                holder1.button2.setOnClickListener(null);
            }


        } else {
            ProductHolder holder1 = (ProductHolder) holder;

            // Known supplier codes pick a badge drawable. An unknown code or an empty name hides
            // the badge.
            if (!TextUtils.isEmpty(product.getSupplierName())) {
                holder1.supplierImage.setVisibility(View.VISIBLE);
                switch (product.getSupplierName()) {
                    case "1000":
                        holder1.supplierImage.setImageResource(R.drawable.supplier_yp);
                        break;
                    case "2000":
                        holder1.supplierImage.setImageResource(R.drawable.supplier_jp);
                        break;
                    case "3000":
                        holder1.supplierImage.setImageResource(R.drawable.supplier_bj);
                        break;
                    case "4000":
                        holder1.supplierImage.setImageResource(R.drawable.supplier_zs);
                        break;
                    case "5000":
                        holder1.supplierImage.setImageResource(R.drawable.supplier_jz);
                        break;
                    default:
                        holder1.supplierImage.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder1.supplierImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getVipContent())) {
                holder1.vipText.setVisibility(View.VISIBLE);
                holder1.vipText.setText(product.getVipContent());
            } else {
                holder1.vipText.setVisibility(View.GONE);
            }

            holder1.supplierNameText.setText(product.getSupplierNameText());

            if (!TextUtils.isEmpty(product.getIsSelfBuild())) {
                holder1.selfBuildText.setVisibility(View.VISIBLE);
                holder1.selfBuildText.setText(product.getIsSelfBuild());
            } else {
                holder1.selfBuildText.setVisibility(View.GONE);
            }


            // Only product type 131072 shows the vertical left line. It uses the recommend colour,
            // or white when no colour is given.
            if (product.getProductType() == 131072) {
                holder1.leftLineView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(product.getRecommendColer())) {
                    holder1.leftLineView.setColor(Color.parseColor(product.getRecommendColer()));
                } else {
                    holder1.leftLineView.setColor(this.context.getResources().getColor(R.color.white));
                }
            } else {
                holder1.leftLineView.setVisibility(View.GONE);
            }

            // A null or empty PicUrl makes the loader cancel any pending load and show the
            // empty-URI image, so a recycled row never keeps the previous product's picture.
            ImageLoader.getInstance().displayImage(product.PicUrl, holder1.headImageView, displayOptions);

            if (!TextUtils.isEmpty(product.getTradePriceText())) {
                holder1.tradePriceText2.setText(product.getTradePriceText());
            } else {
                holder1.tradePriceText2.setText("");
            }

            if (!TextUtils.isEmpty(product.PersonPrice)) {
                holder1.marketPriceText1.setText(product.PersonPrice);
                holder1.marketPriceText2.setText(product.CustomizedTourPriceLabel);
            } else {
                holder1.marketPriceText1.setText("");
                holder1.marketPriceText2.setText("");
            }

            if (!TextUtils.isEmpty(product.Code)) {
                holder1.productNumberText.setText(product.Code);
            } else {
                holder1.productNumberText.setText("");
            }

            // A peer price of exactly "0" hides tradePriceText1 and tradePriceText2. An empty peer
            // price hides them too. tradePriceText3 still receives the label in the "0" case.
            if (!TextUtils.isEmpty(product.PersonPeerPrice)) {
                holder1.tradePriceText1.setText(product.PersonPeerPrice);
                holder1.tradePriceText3.setText(product.CustomizedTourPriceLabel);
                if (TextUtils.equals(product.PersonPeerPrice, "0")) {
                    holder1.tradePriceText1.setVisibility(View.GONE);
                    holder1.tradePriceText2.setVisibility(View.GONE);

                } else {
                    holder1.tradePriceText1.setVisibility(View.VISIBLE);
                    holder1.tradePriceText2.setVisibility(View.VISIBLE);
                }
            } else {
                holder1.tradePriceText1.setVisibility(View.GONE);
                holder1.tradePriceText2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.StartCityName)) {
                holder1.startCityText.setText(product.StartCityName);
            } else {
                holder1.startCityText.setText("");
            }

            if (!TextUtils.isEmpty(product.LastScheduleDate)) {
                holder1.latestScheduleText.setText("最近班期：" + product.LastScheduleDate);
            } else {
                holder1.latestScheduleText.setText("");
            }

            // These three flags show their badge on "1" and hide it on any other value, empty too.
            if ("1".equals(product.getIsComfirmStockNow())) {
                holder1.immediateText.setVisibility(View.VISIBLE);
            } else {
                holder1.immediateText.setVisibility(View.GONE);
            }

            if ("1".equals(product.getIsComfirmPredetermine())) {
                holder1.bookingText.setVisibility(View.VISIBLE);
            } else {
                holder1.bookingText.setVisibility(View.GONE);
            }

            if ("1".equals(product.getIsComfirmImperial())) {
                holder1.quanText.setVisibility(View.VISIBLE);
            } else {
                holder1.quanText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getProductTypeNewName())) {
                holder1.travelTypeLabel.setVisibility(View.VISIBLE);
                holder1.travelTypeLabel.setText(product.getProductTypeNewName());
            } else {
                holder1.travelTypeLabel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getName())) {
                holder1.titleText.setVisibility(View.VISIBLE);
                // The leading spaces are part of the displayed text, so the name never starts at
                // the left edge of titleText.
                holder1.titleText.setText("           " + product.getName());
            } else {
                holder1.titleText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getProductLevelName())) {
                holder1.qualityText.setVisibility(View.VISIBLE);
                holder1.qualityText.setText(product.getProductLevelName());
            } else {
                holder1.qualityText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.IsShowProductServices)) {
                holder1.guaranteeText.setVisibility(product.IsShowProductServices.equals("1") ? View.VISIBLE : View.GONE);

            } else {
                holder1.guaranteeText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getIsFavouredProduct())) {
                holder1.huiImage.setVisibility(product.getIsFavouredProduct().equals("1") ? View.VISIBLE : View.GONE);
            } else {
                holder1.huiImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.getIsMemberShipEnjoyProduct())) {
                holder1.vipImage.setVisibility(product.getIsMemberShipEnjoyProduct().equals("1") ? View.VISIBLE : View.GONE);
            } else {
                holder1.vipImage.setVisibility(View.GONE);
            }

            // A null or empty list hides these two labels. Otherwise the first one or two entries
            // are shown.
            List<String> manyPeopleOrfavourables = product.getManyPeopleOrfavourable();
            if (ListUtils.isEmpty(manyPeopleOrfavourables)) {
                holder1.mutualBenefitText.setVisibility(View.GONE);
                holder1.earlyBenefitText.setVisibility(View.GONE);
            } else if (manyPeopleOrfavourables.size() == 1) {
                holder1.mutualBenefitText.setVisibility(View.VISIBLE);
                holder1.earlyBenefitText.setVisibility(View.GONE);
                holder1.mutualBenefitText.setText(manyPeopleOrfavourables.get(0));
            } else {
                holder1.mutualBenefitText.setVisibility(View.VISIBLE);
                holder1.earlyBenefitText.setVisibility(View.VISIBLE);
                holder1.mutualBenefitText.setText(manyPeopleOrfavourables.get(0));
                holder1.earlyBenefitText.setText(manyPeopleOrfavourables.get(1));
            }

            // Profit is hidden when it is empty or exactly "0". For example, "120" is shown as
            // "利：￥120".
            if (!TextUtils.isEmpty(product.getPersonProfit()) && !TextUtils.equals(product.getPersonProfit(), "0")) {
                holder1.profitText.setVisibility(View.VISIBLE);
                holder1.profitText.setText("利：￥" + product.getPersonProfit());
            } else {
                holder1.profitText.setVisibility(View.GONE);
            }

            holder1.levelTagView.setText(product.ProductScore);
            // Entries 0, 1 and 2 fill the quality, deal and hot index rows in that order. _IsAbove
            // "1" shows the up arrow, and any other non-empty value shows the down arrow. A missing
            // entry clears its row.
            if (product.ProductScoreListDTO.size() > 0) {
                holder1.qualityScoreText.setText(product.ProductScoreListDTO.get(0).Name + ":" + product.ProductScoreListDTO.get(0).Score);
                if (!TextUtils.isEmpty(product.ProductScoreListDTO.get(0)._IsAbove))
                    holder1.qualityScoreImage.setImageResource(product.ProductScoreListDTO.get(0)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            } else {
                holder1.qualityScoreText.setText("");
                holder1.qualityScoreImage.setImageDrawable(null);
            }
            if (product.ProductScoreListDTO.size() > 1) {
                holder1.dealIndexText.setText(product.ProductScoreListDTO.get(1).Name + ":" + product.ProductScoreListDTO.get(1).Score);
                if (!TextUtils.isEmpty(product.ProductScoreListDTO.get(1)._IsAbove))
                    holder1.dealIndexImage.setImageResource(product.ProductScoreListDTO.get(1)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);

            } else {
                holder1.dealIndexText.setText("");
                holder1.dealIndexImage.setImageDrawable(null);
            }
            if (product.ProductScoreListDTO.size() > 2) {
                holder1.hotIndexText.setText(product.ProductScoreListDTO.get(2).Name + ":" + product.ProductScoreListDTO.get(2).Score);
                if (!TextUtils.isEmpty(product.ProductScoreListDTO.get(2)._IsAbove))
                    holder1.hotIndexImage.setImageResource(product.ProductScoreListDTO.get(2)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            } else {
                holder1.hotIndexText.setText("");
                holder1.hotIndexImage.setImageDrawable(null);
            }

            // The score panel and levelTagView are shown as alternatives, driven by the per-item
            // ProductScoreVisible flag.
            holder1.scoreLayout.setVisibility(product.ProductScoreVisible ? View.VISIBLE : View.GONE);
            holder1.levelTagView.setVisibility(product.ProductScoreVisible ? View.GONE : View.VISIBLE);


            holder1.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the flag on the item itself, then rebinds only this row. The rebind
                    // swaps scoreLayout and levelTagView through the two lines above.
                    product.ProductScoreVisible = !product.ProductScoreVisible;
                    notifyItemChanged(position);
                }
            });

            holder1.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.handleSchemeLink(context, product.getLinkUrl());
                }
            });
            // Returns true, so lifting the finger after a long press does not fire the click too.
            holder1.itemLayout.setOnLongClickListener(view -> {
                Navigator.handleSchemeLink(this.context, "LYQ_NH://OpenProductDetail?id=" + product.getID());
                return true;
            });

            // This check runs last, so it decides the final visibility of levelTagView: shown when
            // ProductScore is non-empty, whatever the ProductScoreVisible toggle above set.
            if (!TextUtils.isEmpty(product.ProductScore)) {
                holder1.levelTagView.setVisibility(View.VISIBLE);
                holder1.scoreText.setVisibility(View.VISIBLE);
                holder1.scoreText.setText(product.ProductScore);
            } else {
                holder1.levelTagView.setVisibility(View.GONE);
                holder1.scoreText.setVisibility(View.GONE);
            }




        }

    }


    @Override
    public int getItemCount() {
        // The count includes any ranking placeholders appended by addRankingEntry.
        return products.size();
    }

    /**
     * Takes the ranking block from the last item in the list, so it must run after the new page
     * has been appended. Each call replaces productRankingMain, and every recommend row binds to
     * that one shared value rather than to its own list entry.
     */
    private void addRankingEntry(boolean once) {
        if (products.get(products.size() - 1).getProductRankingMain() == null) {
            return;
        }
        productRankingMain = products.get(products.size() - 1).getProductRankingMain();
        if (products != null && products.size() > 0) {
            // The placeholder is appended only when once is true and getIsProductRanking() is
            // non-zero. It carries nothing but its product type, which makes getItemViewType route
            // it to the recommend row.
            if (once && productRankingMain != null) {
                if (productRankingMain.getIsProductRanking() == 0) return;
                ProductList listEntity = new ProductList();
                listEntity.setProductType(196608);
                products.add(listEntity);
            }
        }
    }

    /**
     * Null or empty input is ignored without notifying. Otherwise the whole list is redrawn,
     * because a placeholder may be appended after the new items.
     */
    public void addProducts(List<ProductList> products, boolean once) {
        if (this.products != null && products != null && products.size() > 0) {
            this.products.addAll(products);
            // Runs before notifyDataSetChanged so that an appended ranking placeholder is already
            // counted in getItemCount.
            addRankingEntry(once);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies even when the list is null.
     */
    public void clearProducts() {
        if (this.products != null) {
            this.products.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike addProducts, no ranking placeholder is appended here. Only the new range is
     * announced, starting at the old size. For example, with 10 items and 5 new ones, positions 10
     * to 14 are inserted.
     */
    public void insertProducts(List<ProductList> products) {
        if (this.products != null && products != null && products.size() > 0) {
            int start_position = 0;
            if (this.products.size() > 0) {
                start_position = this.products.size();
            }
            this.products.addAll(products);
            notifyItemRangeInserted(start_position, products.size());
        }
    }


    /**
     * View lookups happen once per holder. The ids must exist in item_product_list, including the
     * "scroe" spellings.
     */
    static class ProductHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundSquareImageView headImageView;
        public TextView titleText;
        public TextView qualityText;
        public TextView productNumberText;
        public TextView startCityText;
        public TextView marketPriceText1;
        public TextView marketPriceText2;
        public TextView tradePriceText1;
        public TextView tradePriceText2;
        public TextView tradePriceText3;
        public TextView latestScheduleText;
        public TextView travelTypeLabel;
        public ProductLevelTagView levelTagView;
        public VerticalLineView leftLineView;
        public TextView bookingText;
        public TextView quanText;
        public TextView immediateText;
        public TextView guaranteeText;
        public TextView selfBuildText;
        public TextView profitText;
        public TextView mutualBenefitText;
        public TextView earlyBenefitText;
        public TextView vipText;
        public ImageView huiImage;
        public ImageView vipImage;
        public ImageView supplierImage;
        public TextView supplierNameText;

        public ProductHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            leftLineView = (VerticalLineView) itemView.findViewById(R.id.leftLineView);
            levelTagView = (ProductLevelTagView) rootView.findViewById(R.id.productLevelView);
            headImageView = (RoundSquareImageView) rootView.findViewById(R.id.head_rv);
            travelTypeLabel = (TextView) rootView.findViewById(R.id.label_travel_type);
            productNumberText = (TextView) rootView.findViewById(R.id.product_number_tv);
            qualityText = (TextView) rootView.findViewById(R.id.quality_tv);
            titleText = (TextView) rootView.findViewById(R.id.title_tv);
            marketPriceText1 = (TextView) rootView.findViewById(R.id.market_price_tv1);
            marketPriceText2 = (TextView) rootView.findViewById(R.id.market_price_tv2);
            tradePriceText1 = (TextView) rootView.findViewById(R.id.trade_price_tv1);
            tradePriceText2 = (TextView) rootView.findViewById(R.id.trade_price_tv2);
            tradePriceText3 = (TextView) rootView.findViewById(R.id.trade_price_tv3);
            startCityText = (TextView) rootView.findViewById(R.id.start_city_tv);
            latestScheduleText = (TextView) rootView.findViewById(R.id.latest_schedule_tv);
            profitText = (TextView) rootView.findViewById(R.id.profit_tv);
            supplierImage = (ImageView) rootView.findViewById(R.id.supplier_name_iv);
            selfBuildText = (TextView) rootView.findViewById(R.id.self_build_tv);
            vipText = (TextView) rootView.findViewById(R.id.vip_tv);
            immediateText = (TextView) rootView.findViewById(R.id.immediate_tv);
            quanText = (TextView) rootView.findViewById(R.id.quan_tv);
            mutualBenefitText = (TextView) rootView.findViewById(R.id.mutual_benefit_tv);
            earlyBenefitText = (TextView) rootView.findViewById(R.id.early_benefit_tv);
            bookingText = (TextView) rootView.findViewById(R.id.booking_tv);
            TextView groupText = (TextView) rootView.findViewById(R.id.group_tv);
            guaranteeText = (TextView) rootView.findViewById(R.id.guarantee_tv);
            headLayout = (RelativeLayout) rootView.findViewById(R.id.head_layout);
            itemLayout = (CustomLongClickRelativeLayout) rootView.findViewById(R.id.item_layout);
            scoreLayout = (RelativeLayout) rootView.findViewById(R.id.scroe_layout);
            scoreText = (TextView) rootView.findViewById(R.id.scroe_tv);
            qualityScoreText = (TextView) rootView.findViewById(R.id.quality_scroe_tv);
            dealIndexText = (TextView) rootView.findViewById(R.id.deal_index_tv);
            hotIndexText = (TextView) rootView.findViewById(R.id.hot_index_tv);
            qualityScoreImage = (ImageView) rootView.findViewById(R.id.quality_scroe_iv);
            huiImage = (ImageView) rootView.findViewById(R.id.iv_Hui);
            vipImage = (ImageView) rootView.findViewById(R.id.iv_vip);
            dealIndexImage = (ImageView) rootView.findViewById(R.id.deal_index_iv);
            hotIndexImage = (ImageView) rootView.findViewById(R.id.hot_index_iv);
            supplierNameText = (TextView) rootView.findViewById(R.id.supplier_name_text_tv);
        }

        public TextView scoreText;
        public RelativeLayout headLayout;
        public CustomLongClickRelativeLayout itemLayout;
        public RelativeLayout scoreLayout;
        public TextView qualityScoreText;
        public TextView dealIndexText;
        public TextView hotIndexText;
        public ImageView qualityScoreImage;
        public ImageView dealIndexImage;
        public ImageView hotIndexImage;

    }


    /**
     * The layout is emptied first because holders are recycled. Without this, thumbnails from an
     * earlier bind would stay. An empty string leaves the layout empty.
     */
    private void showThumbnails(LinearLayout linearLayout, String thumbnails) {
        linearLayout.removeAllViews();
        if (TextUtils.isEmpty(thumbnails)) {
            return;
        }
        // Thumbnails arrive as one comma-separated string, for example "a,b,c,d". That string
        // gives four URLs, of which the first three are kept.
        String[] thumbnailUrls = this.limitThumbnails(thumbnails.split(","));

        for (int i = 0; i < thumbnailUrls.length; i++) {
            ImageView v = new ImageView(context);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            // Width 0 with weight 1 and height -1 (MATCH_PARENT) makes the images share the row
            // width equally: one third each for three images.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
            params.weight = 1;
            v.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(thumbnailUrls[i], v, displayOptions);
            linearLayout.addView(v);
        }
    }

    // At most the first three thumbnails are shown
    private String[] limitThumbnails(String[] thumbnails) {
        if (thumbnails.length > 3) {
            // Copies only when trimming is needed. Arrays of three or fewer are returned as the
            // same instance.
            return Arrays.copyOfRange(thumbnails, 0, 3);
        } else {
            return thumbnails;
        }
    }

    /**
     * button1 and button2 are hidden when there is no first or second similar ranking.
     */
    public static class RecommendHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;
        TextView contentText;
        LinearLayout imageLayout;
        TextView button1;
        TextView button2;

        public RecommendHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            button1 = (TextView) rootView.findViewById(R.id.btn_one);
            button2 = (TextView) rootView.findViewById(R.id.btn_two);
            imageLayout = (LinearLayout) rootView.findViewById(R.id.img_lay);
            contentText = (TextView) rootView.findViewById(R.id.content_tv);
            titleText = (TextView) rootView.findViewById(R.id.title_tv);
        }
    }

    /**
     * The title row shows the item's recommend colour and name, and each is applied only when
     * non-empty.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        public HotSaleView roundRectView;

        public TitleHolder(View view) {
            super(view);
            roundRectView = (HotSaleView) view.findViewById(R.id.roungRectView);
        }
    }
}
