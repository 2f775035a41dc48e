/*
 * Drives a RecyclerView from a list of ProductList entries and picks one of three row layouts for
 * each entry by its product type code: a title banner, a recommended ranking card, or a full
 * product row. addProducts appends a page of entries and then calls addRankingEntry. That call
 * stores the ranking data of the last entry in the shared productRankingMain field and can append
 * a placeholder entry that becomes the ranking card row. Every ranking card binds from that shared
 * field, not from its own entry. Holders are recycled, so onBindViewHolder sets or resets each
 * optional view on every bind, and a head tap toggles the score panel by flipping a flag on the
 * entry and re-binding that row.
 */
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

/**
 * Maps each ProductList entry to one of three holder types and keeps the list, the shared image
 * options and the current ranking data for the bind pass.
 */
public class ProductListAdapter5 extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, resolve colour resources, create thumbnail views and pass to Navigator
     * for every link opened from a row.
     */
    private Context context;
    /**
     * Set only by addRankingEntry from the last entry of the list. Every ranking card row binds
     * from it, so it must hold a value before a row of type 196608 is bound.
     */
    private ProductList.ProductRankingMain productRankingMain;

    /**
     * Built once in the constructor and shared by product head images and ranking thumbnails, so
     * both use the same caching, placeholder and decoding rules.
     */
    DisplayImageOptions displayOptions;

    /**
     * The list passed to the constructor is kept by reference, so addProducts, clearProducts and
     * insertProducts change the caller's list as well.
     */
    private List<ProductList> products;

    /**
     * Starts from a new empty ArrayList so that the add and insert methods always have a list to
     * append to.
     */
    public ProductListAdapter5(Context context, String title, String name) {
        this(context, title, name, new ArrayList<ProductList>());
    }

    public ProductListAdapter5(Context context, String title, String name, List<ProductList> products) {

        // Images are cached in memory and on disk. The icon drawable is shown for an empty URI,
        // while loading and on failure, so a view shows the icon, not a blank, until its picture
        // arrives.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(false);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.showImageOnLoading(R.drawable.icon);
        builder.showImageOnFail(R.drawable.icon);
        // EXACTLY scales the decoded bitmap to the target view size. RGB_565 uses two bytes per
        // pixel instead of four for ARGB_8888, at the cost of alpha. Exif orientation is not read.
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(false);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = builder.build();

        this.context = context;
        this.products = products;
    }


    /**
     * Turns the entry's product type into a view type: 65536 gives 100000 (title), 196608 gives
     * 300000 (ranking card), and any other code gives 200000 (product row). For example, 131072
     * gives 200000, a product row that also shows the coloured left line. The same three numbers
     * must match the checks in onCreateViewHolder and onBindViewHolder.
     */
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

    /**
     * Inflates with attachToRoot false, so the parent supplies layout params and RecyclerView
     * attaches the view itself. Any type other than 100000 or 300000 gets a product row.
     */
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

    /**
     * Dispatches on the same view type that chose the holder, so each cast below matches its
     * holder class. The position is final because click listeners capture it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ProductList product = products.get(position);
        if (getItemViewType(position) == 100000) {
            TitleHolder titleHolder = ((TitleHolder) holder);
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on unknown text. An empty colour or name leaves whatever the recycled view last
            // showed.
            if (!TextUtils.isEmpty(product.getRecommendColer())) {
                titleHolder.roundRectView.setColor(Color.parseColor(product.getRecommendColer()));
            }

            if (!TextUtils.isEmpty(product.getRecommendName())) {
                titleHolder.roundRectView.setText(product.getRecommendName());
            }

        } else if (getItemViewType(position) == 300000) {
            RecommendHolder recommendHolder = ((RecommendHolder) holder);
            // Title, reason, thumbnails and jump link all come from productRankingMain. The
            // placeholder entry at this position carries none of this data.
            recommendHolder.contentText.setText(productRankingMain.getReason());
            recommendHolder.titleText.setText(productRankingMain.getName());
            showThumbnails(recommendHolder.imageLayout, productRankingMain.getThumbnails());
            recommendHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.handleSchemeLink(context, productRankingMain.getJumpLink());
                }
            });

            // A listener is set only while its button is visible. The else branch clears it so a
            // recycled card never opens the previous card's link.
            if (productRankingMain.getSimilarRanking().size() > 0) {
                recommendHolder.button1.setVisibility(View.VISIBLE);
                recommendHolder.button1.setText(productRankingMain.getSimilarRanking().get(0).getSimilarRankingName());
                recommendHolder.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.handleSchemeLink(context, productRankingMain.getSimilarRanking().get(0).getSimilarRankingJumpLink());
                    }
                });
            } else {
                recommendHolder.button1.setVisibility(View.GONE);
                recommendHolder.button1.setOnClickListener(null);
            }

            // Index 1 is read only when the list has at least two entries, so a single similar
            // ranking shows button1 alone.
            if (productRankingMain.getSimilarRanking().size() > 1) {
                recommendHolder.button2.setVisibility(View.VISIBLE);
                recommendHolder.button2.setText(productRankingMain.getSimilarRanking().get(1).getSimilarRankingName());
                recommendHolder.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.handleSchemeLink(context, productRankingMain.getSimilarRanking().get(1).getSimilarRankingJumpLink());
                    }
                });
            } else {
                recommendHolder.button2.setVisibility(View.GONE);
                recommendHolder.button2.setOnClickListener(null);
            }


        } else {
            ProductHolder productHolder = (ProductHolder) holder;

            // Supplier codes "1000" to "5000" each pick one drawable, for example "3000" shows
            // supplier_bj. Any other non-empty code, or an empty one, hides the image.
            if (!TextUtils.isEmpty(product.getSupplierName())) {
                productHolder.supplierImage.setVisibility(View.VISIBLE);
                switch (product.getSupplierName()) {
                    case "1000":
                        productHolder.supplierImage.setImageResource(R.drawable.supplier_yp);
                        break;
                    case "2000":
                        productHolder.supplierImage.setImageResource(R.drawable.supplier_jp);
                        break;
                    case "3000":
                        productHolder.supplierImage.setImageResource(R.drawable.supplier_bj);
                        break;
                    case "4000":
                        productHolder.supplierImage.setImageResource(R.drawable.supplier_zs);
                        break;
                    case "5000":
                        productHolder.supplierImage.setImageResource(R.drawable.supplier_jz);
                        break;
                    default:
                        productHolder.supplierImage.setVisibility(View.GONE);
                        break;
                }
            } else {
                productHolder.supplierImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getVipContent())) {
                productHolder.vipText.setVisibility(View.VISIBLE);
                productHolder.vipText.setText(product.getVipContent());
            } else {
                productHolder.vipText.setVisibility(View.GONE);
            }

            // Set on every bind, with no empty check, so the view always holds the current
            // product's value.
            productHolder.supplierNameText.setText(product.getSupplierNameText());

            if (!TextUtils.isEmpty(product.getIsSelfBuild())) {
                productHolder.selfBuildText.setVisibility(View.VISIBLE);
                productHolder.selfBuildText.setText(product.getIsSelfBuild());
            } else {
                productHolder.selfBuildText.setVisibility(View.GONE);
            }


            // Only type 131072 rows show the left line. An empty colour falls back to white, and
            // other types hide the line.
            if (product.getProductType() == 131072) {
                productHolder.leftLineView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(product.getRecommendColer())) {
                    productHolder.leftLineView.setColor(Color.parseColor(product.getRecommendColer()));
                } else {
                    productHolder.leftLineView.setColor(this.context.getResources().getColor(R.color.white));
                }
            } else {
                productHolder.leftLineView.setVisibility(View.GONE);
            }

            // A null or empty PicUrl makes the loader cancel any pending load and show the
            // empty-URI image, so a recycled row never keeps the previous product's picture.
            ImageLoader.getInstance().displayImage(product.PicUrl, productHolder.headImageView, displayOptions);

            // Cleared to an empty string, not hidden, so the row keeps its layout. Its visibility
            // is decided further down with the peer price.
            if (!TextUtils.isEmpty(product.getTradePriceText())) {
                productHolder.tradePriceText2.setText(product.getTradePriceText());
            } else {
                productHolder.tradePriceText2.setText("");
            }

            // The market price and its label are filled or cleared together. The same
            // CustomizedTourPriceLabel is reused beside the trade price below.
            if (!TextUtils.isEmpty(product.PersonPrice)) {
                productHolder.marketPriceText1.setText(product.PersonPrice);
                productHolder.marketPriceText2.setText(product.CustomizedTourPriceLabel);
            } else {
                productHolder.marketPriceText1.setText("");
                productHolder.marketPriceText2.setText("");
            }

            if (!TextUtils.isEmpty(product.Code)) {
                productHolder.productNumberText.setText(product.Code);
            } else {
                productHolder.productNumberText.setText("");
            }

            // A peer price of exactly "0" hides the price and its trade text but still sets
            // tradePriceText3's label. For example, "0" hides both, while "0.0" or "1280" shows
            // them.
            if (!TextUtils.isEmpty(product.PersonPeerPrice)) {
                productHolder.tradePriceText1.setText(product.PersonPeerPrice);
                productHolder.tradePriceText3.setText(product.CustomizedTourPriceLabel);
                if (TextUtils.equals(product.PersonPeerPrice, "0")) {
                    productHolder.tradePriceText1.setVisibility(View.GONE);
                    productHolder.tradePriceText2.setVisibility(View.GONE);

                } else {
                    productHolder.tradePriceText1.setVisibility(View.VISIBLE);
                    productHolder.tradePriceText2.setVisibility(View.VISIBLE);
                }
            } else {
                productHolder.tradePriceText1.setVisibility(View.GONE);
                productHolder.tradePriceText2.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.StartCityName)) {
                productHolder.startCityText.setText(product.StartCityName);
            } else {
                productHolder.startCityText.setText("");
            }

            if (!TextUtils.isEmpty(product.LastScheduleDate)) {
                // The date is shown behind a fixed label. An empty date clears the whole line,
                // label included.
                productHolder.latestScheduleText.setText("最近班期：" + product.LastScheduleDate);
            } else {
                productHolder.latestScheduleText.setText("");
            }

            // These three flags show their badge on "1" and hide it on any other value, empty too.
            if ("1".equals(product.getIsComfirmStockNow())) {
                productHolder.immediateText.setVisibility(View.VISIBLE);
            } else {
                productHolder.immediateText.setVisibility(View.GONE);
            }

            if ("1".equals(product.getIsComfirmPredetermine())) {
                productHolder.bookingText.setVisibility(View.VISIBLE);
            } else {
                productHolder.bookingText.setVisibility(View.GONE);
            }

            if ("1".equals(product.getIsComfirmImperial())) {
                productHolder.quanText.setVisibility(View.VISIBLE);
            } else {
                productHolder.quanText.setVisibility(View.GONE);
            }

            // The travel type label is shown only when there is a type name and is hidden
            // otherwise.
            if (!TextUtils.isEmpty(product.getProductTypeNewName())) {
                productHolder.travelTypeLabel.setVisibility(View.VISIBLE);
                productHolder.travelTypeLabel.setText(product.getProductTypeNewName());
            } else {
                productHolder.travelTypeLabel.setVisibility(View.GONE);
            }

            // The leading spaces are part of the text, so the name starts that far in from the
            // left edge of titleText.
            if (!TextUtils.isEmpty(product.getName())) {
                productHolder.titleText.setVisibility(View.VISIBLE);
                productHolder.titleText.setText("           " + product.getName());
            } else {
                productHolder.titleText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getProductLevelName())) {
                productHolder.qualityText.setVisibility(View.VISIBLE);
                productHolder.qualityText.setText(product.getProductLevelName());
            } else {
                productHolder.qualityText.setVisibility(View.GONE);
            }

            // This flag and the two image flags below check for exactly "1". Any other non-empty
            // value hides the view, just as an empty one does.
            if (!TextUtils.isEmpty(product.IsShowProductServices)) {
                productHolder.guaranteeText.setVisibility(product.IsShowProductServices.equals("1") ? View.VISIBLE : View.GONE);

            } else {
                productHolder.guaranteeText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(product.getIsFavouredProduct())) {
                productHolder.huiImage.setVisibility(product.getIsFavouredProduct().equals("1") ? View.VISIBLE : View.GONE);
            } else {
                productHolder.huiImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(product.getIsMemberShipEnjoyProduct())) {
                productHolder.vipImage.setVisibility(product.getIsMemberShipEnjoyProduct().equals("1") ? View.VISIBLE : View.GONE);
            } else {
                productHolder.vipImage.setVisibility(View.GONE);
            }

            // A null or empty list hides these two labels. Otherwise the first one or two entries
            // are shown.
            List<String> manyPeopleOrfavourables = product.getManyPeopleOrfavourable();
            if (ListUtils.isEmpty(manyPeopleOrfavourables)) {
                productHolder.mutualBenefitText.setVisibility(View.GONE);
                productHolder.earlyBenefitText.setVisibility(View.GONE);
            } else if (manyPeopleOrfavourables.size() == 1) {
                productHolder.mutualBenefitText.setVisibility(View.VISIBLE);
                productHolder.earlyBenefitText.setVisibility(View.GONE);
                productHolder.mutualBenefitText.setText(manyPeopleOrfavourables.get(0));
            } else {
                productHolder.mutualBenefitText.setVisibility(View.VISIBLE);
                productHolder.earlyBenefitText.setVisibility(View.VISIBLE);
                productHolder.mutualBenefitText.setText(manyPeopleOrfavourables.get(0));
                productHolder.earlyBenefitText.setText(manyPeopleOrfavourables.get(1));
            }

            // Hidden when empty or exactly "0". Otherwise the amount follows a profit label and
            // currency sign, for example "120" shows after the prefix.
            if (!TextUtils.isEmpty(product.getPersonProfit()) && !TextUtils.equals(product.getPersonProfit(), "0")) {
                productHolder.profitText.setVisibility(View.VISIBLE);
                productHolder.profitText.setText("利：￥" + product.getPersonProfit());
            } else {
                productHolder.profitText.setVisibility(View.GONE);
            }

            // ProductScoreListDTO must not be null, because size() is called on it directly.
            // levelTagView gets its text here, and its visibility is settled further down.
            productHolder.levelTagView.setText(product.ProductScore);
            // Entries 0, 1 and 2 fill the quality, deal and hot index rows in that order. _IsAbove
            // "1" shows the up arrow, and any other non-empty value shows the down arrow. A missing
            // entry clears its row.
            if (product.ProductScoreListDTO.size() > 0) {
                productHolder.qualityScoreText.setText(product.ProductScoreListDTO.get(0).Name + ":" + product.ProductScoreListDTO.get(0).Score);
                // When _IsAbove is empty, the arrow image is left as the recycled view last had
                // it.
                if (!TextUtils.isEmpty(product.ProductScoreListDTO.get(0)._IsAbove))
                    productHolder.qualityScoreImage.setImageResource(product.ProductScoreListDTO.get(0)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            } else {
                productHolder.qualityScoreText.setText("");
                productHolder.qualityScoreImage.setImageDrawable(null);
            }
            if (product.ProductScoreListDTO.size() > 1) {
                productHolder.dealIndexText.setText(product.ProductScoreListDTO.get(1).Name + ":" + product.ProductScoreListDTO.get(1).Score);
                if (!TextUtils.isEmpty(product.ProductScoreListDTO.get(1)._IsAbove))
                    productHolder.dealIndexImage.setImageResource(product.ProductScoreListDTO.get(1)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);

            } else {
                productHolder.dealIndexText.setText("");
                productHolder.dealIndexImage.setImageDrawable(null);
            }
            if (product.ProductScoreListDTO.size() > 2) {
                productHolder.hotIndexText.setText(product.ProductScoreListDTO.get(2).Name + ":" + product.ProductScoreListDTO.get(2).Score);
                if (!TextUtils.isEmpty(product.ProductScoreListDTO.get(2)._IsAbove))
                    productHolder.hotIndexImage.setImageResource(product.ProductScoreListDTO.get(2)._IsAbove.equals("1") ? R.drawable.iv_product_search_up : R.drawable.iv_product_search_down);
            } else {
                productHolder.hotIndexText.setText("");
                productHolder.hotIndexImage.setImageDrawable(null);
            }

            // These two lines make the score panel and the level tag mutually exclusive, driven by
            // the entry's own ProductScoreVisible flag.
            productHolder.scoreLayout.setVisibility(product.ProductScoreVisible ? View.VISIBLE : View.GONE);
            productHolder.levelTagView.setVisibility(product.ProductScoreVisible ? View.GONE : View.VISIBLE);


            // The flag is stored on the entry, not on the holder, so the toggled state survives
            // scrolling and recycling. notifyItemChanged re-binds only this row to apply it.
            productHolder.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    product.ProductScoreVisible = !product.ProductScoreVisible;
                    notifyItemChanged(position);
                }
            });

            // A short tap opens the entry's own link through Navigator's scheme handling.
            productHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.handleSchemeLink(context, product.getLinkUrl());
                }
            });
            // Returns true, so lifting the finger after a long press does not fire the click too.
            productHolder.itemLayout.setOnLongClickListener(view -> {
                // The long press builds a detail link from the product ID instead of using the
                // link URL.
                Navigator.handleSchemeLink(this.context, "LYQ_NH://OpenProductDetail?id=" + product.getID());
                return true;
            });

            // Runs after the visibility toggle above, so levelTagView's final visibility follows
            // whether ProductScore is empty, whatever ProductScoreVisible says. scoreText follows
            // the same rule.
            if (!TextUtils.isEmpty(product.ProductScore)) {
                productHolder.levelTagView.setVisibility(View.VISIBLE);
                productHolder.scoreText.setVisibility(View.VISIBLE);
                productHolder.scoreText.setText(product.ProductScore);
            } else {
                productHolder.levelTagView.setVisibility(View.GONE);
                productHolder.scoreText.setVisibility(View.GONE);
            }




        }

    }


    /**
     * Counts every list entry, title and ranking placeholders included, since each one is a row.
     */
    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Runs after addAll of a non-empty page, so the list is never empty at the first get. Without
     * ranking data on the last entry it returns early, and productRankingMain keeps its earlier
     * value.
     */
    private void addRankingEntry(boolean once) {
        if (products.get(products.size() - 1).getProductRankingMain() == null) {
            return;
        }
        productRankingMain = products.get(products.size() - 1).getProductRankingMain();
        if (products != null && products.size() > 0) {
            // With once set and a ranking flag other than 0, an empty entry of type 196608 is
            // appended. For example, a 20-item page grows the list to 21, and its last row becomes
            // the ranking card.
            if (once && productRankingMain != null) {
                if (productRankingMain.getIsProductRanking() == 0) return;
                ProductList listEntity = new ProductList();
                listEntity.setProductType(196608);
                products.add(listEntity);
            }
        }
    }

    /**
     * A null or empty page is ignored and nothing is notified. Otherwise the ranking check runs on
     * the new tail before notifyDataSetChanged re-binds every row.
     */
    public void addProducts(List<ProductList> products, boolean once) {
        if (this.products != null && products != null && products.size() > 0) {
            this.products.addAll(products);
            addRankingEntry(once);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies even when the list is null. productRankingMain is left as it was and is replaced
     * only by a later addProducts.
     */
    public void clearProducts() {
        if (this.products != null) {
            this.products.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without the ranking check and notifies only the new range so that only the added
     * rows animate. For example, 10 existing entries plus 5 new ones insert positions 10 to 14.
     */
    public void insertProducts(List<ProductList> products) {
        if (this.products != null && products != null && products.size() > 0) {
            // The start equals the old size in both cases: 0 for an empty list, otherwise the
            // index of the first appended entry.
            int start_position = 0;
            if (this.products.size() > 0) {
                start_position = this.products.size();
            }
            this.products.addAll(products);
            notifyItemRangeInserted(start_position, products.size());
        }
    }


    /**
     * Looks up every view of a product row once, when the row is inflated, so binding does no view
     * searches. Fields used by binding are declared both above and below the constructor.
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

            // Every lookup below must match an id in item_product_list, or the field stays null
            // and binding that view fails.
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
     * Clears the row first because the card is recycled. An empty string leaves the row empty, and
     * otherwise up to three images are added, one per comma-separated URL.
     */
    private void showThumbnails(LinearLayout linearLayout, String thumbnails) {
        linearLayout.removeAllViews();
        if (TextUtils.isEmpty(thumbnails)) {
            return;
        }
        // split drops trailing empty strings, so "a,b," gives two URLs. An empty middle part, as
        // in "a,,b", gets the empty-URI icon from displayOptions.
        String[] thumbnailUrls = this.limitThumbnails(thumbnails.split(","));

        for (int i = 0; i < thumbnailUrls.length; i++) {
            ImageView v = new ImageView(context);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            // Width 0 with weight 1 and height MATCH_PARENT makes the images share the row
            // width equally: one third each for three images.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // FIT_XY stretches each picture to fill its share, whatever its aspect ratio.
            params.weight = 1;
            v.setLayoutParams(params);
            // Each view loads through the shared options, so it shows the icon until its picture
            // is ready or if loading fails.
            ImageLoader.getInstance().displayImage(thumbnailUrls[i], v, displayOptions);
            linearLayout.addView(v);
        }
    }

    // At most the first three thumbnails are shown
    private String[] limitThumbnails(String[] thumbnails) {
        // Returns the same array when it has three or fewer entries. For example, a five-entry
        // array gives a copy of indexes 0 to 2.
        if (thumbnails.length > 3) {
            return Arrays.copyOfRange(thumbnails, 0, 3);
        } else {
            return thumbnails;
        }
    }

    /**
     * button1 and button2 are hidden when there is no first or second similar ranking.
     */
    public static class RecommendHolder extends RecyclerView.ViewHolder {
        /**
         * Fields are package-private and set once in the constructor. The adapter fills them on
         * each bind from productRankingMain.
         */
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
     * Holds the single HotSaleView of a title row. Binding sets its colour and label from the
     * entry's recommend fields.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        public HotSaleView roundRectView;

        public TitleHolder(View view) {
            super(view);
            roundRectView = (HotSaleView) view.findViewById(R.id.roungRectView);
        }
    }
}
