/*
 * Backs a RecyclerView of platform rows, each with an ExpandableTextView and an import button that
 * shows an image toast from R.drawable.toast_import_success. The row count comes from the list
 * given to setItems, which the adapter keeps by reference and grows in place through appendItems.
 * onBindViewHolder does not read that list, so the items only decide how many rows appear.
 */
package com.evtatec.lvyouquan.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.util.ToastUtil;
import com.evtatec.lvyouquan.widget.ExpandableTextView;

import java.util.List;

public class ChoosePlatformAdapter extends RecyclerView.Adapter {
    /**
     * Null until setItems receives a non-null list; getItemCount treats null as empty, and
     * appendItems does nothing while it is null.
     */
    private List<String> items;

    public ChoosePlatformAdapter() {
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
        builder.build();
    }

    /**
     * Appends only after setItems has supplied a list, and null or empty input is ignored. positionStart is
     * the old size, so 10 rows plus 5 new ones notify inserts at positions 10 to 14. The list
     * given to setItems is the one that gets extended.
     */
    public void appendItems(List<String> newItems) {
        if (items != null && newItems != null && newItems.size() > 0) {
            int positionStart = items.size() > 0 ? items.size() : 0;
            items.addAll(newItems);
            notifyItemRangeInserted(positionStart, newItems.size());
        }
    }

    /**
     * Replaces the backing list by reference, without copying, and redraws every row. A null
     * argument is ignored and leaves the previous list in place.
     */
    public void setItems(List<String> newItems) {
        if (newItems != null) {
            items = newItems;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChoosePlatformViewHolder holder = (ChoosePlatformViewHolder) viewHolder;
        holder.expandableText.setText("我发现一个bug，在RecycleView里面的复用问题，item0你按展开，然后上下滑，后再让item0显示，这个时候你按下item0的收起，就会发现item0所有文字都被收起了。而不是之前默认的2行。，后再让item0显示，这个时候你，后再让item0显示，这个时候你，后再让item0显示，这个时候你，后再让item0显示，这个时候你，后再让item0显示，这个时候你，后再让item0显示，这个时候你");
        // The listener is replaced on each bind. It needs no position because the toast is the
        // same for every row, and it takes its Context from the clicked view.
        holder.importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showImageToast(view.getContext(), R.drawable.toast_import_success);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates with the parent so the view gets proper layout params, but with attachToRoot
        // false, since RecyclerView attaches the item view itself.
        return new ChoosePlatformViewHolder(inflater.inflate(R.layout.item_choose_platform, parent, false));
    }

    /**
     * Looks up the expandable text and the import button once per created holder.
     */
    public static class ChoosePlatformViewHolder extends RecyclerView.ViewHolder {
        ExpandableTextView expandableText;
        TextView importButton;
        public ChoosePlatformViewHolder(View itemView) {
            super(itemView);
            expandableText = itemView.findViewById(R.id.expand_text_view);
            importButton = itemView.findViewById(R.id.import_product);
        }
    }
}
