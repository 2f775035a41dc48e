/*
 * Binds recommended-product beans into RecyclerView rows. Each row shows a main picture, an
 * optional tag badge, a title, prices, destination and travel length with their icons, an optional
 * promotion line and an optional self-build label. The constructor builds one image-loading
 * configuration that every image in every row shares, and the view holder looks up each row's
 * child views once. The list is held by reference, so a caller can change it and then call
 * notifyDataSetChanged. Tapping a row opens its link and records a tracking event.
 */
package com.evtatec.lvyouquan.widget.CustomPagerList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.analytics.UserTrackManager;
import com.evtatec.lvyouquan.bean.CustomPagerRecyclerBean;
import com.evtatec.lvyouquan.util.DensityUtil;
import com.evtatec.lvyouquan.util.LogUtil2;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表Adapter
 */
public class CustomPagerAdapter extends RecyclerView.Adapter<CustomPagerAdapter.CustomPagerViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; may be null, in which case getItemCount reports zero rows.
     */
    private List<CustomPagerRecyclerBean> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Badge color string for Color.parseColor; null or empty falls back to #FF5346 in
     * onBindViewHolder.
     */
    private String backgroundColor;

    public CustomPagerAdapter(Context context, List<CustomPagerRecyclerBean> items) {
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Clears a recycled ImageView before loading, so a reused row does not show the previous
        // item's picture while the new one arrives.
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);//设置图片以如何的编码方式显示
        // A null or empty URL shows this default drawable instead of leaving an old image in
        // place.
        builder.showImageForEmptyUri(R.drawable.shape_adv_icon_default);
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888 and keeps no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);//设置图片的解码类型
        builder.considerExifParams(true);
        builder.displayer(new SimpleBitmapDisplayer());
        displayOptions = builder.build();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CustomPagerAdapter.CustomPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies its layout params but leaves attaching the view to
        // RecyclerView.
        View view = inflater.inflate(R.layout.item_custom_pager_recycler_list, parent, false);
        return new CustomPagerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomPagerAdapter.CustomPagerViewHolder holder, int position) {
        final CustomPagerRecyclerBean item = items.get(position);
        // Every row but the last shows a divider: with 3 items, positions 0 and 1 show it and
        // position 2 hides it. Each optional view below is set in both branches because holders
        // are recycled and keep their last state.
        if (position < getItemCount() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }

        imageLoader.displayImage(item.getPicUrl(), holder.iconView, displayOptions);

        if (TextUtils.isEmpty(item.getProductTag())) {
            holder.tagView.setVisibility(View.GONE);
        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(item.getProductTag());
            GradientDrawable drawable = new GradientDrawable();
            // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the bottom-right corner is rounded, by 10dp.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, DensityUtil.dip2px(context,10.0F), DensityUtil.dip2px(context,10.0F), 0, 0});
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // color passed to setBackgroundColor must be in a form such as #RRGGBB.
            if (TextUtils.isEmpty(backgroundColor)) {
                drawable.setColor(Color.parseColor("#FF5346"));
            } else {
                drawable.setColor(Color.parseColor(backgroundColor));
            }
            holder.tagView.setBackgroundDrawable(drawable);
        }
        holder.titleView.setText(item.getProductName());

        holder.titleView.setText(item.getProductName());

        // The three trade-price views are shown or hidden together, but only the first one gets
        // the price text.
        if (TextUtils.isEmpty(item.getMinTradePrice())) {
            holder.tradePriceView.setVisibility(View.GONE);
            holder.tradePriceView1.setVisibility(View.GONE);
            holder.tradePriceView2.setVisibility(View.GONE);
        } else {
            holder.tradePriceView.setVisibility(View.VISIBLE);
            holder.tradePriceView1.setVisibility(View.VISIBLE);
            holder.tradePriceView2.setVisibility(View.VISIBLE);
            holder.tradePriceView.setText(item.getMinTradePrice());
        }
        holder.personPriceView.setText(item.getMinPersonPrice());

        imageLoader.displayImage(item.getFirstGeneralPicture(), holder.firstImageView, displayOptions);
        holder.destinationView.setText(item.getDestination());

        imageLoader.displayImage(item.getSecondGeneralPicture(), holder.secondImageView, displayOptions);
        holder.travelLengthView.setText(item.getTravelLength());

        // The third picture is loaded only when promotion text exists; otherwise the whole
        // promotion layout is hidden.
        if (TextUtils.isEmpty(item.getActivityContent())) {
            holder.recommendLayout.setVisibility(View.GONE);
        } else {
            holder.recommendLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(item.getThirdGeneralPicture(), holder.thirdImageView, displayOptions);
            holder.recommendTextView.setText(item.getActivityContent());
        }

        if(!TextUtils.isEmpty(item.getIsSelfBuild())){
            holder.selfBuildTagView.setText(item.getIsSelfBuild());
            holder.selfBuildTagView.setVisibility(View.VISIBLE);
        }
        else {
            holder.selfBuildTagView.setVisibility(View.GONE);

        }

        // A fresh listener is set on each bind, so a recycled row's click always uses the item it
        // is showing now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil2.log("LinkUrl = " + item.getLinkUrl());
                // Navigator turns the item's link into a screen change, using the adapter's
                // context.
                Navigator.handleSchemeLink(context, item.getLinkUrl());
                // The event carries the product code; its identifiers are fixed for this list.
                Map<String, Object> properties = new HashMap<String, Object>();
                properties.put("ProductCode", item.getProductCode());
                UserTrackManager.getInstance().recordPageVisitWithParams(context, "lvq02442", "\u627e\u4ea7\u54c1\u9996\u9875", "\u5e95\u90e8\u4ea7\u54c1\u63a8\u8350",properties);
            }
        });
    }

    /**
     * Only stores the value; rows already on screen keep their old badge color until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setBackgroundColor(String backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Caches each row's child views so binding does not call findViewById on every scroll.
     */
    static class CustomPagerViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView tagView;
        TextView titleView;
        TextView tradePriceView;
        TextView tradePriceView1;
        TextView tradePriceView2;
        TextView personPriceView;

        TextView destinationView;
        ImageView firstImageView;
        TextView travelLengthView;
        ImageView secondImageView;
        TextView recommendTextView;
        ImageView thirdImageView;
        View recommendLayout;
        View dividerView;
        TextView selfBuildTagView;


        public CustomPagerViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.id_iv_icon_custom_pager_list);
            tagView = (TextView) itemView.findViewById(R.id.id_tv_tag_custom_pager_list);
            titleView = (TextView) itemView.findViewById(R.id.id_tv_title_custom_pager_list);
            tradePriceView = (TextView) itemView.findViewById(R.id.id_tv_tonghangjia);
            tradePriceView1 = (TextView) itemView.findViewById(R.id.id_tv_tonghangjia_1);
            tradePriceView2 = (TextView) itemView.findViewById(R.id.id_tv_tonghangjia_2);
            personPriceView = (TextView) itemView.findViewById(R.id.id_tv_menshijia);
            destinationView = (TextView) itemView.findViewById(R.id.id_tv_chufa);
            firstImageView = (ImageView) itemView.findViewById(R.id.id_iv_chufa);
            travelLengthView = (TextView) itemView.findViewById(R.id.id_tv_sale_time);
            secondImageView = (ImageView) itemView.findViewById(R.id.id_iv_sale_time);
            recommendTextView = (TextView) itemView.findViewById(R.id.id_tv_recommend);
            thirdImageView = (ImageView) itemView.findViewById(R.id.id_iv_recommend);
            recommendLayout = itemView.findViewById(R.id.id_layout_recommend);
            dividerView = itemView.findViewById(R.id.id_view_divider_custom_pager_list);
            selfBuildTagView=(TextView)itemView.findViewById(R.id.id_tv_pipi_travel_tag);
        }
    }
}
