/*
 * Shows grouped products in a RecyclerView (cover, name, price and tag) and, in edit mode, lets
 * the user tick products by id. Selection lives in selectedIds rather than in the holders, so it
 * survives scrolling because each bind reads it. setEditMode clears the selection and rebinds
 * everything. A row tap toggles one id and requests a payload rebind, so only the check image is
 * refreshed. getSelectedIds returns the live list, so callers see later toggles, and
 * clearSelection empties what they hold.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CustomProductGroupingListModel;

import java.util.ArrayList;
import java.util.List;

public class GroupProductAdapter extends RecyclerView.Adapter {

    private List<CustomProductGroupingListModel.SkbCustomProductGroupingListModel> products;
    /**
     * Package-private options shared by all cover loads. The icon is shown while loading, on
     * failure and for empty URLs; images are cached in memory and on disk, scaled exactly and
     * decoded as RGB_565.
     */
    DisplayImageOptions imageOptions;
    /**
     * Product ids currently ticked. A toggle adds an id only when contains is false, so each id
     * appears at most once.
     */
    private List<String> selectedIds;
    private boolean inEditMode;

    public GroupProductAdapter() {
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
        this.imageOptions = builder.build();
        selectedIds = new ArrayList<>();
        inEditMode = false;
    }

    /**
     * Ignored until setProducts has supplied a list, and null or empty input is ignored. New rows
     * are announced from the old size, e.g. 20 existing plus 10 new inserts positions 20 to 29.
     */
    public void appendProducts(List<CustomProductGroupingListModel.SkbCustomProductGroupingListModel> newProducts) {
        if (products != null && newProducts != null && newProducts.size() > 0) {
            int positionStart = products.size() > 0 ? products.size() : 0;
            products.addAll(newProducts);
            notifyItemRangeInserted(positionStart, newProducts.size());
        }
    }

    /**
     * Empties the ticks without notifying the RecyclerView, so visible check images keep their old
     * state until the next bind.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public GroupProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GroupProductViewHolder(inflater.inflate(R.layout.item_group_list, parent, false));
    }

    /**
     * Keeps the caller's list by reference, and appendProducts later adds to that same list. A
     * null argument is ignored.
     */
    public void setProducts(List<CustomProductGroupingListModel.SkbCustomProductGroupingListModel> newProducts) {
        if (newProducts != null) {
            products = newProducts;
            notifyDataSetChanged();
        }
    }

    /**
     * 勾选模式
     * @param editMode 是否开启
     */
    public void setEditMode(boolean editMode) {
        this.inEditMode = editMode;
        // Clearing here means entering or leaving edit mode always starts with nothing ticked. The
        // full notify makes every row show or hide its check image.
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
        final CustomProductGroupingListModel.SkbCustomProductGroupingListModel product = products.get(position);
        GroupProductViewHolder holder = (GroupProductViewHolder) vh;
        prepareHolder(holder, position);
        holder.checkImage.setVisibility(inEditMode ? View.VISIBLE : View.GONE);

        ImageLoader.getInstance().displayImage(product.getCoverPics(), holder.coverImage, imageOptions);
        holder.nameView.setText(product.getProductName());
        // On a BigDecimal, stripTrailingZeros followed by toPlainString turns 1200.00 into 1200
        // and 99.50 into 99.5, without the exponent form 1.2E+3 that toString would give after
        // stripping.
        holder.priceView.setText(product.getPrice().stripTrailingZeros().toPlainString());
        // An entry type equal to the string "2" shows the tag image; any other value, including
        // null, hides it. Both branches set visibility so a recycled view never keeps a stale tag.
        if ("2".equals(product.getProductEntryType())) {
            holder.tagImage.setVisibility(View.VISIBLE);
        } else {
            holder.tagImage.setVisibility(View.GONE);
        }
        // Outside edit mode the check image is already hidden, so its resource is left untouched.
        if (inEditMode) {
            if (selectedIds.contains(product.getProductId())) {
                holder.checkImage.setImageResource(R.drawable.list_button_choose);
            } else {
                holder.checkImage.setImageResource(R.drawable.list_button_unchoose);
            }
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing outside edit mode. inEditMode is read when the tap happens, not
                // when the row was bound.
                if (!inEditMode) return;
                if (selectedIds.contains(product.getProductId())) {
                    selectedIds.remove(product.getProductId());
                } else {
                    selectedIds.add(product.getProductId());
                }
                // checkImage resource modification is handled by method 'onBindViewHolder'
                notifyItemChanged(position, "payload");
            }
        });
    }

    /**
     * partial refresh for product objects
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView passes an empty payload list for full binds. Any non-empty list, such as
        // the "payload" sent by a tap, only swaps the check image and skips reloading the cover
        // and texts.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            GroupProductViewHolder vh = (GroupProductViewHolder) holder;
            if (selectedIds.contains(products.get(position).getProductId())) {
                vh.checkImage.setImageResource(R.drawable.list_button_choose);
            } else {
                vh.checkImage.setImageResource(R.drawable.list_button_unchoose);
            }
        }
    }

    private void prepareHolder(GroupProductViewHolder holder, int position) {

    }

    /**
     * Holds the row root for the tap listener, the check, cover and tag images, and the name and
     * price texts.
     */
    public static class GroupProductViewHolder extends RecyclerView.ViewHolder {

        ImageView checkImage;
        ImageView coverImage;
        ImageView tagImage;
        TextView nameView;
        TextView priceView;
        View rootView;
        public GroupProductViewHolder(View view) {
            super(view);
            rootView = view;
            checkImage = view.findViewById(R.id.check_img);
            coverImage = view.findViewById(R.id.img);
            tagImage = view.findViewById(R.id.tag);
            nameView = view.findViewById(R.id.content);
            priceView = view.findViewById(R.id.money);
        }
    }
}
