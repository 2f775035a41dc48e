/*
 * Supplies a ListView with rows for ProductList entries: name, code, prices, rebate, coupon,
 * profit, start city, stock icon, push date, a collapsible advert text and a rounded picture.
 * getView inflates R.layout.item only when no recycled view is passed in, and keeps the row's
 * child views in a ProductViewHolder stored as the view's tag. It then rewrites every field from
 * the entry at position. The advertVisible flag decides whether any row shows its advert block;
 * the first row's text starts expanded and the others start collapsed to one line. The share
 * button records a visit and opens a ProductShareNew dialog built from the entry's BoardInfo.
 */
package com.evtatec.lvyouquan.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.BaseShareInfo;
import com.evtatec.lvyouquan.bean.ProductList;
import com.evtatec.lvyouquan.share.ProductShareNew;
import com.evtatec.lvyouquan.util.StringUtil;
import com.evtatec.lvyouquan.view.RoundImageView;

import java.util.List;

/**
 * 产品列表adapter
 */

public class ProductListAdapter3 extends BaseAdapter {

    /**
     * Only the four-argument constructor sets this; the two-argument one leaves it false, which
     * hides every row's advert block.
     */
    boolean advertVisible = false;
    private List<ProductList> products;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * shareInfo and shareDialog hold only the values of the latest share click, since each click
     * overwrites both.
     */
    private BaseShareInfo shareInfo;
    private ProductShareNew shareDialog;

    public ProductListAdapter3(Context context, List<ProductList> products,
                               boolean advertVisible,
                               boolean isOP) {
        // Runs the shared setup first, then applies advertVisible.
        this(context, products);
        this.advertVisible = advertVisible;
    }


    /**
     * Keeps the caller's list, not a copy, and needs context to be an Activity, because the share
     * click casts it to one.
     */
    public ProductListAdapter3(Context context, List<ProductList> products) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.imageLoader = ImageLoader.getInstance();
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
        // The row position doubles as the item id, so ids change when entries are inserted or
        // removed.
        return position;
    }

    /**
     * Reuses convertView when one is given. Otherwise it inflates a row, fills a new holder and
     * attaches the expand/collapse listener once. All code after the if/else runs on every call
     * and rewrites each field, so no value from a recycled row's earlier item stays visible.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ProductViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, null);
            holder = new ProductViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.search_product_name);
            holder.picture = (RoundImageView) convertView.findViewById(R.id.round_imageview);
            holder.numberText = (TextView) convertView.findViewById(R.id.product_number_text);
            holder.shopPriceText = (TextView) convertView.findViewById(R.id.shop_price_searchproduct);
            holder.peerPriceText = (TextView) convertView.findViewById(R.id.persion_peer_price);
            holder.peerTipText = (TextView) convertView.findViewById(R.id.tv_tonghang);
            holder.personBackPriceText = (TextView) convertView.findViewById(R.id.PersonBackPrice);
            holder.cashCouponText = (TextView) convertView.findViewById(R.id.PersonCashCoupon);
            holder.profitText = (TextView) convertView.findViewById(R.id.profit);
            holder.startCityText = (TextView) convertView.findViewById(R.id.StartCity);
            holder.stockIcon = (ImageView) convertView.findViewById(R.id.IsComfirmStockNow);
            holder.backPriceLayout = (LinearLayout) convertView.findViewById(R.id.PersonBackPrice_layout);
            holder.cashCouponLayout = (LinearLayout) convertView.findViewById(R.id.PersonCashCoupon_layout);
            holder.profitLayout = (LinearLayout) convertView.findViewById(R.id.profitp_layout);
            holder.contentText = (TextView) convertView.findViewById(R.id.circle_item_content);
            holder.scheduleDateText = (TextView) convertView.findViewById(R.id.LastScheduleDate1);

            holder.circleLayout = (LinearLayout) convertView.findViewById(R.id.circle_temp);

            holder.dateText = (TextView) convertView.findViewById(R.id.circle_item_date);
            holder.shareText = (TextView) convertView.findViewById(R.id.circle_item_share);
            holder.moreText = (TextView) convertView.findViewById(R.id.circle_item_more);

            // This HTML-rendered text is temporary. Binding below replaces it with the plain
            // advert text whenever that text is non-empty or advertVisible is true.
            if (products.get(position).getAdvertText() != null)
                holder.contentText.setText(Html.fromHtml(products.get(position).getAdvertText()));
            holder.moreText.setSelected(false);
            holder.contentText.setEllipsize(android.text.TextUtils.TruncateAt.END);
            holder.contentText.setSingleLine(true);


            convertView.setTag(holder);

            // A final copy lets the listener reach this row's views. Because it is attached only
            // at inflation, it keeps acting on the same child views each time the row is recycled.
            final ProductViewHolder holderRef = holder;

            // moreText's selected state records whether contentText is expanded. Selected means
            // several lines with the label 收起; unselected means one ellipsized line with the label
            // 全文. The click applies the opposite layout, then flips the flag.
            holder.moreText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holderRef.moreText.isSelected()) {
                        holderRef.contentText.setEllipsize(android.text.TextUtils.TruncateAt.END);
                        holderRef.contentText.setSingleLine(true);
                        holderRef.moreText.setText("全文");
                    } else {
                        holderRef.contentText.setEllipsize(null);
                        holderRef.contentText.setSingleLine(false);
                        holderRef.moreText.setText("收起");
                    }
                    holderRef.moreText.setSelected(!holderRef.moreText.isSelected());
                }
            });
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Empty or null fields set the text to "" rather than skipping it, so a recycled row never
        // keeps the previous item's name. The code, price, schedule date, start city and push date
        // follow the same rule.
        if (!TextUtils.isEmpty(products.get(position).getName()))
            holder.nameText.setText(products.get(position).getName());
        else
            holder.nameText.setText("");

        if (!TextUtils.isEmpty(products.get(position).getCode()))
            holder.numberText.setText(products.get(position).getCode());
        else
            holder.numberText.setText("");

        // For example, a PersonPrice of "2999" shows as "￥2999".
        if (!TextUtils.isEmpty(products.get(position).getPersonPrice()))
            holder.shopPriceText.setText("￥" + products.get(position).getPersonPrice());
        else
            holder.shopPriceText.setText("");

        // A peer price of exactly "0" hides both the price and its tip with INVISIBLE, which keeps
        // their space. A value such as "1280" shows an orange "￥1280". An empty value makes both
        // views visible again and leaves the price text blank.
        if (!TextUtils.isEmpty(products.get(position).getPersonPeerPrice())) {
            holder.peerPriceText.setVisibility(products.get(position)
                    .getPersonPeerPrice().equals("0") ? View.INVISIBLE : View.VISIBLE);
            holder.peerTipText.setVisibility(products.get(position)
                    .getPersonPeerPrice().equals("0") ? View.INVISIBLE : View.VISIBLE);
            holder.peerPriceText.setText(Html
                    .fromHtml("<font color='#FF8700'>￥"
                            + products.get(position).getPersonPeerPrice()
                            + "</font>"));
        } else {
            holder.peerPriceText.setVisibility(View.VISIBLE);
            holder.peerTipText.setVisibility(View.VISIBLE);
            holder.peerPriceText.setText("");
        }


        if (!StringUtil.isEmpty(products.get(position).getLastScheduleDate()))
            holder.scheduleDateText.setText(products.get(position).getLastScheduleDate());
        else
            holder.scheduleDateText.setText("");

        // Profit hides its layout only when the value is empty. Unlike the rebate and coupon
        // below, a value of "0" still shows, as "￥0".
        if (!TextUtils.isEmpty(products.get(position).getPersonProfit())) {
            holder.profitLayout.setVisibility(View.VISIBLE);

            holder.profitText.setText(Html
                    .fromHtml("<font color='#FF8700'>￥"
                            + products.get(position).getPersonProfit()
                            + "</font>"));
        } else {
            holder.profitLayout.setVisibility(View.GONE);
        }

        // The rebate layout is GONE for an empty value or the exact string "0". Any other value,
        // such as "50", shows as "￥50".
        if (!TextUtils.isEmpty(products.get(position).getPersonAlternateCash())) {
            if (products.get(position).getPersonAlternateCash()
                    .equals("0")) {
                holder.backPriceLayout.setVisibility(View.GONE);
            } else {
                holder.backPriceLayout.setVisibility(View.VISIBLE);
                holder.personBackPriceText.setText("￥"
                        + products.get(position).getPersonAlternateCash());
            }
        } else {
            holder.backPriceLayout.setVisibility(View.GONE);
        }


        // The expand state is reset on every bind: row 0 starts expanded and every other row
        // starts collapsed. A toggle the user made is therefore lost once the row is rebound, for
        // example after scrolling.
        if (position == 0) {
            holder.moreText.setSelected(true);
            holder.contentText.setEllipsize(null);
            holder.contentText.setSingleLine(false);
            holder.moreText.setText("收起");
        } else {
            holder.moreText.setSelected(false);
            holder.contentText.setEllipsize(android.text.TextUtils.TruncateAt.END);
            holder.contentText.setSingleLine(true);
            holder.moreText.setText("全文");
        }

        // The coupon follows the same rule as the rebate: hidden for an empty value or "0", and
        // otherwise shown with a ￥ prefix.
        if (!TextUtils.isEmpty(products.get(position).getSendCashCoupon())) {
            if (products.get(position).getSendCashCoupon()
                    .equals("0")) {
                holder.cashCouponLayout.setVisibility(View.GONE);
            } else {
                holder.cashCouponLayout.setVisibility(View.VISIBLE);
                holder.cashCouponText.setText("￥"
                        + products.get(position).getSendCashCoupon());
            }
        } else {
            holder.cashCouponLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(products.get(position).getStartCityName())) {
            // For example, a start city of "成都" shows as "成都出发".
            holder.startCityText.setText(products.get(position)
                    .getStartCityName() + "出发");
        } else {
            holder.startCityText.setText("");
        }

        // Only the string "1" shows the stock icon. Any other value, empty too, hides it.
        if ("1".equals(products.get(position).getIsComfirmStockNow())) {
            holder.stockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.stockIcon.setVisibility(View.GONE);
        }

        // The advertVisible check below runs after this one, so it sets the advert layout's final
        // visibility and its text.
        if (!TextUtils.isEmpty(products.get(position).getAdvertText())) {
            holder.circleLayout.setVisibility(View.VISIBLE);
            holder.contentText.setText(products.get(position).getAdvertText());
        } else {
            holder.circleLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(products.get(position).getPushDate())) {
            holder.dateText.setText(products.get(position).getPushDate());
        } else {
            holder.dateText.setText("");
        }

        if (advertVisible) {
            holder.circleLayout.setVisibility(View.VISIBLE);
            holder.contentText.setText(products.get(position).getAdvertText());
        } else {
            holder.circleLayout.setVisibility(View.GONE);
        }


        // A new listener is set on each bind so it captures this call's position. On click it
        // records a visit and puts that entry's BoardInfo into a Bundle under "baseShareInfo". It
        // then shows a ProductShareNew dialog tagged "productDetail".
        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserTrackManager.getInstance().recordPageVisit(
                        context, "lvq00010", "旅游圈首页",
                        "今日推荐菜单分享");
                shareInfo = products.get(position).BoardInfo;

                shareDialog = new ProductShareNew();


                final Bundle bundle = new Bundle();


                bundle.putSerializable("baseShareInfo", shareInfo);


                shareDialog.setArguments(bundle);
                // The cast needs context to be an Activity. An adapter built with any other
                // Context throws ClassCastException when share is tapped.
                shareDialog.show(((Activity) context).getFragmentManager(),
                        "productDetail");
            }
        });
        String url = products.get(position).getPicUrl();

        // These options are rebuilt on each getView call with the same settings: cleared before
        // load, cached in memory and on disk, scaled exactly, decoded as RGB_565, and showing
        // R.drawable.icon for an empty URI.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        DisplayImageOptions options = builder.build();
        holder.picture.setType(1);
        imageLoader.displayImage(url, holder.picture, options);
        return convertView;
    }

    /**
     * Plain holder kept in the row view's tag. Its fields are filled once at inflation and reused
     * by every later bind of that view.
     */
    public static class ProductViewHolder {
        /**
         * 产品名称
         **/
        TextView nameText;
        /**
         * 产品图片
         **/
        RoundImageView picture;
        /**
         * 产品编码
         **/
        TextView numberText;
        /**
         * 价格
         **/
        TextView shopPriceText;
        /**
         * 同行价
         **/
        TextView peerPriceText;
        /**
         * 同行价提示语
         **/
        TextView peerTipText;
        /**
         * 同行价个人返现
         **/
        TextView personBackPriceText;
        /**
         * 同行价个人返现布局
         **/
        LinearLayout backPriceLayout;
        /**
         * 个人返现券
         **/
        TextView cashCouponText;
        /**
         * 个人返现券布局
         **/
        LinearLayout cashCouponLayout;
        /**
         * 收益
         **/
        TextView profitText;
        /**
         * 收益布局
         **/
        LinearLayout profitLayout;
        /**
         * 出发城市
         **/
        TextView startCityText;
        /**
         * 库存
         **/
        ImageView stockIcon;


        /**
         * 推荐语
         **/
        TextView contentText;

        /**
         * 最后排期日期
         **/
        TextView scheduleDateText;

        /**
         * 推送日期
         **/
        TextView dateText;

        /**
         * 推荐语布局
         **/
        LinearLayout circleLayout;

        /**
         * Share trigger; getView replaces its click listener on every bind.
         */
        TextView shareText;

        /**
         * Expand/collapse toggle; its selected state tells whether contentText is currently shown
         * in full.
         */
        TextView moreText;
    }

}
