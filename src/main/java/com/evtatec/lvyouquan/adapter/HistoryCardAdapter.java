/*
 * Shows credential pictures as square grid thumbnails. A flag fixed at construction decides
 * whether taps toggle a selection or open a full-size viewer. In selection mode each tap updates
 * two records together: the adapter's set of checked positions, read through getCheckedPositions,
 * and the static checkedPicUrls on HistoryCardActivity, which holds full-size URLs. Otherwise a
 * tap passes all full-size URLs and the tapped index to ImageZoomActivity. Thumbnails load
 * asynchronously through the shared ImageLoader from each record's small-picture URL.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.HistoryCardActivity;
import com.evtatec.lvyouquan.activity.ImageZoomActivity;
import com.evtatec.lvyouquan.bean.CredentialsPicRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HistoryCardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<CredentialsPicRecord> picList = new ArrayList<>();
    private boolean multiSelect;//是否可多选
    /**
     * Keys are list positions, not records, so the set stays meaningful only while picList keeps
     * its order and size.
     */
    private HashSet<Integer> checkedSet = new HashSet<>();//已选中的图片集合
    /**
     * Side length in pixels of each square cell, sized so that four cells fit across the screen.
     */
    int itemSize;
    private ImageLoader imageLoader;

    public HistoryCardAdapter(Context context, List<CredentialsPicRecord> picList, boolean multiSelect, int screenWidth) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.picList = picList;
        this.multiSelect = multiSelect;
        // Subtracts two 15dp margins and three 7dp gaps between the four columns, then divides by
        // four. Example: a 1080px screen at density 3 gives (1080 - 90 - 63) / 4 = 927 / 4 = 231
        // px after integer division.
        itemSize = (screenWidth - dpToPx(context, 15f) * 2 - dpToPx(context, 7f) * 3) / 4;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * dp转像素
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to nearest; 7dp at density 2.625
        // is 18.375, plus 0.5 is 18.875, giving 18.
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }

    /**
     * Returns the live set itself, so callers see later taps, and any change they make alters the
     * adapter's state.
     */
    public HashSet<Integer> getCheckedPositions() {
        return checkedSet;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(final int position) {
        return picList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = inflater.inflate(R.layout.history_card_grid_view_item, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Applied on every bind so that recycled cells also get the square size.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        String minPicUrl = picList.get(position).getMinPicUrl();
        final String picUrl = picList.get(position).getPicUrl();
        // resetViewBeforeLoading clears a recycled cell's previous image while the new thumbnail
        // loads; EXACTLY scaling with RGB_565 decodes to the target size at two bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
        imageLoader.displayImage(minPicUrl, holder.photo, options);
        // A final reference the click listener can capture, so it updates the icon of the cell it
        // was bound with.
        final PhotoViewHolder checkHolder = holder;
        if (multiSelect) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The check mark is redrawn from checkedSet on every bind, so a recycled cell shows
            // the state of its new position.
            if (checkedSet.contains(position)) {
                holder.checkBox.setBackgroundResource(R.drawable.check);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.uncheck);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the position and its full-size URL together so the two records stay
                    // in step; only this cell's icon changes, without notifyDataSetChanged.
                    if (checkedSet.contains(position)) {
                        checkedSet.remove(position);
                        HistoryCardActivity.checkedPicUrls.remove(picUrl);
                        checkHolder.checkBox.setBackgroundResource(R.drawable.uncheck);
                    } else {
                        checkedSet.add(position);
                        HistoryCardActivity.checkedPicUrls.add(picUrl);
                        checkHolder.checkBox.setBackgroundResource(R.drawable.check);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // Rebuilt on each bind from every record in list order, so picPosition indexes the
            // tapped picture within this list.
            final ArrayList<String> picUrls = new ArrayList<>();//照片集合
            for (int i = 0; i < picList.size(); i++) {
                picUrls.add(picList.get(i).getPicUrl());
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageZoomActivity.class);//大图
                    intent.putExtra("picPosition", position);
                    intent.putStringArrayListExtra("dataList", picUrls);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public static class PhotoViewHolder {
        ImageView photo;
        ImageView checkBox;
    }
}
