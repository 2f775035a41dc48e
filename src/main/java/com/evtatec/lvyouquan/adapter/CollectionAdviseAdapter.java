/*
 * Shows favorite product suggestions in a RecyclerView, each row an image loaded through Universal
 * Image Loader and an HTML-formatted title. The constructor builds one set of display options that
 * every bind shares. Tapping a row opens that product's link through Navigator.handleSchemeLink,
 * then drops the entry from the list and redraws every row. The list the caller passed in
 * therefore shrinks as items are opened.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.SearchProductFavoritesMessageInfo;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class CollectionAdviseAdapter extends RecyclerView.Adapter<CollectionAdviseAdapter.CollectionAdviseHolder> {
    private DisplayImageOptions displayOptions;
    private List<SearchProductFavoritesMessageInfo.ProductListBean> products;

    public CollectionAdviseAdapter(List<SearchProductFavoritesMessageInfo.ProductListBean> products) {
        // Images are cached in memory and on disk, scaled exactly to the view and decoded as
        // RGB_565, which takes two bytes per pixel instead of four for ARGB_8888. The app icon is
        // shown when a product has no picture URL. The view is cleared before each load so a
        // recycled row does not keep its previous image while the new one loads.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.resetViewBeforeLoading(true);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.considerExifParams(true);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions=builder.build();
        this.products = products;
    }

    @Override
    public void onBindViewHolder(final CollectionAdviseHolder holder, final int position) {
        ImageLoader.getInstance().displayImage(products.get(position).getPicUrl(), holder.productImage, displayOptions);
        // getContext returns HTML markup, so Html.fromHtml turns its tags into styled text instead
        // of showing them literally.
        holder.titleText.setText(Html.fromHtml(products.get(position).getContext()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.handleSchemeLink(holder.itemView.getContext(), products.get(position).getLinkUrl());
                products.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public CollectionAdviseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_advise, parent, false);
        CollectionAdviseHolder holder = new CollectionAdviseHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class CollectionAdviseHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        TextView titleText;

        public CollectionAdviseHolder(View view) {
            super(view);
            this.productImage = (ImageView) view.findViewById(R.id.iv_product);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
