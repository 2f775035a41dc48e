/*
 * Binds a mixed list of product records to RecyclerView rows: a record whose type equals HEAD_VIEW
 * becomes a title row with a colored label, and every other type becomes a full product card.
 * getItemViewType reads the type straight from the record, and onCreateViewHolder and
 * onBindViewHolder switch on that same value, so the holder created and the holder cast always
 * match. The product list is shared with the caller and is changed in place by addProducts and
 * clearProducts. Per-row UI state, the expanded score panel, is kept on each record, and a click
 * flips it and rebinds every row. Row clicks start the detail or more-products screen, passing the
 * event name and suggestion source given to the constructor.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.evtatec.lvyouquan.activity.MoreProductListActivity;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.bean.ShareInfo;
import com.evtatec.lvyouquan.util.ApiParamUtil;
import com.evtatec.lvyouquan.util.AppPreferences;
import com.evtatec.lvyouquan.util.ListUtils;
import com.evtatec.lvyouquan.view.RoundSquareImageView;
import com.evtatec.lvyouquan.web.ProductDetailActivity;
import com.evtatec.lvyouquan.widget.HotSaleView;
import com.evtatec.lvyouquan.widget.VerticalLineView;

import java.util.List;

/**
 * 搜索产品列表Adapter
 */
public class ProductListAdapter4 extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so addProducts and clearProducts also change the list the
     * caller passed in. It must be non-null, because getItemCount calls size() on it with no
     * check.
     */
    private List<ProductList> products;
    private Context context;
    /**
     * Passed unchanged as the "EventName" extra when a product row opens the detail screen.
     */
    private String eventName;
    /**
     * Built once in the constructor and reused for every image request, so all rows share the same
     * placeholder, cache and scaling settings.
     */
    DisplayImageOptions imageOptions;
    /**
     * Passed unchanged as the "showsuggestionproduct" extra when a product row opens the detail
     * screen.
     */
    private String suggestionSource;

    /**
     * Compared with ProductList.getProductType(). Only HEAD_VIEW gives a title row; BODY_VIEW and
     * any other value give a product row, and BODY_VIEW additionally shows the colored left line.
     */
    public static final int HEAD_VIEW = 0x00010000;//头部
    public static final int BODY_VIEW = 0x00020000;//内容部分

    /**
     * Stores the four arguments as they are and prepares the image options. No argument is checked
     * here, so a null list fails later in getItemCount.
     */
    public ProductListAdapter4(Context context, List<ProductList> adapterProductList, String eventName, String suggestionSource) {
        // The same icon drawable is shown while loading, for an empty URI and on failure. Images
        // are cached in memory and on disk, scaled to the exact view size and decoded as RGB_565,
        // which uses two bytes per pixel instead of four.
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.icon)
                .showImageOnLoading(R.drawable.icon)
                .showImageOnFail(R.drawable.icon)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = displayBuilder.build();

        this.context = context;
        this.products = adapterProductList;
        this.eventName = eventName;
        this.suggestionSource = suggestionSource;
    }

    //添加数据
    public void addProducts(List<ProductList> adapterProductList) {
        // If the adapter was built with a null list, the new items are dropped without a refresh.
        // An argument of null makes addAll throw a NullPointerException.
        if (products != null) {
            products.addAll(adapterProductList);
            // Rebinds every row rather than only the appended range, so each visible row's
            // listeners and visibility flags are set again.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's own type is used as the view type, with no mapping. A list with only
        // product rows can therefore use any type value other than HEAD_VIEW.
        return products.get(position).getProductType();
    }

    /**
     * 清空数据
     */
    public void clearProducts() {
        // Unlike addProducts, this does not notify the adapter. Rows already on screen stay until
        // the caller calls a notify method, or until a later addProducts call does.
        if (null != this.products) {
            this.products.clear();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Read once for the header and supplier parts. Later steps read products.get(position)
        // again, which returns the same record as long as the list is not changed during the bind.
        final ProductList productList = products.get(position);
        switch (getItemViewType(position)) {
            case HEAD_VIEW:
                TitleViewHolder thisViewHolder = (TitleViewHolder) holder;
                // The value must be a string Color.parseColor accepts, such as "#FF5500", or the
                // call throws IllegalArgumentException. When the color or name is empty nothing is
                // set, so a recycled header keeps the color and text it had before.
                if (!TextUtils.isEmpty(productList.getRecommendColer()))
                    thisViewHolder.hotSaleView.setColor(Color.parseColor(productList.getRecommendColer()));
                if (!TextUtils.isEmpty(productList.getRecommendName()))
                    thisViewHolder.hotSaleView.setText(productList.getRecommendName());
                break;

            default:
                // The cast holds because onCreateViewHolder builds a ProductViewHolder for every
                // view type other than HEAD_VIEW.
                ProductViewHolder normalViewHolder = (ProductViewHolder) holder;

                //产品供应商信息
                if (!TextUtils.isEmpty(productList.getSupplierName())) {
                    normalViewHolder.supplierImage.setVisibility(View.VISIBLE);
                    // Each of the five listed code strings selects its own supplier drawable. Any
                    // other non-empty value hides the image again, even though it was made visible
                    // just before, so an unknown code shows nothing.
                    switch (productList.getSupplierName()) {
                        case "1000":
                            normalViewHolder.supplierImage.setImageResource(R.drawable.supplier_yp);
                            break;

                        case "2000":
                            normalViewHolder.supplierImage.setImageResource(R.drawable.supplier_jp);
                            break;

                        case "3000":
                            normalViewHolder.supplierImage.setImageResource(R.drawable.supplier_bj);
                            break;

                        case "4000":
                            normalViewHolder.supplierImage.setImageResource(R.drawable.supplier_zs);
                            break;

                        case "5000":
                            normalViewHolder.supplierImage.setImageResource(R.drawable.supplier_jz);
                            break;

                        default:
                            normalViewHolder.supplierImage.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    normalViewHolder.supplierImage.setVisibility(View.GONE);
                }

                //VIP会员
                if (!TextUtils.isEmpty(productList.getVipContent())) {
                    normalViewHolder.vipContentText.setVisibility(View.VISIBLE);
                    normalViewHolder.vipContentText.setText(productList.getVipContent());
                } else {
                    normalViewHolder.vipContentText.setVisibility(View.GONE);
                }
                //是否自建
                if (!TextUtils.isEmpty(productList.getIsSelfBuild())) {
                    normalViewHolder.selfBuildText.setVisibility(View.VISIBLE);
                    normalViewHolder.selfBuildText.setText(productList.getIsSelfBuild());
                } else {
                    normalViewHolder.selfBuildText.setVisibility(View.GONE);
                }

                //左边的竖线
                if (productList.getProductType() == BODY_VIEW) {
                    normalViewHolder.leftLineView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(productList.getRecommendColer()))
                        normalViewHolder.leftLineView.setColor(Color.parseColor(productList.getRecommendColer()));
                } else {
                    normalViewHolder.leftLineView.setVisibility(View.GONE);
                }

                // Loads asynchronously through the shared ImageLoader singleton. The icon
                // placeholder stays until the bitmap arrives or the load fails.
                ImageLoader.getInstance().displayImage(products.get(position).PicUrl, normalViewHolder.productImage, imageOptions);
                normalViewHolder.tradePriceText.setText(products.get(position).getTradePriceText());
                normalViewHolder.productCodeText.setText(products.get(position).Code);
                normalViewHolder.shopPriceText.setText(products.get(position).PersonPrice);
                // The peer price is shown only when it is non-empty and not the exact string "0".
                // For example, "0" hides the layout, while "0.0" or "199" shows it.
                if (!TextUtils.isEmpty(products.get(position).PersonPeerPrice)) {
                    normalViewHolder.personPeerPriceText.setText(products.get(position).PersonPeerPrice);
                    normalViewHolder.personPeerPriceLayout.setVisibility(View.VISIBLE);
                    if (products.get(position).PersonPeerPrice.equals("0")) {
                        normalViewHolder.personPeerPriceLayout.setVisibility(View.GONE);
                    } else {
                        normalViewHolder.personPeerPriceLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    normalViewHolder.personPeerPriceLayout.setVisibility(View.GONE);
                }

                normalViewHolder.startCityText.setText(products.get(position).StartCityName);

                // An empty date clears the text.
                if (!TextUtils.isEmpty(products.get(position).LastScheduleDate)) {
                    normalViewHolder.lastScheduleDateText.setText("最近班期：" + products.get(position).LastScheduleDate);
                } else {
                    normalViewHolder.lastScheduleDateText.setText("");
                }
                // These two are reset on every bind, so a recycled card never carries over a
                // visible date row or a hidden shop price.
                normalViewHolder.datetimeLayout.setVisibility(View.GONE);
                normalViewHolder.shopPriceLayout.setVisibility(View.VISIBLE);

                // For user type "2" the hidden states use INVISIBLE instead of GONE, so the price
                // slots keep their space in the layout, and the back-price layout is always
                // hidden. This overrides the GONE set a few lines above for the peer price. The
                // login result and its AppUserType must be non-null, and they are read again for
                // every bound row.
                if (AppPreferences.getLoginResult(context).AppUserType.equals("2")) {
                    normalViewHolder.personBackPriceLayout.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(products.get(position).PersonPeerPrice)) {

                        if (products.get(position).PersonPeerPrice.equals("0")) {
                            normalViewHolder.personPeerPriceLayout.setVisibility(View.INVISIBLE);
                        } else {
                            normalViewHolder.personPeerPriceLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        normalViewHolder.personPeerPriceLayout.setVisibility(View.INVISIBLE);
                    }
                }

                // Both offline-more views stay hidden, while the schedule date and profit text are
                // forced visible. The profit text can still be blank when there is no profit.
                normalViewHolder.offlineMoreText.setVisibility(View.INVISIBLE);
                normalViewHolder.offlineMoreLayout.setVisibility(View.INVISIBLE);
                normalViewHolder.scheduleDateLayout.setVisibility(View.VISIBLE);
                normalViewHolder.makeMoneyText.setVisibility(View.VISIBLE);

                //查看展开
                normalViewHolder.offlineMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, MoreProductListActivity.class);
                        intent.putExtra("id", products.get(position).getID());
                        context.startActivity(intent);
                    }
                });

                // The three confirm flags use "1" for show and anything else, empty too, for hide.
                if ("1".equals(products.get(position).getIsComfirmStockNow())) {
                    normalViewHolder.atOnceLabel.setVisibility(View.VISIBLE);
                } else {
                    normalViewHolder.atOnceLabel.setVisibility(View.GONE);
                }

                if ("1".equals(products.get(position).getIsComfirmPredetermine())) {
                    normalViewHolder.preLabel.setVisibility(View.VISIBLE);
                } else {
                    normalViewHolder.preLabel.setVisibility(View.GONE);
                }

                if ("1".equals(products.get(position).getIsComfirmImperial())) {
                    normalViewHolder.kingLabel.setVisibility(View.VISIBLE);
                } else {
                    normalViewHolder.kingLabel.setVisibility(View.GONE);
                }

                // The travel-type label shows the server-provided name and collapses when that
                // name is empty.
                if (!TextUtils.isEmpty(products.get(position).getProductTypeNewName())) {
                    normalViewHolder.travelTypeLabel.setVisibility(View.VISIBLE);
                    normalViewHolder.travelTypeLabel.setText(products.get(position).getProductTypeNewName());
                } else {
                    normalViewHolder.travelTypeLabel.setVisibility(View.GONE);
                }

                // Cleared first so that an empty name leaves the title blank instead of showing a
                // recycled row's name.
                normalViewHolder.productNameText.setText("");
                //如果推荐产品等级不为空，则显示标签
                if (!TextUtils.isEmpty(products.get(position).getProductLevelName())) {
                    normalViewHolder.productLevelText.setVisibility(View.VISIBLE);
                    normalViewHolder.productLevelText.setText(products.get(position).getProductLevelName());
                    if (!TextUtils.isEmpty(products.get(position).getName())) {
                        normalViewHolder.productNameText.setText("           " + products.get(position).getName());
                    }
                } else {
                    normalViewHolder.productLevelText.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(products.get(position).getName())) {
                        normalViewHolder.productNameText.setText(products.get(position).getName());
                    }
                }

                //产品品质服务
                if (!TextUtils.isEmpty(products.get(position).IsShowProductServices)) {
                    if (products.get(position).IsShowProductServices.equals("1")) {
                        normalViewHolder.productServiceText.setVisibility(View.VISIBLE);
                    } else {
                        normalViewHolder.productServiceText.setVisibility(View.GONE);
                    }
                } else {
                    normalViewHolder.productServiceText.setVisibility(View.GONE);
                }

                //标签
                List<String> list = products.get(position).getManyPeopleOrfavourable();
                // A null or empty list hides both labels. Otherwise the first one or two entries
                // are shown.
                if (ListUtils.isEmpty(list)) {
                    normalViewHolder.favourableOneLabel.setVisibility(View.GONE);
                    normalViewHolder.favourableTwoLabel.setVisibility(View.GONE);
                } else if (list.size() == 1) {
                    normalViewHolder.favourableOneLabel.setVisibility(View.VISIBLE);
                    normalViewHolder.favourableTwoLabel.setVisibility(View.GONE);

                    normalViewHolder.favourableOneLabel.setText(list.get(0));
                } else {
                    normalViewHolder.favourableOneLabel.setVisibility(View.VISIBLE);
                    normalViewHolder.favourableTwoLabel.setVisibility(View.VISIBLE);

                    normalViewHolder.favourableOneLabel.setText(list.get(0));
                    normalViewHolder.favourableTwoLabel.setText(list.get(1));
                }

                //赚
                if (!TextUtils.isEmpty(products.get(position).getPersonProfit())) {
                    // The profit is shown with the prefix "利：￥". For example, "120" becomes
                    // "利：￥120". If it is empty, the text is cleared.
                    normalViewHolder.makeMoneyText.setText("利：￥" + products.get(position).getPersonProfit());
                } else {
                    normalViewHolder.makeMoneyText.setText("");
                }

                // The collapsed panel text is set even when ProductScore is empty. The step at the
                // end of this branch hides that panel in that case.
                normalViewHolder.stretchScoreText.setText(products.get(position).ProductScore);
                // ProductScoreListDTO must be non-null. Entries 0, 1 and 2 fill the quality,
                // single-index and hot-index slots in that order; a slot whose index is missing
                // is cleared.
                if (products.get(position).ProductScoreListDTO.size() > 0) {
                    normalViewHolder.qualityScoreText.setText(products.get(position).ProductScoreListDTO.get(0).Name + ":" + products.get(position).ProductScoreListDTO.get(0).Score);
                    // "1" shows the up arrow and any other non-empty value shows the down arrow.
                    // When _IsAbove is empty the icon is not touched, so a recycled row keeps its
                    // previous arrow.
                    if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(0)._IsAbove)) {
                        if (products.get(position).ProductScoreListDTO.get(0)._IsAbove.equals("1")) {
                            normalViewHolder.qualityScoreIcon.setImageResource(R.drawable.iv_product_search_up);
                        } else {
                            normalViewHolder.qualityScoreIcon.setImageResource(R.drawable.iv_product_search_down);
                        }
                    }
                } else {
                    normalViewHolder.qualityScoreText.setText("");
                    normalViewHolder.qualityScoreIcon.setImageDrawable(null);
                }

                // Same rule as slot 0, applied to entry 1 and the single-index text and icon.
                if (products.get(position).ProductScoreListDTO.size() > 1) {
                    normalViewHolder.singleIndexText.setText(products.get(position).ProductScoreListDTO.get(1).Name + ":" + products.get(position).ProductScoreListDTO.get(1).Score);
                    if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(1)._IsAbove)) {
                        if (products.get(position).ProductScoreListDTO.get(1)._IsAbove.equals("1")) {
                            normalViewHolder.singleIndexIcon.setImageResource(R.drawable.iv_product_search_up);
                        } else {
                            normalViewHolder.singleIndexIcon.setImageResource(R.drawable.iv_product_search_down);
                        }
                    }
                } else {
                    normalViewHolder.singleIndexText.setText("");
                    normalViewHolder.singleIndexIcon.setImageDrawable(null);
                }

                // Same rule as slot 0, applied to entry 2 and the hot-index text and icon. Entries
                // after index 2 are never shown.
                if (products.get(position).ProductScoreListDTO.size() > 2) {
                    normalViewHolder.hotIndexText.setText(products.get(position).ProductScoreListDTO.get(2).Name + ":" + products.get(position).ProductScoreListDTO.get(2).Score);
                    if (!TextUtils.isEmpty(products.get(position).ProductScoreListDTO.get(2)._IsAbove)) {
                        if (products.get(position).ProductScoreListDTO.get(2)._IsAbove.equals("1")) {
                            normalViewHolder.hotIndexIcon.setImageResource(R.drawable.iv_product_search_up);
                        } else {
                            normalViewHolder.hotIndexIcon.setImageResource(R.drawable.iv_product_search_down);
                        }
                    }
                } else {
                    normalViewHolder.hotIndexText.setText("");
                    normalViewHolder.hotIndexIcon.setImageDrawable(null);
                }
                //如果是展开的话则显示
                normalViewHolder.scoreLayout.setVisibility(products.get(position).ProductScoreVisible ? View.VISIBLE : View.GONE);
                normalViewHolder.stretchScoreLayout.setVisibility(products.get(position).ProductScoreVisible ? View.GONE : View.VISIBLE);

                // Toggles the record's flag and rebinds every row. The rebind is what actually
                // swaps the two panels, because the visibility is only applied in
                // onBindViewHolder.
                normalViewHolder.iconLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (products.get(position).ProductScoreVisible) {
                            products.get(position).ProductScoreVisible = false;
                            ProductListAdapter4.this.notifyDataSetChanged();
                        } else {
                            products.get(position).ProductScoreVisible = true;
                            ProductListAdapter4.this.notifyDataSetChanged();
                        }
                    }
                });

                //点击每一项进入“产品详情页”
                normalViewHolder.searchProductLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);

                        intent.putExtra("showsuggestionproduct", suggestionSource);
                        intent.putExtra("Url", products.get(position).getLinkUrl());

                        // getShareInfo() must not be null. Gson writes null as "null", fromJson
                        // then returns null, and shareInfo.getTitle() throws.
                        Object shareInfoObject = products.get(position).getShareInfo();
                        String shareinfoview = ApiParamUtil.createGson().toJson(shareInfoObject);
                        ShareInfo shareInfo = ApiParamUtil.createGson().fromJson(shareinfoview, ShareInfo.class);
                        // A new ProductList carries only the share fields: title goes to name,
                        // desc to person price, pic to picture URL, url to link URL, and the IM
                        // message value is copied. No other field of the clicked product is
                        // passed.
                        ProductList shareProductList = new ProductList();
                        shareProductList.setName(shareInfo.getTitle());
                        shareProductList.setPersonPrice(shareInfo.getDesc());
                        shareProductList.setPicUrl(shareInfo.getPic());
                        shareProductList.setLinkUrl(shareInfo.getUrl());
                        shareProductList.setIMProductMsgValue(shareInfo.getIMProductMsgValue());

                        intent.putExtra("name", "产品详情");
                        // The cast requires ProductList to implement Serializable; if it does not,
                        // this throws ClassCastException when the row is clicked.
                        intent.putExtra("ProductList", (java.io.Serializable) shareProductList);
                        intent.putExtra("EventName", eventName);
                        context.startActivity(intent);
                    }
                });

                // An empty ProductScore hides the collapsed panel, which overrides the earlier
                // visibility step. For example, with ProductScoreVisible false and ProductScore
                // "", both score panels end up GONE.
                if (!TextUtils.isEmpty(products.get(position).ProductScore)) {
                    normalViewHolder.productScoreText.setText(products.get(position).ProductScore);
                } else {
                    normalViewHolder.stretchScoreLayout.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must use the same view-type test as onBindViewHolder. Items are inflated with no parent,
        // so layout_width and layout_height on the item root are not applied as RecyclerView
        // layout params.
        switch (viewType) {
            case HEAD_VIEW:
                return new TitleViewHolder(View.inflate(context, R.layout.item_product_title, null));
            default:
                return new ProductViewHolder(View.inflate(context, R.layout.search_product_adpapter, null));
        }
    }

    /**
     * Caches every view a product card binds, so onBindViewHolder sets values without repeated
     * findViewById calls.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView selfBuildText;
        public TextView vipContentText;
        public ImageView supplierImage;
        public VerticalLineView leftLineView;
        public LinearLayout searchProductLayout;
        public LinearLayout personPeerPriceLayout;
        public LinearLayout shopPriceLayout;
        public LinearLayout personBackPriceLayout;
        public LinearLayout datetimeLayout;
        public TextView productNameText;
        public TextView tradePriceText;
        public TextView lastScheduleDateText;
        public RoundSquareImageView productImage;
        public TextView productCodeText;
        public TextView shopPriceText;
        public TextView personPeerPriceText;
        public TextView startCityText;
        public RelativeLayout offlineMoreLayout;
        public TextView productLevelText;
        public TextView travelTypeLabel;
        public TextView offlineMoreText;
        public TextView atOnceLabel;
        public TextView preLabel;
        public TextView kingLabel;
        public TextView favourableOneLabel;
        public TextView favourableTwoLabel;
        public TextView makeMoneyText;
        public TextView productServiceText;
        public TextView stretchScoreText;
        public TextView productScoreText;
        public LinearLayout scheduleDateLayout;
        public TextView qualityScoreText;
        public TextView singleIndexText;
        public TextView hotIndexText;
        public ImageView hotIndexIcon;
        public ImageView singleIndexIcon;
        public ImageView qualityScoreIcon;
        public RelativeLayout stretchScoreLayout;
        public RelativeLayout iconLayout;
        public LinearLayout scoreLayout;

        /**
         * Looks up each view once per inflated card. A null result means the id is missing from
         * search_product_adpapter, and it only fails later, when that field is used during
         * binding.
         */
        public ProductViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            selfBuildText = (TextView) rootView.findViewById(R.id.self_build_tv);
            vipContentText = (TextView) this.rootView.findViewById(R.id.vip_content);
            supplierImage = (ImageView) this.rootView.findViewById(R.id.supplierName_iv);
            leftLineView = (VerticalLineView) this.rootView.findViewById(R.id.leftLineView);
            LinearLayout includeLayout = (LinearLayout) this.rootView.findViewById(R.id.evtatec_Include09);
            searchProductLayout = (LinearLayout) this.rootView.findViewById(R.id.search_product_layout);
            personPeerPriceLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_persion_peer_price);
            shopPriceLayout = (LinearLayout) this.rootView.findViewById(R.id.shop_price_searchproduct_layout);
            personBackPriceLayout = (LinearLayout) this.rootView.findViewById(R.id.PersonBackPrice_layout);
            datetimeLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_search_product_datatime);
            productNameText = (TextView) this.rootView.findViewById(R.id.search_product_name);
            tradePriceText = (TextView) this.rootView.findViewById(R.id.tv_tonghang);
            lastScheduleDateText = (TextView) this.rootView.findViewById(R.id.LastScheduleDate1);
            productImage = (RoundSquareImageView) this.rootView.findViewById(R.id.round_imageview);
            productCodeText = (TextView) this.rootView.findViewById(R.id.product_number_text);
            shopPriceText = (TextView) this.rootView.findViewById(R.id.shop_price_searchproduct);
            personPeerPriceText = (TextView) this.rootView.findViewById(R.id.persion_peer_price);
            TextView personBackPriceText = (TextView) this.rootView.findViewById(R.id.PersonBackPrice);
            TextView personCashCouponText = (TextView) this.rootView.findViewById(R.id.PersonCashCoupon);
            TextView profitText = (TextView) this.rootView.findViewById(R.id.profit);
            startCityText = (TextView) this.rootView.findViewById(R.id.StartCity);
            LinearLayout personBackPriceLayoutAgain = (LinearLayout) this.rootView.findViewById(R.id.PersonBackPrice_layout);
            offlineMoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.rv_isoffline_more);
            RelativeLayout personCashCouponLayout = (RelativeLayout) this.rootView.findViewById(R.id.PersonCashCoupon_layout);
            TextView lastScheduleDateAgain = (TextView) this.rootView.findViewById(R.id.LastScheduleDate1);
            productLevelText = (TextView) this.rootView.findViewById(R.id.tv_product_level);
            travelTypeLabel = (TextView) this.rootView.findViewById(R.id.label_travel_type);
            offlineMoreText = (TextView) this.rootView.findViewById(R.id.isoffline_more);
            TextView datetimeText = (TextView) this.rootView.findViewById(R.id.search_product_datatime);
            atOnceLabel = (TextView) this.rootView.findViewById(R.id.label_at_once);
            preLabel = (TextView) this.rootView.findViewById(R.id.label_pre);
            kingLabel = (TextView) this.rootView.findViewById(R.id.label_king);
            favourableOneLabel = (TextView) this.rootView.findViewById(R.id.label_favourable_one);
            favourableTwoLabel = (TextView) this.rootView.findViewById(R.id.label_favourable_two);
            makeMoneyText = (TextView) this.rootView.findViewById(R.id.tv_make_money);
            productServiceText = (TextView) this.rootView.findViewById(R.id.tv_product_service);
            stretchScoreText = (TextView) this.rootView.findViewById(R.id.tv_strech_ProductScore);
            productScoreText = (TextView) this.rootView.findViewById(R.id.tv_ProductScore);
            scheduleDateLayout = (LinearLayout) this.rootView.findViewById(R.id.scheduleDate_parent);
            qualityScoreText = (TextView) this.rootView.findViewById(R.id.tv_QualityScore);
            singleIndexText = (TextView) this.rootView.findViewById(R.id.tv_Singleindex);
            hotIndexText = (TextView) this.rootView.findViewById(R.id.tv_Hotindex);
            hotIndexIcon = (ImageView) this.rootView.findViewById(R.id.iv_Hotindex);
            singleIndexIcon = (ImageView) this.rootView.findViewById(R.id.iv_Singleindex);
            qualityScoreIcon = (ImageView) this.rootView.findViewById(R.id.iv_QualityScore);
            stretchScoreLayout = (RelativeLayout) this.rootView.findViewById(R.id.rv_bg_strech_ProductScore);
            iconLayout = (RelativeLayout) this.rootView.findViewById(R.id.rv_icon);
            scoreLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_Score);
        }
    }

    /**
     * Holds only the HotSaleView of the header layout, whose color and text come from the record's
     * recommend fields.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public HotSaleView hotSaleView;

        public TitleViewHolder(View view) {
            super(view);
            hotSaleView = (HotSaleView) view.findViewById(R.id.roungRectView);
        }
    }

}
