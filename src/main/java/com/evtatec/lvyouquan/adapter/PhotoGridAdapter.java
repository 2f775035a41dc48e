/*
 * Shows a grid of photos from a list the caller passes in and that the adapter changes in place.
 * An entry flagged as camera gets its own tile. Every other entry loads its picture URL through
 * the image loader and may show a delete mark. Two view types keep the cases apart: camera tiles
 * are inflated fresh on each call, and photo tiles reuse a holder stored as the view's tag.
 * Tapping a delete mark removes that entry from the shared list, sets a static edit flag on
 * CheckPictureActivity and refreshes the grid.
 */
package com.evtatec.lvyouquan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.evtatec.lvyouquan.activity.CheckPictureActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;
import com.evtatec.lvyouquan.util.DensityUtil;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;

    private List<PhotoInfo> photos;

    DisplayImageOptions imageOptions;

    //设置GridView的item宽度是GridView宽度的三分之一
    private int itemSize;

    private boolean showCamera = true;

    /**
     * The list is kept by reference, so removals and inserts made here are seen by the caller. On
     * a 1080 px wide screen where 4dp is 12 px, the item size is (1080 - 12) / 3 = 356 px.
     */
    public PhotoGridAdapter(Context context, List<PhotoInfo> photos) {
        this.context = context;
        this.photos = photos;
        //计算GridView的item尺寸
        itemSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 4)) / 3;

        // Photos show the upload placeholder while loading and when the URL is empty, and are
        // cached in memory and on disk. RGB_565 uses 2 bytes per pixel with no alpha, and EXIF
        // orientation is applied.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.bg_upload_photo).cacheInMemory(true).showImageForEmptyUri(R.drawable.bg_upload_photo).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        imageOptions = builder.build();
    }

    @Override
    public PhotoInfo getItem(int position) {
        // On an empty list this returns null, and getItemViewType then treats the position as a
        // photo.
        if (photos == null || photos.size() == 0) {
            return null;
        }

        return photos.get(position);
    }

    //是否显示相机
    public void setShowCamera(boolean value) {
        // The flag is only stored here; the list itself changes only in the branch below.
        this.showCamera = value;

        //在第一个位置添加相机
        if (!value) {
            // Each call with false inserts another camera entry at position 0 and shifts every
            // photo down by one.
            PhotoInfo info = new PhotoInfo();
            info.setIsCamera(true);
            photos.add(0, info);
        }
    }

    @Override
    public int getCount() {
        return photos.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the photo itself, not from its position.
        return photos.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        // Two types give the grid separate recycle pools for camera tiles (0) and photo tiles (1).
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) != null && getItem(position).isCamera()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = null;
        int type = getItemViewType(position);

        if (type == 0) {
            // Camera tiles are inflated on every call with no reuse. With an item size of 356 px
            // the tile is 321 by 346 px.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            itemView.setTag(null);
            itemView.setLayoutParams(new AbsListView.LayoutParams(itemSize - 35, itemSize - 10));
        }

        if (type == 1) {
            PhotoViewHolder holder = null;
            // The grid hands back only a recycled view of the same type, so a non-null convertView
            // here always carries a photo holder.
            if (convertView == null) {
                holder = new PhotoViewHolder();
                itemView = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);
                holder.imageView = (ImageView) itemView.findViewById(R.id.imageview_photo);
                holder.deleteMarkView = (ImageView) itemView.findViewById(R.id.deletemark);
                itemView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
                itemView = convertView;
            }

            // Visibility is set on every bind because a recycled row keeps the previous photo's
            // state.
            holder.deleteMarkView.setVisibility(photos.get(position).canDelete ? View.VISIBLE : View.GONE);
            ImageLoader.getInstance().displayImage(photos.get(position).PicUrl, holder.imageView, imageOptions);
            // The listener is replaced on every bind and removes the entry at the position
            // captured at bind time.
            holder.deleteMarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckPictureActivity.canEdit = true;
                    photos.remove(position);
                    PhotoGridAdapter.this.notifyDataSetChanged();
                }
            });
        }

        return itemView;
    }

    private static class PhotoViewHolder {
        private ImageView imageView;
        private ImageView deleteMarkView;
    }
}
