/*
 * Feeds the picture-chooser grid: an optional camera tile at position 0, then photo cells sized
 * from a third of the screen width. Camera tiles and photos are separate view types, so a recycled
 * view is only reused for its own kind. Photo cells show a checkmark and mask from each
 * PhotoInfo's isChecked flag, forward taps to ChoosePictureActivity.toggleItemSelection, and load
 * thumbnails through ImageLoader with the constructor's options.
 */
package com.evtatec.lvyouquan.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.activity.ChoosePictureActivity;
import com.evtatec.lvyouquan.bean.PhotoInfo;

import java.util.List;
import com.evtatec.lvyouquan.util.DensityUtil;

/**
 * 图库展示grid适配器
 */
public class PhotoGridAdapter extends BaseAdapter {

    private Context context;

    /**
     * Starts true, but no camera tile exists until setShowCamera(true) inserts one.
     */
    private boolean showCamera = true;

    /**
     * Pixel width of one of three columns: screen width minus a 4-dip gap, divided by 3; a 1080 px
     * screen with a 12 px gap gives 356.
     */
    private int columnWidth;


    private List<PhotoInfo> photos;


    public PhotoGridAdapter(Context context, List<PhotoInfo> photos) {
        this.photos = photos;
        this.context = context;
        columnWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 4)) / 3;

        // RGB_565 uses two bytes per pixel, half of ARGB_8888, which makes cached thumbnails
        // cheaper; resetViewBeforeLoading clears a recycled cell so it does not flash the previous
        // photo.
        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        displayBuilder.resetViewBeforeLoading(true);
        displayBuilder.cacheOnDisk(true);
        displayBuilder.showImageOnLoading(R.drawable.bg_upload_photo);
        displayBuilder.cacheInMemory(true);
        displayBuilder.showImageForEmptyUri(R.drawable.bg_upload_photo);
        displayBuilder.imageScaleType(ImageScaleType.EXACTLY);
        displayBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        displayBuilder.considerExifParams(true);
        displayBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        displayOptions = displayBuilder.build();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return photos == null || photos.size() == 0 ? null : photos.get(position);
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean show) {
        this.showCamera = show;
        if (showCamera) {
            PhotoInfo info = new PhotoInfo();
            info.setIsCamera(true);
            // The tile goes into the caller's own list at index 0, shifting every photo one
            // position up for both this adapter and the list's owner.
            photos.add(0, info);
        }
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile and 1 every photo; with getViewTypeCount returning 2 the grid
        // keeps separate recycle pools, so convertView in the photo branch always carries a
        // PhotoViewHolder tag.
        return getItem(position) != null && getItem(position).isCamera() ? 0 : 1;
    }

    DisplayImageOptions displayOptions;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView = null;
        if (getItemViewType(position) == 0) {
            // The camera tile is inflated fresh on every call, ignoring convertView; it is 35 px
            // narrower and 10 px shorter than a column, e.g. 321 by 346 for a 356 px column.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_camera_layout, null);
            rootView.setTag(null);
            rootView.setLayoutParams(new AbsListView.LayoutParams(columnWidth - 35, columnWidth - 10));
        } else {
            PhotoViewHolder holder;
            if (convertView == null) {
                holder = new PhotoViewHolder();
                rootView = LayoutInflater.from(context).inflate(R.layout.item_photo_layout, null);

                holder.image = (ImageView) rootView.findViewById(R.id.imageview_photo);
                holder.checkmark = (ImageView) rootView.findViewById(R.id.checkmark);
                holder.mask = (View) rootView.findViewById(R.id.mask);
                holder.wrapLayout = (FrameLayout) rootView.findViewById(R.id.wrap_layout);

                rootView.setTag(holder);
            } else {
                holder = (PhotoViewHolder) convertView.getTag();
                rootView = convertView;
            }

            holder.mask.setVisibility(View.VISIBLE);
            holder.checkmark.setVisibility(View.VISIBLE);

            holder.checkmark.bringToFront();

            final PhotoInfo photo = getItem(position);

            // Set again on every bind so a recycled cell reports its current position; the cast
            // requires the adapter's context to be a ChoosePictureActivity.
            holder.wrapLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    ((ChoosePictureActivity) context).toggleItemSelection(position);
                }
            });
            
            holder.checkmark.setSelected(photos.get(position).isChecked);
            
            // The mask shows only for checked photos, overriding the VISIBLE set above.
            holder.mask.setVisibility(photos.get(position).isChecked ? View.VISIBLE : View.GONE);

            if (photo != null) {
                String url = photo.getPicUrl();

                if (!TextUtils.isEmpty(url)) {
                    // The url kept as the ImageView tag lets rebinding a cell to the same photo,
                    // as after notifyDataSetChanged, skip a reload and its placeholder flicker.
                    if (holder.image.getTag() != null && holder.image.getTag().equals(url)) {
                    } else {
                        holder.image.setTag(url);
                        ImageLoader.getInstance().displayImage(url, holder.image, displayOptions);
                    }
                }
            }

        }


        return rootView;
    }

    private static class PhotoViewHolder {
        private ImageView image;

        private ImageView checkmark;

        private View mask;

        private FrameLayout wrapLayout;
    }


}
